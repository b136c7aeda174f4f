/*
 * Thin Gson wrappers plus an asset reader. The three Gson methods build a fresh Gson on each call
 * and turn any exception into null instead of throwing, so callers must check for null.
 */
package com.pridero.math.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
    public static <T> T jsonObjToJava(String json, Class<T> type) {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * type should be a full generic list type, such as one obtained from Gson's TypeToken; the
     * returned list is an unchecked List<T>.
     */
    public static <T> List<T> jsonArrayToJava(String json, Type type) {
        Gson gson = new GsonBuilder().create();
        List<T> list = null;
        try {
            list = gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    public static String javaToJson(Object obj, Type type) {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.toJson(obj, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asset lines are joined with no separator and decoded with the platform default charset; an
     * IOException is logged and the method returns what was read, or "".
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
