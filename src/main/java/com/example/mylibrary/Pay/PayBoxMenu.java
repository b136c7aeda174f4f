/*
 * Builds an overlay pay box that is added straight into the host activity's content root rather
 * than opened as a separate screen. show() attaches the view and starts downloading pay.xml;
 * whether the download succeeds or fails, the handler then loads products from the local copy of
 * the file, and a later message refreshes the adapter. The product list PayID is the same list
 * object the adapter displays, and nowPayInfo maps each pid to its product. Every activity it
 * opens is started on the host activity, so the host's onActivityResult receives the request codes
 * 14, 15 and 17.
 */
package com.example.mylibrary.Pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.mylibrary.Activity.LoginActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.adapter.VipAdapter;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.index.view.PayBoxView;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付框：解锁会员课程。盖在当前界面上，列出 pay.xml 里的产品（OSS k12math:pay.xml）。
 * 点一个产品打开 paysel 付款（请求 14，结果 payStatus/payKey/outTradeNo 由打开者处理）；
 * "恢复已购"未登录时先提示登录（请求 15），已登录打开 huifu_pay（请求 17，结果 HuifuST）。
 */
public class PayBoxMenu {

    /**
     * Optional hooks: each one runs before the menu's own action, and none of them can stop that
     * action.
     */
    public interface PayCallback {
        void listItemClick(HashMap<String, getProductXML.ProINFO> curProInfo, ArrayList<String> productPrices, int which);

        void dismissPay();

        void restore();

        void tipAlert();
    }

    public static final int REQUEST_PAY = 14;
    public static final int REQUEST_LOGIN = 15;
    public static final int REQUEST_HUIFU = 17;

    private Activity mActivity;
    private ViewGroup mParent;
    private PayBoxView mView;
    private VipAdapter mAdapter;
    private PayCallback mCallback;
    /**
     * The same list instance is handed to VipAdapter, so loadProducts changes the adapter's rows
     * in place; they show up once message 18 triggers notifyDataSetChanged.
     */
    private ArrayList<String> PayID = new ArrayList<String>();
    /**
     * Null until the first successful parse; listItemClick ignores taps until then.
     */
    private HashMap<String, getProductXML.ProINFO> nowPayInfo;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4://pay.xml 已下载（或没有更新）
                case 5://下载失败：用上次的 pay.xml
                    loadProducts();
                    break;
                case 18://pay.xml 解析完毕
                    // The adapter receives the pid-to-product map, looked up through the pids in
                    // PayID.
                    mAdapter.setNowPayInfo(nowPayInfo);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * The context of v must be an Activity, because the constructor casts it to one.
     */
    public static PayBoxMenu makeMenu(View v, String id) {
        return new PayBoxMenu(v);
    }

    private PayBoxMenu(View v) {
        mActivity = (Activity) v.getContext();
        // android.R.id.content is the root of the activity's own layout, so the box is drawn over
        // the whole screen content.
        mParent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        mView = new PayBoxView(mActivity);
        mAdapter = new VipAdapter(PayID, null, false);
        mView.pay_list.setAdapter(mAdapter);
        mView.pay_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listItemClick(position);
            }
        });
        mView.img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the box first, then tells the callback.
                dismiss();
                if (mCallback != null)
                    mCallback.dismissPay();
            }
        });
        mView.already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore();
            }
        });
    }

    public PayBoxMenu show() {
        // The parent check prevents adding the view twice, but every call to show() still starts a
        // new download.
        if (mView.getParent() == null)
            mParent.addView(mView);
        HttpRequestCenter.downloadPayXmlFromOss(handler);
        return this;
    }

    public void dismiss() {
        // Does nothing when the box is not attached, so it is harmless to call more than once.
        if (mView.getParent() != null)
            mParent.removeView(mView);
    }

    public void setCallback(PayCallback callback) {
        mCallback = callback;
    }

    private void loadProducts() {
        // An empty path means no local pay.xml exists yet, so the list stays as it was.
        String file = canshu.CheckFilePath(canshu.File_productINFO, SingleInstance.getInstance().getSdCardsList());
        if (file.equals(""))
            return;
        try {
            FileInputStream ins = new FileInputStream(file);
            // The stream is parsed fully in this constructor before it is closed, and the handler
            // is passed along with it.
            getProductXML products = new getProductXML(ins, handler);
            ins.close();
            // The list and the map are rebuilt from scratch; if a pid appears twice, the list
            // keeps both rows but the map keeps only the last entry, so both rows open the same
            // product.
            PayID.clear();
            nowPayInfo = new HashMap<String, getProductXML.ProINFO>();
            for (getProductXML.ProINFO info : products.ProductArray) {
                PayID.add(info.pid);
                nowPayInfo.put(info.pid, info);
            }
        } catch (Exception e) {
            // Any read or parse error leaves PayID holding whatever was added before the error.
            e.printStackTrace();
        }
    }

    private void listItemClick(int which) {
        if (nowPayInfo == null)
            return;
        if (mCallback != null)
            mCallback.listItemClick(nowPayInfo, PayID, which);
        getProductXML.ProINFO info = nowPayInfo.get(PayID.get(which));
        // The extras feed paysel: the pid is sent as payKey, the name as className, and pjiage as
        // price, which paysel reads as an int that defaults to 0.
        Intent intent = new Intent(mActivity, paysel.class);
        intent.putExtra("payKey", info.pid);
        intent.putExtra("className", info.pname);
        intent.putExtra("price", info.pjiage);
        mActivity.startActivityForResult(intent, REQUEST_PAY);
    }

    private void restore() {
        if (mCallback != null)
            mCallback.restore();
        // Restore needs a signed-in user; without one, the login prompt is shown instead.
        if (ProjectInfo.getUserName().equals("")) {
            tipAlert();
        } else {
            Intent intent = new Intent(mActivity, huifu_pay.class);
            // The user id goes to huifu_pay, which reports back with REQUEST_HUIFU.
            intent.putExtra("uid", ProjectInfo.getUserId());
            mActivity.startActivityForResult(intent, REQUEST_HUIFU);
        }
    }

    private void tipAlert() {
        if (mCallback != null)
            mCallback.tipAlert();
        // The dialog cannot be cancelled, so the user has to choose either 登录 or 取消.
        AlertDialog isExit = new AlertDialog.Builder(mActivity).create();
        isExit.setTitle("未登录");
        isExit.setMessage("首先登录，才能恢复已购买的课程！");
        isExit.setButton("登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                // An empty outTradeNo means the login screen attaches no order to the user.
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                mActivity.startActivityForResult(intent, REQUEST_LOGIN);
            }
        });
        isExit.setButton2("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        isExit.setCancelable(false);
        isExit.show();
    }
}
