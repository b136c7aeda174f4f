/*
 * Reads and writes boolean, string and int values in one private preferences file named "config",
 * opening it anew on each call. A getter returns the given default when the key is absent. A
 * setter uses commit(), which writes to disk before the call returns, so it must not be called
 * where blocking the thread matters.
 */
package com.pridero.math.index.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * xml存储
 *
 *
 */

public class SharePreferenceUtil {

    public static boolean getBoolean(Context c,String key,boolean defValue) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void setBoolean(Context c,String key,boolean value) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Reading a key back with a getter of another type than the one it was stored with throws
        // ClassCastException.
        sp.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context c,String key,String defValue) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void setString(Context c,String key,String value) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static int getInt(Context c, String key, int defValue) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void setInt(Context c, String key, int value) {
        SharedPreferences sp = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }
}
