package com.pridero.math.frags1;

import android.widget.ImageView;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Issue 5, equations, column sums and mixed operations (unit 102/2). */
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

        // Column-sum demo page of 12 - 5 + 3 (operators "-,+"): the answer 10 is right, 12-5-3 = 4 is wrong.
        assertEquals("10", answerOnDemoPage("10"));
        assertEquals("4", answerOnDemoPage("4"));
    }

    /** Opens the demo page of the "-,+" column sum, types the answer into its result box, gives the verdict's answer if right. */
    static String answerOnDemoPage(String answer) throws Exception {
        Lesson l = Lesson.open("102", "2", 3);
        l.all(v -> v instanceof ImageView && v.hasOnClickListeners() && v.getLayoutParams().width == 120).get(0).performClick();
        Lesson.idle(500);
        assertEquals("ShuShiDemonstrationFrag3", l.frag().getClass().getSimpleName());
        l.frag().getView().findViewById(70).performClick();
        l.type(answer);
        return l.submit().equals("正确") ? answer : "wrong";
    }
}
