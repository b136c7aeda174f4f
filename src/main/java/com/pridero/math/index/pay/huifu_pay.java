/*
 * Lets a user look up course purchases made under a payment account and bind them to the uid
 * passed in the launching intent. On creation it posts the package name to fetch WeChat
 * credentials and shows the WeChat button only if they arrive. The account-input path opens a
 * search page directly, while the WeChat path starts a SendAuth request, and btn_wx_end later
 * opens the same page prefilled with wx_openID and searches at once. Results fill a ListView
 * through MyAdapter, and a non-empty result enables binding, which posts account and uid and
 * writes any returned data to a file. Every request runs through GetUrlPostTask, which copies the
 * static PostURL, PostParams and PostStyle when it is constructed, so callers must set all three
 * before creating it. GoBack reports HuifuState to the caller.
 */
package com.pridero.math.index.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.SingleInstance;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class huifu_pay extends BaseActivity {

	/**
	 * 0 means nothing to report or binding declined, 2 means records were found but not yet bound
	 * (GoBack then asks first), and 1 means binding succeeded; the value is returned to the caller
	 * as the "HuifuST" extra.
	 */
	public static int HuifuState=0;
	
	/**
	 * The app ID, merchant ID and secret are filled from a successful checkbao response; nothing
	 * in this class assigns wx_openID, which LoadSearchPage(true) uses as the account to search.
	 */
	public static String  
	wx_APP_ID="",
	wx_Shanghu_ID="",
	wx_APP_SECRET="",
	wx_openID="",
	wx_api_Key="WX_API_KEY_PLACEHOLDER";
	
	private TextView 
	btn_Close=null;
	
	private RelativeLayout 
	page_home=null,
	page_search=null;
	
	private EditText ali_input=null;
	private TextView txt_wxSearch=null;
	private TextView txt_SearchInfo=null;
	private Button 
	btn_search=null,
	btn_bang=null;
	
	
	/**
	 * bang_Accont is captured by getData only when a search returns records, so binding uses the
	 * searched account even if the input is edited afterwards; bang_Uid comes from the "uid"
	 * intent extra.
	 */
	private String 
	bang_Accont,
	bang_Uid;
	
	
	/**
	 * Static so the static WX_cancel can reach them; onDestroy clears them.
	 */
	private static Button 
	btn_ali=null,
	btn_wx=null;
	public static Button 
	btn_wx_end=null;
	
	private static List<NameValuePair> PostParams=null;
	private static  String PostURL="";
	// which request is in flight, used to dispatch the response
	private static int PostStyle=0;
	/**
	 * URL_ values index PurlList, so URL_GETBUYLIST = 3 selects the getuserbuy address; msg_
	 * values tag PostStyle for dispatch in GetInfoOK.
	 */
	private static final int 
	URL_GETBAO = 0,
	URL_GETBUYLIST = 3 ,
	URL_BANGDING = 4,
	msg_getbao=0,
	msg_getbuylist=3,
	msg_bangding = 4;
	
  	private static ArrayList<String>
  	PurlList= new ArrayList<String>();
  	
	
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_restore);
		
		bang_Uid=getIntent().getStringExtra("uid");
		HuifuState=0;
		
		page_home=(RelativeLayout)findViewById(R.id.selpage);
		page_search=(RelativeLayout)findViewById(R.id.mobpage);
		
		btn_ali=(Button)findViewById(R.id.ali_re);
		btn_ali.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LoadSearchPage(false);
			}
		});
		btn_wx=(Button)findViewById(R.id.wx_re);
		btn_wx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StartWx();
			}
		});
		btn_wx_end=(Button)findViewById(R.id.wx_end);
		btn_wx_end.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LoadSearchPage(true);
			}
		});

		btn_Close=(TextView)findViewById(R.id.cancel);
		btn_Close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				GoBack();
			}
		});
		
		
		// The order must match the URL_ constants; because lookups use fixed indexes, entries
		// appended by a later onCreate leave them unchanged.
		PurlList.add("http://t.mathapp.example/APP/checkbao");
		PurlList.add("http://t.mathapp.example/APP/getcheckcode");
		PurlList.add("http://t.mathapp.example/APP/getusermsg");
		PurlList.add("http://t.mathapp.example/APP/getuserbuy");
		PurlList.add("http://t.mathapp.example/APP/banguserbuy");
		
		
		// btn_wx becomes visible only if this request answers with status 1.
		CheckWX_login();

	}
	
	@Override
	protected void onDestroy() {
		// Clears the static buttons only if they still belong to this instance, so a newer
		// instance's buttons survive this one being destroyed.
		if(btn_ali!=null && btn_ali.getContext()==this){
			btn_ali=null;
			btn_wx=null;
			btn_wx_end=null;
		}
		super.onDestroy();
	}
	
	
	
	
	

	
	private void CheckWX_login(){
		// URL, params and style must all be set before the task is constructed, since its field
		// initializers copy them.
		PostURL=PurlList.get(URL_GETBAO);
		PostParams=new ArrayList<NameValuePair>();
		PostParams.add(new BasicNameValuePair("package", getPackageName()));
		PostStyle=msg_getbao;
		new GetUrlPostTask().execute();
	}

	
	private void GoBack(){
		// With records found but unbound, the user is asked whether to bind instead of leaving.
		if(HuifuState==2){
			tip2Alert();
		}else{
			Intent intent = new Intent();
		    intent.setClass(this, MainActivity_listview.class);
		    intent.putExtra("HuifuST", HuifuState);
		    setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
		}
	}
	


	
	
	/**
	 * With wx true the input is hidden and filled with wx_openID, a search runs immediately, and
	 * the search button is then disabled so the account cannot change.
	 */
	private void LoadSearchPage(boolean wx){
		page_search.setVisibility(View.VISIBLE);
		page_home.setVisibility(View.GONE);
		
		txt_SearchInfo=(TextView)findViewById(R.id.search_info);
		ali_input=(EditText)findViewById(R.id.ali_input);
		txt_wxSearch=(TextView)findViewById(R.id.wx_text);
		btn_search=(Button)findViewById(R.id.search_btn);
		btn_search.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ali_Search();
			}
		});
		btn_bang=(Button)findViewById(R.id.bang_btn);
		btn_bang.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BangDingClick();
			}
		});
		
		
		if(wx){
			txt_wxSearch.setText("通过微信支付购买的课程");
			txt_wxSearch.setVisibility(View.VISIBLE);
			ali_input.setText(wx_openID);
			ali_input.setVisibility(View.GONE);
			// callOnClick runs ali_Search synchronously, so it reads the openID set just above.
			btn_search.callOnClick();
			btn_search.setEnabled(false);
			
			
		}
		
	}
	
	
	
	private void ali_Search(){
		String in=ali_input.getText().toString();
		// An empty account shows a toast and sends no request.
		if(in.length()>0){
			// Binding stays disabled until getData sees at least one record for this search.
			btn_bang.setEnabled(false);
			View view = this.getWindow().peekDecorView();
	        if (view != null) {
	            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	        }
			PostURL=PurlList.get(URL_GETBUYLIST);
			PostParams=new ArrayList<NameValuePair>();
			PostParams.add(new BasicNameValuePair("account", in));
			
			PostStyle=msg_getbuylist;
			
			new GetUrlPostTask().execute();
			
		}else{
			Toast.makeText(this, "支付宝账户不能为空", Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	private void BangDingClick(){
		PostURL=PurlList.get(URL_BANGDING);
		PostParams=new ArrayList<NameValuePair>();
		PostParams.add(new BasicNameValuePair("account", bang_Accont));
		PostParams.add(new BasicNameValuePair("uid", bang_Uid));
		
		
		PostStyle=msg_bangding;
		new GetUrlPostTask().execute();
	}
	
	
	
	
	
	private void GetInfoOK(String r){
		// the msg_getbao response carries the app secret, so it is not printed
		if(r!=null && PostStyle!=msg_getbao){
			System.out.println(r);
		}
		
		switch (PostStyle) {
		case msg_getbao:
			// A null result means the request threw; a non-200 reply arrives as "", which
			// JSONObject rejects, so it lands in the catch below.
			if(r==null){
				Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_LONG).show();
				GoBack();
			}else{
				try {
					JSONObject jsonObject;
					jsonObject = new JSONObject(r);
					// Only status 1 unpacks the nested data object and stores the credentials; any
					// other status leaves the WeChat button hidden.
					if(Integer.parseInt(jsonObject.getString("status"))==1){
						jsonObject=new JSONObject(jsonObject.getString("data"));
						wx_APP_ID=jsonObject.getString("appid");
						wx_Shanghu_ID=jsonObject.getString("shopid");
						wx_APP_SECRET=jsonObject.getString("appsecret");
						btn_wx.setVisibility(View.VISIBLE);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
			
			break;
		case msg_getbuylist:
			if(r==null){
				Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_LONG).show();
				GoBack();
			}else{
				loadList(r);
			}			
			break;
		case msg_bangding:
			if(r==null){
				Toast.makeText(this, "无法连接到网络！", Toast.LENGTH_LONG).show();
				GoBack();
			}else{
				try {
					JSONObject jsonObject = new JSONObject(r);
					if(Integer.parseInt(jsonObject.getString("status"))==1){
						// A non-empty data string is written to tmp.f under the path returned by
						// canshu.GetWriteSdCard; empty data skips the write but still counts as
						// success.
						r=jsonObject.getString("data");
						if(r.length()>0){
							FileUtils.writeStrToFilePath(r, 
									canshu.GetWriteSdCard(
											SingleInstance.getInstance().getSdCardsList(),1)
											+"/tmp.f");
						}
						// Set before the dialog so its GoBack finishes directly instead of
						// prompting again.
						HuifuState=1;
						tipAlert();
					}else{
						Toast.makeText(this, "绑定失败，请再试一遍！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(this, "绑定失败，请再试一遍！", Toast.LENGTH_LONG).show();
				}
				
			}
			break;
		}
	}
	
	
	
	/**
	 * Turns the "data" array into list rows: classname becomes ItemTitle and the bang code 0, 1 or
	 * 2 becomes a label, with other codes kept as is. For example [{"classname":"A","bang":"2"}]
	 * yields one row, sets HuifuState to 2 and enables binding. Returns null on any JSON error.
	 */
	private ArrayList<HashMap<String, Object>> 
	getData(String json) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray array=jsonObject.getJSONArray("data");
			int count=array.length();
			for (int i = 0; i < count; i++) { 
				JSONObject o = array.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				String v1=o.getString("classname");
				String v2=o.getString("bang");
				if(v2.equals("0")){
					v2="未绑定";
				}else if(v2.equals("1")){
					v2="手机号绑定";
				}else if(v2.equals("2")){
					v2="微信绑定";
				}
				map.put("ItemTitle", v1);
				map.put("ItemText",v2);
				list.add(map);
			}
			if(array.length()>0){
				HuifuState=2;
				// The account is taken from the input at the moment records were found.
				bang_Accont=ali_input.getText().toString();
				btn_bang.setEnabled(true);
			}else{
				btn_bang.setEnabled(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list=null;
		}
		return list;
	}
	
	private ArrayList<HashMap<String, Object>> DirData;
	private ListView keList;
	
	private void loadList(String json) {
		if(DirData!=null)
			DirData.clear();
        DirData = getData(json);
        // A parse failure leaves DirData null, so it is replaced with an empty list because the
        // adapter's getCount dereferences it.
        if(DirData==null){
        	DirData=new ArrayList<HashMap<String, Object>>();
        	txt_SearchInfo.setText("查询失败，请再试一遍！");
        }else
        	txt_SearchInfo.setText("找到"+DirData.size()+"条购买记录");
        keList = (ListView) findViewById(R.id.list1);
        // The adapter reads the DirData field directly, so a fresh adapter is set after each load.
        MyAdapter adapter = new MyAdapter(this);
        keList.setAdapter(adapter);
        keList.refreshDrawableState();
    }
	
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return DirData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Log.v("MyListViewBase", "getView " + position + " " + convertView);
			
			// Rows are reused through the ViewHolder tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cjlist, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.text = (TextView) convertView.findViewById(R.id.info);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(DirData.get(position).get("ItemTitle")
					.toString());
			holder.text.setText(DirData.get(position).get("ItemText").toString());
			
		        	return convertView;
		}
	}
	

		/**
		 * Caches a row's two TextViews so recycled rows skip lookups.
		 */
		public final class ViewHolder {
		public TextView 
		title,
		text;
	}
	
	
	
	
	/**
	 * Not cancelable, so the user must tap the button, which calls GoBack; with HuifuState 1 that
	 * returns to the caller.
	 */
	private void tipAlert(){
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
	        alertDialog.setTitle("恢复已购成功");  
	        alertDialog.setMessage("您已经将已购买的课程，绑定到了当前账户！");  
	        alertDialog.setButton("好的", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	            	GoBack();
	            }  
	        });    
	        alertDialog.setCancelable(false);  
	        alertDialog.show();
	}
	
	/**
	 * Binding clicks btn_bang, which runs BangDingClick; declining resets HuifuState to 0 first so
	 * GoBack finishes instead of showing this dialog again.
	 */
	private void tip2Alert(){
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();  
	        alertDialog.setTitle("尚未绑定");  
	        alertDialog.setMessage("您查询到的已购买课程，尚未绑定到当前账户，您确认要绑定吗？");  
	        alertDialog.setButton("绑定", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	            	btn_bang.callOnClick();
	            }  
	        });   
	        alertDialog.setButton2("不绑定", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) { 
	            	HuifuState=0;
	            	GoBack();
	            }  
	        }); 
	        alertDialog.setCancelable(false);  
	        alertDialog.show();
	}
	
	
	
	private void StartWx(){
		// Uses wx_APP_ID from checkbao; the button calling this is shown only after that request
		// succeeds.
		canshu.ncy_wx_api = WXAPIFactory.createWXAPI(this, wx_APP_ID, false);
		boolean py=true;
		if (!canshu.ncy_wx_api.isWXAppInstalled()) {
			Toast.makeText(this, "尚未安装微信！", Toast.LENGTH_LONG).show();
			py=false;
		}else if (!canshu.ncy_wx_api.isWXAppSupportAPI()) {
			Toast.makeText(this, "微信版本太低，请升级您的微信！", Toast.LENGTH_LONG).show();
			py=false;
		}
		
		// Both buttons stay disabled until WX_cancel re-enables them.
		if(py){
			btn_ali.setEnabled(false);
			btn_wx.setEnabled(false);
			btn_wx.setText("正在调用微信认证...");
			
			
			canshu.ncy_wx_api.registerApp(wx_APP_ID);
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "huifu";
			// The same "huifu" tag sent in req.state is also stored in canshu.i_wx_State.
			canshu.i_wx_State="huifu";
			canshu.ncy_wx_api.sendReq(req);
		}
	}
	
	
	
	/**
	 * Restores the buttons after a cancelled WeChat request; returns early when no instance is
	 * alive, because onDestroy nulls btn_ali.
	 */
	public static void WX_cancel() {
		if(btn_ali==null) return;
		btn_ali.setEnabled(true);
		btn_wx.setEnabled(true);
		btn_wx.setText("通过微信支付购买的课程");
	 }
	
	
	
	
	private class GetUrlPostTask extends AsyncTask<Void, Void, String> {  
		/**
		 * These copies are taken on the UI thread at construction, so a later request changing the
		 * statics does not alter this task's URL, params or style.
		 */
		private final String taskURL=PostURL;
		private final List<NameValuePair> taskParams=PostParams;
		private final int taskStyle=PostStyle;
        @Override  
        protected String doInBackground(Void... params) {  
        	HttpPost httpPost=new HttpPost(taskURL);
		      String rst=null;
		      DefaultHttpClient client=new DefaultHttpClient();
		      try {
				   httpPost.setEntity(new UrlEncodedFormEntity(taskParams, HTTP.UTF_8));
				   HttpResponse httpResponse=client.execute(httpPost);
				   // A non-200 status yields "" while an exception leaves null; GetInfoOK treats
				   // only null as a network failure.
				   if(httpResponse.getStatusLine().getStatusCode()==200) {
					  rst=EntityUtils.toString(httpResponse.getEntity());
				   } else {
					  rst="";
				   }
			  }catch (ClientProtocolException e) {
				e.printStackTrace();
			  }catch (IOException e) {
				e.printStackTrace();
			  }finally {
				// Runs in finally so the connection manager is shut down on success and on
				// failure.
				client.getConnectionManager().shutdown();
			  }
            return rst;  
        }  
        
        @Override  
        protected void onPreExecute() {  
        }  
        
        @Override  
        protected void onPostExecute(String result) {  
        	// Restores this task's style so GetInfoOK dispatches on the request that produced this
        	// result even if another one changed PostStyle meanwhile.
        	PostStyle=taskStyle;
        	GetInfoOK(result);
        }  
  
        @Override  
        protected void onCancelled() {  
            super.onCancelled();  
        }  
    }  

	

}
