/*
 * Runs once per process before any screen is created, and keeps the application context, the
 * process id and a shared OSS client in static fields that the rest of the app reads. The client
 * uses the Beijing endpoint and a plain-text access-key credential provider.
 */
package com.pridero.math.baseActivity;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * Holds the application context, the process id and the OSS client that fetches all content
 * from bucket k12math.
 */
public class MyApplication extends Application {
    public static final String OSS_ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    /**
     * The application context lives as long as the process, unlike an activity's context.
     */
    public static Context mContext;
    public static int myPid;
    public static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        myPid = Process.myPid();
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("k12math-reader", "k12math-reader");
        oss = new OSSClient(mContext, OSS_ENDPOINT, credentialProvider);
    }

    /**
     * If the package lookup fails, an empty PackageInfo is returned, so callers get default null
     * or zero fields instead of an exception.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new PackageInfo();
        }
    }
}
