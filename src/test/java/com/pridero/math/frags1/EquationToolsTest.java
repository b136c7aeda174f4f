package com.pridero.math.frags1;

import android.widget.ImageView;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools for equations, column sums and mixed operations (unit 102/2). */
public class EquationToolsTest extends AppTestBase {

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"JiaFaFrag1", "JiaFaFrag2", "ShuShiFrag2", "ShuShiFrag2", "ShuShiFrag2", "HHYSNewFrag", "TextFrag",
                "A16Frag", "A19Frag", "A20Frag", "A38Frag", "A28Frag", "A28_2Frag", "A28_3Frag", "CalculateFrag",
                "MXianhoujisuan1", "MXianhoujisuan2", "MXianhoujisuan3", "MXianhoujisuan4", "MFenjiegongsi"};
        for (int q = 0; q < tools.length; q++) {
            Lesson l = Lesson.open("102", "2", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }

        // Typed expression with a decimal last operand: 1+2x1.5 = 4.
        Lesson l = Lesson.open("102", "2", 11);
        l.type("1+2x1.5");
        assertEquals("正确", l.submit());
        l = Lesson.open("102", "2", 11);
        l.type("1+2+1.5");
        assertEquals("错误", l.submit());

        // A fraction typed over an expression in the answer slot can be deleted again.
        l = Lesson.open("102", "2", 12);
        l.frag().getView().findViewWithTag(1).performClick();
        l.type("3x4");
        l.frag().getView().findViewWithTag(100).performClick();
        l.type("1|2");
        l.type("delete");

        // Column sums: the demo button opens the demo page of the question's kind in the exercise's
        // place; the decimal one judges the whole equation typed there.
        String[] demos = {"ShuShiDemonstrationFrag2", "ShuShiDemonstrationFrag3", "ShuShiDemonstrationFrag4"};
        for (int q = 2; q <= 4; q++) {
            assertEquals(demos[q - 2], openDemo(q).frag().getClass().getSimpleName());
        }
        // The exercise's typed result goes with it to the division's demo page.
        l = Lesson.open("102", "2", 4);
        String[] typed = {"45", "-", "12", "-", "3", "", "30"};
        for (int box = 1; box <= 7; box++) {
            if (box != 6) {
                l.<android.view.View>get("ll").findViewById(box * 10).performClick();
                l.type(typed[box - 1]);
                Lesson.idle(300);
            }
        }
        l.all(v -> v instanceof ImageView && v.hasOnClickListeners() && v.getLayoutParams().width == 120).get(0).performClick();
        Lesson.idle(500);
        assertEquals("正确", l.submit());
        assertEquals("正确", onDemoPage("10.4"));
        assertEquals("错误", onDemoPage("10.6"));
    }

    static Lesson openDemo(int q) throws Exception {
        Lesson l = Lesson.open("102", "2", q);
        l.all(v -> v instanceof ImageView && v.hasOnClickListeners() && v.getLayoutParams().width == 120).get(0).performClick();
        Lesson.idle(500);
        return l;
    }

    /** Types the result into the answer box of the decimal column sum's demo page (box 1 of its equation row) and submits. */
    static String onDemoPage(String result) throws Exception {
        Lesson l = openDemo(3);
        l.<android.view.View>get("ll").findViewById(10).performClick();
        l.type(result);
        return l.submit();
    }
}
