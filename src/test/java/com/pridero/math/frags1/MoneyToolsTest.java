package com.pridero.math.frags1;

import android.view.View;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools for money (unit 102/3). */
public class MoneyToolsTest extends AppTestBase {

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"RMBreadFrag", "RMBtiankongFrag", "RMBSoldFrag"};
        for (int q = 0; q < tools.length; q++) {
            Lesson l = Lesson.open("102", "3", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }

        // A pencil costs 1 yuan 5 jiao: a 1-yuan and a 5-jiao note paid is right, the 1-yuan note alone is wrong.
        Lesson l = Lesson.open("102", "3", 2);
        pay(l, "rmb_1y");
        pay(l, "rmb_5j");
        assertEquals("正确", l.submit());
        l = Lesson.open("102", "3", 2);
        pay(l, "rmb_1y");
        assertEquals("错误", l.submit());
    }

    /** Drags the wallet's money of that name into the display row. */
    static void pay(Lesson l, String money) throws Exception {
        View m = l.all(v -> money.equals(v.getTag()) && v.getVisibility() == View.VISIBLE).get(0);
        int[] row = new int[2];
        l.<View>get("ll_c").getLocationOnScreen(row);
        Lesson.drag(m, row[0] + 44, row[1] + 60);
    }
}
