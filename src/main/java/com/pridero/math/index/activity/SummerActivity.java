/*
 * Shows the page opened after the summer option is chosen. A white RelativeLayout holds a 60-high
 * BottomView pinned to the bottom, with a TemporaryView filling the space above it. At start the
 * page looks for the local data paths "/SJ", "/TB" and "/ZH", where an empty result from
 * canshu.CheckFilePath means the data is missing. It downloads the first missing one, with SJ
 * checked first, then TB, then ZH. Each loadData_* override runs the superclass version and then
 * starts the next missing download, so a fresh start chains SJ, TB, ZH. The one ProgressDialog in
 * pd stays up across the chain and is dismissed once nothing is missing.
 */
package com.pridero.math.index.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.mylibrary.BaseActivity.BasePayActivity;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.SingleInstance;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.view.BottomView;
import com.pridero.math.index.view.TemporaryView;

//这个是选择了暑假后进入的内容页面
public class SummerActivity extends BasePayActivity {

    //记录当前上下文
    Context mContext;
    //base容器
    RelativeLayout layout_base;
    //加载wait
    ProgressDialog pd = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        //base容器
        layout_base = new RelativeLayout(mContext);
        layout_base.setBackgroundColor(getResources().getColor(R.color.ffffff));
        setContentView(layout_base);

