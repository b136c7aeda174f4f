/*
 * Builds a drawing exercise from data that `sendData` must deliver before `onCreateView` runs.
 * `sendData` splits the incoming data at "/" and stores the type, the data and the content.
 * `onCreateView` reads them to create and configure one of several `PaintBaseView` subclasses,
 * stacked under a ruler label and above a delete button. The drawing view's callback stores its
 * boolean verdict in `results` and notifies the button-status listener. `makeCalculate` later
 * passes that stored verdict to the calculation interface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView;
import com.pridero.math.course.Widget.PaintView1;
import com.pridero.math.course.Widget.PaintView14;
import com.pridero.math.course.Widget.PaintView15;
import com.pridero.math.course.Widget.PaintView2;
import com.pridero.math.course.Widget.PaintView3;

public class MHuaTuFrag extends BaseFragment {

    /**
     * Vertical container for the ruler, the drawing area and the delete button; it is added to
     * `ll_content`.
     */
    private LinearLayout linearLayout;
    /**
     * Segment of the incoming data before the first "/", set in `sendData`; its comma-separated
     * fields configure the drawing view.
     */
    String data = "";
    /**
     * Second "/"-separated segment of the incoming data.
     */
    String imgData = "";
    String content = "";
    /**
     * Chooses the drawing view: "0", "1", "2", "3", "14" or "15"; any other value leaves
     * `paintView` null.
     */
    String viewType = "";
    PaintBaseView paintView;
    /**
     * Last verdict reported by the drawing view's callback; false until the first report.
     */
    boolean results = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);


        //添加厘米线
        initLine();


        // Each branch parses fields with `split` and `Integer.parseInt`, so a missing field or a
        // non-numeric count throws. For type "0", data "a,4" gives type "a" and count 4.
        if (viewType.equals("0")) {

            //添加画图区域
            paintView = new PaintView(mContext);
            ((PaintView) paintView).setType(data.split(",")[0]);
            ((PaintView) paintView).setCount(Integer.parseInt(data.split(",")[1]));
        } else if (viewType.equals("1")) {
            paintView = new PaintView1(mContext);
            ((PaintView1) paintView).setDataSource(data);
            ((PaintView1) paintView).setHeightSource(content);
        } else if (viewType.equals("2")) {
            // The first comma field holds lengths joined by "@". For example, "6@4@3,a,5" gives
            // bottom 6, height 4, top 3, type "a" and count 5.
            paintView = new PaintView2(mContext);
            ((PaintView2) paintView).setType(data.split(",")[1]);
            ((PaintView2) paintView).setCount(Integer.parseInt(data.split(",")[2]));

            ((PaintView2) paintView).setBottomLen(Integer.parseInt(data.split(",")[0].split("@")[0]));
            ((PaintView2) paintView).setHeightLen(Integer.parseInt(data.split(",")[0].split("@")[1]));
            // The top length is optional and is set only when the first field has exactly three
            // "@" parts.
            if (data.split(",")[0].split("@").length == 3) {
                ((PaintView2) paintView).setTopLen(Integer.parseInt(data.split(",")[0].split("@")[2]));
            }
        } else if (viewType.equals("3")) {
            paintView = new PaintView3(mContext);
            ((PaintView3) paintView).setDataSource(data);
            ((PaintView3) paintView).setType(content.split(",")[0]);
            ((PaintView3) paintView).setCount(Integer.parseInt(content.split(",")[1]));
        } else if (viewType.equals("14")) {
            // `content` must be a plain integer here, or `parseInt` throws.
            paintView = new PaintView14(mContext);
            ((PaintView14) paintView).setType(data.split(",")[0]);
            ((PaintView14) paintView).setCount(Integer.parseInt(data.split(",")[1]));
            ((PaintView14) paintView).setZhouCang(Integer.parseInt(content));
        } else if (viewType.equals("15")) {
            paintView = new PaintView15(mContext);
            ((PaintView15) paintView).setDataSource(data);
            ((PaintView15) paintView).setType(content.split(",")[0]);
            ((PaintView15) paintView).setCount(Integer.parseInt(content.split(",")[1]));
        }


        // An unrecognised `viewType` produces no view, and `onCreateView` returns null instead of
        // `baseview`.
        if (paintView == null) {
            return null;
        }
        paintView.setPath(path);
        // The square side is the width minus 30dp, which leaves room for the 15dp left and right
        // margins set below.
        int side = width - DisplayUtil.dip2px(mContext, 30);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(side, side);
        param.leftMargin = DisplayUtil.dip2px(mContext, 15);
        param.rightMargin = DisplayUtil.dip2px(mContext, 15);
        param.topMargin = DisplayUtil.dip2px(mContext, 4);
        paintView.setLayoutParams(param);
        linearLayout.addView(paintView);

        // The drawing view reports each verdict here, so `results` always holds the latest one
        // when `makeCalculate` reads it.
        paintView.setCallback(new PaintBaseView.Callback() {
            @Override
            public void result(boolean result) {
                results = result;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
        });

        //删除按钮
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.hb_delete);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        param2.gravity = Gravity.CENTER_HORIZONTAL;
        param2.topMargin = DisplayUtil.dip2px(mContext, 27);
        imageView.setLayoutParams(param2);
        linearLayout.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the drawing; `results` keeps its last value until the view reports again.
                paintView.clean();
            }
        });


        return baseview;
    }

    /**
     * Ruler width is one eighth of the width minus 30dp, using integer division. Example: width
     * 1080px at density 3 gives (1080 − 90) / 8 = 123px.
     */
    private void initLine() {
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        int jianju = DisplayUtil.dip2px(mContext, 30);
        int rulerWidth = (width - jianju) / 8;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rulerWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px(mContext, 15);
        params.topMargin = DisplayUtil.dip2px(mContext, 30);
        linearLayout1.setLayoutParams(params);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(mContext);
        textView.setText("1厘米");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(9);
        linearLayout1.addView(textView);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.cm_line);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 8));
        imageView.setLayoutParams(param);
        linearLayout1.addView(imageView);


        linearLayout.addView(linearLayout1);
    }

    /**
     * Data must contain "/", or reading index 1 throws. For example, "3,5/b" gives `data` "3,5"
     * and `imgData` "b". `viewType` starts as "", so this must run before `onCreateView`.
     */
    @Override
    public void sendData(String type, String data, String content, String require, String text, String text2, String t1, String t2) {
        super.sendData(type, data, content, require, text, text2, t1, t2);
        viewType = type;
        this.data = data.split("/")[0];
        this.imgData = data.split("/")[1];

        this.require = require;
        this.content = content;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();


        // Reports the stored verdict; it is false if the drawing view never called back.
        mCalculationInterface.Calculation(results, 1);
    }
}
