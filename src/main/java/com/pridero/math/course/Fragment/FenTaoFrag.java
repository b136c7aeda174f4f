package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class FenTaoFrag extends BaseFragment {

    /**
     * Vertical column holding the item grid, the requirement label or tab row, and the scroll view
     * of boxes, in that order.
     */
    LinearLayout ll_content2;


    /**
     * Rows of the item grid, ceil(TotalCount / 6): 14 items give 3 rows.
     */
    int lineNum;  //行数
    /**
     * Number of boxes, counted from a comma list in sendData; in special mode only llNum - 1 of
     * them take items, and it grows by one each time a drop hits the last active box.
     */
    int llNum = 3;//linearlayout的个数，
    /**
     * Screen x (widths) and screen y (heights) of each box frame, indexed like lls and written by
     * global layout listeners; the hit tests in Touch and LLTouch compare drop positions against
     * them.
     */
    int heights[],widths[]; //linearlayout的左边和高度
    int location[];
    LinearLayout ll;
    /**
     * Index into compRequire of the requirement now in use; TvClick sets it and the btn3 listener
     * advances it.
     */
    int CurrentProgress = 0;
    /**
     * Items per draggable unit, read from the first character of the current compRequire entry; 1
     * means single items, larger values mean group overlays.
     */
    int Count_fen = 1;  //个数每份数
    String[] compRequire,compRequires;
    String[] toolRequire;
    String[] compParam;
    /**
     * Number of items, parsed from compParam[1]; lst reaching this size enables the submit button.
     */
    int TotalCount; //总数
    /**
     * lls[box][slot] holds the tag of the source placed there ("7" for a single item, "2l" for a
     * group overlay) or "" when empty; each box row has six slots.
     */
    String[][] lls;
    /**
     * Copy of lls taken just before a special-mode rebuild; Addview reads it to refill the rebuilt
     * slots.
     */
    String[][] lls_index;
    /**
     * One entry per filled slot: a group placed in Count_fen slots adds its tag Count_fen times,
     * and Click removes the same number of entries.
     */
    List<String> lst = new ArrayList<>();
    /**
     * Layout params of the drag in progress, shared by the DOWN, MOVE and UP branches of Touch and
     * LLTouch.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * Floating copy dragged by Touch; created on DOWN, moved on MOVE and removed on UP or CANCEL.
     */
    ImageView iv;
    /**
     * Item bitmap decoded from compParam[0] in AddView and reused for grid items, filled slots,
     * overlays and floating copies.
     */
    Bitmap bit;
    /**
     * tv is the requirement label built by AddText, so it only exists when detailType is "1".
     */
    TextView tv,tv2;
    /**
     * Previously selected and newly clicked tabs, disabled during a reset and re-enabled when it
     * finishes.
     */
    TextView textview1, textview2;
    /**
     * Index of the highlighted tab in the AddText2 row.
     */
    int selectedNum = 0;
    /**
     * Touch only drags single items while this is true; the btn3 listener clears it.
     */
    boolean firstToAddImg = true;
    /**
     * Counts of filled slots per non-empty box, collected by the calculate methods and compared
     * with mean.
     */
    List<Integer> ilst = new ArrayList<>();
    /**
     * sendData can change detailType from "2" to "special".
     */
    String detailType,toolType;
    ScrollView sv;
    String toolParam;
    String backImg;
    /**
     * mean is the count each used box must hold to pass; Count counts the slots emptied by the
     * last reset in mHandler.
     */
    int mean,Count;
    String count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Called first; everything below adds views to ll_content, uses mContext and returns
        // baseview from the base class.
        super.onCreateView(inflater, container, savedInstanceState);
        ll_content2 = new LinearLayout(mContext);
        ll_content.addView(ll_content2);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // sendData turns a null toolType into "", so this comparison cannot meet null; the A5 case
        // leaves 50 dp at the bottom for the symbol row that AddTextView pins there.
        if (toolType.equals("A5")){
            lp2.setMargins(0, DisplayUtil.dip2px(mContext,0),0,DisplayUtil.dip2px(mContext,50));
            AddTextView();
        }
        ll_content2.setLayoutParams(lp2);
        ll_content2.setOrientation(LinearLayout.VERTICAL);
        // Order matters: AddView decodes bit and places the item grid above the label, and
        // AddScrollView must create sv before AddKuang or AddKuangSpecial add boxes into it.
        AddView();
        // detailType "1" gets a single label, while "2" and "special" get the clickable tab row;
        // both share the id R.id.index1.
        if (detailType.equals("1")){
            Log.e(TAG, "onCreateView11: "+detailType );
            AddText();
        }

        else if (detailType.equals("2")){
            Log.e(TAG, "onCreateView22: "+detailType );
            AddText2();
        }

        else if (detailType.equals("special")){
            AddText2();
        }
        AddScrollView();
        if (detailType.equals("special")){
            AddKuangSpecial();
        }
        else {
            AddKuang();
        }
        // Same base-class popup call, mode (1,1) with POPUP_DOWN, that TiankongClick makes for
        // cells other than 1 and 3.
        showPopup(1,1,POPUP_DOWN);




        ((title)getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {
            @Override
            public void btn3Click() {
                // The message is handled after this listener returns, so the reset and the
                // following rebuild already see the incremented CurrentProgress and the new
                // Count_fen.
                mHandler.sendEmptyMessage(1);
                firstChangeBtnStatus = true;
                isSubmit = true;
                CurrentProgress++;
                tv.setText(compRequire[CurrentProgress]);
                // Only the first character is parsed, so a group size is a single digit: an entry
                // starting with "3" makes Count_fen 3.
                Count_fen = Integer.parseInt(compRequire[CurrentProgress].substring(0,1));
                // From here on Touch ignores single items, and only the group overlays built by
                // AddView_Circle can be dragged.
                firstToAddImg = false;
            }
        });

        return baseview;
    }

    /**
     * Scroll view holding the column of boxes; AddKuangSpecial clears it with removeAllViews when
     * it rebuilds.
     */
    void AddScrollView(){
        sv = new ScrollView(mContext);
        sv.setVerticalScrollBarEnabled(false);
        sv.setClipChildren(true);
        ll_content2.addView(sv);
        LinearLayout.LayoutParams lp_sv = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        sv.setLayoutParams(lp_sv);
    }

    /**********************************toolType = A5*************************/
    void AddTextView(){

        // Row pinned to the bottom centre of ll_content, below the exercise.
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(rlp);
        ll_content.addView(ll);

        // Only the second "|" field is read. Each comma field becomes a cell: an empty field an
        // editable cell tagged "tv_" plus its index, any other field a fixed bold label. Fields
        // "", "", "3" give tv_0 (36 dp square), tv_1 (30 dp circle) and the label "3".
        // String.split drops trailing empty fields, so an empty last field makes no cell.
        String[] split = toolParam.split("\\|");
        String[] split1 = split[1].split(",");
        for (int i = 0; i < split1.length; i++) {
            if (split1[i].equals("")){
                TextView textview = new TextView(mContext);
                textview.setTag("tv_"+i);
                ll.addView(textview);
                LinearLayout.LayoutParams layoutParams = null;
                // Index 1 gets the smaller circle and every other blank a square; calculate_3 also
                // treats index 1 separately.
                if (i==1){
                    layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30),DisplayUtil.dip2px(mContext,30));
                    textview.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                }else {
                    layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                    textview.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                }
                textview.setGravity(Gravity.CENTER);
                // Odd positions get 10 dp on both sides, spacing them from their neighbours.
                if (i%2==1){
                    layoutParams.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                }
                textview.setTextSize(18);
                textview.setLayoutParams(layoutParams);
                textview.setOnClickListener(new TiankongClick());
            }else {
                TextView textview = new TextView(mContext);
                ll.addView(textview);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,36));
                if (i%2==1){
                    layoutParams.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
                }
                textview.getPaint().setFakeBoldText(true);
                textview.setLayoutParams(layoutParams);
                textview.setGravity(Gravity.CENTER);
                textview.setText(split1[i]);
                textview.setTextSize(18);
            }

        }

        // The popup reports the chosen symbol here; it goes into the cell TiankongClick selected
        // last (selectID), and the first write also enables the submit button.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                TextView tv = (TextView) baseview.findViewWithTag("tv_" + selectID);
                tv.setText(symbol);
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });


    }
    /**
     * Builds a fixed row at the bottom: editable cells tagged tv_0, tv_1 and tv_2, an "=" label
     * and a fourth cell tagged tv_5, each inside a container tagged l0, l1, l2 or l5.
     */
    void AddTianKong() {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(rlp);
        ll_content.addView(ll);



        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setOnClickListener(new TiankongClick());
        rl.setTag("l0");
        ll.addView(rl);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        llp.gravity = Gravity.CENTER_VERTICAL;
        rl.setLayoutParams(llp);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tvv = new TextView(mContext);
        rl.addView(tvv);
        tvv.setTag("tv_0");
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvv.setLayoutParams(rllp);


        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setOnClickListener(new TiankongClick());
        ll.addView(rl2);
        rl2.setTag("l1");
        // The middle cell is a 30 dp circle with 5 dp side margins; the outer cells are 36 dp
        // squares.
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        llp2.setMargins(DisplayUtil.dip2px(mContext,5),0,DisplayUtil.dip2px(mContext,5),0);
        llp2.gravity = Gravity.CENTER_VERTICAL;
        rl2.setLayoutParams(llp2);
        rl2.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
        TextView tvv2 = new TextView(mContext);
        rl2.addView(tvv2);
        tvv2.setTag("tv_1");
        RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvv2.setLayoutParams(rllp2);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setOnClickListener(new TiankongClick());
        rl3.setTag("l2");
        ll.addView(rl3);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        llp3.gravity = Gravity.CENTER_VERTICAL;
        rl3.setLayoutParams(llp3);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tvv3 = new TextView(mContext);
        tvv3.setTag("tv_2");
        rl3.addView(tvv3);
        RelativeLayout.LayoutParams rllp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvv3.setLayoutParams(rllp3);


        RelativeLayout rl4 = new RelativeLayout(mContext);
        ll.addView(rl4);
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llp4.setMargins(DisplayUtil.dip2px(mContext,5),0,DisplayUtil.dip2px(mContext,5),0);
        llp4.gravity = Gravity.CENTER_VERTICAL;
        rl4.setLayoutParams(llp4);
        TextView tvv4 = new TextView(mContext);
        rl4.addView(tvv4);
        tvv4.setText("=");
        RelativeLayout.LayoutParams rllp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp4.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvv4.setLayoutParams(rllp4);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setOnClickListener(new TiankongClick());
        ll.addView(rl5);
        rl5.setTag("l5");
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        llp5.gravity = Gravity.CENTER_VERTICAL;
        rl5.setLayoutParams(llp5);
        rl5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        TextView tvv5 = new TextView(mContext);
        rl5.addView(tvv5);
        tvv5.setTag("tv_5");
        RelativeLayout.LayoutParams rllp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp5.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvv5.setLayoutParams(rllp5);

        // Same routing as in AddTextView: the popup's symbol goes into the TextView tagged "tv_"
        // plus selectID.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                Log.e(TAG, "getSymbolText: "+symbol );
                Log.e(TAG, "getSymbolText: "+selectID );
                TextView tv = (TextView) baseview.findViewWithTag("tv_" + selectID);
                tv.setText(symbol);
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });
    }

    /**
     * Runs on the main thread. Message 1 empties every box and message 2 rebuilds the draggable
     * sources; they are posted 300 ms apart, the same length as the return animation.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                Count = 0;
                // Every slot is visited: a filled slot has its source animated back from box i,
                // and every slot ends up emptied.
                for (int i = 0; i < lls.length; i++) {
                    for (int j = 0; j < lls[i].length; j++) {
                        if (!lls[i][j].equals("")) {
                            // Slot image views carry the tag "box_slot", built from the same i and
                            // j.
                            View imgv= baseview.findViewWithTag(i+"_"+j);
                            String s = imgv.getTag().toString();
                            String[] split = s.split("_");
                            String tag = lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])];
                            View vv = baseview.findViewWithTag(tag);
                            // The source was hidden when it was dropped; AnimationUp makes it
                            // visible again when the copy arrives.
                            AnimationUp(vv,i);
                            lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])] = "";
                            ((ImageView)imgv).setImageBitmap(null);
                            Count++;
                        }
                        lls[i][j]="";
                    }
                }
                // With nothing to animate, no animation end will re-enable what TvClick disabled,
                // so it is done here; the catch skips tags with no view.
                if (Count==0){
                    for (int i = 0; i < lineNum; i++) {
                        for (int j = 0; j < 6; j++) {
                            try{
                                ll_content.findViewWithTag(""+(i*6+j)).setEnabled(true);
                            }catch (Exception e){

                            }
                        }
                    }
                    // Group overlays are tagged "0l" up to "(n-1)l" with n = TotalCount /
                    // Count_fen.
                    for (int i = 0; i < TotalCount/Count_fen; i++) {
                        if (ll_content.findViewWithTag(i+"l")!=null){

                            ll_content.findViewWithTag(i+"l").setEnabled(true);
                        }
                    }
                    try{
                        textview2.setEnabled(true);
                        textview1.setEnabled(true);
                    }catch (Exception e){

                    }
                }
                // Every slot was emptied above, so lst is cleared to match before the rebuild.
                lst.clear();
                mHandler.postDelayed(mRunnable,300);

            }else if (msg.what==2){
                AddView_Circle();
            }
        }
    };

    /**
     * Posted with a delay by message 1 so that message 2, the rebuild, comes after the return
     * animations.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(2);
        }
    };


    /**
     * Rebuilds the draggable sources for the current requirement. With CurrentProgress 0 it
     * removes any group overlays and shows the single items again; otherwise it covers the grid
     * with one overlay per group and replaces the single items' image, so only overlays can be
     * dragged.
     */
    void AddView_Circle() {
        if (CurrentProgress == 0) {
            for (int i = 0; i < TotalCount; i++) {
                View vv = baseview.findViewWithTag(i+"l");
                Log.e(TAG, "AddView_Circle: "+i );
                ll_content.removeView(vv);
            }
            for (int j = 0; j < TotalCount; j++) {
                // Every item image tagged "0" to TotalCount-1 gets the shared bitmap back.
                ImageView iv = (ImageView) baseview.findViewWithTag(j + "");
                iv.setImageBitmap(bit);
            }
        } else {
            // Removes the group overlays built for any earlier compRequire entry. There are never
            // more than TotalCount of them, so every possible tag is tried.
            for (int i = 0; i < TotalCount; i++) {
                View vv = baseview.findViewWithTag(i+"l");
                Log.e(TAG, "AddView_Circle: "+i );
                ll_content.removeView(vv);
            }
            // One overlay per complete group, anchored at the group's first item: TotalCount 12
            // with Count_fen 3 gives overlays 0l to 3l at items 0, 3, 6 and 9; with TotalCount 10
            // item 9 gets no overlay.
            for (int i = 0; i < TotalCount/Count_fen; i++) {
                View vv = baseview.findViewWithTag((i*Count_fen) + "");

                int ll_location[] = new int[2];
                // The first item's screen position gives the overlay's margins in getLinearlayout.
                vv.getLocationOnScreen(ll_location);

                LinearLayout ll = getLinearlayout(ll_location);
                ll.setTag(i+"l");
                ll.setOnTouchListener(new LLTouch());
                ll_content.addView(ll);

            }
            for (int j = 0; j < TotalCount; j++) {
                ImageView iv = (ImageView) baseview.findViewWithTag(j + "");
                // Single items keep their place in the grid, which the next rebuild reads
                // positions from, but no longer show the item bitmap.
                iv.setImageBitmap(GetBitMap(""));
            }
        }
    }


    /**
     * Builds a framed horizontal strip of Count_fen item images over a screen location, used for
     * group overlays, their drag copies and return animations. Width is 55 + 60*(Count_fen-1) dp,
     * matching the grid's 60 dp pitch (45 dp image plus 15 dp margin): for Count_fen 3 that is 175
     * dp around 5 + 45 + 2*(15 + 45) = 170 dp of images.
     */
    LinearLayout getLinearlayout(int ll_location[]) {
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 55+60*(Count_fen-1)), DisplayUtil.dip2px(mContext, 55));
        // Starts 5 dp left of and above the location so the frame surrounds the items; the y
        // margin subtracts BaseLocation[1] from the screen y, as every margin placed inside
        // ll_content does.
        lparams.setMargins(ll_location[0] - DisplayUtil.dip2px(mContext, 5), ll_location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 5), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lparams);
        ll.setBackgroundResource(R.drawable.border_w1_c6_5e5e5e);
        for (int m = 0; m < Count_fen; m++) {
            // The first image gets a 5 dp left margin and the rest 15 dp, repeating the spacing of
            // a grid row.
            if (m == 0) {
                ImageView iv = new ImageView(mContext);
                ll.addView(iv);
                iv.setImageBitmap(bit);
                LinearLayout.LayoutParams lprr = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                lprr.gravity = Gravity.CENTER_VERTICAL;
                lprr.setMargins(DisplayUtil.dip2px(mContext, 5),0,0,0);
                iv.setLayoutParams(lprr);
            } else {
                ImageView iv = new ImageView(mContext);
                ll.addView(iv);
                iv.setImageBitmap(bit);
                LinearLayout.LayoutParams lprr = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                lprr.gravity = Gravity.CENTER_VERTICAL;
                lprr.setMargins(DisplayUtil.dip2px(mContext, 15),0,0,0);
                iv.setLayoutParams(lprr);
            }
        }
        return ll;
    }

    /**
     * Builds the item grid, six per row, tagged by i*6+j, each with a Touch listener. Only the
     * last row (or the only one) can be short: TotalCount 14 gives rows of 6, 6 and 2 with tags 0
     * to 13, and a multiple of six leaves every row full.
     */
    void AddView() {
        LinearLayout index = new LinearLayout(mContext);
        index.setId(R.id.index);
        ll_content2.addView(index);
        ViewGroup.LayoutParams LL = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        index.setLayoutParams(LL);
        index.setOrientation(LinearLayout.VERTICAL);


        // bit must be set here before any slot, overlay or drag copy uses it; compParam[0] names
        // the item image.
        bit = GetBitMap(compParam[0]);
        for (int i = 0; i < lineNum; i++) {
            LinearLayout llh = new LinearLayout(mContext);
            index.addView(llh);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int cell = 6;
            // The single-row case needs its own branch because that row is both the first (25 dp
            // top margin) and the last (short count).
            if (i == 0&&lineNum==1) {
                lpp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext,15));
                if (TotalCount%6!=0)
                    cell = TotalCount % 6;
                for (int j = 0; j < cell; j++) {
                    ImageView iv = new ImageView(mContext);
                    llh.addView(iv);
                    // The tag is the item's index in the whole grid, which lls, lst and
                    // AddView_Circle use to find it.
                    iv.setTag(i*6+j+"");
                    iv.setOnTouchListener(new Touch());
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    ll.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                    iv.setLayoutParams(ll);
                }
            }else if (i == 0) {
                lpp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 25), 0, DisplayUtil.dip2px(mContext,15));
                for (int j = 0; j < cell; j++) {
                    ImageView iv = new ImageView(mContext);
                    llh.addView(iv);
                    iv.setTag(i*6+j+"");
                    iv.setOnTouchListener(new Touch());
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    ll.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                    iv.setLayoutParams(ll);
                }
            } else if (i == lineNum - 1) {
                lpp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext,15));
                if (TotalCount%6!=0)
                    cell = TotalCount % 6;
                for (int j = 0; j < cell; j++) {
                    ImageView iv = new ImageView(mContext);
                    llh.addView(iv);
                    iv.setOnTouchListener(new Touch());
                    iv.setTag(i*6+j+"");
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    ll.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                    iv.setLayoutParams(ll);
                }
            } else {
                lpp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0), 0, DisplayUtil.dip2px(mContext,15));

                for (int j = 0; j < cell; j++) {
                    ImageView iv = new ImageView(mContext);
                    llh.addView(iv);
                    iv.setOnTouchListener(new Touch());
                    iv.setTag(i*6+j+"");
                    iv.setImageBitmap(bit);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                    ll.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                    iv.setLayoutParams(ll);
                }
            }
            llh.setLayoutParams(lpp);
        }
    }


    /**
     * Single requirement label for detailType "1", centred 15 dp below the grid; the btn3 listener
     * updates its text as CurrentProgress advances.
     */
    void AddText() {
        tv = new TextView(mContext);
        ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params2).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) params2).setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
        tv.setText(compRequire[CurrentProgress]);
        tv.setLayoutParams(params2);
        tv.setId(R.id.index1);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        ll_content2.addView(tv);

    }

    /**
     * Tab row with one 99 by 32 dp tab per compRequire entry, tagged "tv" plus its index; tab 0
     * starts selected, and TvClick switches CurrentProgress and Count_fen to the tapped tab.
     */
    void AddText2() {
        LinearLayout ll = new LinearLayout(mContext);
        ll_content2.addView(ll);
        ll.setId(R.id.index1);


        ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params2).gravity = Gravity.CENTER_HORIZONTAL;
        ((LinearLayout.LayoutParams) params2).setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);

        ll.setLayoutParams(params2);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < compRequire.length; i++) {
            TextView tvv = new TextView(mContext);
            tvv.setTag("tv" + i);
            tvv.setOnClickListener(new TvClick());
            if (i == 0) {
                selectedNum = 0;
                tvv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
                tvv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            } else {
                tvv.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
                tvv.setTextColor(getResources().getColor(R.color.titleSelect));
            }
            tvv.setTextSize(14);
            tvv.setGravity(Gravity.CENTER);
            tvv.setText(compRequire[i]);
            LinearLayout.LayoutParams lp_tv = LayoutUtils.Linearlayout(DisplayUtil.dip2px(mContext, 99), DisplayUtil.dip2px(mContext, 32));
            if (i != 0) {
                lp_tv.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
            }
            tvv.setLayoutParams(lp_tv);
            ll.addView(tvv);
        }

    }

    /**
     * Builds llNum boxes, two per row, sizing lls, widths and heights to match; box index is row*2
     * + column.
     */
    void AddKuang() {
        lls = new String[llNum][];
        widths = new int[llNum];
        heights = new int[llNum];



        LinearLayout llv = new LinearLayout(mContext);
        sv.addView(llv);
        FrameLayout.LayoutParams la = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llv.setLayoutParams(la);
        llv.setOrientation(LinearLayout.VERTICAL);
        // Rows = ceil(llNum / 2): 3 boxes give 2 rows whose last holds only box 2, and 4 boxes
        // give 2 full rows.
        int ll;
        if (llNum % 2 == 0) {
            ll = llNum / 2;
        } else {
            ll = llNum / 2 + 1;
        }
        for (int i = 0; i < ll; i++) {
            LinearLayout llh = new LinearLayout(mContext);
            llv.addView(llh);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpp.gravity = Gravity.CENTER_HORIZONTAL;
            lpp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            llh.setLayoutParams(lpp);

            // Only the last row can hold a single box, when llNum is odd.
            if (i == ll - 1) {

                if (llNum % 2 == 0) {
                    //第一个
                    RelativeLayout rll = new RelativeLayout(mContext);
                    llh.addView(rll);
                    // Each box is a 152 by 106 dp RelativeLayout with a background image under a
                    // bordered frame of the same size that holds the slots.
                    rll.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));

                    //背景
                    ImageView background = new ImageView(mContext);
                    if (backImg!=null){
                        background.setImageBitmap(GetBitMap(backImg));
                    }
                    rll.addView(background);

                    //外框
                    LinearLayout lll = new LinearLayout(mContext);
                    lll.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                    lll.setBackgroundResource(R.drawable.bijiaoqi3border);
                    rll.addView(lll);
                    // Box finalI*2 is the left box of row i; its slots go into the inner layout
                    // getBackLinearlayout returns.
                    AddImg_kuang(i, 0, getBackLinearlayout(lll));
                    final int finalI = i;
                    // The listener stays registered, so the stored position is rewritten on every
                    // global layout pass; before the first pass the entries are 0.
                    lll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int location33[] = new int[2];
                            lll.getLocationOnScreen(location33);
                            widths[finalI * 2] = location33[0];
                            heights[finalI * 2] = location33[1];
                        }
                    });


                    //第二个
                    RelativeLayout rll2 = new RelativeLayout(mContext);
                    llh.addView(rll2);
                    LinearLayout.LayoutParams rll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    // Right box of a row, 29 dp from the left one, stored at index row*2 + 1.
                    rll2Params.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                    rll2.setLayoutParams(rll2Params);

                    //背景
                    ImageView background2 = new ImageView(mContext);
                    if (backImg!=null){
                        background2.setImageBitmap(GetBitMap(backImg));
                    }
                    rll2.addView(background2);

                    //外框
                    LinearLayout lly = new LinearLayout(mContext);
                    lly.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                    lly.setBackgroundResource(R.drawable.bijiaoqi3border);
                    AddImg_kuang(i, 1, getBackLinearlayout(lly));
                    rll2.addView(lly);
                    final int finalI1 = i;

                    lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int location32[] = new int[2];
                            lly.getLocationOnScreen(location32);
                            widths[finalI1 * 2 + 1] = location32[0];
                            heights[finalI1 * 2 + 1] = location32[1];
                        }
                    });
                } else {

                    // Last row with an odd llNum: a single box at index row*2.
                    RelativeLayout rll3 = new RelativeLayout(mContext);
                    llh.addView(rll3);
                    rll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));

                    ImageView background3 = new ImageView(mContext);
                    if (backImg!=null){
                        background3.setImageBitmap(GetBitMap(backImg));
                    }
                    rll3.addView(background3);

                    LinearLayout lll3 = new LinearLayout(mContext);
                    lll3.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                    lll3.setBackgroundResource(R.drawable.bijiaoqi3border);
                    AddImg_kuang(i, 0, getBackLinearlayout(lll3));
                    rll3.addView(lll3);
                    final int finalI = i;
                    lll3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int location33[] = new int[2];
                            lll3.getLocationOnScreen(location33);
                            widths[finalI * 2] = location33[0];
                            heights[finalI * 2] = location33[1];
                        }
                    });


                }
            } else {
                // Rows before the last always hold two boxes, indices row*2 and row*2 + 1.
                RelativeLayout rll4 = new RelativeLayout(mContext);
                llh.addView(rll4);
                rll4.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));

                //背景
                ImageView background = new ImageView(mContext);
                if (backImg!=null){
                    background.setImageBitmap(GetBitMap(backImg));
                }
                rll4.addView(background);


                LinearLayout lll4 = new LinearLayout(mContext);
                rll4.addView(lll4);
                lll4.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                lll4.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 0, getBackLinearlayout(lll4));
                final int finalI = i;
                lll4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int location33[] = new int[2];
                        lll4.getLocationOnScreen(location33);
                        widths[finalI * 2] = location33[0];
                        heights[finalI * 2] = location33[1];
                    }
                });


                RelativeLayout rll5= new RelativeLayout(mContext);
                llh.addView(rll5);
                LinearLayout.LayoutParams rll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                rll2Params.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                rll5.setLayoutParams(rll2Params);

                ImageView background2 = new ImageView(mContext);
                if (backImg!=null){
                    background2.setImageBitmap(GetBitMap(backImg));
                }
                rll5.addView(background2);

                LinearLayout lly = new LinearLayout(mContext);
                lly.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                lly.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 1, getBackLinearlayout(lly));
                rll5.addView(lly);
                final int finalI1 = i;
                lly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int location32[] = new int[2];
                        lly.getLocationOnScreen(location32);
                        widths[finalI1 * 2 + 1] = location32[0];
                        heights[finalI1 * 2 + 1] = location32[1];
                    }
                });
            }
        }

    }

    /**
     * Fills a box frame with a RelativeLayout holding the background image and, on top, an empty
     * LinearLayout that is returned for the caller to fill with slots; the special placeholders
     * ignore the return value and get only the background.
     */
    LinearLayout getBackLinearlayout(LinearLayout lll){
        RelativeLayout imgRelativeLayout = new RelativeLayout(mContext);
        lll.addView(imgRelativeLayout);
        imgRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView imgv = new ImageView(mContext);
        imgRelativeLayout.addView(imgv);
        RelativeLayout.LayoutParams lp_imgv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp_imgv.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgv.setLayoutParams(lp_imgv);
        if (backImg!=null){
            imgv.setImageBitmap(GetBitMap(backImg));
        }
        LinearLayout lineearlayout = new LinearLayout(mContext);
        imgRelativeLayout.addView(lineearlayout);
        lineearlayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        return lineearlayout;
    }

    /**
     * Special-mode box builder: lays out llNum frames as AddKuang does, but only the first llNum -
     * 1 get slots and stored positions, and the last is drawn at 16% opacity with no slots. llNum
     * 3 gives active boxes 0 and 1 plus a faded third; llNum 4 gives 0, 1, 2 plus a faded fourth.
     * Touch and LLTouch call it again with llNum one larger after saving lls into lls_index.
     */
    void AddKuangSpecial() {

        lls = null;
        widths = null;
        heights = null;

        // The arrays hold only the active boxes, so widths.length - 1 is the last active box that
        // the touch handlers watch.
        lls = new String[llNum-1][];
        widths = new int[llNum-1];
        heights = new int[llNum-1];


        LinearLayout llv = new LinearLayout(mContext);
        sv.addView(llv);
        FrameLayout.LayoutParams la = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        llv.setLayoutParams(la);
        llv.setOrientation(LinearLayout.VERTICAL);
        int ll;
        if (llNum % 2 == 0) {
            ll = llNum / 2;
        } else {
            ll = llNum / 2 + 1;
        }
        for (int i = 0; i < ll; i++) {
            LinearLayout llh = new LinearLayout(mContext);
            llv.addView(llh);
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpp.gravity = Gravity.CENTER_HORIZONTAL;
            lpp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            llh.setLayoutParams(lpp);

            if (i == ll - 1) {

                if (llNum % 2 == 0) {
                    //第一个
                    final LinearLayout lll = new LinearLayout(mContext);
                    lll.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                    lll.setBackgroundResource(R.drawable.bijiaoqi3border);
                    llh.addView(lll);
                    AddImg_kuang(i, 0, getBackLinearlayout(lll));
                    final int finalI = i;
                    lll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // A frame removed by a rebuild returns here instead of writing a
                            // detached view's position into the new arrays.
                            if (lll.getWindowToken() == null) {
                                sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                return;
                            }
                            int location33[] = new int[2];
                            lll.getLocationOnScreen(location33);
                            widths[finalI * 2] = location33[0];
                            heights[finalI * 2] = location33[1];
                        }
                    });


                    //第二个
                    final LinearLayout rll2 = new LinearLayout(mContext);
                    LinearLayout.LayoutParams rll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    rll2Params.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                    rll2.setLayoutParams(rll2Params);
                    rll2.setBackgroundResource(R.drawable.bijiaoqi3border);
                    // Placeholder only: no slots, no listener and no array entry.
                    rll2.setAlpha(0.16f);
                    getBackLinearlayout(rll2);
                    llh.addView(rll2);

                } else {

                    // Last row with an odd llNum holds only the placeholder.
                    final LinearLayout rll3 = new LinearLayout(mContext);
                    rll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                    rll3.setBackgroundResource(R.drawable.bijiaoqi3border);
                    rll3.setAlpha(0.16f);
                    getBackLinearlayout(rll3);
                    llh.addView(rll3);

                }
            } else {
                // Earlier rows hold two active boxes, indices row*2 and row*2 + 1.
                final LinearLayout rll4 = new LinearLayout(mContext);
                llh.addView(rll4);
                rll4.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106)));
                rll4.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 0, getBackLinearlayout(rll4));
                final int finalI = i;
                rll4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (rll4.getWindowToken() == null) {
                            sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        int location33[] = new int[2];
                        rll4.getLocationOnScreen(location33);
                        widths[finalI * 2] = location33[0];
                        heights[finalI * 2] = location33[1];
                    }
                });

                final LinearLayout rll5= new LinearLayout(mContext);
                LinearLayout.LayoutParams rll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                rll2Params.setMargins(DisplayUtil.dip2px(mContext, 29), 0, 0, 0);
                rll5.setLayoutParams(rll2Params);
                rll5.setBackgroundResource(R.drawable.bijiaoqi3border);
                AddImg_kuang(i, 1, getBackLinearlayout(rll5));
                llh.addView(rll5);
                rll5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (rll5.getWindowToken() == null) {
                            sv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                        int location33[] = new int[2];
                        rll5.getLocationOnScreen(location33);
                        widths[finalI * 2+1] = location33[0];
                        heights[finalI * 2+1] = location33[1];
                    }
                });
            }
        }

    }


    /**
     * Adds six 36 dp slots in two rows of three to box i*2 + kuang and creates its lls row; slot
     * index is k*3 + j, so the top row is 0 to 2 and the bottom 3 to 5.
     */
    void AddImg_kuang(int i, int kuang, LinearLayout ll){
        lls[i * 2 + kuang] = new String[6];
        ll.setOrientation(LinearLayout.VERTICAL);
        for (int k = 0; k < 2; k++) {
            LinearLayout li = new LinearLayout(mContext);
            // Both slot rows get weight 1 and share the frame height equally.
            li.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 1));
            for (int j = 0; j < 3; j++) {
                ImageView img = new ImageView(mContext);
                LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                lppp.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                img.setLayoutParams(lppp);
                //控件添加tag="框序号_格序号"
                lls[i * 2 + kuang][k * 3 + j] = "";
                Addview(img, i * 2 + kuang, k * 3 + j);
                img.setTag("" + (i * 2 + kuang) + "_" + (k * 3 + j));
                li.addView(img);
                img.setOnClickListener(new Click());
            }
            ll.addView(li);
        }
    }

    /**
     * Restores slot (i, j) from lls_index after a special rebuild: a non-empty saved entry at the
     * same box and slot is copied into lls and the slot shows bit. lls_index is null on the first
     * build, and a box added by the rebuild has no saved row, so it stays empty.
     */
    void Addview(ImageView iv, int i, int j) {
        if (lls_index != null) {
            for (int m = 0; m < lls_index.length; m++) {
                for (int n = 0; n < lls_index[m].length; n++) {
                    if (!lls_index[m][n].equals("")) {
                        if (i == m && j == n) {
                            lls[i][j] = lls_index[i][j];
                            iv.setImageBitmap(bit);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the exercise and must run before onCreateView. compInfo's first "|" field is split on
     * commas into compParam (image name, item count); compRequireInfo is split on ":" for the
     * requirement texts and for the comma list whose field count becomes llNum. mean is computed
     * last because it needs TotalCount and llNum.
     */
    @Override
    public void sendData(String detailType, String compInfo, String compRequireInfo, String require, String toolType, String toolParam, String toolRequireInfo, String toolRequire, String handwriteType, String handwriteParam, String handwriteRequireInfo, String handwriteRequire) {
        super.sendData(detailType, compInfo, compRequireInfo, require, toolType, toolParam, toolRequireInfo, toolRequire, handwriteType, handwriteParam, handwriteRequireInfo, handwriteRequire);
        this.detailType = detailType;
        if (this.detailType.equals("1")) {
            compParam = compInfo.split("\\|")[0].split(",");
            TotalCount = Integer.parseInt(compParam[1]);
            // For detailType "1" the third ":" field holds the requirement texts separated by "|".
            compRequire = compRequireInfo.split(":")[2].split("\\|");

            this.backImg = compInfo.split("\\|")[compInfo.split("\\|").length - 1];

            // lineNum = ceil(TotalCount / 6): 12 gives 2, 13 gives 3.
            if (TotalCount %6==0){
                lineNum = TotalCount / 6;
            }else{
                lineNum = TotalCount / 6 + 1;
            }
            this.compRequires = compRequireInfo.split(":")[1].split("\\|");
            String s2 = compRequires[CurrentProgress];
            // String.split drops trailing empty fields, so a list ending in "," gets "_b" appended
            // to keep its last field counted: "a,b," would count 2 but "a,b,_b" counts 3.
            if (s2.endsWith(",")){
                s2 = s2+"_b";
            }
            llNum  = s2.split(",").length;
        }else if (this.detailType.equals("2")){
            compParam = compInfo.split("\\|")[0].split(",");
            TotalCount = Integer.parseInt(compParam[1]);
            // For detailType "2" the requirement texts are the second "|" field of compInfo,
            // separated by commas.
            compRequire = compInfo.split("\\|")[1].split(",");

            // A third field equal to "1" switches to special mode; backImg is only read when this
            // third field exists.
            if (compInfo.split("\\|").length>2){
                String s = compInfo.split("\\|")[2];
                if (s.equals("1")){
                    this.detailType = "special";
                }

                this.backImg = compInfo.split("\\|")[compInfo.split("\\|").length - 1];
                Log.e(TAG, "sendData: backImg "+this.detailType);
            }

            if (TotalCount %6==0){
                lineNum = TotalCount / 6;
            }else{
                lineNum = TotalCount / 6 + 1;
            }
            // Here the whole second ":" field is the count list.
            this.compRequires = compRequireInfo.split(":");
            String s2 = compRequires[1];
            if (s2.endsWith(",")){
                s2 = s2+"_b";
            }

            llNum  = s2.split(",").length;
        }

        this.toolType = toolType;
        // A null or the text "null" becomes "", so the later equals calls on toolType and
        // toolParam do not meet null.
        if (this.toolType==null||this.toolType.equals("null")){
            this.toolType = "";
        }
        this.toolParam = toolParam;
        if (this.toolParam==null||this.toolParam.equals("null")){
            this.toolParam = "";
        }
        if (toolRequireInfo != null && !toolRequireInfo.equals("null")) {
            this.toolRequire = toolRequireInfo.split(",");
        } else {
            this.toolRequire = new String[0];
        }
        this.require = require;
        // Special mode reads mean from the second "|" field of the third ":" field; otherwise it
        // is TotalCount / llNum with integer division, so 12 items in 3 boxes gives 4 and 10 in 3
        // gives 3.
        if (this.detailType.equals("special")){
            mean = Integer.parseInt(compRequires[2].split("\\|")[1]);
        }else {
            mean = TotalCount /llNum;
        }
    }

    /**
     * Grades the current state and reports through mCalculationInterface: A5 checks the symbol
     * cells, and the other modes check per-box counts. ilst is cleared first because the count
     * checks append to it.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        ilst.clear();
        if (toolType.equals("A5")){
            calculate_3();
        }else {
            if (detailType.equals("special")){
                calculate_1();
            }else {
                if (detailType.equals("1")){
                    calculate_2();
                }else {
                    calculate_4();
                }

            }
        }

    }

    /**
     * Special-mode check. A hit on the last active box adds a fresh empty one, so a finished
     * answer leaves llNum - 2 used boxes, each holding mean. Example: 12 items with mean 4 in
     * three boxes leaves llNum 5 (four active); ilst is [4, 4, 4], size 3 = llNum - 2, and passes.
     */
    void calculate_1(){
        for (int i = 0; i < llNum - 1; i++) {
            int num = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    Log.e(TAG, "makeCalculate: " + i + " j " + j + "   " + lls[i][j]);
                    num++;
                }
            }
            if (num != 0)
                ilst.add(num);
        }

        // Empty boxes are not counted, so a wrong number of used boxes fails before any count is
        // compared.
        if (ilst.size() != llNum - 2) {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else {
            // Reports false at the first box whose count differs from mean and stops; true is
            // reported only after the last box matches.
            for (int k = 0; k < ilst.size(); k++) {
                if (ilst.get(k) != mean) {
                    mCalculationInterface.Calculation(false, 1);
                    break;
                } else {
                    if (k == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {

                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 1);
                        }
                    }
                }
            }
        }
    }


    /**
     * Count check for every type not caught earlier: all llNum boxes must be used and each must
     * hold mean, so 12 items in 3 boxes pass only as 4, 4, 4, while 5, 4, 3 fails at the first
     * box.
     */
    void calculate_4(){
        for (int i = 0; i < llNum; i++) {
            int num = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    num++;
                }
            }
            if (num != 0) {
                ilst.add(num);
            }
        }


        if (ilst.size() != llNum) {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else {
            for (int k = 0; k < ilst.size(); k++) {
                if (ilst.get(k) != mean) {
                    if (CurrentProgress == compRequire.length - 1) {
                        mCalculationInterface.Calculation(false, 1);
                    } else {
                        mCalculationInterface.Calculation(false, 1);
                    }
                    break;
                } else {
                    if (k == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {

                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same count check for detailType "1", but the second argument to Calculation is 1 only on the
     * last compRequire entry and 3 before it.
     */
    void calculate_2(){
        for (int i = 0; i < llNum; i++) {
            int num = 0;
            for (int j = 0; j < lls[i].length; j++) {
                if (!lls[i][j].equals("")) {
                    Log.e(TAG, "makeCalculate: " + i + " j " + j + "   " + lls[i][j]);
                    num++;
                }
            }
            if (num != 0) {
                ilst.add(num);
            }
        }


        if (ilst.size() != llNum) {
            if (CurrentProgress == compRequire.length - 1) {
                mCalculationInterface.Calculation(false, 1);
            } else {
                mCalculationInterface.Calculation(false, 3);
            }
        } else {
            for (int k = 0; k < ilst.size(); k++) {
                if (ilst.get(k) != mean) {
                        if (CurrentProgress == compRequire.length - 1) {
                            mCalculationInterface.Calculation(false, 1);
                        } else {
                            mCalculationInterface.Calculation(false, 3);
                        }
                    break;
                } else {
                    if (k == ilst.size() - 1) {
                        if (CurrentProgress == compRequire.length - 1) {
                            mCalculationInterface.Calculation(true, 1);
                        } else {
                            mCalculationInterface.Calculation(true, 3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the A5 symbol row against the same comma fields AddTextView used: each blank cell's
     * text must equal the next toolRequire entry in order. If the third "|" field is "/", cell 1
     * must hold "÷" instead and uses no toolRequire entry. Fields "", "", "3" with "/" and
     * toolRequire ["6"] need tv_0 = "6" and tv_1 = "÷". It reports once: false at the first
     * mismatch, or true at the last field.
     */
    void calculate_3(){
        String[] split = toolParam.split("\\|");
        String param = split[1];
        String[] s = param.split(",");
        // num is the next toolRequire index; fixed labels do not advance it.
        int num=0;
        for (int i = 0; i < s.length; i++) {
            if (s[i].equals("")){
                if (i==1){
                    String pp = split[2];
                    if (pp.equals("/")){
                        TextView tv = (TextView) baseview.findViewWithTag("tv_"+i);
                        String string = tv.getText().toString();
                        if (!string.equals("÷")){
                            mCalculationInterface.Calculation(false, 1);
                            break;
                        }
                    }else {
                        TextView tv = (TextView) baseview.findViewWithTag("tv_" + i);
                        String string = tv.getText().toString();
                        if (!string.equals(toolRequire[num])) {
                            mCalculationInterface.Calculation(false, 1);
                            break;
                        }
                        num++;
                    }

                }else {

                    TextView tv = (TextView) baseview.findViewWithTag("tv_" + i);
                    String string = tv.getText().toString();
                    if (!string.equals(toolRequire[num])) {
                        mCalculationInterface.Calculation(false, 1);
                        break;
                    }
                    num++;
                }
            }

            // Reached only when no mismatch broke the loop, including when the last field is a
            // fixed label.
            if (i==s.length-1){
                mCalculationInterface.Calculation(true, 1);
            }
        }
    }

    /**
     * Slot click takes the placed source back out. For single items the grid item reappears and
     * one lst entry is removed; for groups every slot in the same box holding the overlay's tag is
     * cleared too, so one tap removes the whole group.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Count_fen==1) {
                String s = v.getTag().toString();
                String[] split = s.split("_");
                String tag = lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])];
                Log.e(TAG, "onClick: " + split[0] + "  " + split[1]);
                // An empty slot holds "" and the click does nothing.
                if (!tag.equals("") && tag != null) {
                    ImageView vv = (ImageView) baseview.findViewWithTag(tag);
                    vv.setVisibility(View.VISIBLE);
                    lst.remove(lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])]);
                    ((ImageView) v).setImageBitmap(null);
                    lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])] = "";
                }
            }else {
                String s = v.getTag().toString();
                String[] split = s.split("_");
                String tag = lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])];
                Log.e(TAG, "onClick: "+tag );
                if (!tag.equals("") && tag != null) {
                    View vv =  baseview.findViewWithTag(tag);
                    vv.setVisibility(View.VISIBLE);

                    // A group fills Count_fen slots with the same tag, not always next to each
                    // other, so the whole box row is searched.
                    for (int i = 0; i < lls[Integer.parseInt(split[0])].length; i++) {
                        if (i!=Integer.parseInt(split[1])){
                            if (lls[Integer.parseInt(split[0])][i].equals(tag)){
                                lst.remove(lls[Integer.parseInt(split[0])][i]);
                                lls[Integer.parseInt(split[0])][i] = "";
                                ((ImageView) v).setImageBitmap(null);
                                ((ImageView) baseview.findViewWithTag(Integer.parseInt(split[0])+"_"+i)).setImageBitmap(null);
                            }
                        }
                    }

                    // List.remove drops one occurrence per call, so clearing Count_fen slots
                    // removes the group's Count_fen lst entries.
                    lst.remove(lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])]);
                    lls[Integer.parseInt(split[0])][Integer.parseInt(split[1])] = "";
                    ((ImageView) v).setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Tab click moves the highlight, queues a reset of the boxes and switches to the tapped
     * requirement. The reset runs after this method returns, so it and the following rebuild
     * already see the CurrentProgress and Count_fen set at the end.
     */
    class TvClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            String s = (String) v.getTag();
            // The previous tab is found by its tag and kept as textview1 so the reset can
            // re-enable it.
            TextView textview12 = (TextView) baseview.findViewWithTag("tv" + selectedNum);
            textview1 = textview12;
            textview12.setBackgroundResource(R.drawable.bijiaoqi7titleunselect);
            textview12.setTextColor(getResources().getColor(R.color.titleSelect));
            TextView tv = (TextView) v;
            textview2 = tv;
            // Everything after "tv" is parsed, so this works for any tab.
            selectedNum = Integer.parseInt(s.substring(2));

            tv.setBackgroundResource(R.drawable.bijiaoqi7titleselectw);
            tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
            mHandler.sendEmptyMessage(1);


            // Items, group overlays and both tabs stay disabled until the return animations end
            // or, with nothing to animate, until mHandler re-enables them; the try blocks skip
            // missing views.
            for (int i = 0; i < lineNum; i++) {
                for (int j = 0; j < 6; j++) {
                    try{
                        ll_content.findViewWithTag("" + (i*6+j)).setEnabled(false);
                    }catch (Exception e){

                    }
                }
            }

            for (int i = 0; i < TotalCount/Count_fen; i++) {
                if (ll_content.findViewWithTag(i+"l")!=null){
                    ll_content.findViewWithTag(i+"l").setEnabled(false);
                }
            }
            try{

            textview1.setEnabled(false);
            textview2.setEnabled(false);
            }catch (Exception e){

            }



            firstChangeBtnStatus = true;
            isSubmit = true;
            CurrentProgress = selectedNum;
            // Only the first character of the entry is parsed as the group size.
            Count_fen = Integer.parseInt(compRequire[selectedNum].substring(0, 1));
        }
    }

    /**
     * Animates a copy of source vv from box boxIndex back to the source's own position over 300
     * ms: a single image when Count_fen is 1, otherwise a group strip from getLinearlayout. At the
     * end the copy is removed, the source shown again, and items, overlays and tabs re-enabled.
     */
    void AnimationUp(final View vv, final int boxIndex) {
        int ll_location[] = new int[2];
        vv.getLocationOnScreen(ll_location);
        final ImageView iv = new ImageView(mContext);
        final LinearLayout ll = getLinearlayout(ll_location);

        if (Count_fen==1){
            ll_content.addView(iv);
            iv.setImageBitmap(bit);
            RelativeLayout.LayoutParams lprr = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
            // Placed over the source with the same BaseLocation[1] offset as other margins; the
            // translation runs from the box offset to 0.
            lprr.setMargins(ll_location[0],ll_location[1] - BaseLocation[1],0,0);
            iv.setLayoutParams(lprr);
        }else {
            ll_content.addView(ll);
        }

        // The copy starts at box boxIndex's screen position plus 75 by 50 dp, which is near the
        // middle of a 152 by 106 dp box, and moves to its own position over the source. Worked
        // example at density 1: a box at x=100 and a source at x=400 give mix = 100+75-400 = -225,
        // so the copy starts 225 px to the left.
        int mix = widths[boxIndex] + DisplayUtil.dip2px(mContext, 75) - ll_location[0];
        // Vertical offset works the same way with 50 dp, about half the 106 dp box height.
        int miy = heights[boxIndex] + DisplayUtil.dip2px(mContext, 50) - ll_location[1];


        TranslateAnimation ta = new TranslateAnimation(mix, 0, miy, 0);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (Count_fen==1){
                    ll_content.removeView(iv);
                }else {
                    ll_content.removeView(ll);
                }

                vv.setVisibility(View.VISIBLE);

                // Items are re-enabled by tag, and tags with no view are skipped.
                for (int i = 0; i < lineNum; i++) {
                    for (int j = 0; j < 6; j++) {
                        View ivv = ll_content.findViewWithTag("" + (i*6+j));
                        if (ivv != null) {
                            ivv.setEnabled(true);
                        }
                    }
                }
                for (int i = 0; i < TotalCount/Count_fen; i++) {
                    if (ll_content.findViewWithTag(i+"l")!=null){
                        ll_content.findViewWithTag(i+"l").setEnabled(true);
                    }
                }

                if (textview2!=null)
                    textview2.setEnabled(true);

                if (textview1!=null)
                    textview1.setEnabled(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ta.setDuration(300);
        if (Count_fen==1){
            iv.startAnimation(ta);
        }else {
            ll.startAnimation(ta);
        }
    }



    /**
     * Drag of a single grid item: DOWN hides the item and adds a floating copy in its place, MOVE
     * centres the copy on the finger, and UP drops it into the first empty slot of the box it
     * lands on or shows the item again. Copies are only created while firstToAddImg is true, and
     * every event is consumed.
     */
    class Touch implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int ll_location[] = new int[2];
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setEnabled(true);
                    if (firstToAddImg){
                        v.setVisibility(View.INVISIBLE);
                        v.getLocationOnScreen(ll_location);
                        iv = new ImageView(mContext);
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
                        lp.setMargins(ll_location[0], ll_location[1] - BaseLocation[1], 0, 0);
                        iv.setImageBitmap(bit);
                        iv.setLayoutParams(lp);
                        ll_content.addView(iv);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 22 dp is about half of the 45 dp copy, so the copy's centre follows the raw
                    // touch point; y is shifted by BaseLocation[1] like the other margins.
                    lp.setMargins(x - DisplayUtil.dip2px(mContext, 22), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 22), 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    if (firstToAddImg) {

                        iv.getLocationOnScreen(ll_location);
                        // notPlaced goes false once the item is placed, so later boxes that miss
                        // the hit test do not show the item again.
                        boolean notPlaced = true;
                        // A drop hits box i when the copy's top-left lies -22 to 132 dp across and
                        // -22 to 84 dp down from the box's top-left. Boxes are 181 dp apart across
                        // (152 + 29) and 136 dp apart down (106 + 30), more than these 154 and 106
                        // dp windows, so at most one box is hit.
                        for (int i = 0; i < widths.length; i++) {
                            boolean b = ll_location[0] - widths[i] > -DisplayUtil.dip2px(mContext, 22);
                            boolean b1 = ll_location[0] - widths[i] < DisplayUtil.dip2px(mContext, 132);
                            boolean b2 = ll_location[1] - heights[i] > -DisplayUtil.dip2px(mContext, 22);
                            boolean b3 = ll_location[1] - heights[i] < DisplayUtil.dip2px(mContext, 84);
                            if (b && b1 && b2 && b3) {
                                // Takes the first empty slot; if all six are full the item is
                                // shown again once the last slot has been checked.
                                for (int j = 0; j < lls[i].length; j++) {
                                    if (lls[i][j].equals("")) {
                                        v.setVisibility(View.INVISIBLE);
                                        lls[i][j] = v.getTag() + "";
                                        lst.add(v.getTag() + "");
                                        ImageView iv = (ImageView) baseview.findViewWithTag(i + "_" + j);
                                        iv.setImageBitmap(bit);
                                        notPlaced = false;
                                        break;
                                    } else {
                                        if (j == lls[i].length - 1) {
                                            v.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // In special mode a hit on the last active box, whether or not the
                                // item fit, saves lls into lls_index and rebuilds the boxes with
                                // one more active box.
                                if (detailType.equals("special")){
                                    //额外加一个框
                                    if (i==widths.length-1){
                                        lls_index = null;
                                        lls_index = lls;
                                        Log.e(TAG, "onTouch: "+lls_index.length );
                                        sv.removeAllViews();
                                        llNum = llNum+1;
                                        Log.e(TAG, "onTouch: "+llNum );
                                        AddKuangSpecial();
                                    }
                                }

                            } else {
                                if (notPlaced) {
                                    v.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        Log.e(TAG, "onTouch: "+lst.size() );

                        // The button is enabled once every item sits in a slot, and
                        // firstChangeBtnStatus keeps this to one call until TvClick or btn3 sets
                        // it again.
                        if (lst.size() == TotalCount) {
                            if (firstChangeBtnStatus) {
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }
                    }
                    // The floating copy is removed on every UP, placed or not.
                    ll_content.removeView(iv);
                    break;

                // CANCEL drops the drag and shows the item again.
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }



    /**
     * Drag of a group overlay, with the same flow as Touch, but the floating copy is a group strip
     * and a drop needs Count_fen empty slots in one box.
     */
    class LLTouch implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int ll_location[] = new int[2];
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setEnabled(true);
                    v.getLocationOnScreen(ll_location);
                    v.setVisibility(View.INVISIBLE);
                    ll = getLinearlayout(ll_location);
                    ll_content.addView(ll);
                    // Same size as the strip, so MOVE can centre it using the overlay's measured
                    // size.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 55+60*(Count_fen-1)), DisplayUtil.dip2px(mContext, 55));
                    break;
                case MotionEvent.ACTION_MOVE:
                    lp.setMargins(x - v.getMeasuredWidth() / 2, y - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
                    ll.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int location33[] = new int[2];
                    ll.getLocationOnScreen(location33);
                    boolean notPlaced = true;
                    // Hit window for a strip: its top-left must lie 0 to (152 dp minus half its
                    // width) right of the box's left edge and -22 dp to (106 dp minus half its
                    // height) below its top. At density 1 a 175 px strip (Count_fen 3) has half
                    // width 87, giving 0 to 65 px across.
                    for (int i = 0; i < widths.length; i++) {
                        boolean b = location33[0] - widths[i] > 0;
                        boolean b1 = location33[0] - widths[i] < DisplayUtil.dip2px(mContext, 152) - v.getMeasuredWidth() / 2;
                        boolean b2 = location33[1] - heights[i] > -DisplayUtil.dip2px(mContext, 22);
                        boolean b3 = location33[1] - heights[i] < DisplayUtil.dip2px(mContext, 106) - v.getMeasuredHeight() / 2;
                        Log.e(TAG, "onTouch: "+b+"  "+b1+b2+b3 );
                        if (b && b1 && b2 && b3) {
                            // Local list of free slot indices; it shadows the ilst field.
                            List<Integer> ilst = new ArrayList<>();
                            for (int j = 0; j < lls[i].length; j++) {
                                if (lls[i][j].equals("")) {
                                    ilst.add(j);
                                }
                                // Once Count_fen free slots are found they all take the overlay's
                                // tag: with Count_fen 2 and slots 0 to 2 used, slots 3 and 4 are
                                // filled. With too few free slots nothing is placed and the
                                // overlay shows again.
                                if (ilst.size() == Count_fen) {
                                    v.setVisibility(View.INVISIBLE);
                                    for (int k = 0; k < ilst.size(); k++) {
                                        lls[i][ilst.get(k)] = v.getTag() + "";
                                        lst.add(v.getTag() + "");
                                        ImageView iv = (ImageView) baseview.findViewWithTag(i + "_" + ilst.get(k));
                                        iv.setImageBitmap(bit);
                                        notPlaced = false;
                                    }
                                    break;
                                } else {
                                    if (j == lls[i].length - 1) {
                                        v.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                            if (detailType.equals("special")){
                                //额外加一个框
                                if (i==widths.length-1){
                                    lls_index = null;
                                    lls_index = lls;
                                    Log.e(TAG, "onTouch: "+lls_index.length );
                                    sv.removeAllViews();
                                    llNum = llNum+1;
                                    Log.e(TAG, "onTouch: "+llNum );
                                    AddKuangSpecial();
                                }
                            }


                        } else {
                            if (notPlaced) {
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    ll_content.removeView(ll);
                    // Unlike Touch, this does not enable the button in A5 mode.
                    if (lst.size() == TotalCount) {
                        if (!toolType.equals("A5")){
                            if (firstChangeBtnStatus) {
                                firstChangeBtnStatus = false;
                                mChangeBtnStatusInterface.BtnStatusChange();
                            }
                        }

                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(ll);
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }

    /**********************************toolType = A5*************************/
    class TiankongClick implements View.OnClickListener{

        /**
         * Opens the symbol popup above a fill-in cell; it acts only while isSubmit is true, and
         * the first click also enables the submit button.
         */
        @Override
        public void onClick(View v) {
            if (isSubmit) {
                if (firstChangeBtnStatus) {
                    mChangeBtnStatusInterface.BtnStatusChange();
                    firstChangeBtnStatus = false;
                }
                String tag = v.getTag().toString();
                // Everything after the third character is the cell index, so "tv_3" gives 3, which
                // the symbol callback later uses to find the cell.
                String substring = tag.substring(3, tag.length());
                selectID = Integer.parseInt(substring);
                // textContent takes the base-class field that matches the cell index; an index
                // above 6 leaves it unchanged.
                switch (selectID) {
                    case 0:
                        textContent = textContent1;
                        break;

                    case 1:
                        textContent = textContent2;
                        break;

                    case 2:
                        textContent = textContent3;
                        break;

                    case 3:
                        textContent = textContent4;
                        break;

                    case 4:
                        textContent = textContent5;
                        break;

                    case 5:
                        textContent = textContent6;
                        break;

                    case 6:
                        textContent = textContent7;
                        break;
                }
                // Cells 1 and 3 open the popup in mode (2,2), the others in (1,1).
                if (selectID==1||selectID==3){
                    showPopup(2,2,POPUP_DOWN);
                }else {
                    showPopup(1,1,POPUP_DOWN);
                }
                location = new int[2];
                v.getLocationOnScreen(location);
                // The first show uses popwidth from the last measurement, since the popup's size
                // is unknown until it has been laid out.
                pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext,51));
                popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // After layout, half the width and the full height are stored and the
                        // popup is shown again, centred on the cell's left x and popheight + 21 dp
                        // above its top; a cell at x 300 with a 200 px wide popup gives x 200.
                        popwidth = pw.getContentView().getMeasuredWidth() / 2;
                        popheight = pw.getContentView().getMeasuredHeight();
                            pw.dismiss();
                            pw.showAtLocation(baseview, Gravity.TOP|Gravity.LEFT, location[0] - popwidth, location[1] - popheight-DisplayUtil.dip2px(mContext,21));
                            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    int popupLocation[] = new int[2];
                                    popupview.getLocationOnScreen(popupLocation);
                                    // The second pass passes the gap from the popup's left edge to
                                    // the cell's x plus 10 dp to ChangeSanjiao; with the example
                                    // above at density 1 that is 300 - 200 + 10 = 110.
                                    ChangeSanjiao(location[0]-popupLocation[0]+DisplayUtil.dip2px(mContext,10));
                                }
                            });
                    }
                });
            }
        }
    }


}
