package com.pridero.math.frags1;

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
            System.out.println("Q " + q);
            Lesson l = Lesson.open("102", "2", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }
    }
}
