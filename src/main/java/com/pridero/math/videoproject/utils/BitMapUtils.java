package com.pridero.math.videoproject.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.mylibrary.Tool.canshu;
import com.pridero.math.tools.SingleInstance;

/**
 * Pictures of the downloaded data: GetBitMap_TB("a2") reads <sd>/TB/a2.png, and likewise /ZH and
 * /SJ. null when the picture is absent.
 */
public class BitMapUtils {

    public static Bitmap GetBitMap_TB(String name) {
        return GetBitMap("/TB/" + name + ".png");
    }

    public static Bitmap GetBitMap_ZH(String name) {
        return GetBitMap("/ZH/" + name + ".png");
    }

    public static Bitmap GetBitMap_SJ(String name) {
        return GetBitMap("/SJ/" + name + ".png");
    }

    static Bitmap GetBitMap(String file) {
        String path = canshu.CheckFilePath(file, SingleInstance.getInstance().getSdCardsList());
        if (path.equals("")) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
