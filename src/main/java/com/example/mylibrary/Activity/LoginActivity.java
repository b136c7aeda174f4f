/*
 * Signs a user in by phone number and SMS code or through WeChat, and hands the outcome back to
 * whichever screen opened it. On creation it posts the package name to checkbao, and the reply
 * supplies the WeChat app id that StartWx needs; until that reply arrives, the WeChat button only
 * shows a network error. Every server call goes through PostTask, whose reply reaches GetInfoOK on
 * the UI thread together with a style code that picks the branch. Both login paths end in UserMsg,
 * and a successful reply writes the user files and closes the screen through GoBack.
 */
package com.example.mylibrary.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.example.mylibrary.Tool.canshu;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.index.view.LoginView2;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号+验证码（getcheckcode 发验证码，getusermsg 换用户），或微信（SendAuth，
 * 回调在 wxapi.WXEntryActivity，它写好 /tu_err、/im_err 后点 btn_WX_end）。
 * 登录成功写 /no_err（用户ID）和 /tu_err（昵称），返回 41 和 loginST=1。
 */
public class LoginActivity extends BaseActivity {

	/**
	 * All four start empty. wx_APP_ID stays empty until a successful checkbao reply fills it, and
	 * StartWx treats an empty id as having no network.
	 */
	public static String
	wx_APP_ID = "",
	wx_APP_SECRET = "",
	wx_openID = "",
	unionid = "";

	/**
	 * These are static references to this screen's buttons, so they point at the views of the most
	 * recently created LoginActivity; the static WX_cancel resets btn_WX_go through them.
	 */
	public static Button btn_WX_end = null;
	private static Button btn_WX_go = null;

	private static final String URL_GETBAO = "http://t.mathapp.example/APP/checkbao";
	private static final String URL_CHECKCODE = "http://t.mathapp.example/APP/getcheckcode";
	private static final String URL_USERMSG = "http://t.mathapp.example/APP/getusermsg";

	/**
	 * Style codes passed to PostTask and handed back to GetInfoOK to choose how the reply is read.
	 */
	private static final int msg_getbao = 0, msg_checkcode = 1, msg_usermsg = 2;

	private LoginView2 loginView;
	/**
	 * The order number passed in by the opener; when it is null or empty, UserMsg attaches no
	 * order.
	 */
	private String outTradeNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loginView = new LoginView2(this);
		setContentView(loginView);
		// This is null when the opener gave no "outTradeNo" extra, and UserMsg checks for that
		// case.
		outTradeNo = getIntent().getStringExtra("outTradeNo");

