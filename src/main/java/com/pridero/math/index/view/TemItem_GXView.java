/*
 * Builds a vertical panel for one subject from the same two local JSON files. Header entries
 * become equal-width columns laid out right to left, each with vertical text and a divider. A
 * framed area below shows the name and introduction for the selected column. lst and map must be
 * filled before InitView and contentView run, which the constructor ensures. Column ids run from 1
 * in lst order, and the current id is kept in tag. tag starts at 1, the rightmost column, which is
 * highlighted at start. It is the string key into map and is passed to GXInterface on each click.
 */
package com.pridero.math.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.videoproject.utils.BitMapUtils;
import com.pridero.math.videoproject.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemItem_GXView extends LinearLayout {
    Context mContext;
    String mTag;
    TextView tv_selected;
    TextView tv;
    TextView tv_content;
    /**
     * Header entries for mTag in file order; key 1 is the column title.
     */
    List<Map<Integer,String>> lst=new ArrayList<>();
    /**
     * Keyed by each teacher record's nianji string; key 0 is a name, key 1 an introduction. The
     * column id as a string selects the entry.
     */
    Map<String,Map<Integer,String>> map=new HashMap<>();
    /**
     * Id of the selected column; it stays 1 until a click.
     */
    int tag=1;
    GXInterface mGXInterface;
    public interface GXInterface{
        void GetGXtag(int tag1);
    }

    /**
     * The loaders must run before InitView and contentView, which read their results.
     */
    public TemItem_GXView(Context context, String  xueke ,GXInterface gxInterface) {
        super(context);
        mContext=context;
        mTag=xueke;
        mGXInterface=gxInterface;
        setOrientation(LinearLayout.VERTICAL);
        GetData();
        data_content();
        InitView();
        contentView();
    }

    void GetData(){
        // Uses the same parsing as the grid view. It appends the contents of every element whose
        // xueke equals mTag, and a parse error keeps whatever was already added.
        String jsonStrings= DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/gx_header.txt",SingleInstance.getInstance().getSdCardsList()));

        try {
            JSONArray jsonArray=new JSONArray(jsonStrings);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object=jsonArray.getJSONObject(i);
                String  tag=object.getString("xueke");
                if (tag.equals(mTag)){
                    JSONArray jsonArray1=object.getJSONArray("contents");
                    for (int i1=0;i1<jsonArray1.length();i1++){
                        JSONObject object1=jsonArray1.getJSONObject(i1);
                        Map<Integer,String> map_temp=new HashMap<>();
                        map_temp.put(0,object1.getString("tag"));
                        map_temp.put(1,object1.getString("object"));
                        lst.add(map_temp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    void InitView(){
        RelativeLayout relativeLayout=new RelativeLayout(mContext);
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.topMargin=DisplayUtil.dip2px(mContext,78);
        params.leftMargin=DisplayUtil.dip2px(mContext,24);
        params.rightMargin=DisplayUtil.dip2px(mContext,24);
        relativeLayout.setLayoutParams(params);
        addView(relativeLayout);
        // Splits the screen width, minus the 24dp margin on each side, equally among the columns.
        // For example, at 1080px with 1dp = 3px and 4 entries: (1080 - 144) / 4 = 234px each.
        int width=(UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,48))/lst.size();

        for (int i=0;i<lst.size();i++){
            RelativeLayout layout=new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params_rl=new RelativeLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT);
            // The first column anchors to the right edge. Each later one sits left of the view
            // with id i, which is the column placed just before it, so the columns read right to
            // left.
            if (i==0){
                params_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else{
                params_rl.addRule(RelativeLayout.LEFT_OF,i);
            }
            layout.setLayoutParams(params_rl);
            // The id is set after the rule but before the next column refers to it; the next
            // column's LEFT_OF uses this value.
            layout.setId((i+1));
            relativeLayout.addView(layout);
            layout.setOnClickListener(new Click());
            LinearLayout linearLayout=new LinearLayout(mContext);
            RelativeLayout.LayoutParams params_ll=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // Keeps the title and its divider against the column's right edge.
            params_ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linearLayout.setLayoutParams(params_ll);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(linearLayout);
            TextView textView=new TextView(mContext);
            linearLayout.addView(textView);
            // One em wide, so the text wraps about one character per line and reads downward.
            textView.setEms(1);
            textView.setGravity(Gravity.CENTER);
            textView.setText(lst.get(i).get(1));
            textView.setTextColor(getResources().getColor(R.color.a000000));
            textView.setTextSize(DisplayUtil.setText(mContext,15));
            View view=new View(mContext);
            linearLayout.addView(view);
            view.setBackgroundColor(getResources().getColor(R.color.ba1b22));
            // A 2dp by 100dp rule placed 5dp to the right of the title.
            LayoutParams params_view=new LayoutParams(DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,100));
            params_view.leftMargin=DisplayUtil.dip2px(mContext,5);
            view.setLayoutParams(params_view);
            // The rightmost column starts highlighted, matching tag = 1.
            if (i==0){
                tv_selected=textView;
                tv_selected.setTextColor(getResources().getColor(R.color.ba1b22));
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void contentView(){
        LinearLayout layout=new LinearLayout(mContext);
        addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The content area takes the same width as the column strip above it.
        int width=UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,48);
        LayoutParams params=new LayoutParams(width,DisplayUtil.dip2px(mContext,192));
        params.leftMargin=DisplayUtil.dip2px(mContext,24);
        params.topMargin=DisplayUtil.dip2px(mContext,12);
        layout.setLayoutParams(params);
        // The background bitmaps are loaded by name through BitMapUtils.
        layout.setBackground(new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gx/"+"gx_sjbj")));
        RelativeLayout relativeLayout=new RelativeLayout(mContext);
        layout.addView(relativeLayout);
        LayoutParams layoutParams=new LayoutParams(DisplayUtil.dip2px(mContext,100),DisplayUtil.dip2px(mContext,33));
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.topMargin=DisplayUtil.dip2px(mContext,36);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackground(new BitmapDrawable(BitMapUtils.GetBitMap_SJ("gx/"+"gx_sjmz")));
        tv=new TextView(mContext);
        relativeLayout.addView(tv);
        RelativeLayout.LayoutParams layoutParams1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(layoutParams1);
        // If no teacher record exists for this id, the text is empty rather than a lookup on null.
        tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
        tv.setTextSize(DisplayUtil.setText(mContext,15));
        tv.setTextColor(getResources().getColor(R.color.a643a18));
        tv_content=new TextView(mContext);
        layout.addView(tv_content);
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params1.leftMargin=DisplayUtil.dip2px(mContext,36);
        params1.rightMargin=DisplayUtil.dip2px(mContext,36);
        params1.topMargin=DisplayUtil.dip2px(mContext,15);
        tv_content.setLayoutParams(params1);
        tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");
        tv_content.setTextSize(DisplayUtil.setText(mContext,12));
        tv_content.setTextColor(getResources().getColor(R.color.a643a18));
    }
    void data_content(){
        String jsonStrings= DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/sj_teacher.txt",SingleInstance.getInstance().getSdCardsList()));

        try {
            JSONArray jsonArray=new JSONArray(jsonStrings);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object=jsonArray.getJSONObject(i);
                String  tag=object.getString("xueke");
                if (tag.equals(mTag)) {
                    String nianji=object.getString("nianji");
                    Map<Integer,String> map_temp=new HashMap<>();
                    JSONArray jsonArray1=object.getJSONArray("teachers");
                    // Each teacher overwrites keys 0 and 1, so only the last teacher's name and
                    // introduction remain for that grade.
                    for (int j=0;j<jsonArray1.length();j++){
                        JSONObject object1=jsonArray1.getJSONObject(j);
                        map_temp.put(0,object1.getString("Name"));
                        map_temp.put(1,object1.getString("Introduce"));
                    }
                    map.put(nianji,map_temp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class Click implements OnClickListener{
        @Override
        public void onClick(View view) {
            // Resets the old title's colour first. Then it walks from the column to its
            // LinearLayout to the first child to find the new title, which relies on the view tree
            // built in InitView.
            tv_selected.setTextColor(getResources().getColor(R.color.a000000));
            RelativeLayout layout=(RelativeLayout)view;
            LinearLayout childLayout=(LinearLayout) layout.getChildAt(0);
            tv_selected=(TextView)childLayout.getChildAt(0);
            tv_selected.setTextColor(getResources().getColor(R.color.ba1b22));
            tag=view.getId();
            // The listener is called before the texts change, with the id just stored in tag.
            mGXInterface.GetGXtag(view.getId());
            tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
            tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");
        }
    }
}
