/*
 * Shows the settings screen: the user name with login or logout buttons, a restore button that
 * opens the order query screen, and a repair button that wipes the app's downloaded course
 * folders. Login state is read from ProjectInfo at start and whenever the login button's screen
 * returns. Each login or logout branch sets the same three things: the label text, the logout
 * button's visibility and the login button's visibility. NowSdPath, filled in onCreate, lists the
 * storage roots that the size and delete helpers walk, and only its even entries are read. Child
 * screens report back through onActivityResult, keyed by the request-code constants.
 */
package com.pridero.math.index.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.view.SettingView;
import com.pridero.math.index.view.VlistView;
import com.pridero.math.tools.Constant;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.PreferUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity
{
	private MyAdapter mAdapter;
	/**
	 * Rows for MyAdapter, each a map with ItemTitle, ItemText and ItemID keys as getData builds
	 * them; reloadList clears it only when it is non-null.
	 */
	private ArrayList<HashMap<String, Object>> DirData;
	private TextView userText,LogoutBtn,LoginBtn;
	private String Uname="";
	private ListView keList;
	private String userID="";
	private TextView AlldelBtn,adBtn,restoreBtn1;

	/**
	 * Request codes passed to startActivityForResult. onActivityResult branches on them: a login
	 * started with const_LOGIN_PAGE is followed by a purchase restore, while one started with
	 * LOGIN_PAGE only refreshes the label.
	 */
	private static final int const_AD_PAGE = -1;
	private static final int const_LOGIN_PAGE = 3;
	private static final int const_HUIFU_PAGE = 5;
	private static final int LOGIN_PAGE = 31;
	SettingView settingView;
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, since
		// Android rejects window feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		settingView = new SettingView(SettingActivity.this);
		setContentView(settingView);
		// On KitKat and later the status bar is made translucent, so the settings view draws under
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// Set before any handler can run, because getDirSize, delDirAllFile and the logout file
		// lookups all read these storage roots.
		NowSdPath=SingleInstance.getInstance().getSdCardsList();

		Uname = ProjectInfo.getUserName();
		userID = ProjectInfo.getUserId();

		userText = settingView.classname;

		restoreBtn1=settingView.btn_restore;
		restoreBtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read again on each click instead of reusing the value from onCreate,
				// so a login made after the screen opened is seen here.
				Uname = ProjectInfo.getUserName();
				if (Uname.equals(""))
					tipAlert();
				else
					ReStore();
			}
		});
		AlldelBtn =settingView.btn2;
		AlldelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty dirName makes delDirAllFile target each root's main folder itself
				// instead of one course subfolder, so every downloaded course is cleared.
				delDirAllFile("");
				AlertDialog isExit = new AlertDialog.Builder(SettingActivity.this)
						.create(); //创建对话框
				isExit.setTitle("修复课程");                     //设置对话框标题
				isExit.setMessage("课程已经修复完毕，您需要完全退出这个APP,然后重新启动才能生效！");//设置显示的内容
				// 添加按钮
				isExit.setButton("好的", new DialogInterface.OnClickListener() { //确定按钮
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// Not cancelable, so the restart notice can only be closed with its one button,
				// whose handler does nothing more.
				isExit.setCancelable(false);
				isExit.show();
			}
		});
		LogoutBtn=settingView.btn1;
		LoginBtn=settingView.btn_login;
		LoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
				intent.putExtra("outTradeNo", "");
				intent.putExtra("urltype", "1");
				// Uses LOGIN_PAGE, so on return onActivityResult only reads the user name again
				// from ProjectInfo; no purchase restore follows on this path.
				startActivityForResult(intent, LOGIN_PAGE);
			}
		});
		LogoutBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both callbacks are empty, so the logout carries on locally at once, whatever the
				// request's outcome.
				HttpRequestCenter.postChengji(new HttpRequestCenter.httpCenterCallBack() {
					@Override
					public void successCallback(String message) {

					}
					@Override
					public void failureCallback(String e) {

					}
				});
				// Clears the stored login, then deletes the task, time, user and temp files.
				// /no_err and /tu_err are the same files onActivityResult reads the id and name
				// from after a login. An empty CheckFilePath result is treated as not found, and a
				// file is deleted only if it exists.
				PreferUtils.remove(SettingActivity.this,"LOGIN");
				File taskFile;
				String fileName;

				fileName = canshu.CheckFilePath(Constant.file_task, NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				fileName = canshu.CheckFilePath(Constant.file_time, NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				fileName = canshu.CheckFilePath("/no_err", NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				fileName = canshu.CheckFilePath("/tu_err", NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				fileName = canshu.CheckFilePath("/im_err", NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				fileName = canshu.CheckFilePath("/tmp.f", NowSdPath);
				if (fileName != "") {
					taskFile = new File(fileName);
					if (taskFile.exists())
						taskFile.delete();
				}
				userText.setText("未登录");
				LogoutBtn.setVisibility(View.GONE);
				LoginBtn.setVisibility(View.VISIBLE);
			}
		});
		// An empty name means logged out. When logged in, the login button is hidden with
		// INVISIBLE and keeps its space; when logged out, the logout button is removed with GONE.
		if (Uname.equals("")) {
			userText.setText("未登录");
			LogoutBtn.setVisibility(View.GONE);
			LoginBtn.setVisibility(View.VISIBLE);
		} else {
			userText.setText(Uname);
			LogoutBtn.setVisibility(View.VISIBLE);
			LoginBtn.setVisibility(View.INVISIBLE);
		}
		reloadList();
	}

	private void reloadList() {
		if(DirData!=null)DirData.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult: ",""+resultCode );
		if (requestCode == const_LOGIN_PAGE) {
			// Only result code 41 is acted on; GoBack hands the same code back to this screen's
			// own caller.
			if (resultCode == 41) {
				// With result 41 a non-null Intent is required. loginST 1 means success; any other
				// value, including the default -1 when the extra is missing, shows the logged-out
				// state.
				int st = data.getIntExtra("loginST", -1);
				if (st == 1) {
					// After a successful login the id and name are read from the session files,
					// not from ProjectInfo, and the restore starts straight away.
					userID=canshu.getStrFromFile(NowSdPath, "/no_err");
					Uname=canshu.getStrFromFile(NowSdPath, "/tu_err");
					userText.setText(Uname);
					LogoutBtn.setVisibility(View.VISIBLE);
					LoginBtn.setVisibility(View.INVISIBLE);
					// 恢复下单课程
					ReStore();
				} else {
					userText.setText("未登录");
					LogoutBtn.setVisibility(View.GONE);
					LoginBtn.setVisibility(View.VISIBLE);
				}
			}
		} else if (requestCode == const_HUIFU_PAGE) {
			if (resultCode == 41) {
				int st = data.getIntExtra("HuifuST", -1);
			}
		}else if(requestCode==LOGIN_PAGE){
			Uname = ProjectInfo.getUserName();
			if (Uname.equals("")){
				userText.setText("未登录");
				LogoutBtn.setVisibility(View.GONE);
				LoginBtn.setVisibility(View.VISIBLE);
			} else {
				userText.setText(Uname);
				LogoutBtn.setVisibility(View.VISIBLE);
				LoginBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Builds course rows from the kn array of id and name objects in /home/db.tmp/kn.txt and skips
	 * courses with zero bytes on every root. Sizes are shown in megabytes with two decimals:
	 * 5242880 bytes gives 5242880/1024/1024 = 5.00, shown as "5.00 M". On a JSON error the trace
	 * is printed and the rows parsed so far are returned.
	 */
	private ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		String t=canshu.getStrFromFile(NowSdPath, "/home/db.tmp/kn.txt");
		try
		{
			JSONObject JSON1=new JSONObject(t);
			JSONArray c = JSON1.getJSONArray("kn");
			for(int i=0;i<c.length();i++){
				JSONObject oo=c.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				String id=oo.getString("id");
				long l=getDirSize(id);
				if(l>0){
					map.put("ItemTitle",oo.getString("name"));
					DecimalFormat df = new DecimalFormat("0.00");
					map.put("ItemText", df.format((float)l/1024/1024)+" M");
					map.put("ItemID", id);
					list.add(map);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent e) {
		// Back runs GoBack, which finishes the screen. Every key returns false, so no event is
		// reported as consumed.
		if ((key == KeyEvent.KEYCODE_BACK)) {
			GoBack();
		}
		return false;
	}

	/**
	 * Result 41 is the code the checks in onActivityResult expect from a finished child. The
	 * transition is overridden right after finish so that it applies to this exit.
	 */
	private void GoBack() {
		Intent mIntent = new Intent();
		setResult(41, mIntent);
		finish();
		overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
	}

	/**
	 * Only even indices hold the root paths that are used; with four entries, indices 0 and 2 are
	 * read and 1 and 3 are skipped.
	 */
	private List<String> NowSdPath = new ArrayList<String>();
	/**
	 * Adds up the size of Path_Main/dirName under each root, counting only roots where that path
	 * is a directory; returns 0 when none exist.
	 */
	private long getDirSize(String dirName){
		long l=0;
		final int NowSdPathSize = NowSdPath.size() / 2;
		for (int i1 = 0; i1 < NowSdPathSize; i1++) {
			String sFile = NowSdPath.get(i1 * 2)+canshu.Path_Main+"/"+dirName;
			File f=new File(sFile);
			if(f.isDirectory())
				l+=canshu.getFolderSize(f);
		}
		return l;
	}

	/**
	 * Deletes one course's data on each root in three steps: the Path_Main/dirName folder through
	 * deleteFolderFile, a file at Path_Main+dirName with no slash, and the temp files
	 * Osstemp/dirName_0 to dirName_499.
	 */
	private void delDirAllFile(String dirName){
		final int NowSdPathSize = NowSdPath.size() / 2;
		for (int i1 = 0; i1 < NowSdPathSize; i1++) {
			String sFile = NowSdPath.get(i1 * 2)+canshu.Path_Main+"/"+dirName;
			File f=new File(sFile);
			if(f.isDirectory())
				canshu.deleteFolderFile(sFile, true);
			// Built from SingleInstance's SdCardsList at the same even index instead of from
			// NowSdPath, and with no slash before dirName.
			File ff=new File(SingleInstance.getInstance().SdCardsList.get(i1*2)+canshu.Path_Main+dirName);
			if(ff.exists())
				ff.delete();
			// Temp parts are checked by name for suffixes 0 to 499; a part numbered 500 or higher
			// is not removed here.
			for (int i2=0;i2<500;i2++)
			{
				File fff=new File(NowSdPath.get(i1*2)+canshu.Path_Main+"/Osstemp/"+dirName+"_"+i2);
				if(fff.exists())
					fff.delete();
			}
		}
	}

	/**
	 * Runs delDirAllFile for each course in kn.txt whose /id path CheckFilePath finds on some
	 * root. A JSON error ends the loop and leaves the later courses in place.
	 */
	private void delAllDir(){
		String t=canshu.getStrFromFile(NowSdPath, "/home/db.tmp/kn.txt");
		try
		{
			JSONObject JSON1=new JSONObject(t);
			JSONArray c = JSON1.getJSONArray("kn");
			for(int i=0;i<c.length();i++){
				JSONObject oo=c.getJSONObject(i);
				String id = oo.getString("id");
				String path = canshu.CheckFilePath("/"+id, NowSdPath);
				if (path != "")
					delDirAllFile(id);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens QueryOrderActivity with the current userID; its result comes back under
	 * const_HUIFU_PAGE.
	 */
	private void ReStore()
	{
		Intent intent = new Intent();
		intent.setClass(SettingActivity.this, QueryOrderActivity.class);
		intent.putExtra("uid", userID);
		startActivityForResult(intent, const_HUIFU_PAGE);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}

	/**
	 * Shown when restore is pressed while logged out. Its login button uses const_LOGIN_PAGE, so
	 * after a successful login the result path reads the session files and then calls ReStore.
	 * Cancel does nothing.
	 */
	private void tipAlert()
	{
		AlertDialog isExit = new AlertDialog.Builder(SettingActivity.this)
				.create(); //创建对话框
		isExit.setTitle("未登录");                     //设置对话框标题
		isExit.setMessage("首先登录，才能恢复已购买的课程！");//设置显示的内容
		// 添加按钮
		isExit.setButton("登录", new DialogInterface.OnClickListener() { //确定按钮
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, LoginActivity.class);
				intent.putExtra("outTradeNo", "");
				intent.putExtra("urltype", "1");
				startActivityForResult(intent, const_LOGIN_PAGE);
				overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
			}
		});
		// 添加按钮
		isExit.setButton2("取消", new DialogInterface.OnClickListener() {  //取消按钮
			public void onClick(DialogInterface dialog, int which){
			}
		});
		isExit.setCancelable(false);
		isExit.show();
	}

	/**
	 * Holds the title, info and clear-button views of one VlistView, so a recycled row is filled
	 * without looking them up again.
	 */
	public final class ViewHolder {
		public TextView title,text, bt;

	}

	/**
	 * Adapter over DirData. getItem and getItemId return placeholders, so rows are reached only
	 * through DirData by position.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return DirData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means there is no recycled row: a new VlistView is built and its
			// holder stored in the tag, which the else branch reads back.
			if (null == convertView){
				convertView = new VlistView(SettingActivity.this);
				holder = new ViewHolder();
				holder.title = ((VlistView)convertView).title;
				holder.text= ((VlistView)convertView).info;
				holder.bt= ((VlistView)convertView).btn_clear;
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(DirData.get(position).get("ItemTitle").toString());
			holder.text.setText(DirData.get(position).get("ItemText").toString());
			// The listener is set again on each bind, so it captures the position of this bind.
			holder.bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final HashMap<String, Object> s= DirData.get(position);
					// Files are deleted on a background thread so the click does not block the UI,
					// while the row is removed at once. The map is captured first because the
					// removal below shifts later rows down.
					Thread t=new Thread(){
						public void run() {
							super.run();
							String dirName=s.get("ItemID").toString();
							delDirAllFile(dirName);
						}
					};
					t.start();
					DirData.remove(position);
					mAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
