/*
 * Builds a vertical panel with a grid of tappable option cells, three per row, above a text panel
 * that shows a name and an introduction for the chosen cell. GetData reads the matching entries of
 * /SJ/gx_header.txt into lst, and data_content reads /SJ/sj_teacher.txt into map, keyed by each
 * entry's "nianji" string. InitView lays out one cell per lst entry, with ids starting at 1.
 * contentView fills the text panel from map's entry for tag. A tap moves the highlight, stores the
 * cell id in tag, reports it through KXInterface and reloads the panel texts from map.
 */
package com.pridero.math.index.view;

import android.annotation.TargetApi;
import android.content.Context;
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

/**
 * 老师简介课型选择
 *
 */
public class TemItem_KXView extends LinearLayout {

    Context mContext;
    /**
     * Option entries in file order; key 0 holds the "tag" string and key 1 the "object" string,
     * which is the text shown on a cell.
     */
    List<Map<Integer, String>> lst = new ArrayList<>();
    /**
     * Panel text per "nianji" value, looked up with the selected cell id as a string, so the cell
     * with id 3 shows the entry stored under "3"; key 0 is a Name, key 1 an Introduce.
     */
    Map<String, Map<Integer, String>> map = new HashMap<>();
    /**
     * Id of the selected cell; it starts at 1, the id InitView gives the first cell, so the panel
     * opens on the entry whose cell starts highlighted.
     */
    int tag = 1;


    /**
     * The xueke value passed in; both loaders keep only JSON entries whose "xueke" equals it.
     */
    String mTag;
    /**
     * Panel labels created in contentView and rewritten by Click; tv shows key 0 and tv_content
     * key 1 of the map entry.
     */
    TextView tv, tv_content;

    /**
     * Receives the id of every tapped cell.
     */
    KXInterface mKXInterface;


    public interface KXInterface {
        void GetKXtag(int tag);
    }

    /**
     * The call order matters: InitView needs lst from GetData, contentView needs map from
     * data_content, and Click writes to tv and tv_content, which exist only after contentView has
     * run.
     */
    public TemItem_KXView(Context context, String xueke, KXInterface kxInterface) {
        super(context);
        mContext = context;
        mTag = xueke;
        mKXInterface = kxInterface;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        setOrientation(LinearLayout.VERTICAL);

        GetData();
        data_content();
        InitView();
        contentView();
    }

    //选项数据

