/*
 * Lazily builds one instance under the class lock; the list holds the primary external storage
 * path at index 0 and its caption at index 1, and getSdCardsList returns the list itself.
 */
package com.pridero.math.tools;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots, as pairs: a root's path, then its caption.
 */
public class SingleInstance {
    private static SingleInstance instance;
    public List<String> SdCardsList = new ArrayList<String>();

    private SingleInstance() {
        SdCardsList.add(Environment.getExternalStorageDirectory().getPath());
        SdCardsList.add("内部存储");
    }

    public static synchronized SingleInstance getInstance() {
        if (instance == null) {
            instance = new SingleInstance();
        }
        return instance;
    }

    public List<String> getSdCardsList() {
        return SdCardsList;
    }
}