		loginView.cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GoBack(0);
			}
		});
		btn_WX_go = loginView.wx_go;
		btn_WX_go.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StartWx();
			}
		});
		btn_WX_end = loginView.wx_end;
		btn_WX_end.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("openid", wx_openID));
				params.add(new BasicNameValuePair("unionid", unionid));
				//WXEntryActivity 写昵称用的是本库 canshu 的目录
				params.add(new BasicNameValuePair("nickname", canshu.getStrFromFile(SingleInstance.getInstance().getSdCardsList(), "/tu_err")));
				UserMsg(params);
			}
		});
		loginView.mob_go.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loginView.relativeLayout.setVisibility(View.GONE);
				loginView.layout.setVisibility(View.VISIBLE);
			}
		});
		loginView.yanzheng_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String mobile = loginView.mod_input.getText().toString();
				// Only the length is checked: a 10-character entry is rejected, while any 11
				// characters pass, digits or not.
				if (mobile.length() != 11) {
					loginView.text3.setText("请输入11位手机号");
					return;
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", mobile));
				new PostTask(URL_CHECKCODE, params, msg_checkcode).execute();
			}
		});
		loginView.moblogin_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String code = loginView.yanzheng_input.getText().toString();
				// Only the code is checked here; the mobile number is read again from mod_input as
				// it stands now, without repeating the 11-character check.
				if (code.length() == 0) {
					loginView.text3.setText("请输入验证码");
					return;
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("mobile", loginView.mod_input.getText().toString()));
				params.add(new BasicNameValuePair("code", code));
				UserMsg(params);
			}
		});

		// Runs on every creation; the msg_getbao reply fills wx_APP_ID and wx_APP_SECRET, and a
		// failed or refused reply leaves them empty.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("package", getPackageName()));
		new PostTask(URL_GETBAO, params, msg_getbao).execute();
	}

	/**
	 * Shared by the WeChat path (openid, unionid, nickname) and the phone path (mobile, code), and
	 * it adds to the caller's list in place.
	 */
	private void UserMsg(List<NameValuePair> params) {
		//购买后登录：把订单号一起交给服务器，记到这个用户名下
		if (outTradeNo != null && outTradeNo.length() > 0)
			params.add(new BasicNameValuePair("ordern", outTradeNo));
		new PostTask(URL_USERMSG, params, msg_usermsg).execute();
	}

	private void StartWx() {
		// The API object is created before the id is checked, so an empty id still creates one but
		// never reaches sendReq.
		canshu.ncy_wx_api = WXAPIFactory.createWXAPI(this, wx_APP_ID, false);
		if (wx_APP_ID.length() == 0) {
			Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_LONG).show();
		} else if (!canshu.ncy_wx_api.isWXAppInstalled()) {
			Toast.makeText(this, "尚未安装微信！", Toast.LENGTH_LONG).show();
		} else if (!canshu.ncy_wx_api.isWXAppSupportAPI()) {
			Toast.makeText(this, "微信版本太低，请升级您的微信！", Toast.LENGTH_LONG).show();
		} else {
			// Disabling the button blocks repeated taps while WeChat is open; only WX_cancel
			// enables it again.
			btn_WX_go.setEnabled(false);
			btn_WX_go.setText("正在调用微信登录...");
			canshu.ncy_wx_api.registerApp(wx_APP_ID);
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "login";
			// The same "login" value is put in req.state and in canshu.i_wx_State.
			canshu.i_wx_State = "login";
			canshu.ncy_wx_api.sendReq(req);
		}
	}

	/**
	 * Static, so it acts on btn_WX_go of the latest instance; GetInfoOK also calls it after a
	 * failed or refused msg_usermsg reply, on the phone path as well.
	 */
	public static void WX_cancel() {
		btn_WX_go.setEnabled(true);
		btn_WX_go.setText("微信快速登录");
	}

	/**
	 * The result code is always 41; loginST is 1 after a successful login and 0 for the cancel
	 * button or back.
	 */
	private void GoBack(int loginST) {
		Intent intent = new Intent();
		intent.putExtra("loginST", loginST);
		setResult(41, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		GoBack(0);
	}

	private void GetInfoOK(int style, String r) {
		// A null reply means PostTask hit an IOException or got a status other than 200; for
		// msg_usermsg the WeChat button is re-enabled so the user can try again.
		if (r == null) {
			Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_LONG).show();
			if (style == msg_usermsg)
				WX_cancel();
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(r);
			// The server's "status" is read as a string and must parse to exactly 1; for example
			// "1" counts as success and "0" counts as refusal.
			boolean ok = Integer.parseInt(jsonObject.getString("status")) == 1;
			switch (style) {
			case msg_getbao:
				if (ok) {
					// "data" is read as a string and parsed a second time to reach appid and
					// appsecret; a refused reply leaves both ids empty.
					jsonObject = new JSONObject(jsonObject.getString("data"));
					wx_APP_ID = jsonObject.getString("appid");
					wx_APP_SECRET = jsonObject.getString("appsecret");
				}
				break;
			case msg_checkcode:
				loginView.text3.setText(ok ? "验证码已发送" : jsonObject.getString("msg"));
				break;
			case msg_usermsg:
				if (ok) {
					jsonObject = new JSONObject(jsonObject.getString("data"));
					// Both files are written before GoBack(1), so the opener can read the new user
					// id and nickname when it gets the result.
					FileUtils.writeStringFilePath(jsonObject.getString("uid"), "/no_err");
					FileUtils.writeStringFilePath(jsonObject.getString("nickname"), "/tu_err");
					Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
					GoBack(1);
				} else {
					loginView.text3.setText(jsonObject.getString("msg"));
					WX_cancel();
				}
				break;
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; nothing on screen changes, and for msg_usermsg the
			// WeChat button is not reset.
			e.printStackTrace();
		}
	}

	/**
	 * Each instance carries one POST; an AsyncTask runs only once, so every request creates a new
	 * PostTask.
	 */
	private class PostTask extends AsyncTask<Void, Void, String> {
		private String url;
		private List<NameValuePair> params;
		private int style;

		PostTask(String url, List<NameValuePair> params, int style) {
			this.url = url;
			this.params = params;
			this.style = style;
		}

		@Override
		protected String doInBackground(Void... v) {
			HttpPost httpPost = new HttpPost(url);
			String rst = null;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				// Parameters are sent form-encoded as UTF-8.
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpResponse httpResponse = client.execute(httpPost);
				// Any status other than 200 leaves rst null, and GetInfoOK treats that the same as
				// a network failure.
				if (httpResponse.getStatusLine().getStatusCode() == 200)
					rst = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// A fresh client is made for every request, so its connection manager is shut down
				// here whether the call succeeded or threw.
				client.getConnectionManager().shutdown();
			}
			return rst;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so GetInfoOK can update views and show toasts
			// directly.
			GetInfoOK(style, result);
		}
	}
}
