/*
 * An Android fragment for a three-number addition and subtraction exercise. The user fills two
 * operators, three operands and a final result in one row, and a partial result in a row below,
 * using a popup keypad. sendData supplies the picture, the prompt, the expected numbers and the
 * expected signs. onCreateView builds the rows, and onClick opens a digit or sign keypad under the
 * tapped field. TvClick writes key presses into the field whose tag equals selectID. makeCalculate
 * runs Contrast, which reports the verdict through the stored CalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each input field is found by its tag, not by a field reference. Tags 1 to 5 are tv1 to tv5, tag
 * 6 is tv7 (the final result) and tag 7 is tv8 (the partial result). selectID holds the tag of the
 * field being edited.
 */
public class JiaFaFrag2 extends BaseFragment implements View.OnClickListener {
    /**
     * Kept so that Contrast can report its verdict, and set through setCalculationInterface.
     */
    CalculationInterface mCalculationInterface;
    LinearLayout ll_Content;
    ImageView iv_content;
    boolean b = true;
    TextView tv1, tv2, tv3, tv4, tv5, tv7, tv8;
    String compParam, compRequire[];
    /**
     * Filled by sendData from the second and third colon-separated parts of the equation. Contrast
     * blanks matched entries of Nums while it checks them.
     */
    String[] Nums, signs;
    /**
     * Screen position of the most recently tapped field. The layout listeners in onClick read it
     * after onClick has returned.
     */
    int[] location;
    /**
     * textContent is one input buffer shared by every field. The other strings keep a copy of it
     * for fields 1, 3, 5, 6 and 7.
     */
    String textContent = "", textContent1 = "", textContent3 = "", textContent5 = "", textContent6 = "", textContent7 = "";
    /**
     * Collects the expected numbers that Contrast matched against the user's operands, and its
     * size decides the verdict.
     */
    List<String> lst = new ArrayList<>();

