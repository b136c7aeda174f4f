/*
 * Settings screen that shows the signed-in user or a login button, signs the user out by deleting
 * the user and registration files, and restores purchases. An empty ProjectInfo.getUserName()
 * means no one is signed in, and that decides both the buttons ShowUser displays and whether
 * restore first asks the user to log in. Login and restore are separate activities;
 * onActivityResult refreshes the user display after each, and continues into restore when the
 * login came from the restore prompt.
 */
package com.example.mylibrary.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.example.mylibrary.View.SettingView;
import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.activity.QueryOrderActivity;
import com.pridero.math.tools.Constant;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.PreferUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;

import java.io.File;

/**
 * 设置（视频部分）：用户、版本（SettingView 自己显示）、登录、退出登录（删除用户文件和注册文件
 * /tmp.f）、恢复已购（未登录先登录，再到 QueryOrderActivity）。返回 41。
 */
public class SettingActivity extends BaseActivity {

	/**
	 * LOGIN_PAGE comes from the login button and const_LOGIN_PAGE from the restore prompt; only
	 * const_LOGIN_PAGE leads on to ReStore after a successful login.
	 */
	private static final int LOGIN_PAGE = 31;
	private static final int const_LOGIN_PAGE = 3;
	private static final int const_HUIFU_PAGE = 5;

	private SettingView settingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, and here it is even placed
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		settingView = new SettingView(this);
		setContentView(settingView);

		settingView.btn_login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StartLogin(LOGIN_PAGE);
			}
		});
		settingView.btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Logout();
			}
		});
		settingView.btn_restore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty user name means no one is signed in, so the user is asked to log in
				// first instead of restoring.
				if (ProjectInfo.getUserName().equals(""))
					tipAlert();
				else
					ReStore();
			}
		});
		ShowUser();
	}

	private void ShowUser() {
		String Uname = ProjectInfo.getUserName();
		// Not signed in: show the login button and hide logout. Signed in: the login button
		// becomes INVISIBLE rather than GONE, so it still keeps its space in the layout.
		if (Uname.equals("")) {
			settingView.classname.setText("未登录");
			settingView.btn1.setVisibility(View.GONE);
			settingView.btn_login.setVisibility(View.VISIBLE);
		} else {
			settingView.classname.setText(Uname);
			settingView.btn1.setVisibility(View.VISIBLE);
			settingView.btn_login.setVisibility(View.INVISIBLE);
		}
	}

	private void Logout() {
		// The chengji post is started with empty callbacks, so its outcome never affects the
		// logout below.
		HttpRequestCenter.postChengji(new HttpRequestCenter.httpCenterCallBack() {
			public void successCallback(String message) {
			}

			public void failureCallback(String e) {
			}
		});
		PreferUtils.remove(this, "LOGIN");
		// Besides the user files this also removes the task and time files and the registration
		// file /tmp.f, so signing out clears local progress as well.
		String[] files = {Constant.file_task, Constant.file_time, "/no_err", "/tu_err", "/im_err", "/tmp.f"};
		for (String name : files) {
			String fileName = canshu.CheckFilePath(name, SingleInstance.getInstance().getSdCardsList());
			// CheckFilePath returns "" when the file exists in none of the storage roots, and such
			// names are skipped.
			if (!fileName.equals(""))
				new File(fileName).delete();
		}
		// Redraws at once, so the screen shows "未登录" after logout.
		ShowUser();
	}

	private void StartLogin(int requestCode) {
		Intent intent = new Intent(this, LoginActivity.class);
		// An empty outTradeNo makes LoginActivity.UserMsg attach no order number.
		intent.putExtra("outTradeNo", "");
		intent.putExtra("urltype", "1");
		startActivityForResult(intent, requestCode);
	}

	private void ReStore() {
		Intent intent = new Intent(this, QueryOrderActivity.class);
		startActivityForResult(intent, const_HUIFU_PAGE);
		overridePendingTransition(R.anim.infromright, R.anim.outtoleft);
	}

	private void tipAlert() {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("未登录");
		alert.setMessage("首先登录，才能恢复已购买的课程！");
		alert.setButton("登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				StartLogin(const_LOGIN_PAGE);
			}
		});
		alert.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.setCancelable(false);
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning screen, so any login or restore result refreshes the user
		// display.
		ShowUser();
		// The result code is tested first, so data is only read when the login screen ended
		// through GoBack, which always passes an Intent with loginST.
		if (requestCode == const_LOGIN_PAGE && resultCode == 41 && data.getIntExtra("loginST", -1) == 1)
			ReStore();
	}

	@Override
	public void onBackPressed() {
		// Gives the opener the same result code 41 that LoginActivity uses.
		setResult(41, new Intent());
		finish();
		overridePendingTransition(R.anim.infromleft, R.anim.outtoright);
	}
}
