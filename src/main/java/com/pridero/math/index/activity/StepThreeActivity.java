/*
 * Builds, entirely in code, a picker screen where the user chooses a grade, a volume and a
 * textbook edition, then starts downloading the chosen course. Saved choices are read from
 * SharePreferenceUtil first. The grade list comes from a new GlobalStyleBean's coursebean, and the
 * book row is filled from that grade's sc or xc detail list. Dropdown toggles show and hide the
 * grade and volume lists; a pick updates the selection fields, rebuilds the book row through
 * changeBottomImage and saves the choice. The start button, the title bar's skip action or a Skip
 * intent extra store lessonid as modId and call downloadData, whose handler opens
 * MainActivity_listview on messages 4, 5 or 6.
 */
package com.pridero.math.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridero.math.R;
import com.pridero.math.baseActivity.BaseActivity;
import com.pridero.math.course.InterFace.HomeTitleViewSkipInf;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.HomeTitleView;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.view.BorderImage;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.util.ArrayList;

public class StepThreeActivity extends BaseActivity {

    ImageView center_iv;
    TextView tv_Grade, tv_Ce;
    RelativeLayout rl_contents;
    ImageView iv_Grade, iv_Ce;
    LinearLayout ll_Grades, ll_Ces;
    /**
     * Titles of the grade entries, one per lst element in the same order, so a grade's index here
     * is also its index in lst; filled by InitData.
     */
    String[] Grades;
    /**
     * Volume labels; each label's position becomes the view id of its dropdown item, and AddCeData
     * tags the first one "sc" and the other "xc".
     */
    String[] Ces = {"上册", "下册"};

    Context mContext;
    /**
     * Book image currently highlighted; changeBottomImage sets it to null before rebuilding, and
     * it stays null when no book sits at selected_banben.
     */
    BorderImage iv_selected;
    /**
     * Index into lst and Grades for the chosen grade; Addrl_4 calls lst.get with it, so it must
     * stay below lst.size().
     */
    int selected_Grade = 0;
    /**
     * Position of the chosen book within the current row, not a course id; it is kept when grade
     * or volume changes.
     */
    int selected_banben = 0;
    /**
     * Volume code: "sc" selects detailbean_sc, any other value detailbean_xc. ProcessData replaces
     * this initial value before any view reads it.
     */
    String selected_Ce = "sc";
    LinearLayout layout_books;
    GlobalStyleBean bean;

    RelativeLayout center_rl;
    /**
     * Grade entries from bean.coursebean; each holds the detail lists for both volumes.
     */
    ArrayList<GlobalStyleBean.ClassBean> lst;

    private ImageView loading_im;
    private RelativeLayout download_content;
    private RelativeLayout class_sel_content;

    /**
     * cid of the highlighted book, set by Addrl_4, borderClick and changeBottomImage; stored as
     * modId and passed to downloadData.
     */
    String lessonid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Saved choices must be loaded before any views are built, because Addrl_1 and Addrl_4
        // read selected_Ce, selected_Grade and selected_banben.
        ProcessData();

        boolean isSkip = getIntent().getBooleanExtra("Skip", false);

        bean = new GlobalStyleBean();

        // Fills lst and Grades from the bean; this must run before AddCenterView, which reads
        // both.
        InitData();

