/*
 * Robolectric tests of the lesson screen `title` and of CompleteUnit. Each lesson() call first
 * copies a stub unit folder onto the test storage, then starts `title` with the extras the list
 * adapter passes. type() answers through the keypad popup, submit() presses the check button, and
 * score() reads the score file the screen writes. The static interfaces on title and CompleteUnit
 * are set before the activities start, so that calls out of CompleteUnit are recorded. The last
 * test calls DataUtils.AddList directly on a missing folder and on a hand-written unit file.
 */
package com.pridero.math.course;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Bean.LevelOne;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.course.Fragment.ShuShuNewFrag;
import com.pridero.math.course.InterFace.MainCompleteFufeiInterface;
import com.pridero.math.course.InterFace.MainTitleInterface;
import com.pridero.math.course.Utiles.DataUtils;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson screen on unit 1 of textbook 101 and the unit-complete screen. */
public class LessonTest extends AppTestBase {

    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * topic_num is 5 for every unit. The tests pass current_num to pick the question the unit
     * opens on: "0" opens the first and "4" the last of five.
     */
    static ClassBeans.DetailClassBean bean(String uid, String current) {
        // DetailClassBean is an inner class, so an outer ClassBeans instance is needed to create
        // one.
        ClassBeans.DetailClassBean b = new ClassBeans("").new DetailClassBean();
        b.uid = uid;
        b.title = "第" + uid + "课";
        b.topic_num = "5";
        b.current_num = current;
        return b;
    }