    /**
     * Builds the exercise inside the layout that the base class prepared, then returns the base
     * root view. It reads compParam and require, so sendData has to supply them before this runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base call has to come first, because it provides ll_content, tv_content and
        // baseview, which are used below.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.jiafafragment, null);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(rl);
        // The inflated exercise layout is nested into the base container, not returned on its own.
        ll_content.addView(view);
        iv_content = (ImageView) view.findViewById(R.id.jiafagrag_iv);
        ll_Content = (LinearLayout) view.findViewById(R.id.jiafagrag_ll);
        // Places the equation block horizontally centred, 20dp below the picture, by using its id
        // as the anchor.
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rll.addRule(RelativeLayout.BELOW, R.id.jiafagrag_iv);
        rll.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        ll_Content.setLayoutParams(rll);
        tv_content.setText(require);
        // AddImg has to run after iv_content is found. The three row builders add their rows to
        // ll_Content in the order they are called: the equation, the bracket line, and then the
        // partial-result field.
        AddImg();
        AddTextll1();
        AddTextll2();
        AddTextll3();
        // Another path for text to reach the current field. Whatever text the callback receives
        // goes into the view tagged selectID, without passing through textContent.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView tv = (TextView) baseview.findViewWithTag(selectID);
                tv.setText(text);
            }
        });
        // Returns baseview, the base class's root view, and not the view inflated above.
        return baseview;
    }

    /**
     * Sizes the picture to 345 by 185dp, centres it with a 20dp top margin, and loads it from
     * compParam.
     */
    void AddImg() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 185));
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setMargins(0, DisplayUtil.dip2px(mContext, 20), 0, 0);
        iv_content.setLayoutParams(rl);
        //加载图片
        iv_content.setImageBitmap(GetBitMap(compParam));
    }

    //加法器
    void AddTextll1() {
        // Builds the main equation row, 290dp wide: tv1, tv2, tv3, tv4, tv5, a fixed "=" label,
        // then tv7. The 36dp boxed fields take numbers and the 34dp circled fields take signs.
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_Content.addView(linearLayout);
        LinearLayout.LayoutParams linearLayout_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout_rl.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(linearLayout_rl);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        tv1 = new TextView(mContext);
        LinearLayout.LayoutParams tvl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        tvl.gravity = Gravity.CENTER_VERTICAL;
        tv1.setLayoutParams(tvl);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.setGravity(Gravity.CENTER);
        // The tag is what onClick reads into selectID and what TvClick uses to find this view
        // again.
        tv1.setTag(1);
        tv1.setOnClickListener(this);
        linearLayout.addView(tv1);
        tv1.setBackgroundResource(R.drawable.jiafaqi2border);

        // tv2 is the first operator slot, with 10dp on each side. Because its tag is 2, tapping it
        // opens the sign keypad.
        tv2 = new TextView(mContext);
        LinearLayout.LayoutParams tvl2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 34), DisplayUtil.dip2px(mContext, 34));
        tvl2.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        tvl2.gravity = Gravity.CENTER_VERTICAL;
        tv2.setLayoutParams(tvl2);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTag(2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setOnClickListener(this);
        linearLayout.addView(tv2);
        tv2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);

        tv3 = new TextView(mContext);
        LinearLayout.LayoutParams tvl3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        tvl3.gravity = Gravity.CENTER_VERTICAL;
        tv3.setLayoutParams(tvl3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setGravity(Gravity.CENTER);
        tv3.setTag(3);
        tv3.setOnClickListener(this);
        linearLayout.addView(tv3);
        tv3.setBackgroundResource(R.drawable.jiafaqi2border);

        // tv4 is the second operator slot, with tag 4, so it also gets the sign keypad.
        tv4 = new TextView(mContext);
        LinearLayout.LayoutParams tvl4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 34), DisplayUtil.dip2px(mContext, 34));
        tvl4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        tvl4.gravity = Gravity.CENTER_VERTICAL;
        tv4.setLayoutParams(tvl4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setGravity(Gravity.CENTER);
        tv4.setOnClickListener(this);
        tv4.setTag(4);
        linearLayout.addView(tv4);
        tv4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);

        tv5 = new TextView(mContext);
        LinearLayout.LayoutParams tvl5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        tvl5.gravity = Gravity.CENTER_VERTICAL;
        tv5.setLayoutParams(tvl5);
        linearLayout.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTag(5);
        tv5.setOnClickListener(this);
        tv5.setGravity(Gravity.CENTER);
        tv5.setBackgroundResource(R.drawable.jiafaqi2border);

        // A plain label with no tag or listener, so the user cannot select or change it.
        TextView symbol = new TextView(mContext);
        LinearLayout.LayoutParams symboll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 36));
        symboll.gravity = Gravity.CENTER_VERTICAL;
        symbol.setLayoutParams(symboll);
        symbol.setTextSize(DisplayUtil.px2sp(mContext, 48));
        symbol.setText("=");
        symbol.setGravity(Gravity.CENTER);
        linearLayout.addView(symbol);

        // tv7 holds the final result. Its tag is 6 rather than 7, so the tag numbers run 1 to 7 in
        // the order the fields appear on screen.
        tv7 = new TextView(mContext);
        LinearLayout.LayoutParams tvl7 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 34), DisplayUtil.dip2px(mContext, 34));
        tvl7.gravity = Gravity.CENTER_VERTICAL;
        tv7.setLayoutParams(tvl7);
        tv7.setTag(6);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.setGravity(Gravity.CENTER);
        tv7.setOnClickListener(this);
        linearLayout.addView(tv7);
        tv7.setBackgroundResource(R.drawable.jiafaqi2border);
    }

    /**
     * The middle row: an empty 36dp spacer the width of tv1, then a 54dp bracket image. It takes
     * no input.
     */
    void AddTextll2() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_Content.addView(linearLayout);
        LinearLayout.LayoutParams ll_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_rl.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(ll_rl);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The spacer shifts the bracket image past the first number field.
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tv);
        ImageView line = new ImageView(mContext);
        LinearLayout.LayoutParams linel = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 27));
        line.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        line.setLayoutParams(linel);
        line.setImageResource(R.drawable.cal_line);
        linearLayout.addView(line);
    }

    /**
     * The bottom row holds only tv8, the partial result. Its 44dp left margin puts it under the
     * bracket.
     */
    void AddTextll3() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_Content.addView(linearLayout);
        LinearLayout.LayoutParams linearLayout_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout_rl.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(linearLayout_rl);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        tv8 = new TextView(mContext);
        LinearLayout.LayoutParams tvl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        tvl.setMargins(DisplayUtil.dip2px(mContext, 44), 0, 0, 0);
        tvl.gravity = Gravity.CENTER_VERTICAL;
        tv8.setLayoutParams(tvl);
        tv8.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv8.setGravity(Gravity.CENTER);
        // Tag 7 maps to tv8. In TvClick it is stored as textContent7.
        tv8.setTag(7);
        tv8.setOnClickListener(this);
        linearLayout.addView(tv8);
        tv8.setBackgroundResource(R.drawable.jiafaqi2border);
    }

    /**
     * Stores the exercise data that onCreateView and Contrast read. The equation string is split
     * on ":" and the part before the first colon is ignored. For example, "x:3,4,5:+,-" gives Nums
     * {3,4,5} and signs {"+","-"}. An equation with fewer than three colon-separated parts throws
     * an ArrayIndexOutOfBoundsException here.
     */
    @Override
    public void sendData(String mUuid, String comp_param, String comp_equation, String comp_require, String content1, String content2, String content3, String content4, String content5, String content6, String content7, String content8) {
        super.sendData(mUuid, comp_param, comp_equation, comp_require, content1, content2, content3, content4, content5, content6, content7, content8);
        this.compParam = comp_param;
        // require is kept here and later shown in tv_content by onCreateView.
        this.require = comp_require;
        Nums = comp_equation.split(":")[1].split(",");
        signs = comp_equation.split(":")[2].split(",");
    }

    /**
     * Opens a keypad under the tapped field. The popup is shown, measured, and then shown again
     * centred on the field's left edge, and finally its pointer triangle is aligned with the
     * field.
     */
    @Override
    public void onClick(View v) {
        // Taps are ignored unless the base flag isSubmit is set.
        if (isSubmit) {
            // The base button-state callback fires once, on the first accepted tap, and then the
            // flag is cleared.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = (int) v.getTag();
            // Tags 2 and 4 are the operator slots, so they get the sign keypad (type 2). Every
            // other tag gets the digit keypad (type 1).
            if (selectID == 2 || selectID == 4) {
                showPopup(2, 1, POPUP_UP);
            } else {
                showPopup(1, 1, POPUP_UP);
            }
            // The field's own screen position is the reference for both placements and for the
            // triangle offset.
            location = new int[2];
            v.getLocationOnScreen(location);
            // The first showing uses whatever popwidth is at that moment, because the new popup's
            // width is not known until it has been laid out.
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // Runs once the popup has been laid out, so its measured width is available.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so later layout passes do not trigger another
                    // dismiss-and-show cycle.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the width lets the popup be centred on location[0]. For example, a
                    // popup 300px wide gives popwidth 150, so a field at x=200 puts the popup at
                    // x=50.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    // Shown again with the corrected x, 51dp below the top of the tapped field.
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    // A second one-shot listener waits for the repositioned popup, because its
                    // real screen position may differ from the one requested.
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int popupLocation[] = new int[2];
                            popupview.getLocationOnScreen(popupLocation);
                            // The triangle offset is the field's x relative to the popup's left
                            // edge, plus 10dp. In the example above it is 200 - 50 + 10dp.
                            ChangeSanjiao(location[0] - popupLocation[0] + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }

    //popup样式
    void showPopup(int type) {
        // Builds a new popup view and PopupWindow into the shared fields popupview, JPsanjiao,
        // JPcontent and pw, replacing the previous ones. Type 1 is a 4 by 3 digit pad and type 2
        // is a "+" and "-" pair. Every key's view id is what TvClick switches on.
        popupview = getActivity().getLayoutInflater().inflate(R.layout.jianpanpopup, null);
        JPsanjiao = (LinearLayout) popupview.findViewById(R.id.jianpansanjiao);
        JPcontent = (LinearLayout) popupview.findViewById(R.id.jianpancontent);
        // The triangle image goes into its own container, and ChangeSanjiao positions it after the
        // popup is shown.
        ImageView nImageView = new ImageView(mContext);
        nImageView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 19), DisplayUtil.dip2px(mContext, 15)));
        nImageView.setImageResource(R.drawable.sanjiao);
        JPsanjiao.addView(nImageView);

        if (type == 1) {
            // Four rows of three keys. Rows 0 to 2 are the digits 1 to 9, and row 3 is confirm, 0
            // and delete.
            for (int i = 0; i < 4; i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
                // The first row gets a 24dp top margin and the last row a 24dp bottom margin,
                // which pads the whole keypad. The rows in between are 5dp apart.
                if (i == 0) {
                    ll.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), 0);
                } else if (i == 1 || i == 2) {
                    ll.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), 0);
                } else {
                    ll.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
                }
                linearLayout.setLayoutParams(ll);
                JPcontent.addView(linearLayout);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 3; j++) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
                    // A 5dp gap follows each key except the last one in a row.
                    if (j != 2) {
                        tv.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
                    }
                    if (i != 3) {
                        // The digit and the view id are both 3*i + j + 1. For example, i=2, j=0
                        // gives 7, so the id TvClick reads equals the digit on the key.
                        textView.setText(3 * i + (j + 1) + "");
                        textView.setId(3 * i + (j + 1));
                        textView.setOnClickListener(new TvClick());
                        textView.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 50));
                        textView.setTextColor(getResources().getColor(R.color.titleUnSelect));
                        textView.setGravity(Gravity.CENTER);
                        textView.setLayoutParams(tv);
                        linearLayout.addView(textView);
                    } else {
                        // In the last row, column 0 is the confirm key. It is a container holding
                        // an 18dp icon, with id 10.
                        if (j == 0) {
                            RelativeLayout relativeLayout = new RelativeLayout(mContext);
                            relativeLayout.setLayoutParams(tv);
                            relativeLayout.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            linearLayout.addView(relativeLayout);
                            ImageView imageView = new ImageView(mContext);
                            RelativeLayout.LayoutParams Rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                            Rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                            imageView.setLayoutParams(Rl);
                            imageView.setBackgroundResource(R.drawable.confirm);
                            relativeLayout.setId(10);
                            relativeLayout.addView(imageView);
                            relativeLayout.setOnClickListener(new TvClick());
                        }
                        // Column 1 is the 0 key. Its id is 0, the same as its digit.
                        if (j == 1) {
                            textView.setText(0 + "");
                            textView.setId(0);
                            textView.setOnClickListener(new TvClick());
                            textView.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 50));
                            textView.setTextColor(getResources().getColor(R.color.titleUnSelect));
                            textView.setGravity(Gravity.CENTER);
                            textView.setLayoutParams(tv);
                            linearLayout.addView(textView);
                        }
                        // Column 2 is the delete key, with id 11. TvClick removes the last
                        // character of the buffer when it is pressed.
                        if (j == 2) {
                            RelativeLayout relativeLayout = new RelativeLayout(mContext);
                            relativeLayout.setLayoutParams(tv);
                            relativeLayout.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
                            linearLayout.addView(relativeLayout);
                            ImageView imageView = new ImageView(mContext);
                            RelativeLayout.LayoutParams Rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
                            Rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                            imageView.setLayoutParams(Rl);
                            imageView.setImageResource(R.drawable.delete);
                            relativeLayout.setId(11);
                            relativeLayout.addView(imageView);
                            relativeLayout.setOnClickListener(new TvClick());
                        }
                    }
                }
            }
        } else if (type == 2) {//加减号
            // The sign keypad: a single row with "+" (id 12) and "-" (id 13), padded by 24dp above
            // and below.
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 42));
            ll.setMargins(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 24));
            linearLayout.setLayoutParams(ll);
            JPcontent.addView(linearLayout);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams tv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            tv.setMargins(0, 0, DisplayUtil.dip2px(mContext, 5), 0);
            textView.setText("+");
            textView.setId(12);
            textView.setOnClickListener(new TvClick());
            textView.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            textView.setTextSize(DisplayUtil.px2sp(mContext, 50));
            textView.setTextColor(getResources().getColor(R.color.titleUnSelect));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(tv);
            linearLayout.addView(textView);

            TextView textView1 = new TextView(mContext);
            LinearLayout.LayoutParams tv1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
            textView1.setText("-");
            textView1.setId(13);
            textView1.setOnClickListener(new TvClick());
            textView1.setBackgroundResource(R.drawable.border_c6_solid_38bb00);
            textView1.setTextSize(DisplayUtil.px2sp(mContext, 50));
            textView1.setTextColor(getResources().getColor(R.color.titleUnSelect));
            textView1.setGravity(Gravity.CENTER);
            textView1.setLayoutParams(tv1);
            linearLayout.addView(textView1);
        }
        // The popup wraps its content, so its width is only known after layout. This is why
        // onClick measures it and shows it a second time.
        pw = new PopupWindow(popupview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // A non-null background drawable is set so that, on older platform versions, touches
        // outside the popup and the back key can dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    //----------------实现点击事件
    class TvClick implements View.OnClickListener {
        /**
         * Handles keypad presses by view id. Digit keys append to the shared buffer and show it in
         * the selected field. Delete removes the last character, confirm closes the popup, and the
         * sign keys write "+" or "-" directly. Afterwards the buffer is copied into the string for
         * the selected field.
         */
        @Override
        public void onClick(View v) {
            if (isSubmit) {
                switch (v.getId()) {
                    case 1:
                        // Every digit key follows the same rule: append only while the buffer is
                        // shorter than 2 characters. This keeps each entry to two digits, so the
                        // most that can be typed is 99.
                        if (textContent.length() < 2) {
                            textContent += "1";
                            // The field is found by the current tag on each press, so the press
                            // always goes to the field that was tapped most recently.
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 2:
                        if (textContent.length() < 2) {
                            textContent += "2";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 3:
                        if (textContent.length() < 2) {
                            textContent += "3";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 4:
                        if (textContent.length() < 2) {
                            textContent += "4";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 5:
                        if (textContent.length() < 2) {
                            textContent += "5";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 6:
                        if (textContent.length() < 2) {
                            textContent += "6";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 7:
                        if (textContent.length() < 2) {
                            textContent += "7";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 8:
                        if (textContent.length() < 2) {
                            textContent += "8";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 9:
                        if (textContent.length() < 2) {
                            textContent += "9";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    case 0:
                        if (textContent.length() < 2) {
                            textContent += "0";
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    // Confirm only closes the popup. The text has already been written with each
                    // key press.
                    case 10:
                        pw.dismiss();
                        break;
                    // Delete does nothing on an empty buffer, so substring is never called with a
                    // negative end.
                    case 11:
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            TextView tv = (TextView) baseview.findViewWithTag(selectID);
                            tv.setText(textContent);
                        }
                        break;
                    // The sign keys set the text without touching textContent. This means an
                    // operator slot and the buffer can hold different values.
                    case 12:
                        TextView tv1 = (TextView) baseview.findViewWithTag(selectID);
                        tv1.setText("+");
                        break;
                    case 13:
                        TextView tv2 = (TextView) baseview.findViewWithTag(selectID);
                        tv2.setText("-");
                        break;
                }
                // Only the number fields copy the buffer. Tags 2 and 4, the operators, have no
                // copy here.
                switch (selectID){
                    case 1:
                        textContent1 = textContent;
                        break;
                    case 3:
                        textContent3 = textContent;
                        break;
                    case 5:
                        textContent5 = textContent;
                        break;
                    case 6:
                        textContent6 = textContent;
                        break;
                    case 7:
                        textContent7 = textContent;
                        break;
                }
            }
        }
    }

    /**
     * Keeps its own reference, in addition to the base class's, for Contrast to report through.
     */
    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;

    }

    /**
     * Runs the base step first, then checks the answer.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        Contrast();
    }

    //对比答案
    void Contrast() {
        // Any empty field fails at once, before any parsing. Every failure path reports false with
        // the code 1.
        if (tv1.getText().toString().equals("") || tv1.getText().toString().equals("") || tv2.getText().toString().equals("")
                || tv3.getText().toString().equals("") || tv4.getText().toString().equals("") || tv5.getText().toString().equals("")
                || tv7.getText().toString().equals("") || tv8.getText().toString().equals("")) {
            mCalculationInterface.Calculation(false,1);
            return;
        }
        // A sign list with only "+" is checked like "+,+". signs[0] is read first, so an empty
        // signs array throws here.
        if (signs[0].equals("+") && signs.length==1) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                // A non-empty value reaching this point came from the digit keypad, so it parses
                // as an integer of at most two digits. Text set through the symbol callback is not
                // limited in the same way.
                int first = Integer.parseInt(tv1.getText().toString());
                int second = Integer.parseInt(tv3.getText().toString());
                int partial = Integer.parseInt(tv8.getText().toString());
                int third = Integer.parseInt(tv5.getText().toString());
                int total = Integer.parseInt(tv7.getText().toString());
                // t is the partial result the user must write in tv8 (read as partial), and total
                // is the final result. For Nums 3,4,5: 3+4 = 7 in tv8, and 7+5 = 12 in tv7.
                int t = first + second;
                // Both the final and the partial result must be right. For example, with Nums
                // 3,4,5 the answer 3+4 (tv8 = 7) + 5 = 12 (tv7) passes these two checks.
                if (total == t + third) {
                    if (t == partial) {
                        // Each operand has to be one of the expected numbers. The matched entry is
                        // blanked so it cannot be matched a second time. With Nums 5,5,2, entering
                        // tv1 = tv3 = 5 uses both fives.
                        for (int i = 0; i < Nums.length; i++) {
                            if (tv1.getText().toString().equals(Nums[i])) {
                                lst.add(Nums[i]);
                                Nums[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < Nums.length; i++) {
                            if (tv3.getText().toString().equals(Nums[i])) {
                                lst.add(Nums[i]);
                                Nums[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < Nums.length; i++) {
                            if (tv5.getText().toString().equals(Nums[i])) {
                                lst.add(Nums[i]);
                                Nums[i] = "";
                                break;
                            }
                        }
                        // Three matches mean tv1, tv3 and tv5 together used the expected numbers,
                        // in any order.
                        if (lst.size() == 3) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }else {
            // The following checks are separate ifs, and each reports only when its sign pattern
            // matches. The "+,+" check repeats the single "+" rules exactly.
            if (signs[0].equals("+") && signs[1].equals("+")) {
                if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                    int first = Integer.parseInt(tv1.getText().toString());
                    int second = Integer.parseInt(tv3.getText().toString());
                    int partial = Integer.parseInt(tv8.getText().toString());
                    int third = Integer.parseInt(tv5.getText().toString());
                    int total = Integer.parseInt(tv7.getText().toString());
                    int t = first + second;
                    if (total == t + third) {
                        if (t == partial) {
                            for (int i = 0; i < Nums.length; i++) {
                                if (tv1.getText().toString().equals(Nums[i])) {
                                    lst.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0; i < Nums.length; i++) {
                                if (tv3.getText().toString().equals(Nums[i])) {
                                    lst.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0; i < Nums.length; i++) {
                                if (tv5.getText().toString().equals(Nums[i])) {
                                    lst.add(Nums[i]);
                                    Nums[i] = "";
                                    break;
                                }
                            }
                            if (lst.size() == 3) {
                                mCalculationInterface.Calculation(true, 1);
                            } else {
                                mCalculationInterface.Calculation(false, 1);
                            }
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
            // Two subtractions. The starting number is fixed, but the two numbers subtracted may
            // be entered in either order.
            if (signs[0].equals("-") && signs[1].equals("-")) {
                if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                    int first = Integer.parseInt(tv1.getText().toString());
                    int second = Integer.parseInt(tv3.getText().toString());
                    int partial = Integer.parseInt(tv8.getText().toString());
                    int third = Integer.parseInt(tv5.getText().toString());
                    int total = Integer.parseInt(tv7.getText().toString());
                    // The partial result is first minus second, and the final result is that minus
                    // third. With Nums 9,3,2: 9-3 = 6 in tv8, then 6-2 = 4 in tv7.
                    int t = first - second;
                    if (total == t - third) {
                        // tv1 must be Nums[0], the number being subtracted from. The remaining
                        // operands are matched only at indices other than 0.
                        if (tv1.getText().toString().equals(Nums[0])) {
                            if (t == partial) {
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv3.getText().toString().equals(Nums[i]) && i != 0) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv5.getText().toString().equals(Nums[i]) && i != 0) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                // Two matches are needed, because tv1 was already checked against
                                // Nums[0].
                                if (lst.size() == 2) {
                                    mCalculationInterface.Calculation(true, 1);
                                } else {
                                    mCalculationInterface.Calculation(false, 1);
                                }
                            } else {
                                mCalculationInterface.Calculation(false, 1);
                            }
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
            // Both mixed sign lists are accepted with the signs entered in either order. The
            // branch taken depends on what the user put in tv2 and tv4; the subtracted number is
            // the one after the given "-" (Nums[1] for "-,+", Nums[2] for "+,-").
            if ((signs[0].equals("+") && signs[1].equals("-")) || (signs[0].equals("-") && signs[1].equals("+"))) {
                int minus = signs[0].equals("-") ? 1 : 2;
                // The user wrote "+" then "-", so the partial result is first + second and tv5 is
                // the number subtracted. With signs "+,-" and Nums 5,4,3: 5+4 = 9 in tv8, then 9-3
                // = 6.
                if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                    int first = Integer.parseInt(tv1.getText().toString());
                    int second = Integer.parseInt(tv3.getText().toString());
                    int partial = Integer.parseInt(tv8.getText().toString());
                    int third = Integer.parseInt(tv5.getText().toString());
                    int total = Integer.parseInt(tv7.getText().toString());
                    int t = first + second;
                    if (total == t - third) {
                        // The subtracted operand tv5 must be Nums[minus]. tv1 and tv3 are looked
                        // up among the other indices, and two matches are expected.
                        if (tv5.getText().toString().equals(Nums[minus])) {
                            if (t == partial) {
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv1.getText().toString().equals(Nums[i]) && i != minus) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv3.getText().toString().equals(Nums[i]) && i != minus) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                if (lst.size() == 2) {
                                    mCalculationInterface.Calculation(true, 1);
                                } else {
                                    mCalculationInterface.Calculation(false, 1);
                                }
                            } else {
                                mCalculationInterface.Calculation(false, 1);
                            }
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                    int first = Integer.parseInt(tv1.getText().toString());
                    int second = Integer.parseInt(tv3.getText().toString());
                    int partial = Integer.parseInt(tv8.getText().toString());
                    int third = Integer.parseInt(tv5.getText().toString());
                    int total = Integer.parseInt(tv7.getText().toString());
                    int t = first - second;
                    // Under this rule the final result does not depend on the order of the two
                    // added numbers, since third + t is the same as t + third. Either arrangement
                    // is checked against Nums in the same way.
                    if (total == third + t) {
                        // The subtracted operand tv3 must be Nums[minus]. tv1 and tv5 are looked
                        // up among the other indices, and two matches are expected.
                        if (tv3.getText().toString().equals(Nums[minus])) {
                            if (t == partial) {
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv1.getText().toString().equals(Nums[i]) && i != minus) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                for (int i = 0; i < Nums.length; i++) {
                                    if (tv5.getText().toString().equals(Nums[i]) && i != minus) {
                                        lst.add(Nums[i]);
                                        Nums[i] = "";
                                        break;
                                    }
                                }
                                // tv3 was already matched to Nums[minus], so only tv1 and tv5
                                // count toward the two matches.
                                if (lst.size() == 2) {
                                    mCalculationInterface.Calculation(true, 1);
                                } else {
                                    mCalculationInterface.Calculation(false, 1);
                                }
                            } else {
                                mCalculationInterface.Calculation(false, 1);
                            }
                        } else {
                            mCalculationInterface.Calculation(false, 1);
                        }
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
        }
    }
}
