/*
 * Builds a drag-and-drop counting exercise: ball images named in the content string are laid out
 * in rows of six, and the user drags them into a box of six slots where makeCalculate checks them
 * against a requirement string. sendData must run before onCreateView, because AddView reads
 * compParams and AddKuang reads toolParam. The lls array is the shared state: each slot holds
 * "tag:viewId" or "". Touch fills the first empty slot, Click empties a slot and shows the
 * original ball again, and makeCalculate and calculate read the slots to report a result through
 * mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FenQiuFrag extends BaseFragment {
    /**
     * Floating copy of the dragged ball, created on ACTION_DOWN, moved on ACTION_MOVE and removed
     * on ACTION_UP or ACTION_CANCEL; lp holds its layout params across those events.
     */
    ImageView iv_Move;
    /**
     * One entry per box slot, indexed by the slot view's integer tag; "" means empty, otherwise
     * the ball tag and the original ball's view id joined by ":".
     */
    String[] lls;
    int Num_EachLine=6;//每行显示小球数目
    String[] compParams;//小球的各种参数
    String compParams1;//场景参数
    String compRequire;//屏幕中给定的条件
    String toolParam;//小框框参数
    String toolRequire;//放置框框中的要求
    RelativeLayout layout;
    RelativeLayout.LayoutParams lp;
    List<Integer> lst=new ArrayList<>();
    /**
     * Gets one true per filled slot whose tag appears in the comma-separated requirement;
     * calculate compares its size with the requirement count.
     */
    List<Boolean> lst_b=new ArrayList<>();
    /**
     * Non-empty lls entries collected by calculate, so empty slots don't count toward the
     * requirement total.
     */
    List<String> lst_lls=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //执行加载视图 方法
        AddView();
        AddKuang();
        return baseview;
    }

    //添加小球
    void AddView() {
        //添加场景参数
        if(compParams1!=null){
            // Added only when the content string had a second "|" part; it takes id index1 so the
            // ball container can be placed below it.
            ImageView iv = new ImageView(mContext);
            iv.setId(R.id.index1);
            RelativeLayout.LayoutParams rl_l = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
            rl_l.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl_l.topMargin = DisplayUtil.dip2px(mContext, 30);
            iv.setLayoutParams(rl_l);
            ll_content.addView(iv);
            iv.setImageBitmap(GetBitMap(compParams1));
        }

        //大布局
        LinearLayout ll_all = new LinearLayout(mContext);
        ll_all.setId(R.id.index);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rl.topMargin = DisplayUtil.dip2px(mContext, 24);
        rl.addRule(RelativeLayout.BELOW, R.id.index1);
        ll_all.setLayoutParams(rl);
        ll_content.addView(ll_all);
        ll_all.setOrientation(LinearLayout.VERTICAL);
        // Row count is the ceiling of balls over six; for example 8 balls give 8/6 = 1, and the
        // remainder 2 adds a second row.
        int row=compParams.length/Num_EachLine;
        //不满一行的剩余小球另占一行
        if(compParams.length%Num_EachLine>0){
            row=row+1;
        }
        for(int m=0;m<row;m++){
            //每一行X个小球
            LinearLayout ll_x=new LinearLayout(mContext);
            ll_all.addView(ll_x);
            LinearLayout.LayoutParams lp_ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_ll.gravity= Gravity.CENTER_HORIZONTAL;
            if(m!=0){
                lp_ll.topMargin=DisplayUtil.dip2px(mContext,5+11);
            }
            ll_x.setLayoutParams(lp_ll);
            // Always runs six times per row, so on a partial last row the index passes the end of
            // compParams and the array access throws; the empty catch ends that iteration.
            for(int i=0;i<Num_EachLine;i++){
                try {
                    //新建小球
                    ImageView iv = new ImageView(mContext);
                    ll_x.addView(iv);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 45f), DisplayUtil.dip2px(mContext, 45f));
                    if (i != 0) {
                        ll.leftMargin = DisplayUtil.dip2px(mContext, 5 + 10);
                    }
                    // The id equals the ball's index in compParams (row 1, column 2 gives 8); a
                    // drop stores it in lls and Click finds the ball again with findViewById.
                    iv.setId(Num_EachLine * m + i);
                    //设置tag，用以标识小球
                    iv.setTag(compParams[Num_EachLine * m + i]);
                    iv.setImageBitmap(GetBitMap(compParams[Num_EachLine * m + i]));
                    iv.setLayoutParams(ll);
                    iv.setOnTouchListener(new Touch());
                }catch (Exception e){

                }
            }
        }
    }
    /**
     * Builds the 152x106 dp drop box below the ball container: a background image from toolParam,
     * then two rows of three 36 dp slot views, resetting all six lls entries to "".
     */
    void AddKuang(){
        lls=new String[6];
        layout=new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 152), DisplayUtil.dip2px(mContext, 106));
        rl.topMargin=DisplayUtil.dip2px(mContext,60);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl.addRule(RelativeLayout.BELOW,R.id.index);
        layout.setLayoutParams(rl);
        layout.setBackgroundResource(R.drawable.bijiaoqi3border);
        ll_content.addView(layout);
        ImageView iv_kuang = new ImageView(mContext);
        iv_kuang.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        iv_kuang.setImageBitmap(GetBitMap(toolParam));
        layout.addView(iv_kuang);
        //六个小框框
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int m=0;m<2;m++){
            LinearLayout linearLayout1=new LinearLayout(mContext);
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int i=0;i<3;i++){
                ImageView openBox = new ImageView(mContext);
                LinearLayout.LayoutParams rl_b = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                rl_b.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0, 0);
                openBox.setLayoutParams(rl_b);
                    lls[i+3*m] = "";
                // The integer tag, 0 to 5 (row 1, column 2 gives 5), is the slot's lls index;
                // Touch locates the slot with findViewWithTag and Click reads it back as the
                // index.
                openBox.setTag(i+3*m);
                linearLayout1.addView(openBox);
                openBox.setOnClickListener(new Click());
            }
            linearLayout.addView(linearLayout1);
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Counts the slots holding a "ball_red" ball; an empty slot splits to a single "" and is
        // not counted.
        int Xian = 0;
        for (int i = 0; i < lls.length; i++) {
            String[] first = lls[i].split(":");
            if (first[0].equals("ball_red")){
                Xian++;
            }
        }
        // Two-character operators are tested before the single ones because "<=" also contains
        // "<"; substring(2) then skips the operator, so "<=3" gives 3 and 4 red balls pass since 3
        // <= 4.
        if(toolRequire.contains("<")&&toolRequire.contains("=")) {
            int required = Integer.parseInt(toolRequire.substring(2, toolRequire.length()));
            if (required < Xian || required == Xian) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }else if(toolRequire.contains("<")){
            // substring(1) drops a one-character operator. For example, "<2" leaves 2.
            int required = Integer.parseInt(toolRequire.substring(1, toolRequire.length()));
            if(required<Xian){
                mCalculationInterface.Calculation(true,1);
            }else{
                mCalculationInterface.Calculation(false,1);
            }
        }else if(toolRequire.contains(">")&&toolRequire.contains("=")){
                int required = Integer.parseInt(toolRequire.substring(2, toolRequire.length()));
                if (required > Xian || required == Xian) {
                    mCalculationInterface.Calculation(true, 1);
                }else {
                    mCalculationInterface.Calculation(false, 1);
                }

        }else if(toolRequire.contains(">")){
            int required = Integer.parseInt(toolRequire.substring(1, toolRequire.length()));
            if(required>Xian){
                mCalculationInterface.Calculation(true,1);
            }else{
                mCalculationInterface.Calculation(false,1);
            }
        }else {
            try {
                // A bare number requires an exact match; text that isn't a number throws
                // NumberFormatException, and only when no red ball was placed does it fall through
                // to the tag-list check in calculate, with no result reported otherwise.
                int required = Integer.parseInt(toolRequire.substring(0, toolRequire.length()));
                if (required == Xian) {
                         mCalculationInterface.Calculation(true, 1);
                } else {
                    mCalculationInterface.Calculation(false, 1);
                }
            }catch (NumberFormatException e){
                if(Xian==0){
                    calculate();
                }

            }
        }
    }

    /**
     * Passes when the number of filled slots equals the number of comma-separated required tags
     * and every filled slot's tag is among them. For example, with "ball_a,ball_b" and slots
     * "ball_a:3" and "ball_b:7", both match and lst_b reaches 2; a slot "ball_c:1" instead adds
     * nothing, leaving 1 and a false result.
     */
    void calculate(){
        String[] Requires=toolRequire.split(",");
        // Both lists are cleared because they are fields and calculate can run again after the
        // slots change.
        lst_lls.clear();
        lst_b.clear();
        for (int i=0;i<lls.length;i++){
            if(!lls[i].equals("")){
                lst_lls.add(lls[i]);
            }
        }
        if(lst_lls.size()==Requires.length){
            for (int i=0;i<lst_lls.size();i++){
                String[] first=lst_lls.get(i).split(":");
                String Tag=first[0];
                //判断哪个要求没有被满足
                for(int j=0;j<Requires.length;j++){
                    if(Tag.equals(Requires[j])){
                        lst_b.add(true);
                        break;
                    }
                }
            }
            if(lst_b.size()==Requires.length){
                mCalculationInterface.Calculation(true,1);
            }else{
                mCalculationInterface.Calculation(false,1);
            }
        }else{
            mCalculationInterface.Calculation(false,1);
        }
    }
    @Override
    public void sendData(String content,String CompRequire,String ToolParam,String Toolrequire,String require, String type, String speName, String magnification, String variationManner, String sceneFinish, String virtualFinish, String needAudio) {
        super.sendData(content,CompRequire,ToolParam,Toolrequire,require, type, speName, magnification, variationManner, sceneFinish, virtualFinish, needAudio);
        // The pipe is escaped since split takes a regex; "a,b,c|scene" gives ball tags a, b, c and
        // the scene image "scene".
        String[] param = content.split("\\|");
        this.compParams=param[0].split(",");
        if(param.length>1){
            compParams1=param[1];
        }
        this.compRequire=CompRequire;
        this.toolParam=ToolParam;
        this.toolRequire=Toolrequire;
        this.require=require;
    }

    //小球在触碰框框时发生
    class Touch implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // 获取手指在屏幕上的 x,y 坐标
            int xx = (int) event.getRawX();
            int yy = (int) event.getRawY();

            String ballTag=(String)v.getTag();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下时
                    // 设置ImageView原图隐藏
                    v.setVisibility(View.INVISIBLE);
                    //获取某个控件左上角的坐标
                    int location[] = new int[2];
                    v.getLocationOnScreen(location);
                    // 在onTouch事件中回去到的坐标为上下文的坐标，与排列的方式无关
                    iv_Move = new ImageView(mContext);
                    lp= new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,45), DisplayUtil.dip2px(mContext,45));
                    // Screen coordinates are shifted up by BaseLocation[1] so the copy lines up
                    // inside ll_content with the original's screen position.
                    lp.setMargins(location[0], location[1]-BaseLocation[1], 0, 0);//可调整位置
                    iv_Move.setImageBitmap(GetBitMap(ballTag));
                    iv_Move.setLayoutParams(lp);
                    ll_content.addView(iv_Move);
                    break;
                case MotionEvent.ACTION_MOVE://滑动时
                    //设置随着手指的移动而移动
                    lp.setMargins(xx- DisplayUtil.dip2px(mContext,22), yy-BaseLocation[1]- DisplayUtil.dip2px(mContext,22), 0, 0);
                    iv_Move.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP://离开时
                    boolean lb1 = false;
                    boolean lb2 = false;
                    boolean ub1 = false;
                    boolean ub2 = false;
                    //获取盒子所占区域
                    int boxLocation[] = new int[2];
                    // Both positions are read in screen coordinates, so their difference is the
                    // copy's offset from the box's top-left corner.
                    layout.getLocationOnScreen(boxLocation);
                    int dragLocation[] = new int[2];
                    iv_Move.getLocationOnScreen(dragLocation);
                    // 判断小球中心是否在盒子内
                    if (dragLocation[0] - boxLocation[0] > -DisplayUtil.dip2px(mContext, 22)) {
                        lb1 = true;
                    }
                    if (dragLocation[0] - boxLocation[0] < DisplayUtil.dip2px(mContext, 132)) {
                        lb2 = true;
                    }
                    if (dragLocation[1] - boxLocation[1] > -DisplayUtil.dip2px(mContext, 22)) {
                        ub1 = true;
                    }
                    if (dragLocation[1] - boxLocation[1] < DisplayUtil.dip2px(mContext, 84)) {
                        ub2 = true;
                    }
                    if (lb1 && lb2 && ub1 && ub2) {
                        // The labelled loop stops at the first empty slot; if all six are filled,
                        // only the last iteration shows the original ball again and nothing is
                        // stored.
                        a:for (int j = 0; j < lls.length; j++) {
                            //盒子内有小球
                            if (!lls[j].equals("")) {
                                //用以判断所有盒子是否都被占用
                                if (j == lls.length - 1) {
                                    //此时盒子已满，小球不应该被放进去
                                    v.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //拖动的小球保存到lls中
                                lls[j] = v.getTag()+":"+v.getId();
                                ImageView iv_kuang = (ImageView) baseview.findViewWithTag(j);//框框中的小球
                                iv_kuang.setImageBitmap(GetBitMap(ballTag));
                                // The slot must be made visible because Click hides it when it is
                                // emptied.
                                iv_kuang.setVisibility(View.VISIBLE);
                                break a;
                            }
                        }
                        //每拖动进一个盒子里就判断按钮是否可用
                        mChangeBtnStatusInterface.BtnStatusChange();
                    } else {
                        // 可能放下时小球不在可放区域内
                        v.setVisibility(View.VISIBLE);
                    }

                    // The floating copy is removed on every release, whether the ball was placed
                    // or not.
                    ll_content.removeView(iv_Move);
                    break;
                // A cancelled gesture puts the ball back and drops the copy, the same end state as
                // a release outside the box.
                case MotionEvent.ACTION_CANCEL://触碰时间结束
                    ll_content.removeView(iv_Move);
                    v.setVisibility(View.VISIBLE);
                    break;

            }
            // Returning true claims the gesture, so this view keeps getting the later MOVE and UP
            // events.
            return true;
        }
    }
    //当点击框框时，框内小球应消失显示在大布局中
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Clicking an empty slot does nothing; the Integer tag unboxes to the lls index set in
            // AddKuang.
            if(!lls[(int)v.getTag()].equals("")){
                String slot=lls[(int)v.getTag()];
                String parts[]=slot.split(":");
                // parts[1] is the view id set in AddView, which equals the ball's compParams
                // index, so the hidden original ball is found and shown again.
                ImageView iv=(ImageView)ll_content.findViewById(Integer.parseInt(parts[1]));
                iv.setVisibility(View.VISIBLE);
                //框框的背景图变为框框
                v.setVisibility(View.INVISIBLE);

                //置空Lls对应位置
                lls[(int)v.getTag()]="";
            }
        }
    }
}