        //底部内容区书架
        BottomView bottomView = new BottomView(this,mContext);
        // The id lets the panel below refer to this bar in its ABOVE rule.
        bottomView.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_b = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 60)
        );
        lp_b.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(lp_b);
        layout_base.addView(bottomView);
        //暑假作业面板
        TemporaryView temporaryView = new TemporaryView(this,mContext);
        RelativeLayout.LayoutParams lp_s = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // MATCH_PARENT height combined with ABOVE means the panel stretches from the top of the
        // screen down to the top edge of the bottom bar.
        lp_s.addRule(RelativeLayout.ABOVE, R.id.index1);
        temporaryView.setLayoutParams(lp_s);

        layout_base.addView(temporaryView);
        // Runs after both views are added, so any waiting dialog appears over the finished layout.
        requestData();
    }

    /**
     * Starts at most one download. If SJ is missing it is fetched alone, and TB and ZH are left
     * for the SJ hooks to check. Otherwise TB comes before ZH. If all three paths are found,
     * nothing is downloaded and no dialog is shown.
     */
    void requestData(){

        //首先判断有没有数据，没有，请求数据
        String summerOldPath = canshu.CheckFilePath("/SJ",SingleInstance.getInstance().getSdCardsList());
        //单元信息
        String summerUnitOldPath = canshu.CheckFilePath("/ZH",SingleInstance.getInstance().getSdCardsList());
        //题型信息
        String summerTXOldPath = canshu.CheckFilePath("/TB",SingleInstance.getInstance().getSdCardsList());
        if(summerOldPath.equals("")){
            HttpRequestCenter.downloadSJUnit(handler_SJ);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Not cancelable by the back key or by an outside touch. Only the hooks below
                // close it.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else{
            if(summerTXOldPath.equals("")){
                HttpRequestCenter.downloadTBUnit(handler_TB);
                //加载wait
                if (pd == null) {
                    pd = new ProgressDialog(mContext);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setTitle("提示");
                    pd.setMessage("正在下载必需数据，请稍后……");
                    pd.show();
                }
            }else if(summerUnitOldPath.equals("")){
                HttpRequestCenter.downloadZHUnit(handler_ZH);
                //加载wait
                if (pd == null) {
                    pd = new ProgressDialog(mContext);
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.setTitle("提示");
                    pd.setMessage("正在下载必需数据，请稍后……");
                    pd.show();
                }
            }
        }
    }

    /**
     * Runs when the SJ stage reports. TB is checked before ZH; if both are found, the waiting
     * dialog is closed. Example on a fresh install: requestData fetches SJ, this hook finds TB
     * missing and fetches it while reusing pd, loadData_TB finds ZH missing and fetches it, and
     * loadData_ZH closes the dialog.
     */
    @Override
    protected void loadData_SJ() {
        super.loadData_SJ();
        //首先看单元信息有没有
        String summerUnitOldPath = canshu.CheckFilePath("/ZH",SingleInstance.getInstance().getSdCardsList());
        //首先看题型信息有没有
        String summerTXOldPath = canshu.CheckFilePath("/TB",SingleInstance.getInstance().getSdCardsList());
        if(summerTXOldPath.equals("")){
            HttpRequestCenter.downloadTBUnit(handler_TB);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else if(summerUnitOldPath.equals("")){
            HttpRequestCenter.downloadZHUnit(handler_ZH);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else{
            // pd is set back to null after closing, so a later download's null check creates and
            // shows a new dialog.
            if (pd != null) {
                pd.cancel();
                pd.dismiss();
                pd = null;
            }
        }
    }

    /**
     * Follows the same choice as loadData_SJ: fetch TB, else fetch ZH, else close the dialog.
     */
    @Override
    protected void loadData_SJ_NoUpdata() {
        super.loadData_SJ_NoUpdata();
        //首先看单元信息有没有
        String summerUnitOldPath = canshu.CheckFilePath("/ZH",SingleInstance.getInstance().getSdCardsList());
        //首先看题型信息有没有
        String summerTXOldPath = canshu.CheckFilePath("/TB",SingleInstance.getInstance().getSdCardsList());
        if(summerTXOldPath.equals("")){
            HttpRequestCenter.downloadTBUnit(handler_TB);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else if(summerUnitOldPath.equals("")){
            HttpRequestCenter.downloadZHUnit(handler_ZH);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else{
            if (pd != null) {
                pd.cancel();
                pd.dismiss();
                pd = null;
            }
        }
    }

    /**
     * TB is the middle stage, so only ZH is left to check here.
     */
    @Override
    protected void loadData_TB_NoUpData() {
        super.loadData_TB_NoUpData();
        //首先看单元信息有没有
        String summerUnitOldPath = canshu.CheckFilePath("/ZH",SingleInstance.getInstance().getSdCardsList());
        if(summerUnitOldPath.equals("")){
            HttpRequestCenter.downloadZHUnit(handler_ZH);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else{
            if (pd != null) {
                pd.cancel();
                pd.dismiss();
                pd = null;
            }
        }
    }

    /**
     * Same decision as loadData_TB_NoUpData: fetch ZH if its path is empty, otherwise close the
     * dialog.
     */
    @Override
    protected void loadData_TB() {
        super.loadData_TB();
        //首先看单元信息有没有
        String summerUnitOldPath = canshu.CheckFilePath("/ZH",SingleInstance.getInstance().getSdCardsList());
        if(summerUnitOldPath.equals("")){
            HttpRequestCenter.downloadZHUnit(handler_ZH);
            //加载wait
            if (pd == null) {
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();
            }
        }else{
            if (pd != null) {
                pd.cancel();
                pd.dismiss();
                pd = null;
            }
        }
    }

    /**
     * ZH is the last stage in the chain, so the waiting dialog is always closed here if one is
     * open.
     */
    @Override
    protected void loadData_ZH() {
        super.loadData_ZH();

        if (pd != null) {
            pd.cancel();
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    protected void loadData_ZH_NoUpdata() {
        // Closes the dialog exactly as loadData_ZH does.
        super.loadData_ZH_NoUpdata();

        if (pd != null) {
            pd.cancel();
            pd.dismiss();
            pd = null;
        }
    }

    //弹出框监听
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button finishes the activity. The negative button and any other
            // value do nothing beyond the dialog's own closing.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE: // "Yes"
                    finish();
                    break;

                case AlertDialog.BUTTON_NEGATIVE: // "No"
                    break;

                default:
                    break;
            }
        }
    };

    //主页点击退出建监听，弹出框询问是否退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // setButton sets the positive button and setButton2 sets the negative one. Both use the
        // shared listener above, so "是的" finishes the page and "不退出" keeps it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();

            dialog.setTitle("退出学习");
            dialog.setMessage("您确定要退出学习吗？");
            dialog.setButton("是的", listener);
            dialog.setButton2("不退出", listener);
            dialog.show();
        }
        // Returns false for every key, including back after the dialog is shown.
        return false;
    }
}
