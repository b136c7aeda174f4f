package com.pridero.math;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridero.math.index.activity.RootActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from RootActivity on the stubs' servers, follows each screen that
 * the app starts by itself, writes each to target/screens/ as a PNG and prints the texts it shows.
 * Not a test: run it with mvn -Dtest=Start. Robolectric's legacy graphics draw the PNGs: under native
 * graphics StepOne's TargetView keeps moving its markers and the screen never settles.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        File out = new File("target/screens");
        out.mkdirs();
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        for (int n = 1; activity != null && n <= 10; n++) {
            Thread.sleep(1500);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String name = n + "-" + activity.getClass().getSimpleName();
            FileOutputStream png = new FileOutputStream(new File(out, name + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            png.close();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("== screen " + name + ": " + texts);
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