    void GetData() {
        // If several entries match "xueke", the contents of each are appended to lst in file
        // order.
        String strData = DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/gx_header.txt", SingleInstance.getInstance().getSdCardsList()));
        try {
            JSONArray json_Data = new JSONArray(strData);
            for (int i = 0; i < json_Data.length(); i++) {
                JSONObject jsonObject = json_Data.getJSONObject(i);

                if (jsonObject.getString("xueke").equals(mTag)) {
                    JSONArray json_Contents = jsonObject.getJSONArray("contents");
                    for (int j = 0; j < json_Contents.length(); j++) {
                        JSONObject jsonObject_Content = json_Contents.getJSONObject(j);
                        Map<Integer, String> map = new HashMap<>();
                        map.put(0, jsonObject_Content.getString("tag"));
                        map.put(1, jsonObject_Content.getString("object"));
                        lst.add(map);
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first malformed entry; entries already added to lst stay, so
            // the grid shows only those.
            e.printStackTrace();
        }
    }


    void InitView() {

        int ImageW = DisplayUtil.dip2px(mContext, 107);
        // The space left in a row after 54 dp of margins and three fixed-width cells is split into
        // two equal gaps, e.g. a 1080 px screen, 162 px of margin and 300 px cells give (1080 -
        // 162 - 900) / 2 = 9 px per gap.
        int item_gap = (UIUtils.getScreenW() - DisplayUtil.dip2px(mContext, 54) - ImageW * 3) / 2;

        // Holds one horizontal row per three entries, stacked below a 78 dp top margin.
        LinearLayout layout_context = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams_layout_context = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_layout_context.topMargin = DisplayUtil.dip2px(mContext, 78);
        layoutParams_layout_context.leftMargin = DisplayUtil.dip2px(mContext, 24);
        layoutParams_layout_context.rightMargin = DisplayUtil.dip2px(mContext, 24);
        layout_context.setLayoutParams(layoutParams_layout_context);
        addView(layout_context);
        layout_context.setOrientation(LinearLayout.VERTICAL);

        // Builds only full rows of three; with 7 entries this loop covers indexes 0 to 5 and the
        // block below adds the last entry alone.
        for (int i = 0; i < lst.size() / 3; i++) {
            //第2层线性布局
            LinearLayout layct_lines = new LinearLayout(mContext);
            layct_lines.setOrientation(LinearLayout.HORIZONTAL);
            layout_context.addView(layct_lines);
            //第2层线性布局的LayoutParams
            LinearLayout.LayoutParams layoutParams_lines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            layoutParams_lines.topMargin = DisplayUtil.dip2px(mContext, 12);
            layct_lines.setLayoutParams(layoutParams_lines);

            for (int m = 0; m < 3; m++) {
                //Item_line布局
                RelativeLayout layout_line_item = new RelativeLayout(mContext);
                // Ids run 1, 2, 3 … in list order, so id minus one is the lst index, and the id
                // doubles as the map key and the value passed to GetKXtag.
                layout_line_item.setId(i * 3 + m + 1);
                layout_line_item.setOnClickListener(new Click());
                layout_line_item.setBackgroundResource(R.drawable.border_c27_w1_ffc001_solid_00000000);
                //Item_line布局的LayoutParams
                LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(ImageW, DisplayUtil.dip2px(mContext, 27));
                // Only the second and third cells get a left gap, giving cell, gap, cell, gap,
                // cell.
                if (m != 0)
                    layoutParams_item.leftMargin = item_gap;
                layout_line_item.setLayoutParams(layoutParams_item);
                layct_lines.addView(layout_line_item);

                //Item_line字体布局
                TextView tvContext = new TextView(mContext);
                // The TextView is the cell's only child, which is what lets Click find it with
                // getChildAt(0).
                layout_line_item.addView(tvContext);
                //Item_line字体布局的LayoutParams
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvContext.setLayoutParams(lp_tv);
                tvContext.setTextColor(getResources().getColor(R.color.ffc001));
                tvContext.setText(lst.get(i * 3 + m).get(1));


                // The first cell of the first row starts selected, matching the initial tag of 1.
                if (i == 0 && m == 0) {
                    layout_line_item_selected = layout_line_item;
                    tv_selected = tvContext;
                }
            }
        }

        // Adds a shorter last row for the one or two entries left over, e.g. 7 entries leave 7 % 3
        // = 1 cell.
        if (lst.size() % 3 != 0) {

            //第2层线性布局
            LinearLayout layout_lines = new LinearLayout(mContext);
            layout_lines.setOrientation(LinearLayout.HORIZONTAL);
            layout_context.addView(layout_lines);


            //第2层线性布局的LayoutParams
            LinearLayout.LayoutParams layoutParams_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 27));
            layoutParams_line.topMargin = DisplayUtil.dip2px(mContext, 12);
            layout_lines.setLayoutParams(layoutParams_line);


            for (int m = 0; m < lst.size() % 3; m++) {
                //Item_line布局
                RelativeLayout layout_line_item = new RelativeLayout(mContext);
                // Continues the id sequence after the full rows: with 7 entries the leftover cell
                // gets 7 / 3 * 3 + 0 + 1 = 7.
                layout_line_item.setId(lst.size() / 3 * 3 + m + 1);
                layout_line_item.setOnClickListener(new Click());
                layout_line_item.setBackgroundResource(R.drawable.border_c27_w1_ffc001_solid_00000000);
                //Item_line布局的LayoutParams
                LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(ImageW, DisplayUtil.dip2px(mContext, 27));
                if (m != 0)
                    layoutParams_item.leftMargin = item_gap;
                layout_line_item.setLayoutParams(layoutParams_item);
                layout_lines.addView(layout_line_item);
                //Item_line字体布局
                TextView tvContext = new TextView(mContext);
                layout_line_item.addView(tvContext);
                //Item_line字体布局的LayoutParams
                RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvContext.setLayoutParams(lp_tv);
                tvContext.setTextColor(getResources().getColor(R.color.ffc001));
                tvContext.setText(lst.get(lst.size() / 3 * 3 + m).get(1));
                // With fewer than three entries there is no full row, so the first leftover cell
                // becomes the initial selection.
                if (layout_line_item_selected == null && m == 0) {
                    layout_line_item_selected = layout_line_item;
                    tv_selected = tvContext;
                }
            }
        }

        // The selection is only set while building items, so an empty lst leaves nothing to highlight.
        if (layout_line_item_selected != null) {
            // A filled background and a darker text colour mark the selected cell; Click swaps
            // these styles between cells.
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solid_ffc001);
            tv_selected.setTextColor(getResources().getColor(R.color.a584000));
        }
    }

    /**
     * Shared listener for every cell; it expects a previous selection, which InitView set as soon
     * as any cell was built.
     */
    class Click implements OnClickListener {
        @Override
        public void onClick(View v) {

            // Restores the unselected look on the old cell first, so only one cell is highlighted
            // at a time.
            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_w1_ffc001_solid_00000000);
            tv_selected.setTextColor(getResources().getColor(R.color.ffc001));

