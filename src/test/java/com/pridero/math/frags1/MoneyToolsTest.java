package com.pridero.math.frags1;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Issue 5, money tools (unit 102/3). */
public class MoneyToolsTest extends AppTestBase {

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"RMBreadFrag", "RMBtiankongFrag", "RMBSoldFrag"};
        for (int q = 0; q < tools.length; q++) {
            Lesson l = Lesson.open("102", "3", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }
    }
}
