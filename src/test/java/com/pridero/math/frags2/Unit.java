package com.pridero.math.frags2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.Fragment.BaseFragment;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/** The lesson screen (course.Activity.title) opened on one question of a unit of textbook 111. */
class Unit {
    final title activity;
    /** The last report of the tool ("true,1", "false,2", ...), once record() is on. */
    String reported;

    private Unit(title activity) {
        this.activity = activity;
    }

    /** The unit folder as the course list names it. */
    static String path(String uid) {
        return canshu.getFilePath(SingleInstance.getInstance().getSdCardsList(), "/111/abb/" + uid);
    }

    /** Copies stubs/oss/k12math/111/<uid>.zip/<uid> to the unit folder, as the unit download leaves it. */
    static void install(String uid) throws Exception {
        Path from = new File("stubs/oss/k12math/111/" + uid + ".zip/" + uid).toPath();
        Path to = new File(path(uid)).toPath();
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

    /** Starts title with the course list's extras (Path, LessionId, datasource) at question q. */
    static Unit open(String uid, int q) throws Exception {
        install(uid);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ClassBeans.DetailClassBean bean = new ClassBeans("{}").new DetailClassBean();
        bean.uid = uid;
        bean.bookid = "111";
        bean.topic_num = "99";
        bean.current_num = "" + q;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), title.class);
        intent.putExtra("Path", path(uid));
        intent.putExtra("LessionId", "111");
        intent.putExtra("datasource", bean);
        title t = Robolectric.buildActivity(title.class, intent).setup().get();
        idle(2000);
        return new Unit(t);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    BaseFragment frag() {
        return activity.CurrentFragment;
    }

    /** Records what the tool reports and hands it on to title as before. */
    void record() {
        frag().setCalculationInterface((b, key) -> {
            reported = b + "," + key;
            activity.Calculations(b, key);
        });
    }

    /** Presses the submit button the question uses (it must be enabled) and returns the verdict card's text. */
    String submit() throws Exception {
        View b = activity.findViewById(R.id.content_button);
        View side = field(activity, "btnSubmit");
        if (side != null && side.isEnabled() && (b.getVisibility() != View.VISIBLE || !b.isEnabled())) {
            b = side;
        }
        if (b == null || !b.isEnabled()) {
            throw new AssertionError("the submit button was not enabled");
        }
        TextView verdict = activity.findViewById(R.id.content_rl_rl_tv1);
        verdict.setText("no verdict");
        b.performClick();
        idle(500);
        return verdict.getText().toString();
    }

    /** A field of the tool fragment. */
    <T> T get(String name) throws Exception {
        return field(frag(), name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Taps view v, then the keys of the tool's keypad popup with these labels. The popup is closed
     * before the looper runs: its re-centring layout listeners (BaseFragment.Popup_show and the
     * tools' copies) show it again on every layout pass, which never settles under Robolectric.
     */
    void type(View v, String... keys) throws Exception {
        v.performClick();
        PopupWindow pw = get("pw");
        pw.dismiss();
        for (String k : keys) {
            find(pw.getContentView(), k).performClick();
            idle(100);
        }
    }

    /** The first view of that class under v. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), c);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The first clickable TextView under root with this text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isClickable()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    View tagged(Object tag) {
        return frag().getView().findViewWithTag(tag);
    }

    /** Draws v once, as a frame would (Robolectric runs no draw pass); some views set up in onDraw. */
    static void frame(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
    }

    /** A tap at the view-relative point (x, y). */
    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    /** One touch event at the view-relative point (x, y), for tools that read getX/getY. */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * One touch event at the screen point (x, y), for tools that read getRawX/getRawY (under
     * Robolectric a moved event location moves its raw position too, so the event carries the
     * screen position only).
     */
    static void touchRaw(View v, int action, float x, float y) {
        touch(v, action, x, y);
    }
}
