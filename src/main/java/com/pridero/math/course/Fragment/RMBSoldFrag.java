/*
 * Builds an exercise where the user drags money images from a wallet into a dashed result strip,
 * then checks the total against a required amount. sendData must run before onCreateView, because
 * the layout code reads the image names it stores. Both drag listeners share one floating
 * ImageView, its params and the strip's screen location. A drop into the strip adds an entry to
 * lst2, and dragging a strip item back out removes one. After every change, HsvChange regroups
 * lst2 into counted entries in lst3 and redraws the strip, and makeCalculate sums lst3.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RMBSoldFrag extends BaseFragment {
    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    CalculationInterface mCalculationInterface;
    String compRequire;
    String[] compParam;
    /**
     * Layout params of the floating drag image. ACTION_DOWN in both listeners replaces them and
     * ACTION_MOVE changes the same object, so a move only works after its own DOWN. AddBottomMoney
     * also assigns this field for the first wallet row.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * Floating copy drawn under the finger during a drag, shared by touch and touchrl. It is added
     * to ll_content on ACTION_DOWN and removed on ACTION_UP or ACTION_CANCEL.
     */
    ImageView iv;
    /**
     * Screen x and y of the strip ll_c, refreshed by the global-layout listener in AddHsv. Both
     * drop tests measure the dragged image against this point.
     */
    int[] location=new int[2];
    /**
     * Bitmap found on the latest ACTION_DOWN; touch stores it in lst2 when the drop is accepted.
     */
    Bitmap  bitmap;
    /**
     * One single-entry map per wallet item, from its name to the bitmap as shown, rotated where
     * needed. Drags look up the view's tag here, and since the search never breaks, the last match
     * wins.
     */
    List<Map<String,Bitmap>> lst=new ArrayList<Map<String,Bitmap>>();
    /**
     * Each entry holds the item name under key 0 and its bitmap under key 1, with one entry per
     * accepted drop, in drop order.
     */
    List<Map<Integer,Object>> lst2=new ArrayList<Map<Integer,Object>>();  //拖到结果区的元素
    /**
     * Each entry adds key 2, the number of lst2 entries with that name. It is rebuilt from lst2 on
     * every HsvChange.
     */
    List<Map<Integer,Object>> lst3=new ArrayList<Map<Integer,Object>>();  //用于展示结果的横向结果集
    /**
     * Names from the second "|" field of the parameter. Only names starting with "rmb" or "yb" get
     * a size and an image.
     */
    String[] compParam1;
    /**
     * Horizontal row inside the dashed box where the grouped results are drawn.
     */
    LinearLayout ll_c;
    int Count=0;  //横向展示区的起始下标,右箭头加一,左箭头减一
    ImageView iv_right;
    ImageView iv_left;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_content.setLayoutParams(lp);
        // AddView reads compParam and compParam1, so sendData must already have been called.
        AddView();
        return baseview;
    }
    /**
     * Shows the prompt image named by compParam[0], then adds the 157dp wallet area pinned to the
     * bottom. The wallet gets the id R.id.index so that AddHsv can place the box and arrows above
     * it. AddBGImg runs before the money rows so that its background is drawn behind them.
     */
    void AddView(){

        ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345),DisplayUtil.dip2px(mContext,135) );
        lp.setMargins(0, DisplayUtil.dip2px(mContext,30),0,0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setImageBitmap(GetBitMap(compParam[0]));
        iv.setLayoutParams(lp);
        ll_content.addView(iv);

        RelativeLayout rl=new RelativeLayout(mContext);
        rl.setId(R.id.index);
        RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,157));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.setLayoutParams(lp2);
        ll_content.addView(rl);
        AddBGImg(rl);
        AddHsv(rl);
        AddBottomMoney(rl);

    }
    /**
     * Fills the wallet with two rows: the first six names go in ll_t 15dp from the top and the
     * rest in ll_t2 80dp down. Views added later draw on top, so the stacking order is background,
     * row one, the wallet_bg2 panel, row two, then the wallet_bg3 strip. For example, with 8 names
     * row one gets indexes 0 to 5 and row two gets 6 and 7.
     */
    void AddBottomMoney(RelativeLayout rl){

        LinearLayout ll_t=new LinearLayout(mContext);
        rl.addView(ll_t);
        lp=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,50));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0,DisplayUtil.dip2px(mContext,15),0,0);
        ll_t.setLayoutParams(lp);
        // For example, 9 names keep index at 6, while 4 names set it to 4.
        int index=6;  //钱包只进六个
        if (compParam1.length<=6){
            index=compParam1.length;
        }
        for (int i=0;i<index;i++){
            ImageView iv=new ImageView(mContext);
            LinearLayout.LayoutParams lp2 = null;
            // rmb items are 48x100dp and yb items are 48x48dp shifted down 10dp; every item after
            // the first also gets a 10dp left gap.
            if (i==0&& compParam1[i].startsWith("rmb")){
                lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,100));
            }
            if (i==0&& compParam1[i].startsWith("yb")){
                lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,48));
                lp2.setMargins(0, DisplayUtil.dip2px(mContext,10),0,0);
            }

            if (i!=0&& compParam1[i].startsWith("rmb")){
                lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,100));
                lp2.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
            }
            if (i!=0&& compParam1[i].startsWith("yb")){
                lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,48));
                lp2.setMargins(DisplayUtil.dip2px(mContext,10), DisplayUtil.dip2px(mContext,10),0,0);
            }
            // Names ending in "j" turn 270 degrees and those ending in "y" turn 90 degrees, which
            // swaps the bitmap's width and height. The rotated copy is what goes into lst, so the
            // drag image and the strip keep the same orientation.
            if (compParam1[i].startsWith("rmb")&& compParam1[i].endsWith("j")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                Matrix ma=new Matrix();
                ma.setRotate(270);
                Bitmap bitmap2=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),ma,false);
                iv.setImageBitmap(bitmap2);
                iv.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap2);
                lst.add(mp);
            }
            if (compParam1[i].startsWith("rmb")&& compParam1[i].endsWith("y")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                Matrix ma=new Matrix();
                ma.setRotate(90);
                Bitmap bitmap2=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),ma,false);
                iv.setImageBitmap(bitmap2);
                iv.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap2);
                lst.add(mp);
            }
            if (compParam1[i].startsWith("yb")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                iv.setImageBitmap(bitmap);
                iv.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap);
                lst.add(mp);
            }
            iv.setLayoutParams(lp2);
            // The tag set above carries the name that touch uses to choose the size, look up the
            // bitmap and build the lst2 entry.
            iv.setOnTouchListener(new touch());
            if (i<6)    //钱包只进6个
                ll_t.addView(iv);
        }

        RelativeLayout.LayoutParams lp_rl=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,92));
        lp_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView iv1=new ImageView(mContext);
        iv1.setLayoutParams(lp_rl);
        iv1.setBackgroundResource(R.drawable.wallet_bg2);
        rl.addView(iv1);

        LinearLayout ll_t2=new LinearLayout(mContext);
        rl.addView(ll_t2);
        RelativeLayout.LayoutParams lp_t2=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,50));
        lp_t2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_t2.setMargins(0,DisplayUtil.dip2px(mContext,80),0,0);
        ll_t2.setLayoutParams(lp_t2);
        // This loop starts at index 6, so the i==0 branches never match and every item here takes
        // the 10dp left margin.
        for (int i=6;i<compParam1.length;i++){
            ImageView iv2=new ImageView(mContext);
            LinearLayout.LayoutParams lp = null;
            if (i==0&& compParam1[i].startsWith("rmb")){
                lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,100));
            }

            if (i==0&& compParam1[i].startsWith("yb")){
                lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,48));
                lp.setMargins(0, DisplayUtil.dip2px(mContext,10),0,0);
            }

            if (i!=0&& compParam1[i].startsWith("rmb")){
                lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,100));
                lp.setMargins(DisplayUtil.dip2px(mContext,10),0,0,0);
            }
            if (i!=0&& compParam1[i].startsWith("yb")){
                lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48) ,DisplayUtil.dip2px(mContext,48));
                lp.setMargins(DisplayUtil.dip2px(mContext,10), DisplayUtil.dip2px(mContext,10),0,0);
            }

            if (compParam1[i].startsWith("rmb")&& compParam1[i].endsWith("j")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                Matrix ma=new Matrix();
                ma.setRotate(270);
                Bitmap bitmap2=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),ma,false);
                iv2.setImageBitmap(bitmap2);
                iv2.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap2);
                lst.add(mp);
            }
            if (compParam1[i].startsWith("rmb")&& compParam1[i].endsWith("y")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                Matrix ma=new Matrix();
                ma.setRotate(90);
                Bitmap bitmap2=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),ma,false);
                iv2.setImageBitmap(bitmap2);
                iv2.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap2);
                lst.add(mp);
            }
            if (compParam1[i].startsWith("yb")){
                Bitmap  bitmap= GetBitMap(compParam1[i]);
                iv2.setImageBitmap(bitmap);
                iv2.setTag(compParam1[i]);
                Map<String,Bitmap> mp=new HashMap<String,Bitmap>();
                mp.put(compParam1[i],bitmap);
                lst.add(mp);
            }


            iv2.setOnTouchListener(new touch());
            iv2.setLayoutParams(lp);
           ll_t2.addView(iv2);
        }
        // wallet_bg3 is added last, so it draws over both money rows.
        RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,27));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView iv2=new ImageView(mContext);
        iv2.setLayoutParams(lp2);
        iv2.setBackgroundResource(R.drawable.wallet_bg3);
        rl.addView(iv2);
    }

    /**
     * Full-width 157dp background for the wallet area. It is added first so that every later child
     * draws over it.
     */
    void AddBGImg(RelativeLayout rl){

        ImageView iv=new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,157));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv.setLayoutParams(lp);
        iv.setBackgroundResource(R.drawable.wallet_bg1);
        rl.addView(iv);

    }

    /**
     * Rebuilds the strip from lst2 alone, so it can be called after any add, remove or arrow
     * press.
     */
    void HsvChange(){
        ll_c.removeAllViews();  //横向展示区域
        lst3.clear();

        // Groups lst2 by name in the order names first appear, using a linear search in lst3. For
        // example, lst2 names rmb_5y, yb_1y, rmb_5y give lst3 [rmb_5y count 2, yb_1y count 1].
        for (int i=0;i<lst2.size();i++){
            boolean flag=true;
            int k=0;
            for (int j=0;j<lst3.size();j++){
                if (lst2.get(i).get(0).equals(lst3.get(j).get(0))){
                    flag=false;
                    k=j;
                    break;
                }
            }

            if (flag){
                Map<Integer,Object> mp=new HashMap<Integer, Object>();
                mp.put(0,lst2.get(i).get(0));
                mp.put(1,lst2.get(i).get(1));
                mp.put(2,1);   //初始化相同图片计数为1
                lst3.add(mp);
            } else {
                // The count is stored as an Integer in an Object map, so the cast unboxes it
                // before incrementing.
                int n= (int) lst3.get(k).get(2);
                n++;
                lst3.get(k).put(2,n );
                Log.e(TAG, "HsvChange: "+n );
            }
        }

        // Fewer than six groups fit without scrolling, so the offset resets. Otherwise Count is
        // kept, including after a removal.
        if (lst3.size()<6){
            Count=0;
        }
        // Draws every group from Count to the end; only those that fit in the 340dp strip show.
        // The first cell drawn gets a 15dp left margin and the rest get 6dp. rmb cells are
        // 57x104dp and yb cells are 57x52dp.
        for (int i=Count;i<lst3.size();i++){
            final RelativeLayout rl=new RelativeLayout(mContext);
            ll_c.addView(rl);
            if (lst3.get(i).get(0).toString().startsWith("rmb")){
              LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,57),DisplayUtil.dip2px(mContext,104));
                lp.gravity=Gravity.CENTER_VERTICAL;
                if (i==Count)
                lp.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                else {
                    lp.setMargins(DisplayUtil.dip2px(mContext,6),0,0,0);
                }
                rl.setLayoutParams(lp);
                ImageView iv=new ImageView(mContext);
                iv.setTag(lst3.get(i).get(0));
                iv.setOnTouchListener(new touchrl());
                RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,100));
                iv.setLayoutParams(lp2);
                iv.setImageBitmap((Bitmap) lst3.get(i).get(1));
                rl.addView(iv);

                // The red badge at the bottom right appears only when a name was dropped more than
                // once, and it shows that count.
                if ((int)lst3.get(i).get(2)>1){
                    TextView tv=new TextView(mContext);
                    rl.addView(tv);
                    RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18));
                    tv.setBackgroundResource(R.drawable.circle_red);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv.setLayoutParams(lp3);
                    tv.setTextSize(13);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(""+ (int)lst3.get(i).get(2));
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                }

            }

            if (lst3.get(i).get(0).toString().startsWith("yb")){
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,57),DisplayUtil.dip2px(mContext,52));
                lp.gravity=Gravity.CENTER_VERTICAL;
                if (i==Count)
                lp.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
                else{
                    lp.setMargins(DisplayUtil.dip2px(mContext,6),0,0,0);
                }
                rl.setLayoutParams(lp);
                ImageView iv=new ImageView(mContext);
                iv.setTag(lst3.get(i).get(0));
                iv.setOnTouchListener(new touchrl());
                RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
                iv.setLayoutParams(lp2);
                iv.setImageBitmap((Bitmap) lst3.get(i).get(1));
                rl.addView(iv);
                if ((int)lst3.get(i).get(2)>1){

                    TextView tv=new TextView(mContext);
                    rl.addView(tv);
                    RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,18),DisplayUtil.dip2px(mContext,18));
                    tv.setBackgroundResource(R.drawable.circle_red);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv.setLayoutParams(lp3);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(""+ (int)lst3.get(i).get(2));
                    tv.setTextSize(13);
                    tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
                }
            }
        }
        // The right arrow shows when more than five groups lie from Count onward, and the left
        // arrow shows when Count is above 0. For example, with 8 groups and Count 2, six remain,
        // so both arrows show. With Count 3, five remain, so only the left arrow shows.
        if (lst3.size()-Count>5){
            iv_right.setVisibility(View.VISIBLE);
        }
        else{
            iv_right.setVisibility(View.INVISIBLE);
        }
        if (Count>0){
            iv_left.setVisibility(View.VISIBLE);
        }
        else{
            iv_left.setVisibility(View.INVISIBLE);
        }
        if (lst3.size()<6){
            iv_left.setVisibility(View.INVISIBLE);
        iv_right.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Places a 345x130dp dashed box 15dp above the wallet and puts ll_c inside it. The arrows sit
     * in a separate 370dp-wide layer at the same height, about 12.5dp wider on each side, so they
     * fall just outside the box edges. Both arrows start hidden until HsvChange decides.
     */
    void AddHsv(RelativeLayout rl){
        //带有虚线的框
        LinearLayout ll=new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,345) ,DisplayUtil.dip2px(mContext,130));
        lp.addRule(RelativeLayout.ABOVE, R.id.index);
        lp.setMargins(0,0,0,DisplayUtil.dip2px(mContext,15));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll_content.addView(ll);
        ll.setLayoutParams(lp);
        ll.setBackgroundResource(R.drawable.xuxian_c6_5e5e5e_w2_4_8);
        //带有虚线的框
        //横向展示区域
         ll_c=new LinearLayout(mContext);
        ll.addView(ll_c);
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,340) ,LinearLayout.LayoutParams.MATCH_PARENT);
        ll_c.setLayoutParams(lp2);
        ll_c.setOrientation(LinearLayout.HORIZONTAL);
        // Runs on every layout pass, so drop tests use the strip's current screen position.
        ll_c.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_c.getLocationOnScreen(location);
            }
        });
        //横向展示区域

        final RelativeLayout rl_arrow=new RelativeLayout(mContext);
        ll_content.addView(rl_arrow);
        RelativeLayout.LayoutParams lp_a=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,370),DisplayUtil.dip2px(mContext,130));
        lp_a.addRule(RelativeLayout.ABOVE, R.id.index);
        lp_a.setMargins(0,0,0,DisplayUtil.dip2px(mContext,15));
        lp_a.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_arrow.setLayoutParams(lp_a);

        iv_left = new ImageView(mContext);
        rl_arrow.addView(iv_left);
        // The tags "left" and "right" choose the direction in click.
        iv_left.setTag("left");
        RelativeLayout.LayoutParams lp_al = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        lp_al.addRule(RelativeLayout.CENTER_VERTICAL);
        iv_left.setLayoutParams(lp_al);
        iv_left.setImageResource(R.drawable.turnleft);

        iv_right=new ImageView(mContext);
        rl_arrow.addView(iv_right);
        iv_right.setTag("right");
        RelativeLayout.LayoutParams lp_ar = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 27));
        lp_ar.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_ar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_right.setLayoutParams(lp_ar);
        iv_right.setImageResource(R.drawable.turnright);
        iv_right.setOnClickListener(new click());
        iv_left.setOnClickListener(new click());
         iv_left.setVisibility(View.INVISIBLE);
         iv_right.setVisibility(View.INVISIBLE);

    }

    @Override
    public void sendData(String compType, String compParam, String compRequire, String require, String title, String source, String data, String time, String frontToRear, String rearToFront, String avatar, String webSocket) {
        super.sendData(compType, compParam, compRequire, require, title, source, data, time, frontToRear, rearToFront, avatar, webSocket);
        this.compParam = compParam.split("\\|");
        compParam1 = this.compParam[1].split(",");
        this.compRequire = compRequire;
        this.require = require;
    }


    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface mChangeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(mChangeBtnStatusInterface);
        this.mChangeBtnStatusInterface = mChangeBtnStatusInterface;
    }
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }
    /**
     * Total from the latest makeCalculate call.
     */
    float result=0;
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        result=0;
        for (int i=0;i<lst3.size();i++){
           // The text after the first "_", minus its last character, is parsed as an integer.
           // Non-digit text there throws NumberFormatException, and a name with no "_" throws
           // ArrayIndexOutOfBoundsException.
           String s=((String)lst3.get(i).get(0)).split("_")[1];
            s=s.substring(0,s.length()-1);
            Log.e(TAG, "makeCalculate: f"+s);
            // A value ending in "j" counts a tenth, so 5 becomes 0.5 per item; any other ending
            // counts whole units.
            if (((String) lst3.get(i).get(0)).split("_")[1].endsWith("j")){
                result=result+Integer.parseInt(s)* (int)lst3.get(i).get(2)*0.1f;
                Log.e(TAG, "makeCalculate: f result  "+result );
            }
            else {
                result=result+Integer.parseInt(s)* (int)lst3.get(i).get(2);
            }
        }
        float f=Float.parseFloat(compRequire);
        Log.e(TAG, "makeCalculate: f"+f+" result  "+result );
        // Compares both values rounded to tenths, which absorbs float error. For example, 0.1f
        // added three times may not equal 0.3 exactly, but both sides round to 3.
        if (Math.round(f*10)==Math.round(result*10)){
            mCalculationInterface.Calculation(true,1);
        }
        else{
            mCalculationInterface.Calculation(false,1);
        }
    }

    /**
     * Shifts the strip's starting group by one in the direction given by the arrow's tag, then
     * redraws.
     */
    class click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String s=(String) v.getTag();
            switch (s){
                case "left":
                    Count--;
                    break;
                case "right":
                    Count++;
                    break;
            }
            HsvChange();
        }
    }

    /**
     * Drags a grouped item out of the strip; dropping it far enough above or below the strip
     * removes one instance of it.
     */
    class touchrl implements  View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            String s = (String) v.getTag();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    Log.e(TAG, "onTouch: Cancle");
                    ll_content.removeView(iv);
                    break;
                // The floating copy starts at the touched view's screen x and 100dp above its
                // screen y, inside ll_content.
                case MotionEvent.ACTION_DOWN:
                    int[] itemLocation = new int[2];
                    v.getLocationOnScreen(itemLocation);
                    iv = new ImageView(mContext);

                    if (s.startsWith("rmb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 100));
                    }
                    if (s.startsWith("yb")) {
                        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
                    }
                    lp.setMargins(itemLocation[0], itemLocation[1] - DisplayUtil.dip2px(mContext, 100), 0, 0);
                    for (int i = 0; i < lst.size(); i++) {

                        if (lst.get(i).containsKey(s)) {
                            iv.setImageBitmap(lst.get(i).get(s));
                            bitmap = lst.get(i).get(s);
                        }
                    }

                    iv.setLayoutParams(lp);
                    ll_content.addView(iv);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Subtracting 24dp and 50dp, half the 48dp width and half the 100dp rmb
                    // height, centres the copy on the finger. BaseLocation[1] is also subtracted
                    // from the raw screen y.
                    lp.setMargins(x - DisplayUtil.dip2px(mContext, 24), y - BaseLocation[1] - DisplayUtil.dip2px(mContext, 50), 0, 0);
                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    int[] dropLocation = new int[2];
                    iv.getLocationOnScreen(dropLocation);
                    ll_content.removeView(iv);
                    // The item is removed only when the copy's top ends more than 50dp above the
                    // strip's top or more than 130dp below it. For example, dropping it 20dp below
                    // leaves the item in place.
                    if (dropLocation[1] - location[1] < -DisplayUtil.dip2px(mContext, 50) || dropLocation[1] - location[1] > DisplayUtil.dip2px(mContext, 130)) {

                        // Removes only the first lst2 entry with this name, so the group's count
                        // drops by one, for example from a badge of 3 to 2.
                        for (int i = 0; i < lst2.size(); i++) {
                            if (lst2.get(i).get(0).equals(s)) {
                                lst2.remove(i);
                                // firstChangeBtnStatus is cleared on the first add or remove, so
                                // BtnStatusChange fires at most once across both listeners.
                                if (RMBSoldFrag.this.firstChangeBtnStatus) {
                                    RMBSoldFrag.this.firstChangeBtnStatus = false;
                                    mChangeBtnStatusInterface.BtnStatusChange();
                                }
                                break;
                            }
                        }
                        // Runs even when nothing was removed, which redraws the strip.
                        HsvChange();
                    }

                    break;
            }
            return true;
        }
    }

