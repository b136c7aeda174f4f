/*
 * Builds an exercise screen with a frame of pictures grouped as bundles and singles, and grades
 * it. sendData parses the input string into the picture names, the bundle size Count1, the target
 * and either a picture (Type 1) or an equation (Type 2), so it must run before onCreateView.
 * Dragging from the bottom palette adds entries to four counting lists, and taps inside the frame
 * unbundle or rebundle them. ChangeItem then rebuilds every picture from those list sizes.
 * makeCalculate checks the list totals in Type 1, or the typed answer in textContent in Type 2.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

//单个 拖拽 贴图
public class XiaoBangFrag_1 extends BaseFragment implements View.OnTouchListener {
    /**
     * Floating copy shown under the finger while dragging; it is created on ACTION_DOWN and reused
     * by the MOVE and UP branches of both touch handlers.
     */
    ImageView iv;
    /**
     * Picture name for the Type 1 header image; sendData overwrites it with the first ':' piece of
     * the source's first section.
     */
    String s = "jyj2_sheep";

    CalculationInterface mCalculationInterface;
    ScrollView sv;
    RelativeLayout ll_center;
    /**
     * The four lists count items by size only, since every entry is 1. In ChangeItem and the drag
     * handlers, lstmany maps to tag 2, lstone to tag 4, lstmany_b to tag 1 and lstone_b to tag 3.
     */
    List<Integer> lstmany = new ArrayList<>();
    List<Integer> lstone = new ArrayList<>();
    /**
     * The _b lists draw their pictures with a "_b" suffix on the image name. In the shown code
     * they are filled only by AddViewTv from Num1 and by unbundle or bundle taps, because the
     * palette images carry tags 2 and 4.
     */
    List<Integer> lstmany_b = new ArrayList<>();
    List<Integer> lstone_b = new ArrayList<>();
    /**
     * Screen position of the bordered frame, refreshed by its global layout listener and used by
     * both drop tests.
     */
    int borderX = 0;
    int borderY = 0;
    /**
     * Bundle size from sendData; it must be non-zero, because AddViewTv and ChangeItem divide by
     * it.
     */
    int Count1;
    int Count2;
    /**
     * Type 2 equation operands and operator, parsed from "Num1,Num2,Symbol" in sendData.
     */
    int Num1;
    int Num2;
    String Symbol;
    /**
     * Press start and end times in milliseconds for grid items; a press is treated as a drag only
     * when the gap exceeds 200.
     */
    long time1;
    long time2;
    int Type;
    /**
     * Tag of the view that was last pressed, from 1 to 4. It picks the floating picture on press
     * and the list changed on drop.
     */
    int Tag = 1;
    /**
     * compRequire is the forme-independent 'fore' argument split on ':', whose second piece is the
     * Type 1 target total. compParam is the source split on '|': piece 0 holds the header, and
     * piece 1 holds "img1,img2:Count1,Count2".
     */
    String[] compRequire;
    String[] compParam;
    /**
     * Screen position of the tapped answer box, shared with the popup layout listeners that
     * position the keypad under it.
     */
    int[] location;
    /**
     * Answer typed for Type 2, compared as a string with Num1±Num2 in makeCalculate.
     */
    String textContent = "";
    TextView tv5;

    /**
     * Stacks the header, the bordered frame and the palette into a vertical container. The header
     * is a picture or an equation depending on Type. It then draws the initial items and shows the
     * popup.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout container1 = new LinearLayout(mContext);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container1.setLayoutParams(l);
        container1.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(container1);
        // Type 2 needs AddViewTv to run before ChangeItem, because it pre-fills lstmany_b and
        // lstone_b from Num1.
        if (Type == 1) {
            AddViewImg(container1);
        } else {
            AddViewTv(container1);
            // Text coming from the shared symbol callback replaces both the shown answer and
            // textContent, so grading sees it.
            setSymbolTextInterface(new SymbolTextInterface() {
                @Override
                public void getSymbolText(String s) {
                    tv5.setText(s);
                    textContent = s;
                }
            });
        }
        // AddViewLayout creates ll_center, so it must come before ChangeItem, which clears and
        // refills it.
        AddViewLayout(container1);
        AddViewBottom(container1);
        ChangeItem();
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    /**
     * Type 1 header: one centred picture, 135dp tall, loaded from s.
     */
    void AddViewImg(LinearLayout parent) {
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 135));
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setLayoutParams(l);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageBitmap(GetBitMap(s));
        parent.addView(iv);
    }

    /**
     * Type 2 header: a row reading "Num1 Symbol Num2 = [box]". The 42dp box holds tv5, and tapping
     * it opens the keypad popup. The method also splits Num1 into starting bundles and singles.
     */
    void AddViewTv(LinearLayout parent) {
        LinearLayout parent_top = new LinearLayout(mContext);
        parent_top.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams l_p_top_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_p_top_p.gravity = Gravity.CENTER_HORIZONTAL;
        l_p_top_p.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        parent_top.setLayoutParams(l_p_top_p);
        TextView num1 = new TextView(mContext);
        num1.setText(Num1 + "");
        // Splits Num1 by the bundle size. For example, Num1 = 23 with Count1 = 10 gives 2
        // lstmany_b entries and 3 lstone_b entries.
        for (int i = 0; i < Num1 / Count1; i++) {
            lstmany_b.add(1);
        }
        for (int i = 0; i < Num1 % Count1; i++) {
            lstone_b.add(1);
        }
        num1.setTextSize(30);
        parent_top.addView(num1);
        num1.setIncludeFontPadding(false);
        num1.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams l_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_p.gravity = Gravity.CENTER_VERTICAL;
        num1.setLayoutParams(l_p);

        TextView symbol = new TextView(mContext);
        symbol.setText(Symbol);
        symbol.setTextSize(30);
        parent_top.addView(symbol);
        symbol.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams l_p0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_p0.gravity = Gravity.CENTER_VERTICAL;
        l_p0.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        symbol.setLayoutParams(l_p0);
        TextView num2 = new TextView(mContext);
        num2.setLayoutParams(l_p);
        num2.setText(Num2 + "");

        num2.setTextSize(30);
        parent_top.addView(num2);
        num2.getPaint().setFakeBoldText(true);
        TextView num3 = new TextView(mContext);
        num3.setLayoutParams(l_p0);
        num3.setText("=");

        num3.setTextSize(30);
        parent_top.addView(num3);
        num3.getPaint().setFakeBoldText(true);
        RelativeLayout big = new RelativeLayout(mContext);
        big.setBackgroundResource(R.drawable.xiaobangfragborder);
        LinearLayout.LayoutParams l_p1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 42), DisplayUtil.dip2px(mContext, 42));
        l_p1.gravity = Gravity.CENTER_VERTICAL;
        RelativeLayout.LayoutParams l_p2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_p2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv5 = new TextView(mContext);
        tv5.setTextSize(30);
        tv5.setGravity(Gravity.CENTER);
        // Tapping the answer text opens the popup under the box, shifted left by popwidth so that
        // it is centred on the tap position.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                location = new int[2];
                view.getLocationOnScreen(location);
                pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                // The popup's width is known only after it lays out. This first pass records half
                // the measured width, then dismisses and reshows the popup so it is centred
                // correctly.
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth = pw.getContentView().getMeasuredWidth() / 2;
                        pw.dismiss();
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                        // After the recentred popup lays out, the offset between the box's left
                        // edge and the popup's left edge goes to ChangeSanjiao.
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location1 = new int[2];
                                popupview.getLocationOnScreen(location1);
                                ChangeSanjiao(location[0] - location1[0]);
                            }
                        });
                    }
                });
            }
        });
        tv5.getPaint().setFakeBoldText(true);
        tv5.setLayoutParams(l_p2);
        big.setLayoutParams(l_p1);
        parent_top.addView(big);
        // Same popup positioning as the text tap. The first tap on the box also fires
        // BtnStatusChange once, guarded by firstChangeBtnStatus.
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                location = new int[2];
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
                view.getLocationOnScreen(location);
                pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        popwidth = pw.getContentView().getMeasuredWidth() / 2;
                        pw.dismiss();
                        pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                        popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location1 = new int[2];
                                popupview.getLocationOnScreen(location1);
                                ChangeSanjiao(location[0] - location1[0]);
                            }
                        });
                    }
                });

            }
        });
        big.addView(tv5);
        parent.addView(parent_top);
    }


    /**
     * Builds the 345dp-wide bordered frame, 228dp tall for Type 1 and 334dp for Type 2. Inside it
     * is a ScrollView, whose child ll_center is the relative layout that ChangeItem fills.
     */
    void AddViewLayout(LinearLayout parent) {
        final RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams l;
        if (Type == 1) {
            l = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 228));
        } else {
            l = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 334));
        }
        l.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        l.gravity = Gravity.CENTER_HORIZONTAL;
        rl.setLayoutParams(l);
        rl.setBackgroundResource(R.drawable.bijiaoqi3border);
        // Records the frame's screen position on every layout pass. Both drop tests read borderX
        // and borderY, which stay 0 until the first pass.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location1 = new int[2];
                rl.getLocationOnScreen(location1);
                borderX = location1[0];
                borderY = location1[1];
            }
        });
        parent.addView(rl);
        sv = new ScrollView(mContext);
        RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(l1);
        rl.addView(sv);
        // ll_center gets an 8dp margin on every side inside the scroll view, and all grid items
        // are placed in it by id.
        ll_center = new RelativeLayout(mContext);
        FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        l2.setMargins(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 8));
        ll_center.setLayoutParams(l2);
        sv.addView(ll_center);
    }


    /**
     * Redraws the whole grid from the four list sizes. The order is lstmany_b, lstmany, lstone_b,
     * lstone, with ten items per row. Each item i gets view id i+1, so the layout rules can refer
     * to the item one row up and to the previous item.
     */
    void ChangeItem() {
        ll_center.removeAllViews();
        for (int i = 0; i < lstmany_b.size(); i++) {
            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            l.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0, 0);
            // From the second row on, item i sits below id i-9, which is item i-10. For i = 13
            // that is below id 4 (item 3) and right of id 13 (item 12). The first item of each row
            // has no RIGHT_OF rule and sits at the left edge.
            if (i > 9) {
                l.addRule(RelativeLayout.BELOW, i - 9);
            }
            if (i % 10 != 0) {
                l.addRule(RelativeLayout.RIGHT_OF, i);
            }
            iv.setLayoutParams(l);
            iv.setId(i + 1);
            iv.setTag(1);
            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0] + "_b"));
            // Tapping a bundle unbundles it: one lstmany_b entry becomes Count1 lstone_b entries,
            // and the grid is redrawn.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lstmany_b.size() > 0) {
                        Log.e(TAG, "onClick: ");
                        lstmany_b.remove(0);
                        for (int i = 0; i < Count1; i++) {
                            lstone_b.add(1);
                        }
                        ChangeItem();
                    }
                }
            });
            // Each grid item also gets its own TouckEvent, so a long press can drag it out of the
            // frame.
            iv.setOnTouchListener(new TouckEvent());
            ll_center.addView(iv);
        }
        for (int i = lstmany_b.size(); i < lstmany.size() + lstmany_b.size(); i++) {
            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            l.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0, 0);
            if (i > 9) {
                l.addRule(RelativeLayout.BELOW, i - 9);
            }
            if (i % 10 != 0) {
                l.addRule(RelativeLayout.RIGHT_OF, i);
            }
            iv.setLayoutParams(l);
            iv.setId(i + 1);
            iv.setTag(2);
            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
            // Same unbundling for lstmany: one entry becomes Count1 lstone entries.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lstmany.size() > 0) {
                        Log.e(TAG, "onClick: ");
                        lstmany.remove(0);
                        for (int i = 0; i < Count1; i++) {
                            lstone.add(1);
                        }
                        ChangeItem();
                    }
                }
            });
            iv.setOnTouchListener(new TouckEvent());
            ll_center.addView(iv);
        }
        for (int i = lstmany_b.size() + lstmany.size(); i < lstmany.size() + lstmany_b.size() + lstone_b.size(); i++) {
            final RelativeLayout rl = new RelativeLayout(mContext);
            final ImageView iv = new ImageView(mContext);
            iv.setOnTouchListener(new TouckEvent());
            iv.setTag(3);
            // Once isSubmit is set, tapping a single regroups Count1 lstone_b entries into one
            // lstmany_b entry. If fewer than Count1 remain, nothing happens.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSubmit) {
                        if (lstone_b.size() >= Count1) {
                            lstmany_b.add(1);
                            for (int i = 0; i < Count1; i++) {
                                lstone_b.remove(0);
                            }
                            ChangeItem();
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams l;
            // Only singles inside complete groups of Count1 get the group strip backgrounds. For
            // example, with Count1 = 10 and 23 singles, offsets 0 to 19 form two strips and items
            // 20 to 22 get no background.
            if (i < lstone_b.size() / Count1 * Count1 + lstmany_b.size() + lstmany.size()) {
                // Offset 0 in a group gets the left cap, which is 27dp wide with a 5dp left
                // margin. Offset Count1-1 gets the right cap, and the rest get the centre piece,
                // all 32dp wide.
                if ((i - lstmany_b.size() - lstmany.size()) % Count1 == 0) {//头
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangleft);
                } else if ((i - lstmany_b.size() - lstmany.size()) % Count1 == Count1 - 1) {//尾
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangright);
                } else {
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangcenter);
                }
            } else {
                // Singles after the last complete group have no background but keep the 32dp cell
                // width.
                l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            if (i > 9) {
                l.addRule(RelativeLayout.BELOW, i - 9);
            }
            if (i % 10 != 0) {
                l.addRule(RelativeLayout.RIGHT_OF, i);
            }
            rl.setLayoutParams(l);
            rl.setId(i + 1);
            // The single's 27dp picture is centred inside its 32dp cell, so the strip backgrounds
            // show around it.
            RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setLayoutParams(l1);
            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1] + "_b"));
            rl.addView(iv);
            ll_center.addView(rl);
        }
        // Same layout as the lstone_b block, but for lstone; its offsets are counted after all
        // three earlier lists.
        for (int i = lstmany.size() + lstmany_b.size() + lstone_b.size(); i < lstmany.size() + lstone.size() + lstone_b.size() + lstmany_b.size(); i++) {
            final RelativeLayout rl = new RelativeLayout(mContext);
            final ImageView iv = new ImageView(mContext);
            iv.setOnTouchListener(new TouckEvent());
            iv.setTag(4);
            // Once isSubmit is set, tapping one of these singles regroups Count1 lstone entries
            // into one lstmany entry.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSubmit) {
                        if (lstone.size() >= Count1) {
                            lstmany.add(1);
                            for (int i = 0; i < Count1; i++) {
                                lstone.remove(0);
                            }
                            ChangeItem();
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams l;
            if (i < lstone.size() / Count1 * Count1 + lstmany.size() + lstone_b.size() + lstmany_b.size()) {
                if ((i - lstmany.size() - lstmany_b.size() - lstone_b.size()) % Count1 == 0) {//头
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangleft);
                } else if ((i - lstmany.size() - lstmany_b.size() - lstone_b.size()) % Count1 == Count1 - 1) {//尾
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangright);
                } else {
                    l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
                    rl.setBackgroundResource(R.drawable.xiaobangcenter);
                }
            } else {
                l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext, 48));
                l.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
            }
            if (i > 9) {
                l.addRule(RelativeLayout.BELOW, i - 9);
            }
            if (i % 10 != 0) {
                l.addRule(RelativeLayout.RIGHT_OF, i);
            }
            rl.setLayoutParams(l);
            rl.setId(i + 1);
            RelativeLayout.LayoutParams l1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            l1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv.setLayoutParams(l1);
            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
            rl.addView(iv);
            ll_center.addView(rl);

        }
    }

    /**
     * Palette under the frame: a bundle picture with its tag set to 2 and the label Count1, and a
     * single picture with its tag set to 4 and the label Count2. Both are dragged through this
     * fragment's onTouch.
     */
    void AddViewBottom(LinearLayout parent) {

        LinearLayout parentBottom = new LinearLayout(mContext);//底层容器
        parent.addView(parentBottom);
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.setMargins(0, DisplayUtil.dip2px(mContext, 18), 0, DisplayUtil.dip2px(mContext, 0));
        parentBottom.setLayoutParams(l);
        parentBottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout con1 = new LinearLayout(mContext);
        parentBottom.addView(con1);
        LinearLayout.LayoutParams c1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        con1.setLayoutParams(c1);
        con1.setOrientation(LinearLayout.VERTICAL);
        ImageView iv1 = new ImageView(mContext);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
        l1.gravity = Gravity.CENTER_HORIZONTAL;

        con1.addView(iv1);
        iv1.setLayoutParams(l1);
        iv1.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
        TextView tv1 = new TextView(mContext);

        LinearLayout.LayoutParams l_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l_.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        l_.gravity = Gravity.CENTER_HORIZONTAL;
        con1.addView(tv1);

        iv1.setTag(2);
        tv1.setText(Count1 + "");

        tv1.setLayoutParams(l_);
        iv1.setOnTouchListener(this);


        LinearLayout con2 = new LinearLayout(mContext);
        parentBottom.addView(con2);
        LinearLayout.LayoutParams c2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        c2.setMargins(DisplayUtil.dip2px(mContext, 40), 0, 0, 0);
        con2.setLayoutParams(c2);
        con2.setOrientation(LinearLayout.VERTICAL);
        ImageView iv2 = new ImageView(mContext);
        LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
        l2.gravity = Gravity.CENTER_HORIZONTAL;

        con2.addView(iv2);
        iv2.setLayoutParams(l2);
        iv2.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
        TextView tv2 = new TextView(mContext);

        LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l3.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        l3.gravity = Gravity.CENTER_HORIZONTAL;
        con2.addView(tv2);

        iv2.setTag(4);
        tv2.setText(Count2 + "");

        tv2.setLayoutParams(l3);
        iv2.setOnTouchListener(this);
    }


    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        mCalculationInterface = calculationInterface;
    }

    /**
     * Drag handler for the palette images, active only while isSubmit is set. It always returns
     * true, so the palette images get no click handling. A drop inside the frame area adds one
     * entry to the list chosen by Tag and redraws the grid.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x1 = (int) motionEvent.getRawX();
        int y1 = (int) motionEvent.getRawY();
        if (isSubmit) {
            switch (motionEvent.getAction()) {
                // The floating copy starts over the pressed image, with its top margin converted
                // from screen y by subtracting BaseLocation[1].
                case MotionEvent.ACTION_DOWN:
                    int[] position = new int[2];
                    view.getLocationOnScreen(position);
                    Tag = (int) view.getTag();
                    iv = new ImageView(mContext);
                    if (Tag == 1) {
                        iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0] + "_b"));
                    } else if (Tag == 2) {
                        iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
                    } else if (Tag == 3) {
                        iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1] + "_b"));
                    } else if (Tag == 4) {
                        iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
                    }
                    ll_content.addView(iv);
                    RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    l.setMargins(position[0], position[1] - BaseLocation[1], 0, 0);
                    iv.setLayoutParams(l);
                    break;
                // While moving, the copy is placed at the raw finger position with its top raised
                // by 150dp.
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams l_move = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                    l_move.setMargins(x1, y1 - DisplayUtil.dip2px(mContext, 150), 0, 0);
                    iv.setLayoutParams(l_move);
                    break;
                case MotionEvent.ACTION_UP:
                    if (Type == 1) {
                        // In Type 1, the first drop of the session fires BtnStatusChange once.
                        if (firstChangeBtnStatus) {
                            firstChangeBtnStatus = false;
                            mChangeBtnStatusInterface.BtnStatusChange();
                        }
                    }

                    ll_content.removeView(iv);
                    // Drop test on the raw finger position. Y must lie between borderY+48dp and
                    // borderY+310dp, and x between borderX-20dp and borderX+325dp.
                    if (y1 > borderY + DisplayUtil.dip2px(mContext, 48) && y1 < borderY + DisplayUtil.dip2px(mContext, 262) + DisplayUtil.dip2px(mContext, 48) && x1 > borderX - DisplayUtil.dip2px(mContext, 20) && x1 < borderX + DisplayUtil.dip2px(mContext, 345) - DisplayUtil.dip2px(mContext, 20)) {
                        if (Tag == 1) {
                            lstmany_b.add(1);
                        } else if (Tag == 2) {
                            lstmany.add(1);
                        } else if (Tag == 3) {
                            lstone_b.add(1);
                        } else if (Tag == 4) {
                            lstone.add(1);
                        }
                        ChangeItem();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * 发送计算结果
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Type 1 compares the counted total with the target in compRequire[1]. Type 2 compares the
        // typed text with the equation's result.
        if (Type == 1) {
            int  RW=Integer.parseInt(compRequire[1]);;//要求完成的
            // Each lstmany entry counts as Count1, and the two _b lists are not
            // counted. With Count1 = 10, two lstmany entries and three lstone entries give 23.
            if (lstmany.size() * Count1 + lstone.size() == RW) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else {
            // Any Symbol other than "-" is graded as addition.
            if (Symbol.equals("-")) {
                // The comparison is on strings, so for Num1 = 12 and Num2 = 5 only exactly "7"
                // passes. A correct answer also dismisses the keypad popup.
                if (textContent.equals((Num1 - Num2) + "")) {
                    pw.dismiss();
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            } else {
                if (textContent.equals((Num1 + Num2) + "")) {
                    pw.dismiss();
                    mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }
        }
    }

    /**
     * 接收外界数据
     */
    @Override
    public void sendData(String name, String source, String fore, String forme, String pos, String tag, String param1, String param2, String param3, String type, String title, String object) {
        super.sendData(name, source, fore, forme, pos, tag, param1, param2, param3, type, title, object);
        // The source must contain a '|', and its second section must parse as
        // "name1,name2:int,int". Otherwise the indexing or parseInt throws.
        require = forme;
        compRequire = fore.split(":");
        compParam = source.split("\\|");
        // The -1 limit keeps empty trailing pieces. So "pic:" still yields two pieces and selects
        // Type 1, while a section with no ':' selects Type 2.
        String[] param = compParam[0].split(":", -1);
        if (param.length > 1) {
            s = param[0];
            Type = 1;
        } else {
            Type = 2;
        }
        Count1 = Integer.parseInt(compParam[1].split(":")[1].split(",")[0]);
        Count2 = Integer.parseInt(compParam[1].split(":")[1].split(",")[1]);
        // In Type 2 the first section is "Num1,Num2,Symbol", for example "12,5,-".
        if (Type == 2) {
            Num1 = Integer.parseInt(compParam[0].split(",")[0]);
            Num2 = Integer.parseInt(compParam[0].split(",")[1]);
            Symbol = compParam[0].split(",")[2];
        }
    }

    /**
     * Touch handler for the items inside the frame, active while isSubmit is set. A press longer
     * than 200ms counts as a drag, and dropping it outside the frame deletes one entry of that
     * item's kind. Shorter presses return false, so the item's own tap handling still runs.
     */
    class TouckEvent implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isSubmit) {
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                int action = motionEvent.getAction();
                // This stops the ScrollView from taking over the gesture while an item is pressed;
                // ACTION_UP gives the gesture back to it.
                sv.requestDisallowInterceptTouchEvent(true);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        time1 = System.currentTimeMillis();
                        int[] position = new int[2];
                        view.getLocationOnScreen(position);
                        // The pressed item is hidden so that only the floating copy shows while
                        // dragging; ACTION_UP makes it visible again.
                        view.setVisibility(View.GONE);
                        Tag = (int) view.getTag();
                        iv = new ImageView(mContext);
                        if (Tag == 1) {
                            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0] + "_b"));
                        } else if (Tag == 2) {
                            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[0]));
                        } else if (Tag == 3) {
                            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1] + "_b"));
                        } else if (Tag == 4) {
                            iv.setImageBitmap(GetBitMap(compParam[1].split(":")[0].split(",")[1]));
                        }
                        ll_content.addView(iv);
                        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                        l.setMargins(x, y - BaseLocation[1], 0, 0);
                        iv.setLayoutParams(l);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams l_move = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
                        l_move.setMargins(x, y - BaseLocation[1], 0, 0);
                        iv.setLayoutParams(l_move);
                        break;
                    case MotionEvent.ACTION_UP:
                        sv.requestDisallowInterceptTouchEvent(false);
                        time2 = System.currentTimeMillis();
                        view.setVisibility(View.VISIBLE);
                        // Taps of 200ms or less skip the drop test, so they neither delete
                        // anything nor count as a drag.
                        if (time2 - time1 > 200) {
                            int[] position1 = new int[2];
                            iv.getLocationOnScreen(position1);
                            int height;
                            if (Type == 1) {
                                height = DisplayUtil.dip2px(mContext, 228);
                            } else {
                                height = DisplayUtil.dip2px(mContext, 262);
                            }
                            // This test uses the floating copy's own screen position, with the
                            // frame bounds shifted by BaseLocation[1]. The frame height used is
                            // 228dp for Type 1 and 262dp for Type 2, plus a 48dp offset.
                            if (position1[1] > borderY + DisplayUtil.dip2px(mContext, 48) - BaseLocation[1] && position1[1] < borderY + height + DisplayUtil.dip2px(mContext, 48) - BaseLocation[1]) {
                                if (position1[0] > borderX - DisplayUtil.dip2px(mContext, 20) && position1[0] < borderX + DisplayUtil.dip2px(mContext, 345) - DisplayUtil.dip2px(mContext, 20)) {
                                    Log.e(TAG, "onTouch: 在范围内");
                                } else {
                                    // Because all entries are identical, removing the first entry
                                    // of the matching list has the same effect as removing the
                                    // dragged one.
                                    if (Tag == 1) {
                                        lstmany_b.remove(0);
                                        ChangeItem();
                                    } else if (Tag == 2) {
                                        lstmany.remove(0);
                                        ChangeItem();
                                    } else if (Tag == 3) {
                                        lstone_b.remove(0);
                                        ChangeItem();
                                    } else if (Tag == 4) {
                                        lstone.remove(0);
                                        ChangeItem();
                                    }
                                }

                            } else {
                                if (Tag == 1) {
                                    lstmany_b.remove(0);
                                    ChangeItem();
                                } else if (Tag == 2) {
                                    lstmany.remove(0);
                                    ChangeItem();
                                } else if (Tag == 3) {
                                    lstone_b.remove(0);
                                    ChangeItem();
                                } else if (Tag == 4) {
                                    lstone.remove(0);
                                    ChangeItem();
                                }

                            }
                        }
                        // The floating copy is removed on every release, whether the press was a
                        // drag or a tap.
                        ll_content.removeView(iv);
                        break;
                }
            }
            // This returns true when the most recent completed press exceeded 200ms. On ACTION_UP
            // that is the press just ended.
            return time2 - time1 > 200;
        }


    }

    /**
     * Keypad handler that chooses an action by the clicked view's id. Ids 0 to 9 append that digit
     * while the answer is shorter than two characters. Id 10 closes the popup, and id 11 deletes
     * the last character.
     */
    class TvClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (isSubmit) {
                switch (view.getId()) {
                    case 0:
                        if (textContent.length() < 2) {
                            textContent += 0;
                            tv5.setText(textContent);
                        }

                        break;
                    case 1:
                        if (textContent.length() < 2) {
                            textContent += 1;
                            tv5.setText(textContent);
                        }

                        break;
                    case 2:
                        if (textContent.length() < 2) {
                            textContent += 2;
                            tv5.setText(textContent);
                        }

                        break;
                    case 3:
                        if (textContent.length() < 2) {
                            textContent += 3;
                            tv5.setText(textContent);
                        }
                        break;
                    case 4:
                        if (textContent.length() < 2) {
                            textContent += 4;
                            tv5.setText(textContent);
                        }
                        break;
                    case 5:
                        if (textContent.length() < 2) {
                            textContent += 5;
                            tv5.setText(textContent);
                        }
                        break;
                    case 6:
                        if (textContent.length() < 2) {
                            textContent += 6;
                            tv5.setText(textContent);
                        }
                        break;
                    case 7:
                        if (textContent.length() < 2) {
                            textContent += 7;
                            tv5.setText(textContent);
                        }
                        break;
                    case 8:
                        if (textContent.length() < 2) {
                            textContent += 8;
                            tv5.setText(textContent);
                        }

                        break;
                    case 9:
                        if (textContent.length() < 2) {
                            textContent += 9;
                            tv5.setText(textContent);
                        }
                        break;
                    case 10:
                        pw.dismiss();
                        break;
                    case 11:
                        if (textContent.length() > 0) {
                            textContent = textContent.substring(0, textContent.length() - 1);
                            tv5.setText(textContent);
                        }
                        break;
                    // Ids 12 and 13 only show "+" or "-" in the box. textContent is left
                    // unchanged, so grading ignores them.
                    case 12:
                        tv5.setText("+");
                        break;
                    case 13:
                        tv5.setText("-");
                        break;

                }
            }
        }


    }
}
