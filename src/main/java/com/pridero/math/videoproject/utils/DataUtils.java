package com.pridero.math.videoproject.utils;

import com.pridero.math.tools.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the downloaded TB and ZH files. A catalog file (catalog.txt) is a JSON array of rows, each
 * row an array of texts; value i of a row is kept under key i (key 0 the id, key 1 the name).
 */
public class DataUtils {

    /** The rows of a catalog file; empty when the path is "" or the file can't be read. */
    public static List<Map<Integer, String>> Data_getLocal(String file) {
        List<Map<Integer, String>> lst = new ArrayList<>();
        String data = Datas_getLocal(file);
        if (data == null) {
            return lst;
        }
        try {
            JSONArray rows = new JSONArray(data);
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                Map<Integer, String> map = new HashMap<>();
                for (int j = 0; j < row.length(); j++) {
                    map.put(j, row.getString(j));
                }
                lst.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lst;
    }

    /**
     * The books of one grade folder (path, e.g. "2/11"). A row holds 0 book id, 1 name, 2 edition
     * id, 3 edition, 4 grade id, 5 grade, 6 term id, 7 term, 8 subject id, 9 subject, 10 cover
     * name; key 11 is set to path, the cover's folder under /TB.
     */
    public static List<Map<Integer, String>> Data3_getLocal(String path, String file) {
        List<Map<Integer, String>> lst = Data_getLocal(file);
        for (Map<Integer, String> map : lst) {
            map.put(11, path);
        }
        return lst;
    }

    /** The text of the file, or null when the path is empty or the file is absent. */
    public static String Datas_getLocal(String file) {
        if (file == null || file.equals("") || !new File(file).isFile()) {
            return null;
        }
        return FileUtils.readfromFile(file);
    }
}
