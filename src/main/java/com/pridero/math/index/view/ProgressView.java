/*
 * Shows a waiting panel while one course unit downloads, and reports how it ends through
 * ProgressViewCallback. Construction inflates the layout and, when both ids are non-null, calls
 * downloadData at once. When offline it checks for a local copy of the unit folder. Otherwise it
 * checks for a writable card with enough space and passes the download to HttpRequestCenter, whose
 * messages come back through the handlers Handler. The codes are shared across these paths:
 * finish(4) means success or a local copy exists, finish(6) comes from message 6 and from both
 * dialog buttons, failure(5) means failure, and message 7 makes the panel visible.
 */
package com.pridero.math.index.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.HttpRequestTool;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

/**
 * 自定义的下载等待对话框
 *
 */
public class ProgressView extends RelativeLayout {
    private Button cancelBtn;
    public RelativeLayout download_content;
    public Context mContext;
    private ProgressViewCallback callback;
    private String taoid;
    private String unitId;
    private ImageView load_proim;

    public interface ProgressViewCallback {
        void failure(int what);
        void cancel();
        void finish(int what);
    }


    /**
     * Only replaces the stored ids and does not start a download. It overloads View.setId(int)
     * rather than overriding it.
     */
    public void setId(String taoid, String unitId) {
        this.taoid = taoid;
        this.unitId = unitId;
    }

    /**
     * The delegated constructor may already have started a download when this runs. The panel then
     * stays invisible until message 7 arrives or the caller shows it.
     */
    public ProgressView(Context context, String taoid, String unitId, ProgressViewCallback callback) {
        this(context, null, taoid, unitId, callback);
        setVisibility(INVISIBLE);
    }

    public ProgressView(Context context, AttributeSet attrs, String taoid, String unitId, ProgressViewCallback callback) {
        super(context, attrs);
        this.callback = callback;
        this.taoid = taoid;
        this.unitId = unitId;
        mContext = context;
        View view = UIUtils.getXMLView(mContext, R.layout.view_class_progress);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
        download_content = (RelativeLayout) view.findViewById(R.id.progress_contet);
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        load_proim = (ImageView) findViewById(R.id.load_proim);
        // The callback's cancel() is called once and the field is then cleared, so later taps do
        // nothing until setCallback installs a new callback.
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProgressView.this.callback != null) {
                    ProgressView.this.callback.cancel();
                    ProgressView.this.callback = null;
                }
            }
        });
        // This works from the constructor because the handlers field initializer has already run
        // after super(). If either id is null, no download starts.
        if (this.taoid != null && this.unitId != null) {
            downloadData(taoid, this.unitId);
        }
    }

    //加载网络资源
    private void downloadData(final String courseId, String unit) {
        if (!HttpRequestTool.isNetworkAvailable()) {

            // Uses the fields rather than the parameters; the two hold the same values when called
            // from the constructor. For ids "12" and "3" the folder checked is "/12/abb/3".
            String foldername = "/" + taoid + "/" + "abb" + "/" + unitId;
            if (FileUtils.existfile(foldername)) {
                if (callback != null) {
                    callback.finish(4);
                }
            } else {
                if (callback != null) {
                    callback.failure(5);
                }
            }
        } else if (!"".equals(canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), canshu.minDiskSize_ForCheck))) {

            // An empty string from GetWriteSdCard means no card met the minimum free size, and
            // that case falls through to the disk-space dialog.
            download_content.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.loading).into(load_proim);
            HttpRequestCenter.downloadUnit(unit, courseId, handlers);
        } else {
            ShowDlg_DiskERR();
        }

    }

    public void setCallback(ProgressViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the constructing thread's
     * Looper. Message codes other than 4, 5, 6 and 7 are ignored.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 6:
                        if (callback != null) {
                            callback.finish(6);
                        }
                        break;
                    case 4://成功
                        if (callback != null) {
                            callback.finish(4);
                        }
                        break;
                    case 5:
                        if (callback != null)
                            callback.failure(5);
                        break;

                    case 7:
                        // Code 7 only changes visibility and reports nothing to the callback.
                        if (ProgressView.this.getVisibility() != View.VISIBLE)
                            ProgressView.this.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };


    /**
     * The dialog cannot be cancelled, so its button is the only way out. The button reports
     * finish(6), the same code the handler sends for message 6.
     */
    public void ShowDlg_DiskERR() {
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("空间不足");
        dialog.setMessage("您的设备存储空间不足，部分课程无法使用，请清理您的设备，留出100M以上的可用存储空间！");
        dialog.setButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.finish(6);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Follows the same pattern as ShowDlg_DiskERR but for a network fault, and also ends in
     * finish(6).
     */
    public void ShowNetErrDlg() {
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setTitle("网络故障");
        dialog.setMessage("无法连接到网络课程！");
        dialog.setButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.finish(6);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
