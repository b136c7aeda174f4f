/*
 * Builds a subject-specific panel with a grid of option cells read from gx_header.txt and, below
 * it, a card showing a teacher's name and introduction read from sj_teacher.txt. The constructor
 * runs the steps in a fixed order: GetData fills lst and data_content fills map before InitView
 * and contentView read them, so reordering them would leave the grid or the card empty. Cells get
 * ids starting at 1. A click stores the cell's id in tag, reports it through AQInterface, and uses
 * its decimal string as the key into map to refresh the card. The highlighted cell and its label
 * are tracked in two fields that Click swaps.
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

public class TemItem_AQView extends LinearLayout {

    Context mContext;

    /**
     * Id of the selected cell. It starts at 1, so the card opens on the map entry keyed "1"; Click
     * overwrites it with the clicked cell's id.
     */
    int tag = 1;
    /**
     * Currently highlighted cell and its label. Both are always set together, while cells are
     * built and in Click, and Click needs them non-null to restore the unselected style.
     */
    RelativeLayout layout_line_item_selected;
    TextView tv_selected;
    /**
     * Must be non-null, since Click calls it on every click without a check.
     */
    AQInterface mAQInterface;

    /**
     * Card title and body labels created in contentView and rewritten by Click. The per-cell
     * labels in InitView are locals that shadow the field tv.
     */
    TextView tv;
    TextView tv_content;
    /**
     * Subject value compared against each entry's "xueke" field in both data files; only entries
     * that match are loaded.
     */
    String mTag;

    public TemItem_AQView(Context context, String tag , AQInterface AQInterface) {
        super(context);
        this.mContext = context;
        this.mTag = tag;
        this.mAQInterface = AQInterface;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); //关闭硬件加速


        setOrientation(VERTICAL);
        // Both files are parsed before any views are built, because InitView indexes lst and
        // contentView looks up map.
        GetData();//gx_header.txt

        data_content();//sj_teacher.txt

        InitView();

        contentView();
    }
    /**
     * One entry per option cell, in file order: key 0 holds "tag" and key 1 holds "object", the
     * text shown on the cell.
     */
    List<Map<Integer,String>> lst = new ArrayList<>();
    /**
     * Scans every top-level entry and appends the contents of each one whose "xueke" equals mTag,
     * so several matching entries are concatenated. A JSONException ends the scan at the failing
     * element, and entries already appended stay in lst.
     */
    void GetData(){
        String data = DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/gx_header.txt", SingleInstance.getInstance().getSdCardsList()));
        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("xueke").equals(mTag)){
                    JSONArray jsonArray1 = jsonObject.getJSONArray("contents");

                    for (int k = 0 ; k <jsonArray1.length() ; k++){
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(k);

                        Map<Integer,String> map = new HashMap<>();
                        map.put(0,jsonObject1.getString("tag"));//tab_1
                        map.put(1,jsonObject1.getString("object"));//tab_2
                        lst.add(map);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void InitView(){


        //每个选项的宽度
        int width = (UIUtils.getScreenW() - DisplayUtil.dip2px(mContext,70) - (DisplayUtil.dip2px(mContext,15)*2))/3;

        LinearLayout.LayoutParams params;

        LinearLayout line_father = new LinearLayout(mContext);
        // In these LayoutParams constructors -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
        params = new LayoutParams(-2,-2);
        params.topMargin = DisplayUtil.dip2px(mContext,75);
        params.leftMargin = DisplayUtil.dip2px(mContext,33);
        params.rightMargin = DisplayUtil.dip2px(mContext,33);
        line_father.setLayoutParams(params);
        addView(line_father);
        line_father.setOrientation(VERTICAL);

        int line = 0;//总行数
        // Integer division counts full rows of three. For example, 7 entries give 2 full rows
        // here, and one leftover cell is handled after the loop.
        line = lst.size()/3;


        for (int j = 0; j < line ; j++){
            //先添加3个数量的行数
            LinearLayout line_container = new LinearLayout(mContext);
            line_container.setOrientation(HORIZONTAL);
            line_father.addView(line_container);
            params = new LayoutParams(-1,DisplayUtil.dip2px(mContext,27));
            if (j!=0)
                params.topMargin = DisplayUtil.dip2px(mContext,10);
            line_container.setLayoutParams(params);

            for (int k = 0 ; k < 3 ; k++){
                RelativeLayout layout_line_item = new RelativeLayout(mContext);
                // Ids run from 1 in reading order, one more than the lst index. Click uses the id
                // both as the callback value and as the map key.
                layout_line_item.setId(k+j*3+1);
                layout_line_item.setOnClickListener(new Click());
                layout_line_item.setBackgroundResource(R.drawable.border_c27_w1_d75e37_solid_ffffff);
                params = new LayoutParams(width,DisplayUtil.dip2px(mContext,27));
                if (k!=0){
                    params.leftMargin = DisplayUtil.dip2px(mContext,15);
                }
                layout_line_item.setLayoutParams(params);
                line_container.addView(layout_line_item);

                TextView tv = new TextView(mContext);
                layout_line_item.addView(tv);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2,-2);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(params2);
                tv.setTextColor(getResources().getColor(R.color.d75e37));
                tv.setText(lst.get(k+j*3).get(1));
                tv.setTextSize(DisplayUtil.setText(mContext,13));

                // The first cell of the first full row starts selected.
                if (j==0&&k==0){
                    layout_line_item_selected = layout_line_item;
                    tv_selected = tv;
                }
            }
        }
        // Leftover cells get a row of their own, with the 10dp top margin even when no full rows
        // exist. For 7 entries this row holds one cell with id 7 showing lst index 6.
        if (lst.size()%3!=0){
            //再比较余数
            LinearLayout line_container = new LinearLayout(mContext);
            line_container.setOrientation(HORIZONTAL);
            line_father.addView(line_container);
            params = new LayoutParams(-1,DisplayUtil.dip2px(mContext,27));
            params.topMargin = DisplayUtil.dip2px(mContext,10);
            line_container.setLayoutParams(params);

            for (int i = 0 ; i < lst.size()%3 ; i++){
                RelativeLayout layout_line_item = new RelativeLayout(mContext);
                // Ids continue after the full rows, so they stay one more than the lst index.
                layout_line_item.setId(i+line*3+1);
                layout_line_item.setOnClickListener(new Click());
                layout_line_item.setBackgroundResource(R.drawable.border_c27_w1_d75e37_solid_ffffff);
                params = new LayoutParams(width,DisplayUtil.dip2px(mContext,27));
                if (i!=0){
                    params.leftMargin = DisplayUtil.dip2px(mContext,15);
                }
                layout_line_item.setLayoutParams(params);
                line_container.addView(layout_line_item);

                TextView tv = new TextView(mContext);
                layout_line_item.addView(tv);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2,-2);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(params2);
                tv.setTextColor(getResources().getColor(R.color.d75e37));
                tv.setText(lst.get(i+line*3).get(1));
                tv.setTextSize(DisplayUtil.setText(mContext,13));

                // The first leftover cell becomes the selection only when there were no full rows,
                // for example with 2 entries.
                if (layout_line_item_selected==null&&i==0){
                    layout_line_item_selected = layout_line_item;
                    tv_selected = tv;
                }
            }
        }

        // The selection is only set while building cells, so an empty lst leaves nothing to highlight.
        if (layout_line_item_selected != null) {
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solide_d75e37);
            tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
        }
    }

    /**
     * View.setBackground used below needs API 16; the annotation declares that level for this
     * method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void contentView(){
        LinearLayout.LayoutParams params;
        LinearLayout father =new LinearLayout(mContext);
        addView(father);
        father.setOrientation(VERTICAL);
        // The card has a fixed 115dp height regardless of how long the introduction text is.
        params = new LayoutParams(-1,DisplayUtil.dip2px(mContext,115));
        params.topMargin = DisplayUtil.dip2px(mContext,30);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.leftMargin = DisplayUtil.dip2px(mContext,33);
        params.rightMargin = DisplayUtil.dip2px(mContext,33);
        father.setLayoutParams(params);
        father.setBackgroundResource(R.drawable.border_c10_solid_ffefdf);

        LinearLayout father_top = new LinearLayout(mContext);
        father.addView(father_top);
        father_top.setOrientation(HORIZONTAL);
        params = new LayoutParams(-2,DisplayUtil.dip2px(mContext,24));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext,18);
        father_top.setLayoutParams(params);

        // One drawable built from the "aq/aq_dp" bitmap is used as the background of both 10dp
        // squares on either side of the title.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BitMapUtils.GetBitMap_SJ("aq/aq_dp"));
        View aq = new View(mContext);
        aq.setBackground(bitmapDrawable);
        father_top.addView(aq);
        params = new LayoutParams(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10));
        params.gravity = Gravity.CENTER_VERTICAL;
        aq.setLayoutParams(params);

        tv = new TextView(mContext);
        father_top.addView(tv);
        params = new LayoutParams(-2,-2);
        params.rightMargin = DisplayUtil.dip2px(mContext,4);
        params.leftMargin = DisplayUtil.dip2px(mContext,4);
        tv.setLayoutParams(params);
        // The key is the decimal string of tag, matching the "nianji" strings stored by
        // data_content. A missing key leaves the title blank instead of throwing.
        tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
        tv.setTextSize(DisplayUtil.setText(mContext,15));
        tv.setTextColor(getResources().getColor(R.color.a370c0c));
        tv.setGravity(Gravity.CENTER);

        aq = new View(mContext);
        aq.setBackground(bitmapDrawable);
        father_top.addView(aq);
        params = new LayoutParams(DisplayUtil.dip2px(mContext,10),DisplayUtil.dip2px(mContext,10));
        params.gravity = Gravity.CENTER_VERTICAL;
        aq.setLayoutParams(params);

        tv_content = new TextView(mContext);
        father.addView(tv_content);
        params = new LayoutParams(-2,-2);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DisplayUtil.dip2px(mContext,33);
        params.topMargin = DisplayUtil.dip2px(mContext,15);
        params.rightMargin = DisplayUtil.dip2px(mContext,33);
        tv_content.setLayoutParams(params);
        tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");
        tv_content.setTextSize(DisplayUtil.setText(mContext,12));
        tv_content.setTextColor(getResources().getColor(R.color.a867068));
    }

    public interface AQInterface{
        public void GetAQtag(int grade);
    }

    /**
     * Restores the old selection's outline style, records the clicked id in tag, reports it,
     * refreshes the card from map, and then highlights the clicked cell. The restore step needs
     * layout_line_item_selected to be set; that holds whenever a cell exists, because InitView
     * selects one as soon as it builds the first cell.
     */
    class Click implements OnClickListener{

        @Override
        public void onClick(View v) {
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_w1_d75e37_solid_ffffff);
            tv_selected.setTextColor(getResources().getColor(R.color.d75e37));

            tag = v.getId();
            // The callback runs before the card is refreshed and before the highlight moves.
            mAQInterface.GetAQtag(v.getId());

            tv.setText(map.get(""+tag) != null ? map.get(""+tag).get(0) : "");
            tv_content.setText(map.get(""+tag) != null ? map.get(""+tag).get(1) : "");

            layout_line_item_selected = (RelativeLayout) v;
            // Each cell's only child is its label, so child 0 is the TextView to recolour.
            tv_selected = (TextView) layout_line_item_selected.getChildAt(0);
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solide_d75e37);
            tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
        }
    }

    /**
     * Maps a "nianji" string to one teacher's fields: key 0 is Name and key 1 is Introduce.
     */
    Map<String,Map<Integer,String>> map = new HashMap<>();
    /**
     * For each entry whose "xueke" equals mTag, stores one map under its "nianji". A repeated
     * "nianji" replaces the earlier entry. A JSONException stops parsing, and entries already
     * stored are kept.
     */
    void data_content(){
        String data = DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/sj_teacher.txt", SingleInstance.getInstance().getSdCardsList()));
        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("xueke").equals(mTag)){
                    String nianji = jsonObject.getString("nianji");
                    Map<Integer,String> map1 = new HashMap<>();
                    JSONArray jsonArray1 = jsonObject.getJSONArray("teachers");

                    for (int k = 0 ; k < jsonArray1.length() ; k++){
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(k);

                        // Keys 0 and 1 are overwritten on every pass, so the stored values come
                        // from the last teacher in the array. An empty "teachers" array stores an
                        // empty map.
                        map1.put(0,jsonObject1.getString("Name"));
                        map1.put(1,jsonObject1.getString("Introduce"));

                    }
                    map.put(nianji,map1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
