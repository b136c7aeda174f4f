package com.pridero.math.frags1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools for counting, the abacus and writing (unit 101/2). */
public class CountingToolsTest extends AppTestBase {

    static void tap(Lesson l, int id) throws Exception {
        l.frag().getView().findViewById(id).performClick();
        Lesson.idle(400);
    }

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"ShuShuNewFrag", "FenzuShushuFrag", "ShuXieQiFrag1", "ShuXieQiFrag2", "SuanZhuFrag1",
                "SuanZhuFrag2", "SuanZhuFrag3", "SuanZhuFrag4", "SuanZhuFrag5", "ReadOnlyFrag"};
        for (int q = 0; q < tools.length; q++) {
            Lesson l = Lesson.open("101", "2", q, false);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }

        // Counting: tap every picture under the tree; the tool reports done.
        Lesson l = Lesson.open("101", "2", 0, false);
        ViewGroup pictures = l.frag().getView().findViewById(com.pridero.math.R.id.index);
        for (int i = 0; i < pictures.getChildCount(); i++) {
            if (pictures.getChildAt(i).hasOnClickListeners()) {
                pictures.getChildAt(i).performClick();
                Lesson.idle(300);
            }
        }
        assertEquals(5, (int) l.<Integer>get("clicknum"));
        assertEquals("完成", l.submit());

        // Abacus: tapping row 4 moves five beads down, shows 5 and keeps the lowest bead.
        l = Lesson.open("101", "2", 4, false);
        tap(l, 10001004);
        assertEquals(5, (int) l.<Integer>get("result"));
        assertEquals(android.view.View.VISIBLE, l.frag().getView().findViewById(10001008).getVisibility());

        // Abacus 12: one bead on the tens rod (row 8 of rod 0), then two on the ones rod (rows 8, 7 of rod 1).
        l = Lesson.open("101", "2", 6, false);
        tap(l, 10001008);
        tap(l, 10011008);
        tap(l, 10011007);
        assertEquals("正确", l.submit());
        l = Lesson.open("101", "2", 6, false);
        tap(l, 10001008);
        tap(l, 10011008);
        assertEquals("错误", l.submit());

        // Bead line: leave 3 of the 5 beads on the left (slide beads 3 and 4 away); leaving 1 is wrong.
        l = Lesson.open("101", "2", 8, false);
        tap(l, 3);
        assertEquals("正确", l.submit());
        l = Lesson.open("101", "2", 8, false);
        tap(l, 1);
        assertEquals("错误", l.submit());
    }
}