            tag = v.getId();

            // The listener is called before the panel texts change; an id with no map entry leaves
            // both labels empty.
            mKXInterface.GetKXtag(v.getId());
            tv.setText(map.containsKey("" + tag) ? map.get("" + tag).get(0) : "");
            tv_content.setText(map.containsKey("" + tag) ? map.get("" + tag).get(1) : "");

            // Only the RelativeLayout cells carry this listener, so the cast holds for every tap.
            layout_line_item_selected = (RelativeLayout) v;
            tv_selected = (TextView) layout_line_item_selected.getChildAt(0);

            layout_line_item_selected.setBackgroundResource(R.drawable.border_c27_solid_ffc001);
            tv_selected.setTextColor(getResources().getColor(R.color.a584000));

        }
    }

    /**
     * Currently highlighted cell and its label; null until InitView builds the first cell, then
     * replaced on every tap.
     */
    RelativeLayout layout_line_item_selected;
    TextView tv_selected;

    @TargetApi(16)
    void contentView() {
        // A centred 345 by 75 dp horizontal panel holding the name, a 1 dp dashed divider and the
        // introduction side by side.
        LinearLayout layout_context = new LinearLayout(mContext);
        addView(layout_context);
        layout_context.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_context = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 75));
        lp_context.topMargin = DisplayUtil.dip2px(mContext, 24);
        lp_context.gravity = Gravity.CENTER_HORIZONTAL;
        layout_context.setLayoutParams(lp_context);
        layout_context.setBackgroundResource(R.drawable.border_c6_solid_3884e8);


        tv = new TextView(mContext);
        layout_context.addView(tv);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tv.gravity = Gravity.CENTER_VERTICAL;
        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 18);
        lp_tv.rightMargin = DisplayUtil.dip2px(mContext, 14);
        tv.setLayoutParams(lp_tv);
        // Shows the entry for the initial tag, so the panel starts blank when no "nianji" equals
        // "1".
        tv.setText(map.containsKey("" + tag) ? map.get("" + tag).get(0) : "");
        // Limits the name to about two ems in width, so a longer name wraps onto more lines.
        tv.setMaxEms(2);
        tv.setTextSize(DisplayUtil.setText(mContext, 18));
        tv.setTextColor(getResources().getColor(R.color.ffd34d));

        View view = new DashedLineView(mContext);
        layout_context.addView(view);
        LinearLayout.LayoutParams lp_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 1), LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp_view);


        tv_content = new TextView(mContext);
        layout_context.addView(tv_content);
        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_content.gravity = Gravity.CENTER_VERTICAL;
        lp_content.leftMargin = DisplayUtil.dip2px(mContext, 21);
        lp_content.rightMargin = DisplayUtil.dip2px(mContext, 21);
        tv_content.setLayoutParams(lp_content);
        tv_content.setText(map.containsKey("" + tag) ? map.get("" + tag).get(1) : "");
        tv_content.setTextSize(DisplayUtil.setText(mContext, 12));
        tv_content.setTextColor(getResources().getColor(R.color.ffffff));
    }


    //数据教师简介
    void data_content() {
        // Each matching entry becomes one map value keyed by its "nianji" string; a later entry
        // with the same "nianji" replaces an earlier one.
        String str = DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/sj_teacher.txt", SingleInstance.getInstance().getSdCardsList()));
        try {
            JSONArray json_Data = new JSONArray(str);
            for (int i = 0; i < json_Data.length(); i++) {
                //所有年级 数据列表
                JSONObject jsonObject = json_Data.getJSONObject(i);
                if (jsonObject.getString("xueke").equals(mTag)) {
                    //当前课程年级
                    String nianJi = jsonObject.getString("nianji");
                    //年级下格式  0: Name, 1: Introduce
                    Map<Integer, String> map_json = new HashMap<>();
                    // 年级下所有内容
                    JSONArray json_Teachers = jsonObject.getJSONArray("teachers");
                    for (int j = 0; j < json_Teachers.length(); j++) {
                        JSONObject jsonObject_Teacher = json_Teachers.getJSONObject(j);
                        // Each teacher overwrites keys 0 and 1 of the same map, so only the last
                        // teacher in the array remains for that "nianji".
                        map_json.put(0, jsonObject_Teacher.getString("Name"));
                        map_json.put(1, jsonObject_Teacher.getString("Introduce"));
                    }
                    map.put(nianJi, map_json);
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry; map keeps whatever was stored before it.
            e.printStackTrace();
        }
    }
}
