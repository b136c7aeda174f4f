package com.pridero.math.frags2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.course.Fragment.A73Frag;
import com.pridero.math.course.Fragment.ChengFaBiao2Frag;
import com.pridero.math.course.Fragment.ChengFaBiaoFrag;
import com.pridero.math.course.Fragment.JiaFaBiaoNewFrag;
import com.pridero.math.course.Fragment.JianFaBiaoNewFrag;
import com.pridero.math.course.Fragment.TianBiaogeFrag;
import com.pridero.math.course.Widget.ZhuTu2;
import com.pridero.math.course.Widget.ZhuTu3;

import org.junit.Test;

import static com.pridero.math.frags2.Unit.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Lesson tools for tables and charts: unit 1 of textbook 111. */
public class TablesChartsTest extends AppTestBase {

    @Test
    public void tablesReportDoneAndBoardsAndTablesAreGraded() throws Exception {
        // +, -, x tables: a tapped cell is read out, then submit reports done.
        Class<?>[] tables = {JiaFaBiaoNewFrag.class, JianFaBiaoNewFrag.class, ChengFaBiaoFrag.class};
        for (int q = 0; q < 3; q++) {
            Unit u = Unit.open("1", q);
            assertEquals(tables[q], u.frag().getClass());
            u.record();
            View cell = firstTagged(u.frag().getView(), ",");
            cell.performClick();
            Unit.idle(300);
            u.submit();
            // done (key 2): these tables grade nothing
            assertTrue("table " + q, u.reported.endsWith(",2"));
        }
        // The side panel's next button moves on, and is enabled again for the next table.
        Unit u = Unit.open("1", 0);
        for (Class<?> next : new Class<?>[]{JianFaBiaoNewFrag.class, ChengFaBiaoFrag.class}) {
            firstTagged(u.frag().getView(), ",").performClick();
            Unit.idle(300);
            u.submit();
            Unit.tap(u.activity.findViewById(R.id.content_biao_ll_ll2_rl1), 5, 5);
            Unit.idle(2000);
            assertEquals(next, u.frag().getClass());
        }
        // 3 times table rows are filled one by one, then done.
        u = Unit.open("1", 3);
        assertEquals(ChengFaBiao2Frag.class, u.frag().getClass());
        Unit.idle(9000);
        assertEquals("三三得九", ((TextView) u.tagged("tv62")).getText().toString());
        assertEquals("9", ((TextView) u.tagged("tv52")).getText().toString());
        assertEquals("完成", u.submit());

        // 100-board: all multiples of 10 right; one missing wrong; the listed numbers right.
        assertEquals("正确", board(1, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100));
        assertEquals("错误", board(1, 10, 20, 30, 40, 50, 60, 70, 80, 90));
        assertEquals("正确", board(2, 33, 3, 23, 13));
        assertEquals("错误", board(2, 3, 13, 23, 34));

        // Table with one blank: 4 right, 5 wrong.
        assertEquals("正确", table(6, "4"));
        assertEquals("错误", table(6, "5"));
    }

    static String board(int q, int... nums) throws Exception {
        Unit u = Unit.open("1", q + 3);
        assertEquals(A73Frag.class, u.frag().getClass());
        for (int n : nums) {
            u.tagged(n).performClick();
        }
        return u.submit();
    }

    static String table(int q, String answer) throws Exception {
        Unit u = Unit.open("1", q);
        assertEquals(TianBiaogeFrag.class, u.frag().getClass());
        u.type(u.tagged(0), answer);
        return u.submit();
    }

    @Test
    public void chartsAndChoicesOfTheFillInTable() throws Exception {
        // Bar chart and cross bar chart under the table; the table is graded.
        assertEquals("正确", table(7, "3"));
        assertEquals("正确", table(8, "6"));
        assertEquals("错误", table(8, "7"));

        // Choice row: the table and the choice must both be right.
        Unit u = Unit.open("1", 9);
        u.type(u.tagged(0), "3");
        u.tagged("0_0").performClick();
        assertEquals("正确", u.submit());
        u = Unit.open("1", 9);
        u.type(u.tagged(0), "3");
        u.tagged("0_1").performClick();
        assertEquals("错误", u.submit());

        // Double bar chart: the legend picks the series whose bar a tap fills.
        u = Unit.open("1", 10);
        ZhuTu2 bars = find(u.frag().getView(), ZhuTu2.class);
        assertNotNull(bars);
        assertTrue(bars.getWidth() > 0);
        Unit.tap(bars, bars.getWidth() * 0.2f, bars.getHeight() * 0.6f);
        assertEquals(1, ((java.util.Map<?, ?>) Unit.field(bars, "fillMap")).size());
        u.type(u.tagged(0), "1", "7");
        assertEquals("正确", u.submit());

        // Line chart without a table reports done.
        u = Unit.open("1", 11);
        ZhuTu3 line = find(u.frag().getView(), ZhuTu3.class);
        Unit.tap(line, line.getWidth() / 4f, line.getHeight() / 2f);
        assertEquals("完成", u.submit());
    }

    static View firstTagged(View v, String part) {
        if (v.getTag() instanceof String && ((String) v.getTag()).contains(part) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = firstTagged(((ViewGroup) v).getChildAt(i), part);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