/**
 * Drags a wallet item into the strip. The wallet keeps its own view, so the same name can be
 * dropped repeatedly, and each drop adds another lst2 entry.
 */
class touch implements  View.OnTouchListener{
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String s= (String) v.getTag();
        int x= (int) event.getRawX();
        int y= (int) event.getRawY();
        switch (event.getAction()){
            case MotionEvent.ACTION_CANCEL:
                ll_content.removeView(iv);
                break;
            case MotionEvent.ACTION_DOWN:
                int[] itemLocation= new int[2];
                v.getLocationOnScreen(itemLocation);
                iv=new ImageView(mContext);

                if (s.startsWith("rmb")){
                    lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,100));
                }
                if (s.startsWith("yb")){
                    lp=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
                }
                lp.setMargins(itemLocation[0], itemLocation[1]-DisplayUtil.dip2px(mContext,100), 0, 0);
               for (int i=0;i<lst.size();i++){
                   if (lst.get(i).containsKey(s)){
                       iv.setImageBitmap(lst.get(i).get(s));
                       bitmap=lst.get(i).get(s);
                   }
               }

                iv.setLayoutParams(lp);
                ll_content.addView(iv);
                break;
            case MotionEvent.ACTION_MOVE:
                lp.setMargins(x-DisplayUtil.dip2px(mContext,24),y-BaseLocation[1]-DisplayUtil.dip2px(mContext,50),0,0);
                iv.setLayoutParams(lp);
                break;
            case MotionEvent.ACTION_UP:
                int[] dropLocation= new int[2];
                iv.getLocationOnScreen(dropLocation);
                ll_content.removeView(iv);
                // A drop is accepted when the copy's top lies between 65dp above and 80dp below
                // the strip's top, and its left edge is right of the strip's left edge.
                if (dropLocation[1]-location[1]>-DisplayUtil.dip2px(mContext,65)&&dropLocation[1]-location[1]<DisplayUtil.dip2px(mContext,80)&&dropLocation[0]-location[0]>0){
                   if (firstChangeBtnStatus){
                  firstChangeBtnStatus=false;
                  mChangeBtnStatusInterface.BtnStatusChange();
                   }
                    // The bitmap found on ACTION_DOWN is stored with the name, so HsvChange can
                    // draw it without searching lst again.
                    Map<Integer,Object> mp=new HashMap<Integer, Object>();
                    mp.put(0,s);
                    mp.put(1,bitmap);
                    lst2.add(mp);
                    HsvChange();

                }
                break;
        }
        return true;
    }
}

}
