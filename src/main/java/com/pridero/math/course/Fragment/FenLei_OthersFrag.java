/*
 * Builds a drag-and-drop sorting exercise: icons parsed from compParam appear in a grid above a
 * scrollable grid of labelled boxes, and each box has six slots that take dragged icons. sendData
 * stores the raw strings, Init parses them for the current step into lists and row counts, and
 * InitView rebuilds every view inside ll_content from those lists. Touch moves a floating copy of
 * an icon and, on release, puts it into the first free slot of the box it lands on, recording the
 * placement in map and map2; Touch_click undoes a placement. makeCalculate compares map2 with each
 * icon's expected box for the step and advances CurrentStep when all match, and the btn3 callback
 * rebuilds the screen.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.Btn3ClickInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenLei_OthersFrag extends BaseFragment{
    String toolParam;
    String DetailType;
    /**
     * Each compParam entry is split on "_": index 0 is the icon name, used for the bitmap
     * "fl_"+name and as the view tag, and index CurrentStep+1 is the 1-based box number expected
     * in that step, with "0" meaning the icon must stay unplaced.
     */
    String[] compParam;
    /**
     * compRequire is the ":"-split requirement; element 1 holds "|"-separated steps of
     * comma-separated box labels, and element 2, when present, one "|"-separated text per step.
     * compRequire1 holds the current step's labels.
     */
    String[] compRequire,compRequire1;
    String content="";
    /**
     * Icon rows and icons per row; layout_lineNums and layout_lineCount play the same roles for
     * the box grid.
     */
    int lineNums,lineCount;
    int layout_lineCount;
    int ShowCount;
    /**
     * Indexes the "|" segments of compRequire and the step field of each icon; only makeCalculate
     * increases it.
     */
    int CurrentStep;
    int Steps,layoutCount,layout_lineNums;
    List<String> lst=new ArrayList<>();
    List<String> lst_tv=new ArrayList<>();
    /**
     * Screen x and y of each box's top-left corner, appended by InitView's layout listeners; the
     * drop test reads entry i as the box at row i/2, column i%2.
     */
    List<Integer> lst_width=new ArrayList<>();
    List<Integer> lst_height=new ArrayList<>();
    /**
     * map goes from a slot tag "row_col_slot" to the icon name in it, "" once emptied; map2 goes
     * from an icon name to its box "row_col", "" once removed.
     */
    Map<String,String> map=new HashMap<>();
    Map<String,String> map2=new HashMap<>();
    /**
     * Floating drag copy and its layout; set on ACTION_DOWN and read by the MOVE and UP events of
     * the same gesture.
     */
    ImageView iv;
    int offsetX, offsetY;
    RelativeLayout.LayoutParams lp_rl;
    /**
     * Its scroll offset is taken into account when dropping, because box positions are recorded
     * only once at first layout.
     */
    ScrollView sv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // sendData must have run before this, since Init dereferences compParam and compRequire;
        // Init must precede InitView, which builds views from the lists and counts Init fills.
        Init();
        InitView();
        ((title) getActivity()).SetBtn3ClickListener(new Btn3ClickInterface() {
            @Override
            public void btn3Click() {
                // Reset so the next successful drop notifies the button-status interface again;
                // the rebuild also picks up a CurrentStep advanced by makeCalculate.
                firstChangeBtnStatus=true;
                Init();
                InitView();
            }
        });
        return baseview;
    }
    /**
     * Clearing map and map2 drops every placement, and clearing the position lists lets InitView's
     * listeners record the new boxes' positions.
     */
    void Init(){
        lst.clear();
        lst_tv.clear();
        map.clear();
        map2.clear();
        lst_height.clear();
        lst_width.clear();
        // Icons per row: the width less 26dp, divided by 70dp (a 54dp icon plus its 16dp gap). At
        // density 1 with width 320: (320-26)/70 = 4.
        lineCount=(width-DisplayUtil.dip2px(mContext,26))/DisplayUtil.dip2px(mContext,70);
        for (int i=0;i<compParam.length;i++){
            // In compHid mode icons whose field for this step is "0" are left out; otherwise all
            // are shown, and such icons pass only if left unplaced.
            if (DetailType!=null&&DetailType.equals("compHid")){
                if (!compParam[i].split("_")[CurrentStep+1].equals("0"))
                lst.add(compParam[i]);
            }else {
                lst.add(compParam[i]);
            }
        }
        ShowCount=lst.size();
        // Ceiling division: 7 icons at 4 per row give 7/4+1 = 2 rows.
        if (ShowCount%lineCount==0){
            lineNums=ShowCount/lineCount;
        }else {
            lineNums=ShowCount/lineCount+1;
        }
        // For compRequire[1] "A,B|C,D,E" at step 1 this yields C, D and E, so three boxes.
        compRequire1=compRequire[1].split("\\|")[CurrentStep].split(",");
        layoutCount=compRequire1.length;
        // Boxes go two per row, so 3 boxes give 3/2+1 = 2 rows.
        layout_lineCount=2;
        if (layoutCount%layout_lineCount==0){
            layout_lineNums=layoutCount/layout_lineCount;
        }else {
            layout_lineNums=layoutCount/layout_lineCount+1;
        }
        for (int i=0;i<layoutCount;i++){
            lst_tv.add(compRequire1[i]);
        }
        // Without a third ":" part, content keeps its previous value, initially empty.
        if (compRequire.length>2) {
            content=compRequire[2].split("\\|")[CurrentStep];
        }
        Steps=compRequire[1].split("\\|").length;
    }
    /**
     * 大图 若有则显示
     */
    void InitView(){
        // Every view is recreated on each call; clearing first keeps a rebuild from stacking a
        // second copy of the screen.
        ll_content.removeAllViews();
        /**
         * 大图Layout
         */
        ImageView iv = new ImageView(mContext);
        // This id anchors the icon grid below it, but the view is attached only in bigImg mode,
        // although its bitmap and size are set either way.
        iv.setId(R.id.index2);
        if (DetailType != null && DetailType.equals("bigImg")) {
            ll_content.addView(iv);
        }
        RelativeLayout.LayoutParams lp_rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 180));
        lp_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (toolParam != null)
            iv.setImageBitmap(GetBitMap(toolParam));
        iv.setLayoutParams(lp_rl);
        /**
         * 图片Layout
         */
        LinearLayout layout = new LinearLayout(mContext);
        ll_content.addView(layout);
        layout.setId(R.id.index);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp0.addRule(RelativeLayout.BELOW, R.id.index2);
        lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(lp0);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < lineNums; i++) {
            LinearLayout layout1 = new LinearLayout(mContext);
            layout.addView(layout1);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            layout1.setLayoutParams(lp1);
            for (int j = 0; j < lineCount; j++) {
                // Skips the unused cells of the last row: with 7 icons at 4 per row, row 1 creates
                // only indices 4 to 6.
                if (lineCount * i + j < ShowCount) {
                    ImageView iv1 = new ImageView(mContext);
                    layout1.addView(iv1);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 54), DisplayUtil.dip2px(mContext, 54));
                    if (j != 0) {
                        lp2.setMargins(DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 16), 0, 0);
                    } else {
                        lp2.topMargin = DisplayUtil.dip2px(mContext, 16);
                    }
                    iv1.setLayoutParams(lp2);
                    iv1.setImageBitmap(GetBitMap("fl_" + lst.get(lineCount * i + j).split("_")[0]));
                    // The name tag is stored in map by Touch, and Touch_click finds this icon
                    // again by it.
                    iv1.setTag(lst.get(lineCount * i + j).split("_")[0]);
                    iv1.setOnTouchListener(new Touch());
                }
            }
        }
        /**
         * 内容 文本
         */
        TextView tv = new TextView(mContext);
        tv.setId(R.id.index1);
        tv.setText(content);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(16);
        ll_content.addView(tv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.index);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A 30dp gap above the text whenever a DetailType other than bigImg is set; with no
        // DetailType there is none.
        if (DetailType != null && !DetailType.equals("bigImg")) {
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        }
        tv.setLayoutParams(lp);
        LinearLayout l = new LinearLayout(mContext);
        ll_content.addView(l);
        RelativeLayout.LayoutParams lp_2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The box area fills the space below the text, so the ScrollView inside can scroll when
        // the rows do not fit.
        lp_2.addRule(RelativeLayout.BELOW, R.id.index1);
        lp_2.topMargin=DisplayUtil.dip2px(mContext,15);
        l.setLayoutParams(lp_2);
        sv=new ScrollView(mContext);
        l.addView(sv);
        LinearLayout.LayoutParams lp_canshu=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sv.setLayoutParams(lp_canshu);
        LinearLayout l_canshu=new LinearLayout(mContext);
        sv.addView(l_canshu);
        FrameLayout.LayoutParams lp_3=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_3.gravity=Gravity.CENTER_HORIZONTAL;
        l_canshu.setLayoutParams(lp_3);
        l_canshu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < layout_lineNums; i++) {
            LinearLayout layout1 = new LinearLayout(mContext);
            l_canshu.addView(layout1);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            layout1.setLayoutParams(lp1);
            for (int j = 0; j < layout_lineCount; j++) {
                // With 3 boxes, row 1 creates only index 2.
                if (layout_lineCount * i + j < layoutCount) {
                    LinearLayout layout_item = new LinearLayout(mContext);
                    layout1.addView(layout_item);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.topMargin = DisplayUtil.dip2px(mContext, 18);
                    if (j != 0)
                        lp2.leftMargin = DisplayUtil.dip2px(mContext, 29);
                    layout_item.setOrientation(LinearLayout.VERTICAL);
                    layout_item.setLayoutParams(lp2);
                    final LinearLayout ll1 = new LinearLayout(mContext);
                    layout_item.addView(ll1);
                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
                    lp3.gravity = Gravity.CENTER_HORIZONTAL;
                    ll1.setLayoutParams(lp3);
                    ll1.setBackgroundResource(R.drawable.bijiaoqi3border);
                    ll1.setOrientation(LinearLayout.VERTICAL);
                    // Slots are tagged with i and j, the same row and column that Touch derives
                    // from a box's index.
                    AddItems(i, j, ll1);
                    // One-element array so the listener can flip it; the position is recorded once
                    // and the listener unregisters, leaving one x/y entry per box.
                    final boolean[] firstLayout = {true};
                    ll1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (firstLayout[0]) {
                                firstLayout[0]=false;
                                ll1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int[] location = new int[2];
                                ll1.getLocationOnScreen(location);
                                lst_width.add(location[0]);
                                lst_height.add(location[1]);
                            }
                        }
                    });
                    TextView tv_content = new TextView(mContext);
                    LinearLayout.LayoutParams lp3_1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp3_1.gravity = Gravity.CENTER_HORIZONTAL;
                    lp3_1.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
                    tv_content.setLayoutParams(lp3_1);
                    tv_content.setTextColor(getResources().getColor(R.color.titleSelect));
                    tv_content.setTextSize(16);
                    // Same row-major order as the boxes: row 1, column 0 shows lst_tv[2].
                    tv_content.setText(lst_tv.get(layout_lineCount * i + j));
                    layout_item.addView(tv_content);
                }
            }
        }
    }
    /**
     * Fills a box with two rows of three 36dp slots tagged "Row_col_index", index 0 to 5 in
     * reading order; the second slot of the lower row in the box at row 1, column 0 gets "1_0_4".
     * These tags key map, and Touch finds slot views by them.
     */
    void AddItems(int Row,int col,LinearLayout layout){
        for (int i=0;i<2;i++){
            LinearLayout l=new LinearLayout(mContext);
            layout.addView(l);
            LinearLayout.LayoutParams l_lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l.setLayoutParams(l_lp);
            for (int j=0;j<3;j++){
                ImageView iv=new ImageView(mContext);
                iv.setOnTouchListener(new Touch_click());
                l.addView(iv);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                lp.setMargins(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10),0,0);
                iv.setLayoutParams(lp);
                iv.setTag(Row+"_"+col+"_"+(i*3+j));
            }
        }
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        /**
         * 判断对错
         * 判断图片位置是否合格
         */
        for (int i=0;i<lst.size();i++){
            // Icons are checked in list order and the first mismatch reports Calculation(false,1);
            // CurrentStep advances only after the last icon passes, and an empty lst reports
            // nothing.
            String String_split[]=lst.get(i).split("_");
            // Unplaced means no map2 entry or one cleared to ""; that passes only if the icon's
            // field for this step is "0".
            if (!map2.containsKey(String_split[0])||map2.get(String_split[0]).equals("")){
                if (!String_split[CurrentStep+1].equals("0")){
                    mCalculationInterface.Calculation(false,1);
                    return;
                }
            }else {
                // Turns the stored "row_col" into the 1-based box number row*2+col+1; a box at row
                // 1, column 0 gives 3, so an entry like name_3 passes at step 0.
                int key=Integer.parseInt(map2.get(String_split[0]).split("_")[0])*layout_lineCount+Integer.parseInt(map2.get(String_split[0]).split("_")[1])+1;
                if (key!=0&&!(key+"").equals(String_split[CurrentStep+1])){
                    mCalculationInterface.Calculation(false,1);
                    return;
                }

            }
            // Reached only when no icon failed; Calculation gets 3 while steps remain and 1 after
            // the final one.
            if (i==lst.size()-1) {
                CurrentStep++;
                if (CurrentStep<Steps){
                    mCalculationInterface.Calculation(true,3);
                }else {
                    mCalculationInterface.Calculation(true,1);
                }
            }
        }
    }

    @Override
    public void sendData(String scene, String compParam, String compRequire, String require, String detailType, String toolParam, String compParam1, String compParam2, String compParam3,String compRequire1, String compRequire2, String compRequire3) {
        super.sendData(scene, compParam, compRequire, require, detailType, toolParam, compParam1, compParam2, compParam3,compRequire1, compRequire2, compRequire3);
        // Only raw strings are stored; Init does the parsing and must run after this.
        this.compParam=compParam.split(",");
        this.compRequire=compRequire.split(":");
        this.require=require;
        this.DetailType=detailType;
        this.toolParam=toolParam;
    }
    /**
     * Drag handler for the top-grid icons: on press the icon is hidden and a 54dp copy follows the
     * finger, and on release the copy is dropped into a box or the icon is shown again.
     */
    class Touch implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    int location[]=new int[2];
                    v.getLocationOnScreen(location);
                    v.setVisibility(View.INVISIBLE);
                    iv=new ImageView(mContext);
                    ll_content.addView(iv);
                    lp_rl=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,54),DisplayUtil.dip2px(mContext,54));
                    lp_rl.leftMargin=location[0];
                    // Margins inside ll_content are measured from its top, so only the y
                    // coordinate is shifted by BaseLocation[1].
                    lp_rl.topMargin=location[1]-BaseLocation[1];
                    iv.setLayoutParams(lp_rl);
                    iv.setImageBitmap(GetBitMap("fl_"+(String) v.getTag()));
                    // The finger's offset inside the icon keeps the copy from jumping: icon at
                    // (100,400) and touch at (120,430) give (20,30), so a move to (220,530) places
                    // the copy at (200,500) before the y shift.
                    offsetX = rawX - location[0];
                    offsetY = rawY - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    lp_rl.leftMargin=rawX-offsetX;
                    lp_rl.topMargin=rawY-offsetY-BaseLocation[1];
                    iv.setLayoutParams(lp_rl);
                    break;
                case MotionEvent.ACTION_UP:
                    int y=sv.getScrollY();//获得滑动的距离
                    int location_1[]=new int[2];
                    iv.getLocationOnScreen(location_1);
                    boolean add=false;
                    // select1 accepts x from 27dp (half an icon) left of the box's left edge to
                    // 27dp short of its right edge, so the icon's centre is within the 152dp
                    // width; for a box at x 100 at density 1 that is 74 to 224. select2 and
                    // select3 bound y against the box top, adjusted by the scroll offset.
                    for (int i=0;i<lst_width.size();i++){
                        boolean select1=((location_1[0]-lst_width.get(i))>DisplayUtil.dip2px(mContext,-27)&&(location_1[0]-(lst_width.get(i)+DisplayUtil.dip2px(mContext,152)))<DisplayUtil.dip2px(mContext,-27));
                        boolean select2=((location_1[1]-(lst_height.get(i)-y))>DisplayUtil.dip2px(mContext,-27));
                        boolean select3=((location_1[1]-BaseLocation[1]-(lst_height.get(i)+ DisplayUtil.dip2px(mContext,27)-y))<DisplayUtil.dip2px(mContext,-27));
                        boolean select4;
                        if (select1&&select2&&select3){
                            select4=true;
                        }else {
                            select4=false;
                        }
                        if (select4){
                            add=true;
                            // Only the first successful drop after a reset notifies the
                            // button-status interface.
                            if (firstChangeBtnStatus){
                                    firstChangeBtnStatus=false;
                                    mChangeBtnStatusInterface.BtnStatusChange();
                            }
                            // Box index back to row and column: index 3 is row 1, column 1.
                            int j=i/layout_lineCount;
                            int k=i%layout_lineCount;
                            // Takes the first slot 0 to 5 that is unused or emptied and records it
                            // in both maps; when all six are full, the source icon is shown again
                            // and nothing is placed.
                            for (int a=0;a<6;a++){
                                if (!map.containsKey(j+"_"+k+"_"+a)){
                                    map.put(j+"_"+k+"_"+a,(String) v.getTag());
                                    map2.put((String) v.getTag(),j+"_"+k);
                                    ((ImageView)ll_content.findViewWithTag(j+"_"+k+"_"+a)).setImageBitmap(GetBitMap("fl_"+(String) v.getTag()));
                                    break;
                                }else {
                                    if (map.get(j+"_"+k+"_"+a).equals("")){
                                        map.put(j+"_"+k+"_"+a,(String) v.getTag());
                                        map2.put((String) v.getTag(),j+"_"+k);
                                        ((ImageView)ll_content.findViewWithTag(j+"_"+k+"_"+a)).setImageBitmap(GetBitMap("fl_"+(String) v.getTag()));
                                        break;
                                    }else {
                                        if (a==5){
                                            v.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // After the last box, an icon that hit none is made visible again.
                        if (i==lst_width.size()-1&&!add){
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                    // The copy is always removed; a placed icon stays hidden in the top grid.
                    ll_content.removeView(iv);
                    break;
            }
            return true;
        }
    }
    /**
     * Any touch on a filled slot empties it: the named icon reappears in the top grid, both map
     * entries become "" and the slot image is cleared. Touches on empty slots are consumed without
     * effect.
     */
    class Touch_click implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String tag= (String) v.getTag();
            if (map.containsKey(tag)&&!map.get(tag).equals("")){
                String tag_1=map.get(tag);
                ll_content.findViewWithTag(tag_1).setVisibility(View.VISIBLE);
                map2.put(tag_1,"");
                map.put(tag,"");
                ((ImageView)(v)).setImageBitmap(null);
            }
            return true;
        }
    }
}
