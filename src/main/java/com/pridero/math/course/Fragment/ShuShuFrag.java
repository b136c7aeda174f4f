/*
 * Runs a counting exercise. sendData supplies an item image and a count, and onCreateView builds
 * that many tappable copies below a bordered strip, with faint placeholders under them and faint
 * slots inside the strip. Each tap hides the tapped copy, slides it toward the next empty slot,
 * lights that slot and shows the running total in tv. A pointing-hand hint bobs toward the first
 * slot until the first tap removes it. clicknum is compared with Count to report success through
 * CalculationInterface, either at once in onClick or when makeCalculate runs. sendData has to run
 * before onCreateView, since the layout loops read Count and fill the arrays it allocates.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;

/**
 * 数数。
 */

public class ShuShuFrag extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    String TAG = "ShuShu";
    /**
     * Faint target slots inside borderrl, with view ids 1..Count. They are lit in tap order
     * through CurrentImg, not by which bottom image was tapped.
     */
    ImageView[] imgTop;
    ImageView img_hand;
    /**
     * Tappable copies in rl, with view ids 11..Count+10. The layout rules place each one next to
     * its neighbours by these ids.
     */
    ImageView[] imgbottom;
    String Img;
    CalculationInterface mCalculationInterface;
    Context mContext;
    /**
     * Index into imgTop of the next slot to light, and also the number shown in tv after each
     * slide. The tap handlers stop moving items once it reaches 10.
     */
    int CurrentImg = 0;
    /**
     * Number of items, parsed in sendData. It sizes both arrays and is the tap total that counts
     * as success.
     */
    int Count = 0;
    RelativeLayout borderrl;
    RelativeLayout rl;
    TextView tv;
    /**
     * Repeating vertical bob of the hand hint, built once layout positions are known.
     */
    TranslateAnimation mAnimation;
    /**
     * Taps counted so far, compared with Count by onClick and makeCalculate.
     */
    int clicknum = 0;

    @Override
    public void sendData(String mmImg, String mCount, String mImgCy, String mLastImg, String mRight1, String mWrong1, String mRight2, String mWrong2, String mRight3, String mWrong3, String width, String height) {
        // The base class gets every value first. This class keeps only the image, the count and
        // mImgCy (stored in the inherited require field).
        super.sendData(mmImg, mCount, mImgCy, mLastImg, mRight1, mWrong1, mRight2, mWrong2, mRight3, mWrong3, width, height);
        this.Img = mmImg;
        // parseInt throws NumberFormatException when mCount is not a plain integer, and a negative
        // count makes the array allocations below throw NegativeArraySizeException.
        this.Count = Integer.parseInt(mCount);
        this.require=mImgCy;
        imgTop = new ImageView[Count];
        imgbottom = new ImageView[Count];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated exercise layout goes into the inherited ll_content. The method returns
        // baseview rather than view, so the base class's frame wraps the exercise.
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.shushufragment, null);
        ll_content.addView(view);

        borderrl = ((RelativeLayout) view.findViewById(R.id.shushu_borderrl));
        rl = ((RelativeLayout) view.findViewById(R.id.shushu_rl));
        tv = ((TextView) view.findViewById(R.id.shushu_tv));
        // The condensed font is loaded from assets each time the view is created and is used only
        // for the running total.
        tv.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "MyriadPro-Cond.otf"));
        tv.setIncludeFontPadding(false);
        // InitView adds children to rl and borderrl, so both must be looked up first.
        InitView();
        return baseview;
    }


    /**
     * Builds three sets of 48dp images from the same bitmap, in rows of up to five spaced 21dp
     * apart, then adds the hand hint. Positions come from RelativeLayout rules that name sibling
     * ids, so each view gets its id before later views refer to it.
     */
    void InitView() {

        //底下的图片
        for (int i = 0; i < Count; i++) {
            final ImageView imgUp = new ImageView(getActivity());
            imgbottom[i] = imgUp;
            // Ids start at 11, so RIGHT_OF i+10 names the previous bottom image and BELOW i+6
            // names the one five places back. For example, i=7 sits right of id 17 (index 6) and
            // below id 13 (index 2).
            imgUp.setId(i + 11);
            imgUp.setOnClickListener(this);
            imgUp.setOnTouchListener(this);
            imgUp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            // With more than five items there are two rows. Items 0..4 form the first row under
            // borderrl with a 27dp top margin, and items 5..9 form the second row with 18dp top
            // and bottom margins. The fifth item also gets a 21dp right margin.
            if (Count > 5) {
                if (i < 4) {
                    if (i == 0) {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    }
                    if (i != 0) {
                        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                    }
                } else if (i == 4) {

                    if (i != 0) {
                        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    }
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 21), 0);
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                        // Item 5 starts the second row at the left, so it only needs to sit below
                        // id 11, the first item of the row above.
                        param.addRule(RelativeLayout.BELOW, i + 6);

                    } else {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                        param.addRule(RelativeLayout.BELOW, i + 6);
                        param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    }

                } else if (i == 9) {
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                    param.addRule(RelativeLayout.BELOW, i + 6);
                    param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }
            } else {
                {
                    // With five or fewer items there is a single row under borderrl, each item
                    // with an 18dp bottom margin.
                    if (i < 4) {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, DisplayUtil.dip2px(mContext, 18));
                        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        if (i != 0) {
                            param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                        }
                    } else if (i == 4) {
                        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                        param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    } else if (i > 4 && i < 9) {
                        if (i == 5) {
                            param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                            param.addRule(RelativeLayout.BELOW, i + 6);

                        }
                    }
                }
            }

            imgUp.setLayoutParams(param);
            // The same image is decoded through the inherited GetBitMap for every view of every
            // set.
            imgUp.setImageBitmap(GetBitMap(Img));
            rl.addView(imgUp);
        }


        //底层图片 用来占位
        for (int i = 0; i < Count; i++) {
            // Placeholders get no ids but copy the bottom images' rules, which name the bottom
            // images' ids. Each one lands exactly over its bottom image at 10% opacity, so a faint
            // copy remains once that image is hidden.
            final ImageView imgHolder = new ImageView(getActivity());
            imgHolder.setAlpha(0.1f);
            imgHolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            // Unlike the bottom loop, this loop has no single-row branch, so first-row
            // placeholders get no bottom margin whatever Count is.
            if (i < 4) {
                if (i == 0) {
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                    param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                }
                if (i != 0) {
                    param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), 0, 0);
                }
            } else if (i == 4) {
                if (i != 0) {
                    param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
                    param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }
                param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 21), 0);
            } else if (i > 4 && i < 9) {
                if (i == 5) {
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                    param.addRule(RelativeLayout.BELOW, i + 6);

                } else {
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                    param.addRule(RelativeLayout.BELOW, i + 6);
                    param.addRule(RelativeLayout.RIGHT_OF, i + 10);
                }

            } else if (i == 9) {
                param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                param.addRule(RelativeLayout.BELOW, i + 6);
                param.addRule(RelativeLayout.RIGHT_OF, i + 10);
            }

            imgHolder.setLayoutParams(param);
            imgHolder.setImageBitmap(GetBitMap(Img));
            rl.addView(imgHolder);
        }
        //顶部图片
        for (int i = 0; i < Count; i++) {
            ImageView imgTp = new ImageView(getActivity());
            imgTop[i] = imgTp;
            // Ids 1..Count, so RIGHT_OF i names the previous slot and BELOW i-4 names the slot
            // five places back. For example, i=6 is right of id 6 (index 5) and below id 2 (index
            // 1).
            imgTp.setId(i + 1);
            // Slots start at 10% opacity. Animation sets one to full opacity when its item
            // arrives.
            imgTp.setAlpha(0.1f);
            imgTp.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
            // Same two-row split as the bottom images, but with an 18dp top margin and no BELOW
            // rule in the first row, since these slots sit inside borderrl rather than under it.
            if (Count > 5) {
                if (i < 4) {
                    if (i == 0) {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, 0);

                    }if (i != 0) {
                        param.addRule(RelativeLayout.RIGHT_OF, i);
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, 0);
                    }
                } else if (i == 4) {

                    if (i != 0) {
                        param.addRule(RelativeLayout.RIGHT_OF,  i);
                    }
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 21), 0);
                } else if (i > 4 && i < 9) {
                    if (i == 5) {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                        param.addRule(RelativeLayout.BELOW, i - 4);

                    } else {
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                        param.addRule(RelativeLayout.BELOW, i - 4);
                        param.addRule(RelativeLayout.RIGHT_OF,  i);
                    }

                } else if (i == 9) {
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18));
                    param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                    param.addRule(RelativeLayout.BELOW,  i - 4);
                    param.addRule(RelativeLayout.RIGHT_OF,  i);
                }
            } else {
                {
                    if (i < 4) {
                        if (i == 0) {

                            // In the single-row case each slot gets an 84dp bottom margin instead
                            // of a second row.
                            param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 84));
                        }if (i != 0) {

                            param.addRule(RelativeLayout.RIGHT_OF,  i);
                            param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 84));
                        }
                    } else if (i == 4) {
                        if (i != 0) {
                            param.addRule(RelativeLayout.RIGHT_OF, i);
                        }
                        param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 84));
                    } else if (i > 4 && i < 9) {
                        if (i == 5) {
                            param.setMargins(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 18));
                            param.addRule(RelativeLayout.BELOW, i - 4);

                        }
                    }
                }
            }

            imgTp.setLayoutParams(param);
            imgTp.setImageBitmap(GetBitMap(Img));
            // Slots live in borderrl while the bottom images and placeholders live in rl, so id
            // lookups for these rules stay within this parent.
            borderrl.addView(imgTp);
        }

        img_hand = new ImageView(mContext);

        // The hint is a 36dp finger drawn under borderrl, offset 45dp from the left and 51dp from
        // the top.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        param.setMargins(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 51), 0, 0);
        param.addRule(RelativeLayout.BELOW, R.id.shushu_borderrl);
        img_hand.setLayoutParams(param);
        img_hand.setBackgroundResource(R.drawable.finger);
        rl.addView(img_hand);
        //在这里写手掌动画
        img_hand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_hand.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int[] handLocation = new int[2];
                final int[] img1Location = new int[2];
                img_hand.getLocationOnScreen(handLocation);
                // imgTop[0] must exist, so a Count of 0 makes this throw
                // ArrayIndexOutOfBoundsException.
                imgTop[0].getLocationOnScreen(img1Location);
                // The hint moves only vertically, from its own spot to 24dp below the top of the
                // first slot. For example, with the slot at y=300px, the hand at y=600px and
                // density 2, the shift is 300-600+48 = -252, so the hand rises 252px. It then
                // restarts every 1500ms until cleared.
                mAnimation = new TranslateAnimation(0, 0, 0, img1Location[1] - handLocation[1] + DisplayUtil.dip2px(mContext, 24));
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

    @Override
    public void onClick(View v) {
        ++clicknum;
        if (clicknum == Count)
        {
            mCalculationInterface.Calculation(true, 1);

        }

        int[] locationUp = new int[2];
        int[] locationDown = new int[2];

        // The hint is stopped and detached once any item is tapped.
        img_hand.clearAnimation();
        img_hand.setVisibility(View.GONE);
        rl.removeView(img_hand);
        // Hiding and disabling the tapped image leaves its placeholder showing and stops it from
        // being handled again.
        v.setVisibility(View.INVISIBLE);
        v.setEnabled(false);
        // Only the first ten items are moved. imgTop[CurrentImg] also needs CurrentImg below
        // Count, or it throws.
        if (CurrentImg < 10) {
            // Ids 11..20 all do the same thing: read the tapped image's screen position and the
            // next slot's. Any other id leaves both arrays at zero, so the slide below covers no
            // distance.
            switch (v.getId()) {
                case 11://第一个下面的图片动画后隐藏，伪装上面成员
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 12:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 13:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 14:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 15:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 16:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 17:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 18:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 19:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 20:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                default:
                    break;
            }
            // The x values are passed first, then the y values, to match the parameter order of
            // Animation.
            Animation(v, locationUp[0], locationDown[0], locationUp[1], locationDown[1], imgTop[CurrentImg]);
            ++CurrentImg;
            Log.e(TAG, "onClick: " + CurrentImg);
            // The inherited vp plays with the new running count as a string, for example "3" after
            // the third item.
            vp.play(new WeakReference<>(getActivity()), 1, false, "" + CurrentImg, v);
        }
    }

    /**
     * Slides v by the gap between its screen position (curX, curY) and tp's (preX, preY) over
     * 100ms. It then makes tp fully opaque and shows CurrentImg in tv. The caller has already
     * incremented CurrentImg by then, so tv reads 1 after the first item.
     */
    void Animation(View v, float curX, float preX, float curY, float preY, final View tp) {

        TranslateAnimation mt = new TranslateAnimation(0, preX - curX, 0, preY - curY);
        mt.setDuration(100);
        v.startAnimation(mt);
        mt.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tp.setAlpha(1);
                tv.setText(CurrentImg + "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (clicknum == Count)
            mCalculationInterface.Calculation(true, 1);
        else
            mCalculationInterface.Calculation(false, 1);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (firstChangeBtnStatus){
            mChangeBtnStatusInterface.BtnStatusChange();
            firstChangeBtnStatus=false;
        }
                // Counted per touch event that reaches this listener, not per finished tap.
                ++clicknum;

        int[] locationUp = new int[2];
        int[] locationDown = new int[2];

        img_hand.clearAnimation();
        img_hand.setVisibility(View.GONE);
        rl.removeView(img_hand);
        v.setVisibility(View.INVISIBLE);
        // The framework stops passing touch events to the listener of a disabled view, so the
        // later move and up events of the same gesture do not reach this method again.
        v.setEnabled(false);
        if (CurrentImg < 10) {
            switch (v.getId()) {
                case 11://第一个下面的图片动画后隐藏，伪装上面成员
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 12:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 13:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 14:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                case 15:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 16:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 17:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 18:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 19:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);
                    break;
                case 20:
                    v.getLocationOnScreen(locationUp);
                    imgTop[CurrentImg].getLocationOnScreen(locationDown);

                    break;
                default:
                    break;
            }
            Animation(v, locationUp[0], locationDown[0], locationUp[1], locationDown[1], imgTop[CurrentImg]);
            ++CurrentImg;
            Log.e(TAG, "onClick: " + CurrentImg);
            vp.play(new WeakReference<>(getActivity()), 1, false, "" + CurrentImg, v);
        }
        // Returning true consumes the event, so the view's own touch handling is skipped for it.
        return true;
    }
}
