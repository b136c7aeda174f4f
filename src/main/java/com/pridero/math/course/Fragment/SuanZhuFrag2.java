/*
 * Shows a row of tappable beads above a list of addition and subtraction sentences, and highlights
 * the sentence pair that matches how many beads sit on the left. sendData parses the component
 * parameters, so it must run before onCreateView, which sizes the bead row from the screen width
 * and builds both rows through AddView. A click, accepted only while isSubmit is set, goes to
 * MoveSuanZhu. MoveSuanZhu slides beads with 150 ms animations and, as each ends, swaps which bead
 * ids are visible and posts the new left count. The handler waits another 150 ms, recolours one
 * sentence pair, fills its answer boxes and scrolls the list.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bead ids equal their slot index 0..totalSuanZhu-1, and a bead in left slot i has its right-side
 * twin in slot i + (totalSuanZhu - showedSuanZhu); moving a bead means hiding one ImageView and
 * showing the other after the slide animation ends.
 */
public class SuanZhuFrag2 extends BaseFragment implements View.OnClickListener {

    /**
     * ll_suanpan holds the bead row and ll_text holds the sentence columns inside the ScrollView
     * sv.
     */
    LinearLayout ll_suanpan, ll_text;
    ScrollView sv;
    /**
     * Result of splitting componentparams on ':'; index 0 is parsed as the number of beads shown
     * and index 1 is the comma-separated sentence list.
     */
    String[] compParam;
    /**
     * Each entry is one sentence such as "a+b" or "a-b"; entry i becomes the row whose TextViews
     * carry tags i*10+1 to i*10+5.
     */
    String[] Texts;
    int totalSuanZhu;//算珠总个数
    int showedSuanZhu;//实际显示的算珠个数
    /**
     * Used only when the beads cannot fit twice across the row; starts at showedSuanZhu and is
     * replaced by the left count after each move.
     */
    int leftnum;
    /**
     * Used only when totalSuanZhu >= 2 * showedSuanZhu; starts at totalSuanZhu, the value before
     * any bead has moved right, and marks where the right-hand group begins.
     */
    int rightnum;
    /**
     * Left count applied by the last redraw; it is written into the answer box of row 2*num2.
     */
    int num = 0;
    /**
     * Index of the highlighted sentence pair, computed as showedSuanZhu - num - 1, so rows 2*num2
     * and 2*num2+1 are recoloured.
     */
    int num2 = 0;
    /**
     * Left counts seen so far; a value already present is added and then removed again, so the
     * list keeps each count once.
     */
    List<Integer> lst = new ArrayList<>();
    /**
     * Message type sent by the animation listeners; type 1 is the delayed redraw that the handler
     * posts to itself.
     */
    static final int SUANZHU = 0;
    long lasttime;
    /**
     * Static, so every instance of this fragment shares it; it is read when the type-1 message
     * runs, not when it was posted, so the latest SUANZHU value wins.
     */
    static int obj;
    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(mContext, R.layout.suanzhufragment2, null);
        ll_suanpan = (LinearLayout) view.findViewById(R.id.suanzhu2_ll);
        sv = (ScrollView) view.findViewById(R.id.suanzhu2_sv);
        ll_text = (LinearLayout) view.findViewById(R.id.suanzhu2_ll2);
        // Counts how many 22dp slots fit in the width after 56dp of margin, plus one; e.g. width
        // 1080px at 3x density gives (1080-168)/66 = 13, plus 1 = 14 beads.
        totalSuanZhu = (width - DisplayUtil.dip2px(mContext, 56)) / (DisplayUtil.dip2px(mContext, 22)) + 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 53));
        params.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 0));
        ll_suanpan.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 3),
                DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 0));
        ll_text.setLayoutParams(params2);
        ll_text.setOrientation(LinearLayout.HORIZONTAL);
        ll_suanpan.setBackgroundResource(R.drawable.zhupan);

        // The inflated view goes into the base class's ll_content and baseview is returned, so the
        // fragment's root is the base layout and bead lookups search from baseview.
        ll_content.addView(view);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // compParam is only filled by sendData, so that call must come first or this line fails.
        showedSuanZhu = Integer.parseInt(compParam[0]);
        // AddView reads showedSuanZhu to decide visibility, so it must follow the parse above;
        // rightnum and leftnum then start from "no bead moved".
        AddView(totalSuanZhu);
        rightnum = totalSuanZhu;
        leftnum = showedSuanZhu;
        return baseview;
    }

    void AddView(int totalsz){
        // The row is exactly totalsz * 22dp wide, so each bead occupies one 22dp slot and a slide
        // of k * 22dp lands exactly on slot i + k.
        LinearLayout ll_little = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (DisplayUtil.dip2px(mContext, 22) * totalsz, DisplayUtil.dip2px(mContext, 27));
        Log.e(TAG, "AddView: "+DisplayUtil.dip2px(mContext, 22) * totalsz );
        params.setMargins(DisplayUtil.dip2px(mContext, 3), DisplayUtil.dip2px(mContext, 16), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ll_little.setLayoutParams(params);
        ll_suanpan.addView(ll_little);
        for (int i = 0; i < totalsz; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams
                    (DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 27));
            imageView.setLayoutParams(p);
            imageView.setImageResource(R.drawable.zhu_s);
            // The slot index doubles as the view id so MoveSuanZhu can find any bead with
            // baseview.findViewById(slot).
            imageView.setId(i);
            imageView.setOnClickListener(this);
            // Only the first showedSuanZhu slots start visible; the rest are the hidden right-side
            // positions that moved beads will occupy.
            if (i >= showedSuanZhu) {
                imageView.setVisibility(View.INVISIBLE);
            }
            ll_little.addView(imageView);
        }


        // ll collects the subtraction rows and ll_add the addition rows; equal weight 1 splits
        // ll_text into two side-by-side columns.
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(params1);
        ll_text.addView(ll);

        LinearLayout ll_add = new LinearLayout(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ll_add.setOrientation(LinearLayout.VERTICAL);
        ll_add.setLayoutParams(params2);
        ll_text.addView(ll_add);

        for (int i = 0; i < Texts.length; i++) {
            // '+' is a regex metacharacter, hence the character class; a sentence without an
            // operator splits into one element, so only the branch for the operator actually
            // present adds the row.
            String[] strAdds = Texts[i].split("[+]");
            String[] strSubs = Texts[i].split("-");
            LinearLayout ll_textsub = new LinearLayout(mContext);
            ll_textsub.setId(i);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.gravity = Gravity.CENTER_HORIZONTAL;
            params3.setMargins(0,DisplayUtil.dip2px(mContext, 15),0,0);
            ll_textsub.setLayoutParams(params3);
            TextView tv_1 = new TextView(mContext);
            // Tags follow i*10+k with k 1..5 (first operand, operator, second operand, "=",
            // answer); e.g. row 3 uses 31..35, which ResetAll and the handler look up by tag.
            tv_1.setTag(i*10+1);
            TextView tv_2 = new TextView(mContext);
            tv_2.setTag(i*10+2);
            TextView tv_3 = new TextView(mContext);
            tv_3.setTag(i*10+3);
            TextView tv_4 = new TextView(mContext);
            tv_4.setTag(i*10+4);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.gravity = Gravity.CENTER;
            tv_2.setLayoutParams(params4);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams
                    (DisplayUtil.dip2px(mContext, 35), ViewGroup.LayoutParams.WRAP_CONTENT);
            params6.gravity = Gravity.CENTER;
            tv_3.setLayoutParams(params6);
            tv_3.setGravity(Gravity.CENTER);
            tv_2.setGravity(Gravity.CENTER);
            tv_1.setGravity(Gravity.CENTER);
            tv_4.setLayoutParams(params4);
            tv_1.getPaint().setFakeBoldText(true);
            tv_2.getPaint().setFakeBoldText(true);
            tv_3.getPaint().setFakeBoldText(true);
            tv_4.getPaint().setFakeBoldText(true);
            tv_1.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv_2.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv_3.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv_4.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv_1.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_2.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_3.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_4.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_4.setText("=");
            // Dashed 38dp box that holds tv_5, the answer field the handler fills with a count.
            RelativeLayout ll_xuxian = new RelativeLayout(mContext);
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams
                    (DisplayUtil.dip2px(mContext, 38), DisplayUtil.dip2px(mContext, 38));
            params5.setMargins(DisplayUtil.dip2px(mContext, 5),0,0,0);
            params5.gravity = Gravity.CENTER_VERTICAL;
            ll_xuxian.setBackgroundResource(R.drawable.suanzhu2xuxian);
            ll_xuxian.setLayoutParams(params5);
            TextView tv_5 = new TextView(mContext);
            tv_5.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams
                    (DisplayUtil.dip2px(mContext, 35), ViewGroup.LayoutParams.WRAP_CONTENT);
            params8.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv_5.setLayoutParams(params8);
            tv_5.setTextSize(DisplayUtil.px2sp(mContext, 50));
            tv_5.setGravity(Gravity.CENTER);
            tv_5.setTextColor(getResources().getColor(R.color.suanzhunum));
            tv_5.setTag(i*10+5);
            ll_xuxian.addView(tv_5);
            //加法
            if (strAdds.length > 1) {
                // Addition rows give the first operand a fixed 33dp width so operators line up
                // across rows.
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams
                        (DisplayUtil.dip2px(mContext,33), ViewGroup.LayoutParams.WRAP_CONTENT);
                params7.gravity = Gravity.CENTER;
                tv_1.setLayoutParams(params7);
                tv_1.setText(strAdds[0]);

                tv_2.setText("+");
                tv_3.setText(strAdds[1]);
                ll_textsub.addView(tv_1);
                ll_textsub.addView(tv_2);
                ll_textsub.addView(tv_3);
                ll_textsub.addView(tv_4);
                ll_textsub.addView(ll_xuxian);
                ll_add.addView(ll_textsub);
            }
            //减法
            if (strSubs.length > 1) {
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams
                        (DisplayUtil.dip2px(mContext,33), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A first operand above 9 gets an extra 2dp right margin; Integer.parseInt throws
                // NumberFormatException if that operand is not a plain integer.
                if (Integer.parseInt(strSubs[0])>9) {
                    params7.setMargins(0,0,DisplayUtil.dip2px(mContext,2),0 );
                    params7.gravity = Gravity.CENTER;
                    tv_1.setLayoutParams(params7);
                    tv_1.setText(strSubs[0]);
                    tv_2.setText("-");
                    tv_3.setText(strSubs[1]);
                    ll_textsub.addView(tv_1);
                    ll_textsub.addView(tv_2);
                    ll_textsub.addView(tv_3);
                    ll_textsub.addView(tv_4);
                    ll_textsub.addView(ll_xuxian);
                    ll.addView(ll_textsub);
                } else {
                    params7.gravity = Gravity.CENTER;
                    tv_1.setLayoutParams(params7);
                    tv_1.setText(strSubs[0]);
                    tv_2.setText("-");
                    tv_3.setText(strSubs[1]);
                    ll_textsub.addView(tv_1);
                    ll_textsub.addView(tv_2);
                    ll_textsub.addView(tv_3);
                    ll_textsub.addView(tv_4);
                    ll_textsub.addView(ll_xuxian);
                    ll.addView(ll_textsub);
                }
            }
        }
    }

    @Override
    public void sendData(String titleNum, String calmode, String componentparams, String require, String originParams0, String originParams1, String originParams2, String originParams3, String syntax0, String syntax1, String syntax2, String syntax3) {
        super.sendData(titleNum, calmode, componentparams, require, originParams0, originParams1, originParams2, originParams3, syntax0, syntax1, syntax2, syntax3);
        // For example "5:2+3,5-3" gives compParam {"5", "2+3,5-3"} and Texts {"2+3", "5-3"}; a
        // value with no ':' leaves compParam[1] out of range.
        compParam = componentparams.split(":");
        Texts = compParam[1].split(",");
        this.require = require;
    }

    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        // Kept locally because makeCalculate reports through it, so this must be set before
        // makeCalculate runs.
        mCalculationInterface = calculationInterface;
    }

    void MoveSuanZhu(final View view) {
        // Chooses the mode by whether left and right slot ranges overlap; with total 14 and shown
        // 5 the offset 9 keeps slots 0..4 and 9..13 apart, while total 8 and shown 5 gives offset
        // 3 and overlapping ranges.
        if (totalSuanZhu >= showedSuanZhu * 2) {
            // A bead left of the right-hand group was tapped: that bead and every left bead after
            // it move right together.
            if (view.getId() < rightnum) {
                for (int i = view.getId(); i < showedSuanZhu; i++) {
                    // Slides by the full offset in pixels; with offset 9 at 3x density that is 9 *
                    // 66 = 594px, landing on the twin slot.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0,
                            DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    translateAnimation.setDuration(150);
                    // Only visible beads animate, and an unstarted animation never fires its
                    // listener, so already-moved beads are skipped in the swap.
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(translateAnimation);
                    }
                    final int finalI = i;
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The slide is only visual, so the listener makes it stick by hiding
                            // this slot and showing its twin.
                            baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            baseview.findViewById(finalI + totalSuanZhu - showedSuanZhu).setVisibility(View.VISIBLE);
                            // Each finished animation overwrites rightnum with its own target
                            // slot, so the value left is from whichever listener runs last.
                            rightnum = finalI + totalSuanZhu - showedSuanZhu;
                            Message message = new Message();
                            message.what = SUANZHU;
                            // Converting back to the left slot gives the left count; e.g. moving
                            // only bead 2 with offset 9 sets rightnum 11 and sends 2, the beads 0
                            // and 1 still on the left.
                            message.obj = rightnum - (totalSuanZhu - showedSuanZhu);
                            handle.sendMessage(message);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            } else {
                // Clicking a right-side bead slides beads from rightnum up to the clicked id back
                // left by the same offset. rightnum then becomes the id just past the clicked one.
                for (int i = rightnum; i < view.getId() + 1; i++) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0,
                            -DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    translateAnimation.setDuration(150);
                    // Same rule as the rightward branch: hidden beads in the range are not
                    // animated and get no swap.
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(translateAnimation);
                    }
                    final int finalI = i;
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hides the right-side bead and shows its left twin slot i - offset.
                            baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            baseview.findViewById(finalI - totalSuanZhu + showedSuanZhu).setVisibility(View.VISIBLE);
                            // rightnum becomes the slot after the tapped bead; e.g. offset 9,
                            // rightnum 11, tap 12: beads 11 and 12 return as 2 and 3, rightnum is
                            // 13 and 13 - 9 = 4 is sent.
                            rightnum = view.getId() + 1;
                            Message message = new Message();
                            message.what = SUANZHU;
                            message.obj = rightnum - (totalSuanZhu - showedSuanZhu);
                            handle.sendMessage(message);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }
        } else {
            // Overlapping mode, tap on or left of the boundary: beads from the tapped id up to
            // leftnum - 1 move right by the offset; a tap exactly on leftnum moves nothing.
            if (view.getId() <= leftnum) {
                for (int i = view.getId(); i < leftnum; i++) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0,
                            DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                    translateAnimation.setDuration(150);
                    if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                        baseview.findViewById(i).startAnimation(translateAnimation);
                    }
                    final int finalI = i;
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            baseview.findViewById(finalI).setVisibility(View.INVISIBLE);
                            baseview.findViewById(finalI + totalSuanZhu - showedSuanZhu).setVisibility(View.VISIBLE);
                            // Each listener overwrites leftnum with its own slot, so the final
                            // value comes from the last listener to run.
                            leftnum = finalI;
                            Message message = new Message();
                            message.what = SUANZHU;
                            message.obj = leftnum;
                            handle.sendMessage(message);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }else {
                    // Right-side slot of the first bead that sits in the right group, e.g. leftnum
                    // 3 with offset 3 gives slot 6.
                    final int startnum = leftnum+(totalSuanZhu - showedSuanZhu);
                    for (int i =startnum ; i < view.getId() + 1; i++) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                                -DisplayUtil.dip2px(mContext, 22) * (totalSuanZhu - showedSuanZhu), 0, 0);
                        translateAnimation.setDuration(150);
                        if (baseview.findViewById(i).getVisibility() == View.VISIBLE) {
                            baseview.findViewById(i).startAnimation(translateAnimation);
                            // Every visible bead's listener redoes the whole swap for the range,
                            // so several listeners ending in turn leave the same state.
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Hides every right-side slot from startnum to the tapped id,
                                    // then shows their left twins.
                                    for (int j = startnum; j < view.getId() + 1; j++) {
                                        baseview.findViewById(j).setVisibility(View.INVISIBLE);
                                    }
                                    for (int j = startnum - (totalSuanZhu - showedSuanZhu); j < view.getId() - (totalSuanZhu - showedSuanZhu) + 1; j++) {
                                        baseview.findViewById(j).setVisibility(View.VISIBLE);
                                    }
                                    // New left count is the tapped bead's left twin plus one; e.g.
                                    // offset 3, leftnum 3, tap 7: slots 6 and 7 hide, 3 and 4
                                    // show, leftnum becomes 5.
                                    leftnum = view.getId() - (totalSuanZhu - showedSuanZhu) + 1;
                                    Message message = new Message();
                                    message.what = SUANZHU;
                                    message.obj = leftnum;
                                    handle.sendMessage(message);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }

                    }
            }
        }
    }

    void ResetAll(){
        // Walks rows 2i and 2i+1 for each i below showedSuanZhu, so it touches 2 * showedSuanZhu
        // rows and restores each one's five TextViews to the default colour.
        for (int i = 0; i < showedSuanZhu; i++) {
            ((TextView)ll_text.findViewWithTag(2*i*10+1)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag((2*i+1)*10+1)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(2*i*10+2)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag((2*i+1)*10+2)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(2*i*10+3)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag((2*i+1)*10+3)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(2*i*10+4)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag((2*i+1)*10+4)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag(2*i*10+5)).setTextColor(getResources().getColor(R.color.suanzhunum));
            ((TextView)ll_text.findViewWithTag((2*i+1)*10+5)).setTextColor(getResources().getColor(R.color.suanzhunum));
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Always reports true with 2, whatever the beads show; the interface comes from
        // setCalculationInterface.
        mCalculationInterface.Calculation(true, 2);
    }


    /**
     * Created without a Looper argument, so messages run on the thread that built the fragment,
     * the same one that runs the animation listeners.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUANZHU:
                    obj = (int) msg.obj;
                    // Defers the redraw by 150 ms, the same length as the bead animations.
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handle.sendMessage(message);
                        }
                    },150);
                    break;
                case 1:
                    num = obj;
                    // Maps the left count to a sentence pair counted from the other end; e.g.
                    // showedSuanZhu 5 and obj 2 give num2 2, so rows 4 and 5 are highlighted.
                    num2 = showedSuanZhu - obj - 1;
                    ResetAll();
                    // With every bead on the left num2 would be -1 and point at no row, so that
                    // state only resets colours.
                    if (obj != showedSuanZhu) {
                        lst.add(obj);
                        // A count seen before makes the loop drop the entry just added; for a new
                        // count the else branch runs on the first pass, firing BtnStatusChange
                        // once while firstChangeBtnStatus is still true.
                        for (int i = 0; i < lst.size(); i++) {
                            if (lst.get(i) == obj && i != lst.size() - 1) {
                                lst.remove(lst.size() - 1);
                                break;
                            } else {
                                if (firstChangeBtnStatus) {
                                    firstChangeBtnStatus = false;
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                }
                            }
                        }
                            ((TextView)ll_text.findViewWithTag(2*num2*10+1)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+1)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag(2*num2*10+2)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+2)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag(2*num2*10+3)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+3)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag(2*num2*10+4)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+4)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag(2*num2*10+5)).setTextColor(getResources().getColor(R.color.titleSelect));
                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+5)).setTextColor(getResources().getColor(R.color.titleSelect));

                            ((TextView)ll_text.findViewWithTag((2*num2+1)*10+5)).setText(""+showedSuanZhu);

                        ((TextView)ll_text.findViewWithTag(2*num2*10+5)).setText(""+num);

                        // Small left counts highlight pairs lower in the list, so those scroll to
                        // the bottom and counts of 5 or more scroll to the top.
                        if (num<5) {
                            sv.fullScroll(ScrollView.FOCUS_DOWN);
                        }else {
                            sv.fullScroll(ScrollView.FOCUS_UP);
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the base class's isSubmit flag is set; the click time is stored
        // in lasttime before the beads move.
        if (isSubmit) {
            lasttime = System.currentTimeMillis();
            MoveSuanZhu(v);
        }
    }
}
