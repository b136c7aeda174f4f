/*
 * Builds a place-value block exercise inside the base fragment's content area and keeps a running
 * total as the learner adds, removes and regroups blocks. sendData must run before onCreateView,
 * because AddView reads compParam and detailType to choose the top area, size the block box and
 * build the bottom buttons. Blocks live in lst_mdata as columns, one RecyclerView item per column.
 * analysisNum prefills those columns, BottomAddClick appends to them, BottomChangeClick regroups
 * them, and the adapter callback subtracts the values it reports. Adds and removals update
 * ResultNum, the orange bubble over the third top number, and the last top number; makeCalculate
 * compares the final total with the expected answer.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Adapter.MyAdapter;
import com.pridero.math.course.InterFace.AdapterNotifyData;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses mContext, ll_content, baseview, BaseLocation, firstChangeBtnStatus and the two callback
 * interfaces from BaseFragment; its own state is plain fields shared by the builders, click
 * handlers and adapter callback.
 */
public class JiMuFrag_2 extends BaseFragment {
    /**
     * Tokens after the first ':' of the require string, split on ','; index 0 feeds answer_2 and
     * index 1 feeds answer_1.
     */
    String[] compRequire;
    LinearLayout layout;
    /**
     * Exercise variant "1" to "4". It picks the top area in AddView, the box height in AddCenterSV
     * and which answer makeCalculate checks.
     */
    String detailType;
    /**
     * The component parameter split on '|'. Element 0 is the top content: comma-separated numbers
     * for types 2 and 3, an image name for type 1, or text for type 4. Element 1 is the
     * "images:labels" spec for the bottom buttons.
     */
    String[] compParam;
    /**
     * First comma token of compParam[0]; analysisNum parses it as the number to decompose into
     * blocks.
     */
    String compParam_1;
    /**
     * Net value of blocks added (+) and removed (-) since the view was built. Blocks prefilled by
     * analysisNum are not counted, so it starts at 0 even when the box is not empty.
     */
    int ResultNum = 0;
    /**
     * One span laid out horizontally, so each adapter item is a column placed left to right.
     */
    StaggeredGridLayoutManager layoutManager;
    RecyclerView mRecyclerView;
    MyAdapter adapter;
    /**
     * tv_bang is the number inside the popup bubble and stays null until Addpop first runs.
     * tv_Answer is the last top TextView and stays null for types 1 and 4, hence the null checks
     * wherever they are set.
     */
    TextView tv_bang, tv_jimu,tv_Answer;
    /**
     * Expected values parsed from compRequire, or -1 when a token is missing or not an integer.
     */
    int answer_1, answer_2;
    /**
     * The bubble container currently in ll_content; it is removed before every change so the
     * rebuilt bubble does not stack on the old one.
     */
    RelativeLayout relative;
    /**
     * Column list: each inner list is one displayed column, and each map holds a "flag_place" key
     * string at 0, a bitmap at 1 and "a" at 2. The same list object is handed to MyAdapter and
     * mutated in place.
     */
    List<List<Map<Integer, Object>>> lst_mdata = new ArrayList<>();
    /**
     * Set on every add or removal and consumed by the layout listener in AddTopTextView, so the
     * bubble is rebuilt exactly once per change.
     */
    boolean needPopup = false;
    /**
     * Lets BaseFragment build baseview, then stacks the exercise vertically in a new LinearLayout
     * inside ll_content; it returns baseview, not the new layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(layout);

        AddView();
        return baseview;
    }

    /**
     * Order matters. compParam_1 is read first because analysisNum needs it, and the type 2 and 3
     * top areas fill lst_mdata through analysisNum before AddCenterSV hands that list to the
     * adapter. AddBottom runs last so its buttons sit below the box.
     */
    void AddView() {
        compParam_1=compParam[0].split(",")[0];
        switch (detailType) {
            case "1":
                AddTopView();
                break;
            case "3":
                AddTopTextView_2();
                break;
            case "2":
                AddTopTextView_1();
                break;
            case "4":
                AddTopTextView_3();
                break;
        }
        AddCenterSV();
        AddBottom();
    }
    //添加直接提供积木的View
    void AddTopView() {
        // Type 1 shows the image named by the whole compParam[0] at 345x135 dp, with a TextView
        // under it whose text is set once from ResultNum.
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 135));
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(GetBitMap(compParam[0]));
        layout.addView(imageView);
        tv_jimu = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DisplayUtil.dip2px(mContext, 21);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        tv_jimu.setLayoutParams(params1);
        tv_jimu.setTextSize(20);
        tv_jimu.setText(ResultNum+"");
        tv_jimu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_jimu.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_jimu);
    }
    //添加直接提供积木类型TextView
    void AddTopTextView_3() {
        // Type 4 shows compParam[0] as plain text instead of a row of numbers, so no bubble anchor
        // or tv_Answer is created.
        tv_jimu = new TextView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DisplayUtil.dip2px(mContext, 21);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        tv_jimu.setLayoutParams(params1);
        tv_jimu.setTextSize(20);
        tv_jimu.setText(compParam[0]);
        tv_jimu.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv_jimu.setTypeface(GetTypeface("aparaj.ttf"));
        layout.addView(tv_jimu);
    }
    //添加中部区域
    void AddCenterSV() {
        // Builds the bordered block box and a horizontal RecyclerView inset 2 dp inside it. It
        // binds the adapter to lst_mdata and installs the callback that lowers the total by each
        // value the adapter reports.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundResource(R.drawable.bijiaoqi3border);
        LinearLayout.LayoutParams params = null;
        // Type 1 gets a shorter box (214 dp) because its top image already takes 135 dp; types 2
        // to 4 share 330 dp.
        switch (detailType) {
            case "1":
                params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 345),
                        DisplayUtil.dip2px(mContext, 214));
                params.topMargin = DisplayUtil.dip2px(mContext, 10);
                break;
            case "2":
                params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 345),
                        DisplayUtil.dip2px(mContext, 330));
                params.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "3":
                params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 345),
                        DisplayUtil.dip2px(mContext, 330));
                params.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
            case "4":
                params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(mContext, 345),
                        DisplayUtil.dip2px(mContext, 330));
                params.topMargin = DisplayUtil.dip2px(mContext, 14);
                break;
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.setLayoutParams(params);
        this.layout.addView(layout);
        mRecyclerView = new RecyclerView(mContext);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
         params1.setMargins(DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,2));
        mRecyclerView.setLayoutParams(params1);
        layout.addView(mRecyclerView);
        mRecyclerView.setHasFixedSize(true);

         layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives lst_mdata itself, so later in-place edits appear after updateData
        // or notifyDataSetChanged.
        adapter = new MyAdapter(mContext, lst_mdata);
        adapter.setAdapterNotifyData(new AdapterNotifyData() {
            @Override
            public void setdata(String data, View v, String why) {
                if (!detailType.equals("3")) {
                    // Only the first change triggers BtnStatusChange, because the flag is cleared
                    // before the call.
                    if (firstChangeBtnStatus) {
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                    // Removing the bubble and setting needPopup makes the listener on the third
                    // top TextView rebuild the bubble with the new total at the next layout pass.
                    ll_content.removeView(relative);
                    needPopup = true;
                    ResultNum = ResultNum - Integer.parseInt(data);
                    if(tv_bang!=null){
                        tv_bang.setText(ResultNum + "");
                    }
                    // With answer_1 = 3 and answer_2 = 5, the last top number reads 5 once
                    // ResultNum reaches 3; any other total shows "?".
                    if (answer_1 == ResultNum && tv_Answer != null) {
                        tv_Answer.setText(answer_2 + "");
                    } else {
                        if(tv_Answer!=null){
                            tv_Answer.setText("?");
                        }
                    }
                } else {
                    if (firstChangeBtnStatus) {
                        firstChangeBtnStatus = false;
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }
                    ll_content.removeView(relative);
                    needPopup = true;
                    ResultNum = ResultNum - Integer.parseInt(data);
                    if(tv_bang!=null){
                        tv_bang.setText(ResultNum + "");
                    }

                    if (answer_1 == ResultNum && tv_Answer != null) {
                        tv_Answer.setText(answer_2 + "");
                    } else {
                        if(tv_Answer!=null){
                            tv_Answer.setText("?");
                        }
                    }
                }
            }
        });
        // The adapter gets the key-to-bitmap table before being attached. SetTheDetail follows
        // setAdapter, with detailType parsed as an int.
        adapter.NameToBit(getmap());
        mRecyclerView.setAdapter(adapter);
        adapter.SetTheDetail(Integer.parseInt(detailType));
        // Spaces the columns 18 dp apart.
        ItemDecor itemDecor = new ItemDecor();
        mRecyclerView.addItemDecoration(itemDecor);

    }
    /**
     * Maps the "flag_place" keys to bitmaps. Flag 0 picks the images with the "_z" suffix and flag
     * 1 the plain ones; there is no entry for a place of 10.
     */
    Map<String,Bitmap> getmap(){
        Map<String,Bitmap> lst=new HashMap<>();
        lst.put("0_1",GetBitMap("jm_z"));
        lst.put("0_100",GetBitMap("jm_100_z"));
        lst.put("0_1000",GetBitMap("jm_1000_z"));
        lst.put("1_1",GetBitMap("jm"));
        lst.put("1_100",GetBitMap("jm_100"));
        lst.put("1_1000",GetBitMap("jm_1000"));
        return lst;
    }
    /**
     * Returns the drawable name for a flag ("0" or "1") and a place ("1", "10", "100", "1000").
     * Both flags give the same name for "10", and any other pair returns null.
     */
    String getBitName(String _flag,String _param){
        String name=null;
        if(_param.equals("100")&&_flag.equals("0")){name="jm_100_z";}
        else if(_param.equals("100")&&_flag.equals("1")){name="jm_100";}
        else if(_param.equals("1000")&&_flag.equals("0")){name="jm_1000_z";}
        else if(_param.equals("1000")&&_flag.equals("1")){name="jm_1000";}
        else if(_param.equals("10")&&_flag.equals("0")){name="jm_z_10";}
        else if(_param.equals("10")&&_flag.equals("1")){name="jm_z_10";}
        else if(_param.equals("1")&&_flag.equals("0")){name="jm_z";}
        else if(_param.equals("1")&&_flag.equals("1")){name="jm";}
        return name;
    }
    //初始化第一个TextView
    void AddTopTextView_1() {
         AddTopTextView();
         analysisNum("0");
    }
    /**
     * Type 3 does the same with flag "1" images.
     */
    void AddTopTextView_2() {
         AddTopTextView();
        analysisNum("1");
    }
    /**
     * Splits compParam_1 into place values and packs them into columns. Thousands fill columns of
     * 3, and any leftover thousands head the first hundreds column. Hundreds fill columns of 3,
     * each ten becomes a column of ten unit blocks, and the ones form one final column. ResultNum
     * is left unchanged.
     */
    void analysisNum(String type){
        int baiQianNum=Integer.parseInt(compParam_1)/1000;
        // For 4523, the 4 thousands give 1 full column and leave 1 thousand for the next step.
        int baiQianNum_TV=baiQianNum/3;
        for(int i=0;i<baiQianNum_TV;i++){
            List<Map<Integer, Object>>  list=new  ArrayList<>();
            Map<Integer,Object> map=new HashMap<>();
            map.put(0, type+"_1000");
            map.put(1,GetBitMap(getBitName(type,"1000")));
            map.put(2,"a");
            // The same map object is added three times, so the entries of one column share one
            // instance.
            list.add(map);
            list.add(map);
            list.add(map);
            lst_mdata.add(list);
        }
        baiQianNum=baiQianNum % 3;
        int ys2=Integer.parseInt(compParam_1)%1000;
        // Leftover thousands take slots in the hundreds columns. For 4523, 5 hundreds plus 1
        // thousand make 6 slots: 2 columns with no remainder.
        int hundNum_TV=ys2/100+baiQianNum;
        int hundNum_TV_X=hundNum_TV/3;
        int hundNum_TV_Y=hundNum_TV % 3;
        //有余数
        if(hundNum_TV_Y>0){
            hundNum_TV_X++;
        }
        for(int i=0;i<hundNum_TV_X;i++){
            List<Map<Integer, Object>>  list=new  ArrayList<>();
            Map<Integer,Object> map=new HashMap<>();
            map.put(0, type+"_1000");
            map.put(1,GetBitMap(getBitName(type,"1000")));
            map.put(2,"a");

            Map<Integer,Object> map1=new HashMap<>();
            map1.put(0, type+"_100");
            map1.put(1,GetBitMap(getBitName(type,"100")));
            map1.put(2,"a");
            // The i==0 test sits in the loop condition, so only column 0 receives the leftover
            // thousands.
            for(int k=0;i==0&&k<baiQianNum;k++){
                list.add(map);
            }
            int stop=0;
            // The last column holds the remainder, or 3 when there is none. Earlier columns are filled up to 3.
            if(i==hundNum_TV_X-1){
                stop=hundNum_TV_Y==0?3:hundNum_TV_Y;
            }else{
                stop=3;
            }
            // Column 0 starts its hundreds after the thousands already placed. For 4523, column 0
            // gets 1 thousand then 2 hundreds, and column 1 gets 3 hundreds.
            for(int j=(i==0?baiQianNum:0);j<stop;j++){
                list.add(map1);
            }
            lst_mdata.add(list);
        }

        int ys3=ys2%100;

        // Tens columns use a three-part key ("flag_1_1"), which BottomChangeClick relies on to
        // tell them from ones columns; 4523 gives 2 such columns.
        int tenNum_TV=ys3/10;
        for(int i=0;i<tenNum_TV;i++){
            List<Map<Integer, Object>>  list=new  ArrayList<>();
            for(int j=0;j<10;j++){
                Map<Integer,Object> map1=new HashMap<>();
                map1.put(0, type+"_1_1");
                map1.put(1,GetBitMap(getBitName(type,"1")));
                map1.put(2,"a");
                list.add(map1);
            }
            lst_mdata.add(list);
        }

        // The ones column uses a two-part key "flag_1" and is added only when non-empty; 4523
        // gives 3 blocks.
        int oneNum_TV=ys3%10;
        List<Map<Integer, Object>>  list=new  ArrayList<>();
        for(int j=0;j<oneNum_TV;j++){
            Map<Integer,Object> map1=new HashMap<>();
            map1.put(0,type+ "_1");
            map1.put(1,GetBitMap(getBitName(type,"1")));
            map1.put(2,"a");
            list.add(map1);
        }
        if(!list.isEmpty()){
            lst_mdata.add(list);
        }
    }
