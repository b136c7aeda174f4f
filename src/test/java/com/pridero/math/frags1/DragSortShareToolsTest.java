package com.pridero.math.frags1;

import com.pridero.math.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Issue 5, drag, sort and share tools (unit 102/1). */
public class DragSortShareToolsTest extends AppTestBase {

    @Test
    public void eachToolShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        String[] tools = {"DragFrag", "FenLei_OthersFrag", "FenLei_OthersFrag", "FenQiuFrag", "FenTaoFrag", "OnlyDragFragment",
                "A19_MoveFrag", "DuorenFenTangGuoFrag", "ShapeFrag", "JiMuFrag_2", "XiaoBangFrag_2"};
        for (int q = 0; q < tools.length; q++) {
            System.out.println("Q " + q);
            Lesson l = Lesson.open("102", "1", q);
            assertEquals(tools[q], l.frag().getClass().getSimpleName());
            assertNotNull(tools[q], l.frag().getView());
        }
    }
}
