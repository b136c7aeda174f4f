package com.pridero.math.frags2;

import android.view.View;
import android.view.ViewGroup;

import com.pridero.math.AppTestBase;
import com.pridero.math.course.Fragment.*;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView9;

import org.junit.Test;

import static com.pridero.math.frags2.Unit.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Lesson tools for measuring, geometry and the clock: unit 2 of textbook 111. */
public class MeasuringGeometryTest extends AppTestBase {

    /** The tool of each question of the unit, in order. */
    static final Class<?>[] TOOLS = {A22Frag.class, MRulerView.class, CeliangFrag.class, CeliangFrag.class,
            MLiangjiaoqi.class, MLiangjiaoqi.class, MXTuoJiaoDu.class, ClockFragment.class, MCirclePaint.class,
            MCirclePaint.class, MMagnifyView.class, MMagnifyView.class, MXuanZuobiao.class,
            MHuaTuFrag.class, MHuaTuFrag.class, MHuaTuFrag.class, MHuaTuFrag.class, MHuaTuFrag.class, MHuaTuFrag.class,
            MXianJiaoXian.class, MXianJiaoXian.class, MXianJiaoXian.class, MXianJiaoXian.class, MXianJiaoXian.class,
            MXianJiaoXian.class, MXianJiaoXian.class, MXianJiaoXian.class, MXianJiaoXian.class,
            DianzhenFrag.class, DianzhenFrag_Tu.class, A66Frag.class, XuanZhuanQiFrag.class, A57_MQFrag.class, A57_MQFrag.class};

    static Unit open(int q) throws Exception {
        Unit u = Unit.open("2", q);
        assertEquals("question " + q, TOOLS[q], u.frag().getClass());
        assertNotNull(u.frag().getView());
        return u;
    }

    /** Types keys into the answer box: a field of the tool ("field:name") or the view with that tag. */
    static String typed(int q, Object box, String... keys) throws Exception {
        Unit u = open(q);
        boolean field = box instanceof String && ((String) box).startsWith("field:");
        u.type(field ? u.get(((String) box).substring(6)) : u.tagged(box), keys);
        return u.submit();
    }

    @Test
    public void typedMeasuresAreGraded() throws Exception {
        assertEquals("正确", typed(0, "blank", "3"));
        assertEquals("错误", typed(0, "blank", "4"));
        assertEquals("正确", typed(1, "field:tv", "7"));
        assertEquals("错误", typed(1, "field:tv", "6"));
        assertEquals("正确", typed(2, "tv_1", "5"));
        assertEquals("错误", typed(2, "tv_1", "4"));
        assertEquals("正确", typed(4, "field:textView", "6", "1"));
        assertEquals("错误", typed(4, "field:textView", "6", "5"));
        assertEquals("正确", typed(9, "field:textView", "1", "2", ".", "5", "6"));
        assertEquals("错误", typed(9, "field:textView", "1", "2", ".", "5"));
        assertEquals("正确", typed(28, 10, "1", "2"));
        assertEquals("错误", typed(28, 10, "1", "1"));
    }

    @Test
    public void draggedAndTappedToolsAreGraded() throws Exception {
        // Clock: hour hand to 3, minute hand to 6 gives 3:30; the minute hand alone gives 1:30.
        assertEquals("正确", clock(true));
        assertEquals("错误", clock(false));

        // Decimal point: after the 5 gives 35.6.
        Unit u = open(10);
        u.tagged(1).performClick();
        assertEquals("正确", u.submit());
        u = open(10);
        u.tagged(0).performClick();
        assertEquals("错误", u.submit());

        // Dot array: a 3 x 2 box holds 6, a 2 x 2 box 4.
        assertEquals("正确", box(3, 2));
        assertEquals("错误", box(2, 2));

        // Views of a cube stack: all three faces right, or the top face wrong.
        assertEquals("正确", views("0x0", "0x1"));
        assertEquals("错误", views("0x0", "0x1", "1x1"));

        // Done-only tools: the rotating shapes and the ball bag.
        u = open(31);
        u.tagged("iv1").performClick();
        assertEquals("完成", u.submit());
        u = open(32);
        View bag = u.frag().getView().findViewById(com.pridero.math.R.id.index);
        for (int i = 0; i < 10; i++) {
            bag.performClick();
            Unit.idle(50);
        }
        assertEquals(10, ((java.util.List<?>) u.get("lst_ball")).size());
        assertEquals("完成", u.submit());
    }

