package com.example.mylibrary.BaseActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pridero.math.tools.ToastUtils;

/**
 * Base of the screens that fetch the summer (SJ), textbook (TB) and ability (ZH) data before they
 * show it. The handlers are passed to HttpRequestCenter.downloadSJUnit/downloadTBUnit/downloadZHUnit,
 * whose callbacks send 4 (downloaded), 5 (failure), 6 (no update) and 7 (progress); each outcome
 * is handed to the matching loadData_* hook. A failure keeps the local data, so it goes on like
 * "no update". userID is the signed-in user that the pay and login results refresh.
 */
public class BasePayActivity extends Activity {

    protected String userID = "";

    protected Handler handler_SJ = downloadHandler(this::loadData_SJ, this::loadData_SJ_NoUpdata);

    protected Handler handler_TB = downloadHandler(this::loadData_TB, this::loadData_TB_NoUpData);

    protected Handler handler_ZH = downloadHandler(this::loadData_ZH, this::loadData_ZH_NoUpdata);

    /** A handler for one download's callbacks: 4 runs downloaded; 5 says so, then runs kept as 6 does. */
    protected Handler downloadHandler(final Runnable downloaded, final Runnable kept) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        downloaded.run();
                        break;
                    case 5:
                        ToastUtils.toast(BasePayActivity.this, "下载失败,请检测网络状态");
                        kept.run();
                        break;
                    case 6:
                        kept.run();
                        break;
                }
            }
        };
    }

    /** SJ data downloaded and unpacked. */
    protected void loadData_SJ() {
    }

    /** SJ data unchanged on the server (or not reachable): the local copy stays. */
    protected void loadData_SJ_NoUpdata() {
    }

    protected void loadData_TB() {
    }

    protected void loadData_TB_NoUpData() {
    }

    protected void loadData_ZH() {
    }

    protected void loadData_ZH_NoUpdata() {
    }
}
