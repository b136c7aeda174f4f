/*
 * Shows one course's units as a list built from a file on external storage, and refreshes that
 * list after every login, settings, payment, restore or video screen returns. The course id in
 * lessonId comes from the saved "modId" preference or from a ClassSeletView popup, and initData
 * turns the file "/<lessonId>/mod/dir1.p" into CourseBean and a list adapter, then fills each
 * unit's progress from chengji. onCreate registers the activity as the static callback of title
 * and CompleteUnit and sets the static MainActivity field, so those screens call nextPageData,
 * nextPage, hidden and fufei directly. Playing a video takes three steps: a row click, a
 * server-time request, then a signed POST whose result opens VideoPlayerActivity.
 */
package com.pridero.math.index.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Activity.LoginActivity;
import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.R;
import com.pridero.math.baseActivity.MyApplication;
import com.pridero.math.course.Activity.CompleteUnit;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.MainCompleteFufeiInterface;
import com.pridero.math.course.InterFace.MainTitleInterface;
import com.pridero.math.course.InterFace.TitleBackToCourstInterFace;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.global.ProjectInfo;
import com.pridero.math.index.adapter.MainAcitivity_ListViewAdapter;
import com.pridero.math.index.bean.ClassBeans;
import com.pridero.math.index.bean.EnCode;
import com.pridero.math.index.bean.GlobalStyleBean;
import com.pridero.math.index.view.BottomView;
import com.pridero.math.index.view.ClassSeletView;
import com.pridero.math.index.view.RoundHeaderImage;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.HttpRequestCenter;
import com.pridero.math.tools.NetWorkUtils;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.canshu;
import com.pridero.math.tools.chengji;
import com.pridero.math.index.bean.Parameter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three course callback interfaces; title and CompleteUnit hold this instance through
 * static fields that onCreate assigns.
 */
