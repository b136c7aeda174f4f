/*
 * Looks up a purchase by the order number typed in, shows its course name, time and price, and can
 * then bind that order to the current user. Both requests go through one GetUserBuyPostTask:
 * getData or setBind first store the URL and form parameters in PostURL and PostParams and set
 * type, then the task posts them off the main thread and lets type decide whether the reply is
 * read as a query result or a bind result. Binding reads the bean saved by the last query, so a
 * query must come first. Two tabs switch between two panels, and touches outside the focused input
 * hide the keyboard.
 */
package com.pridero.math.index.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.bean.ResultBean;
import com.pridero.math.index.bean.ResultQueryBean;
import com.pridero.math.tools.CustomProgres;
import com.pridero.math.tools.DateUtils;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.JsonUtil;
import com.pridero.math.tools.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class QueryOrderActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ivBack, ivBackWx;
    private EditText etOrder;
    private Button btQueryBind;

    private LinearLayout llContent, llQuery;
    private TextView tvName, tvTime, tvMoney, tvZfb, tvWx;
    private View tvZfbLine, tvWxLine;
    private ScrollView sl;
    /**
     * Target of the next GetUserBuyPostTask; getData or setBind writes it just before execute and
     * doInBackground reads it, so each request must set it before starting the task.
     */
    private String PostURL;
    private ArrayList<NameValuePair> PostParams;
    /**
     * Selects how onPostExecute reads the reply: 1 for an order query, 2 for a bind. It is set on
     * the main thread right after execute, which still comes before onPostExecute because that
     * also runs on the main thread.
     */
    private int type = 1;


    /**
     * Reply of the last query; setBind takes its status and order number from it. Every query
     * reply overwrites it, a failed one too, so a later bind sees that failed status.
     */
    private ResultQueryBean queryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_query_order);
        initView();

    }

    private void initView() {
        ImageView ivReturn = (ImageView) findViewById(R.id.iv_query_return);
        etOrder = ((EditText) findViewById(R.id.et_query_order));

        Button btQuery = ((Button) findViewById(R.id.bt_query));
        btQueryBind = (Button) findViewById(R.id.bt_query_bind);

        llContent = (LinearLayout) findViewById(R.id.ll_content);
        llQuery = (LinearLayout) findViewById(R.id.ll_query);


        LinearLayout llZb = (LinearLayout) findViewById(R.id.ll_zb);
        LinearLayout llWx = (LinearLayout) findViewById(R.id.ll_wx);
        tvWx = (TextView) findViewById(R.id.tv_query_wx);
        tvWxLine = findViewById(R.id.tv_query_wxline);

        tvZfb = (TextView) findViewById(R.id.tv_query_zfb);
        tvZfbLine = findViewById(R.id.tv_query_zfline);

        tvTime = (TextView) findViewById(R.id.tv_query_time);
        tvName = (TextView) findViewById(R.id.tv_query_name);
        tvMoney = (TextView) findViewById(R.id.tv_query_money);

        ivBack = (LinearLayout) findViewById(R.id.iv_query_back);
        ivBackWx = (LinearLayout) findViewById(R.id.iv_query_backwx);
        sl = (ScrollView) findViewById(R.id.sl);

        ivReturn.setOnClickListener(this);
        btQuery.setOnClickListener(this);
        btQueryBind.setOnClickListener(this);
        ivReturn.setOnClickListener(this);
        llZb.setOnClickListener(this);
        llWx.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_query_return:
                QueryOrderActivity.this.finish();
                break;
            case R.id.bt_query:
                getData();
                break;
            case R.id.bt_query_bind:
                setBind();
                type = 2;
                break;
            case R.id.ll_zb:
                // Shows the first panel and highlights its tab while dimming the other one; the
                // ll_wx case is the mirror image. Scrolling to the top keeps the newly shown panel
                // from opening at the old scroll position.
                ivBack.setVisibility(View.VISIBLE);
                ivBackWx.setVisibility(View.GONE);

                tvZfb.setTextColor(getResources().getColor(R.color.a29a1f7));
                tvZfbLine.setVisibility(View.VISIBLE);

                tvWx.setTextColor(getResources().getColor(R.color.e959595));
                tvWxLine.setVisibility(View.INVISIBLE);

                sl.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.ll_wx:
                ivBack.setVisibility(View.GONE);
                ivBackWx.setVisibility(View.VISIBLE);

                tvZfb.setTextColor(getResources().getColor(R.color.e959595));
                tvZfbLine.setVisibility(View.INVISIBLE);

                tvWx.setTextColor(getResources().getColor(R.color.a00be0c));
                tvWxLine.setVisibility(View.VISIBLE);

                sl.fullScroll(ScrollView.FOCUS_UP);
                break;
        }
    }

    private void setBind() {
        int status = queryBean.getStatus();
        String UID = ProjectInfo.getUserId();
        Log.e("setBind: ", "UID==" + UID);
        // Only a query that came back with status 200 can be bound; otherwise the click does
        // nothing, not even a toast.
        if (status == 200) {
           CustomProgres.show(this, "绑定中", true, null);
            PostURL = "https://api.example/APP_/banguserbuy_ordern";
            PostParams = new ArrayList<NameValuePair>();
            // The order number comes from the query reply, not from the input field, so editing
            // the field after querying does not change what gets bound.
            PostParams.add(new BasicNameValuePair("ordern", queryBean.getOrdern()));
            PostParams.add(new BasicNameValuePair("uid", UID));
            new GetUserBuyPostTask().execute();
        }
    }

    public void getData() {
        String order = etOrder.getText().toString();
        // An empty field stops here with a toast and sends no request.
        if (TextUtils.isEmpty(order)) {
            ToastUtils.toast(QueryOrderActivity.this, "订单号不能为空");
        } else {
            CustomProgres.show(this, "查询中", true, null);
            PostURL = "https://api.example/APP_/getuserbuy";
            PostParams = new ArrayList<NameValuePair>();
            PostParams.add(new BasicNameValuePair("ordern", order));
            new GetUserBuyPostTask().execute();
            type = 1;
        }
    }


    private class GetUserBuyPostTask extends AsyncTask<Void, Void, String> {
        private String status, buys;

        @Override
        protected void onPreExecute() {
            Log.i("", "异步任务");
        }


        @Override
        protected void onPostExecute(String s) {
            // Both branches dismiss the progress dialog shown by getData or setBind before reading
            // the reply.
            if (type == 1) {
                CustomProgres.dismissProgress();
                queryBean = JsonUtil.jsonObjToJava(s, ResultQueryBean.class);
                // A null bean counts as status 0, so a reply that does not parse falls into the
                // failure branch.
                int status = queryBean == null ? 0 : queryBean.getStatus();
                if (status == 200) {
                    tvTime.setText(DateUtils.timet(queryBean.getData().getTime()));
                    tvName.setText(queryBean.getData().getClassname());
                    tvMoney.setText("¥ " +
                            queryBean.getData().getPrice() + "元");
                    // Success swaps the input panel for the result panel and reveals the bind
                    // button; failure keeps the bind button hidden.
                    btQueryBind.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    llQuery.setVisibility(View.INVISIBLE);
                } else {
                    ToastUtils.toast(QueryOrderActivity.this, "查询失败");
                    btQueryBind.setVisibility(View.INVISIBLE);
                }
            } else if (type == 2) {
                CustomProgres.dismissProgress();
                ResultBean resultBean = JsonUtil.jsonObjToJava(s, ResultBean.class);
                int status = resultBean == null ? 0 : resultBean.getStatus();
                if (status == 200) {
                    ToastUtils.toast(QueryOrderActivity.this, "绑定成功");
                    // The data string of the bind reply is saved through FileUtils before the
                    // screen closes.
                    FileUtils.writeStringFilePath(resultBean.getData(), "/tmp.f");
                    Intent data = new Intent();
                    data.putExtra("HuifuST", 1);
                    // The caller receives result code 41 with extra HuifuST set to 1 only after a
                    // successful bind.
                    setResult(41, data);
                    QueryOrderActivity.this.finish();
                    QueryOrderActivity.this.overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
                } else {
                    ToastUtils.toast(QueryOrderActivity.this, "绑定失败");
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpPost request2 = new HttpPost(PostURL);
            String str2 = "";
            String str3 = null;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                request2.setEntity(new UrlEncodedFormEntity(PostParams, HTTP.UTF_8));
                HttpResponse response2 = client.execute(request2);
                // Only the body of an HTTP 200 reply is kept; any other status returns an empty
                // string, while a protocol or I/O error skips the assignment below and returns
                // null.
                if (response2.getStatusLine().getStatusCode() == 200) {
                    str2 = EntityUtils.toString(response2.getEntity());
                    Log.e("doInBackground: ", "j结果======" + str2);
                }
                str3 = str2;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // A new client is made for each request, so its connection manager is shut down
                // whatever the outcome.
                client.getConnectionManager().shutdown();
            }
            return str3;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is passed on to super afterwards in every
        // case, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The bounds are the field's rectangle in window coordinates. Example: a field at (40,
            // 300) sized 600 by 100 gives right 640 and bottom 400; a touch at (50, 450) lies
            // below it, so the keyboard is hidden.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on an edge counts as outside the field.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // When the focused view is not an EditText, or nothing has focus, the keyboard is left
        // alone.
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A view that is not attached has no token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
