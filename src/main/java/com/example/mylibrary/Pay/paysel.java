/*
 * Lets the user pick Alipay or WeChat for one product and starts the payment, then returns the
 * outcome to the screen that opened it. onCreate reads the product key, name and price from the
 * intent; Pay() makes a new trade number on each tap and sends either a WeChat PayReq or an Alipay
 * order string. The Alipay result comes back on a worker thread and is posted to the handler,
 * while WeChat success arrives through wxPay_ok. Every exit goes through PayEnd, so the opener
 * always gets payStatus, payKey and outTradeNo.
 */
package com.example.mylibrary.Pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.mylibrary.View.payselView;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.pridero.math.index.pay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 选择支付方式并付款：1 支付宝，2 微信（结果在 wxapi.WXPayEntryActivity，成功时点 wxPay_ok）。
 * 结束时把 payStatus（12 为支付成功）、payKey 和 outTradeNo 交回打开者（请求 14）。
 */
public class paysel extends BaseActivity {

    /**
     * These are static and point at the buttons of the latest paysel, so code outside this class
     * can re-enable zhifu or click wxPay_ok.
     */
    public static Button zhifu, wxPay_ok;

    /**
     * PAY_ALI and msg_alipay share the value 1, but one selects a payment method and the other is
     * a handler message code.
     */
    private static final int PAY_ALI = 1, PAY_WX = 2;
    private static final int msg_alipay = 1;
    private static final String Zhifu_STR = "确认支付";

    private payselView view;
    private int payWay = PAY_ALI;
    private String payKey, className, outTradeNo = "";
    private int price;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == msg_alipay) {
                // The status codes shown here are Alipay's: "9000" leads to success (PayEnd(12)),
                // "6001" means the user cancelled, and anything else counts as failure; the pay
                // button is restored first in every case.
                PayResult payResult = new PayResult((String) msg.obj);
                zhifu.setText(Zhifu_STR);
                zhifu.setEnabled(true);
                if ("9000".equals(payResult.getResultStatus())) {
                    PayEnd(12);
                } else if ("6001".equals(payResult.getResultStatus())) {
                    Toast.makeText(paysel.this, "用户取消付款", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(paysel.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = new payselView(this);
        setContentView(view);

        payKey = getIntent().getStringExtra("payKey");
        className = getIntent().getStringExtra("className");
        // The price is a whole number, with 0 when the extra is missing, and it is shown with
        // ".00" added, so 30 is displayed as "30.00".
        price = getIntent().getIntExtra("price", 0);
        view.classname.setText(className);
        view.price.setText(price + ".00");

        view.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayEnd(-1);
            }
        });
        view.imagePay1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectWay(PAY_ALI);
            }
        });
        view.imagePay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectWay(PAY_WX);
            }
        });
        zhifu = view.zhiFu;
        zhifu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Pay();
            }
        });
        wxPay_ok = view.btn_wxok;
        wxPay_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PayEnd(12);
            }
        });
        SelectWay(PAY_ALI);
    }

    private void SelectWay(int way) {
        payWay = way;
        // The unselected method is dimmed to 40% alpha to mark the current choice.
        view.imagePay1.setAlpha(way == PAY_ALI ? 1f : 0.4f);
        view.imagePay2.setAlpha(way == PAY_WX ? 1f : 0.4f);
    }

    private void Pay() {
        // The trade number is the millisecond time followed by a random 0–999 without zero
        // padding, so a time ending in 500 plus a random 7 gives "…5007"; each tap on 确认支付 makes a
        // new number.
        outTradeNo = System.currentTimeMillis() + "" + (int) (Math.random() * 1000);
        zhifu.setText("正在支付...");
        zhifu.setEnabled(false);
        if (payWay == PAY_WX) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.wx_APP_ID);
            api.registerApp(Constant.wx_APP_ID);
            PayReq req = new PayReq();
            req.appId = Constant.wx_APP_ID;
            req.nonceStr = outTradeNo;
            // WeChat expects the timestamp in seconds, so the milliseconds are divided by 1000.
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            req.packageValue = "Sign=WXPay";
            req.extData = payKey;
            // When sendReq returns false, the button is reset at once; when it returns true, the
            // button stays disabled until this screen finishes.
            if (!api.sendReq(req)) {
                zhifu.setText(Zhifu_STR);
                zhifu.setEnabled(true);
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Builds an order string of key="value" pairs joined by &; total_fee is the integer
            // price, so 30 gives total_fee="30".
            final String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + className
                    + "\"&body=\"" + payKey + "\"&total_fee=\"" + price + "\"";
            // PayTask.pay blocks while Alipay runs, so it is called on a worker thread, and the
            // result is posted to the handler to get back to the UI thread.
            new Thread() {
                public void run() {
                    String result = new PayTask(paysel.this).pay(orderInfo, true);
                    handler.sendMessage(handler.obtainMessage(msg_alipay, result));
                }
            }.start();
        }
    }

    private void PayEnd(int payStatus) {
        Intent data = new Intent();
        data.putExtra("payStatus", payStatus);
        data.putExtra("payKey", payKey);
        data.putExtra("outTradeNo", outTradeNo);
        // The code is always RESULT_OK, and the opener tells the outcome apart by payStatus: 12
        // means paid and -1 means left without paying. outTradeNo is "" if Pay() was never called.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        PayEnd(-1);
    }
}
