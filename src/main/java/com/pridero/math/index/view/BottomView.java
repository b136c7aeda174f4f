/*
 * Builds a three-tab bottom navigation bar inflated from layout_bottom. Tapping a tab opens its
 * Activity and finishes the current one, unless the host already is that Activity. InitView
 * highlights the tab that matches the host. A host other than MainActivity_listview or
 * NewVideoHomeActivity gets the bottom_shujia tab highlighted. A switch status decides whether the
 * bottom_shujia tab is shown. The first bar fetches it with a POST in GetUrlPostTask and caches it
 * in Constant.bottomJson, and later bars read the cache through DadaProcess2. Only the fetch path,
 * DadaProcess, can also move the user to the home Activity the status names.
 */
package com.pridero.math.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Tool.TLog;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.global.Constant;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.activity.SummerActivity;
import com.pridero.math.videoproject.activitys.NewVideoHomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BottomView extends LinearLayout {
    String TAG="Bottom";
    Context mContext;
    Activity mActivity;
    View view;
    private LinearLayout bottom_layout;
    private LinearLayout bottom_all;
    private ImageView bottom_all_iv;
    private TextView bottom_all_tv;
    private LinearLayout bottom_shujia;
    private RelativeLayout bottom_shujia_rl;
    private ImageView bottom_shujia_iv;
    private TextView bottom_shujia_tv;
    private LinearLayout bottom_math;
    private ImageView bottom_math_iv;
    private TextView bottom_math_tv;
    /**
     * The Activity is needed to test which screen hosts the bar and to finish it on navigation.
     * The Context is used for inflation, intents, resources and dimension conversion.
     */
    public BottomView(Activity activity,Context context) {
        super(context);
        mContext=context;
        mActivity=activity;
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        view= inflate(mContext, R.layout.layout_bottom,null);
        addView(view);
        InitView();
        // The request runs only while the cache is null. A failed request stores null, so the next
        // bar fetches again. An empty body from a non-200 reply is cached, and DadaProcess2 then
        // catches the parse error and leaves visibility unchanged.
        if(Constant.bottomJson==null) {
            Log.e(TAG, "BottomView: "+Constant.bottomJson );
            // The task's result comes back on the main thread in onPostExecute, after this
            // constructor has returned.
            new GetUrlPostTask().execute();
        }else{
            DadaProcess2(Constant.bottomJson);
        }
    }
    /**
     * Each tab gets a 30dp icon and a label 3dp below it, both centered horizontally. All tabs
     * start with the grey colour a737373 and their _n icons.
     */
    void InitView() {
        bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams bt_lpram = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        bottom_layout.setLayoutParams(bt_lpram);
        bottom_all = (LinearLayout)view.findViewById(R.id.bottom_all);
        bottom_all.setOnClickListener(new Click());
        bottom_all_iv = (ImageView)view.findViewById(R.id.bottom_all_iv);
        LinearLayout.LayoutParams ba_lpram=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        ba_lpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_all_iv.setLayoutParams(ba_lpram);
        bottom_all_iv.setBackgroundResource(R.drawable.all_n);
        bottom_all_tv = (TextView)view.findViewById(R.id.bottom_all_tv);
        LinearLayout.LayoutParams ba_tvlpram=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        ba_tvlpram.topMargin=DisplayUtil.dip2px(mContext,3);
        ba_tvlpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_all_tv.setLayoutParams(ba_tvlpram);
        bottom_all_tv.setText("全部课程");
        bottom_all_tv.setTextSize(DisplayUtil.setTextSize(mContext,5));
        bottom_all_tv.setTextColor(getResources().getColor(R.color.a737373));

        bottom_shujia = (LinearLayout)view.findViewById(R.id.bottom_shujia);
        bottom_shujia_rl = (RelativeLayout)view.findViewById(R.id.bottom_shujia_rl);
        bottom_shujia.setOnClickListener(new Click());
        bottom_shujia_iv = (ImageView)view.findViewById(R.id.bottom_shujia_iv);
        LinearLayout.LayoutParams bs_lpram=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        bs_lpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_shujia_iv.setLayoutParams(bs_lpram);
        bottom_shujia_iv.setBackgroundResource(R.drawable.sjtx_n);
        bottom_shujia_tv = (TextView)view.findViewById(R.id.bottom_shujia_tv);
        LinearLayout.LayoutParams bs_tvlpram=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        bs_tvlpram.topMargin=DisplayUtil.dip2px(mContext,3);
        bs_tvlpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_shujia_tv.setLayoutParams(bs_tvlpram);
        bottom_shujia_tv.setText("暑假特训");
        bottom_shujia_tv.setTextSize(DisplayUtil.setTextSize(mContext,5));
        bottom_shujia_tv.setTextColor(getResources().getColor(R.color.a737373));

        bottom_math = (LinearLayout)view.findViewById(R.id.bottom_math);
        bottom_math.setOnClickListener(new Click());
        bottom_math_iv = (ImageView)view.findViewById(R.id.bottom_math_iv);
        bottom_math_tv = (TextView)view.findViewById(R.id.bottom_math_tv);
        bottom_math_iv = (ImageView)view.findViewById(R.id.bottom_math_iv);
        LinearLayout.LayoutParams bm_lpram=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
        bm_lpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_math_iv.setLayoutParams(bm_lpram);
        bottom_math_iv.setBackgroundResource(R.drawable.math_n);
        bottom_math_tv = (TextView)view.findViewById(R.id.bottom_math_tv);
        LinearLayout.LayoutParams mt_lpram=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        mt_lpram.topMargin=DisplayUtil.dip2px(mContext,3);
        mt_lpram.gravity=Gravity.CENTER_HORIZONTAL;
        bottom_math_tv.setLayoutParams(mt_lpram);
        bottom_math_tv.setText("小学数学");
        bottom_math_tv.setTextSize(DisplayUtil.setTextSize(mContext,5));
        bottom_math_tv.setTextColor(getResources().getColor(R.color.a737373));
        // Highlighting gives the matching tab colour a38bb00 and its filled icon, overriding the
        // defaults set above.
        if(mActivity instanceof MainActivity_listview){
            bottom_math_tv.setTextColor(getResources().getColor(R.color.a38bb00));
            bottom_math_iv.setBackgroundResource(R.drawable.math);
        }else if(mActivity instanceof NewVideoHomeActivity){
            bottom_all_tv.setTextColor(getResources().getColor(R.color.a38bb00));
            bottom_all_iv.setBackgroundResource(R.drawable.all);
        }else{
            bottom_shujia_tv.setTextColor(getResources().getColor(R.color.a38bb00));
            bottom_shujia_iv.setBackgroundResource(R.drawable.sjtx);
        }
    }
    /**
     * Form fields for the status request. They live on the bar and are cleared and refilled on
     * each doInBackground run.
     */
    List<NameValuePair> PostParams=new ArrayList<NameValuePair>();

    /**
     * Maps the status to a home Activity and a visibility for the bottom_shujia tab. "0" and "2"
     * lead to MainActivity_listview, "1" and "3" to NewVideoHomeActivity. "0" and "1" show the
     * tab, "2" and "3" hide it. For example, "3" on a MainActivity_listview host starts
     * NewVideoHomeActivity, finishes the host and hides the tab. Any other value changes nothing,
     * and a null or unparsable body or a missing data key only prints a stack trace.
     */
    void DadaProcess(String json){
        try{
            JSONObject resultJson=new JSONObject(json);
            String data=resultJson.getString("data");
            if(data.equals("0")) {
                if(!(mActivity instanceof MainActivity_listview)) {
                    Intent intent = new Intent(mContext, MainActivity_listview.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                }
                bottom_shujia_rl.setVisibility(View.VISIBLE);
            }else if(data.equals("1")){
                if(!(mActivity instanceof NewVideoHomeActivity)) {
                    Intent intent = new Intent(mContext, NewVideoHomeActivity.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                }
                bottom_shujia_rl.setVisibility(View.VISIBLE);
            }else if(data.equals("2")){
                if(!(mActivity instanceof MainActivity_listview)) {
                    Intent intent = new Intent(mContext, MainActivity_listview.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                }
                bottom_shujia_rl.setVisibility(View.GONE);
            }else if(data.equals("3")) {
                if(!(mActivity instanceof NewVideoHomeActivity)) {
                    Intent intent = new Intent(mContext, NewVideoHomeActivity.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                }
                bottom_shujia_rl.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the same visibility rule as DadaProcess without switching Activity. It is used when
     * the status is already cached.
     */
    void DadaProcess2(String json){
        try{
            JSONObject resultJson=new JSONObject(json);
            String data=resultJson.getString("data");
            if(data.equals("0")) {
                bottom_shujia_rl.setVisibility(View.VISIBLE);
            }else if(data.equals("1")){
                bottom_shujia_rl.setVisibility(View.VISIBLE);
            }else if(data.equals("2")){
                bottom_shujia_rl.setVisibility(View.GONE);
            }else if(data.equals("3")) {
                bottom_shujia_rl.setVisibility(View.GONE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private class GetUrlPostTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            Log.i("", "异步任务");
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("", "异步任务回调"+result);
            // The result is cached before processing, so bars created afterwards skip the request.
            // Processing is skipped when the host is finishing, since it could start another
            // Activity from a closing screen.
            Constant.bottomJson=result;
            if(!mActivity.isFinishing()) {
                DadaProcess(result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Returns the body for status 200, an empty string for other statuses, and null when the
         * request throws.
         */
        @Override
        protected String doInBackground(Void... params_url) {
            Log.i("", "开始");
            String url="http://switch.example/admin/getsw_status";
            // PostParams belongs to the bar, so it is cleared before the single skey form field is
            // added again.
            PostParams.clear();
            PostParams.add(new BasicNameValuePair("skey","switchmath"));
            String result = null;
            HttpPost httpPost = new HttpPost(url);
            HttpClient httpClient = new DefaultHttpClient();
            try{
                httpPost.setEntity(new UrlEncodedFormEntity(PostParams, HTTP.UTF_8));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // a non-200 response yields an empty string, a failed request yields null
                String body = "";
                if(httpResponse.getStatusLine().getStatusCode() == 200){
                    body = EntityUtils.toString(httpResponse.getEntity());
                    TLog.error("请求结果==="+body);
                }
                result = body;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releases the client's connections whether the request returned normally or
                // threw.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }
    }

    /**
     * One listener class serves all three tabs and dispatches on the clicked view id. Tapping the
     * tab of the current host does nothing. Otherwise the target Activity is started and the host
     * finished, so only one tab screen stays on the back stack from this bar.
     */
    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_all:
                    if(!(mActivity instanceof NewVideoHomeActivity)) {
                        Intent intent = new Intent(mContext, NewVideoHomeActivity.class);
                        mContext.startActivity(intent);
                        mActivity.finish();
                    }
                    break;
                case R.id.bottom_shujia:
                    if(!(mActivity instanceof SummerActivity)) {
                        Intent intent2 = new Intent(mContext, SummerActivity.class);
                        mContext.startActivity(intent2);
                        mActivity.finish();
                    }
                    break;
                case R.id.bottom_math:
                    if(!(mActivity instanceof MainActivity_listview)) {
                        Intent intent3 = new Intent(mContext, MainActivity_listview.class);
                        mContext.startActivity(intent3);
                        mActivity.finish();
                    }
                    break;
            }
        }
    }
}