public class MainActivity_listview extends com.pridero.math.baseActivity.BaseActivity implements View.OnClickListener,
        MainTitleInterface, MainCompleteFufeiInterface,TitleBackToCourstInterFace {

    /**
     * Shows the rows of CourseBean.dataSource; initData sets a new adapter on every call.
     */
    ListView listView ;
    /**
     * Score entries that chengji returns for lessonId; initData reads them into a uid-to-value
     * map.
     */
    List<chengji.cj_u_INFO> CJ_array;
    chengji i_chengji;
    /**
     * Uid of the current unit, set by the adapter callback and by nextPage; nextPageData parses it
     * as an integer.
     */
    private String current_uid;
    int taketext = 0;
    String TAG = "MAIN";

    /**
     * Form fields shared by sendVideoUrl and GetUrlPostTask; sendVideoUrl clears them before
     * filling, so only the latest request's fields remain.
     */
    ArrayList<NameValuePair> PostParams = new ArrayList<NameValuePair>();

    /**
     * Chooses which login request GetInfoOK starts: "1" gives request 15, "2" gives 16 with
     * outPayTradeNo, "3" gives 1001; the header click sets "3" and bangAlert sets "2".
     */
    String TAG_login = "1";

    boolean flag = false;

    /**
     * Centered inside its RelativeLayout parent by onCreate.
     */
    public LinearLayout title_center_ll;
    //标题左边的选择模块
    private TextView select_book;

    /**
     * Holds the BottomView that onCreate adds with a fixed 60 dp height.
     */
    private RelativeLayout home_bottom;
    private RelativeLayout home_navbar;
    //设定
    private ImageView home_setting;


    Context mContext;
    private RoundHeaderImage headerimage;
    private TextView username;
    /**
     * Host for the course selector popup; onKeyDown treats any child here as an open popup and
     * closes it before anything else.
     */
    private RelativeLayout home_pop_panel;
    //是否注册
    private boolean ifReg = false;
    /**
     * Made fresh each time the selector opens; an older instance is removed from home_pop_panel
     * first.
     */
    ClassSeletView seletView;
    public String classId = "";
    /**
     * Course id that forms the storage path "/<lessonId>/mod/dir1.p" read by initData and is
     * passed to the adapter, the pay box and the video player.
     */
    public String lessonId= "";
    /**
     * Stays null until initData first finds the course file; a later call that finds no file keeps
     * the previous value.
     */
    private ClassBeans CourseBean;
    LinearLayout top_videos;
    /**
     * Order matters here: views must be found before listeners are set, and the title and
     * CompleteUnit callbacks are registered before initData can run, since initData's adapter may
     * reach them.
     */
    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        Log.e(TAG, "onCreate: activity" );
        // Clears the "BeFirst" preference each time this screen is created.
        SharePreferenceUtil.setBoolean(this,"BeFirst",false);
        // Static handle to the running instance; it is replaced by each new onCreate.
        MainActivity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_listview);
        top_videos=(LinearLayout)findViewById(R.id.home_top_videos);
        select_book = (TextView)findViewById(R.id.select_book);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER_VERTICAL;
        select_book.setLayoutParams(params);
        // DisplayUtil.setText scales the base size of 18 for this device before it is applied.
        select_book.setTextSize(DisplayUtil.setText(mContext,18));
        home_navbar = (RelativeLayout) findViewById(R.id.home_navbar);
        home_bottom = (RelativeLayout) findViewById(R.id.home_bottom);
        headerimage=(RoundHeaderImage)findViewById(R.id.headerimage);
        username=(TextView)findViewById(R.id.username);
        listView =(ListView)findViewById(R.id.home_scrollview);
        listView.setDividerHeight(0);
        BottomView bottomView = new BottomView(this,mContext);
        // The bottom bar is pinned to the parent's bottom edge at 60 dp, converted to pixels for
        // this screen.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,60.0F));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        home_bottom.setLayoutParams(params1);
        home_bottom.addView(bottomView);
        title_center_ll = (LinearLayout)findViewById(R.id.ll_title);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_center_ll.setLayoutParams(params2);
        home_setting = (ImageView)findViewById(R.id.home_setting);
        home_pop_panel = (RelativeLayout)findViewById(R.id.home_pop_panel);
        im_image=(ImageView)findViewById(R.id.im_image);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this,20.0F),DisplayUtil.dip2px(this,20.0F));
        params3.gravity=Gravity.CENTER_VERTICAL;
        im_image.setLayoutParams(params3);
        select_book.setOnClickListener(this);
        im_image.setOnClickListener(this);
        headerimage.setOnClickListener(this);
        home_setting.setOnClickListener(this);
        // A non-empty string read from "/tu_err" is treated as the signed-in user name; empty
        // leaves the default name shown.
        userID = FileUtils.getStringFromFile("/tu_err");
        if(userID.length()>0){
            username.setText(userID);
            headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));}
        // Static hooks: title and CompleteUnit call back into this activity through these fields.
        title.mainTitleInterface  = this;
        CompleteUnit.mainCompleteFufeiInterface = this;
        CompleteUnit.titleBackToCourstInterFace = this;
        String modId = SharePreferenceUtil.getString(this,"modId","");
        Log.e(TAG, "onCreate: "+modId );
        // When a course was saved earlier and its "dir.p" file is found on one of the SD card
        // paths, the list loads at once; otherwise the selector opens so a course can be picked.
        // initData itself reads "dir1.p" and leaves the list unchanged when that file is absent.
        if(modId != ""){
            lessonId=modId;
            ifReg  = canshu.MatchSingleCourse();
            String file = canshu.CheckFilePath("/"+lessonId+"/mod/dir.p", SingleInstance.getInstance().getSdCardsList());
            if(!file.equals("")){
                initData();
            }else{
                // callOnClick runs onClick with select_book, which opens the selector popup.
                select_book.callOnClick();
            }
        }else{
            select_book.callOnClick();
        }
       // Hands the handlers Handler to HttpRequestCenter.downloadUrls; messages 4 and 6 arriving
       // there load the request settings from "urls.txt".
       HttpRequestCenter.downloadUrls(handlers);
    }
    private ImageView im_image;
    /**
     * Stores the unit id used to scroll the list in initData and to step forward in nextPageData.
     * A numeric string such as "12" gives 12; null or a non-numeric string such as "abc" gives 0.
     */
    public void getUid(String uid){
            try{
                this.uid = Integer.parseInt(uid);
            }catch (Exception e){
                this.uid = 0;
            }
    }
    private int uid = 0;
    /**
     * Dispatches the four clickable views: the book title and its icon open the selector, the
     * avatar opens settings or login, and the gear opens settings.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.select_book||v.getId()==R.id.im_image){
            // Clearing the panel first keeps only one selector open at a time.
            home_pop_panel.removeAllViews();
            seletView = new ClassSeletView(this);
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            home_pop_panel.addView(seletView,params);
            seletView.setCallback(new ClassSeletView.PopViewCallback() {
                @Override
                public void finish(String lessonId, int ifReg) {
                    home_pop_panel.removeAllViews();
                    MainActivity_listview.this.lessonId = lessonId;
                   initData();
                }
                @Override
                public void cancel() {
                    home_pop_panel.removeAllViews();
                }
            });
        }else if(v.getId()==R.id.headerimage){
            home_pop_panel.removeAllViews();
            // A non-empty userID opens settings (request 1002); otherwise login opens as request
            // 1001 with an empty trade number, and TAG_login becomes "3".
            if(userID.length()>0) {
                Intent intent = new Intent(this,SettingActivity.class);
                startActivityForResult(intent, 1002);
            }else {
                TAG_login = "3";
               Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");
                startActivityForResult(intent, 1001);
            }
        }else if(v.getId()==R.id.home_setting){
            home_pop_panel.removeAllViews();
            Intent intent = new Intent(this,SettingActivity.class);
            startActivityForResult(intent, 1002);
        }
    }
    private String userID="";
    /**刷新列表数据
     *
     *
     */
    @TargetApi(23)
    private void initData(){
        // Rebuilds the list for lessonId: parses the course file into CourseBean, sets a new
        // adapter, scrolls to the row matching uid, then writes each unit's progress count. The
        // adapter gets the image Handler so it can post message 5 for its row images.
        String  modFile =  canshu.CheckFilePath("/"+lessonId+"/mod/dir1.p", SingleInstance.getInstance().getSdCardsList());
        if(!modFile.equals("")) {
            String text_all = FileUtils.readfromFile(modFile);
            CourseBean  = new ClassBeans(text_all);
            MainAcitivity_ListViewAdapter listViewAdapter = new MainAcitivity_ListViewAdapter(mContext,CourseBean.dataSource,lessonId,handler);
            listView.setAdapter(listViewAdapter);
            // The adapter reports back the uid of the row in use and the pay box it shows, so
            // nextPageData and the back key work on them.
            listViewAdapter.setAdapterInterface(new MainAcitivity_ListViewAdapter.AdapterInterface() {
                @Override
                public void getcurrent_uid(String current_uid) {
                    MainActivity_listview.this.current_uid = current_uid;
                }
                @Override
                public void paybox(PayBoxMenu payBoxMenu, boolean bPayBoxShowed) {
                    MainActivity_listview.this.payBoxMenu = payBoxMenu;
                    MainActivity_listview.this.bPayBoxShowed = bPayBoxShowed;
                }
            });
            select_book.setText(CourseBean.bookName);
        }
        // With no course file and no earlier CourseBean there is nothing to scroll or score, so
        // the method stops here.
        if (CourseBean == null) {
            return;
        }
        // Scrolls to the first row whose uid string equals uid; for example uid 0 matches only a
        // row with uid "0", and no match leaves the scroll where it is.
        for (int j = 0; j < CourseBean.dataSource.size(); j++) {
            if (CourseBean.dataSource.get(j).uid.equals("" + uid)) {
                listView.setSelection(j);
                break;
            }
        }
        i_chengji = new chengji(SingleInstance.getInstance().SdCardsList);
        CJ_array = i_chengji.getCJarray(lessonId);
        // Maps each unit uid to its score value; when a uid appears twice, the later entry wins.
        HashMap<String,Float> map = new HashMap<>();
        for (int j = 0; j < CJ_array.size(); j++) {
            chengji.cj_u_INFO cj_INFO = CJ_array.get(j);
            map.put(cj_INFO.uid,cj_INFO.value);
        }
        for (int j = 0;j <CourseBean.dataSource.size(); j++){
            ClassBeans.DetailClassBean classBean =CourseBean.dataSource.get(j);
            // Only rows with celltype "1" get a progress count: value times topic_num, truncated.
            // For example 0.75 and "10" give 7.5, stored as "7". A uid missing from the map
            // unboxes null, and a non-numeric topic_num fails parsing; either exception is logged
            // and that row keeps its old count.
            if(classBean.celltype.equals("1")){
                try {
                    int a = (int)(map.get(classBean.uid)*Integer.parseInt(classBean.getTopic_num()));
                    classBean.setCurrent_num(a+"");
                }catch (Exception e){
                    Log.e(TAG, "shuxinJIndu: "+e.toString() );
                }
            }
        }
    }
    /**
     * Receives the messages of HttpRequestCenter.downloadUrls; cases 4 and 6 run the same steps
     * and fill the static Parameter fields that sendVideoUrl needs for signing.
     */
    private Handler handlers = new Handler() {
        public void handleMessage(Message msg) {
            // Drops the message if the current thread has been interrupted.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            switch(msg.what){
                case 4:
                    String sdCardPath = canshu.CheckFilePath("/urls.txt",SingleInstance.getInstance().getSdCardsList());
                    if (!sdCardPath.equals("")){
                        String contents = FileUtils.readfromFile(sdCardPath);
                        try {
                            // jgcode, key, password and urls are all read before any field is
                            // assigned, so if any of the four is missing, Parameter keeps its old
                            // values.
                            JSONObject jsonObject = new JSONObject(contents);
                            String jgcode_temp = jsonObject.getString("jgcode");
                            String key_temp = jsonObject.getString("key");
                            String pwd_temp = jsonObject.getString("password");
                            JSONArray jsonArray = jsonObject.getJSONArray("urls");
                            Parameter.jgcode = jgcode_temp;
                            Parameter.key = key_temp;
                            Parameter.password = EnCode.getBase64(pwd_temp);
                            // A later entry that has "servertime" or "videourl" overwrites an
                            // earlier one; entries without these keys change nothing.
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jO = jsonArray.getJSONObject(i);
                                if( jO.has("servertime") ) Parameter.Url_time=  jO.getString("servertime");
                                if( jO.has("videourl") ) Parameter.Url_VideoUrl= jO.getString("videourl");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 6:
                    String sdCardPath_ = canshu.CheckFilePath("/urls.txt",SingleInstance.getInstance().getSdCardsList());
                    if (!sdCardPath_.equals("")){
                        String contents = FileUtils.readfromFile(sdCardPath_);
                        try {
                            JSONObject jsonObject = new JSONObject(contents);
                            String jgcode_temp = jsonObject.getString("jgcode");
                            String key_temp = jsonObject.getString("key");
                            String pwd_temp = jsonObject.getString("password");
                            JSONArray jsonArray = jsonObject.getJSONArray("urls");
                            Parameter.jgcode = jgcode_temp;
                            Parameter.key = key_temp;
                            Parameter.password = EnCode.getBase64(pwd_temp);
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jO = jsonArray.getJSONObject(i);
                                if( jO.has("servertime") ) Parameter.Url_time=  jO.getString("servertime");
                                if( jO.has("videourl") ) Parameter.Url_VideoUrl= jO.getString("videourl");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 异步请求给 定义一个类
     */
    private class GetUrlPostTask extends AsyncTask<Void, Void, String> {
        /**
         * Logs only; the response is handled in onPostExecute on the main thread.
         */
        @Override
        protected void onPreExecute() {
            Log.i("", "异步任务");
        }
        @Override
        protected void onPostExecute(String jsonString) {
            Log.i("", "异步任务回调");
            GetInfoOK(jsonString);
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("", "取消");
        }
        @Override
        protected String doInBackground(Void... params) {
            Log.i("", "开始");
            String result = "";
            String strResult = null;
            HttpPost httpPost = new HttpPost("http://t.vendor.example/APP/checkbao");
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(PostParams, HTTP.UTF_8));
                HttpResponse httpResp = client.execute(httpPost);
                if(httpResp.getStatusLine().getStatusCode() == 200){
                    Log.i("", "请求成功");
                    result = EntityUtils.toString(httpResp.getEntity());
                    Log.i("", "结果"+result);
                }
                strResult = result;
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return strResult;
        }
    }
    /**
     * Any non-null response, empty included, starts the login screen chosen by TAG_login; other
     * values of TAG_login start nothing.
     */
    void GetInfoOK(String jsonString){
        if(jsonString!=null){
            if(TAG_login.equals("1")){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype","1");

                startActivityForResult(intent,15);
            }
            else if(TAG_login.equals("2")){
                Intent intent = new Intent();
                intent.setClass(this , LoginActivity.class);
                intent.putExtra("outTradeNo",outPayTradeNo);
                intent.putExtra("urltype","1");

                startActivityForResult(intent, 16);
            }else if (TAG_login.equals("3")) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("outTradeNo", "");
                intent.putExtra("urltype", "1");

                startActivityForResult(intent, 1001);
            }

        }
    }
    int flag_currentPosition;
    /**
     * Assigned in onCreate, so it points to the last created instance.
     */
    public static MainActivity_listview MainActivity = null;
    /**
     * Back is handled in layers: first an open selector popup closes, then an open pay box, and
     * only then the exit dialog is shown. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(home_pop_panel.getChildCount() >0){
                home_pop_panel.removeAllViews();
            }else{
                if(bPayBoxShowed == true) {
                    setPayBoxMenuDismiss();
                } else {
                    AlertDialog isExit = new AlertDialog.Builder(this).create();
                    isExit.setTitle("退出学习");
                    isExit.setMessage("您确定要退出学习吗？");
                    isExit.setButton("是的", listener);
                    isExit.setButton2("不退出",listener);
                    isExit.show();
                }
            }
        }
        return false;
    }
    /**
     * "Yes" finishes the activity and posts chengji; the analytics session is then closed and the
     * process killed in both the success and failure callbacks, so the app ends whichever way the
     * post goes. "No" just closes the dialog.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE://"yes":
                    finish();
                    HttpRequestCenter.postChengji(new HttpRequestCenter.httpCenterCallBack() {
                        @Override
                        public void successCallback(String response) {
                            MobclickAgent.onKillProcess(MainActivity_listview.this);
                            android.os.Process.killProcess(MyApplication.myPid);
                            System.exit(0);
                        }
                        @Override
                        public void failureCallback(String failureMsg) {
                            MobclickAgent.onKillProcess(MainActivity_listview.this);
                            android.os.Process.killProcess(MyApplication.myPid);
                            System.exit(0);
                        }
                    });
                    break;
                case  AlertDialog.BUTTON_NEGATIVE://"no":
                    break;
                default:
                    break;
            }
        }
    };
    private PayBoxMenu payBoxMenu;
    private String outPayTradeNo;
    /**
     * True while the pay box opened by fufei, Click or the adapter is on screen; onKeyDown reads
     * it to close the box before offering exit.
     */
    boolean bPayBoxShowed = false;
    /**
     * Can be called repeatedly: it dismisses and drops the menu only when one is held, and always
     * clears the shown flag.
     */
    private void setPayBoxMenuDismiss() {
        if(payBoxMenu != null) {
            payBoxMenu.dismiss();
            payBoxMenu = null;
        }
        bPayBoxShowed = false;
    }
    /**
     * Each request code maps to a refresh: 13 and 100 reload the list, 14 records a payment, 15,
     * 16, 1001 and 1002 reread the signed-in user, and 17 handles a restore. Most paths close the
     * pay box and call initData so purchase and progress state show at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 13){
           initData();
        }
        //回调功能
        else if(requestCode == 14) {
            int payStatus = data.getIntExtra("payStatus", -1);
            String payKey = data.getStringExtra("payKey");
            String outTradeNo = data.getStringExtra("outTradeNo");
            // With payStatus 12 the key is written to the registration file, ifReg is recomputed,
            // the pay box closes and the list reloads; when the check on ProjectInfo.getUserId()
            // passes, outTradeNo is kept and the login offer is shown.
            if(payStatus == 12){
                Log.d("url:","pay is ok");
                canshu.WriteRegFile(payKey, SingleInstance.getInstance().getSdCardsList());
                ifReg = canshu.MatchSingleCourse();
                setPayBoxMenuDismiss();
                initData();
                if(ProjectInfo.getUserId()=="") {
                    outPayTradeNo = outTradeNo;
                    bangAlert();
                }

            }
        }
        else if(requestCode == 16) {
            // Login after a purchase: the name comes from "/tu_err" again, with the "not logged
            // in" text when it is empty.
            userID = FileUtils.getStringFromFile("/tu_err");
            if(userID.length()>0){
                username.setText(userID);
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));}else{
                username.setText("未登录");
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
            }
            setPayBoxMenuDismiss();
            initData();
        }
        //找回已购
        else if(requestCode == 15){
            Log.e(TAG, "onActivityResult:恢复已购 " );
            // Any exception while restoring purchases is caught and ignored, so the screen stays
            // as it was.
            try {
                userID = FileUtils.getStringFromFile("/tu_err");
                if(userID.length()>0){
                    username.setText(userID);
                    headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));}else{
                    username.setText("未登录");
                    headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
                }
                ifReg = canshu.MatchSingleCourse();
                setPayBoxMenuDismiss();
                initData();
            }catch (Exception e){

            }

        }
        else if(requestCode == 17){
           try {
               // Only HuifuST 1 refreshes registration and the list; a missing extra reads as -1
               // and does nothing.
               int HuifuST = data.getIntExtra("HuifuST", -1);
               if (HuifuST == 1) {
                   ifReg = canshu.MatchSingleCourse();
                   setPayBoxMenuDismiss();
                   initData();
               }
           }catch (Exception e){

           }
        }else if(requestCode == 1001||requestCode==1002){
            userID = FileUtils.getStringFromFile("/tu_err");
            if(userID.length()>0){
                username.setText(userID);
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
            }else{
                username.setText("未登录");
                headerimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.deng));
            }
            setPayBoxMenuDismiss();
            initData();
        }else if(requestCode == 100){
            // Back from the video player: reloads so new progress counts show.
            initData();
        }
    }
    /**
     * The dialog cannot be cancelled with back; "login" sets TAG_login to "2" and opens login as
     * request 16 with the stored trade number, and the other button just closes it.
     */
    private void bangAlert(){
        AlertDialog isExit = new AlertDialog.Builder(this).create();
            isExit.setTitle("购买成功");
            isExit.setMessage("您已成功购买课程，使用手机号登录可以记录您的购买状态，更换手机或重装系统也能轻松找回已购课程。");
            isExit.setButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TAG_login = "2";
                        Intent intent = new Intent();
                        intent.setClass(MainActivity_listview.this , LoginActivity.class);
                        intent.putExtra("outTradeNo",outPayTradeNo);
                        intent.putExtra("urltype","1");

                        startActivityForResult(intent, 16);
                    }
            });
        isExit.setButton2("不登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            isExit.setCancelable(false);
            isExit.show();
    }

    /**
     * Moves uid to the unit after current_uid and returns it. For current_uid "7" it looks for the
     * row with uid "8". If none exists and the last row's uid is "7", that last row comes back
     * with tag set to "0". Otherwise, or when current_uid is empty, it returns null. The uid field
     * stays advanced, so nextPage and initData use it later.
     */
    @Override
    public ClassBeans.DetailClassBean nextPageData() {
        if(current_uid.length()>0){
            uid = Integer.parseInt(current_uid)+1;
            for (int i = 0;i<CourseBean.dataSource.size();i++){
                ClassBeans.DetailClassBean bean = CourseBean.dataSource.get(i);
                if(bean.uid.equals(uid+"")){
                    return bean;
                }
            }
            ClassBeans.DetailClassBean bean = CourseBean.dataSource.get(CourseBean.dataSource.size()-1);
            if(current_uid.equals(bean.getUid())){
                bean.tag = "0";
                return bean;
            }
        }
        return null;
    }

    @Override
    public void hidden() {
        home_pop_panel.removeAllViews();
    }

    @Override
    public void fufei(ClassBeans.DetailClassBean bean) {
        payBoxMenu = PayBoxMenu.makeMenu(listView, lessonId).show();
        bPayBoxShowed = true;
    }

    @Override
    public void nextPage() {
        current_uid = uid+"";
    }

    @Override
    public void backToTitle(String current_uid) {

    }

    /**
     * Row click: a visible "iv_vip" child means the unit is locked, so the pay box opens;
     * otherwise the row tag is split on ";" into seven fields: image, introduction, name, title,
     * video id, video name and video key, in that order. For example "a;b;c;d;v1;n1;k1" gives
     * VideoVid "v1" and VideoVkname "k1".
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if((((RelativeLayout) v).findViewWithTag("iv_vip")).getVisibility()==View.VISIBLE){
                payBoxMenu = PayBoxMenu.makeMenu(v, lessonId).show();
                bPayBoxShowed = true;
            }else{
                // A tag ending in ";" clears progress.
                if (tag.endsWith(";")) {
                    progress="";
                }
                String[] strings = tag.split(";");
                TeacherImage=strings[0];
                TeacherIntroduce= strings[1];
                TeacherName=strings[2];
                TeacherTitle = strings[3];
                VideoVid=strings[4];
                VideoName=strings[5];
                VideoVkname=strings[6];
               GetTime();
            }
        }
    }
    String progress;
    ClassBeans.DetailClassBean detailClassBean;
    String TeacherImage;
    String TeacherIntroduce;
    String TeacherName;
    String TeacherTitle;
    //视屏id
    String VideoVid;
    String VideoName;
    //视屏密钥
    String VideoVkname;
    private GlobalStyleBean bean;
    //获取服务器时间后发送请求拿到视屏地址
    void GetTime(){
        // The server time is fetched first because sendVideoUrl signs it into the request; a null
        // time sends nothing.
        NetWorkUtils.GetTime(new NetWorkUtils.httpCallBack_time() {
            @Override
            public void getTime(String time) {

                if(time!=null){
                    sendVideoUrl(time);
                }
            }
        });
    }

    /**
     * Builds the video request: uid is always "0", and sign is EnCode.getMD5 of jgcode, password,
     * "0", video id, video key, time and key joined in that order, the same values that are sent.
     * Parameter must already be filled from "urls.txt". The "result.url" of the reply opens
     * VideoPlayerActivity as request 100; a failed request does nothing.
     */
    void sendVideoUrl(String time){
        PostParams.clear();
        PostParams.add(new BasicNameValuePair("time",time));
        PostParams.add(new BasicNameValuePair("vid",VideoVid));
        PostParams.add(new BasicNameValuePair("vkname",VideoVkname));
        PostParams.add(new BasicNameValuePair("uid","0"));
        PostParams.add(new BasicNameValuePair("sign",
                EnCode.getMD5(Parameter.jgcode + Parameter.password + "0" + VideoVid + VideoVkname + time + Parameter.key)));
        NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams, new NetWorkUtils.httpCallBack() {
            @Override
            public void requestSuccess(String responseStr) throws JSONException {
                JSONObject jsonObject = new JSONObject(responseStr);
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                String url = jsonResult.getString("url");
                Intent i_intent = new Intent(mContext, VideoPlayerActivity.class);
                i_intent.putExtra("url", url);
                i_intent.putExtra("name", VideoName);
                i_intent.putExtra("Name", TeacherName);
                i_intent.putExtra("Introduce", TeacherIntroduce);
                i_intent.putExtra("Title",TeacherTitle);
                i_intent.putExtra("Image",TeacherImage);
                i_intent.putExtra("ShowT",true);
                i_intent.putExtra("lessonId",lessonId);
                i_intent.putExtra("videoId",VideoVid);
                startActivityForResult(i_intent,100);
            }
            @Override
            public void requestFailure() {
            }
        });
    }

    /**
     * Created on the main thread with the activity, so image updates that the adapter posts run
     * there. Message 5 carries the Bitmap under "bmp" in its Bundle and the target ImageView in
     * obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    Bundle bundle = msg.getData();
                    Bitmap bitmap = bundle.getParcelable("bmp");
                    ImageView imageView = (ImageView) msg.obj;
                    Log.e(TAG, "handleMessage: "+bitmap+imageView );
                    imageView.setImageDrawable(new BitmapDrawable(bitmap));
                    break;
            }
        }

    };

}
