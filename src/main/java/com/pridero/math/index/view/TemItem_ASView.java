/*
 * Shows two rows of three grade buttons, ids 1 to 6, above a TeacherPage listing the teachers of
 * the selected grade for the subject given as tag. InitView builds the buttons. When the
 * sj_teacher.txt path lookup returns a non-empty string, it calls GetTeacherInfo, which parses
 * that file into map and adds a TeacherPage starting on grade 1. A click moves the highlight,
 * reports the id through GradeInterface, and hands that grade's list to the TeacherPage.
 */
package com.pridero.math.index.view;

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

public class TemItem_ASView extends LinearLayout {

    Context mContext;
    /**
     * Highlighted button and its label. Both are set while building button 1 and are swapped
     * together by Click.
     */
    RelativeLayout layout_selected;
    TextView tv_selected;
    GradeInterface mGradeInterface;
    /**
     * Grade number parsed from "nianji" mapped to that grade's teachers. Each teacher is a map
     * with key 0 Name, key 1 Title, key 2 Introduce and key 3 Image.
     */
    Map<Integer,List<Map<Integer,String>>> map = new HashMap<>();//teacherPage的集合
    String mTag;
    public TemItem_ASView(Context context, String tag, GradeInterface gradeInterface) {
        super(context);
        this.mContext = context;
        this.mTag = tag;
        this.mGradeInterface = gradeInterface;

        setOrientation(VERTICAL);


        InitView();
    }
    /**
     * Stays null unless GetTeacherInfo runs. Click checks it, so buttons still respond when no
     * teacher file was found.
     */
    TeacherPage teacherPage;

    void InitView(){
        LinearLayout.LayoutParams params;

        LinearLayout father =new LinearLayout(mContext);
        params = new LayoutParams(-2,-2);
        params.topMargin = DisplayUtil.dip2px(mContext,98);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        father.setLayoutParams(params);
        father.setOrientation(HORIZONTAL);
        addView(father);
        // Button ids 1 to 6 double as grade numbers and as keys into map.
        father.addView(RelativeLayout("一年级",1));
        father.addView(RelativeLayout("二年级",2));
        father.addView(RelativeLayout("三年级",3));

        father =new LinearLayout(mContext);
        father.setOrientation(HORIZONTAL);
        params = new LayoutParams(-2,-2);
        params.topMargin = DisplayUtil.dip2px(mContext,12);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        father.setLayoutParams(params);
        addView(father);
        father.addView(RelativeLayout("四年级",4));
        father.addView(RelativeLayout("五年级",5));
        father.addView(RelativeLayout("六年级",6));


        String data_teacher = canshu.CheckFilePath("/SJ/sj_teacher.txt", SingleInstance.getInstance().getSdCardsList());
        if (!data_teacher.equals("")){
            GetTeacherInfo();
        }

    }


    /**
     * Clears and rebuilds map on each call, then appends a new TeacherPage to this layout and
     * replaces the field reference to any earlier one.
     */
    public void GetTeacherInfo(){
        List<Map<Integer,String>> list_teacher =null;
        String data = DataUtils.Datas_getLocal(canshu.CheckFilePath("/SJ/sj_teacher.txt", SingleInstance.getInstance().getSdCardsList()));
        map.clear();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("xueke").equals(mTag)){
                    list_teacher = new ArrayList<>();
                    JSONArray jsonArray1 = jsonObject.getJSONArray("teachers");

                    for (int k = 0; k <jsonArray1.length() ; k++){
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(k);
                        // This local map shadows the field; the put after the inner loop targets
                        // the field again.
                        Map<Integer,String> map = new HashMap<>();
                        map.put(0,jsonObject1.getString("Name"));
                        map.put(1,jsonObject1.getString("Title"));
                        map.put(2,jsonObject1.getString("Introduce"));
                        map.put(3,jsonObject1.getString("Image"));
                        list_teacher.add(map);
                    }
                    // parseInt expects a decimal "nianji". A NumberFormatException is not caught
                    // by the JSONException handler and propagates out. A repeated grade replaces
                    // the earlier list.
                    map.put(Integer.parseInt(jsonObject.getString("nianji")),list_teacher);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }




        // Opens on grade 1 to match the button preselected in InitView. map.get(1) is null if that
        // grade has no entry in the file.
        teacherPage = new TeacherPage(mContext,map.get(1));
        LinearLayout.LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext,339),DisplayUtil.dip2px(mContext,161));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext,70);
        teacherPage.setLayoutParams(params);
        teacherPage.setBackgroundResource(R.drawable.border_c5_solid_fefbc8);
        addView(teacherPage);
    }

    View RelativeLayout(String title,int tag){
        RelativeLayout itemlayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LayoutParams(DisplayUtil.dip2px(mContext,107),DisplayUtil.dip2px(mContext,27));
        itemlayout.setBackgroundResource(R.drawable.border_c27_w1_ff9e01);
        // Button 1 starts highlighted. Buttons 1 and 4 open their rows, so only the other buttons
        // get the 8dp left gap.
        if (tag == 1){
            layout_selected = itemlayout;
            layout_selected.setBackgroundResource(R.drawable.border_c27_solide_ff9e01);
        } else if (tag != 4){
            params.leftMargin = UIUtils.dip2px(mContext,8);
        }
        itemlayout.setLayoutParams(params);
        itemlayout.setOnClickListener(new Click());
        itemlayout.setId(tag);
        itemlayout.addView(TextView(title,tag));
        return itemlayout;
    }

    View TextView(String title,int tag){
        TextView tv = new TextView(mContext);
        if (tag==1){
            tv.setTextColor(getResources().getColor(R.color.ffffff));
            // Pairs with layout_selected, set in RelativeLayout for the same button, so Click
            // finds both fields filled.
            tv_selected = tv;
        }else {
            tv.setTextColor(getResources().getColor(R.color.ff9e01));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,-2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(params);
        tv.setText(title);
        tv.setTextSize(DisplayUtil.setText(mContext,13));
        return tv;
    }

    public interface GradeInterface{
        public void GetGrade(int grade);
    }

    /**
     * Reverts the old highlight before reassigning the fields, then reports the id. The switch
     * passes map.get(id) for ids 1 to 6, the only ids assigned, so a grade missing from the file
     * hands the page null.
     */
    class Click implements OnClickListener{

        @Override
        public void onClick(View v) {

            layout_selected.setBackgroundResource(R.drawable.border_c27_w1_ff9e01);
            tv_selected.setTextColor(getResources().getColor(R.color.ff9e01));

            layout_selected = (RelativeLayout) v;
            // Each button's only child is its label, so child 0 is the TextView to recolour.
            tv_selected = (TextView) layout_selected.getChildAt(0);
            tv_selected.setTextColor(getResources().getColor(R.color.ffffff));
            layout_selected.setBackgroundResource(R.drawable.border_c27_solide_ff9e01);

            mGradeInterface.GetGrade(v.getId());


            if (teacherPage != null) switch (v.getId()){
                case 1:
                    teacherPage.setGrade(map.get(1));
                    break;
                case 2:
                    teacherPage.setGrade(map.get(2));
                    break;
                case 3:
                    teacherPage.setGrade(map.get(3));
                    break;
                case 4:
                    teacherPage.setGrade(map.get(4));
                    break;
                case 5:
                    teacherPage.setGrade(map.get(5));
                    break;
                case 6:
                    teacherPage.setGrade(map.get(6));
                    break;
            }
        }
    }
}
