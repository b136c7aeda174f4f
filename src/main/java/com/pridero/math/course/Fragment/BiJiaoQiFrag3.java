/*
 * Builds a drag-and-drop comparison exercise. sendData turns comma-, colon- and pipe-separated
 * strings into four things: the comparison items, the draggable items, the box labels and the
 * expected answer. onCreateView needs that data first, and from it lays out placeholder rows,
 * labelled answer boxes and a RelativeLayout overlay holding the visible images or texts. Two drag
 * styles share the box positions captured in widths and heights. Touch drags a copy image and
 * records box contents in tags, and Click empties a box. onTouch moves the view itself, tracking
 * placements in lst and result2 and home layouts in lst2. makeCalculate compares the recorded
 * placements with results and reports the outcome through mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields used below but not declared here, such as isSubmit, baseview, ll_content, BaseLocation,
 * width, height, vp, firstChangeBtnStatus and GetBitMap, come from BaseFragment.
 */
public class BiJiaoQiFrag3 extends BaseFragment implements View.OnTouchListener {
    /**
     * The inflated bijiaoqifragment3 layout; onTouch reads its screen position through this.view,
     * because its own parameter named view shadows this field.
     */
    View view;
    /**
     * Rows from the layout: ll1 receives views sized like the comparison items, ll2 views sized
     * like the drag items, and ll3 the labelled answer boxes built by AddView3.
     */
    LinearLayout ll1, ll2, ll3;
    /**
     * compParam, results, result2, DragContent and compRequire are filled by sendData; tags gets
     * one slot per box in AddView3 and holds the drag item name Touch placed in each box, while
     * result2 holds the tag onTouch dropped in each box, indexed like results.
     */
    String[] compParam, results, compRequire, DragContent, result2, tags;
    /**
     * Overlay holding every view the learner sees and drags; dragging moves a view by giving it
     * new margins inside this RelativeLayout.
     */
    RelativeLayout rl;
    CalculationInterface mCalculationInterface;
    RelativeLayout.LayoutParams lp_iv;
    Context mContext;
    int[] widths, heights; //所有拉框X，Y值的数组；
    float startx, starty;
    String detailType;
    /**
     * Top margins in dp for the drag row inside rl: centerheight1 when rlAddView drew one 180 dp
     * tall comparison image, centerheight2 when it drew a row of 90 dp images.
     */
    int centerheight1 = 200;
    int centerheight2 = 110;
    /**
     * How many boxes have had their screen position captured; all global layout listeners in
     * AddView3 share it, so it is also the index of the next free slot in widths, heights and the
     * "ll" tags.
     */
    int count = 0;
    int width1 = 0, height1 = 0;
    /**
     * Layout set on the latest ACTION_MOVE in onTouch; ACTION_UP edits its margins to snap the
     * dragged view into a box.
     */
    ViewGroup.LayoutParams lp2_group;
    /**
     * Layout the view had on ACTION_DOWN; onTouch puts it back when the box it was dropped on is
     * already taken.
     */
    ViewGroup.LayoutParams lp;
    int ViewHeight;
    /**
     * Copy image that follows the finger in Touch; it is created on ACTION_DOWN and removed from
     * rl on ACTION_UP or ACTION_CANCEL.
     */
    ImageView iv;
    //记录移动后的位置
    List<Map<String, Object>> lst = new ArrayList<>();
    /**
     * One single-entry map per draggable view, from its tag to the layout it was first given;
     * onTouch uses it to send a missed drop home. With duplicate tags every matching entry is
     * applied in turn, so the last one added wins.
     */
    List<Map<String, RelativeLayout.LayoutParams>> lst2 = new ArrayList<>();

