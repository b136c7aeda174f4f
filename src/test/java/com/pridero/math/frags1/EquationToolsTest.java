package com.pridero.math.frags1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.course.Fragment.BaseFragment;

import org.junit.Test;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

    /** The calculator keypad (showPopup4, values 3 and 4) typing 3 + 4 = into A38Frag's first box. */
    @Test
    public void calculatorKeypadKeepsEveryKeyAndTypesEquals() throws Exception {
        Lesson l = Lesson.open("102", "2", 10);
        l.frag().getView().findViewWithTag(0).performClick();
        Method show = BaseFragment.class.getDeclaredMethod("showPopup4", int.class, int.class, String.class, Object.class);
        show.setAccessible(true);
        show.invoke(l.frag(), 4, 1, "UP", new String[]{"3", "4"});
        View pad = l.get("JPcontent");
        for (int key : new int[]{0, 10, 1, 21}) {
            pad.findViewById(key).performClick();
            Lesson.idle(100);
        }
        assertEquals("3+4=", ((TextView) l.frag().getView().findViewWithTag(0)).getText().toString());
    }

    /** Given 5 + 2 - 3 (JiaFaFrag2): 5 - 3 + 2 reorders it and is right; 5 - 2 + 3 is another sum. */
    @Test
    public void mixedSignsSubtractTheGivenNumber() throws Exception {
        assertEquals("正确", jiaFa("5", "-", "3", "+", "2", "2", "4"));
        assertEquals("错误", jiaFa("5", "-", "2", "+", "3", "3", "6"));
    }

    /** Fills boxes tv1-tv5, the partial result tv8 and the total tv7 of a 5, 2, 3 with "+,-" question. */
    static String jiaFa(String... boxes) throws Exception {
        Lesson l = Lesson.open("102", "2", 1);
        String[] nums = l.get("Nums");
        String[] signs = l.get("signs");
        nums[0] = "5";
        nums[1] = "2";
        nums[2] = "3";
        signs[1] = "-";
        String[] names = {"tv1", "tv2", "tv3", "tv4", "tv5", "tv8", "tv7"};
        for (int i = 0; i < names.length; i++) {
            l.<TextView>get(names[i]).setText(boxes[i]);
        }
        l.frag().makeCalculate();
        Lesson.idle(300);
        return l.verdict();
    }

    /** A picture asked for twice is decoded once; the voice icon animates again on a rebuilt view. */
    @Test
    public void toolPageKeepsPicturesAndVoiceIconAcrossCalls() throws Exception {
        Lesson l = Lesson.open("102", "2", 10);
        Method bitmap = BaseFragment.class.getDeclaredMethod("GetBitMap", String.class);
        bitmap.setAccessible(true);
        assertSame(bitmap.invoke(l.frag(), "sums"), bitmap.invoke(l.frag(), "sums"));

        BaseFragment f = l.frag();
        l.activity.getFragmentManager().beginTransaction().detach(f).commit();
        l.activity.getFragmentManager().executePendingTransactions();
        l.activity.getFragmentManager().beginTransaction().attach(f).commit();
        l.activity.getFragmentManager().executePendingTransactions();
        f.tvPlay("算一算");
        Lesson.idle(400);
        assertTrue(l.<Integer>get("count") > 0);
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
