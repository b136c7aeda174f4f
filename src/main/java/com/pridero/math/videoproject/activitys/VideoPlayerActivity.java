package com.pridero.math.videoproject.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pridero.math.index.bean.EnCode;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.NetWorkUtils;
import com.pridero.math.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays one video of a book (extras "vid", "vkname", "name", "path" the local book file, and the
 * teacher extras "Name", "Introduce", "Title", "Image", "ShowT"). It asks the server for the video's
 * address with the signed request, hands the address to the app's player
 * (index.activity.VideoPlayerActivity), and when that returns writes the watched part into the
 * book file as "progress" (percent).
 */
public class VideoPlayerActivity extends Activity {
    String vid, vkname, path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        vid = intent.getStringExtra("vid");
        vkname = intent.getStringExtra("vkname");
        path = intent.getStringExtra("path");
        NetWorkUtils.GetTime(new NetWorkUtils.httpCallBack_time() {
            @Override
            public void getTime(String time) {
                if (time == null) {
                    failed();
                } else {
                    sendVideoUrl(time);
                }
            }
        });
    }

    void sendVideoUrl(String time) {
        List<NameValuePair> PostParams = new ArrayList<NameValuePair>();
        PostParams.add(new BasicNameValuePair("time", time));
        PostParams.add(new BasicNameValuePair("vid", vid));
        PostParams.add(new BasicNameValuePair("vkname", vkname));
        PostParams.add(new BasicNameValuePair("uid", "0"));
        PostParams.add(new BasicNameValuePair("sign", EnCode.getMD5(Parameter.jgcode + Parameter.password + "0" + vid + vkname + time + Parameter.key)));
        NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams, new NetWorkUtils.httpCallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                JSONObject answer = new JSONObject(result).optJSONObject("result");
                // An answer without result (e.g. a refused sign) plays nothing.
                if (answer == null) {
                    failed();
                    return;
                }
                String url = answer.getString("url");
                // The player gets this screen's extras (name, teacher card) plus the address.
                Intent intent = new Intent(getIntent());
                intent.setClass(VideoPlayerActivity.this, com.pridero.math.index.activity.VideoPlayerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("videoId", vid);
                // The teacher card shows only when the book names the video's teacher.
                intent.putExtra("ShowT", getIntent().getBooleanExtra("ShowT", false));
                startActivityForResult(intent, 1);
            }

            @Override
            public void requestFailure() {
                failed();
            }
        });
    }

    void failed() {
        ToastUtils.toast(this, "获取视频失败,请检测网络状态");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("percent")) {
            saveProgress(Math.round(data.getFloatExtra("percent", 0) * 100));
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A book file (TB) is an object whose Content[].Videos[] list the videos; a unit file (ZH) is
     * the list itself. A video already watched to the end keeps "100".
     */
    void saveProgress(int percent) {
        String data = FileUtils.readfromFile(path);
        try {
            JSONObject book = null;
            JSONArray videos;
            if (data.trim().startsWith("[")) {
                videos = new JSONArray(data);
            } else {
                book = new JSONObject(data);
                videos = new JSONArray();
                JSONArray content = book.getJSONArray("Content");
                for (int i = 0; i < content.length(); i++) {
                    JSONArray part = content.getJSONObject(i).optJSONArray("Videos");
                    for (int j = 0; part != null && j < part.length(); j++) {
                        videos.put(part.getJSONObject(j));
                    }
                }
            }
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (video.getString("Vid").equals(vid) && !"100".equals(video.optString("progress"))) {
                    video.put("progress", String.valueOf(percent));
                }
            }
            FileUtils.writeStrToFilePath(book != null ? book.toString() : videos.toString(), path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
