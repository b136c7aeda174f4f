/*
 * Runs a counting exercise: one image is scattered Count times at random spots in a top panel, and
 * Count faint slots sit in a bordered panel below. sendData must run before onCreateView, because
 * it supplies the images and Count and sizes the slot arrays. InitViews places the scattered
 * images and records the first one's position for the pointing hand; InitView then lays out the
 * slots and animates the hand. Each accepted tap hides an image, flies a copy to the next slot,
 * lights that slot and updates the counter, and makeCalculate reports success once taps equal
 * Count.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 初步认识数字
 */

public class ShuShuNewFrag extends BaseFragment {

    /**
     * Set to the activity in onCreateView and used for every dp-to-pixel conversion.
     */
    Context mContext;
    /**
     * rl holds index_rl, the hand and the flying copies, while borderrl holds only the slots.
     */
    RelativeLayout rl;
    RelativeLayout borderrl;
    /**
     * Shows the running count and is updated when each flight animation ends.
     */
    TextView tv;


    /**
     * iv is overwritten on every tap with the newest flying copy.
     */
    ImageView img_hand,iv;
    String TAG = "ShuShu";
    /**
     * Both arrays are sized to Count in sendData; imgTop holds the slots in the order taps fill
     * them.
     */
    ImageView[] imgTop;
    ImageView[] imgbottom;
    /**
     * Index of the next slot to fill; after each tap it equals the number of accepted taps.
     */
    int CurrentImg = 0;
    /**
     * handX and handY take the margins of the first scattered image and become the hand's starting
     * margins.
     */
    int Count = 0,handX,handY;
    String Img,Img_bg;
    /**
     * Parallel lists of accepted positions, checked for overlap when each new image is placed.
     */
    List<Integer> lst_randomx = new ArrayList<>();
    List<Integer> lst_randomy = new ArrayList<>();
    TranslateAnimation mAnimation;
    /**
     * Compared with Count in makeCalculate.
     */
    int clicknum = 0;
    CalculationInterface mCalculationInterface;
    /**
     * Screen y of rl, subtracted in onClick to turn screen coordinates into margins inside rl.
     */
    int rlTop;
    /**
     * 传入数据
     */