///添加第一个TextView
    void AddTopTextView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setId(R.id.index);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 46);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params);

        //添加TextView
        String[] strings = compParam[0].split(",");
        for (int i = 0; i < strings.length; i++) {
            final TextView textView = new TextView(mContext);
            linearLayout.addView(textView);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params1.leftMargin = DisplayUtil.dip2px(mContext, 10);
            }
            textView.setLayoutParams(params1);
            textView.setText(strings[i]);
            textView.setTypeface(GetTypeface("aparaj.ttf"));
            textView.setTextSize(20);
            textView.setTextColor(getResources().getColor(R.color.suanzhunum));
            if (i == 2) {
                //布局完成后得到该TextView所在位置并添加气泡
                textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (needPopup) {
                            needPopup = false;
                            int[] location = new int[2];
                            textView.getLocationOnScreen(location);
                            Addpop(location, textView);
                        }
                    }
                });
            }
            if (i == strings.length - 1) {
                tv_Answer = textView;
            }
        }
        layout.addView(linearLayout);
    }
//添加气泡
    void Addpop(int[] location, TextView textView) {
        // Creates the bubble: a 46 dp box holding tv_bang with the current total and a 6 dp
        // pointer image beneath it. It is added to ll_content and kept in relative so the next
        // change can remove it.
        relative = new RelativeLayout(mContext);
        ll_content.addView(relative);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 46),ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.index);//布局在R.id.index的上面
        // The vertical offset turns the anchor's screen y into a margin by subtracting
        // BaseLocation[1] and 30 dp. With the anchor at 500 px, BaseLocation[1] at 200 px and 30
        // dp = 60 px at density 2, the top margin is 240 px.
        params.topMargin = location[1] - BaseLocation[1] - DisplayUtil.dip2px(mContext, 30);
        // Centres the 46 dp bubble on the anchor by adding half the text width and subtracting
        // half the bubble width (23 dp).
        params.leftMargin = location[0] + textView.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 23);
        relative.setLayoutParams(params);
        relative.setMinimumWidth(DisplayUtil.dip2px(mContext, 46));
        tv_bang = new TextView(mContext);
        tv_bang.setId(R.id.index1);
        relative.addView(tv_bang);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 27));
        tv_bang.setLayoutParams(params1);
        tv_bang.setTypeface(GetTypeface("aparaj.ttf"));
        tv_bang.setTextSize(20);
        tv_bang.setGravity(Gravity.CENTER);
        tv_bang.setBackgroundResource(R.drawable.border_c9_w1_ff8a00_solid_ffe6ba);
        tv_bang.setText(ResultNum + "");
        tv_bang.setTextColor(getResources().getColor(R.color.ff8a00));

        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 6),
                DisplayUtil.dip2px(mContext, 6)
        );
        params2.addRule(RelativeLayout.BELOW, R.id.index1);//布局在tv_bang的下面
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A -1 dp top margin overlaps the pointer with the bubble's bottom edge.
        params2.topMargin = DisplayUtil.dip2px(mContext, -1);
        imageView.setLayoutParams(params2);
        imageView.setImageResource(R.drawable.pop_sj);
        relative.addView(imageView);
    }
