/*
 * Builds a vertical panel for one subject from two local JSON files. Header entries become a grid
 * of pill-shaped cells, three to a row, and below the grid it shows the name and introduction
 * mapped to the selected cell. The constructor must fill lst and map before building any views,
 * because InitView reads lst and both contentView and Click read map. Cell ids run from 1 upward
 * in lst order. Each id is also the string key into map and the value passed to GSInterface on a
 * click. tag holds the current id and starts at 1, which matches the first cell that InitView
 * highlights.
 */
package com.pridero.math.index.view;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.pridero.math.videoproject.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemItem_GSView extends LinearLayout {
    Context mContext;
    String mTag;
    TextView tv_selected;
    RelativeLayout layout_line_item_selected;
    TextView tv;
    TextView tv_content;
    /**
     * Header entries for mTag, in file order; key 0 holds the entry's tag field and key 1 the text
     * shown on its cell.
     */
    List<Map<Integer,String>> lst=new ArrayList<>();
    /**
     * Keyed by each teacher record's nianji string; key 0 is a name and key 1 an introduction.
     * Lookups use the cell id as a string, so a record with nianji "2" belongs to the second cell.
     */
    Map<String,Map<Integer,String>> map=new HashMap<>();
    /**
     * Id of the selected cell; it stays 1 until the first click, so the first cell's teacher text
     * shows at start.
     */
    int tag=1;
    GSInterface mGSInterface;
    /**
     * Receives the id of each clicked cell.
     */
    public interface GSInterface{
        void GetGStag(int tag1);
    }

    public TemItem_GSView(Context context, String  xueke , GSInterface gsInterface) {
        super(context);
        mContext=context;
        mTag=xueke;
        mGSInterface=gsInterface;
        // Draws this view with a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        setOrientation(LinearLayout.VERTICAL);
        // Both loaders run before the view builders, which read lst and map.
        GetData();
        data_content();
        InitView();
        contentView();
    }

    void GetData(){
        // Keeps only array elements whose xueke equals mTag, and appends the contents of every one
        // of them, so two matching elements merge into one list.
        String jsonStrings= DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/gx_header.txt", SingleInstance.getInstance().getSdCardsList()));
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
            // A malformed file stops parsing at the bad element; entries already added stay in
            // lst.
            e.printStackTrace();
        }
    }
    void InitView(){
        // Takes the screen width, minus 70dp of side margins and two 15dp gaps, and splits it into
        // three cells. For example, at 1080px with 1dp = 3px: (1080 - 210 - 90) / 3 = 260px per
        // cell.
        int width=(UIUtils.getScreenW()-DisplayUtil.dip2px(mContext,70)-DisplayUtil.dip2px(mContext,15)*2)/3;
        LinearLayout layout=new LinearLayout(mContext);
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.topMargin=DisplayUtil.dip2px(mContext,70);
        params.leftMargin=DisplayUtil.dip2px(mContext,33);
        params.rightMargin=DisplayUtil.dip2px(mContext,33);
        layout.setLayoutParams(params);
        addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Counts the full rows of three. With 7 entries this gives 2 rows holding ids 1–6, and the
        // block below adds a row holding id 7.
        int line=lst.size()/3;
        for (int j=0;j<line;j++){
            LinearLayout layoutl=new LinearLayout(mContext);
            layoutl.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(layoutl);
            LayoutParams paramsl=new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,27));
            if (j!=0){
                paramsl.topMargin=DisplayUtil.dip2px(mContext,10);
            }
            layoutl.setLayoutParams(paramsl);
            for (int i=0;i<3;i++){
                RelativeLayout layout_line=new RelativeLayout(mContext);
                // The id is the 1-based position in lst, so it lines up with tag and with the map
                // keys.
                layout_line.setId((j*3+i)+1);
                layout_line.setOnClickListener(new Click());
                layout_line.setBackgroundResource(R.drawable.border_c27_w1_344dc6_solid_ffffff);
                LinearLayout.LayoutParams params_line=new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext,27));
                if (i!=0){
                    params_line.leftMargin=DisplayUtil.dip2px(mContext,15);
                }
                layout_line.setLayoutParams(params_line);
                layoutl.addView(layout_line);
                TextView tv=new TextView(mContext);
                layout_line.addView(tv);
                RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(params2);
                tv.setTextColor(getResources().getColor(R.color.a344dc6));
                tv.setText(lst.get((j*3+i)).get(1));
                tv.setTextSize(DisplayUtil.setText(mContext,13));
                // The first cell of the first row becomes the initial selection, matching tag = 1.
                if (j==0 && i==0) {
                    layout_line_item_selected=layout_line;
                    tv_selected=tv;
                }
            }

        }
        // Leftover cells go in one extra row with a 10dp top gap, even when there are no full rows
        // above it.
        if (lst.size()%3!=0){
            LinearLayout layoutl=new LinearLayout(mContext);
            layoutl.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(layoutl);
            LayoutParams paramsl=new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,27));
            paramsl.topMargin=DisplayUtil.dip2px(mContext,10);
            layoutl.setLayoutParams(paramsl);
            for (int i=0;i<lst.size()%3;i++){
                RelativeLayout layout_line=new RelativeLayout(mContext);
                layout_line.setId((line*3+i)+1);
                layout_line.setOnClickListener(new Click());
                layout_line.setBackgroundResource(R.drawable.border_c27_w1_344dc6_solid_ffffff);
                LinearLayout.LayoutParams params_line=new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(mContext,27));
                if (i!=0){
                    params_line.leftMargin=DisplayUtil.dip2px(mContext,15);
                }
                layout_line.setLayoutParams(params_line);
                layoutl.addView(layout_line);
                TextView tv=new TextView(mContext);
                layout_line.addView(tv);
                RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(params2);
                tv.setTextColor(getResources().getColor(R.color.a344dc6));
                tv.setText(lst.get((line*3+i)).get(1));
                tv.setTextSize(DisplayUtil.setText(mContext,13));
                // A selection is made here only when there were no full rows, that is, when lst
                // held one or two entries.
                if (layout_line_item_selected==null){
                    if (i==0){
                        layout_line_item_selected=layout_line;
                        tv_selected=tv;
                    }
                }
            }
        }
        // An empty lst selects nothing, so there is nothing to highlight.
        if (layout_line_item_selected != null) {
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solid_344dc6);
            tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void contentView(){
        LinearLayout layout=new LinearLayout(mContext);
        addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.topMargin=DisplayUtil.dip2px(mContext,30);
        params.gravity=Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        tv=new TextView(mContext);
        layout.addView(tv);
        LayoutParams params1=new LayoutParams(DisplayUtil.dip2px(mContext,135),DisplayUtil.dip2px(mContext,24));
        params1.topMargin=DisplayUtil.dip2px(mContext,10);
        params1.gravity=Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(params1);
        // If no teacher record exists for this id, the text is empty rather than a lookup on null.
        tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
        tv.setBackgroundResource(R.drawable.border_c3_solid_fe5c2b);
        tv.setTextSize(DisplayUtil.setText(mContext,15));
        tv.setTextColor(getResources().getColor(R.color.ffffff));
        tv.setGravity(Gravity.CENTER);
        tv_content=new TextView(mContext);
        layout.addView(tv_content);
        LayoutParams params2=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params2.gravity=Gravity.CENTER_VERTICAL;
        params2.leftMargin=DisplayUtil.dip2px(mContext,33);
        params2.topMargin=DisplayUtil.dip2px(mContext,15);
        params2.rightMargin=DisplayUtil.dip2px(mContext,33);
        tv_content.setLayoutParams(params2);
        tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");
        tv_content.setTextSize(DisplayUtil.setText(mContext,12));
        tv_content.setTextColor(getResources().getColor(R.color.a222222));
    }

    void  data_content(){
        String jsonStrings= DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/sj_teacher.txt", SingleInstance.getInstance().getSdCardsList()));
        try {

            JSONArray jsonArray=new JSONArray(jsonStrings);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object=jsonArray.getJSONObject(i);
                String  xueke=object.getString("xueke");
                if (xueke.equals(mTag)) {
                    String nianji=object.getString("nianji");
                    Map<Integer,String> map_temp=new HashMap<>();
                    JSONArray jsonArray1=object.getJSONArray("teachers");
                    // Each teacher overwrites keys 0 and 1, so map_temp keeps only the last
                    // teacher in the array. A later record with the same nianji replaces an
                    // earlier one in map.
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
            // Restores the old cell's unselected look while the fields still point to it. Only
            // after that are they reassigned to the clicked cell.
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_w1_344dc6_solid_ffffff);
            tv_selected.setTextColor(getResources().getColor(R.color.a344dc6));
            tag=view.getId();
            // The listener is called before the texts change, with the same id just stored in tag.
            mGSInterface.GetGStag(view.getId());
            tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
            tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");
            layout_line_item_selected=(RelativeLayout) view;
            // The TextView is the only child InitView adds to a cell, so index 0 finds it.
            tv_selected=(TextView)layout_line_item_selected.getChildAt(0);
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solid_344dc6);
            tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
        }
    }
}
