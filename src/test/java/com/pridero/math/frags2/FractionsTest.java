package com.pridero.math.frags2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pridero.math.AppTestBase;
import com.pridero.math.course.Fragment.A64Frag;
import com.pridero.math.course.Fragment.A74Frag;
import com.pridero.math.course.Fragment.MPieCalculation;
import com.pridero.math.course.Fragment.MRecCalculation;
import com.pridero.math.course.Widget.PieBaseView;
import com.pridero.math.course.Widget.RecCalculation;
import com.pridero.math.course.Widget.RecCalculation3;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.pridero.math.frags2.Unit.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools for fractions: unit 3 of textbook 111. */
public class FractionsTest extends AppTestBase {

    static Unit open(int q, Class<?> tool) throws Exception {
        Unit u = Unit.open("3", q);
        assertEquals("question " + q, tool, u.frag().getClass());
        assertNotNull(u.frag().getView());
        return u;
    }

    /** Taps the pie at these clock angles (degrees clockwise from 3 o'clock), halfway out. */
    static void tapPie(View pie, double... degrees) {
        for (double d : degrees) {
            float r = pie.getWidth() / 4f;
            Unit.tap(pie, (float) (pie.getWidth() / 2f + r * Math.cos(Math.toRadians(d))),
                    (float) (pie.getHeight() / 2f + r * Math.sin(Math.toRadians(d))));
        }
    }

    /** Taps cells of a one-row grid of n cells (0-based). */
    static void tapRow(View grid, int n, int... cells) {
        for (int c : cells) {
            Unit.tap(grid, (c + 0.5f) * grid.getWidth() / n, grid.getHeight() / 2f);
        }
    }

    @Test
    public void shadedPartsAndTypedFractionsAreGraded() throws Exception {
        // Shade 3 of 4 sectors for 3/4; 2 sectors is wrong.
        Unit u = open(0, MPieCalculation.class);
        tapPie(find(u.frag().getView(), PieBaseView.class), 45, 135, 225);
        assertEquals("正确", u.submit());
        u = open(0, MPieCalculation.class);
        tapPie(find(u.frag().getView(), PieBaseView.class), 45, 135);
        assertEquals("错误", u.submit());

        // The same with a 1 x 4 rectangle.
        u = open(7, MRecCalculation.class);
        tapRow(find(u.frag().getView(), RecCalculation.class), 4, 0, 1, 3);
        assertEquals("正确", u.submit());
        u = open(7, MRecCalculation.class);
        tapRow(find(u.frag().getView(), RecCalculation.class), 4, 0);
        assertEquals("错误", u.submit());
        // Laid out once more before the taps, the grid keeps its 4 cells.
        u = open(7, MRecCalculation.class);
        RecCalculation rec = find(u.frag().getView(), RecCalculation.class);
        rec.requestLayout();
        Unit.idle(100);
        tapRow(rec, 4, 0, 1, 3);
        assertEquals("正确", u.submit());

        // 1/4 + 2/4: the answer 3/4 is right, 2/4 wrong; the compare sign > is right.
        assertEquals("正确", typed(2, MPieCalculation.class, "3", "4"));
        assertEquals("错误", typed(2, MPieCalculation.class, "2", "4"));
        u = open(1, MPieCalculation.class);
        u.type(u.frag().getView().findViewById(1003), ">");
        assertEquals("正确", u.submit());

        // 1/2 + 1/4 on a grid split finer by 细分: 3/4 right (6/8 too), 2/4 wrong.
        u = open(13, MRecCalculation.class);
        RecCalculation3 grid = find(u.frag().getView(), RecCalculation3.class);
        MeasuringGeometryTest.clickText(u.frag().getView(), "细分");
        Unit.idle(100);
        tapRow(grid, 4, 2);
        assertEquals(4, ((java.util.List<?>) Unit.field(grid, "dataSource")).size());
        u.type(u.frag().getView().findViewById(1001), "6");
        u.type(u.frag().getView().findViewById(1002), "8");
        assertEquals("正确", u.submit());
        assertEquals("错误", typed(13, MRecCalculation.class, "2", "4"));

        // Fraction wall and the picture only report done.
        u = open(19, A74Frag.class);
        MeasuringGeometryTest.clickText(u.frag().getView(), "分成2分");
        assertEquals("完成", u.submit());
        u = open(20, A64Frag.class);
        assertEquals("完成", u.submit());
    }

    static String typed(int q, Class<?> tool, String numerator, String denominator) throws Exception {
        Unit u = open(q, tool);
        u.type(u.frag().getView().findViewById(1001), numerator);
        u.type(u.frag().getView().findViewById(1002), denominator);
        return u.submit();
    }

    /** Every question of the unit shows its tool. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyQuestionShowsAndPresetsAreDrawn() throws Exception {
        for (int q = 0; q < 21; q++) {
            Unit.open("3", q).frag().getView();
        }
        // The preset first addend, starting at 0 degrees, is drawn in its own colour: 1/4 of
        // 1/4 + 2/4, and 1/2 of 1/2 + 1/4 (split finer).
        assertEquals(Integer.toHexString(0xffffe59e), presetPixel(2));
        assertEquals(Integer.toHexString(0xffffe59e), presetPixel(4));
    }

    /** The colour drawn at 45 degrees, halfway out, on the pie of question q. */
    static String presetPixel(int q) throws Exception {
        Unit u = open(q, MPieCalculation.class);
        PieBaseView pie = find(u.frag().getView(), PieBaseView.class);
        Bitmap b = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(b));
        float r = pie.getWidth() / 4f;
        return Integer.toHexString(b.getPixel((int) (pie.getWidth() / 2f + r * Math.cos(Math.toRadians(45))),
                (int) (pie.getHeight() / 2f + r * Math.sin(Math.toRadians(45)))));
    }
}
