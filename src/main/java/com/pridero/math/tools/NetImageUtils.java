package com.pridero.math.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a URL on the calling (worker) thread and hands it to a handler; nothing is
 * sent when it cannot be loaded.
 */
public class NetImageUtils {

    /** Sends what, obj = the ImageView, data "bmp" = the bitmap (the course list's video covers). */
    public static void getURLimage(int what, String url, ImageView imageView, String name, Handler handler) {
        Bitmap bitmap = load(url);
        if (bitmap != null) {
            Message msg = handler.obtainMessage(what, imageView);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bmp", bitmap);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /** Sends what, obj = the bitmap (the player's teacher avatar). */
    public static void getURLimage(int what, String url, String name, String title, Handler handler) {
        Bitmap bitmap = load(url);
        if (bitmap != null) {
            handler.sendMessage(handler.obtainMessage(what, bitmap));
        }
    }

    static Bitmap load(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
