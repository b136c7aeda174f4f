/*
 * Builds a math exercise screen in code from one parameter string. sendData parses that string
 * into either an image prompt (Type 1) or an equation with two operands and an operator (Type 2),
 * plus a row of labelled icons, and splits the first operand into place-value parts stored in
 * map_z. onCreateView reads all of those fields, so sendData has to run first. The screen stacks
 * the prompt, a bordered scrolling area that ChangeItem fills with thousand-blocks, and the icon
 * row. Tapping the answer box opens the inherited popup beside it; text picked there comes back
 * through the symbol interface, and makeCalculate checks it against the sum or difference.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiMuNewFrag extends BaseFragment {
    /**
     * Answer box in the equation row; the symbol callback fills it with the text picked in the
     * popup.
     */
    TextView tv5;
    /**
     * Screen position of the answer view tapped last, written in the click handler and read later
     * by the popup's layout listeners after onClick has returned.
     */
    int[] location;
    HorizontalScrollView sv;
    /**
     * Default bitmap name, replaced in Type 1 by the text before the first colon of the first
     * parameter segment.
     */
    String imageName = "jyj2_sheep";
    /**
     * Type is 1 for an image prompt and 2 for an equation; Num1, Num2 and Symbol are set only in
     * Type 2.
     */
    int Type, Num1, Num2;
    String Symbol;
    List<Map<Integer, String>> lstmap = new ArrayList<Map<Integer, String>>();
    /**
     * Screen coordinates of the bordered area, refreshed on every layout pass because that
     * listener is never removed.
     */
    int borderX = 0, borderY = 0;
    /**
     * key  0 千位
     * key  1 百位
     * key  2 百位以下的余数
     */
    Map<Integer, String> map_z = new HashMap<Integer, String>();
    /**
     * Labels under the bottom icons; Count2 holds the bitmap names at the same indices, and
     * AddViewBottom loops over Count1.length while indexing Count2, so Count2 must be at least as
     * long.
     */
    String Count1[];
    String Count2[];
    /**
     * Segments of the raw parameter after splitting on the pipe character; index 0 is the prompt
     * and index 1 the icon list.
     */
    String[] compParam;
    /**
     * Row of block columns inside the scroll view, cleared and rebuilt by ChangeItem.
     */
    LinearLayout ll_center;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ll_content, baseview and the popup fields used below are inherited from BaseFragment and
        // are used only after this call.
        super.onCreateView(inflater, container, savedInstanceState);

        /*************************初始化**************************************************/
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        // Type comes from sendData, so an equation screen also relies on Num1, Num2 and Symbol
        // having been parsed before the view is built.
        if (Type == 1) {
            AddViewImg(linearLayout);
        } else {
            AddViewTv(linearLayout);

            // Both the visible box and textContent are updated, because makeCalculate compares
            // textContent rather than the box's text.
            setSymbolTextInterface(new SymbolTextInterface() {
                @Override
                public void getSymbolText(String Text_Content) {
                    tv5.setText(Text_Content);
                    textContent = Text_Content;
                }
            });
        }
        // This must come before add(), since ChangeItem fills ll_center, which is created here.
        AddViewLayout(linearLayout);


        // The icon row is added to ll_content after the vertical layout, so it appears below the
        // bordered area.
        AddViewBottom();

        showPopup(1, 1, POPUP_UP);

        /*******************************初始化完成**********************************************/
        add();
        return baseview;
    }

    void add() {
        ChangeItem();
    }

    /**
     * Centred prompt image, 135dp tall with a 30dp top margin, drawn from the bitmap named by
     * imageName.
     */
    void AddViewImg(LinearLayout linearLayout) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 135));
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        lp2.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        imageView.setLayoutParams(lp2);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(GetBitMap(imageName));
        linearLayout.addView(imageView);

    }

    /**
     * Builds one centred row reading "Num1 Symbol Num2 =" followed by a 42dp bordered box holding
     * tv5. lp3 is shared by both numbers, and lp4 is shared by the operator and "=", which gives
     * each of those a 10dp gap on both sides.
     */
    void AddViewTv(LinearLayout linearLayout) {

        LinearLayout linearLayout1 = new LinearLayout(mContext);

        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp8.gravity = Gravity.CENTER_HORIZONTAL;
        lp8.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        linearLayout1.setLayoutParams(lp8);
        TextView textView1 = new TextView(mContext);
        textView1.setText(Num1 + "");
        textView1.setTextSize(30);
        linearLayout1.addView(textView1);
        textView1.setIncludeFontPadding(false);
        textView1.getPaint().setFakeBoldText(true);

        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER_VERTICAL;
        textView1.setLayoutParams(lp3);


        TextView textView2 = new TextView(mContext);
        textView2.setText(Symbol);
        textView2.setTextSize(30);
        linearLayout1.addView(textView2);
        textView2.getPaint().setFakeBoldText(true);

        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_VERTICAL;
        lp4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        textView2.setLayoutParams(lp4);


        TextView textView3 = new TextView(mContext);
        textView3.setLayoutParams(lp3);
        textView3.setText(Num2 + "");
        textView3.setTextSize(30);
        linearLayout1.addView(textView3);
        textView3.getPaint().setFakeBoldText(true);

        TextView textView5 = new TextView(mContext);
        textView5.setLayoutParams(lp4);
        textView5.setText("=");
        textView5.setTextSize(30);
        linearLayout1.addView(textView5);
        textView5.getPaint().setFakeBoldText(true);

        RelativeLayout linearLayout2 = new RelativeLayout(mContext);
        linearLayout2.setBackgroundResource(R.drawable.xiaobangfragborder);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        lp11.gravity = Gravity.CENTER_VERTICAL;
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp12.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv5 = new TextView(mContext);
        tv5.setTextSize(30);
        tv5.setGravity(Gravity.CENTER);
        // Tapping works only while isSubmit is true. The popup is shown once, measured, then shown
        // again shifted left by half its width. For a view at x=500 and a popup 300 wide, popwidth
        // is 150 and the popup starts at x=350.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmit) {
                    location = new int[2];
                    v.getLocationOnScreen(location);
                    // Places the popup 51dp below the top of the tapped view; popwidth may still
                    // hold the width from the previous show.
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so it runs once; the dismiss and re-show
                            // below trigger another layout, which the inner listener handles.
                            popupview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int[] popupLocation = new int[2];
                                    popupview.getLocationOnScreen(popupLocation);
                                    // Uses the popup's real screen position rather than the
                                    // requested one, so the offset still holds if the popup was
                                    // pushed inward at a screen edge. In the example above it is
                                    // 500-350=150.
                                    ChangeSanjiao(location[0] - popupLocation[0]);
                                }
                            });
                        }
                    });
                }
            }
        });
        tv5.getPaint().setFakeBoldText(true);
        tv5.setLayoutParams(lp12);
        linearLayout2.setLayoutParams(lp11);
        linearLayout1.addView(linearLayout2);
        // The bordered box opens the same popup as tv5, and on the first tap it also notifies the
        // button-status interface.
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmit) {
                    // The flag is cleared after the call, so BtnStatusChange fires only on the
                    // first tap.
                    if (firstChangeBtnStatus) {
                        mChangeBtnStatusInterface.BtnStatusChange();
                        firstChangeBtnStatus = false;
                    }
                    location = new int[2];
                    v.getLocationOnScreen(location);
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            popwidth = pw.getContentView().getMeasuredWidth() / 2;
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int[] popupLocation = new int[2];
                                    popupview.getLocationOnScreen(popupLocation);
                                    ChangeSanjiao(location[0] - popupLocation[0]);
                                }
                            });
                        }
                    });
                }
            }
        });

        linearLayout2.addView(tv5);

        linearLayout.addView(linearLayout1);


    }

    /**
     * Bordered area 345dp wide; it is 228dp tall under an image prompt and 334dp tall under an
     * equation row.
     */
    void AddViewLayout(LinearLayout linearLayout) {

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp9;
        if (Type == 1) {
            lp9 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 228));
        } else {
            lp9 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 334));
        }
        lp9.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        lp9.gravity = Gravity.CENTER_HORIZONTAL;
        relativeLayout.setLayoutParams(lp9);
        relativeLayout.setBackgroundResource(R.drawable.bijiaoqi3border);

        // Records the area's screen position after each layout pass.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int frameLocation[] = new int[2];
                relativeLayout.getLocationOnScreen(frameLocation);
                borderX = frameLocation[0];
                borderY = frameLocation[1];
            }
        });

        linearLayout.addView(relativeLayout);


        // Lets the row of block columns scroll sideways when there are more columns than fit in
        // 345dp.
        sv = new HorizontalScrollView(mContext);
        RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp10);
        relativeLayout.addView(sv);

        ll_center = new LinearLayout(mContext);

        // FrameLayout params are used because HorizontalScrollView extends FrameLayout and lays
        // out its single child with them.
        FrameLayout.LayoutParams lp11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp11.setMargins(DisplayUtil.dip2px(mContext, 8),
                DisplayUtil.dip2px(mContext, 8),
                DisplayUtil.dip2px(mContext, 8),
                DisplayUtil.dip2px(mContext, 8));
        ll_center.setLayoutParams(lp11);

        sv.addView(ll_center);
    }

    void ChangeItem() {
        ll_center.removeAllViews();
        // A missing key counts as zero, since sendData stores a digit only when it is above zero.
        // For 1150 this gives 1 + 1 = 2 blocks.
        int count = placeValue(0) + placeValue(1);
        // Rounds up to whole columns of three slots; a count of 7 gives 7/3=2 with remainder 1, so
        // 3 columns.
        int number = count / 3;
        if (count % 3 > 0) {
            number++;
        }


        for (int i = 0; i < number; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            // Each column is 48dp wide, set 18dp from the previous one and 94dp down from the top.
            LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), LinearLayout.LayoutParams.MATCH_PARENT);
            lp15.leftMargin = DisplayUtil.dip2px(mContext, 18);
            lp15.topMargin = DisplayUtil.dip2px(mContext, 94);
            linearLayout.setLayoutParams(lp15);
            ll_center.addView(linearLayout);
            for (int j = 0; j < 3; j++) {

                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 48));

                // Slots are 48dp tall, with a 12dp gap above each slot except the first in a
                // column.
                if (j != 0) {
                    lp16.topMargin = DisplayUtil.dip2px(mContext, 12);
                }

                imageView.setLayoutParams(lp16);
                linearLayout.addView(imageView);

                // i*3+j numbers the slots column by column, and only the first thousands-digit
                // slots get the block image. Hundreds still add slots to count but leave them
                // empty: for 1150, slot 0 is drawn and slots 1 and 2 stay blank.
                if (i * 3 + j < placeValue(0)) {
                    imageView.setImageBitmap(GetBitMap("jm_1000_z"));
                }

            }
        }

    }

    /**
     * Reads a stored digit as an int; sendData writes these strings from ints, so they always
     * parse.
     */
    private int placeValue(int key) {
        String value = map_z.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Appends one vertical group per label, with the bitmap Count2[i] above the text Count1[i] and
     * 40dp between groups.
     */
    void AddViewBottom() {

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp12.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout1.setLayoutParams(lp12);

        for (int i = 0; i < Count1.length; i++) {
            LinearLayout linearLayout2 = new LinearLayout(mContext);

            linearLayout1.addView(linearLayout2);
            LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp13.setMargins(DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext, 0), 0, 0);
            }
            linearLayout2.setLayoutParams(lp13);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            lp14.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout2.addView(imageView);
            imageView.setLayoutParams(lp14);
            imageView.setImageBitmap(GetBitMap(Count2[i]));

            TextView textView = new TextView(mContext);
            lp13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                lp13.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            } else {
                lp13.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            lp13.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout2.addView(textView);
            // The tag carries the icon's index, so a click handler can tell which icon was tapped.
            imageView.setTag("icon_" + i);
            textView.setText(Count1[i]);
            textView.setLayoutParams(lp13);
            imageView.setOnClickListener(new icon_Click());
        }


        ll_content.addView(linearLayout1);
    }

    class icon_Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Grades only equation screens; for Type 1 only the base implementation runs.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 2) {
            // Any operator other than "-" is graded as addition. For 1150, 230 and "+", the
            // expected text is "1380".
            if (Symbol.equals("-")) {
                if (textContent.equals("" + (Num1 - Num2))) {
                    // The popup is closed only on a correct answer; a wrong answer leaves it open.
                    pw.dismiss();
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                if (textContent.equals("" + (Num1 + Num2))) {
                    pw.dismiss();
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }


        }
    }

    @Override
    public void sendData(String action, String compParam, String selectParam, String require, String process, String imagePath, String titleParam, String startTime, String totalTime, String osspath, String myAudioPath, String audioPath) {
        super.sendData(action, compParam, selectParam, require, process, imagePath, titleParam, startTime, totalTime, osspath, myAudioPath, audioPath);

        this.require = require;
        Log.e(TAG, "sendData: " + compParam);

        // The pipe is escaped because split takes a regular expression.
        this.compParam = compParam.split("\\|");

        // A colon in the first segment marks an image prompt, and its first part names the bitmap.
        String par[] = this.compParam[0].split(":");
        if (par.length > 1) {
            this.imageName = par[0];
            Type = 1;
        } else {
            Type = 2;
        }

        // The second segment has the form "bitmaps:labels", each side a comma-separated list.
        String par2[] = this.compParam[1].split(":");
        Count1 = par2[1].split(",");
        Count2 = par2[0].split(",");


        if (Type == 2) {
            // For Type 2 the first segment is "Num1,Num2,Symbol".
            Num1 = Integer.parseInt(this.compParam[0].split(",")[0]);
            // For 1150, k1000=1, k100=1 and k10=50; digits that are zero are not stored, so 1050
            // leaves key 1 absent.
            int k1000 = Num1 / 1000;
            if (k1000 > 0) {
                map_z.put(0, "" + k1000);
            }
            int k100 = (Num1 % 1000) / 100;
            if (k100 > 0) {
                map_z.put(1, "" + k100);
            }
            // Dividing by 1 leaves the value unchanged, so this holds the whole remainder below
            // 100 (0 to 99), not a tens digit.
            int k10 = ((Num1 % 1000) % 100) / 1;
            if (k10 > 0) {
                map_z.put(2, "" + k10);
            }
            Num2 = Integer.parseInt(this.compParam[0].split(",")[1]);
            Symbol = this.compParam[0].split(",")[2];

        }
    }

}
