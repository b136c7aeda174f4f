/*
 * Shows a question image above a grid of dot images, plus a box the learner drags larger to cover
 * rows and columns of the grid, then grades the count covered. sendData parses the question string
 * into image names, the column count count1 and the row count count, so it must run before
 * onCreateView, which reads them to build the views. The Touch listener resizes the box from raw
 * pointer coordinates, measured against the box's screen origin held in width and height, and on
 * release stores rows times columns in result. makeCalculate compares compRequire with that string
 * and reports pass or fail.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class DianzhenFrag_Tu extends BaseFragment {
    /**
     * 详细类型
     */
    String detailType = "";


    //格子的宽度
    private int mWidth = 37;
    //格子间的宽度
    private int mDis = 12;
    //行，列
    int count, count1;
    //各个组件的信息
    String[] compParam, compParam1, compParam2;
    //各个组件的要求
    String compRequire, compRequires[];
    //答案
    String result;
    /**
     * Set by sendData; "smallT" selects the wide 197x48dp question image, and any other value or
     * null selects the 47x67dp one.
     */
    String wType;
    int[] location;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run first, since the views below are added to ll_content and baseview is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout rl_bottom1 = new LinearLayout(mContext);
        ll_content.addView(rl_bottom1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_bottom1.setLayoutParams(layoutParams);
        // The id lets layoutParams2 place the dot area BELOW this image row.
        rl_bottom1.setId(R.id.index);
        AddTextView(rl_bottom1);

        //标注指引
        showPopup(1, 1, POPUP_UP);

        RelativeLayout rl_bottom = new RelativeLayout(mContext);
        ll_content.addView(rl_bottom);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.index);
        layoutParams2.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        rl_bottom.setLayoutParams(layoutParams2);
        AddPoint(rl_bottom);

        return baseview;
    }

    //放置题目图片
    void AddTextView(LinearLayout layout) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params;
        if (wType != null && wType.equals("smallT")) {
            params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 197), DisplayUtil.dip2px(mContext, 48));
        } else {
            params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47), DisplayUtil.dip2px(mContext, 67));
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);
        // compParam[0] is the first '|' segment parsed by sendData.
        imageView.setImageBitmap(GetBitMap(compParam[0]));
        layout.addView(imageView);
    }

    /**
     * Outer resizable box; kept as a field so the layout listener can read its screen position and
     * onDestroyView can detach that listener.
     */
    RelativeLayout v;
    /**
     * Held so onDestroyView can remove exactly this listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    //放置打点
    void AddPoint(RelativeLayout layout) {
        // The box starts 57dp square with a 10dp top-left inset, the same size that Touch later
        // uses as its minimum.
        v = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 57), DisplayUtil.dip2px(mContext, 57));
        params.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
        v.setLayoutParams(params);
        RelativeLayout v1 = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // v1 fills the box minus 14dp at right and bottom and draws the border, so the 8dp dot v2,
        // set 10dp in from the bottom-right corner, sits over the border's corner.
        params1.setMargins(0, 0, DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 14));
        v1.setLayoutParams(params1);
        v1.setBackgroundResource(R.drawable.border_w1_c0_38bb00);
        v.addView(v1);
        // The listener is on the whole box, so a drag that starts anywhere inside it resizes it.
        v.setOnTouchListener(new Touch());

        RelativeLayout v2 = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        params2.setMargins(0, 0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v2.setLayoutParams(params2);
        v2.setBackgroundResource(R.drawable.circle_38bb00);
        v.addView(v2);

        // On every global layout pass the box's screen position is copied into width and height,
        // so Touch measures against the origin from the latest layout.
        v.getViewTreeObserver().

                addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        width = location[0];//x坐标 左部
                        height = location[1];//y坐标 上部
                    }
                });
        layout.addView(v);

        LinearLayout vll = new LinearLayout(mContext);
        layout.addView(vll);

        RelativeLayout.LayoutParams vll_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vll.setLayoutParams(vll_params);

        vll.setOrientation(LinearLayout.VERTICAL);

        // Builds count rows of count1 dot images; if either is 0 the loops add nothing.
        for (int i = 0; i < count; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            vll.addView(ll);
            // Each cell takes mWidth plus an mDis left margin, so a row is count1 * (37 + 12) dp
            // wide; at 1dp = 1px with count1 = 3 that is 147px.
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, mWidth) * (count1) + DisplayUtil.dip2px(mContext, mDis) * (count1), DisplayUtil.dip2px(mContext, mWidth));
            if (i != 0) {
                llparams.setMargins(0, DisplayUtil.dip2px(mContext, mDis), 0, 0);
            } else {
                llparams.setMargins(0, DisplayUtil.dip2px(mContext, mDis), 0, 0);
            }
            ll.setLayoutParams(llparams);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < count1; j++) {
                ImageView imageView1 = new ImageView(mContext);
                ll.addView(imageView1);
                LinearLayout.LayoutParams params2l = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, mWidth), DisplayUtil.dip2px(mContext, mWidth));
                if (j != 0) {
                    params2l.setMargins(DisplayUtil.dip2px(mContext, mDis), 0, 0, 0);
                } else {
                    params2l.setMargins(DisplayUtil.dip2px(mContext, mDis), 0, 0, 0);
                }
                imageView1.setLayoutParams(params2l);
                // Every cell shows the image named by the first comma segment of compParam[1].
                imageView1.setImageBitmap(GetBitMap(compParam1[0]));
            }
        }
    }

    class Touch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raw coordinates are screen-based, matching getLocationOnScreen, so subtracting width
            // and height gives the pointer's offset from the box's top-left corner.
            int eventX = (int) motionEvent.getRawX();//点击的X坐标
            int eventY = (int) motionEvent.getRawY();//点击的y坐标
            RelativeLayout.LayoutParams allLP;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The flag makes BtnStatusChange fire only on the first move event.
                    if (firstChangeBtnStatus) {
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();//第一次移动的时候让按钮变色
                    }
                    // Each side becomes the pointer offset, but never less than 57dp (47 + 10),
                    // the starting size. Example at 1dp = 1px: a pointer 120px right of and 40px
                    // below the origin gives a 120x57 box.
                    if (eventX - width > DisplayUtil.dip2px(mContext, 47 + 10)) {
                        if (eventY - height > DisplayUtil.dip2px(mContext, 47 + 10)) {
                            allLP = new RelativeLayout.LayoutParams((eventX - width), (eventY - height));
                            // New LayoutParams replace the old ones, so the 10dp margins are set
                            // again to keep the box's inset.
                            allLP.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                            view.setLayoutParams(allLP);
                        } else {
                            allLP = new RelativeLayout.LayoutParams((eventX - width), DisplayUtil.dip2px(mContext, 47 + 10));
                            allLP.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                            view.setLayoutParams(allLP);
                        }
                    } else {
                        if (eventY - height > DisplayUtil.dip2px(mContext, 47 + 10)) {
                            allLP = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47 + 10), (eventY - height));
                            allLP.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                            view.setLayoutParams(allLP);
                        } else {
                            allLP = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 47 + 10), DisplayUtil.dip2px(mContext, 47 + 10));
                            allLP.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                            view.setLayoutParams(allLP);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    // Uses the size measured in the last layout pass, so the count follows the box
                    // as laid out rather than the final pointer position.
                    int boxHeight = view.getMeasuredHeight();
                    int boxWidth = view.getMeasuredWidth();
                    // Rows times columns, each counted as (size + 10dp) / 47dp with integer
                    // division. At a density where 1dp is 1px, a 57px box gives 67/47 = 1 and a
                    // 104px box gives 114/47 = 2, so a 104x57 box stores "2".
                    result = "" + (boxHeight + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) * ((boxWidth + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47));
                    Log.e(TAG, "onTouch: " + (boxHeight + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) + "  wid  " + (boxWidth + DisplayUtil.dip2px(mContext, 10)) / DisplayUtil.dip2px(mContext, 47) + "   re" + result);
                }

                break;
            }
            // Returning true consumes ACTION_DOWN, so the later MOVE and UP events of the gesture
            // come to this listener.
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout listener before the view hierarchy is torn down, so it stops writing
        // width and height.
        if (v != null && layoutListener != null) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // result stays null until the first release, so grading before any drag reports false;
        // otherwise it is exact string equality, e.g. "2" matches only a count of 2.
        if (compRequire.equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * Screen x and y in px of the box's top-left corner, not its size; Touch subtracts them from
     * raw pointer coordinates.
     */
    int width, height;

    @Override
    public void sendData(String mainType, String compParam, String compRequire, String require,
                         String wType, String checkBtn, String exponentBtn, String squareNum,
                         String deleteBtn, String errorParam1, String errorParam2, String errorParam3) {
        super.sendData(mainType, compParam, compRequire, require, wType, checkBtn, exponentBtn, squareNum, deleteBtn, errorParam1, errorParam2, errorParam3);
        detailType = mainType;
        // The bar is escaped because split takes a regular expression.
        this.compParam = compParam.split("\\|");
        // String.split drops trailing empty strings, so a segment ending in ',' gets "_blank"
        // appended to keep a last element; e.g. "dot,3," becomes dot, 3, _blank, and count then
        // falls back to 3.
        this.compParam1 = this.compParam[1].endsWith(",") ? (this.compParam[1] + "_blank").split(",") : this.compParam[1].split(",");

        try {
            // Column count; a missing or non-numeric segment gives 0, which leaves the grid empty.
            count1 = Integer.parseInt(compParam1[1]);
        } catch (Exception e) {
            count1 = 0;
        }
        try {
            // Row count; if it is absent or not a number it takes the column count, giving a
            // square grid.
            count = Integer.parseInt(compParam1[2]);
        } catch (Exception e) {
            count = count1;
        }
        this.compRequire = compRequire;
        this.require = require;
        this.wType = wType;
    }
}
