package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (not served): it records nothing.
 */
public class MobclickAgent {

    public static void onKillProcess(Context context) {
    }
}
