/*
 * Shows an equation row with empty boxes above a ruler, lets the learner fill a box through a
 * popup, and grades the entry. sendData runs first: it splits the display string into the equation
 * cells and the ruler settings, and keeps the expected answer. onCreateView prepares the popup,
 * builds the views, and registers a callback that writes popup input into the selected box.
 * Tapping a box shows the popup below it in two passes, so its width can be measured before it is
 * centred. makeCalculate compares the last entered text with the expected string.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.RulerView;

/*
直尺工具
*/
public class A22Frag extends BaseFragment {
    /**
     * Last text entered through the popup, kept as one value for all boxes and compared whole
     * against compRequire.
     */
    String result;
    String[] compParam2;
    String[] compParam1;
    String compRequire;
    /**
     * Tag of the tapped box. Every blank box carries the same tag, "blank".
     */
    String SelectTag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //弹出框
        showPopup(1,2,POPUP_UP);
        AddView();
        // The first input from the popup notifies the button once, by clearing
        // firstChangeBtnStatus. After that, only the text handling runs.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                // "normal_" is 7 characters, so substring(7) keeps what follows it; for example,
                // "normal_8" yields "8".
                if (text.startsWith("normal_")) {
                    String text1 = text.substring(7, text.length());
                    result = text1;
                    TextView tv = ll_content.findViewWithTag(SelectTag);
                    tv.setText(text1);
                }
            }
        });
        return baseview;
    }

    /**
     * The equation row gets id R.id.index, so the ruler container can be placed below it.
     */
    void AddView() {
        LinearLayout DLh=new LinearLayout(mContext);
        DLh.setId(R.id.index);
        ll_content.addView(DLh);
        RelativeLayout.LayoutParams RelParames =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelParames.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelParames.topMargin = DisplayUtil.dip2px(mContext,45);
        DLh.setLayoutParams(RelParames);
        for (int i = 0; i < compParam1.length; i++) {
            TextView textView=new TextView(mContext);
            textView.setTextSize(DisplayUtil.px2sp(mContext,60));
            textView.setTextColor(getResources().getColor(R.color.suanzhunum));
            LinearLayout.LayoutParams LiParames =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setText(compParam1[i]);
            // Empty cells and cells marked "_blank" become tappable answer boxes, 42dp high and at
            // least 42dp wide, with their text cleared.
            if (compParam1[i].equals("") || compParam1[i].equals("_blank")) {
                textView.setTag("blank");
                textView.setGravity(Gravity.CENTER);
                LiParames=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,42));
                textView.setMinWidth(DisplayUtil.dip2px(mContext,42));
                textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                textView.setText("");
                textView.setOnClickListener(new Click());
            }
            // Every cell after the first is spaced 10dp from the one before it.
            if (i != 0) {
                LiParames.leftMargin = DisplayUtil.dip2px(mContext,10);
            }
            textView.setLayoutParams(LiParames);
            DLh.addView(textView);
        }
        //添加尺子
        LinearLayout DLh1=new LinearLayout(mContext);
        RelativeLayout.LayoutParams RelParames2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelParames2.addRule(RelativeLayout.BELOW, R.id.index);
        DLh1.setLayoutParams(RelParames2);
        ll_content.addView(DLh1);
        RulerView rulerView=new RulerView(mContext);
        // The first ruler value must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        rulerView.setNum1(Integer.parseInt(compParam2[0]));
        rulerView.setPath(path);
        LinearLayout.LayoutParams LiParames =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,200));
        LiParames.topMargin = DisplayUtil.dip2px(mContext,100);
        LiParames.gravity = Gravity.CENTER;
        rulerView.setLayoutParams(LiParames);
        DLh1.addView(rulerView);
    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SelectTag = (String) v.getTag();
            final int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The first show uses popwidth from the previous measurement, or its starting value,
            // because the popup's width is not yet known.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP,
                    location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext,51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so the popup is re-placed only once per tap.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Once laid out, half the popup width is measured and it is shown again
                    // centred on the box. For example, a box at x=300 and a 200px popup give
                    // popwidth 100 and x=200.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
                            location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext,51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // The pointer offset is the box's left edge relative to the popup plus
                            // 10dp; in the example, 300-200 plus 10dp.
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            //控制点位置
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext,10));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // If nothing was entered, result is null, and the comparison returns false.
        if (compRequire.equals(result)) {
            mCalculationInterface.Calculation(true, 1);
        }else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    @Override
    public void sendData(String compParam, String compRequire, String compParam2, String compRequire2, String needAl, String courseId, String storeId, String unitId, String weekSN, String weekId, String chapterId, String knlgPoint) {
        super.sendData(compParam, compRequire, compParam2, compRequire2, needAl, courseId, storeId, unitId, weekSN, weekId, chapterId, knlgPoint);
        require = needAl;
        SplitString(compParam,compRequire,compParam2);
    }

    private void SplitString(String compParam, String compRequire, String compParam2) {
        String[] Params = compParam.split("\\|");
        //占位符
        String param = Params[0];
        // A trailing comma would make split drop the last empty cell. Appending "_blank" keeps it,
        // so "5,+,3,=," becomes the cells "5", "+", "3", "=" and "_blank".
        if (param.endsWith(",")) {
            param += "_blank";
        }
        this.compRequire = compRequire;
        compParam1 = param.split(",");
        // The part after "|" is the ruler settings, split on commas; only its first value is used,
        // in AddView.
        compParam2 = Params[1];
        this.compParam2 = compParam2.split(",");

    }
}