    /** The unit folder as the list's download leaves it, and title started with the list adapter's extras. */
    static title lesson(String uid, String current) throws Exception {
        File dir = sd("/101/abb/" + uid);
        dir.mkdirs();
        // The stubs hold each unit zip unpacked under a folder named after the zip. The files are
        // copied flat into /101/abb/<uid>, as the download would leave them.
        for (File f : new File("stubs/oss/k12math/101/" + uid + ".zip/" + uid).listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), title.class);
        i.putExtra("Path", canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/101/abb/" + uid));
        i.putExtra("LessionId", "101");
        i.putExtra("datasource", bean(uid, current));
        title t = Robolectric.buildActivity(title.class, i).setup().get();
        // Two seconds of looper time let the activity load the unit files and attach the first
        // question fragment.
        idle(2000);
        return t;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static BaseFragment question(title t) {
        // The current question is whichever fragment sits in content_fl. A redo or a next question
        // replaces it.
        return (BaseFragment) t.getFragmentManager().findFragmentById(R.id.content_fl);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps an answer box and types the digits on the keypad popup it opens. The popup is closed
     * first: its re-centring layout listener re-shows it on every layout pass, which never settles
     * under Robolectric.
     */
    static void type(BaseFragment f, int box, String digits) {
        f.getView().findViewById(box).performClick();
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        // Dismissing the popup still leaves its content view usable, so the key views can be
        // clicked directly.
        pw.dismiss();
        View keys = pw.getContentView();
        for (char c : digits.toCharArray()) {
            // Keypad keys are found by view id equal to the digit, so '8' - '0' gives id 8.
            keys.findViewById(c - '0').performClick();
        }
        idle(100);
    }

    /** The score file, read as text (tools.chengji parses it by SAX local names, which the JVM's parser leaves empty). */
    static String score() throws Exception {
        return new String(Files.readAllBytes(sd("/chengji").toPath()), "UTF-8");
    }

    static void submit(title t) {
        // After the check button is pressed, 1.5s of looper time lets the verdict panel and the
        // score write appear.
        t.findViewById(R.id.content_button).performClick();
        idle(1500);
    }

    @Test
    public void unitOpensOnItsFirstQuestionAndSpeaksTheInstruction() throws Exception {
        title t = lesson("1", "0");
        BaseFragment q = question(t);
        assertTrue(q instanceof ShuShuNewFrag);
        String require = "数一数，一共有几个苹果？点一点每个苹果。";
        assertEquals(require, text(q.getView(), R.id.content_tv));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is fired by hand. The instruction is spoken only once the engine
        // reports SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(100);
        assertEquals(require, shadowOf(tts).getLastSpokenText());
        // The title bar shows one child per question, matching topic_num 5.
        assertEquals(5, ((android.view.ViewGroup) t.findViewById(R.id.basetitle_centerll)).getChildCount());
    }

    @Test
    public void rightAnswerGivesCorrectAndTheNextQuestionWrongGivesWrongAndRedo() throws Exception {
        title t = lesson("1", "1");
        type(question(t), 100, "8");                      // 3 + 5 = 8
        submit(t);
        assertEquals("正确", text(t.getWindow().getDecorView(), R.id.content_rl_rl_tv1));
        t.findViewById(R.id.content_rl_ll_rl3).performClick();   // 下一题
        idle(1000);
        BaseFragment q3 = question(t);
        assertEquals("篮子里有9个苹果，拿走4个，填一填算式。", text(q3.getView(), R.id.content_tv));
        // The score entry for course 101, unit 1 must read val 0.4 once question 2 has been
        // answered right and the next question opened.
        assertTrue(score().contains("<c id=\"101\" val=\"0.4\"><u id=\"1\" val=\"0.4\" inf=\"123\" />"));
        assertTrue(sd("/chengjitemp").exists());

        type(q3, 101, "3");                               // 9 - 3 = 5 does not use the 4 taken away
        type(q3, 100, "5");
        submit(t);
        assertEquals("错误", text(t.getWindow().getDecorView(), R.id.content_rl_rl_tv1));
        t.findViewById(R.id.content_rl_ll_rl2).performClick();   // 重做
        idle(1000);
        // Redo builds a new fragment instance for the same question rather than clearing the old
        // one.
        assertNotSame(q3, question(t));
        assertEquals("篮子里有9个苹果，拿走4个，填一填算式。", text(question(t).getView(), R.id.content_tv));
    }

    @Test
    public void lastQuestionOpensCompleteUnitWhichOpensTheNextUnitOrThePayBox() throws Exception {
        final List<String> list = new ArrayList<>();
        title.mainTitleInterface = new MainTitleInterface() {
            public ClassBeans.DetailClassBean nextPageData() {
                return bean("4", "0");
            }

            public void hidden() {
            }
        };
        CompleteUnit.mainCompleteFufeiInterface = new MainCompleteFufeiInterface() {
            public void nextPage() {
                list.add("nextPage");
            }

            public void fufei(ClassBeans.DetailClassBean b) {
                list.add("fufei " + b.uid);
            }
        };
        // current "4" opens the fifth and last question, so "next" after a right answer leaves the
        // unit.
        title t = lesson("1", "4");
        type(question(t), 100, "4");                      // 6 - 2 = 4, the last of five
        submit(t);
        t.findViewById(R.id.content_rl_ll_rl3).performClick();
        idle(1000);
        Intent done = shadowOf(t).getNextStartedActivity();
        assertEquals(CompleteUnit.class.getName(), done.getComponent().getClassName());
        assertEquals("1", ((ClassBeans.DetailClassBean) done.getSerializableExtra("currentdata")).uid);
        // `title` finishes itself when it starts CompleteUnit. The score entry for the unit is
        // then val 1.0.
        assertTrue(t.isFinishing());
        assertTrue(score().contains("<u id=\"1\" val=\"1.0\""));

        CompleteUnit locked = Robolectric.buildActivity(CompleteUnit.class, done).setup().get();
        // The label comes from nextPageData, which returns unit 4.
        assertEquals("下一单元：第4课", text(locked.getWindow().getDecorView(), R.id.complete_next));
        locked.findViewById(R.id.complete_next).performClick();
        // Without a registration file, "next" calls fufei with unit 4 and closes the screen
        // instead of opening the unit.
        assertEquals(Arrays.asList("fufei 4"), list);
        assertTrue(locked.isFinishing());

        // Registered, the same unit downloads from the store and opens.
        canshu.WriteRegFile("SX_1Y", SingleInstance.getInstance().getSdCardsList());
        SharePreferenceUtil.setString(RuntimeEnvironment.getApplication(), "modId", "101");
        final CompleteUnit free = Robolectric.buildActivity(CompleteUnit.class, done).setup().get();
        free.findViewById(R.id.complete_next).performClick();
        // The download runs in the background, so the main looper is polled for up to 10 seconds
        // until an activity has been started.
        waitFor(() -> shadowOf(free).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(free).getNextStartedActivity();
        assertEquals(title.class.getName(), next.getComponent().getClassName());
        // The started `title` gets the unpacked folder /101/abb/4, and its 1.txt must exist on
        // storage.
        assertEquals(sd("/101/abb/4").getPath(), next.getStringExtra("Path"));
        assertTrue(sd("/101/abb/4/1.txt").exists());
        // The registered path calls nextPage after the earlier fufei, so the list holds both in
        // order.
        assertEquals(Arrays.asList("fufei 4", "nextPage"), list);
    }

    @Test
    public void missingUnitFileMakesNoFolderAndAQuestionWithoutInstructionLoads() throws Exception {
        List<LevelOne> levels = new ArrayList<>();
        DataUtils.AddList(sd("/101/abb/9").getPath(), new Gson(), levels);
        // Reading a folder that does not exist must not create the folder or its 1.txt file.
        assertFalse(sd("/101/abb/9/1.txt").exists());

        sd("/101/abb/8").mkdirs();
        // A minimal unit file: a JSON array with a name followed by a list holding one question of
        // kType A6.
        Files.write(sd("/101/abb/8/1.txt").toPath(),
                "[\"x\",[{\"kType\":\"A6\",\"compType\":\"1\",\"compRequire\":\"1,1::+\"}]]".getBytes("UTF-8"));
        DataUtils.AddList(sd("/101/abb/8").getPath(), new Gson(), levels);
        // Only the hand-written file adds a level; the missing folder read earlier added none.
        assertEquals(1, levels.size());
    }
}