        LinearLayout rootLayout = new LinearLayout(mContext);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.drawable.choosebg);


        HomeTitleView htv = new HomeTitleView(mContext);
        htv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 48)));
        rootLayout.addView(htv);

        // Skip does the same as the start button: it persists the current lessonid as modId and
        // starts the download.
        htv.SetSkipClickListener(new HomeTitleViewSkipInf() {
            @Override
            public void onclick() {
                SharePreferenceUtil.setString(mContext, "modId", lessonid);
                downloadData(lessonid);
            }
        });

        // The root becomes the content view before AddMengBanView runs, so the activity-level
        // findViewById there can reach the overlay's loading image.
        setContentView(rootLayout);

        AddStepView(rootLayout);

        AddCenterView(rootLayout);

        // Overlay added last; downloadData hides the picker parts and shows the overlay's progress
        // area.
        AddMengBanView(rootLayout);

        // With the Skip extra the download starts at once, using the lessonid that Addrl_4 set for
        // the saved book position.
        if (isSkip) {
            loadData();
        }
    }

    void loadData() {
        SharePreferenceUtil.setString(mContext, "modId", lessonid);
        downloadData(lessonid);
    }

    /**
     * Reads the selections saved by CeClick, GradeClick and borderClick. When no volume has been
     * saved the result is not "sc", so Addrl_1 shows the second Ces label and Addrl_4 uses the xc
     * lists.
     */
    void ProcessData() {
        selected_Ce = SharePreferenceUtil.getString(mContext, "setp_ce", "");
        selected_Grade = SharePreferenceUtil.getInt(mContext, "setp_grade", 0);
        selected_banben = SharePreferenceUtil.getInt(mContext, "setp_lessonbaneben", 0);
    }

    /**
     * Inflates the overlay layout and keeps its progress area, loading image and class-selection
     * area for downloadData.
     */
    void AddMengBanView(LinearLayout root) {
        View view = UIUtils.getXMLView(mContext, R.layout.view_class_seleted);

        root.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        download_content = (RelativeLayout) view.findViewById(R.id.progress_contet);

        // Looked up on the activity rather than on view; this works only because view is already
        // attached under the content view.
        loading_im = (ImageView) findViewById(R.id.loading_im);

        class_sel_content = (RelativeLayout) view.findViewById(R.id.class_sel_content);
    }

    /**
     * Builds Grades in lst order, so the id a grade dropdown item carries also indexes lst.
     * Addrl_4 needs at least selected_Grade + 1 entries here.
     */
    void InitData() {
        lst = bean.coursebean;

        Grades = new String[lst.size()];

        for (int i = 0; i < lst.size(); i++) {
            GlobalStyleBean.ClassBean cb = lst.get(i);

            Grades[i] = cb.btnTitle;
        }
    }

    /**
     * Adds the fixed step image centred under the title bar; downloadData hides it through
     * center_iv.
     */
    void AddStepView(LinearLayout root) {
        center_iv = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 203), DisplayUtil.dip2px(mContext, 73));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 20);
        center_iv.setLayoutParams(params);
        center_iv.setBackgroundResource(R.drawable.step3);
        root.addView(center_iv);
    }


    /**
     * Stacks three children in center_rl: the bottom bar pinned to the bottom, the 369dp card
     * holding the pickers, and the quote image, which is added last so it draws over the card's
     * top-left corner.
     */
    void AddCenterView(LinearLayout root) {

        center_rl = new RelativeLayout(mContext);
        root.addView(center_rl);

        LinearLayout LayoutBottom = new LinearLayout(mContext);
        LayoutBottom.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams LayoutBottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 157));
        LayoutBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LayoutBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LayoutBottom.setLayoutParams(LayoutBottomParams);
        center_rl.addView(LayoutBottom);

        AddBottomItem(LayoutBottom);

        LinearLayout AlphaLayout = new LinearLayout(mContext);
        AlphaLayout.setOrientation(LinearLayout.VERTICAL);
        center_rl.addView(AlphaLayout);

        RelativeLayout.LayoutParams AlphaLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 369));
        AlphaLayoutParams.setMargins(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 15), 0);
        AlphaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        AlphaLayout.setLayoutParams(AlphaLayoutParams);
        AlphaLayout.setBackgroundResource(R.drawable.step_pop);

        AddItem(AlphaLayout);


        ImageView yinhao = new ImageView(mContext);
        center_rl.addView(yinhao);

        RelativeLayout.LayoutParams yinhaoParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 68), DisplayUtil.dip2px(mContext, 54));
        yinhaoParams.leftMargin =  DisplayUtil.dip2px(mContext, 5);

        yinhao.setLayoutParams(yinhaoParams);
        yinhao.setBackgroundResource(R.drawable.yinhao);


    }

    /**
     * Adds the heading and the picker area. The add order sets drawing order in rl_contents: the
     * divider, the book row, the dropdown lists and finally the toggle row. An open list therefore
     * covers the books beneath it, and the toggles stay on top.
     */
    void AddItem(LinearLayout root) {
        TextView tv = new TextView(mContext);
        tv.getPaint().setFakeBoldText(true);
        root.addView(tv);
        tv.setText("教材");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        tv.setLayoutParams(params);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.setText(mContext, 18));

        rl_contents = new RelativeLayout(mContext);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;
        rowParams.topMargin = DisplayUtil.dip2px(mContext, 18);
        rl_contents.setLayoutParams(rowParams);

        root.addView(rl_contents);

        Addrl_3(rl_contents);

        Addrl_4(rl_contents);

        Addrl_2(rl_contents);

        Addrl_1(rl_contents);
    }


    /**
     * Builds the two dropdown toggles side by side. Their ids, index2 and index3, route taps in
     * Click to the grade list and the volume list.
     */
    void Addrl_1(RelativeLayout root) {

        LinearLayout node = new LinearLayout(mContext);
        RelativeLayout.LayoutParams nodeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        node.setLayoutParams(nodeParams);

        root.addView(node);

        LinearLayout Grade = new LinearLayout(mContext);
        Grade.setOnClickListener(new Click());
        Grade.setId(R.id.index2);
        Grade.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), DisplayUtil.dip2px(mContext, 32)));

        node.addView(Grade);

        tv_Grade = new TextView(mContext);
        Grade.addView(tv_Grade);
        tv_Grade.setGravity(Gravity.CENTER);

        // Shows the last grade title saved by GradeClick, or the default label before any pick.
        String xianshi = SharePreferenceUtil.getString(mContext, "setp_grades", "年级");


        tv_Grade.setText(xianshi);
        tv_Grade.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_Grade.setTextSize(DisplayUtil.setText(mContext, 12));
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 82), LinearLayout.LayoutParams.MATCH_PARENT);

        tv_Grade.setLayoutParams(tvparams);
        tv_Grade.setBackgroundResource(R.drawable.border_c16_left_fcaa00);


        RelativeLayout Grade1 = new RelativeLayout(mContext);
        Grade.addView(Grade1);
        Grade1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Grade1.setBackgroundResource(R.drawable.border_c16_right_ffc200);


        iv_Grade = new ImageView(mContext);
        Grade1.addView(iv_Grade);

        RelativeLayout.LayoutParams seledParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));

        seledParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_Grade.setLayoutParams(seledParams);

        iv_Grade.setBackgroundResource(R.drawable.select_jt);

        LinearLayout Subject = new LinearLayout(mContext);
        Subject.setId(R.id.index3);
        Subject.setOnClickListener(new Click());
        LinearLayout.LayoutParams SubjectParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), DisplayUtil.dip2px(mContext, 32));

        SubjectParams.leftMargin = DisplayUtil.dip2px(mContext, 30);

        Subject.setLayoutParams(SubjectParams);


        node.addView(Subject);

        tv_Ce = new TextView(mContext);
        Subject.addView(tv_Ce);
        tv_Ce.setGravity(Gravity.CENTER);

        // Only "sc" shows the first volume label; any other stored code shows the second, which
        // matches the list Addrl_4 picks.
        if (selected_Ce.equals("sc")) {
            tv_Ce.setText("上册");
        } else {
            tv_Ce.setText("下册");
        }
        tv_Ce.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_Ce.setTextSize(DisplayUtil.setText(mContext, 12));
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 82), LinearLayout.LayoutParams.MATCH_PARENT);

        tv_Ce.setLayoutParams(tv_params);
        tv_Ce.setBackgroundResource(R.drawable.border_c16_left_fcaa00);


        RelativeLayout Subject1 = new RelativeLayout(mContext);
        Subject.addView(Subject1);
        Subject1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Subject1.setBackgroundResource(R.drawable.border_c16_right_ffc200);


        iv_Ce = new ImageView(mContext);
        Subject1.addView(iv_Ce);

        RelativeLayout.LayoutParams seledParams2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));

        seledParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_Ce.setLayoutParams(seledParams2);

        iv_Ce.setBackgroundResource(R.drawable.select_jt);
    }


    /**
     * Builds the grade and volume lists, both hidden at first. Each list's tag holds a Boolean
     * that mirrors whether it is shown; Click reads it to toggle, and the Show and Hide methods
     * keep the tag and the visibility in step.
     */
    void Addrl_2(RelativeLayout root) {
        LinearLayout node = new LinearLayout(mContext);
        RelativeLayout.LayoutParams nodeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        node.setLayoutParams(nodeParams);

        root.addView(node);

        ll_Grades = new LinearLayout(mContext);
        ll_Grades.setTag(false);
        ll_Grades.setVisibility(View.INVISIBLE);
        ll_Grades.setOrientation(LinearLayout.VERTICAL);

        node.addView(ll_Grades);

        LinearLayout.LayoutParams ll_Grades_Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), LinearLayout.LayoutParams.WRAP_CONTENT);

        // The 16dp list margin plus the first item's 16dp top margin puts the first item 32dp
        // down, the height of the toggle row it drops from.
        ll_Grades_Params.setMargins(DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 0),
                DisplayUtil.dip2px(mContext, 1));
        ll_Grades.setLayoutParams(ll_Grades_Params);
        ll_Grades.setBackgroundResource(R.drawable.border_c6_bottom_w1_fcaa00);

        AddGradeData(ll_Grades);


        ll_Ces = new LinearLayout(mContext);
        node.addView(ll_Ces);

        ll_Ces.setTag(false);

        LinearLayout.LayoutParams ll_Ces_Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 114), LinearLayout.LayoutParams.WRAP_CONTENT);

        // The 30dp left margin matches the gap between the two toggles, so the volume list opens
        // under its own toggle.
        ll_Ces_Params.setMargins(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 16), DisplayUtil.dip2px(mContext, 1),
                DisplayUtil.dip2px(mContext, 1));
        ll_Ces.setLayoutParams(ll_Ces_Params);
        ll_Ces.setBackgroundResource(R.drawable.border_c6_bottom_w1_fcaa00);
        ll_Ces.setVisibility(View.INVISIBLE);
        ll_Ces.setOrientation(LinearLayout.VERTICAL);

        AddCeData(ll_Ces);
    }

    /**
     * Adds one item per grade and uses its position as the view id, so GradeClick can index Grades
     * and lst with it. A 91dp line goes between items but not after the last; three grades give
     * ids 0, 1 and 2 and two lines.
     */
    void AddGradeData(LinearLayout node) {

        for (int i = 0; i < Grades.length; i++) {

            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
            tv.setOnClickListener(new GradeClick());
            params.gravity = Gravity.CENTER_HORIZONTAL;
            if (i == 0) {
                params.topMargin = DisplayUtil.dip2px(mContext, 16);
            }
            tv.setLayoutParams(params);

            tv.setText(Grades[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setId(i);
            tv.setTextSize(DisplayUtil.setText(mContext, 12));
            tv.setTextColor(getResources().getColor(R.color.fcaa00));
            node.addView(tv);

            View view = new View(mContext);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 91), DisplayUtil.dip2px(mContext, 1));

            viewParams.gravity = Gravity.CENTER_HORIZONTAL;

            view.setLayoutParams(viewParams);
            view.setBackgroundColor(getResources().getColor(R.color.fcaa00));

            if (i != (Grades.length - 1)) {

                node.addView(view);
            }
        }
    }


    /**
     * Same layout as AddGradeData, for the two volumes. Each item's id indexes Ces, and its tag
     * holds the code that CeClick stores in selected_Ce.
     */
    void AddCeData(LinearLayout node) {

        for (int i = 0; i < Ces.length; i++) {

            TextView tv = new TextView(mContext);
            tv.setId(i);
            tv.setOnClickListener(new CeClick());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            if (i == 0) {
                params.topMargin = DisplayUtil.dip2px(mContext, 16);
            }
            tv.setLayoutParams(params);

            tv.setText(Ces[i]);

            // Only the first label is tagged "sc"; every other label is tagged "xc".
            if (Ces[i].equals("上册")) {
                tv.setTag("sc");
            } else {
                tv.setTag("xc");
            }

            tv.setGravity(Gravity.CENTER);

            tv.setTextSize(DisplayUtil.setText(mContext, 12));
            tv.setTextColor(getResources().getColor(R.color.fcaa00));
            node.addView(tv);

            View view = new View(mContext);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 91), DisplayUtil.dip2px(mContext, 1));
            viewParams.gravity = Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(viewParams);
            view.setBackgroundColor(getResources().getColor(R.color.fcaa00));

            if (i != (Ces.length - 1)) {

                node.addView(view);
            }
        }
    }

    /**
     * Thin divider 53dp down; its id index4 anchors the book row, which Addrl_4 places below it.
     */
    void Addrl_3(RelativeLayout root) {
        View block = new View(mContext);
        block.setId(R.id.index4);
        root.addView(block);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 1));
        params.setMargins(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 53), DisplayUtil.dip2px(mContext, 18), 0);
        block.setLayoutParams(params);
        block.setBackgroundColor(getResources().getColor(R.color.efefef));
    }

    /**
     * The row is built from the list for the current grade and volume. changeBottomImage rebuilds
     * it when either changes.
     */
    void Addrl_4(RelativeLayout root) {
        layout_books = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.index4);
        params.topMargin = DisplayUtil.dip2px(mContext, 20);
        layout_books.setLayoutParams(params);
        // Inserting at index 1 keeps the row right after the divider in drawing order, under the
        // dropdowns, on the first build and again after changeBottomImage removes and re-adds it.
        root.addView(layout_books, 1);

        ArrayList<GlobalStyleBean.DetailCourseBean> tempLst;

        // lst.get(selected_Grade) requires the saved grade index to be in range for the current
        // course list.
        if (selected_Ce.equals("sc")) {
            tempLst = lst.get(selected_Grade).detailbean_sc;
        } else {
            tempLst = lst.get(selected_Grade).detailbean_xc;
        }

        for (int i = 0; i < tempLst.size(); i++) {

            GlobalStyleBean.DetailCourseBean detailCourseBean = tempLst.get(i);

            LinearLayout ll = new LinearLayout(mContext);
            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 124), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Books after the first get a 30dp gap, so n books take 124n + 30(n-1) dp; two books
            // need 278dp.
            if (i != 0) {
                ll_Params.leftMargin = DisplayUtil.dip2px(mContext, 30);
            }
            ll.setLayoutParams(ll_Params);
            ll.setOrientation(LinearLayout.VERTICAL);
            layout_books.addView(ll);

            BorderImage bk = new BorderImage(mContext);
            bk.setOnClickListener(new borderClick());
            bk.setTag(detailCourseBean.cid);
            // The id is the book's position, which borderClick stores as selected_banben and
            // changeBottomImage passes to findViewById.
            bk.setId(i);
            ll.addView(bk);
            bk.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 124), DisplayUtil.dip2px(mContext, 163.81651F)));
            bk.setImageName(detailCourseBean.icon);

            // Highlights the book at the saved position and takes its cid as lessonid; if the
            // position is past the end of the list, neither is set here.
            if (i == selected_banben) {
                iv_selected = bk;
                lessonid = detailCourseBean.cid;
                bk.setSel(true);
            }

            TextView tv = new TextView(mContext);
            ll.addView(tv);

            LinearLayout.LayoutParams tv_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_Params.topMargin = DisplayUtil.dip2px(mContext, 5);
            tv_Params.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(tv_Params);
            // The label is the part of the name before the first 版, followed by 版 and two spaces.
            // For example "AB版CD" becomes "AB版  ", and a name without 版 keeps its whole text
            // before the suffix.
            String banben = detailCourseBean.name.split("版")[0] + "版  ";

            tv.setText(banben);
            tv.setTextSize(DisplayUtil.setText(mContext, 13));
            tv.setTextColor(getResources().getColor(R.color.a666666));
        }
    }

    /**
     * Builds the bottom bar: a decorative image and two buttons whose ids, index and index1, make
     * Click go back to StepTwoActivity or start the download.
     */
    void AddBottomItem(LinearLayout AddBottomLayout) {


        ImageView ib = new ImageView(mContext);
        ib.setBackgroundResource(R.drawable.step3_dw);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 92));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        ib.setLayoutParams(params);

        AddBottomLayout.addView(ib);

        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_Params.gravity = Gravity.CENTER_HORIZONTAL;
        ll.setLayoutParams(ll_Params);

        AddBottomLayout.addView(ll);
        TextView tv = new TextView(mContext);
        tv.setId(R.id.index);
        tv.setOnClickListener(new Click());
        tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 156), DisplayUtil.dip2px(mContext, 41)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv.setText("上一步");
        tv.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        ll.addView(tv);


        TextView tv1 = new TextView(mContext);
        tv1.setId(R.id.index1);
        tv1.setOnClickListener(new Click());
        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 156), DisplayUtil.dip2px(mContext, 41));

        tv1Params.leftMargin = DisplayUtil.dip2px(mContext, 10);

        tv1.setLayoutParams(tv1Params);


        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv1.setText("开始");
        tv1.setBackgroundResource(R.drawable.border_c6_solid_a16a8df);
        ll.addView(tv1);
    }

    /**
     * Handles a tap on a book: moves the highlight from the previous book to this one and reads
     * the position from the id and the course id from the tag. Only the position is saved, so the
     * next launch picks the book at that position in the saved grade and volume.
     */
    class borderClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // iv_selected is null when the row was rebuilt and no book sat at the saved position.
            if (iv_selected != null) {
                iv_selected.setSel(false);
            }
            BorderImage curView = (BorderImage) v;
            curView.setSel(true);

            iv_selected = curView;

            selected_banben = v.getId();

            lessonid = (String) v.getTag();
            Log.e("ContentValues", "onClick: " + lessonid);
            SharePreferenceUtil.setInt(mContext, "setp_lessonbaneben", selected_banben);
        }
    }

    /**
     * Rebuilds the book views for the new grade/volume and keeps the highlight at the same
     * position. The selected course follows the position, not the book.
     */
    void changeBottomImage() {
        ArrayList<GlobalStyleBean.DetailCourseBean> tempLst;

        if (selected_Ce.equals("sc")) {
            tempLst = lst.get(selected_Grade).detailbean_sc;
        } else {
            tempLst = lst.get(selected_Grade).detailbean_xc;
        }

        // The old row is removed and iv_selected cleared before Addrl_4 rebuilds the row, so
        // borderClick never deselects a view that is no longer on screen.
        rl_contents.removeView(layout_books);
        iv_selected = null;
        Addrl_4(rl_contents);

        for (int i = 0; i < tempLst.size(); i++) {

            try {
                // findViewById searches only inside layout_books, so the grade and volume items
                // that share ids 0, 1 and up are not matched. Any exception for a position is
                // swallowed and the loop goes on.
                BorderImage bk = (BorderImage) layout_books.findViewById(i);
                GlobalStyleBean.DetailCourseBean detailCourseBean = tempLst.get(i);
                bk.setTag(detailCourseBean.cid);
                bk.setImageName(detailCourseBean.icon);
            } catch (Exception ex) {
            }
        }

        // Example: selected_banben 2 with a new two-book list gives a null lessonid and no
        // highlight, while selected_banben 1 gives the second book's cid.
        lessonid = selected_banben < tempLst.size() ? tempLst.get(selected_banben).cid : null;
    }

    /**
     * Routes taps by view id. The two toggles open or close their lists, index goes back to
     * StepTwoActivity, and index1 saves lessonid as modId and starts the download.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.index2:
                    boolean isGradeShow = (boolean) ll_Grades.getTag();
                    if (isGradeShow) {
                        Hide_ll_Grade();
                    } else {
                        Show_ll_Grade();
                    }
                    break;
                case R.id.index3:
                    boolean isCeShow = (boolean) ll_Ces.getTag();
                    if (isCeShow) {
                        Hide_ll_Ce();
                    } else {
                        Show_ll_Ce();
                    }
                    break;

                case R.id.index:
                    Intent intent = new Intent(StepThreeActivity.this, StepTwoActivity.class);
                    startActivity(intent);
                    break;

                case R.id.index1:
                    SharePreferenceUtil.setString(mContext, "modId", lessonid);
                    downloadData(lessonid);
                    break;
            }
        }
    }

    /**
     * When the storage check on canshu.GetWriteSdCard's result passes, hides the step image, the
     * picker and the class-selection area and shows the progress area with the loading drawable
     * through Glide. It then starts HttpRequestCenter.downloadTaoCan, which reports back through
     * handlers. If the check fails, nothing changes on screen and no download starts.
     */
    private void downloadData(String lessonid) {
        if (canshu.GetWriteSdCard(SingleInstance.getInstance().getSdCardsList(), canshu.minDiskSize_ForCheck) != "") {
            center_iv.setVisibility(View.GONE);
            center_rl.setVisibility(View.GONE);
            class_sel_content.setVisibility(View.GONE);
            download_content.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.loading).into(loading_im);
            HttpRequestCenter.downloadTaoCan(lessonid, handlers);
        }
    }

    /**
     * Closes the grade list. The tag, the visibility and the arrow's selected state change
     * together, so Click's next toggle reads the right state.
     */
    void Hide_ll_Grade() {

        iv_Grade.setSelected(false);
        ll_Grades.setTag(false);
        ll_Grades.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the grade list and marks its arrow selected; the volume list is left as it is.
     */
    void Show_ll_Grade() {
        iv_Grade.setSelected(true);
        ll_Grades.setTag(true);
        ll_Grades.setVisibility(View.VISIBLE);
    }


    /**
     * Volume-list counterparts of the grade methods, with the same three-part update of tag,
     * visibility and arrow state.
     */
    void Hide_ll_Ce() {
        iv_Ce.setSelected(false);
        ll_Ces.setTag(false);
        ll_Ces.setVisibility(View.INVISIBLE);
    }

    void Show_ll_Ce() {
        iv_Ce.setSelected(true);
        ll_Ces.setTag(true);
        ll_Ces.setVisibility(View.VISIBLE);
    }


    /**
     * Applies a volume pick: the item's id indexes Ces for the label, and its tag gives the code.
     * selected_Ce must change before changeBottomImage, which reads it to choose the book list;
     * the list is then closed and the code saved for ProcessData.
     */
    class CeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index = v.getId();

            tv_Ce.setText(Ces[index]);

            selected_Ce = (String) v.getTag();

            changeBottomImage();

            Hide_ll_Ce();

            SharePreferenceUtil.setString(mContext, "setp_ce", selected_Ce);
        }
    }

    /**
     * Applies a grade pick the same way, with the id as the index into Grades and lst. Both the
     * index and the title are saved, the title because Addrl_1 shows it on the next launch.
     */
    class GradeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index = v.getId();

            tv_Grade.setText(Grades[index]);

            selected_Grade = index;

            changeBottomImage();

            Hide_ll_Grade();

            SharePreferenceUtil.setInt(mContext, "setp_grade", selected_Grade);
            SharePreferenceUtil.setString(mContext, "setp_grades", Grades[index]);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on that thread's looper, where the views it changes were created.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Ignores messages while the handling thread is interrupted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // Codes 4, 5 and 6 all hide the progress area and open MainActivity_listview; any
            // other code is ignored, and the progress area stays visible.
            switch (msg.what) {
                case 4:
                    download_content.setVisibility(View.GONE);
                    Intent intent = new Intent(StepThreeActivity.this, MainActivity_listview.class);
                    startActivity(intent);
                    break;
                case 5:
                    download_content.setVisibility(View.GONE);
                    Intent intents = new Intent(StepThreeActivity.this, MainActivity_listview.class);
                    startActivity(intents);
                    break;
                case 6:
                    download_content.setVisibility(View.GONE);
                    Intent intenttwo = new Intent(StepThreeActivity.this, MainActivity_listview.class);
                    startActivity(intenttwo);
                    break;
                default:
                    break;
            }
        }
    };

}
