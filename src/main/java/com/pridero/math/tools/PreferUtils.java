/*
 * Both methods open the private "config" file by name, so they see and change the same keys as
 * other code using that file; remove applies asynchronously.
 */
package com.pridero.math.tools;

import android.content.Context;

/**
 * Flags kept in the "config" preferences beside SharePreferenceUtil's values.
 */
public class PreferUtils {

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).contains(key);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
