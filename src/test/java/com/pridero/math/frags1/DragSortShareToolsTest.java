/*
 * Runs the unit 102/1 tools through Lesson: it opens each question index, checks which tool
 * fragment shows, then answers two questions by dragging balls into a box or filling equation
 * blanks and compares the verdict text after submit. dropBall and fill read the fragment that
 * Lesson.open last showed, so a Lesson must be opened before each is used.
 */
package com.pridero.math.frags1;

import android.view.View;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Lesson tools to drag, sort and share (unit 102/1). */
public class DragSortShareToolsTest extends AppTestBase {

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"DragFrag", "FenLei_OthersFrag", "FenLei_OthersFrag", "FenQiuFrag", "FenTaoFrag", "OnlyDragFragment",
                "A19_MoveFrag", "DuorenFenTangGuoFrag", "ShapeFrag", "JiMuFrag_2", "XiaoBangFrag_2"};
        // q is both the question index and the index into tools, so the array must follow the
        // unit's question order.
        for (int q = 0; q < tools.length; q++) {
            Lesson l = Lesson.open("102", "1", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }

        // At most 2 red balls in the box (toolRequire ">=2": 2 >= the red balls).
        Lesson l = Lesson.open("102", "1", 3);
        dropBall(l, "ball_red");
        dropBall(l, "ball_blue");
        assertEquals("正确", l.submit());
        l = Lesson.open("102", "1", 3);
        dropBall(l, "ball_red");
        dropBall(l, "ball_red");
        dropBall(l, "ball_red");
        assertEquals("错误", l.submit());

        // 12 peaches in 3 plates: the equation 12 ÷ 3 = 4 is filled in (operator blank, then answer blank).
        l = Lesson.open("102", "1", 4);
        fill(l, "tv_1", "÷");
        fill(l, "tv_4", "4");
        assertEquals("正确", l.submit());
        l = Lesson.open("102", "1", 4);
        fill(l, "tv_1", "÷");
        fill(l, "tv_4", "3");
        assertEquals("错误", l.submit());
    }

    static void dropBall(Lesson l, String colour) throws Exception {
        // get(0) throws IndexOutOfBoundsException when no visible view with that colour tag and an
        // id below 6 is found.
        View ball = l.all(v -> colour.equals(v.getTag()) && v.getVisibility() == View.VISIBLE && v.getId() < 6).get(0);
        int[] box = new int[2];
        l.<View>get("layout").getLocationOnScreen(box);
        // The drop point is 40 px right and below the box's top-left corner on screen; for a box
        // at (100, 200) the ball is released at (140, 240).
        Lesson.drag(ball, box[0] + 40, box[1] + 40);
    }

    static void fill(Lesson l, String blank, String text) throws Exception {
        // The blank is clicked first so that the keypad text passed to type goes into that blank.
        l.frag().getView().findViewWithTag(blank).performClick();
        l.type(text);
    }
}
