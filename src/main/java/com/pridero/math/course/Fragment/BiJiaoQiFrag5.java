/*
 * Builds a drag-and-sort exercise. sendData parses the icon list and the step hints. onCreateView
 * lays the icons out in a grid with a prompt and a set of six-slot boxes below it. The user drags
 * icons into boxes, or taps a slot to send its icon back. placedTags mirrors which icon tag sits
 * in each box slot and lstCount lists every placed tag; makeCalculate then checks, step by step,
 * whether the icons in each box share the tag field picked by CurrentStep, and the button-3
 * callback empties the boxes and shows the next hint. sendData must run before onCreateView,
 * because the layout code reads compParam, String2, llNum and placedTags, which sendData sets.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BiJiaoQiFrag5 extends BaseFragment {

    /**
     * Layout params the icon had when the finger went down, grid rules included; ACTION_UP puts
     * them back so a dragged icon returns to its grid cell whether or not it was placed.
     */
    RelativeLayout.LayoutParams lp_index;
    /**
     * Number of boxes, replaced in sendData by the count of compRequire entries; widths and
     * heights hold each box's screen x and y, not its size, and are sized from llNum in
     * onCreateView.
     */
    int llNum = 3, widths[], heights[];
    RelativeLayout rootLayout;
    float startx;
    float starty;
    CalculationInterface mCalculationInterface;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.bijiaoqifragment4, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout = (RelativeLayout) view.findViewById(R.id.bijiaoqi4_rl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 21dp left margin is the same 21dp that onTouch subtracts from the raw x when it
        // turns a finger position into a left margin inside rootLayout.
        params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 21), 0);
        rootLayout.setLayoutParams(params);
        ll_content.addView(view);
        // Sized after sendData has set llNum, one entry per box; the layout listeners in
        // AddLinearLayout fill them.
        widths = new int[llNum];
        heights = new int[llNum];
        // Order matters: AddView sets lineNum, AddText reads it and gives promptText the id
        // 159753, and AddLinearLayout places the boxes below that id.
        AddView();
        AddText();
        AddLinearLayout();
        ((title) getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {
            @Override
            public void btn3Click() {
                // The reset runs later through the Handler, after the flags below are set;
                // promptText is blanked here and that reset refills it with the current step's
                // hint.
                Handler.post(Runnable);
                // Lets the next finger-down on an icon call BtnStatusChange once; isSubmit enables
                // both dragging and slot taps.
                firstChangeBtnStatus = true;
                isSubmit = true;
                promptText.setText("");
                Log.e(TAG, "btn3Click:huidiao " + firstChangeBtnStatus + "   is  " + isSubmit);
            }
        });
        return baseview;
    }

    /**
     * One entry per draggable icon, taken from templateParam; each entry is an
     * underscore-separated tag whose first field names the image ("fl_" plus the field) and whose
     * later fields calculate compares step by step.
     */
    String[] compParam;

    int ShowCount;

    void AddView() {
        // Icons per row: each cell takes 70dp (a 54dp image plus a 16dp left margin) out of the
        // width minus 26dp; a 1080px width at density 3 gives (1080 - 78) / 210 = 4.
        lineNum = (width - DisplayUtil.dip2px(mContext, 26)) / (DisplayUtil.dip2px(mContext, 70));
        // Rows are rounded up: 6 icons at 4 per row give 2 rows, and the last row holds 6 % 4 = 2.
        int lineCount = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            lineCount++;
        }
        // The first pass adds empty placeholder cells with ids 1..ShowCount; they anchor the grid
        // so the icons of the second pass can reuse the same RIGHT_OF and BELOW rules.
        for (int i = 0; i < lineCount; i++) {
            ImageView child;
            if (i == lineCount - 1) {
                int n = ShowCount % lineNum;
                if (n == 0) {
                    n = lineNum;
                }
                for (int j = 0; j < n; j++) {
                    child = new ImageView(mContext);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        // RIGHT_OF uses id j, a cell of the first row, so every row lines up in
                        // the first row's columns, while BELOW names the first cell of the row
                        // above; with lineNum 4, row 1 column 2 sits right of id 2 and below id 1.
                        layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                        layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                    } else {
                        layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                    }
                    child.setLayoutParams(layoutparams);
                    // Ids run 1..ShowCount in reading order; row 1 column 2 with lineNum 4 gets
                    // 4*1+2+1 = 7.
                    child.setId(lineNum * i + j + 1);
                    child.setTag(lineNum * i + j + 1);

                    rootLayout.addView(child);
                }
            } else {
                if (i == 0) {
                    for (int j = 0; j < lineNum; j++) {
                        child = new ImageView(mContext);
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                        layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                        if (j != 0) {
                            layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        child.setLayoutParams(layoutparams);
                        child.setId(lineNum * i + j + 1);
                        child.setTag(lineNum * i + j + 1);
                        rootLayout.addView(child);
                    }
                } else {
                    for (int j = 0; j < lineNum; j++) {
                        child = new ImageView(mContext);
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                        layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                        if (j != 0) {
                            layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                            layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                        } else {
                            layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                        }
                        child.setLayoutParams(layoutparams);
                        child.setId(lineNum * i + j + 1);
                        child.setTag(lineNum * i + j + 1);
                        rootLayout.addView(child);
                    }
                }
            }
        }
        // The second pass adds the draggable icons with the same rules as the placeholders, so
        // each icon lies over its placeholder and, being added later, is drawn above it.
        for (int i = 0; i < lineCount; i++) {
            ImageView child;
            if (i == lineCount - 1) {
                int n = ShowCount % lineNum;
                if (n == 0) {
                    n = lineNum;
                }
                for (int j = 0; j < n; ) {
                    child = new ImageView(mContext);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    if (j != 0) {
                        layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                        layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                    } else {
                        layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                    }
                    // j is bumped before use, so from here it is the 1-based position in the row
                    // while the rule above used the 0-based one; with lineNum 4, the second icon
                    // of row 1 gets id (4+2)*100 = 600 and tag compParam[5].
                    ++j;
                    child.setId((lineNum * i + j) * 100);
                    // The tag is the full compParam entry, which findViewWithTag later uses to
                    // find this icon from a box slot; only the first underscore field picks the
                    // image.
                    child.setTag(compParam[j + i * lineNum - 1]);
                    child.setImageBitmap(GetBitMap("fl_" + compParam[j + i * lineNum - 1].split("_")[0]));
                    child.setOnTouchListener(new TouchEvent());
                    child.setLayoutParams(layoutparams);
                    rootLayout.addView(child);
                }
            } else {
                if (i == 0) {
                    for (int j = 0; j < lineNum; ) {
                        child = new ImageView(mContext);
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                        layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                        if (j != 0) {
                            layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                        }
                        ++j;
                        // In row 0 the bumped j is the 1-based index, so ids are 100, 200, ... and
                        // tags are compParam[0], compParam[1], ...
                        child.setId(j * 100);
                        child.setTag(compParam[j - 1]);
                        child.setImageBitmap(GetBitMap("fl_" + compParam[j - 1].split("_")[0]));
                        child.setOnTouchListener(new TouchEvent());
                        child.setLayoutParams(layoutparams);
                        rootLayout.addView(child);
                    }
                } else {
                    for (int j = 0; j < lineNum; ) {
                        child = new ImageView(mContext);
                        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                        layoutparams.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                        if (j != 0) {
                            layoutparams.addRule(RelativeLayout.RIGHT_OF, j);
                            layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                        } else {
                            layoutparams.addRule(RelativeLayout.BELOW, (1) + lineNum * (i - 1));
                        }
                        ++j;
                        child.setId((lineNum * i + j) * 100);
                        child.setTag(compParam[j + i * lineNum - 1]);
                        child.setImageBitmap(GetBitMap("fl_" + compParam[j + i * lineNum - 1].split("_")[0]));
                        child.setOnTouchListener(new TouchEvent());
                        child.setLayoutParams(layoutparams);
                        rootLayout.addView(child);
                    }
                }
            }
        }
    }

    /**
     * Second and third ':' fields of param, set in sendData; String2 holds one hint per step,
     * separated by '|'.
     */
    String String1, String2;
    TextView promptText;

    void AddText() {
        // Same row count as AddView, so the BELOW rule anchors to the first cell of the last grid
        // row: 6 icons at 4 per row give id 4*(2-1)+1 = 5.
        int count = ShowCount / lineNum;
        if (ShowCount % lineNum > 0) {
            count++;
        }
        promptText = new TextView(mContext);
        // AddLinearLayout anchors the box container to this fixed id, so no grid cell or icon may
        // use it.
        promptText.setId(159753);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, lineNum * (count - 1) + 1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        promptText.setLayoutParams(params);
        promptText.setTextSize(16);
        promptText.getPaint().setFakeBoldText(true);
        promptText.setTextColor(getResources().getColor(R.color.titleSelect));
        // Shows the first step's hint; the reset handler sets later hints from CurrentStep.
        promptText.setText(String2.split("\\|")[0]);
        rootLayout.addView(promptText);
    }

    /**
     * lineNum is the number of icons per grid row, computed in AddView; locationCount counts the
     * box positions recorded so far and picks the next widths/heights slot.
     */
    int lineNum, locationCount = 0;
    /**
     * For each box, six slots holding the tag of the icon dropped there, or "" when empty;
     * sendData creates the outer array and AddLinearLayout fills each box.
     */
    String[][] placedTags;

    void AddLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams linearLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutparams.addRule(RelativeLayout.BELOW, 159753);
        linearLayoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearLayoutparams);
        rootLayout.addView(linearLayout);
        int count = llNum / 2; //行数
        int m = llNum % 2; //剩余数量
        if (m > 0) {
            count++;
        }
        // k counts the right boxes made so far; every row but possibly the last adds one, so k
        // equals i at the top of each row, the left box is index 2i and the right one 2i+1. With
        // llNum 3, row 0 makes boxes 0 and 1 and row 1 makes box 2 only.
        int k = 0;
        for (int i = 0; i < count; i++) {
            LinearLayout linearLayout_2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearLayout_2params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout_2.setLayoutParams(linearLayout_2params);
            linearLayout_2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(linearLayout_2);

            final LinearLayout leftLinearLayout = new LinearLayout(mContext);
            // Equal weights split each row into a left and a right half.
            LinearLayout.LayoutParams leftLinearLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            leftLinearLayout.setLayoutParams(leftLinearLayoutparams);
            leftLinearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout_2.addView(leftLinearLayout);

            LinearLayout rightLinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams rightLinearLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            rightLinearLayout.setLayoutParams(rightLinearLayoutparams);
            rightLinearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout_2.addView(rightLinearLayout);

            final LinearLayout lLinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lLinearLayoutparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            lLinearLayoutparams.gravity = Gravity.CENTER_HORIZONTAL;
            lLinearLayoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            lLinearLayout.setLayoutParams(lLinearLayoutparams);
            // Records the box's screen position on its first layout, then unregisters so later
            // layouts do not overwrite it.
            lLinearLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // The slot written is the number of callbacks already run, so
                            // widths[i] belongs to box i only when the listeners fire in the order
                            // the boxes were made; the guard stops writes past llNum.
                            if (locationCount < llNum) {
                                int[] locations = new int[2];
                                lLinearLayout.getLocationOnScreen(locations);
                                widths[locationCount] = locations[0];
                                heights[locationCount] = locations[1];
                                locationCount++;
                            }
                            lLinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
            lLinearLayout.setBackgroundResource(R.drawable.bijiaoqi3border);
            lLinearLayout.setOrientation(LinearLayout.VERTICAL);
            leftLinearLayout.addView(lLinearLayout);

            // Six slots per box, two rows of three, all starting empty.
            placedTags[i + k] = new String[6];
            for (int l = 0; l < 2; l++) {
                LinearLayout linearLayout_3 = new LinearLayout(mContext);
                LinearLayout.LayoutParams linearLayout_3params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                linearLayout_3.setLayoutParams(linearLayout_3params);
                lLinearLayout.addView(linearLayout_3);
                for (int z = 0; z < 3; z++) {
                    ImageView lImageView = new ImageView(mContext);
                    LinearLayout.LayoutParams lImageViewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    lImageViewParams.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    lImageView.setLayoutParams(lImageViewParams);
                    placedTags[i + k][l * 3 + z] = "";
                    // An empty name is passed for an empty slot; Click and the reset handler clear
                    // a slot with the same GetBitMap("") call.
                    lImageView.setImageBitmap(GetBitMap(placedTags[i + k][l * 3 + z]));
                    // Slot tag "box_slot", e.g. "2_4" for box 2, second row, middle slot (1*3+1);
                    // the drop code and Click find the slot by this string.
                    lImageView.setTag(i + k + "_" + (l * 3 + z));
                    linearLayout_3.addView(lImageView);
                    lImageView.setOnClickListener(new Click());
                }
            }
            // Caption under the box; this class sets no text on it.
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewparams.gravity = Gravity.CENTER_HORIZONTAL;
            textViewparams.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            textView.setLayoutParams(textViewparams);
            textView.setTextColor(getResources().getColor(R.color.titleSelect));
            textView.setTextSize(16);
            leftLinearLayout.addView(textView);

            final LinearLayout rlinearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams rlinearLayoutparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
            rlinearLayoutparams.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, 0);
            rlinearLayoutparams.gravity = Gravity.CENTER_HORIZONTAL;
            rlinearLayout.setLayoutParams(rlinearLayoutparams);
            TextView textView_2 = new TextView(mContext);
            LinearLayout.LayoutParams textView_2params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView_2params.gravity = Gravity.CENTER_HORIZONTAL;
            textView_2params.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            textView_2.setLayoutParams(textView_2params);
            textView_2.setTextColor(getResources().getColor(R.color.titleSelect));
            textView_2.setTextSize(16);
            // True only in the last row when llNum is odd, where no right box is made; the right
            // column still gets the bare rlinearLayout and caption, so the left box keeps half the
            // width.
            boolean isR = (k == count - 1) && (m != 0);
            if (!isR) {
                rlinearLayout.setBackgroundResource(R.drawable.bijiaoqi3border);
                rlinearLayout.setOrientation(LinearLayout.VERTICAL);
                // Bumping k before indexing makes the right box index i+k equal to 2i+1.
                k++;
                placedTags[i + k] = new String[6];

                for (int l = 0; l < 2; l++) {
                    LinearLayout linearLayout_3 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams linearLayout_3params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    linearLayout_3.setLayoutParams(linearLayout_3params);
                    for (int z = 0; z < 3; z++) {
                        ImageView rImageView = new ImageView(mContext);
                        LinearLayout.LayoutParams rImageViewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                        rImageViewParams.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                        rImageView.setLayoutParams(rImageViewParams);
                        placedTags[i + k][l * 3 + z] = "";
                        rImageView.setImageBitmap(GetBitMap(placedTags[i + k][l * 3 + z]));
                        rImageView.setTag(i + k + "_" + (l * 3 + z));
                        rImageView.setOnClickListener(new Click());
                        linearLayout_3.addView(rImageView);
                    }
                    rlinearLayout.addView(linearLayout_3);
                }
                rlinearLayout.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                if (locationCount < llNum) {
                                    int[] locations = new int[2];
                                    rlinearLayout.getLocationOnScreen(locations);
                                    widths[locationCount] = locations[0];
                                    heights[locationCount] = locations[1];
                                    locationCount++;
                                }
                                rlinearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
            }
            rightLinearLayout.addView(rlinearLayout);
            rightLinearLayout.addView(textView_2);
        }
    }


    /**
     * Slides an icon back to its grid spot from the area of box index. The start offset is the
     * box's recorded corner plus (60dp, 20dp), minus the icon's current screen position. At
     * density 3, a box at (100, 500) and an icon at (50, 200) give x = 100+180-50 = 230 and y =
     * 500+60-200 = 360, so over 300ms the icon moves from 230px right and 360px down back to its
     * cell.
     */
    void AnimationUp(View view, int index) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        final int x = widths[index] + DisplayUtil.dip2px(mContext, 60) - locations[0];
        final int y = heights[index] + DisplayUtil.dip2px(mContext, 20) - locations[1];
        TranslateAnimation translateAnimation = new TranslateAnimation(x, 0, y, 0);
        translateAnimation.setDuration(300);
        view.startAnimation(translateAnimation);
        // A placed icon is hidden; making it visible as the animation starts shows it travelling
        // home.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Drag handler for grid icons; it acts only after button 3 has set isSubmit, and it always
     * returns true so the icon keeps getting move and up events.
     */
    class TouchEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {
                // Created anew on every event, so the values set during ACTION_DOWN are not
                // carried over to later events.
                int xyArr[] = {0, 0};
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        xyArr[0] = (int) event.getX();
                        xyArr[1] = (int) event.getY() - v.getTop();
                        startx = event.getX();
                        starty = event.getY();
                        // Saved before the move branch replaces the params, so ACTION_UP can
                        // restore the icon's grid rules.
                        lp_index = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distance from the finger to the right edge, with raw x shifted by
                        // rootLayout's 21dp margin; under 96dp the left margin is held at width -
                        // 96dp. For width 1080 at density 3 and raw x 900: 1080 - 837 = 243 < 288,
                        // so the left margin becomes 792.
                        int rightGap = width - (x - DisplayUtil.dip2px(mContext, 21));
                        if (rightGap < DisplayUtil.dip2px(mContext, 96)) {
                            // winSurH turns negative once the finger goes more than 16dp below
                            // height - BaseLocation[1]; the top margin is then held at
                            // screenSurplus, 70dp above that line.
                            int winSurH = height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16);
                            int x_Temp = x - DisplayUtil.dip2px(mContext, 21);
                            int screenSurplus = height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70);
                            if (winSurH >= 0) {
                                ViewGroup.LayoutParams margin = v.getLayoutParams();
                                // New params carry no grid rules, so the margins alone place the
                                // icon inside rootLayout, 80dp above the finger.
                                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(margin.width, margin.height);
                                relParams.setMargins(width - DisplayUtil.dip2px(mContext, 96), y - DisplayUtil.dip2px(mContext, 80), 0, 0);
                                v.setLayoutParams(relParams);
                            } else {
                                ViewGroup.LayoutParams margin = v.getLayoutParams();
                                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(margin.width, margin.height);
                                relParams.setMargins(x_Temp, screenSurplus, 0, 0);
                                v.setLayoutParams(relParams);
                            }
                        } else {
                            int winSurH = height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 16);
                            int x_Temp = x - DisplayUtil.dip2px(mContext, 21);
                            int screenSurplus = height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 70);
                            if (winSurH >= 0) {
                                ViewGroup.LayoutParams margin = v.getLayoutParams();
                                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(margin.width, margin.height);
                                relParams.setMargins(x - DisplayUtil.dip2px(mContext, 21), y - DisplayUtil.dip2px(mContext, 80), 0, 0);
                                v.setLayoutParams(relParams);
                            } else {
                                ViewGroup.LayoutParams margin = v.getLayoutParams();
                                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(margin.width, margin.height);
                                relParams.setMargins(x_Temp, screenSurplus, 0, 0);
                                v.setLayoutParams(relParams);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Tests each recorded box in turn; the first box near the release point
                        // ends the loop, whether or not it takes the icon.
                        for (int i = 0; i < widths.length; i++) {
                            // These locals hide the width and height fields for the rest of the
                            // loop body.
                            int width = widths[i];
                            int height = heights[i];
                            // The release x, less xyArr, must lie strictly between 0 and 152dp
                            // (the box width) on either side of the box's left edge; heightBool
                            // asks the same within 69dp of its top. With a box at x = 100 and
                            // 152dp = 456px, a release at x = 400 passes.
                            boolean widthBool = (x - xyArr[0] - width < DisplayUtil.dip2px(mContext, 152)
                                    && x - xyArr[0] - width > 0) ||
                                    (width - (x - xyArr[0]) < DisplayUtil.dip2px(mContext, 152)
                                            && width - (x - xyArr[0]) > 0);
                            boolean heightBool = (y - xyArr[1] - height < DisplayUtil.dip2px(mContext, 69) && y - xyArr[1] - height > 0) ||
                                    (height - (y - xyArr[1]) < DisplayUtil.dip2px(mContext, 69) && height - (y - xyArr[1]) > 0);
                            if (widthBool &&
                                    heightBool) {
                                // A box listed in usedIndexes takes no icon.
                                boolean boxFree = true;
                                for (int k = 0; k < usedIndexes.size(); k++) {
                                    if (usedIndexes.get(k) == i) {
                                        boxFree = false;
                                    }
                                }
                                if (boxFree) {
                                    // The first empty slot gets the icon: it shows the icon's
                                    // image, the tag goes into placedTags and lstCount, and the
                                    // dragged icon is hidden. If all six slots are full, nothing
                                    // is placed.
                                    for (int m = 0; m < placedTags[i].length; m++) {
                                        if (placedTags[i][m].equals("")) {
                                            ImageView imageView = (ImageView) baseview.findViewWithTag(i + "_" + m);
                                            imageView.setImageBitmap(GetBitMap("fl_" + v.getTag().toString().split("_")[0]));

                                            placedTags[i][m] = v.getTag().toString();
                                            lstCount.add(v.getTag().toString());
                                            v.setVisibility(View.INVISIBLE);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }

                        // Restores the grid params in every case; a placed icon waits there,
                        // invisible, until AnimationUp brings it back.
                        v.setLayoutParams(lp_index);
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Current step of the exercise, indexing both the String2 hint and the tag field compared in
     * calculate; TotalStep is the number of hints.
     */
    int TotalStep, CurrentStep = 0;

    /**
     * First '|' group of String1, split on ','; its length sets the number of boxes.
     */
    String[] compRequire;
    /**
     * Indexes of boxes that the drop code skips.
     */
    List<Integer> usedIndexes = new ArrayList<>();

    /**
     * Tap on a box slot: clears the slot image, and if the slot held an icon, sends that icon back
     * to the grid and drops it from the records.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isSubmit) {
                ImageView lImageView = (ImageView) v;
                lImageView.setImageBitmap(GetBitMap(""));
                // The slot tag gives the placedTags indexes; "1_3" is box 1, slot 3.
                int index1 = Integer.parseInt(v.getTag().toString().split("_")[0]);
                int index2 = Integer.parseInt(v.getTag().toString().split("_")[1]);
                String placedTag = placedTags[index1][index2];
                if (placedTag.equals("")) {
                    return;
                }
                View viewByTag = baseview.findViewWithTag(placedTag);
                // The animation starts from the area of box index1, where the icon was shown.
                AnimationUp(viewByTag, index1);
                placedTags[index1][index2] = "";
                // List.remove(Object) drops one occurrence of the tag, keeping lstCount in step
                // with placedTags.
                lstCount.remove(placedTag);
                for (int i = 0; i < lstCount.size(); i++) {
                }
            }
        }
    }

    /**
     * lstCount holds the tag of each icon now placed in a box, and lstRight the tags calculate
     * found consistent; the reset handler clears both.
     */
    List<String> lstRight = new ArrayList<>(), lstCount = new ArrayList<>();

    /**
     * Checks the answer only when every icon has been placed, and otherwise reports a failure at
     * once. While steps remain, the report carries 3 and CurrentStep advances; on the last step it
     * carries 1 and CurrentStep stays.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (lstCount.size() == compParam.length) {
            calculate();
        } else if (CurrentStep < TotalStep - 1) {
            mCalculationInterface.Calculation(false, 3);
            CurrentStep++;
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * 计算结果
     */
    void calculate() {
        // Within a box, each placed icon must match the nearest filled slot before it in field
        // CurrentStep + 1 of its tag; at step 0, "a_x_y" and "b_x_z" match on "x". Every icon that
        // passes goes into lstRight, and success is reported once lstRight reaches the size of
        // lstCount. allMatch turns false on the first mismatch, which reports failure once and
        // stops the scan.
        boolean allMatch = true;
        for (int i = 0; i < placedTags.length; i++) {
            if (allMatch) {
                for (int j = 0; j < placedTags[i].length; j++) {
                    // p walks back to the nearest earlier filled slot in the same box, and ends at
                    // -1 if there is none.
                    int p = j - 1;
                    while (p >= 0 && placedTags[i][p].equals("")) {
                        p--;
                    }
                    boolean hasFilledBefore = !placedTags[i][j].equals("") && p >= 0;
                    if (hasFilledBefore) {
                        // Field 0 of a tag names the image, so step 0 compares field 1; at step 1,
                        // "a_r_s" after "b_q_s" matches on "s".
                        boolean isR = placedTags[i][j].split("_")[CurrentStep + 1]
                                .equals(placedTags[i][p].split("_")[CurrentStep + 1]);
                        if (isR) {
                            lstRight.add(placedTags[i][j]);
                            if (lstRight.size() == lstCount.size()) {
                                if (CurrentStep < TotalStep - 1) {
                                    mCalculationInterface.Calculation(true, 3);
                                    CurrentStep++;
                                } else {
                                    mCalculationInterface.Calculation(true, 1);
                                }
                            }
                        } else {
                            if (CurrentStep < TotalStep - 1) {
                                mCalculationInterface.Calculation(false, 3);
                                CurrentStep++;
                            } else {
                                mCalculationInterface.Calculation(false, 1);
                            }
                            allMatch = false;
                            // Leaves this box; allMatch now false skips the remaining boxes.
                            break;
                        }
                    } else if (!placedTags[i][j].equals("") && p < 0) {
                        lstRight.add(placedTags[i][j]);
                        if (lstRight.size() == lstCount.size()) {
                            if (CurrentStep < TotalStep - 1) {
                                mCalculationInterface.Calculation(true, 3);
                                CurrentStep++;
                            } else {
                                mCalculationInterface.Calculation(true, 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps its own reference so makeCalculate and calculate can report results; the base class
     * receives it as well.
     */
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    @Override
    public void sendData(String subject, String templateParam, String param, String ContrastSign,
                         String countQuestion, String QuestionCount, String RightCount,
                         String requireBean, String pairBeanList, String answerList, String weChatPath,
                         String hdCode) {
        super.sendData(subject, templateParam, param, ContrastSign, countQuestion, QuestionCount, RightCount,
                requireBean, pairBeanList, answerList, weChatPath, hdCode);
        require = ContrastSign;

        // Example: templateParam "a_r_s,b_r_t,c_q_s" gives three icons, so ShowCount is 3.
        compParam = templateParam.split(",");
        ShowCount = compParam.length;

        // Example: param "x:A,B|C:hint one|hint two" gives String1 "A,B|C", String2 "hint one|hint
        // two", TotalStep 2, compRequire [A, B] and llNum 2.
        String[] params = param.split(":");
        String1 = params[1];
        String2 = params[2];
        TotalStep = String2.split("\\|").length;

        compRequire = String1.split("\\|")[0].split(",");
        llNum = compRequire.length;
        // Only the outer array is made here; AddLinearLayout creates each box's six slots.
        placedTags = new String[llNum][];

        Log.e(TAG, "sendData: " + llNum);
    }

    //清空已放置的图标并显示当前步骤的提示
    Runnable Runnable = new Runnable() {
        @Override
        public void run() {
            // Goes through sendEmptyMessage so the reset runs in handleMessage on the Handler's
            // thread.
            Handler.sendEmptyMessage(1);
        }
    };
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that creates the
     * fragment, and handleMessage changes views on that thread.
     */
    android.os.Handler Handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Both lists restart empty, so the next check counts only icons placed after the
                // reset.
                lstCount.clear();
                lstRight.clear();
                for (int i = 0; i < placedTags.length; i++) {
                    for (int j = 0; j < placedTags[i].length; j++) {
                        // Each filled slot is cleared, and its icon, found by the stored tag,
                        // slides back from box i; every slot is then set to "".
                        if (!placedTags[i][j].equals("")) {
                            View tagById0 = baseview.findViewWithTag(i + "_" + j);
                            ((ImageView) tagById0).setImageBitmap(GetBitMap(""));

                            int index1 = Integer.parseInt(tagById0.getTag().toString().split("_")[0]);
                            int index2 = Integer.parseInt(tagById0.getTag().toString().split("_")[1]);
                            String placedTag = placedTags[index1][index2];

                            View tagById = baseview.findViewWithTag(placedTag);
                            AnimationUp(tagById, i);
                        }
                        placedTags[i][j] = "";
                    }
                }
                // Shows the hint for CurrentStep, which the last check advanced while steps
                // remained, fading it in over 2 seconds.
                promptText.setText(String2.split("\\|")[CurrentStep]);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(2000);
                promptText.setAnimation(alphaAnimation);
            }
        }
    };
}
