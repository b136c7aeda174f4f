/*
 * Robolectric tests of the launch activity and the three first-run step screens. Each test checks
 * which activity a screen starts next, and what the step-three choices write to the "config"
 * shared preferences. launch() builds the launch activity and waits until it starts another. It
 * keeps that first target, then lets the clock run and checks nothing else was started, so exactly
 * one hand-off is proven. The static helpers prefs, withText and next are also imported by
 * ListTest.
 */
package com.pridero.math.index;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridero.math.AppTestBase;
import com.pridero.math.R;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.RootActivity;
import com.pridero.math.index.activity.StepOneActivity;
import com.pridero.math.index.activity.StepThreeActivity;
import com.pridero.math.index.activity.StepTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, permission, the three first-run steps and the choices of step three. */
public class LaunchTest extends AppTestBase {

    /**
     * This is the same "config" file that the tests write flags into to steer later launches.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String text) {
        // The match is exact and compares the plain string, so spans and styling are ignored. The
        // search is depth-first and the first match wins; null comes back when nothing matches,
        // and callers that chain performClick then throw.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String next(android.app.Activity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next start or null; launch() relies on this to prove a second start never happened.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static String launch() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so next(root) below still finds it.
        waitFor(() -> shadowOf(root).peekNextStartedActivity() != null, 3000);
        assertTrue(root.isFinishing());
        String first = next(root);
        // The condition never holds, so this just advances time by 1200 ms, letting any delayed
        // second start be queued before the null check.
        waitFor(() -> false, 1200);
        assertEquals(null, next(root));
        return first;
    }

    @Test
    public void firstRunOpensStepOneAndLaterRunsTheList() throws Exception {
        assertEquals(StepOneActivity.class.getName(), launch());
        // commit() writes synchronously, so the second launch already reads BeFirst as false and
        // goes to the list instead of step one.
        prefs().edit().putBoolean("BeFirst", false).commit();
        assertEquals(MainActivity_listview.class.getName(), launch());
    }

    @Test
    public void refusedPermissionShowsClosingDialog() throws Exception {
        // With both storage permissions denied, setup makes the activity request them, under
        // request code 1 as checked next.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertEquals(1, shadowOf(root).getLastRequestedPermission().requestCode);
        // Robolectric gives no answer to a permission request by itself, so the refusal is fed to
        // the callback directly with the same request code.
        root.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("拒绝会导致程序无法正常使用,请重新打开程序后选择允许", shadowOf(dialog).getMessage().toString());
        // The negative button of the closing dialog is what makes the activity finish; waitFor
        // allows for a delayed finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(root::isFinishing, 1000);
        assertTrue(root.isFinishing());
    }

    @Test
    public void stepsNextPreviousAndSkip() {
        StepOneActivity one = Robolectric.buildActivity(StepOneActivity.class).setup().get();
        one.findViewById(R.id.index).performClick();
        assertEquals(StepTwoActivity.class.getName(), next(one));
        withText(one.getWindow().getDecorView(), "跳过").performClick();
        Intent skip = shadowOf(one).getNextStartedActivity();
        assertEquals(StepThreeActivity.class.getName(), skip.getComponent().getClassName());
        // Skip marks the jump from step one straight to step three with a boolean extra, which
        // defaults to false when absent.
        assertTrue(skip.getBooleanExtra("Skip", false));

        StepTwoActivity two = Robolectric.buildActivity(StepTwoActivity.class).setup().get();
        two.findViewById(R.id.index1).performClick();
        assertEquals(StepOneActivity.class.getName(), next(two));
        two.findViewById(R.id.index2).performClick();
        assertEquals(StepThreeActivity.class.getName(), next(two));

        StepThreeActivity three = Robolectric.buildActivity(StepThreeActivity.class).setup().get();
        three.findViewById(R.id.index).performClick();
        assertEquals(StepTwoActivity.class.getName(), next(three));
    }

    @Test
    public void stepThreeSavesGradeTermAndBook() {
        StepThreeActivity three = Robolectric.buildActivity(StepThreeActivity.class).setup().get();
        View decor = three.getWindow().getDecorView();
        // The grade is chosen by its shown text, then the term and the book by tag; the asserts
        // show the second grade stored as index 1 together with its name, and book tag "202"
        // stored as index 1.
        withText(decor, "二年级").performClick();
        decor.findViewWithTag("sc").performClick();
        decor.findViewWithTag("202").performClick();
        assertEquals(1, prefs().getInt("setp_grade", -1));
        assertEquals("二年级", prefs().getString("setp_grades", ""));
        assertEquals("sc", prefs().getString("setp_ce", ""));
        assertEquals(1, prefs().getInt("setp_lessonbaneben", -1));

        // A fresh instance confirms the choice outlives the activity: its index1 button writes the
        // chosen book id "202" as modId.
        StepThreeActivity reopened = Robolectric.buildActivity(StepThreeActivity.class).setup().get();
        reopened.findViewById(R.id.index1).performClick();
        assertEquals("202", prefs().getString("modId", ""));
    }
}
