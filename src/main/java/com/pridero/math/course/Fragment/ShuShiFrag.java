/*
 * Shows one arithmetic exercise with three operands, two operators and a result: a question image
 * on top, a horizontal row of boxes for the formula below it, and two buttons at the bottom. The
 * exercise data arrives through sendData (and sendPath) before the view is built, and Index is
 * split on ":" and "," into the operands and operators that both the layout and the answer check
 * read. Types 3 prints the operands and operators and leaves only the result box open; Types 4
 * leaves every box except "=" open. Tapping a box records which text view is selected and opens
 * the BaseFragment popup; the popup's SymbolTextInterface callback writes the chosen text into
 * that view. makeCalculate then checks the row and reports to the hosting title activity through
 * Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuShiFrag extends BaseFragment {

    /**
     * Row holding the formula; findViewById on it looks up the text views by the ids 1 to 7 given
     * in AddCenter3 or AddCenter4.
     */
    LinearLayout ll;
    String path;
    ImageView iv;
    /**
     * compParam is passed to GetBitMap for the question image; Index is the colon-separated
     * exercise string that compRequire holds split.
     */
    String compParam, Index;
    int Type, Types;
    /**
     * compRequire1 holds the comma-split operands (part 0 of Index for Types 3, part 1 for Types
     * 4) and compRequire2 the comma-split operators (part 2 or part 3); Contrast blanks entries of
     * compRequire1 as it uses them.
     */
    String[] compRequire, compRequire1, compRequire2;
    /**
     * Filled by Contrast with each given operand matched by a box; its size decides whether the
     * answer counts as correct.
     */
    List<String> lst = new ArrayList<>();
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    String detailType, toolType, toolParam, wParam[];
    /**
     * Screen position of the last tapped box, read later by the popup's layout callbacks.
     */
    int[] location;
    ShuxieReWriteInterface mShuxieReWriteInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Unless setType(1) was called, this instance is the fresh one, so its data is copied into
        // the activity's Jiafa3 fields; a later instance with Type 1 takes the else branch and
        // rebuilds itself from them without sendData.
        if (Type != 1) {
            ((title) getActivity()).Jiafa3compParam = compParam;
            ((title) getActivity()).Jiafa3Index = Index;
            ((title) getActivity()).Jiafa3require = require;
            ((title) getActivity()).Jiafa3Types = Types;
            ((title) getActivity()).Jiafa3toolParam = toolParam;
            ((title) getActivity()).Jiafa3detailType = detailType;
        } else {
            Types = ((title) getActivity()).Jiafa3Types;
            compParam = ((title) getActivity()).Jiafa3compParam;
            Index = ((title) getActivity()).Jiafa3Index;
            // The restore branch repeats the splitting done in sendData, since none of the derived
            // arrays are stored in the activity.
            compRequire = Index.split(":");

            require = ((title) getActivity()).Jiafa3require;
            toolParam = ((title) getActivity()).Jiafa3toolParam;
            detailType = ((title) getActivity()).Jiafa3detailType;
            // Same layout as in sendData, except that the Types 3 branch here also fills
            // compRequire2 from part 2.
            if (Types == 3) {
                compRequire1 = compRequire[0].split(",");
                compRequire2 = compRequire[2].split(",");

            } else if (Types == 4) {
                compRequire1 = compRequire[1].split(",");
                compRequire2 = compRequire[3].split(",");
            }
        }
        // tv_content, baseview and ll_content come from BaseFragment; the question text goes into
        // tv_content before the image and formula are added to ll_content.
        tv_content.setText(require);
        ShowTheTop();
        addImage();
        // Prepares the popup in its mode 1, the same mode click uses for operand and result boxes.
        showPopup(1, 1, POPUP_UP);
        return baseview;
    }

    //顶部题目图片、中间算式和底部两个按钮
    void addImage() {
        ImageView iv = new ImageView(mContext);
        // The formula row in AddCenter3 and AddCenter4 is placed BELOW this id, so the image must
        // be added before either of them runs.
        iv.setId(R.id.index);//设置id，方便算式布局位于其下方
        // A 345 by 185 dp image, centered, 30 dp from the top of ll_content.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 185));
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        iv.setImageBitmap(GetBitMap(compParam));
        iv.setLayoutParams(rl);
        ll_content.addView(iv);
        //中间的算式
        if (Types == 3) {
            AddCenter3();
        } else if (Types == 4) {
            AddCenter4();
        }
        //按钮横向布局
        LinearLayout ll = new LinearLayout(mContext);
        // The button row is pinned to the bottom of ll_content, centered, with a 48 dp bottom
        // margin.
        RelativeLayout.LayoutParams rl_btn = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rl_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//设置view到底部
        rl_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);//设置view保持水平居中
        rl_btn.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 48));//设置view边距
        ll.setLayoutParams(rl_btn);
        ll.setOrientation(LinearLayout.HORIZONTAL);//horizontal横向
        ll_content.addView(ll);

        ImageView iv1 = new ImageView(mContext);
        ImageView iv2 = new ImageView(mContext);
        iv1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120)));
        // Both buttons are 120 dp squares; only the second gets a 41 dp left margin, which sets
        // the gap between them.
        LinearLayout.LayoutParams ll_btn = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 120));
        ll_btn.setMargins(DisplayUtil.dip2px(mContext, 41), 0, 0, 0);
        iv2.setLayoutParams(ll_btn);

        ll.addView(iv1);
        ll.addView(iv2);
        iv1.setBackgroundResource(R.drawable.ssys);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detailType "2" opens ShuShiDemonstrationFrag3, any other value
                // ShuShiDemonstrationFrag2; both receive the same Index, Types and path and
                // replace this fragment in content_fl.
                if (detailType.equals("2")) {
                    ShuShiDemonstrationFrag3 shuShiDemonstrationFrag3 = new ShuShiDemonstrationFrag3();
                    shuShiDemonstrationFrag3.sendData(Index, Types);
                    shuShiDemonstrationFrag3.sendPath(path);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.replace(R.id.content_fl, shuShiDemonstrationFrag3).commit();
                } else {
                    ShuShiDemonstrationFrag2 shuShiDemonstrationFrag2 = new ShuShiDemonstrationFrag2();
                    shuShiDemonstrationFrag2.sendData(Index, Types);
                    shuShiDemonstrationFrag2.sendPath(path);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.replace(R.id.content_fl, shuShiDemonstrationFrag2).commit();
                }
            }
        });//跳转示范Fragment
        iv2.setBackgroundResource(R.drawable.lsjs);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draft fragment gets the same Index, Types and path as the demonstration
                // fragments.
                ShuShiDraftFrag shushiDraftFrag = new ShuShiDraftFrag();
                shushiDraftFrag.sendData(Index, Types);
                shushiDraftFrag.sendPath(path);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.replace(R.id.content_fl, shushiDraftFrag).commit();
            }
        });//跳转草稿纸Fragment
    }

    //设置中间的算式界面，只有结果需要填写
    void AddCenter3() {
        //整体横向
        ll = new LinearLayout(mContext);
        // Same id in both layouts.
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams rl_content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_content.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);

        rl_content.addRule(RelativeLayout.CENTER_HORIZONTAL);//CENTER_HORIZONTAL
        rl_content.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(rl_content);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        //数值
        LinearLayout.LayoutParams ll_num = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ll_num is shared by the operand views tv1, tv3 and tv5, and ll_symbol, with 10 dp side
        // margins, by the operator views tv2, tv4 and tv6.
        ll_num.gravity = Gravity.CENTER_VERTICAL;
        //符号
        LinearLayout.LayoutParams ll_symbol = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_symbol.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        ll_symbol.gravity = Gravity.CENTER_VERTICAL;
        //add----tv1
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(ll_num);
        // Text size is 60 px converted to sp, so the printed digits keep the same pixel size on
        // every screen density.
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        //add----tv2
        tv2 = new TextView(mContext);
        tv2.setLayoutParams(ll_symbol);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        //add----tv3
        tv3 = new TextView(mContext);
        tv3.setLayoutParams(ll_num);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        //add----tv4
        tv4 = new TextView(mContext);
        tv4.setLayoutParams(ll_symbol);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        //add----tv5
        tv5 = new TextView(mContext);
        tv5.setLayoutParams(ll_num);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        //add----tv6
        tv6 = new TextView(mContext);
        tv6.setLayoutParams(ll_symbol);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");
        //add----tv7
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams ll_rl7 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
        rl7.setLayoutParams(ll_rl7);
        rl7.setOnClickListener(new click());
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams rl_tv7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_tv7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl7.addView(tv7);
        // The frame id is ten times the id of the text view it holds, so click maps 70 to 7 and
        // the popup's text lands in tv7.
        rl7.setId(70);
        tv7.setLayoutParams(rl_tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 60));
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl7);
        //设置id，供点击后查找使用
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        // Operands 0 and 1 fill the first two number slots here and operand 2 fills the third slot
        // below.
        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // An operator part such as "+,-" gives "+" to tv2 and "-" to tv4; a single operator such
        // as "+" is shown in both places.
        if (compRequire[2].split(",").length > 1) {
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        } else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);
        // The popup's chosen text goes into whichever view selectID names inside ll; the activity
        // is then told to update its buttons and to treat this fragment as the current one.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbolText) {
                TextView tv = (TextView) ll.findViewById(selectID);           //传递过来的文本数值
                tv.setText(symbolText);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiFrag.this;
            }   //标题的当前片段设为本片段
        });
    }

    //设置中间的算式界面，数值、符号和结果都需要填写
    void AddCenter4() {
        //整体横向
        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        ll_content.addView(ll);
        RelativeLayout.LayoutParams rl_content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_content.setMargins(0, DisplayUtil.dip2px(mContext, 27), 0, 0);
        rl_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_content.addRule(RelativeLayout.BELOW, R.id.index);
        ll.setLayoutParams(rl_content);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        //数值框
        LinearLayout.LayoutParams ll_num = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        //符号框
        LinearLayout.LayoutParams ll_symbol = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        ll_symbol.gravity = Gravity.CENTER_VERTICAL;
        ll_symbol.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        //框内文本居中
        RelativeLayout.LayoutParams rl_text = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_text.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(ll_num);
        rl1.setOnClickListener(new click());
        // Frame ids 10, 20, 30, 40, 50 and 70 are ten times the ids later given to tv1 to tv5 and
        // tv7, which lets click find the text view from the frame.
        rl1.setId(10);
        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl2.setLayoutParams(ll_symbol);
        rl2.setOnClickListener(new click());
        rl2.setId(20);
        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(ll_num);
        rl3.setOnClickListener(new click());
        rl3.setId(30);
        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(ll_symbol);
        rl4.setOnClickListener(new click());
        rl4.setId(40);
        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl5.setLayoutParams(ll_num);
        rl5.setOnClickListener(new click());
        rl5.setId(50);
        //等号框，不可点击
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(ll_symbol);
        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(ll_num);
        rl7.setOnClickListener(new click());
        rl7.setId(70);
        //add----tv1
        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        // Number boxes use 50 px text and operator boxes 44 px, each centered in its frame through
        // the shared rl_text parameters.
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.setLayoutParams(rl_text);
        tv1.getPaint().setFakeBoldText(true);
        //add----tv2
        tv2 = new TextView(mContext);
        rl2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.setLayoutParams(rl_text);
        tv2.getPaint().setFakeBoldText(true);
        //add----tv3
        tv3 = new TextView(mContext);
        rl3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setLayoutParams(rl_text);
        tv3.getPaint().setFakeBoldText(true);
        //add----tv4
        tv4 = new TextView(mContext);
        rl4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.setLayoutParams(rl_text);
        tv4.getPaint().setFakeBoldText(true);
        //add----tv5
        tv5 = new TextView(mContext);
        rl5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.setLayoutParams(rl_text);
        tv5.getPaint().setFakeBoldText(true);
        //add----tv6
        tv6 = new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams rl_tv6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_tv6.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(rl_tv6);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);
        //add----tv7
        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.setLayoutParams(rl_text);
        tv7.getPaint().setFakeBoldText(true);
        // Adding order sets the formula order left to right: number, operator, number, operator,
        // number, "=", result.
        ll.addView(rl1);
        ll.addView(rl2);
        ll.addView(rl3);
        ll.addView(rl4);
        ll.addView(rl5);
        ll.addView(rl6);
        ll.addView(rl7);
        //设置id，供点击后查找使用
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        // Same handling as in AddCenter3, with the chosen text also logged.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbolText) {
                Log.e(TAG, "getSymbolText: " + symbolText);
                TextView tv = (TextView) ll.findViewById(selectID);
                tv.setText(symbolText);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = ShuShiFrag.this;
            }
        });
    }

    //点击后对应的处理函数
    class click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // NumCount is a BaseFragment field; every box tap sets it to 3.
            NumCount = 3;
            //框的id是其中文本id的10倍
            selectID = view.getId() / 10;
            // Operator boxes 2 and 4 open the popup in mode 2, all other boxes in mode 1.
            if (selectID == 2 || selectID == 4) {
                showPopup(2, 1, POPUP_UP);
            } else {
                showPopup(1, 1, POPUP_UP);
            }
            location = new int[2];
            view.getLocationOnScreen(location);
            // First showing uses popwidth from the previous tap, or its initial value on the first
            // one, with the popup's left edge popwidth to the left of the box and its top 51 dp
            // below the box's top.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT,
                    location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            // Once the popup has been laid out its real width is known; this listener removes
            // itself so that it runs once, and without that each re-show would fire it again.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured width; for example a 400 px wide popup gives 200, so for a
                    // box at x = 300 the popup is shown again at x = 100, centered on the box's
                    // left edge.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT,
                            location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    // A second one-shot listener waits for the re-shown popup's layout before
                    // placing its pointer.
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] viewlocation = new int[2];
                            popupview.getLocationOnScreen(viewlocation);
                            // The pointer offset is the box's x minus the popup's x plus 20 dp;
                            // with the box at 300 and the popup at 100 it is 200 px plus 20 dp,
                            // which points into the box.
                            ChangeSanjiao(location[0] - viewlocation[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void sendPath(String path) {
        super.sendPath(path);
        // Kept so it can be passed on to the demonstration and draft fragments.
        this.path = path;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Types 3 only compares the result box; Types 4 checks every box in Contrast.
        if (Types == 3) {
            // The expected result follows the operator part: "+" or "+,+" gives a+b+c, "-" or
            // "-,-" gives a-b-c, a first operator "-" gives a-b+c, and anything else a+b-c. For
            // operands 8,4,6 with "-,+" the box must read exactly "10"; the check compares text,
            // so "010" fails.
            if (((TextView) ll.findViewById(7)).getText().toString().equals((compRequire[2].equals("+") || compRequire[2].equals("+,+")) ? "" + (Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]))
                    : ((compRequire[2].equals("-") || compRequire[2].equals("-,-")) ? "" + (Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]))
                    : (compRequire[2].split(",")[0].equals("-")) ? "" + (Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]))
                    : "" + (Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2])))))
                ((title) getActivity()).Calculations(true, 1, 1, true);
            else
                ((title) getActivity()).Calculations(false, 1, 1, true);
        } else if (Types == 4) {
            Contrast();
        }
    }

    /**
     * Needs all five number and operator boxes filled: Integer.parseInt throws
     * NumberFormatException on an empty or non-numeric box. Only one of the three blocks below can
     * apply to a given operator pair.
     */
    void Contrast() {
        // Both are reset because earlier calls filled lst and blanked entries of compRequire1, so
        // each check starts from the full operand list.
        lst.clear();
        compRequire1 = compRequire[1].split(",");
        // With given operators "+,+" the user must also enter "+" in both operator boxes, the
        // result must equal the sum, and all three entered numbers must come from the given
        // operands, in any order.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == num1 + num2 + num3) {
                    // Each given number that matches is added to lst and blanked, so it can match
                    // only once. Only the first matching entry is used up for each box, so
                    // repeated given numbers are counted once per box.
                    for (int i = 0; i < compRequire1.length; i++)
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }//来保证数量的添加合规
                    for (int i = 0; i < compRequire1.length; i++)
                        if (tv3.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    for (int i = 0; i < compRequire1.length; i++)
                        if (tv5.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    if (lst.size() == 3) {
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // With "-,-" the first box must hold the first given operand, and the other two boxes must
        // hold the other two in either order; i != 0 keeps the first operand from being matched
        // again. For 9,3,2 both 9-3-2 and 9-2-3 pass.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == num1 - num2 - num3) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }

                        // Two matches are needed because the first box was checked separately
                        // above.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        // Index of the given operand that is subtracted: "-,+" means a-b+c, so index 1; otherwise
        // index 2, as in a+b-c. Only the mixed-operator block below reads it.
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        // For mixed operators the user may enter either order, "+ then -" or "- then +", whichever
        // order Index gives.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-")) || (compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());

                if (Integer.parseInt(tv7.getText().toString()) == num1 + num2 - num3) {
                    // With "+" then "-", the given number that is subtracted goes in the last box,
                    // while the other two may swap. Example: 8,4,6 with "+,-" allows 8+4-6 or
                    // 4+8-6.
                    if (tv5.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        // Two matches, as only the two added numbers are searched for; the
                        // subtracted one was checked separately above.
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                if (Integer.parseInt(tv7.getText().toString()) == num1 - num2 + num3) {
                    // With "-" then "+", the given number that is subtracted goes in the middle
                    // box, while the other two may swap.
                    if (tv3.getText().toString().equals(compRequire1[sub])) {
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        for (int i = 0; i < compRequire1.length; i++)
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != sub) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
    }

    @Override
    public void sendData(String typeText, String compParam, String index, String require, String toolParam, String detailType, String toolType, String wParamText, String extra1, String extra2, String extra3, String extra4) {
        super.sendData(typeText, compParam, index, require, toolParam, detailType, toolType, wParamText, extra1, extra2, extra3, extra4);
        // typeText must be an integer string; Types selects the layout, the answer check, and
        // which parts of Index are read.
        Types = Integer.parseInt(typeText);
        Log.e(TAG, "sendData: " + typeText + "Type" + Types);
        this.compParam = compParam;
        Index = index;
        // The split parts are read by position with no length check: Types 3 needs at least three
        // parts and Types 4 at least four.
        compRequire = Index.split(":");
        this.require = require;
        this.toolParam = toolParam;
        // A null toolParam or toolType is stored as "" rather than null.
        if (this.toolParam == null)
            this.toolParam = "";
        // For Types 3 only the operands are stored; AddCenter3 and makeCalculate read the
        // operators straight from compRequire[2].
        if (Types == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (Types == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
        this.detailType = detailType;
        if (toolType == null)
            this.toolType = "";
        else
            this.toolType = toolType;
        // wParam stays null when wParamText is null; otherwise it holds the text split on "br/".
        if (wParamText != null)
            wParam = wParamText.split("br/");
    }

    /**
     * Must be called before the view is created: 1 makes onCreateView restore the exercise from
     * the activity instead of storing it there.
     */
    void setType(int i) {
        Type = i;
    }

    ChangeBtnStatusInterface mChangeBtnStatusInterface;

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface changeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(changeBtnStatusInterface);
        // The listener is passed to BaseFragment and also kept here in mChangeBtnStatusInterface.
        mChangeBtnStatusInterface = changeBtnStatusInterface;
    }
}
