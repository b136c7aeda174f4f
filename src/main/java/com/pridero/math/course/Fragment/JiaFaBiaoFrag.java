/*
 * Builds an addition table and grades it. AddView lays out one row per sum from Num1 to Num2, with
 * cells for pairs of addends, and then scatters draggable answer cards over the same root layout.
 * AddView reads the Num1, Num2, center and Type values that sendData parses, so sendData is
 * expected to run before onCreateView; otherwise the field defaults are used. After their first
 * layout, table cells record their screen positions in lstW/lstH, and cards record their tags in
 * result and their starting LayoutParams in cellLayoutParams. TouchEvent drags a card, snaps it
 * onto a nearby cell and writes "true" or "false" into the card's slot in booleans; a short tap
 * runs Click instead, which sends the card back and clears that slot. makeCalculate reads booleans
 * and reports one verdict through CalculationInterface.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*   加法表，Type 1 与 Type 2 两种格式
*
* */
public class JiaFaBiaoFrag extends BaseFragment {

    /**
     * LayoutParams the card had when the current drag started; ACTION_UP puts them back whenever
     * the drop point misses the target cells.
     */
    RelativeLayout.LayoutParams savedLayoutParams;
    /**
     * Screen position of the card, captured on ACTION_DOWN.
     */
    int[] location;
    /**
     * Times of the last press and release; onTouch returns whether the release came more than 500
     * ms after the press, and that decides whether the click listener also runs.
     */
    long time1 = 0;
    long time2 = 0;
    /**
     * count is the running counter while cards are enumerated in creation order. count1 is the
     * 1-based position found for the touched card, so booleans[count1 - 1] is its answer slot;
     * count1 keeps its previous value when no tag matches.
     */
    int count, count1;
    /**
     * Half of Num2 by integer division, set in sendData; Type 2 cards use center - x as one
     * addend, e.g. Num2 = 10 gives center 5.
     */
    int center;
    /**
     * Smallest and largest sum shown in the table, both inclusive; sendData overwrites these
     * defaults.
     */
    int Num1 = 6, Num2 = 10;
    RelativeLayout rootLayout;
    /**
     * Screen x and y of each drop-target cell, appended together by a one-shot layout listener, so
     * index i of both lists describes the same cell. ACTION_UP pairs target i with result.get(i),
     * so these lists are read in step with result.
     */
    List<Integer> lstW = new ArrayList<>();
    List<Integer> lstH = new ArrayList<>();
    /**
     * Tags of the answer cards, one per card, appended on each card's first layout; its size
     * becomes the length of booleans.
     */
    List<String> result = new ArrayList<>();

