/*
 * Loads LevelOne records from the file 1.txt under the given directory into the caller's list. The
 * file's lines are joined without separators and parsed as a JSON array: index 1 holds the level
 * objects, and index 0 is only logged. Each level is mapped with the supplied Gson and appended,
 * so entries already in the list are kept.
 */
package com.pridero.math.course.Utiles;

import android.os.Environment;
import android.util.JsonReader;
import android.util.Log;

import com.pridero.math.course.Bean.LevelOne;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataUtils {

    public static void AddList(String path, Gson gson, List<LevelOne> levels) {
        String content = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path + "/" + "1.txt");
            if (file.exists()) {
                try {
                    FileInputStream inp = new FileInputStream(file);
                    InputStreamReader inpr = new InputStreamReader(inp);
                    JsonReader jsonReader = new JsonReader(inpr);
                    BufferedReader in = new BufferedReader(inpr);

                    String str;
                    try {
                        // readLine drops line terminators, so a line break inside a JSON string
                        // value is lost.
                        while ((str = in.readLine()) != null) {
                            content += str;
                        }
                    } finally {
                        in.close();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // When the file is absent, only its parent directory is created; content stays
                // empty and the parse below fails.
                file.getParentFile().mkdirs();
            }
        }

        // Empty or malformed content raises a JSONException, which is caught and printed. The list
        // then keeps any levels that were added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(content);
            String favorite = jsonArray.getString(0);
            JSONArray problite = jsonArray.getJSONArray(1);
            for (int i = 0; i < problite.length(); i++) {
                // getString yields each element's JSON text, and Gson maps that text onto LevelOne
                // fields.
                LevelOne bean = gson.fromJson(problite.getString(i), LevelOne.class);
                levels.add(bean);
                Log.e("onClick: ", bean.getRequire() + "");
            }
            Log.e("onClick: ", favorite);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
