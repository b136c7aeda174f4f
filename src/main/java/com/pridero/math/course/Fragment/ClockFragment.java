/*
 * Shows a target time as text above a clock face whose minute and hour hands the learner drags,
 * then checks the hands against an expected hour and minute. onCreateView builds the views and
 * records the dial center once they are laid out. onTouch turns each drag into an angle from that
 * center and rotates the touched hand; when the minute hand moves, the hour hand is carried along
 * by 30° per full turn. makeCalculate rounds both angles to a clock reading and reports the
 * verdict. sendData must run before onCreateView, whose label reads compParam, and before
 * makeCalculate, which parses compRequire.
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
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class ClockFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Window coordinates of the dial's center anchor, filled in by the layout listener and used as
     * the origin for every touch angle.
     */
    int width, height;

    /**
     * Last minute-hand angle in degrees as set by a drag, from -90 to 270 until makeCalculate
     * folds negatives into 0..359.
     */
    int fen = 0;
    /**
     * Hour hand angle at the start of the current hour; the hour hand is drawn at shi plus the
     * minute offset j. Starts at 30 to match the hour hand's initial rotation.
     */
    int shi = 30;
    /**
     * Hour hand angle normalized to 0..359; it is 0 until the first drag, and ACTION_DOWN reads 0
     * as "no hour hand position yet".
     */
    int shi2 = 0;
    String compParam;
    /**
     * Both parts go through Integer.parseInt in makeCalculate, and the minute reading there is
     * always a multiple of 5.
     */
    String[] compRequire; // 时:分     shi:fen

    /**
     * Set by setCalculationInterface and called by makeCalculate to report the verdict.
     */
    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundResource(R.drawable.clockxuxian);
        linearLayout.addView(relativeLayout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 110), DisplayUtil.dip2px(mContext, 54));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.setMargins(0, DisplayUtil.dip2px(mContext, 45), 0, DisplayUtil.dip2px(mContext, 45));
        relativeLayout.setLayoutParams(params1);

        TextView timetext = new TextView(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        timetext.setLayoutParams(params2);
        // compParam is still null here unless sendData has already run.
        timetext.setText(compParam);
        timetext.setTextSize(24);
        timetext.setTextColor(getResources().getColor(R.color.textblack));
        relativeLayout.addView(timetext);

        RelativeLayout clocklay = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        clocklay.setLayoutParams(params3);
        clocklay.setBackgroundResource(R.drawable.click);
        linearLayout.addView(clocklay);

        ImageView circle = new ImageView(mContext);
        RelativeLayout.LayoutParams paramscircle = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
        paramscircle.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A 2dp anchor at the exact center of the dial; both hands are laid out above it, so their
        // bottom ends meet at this point.
        RelativeLayout.LayoutParams paramsshi = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2));
        paramsshi.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The listener is never removed, so width and height are refreshed on every layout pass
        // and the origin follows the dial if it moves.
        ViewTreeObserver vto2 = circle.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                int[] location = new int[2];
                circle.getLocationInWindow(location); //获取在当前窗口内的坐标，作为表盘中心
                width = location[0];
                height = location[1];
            }
        });

        // Both hands use RelativeLayout.ABOVE with id 1, so this id must stay unique within
        // clocklay.
        circle.setId(1);
        circle.setLayoutParams(paramsshi);
        clocklay.addView(circle);

        // fenzhen
        ImageView pitchfork = new ImageView(mContext);
        RelativeLayout.LayoutParams paramspitchfork = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 99));
        paramspitchfork.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramspitchfork.addRule(RelativeLayout.ABOVE, 1);
        paramspitchfork.setMargins(0, 0, 0, 0);
        // Tag 2 tells onTouch this is the minute hand.
        pitchfork.setTag(2);
        pitchfork.setImageBitmap(GetBitMap("fenzhen"));
        // The pivot sits at the bottom center (half of the 22dp width, all of the 99dp height), so
        // rotation swings the hand around the dial center.
        pitchfork.setPivotX(DisplayUtil.dip2px(mContext, 11));
        pitchfork.setPivotY(DisplayUtil.dip2px(mContext, 99));
        pitchfork.setOnTouchListener(this);
        pitchfork.setRotation(0);
        pitchfork.setLayoutParams(paramspitchfork);
        clocklay.addView(pitchfork);

        // shizhen
        ImageView pitchfork1 = new ImageView(mContext);
        RelativeLayout.LayoutParams paramspitchfork1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 70));
        paramspitchfork1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramspitchfork1.addRule(RelativeLayout.ABOVE, 1);
        paramspitchfork1.setMargins(0, 0, 0, 0);
        // Tag 3 marks the hour hand; onTouch also finds it by this tag when the minute hand drags
        // it along.
        pitchfork1.setTag(3);
        pitchfork1.setImageBitmap(GetBitMap("shizhen"));
        pitchfork1.setPivotX(DisplayUtil.dip2px(mContext, 11));
        pitchfork1.setPivotY(DisplayUtil.dip2px(mContext, 70));
        pitchfork1.setOnTouchListener(this);
        // Starts at 30°, pointing at 1, matching the initial value of shi.
        pitchfork1.setRotation(30);
        pitchfork1.setLayoutParams(paramspitchfork1);
        clocklay.addView(pitchfork1);

        ImageView circle2 = new ImageView(mContext);
        RelativeLayout.LayoutParams paramscircle2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
        paramscircle2.addRule(RelativeLayout.CENTER_IN_PARENT);
        circle2.setLayoutParams(paramscircle2);
        circle2.setBackgroundResource(R.drawable.shapecircleredpoint);
        // Added last, so the red dot is drawn over the bases of the hands.
        clocklay.addView(circle2);

        return baseview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event1) {
        // Drags are ignored unless isSubmit is set.
        if (isSubmit) {

            // Only the first accepted touch triggers BtnStatusChange.
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }

            final int x = (int) event1.getRawX();
            final int y = (int) event1.getRawY();
            int index = (int) v.getTag();

            // Touches whose raw x equals the stored center x are skipped.
            if (x != width) {
                // Screen y grows downward, so atan2 gives the clockwise angle from 3 o'clock, and
                // adding 90° below makes 12 o'clock zero. A touch straight above center gives -90
                // + 90 = 0, one to its right gives 90, and one to its left gives 270.
                double result = Math.atan2((y - height), (x - width));

                if (index == 2) {
                    result = result * 180 / Math.PI + 90;
                    v.setRotation((float) result);
                    fen = (int) result;

                    // Maps the minute hand's angle to 0..29, one step per 12°. A full minute-hand
                    // turn moves the hour hand 30°, so j is also the hour hand's degree offset
                    // within its hour. For example, 90° gives 7, and -45° gives -4, which becomes
                    // 26.
                    int j = (int) Math.floor(result / 360 * 30);
                    if (j < 0) {
                        j += 30;
                    }
                    switch (event1.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // At the start of a drag, shi is rebased from the hour hand's current
                            // angle so the hand does not jump. For example, with the hour hand at
                            // 95° and the minute hand grabbed at 90° (j = 7), shi becomes 88 and
                            // the hour hand stays at 95.
                            last = j;
                            if (shi2 != 0)
                                shi = shi2 - j;
                            break;
                        // A jump of j between 29 and 0 means the minute hand crossed 12: going
                        // clockwise (29 to 0) advances the hour by 30°, and going counterclockwise
                        // (0 to 29) steps it back.
                        case MotionEvent.ACTION_MOVE:
                            // 上一个最后，这一个开头
                            if (j == 0 && last == 29 && last > j) {
                                shi += 30;
                            } else if (j == 29 && last == 0 && last < j) {
                                shi -= 30;
                            }
                            last = j;
                            break;
                    }
                    // shi itself is never wrapped; only shi2 is brought into 0..359 below, e.g.
                    // shi + j = 365 gives shi2 = 5.
                    baseview.findViewWithTag(3).setRotation(shi + j);
                    shi2 = shi + j;

                    if (shi2 >= 360) {
                        shi2 = shi2 - 360;
                    }
                    if (shi2 < 0) {
                        shi2 = shi2 + 360;
                    }
                } else if (index == 3) {
                    result = result * 180 / Math.PI + 90;
                    v.setRotation((float) result);
                    // Dragging the hour hand alone changes only shi2; shi is rebased from it on
                    // the next minute-hand ACTION_DOWN.
                    shi2 = (int) result;
                    if (shi2 >= 360) {
                        shi2 = shi2 - 360;
                    }
                    if (shi2 < 0) {
                        shi2 = shi2 + 360;
                    }
                }
            }
        }
        // Returning true consumes ACTION_DOWN, which Android requires before it sends the
        // following MOVE events to this listener.
        return true;
    }

    /**
     * The j of the previous event in the current minute-hand drag, used to detect crossings of 12.
     */
    int last;

    @Override
    public void sendData(String detailType, String compParam, String Comp_require, String require, String url, String url1, String needInput, String unit, String calculationTime, String is_show_fraction_button, String true_audio, String false_audio) {
        super.sendData(detailType, compParam, Comp_require, require, url, url1, needInput, unit, calculationTime, is_show_fraction_button, true_audio, false_audio);
        this.require = require;
        this.compParam = compParam;
        // Expects "hour:minute"; a null Comp_require throws here.
        compRequire = Comp_require.split(":");
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // fen is negative for angles just left of 12 (down to -90), e.g. -30 becomes 330.
        if (fen < 0) {
            fen = fen + 360;
        }
        // A minute hand read as 60 (0 of the next hour) takes the hour mark nearest the hour hand.
        if ((fen + 3) / 30 == 12 && shi2 % 30 >= 15)
            shi2 = (shi2 + 30) % 360;
        // An hour angle of 0..29, including the untouched value 0, reads as 12, since 360 / 30 =
        // 12.
        if (shi2 / 30 == 0)
            shi2 = 360;
        // The minute reading counts 30° steps with a +3 shift, so fen 27..56 reads as 5 minutes.
        // fen 88 gives 91 / 30 = 3, which is 15 minutes; fen 358 gives 12, which is 60 and becomes
        // 0 after % 60.
        Log.e(TAG, "onClick: " + shi2 / 30 + "   fen  " + (fen + 3) / 30 * 5);
        // The hour is shi2 / 30, e.g. shi2 95 gives 3. With fen 358 and shi2 350, shi2 first
        // becomes 20 and then 360, so the reading is 12:00.
        if (shi2 / 30 == Integer.parseInt(compRequire[0]) && (fen + 3) / 30 * 5 % 60 == Integer.parseInt(compRequire[1])) {
            mCalculationInterface.Calculation(true, 1);
        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * Also stores the interface in this class's own field, which makeCalculate calls.
     */
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

}
