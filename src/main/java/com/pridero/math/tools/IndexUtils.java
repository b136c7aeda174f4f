/*
 * Holds names read once from the bundled asset "index", a JSON object whose "home" and "taocan"
 * sections are keyed by the app's version name, plus a "ceshi" entry under "home". getInstance
 * builds the single instance lazily, using double-checked null tests under a class lock. A parse
 * error is only logged, so every field not yet assigned keeps its default.
 */
package com.pridero.math.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexUtils {

    public String homeName = "";
    public String ceshihomeName = "";
    public JSONObject taoJson = null;

    public static IndexUtils getInstance(){

        if (instance == null) {
            synchronized (IndexUtils.class) {
                if (instance == null) {
                    String version = canshu.getVersionName();
                    String json = FileUtils.readfromAssert("index");
                    instance = new IndexUtils(json,version);
                }
            }
        }
        return instance;
    }


    private static IndexUtils instance;

    public String getHomeName(){
        return homeName;
    }
    public String getCeShiHomeName(){
        return ceshihomeName;
    }
    /**
     * Returns "" when the key is absent or taoJson stayed null, because both cases throw inside
     * the try.
     */
    public String getTaoCanName(String key){
        try {
            return taoJson.getString(key);
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    public IndexUtils(String json, String version){
        try {
            JSONObject rootJson = new JSONObject(json);
            JSONObject homeJson = rootJson.getJSONObject("home");
            homeName = homeJson.getString(version);
            ceshihomeName = homeJson.getString("ceshi");
            taoJson = rootJson.getJSONObject("taocan").getJSONObject(version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
