package com.pridero.math;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridero.math.index.activity.RootActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app from RootActivity on the stubs' servers, follows each screen that
 * the app starts by itself, writes each to target/screens/ as a PNG and prints the texts it shows.
 * Not a test: run it with mvn -Dtest=Start. Native graphics draw the PNGs, on a screen 480dp wide: on
 * Robolectric's default 320dp StepOne's TargetView keeps moving its markers and never settles.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-xhdpi")
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        File out = new File("target/screens");
        out.mkdirs();
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        for (int n = 1; activity != null && n <= 10; n++) {
            Thread.sleep(1500);
            View root = activity.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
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