///添加界面底部
    void AddBottom() {
        // Builds the button row from compParam[1], split into comma lists of image names and
        // labels of equal length; "a,b:1,10" makes two buttons. Each button is tagged with its
        // label, which BottomAddClick reads as the place value to add, so adding buttons need
        // labels "1", "10", "100" or "1000". The image "classify_jm" gets the regroup handler
        // instead.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(mContext, 18);
        linearLayout.setLayoutParams(params);
        layout.addView(linearLayout);

        String[] strings = compParam[1].split(":");
        String[] bitStrings = strings[0].split(",");
        String[] stringXing = strings[1].split(",");
        for (int i = 0; i < bitStrings.length; i++) {
            LinearLayout linearLayout1 = new LinearLayout(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each button after the first gets a 40 dp left gap.
            if (linearLayout.getChildCount() != 0) {
                params1.leftMargin = DisplayUtil.dip2px(mContext, 40);
            }
            linearLayout1.setLayoutParams(params1);
            linearLayout1.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayout1);
            linearLayout1.setTag(stringXing[i]);

            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams _params_ = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 27), DisplayUtil.dip2px(mContext, 48));
            _params_.gravity = Gravity.CENTER_HORIZONTAL;
            imageView.setLayoutParams(_params_);
            imageView.setImageBitmap(GetBitMap(bitStrings[i]));
            linearLayout1.addView(imageView);

            final TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            params2.topMargin = DisplayUtil.dip2px(mContext, 10);
            textView.setTextSize(14);
            textView.setLayoutParams(params2);
            textView.setText(stringXing[i]);
            linearLayout1.addView(textView);
            if(bitStrings[i].equals("classify_jm")){
                linearLayout1.setOnClickListener(new BottomChangeClick());
            }else{
                linearLayout1.setOnClickListener(new BottomAddClick());
            }
        }
    }
    //底部添加积木点击事件
    class BottomAddClick implements View.OnClickListener {
        /**
         * Adds one block of the tapped place value and scrolls toward the end. It then updates
         * ResultNum, the bubble and the answer text, and pushes lst_mdata to the adapter.
         */
        @Override
        public void onClick(View v) {
            // The scroll target is one past the last visible column, taken by findMax over the
            // span positions. Exceptions from the scroll are swallowed so the add still happens.
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastPositions);

            int lastVisible = findMax(lastPositions);

            try {
                mRecyclerView.smoothScrollToPosition(lastVisible + 1);
            } catch (Exception e) {
            }
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }

            ll_content.removeView(relative);
            needPopup = true;
            String data = (String) v.getTag();
            // A ten always becomes a new column of ten unit blocks keyed "1_1_1", matching the
            // tens columns from analysisNum.
            if (data.equals("10")) {
                List<Map<Integer, Object>> column = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    Map<Integer, Object> map = new HashMap<>();
                    map.put(0, "1_1_1");
                    map.put(1, GetBitMap(getBitName("1","1")));
                    map.put(2, "a");
                    column.add(map);
                }
                lst_mdata.add(column);
            } else if (data.equals("100") || data.equals("1000")) {
                // Columns are walked in order. The first column whose top key ends in "_100" or
                // "_1000" and whose size is not exactly 3 gets the new block at index 0. If none
                // matches, reaching the last column appends a one-block column. With columns [3
                // thousands] and [1 thousand, 2 hundreds], a "100" tap appends a new column.
                for (int i = 0; i < lst_mdata.size(); i++) {
                    String columnKey = (String) lst_mdata.get(i).get(0).get(0);
                    if (columnKey.endsWith("_100") || columnKey.endsWith("_1000")) {
                        if (lst_mdata.get(i).size() != 3) {
                            Map<Integer, Object> map = new HashMap<>();
                            map.put(0, "1_" + data);
                            map.put(1, GetBitMap(getBitName("1",data)));
                            map.put(2, "a");
                            lst_mdata.get(i).add(0, map);
                            break;
                        }
                    }
                    if (i == lst_mdata.size() - 1) {
                        List<Map<Integer, Object>> column = new ArrayList<>();
                        Map<Integer, Object> map = new HashMap<>();
                        map.put(0, "1_" + data);
                        map.put(1, GetBitMap(getBitName("1",data)));
                        map.put(2, "a");
                        column.add(map);
                        lst_mdata.add(column);
                        break;
                    }
                }
                // The loop above never runs on an empty list, so this adds the first column.
                if (lst_mdata.size() == 0) {
                    List<Map<Integer, Object>> column = new ArrayList<>();
                    Map<Integer, Object> map = new HashMap<>();
                    map.put(0, "1_" + data);
                    map.put(1, GetBitMap(getBitName("1",data)));
                    map.put(2, "a");
                    column.add(map);
                    lst_mdata.add(column);
                }
            } else if (data.equals("1")) {
                for (int i = 0; i < lst_mdata.size(); i++) {
                    String columnKey = (String) lst_mdata.get(i).get(0).get(0);
                    // "1_1_1" also ends in "_1", so a tens column matches this test, but it is
                    // skipped while it holds exactly 10 entries.
                    if (columnKey.endsWith("_1")) {
                        if (lst_mdata.get(i).size() != 10) {
                            Map<Integer, Object> map = new HashMap<>();
                            map.put(0, "1_" + data);
                            map.put(1, GetBitMap(getBitName("1",data)));
                            map.put(2, "a");
                            lst_mdata.get(i).add(0, map);
                            break;
                        }
                    }
                    if (i == lst_mdata.size() - 1) {
                        List<Map<Integer, Object>> column = new ArrayList<>();
                        Map<Integer, Object> map = new HashMap<>();
                        map.put(0, "1_" + data);
                        map.put(1, GetBitMap(getBitName("1",data)));
                        map.put(2, "a");
                        column.add(map);
                        lst_mdata.add(column);
                        break;
                    }
                }
                if (lst_mdata.size() == 0) {
                    List<Map<Integer, Object>> column = new ArrayList<>();
                    Map<Integer, Object> map = new HashMap<>();
                    map.put(0, "1_" + data);
                    map.put(1, GetBitMap(getBitName("1",data)));
                    map.put(2, "a");
                    column.add(map);
                    lst_mdata.add(column);
                }
            }

            // Labels outside these four cases leave the total unchanged.
            switch (data) {
                case "10":
                    ResultNum = ResultNum + 10;
                    break;
                case "1":
                    ResultNum = ResultNum + 1;
                    break;
                case "100":
                    ResultNum = ResultNum + 100;
                    break;
                case "1000":
                    ResultNum = ResultNum + 1000;
                    break;
            }
            if(tv_bang!=null){
                tv_bang.setText(ResultNum + "");
            }
            if (answer_1 == ResultNum && tv_Answer != null) {
                tv_Answer.setText(answer_2 + "");
            } else {
                if(tv_Answer!=null){
                    tv_Answer.setText("?");
                }
            }
            adapter.updateData(lst_mdata);
        }

    }

    /**
     * Regroups all blocks into canonical columns without touching ResultNum. It gathers thousands,
     * hundreds, tens columns and ones columns, clears lst_mdata, then refills it in that order.
     */
    class BottomChangeClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            List<Map<Integer, Object>>  TV_qian=new ArrayList<>();
            List<Map<Integer, Object>>  TV_bai=new ArrayList<>();
            List<Map<Integer, Object>>  TV_shi=new ArrayList<>();
            List<Map<Integer, Object>>  TV_ge=new ArrayList<>();
            //千
            for (int i = 0; i < lst_mdata.size(); i++) {
                for(int j=0;j<lst_mdata.get(i).size();j++){
                    String[] str=lst_mdata.get(i).get(j).get(0).toString().split("_");
                    if(str[1].equals("1000")){
                        TV_qian.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            //百
            for (int i = 0; i < lst_mdata.size(); i++) {
                   for(int j=0;j<lst_mdata.get(i).size();j++){
                    String[] str=lst_mdata.get(i).get(j).get(0).toString().split("_");
                    if(str[1].equals("100")){
                        TV_bai.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            //十
            for (int i = 0; i < lst_mdata.size(); i++) {
                // Tens and ones are taken as whole columns, judged only by the first entry: three
                // key parts mean a tens column, two mean a ones column.
                String[] str=lst_mdata.get(i).get(0).get(0).toString().split("_");
                if(str[1].equals("1")&&str.length>2){
                    for(int j=0;j<lst_mdata.get(i).size();j++){
                        TV_shi.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            //个
            for (int i = 0; i < lst_mdata.size(); i++) {
                String[] str=lst_mdata.get(i).get(0).get(0).toString().split("_");
                if(str[1].equals("1")&&str.length<3){
                    for(int j=0;j<lst_mdata.get(i).size();j++){
                        TV_ge.add(lst_mdata.get(i).get(j));
                    }
                }
            }
            lst_mdata.clear();
            // Thousands are rebuilt in full columns of 3.
            int huiC1=TV_qian.size()/3;
             for(int i=0;i<huiC1;i++){
                 List<Map<Integer, Object>> item=new ArrayList<>();
                 for(int j=0;j<3;j++){
                     int po=i*3+j;
                     if(po<TV_qian.size()){
                        item.add(TV_qian.get(po));
                     }
                 }
                 lst_mdata.add(item);
             }
             // Leftover thousands (count % 3) head the first hundreds column, and the column count
             // rounds up. With 4 thousands and 5 hundreds, the result is a column of 3 thousands,
             // a column of 1 thousand and 2 hundreds, then a column of 3 hundreds.
             int huiC2=(TV_bai.size()+TV_qian.size()%3)/3;
             int huiC2Y=(TV_bai.size()+TV_qian.size()%3)%3;
             if(huiC2Y!=0){
                 huiC2=huiC2+1;
             }
             for(int i=0;i<huiC2;i++){
                 List<Map<Integer, Object>> item=new ArrayList<>();
                 if(i==0){
                     for(int j=0;j<TV_qian.size()%3;j++){
                         item.add(TV_qian.get(j));
                     }
                     for(int j=TV_qian.size()%3;j<3;j++){
                         if((j-TV_qian.size()%3)<TV_bai.size())
                         item.add(TV_bai.get(j-TV_qian.size()%3));
                     }
                 }else{
                     for(int j=0;j<3;j++){
                         int po=i*3+j;
                         if(po<TV_bai.size()+TV_qian.size()%3){
                             item.add(TV_bai.get(po-TV_qian.size()%3));
                         }
                     }
                 }
                 lst_mdata.add(item);
             }
             // huiC3 is a whole-number division, so each rebuilt tens column takes exactly 10
             // consecutive entries.
             int huiC3=TV_shi.size()/10;
            for(int i=0;i<huiC3;i++){
                List<Map<Integer, Object>> item=new ArrayList<>();
                for(int j=0;j<10;j++){
                    int po=i*10+j;
                    if(po<TV_shi.size()){
                        item.add(TV_shi.get(po));
                    }
                }
                lst_mdata.add(item);
            }
            // Ones fill columns of up to 10, rounding up; 13 ones give a column of 10 and a column
            // of 3.
            int huiC4=TV_ge.size()/10;
            if(TV_ge.size()%10!=0){
                huiC4=huiC4+1;
            }
            for(int i=0;i<huiC4;i++){
                List<Map<Integer, Object>> item=new ArrayList<>();
                for(int j=0;j<10;j++){
                    int po=i*10+j;
                    if(po<TV_ge.size()){
                        item.add(TV_ge.get(po));
                    }
                }
                lst_mdata.add(item);
            }
            // Refreshes through notifyDataSetChanged on the list mutated in place, whereas
            // BottomAddClick calls updateData.
            adapter.notifyDataSetChanged();
        }
    }
    //Fragment进行计算
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Type 4 is judged on answer_2 (compRequire[0]) and every other type on answer_1
        // (compRequire[1]). The result goes to mCalculationInterface with 1 as its second
        // argument.
        if (detailType.equals("4")) {
            if (ResultNum == answer_2) {
                mCalculationInterface.Calculation(true,1);
            } else {
                mCalculationInterface.Calculation(false,1);
            }
            return;
        }
        if (ResultNum == answer_1) {
            mCalculationInterface.Calculation(true,1);
        } else {
            mCalculationInterface.Calculation(false,1);
        }
    }
    //初始化界面参数
    @Override
    public void sendData(String _title, String _compParam, String _require, String _require_interface, String _detailtype, String str6, String str7, String str8, String str9, String str10, String str11,String str12) {
        super.sendData(_title, _compParam, _require, _require_interface, _detailtype, str6, str7, str8, str9, str10, str11,str12);
        // "|" is a regex metacharacter, so it is escaped to split on the literal bar.
        compParam = _compParam.split("\\|");
        // Only the part after the first ':' is used. A require string of "x:5,3" yields ["5","3"],
        // so answer_2 = 5 and answer_1 = 3.
        compRequire = _require.split(":")[1].split(",");
        // Any exception, including a missing index, sets the answer to -1.
        try {
            answer_1 = Integer.parseInt(compRequire[1]);
        } catch (Exception e) {
            answer_1 = -1;
        }
        try {
            answer_2 = Integer.parseInt(compRequire[0]);
        } catch (Exception e) {
            answer_2 = -1;
        }
        require = _require_interface;
        // Stored here and read later when onCreateView calls AddView.
        detailType = _detailtype;
    }
//获取最大索引
    private  int findMax(int[] last) {
        // Returns the largest position; the array needs at least one element, which the single
        // span provides.
        int max = last[0];
        for (int value:last) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * Gives every column, including the first, an 18 dp left offset and no other spacing.
     */
    public  class ItemDecor extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        }
    }
}
