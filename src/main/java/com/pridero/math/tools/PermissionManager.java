/*
 * Holds one instance, created when the class loads. Each of the three requesting methods asks for
 * one permission through request, and the _b method only reports whether storage writing is
 * already granted. The answer to a request goes to that Activity's onRequestPermissionsResult with
 * code 1.
 */
package com.pridero.math.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the runtime permissions the app needs; every request uses request code 1.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void get_WRITE_EXTERNAL_STORAGE_Permission(Context context) {
        request(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void get_READ_EXTERNAL_STORAGE_Permission(Context context) {
        request(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void get_READ_PHONE_STATE_Permission(Context context) {
        request(context, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean get_WRITE_EXTERNAL_STORAGE_Permission_b(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(Context context, String permission) {
        // Asks only when the permission is missing, so nothing prompts again once it is granted; a
        // Context that is not an Activity asks nothing.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 1);
        }
    }
}