    /**
     * Starting LayoutParams of each card, keyed by first addend * 10 + second addend from its tag,
     * e.g. tag 3,4 gives key 34; Click uses these to return a card to where it was scattered.
     */
    Map<Integer, Object> cellLayoutParams = new HashMap<>();
    List<Map<String, Integer>> lst_randoms = new ArrayList<>();
    /**
     * Tag of every table cell and card, appended in creation order.
     */
    List<String> lst_TAG = new ArrayList<>();
    /**
     * Layout variant parsed from the third |-separated field of param; values 1 and 2 select
     * different cell contents, card tags, card placement and grading.
     */
    int Type;
    /**
     * True until the first handled touch, which allocates booleans; this flag is shared by all
     * cards, unlike the one-element first arrays that AddView creates per view.
     */
    boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The table and cards go into a full-size RelativeLayout added to ll_content, so cards can
        // later be positioned with absolute margins.
        rootLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The same 27 dp top offset is subtracted again in ACTION_UP when a screen y is turned
        // into a top margin inside rootLayout.
        relParams.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rootLayout.setLayoutParams(relParams);
        ll_content.addView(rootLayout);
        // Loaded before AddView because every rotated label is given this one shared animation
        // object; fillAfter keeps its end state once it has run.
        mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);
        AddView();

        return baseview;
    }

    String[] compParam;
    String[] booleans;

    /**
     * Builds the grid rows first and then the cards, all inside rootLayout, with sizes given in dp
     * and converted through DisplayUtil.dip2px. Cells and cards report positions and tags only
     * later, from layout callbacks, so lstW, lstH, result and cellLayoutParams are still empty
     * when this returns.
     */
    void AddView() {


        // Vertical column that holds one horizontal row per sum.
        LinearLayout main = new LinearLayout(mContext);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        main.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(main);
        main.setLayoutParams(mainParams);

        // One row for each sum i from Num1 to Num2 inclusive; with 6 and 10 that is five rows, and
        // the last row never becomes a drop target.
        for (int i = Num1; i < Num2 + 1; i++) {

            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row is indented 15 dp from the left.
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            main.addView(linearLayout);
            linearLayout.setLayoutParams(layoutParams);

            // A Type 1 row i has i + 2 cells: a header showing i, then one cell per split (x - 1)
            // + (i - (x - 1)) for x from 1 to i + 1, so row 6 holds 0+6 through 6+0.
            if (Type == 1) {
                for (int x = 0; x < i + 2; x++) {
                    LinearLayout linearLayout_ = new LinearLayout(mContext);
                    // One-element array, so the anonymous listener can flip a flag that belongs to
                    // this cell alone.
                    final boolean[] first = {true};
                    // Only addend cells outside the last row become drop targets; the header (x ==
                    // 0) and row Num2 are not recorded.
                    if (x != 0 && i != Num2)
                        linearLayout_.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (first[0]) {
                                    int[] locations = new int[2];
                                    // Screen coordinates, the same space as
                                    // MotionEvent.getRawX/getRawY that ACTION_UP compares against.
                                    linearLayout_.getLocationOnScreen(locations);
                                    lstW.add(locations[0]);
                                    lstH.add(locations[1]);
                                    first[0] = false;
                                    // Removed after the first call, so each cell appends exactly
                                    // one position even when layout runs again.
                                    linearLayout_.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
                    // Every cell is 30 x 51 dp, the same size as a card.
                    LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    // The -1 dp left and top margins make the borders of neighbouring cells
                    // overlap instead of doubling.
                    layoutParams_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    // Child boxes: 17 dp for the addend labels, with a 4 dp gap above the first
                    // label, and 8 dp for the plus image.
                    LinearLayout.LayoutParams sunLayoutParamsBase = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParamsBase.gravity = Gravity.CENTER_HORIZONTAL;
                    sunLayoutParamsBase.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, 0);
                    LinearLayout.LayoutParams sunLayoutParamsBase4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParamsBase4.gravity = Gravity.CENTER_HORIZONTAL;

                    LinearLayout.LayoutParams sunLayoutParamsBase3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    sunLayoutParamsBase3.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout_.setOrientation(LinearLayout.VERTICAL);
                    linearLayout_.setLayoutParams(layoutParams_);
                    RotateTextView textView = new RotateTextView(mContext);
                    textView.setDegrees(270);
                    linearLayout_.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    // The tag is "first addend,second addend"; the header cell gets -1,i+1 because
                    // x - 1 is -1 there.
                    linearLayout_.setTag((x - 1) + "," + (i - (x - 1)));
                    lst_TAG.add((x - 1) + "," + (i - (x - 1)));
                    // Header cell: it has no left overlap, uses a different border drawable, and
                    // shows the sum i with a 15 dp top margin instead of 4 dp.
                    if (x == 0) {

                        layoutParams_.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        linearLayout_.setLayoutParams(layoutParams_);
                        linearLayout_.setBackgroundResource(R.drawable.jiafabiaoborder);
                        sunLayoutParamsBase.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        textView.setTextSize(13);
                        // The digit count is passed to setLength: 2 for sums of 10 and above, 1
                        // otherwise.
                        if (i > 9)
                            textView.setLength(2);
                        else textView.setLength(1);
                        textView.setText("" + i);

                        linearLayout_.addView(textView);
                    }


                    // Addend cell, stacked vertically: first addend x - 1, a plus image, then
                    // second addend i - (x - 1); for i = 6 and x = 3 this shows 2, +, 4.
                    if (x != 0) {

                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageResource(R.drawable.plus);
                        linearLayout_.addView(textView);
                        linearLayout_.addView(imageView);
                        textView.setTextSize(12);
                        textView.setDegrees(270);
                        if (x - 1 > 9) {
                            textView.setLength(2);
                            textView.setText("" + (x - 1));
                        } else {
                            textView.setLength(1);
                            textView.setText("" + (x - 1));
                        }

                        RotateTextView textView4 = new RotateTextView(mContext);
                        textView4.setAnimation(mAnimationRight);
                        linearLayout_.addView(textView4);
                        textView4.setTextSize(12);
                        textView4.setDegrees(270);
                        if (i - (x - 1) > 9) {
                            textView4.setLength(2);
                            textView4.setText("" + (i - (x - 1)));
                        } else {
                            textView4.setLength(1);
                            textView4.setText("" + (i - (x - 1)));
                        }
                        textView4.setTextColor(getResources().getColor(R.color.textblack));
                        imageView.setLayoutParams(sunLayoutParamsBase3);
                        textView4.setLayoutParams(sunLayoutParamsBase4);
                    }

                    // The last cell of the row, x == i + 1, gets its own LayoutParams object with
                    // the same 30 x 51 dp size and -1 dp margins.
                    if (x == i + 1) {
                        LinearLayout.LayoutParams layoutParams_S = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        layoutParams_S.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        linearLayout_.setLayoutParams(layoutParams_S);
                    }
                    // The first label of every cell, header or addend, gets the shared animation,
                    // black text and the 17 dp box.
                    textView.setAnimation(mAnimationRight);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setLayoutParams(sunLayoutParamsBase);

                    linearLayout.addView(linearLayout_);
                }
            } else {
                // Any Type other than 1 takes this branch, and half = Num2 / 2 fills the single
                // row that has content.
                int half = Num2 / 2;
                // Row i has Num2 - i + 2 cells, so rows shrink as the sum grows: with 6 and 10,
                // row 6 has 6 cells and row 10 has 2.
                for (int x = 0; x < Num2 - Num1 + 2 - (i - Num1); x++) {
                    LinearLayout linearLayout_ = new LinearLayout(mContext);
                    final boolean[] first = {true};
                    if (x != 0 && i != Num2)
                        linearLayout_.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (first[0]) {
                                    int[] locations = new int[2];
                                    linearLayout_.getLocationOnScreen(locations);
                                    lstW.add(locations[0]);
                                    lstH.add(locations[1]);
                                    first[0] = false;
                                    linearLayout_.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
                    LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    layoutParams_.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                    LinearLayout.LayoutParams sunLayoutParamsBase = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParamsBase.gravity = Gravity.CENTER_HORIZONTAL;
                    sunLayoutParamsBase.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, 0);
                    LinearLayout.LayoutParams sunLayoutParamsBase4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParamsBase4.gravity = Gravity.CENTER_HORIZONTAL;

                    LinearLayout.LayoutParams sunLayoutParamsBase3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    sunLayoutParamsBase3.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout_.setOrientation(LinearLayout.VERTICAL);
                    linearLayout_.setLayoutParams(layoutParams_);
                    RotateTextView textView = new RotateTextView(mContext);
                    textView.setDegrees(270);
                    linearLayout_.setBackgroundResource(R.drawable.jiafabiaoborder2);
                    linearLayout_.setTag((x - 1) + "," + (i - (x - 1)));
                    lst_TAG.add((x - 1) + "," + (i - (x - 1)));
                    if (x == 0) {
                        layoutParams_.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        linearLayout_.setLayoutParams(layoutParams_);
                        linearLayout_.setBackgroundResource(R.drawable.jiafabiaoborder);
                        sunLayoutParamsBase.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                        textView.setTextSize(13);
                        if (i > 9)
                            textView.setLength(2);
                        else textView.setLength(1);
                        textView.setText("" + i);

                        linearLayout_.addView(textView);
                    }

                    // Only row Num2 gets addend text, showing half + half (5 + 5 for Num2 = 10);
                    // in the other rows only the header label is added, so their addend cells stay
                    // empty for cards to be dropped on.
                    if (i == Num2) {
                        if (x != 0) {

                            ImageView imageView = new ImageView(mContext);
                            imageView.setImageResource(R.drawable.plus);
                            linearLayout_.addView(textView);
                            linearLayout_.addView(imageView);
                            textView.setTextSize(12);
                            textView.setDegrees(270);
                            if (half > 9) {
                                textView.setLength(2);
                                textView.setText("" + (half));
                            } else {
                                textView.setLength(1);
                                textView.setText("" + (half));
                            }

                            RotateTextView textView4 = new RotateTextView(mContext);
                            textView4.setAnimation(mAnimationRight);
                            linearLayout_.addView(textView4);
                            textView4.setTextSize(12);
                            textView4.setDegrees(270);
                            if (half > 9) {
                                textView4.setLength(2);
                                textView4.setText("" + (half));
                            } else {
                                textView4.setLength(1);
                                textView4.setText("" + (half));
                            }
                            textView4.setTextColor(getResources().getColor(R.color.textblack));
                            imageView.setLayoutParams(sunLayoutParamsBase3);
                            textView4.setLayoutParams(sunLayoutParamsBase4);
                        }

                    }
                    if (x == i + 1) {
                        LinearLayout.LayoutParams layoutParams_S = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        layoutParams_S.setMargins(DisplayUtil.dip2px(mContext, -1), DisplayUtil.dip2px(mContext, -1), 0, DisplayUtil.dip2px(mContext, 0));
                        linearLayout_.setLayoutParams(layoutParams_S);
                    }
                    textView.setAnimation(mAnimationRight);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setLayoutParams(sunLayoutParamsBase);

                    linearLayout.addView(linearLayout_);
                }
            }
        }

        // draggable answer cards, scattered at random positions
        for (int i = Num1; i < Num2; i++) {

            // Cards are made only for sums Num1 to Num2 - 1, matching the rows that have drop
            // targets. Type 1 makes i + 1 cards for row i, one per split, in the same order as the
            // target cells.
            if (Type == 1)
                for (int x = 1; x < i + 2; x++) {
                    // Random offsets of 0 to 60 dp horizontally and 0 to 204 dp vertically scatter
                    // the cards.
                    int w = (int) (Math.random() * DisplayUtil.dip2px(mContext, 60)),
                            h = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204));
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    // Uses the same tag format as the table cell with the same split, so the
                    // card's correct target carries an identical tag.
                    linearLayout.setTag((x - 1) + "," + (i - (x - 1)));
                    lst_TAG.add((x - 1) + "," + (i - (x - 1)));
                    // The card gets both a touch and a click listener; setting the click listener
                    // makes it clickable, so its own onTouchEvent keeps receiving the gesture when
                    // onTouch returns false.
                    linearLayout.setOnTouchListener(new TouchEvent());

                    RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    // Type 1 cards are anchored to the right edge, with top margin h and right
                    // margin w plus 73 dp.
                    linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    linearLayoutParams.setMargins(0, h, w + DisplayUtil.dip2px(mContext, 73), 0);
                    final boolean[] first = {true};
                    // After the card's first layout, its tag goes into result and its starting
                    // LayoutParams into cellLayoutParams; the flag and the removal keep this to
                    // one entry per card.
                    linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (first[0]) {
                                result.add(linearLayout.getTag() + "");
                                first[0] = false;
                                linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                String[] TAG = linearLayout.getTag().toString().split(",");
                                // Key example: tag 2,4 becomes 2 * 10 + 4 = 24.
                                cellLayoutParams.put((Integer.parseInt(TAG[0]) * 10) + Integer.parseInt(TAG[1]), linearLayout.getLayoutParams());

                            }
                        }
                    });
                    linearLayout.setOnClickListener(new Click());
                    // Card child boxes: 17 dp addend labels, with a 2 dp gap above the first, and
                    // an 8 dp plus image.
                    LinearLayout.LayoutParams sunLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    sunLayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 2), 0, 0);
                    LinearLayout.LayoutParams sunLayoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams sunLayoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    sunLayoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(linearLayoutParams);
                    // Card labels mirror a table cell: first addend, plus image, then second
                    // addend, each rotated 270 degrees.
                    RotateTextView textView = new RotateTextView(mContext);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setDegrees(270);

                    linearLayout.setBackgroundResource(R.drawable.jiafabiaoborder3);

                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageResource(R.drawable.plus);
                    linearLayout.addView(textView);
                    linearLayout.addView(imageView);
                    textView.setTextSize(12);
                    textView.setDegrees(270);
                    if (x - 1 > 9) {
                        textView.setLength(2);
                        textView.setText("" + (x - 1));
                    } else {
                        textView.setLength(1);
                        textView.setText("" + (x - 1));
                    }
                    RotateTextView textView4 = new RotateTextView(mContext);
                    textView4.setAnimation(mAnimationRight);
                    linearLayout.addView(textView4);
                    textView4.setTextSize(12);
                    textView4.setTextColor(getResources().getColor(R.color.textblack));
                    textView4.setDegrees(270);
                    if ((i) - (x - 1) > 9) {
                        textView4.setLength(2);
                        textView4.setText("" + (i - (x - 1)));
                    } else {
                        textView4.setLength(1);
                        textView4.setText("" + (i - (x - 1)));
                    }

                    imageView.setLayoutParams(sunLayoutParams3);
                    textView4.setLayoutParams(sunLayoutParams2);
                    textView.setAnimation(mAnimationRight);
                    textView.setLayoutParams(sunLayoutParams);

                    // Cards are children of rootLayout rather than of the grid, so changing their
                    // margins moves them freely over the table.
                    rootLayout.addView(linearLayout);
                }
            else if (Type == 2)
                for (int x = 0; x < Num2 - Num1 + 1 - (i - Num1); x++) {
                    // A Type 2 row i has Num2 - i + 1 cards, the same count as that row's target
                    // cells; with Num2 = 10 and i = 6, x runs from 0 to 4.
                    int w = (int) (Math.random() * DisplayUtil.dip2px(mContext, 60)),
                            h = (int) (Math.random() * DisplayUtil.dip2px(mContext, 204));
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    // The tag is (i - a),a where a = center - x, the reverse of the displayed
                    // order a + (i - a): for i = 6 and x = 0 the card shows 5 + 1 and is tagged
                    // 1,5.
                    linearLayout.setTag(i - (center - x) + "," + (center - x));
                    lst_TAG.add(i - (center - x) + "," + (center - x));
                    linearLayout.setOnTouchListener(new TouchEvent());

                    RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                    if (Type == 1) {
                        linearLayoutParams.setMargins(0, h, w + DisplayUtil.dip2px(mContext, 245), 0);
                        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else if (Type == 2) {
                        // Type 2 cards are anchored to the bottom-right corner, with right margin
                        // w and bottom margin h.
                        linearLayoutParams.setMargins(0, 0, w, h);
                        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    }
                    final boolean[] first = {true};
                    linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (first[0]) {
                                result.add(linearLayout.getTag() + "");
                                first[0] = false;
                                linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                String[] TAG = linearLayout.getTag().toString().split(",");
                                cellLayoutParams.put(Integer.parseInt(TAG[0]) * 10 + Integer.parseInt(TAG[1]), linearLayout.getLayoutParams());

                            }
                        }
                    });
                    linearLayout.setOnClickListener(new Click());
                    LinearLayout.LayoutParams sunLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    sunLayoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 2), 0, 0);
                    LinearLayout.LayoutParams sunLayoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 17), DisplayUtil.dip2px(mContext, 17));
                    sunLayoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout.LayoutParams sunLayoutParams3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
                    sunLayoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(linearLayoutParams);
                    RotateTextView textView = new RotateTextView(mContext);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setDegrees(270);

                    linearLayout.setBackgroundResource(R.drawable.jiafabiaoborder3);

                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageResource(R.drawable.plus);
                    linearLayout.addView(textView);
                    linearLayout.addView(imageView);
                    textView.setTextSize(12);
                    textView.setDegrees(270);
                    if (center - x > 9) {
                        textView.setLength(2);
                        textView.setText("" + (center - x));
                    } else {
                        textView.setLength(1);
                        textView.setText("" + (center - x));

                    }
                    RotateTextView textView4 = new RotateTextView(mContext);
                    textView4.setAnimation(mAnimationRight);
                    linearLayout.addView(textView4);
                    textView4.setTextSize(12);
                    textView4.setTextColor(getResources().getColor(R.color.textblack));
                    textView4.setDegrees(270);
                    if ((i) - (center - x) > 9) {
                        textView4.setLength(2);
                        textView4.setText("" + (i - (center - x)));
                    } else {
                        textView4.setLength(1);
                        textView4.setText("" + (i - (center - x)));
                    }

                    imageView.setLayoutParams(sunLayoutParams3);
                    textView4.setLayoutParams(sunLayoutParams2);
                    textView.setAnimation(mAnimationRight);
                    textView.setLayoutParams(sunLayoutParams);

                    rootLayout.addView(linearLayout);
                }
        }
    }

    void setRotate() {
    }

    Animation mAnimationRight;
    CalculationInterface mCalculationInterface;

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        // Also kept in a field, because makeCalculate reports through this reference.
        this.mCalculationInterface = mCalculationInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        boolean allAnswered = true;
        for (int i = 0; i < booleans.length; i++) {
            if (booleans[i].equals("")) {
                allAnswered = false;
                mCalculationInterface.Calculation(false, 1);
                break;
            }
        }
        if (allAnswered) {
            // Reached only when every slot holds text; the check on the last index turns "no false
            // found" into the true verdict.
            for (int i = 0; i < booleans.length; i++) {
                if (booleans[i].equals("false")) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                }
                if (i == booleans.length - 1) {
                    mCalculationInterface.Calculation(true, 1);
                }
            }
        }
    }

    @Override
    public void sendData(String dtype, String param, String expression, String answer, String jsoncontent, String startTime, String explain, String starttime, String vname, String vurl, String videoexplain, String videoplaytime) {
        super.sendData(dtype, param, expression, answer, jsoncontent, startTime, explain, starttime, vname, vurl, videoexplain, videoplaytime);
        require = answer;
        // param is split on |: the first field holds Num1,Num2 and the third holds Type, so a
        // first field of 6,10 and a third of 1 give rows 6 to 10, center 5 and Type 1.
        compParam = param.split("\\|");
        Num1 = Integer.parseInt(compParam[0].split(",")[0]);
        Num2 = Integer.parseInt(compParam[0].split(",")[1]);
        center = Num2 / 2;
        Type = Integer.parseInt(compParam[2]);
    }

    /**
     * Tap handler: returns the card to its starting scattered position and clears its answer slot.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String[] split = view.getTag().toString().split(",");
            // Looks up the starting LayoutParams using the a * 10 + b key built from the view's
            // tag.
            view.setLayoutParams((RelativeLayout.LayoutParams) cellLayoutParams.get(Integer.parseInt(split[0]) * 10 + Integer.parseInt(split[1])));

            // Re-derives the card's slot by counting cards in creation order until the tag
            // matches, the same enumeration that TouchEvent uses.
            count = 0;
            if (Type == 1) {
                for (int i = Num1; i < Num2; i++) {
                    for (int x = 1; x < i + 2; x++) {
                        count++;
                        // Type 1 has no break, so the loops run to the end, but count1 is assigned
                        // only for the matching pair.
                        if (Integer.parseInt(split[0]) == (x - 1) && Integer.parseInt(split[1]) == (i - (x - 1))) {
                            count1 = count;
                        }
                    }
                }
                // An empty string marks the card as unanswered; booleans is allocated by the first
                // touch in TouchEvent.
                booleans[count1 - 1] = "";
            } else if (Type == 2) {
                for (int i = Num1; i < Num2; i++) {
                    for (int x = 1; x < Num2 - Num1 + 2 - (i - Num1); x++) {
                        count++;

                        // For x starting at 1, center - x + 1 reproduces the addend a that was
                        // used when the card was created; the break leaves only the inner loop.
                        if (Integer.parseInt(split[0]) == (center - x + 1) && Integer.parseInt(split[1]) == (i - (center - x + 1))) {
                            count1 = count;

                            Log.e(TAG, "onTouchin: " + count1);

                            break;
                        }
                    }
                }
                booleans[count1 - 1] = "";
            }
        }
    }

    /**
     * Drag handler, active only while isSubmit is set: ACTION_DOWN finds the card's slot and
     * clears it, ACTION_MOVE follows the finger, and ACTION_UP either snaps the card onto a target
     * and grades it or puts it back.
     */
    class TouchEvent implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isSubmit) {
                // The button-status callback fires once, on the first handled touch.
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();

                    firstChangeBtnStatus = false;
                }
                if (first) {
                    first = false;
                    // One slot per recorded card, each starting empty, that is, unanswered.
                    booleans = new String[result.size()];
                    for (int i = 0; i < booleans.length; i++) {
                        booleans[i] = "";
                    }
                }
                final int action = motionEvent.getAction();
                // Raw coordinates are screen-relative, matching the positions stored in lstW and
                // lstH.
                final int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        time1 = System.currentTimeMillis();
                        location = new int[2];
                        view.getLocationOnScreen(location);
                        String[] tag = view.getTag().toString().split(",");

                        // position of the dragged card in the answer array
                        count = 0;
                        // Type 1 example with Num1 = 6: row 6 holds tags 0,6 to 6,0 at counts 1 to
                        // 7, so tag 2,4 gives count1 = 3, and tag 0,7 opens row 7 at count 8.
                        if (Type == 1)
                            for (int i = Num1; i < Num2; i++) {
                                for (int x1 = 1; x1 < i + 2; x1++) {
                                    count++;
                                    if (Integer.parseInt(tag[0]) == (x1 - 1) && Integer.parseInt(tag[1]) == (i - (x1 - 1))) {
                                        count1 = count;
                                        Log.e(TAG, "onTouchin: " + count1);

                                        // Leaves only the inner loop; count keeps growing in later
                                        // rows, but count1 is not assigned again.
                                        break;
                                    }
                                    Log.e(TAG, "onTouch out: " + count1);

                                }
                            }
                        else if (Type == 2)
                            for (int i = Num1; i < Num2; i++) {
                                for (int x1 = 1; x1 < Num2 - Num1 + 2 - (i - Num1); x1++) {
                                    count++;

                                    // Type 2 example with Num1 = 6 and Num2 = 10: row 6 checks
                                    // first addends 5, 4, 3, 2, 1 at counts 1 to 5, so card 1,5
                                    // gets count1 = 5, and row 7 starts at count 6 with 5,2.
                                    if (Integer.parseInt(tag[0]) == (center - x1 + 1) && Integer.parseInt(tag[1]) == (i - (center - x1 + 1))) {
                                        count1 = count;

                                        break;
                                    }
                                }
                            }

                        // Picking up a card always clears its slot, so a card dragged off a target
                        // counts as unanswered until it is dropped on one again.
                        booleans[count1 - 1] = "";
                        // Kept so the card can be restored if the drop misses every target.
                        savedLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                        // Follows the finger: the left margin is the raw x and the top margin is
                        // raw y minus 150 dp. The new params carry no alignment rules, so the
                        // right/bottom anchoring from scattering no longer applies.
                        relParams.setMargins(x, y - DisplayUtil.dip2px(mContext, 150), 0, 0);
                        view.setLayoutParams(relParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stamps the release time that the return value compares with the press
                        // time.
                        time2 = System.currentTimeMillis();

                        // snap onto the first table cell near the drop point, otherwise restore the old position
                        for (int i = 0; i < lstW.size(); i++) {

                            // A target matches when raw x is strictly within 15 dp of the cell's
                            // left edge and raw y lies strictly between 21 dp and 61 dp below the
                            // cell's top (51 - 30 and 51 + 10). Each miss before a match resets
                            // the card to savedLayoutParams, so with no match the card ends where
                            // the drag started.
                            if (x - lstW.get(i) > -DisplayUtil.dip2px(mContext, 15) && x - lstW.get(i) < DisplayUtil.dip2px(mContext, 15))
                                if (y - lstH.get(i) - DisplayUtil.dip2px(mContext, 51) > -DisplayUtil.dip2px(mContext, 30) && y - lstH.get(i) - DisplayUtil.dip2px(mContext, 51) < DisplayUtil.dip2px(mContext, 10)) {

                                    RelativeLayout.LayoutParams relParams_ = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 51));
                                    // Snaps the card onto the cell: the left margin is the cell's
                                    // screen x, and the top margin is its screen y minus
                                    // BaseLocation[1] and the 27 dp root offset.
                                    relParams_.setMargins(lstW.get(i), lstH.get(i) - BaseLocation[1] - DisplayUtil.dip2px(mContext, 27), 0, 0);
                                    view.setLayoutParams(relParams_);
                                    String[] split = view.getTag().toString().split(",");
                                    // The expected card for target i is the card tag stored at the
                                    // same index of result.
                                    String[] split1 = result.get(i).toString().split(",");
                                    if (Type == 1) {
                                        // Type 1 is correct when both tag parts equal result's
                                        // entry; Type 2 below is correct when they equal it with
                                        // the two parts swapped.
                                        if (split[0].equals(split1[0]) && split[1].equals(split1[1])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    } else if (Type == 2) {
                                        if (split[0].equals(split1[1]) && split[1].equals(split1[0])) {
                                            Log.e(TAG, "onTouch: true");
                                            booleans[count1 - 1] = "true";
                                        } else {
                                            Log.e(TAG, "onTouch: false");
                                            booleans[count1 - 1] = "false";
                                        }
                                    }
                                    // Stops at the first matching target, so later misses cannot
                                    // reset the snapped card.
                                    break;
                                } else view.setLayoutParams(savedLayoutParams);
                            else view.setLayoutParams(savedLayoutParams);

                        }


                        break;
                    default:

                        break;
                }
            }

            // While isSubmit is set, DOWN and MOVE see a time2 from the previous release, earlier
            // than time1, so this returns false. On UP it returns true only for presses held over
            // 500 ms, which consumes the release and keeps Click from running.
            return time2 - time1 > 500;
        }
    }
}