    static String clock(boolean hourToo) throws Exception {
        Unit u = open(7);
        int cx = u.get("width");
        int cy = u.get("height");
        if (hourToo) {
            View hour = u.tagged(3);
            turn(hour, cx + 100, cy);
        }
        View minute = u.tagged(2);
        turn(minute, cx + 1, cy + 100);
        return u.submit();
    }

    /** Down and up at the screen point (x, y) on a clock hand, which turns to point there. */
    static void turn(View hand, int x, int y) {
        Unit.touchRaw(hand, android.view.MotionEvent.ACTION_DOWN, x, y);
        Unit.touchRaw(hand, android.view.MotionEvent.ACTION_UP, x, y);
        Unit.idle(100);
    }

    static String box(int cols, int rows) throws Exception {
        Unit u = open(29);
        View v = u.get("v");
        int left = u.get("width");
        int top = u.get("height");
        float cell = v.getResources().getDisplayMetrics().density * 47;
        float w = left + cols * cell + cell / 2;
        float h = top + rows * cell + cell / 2;
        Unit.touchRaw(v, android.view.MotionEvent.ACTION_DOWN, left + 5, top + 5);
        Unit.touchRaw(v, android.view.MotionEvent.ACTION_MOVE, w, h);
        Unit.idle(100);
        Unit.touchRaw(v, android.view.MotionEvent.ACTION_UP, w, h);
        return u.submit();
    }

    static String views(String... top) throws Exception {
        Unit u = open(30);
        for (String c : new String[]{"0x0", "0x1", "1x0"}) {
            u.tagged("0_" + c).performClick();
        }
        for (String c : new String[]{"0x0", "1x0"}) {
            u.tagged("1_" + c).performClick();
        }
        for (String c : top) {
            u.tagged("2_" + c).performClick();
        }
        return u.submit();
    }

    @Test
    public void dotGridGeometryIsGraded() throws Exception {
        // Coordinates: the point (2,3) is right, a neighbour wrong.
        Unit u = open(12);
        u.tagged(10).performClick();
        assertEquals("正确", u.submit());
        u = open(12);
        u.tagged(11).performClick();
        assertEquals("错误", u.submit());

        // A square closed on its first dot is right; a 3 x 2 rectangle is not a square.
        assertEquals("正确", draw(13, "2@2", "4@2", "4@4", "2@4", "2@2"));
        assertEquals("错误", draw(13, "2@2", "5@2", "5@4", "2@4", "2@2"));
        // A square started on the middle of a side is still a square.
        assertEquals("正确", draw(13, "3@2", "4@2", "4@4", "2@4", "2@2", "3@2"));
        // Dots in one line, closed, are no rectangle and no shape of the given area.
        assertEquals("错误", draw(17, "2@2", "3@2", "4@2", "2@2"));
        assertEquals("错误", draw(16, "1@1", "2@1", "3@1", "1@1"));
        assertEquals("错误", draw(18, "2@2", "3@2", "4@2", "2@2"));

        // Perpendicular to a slanted line (slope -1/2): a line of slope 2 is right, an upright one wrong.
        assertEquals("正确", draw(19, "2@2", "4@6"));
        assertEquals("错误", draw(19, "2@2", "2@6"));
        // A line along the given one is not perpendicular to it.
        assertEquals("错误", draw(19, "1@5", "3@4"));
        // Symmetry axis of the rectangle.
        assertEquals("正确", draw(22, "4@2", "4@5"));
        assertEquals("错误", draw(22, "2@2", "6@5"));

        // Enlarged once, the shape reaches the asked size.
        u = open(25);
        clickText(u.frag().getView(), "放大");
        assertEquals("正确", u.submit());

        // The other half is drawn by the button; the question counts as answered.
        u = open(23);
        PaintView9 half = find(u.frag().getView(), PaintView9.class);
        assertEquals(49, half.getChildCount());
        clickText(u.frag().getView(), "画出另一半");
        assertEquals("正确", u.submit());

        // Every other question of the unit shows its tool.
        for (int q : new int[]{3, 5, 6, 8, 11, 14, 15, 16, 17, 18, 20, 21, 24, 25, 26, 27, 33}) {
            open(q);
        }
    }

    /** Taps dots "column@row" of the question's dot grid in order. */
    static String draw(int q, String... dots) throws Exception {
        Unit u = open(q);
        PaintBaseView grid = find(u.frag().getView(), PaintBaseView.class);
        Unit.frame(grid);
        for (String d : dots) {
            int col = Integer.parseInt(d.split("@")[0]);
            int row = Integer.parseInt(d.split("@")[1]);
            grid.getChildAt((row - 1) * 7 + col - 1).performClick();
            Unit.idle(50);
        }
        return u.submit();
    }

    static void clickText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
