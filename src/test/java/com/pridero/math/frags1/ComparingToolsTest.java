package com.pridero.math.frags1;

import android.view.View;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools for comparing (unit 101/3). */
public class ComparingToolsTest extends AppTestBase {

    /** Drops the number tile on blank i of BiJiaoQiFrag8 (the tool takes a drop near the blank's centre). */
    static void dropTile(Lesson l, String tile, int blank) throws Exception {
        View b = l.frag().getView().findViewWithTag("i" + blank);
        int[] at = new int[2];
        b.getLocationOnScreen(at);
        Lesson.drag(l.frag().getView().findViewWithTag(tile), at[0] + 25, at[1] + 16);
    }

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        for (int q = 0; q < 8; q++) {
            Lesson l = Lesson.open("101", "3", q);
            assertEquals("BiJiaoQiFrag" + (q + 1), l.frag().getClass().getSimpleName());
            assertNotNull(l.frag().getView());
        }

        // Tapping an empty slot of the sorting boxes does nothing.
        Lesson l = Lesson.open("101", "3", 4);
        l.frag().getView().findViewWithTag("0_0").performClick();
        Lesson.idle(300);

        // 5 apples, 3 pears: apples are more.
        l = Lesson.open("101", "3", 0);
        l.frag().getView().findViewById(R.id.bijiaoqi_tv1).performClick();
        assertEquals("正确", l.submit());
        l = Lesson.open("101", "3", 0);
        l.frag().getView().findViewById(R.id.bijiaoqi_tv2).performClick();
        assertEquals("错误", l.submit());

        // 3 < 5, 7 > 2, 4 < 6, by rank in the number list.
        l = Lesson.open("101", "3", 6);
        l.text("小于", 0).performClick();
        l.text("大于", 1).performClick();
        l.text("小于", 2).performClick();
        assertEquals("正确", l.submit());
        l = Lesson.open("101", "3", 6);
        l.text("小于", 0).performClick();
        l.text("大于", 1).performClick();
        l.text("大于", 2).performClick();
        assertEquals("错误", l.submit());

        // Tiles 3 and 5 into the blanks for apples and pears; the verdict is given once, not once
        // per blank (a first "wrong" used to flash before the "right").
        l = Lesson.open("101", "3", 7);
        final Lesson lesson = l;
        final java.util.List<Boolean> verdicts = new java.util.ArrayList<>();
        l.frag().setCalculationInterface((ok, key) -> {
            verdicts.add(ok);
            lesson.activity.Calculations(ok, key);
        });
        dropTile(l, "3", 0);
        dropTile(l, "5", 1);
        assertEquals(2, l.<java.util.List<?>>get("lst_lp").size());
        assertEquals("正确", l.submit());
        assertEquals(java.util.Collections.singletonList(true), verdicts);
        l = Lesson.open("101", "3", 7);
        dropTile(l, "5", 0);
        dropTile(l, "3", 1);
        assertEquals("错误", l.submit());
        // A tile moved back out of its blank can be placed again.
        l = Lesson.open("101", "3", 7);
        dropTile(l, "3", 0);
        View placed = l.frag().getView().findViewWithTag("i0");
        int[] c = Lesson.centre(placed);
        Lesson.drag(placed, c[0] + 5, c[1]);
        dropTile(l, "3", 0);
        dropTile(l, "5", 1);
        assertEquals("正确", l.submit());
    }

    /** BiJiaoQiFrag3 with one picture and no drag items (101/3 q8): the picture itself goes into the box. */
    @Test
    public void theOnlyPictureIsDraggedIntoTheBox() throws Exception {
        Lesson l = Lesson.open("101", "3", 8);
        int[] at = new int[2];
        l.frag().getView().findViewWithTag("ll0").getLocationOnScreen(at);
        float dp = l.activity.getResources().getDisplayMetrics().density;
        Lesson.drag(l.frag().getView().findViewWithTag("elephant"), at[0] + 60, at[1] + (int) (50 * dp));
        assertEquals("正确", l.submit());
    }
}