    @Override
    public void sendData(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String QuesNum) {
        // value1 and value2 are image names passed to GetBitMap, and value4 goes into the
        // inherited require field.
        super.sendData(value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, QuesNum);
        this.Img = value1;
        this.Img_bg = value2;
        // A non-numeric value3 makes parseInt throw NumberFormatException.
        this.Count = Integer.parseInt(value3);
        this.require = value4;


        // InitView writes into imgTop, so these arrays must exist before onCreateView runs.
        imgTop = new ImageView[Count];
        imgbottom = new ImageView[Count];


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getActivity();

        // The inflated layout is added to the inherited ll_content, and the method returns the
        // inherited baseview rather than this view.
        View view = View.inflate(getActivity(), R.layout.shushufragment, null);
        ll_content.addView(view);

        borderrl = (RelativeLayout) view.findViewById(R.id.shushu_borderrl);
        rl = (RelativeLayout) view.findViewById(R.id.shushu_rl);
        tv = (TextView) view.findViewById(R.id.shushu_tv);
        tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "MyriadPro-Cond.otf"));
        tv.setIncludeFontPadding(false);


        // InitViews must run first: it adds index_rl with id R.id.index, which borderrl's BELOW
        // rule needs, and it sets handX and handY for the hand.
        InitViews();
        InitView();

        return baseview;
    }


    void InitView() {
        // The 15dp left margin set here is subtracted again in onClick when a copy is placed
        // inside rl.
        LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl_params.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 30),
                DisplayUtil.dip2px(mContext, 15), 0);
        rl.setLayoutParams(rl_params);

        // The listener is never removed, so rlTop is refreshed after every layout pass.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                rl.getLocationOnScreen(location);
                rlTop = location[1];
            }
        });


        // borderrl is 147dp tall and sits 30dp below index_rl.
        RelativeLayout.LayoutParams borderrl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 147));
        borderrl_params.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        borderrl_params.addRule(RelativeLayout.BELOW, R.id.index);
        borderrl.setLayoutParams(borderrl_params);


        // Slot i gets id i+1, so RIGHT_OF,index refers to the previous slot. With Count 7, slots
        // 0–4 form the first row, slot 5 goes BELOW id 1 (slot 0), and slot 6 goes BELOW id 2 and
        // RIGHT_OF id 6 (slot 5).
        for (int index = 0; index < Count; index++) {
            ImageView iv = new ImageView(getActivity());
            imgTop[index] = iv;
            imgTop[index].setId(index+1);
            // Slots stay faint until the flight animation's end handler sets alpha to 1.
            iv.setAlpha(0.1f);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                    DisplayUtil.dip2px(mContext, 48));

            // More than five images use two rows of up to five; otherwise one row is used, with
            // 66dp added to its bottom margin.
            if (Count > 5) {
                if (index < 4) {
                    if (index == 0) {
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, 0);
                    }
                    if (index != 0) {
                        iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, 0);
                    }
                } else if (index == 4) {
                    if (index != 0) {
                        iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                    }
                    iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), 0);
                } else if (index > 4 && index < 9) {
                    if (index == 5) {
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        iv_params.addRule(RelativeLayout.BELOW, index - 4);
                    } else {
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        iv_params.addRule(RelativeLayout.BELOW, index - 4);
                        iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                    }
                } else if (index == 9) {
                    iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                            DisplayUtil.dip2px(mContext, 18));
                    iv_params.addRule(RelativeLayout.BELOW, index - 4);
                    iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                }
            }else{
                if (index < 4) {
                    if (index == 0) {
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18+66));
                    }
                    if (index != 0) {
                        iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18+66));
                    }
                } else if (index == 4) {
                    if (index != 0) {
                        iv_params.addRule(RelativeLayout.RIGHT_OF,index);
                    }
                    iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18),
                            DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18+66));
                } else if (index > 4 && index < 9) {
                    if (index == 5) {
                        iv_params.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0,
                                DisplayUtil.dip2px(mContext, 18));
                        iv_params.addRule(RelativeLayout.BELOW, index - 4);
                    }
                }

            }
            iv.setLayoutParams(iv_params);
            iv.setImageBitmap(GetBitMap(Img));
            borderrl.addView(iv);
        }

        img_hand = new ImageView(mContext);
        RelativeLayout.LayoutParams hand_params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36),
                DisplayUtil.dip2px(mContext, 36));
        // index_rl is rl's first child and is anchored at its top-left corner, so the first
        // image's margins also place the hand over that image.
        hand_params.setMargins(handX,handY,0,0);
        img_hand.setLayoutParams(hand_params);
        img_hand.setBackgroundResource(R.drawable.finger);
        rl.addView(img_hand);
        // Runs once, at the first layout. The hand moves from an 18dp offset to the same offset
        // over imgTop[0], and loops until the first tap clears it.
        img_hand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_hand.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location1 = new int[2];
                int[] location2 = new int[2];
                img_hand.getLocationOnScreen(location1);
                imgTop[0].getLocationOnScreen(location2);

                // Example: with the hand at screen (100, 200) and slot 0 at (340, 500), the hand
                // travels from (18dp, 18dp) to (240px + 18dp, 300px + 18dp) relative to its layout
                // position.
                mAnimation = new TranslateAnimation(DisplayUtil.dip2px(mContext,18),location2[0] -location1[0]+DisplayUtil.dip2px(mContext,18),
                        DisplayUtil.dip2px(mContext,18),location2[1] -location1[1]+DisplayUtil.dip2px(mContext,18));
                mAnimation.setDuration(1500);
                mAnimation.setRepeatMode(Animation.RESTART);
                mAnimation.setRepeatCount(Animation.INFINITE);
                img_hand.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });



    }


    /**
     * Builds the 135dp top panel, whose background image is stretched to fill it, and scatters the
     * tappable copies over it.
     */
    void InitViews() {

        RelativeLayout index_rl = new RelativeLayout(mContext);
        index_rl.setId(R.id.index);
        RelativeLayout.LayoutParams index_rl_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 135));
        index_rl.setLayoutParams(index_rl_params);
        rl.addView(index_rl);


        ImageView index_iv = new ImageView(mContext);
        index_rl.addView(index_iv);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        index_iv.setImageBitmap(GetBitMap(Img_bg));
        index_iv.setLayoutParams(params);
        index_iv.setScaleType(ImageView.ScaleType.FIT_XY);



        for (int i = 0; i < Count; i++) {
            Random random = new Random();
            int randomx = 0;
            int randomy = 0;
            boolean check = true;

            // pick a random position that does not overlap any position chosen before
            while (check) {
                // x ranges over the inherited width minus the 30dp of side margins and 68dp more,
                // and y over 0 to 77dp, so a 48dp image ends at most 125dp down the 135dp panel.
                // nextInt throws if the x bound is not positive.
                randomx = random.nextInt(width - DisplayUtil.dip2px(mContext, 15) * 2 - DisplayUtil.dip2px(mContext, 68));
                randomy = random.nextInt(DisplayUtil.dip2px(mContext, 77));
                if (lst_randomx.size() <= 0) {
                    lst_randomx.add(randomx);
                    lst_randomy.add(randomy);
                    check = false;
                    break;
                } else {
                    // A candidate is kept only if, against every earlier position, it differs by
                    // more than 24dp in x or in y. At density 3 (24dp = 72px), (110, 90) against
                    // (100, 40) is rejected because dx=10 and dy=50 are both within 72, so a new
                    // pair is drawn.
                    for (int j = 0; j < lst_randomx.size(); j++) {
                        if (Math.abs(randomx - lst_randomx.get(j)) > DisplayUtil.dip2px(mContext, 24) || Math.abs(randomy - lst_randomy.get(j)) > DisplayUtil.dip2px(mContext, 24)) {
                            // Acceptance is reached only after the last stored position has also
                            // passed.
                            if (j == lst_randomx.size() - 1) {
                                lst_randomx.add(randomx);
                                lst_randomy.add(randomy);
                                check = false;
                                break;
                            }
                            continue;
                        } else {
                            check = true;
                            break;
                        }
                    }
                }
            }
            ImageView iv = new ImageView(getActivity());

            if (i == 0) {
                this.handX = randomx;
                this.handY = randomy;
            }

            index_rl.addView(iv);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                    DisplayUtil.dip2px(mContext, 48));
            params1.setMargins(randomx, randomy, 0, 0);
            iv.setLayoutParams(params1);
            iv.setImageBitmap(GetBitMap(Img));
            // Each scattered image gets its own listener instance; tapped images are not removed
            // from index_rl.
            iv.setOnClickListener(new click());
        }

    }

    class click implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // Taps do nothing unless the inherited isSubmit flag is true.
            if (isSubmit) {

                // The first accepted tap notifies mChangeBtnStatusInterface, and the flag prevents
                // any repeat.
                if (firstChangeBtnStatus) {

                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }

                // The image is hidden and disabled so a second tap on it cannot be counted.
                view.setVisibility(View.INVISIBLE);
                view.setEnabled(false);
                clicknum++;
                // The hand is stopped and taken out on the first accepted tap; later taps repeat
                // the calls on a view no longer in rl.
                img_hand.clearAnimation();
                img_hand.setVisibility(View.GONE);
                rl.removeView(img_hand);

                int[] location1 = new int[2];
                int[] location2 = new int[2];
                view.getLocationOnScreen(location1);

                // copy of the clicked image that flies to the next slot at the top
                iv = new ImageView(mContext);

                RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48),
                        DisplayUtil.dip2px(mContext, 48));

                // Screen coordinates become margins in rl by subtracting rl's 15dp left margin and
                // its screen top, rlTop.
                iv_params.setMargins(location1[0]-DisplayUtil.dip2px(mContext, 15),location1[1]-rlTop,0,0);
                iv.setLayoutParams(iv_params);
                iv.setImageBitmap(GetBitMap(Img));
                rl.addView(iv);
                if (CurrentImg < 10) {
                    imgTop[CurrentImg].getLocationOnScreen(location2);
                }

                // The slot index is passed before the increment, so slot 0 is filled by the first
                // tap and CurrentImg then equals the tap count.
                Animation(iv, location1[0], location2[0], location1[1], location2[1], imgTop[CurrentImg]);
                CurrentImg++;

                Log.e(TAG, "onClick: " + CurrentImg);
                // vp.play receives the new count as a string along with the flying copy.
                vp.play(new WeakReference<>(getActivity()), 1, false, CurrentImg + "", iv);
            }
        }

    }


    /**
     * Moves view by the screen-coordinate difference over 100ms. When it ends, the target slot
     * becomes opaque, tv shows CurrentImg as it stands at that moment, and the copy is removed
     * from rl.
     */
    void Animation(final View view, float fromX, float toX, float fromY, float toY, final View targetView) {
        TranslateAnimation mAnimation = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);  //平移动画
        mAnimation.setDuration(100);
        view.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                targetView.setAlpha(1f);
                tv.setText(CurrentImg + "");
                rl.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * A separate reference is kept here so makeCalculate can report its result.
     */
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }


    /**
     * Reports true only when the number of accepted taps equals Count, and false otherwise; both
     * calls pass 2 as the second argument.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();

        if (clicknum == Count) {
            mCalculationInterface.Calculation(true, 2);
        } else {
            mCalculationInterface.Calculation(false, 2);
        }

    }


}