    /**
     * Needs sendData to have run first: compParam, compRequire and DragContent are read during
     * this call, and a null compParam or compRequire throws here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        view = View.inflate(mContext, R.layout.bijiaoqifragment3, null);
        // The exercise layout goes into ll_content and baseview is what gets returned, so
        // BaseFragment's own view wraps everything built below.
        ll_content.addView(view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        rl = view.findViewById(R.id.bijiaoqi3_rl);
        ll1 = view.findViewById(R.id.bijiaoqi3_ll1);
        ll2 = view.findViewById(R.id.bijiaoqi3_ll2);
        // DragContent stays null when the part before the colon is empty; then the drag
        // placeholder row is hidden and the comparison items themselves are made draggable.
        if (DragContent == null) {
            ll2.setVisibility(View.GONE);
        } else {
            AddView2();
        }
        // AddView3 only creates the boxes; their screen positions are read later on a global
        // layout pass, so widths and heights hold zeros until the first layout completes.
        ll3 = view.findViewById(R.id.bijiaoqi3_ll3);
        AddView3();
        AddView1();
        // rlAddView uses ids 0 to n-1, 10 upward and n itself, while rlAddView2 uses 20 upward, 30
        // upward and 1000, so the two sets don't collide while there are fewer than ten items of
        // each kind.
        rlAddView();
        rlAddView2();
        return baseview;
    }

    /**
     * Places the comparison items in rl. One item becomes a single 345 by 180 dp image with id 0.
     * Several items become empty 90 dp views with ids 0 to n-1, which act as anchors, plus visible
     * images with ids 10 to 10+n-1 carrying the item string as tag and bitmap.
     */
    void rlAddView() {
        if (compParam.length == 1) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345f), DisplayUtil.dip2px(mContext, 180f));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 20f), 0, DisplayUtil.dip2px(mContext, 20f), 0);
            iv.setImageBitmap(GetBitMap(compParam[0]));
            iv.setLayoutParams(layoutParams);
            iv.setId(0);
            rl.addView(iv);
            // With no drag items the single comparison image is itself dragged, with its home
            // layout stored as for the images below.
            if (DragContent == null) {
                iv.setTag(compParam[0]);
                Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                map.put(compParam[0], layoutParams);
                lst2.add(map);
                iv.setOnTouchListener(this);
            }
        } else {
            // The 24 dp gaps set in these first two loops are temporary: the next two loops give
            // every view brand-new layout params.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setId(i);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                if (i != 0) {
                    params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                }

                iv.setLayoutParams(params);
                rl.addView(iv);
            }
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                iv.setId(i + 10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                if (i != 0) {
                    params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                }
                // The tag is the item string itself; onTouch and lst2 find this view's home layout
                // by it.
                iv.setTag(compParam[i]);
                iv.setImageBitmap(GetBitMap(compParam[i]));
                iv.setLayoutParams(params);
                rl.addView(iv);
            }
            //上方佳逻辑
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = rl.findViewById(i);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                // Even count: index n/2-1 is centred with a 90 dp right margin, lower indexes
                // chain LEFT_OF their right neighbour and higher ones RIGHT_OF their left
                // neighbour, each 90 dp apart. With four items, 1 is centred, 0 sits left of 1, 2
                // right of 1 and 3 right of 2.
                if (compParam.length % 2 == 0) {
                    if (i == compParam.length / 2 - 1) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 90f), 0);
                    } else if (i < compParam.length / 2 - 1) {
                        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 90f), 0);
                        params.addRule(RelativeLayout.LEFT_OF, i + 1);
                    } else {
                        params.setMargins(DisplayUtil.dip2px(mContext, 90f), 0, 0, 0);
                        params.addRule(RelativeLayout.RIGHT_OF, i - 1);
                    }
                    iv.setLayoutParams(params);
                } else {
                    // Odd count: the middle index is centred and later ones chain RIGHT_OF the
                    // previous id with a 24 dp gap; earlier ones get only a 24 dp right margin and
                    // no anchor rule.
                    if (i == compParam.length / 2) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (i < compParam.length / 2) {
                        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 24f), 0);
                    } else if (i > compParam.length / 2) {
                        params.addRule(RelativeLayout.RIGHT_OF, i - 1);
                        params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                }
            }
            // Positions the visible images. In the odd case the LEFT_OF and RIGHT_OF ids i+1 and
            // i-1 refer to the empty anchor views from the loops above, not to other images, whose
            // ids start at 10.
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = rl.findViewById(i + 10);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                if (compParam.length % 2 == 0) {
                    // Even count: on each pass a 10 dp centred spacer with id compParam.length is
                    // added; the left half of the images goes LEFT_OF it with a 7 dp gap and the
                    // rest RIGHT_OF it. With four items, indexes 0 and 1 take the left rule and 2
                    // and 3 the right rule.
                    ImageView iv_random = new ImageView(mContext);
                    iv_random.setId(compParam.length);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10f), DisplayUtil.dip2px(mContext, 10f));
                    params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_random.setLayoutParams(params1);
                    rl.addView(iv_random);
                    if (i < compParam.length / 2) {
                        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 7f), 0);
                        params.addRule(RelativeLayout.LEFT_OF, compParam.length);
                    } else {
                        params.setMargins(DisplayUtil.dip2px(mContext, 7f), 0, 0, 0);
                        params.addRule(RelativeLayout.RIGHT_OF, compParam.length);
                    }
                    iv.setLayoutParams(params);
                } else {
                    if (i == compParam.length / 2) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (i < compParam.length / 2) {
                        params.addRule(RelativeLayout.LEFT_OF, i + 1);
                        params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 24f), 0);
                    } else if (i > compParam.length / 2) {
                        params.addRule(RelativeLayout.RIGHT_OF, i - 1);
                        params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                    }
                    iv.setLayoutParams(params);
                }
                // With no drag items the comparison images are what gets dragged, so each one's
                // final layout is saved in lst2 as its home and onTouch is attached to it.
                if (DragContent == null) {
                    Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                    map.put((String) iv.getTag(), params);
                    lst2.add(map);
                    iv.setOnTouchListener(this);
                }
            }
        }
    }

    /**
     * Lays out the drag items in rl below the comparison area. A first pass adds views with no
     * content, and a second pass adds the visible items. The second pass uses bitmaps when
     * GetBitMap(DragContent[0]) is non-null and text otherwise, so the first item decides the kind
     * for all of them.
     */
    void rlAddView2() {
        if (DragContent != null) {
            // Even count outside detailType "1": empty 90 dp views with ids 20+i, split around a
            // 10 dp centred spacer with id 1000. The visible even-count views later add another
            // spacer with id 1000 and lay out against id 1000 as well.
            if (DragContent.length % 2 == 0) {
                if (detailType == null || !detailType.equals("1")) {
                    ImageView iv_random = new ImageView(mContext);
                    iv_random.setId(1000);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10f), DisplayUtil.dip2px(mContext, 10f));
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_random.setLayoutParams(layoutParams);
                    rl.addView(iv_random);
                    for (int i = 0; i < DragContent.length; i++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setId(i + 20);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                        params.addRule(RelativeLayout.BELOW, 0);
                        if (i < DragContent.length / 2) {

                            params.addRule(RelativeLayout.LEFT_OF, 1000);
                            // The top margin depends on what rlAddView drew: centerheight1 follows
                            // the single 180 dp image, centerheight2 the row of 90 dp images.
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6f), 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6f), 0);
                            }

                        } else {
                            params.addRule(RelativeLayout.RIGHT_OF, 1000);
                            if (compParam.length == 1) {
                                params.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }

                        }
                        iv.setLayoutParams(params);
                        rl.addView(iv);
                    }
                }
            } else {
                // Odd count: empty views with ids 20+i form an anchor row. The middle one is
                // centred, index i below it sits LEFT_OF id i+21, its right neighbour, and index i
                // above it sits RIGHT_OF id i+19, its left neighbour. With three items, id 21 is
                // centred, 20 is left of 21 and 22 right of 21.
                for (int i = 0; i < DragContent.length; i++) {
                    ImageView iv = new ImageView(mContext);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setId(i + 20);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                    rl.findViewById(0);
                    params.addRule(RelativeLayout.BELOW, 0);
                    if (i == DragContent.length / 2) {

                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        if (compParam.length == 1) {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                        }
                    } else if (i < DragContent.length / 2) {
                        params.addRule(RelativeLayout.LEFT_OF, i + 21);
                        if (compParam.length == 1) {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24f), 0);
                        } else {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24f), 0);
                        }
                    } else if (i > DragContent.length / 2) {
                        params.addRule(RelativeLayout.RIGHT_OF, i + 19);
                        if (compParam.length == 1) {
                            params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                        }
                    }
                    iv.setLayoutParams(params);
                    rl.addView(iv);
                }
            }
            // Second pass: the visible drag items. Each view's tag is its DragContent string,
            // which is what onTouch, lst2, Touch and the tags array work with.
            if (DragContent.length % 2 == 0) {
                if (GetBitMap(DragContent[0]) != null) {
                    // detailType "1" with bitmaps: the images sit in a centred horizontal
                    // LinearLayout, 75 dp each with 15 dp gaps, matching AddView2's placeholders.
                    // They use Touch, which drags a copy and leaves the original in place.
                    if (detailType != null && detailType.equals("1")) {
                        LinearLayout ll = new LinearLayout(mContext);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 75f));
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        if (compParam.length == 1) {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                        } else {
                            params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                        }

                        ll.setLayoutParams(params);
                        rl.addView(ll);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        for (int i = 0; i < DragContent.length; i++) {
                            ImageView iv = new ImageView(mContext);
                            iv.setId(i + 20);
                            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75f), DisplayUtil.dip2px(mContext, 75f));
                            if (i != 0) {
                                params0.setMargins(DisplayUtil.dip2px(mContext, 15f), 0, 0, 0);
                            }
                            iv.setLayoutParams(params0);
                            Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                            // Every item here is stored with the shared LinearLayout's params, but
                            // Touch never reads lst2.
                            map.put(DragContent[i], params);
                            lst2.add(map);
                            iv.setImageBitmap(GetBitMap(DragContent[i]));
                            iv.setTag(DragContent[i]);
                            Log.e(TAG, "rlAddView2: " + DragContent[i]);
                            iv.setOnTouchListener(new Touch());
                            ll.addView(iv);
                        }
                    } else {
                        // Other even bitmap case: 90 dp images split around a 10 dp spacer with id
                        // 1000, the left half with a 6 dp right gap and the right half with a 6 dp
                        // left gap; each home layout goes into lst2 for onTouch.
                        ImageView iv_random = new ImageView(mContext);
                        iv_random.setId(1000);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10f), DisplayUtil.dip2px(mContext, 10f));
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        iv_random.setLayoutParams(params);
                        rl.addView(iv_random);
                        for (int i = 0; i < DragContent.length; i++) {
                            ImageView iv = new ImageView(mContext);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv.setId(i + 20);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                            params1.addRule(RelativeLayout.BELOW, 0);
                            if (i < DragContent.length / 2) {

                                params1.addRule(RelativeLayout.LEFT_OF, 1000);
                                if (compParam.length == 1) {
                                    params1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6f), 0);
                                } else {
                                    params1.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6f), 0);
                                }

                            } else {
                                params1.addRule(RelativeLayout.RIGHT_OF, 1000);
                                if (compParam.length == 1) {
                                    params1.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                                } else {
                                    params1.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                                }

                            }
                            Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                            map.put(DragContent[i], params1);
                            lst2.add(map);
                            iv.setLayoutParams(params1);
                            iv.setImageBitmap(GetBitMap(DragContent[i]));
                            iv.setTag(DragContent[i]);
                            Log.e(TAG, "rlAddView2: " + DragContent[i]);
                            iv.setOnTouchListener(this);
                            rl.addView(iv);
                        }
                    }
                } else {
                    // Even count whose first item has no bitmap: TextViews showing the strings,
                    // laid out like the even bitmap case and dragged with onTouch whatever
                    // detailType is.
                    ImageView iv_random = new ImageView(mContext);
                    iv_random.setId(1000);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10f), DisplayUtil.dip2px(mContext, 10f));
                    layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iv_random.setLayoutParams(layoutParams1);
                    rl.addView(iv_random);
                    for (int i = 0; i < DragContent.length; i++) {
                        TextView iv = new TextView(mContext);
                        iv.setId(i + 20);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                        params.addRule(RelativeLayout.BELOW, 0);
                        if (i < DragContent.length / 2) {

                            params.addRule(RelativeLayout.LEFT_OF, 1000);
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 6f), 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 6f), 0);
                            }

                        } else {
                            params.addRule(RelativeLayout.RIGHT_OF, 1000);
                            if (compParam.length == 1) {
                                params.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(DisplayUtil.dip2px(mContext, 6f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }

                        }
                        Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                        map.put(DragContent[i], params);
                        lst2.add(map);
                        iv.setLayoutParams(params);
                        iv.setText(DragContent[i]);
                        iv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        iv.setOnTouchListener(this);
                        rl.addView(iv);
                    }
                }

            } else {

                // Odd count with bitmaps: the visible views get ids 30+i and are anchored to the
                // empty id 20+i row from the first pass, so they line up with it.
                if (GetBitMap(DragContent[0]) != null) {
                    for (int i = 0; i < DragContent.length; i++) {
                        ImageView iv = new ImageView(mContext);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        iv.setId(i + 30);
                        // This integer tag is replaced by the string tag set further down, which
                        // is the one lst2 and the touch handlers match on.
                        iv.setTag(i + 30);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                        params.addRule(RelativeLayout.BELOW, 0);
                        if (i == DragContent.length / 2) {
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        } else if (i < DragContent.length / 2) {
                            params.addRule(RelativeLayout.LEFT_OF, i + 21);
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24f), 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24f), 0);
                            }
                        } else if (i > DragContent.length / 2) {
                            params.addRule(RelativeLayout.RIGHT_OF, i + 19);
                            if (compParam.length == 1) {
                                params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                        map.put(DragContent[i], params);
                        lst2.add(map);
                        iv.setLayoutParams(params);
                        iv.setImageBitmap(GetBitMap(DragContent[i]));
                        iv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        // For odd counts the handler is chosen per view here, so detailType "1"
                        // uses the copy-dragging Touch and every other value uses onTouch.
                        if (detailType != null && detailType.equals("1")) {
                            iv.setOnTouchListener(new Touch());
                        } else {
                            iv.setOnTouchListener(this);
                        }
                        rl.addView(iv);
                    }
                } else {
                    // Odd text case: 45 dp TextViews with centred 25 sp text, placed on the same
                    // anchor row and dragged with onTouch.
                    for (int i = 0; i < DragContent.length; i++) {
                        TextView iv = new TextView(mContext);
                        iv.setId(i + 30);
                        iv.setTag(i + 30);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45f), DisplayUtil.dip2px(mContext, 45f));
                        params.addRule(RelativeLayout.BELOW, 0);
                        if (i == DragContent.length / 2) {
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        } else if (i < DragContent.length / 2) {
                            params.addRule(RelativeLayout.LEFT_OF, i + 21);
                            if (compParam.length == 1) {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight1), DisplayUtil.dip2px(mContext, 24f), 0);
                            } else {
                                params.setMargins(0, DisplayUtil.dip2px(mContext, centerheight2), DisplayUtil.dip2px(mContext, 24f), 0);
                            }
                        } else if (i > DragContent.length / 2) {
                            params.addRule(RelativeLayout.RIGHT_OF, i + 19);
                            if (compParam.length == 1) {
                                params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight1), 0, 0);
                            } else {
                                params.setMargins(DisplayUtil.dip2px(mContext, 24f), DisplayUtil.dip2px(mContext, centerheight2), 0, 0);
                            }
                        }
                        Map<String, RelativeLayout.LayoutParams> map = new HashMap<>();
                        map.put(DragContent[i], params);
                        lst2.add(map);
                        iv.setLayoutParams(params);
                        iv.setGravity(Gravity.CENTER);
                        iv.setTextSize(25f);
                        iv.setText(DragContent[i]);
                        iv.setTag(DragContent[i]);
                        Log.e(TAG, "rlAddView2: " + DragContent[i]);
                        iv.setOnTouchListener(this);
                        rl.addView(iv);
                    }
                }
            }
        }
    }

    /**
     * makeCalculate reports through mCalculationInterface, so this must be called before an answer
     * is checked.
     */
    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;
    }

    /**
     * Fills ll1 with views sized like the comparison items in rl. One item becomes a 345 by 180 dp
     * image with 20 dp side margins. Several items become one empty 90 dp view each, with 24 dp
     * gaps.
     */
    void AddView1() {
        LinearLayout ll_main = new LinearLayout(mContext);
        ll_main.setOrientation(LinearLayout.HORIZONTAL);
        if (compParam.length == 1) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345f), DisplayUtil.dip2px(mContext, 180f));
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 20f), 0, DisplayUtil.dip2px(mContext, 20f), 0);

            iv.setImageBitmap(GetBitMap(compParam[0]));
            iv.setLayoutParams(layoutParams);
            int[] BaseLocation = new int[2];
            iv.getLocationOnScreen(BaseLocation);
            ll_main.addView(iv);
        } else {
            for (int i = 0; i < compParam.length; i++) {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                if (i != 0) {
                    params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                }
                iv.setLayoutParams(params);
                ll_main.addView(iv);
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ll_main.setLayoutParams(layoutParams);
        ll1.addView(ll_main);
    }

    /**
     * Fills ll2 with views sized like the drag items in rl: 90 dp for text, 75 dp with 15 dp gaps
     * for detailType "1" bitmaps, and 90 dp with 24 dp gaps otherwise. Here each item is checked
     * for a bitmap on its own, while rlAddView2 decides from the first item alone.
     */
    void AddView2() {

        LinearLayout ll_main = new LinearLayout(mContext);
        ll_main.setOrientation(LinearLayout.HORIZONTAL);
        // A single item gets one 90 dp view with no gap; if it has no bitmap the view shows its
        // string.
        if (DragContent.length == 1) {
            if (GetBitMap(DragContent[0]) == null) {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                tv.setText(DragContent[0]);
                tv.setLayoutParams(params);
                ll_main.addView(tv);
            } else {
                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f)));
                ll_main.addView(iv);
            }
        } else {

            for (int i = 0; i < DragContent.length; i++) {
                if (GetBitMap(DragContent[i]) == null) {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                    if (i != 0) {
                        params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                    }
                    tv.setLayoutParams(params);
                    ll_main.addView(tv);
                } else {
                    if (detailType != null && detailType.equals("1")) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75f), DisplayUtil.dip2px(mContext, 75f));
                        if (i != 0) {
                            params.setMargins(DisplayUtil.dip2px(mContext, 15f), 0, 0, 0);
                        }
                        iv.setLayoutParams(params);
                        ll_main.addView(iv);
                    } else {

                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 90f), DisplayUtil.dip2px(mContext, 90f));
                        if (i != 0) {
                            params.setMargins(DisplayUtil.dip2px(mContext, 24f), 0, 0, 0);
                        }
                        iv.setLayoutParams(params);
                        ll_main.addView(iv);
                    }
                }
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ll_main.setLayoutParams(layoutParams);
        ll2.addView(ll_main);
    }

    /**
     * Builds one column per label in compRequire: a 105 dp bordered RelativeLayout box with the
     * label 12 dp below it. widths, heights and tags are sized to the label count, so every later
     * loop over boxes runs over this count.
     */
    void AddView3() {
        LinearLayout ll_main = new LinearLayout(mContext);
        ll_main.setOrientation(LinearLayout.HORIZONTAL);
        widths = new int[compRequire.length];//拉框可移动组份X值的数组；
        tags = new String[compRequire.length];
        heights = new int[compRequire.length];//拉框可移动组份y值的数组；
        for (int i = 0; i < compRequire.length; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            final RelativeLayout ll_2 = new RelativeLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 105f), DisplayUtil.dip2px(mContext, 105f));
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, DisplayUtil.dip2px(mContext, 12f), 0, 0);
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(params2);
            tv.setText(compRequire[i]);
            // A label of "_blank" shows nothing, but its box is still built.
            if (compRequire[i].equals("_blank")) {
                tv.setText("");
            }
            tv.setTextSize(16f);
            tv.setTextColor(getResources().getColor(R.color.titleSelect));
            // Columns after the first get a 51 dp left margin; the first sits flush.
            if (i != 0) {
                params.setMargins(DisplayUtil.dip2px(mContext, 51f), 0, 0, 0);
            }
            // Runs on global layouts once the box is in the tree. The shared count, not i, picks
            // the slot, so slots follow the order the listeners fire, yet each slot's position and
            // its "ll" image tag always belong to the same box. Each firing while count is below
            // the box count records this box's screen corner and adds a 75 dp centred image, which
            // Touch fills and Click empties.
            ll_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // After every box has been captured, later layouts (including the one caused
                    // by adding these images) skip this block.
                    if (count < compRequire.length) {
                        int[] location = new int[2];
                        ll_2.getLocationOnScreen(location);
                        widths[count] = location[0];
                        heights[count] = location[1];//可移动组份X,Y值的数组
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75f), DisplayUtil.dip2px(mContext, 75f));
                        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setLayoutParams(params3);
                        iv.setTag("ll" + count);
                        ll_2.addView(iv);
                        iv.setOnClickListener(new Click());
                        count++;
                    }
                }
            });
            ll_2.setBackgroundResource(R.drawable.bijiaoqi3border);
            ll.setLayoutParams(params);
            ll_2.setLayoutParams(params1);
            ll.addView(ll_2);
            ll.addView(tv);
            ll_main.addView(ll);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ll_main.setLayoutParams(layoutParams);
        ll3.addView(ll_main);
    }

    /**
     * Parses the exercise, and sign becomes detailType. Example: param "p1,p2" and result
     * "d1,d2:small,big|d2,d1" give compParam [p1, p2], DragContent [d1, d2], compRequire [small,
     * big] and results [d2, d1]. result must contain a "|", since resultParts[1] is always read.
     */
    @Override
    public void sendData(String sign, String param, String result, String require, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9) {
        super.sendData(sign, param, result, require, param2, param3, param4, param5, param6, param7, param8, param9);
        this.require = require;
        detailType = sign;
        String[] items = param.split(",");
        // Both branches give the same array except with trailing commas: "a," splits to ["a"] of
        // length 1, so compParam becomes ["a,"], keeping the comma.
        if (items.length == 1) {
            compParam = new String[]{param};
        } else {
            compParam = param.split(",");
        }
        String[] resultParts = result.split("\\|");
        results = resultParts[1].split(",");
        // result2 starts with all entries null and has one slot per expected answer; onTouch fills
        // it by box index.
        result2 = new String[results.length];
        String dragAndLabels = resultParts[0];
        // ":".split(":") yields an empty array, so parts[0] would throw. Appending "_blank" makes
        // it ["", "_blank"]: DragContent stays null and a single box gets an empty label.
        if (dragAndLabels.equals(":")) {
            dragAndLabels = dragAndLabels + "_blank";
        }
        String[] parts = dragAndLabels.split(":");
        // An empty part before the colon leaves DragContent unchanged, which is null unless an
        // earlier call set it.
        if (!parts[0].equals("")) {
            DragContent = parts[0].split(",");
        }
        // When nothing follows the colon, parts has one element: "a,b:" splits to ["a,b"]. Reading
        // parts[1] then throws and the catch leaves one unlabelled box.
        try {
            if (!parts[1].equals("")) {
                compRequire = parts[1].split(",");
            }
        } catch (Exception e2) {
            compRequire = new String[]{""};
        }

    }

    /**
     * Handles views that move themselves: comparison items when there are no drag items, and drag
     * items except in the detailType "1" bitmap layouts. The touched view follows the finger by
     * margins and on release snaps into a box or goes back home. It returns true even when
     * isSubmit is false, so those events are consumed and ignored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (isSubmit) {
            int[] viewLocation = new int[2];
            this.view.getLocationOnScreen(viewLocation);
            ViewHeight = viewLocation[1];
            // pox and poy are locals reset to 0 on every event, so only ACTION_DOWN sees the
            // values it assigns; on ACTION_UP both are 0 in the hit test.
            int pox = 0;
            int poy = 0;
            // Raw coordinates are screen-based, like widths and heights, which come from
            // getLocationOnScreen.
            final int x = (int) motionEvent.getRawX();
            final int y = (int) motionEvent.getRawY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pox = (int) motionEvent.getX();
                    poy = (int) motionEvent.getY() - view.getTop();
                    // Taken before any move replaces the params, so it is the layout the view
                    // started this drag from, either home or a box.
                    lp = view.getLayoutParams();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // True when x > width - 75 dp, since width - x + 21 dp < 96 dp. Near the right
                    // edge the left margin is pinned at width - 96 dp, unless y is also past
                    // height - BaseLocation[1] + 90 dp. In that case the left margin follows x -
                    // 51 dp and the top is pinned at height - BaseLocation[1] - 131 dp.
                    if (width - (x - DisplayUtil.dip2px(mContext, 21f)) < DisplayUtil.dip2px(mContext, 96f)) {
                        if (height - y - BaseLocation[1] + DisplayUtil.dip2px(mContext, 90f) < 0) {
                            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(lp2.width, lp2.height);
                            layoutParam.setMargins(x - DisplayUtil.dip2px(mContext, 51f), (height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 131f)), 0, 0);
                            view.setLayoutParams(layoutParam);
                            lp2_group = layoutParam;
                        } else {
                            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(lp2.width, lp2.height);
                            layoutParam.setMargins(width - DisplayUtil.dip2px(mContext, 96f), y - DisplayUtil.dip2px(mContext, 160f), 0, 0);
                            view.setLayoutParams(layoutParam);
                            lp2_group = layoutParam;
                        }

                    } else {
                        // Elsewhere the top is pinned at height - BaseLocation[1] - 131 dp once y
                        // passes height - BaseLocation[1] - 21 dp; otherwise the top-left sits 51
                        // dp left of and 160 dp above the finger. Each branch builds fresh params
                        // holding only margins, so the RelativeLayout rules from layout time are
                        // dropped.
                        if (height - y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 21f) < 0) {
                            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(lp2.width, lp2.height);
                            layoutParam.setMargins(x - DisplayUtil.dip2px(mContext, 51f), (height - BaseLocation[1] - DisplayUtil.dip2px(mContext, 131f)), 0, 0);
                            view.setLayoutParams(layoutParam);
                            lp2_group = layoutParam;
                        } else {
                            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(lp2.width, lp2.height);
                            layoutParam.setMargins(x - DisplayUtil.dip2px(mContext, 51f), y - DisplayUtil.dip2px(mContext, 160f), 0, 0);
                            view.setLayoutParams(layoutParam);
                            lp2_group = layoutParam;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Tests the release point against each box in slot order and stops at the
                    // first hit. Example: with a box corner at x = 300 and release at x = 420,
                    // |420 - 0 - 300| = 120 lies between 40 and 200 px, so the horizontal test
                    // passes. The vertical test needs |y - heights[i] - 50 dp| below 150 px, and
                    // the fourth test fails only when its expression is exactly zero.
                    for (int i = 0; i < widths.length; i++) {
                        int borderweight = widths[i];
                        int borderheight = heights[i];
                        Log.e(TAG, "onTouch: y" + y + "  borderHeight " + borderheight + "p[1]" + poy + "y - po  " + (y - poy - borderheight - DisplayUtil.dip2px(mContext, 50f)));
                        if (Math.abs(x - pox - borderweight) < 200 && Math.abs(x - pox - borderweight) > 40 && Math.abs(y - poy - borderheight - DisplayUtil.dip2px(mContext, 50f)) < 150 && Math.abs(y - poy - borderheight - borderheight - DisplayUtil.dip2px(mContext, 50f)) > 0) {
                            // The first successful drop calls BtnStatusChange once and clears
                            // firstChangeBtnStatus, so later drops skip it.
                            if (firstChangeBtnStatus) {
                                mChangeBtnStatusInterface.BtnStatusChange();
                                firstChangeBtnStatus = false;
                            }
                            vp.playSound(2);
                            // A box that already has an entry in lst rejects the drop, and the
                            // view goes back to its ACTION_DOWN layout.
                            boolean condition = true;
                            for (int j = 0; j < lst.size(); j++) {
                                if (Integer.parseInt(lst.get(j).get("i0").toString()) == i) {
                                    condition = false;
                                }
                            }
                            if (condition) {
                                // Frees any box this view held before: that box's result2 slot is
                                // cleared and its lst entry removed, scanning backwards so
                                // removals don't shift entries still to be checked.
                                for (int m = lst.size() - 1; m >= 0; m--) {
                                    if (lst.get(m).get("i1").equals(view.getTag())) {
                                        result2[Integer.parseInt(lst.get(m).get("i0").toString())] = null;
                                        lst.remove(m);
                                    }
                                }
                                // Records the answer, snaps the view 7 dp right of the box corner
                                // and 20 dp above it (relative to BaseLocation[1]), and adds the
                                // {i0: box, i1: tag} pair whose count makeCalculate checks.
                                result2[i] = (String) view.getTag();
                                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) lp2_group;
                                layoutParam.setMargins(borderweight + DisplayUtil.dip2px(mContext, 7f), borderheight - BaseLocation[1] - DisplayUtil.dip2px(mContext, 20f), 0, 0);
                                Log.e(TAG, "onTouch: " + DisplayUtil.dip2px(mContext, 27f));
                                view.setLayoutParams(layoutParam);
                                Map<String, Object> map = new HashMap<>();
                                map.put("i0", i);
                                map.put("i1", view.getTag());
                                lst.add(map);
                            } else {
                                view.setLayoutParams(lp);
                            }
                            // Leaves the box loop; the break after the loop then ends the
                            // ACTION_UP case.
                            break;
                        } else {
                            // not dropped on this box: restore the original position and free its
                            // slot
                            for (int j = 0; j < lst2.size(); j++) {
                                // Also runs for each box tested before a hit. So a view dropped on
                                // the second box is first sent home and loses its lst entries
                                // while box 0 is checked, then snaps into box 1.
                                if (lst2.get(j).containsKey((String) view.getTag())) {
                                    view.setLayoutParams(lst2.get(j).get((String) view.getTag()));
                                    for (int m = 0; m < lst.size(); m++) {
                                        if (lst.get(m).get("i1").equals((String) view.getTag())) {
                                            lst.remove(m);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (detailType != null && detailType.equals("1")) {
            for (int i = 0; i < results.length; i++) {
                if (!results[i].equals(tags[i])) {
                    Log.e(TAG, "makeCalculate: " + results[i] + "                " + tags[i]);
                    mCalculationInterface.Calculation(false, 1);
                    return;
                } else {
                    if (i == results.length - 1) {
                        mCalculationInterface.Calculation(true, 1);
                    }
                }
            }
        } else {
            // Other modes: lst holds one entry per filled box, so every box must be filled before
            // result2 is compared with results index by index; fewer entries report false without
            // comparing.
            boolean jisuan = true;
            if (lst.size() == widths.length) {
                for (int i = 0; i < result2.length; i++) {
                    if (!results[i].equals(result2[i])) {
                        jisuan = false;
                        Log.e(TAG, "onTouch:result2 " + result2[i] + "  results  " + results[i]);
                        break;
                    }
                }
                if (jisuan) {

                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }

            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }
    }

    /**
     * Empties a box in the detailType "1" mode: the box image's "ll" tag gives the slot, the drag
     * item named in tags is shown again in its row, and the box image is cleared.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (isSubmit) {
                // The body does not depend on i. After the first pass tags[box] is "", and any
                // exception is swallowed.
                for (int i = 0; i < tags.length; i++) {
                    try {
                        // Everything after "ll" is read: "ll3" gives 3 and "ll12" gives 12.
                        int box = Integer.parseInt(view.getTag().toString().substring(2));
                        String tag = tags[box];
                        tags[box] = "";
                        baseview.findViewWithTag(tag).setVisibility(View.VISIBLE);
                        ((ImageView) view).setImageBitmap(null);
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    //拖拽
    class Touch implements View.OnTouchListener {
        /**
         * Copy-dragging handler for the detailType "1" bitmaps: the original is hidden while iv
         * follows the finger, and on release the box under the copy receives the bitmap and its
         * name goes into tags. Returns false when isSubmit is false, so the event is not consumed
         * then.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isSubmit) {
                String name = (String) view.getTag();
                final int x = (int) motionEvent.getRawX();
                final int y = (int) motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The copy starts 6 dp right of the original's screen x and 30 dp above
                        // its screen y; y is turned into an rl margin by subtracting
                        // BaseLocation[1].
                        iv = new ImageView(mContext);
                        int[] viewLocation = new int[2];
                        view.getLocationOnScreen(viewLocation);
                        iv.setImageBitmap(GetBitMap(name));
                        rl.addView(iv);
                        view.setVisibility(View.INVISIBLE);
                        lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75f), DisplayUtil.dip2px(mContext, 75f));
                        lp_iv.setMargins(viewLocation[0] + DisplayUtil.dip2px(mContext, 6f), viewLocation[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30f), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Keeps the copy's top-left 33 dp left of the finger and 60 dp above it,
                        // with y again offset by BaseLocation[1].
                        lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 75f), DisplayUtil.dip2px(mContext, 75f));
                        lp_iv.setMargins(x - DisplayUtil.dip2px(mContext, 33f), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 60f), 0, 0);
                        iv.setLayoutParams(lp_iv);
                        break;
                    case MotionEvent.ACTION_UP:
                        int[] location = new int[2];
                        iv.getLocationOnScreen(location);

                        // A hit is when the copy's screen corner lies within -35 dp to 105 dp of
                        // the box corner on both axes, 105 dp being the box size. Example at
                        // density 1: a box at (300, 800) and the copy at (330, 820) give offsets
                        // 30 and 20, a hit; an offset of 110 misses.
                        for (int i = 0; i < widths.length; i++) {
                            int width = widths[i];
                            int height = heights[i];
                            if ((location[0] - width < DisplayUtil.dip2px(mContext, 105f) && location[0] - width > -DisplayUtil.dip2px(mContext, 35f)) && (location[1] - height < DisplayUtil.dip2px(mContext, 105f) && location[1] - height > -DisplayUtil.dip2px(mContext, 35f))) {
                                if (firstChangeBtnStatus) {
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                    firstChangeBtnStatus = false;
                                }
                                //真，判断是否已经存在
                                vp.playSound(2);
                                view.setVisibility(View.INVISIBLE);
                                // An empty box just takes the bitmap and name. A taken box first
                                // makes the item it held visible again in its row, then takes the
                                // new one. The dropped item's original stays hidden. Box images
                                // are found through baseview by the "ll" tags set in AddView3.
                                if (tags[i] == null || tags[i].equals("")) {

                                    ImageView viewWithTag = baseview.findViewWithTag("ll" + i);
                                    viewWithTag.setImageBitmap(GetBitMap(name));
                                    tags[i] = name;
                                } else {
                                    String tag_old = tags[i];//代表替换之前的View
                                    View viewWithTag_old = baseview.findViewWithTag(tag_old);
                                    viewWithTag_old.setVisibility(View.VISIBLE);
                                    ImageView viewWithTag = baseview.findViewWithTag("ll" + i);
                                    viewWithTag.setImageBitmap(GetBitMap(name));
                                    tags[i] = name;
                                }
                                break;
                            } else {
                                // Boxes tested before a hit show the original again, but the hit
                                // then hides it; with no hit at all it ends visible.
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                        // The copy is removed whether or not a box took the item.
                        rl.removeView(iv);
                        break;
                    // On cancel the copy is removed and the original shown, with tags left
                    // unchanged.
                    case MotionEvent.ACTION_CANCEL:
                        rl.removeView(iv);
                        view.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            }
            return false;
        }

    }
}
