package com.pridero.math.frags1;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/** Opens the lesson screen (course.Activity.title) on a question of a unit copied from the stubs' data. */
class Lesson {
    final title activity;

    private Lesson(title activity) {
        this.activity = activity;
    }

    /** Copies stubs/oss/k12math/<cid>/<uid>.zip/<uid> to <sd>/<cid>/abb/<uid>, as the unit download leaves it. */
    static void install(String cid, String uid) throws Exception {
        Path from = new File("stubs/oss/k12math/" + cid + "/" + uid + ".zip/" + uid).toPath();
        Path to = new File(AppTestBase.SD, cid + "/abb/" + uid).toPath();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Starts title with the extras the course list gives it, at question index q. */
    static Lesson open(String cid, String uid, int q) throws Exception {
        return open(cid, uid, q, true);
    }

    /**
     * framePaced: frames only as the clock moves, at a device's pace. Tools that re-lay themselves
     * out on every layout pass (BiJiaoQiFrag6, FenTaoFrag's keypad) then redraw once a frame instead
     * of looping within one idle. Tools that move by view animations (the abacus) run unpaced.
     */
    static Lesson open(String cid, String uid, int q, boolean framePaced) throws Exception {
        install(cid, uid);
        ShadowChoreographer.setPaused(framePaced);
        // The question's slide-in animator ends at once: the tools note their drop slots' screen
        // positions at the first layout, which must not be taken mid-slide (see the report).
        android.animation.ValueAnimator.setDurationScale(0f);
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        ClassBeans.DetailClassBean bean = new ClassBeans("{}").new DetailClassBean();
        bean.uid = uid;
        bean.bookid = cid;
        bean.topic_num = "99";
        bean.current_num = "" + q;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), title.class);
        intent.putExtra("Path", canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/" + cid + "/abb/" + uid));
        intent.putExtra("LessionId", cid);
        intent.putExtra("datasource", bean);
        ActivityController<title> c = Robolectric.buildActivity(title.class, intent).setup();
        idle(300);
        return new Lesson(c.get());
    }

    /** Lets ms pass on the wall clock (the tools' double-tap guards read it) and on the main looper's clock. */
    static void idle(long ms) throws Exception {
        AppTestBase.waitFor(() -> false, ms);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** The tool page shown (a tool may open its demo or draft page in its place). */
    BaseFragment frag() {
        return (BaseFragment) activity.getFragmentManager().findFragmentById(R.id.content_fl);
    }

    /** Presses the submit button (enabled by the tool once the child has answered) and gives the verdict shown. */
    String submit() throws Exception {
        View b = activity.findViewById(R.id.content_button);
        b.performClick();
        idle(300);
        return verdict();
    }

    String verdict() {
        return ((TextView) activity.findViewById(R.id.content_rl_rl_tv1)).getText().toString();
    }

    /** What the tool's keypad hands over once the child has tapped keys into the selected box. */
    void type(String text) throws Exception {
        this.<com.pridero.math.course.InterFace.SymbolTextInterface>get("mSymbolTextInterface").getSymbolText(text);
        idle(100);
    }

    /** A field of the tool fragment (they are package-private). */
    @SuppressWarnings("unchecked")
    <T> T get(String name) throws Exception {
        Class<?> c = frag().getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(frag());
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Every view of the tool's screen that the test picks. */
    java.util.List<View> all(java.util.function.Predicate<View> pick) {
        java.util.List<View> out = new java.util.ArrayList<>();
        collect(frag().getView(), pick, out);
        return out;
    }

    private static void collect(View v, java.util.function.Predicate<View> pick, java.util.List<View> out) {
        if (pick.test(v)) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), pick, out);
            }
        }
    }

    /** The first TextView showing text whose tag is tag (null: any). */
    View text(String text, Object tag) {
        return all(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())
                && (tag == null || tag.equals(v.getTag()))).get(0);
    }

    static int[] centre(View v) {
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        return new int[]{l[0] + v.getWidth() / 2, l[1] + v.getHeight() / 2};
    }

    /** Drags view v (down on it, move, up) to the screen point (x, y); events carry raw screen positions. */
    static void drag(View v, int x, int y) throws Exception {
        int[] s = centre(v);
        long t = android.os.SystemClock.uptimeMillis();
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        touch(v, t, MotionEvent.ACTION_DOWN, s[0], s[1], l);
        idle(50);
        touch(v, t + 50, MotionEvent.ACTION_MOVE, (s[0] + x) / 2, (s[1] + y) / 2, l);
        idle(50);
        touch(v, t + 100, MotionEvent.ACTION_MOVE, x, y, l);
        idle(50);
        touch(v, t + 150, MotionEvent.ACTION_UP, x, y, l);
        idle(200);
    }

    private static void touch(View v, long t, int action, int x, int y, int[] l) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        e.setLocation(x - l[0], y - l[1]);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
