package com.example.mylibrary.Tool;

import android.util.Log;

/**
 * The library's log helper: messages go to the Android log under the tag "TLog".
 */
public class TLog {
    private static final String TAG = "TLog";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
