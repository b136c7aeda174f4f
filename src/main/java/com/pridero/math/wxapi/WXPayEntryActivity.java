/*
 * Receives the WeChat payment result, then resets the shared paysel.zhifu button to its confirm
 * text, re-enables it and closes. errCode 0 also clicks paysel.wxPay_ok to carry on the success
 * path. Codes -1 and -2 show a long toast, since duration 1 is Toast.LENGTH_LONG.
 */
package com.pridero.math.wxapi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.example.mylibrary.Pay.paysel;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.Constant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	private static final String Zhifu_STR = "确认支付";
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI WX_api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built with Constant's app ID. Handling the launching intent delivers the result to
		// onResp below.
		WX_api = WXAPIFactory.createWXAPI(this, Constant.wx_APP_ID);
		WX_api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		WX_api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void onResp(BaseResp resp) {


		switch (resp.errCode)// 状态回执
		{

		case 0:// 支付成功

			paysel.zhifu.setText(Zhifu_STR);
			paysel.zhifu.setEnabled(true);
			paysel.wxPay_ok.callOnClick();
			break;

		case -1:// 支付失败
			paysel.zhifu.setText(Zhifu_STR);
			paysel.zhifu.setEnabled(true);
			Toast.makeText(this, "支付失败", 1).show();
			break;

		case -2:// 用户取消支付
			paysel.zhifu.setText(Zhifu_STR);
			paysel.zhifu.setEnabled(true);
			Toast.makeText(this, "用户取消付款", 1).show();
			break;
		}

		// Runs for any errCode. Codes other than 0, -1 and -2 leave the pay button as it was.
		this.finish();//最后结束支付界面；
	}
}
