/*
 * Home screen for a video-learning section that builds two course cards from local catalog files,
 * "同步辅导" and "综合能力", plus a testimonial card, a grade picker and a bottom bar. onCreate first
 * draws whatever catalogs are already on storage, then starts a download chain through handler
 * callbacks: the TB unit download leads to the ZH unit download, which leads to the URL download.
 * Each loadData_* override re-reads its catalog and adds its card only if that card's view id is
 * not present yet, so a card is never drawn twice. The shared ProgressDialog pd is shown while
 * data is missing and cancelled by the stages that end the chain. Data_url copies server settings
 * from urls.txt into static Parameter fields.
 */
package com.pridero.math.videoproject.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.example.mylibrary.Activity.SettingActivity;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.PermissionManager;
import com.pridero.math.tools.PreferUtils;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.activity.MainActivity_listview;
import com.pridero.math.index.view.BottomView;
import com.pridero.math.index.bean.EnCode;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.utils.BitMapUtils;
import com.pridero.math.videoproject.utils.DataUtils;
import com.pridero.math.videoproject.widget.GradeSelect;
import com.pridero.math.videoproject.widget.GradeSelect2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewVideoHomeActivity extends VideoBaseActivity{
    Button btn, btn1, btn2;
    /**
     * Icon edge in pixels, converted from 42dp in onCreate; used for every course icon and in the
     * margin formula of AddView_tongbu.
     */
    int ImageView_width;
    /**
     * Card width in pixels, converted from 348dp in onCreate; every card on the page uses it.
     */
    int border_width;
    List<NameValuePair> PostParams = new ArrayList<NameValuePair>();
    Parameter parameter = new Parameter();
    /**
     * Catalog rows read by DataUtils.Data_getLocal: key 0 holds the id (the TB id is parsed as an
     * int, the ZH id is passed on as "muluid") and key 1 holds the title shown under the icon.
     */
    List<Map<Integer, String>> lst_ZH = new ArrayList<>();
    List<Map<Integer, String>> lst_TB = new ArrayList<>();
    /**
     * Icons for the TB card, picked by position: row i of lst_TB gets tongbu_img[i].
     */
    int[] tongbu_img = new int[]{R.drawable.yu, R.drawable.su, R.drawable.ying};
    List<Integer> lst_items = new ArrayList<>();
    String Uname = "";
    /**
     * Shared by onCreate, onRequestPermissionsResult and the download callbacks. It stays null
     * when no download started, so every cancel() call is wrapped in a try/catch that absorbs the
     * NullPointerException.
     */
    ProgressDialog pd;
    String userID="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19. The data stays at the storage root
        // (canshu.Path_Main ""), where the downloads put it.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        // The "Bfirst" flag defaults to true, so only the first launch shows the gradeSelect2
        // picker. The flag is then stored as false, and later launches show the saved "titlename"
        // instead.
        if (SharePreferenceUtil.getBoolean(mContext, "Bfirst", true)) {
            gradeSelect2.setVisibility(View.VISIBLE);
            SharePreferenceUtil.setBoolean(mContext, "Bfirst", false);
            Base_top_horizontal_tv.setText("请选择年级");
        } else {
            gradeSelect2.setVisibility(View.GONE);
            String titlename = SharePreferenceUtil.getString(mContext, "titlename", "请选择年级");
            Base_top_horizontal_tv.setText(titlename);
        }

        // Both storage permissions are requested first, and the download starts here only if write
        // access is already held. Otherwise onRequestPermissionsResult starts it once the user
        // grants access.
        PermissionManager manager = PermissionManager.getInstance();
        manager.get_WRITE_EXTERNAL_STORAGE_Permission(this);
        manager.get_READ_EXTERNAL_STORAGE_Permission(this);
        if (manager.get_WRITE_EXTERNAL_STORAGE_Permission_b(this)) {
            HttpRequestCenter.downloadTBUnit(handler_TB);
        }
        basehome_center.setOrientation(LinearLayout.VERTICAL);
        // dip2px turns dp into pixels, so on a density-2 screen ImageView_width is 84 and
        // border_width is 696.
        ImageView_width = UIUtils.dip2px(mContext, 42);
        border_width = UIUtils.dip2px(mContext, 348);
        Base_imageleft_iv.setOnClickListener(new TopClick());
        Base_imageright_iv.setOnClickListener(new TopClick());

        Base_top_horizontal_tv.setMaxWidth(UIUtils.dip2px(mContext, 450));
        // Cards are built at once from any catalog already on storage, so the page shows content
        // without waiting for the network. An empty list means there is no usable catalog, and
        // that card is skipped.
        lst_TB = DataUtils.Data_getLocal(canshu.CheckFilePath("/TB/catalog.txt", SingleInstance.getInstance().getSdCardsList()));

        if (lst_TB.size() > 0) {
            AddView_tongbu();
        }

        // The pingjia card and the bottom spacer are added only together with the ZH card, so they
        // end up below it in basehome_center.
        lst_ZH = DataUtils.Data_getLocal(canshu.CheckFilePath("/ZH/catalog.txt", SingleInstance.getInstance().getSdCardsList()));
        if (lst_ZH.size() > 0) {
            AddView_zonghe();
            AddView_pingjia();
            AddView_bottom();
        }
        // Loads settings from an existing urls.txt. pd is still null at this point, so the
        // cancel() inside Data_url only throws into its own catch.
        Data_url();
        // While either catalog is missing and the download has started, a non-cancelable spinner
        // blocks the screen. Every stage that ends the chain cancels it.
        if ((lst_TB.size() == 0 || lst_ZH.size() == 0) && manager.get_WRITE_EXTERNAL_STORAGE_Permission_b(this)) {
            pd = new ProgressDialog(mContext);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
            pd.setCancelable(false);//设置进度条是否为不可取消的
            pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
            pd.setTitle("提示");
            pd.setMessage("正在下载必需数据，请稍后……");
            pd.show();
        }
        // BaseView already holds every card added above; the grade-picker listeners are attached
        // after it becomes the content view.
        setContentView(BaseView);
        InterfaceClick();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and only the first result are checked. On a grant, the download
        // chain starts and the spinner is created anew.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已获得存储权限，开始下载数据
                HttpRequestCenter.downloadTBUnit(handler_TB);
                // Cancels any spinner that onCreate may have shown so that two dialogs never
                // stack; when pd is null, the catch absorbs the error.
                try {
                    pd.cancel();
                } catch (Exception E) {

                }
                pd = new ProgressDialog(mContext);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                pd.setCancelable(false);//设置进度条是否为不可取消的
                pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
                pd.setTitle("提示");
                pd.setMessage("正在下载必需数据，请稍后……");
                pd.show();

            }
        }
    }

    /**
     * First stage finished with new TB data: the ZH download starts next, and the TB catalog is
     * re-read from storage.
     */
    @Override
    protected void loadData_TB() {
        super.loadData_TB();
        Log.e(TAG, "loadData_TB: TB下载完成" );
        // The ZH download is started before the TB view work, so the chain moves on even if
        // building the card fails.
        HttpRequestCenter.downloadZHUnit(handler_ZH);
        lst_TB = DataUtils.Data_getLocal(canshu.CheckFilePath("/TB/catalog.txt", SingleInstance.getInstance().getSdCardsList()));
        // R.id.index7 is the id AddView_tongbu gives its card. When onCreate already drew the
        // card, lst_TB is still refreshed, so clicks use the new rows, but no second card is
        // added.
        if (basehome_center.findViewById(R.id.index7) == null) {
            if (lst_TB.size() > 0) {
                AddView_tongbu();
            }
        }

    }

    /**
     * TB had nothing new, so the chain goes straight on to the ZH download without re-reading the
     * TB catalog.
     */
    @Override
    protected void loadData_TB_NoUpData() {
        super.loadData_TB_NoUpData();
        HttpRequestCenter.downloadZHUnit(handler_ZH);
    }

    /**
     * ZH had nothing new: the URL download follows, and pd stays up until the URL stage reports
     * back.
     */
    @Override
    protected void loadData_ZH_NoUpdata() {
        super.loadData_ZH_NoUpdata();
        HttpRequestCenter.downloadUrls(handlerurl);
    }

    /**
     * Last stage with nothing to update: the spinner is dismissed here, which ends the blocking
     * dialog for the no-update path.
     */
    @Override
    protected void Data_url_NoUpdata() {
        super.Data_url_NoUpdata();
        Log.e(TAG, "Data_url_NoUpdata: xiaoshi" );
        try {
            pd.cancel();
        }catch (Exception e) {

        }
    }

    /**
     * Sets up the fixed layout from onResume: the scroll area fills the space between a 50dp top
     * gap and the bottom bar, and the bottom bar is pinned to the parent's bottom at 60dp.
     */
    void setParams_bottom() {
        RelativeLayout.LayoutParams paramslayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramslayout.topMargin = UIUtils.dip2px(mContext, 50);
        paramslayout.addRule(RelativeLayout.ABOVE, R.id.basehome_bottom);
        basehome_center_sv.setLayoutParams(paramslayout);
        home_bottom.setBackgroundColor(getResources().getColor(R.color.ffffff));
        home_bottom.setVisibility(View.VISIBLE);
        // 底部栏贴在父布局底部
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 60));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_bottom.setLayoutParams(params);
        BottomView vs = new BottomView(this, mContext);
        LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        vs.setLayoutParams(startParams);
        // Runs on every onResume, so old children are removed before a fresh BottomView is added;
        // without this, a bar would be stacked on each resume.
        home_bottom.removeAllViews();
        home_bottom.addView(vs);
    }

    /**
     * ZH stage finished with new data: the spinner is dismissed here, because both catalogs are
     * now on storage, and the URL download follows.
     */
    @Override
    protected void loadData_ZH() {
        super.loadData_ZH();
        Log.e(TAG, "loadData_ZH: ZH下载完成" );
        lst_ZH = DataUtils.Data_getLocal(canshu.CheckFilePath("/ZH/catalog.txt", SingleInstance.getInstance().getSdCardsList()));
            try {
                pd.cancel();
            } catch (Exception e) {

            }

        // R.id.index8 marks the ZH card. When it is missing, the ZH card, the testimonial card and
        // the spacer are added in that order, so they land below any TB card.
        if (basehome_center.findViewById(R.id.index8) == null) {
            if (lst_ZH.size() > 0) {
                AddView_zonghe();
                AddView_pingjia();
                AddView_bottom();
            }
        }
        HttpRequestCenter.downloadUrls(handlerurl);
    }

    /**
     * Connects the two grade pickers to the title bar: gradeSelect2 is the first-launch picker,
     * and gradeSelect opens and closes when the title area is tapped.
     */
    void InterfaceClick() {
        gradeSelect2.setViewInterFace(new GradeSelect2.DataLoadInterFace() {
            @Override
            public void end(String content) {
                Base_top_horizontal_tv.setText(content);

            }

            @Override
            public void bottom() {
                gradeSelect2.setVisibility(View.GONE);
            }
        });
        // Choosing a grade hides the picker, sets the title and puts the arrow back to its closed
        // icon, matching the GONE branch of the toggle below.
        gradeSelect.setViewInterFace(new GradeSelect.DataLoadInterFace() {
            @Override
            public void end(String content) {
                gradeSelect.setVisibility(View.GONE);
                Base_top_horizontal_tv.setText(content);
                Base_top_horizontal_iv.setBackgroundResource(R.drawable.xiajiantou);
            }
        });
        // The arrow icon follows the picker's visibility, so every open or close through this
        // listener keeps the two in step.
        Base_top_horizontal_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradeSelect.getVisibility() == View.GONE) {
                    gradeSelect.setVisibility(View.VISIBLE);
                    Base_top_horizontal_iv.setBackgroundResource(R.drawable.xiajiantouright);
                } else {
                    gradeSelect.setVisibility(View.GONE);
                    Base_top_horizontal_iv.setBackgroundResource(R.drawable.xiajiantou);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
         // The login state is read again on each resume, so returning from LoginActivity updates
         // the avatar. TopClick uses this cached userID as well.
         userID=ProjectInfo.getUserName();
        Log.e(TAG, "onResume: " +userID +"   "+ ProjectInfo.getUserName());
        if(userID.equals("")){
            Base_imageleft_iv.setBackgroundResource(R.drawable.wdltx);
        }else{
            Base_imageleft_iv.setBackgroundResource(R.drawable.tou);
        }

        // The saved title is reapplied on each resume, so it replaces the "请选择年级" text that
        // onCreate set on first launch once a grade has been chosen and saved.
        String titlename = SharePreferenceUtil.getString(mContext, "titlename", "请选择年级");
        Base_top_horizontal_tv.setText(titlename);

        setParams_bottom();
    }

    /**
     * Builds the TB card with one equal-width column per catalog row: each column has an icon
     * above its title and responds to taps through Click.
     */
    void AddView_tongbu() {
        View view_tongbu = View.inflate(mContext, R.layout.layout_c10_solid_ffffff, null);
        view_tongbu.setId(R.id.index7);
        basehome_center.addView(view_tongbu);
        // Splits the width left over after the icons into margins. With density 2 and 3 rows: (696
        // - 84*3) / (2*4) = 444 / 8 = 55 px on each side of the row, using integer division.
        int margin = (border_width - ImageView_width * (lst_TB.size())) / (2 * (lst_TB.size() + 1));
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(border_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_view.topMargin = UIUtils.dip2px(mContext, 34);
        params_view.gravity = Gravity.CENTER_HORIZONTAL;
        view_tongbu.setLayoutParams(params_view);
        TextView textView = (TextView) view_tongbu.findViewById(R.id.layout_c10_solid_tv);
        textView.setText("同步辅导");
        textView.setTextSize(UIUtils.setText(mContext, 7));
        textView.setTextColor(getResources().getColor(R.color.a000000));
        LinearLayout linearLayout = (LinearLayout) view_tongbu.findViewById(R.id.layout_c10_solid_ll);

        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_ll.leftMargin = margin;
        params_ll.rightMargin = margin;
        params_ll.topMargin = UIUtils.dip2px(mContext, 15);
        params_ll.bottomMargin = UIUtils.dip2px(mContext, 29);
        linearLayout.setLayoutParams(params_ll);
        // Each column is a weight-1 RelativeLayout with width 0, so the row is shared evenly
        // whatever the count.
        for (int i = 0; i < lst_TB.size(); i++) {
            RelativeLayout re = new RelativeLayout(mContext);
            LinearLayout.LayoutParams params_re = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_re.weight = 1;
            linearLayout.addView(re);
            re.setLayoutParams(params_re);

            LinearLayout ll = new LinearLayout(mContext);
            // The view id holds the row's position, which Click reads back as the index into
            // lst_TB.
            ll.setId(i);
            ll.setOnClickListener(new Click());
            re.addView(ll);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll.setLayoutParams(rl_params);
            ll.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(mContext);
            LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(ImageView_width, ImageView_width);
            params_iv.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(params_iv);
            image.setBackgroundResource(tongbu_img[i]);
            ll.addView(image);
            TextView tv = new TextView(mContext);
            LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params_tv.gravity = Gravity.CENTER_HORIZONTAL;
            params_tv.topMargin = UIUtils.dip2px(mContext, 8);
            // Key 1 of the catalog row supplies the subject title.
            tv.setText(lst_TB.get(i).get(1));
            tv.setTextSize(UIUtils.setText(mContext, 5.8f));
            tv.getTextSize();
            tv.setTextColor(getResources().getColor(R.color.a1b1b1b));
            tv.setLayoutParams(params_tv);
            ll.addView(tv);
        }
    }

    /**
     * Builds the ZH card as a grid of four columns, each cell showing an icon decoded by
     * BitMapUtils and a title, with taps handled by Click_zonghe.
     */
    void AddView_zonghe() {
        View view_zonghe = View.inflate(mContext, R.layout.layout_c10_solid_ffffff, null);
        view_zonghe.setId(R.id.index8);
        basehome_center.addView(view_zonghe);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(border_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_view.topMargin = UIUtils.dip2px(mContext, 9);
        params_view.gravity = Gravity.CENTER_HORIZONTAL;
        view_zonghe.setLayoutParams(params_view);
        TextView textView = (TextView) view_zonghe.findViewById(R.id.layout_c10_solid_tv);
        textView.setText("综合能力");
        textView.setTextSize(UIUtils.setText(mContext, 7));
        textView.setTextColor(getResources().getColor(R.color.a000000));
        LinearLayout linearLayout = (LinearLayout) view_zonghe.findViewById(R.id.layout_c10_solid_ll);

        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_ll.topMargin = UIUtils.dip2px(mContext, 15);
        params_ll.bottomMargin = UIUtils.dip2px(mContext, 29);
        linearLayout.setLayoutParams(params_ll);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 每行 4 个，计算行数
        int line = lst_ZH.size() / 4;
        // Rounds the row count up: 10 items give 10/4 = 2 with remainder 2, so 3 rows.
        if (lst_ZH.size() % 4 != 0) {
            line += 1;
        }
        for (int j = 0; j < line; j++) {

            LinearLayout linearLayoutone = new LinearLayout(mContext);
            LinearLayout.LayoutParams paramsone = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (j != 0) {
                paramsone.topMargin = UIUtils.dip2px(mContext, 30);
            }
            linearLayoutone.setLayoutParams(paramsone);
            linearLayout.addView(linearLayoutone);
            // All four cells are created in every row, including empty ones at the end, so the
            // weight-1 columns of the last row stay lined up with the rows above.
            for (int i = 0; i < 4; i++) {
                RelativeLayout re = new RelativeLayout(mContext);
                LinearLayout.LayoutParams params_re = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_re.weight = 1;
                linearLayoutone.addView(re);
                re.setLayoutParams(params_re);
                LinearLayout ll = new LinearLayout(mContext);
                re.addView(ll);
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ll.setLayoutParams(rl_params);
                ll.setOrientation(LinearLayout.VERTICAL);
                // Position in lst_ZH: row 2, column 1 gives 2*4+1 = 9. The value is stored as the
                // view id for Click_zonghe.
                int index = j * 4 + i;
                ll.setId(index);
                // Cells past the end of the list stay empty and get no listener, so a tap there
                // cannot index beyond lst_ZH.
                if (index < lst_ZH.size()) {
                    ll.setOnClickListener(new Click_zonghe());
                    ImageView image = new ImageView(mContext);
                    LinearLayout.LayoutParams params_iv = new LinearLayout.LayoutParams(ImageView_width, ImageView_width);
                    params_iv.gravity = Gravity.CENTER_HORIZONTAL;
                    image.setLayoutParams(params_iv);
                    // The icon comes from a bitmap looked up by the row's id (key 0), not from a
                    // drawable resource.
                    Bitmap bitMap = BitMapUtils.GetBitMap_ZH(lst_ZH.get(index).get(0));
                    image.setImageBitmap(bitMap);
                    ll.addView(image);
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams params_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params_tv.gravity = Gravity.CENTER_HORIZONTAL;
                    params_tv.topMargin = UIUtils.dip2px(mContext, 8);
                    tv.setText(lst_ZH.get(index).get(1));
                    tv.setTextSize(UIUtils.setText(mContext, 5.8f));
                    tv.setTextColor(getResources().getColor(R.color.a1b1b1b));
                    tv.setLayoutParams(params_tv);
                    ll.addView(tv);
                }
            }
        }

    }

    /**
     * Builds the testimonial card: a header image, the entries from PingJia_Detail, and a 21dp
     * spacer at the bottom for padding.
     */
    void AddView_pingjia() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
        LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(border_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_line.topMargin = UIUtils.dip2px(mContext, 9);
        params_line.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params_line);
        basehome_center.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 211), UIUtils.dip2px(mContext, 54));
        params_view.topMargin = UIUtils.dip2px(mContext, 21);
        params_view.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params_view);
        imageView.setBackgroundResource(R.drawable.xueyuanpingjia);
        linearLayout.addView(imageView);
        // The loop runs once, with i = 0, so one entry is built and it takes the 18dp top margin.
        for (int i = 0; i < 1; i++) {
            PingJia_Detail(linearLayout, i);
        }
        View view = new View(mContext);
        LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 21));
        view.setLayoutParams(paramsView);
        linearLayout.addView(view);
    }

    /**
     * A 40dp empty view at the end of the scroll content keeps the last card clear of the end of
     * the scroll area.
     */
    void AddView_bottom() {
        View view = new View(mContext);
        LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 40));
        view.setLayoutParams(paramsView);
        basehome_center.addView(view);
    }

    /**
     * Inflates one testimonial row, with avatar, name, grade, region and text, 23dp narrower than
     * the card on each side; all the text is fixed in code.
     */
    void PingJia_Detail(LinearLayout linearLayout, int i) {
        View view = View.inflate(mContext, R.layout.layout_xueyuanpingjia, null);
        linearLayout.addView(view);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(border_width - 2 * UIUtils.dip2px(mContext, 23), LinearLayout.LayoutParams.WRAP_CONTENT);
        params_view.gravity = Gravity.CENTER_HORIZONTAL;
        // The first entry gets 18dp of space below the header image, and any later entry gets 10dp
        // from the one above it.
        if (i != 0) {
            params_view.topMargin = UIUtils.dip2px(mContext, 10);
        } else {
            params_view.topMargin = UIUtils.dip2px(mContext, 18);
        }
        view.setLayoutParams(params_view);
        ImageView imageView = (ImageView) view.findViewById(R.id.xueshengpingjia_iv);
        LinearLayout.LayoutParams params_view1 = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext, 52), UIUtils.dip2px(mContext, 52));
        params_view1.gravity = android.view.Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params_view1);
        imageView.setBackgroundResource(R.drawable.tou1);
        LinearLayout xueshengpingjia_ll_jz_nj_area = (LinearLayout) view.findViewById(R.id.xueshengpingjia_ll_jz_nj_area);
        LinearLayout.LayoutParams params_jz_nj_areaparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_jz_nj_areaparams.gravity = android.view.Gravity.CENTER_VERTICAL;
        params_jz_nj_areaparams.leftMargin = UIUtils.dip2px(mContext, 8);
        xueshengpingjia_ll_jz_nj_area.setLayoutParams(params_jz_nj_areaparams);
        TextView jiazhang = (TextView) view.findViewById(R.id.xueshengpingjia_jz);
        LinearLayout.LayoutParams params_jzparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        jiazhang.setLayoutParams(params_jzparams);
        jiazhang.setTextColor(getResources().getColor(R.color.a1b1b1b));
        jiazhang.setText("张小明家长");
        jiazhang.setTextSize(UIUtils.setText(mContext, 6.5f));
        LinearLayout xueshengpingjia_ll_nj_area = (LinearLayout) view.findViewById(R.id.xueshengpingjia_ll_nj_area);
        LinearLayout.LayoutParams params_nj_areaparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_nj_areaparams.topMargin = UIUtils.dip2px(mContext, 4);
        xueshengpingjia_ll_nj_area.setLayoutParams(params_nj_areaparams);
        TextView xueshengpingjia_nj = (TextView) view.findViewById(R.id.xueshengpingjia_nj);
        LinearLayout.LayoutParams params_njparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_njparams.leftMargin = UIUtils.dip2px(mContext, 11);
        xueshengpingjia_nj.setLayoutParams(params_njparams);
        xueshengpingjia_nj.setTextColor(getResources().getColor(R.color.a9e9e9e));
        xueshengpingjia_nj.setText("一年级");
        xueshengpingjia_nj.setTextSize(UIUtils.setText(mContext, 5.5f));
        TextView area = (TextView) view.findViewById(R.id.xueshengpingjia_area);
        LinearLayout.LayoutParams params_areaparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        area.setLayoutParams(params_areaparams);
        area.setTextColor(getResources().getColor(R.color.a9e9e9e));
        area.setText("浙江");
        area.setTextSize(UIUtils.setText(mContext, 5.5f));
        TextView content = (TextView) view.findViewById(R.id.xueshengpingjia_tv_content);
        LinearLayout.LayoutParams params_contentparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_contentparams.topMargin = UIUtils.dip2px(mContext, 10);
        content.setTextSize(UIUtils.setText(mContext, 6f));
        content.setTextColor(getResources().getColor(R.color.a1e1e1e));
        content.setLineSpacing(8f, 1f);
        content.setLayoutParams(params_contentparams);
        content.setText("这个软件陪伴着孩子一天天的成长，作为家长心里由衷的高兴。在这里孩子不仅练习语文，数学也是每日一练。此外，还有英语学习视频，趣味奥数等，不仅让孩子对学习有了浓厚的兴趣，还让孩子在学习中有了前进的目标。真心感谢你们！");

    }

    /**
     * Opens MainActivity_listview and calls finish(), so this screen is removed from the back
     * stack instead of waiting behind it.
     */
    class BottomClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MainActivity_listview.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles the two top-bar icons, told apart by view id.
     */
    class TopClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case (R.id.basehome_imageleft_iv):
                    PreferUtils.contains(NewVideoHomeActivity.this,"LOGIN");
                    // Uses the userID cached in onResume: with no user, the phone-state permission
                    // is requested and the login screen opens; otherwise the settings screen
                    // opens.
                    if(userID.equals("")){
                        PermissionManager manager = PermissionManager.getInstance();
                        manager.get_READ_PHONE_STATE_Permission(NewVideoHomeActivity.this);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }else{

                        Intent intent = new Intent(mContext, SettingActivity.class);
                        startActivity(intent);
                    }
                    break;
                // The right icon opens settings whatever the login state.
                case (R.id.basehome_imageright_iv):
                    Intent intent = new Intent(mContext, SettingActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Handles taps on TB columns: the tapped view's id is the row index into lst_TB.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int index = v.getId();
            Intent intent = new Intent(NewVideoHomeActivity.this, AllUniteActivity.class);
            // Key 0 must parse as an int; a non-numeric id throws NumberFormatException before the
            // activity starts. The subject goes into Parameter instead of the Intent.
            parameter.setXueKe(mContext, Integer.parseInt(lst_TB.get(index).get(0)));
            startActivity(intent);
        }
    }

    /**
     * Handles taps on ZH cells: the catalog id and the title go to NoUniteActivity as the extras
     * "muluid" and "content".
     */
    class Click_zonghe implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            lst_items.clear();
            int index = v.getId();
            String muluid = lst_ZH.get(index).get(0);
            String content = lst_ZH.get(index).get(1);
            Intent intent = new Intent(NewVideoHomeActivity.this, NoUniteActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("muluid", muluid);
            startActivity(intent);
        }
    }
    String content;
    /**
     * Shared by both buttons of the exit dialog: only the positive button closes the activity, and
     * any other button just lets the dialog dismiss.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int i) {
            switch (i) {
                case Dialog.BUTTON_POSITIVE:// "是的"按钮退出
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The exit confirmation opens on Back, while every other key falls through.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog isExit = new AlertDialog.Builder(NewVideoHomeActivity.this).create();
            isExit.setTitle("退出学习");
            isExit.setMessage("您确定要退出学习吗？");
            isExit.setButton("是的", listener);
            isExit.setButton2("不退出", listener);
            isExit.show();
        }
        // false is returned for every key, and super.onKeyDown is never called.
        return false;
    }
    @Override
    protected void Data_url() {

        try {
            pd.cancel();
        } catch (Exception E) {

        }


        // CheckFilePath searches the listed storage locations, and an empty result is taken as no
        // file, which leaves every Parameter field as it was.
        String pathurls= canshu.CheckFilePath("/urls.txt", SingleInstance.getInstance().getSdCardsList());
        if(!(pathurls.equals(""))){
            String str= FileUtils.readfromFile(pathurls);
            JSONObject obj = null;
            try {
                obj = new JSONObject(str);
                String jgcode = obj.getString("jgcode");
                String key = obj.getString("key");
                String password = obj.getString("password");
                // "urls" is read before any field is assigned, so if it or any of the three keys
                // above is missing, the JSONException leaves all static fields unchanged.
                JSONArray url = obj.getJSONArray("urls");
                Parameter.jgcode=jgcode;
                Parameter.key=key;
                // The password is stored in the encoded form that EnCode.getBase64 returns, not as
                // plain text.
                password= EnCode.getBase64(password);
                Parameter.password=password;
                // An entry may carry "servertime", "videourl", both or neither. When several
                // entries carry the same key, the last one wins because each overwrites the
                // earlier value.
                for(int i=0;i<url.length();i++){
                    JSONObject url_one = url.getJSONObject(i);
                    if(url_one.has("servertime")){
                        Parameter.Url_time=url_one.getString("servertime");

                    }
                    if(url_one.has("videourl")){
                        Parameter.Url_VideoUrl=url_one.getString("videourl");
                    }
                }

            } catch (JSONException e) {
                // A parse failure is only logged, and the page goes on with whatever values
                // Parameter already held.
                e.printStackTrace();
            }
        }
    }
}
