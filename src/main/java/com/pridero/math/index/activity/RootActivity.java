/*
 * Entry activity that decides where the app starts. It first asks for storage permissions; if
 * write access is already granted it shows SplashFragment, otherwise it waits for the permission
 * result, which either moves on through pushHomesActivity or shows a dialog that finishes this
 * activity. pushHomesActivity picks the first-run screen or the main list from a stored flag and
 * finishes this activity. Context attachment and the back key are handed to ActivityContextHelper.
 */
package com.pridero.math.index.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseFragmentActivity;
import com.pridero.math.index.fragment.NewFeatureFragment;
import com.pridero.math.index.fragment.SplashFragment;
import com.pridero.math.tools.PermissionManager;
import com.pridero.math.index.bean.SharePreferenceUtil;

import wrapper.runtime.hook.ActivityContextHelper;

public class RootActivity extends BaseFragmentActivity {
    private FragmentManager fm;
    private FragmentTransaction fc;
    public NewFeatureFragment newFeatureFragment;
    public SplashFragment splashFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this launch only brought an existing task to the front, this instance finishes
        // before inflating anything, so no second splash runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_rootview);

        // Version name and code are read only for the log line below; if the package lookup fails
        // they stay null and 0.
        String versionName = null;
        int versionCode = 0;
        PackageManager pm = getPackageManager();
        //PackageManager的实例，传入包名去获取包的信息
        try {
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            //pinfo.versionCode  获取版本号
            versionCode = pinfo.versionCode;
            //pinfo.versionName  获取版本名称
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PermissionManager manager = PermissionManager.getInstance();
        // 请求写入数据权限
        manager.get_WRITE_EXTERNAL_STORAGE_Permission(RootActivity.this);
        // 请求读取数据权限
        manager.get_READ_EXTERNAL_STORAGE_Permission(RootActivity.this);

        // If permission is already granted, the splash is shown and navigates after 1 s.
        // Otherwise it waits for onRequestPermissionsResult.
        if (manager.get_WRITE_EXTERNAL_STORAGE_Permission_b(RootActivity.this)) {
            //权限已经获取
            Log.e("onCreate: ", "versionName   " + versionName + "  code   " + versionCode);
            fm = getSupportFragmentManager();
            fc = fm.beginTransaction();
            splashFragment = new SplashFragment();
            fc.add(R.id.spalash_content, splashFragment);
            fc.show(splashFragment);
            fc.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here; other codes and an empty result array do nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pushHomesActivity();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be cancelled, so its single button, which finishes the
                // activity, is the only way out.
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("拒绝会导致程序无法正常使用,请重新打开程序后选择允许");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RootActivity.this.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }


    public void pushHomesActivity() {

        // BeFirst defaults to true, so with no stored value the user goes to StepOneActivity;
        // calling finish in both branches keeps this activity off the back stack.
        if (SharePreferenceUtil.getBoolean(this, "BeFirst", true)) {
            startActivity(new Intent(RootActivity.this, StepOneActivity.class));
            finish();
        } else {
            startActivity(new Intent(RootActivity.this, MainActivity_listview.class));
            finish();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ActivityContextHelper.onAttachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so what the back key does here depends entirely on
        // ActivityContextHelper.
        ActivityContextHelper.onBackPressed(this);
    }
}
