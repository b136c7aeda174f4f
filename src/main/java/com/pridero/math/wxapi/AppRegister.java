/*
 * Registers the app ID from Constant with the WeChat SDK each time this receiver gets a broadcast,
 * and does nothing else with the intent.
 */
package com.pridero.math.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridero.math.global.Constant;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**收到广播时向微信注册本应用*/
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI WX_api = WXAPIFactory.createWXAPI(context, null);
		
		WX_api.registerApp(Constant.wx_APP_ID);
		
	}
	
}
