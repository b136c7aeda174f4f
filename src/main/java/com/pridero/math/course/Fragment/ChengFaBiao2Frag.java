/*
 * Shows one multiplication row per entry of the comma-separated requirement list, then steps
 * through the rows on a timer. sendData splits the incoming strings into compParam, compParam_s
 * and compRequire. onCreateView reads those arrays, so sendData has to be called first.
 * onCreateView sizes the box, builds the rows through AddView, AddItemView and AddTextView, and
 * posts mRunnable 2000 ms ahead. Each tick sends message 1 to mHandler, which recolours all rows
 * via ReSet, highlights row CurrentCount, fills in its product and text, and reposts itself until
 * the last row; onPause and makeCalculate cancel the pending post.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ChengFaBiao2Frag extends BaseFragment {

    //声明全局变量

    int CurrentCount = 0; //从0开始
    ScrollView sv;
    /**
     * Height in px of one row step of the box; mHandler multiplies it by CurrentCount + 1, so the
     * box grows downward over each row already reached.
     */
    int height;
    /**
     * Box drawn behind the rows inside rl_sv; AddView gives it one row height, and mHandler later
     * resizes it and gives it a border drawable.
     */
    RelativeLayout rl_kuang;

    //配置参数
    String[] compParam;
    /**
     * Per-row texts taken from compParam[3]; AddTextView reads compParam_s[i] for every row, so it
     * needs at least compRequire.length entries.
     */
    String[] compParam_s;
    /**
     * One entry per row; its length fixes the number of rows and the number of images per row, and
     * each entry is spoken and shown in tv6 when its row is highlighted.
     */
    String[] compRequire;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first tick is posted 2000 ms ahead, before any row exists; the views and tags that
        // tick looks up are created further down in this same call.
        super.onCreateView(inflater, container, savedInstanceState);

        //延时
        mHandler.postDelayed(mRunnable,2000);

        /*********************定制所占行高*****************************/
        int count = 0;
        // count is compRequire.length / 5 rounded up, which is the number of image lines a row
        // needs at five images per line; e.g. 7 entries give 2 lines and 10 entries also give 2.
        if (compRequire.length % 5 != 0) {
            count = compRequire.length / 5 + 1;
        } else {
            count = compRequire.length / 5;
        }

        // A single line gets 37 dp; otherwise 37 dp plus 24 dp per extra line, computed as (74 +
        // 48*(count-1)) / 2 with integer division, e.g. count 3 gives (74+96)/2 = 85 dp.
        if (count == 1) {
            height = DisplayUtil.dip2px(mContext, 37);
        } else {
            height = DisplayUtil.dip2px(mContext, (74 + (48 * (count - 1))) / 2);
        }
        /***************************************************************/


        AddView();

        // baseview is the root that mHandler and ReSet later search by tag for the texts created
        // below.
        return baseview;
    }

    //逻辑
    void AddView() {

        // The ScrollView holds one RelativeLayout in which the box and the row list are stacked;
        // the box is added first, so it is drawn beneath the rows.
        sv = new ScrollView(mContext);
        sv.setVerticalScrollBarEnabled(false);
        ll_content.addView(sv);
        RelativeLayout.LayoutParams params_sv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_sv.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 15), 0);
        sv.setLayoutParams(params_sv);


        RelativeLayout rl_sv = new RelativeLayout(mContext);
        sv.addView(rl_sv);
        rl_sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        //框
        rl_kuang = new RelativeLayout(mContext);
        // Starts 137 dp wide and one row height tall; mHandler later replaces these params with
        // RelativeLayout params as the box grows.
        LinearLayout.LayoutParams params_rl_kuang = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 137), height);
        rl_kuang.setLayoutParams(params_rl_kuang);
        rl_sv.addView(rl_kuang);


        // Vertical list of rows laid over the box; both sit at the top left of rl_sv, so the box
        // lines up with the first rows.
        LinearLayout ll = new LinearLayout(mContext);
        rl_sv.addView(ll);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);

        AddItemView(ll);
    }

    /**
     * Adds one horizontal row per compRequire entry: a 125 dp column of images, followed by the
     * texts from AddTextView.
     */
    void AddItemView(LinearLayout ll) {
        for (int i = 0; i < compRequire.length; i++) {
            LinearLayout ll_row = new LinearLayout(mContext);
            ll.addView(ll_row);
            LinearLayout.LayoutParams params_ll_row = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params_ll_row.setMargins(DisplayUtil.dip2px(mContext, 6), 0, 0, 0);
            ll_row.setLayoutParams(params_ll_row);
            ll_row.setOrientation(LinearLayout.HORIZONTAL);


            LinearLayout ll_num = new LinearLayout(mContext);
            ll_row.addView(ll_num);
            LinearLayout.LayoutParams params_ll_num = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 125), ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_num.setLayoutParams(params_ll_num);
            ll_num.setOrientation(LinearLayout.VERTICAL);

            //判断2级竖布局需要add的行数
            int count = 0;
            // Same rounding up as in onCreateView; it depends only on compRequire.length and not
            // on i, so every row shows the same images, compRequire.length of them in total.
            if (compRequire.length % 5 != 0) {
                count = compRequire.length / 5 + 1;
            } else {
                count = compRequire.length / 5;
            }


            for (int t = 0; t < count; t++) {
                LinearLayout ll_lev2 = new LinearLayout(mContext);
                ll_num.addView(ll_lev2);
                // Margins depend on line position: the first line gets 8 dp on top, the last gets
                // 3 dp on top and 8 dp below, a single line gets 8 dp on both sides, and middle
                // lines get 3 dp on top; each row is thus padded 8 dp at its outer edges.
                LinearLayout.LayoutParams params_ll_lev2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //行
                if (t == 0 && t != count - 1) {
                    params_ll_lev2.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                } else if (t != 0 && t == count - 1) {
                    params_ll_lev2.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 8));
                } else if (t == 0 && t == count - 1) {
                    params_ll_lev2.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, DisplayUtil.dip2px(mContext, 8));
                } else {
                    params_ll_lev2.setMargins(0, DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 0));
                }
                ll_lev2.setLayoutParams(params_ll_lev2);


                //判断一行需要add几个

                if (t != count - 1) {
                    // Every line but the last holds five 21 dp images spaced 5 dp apart; only the
                    // first image in a line has no left margin.
                    for (int g = 0; g < 5; g++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setImageBitmap(GetBitMap(compParam[2]));
                        ll_lev2.addView(iv);

                        LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));

                        if (g != 0) {
                            params_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                        }
                        iv.setLayoutParams(params_iv);
                    }
                } else {

                    // The last line holds the remainder of compRequire.length / 5, or a full five
                    // when the division is even; e.g. 7 entries leave 2 images on the last line.
                    int count1 = 0;
                    if (compRequire.length % 5 != 0) {
                        count1 = compRequire.length % 5;
                    } else {
                        count1 = 5;
                    }

                    for (int g = 0; g < count1; g++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setImageBitmap(GetBitMap(compParam[2]));
                        ll_lev2.addView(iv);

                        LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));

                        if (g != 0) {
                            params_iv.setMargins(DisplayUtil.dip2px(mContext, 5), 0, 0, 0);
                        }
                        iv.setLayoutParams(params_iv);
                    }

                }


            }


            // The texts go after the image column in the same row, so their tags share index i.
            AddTextView(ll_row, i);
        }


    }


    //添加文本
    void AddTextView(LinearLayout ll_row, int i) {
        // Adds six texts to row i and tags each one as "tvN" plus i, so mHandler and ReSet can
        // find them: tv1 is the 1-based row number, tv2 is compParam[1], tv3 is compParam[0], tv4
        // is "=", tv5 is an empty boxed slot and tv6 is compParam_s[i].
        TextView tv1 = new TextView(mContext);
        ll_row.addView(tv1);
        LinearLayout.LayoutParams params_tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 25));
        params_tv1.gravity = Gravity.CENTER_VERTICAL;
        params_tv1.setMargins(DisplayUtil.dip2px(mContext, 13), 0, 0, 0);
        tv1.setLayoutParams(params_tv1);
        // mHandler parses this text back to an int as the first factor, so it must stay a plain
        // number.
        tv1.setText("" + (i + 1));
        tv1.setTag("tv1" + i);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 36));


        TextView tv2 = new TextView(mContext);
        ll_row.addView(tv2);
        LinearLayout.LayoutParams params_tv2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
        params_tv2.gravity = Gravity.CENTER_VERTICAL;
        params_tv2.setMargins(DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 3), 0);
        tv2.setLayoutParams(params_tv2);
        tv2.setText(compParam[1]);
        tv2.setTag("tv2" + i);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 36));


        TextView tv3 = new TextView(mContext);
        ll_row.addView(tv3);
        LinearLayout.LayoutParams params_tv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 25));
        params_tv3.gravity = Gravity.CENTER_VERTICAL;
        tv3.setLayoutParams(params_tv3);
        // mHandler parses this as the second factor, so a non-numeric compParam[0] makes that
        // parse throw NumberFormatException.
        tv3.setText(compParam[0]);
        tv3.setTag("tv3" + i);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 36));


        TextView tv4 = new TextView(mContext);
        ll_row.addView(tv4);
        LinearLayout.LayoutParams params_tv4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
        params_tv4.gravity = Gravity.CENTER_VERTICAL;
        params_tv4.setMargins(DisplayUtil.dip2px(mContext, 3), 0, DisplayUtil.dip2px(mContext, 3), 0);
        tv4.setLayoutParams(params_tv4);
        tv4.setText("=");
        tv4.setTag("tv4" + i);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 36));


        TextView tv5 = new TextView(mContext);
        ll_row.addView(tv5);
        LinearLayout.LayoutParams params_tv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        params_tv5.gravity = Gravity.CENTER_VERTICAL;
        tv5.setLayoutParams(params_tv5);
        tv5.setBackgroundResource(R.drawable.xuxian_38bb00_w1_r6);
        // Stays blank until mHandler writes this row's product into it.
        tv5.setGravity(Gravity.CENTER);
        tv5.setTag("tv5" + i);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 36));

        TextView tv6 = new TextView(mContext);
        ll_row.addView(tv6);
        LinearLayout.LayoutParams params_tv6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 25));
        params_tv6.gravity = Gravity.CENTER_VERTICAL;
        params_tv6.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        tv6.setLayoutParams(params_tv6);
        tv6.setGravity(Gravity.CENTER);
        tv6.setTag("tv6" + i);
        // mHandler replaces this with compRequire[i] once this row is highlighted.
        tv6.setText(compParam_s[i]);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 36));

        //设置全部颜色
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        // All six texts start in the normal colour; ReSet restores it, and mHandler switches one
        // row to titleSelect.
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
    }

    /**
     * Only forwards to mHandler as message 1; posting and removing this same instance is what lets
     * onPause and makeCalculate cancel the next tick.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //播放  -----------------------------------------------

            if (msg.what == 1){
                // Notifies the button-state interface once, on the first tick only, then clears
                // the flag.
                if(firstChangeBtnStatus){
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }


                //先全部重置
                ReSet();

                // Grows the box to cover rows 0 through CurrentCount, e.g. on the third tick
                // (CurrentCount 2) it becomes three row heights tall; the border drawable first
                // appears on the first tick.
                RelativeLayout.LayoutParams params_r2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 137), height * (CurrentCount + 1));
                rl_kuang.setLayoutParams(params_r2);
                rl_kuang.setBackgroundResource(R.drawable.jiafaqi2border);


                // Finds the current row's texts by tag; each one exists because AddTextView tagged
                // every index below compRequire.length.
                TextView tv1 = (TextView) baseview.findViewWithTag("tv1" + CurrentCount);
                tv1.setTextColor(getResources().getColor(R.color.titleSelect));

                TextView tv2 = (TextView) baseview.findViewWithTag("tv2" + CurrentCount);
                tv2.setTextColor(getResources().getColor(R.color.titleSelect));

                TextView tv3 = (TextView) baseview.findViewWithTag("tv3" + CurrentCount);
                tv3.setTextColor(getResources().getColor(R.color.titleSelect));

                TextView tv4 = (TextView) baseview.findViewWithTag("tv4" + CurrentCount);
                tv4.setTextColor(getResources().getColor(R.color.titleSelect));

                TextView tv5 = (TextView) baseview.findViewWithTag("tv5" + CurrentCount);
                tv5.setTextColor(getResources().getColor(R.color.titleSelect));

                TextView tv6 = (TextView) baseview.findViewWithTag("tv6" + CurrentCount);
                tv6.setTextColor(getResources().getColor(R.color.titleSelect));


                // Product of the row number and compParam[0], e.g. row index 2 (text "3") with
                // compParam[0] "4" shows 12.
                tv5.setText("" + Integer.parseInt(tv1.getText().toString()) * Integer.parseInt(tv3.getText().toString()));
                tv6.setText(compRequire[CurrentCount]);


                //添加语音相关-------------————————————————————————————————————————

                vp.play(activity,0,true,compRequire[CurrentCount],rl_kuang);
                // Speech of compRequire[CurrentCount] is started just above with the box as its
                // view; this listener does nothing on pause, completion or progress, so only the
                // 2000 ms timer moves to the next row.
                vp.SetVoiceInterface(new VoiceCompleteInterface() {
                    @Override
                    public void paused(View v) {

                    }

                    @Override
                    public void Complete(int StopFlag) {

                    }

                    @Override
                    public void progress(int progress) {

                    }
                });

                // Advances and reposts only while rows remain; after the last row CurrentCount
                // stays there and no further tick is scheduled.
                if (CurrentCount < compRequire.length - 1) {
                    CurrentCount++;
                    mHandler.postDelayed(mRunnable, 2000);
                }
            }


        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending tick so that no further row is highlighted while the fragment is paused.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Resets every row's six texts to the normal colour before the current row is highlighted, so
     * at most one row is in titleSelect at a time.
     */
    void ReSet() {
        for (int i = 0; i < compRequire.length; i++) {
            TextView tv1 = (TextView) baseview.findViewWithTag("tv1" + i);
            tv1.setTextColor(getResources().getColor(R.color.suanzhunum));

            TextView tv2 = (TextView) baseview.findViewWithTag("tv2" + i);
            tv2.setTextColor(getResources().getColor(R.color.suanzhunum));

            TextView tv3 = (TextView) baseview.findViewWithTag("tv3" + i);
            tv3.setTextColor(getResources().getColor(R.color.suanzhunum));

            TextView tv4 = (TextView) baseview.findViewWithTag("tv4" + i);
            tv4.setTextColor(getResources().getColor(R.color.suanzhunum));

            TextView tv5 = (TextView) baseview.findViewWithTag("tv5" + i);
            tv5.setTextColor(getResources().getColor(R.color.suanzhunum));

            TextView tv6 = (TextView) baseview.findViewWithTag("tv6" + i);
            tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        }


    }

    @Override
    public void sendData(String strTitle, String strCompParams, String strCompRequires, String strRequire, String strZhuTiID, String strZhuTiTitle, String strZhuTiDesc, String strZhuTiImagePath, String strBijiaoIDs, String strBijiaoTitles, String strBijiaoDescs, String strBijiaoImagePaths) {
        // The pipe-separated params give [0] the second factor, [1] the text for tv2, [2] the key
        // passed to GetBitMap and [3] the comma-separated tv6 texts; the requirements string split
        // on commas gives one row per entry. Fewer than four pipe fields makes compParam[3] throw.
        super.sendData(strTitle, strCompParams, strCompRequires, strRequire, strZhuTiID, strZhuTiTitle, strZhuTiDesc, strZhuTiImagePath, strBijiaoIDs, strBijiaoTitles, strBijiaoDescs, strBijiaoImagePaths);


        //分割------------------------------------

        compParam = strCompParams.split("\\|");
        compParam_s = compParam[3].split(",");
        compRequire = strCompRequires.split(",");
        require = strRequire;

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Stops the timer before reporting, then calls Calculation with true and 2.
        mHandler.removeCallbacks(mRunnable);
        mCalculationInterface.Calculation(true, 2);
    }


}
