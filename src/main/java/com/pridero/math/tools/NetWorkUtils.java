/*
 * Posts URL-encoded forms with DefaultHttpClient inside an AsyncTask, so the network work runs off
 * the main thread and the callbacks run on it. GetData does the posting: its background step
 * returns the body as a UTF-8 string or null, and onPostExecute turns null into requestFailure and
 * any string into requestSuccess. GetTime sends an empty form through GetData and reduces both
 * outcomes to a single getTime call.
 */
package com.pridero.math.tools;

import android.os.AsyncTask;
import android.util.Log;

import com.pridero.math.index.bean.Parameter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Form POSTs to the video server. The answer comes back on the main thread.
 */
public class NetWorkUtils {

    /**
     * requestSuccess may throw JSONException so implementations can parse directly; GetData
     * catches and logs it instead of calling requestFailure.
     */
    public interface httpCallBack {
        void requestSuccess(String result) throws JSONException;

        void requestFailure();
    }

    /** time is null when the server time could not be had. */
    public interface httpCallBack_time {
        void getTime(String time);
    }

    /**
     * Server time from Parameter.Url_time (the "servertime" of urls.txt), answer {"result":{"time":...}}.
     */
    public static void GetTime(final httpCallBack_time callBack) {
        // An empty list still builds an empty form body, so the time request is a POST with no
        // fields.
        GetData(Parameter.Url_time, new ArrayList<NameValuePair>(), new httpCallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                String time;
                try {
                    // A body that is not JSON or lacks result.time lands in the catch, so the
                    // caller gets null, as for a network failure.
                    time = new JSONObject(result).getJSONObject("result").getString("time");
                } catch (JSONException e) {
                    Log.e("NetWorkUtils", Parameter.Url_time + ": " + result, e);
                    time = null;
                }
                callBack.getTime(time);
            }

            @Override
            public void requestFailure() {
                callBack.getTime(null);
            }
        });
    }

    /**
     * A status other than 200 or an I/O error calls requestFailure; an answer that requestSuccess
     * cannot read is only logged.
     */
    public static void GetData(final String url, final List<NameValuePair> params, final httpCallBack callBack) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpPost request = new HttpPost(url);
                    request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse response = client.execute(request);
                    // Only exactly 200 yields a body; any other status falls through to return
                    // null, as does an exception.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        return EntityUtils.toString(response.getEntity(), "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the return of the body, which EntityUtils has
                    // already read into a string by then.
                    client.getConnectionManager().shutdown();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result == null) {
                    callBack.requestFailure();
                    return;
                }
                try {
                    callBack.requestSuccess(result);
                } catch (JSONException e) {
                    Log.e("NetWorkUtils", url + ": " + result, e);
                }
            }
        }.execute();
    }
}
