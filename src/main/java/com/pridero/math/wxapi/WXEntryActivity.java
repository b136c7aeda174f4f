/*
 * Receives WeChat SDK callbacks and, for a granted auth, runs a chain of HTTP requests driven by
 * the handler. onResp stores the auth code and posts msg_wxaccept, and the handler then requests
 * an access token. On each message 11 it reads GetUrlData and moves on according to wx_now_state:
 * token, then user info, then avatar download, and finally a click on LoginActivity's end button.
 * canshu.i_wx_State picks the login or huifu branch at every step, and huifu stops once the openid
 * is extracted. Cancels and failures call the matching WX_cancel.
 */
package com.pridero.math.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.mylibrary.Activity.LoginActivity;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.index.pay.geturl;
import com.pridero.math.index.pay.huifu_pay;
import com.pridero.math.tools.SingleInstance;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**微信登录回调界面：
1.	 在方法onResp处理从微信传过来的值，并Toast显示。
2.  当前界面不显示，直接finish。
 * */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler 
{
	private Context context = this;
	///获得微信授权的code。
	private String wx_resp_code;
	private String wx_resp_openid;
	private String unionid;
	/**
	 * The request now in flight, so message 11 knows how to read GetUrlData. It is set before each
	 * request starts.
	 */
	private int wx_now_state;
	/**
	 * Response body of the latest string request. The handler reads it only after message 11.
	 */
	public static String GetUrlData;
	/**
	 * Filled in onCreate. Index 1 of it gives the directory for the nickname and avatar files.
	 */
	private List<String> NowSdPath = new ArrayList<String>();//当前插入的SD卡；

	private static final String STATE_LOGIN = "login";
	private static final String STATE_HUIFU = "huifu";

	private static final int msg_wxaccept = 201;
	
	/*三种状态：
	 * 2:获得token
	 * 3:获得用户资料
	 * 4:保存用户头像*/
	private static final int WX_STATE_TOKEN = 2;
	private static final int WX_STATE_IMAGE = 3;
	private static final int WX_STATE_SAVEIMG = 4;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()//实现handler接受
	{
		public void handleMessage(Message msg)
		{
			if (Thread.currentThread().isInterrupted())
			{
				return;
			}
			switch (msg.what)
			{
			case 11://数据接收完毕；
				switch(wx_now_state)
				{
				case WX_STATE_TOKEN:
					if(canshu.i_wx_State.equals(STATE_LOGIN))
						GetUserInfo(GetUrlData);
					else if(canshu.i_wx_State.equals(STATE_HUIFU))
					{

						huifu_pay.wx_openID = GetUserOpenID(GetUrlData);
						// GetUserOpenID returns an empty string when the JSON can't be parsed or
						// lacks openid, so that case cancels the payment flow.
						if(huifu_pay.wx_openID.isEmpty())
							huifu_pay.WX_cancel();
						else if(huifu_pay.btn_wx_end!=null)
							huifu_pay.btn_wx_end.callOnClick();
					}

					break;
				case WX_STATE_IMAGE:
					try {
						GetUserImg(GetUrlData);
					} catch (IOException e) {
						e.printStackTrace();
						LoginActivity.WX_cancel();
					}
					break;
				case WX_STATE_SAVEIMG:
					LoginActivity.wx_openID = wx_resp_openid;
				    LoginActivity.unionid = unionid;
					LoginActivity.btn_WX_end.callOnClick();
					break;
				}
				break;
	
			case 12://数据接收失败；
				// Resending 11 lands in the WX_STATE_SAVEIMG branch, which passes openid and
				// unionid on to LoginActivity.
				if(wx_now_state == WX_STATE_SAVEIMG)
					sendEmptyMessage(11);// 头像没下载到也照常登录
				else if(canshu.i_wx_State.equals(STATE_LOGIN))
					LoginActivity.WX_cancel();
				else if(canshu.i_wx_State.equals(STATE_HUIFU))
					huifu_pay.WX_cancel();
				break;
	
			case msg_wxaccept:
				// The state is set before the request so that the reply's message 11 is parsed as
				// a token response. An i_wx_State other than login or huifu starts no request.
				wx_now_state = WX_STATE_TOKEN ;
				if(canshu.i_wx_State.equals(STATE_LOGIN))
					new geturl("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+LoginActivity.wx_APP_ID+"&secret="+LoginActivity.wx_APP_SECRET
				+"&code="+wx_resp_code+"&grant_type="+"authorization_code",
					handler,"").execute("");
				else if(canshu.i_wx_State.equals(STATE_HUIFU))
					new geturl("https://api.weixin.qq.com/sns/oauth2/access_token?appid="
							+huifu_pay.wx_APP_ID+"&secret="+huifu_pay.wx_APP_SECRET
							+"&code="+wx_resp_code+"&grant_type="+"authorization_code",
							handler,"").execute("");
				//成功接收到返回值。
				break;
			}
		};
	};
	
	private void handleIntent(Intent paramIntent)
	{
		canshu.ncy_wx_api.handleIntent(paramIntent, this);

	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		handleIntent(getIntent());//处理来自API的intent
		//获取SD卡的地址；
		NowSdPath = SingleInstance.getInstance().getSdCardsList();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	// 微信发送来的信息： 继承IWXAPIEventHandler
	// 微信主动触发的函数：申请发送
	// 微信发送返回之后的函数
	public void onReq(BaseReq paramBaseReq)
	{
		// Requests coming from WeChat are not handled, and the screen just closes.
		finish();
	}

	/*处理发送的请求结果： A:分享请求。 B:判断请求成功与否
	 * */
	public void onResp(BaseResp paramBaseResp)
	{

		switch (paramBaseResp.errCode)
		{
		case BaseResp.ErrCode.ERR_OK:
		{

			// Type 2 is a share result. Type 1 is an auth result, cast to SendAuth.Resp to read
			// the one-time code.
			if (2 == paramBaseResp.getType())
				Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
			else if (paramBaseResp.getType() == 1)
			{
				wx_resp_code = ((SendAuth.Resp) paramBaseResp).code;
				canshu.HandleMSG(handler, msg_wxaccept);
			}
			break;//注意客户拒绝授权的回调
		}

		case BaseResp.ErrCode.ERR_USER_CANCEL:
		{
			Toast.makeText(context, "用户取消", Toast.LENGTH_LONG).show();
			if(canshu.i_wx_State.equals(STATE_LOGIN))
				LoginActivity.WX_cancel();
			else if(canshu.i_wx_State.equals(STATE_HUIFU))
				huifu_pay.WX_cancel();
			break;

		}

		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		{
			Toast.makeText(context, "拒绝授权！", Toast.LENGTH_LONG).show();
			if(canshu.i_wx_State.equals(STATE_LOGIN))
				LoginActivity.WX_cancel();
			else if(canshu.i_wx_State.equals(STATE_HUIFU))
				huifu_pay.WX_cancel();
			break;
		}

		}

		// Runs for every error code, including unlisted ones, which get no toast and no cancel
		// call.
		finish();
	}

	//获得用户信息
	private void GetUserInfo(String str) {


		try {
			JSONObject jsonObject = new JSONObject(str);
			wx_resp_openid = jsonObject.getString("openid");
			String access_token = jsonObject.getString("access_token");
			// A missing openid, access_token or unionid throws JSONException, which cancels the
			// login.
			unionid = jsonObject.getString("unionid");
			wx_now_state = WX_STATE_IMAGE;
			new geturl("https://api.weixin.qq.com/sns/userinfo?access_token="
					+access_token +"&openid="+ wx_resp_openid,
					handler,"").execute("");		
		} catch (JSONException e) {
			e.printStackTrace();
			LoginActivity.WX_cancel();
		}

	}

	//获得用户ID

	private String GetUserOpenID(String str) {

		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(str);
			result = jsonObject.getString("openid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;

	}
	//获得用户头像信息
	private void GetUserImg(String str) throws IOException {
		
		try {
			JSONObject jsonObject = new JSONObject(str);
			String nickName = jsonObject.getString("nickname");
			// Writes the nickname bytes in the default charset to the tu_err file. An IOException
			// here escapes to the handler, which cancels the login.
			try (OutputStream output = new FileOutputStream(
					canshu.GetWriteSdCard(NowSdPath, 1)+ "/tu_err")) {
				output.write(nickName.getBytes());
			}
			String headimgurl = jsonObject.getString("headimgurl");
			
			// Set before the download starts, so its message 11 or 12 reaches the SAVEIMG
			// handling. The image is saved to im_err in the same directory.
			wx_now_state = WX_STATE_SAVEIMG;
			new geturl(headimgurl,
					handler,canshu.GetWriteSdCard(NowSdPath, 1)+ "/im_err").execute("");

		} catch (JSONException e) {
			e.printStackTrace();
			LoginActivity.WX_cancel();
		}
	}

	
	
}
