/*
 * Renders each column of mData as one RecyclerView item. Each column is a list of entries, and
 * each entry is a map holding a name under key 0, a Bitmap under key 1 and a status "a" or "d"
 * under key 2. The underscore-separated name of a column's first entry sets the column width, the
 * image size, and whether images form a vertical list or an overlapping stack. Click listeners
 * dim, remove, combine or split entries by changing mData in place and then calling
 * notifyDataSetChanged. setAdapterNotifyData must be called before entry taps, and NameToBit
 * before combine or split taps, because those paths dereference the listener and the bitmap map.
 */
package com.pridero.math.course.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.AdapterNotifyData;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAdapter extends RecyclerView.Adapter{

    Context mContext;
    /**
     * The click listeners below change this list directly; updateData only swaps the reference.
     */
    List<List<Map<Integer,Object>>> mData;
    /**
     * Bitmaps keyed by entry name; click_Del and click_Add look up each rebuilt entry as prefix
     * plus "_1", so stacked and unstacked forms share one image key.
     */
    Map<String, Bitmap> Map_bit;
    /**
     * Mode flag read only by click_item_del: the value 3 toggles an entry between a and d instead
     * of removing it.
     */
    int detail;
    AdapterNotifyData mAdapterNotifyData;
    public MyAdapter(Context context,List<List<Map<Integer,Object>>> list){
        this.mData=list;
        this.mContext=context;
    }
    public void SetTheDetail(int detail){
        this.detail=detail;
    }
    public void NameToBit(Map<String,Bitmap> Map_bit){
        this.Map_bit=Map_bit;
    }

    /**
     * Rebinds every item because the positions stored in view tags and ids may no longer match the
     * new list.
     */
    public void updateData(List<List<Map<Integer,Object>>> list) {
        mData = list;
        notifyDataSetChanged();
    }
    public void setAdapterNotifyData(AdapterNotifyData mAdapterNotifyData) {
        this.mAdapterNotifyData = mAdapterNotifyData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout rl=new RelativeLayout(mContext);
        // Type 0 columns get 70dp to fit 36dp or 48dp images; type 1 columns get 50dp for 27dp
        // images.
        if(viewType == 0){
            rl.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext,70),ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            rl.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext,50),ViewGroup.LayoutParams.MATCH_PARENT));
        }
        RelativeLayout rl_1=new RelativeLayout(mContext);
        // Both holder classes find these two children again through R.id.index and R.id.index1, so
        // the ids must stay in step with Viewholder and Viewholder_2.
        rl_1.setId(R.id.index);
        rl.addView(rl_1);
        RelativeLayout.LayoutParams lp;
        if(viewType == 0){
            lp  = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),ViewGroup.LayoutParams.MATCH_PARENT);
        }else{
            lp  = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The label below sits 10dp from the bottom and is 22dp tall, 32dp in all, so the 42dp
        // margin leaves a 10dp gap above it.
        lp.bottomMargin=DisplayUtil.dip2px(mContext,42);
        rl_1.setLayoutParams(lp);

        TextView tv=new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(mContext.getResources().getColor(R.color.titleUnSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext,25));
        tv.setId(R.id.index1);
        rl.addView(tv);
        lp  = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,22));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin=DisplayUtil.dip2px(mContext,10);
        tv.setLayoutParams(lp);
        // Both holder types look up the same two children by id, so onBindViewHolder treats them
        // alike.
        if(viewType == 0){
            return new Viewholder(rl);
        }else{
            return new Viewholder_2(rl);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv=null;
        RelativeLayout rl=null;
        if(holder instanceof Viewholder){
            tv=((Viewholder) holder).tv;
            rl=((Viewholder) holder).rl;
        }else if(holder instanceof Viewholder_2){
            tv=((Viewholder_2) holder).tv;
            rl=((Viewholder_2) holder).rl;
        }

        // Name parts of the column's first entry: part 1 is the value that sets the image size,
        // and a part 2 equal to "1" marks a stacked column. These parts govern every entry in the
        // column; for example "x_100" gives a list of 36dp images.
        String[] tag_d=mData.get(position).get(0).get(0).toString().split("_");
        RelativeLayout rl_whole=null;
        LinearLayout rl_whole_1=null;
        // Images are rebuilt on every bind, so clearing first stops a recycled holder from keeping
        // images from an earlier column.
        rl.removeAllViews();
        // Unstacked columns use a vertical LinearLayout pinned to the bottom, so entry 0 is drawn
        // at the top; stacked columns use a full-size RelativeLayout positioned by rules.
        if(tag_d.length<3||(!tag_d[2].equals("1"))){
            rl_whole_1=new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_whole_1.setLayoutParams(lp);
            rl.addView(rl_whole_1);
            rl_whole_1.setOrientation(LinearLayout.VERTICAL);
        }else{
            rl_whole=new RelativeLayout(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_whole.setLayoutParams(lp);
            rl.addView(rl_whole);
        }
        for(int i=0;i<mData.get(position).size();i++){
            ImageView iv=new ImageView(mContext);
            if(rl_whole_1!=null){
                rl_whole_1.addView(iv);
            }else{
                rl_whole.addView(iv);
            }

            LinearLayout.LayoutParams lp_1=null;RelativeLayout.LayoutParams lp_2=null;
            // Image size follows the value part: 1000 gives 48dp, 100 gives 36dp, and anything
            // else gives 27dp.
            if(tag_d[1].equals("1000")){
                lp_1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,48),DisplayUtil.dip2px(mContext,48));
                lp_1.topMargin=DisplayUtil.dip2px(mContext,12);
            }else if(tag_d[1].equals("100")){
                lp_1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,36),DisplayUtil.dip2px(mContext,36));
                lp_1.topMargin=DisplayUtil.dip2px(mContext,12);
            }else{
                if(tag_d.length>=3&&tag_d[2].equals("1")){
                    // stacked ones: each image sits above the previous one
                    lp_2=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,27));
                    // Entry i gets id i+1 and is placed above id i, which is entry i-1. Entry 0 is
                    // pinned to the bottom, and each later entry overlaps the one below by 8dp.
                    // For ten entries the ids run from 1 to 10.
                    iv.setId(i+1);
                    lp_2.addRule(RelativeLayout.ABOVE,i);
                    if(i!=0){
                        lp_2.bottomMargin=DisplayUtil.dip2px(mContext,-8);
                    }else{
                        lp_2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                }else{
                    lp_1=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,27),DisplayUtil.dip2px(mContext,27));
                    lp_1.topMargin=DisplayUtil.dip2px(mContext,1);
                }

            }
            if(lp_1==null){
                iv.setLayoutParams(lp_2);
            }else{
                iv.setLayoutParams(lp_1);
            }

            iv.setImageBitmap((Bitmap) mData.get(position).get(i).get(1));

            // Status d, set by click_item_del in detail mode 3, draws the entry at 20% opacity.
            if(mData.get(position).get(i).get(2).equals("d")){
                iv.setAlpha(0.2f);
            }else{
                iv.setAlpha(1f);
            }
            // Only entries whose name part 0 is "1" respond to taps. The tag "position_index", for
            // example "3_7", lets click_item_del find the entry, and it stays correct only until
            // the data changes and the next bind.
            if((mData.get(position).get(i).get(0).toString().split("_"))[0].equals("1")){
                iv.setTag(position+"_"+i);
                iv.setOnClickListener(new click_item_del());
            }
        }
        // Overrides the converted size that was set when the label was created.
        tv.setTextSize(10);
        // A column of exactly ten unstacked entries gets the 合起 button (click_Add). If any of
        // those entries is dimmed, the button is blanked and given a no-op listener, so that
        // column cannot be combined.
        if(mData.get(position).size()==10&&(tag_d.length<3||(!tag_d[2].equals("1")))){
            tv.setText("合起");

            tv.setOnClickListener(new click_Add());
            tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);
            for(int i=0;i<10;i++){
                if(mData.get(position).get(i).get(2).equals("d")){
                    tv.setText("");
                    tv.setBackground(null);
                    tv.setOnClickListener(new click_null());
                    break;
                }
            }
            // Joins name part 0 of the ten entries in index order. For example, a first entry
            // named 0_1 followed by nine entries named 1_1 gives "0_1_1_1_1_1_1_1_1_1", which the
            // click listener splits again by index.
            String tag_k="";
            for(int i=0;i<10;i++){
                String[] temp=(mData.get(position).get(i).get(0).toString().split("_"));
                if(i!=9){
                    tag_k+=temp[0]+"_";
                }else{
                    tag_k+= temp[0];
                }
            }
            tv.setTag(tag_k);
            // The listener reads this id as the column to replace; the holder is unaffected
            // because it found the label once, at creation.
            tv.setId(position);
        }else{
            // Ten entries reach this branch only when tag_d has at least three parts, so tag_d[2]
            // is in range here. Ten stacked entries get the 拆开 button, wired to click_Del with the
            // same tag and id scheme.
            if(mData.get(position).size()==10&&(tag_d[2].equals("1"))){
                String tag_k_1="";
                for(int i=0;i<10;i++){
                    String[] temp_1=(mData.get(position).get(i).get(0).toString().split("_"));
                    if(i!=9){
                        tag_k_1+=temp_1[0]+"_";
                    }else{
                        tag_k_1+= temp_1[0];
                    }
                }
                tv.setTag(tag_k_1);
                tv.setId(position);
                tv.setBackgroundResource(R.drawable.border_c4_solid_1c9cf6);
                tv.setText("拆开");
                tv.setOnClickListener(new click_Del());
            }else{
                tv.setText("");
                tv.setBackground(null);
                tv.setOnClickListener(new click_null());
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Stacked names end in "_1", so stacked columns always get type 1.
        if(mData.get(position).get(0).get(0).toString().endsWith("100")||mData.get(position).get(0).get(0).toString().endsWith("1000")){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class click_item_del implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The tag is "position_index" from onBindViewHolder; for example "2_4" means entry 4
            // of column 2.
            String[] tag_str=((String)v.getTag()).split("_");
            String name_temp=mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).get(0).toString();
            // In mode 3 entries are never removed. The status flips between a and d, and the
            // listener receives the value, with a leading minus when dimming; for example an
            // active entry named 1_100 reports "-100" and becomes d. Entries with value 1 and
            // three or more name parts are ignored in this mode.
            if(detail==3){
                String[] tag_temp=name_temp.split("_");
                String status_d=(String) mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).get(2);
                if(!tag_temp[1].equals("1")){
                    if(status_d.equals("a")){
                        mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).put(2,"d");
                        mAdapterNotifyData.setdata("-"+tag_temp[1],v, name_temp);
                    }else{
                        mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).put(2,"a");
                        mAdapterNotifyData.setdata(tag_temp[1],v, name_temp);
                    }
                }else{
                    if(tag_temp.length<3){
                        if(status_d.equals("a")){
                            mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).put(2,"d");
                            mAdapterNotifyData.setdata("-"+tag_temp[1],v, name_temp);
                        }else{
                            mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).put(2,"a");
                            mAdapterNotifyData.setdata(tag_temp[1],v, name_temp);
                        }
                    }
                }
            }else{
                // Outside mode 3 the entry is removed, and so is its column once it is empty, and
                // then the listener receives the positive value.
                String[] tag_temp= mData.get(Integer.parseInt(tag_str[0])).get(Integer.parseInt(tag_str[1])).get(0).toString().split("_");
                if(!tag_temp[1].equals("1")){
                    mData.get(Integer.parseInt(tag_str[0])).remove(Integer.parseInt(tag_str[1]));
                    if(mData.get(Integer.parseInt(tag_str[0])).size()==0){
                        mData.remove(Integer.parseInt(tag_str[0]));
                    }
                    mAdapterNotifyData.setdata(tag_temp[1],v, name_temp);
                    notifyDataSetChanged();
                }else{
                    if(tag_temp.length<3){
                        mData.get(Integer.parseInt(tag_str[0])).remove(Integer.parseInt(tag_str[1]));
                        if(mData.get(Integer.parseInt(tag_str[0])).size()==0){
                            mData.remove(Integer.parseInt(tag_str[0]));
                        }
                        mAdapterNotifyData.setdata(tag_temp[1],v, name_temp);
                    }else{
                        // A stacked entry removes its whole column only when none of the ten
                        // entries has name part 0 equal to "0". The loop breaks at the first such
                        // entry; if it reaches index 9 without one, it drops the column and
                        // reports "10". The column must hold at least ten entries.
                        if(tag_temp[1].equals("1")&&(tag_temp.length==3)){
                            for(int i=0;i<10;i++){
                                String[] temp=(mData.get(Integer.parseInt(tag_str[0])).get(i).get(0).toString().split("_"));
                                if(temp[0].equals("0")){
                                    break;
                                }
                                if(i==9){
                                    mData.remove(Integer.parseInt(tag_str[0]));
                                    mAdapterNotifyData.setdata("10",v, name_temp);
                                }
                            }
                        }
                    }
                }
            }
            // Rebinds everything so image tags and label ids match the positions after any
            // removal.
            notifyDataSetChanged();
        }
    }
    /**
     * Splits a stacked column: the label's tag supplies the ten name prefixes and its id the
     * column position, and the column is replaced in place by ten active unstacked entries named
     * prefix_1.
     */
    class click_Del implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String[] tag_str=v.getTag().toString().split("_");
            int tag_id=v.getId();
            mData.remove(tag_id);
            List<Map<Integer, Object>> data_top = new ArrayList<>();
            // Reading prefixes from index 9 down puts the top of the stack, old index 9, at list
            // index 0, which the vertical list draws at the top, so the on-screen order is kept.
            for(int j=0;j<10;j++){
                Map<Integer,Object> data_1=new HashMap<>();
                data_1.put(0,tag_str[9-j]+"_1");
                data_1.put(1,Map_bit.get(tag_str[9-j]+"_1"));
                data_1.put(2,"a");
                data_top.add(data_1);
            }
            mData.add(tag_id, data_top);
            notifyDataSetChanged();
        }
    }
    /**
     * Combines ten unstacked entries into a stacked column at the same position. Each entry is
     * named prefix_1_1, so the third part marks it stacked, while its image still comes from the
     * prefix_1 key.
     */
    class click_Add implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String[] tag_str=v.getTag().toString().split("_");
            int tag_id=v.getId();
            mData.remove(tag_id);
            List<Map<Integer, Object>> data_top = new ArrayList<>();
            // The same reversal as in click_Del: tag "0_1_1_1_1_1_1_1_1_1" yields nine entries
            // named 1_1_1 and then 0_1_1 at stack index 9, the top. The old top entry therefore
            // stays on top.
            for(int j=0;j<10;j++){
                Map<Integer,Object> data_1=new HashMap<>();
                data_1.put(0,tag_str[9-j]+"_1_1");
                data_1.put(1,Map_bit.get(tag_str[9-j]+"_1"));
                data_1.put(2,"a");
                data_top.add(data_1);
            }
            mData.add(tag_id, data_top);
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces earlier button listeners on a recycled label, so a blank label does nothing when
     * tapped.
     */
    class click_null implements View.OnClickListener{

        @Override
        public void onClick(View v) {

        }
    }
}
