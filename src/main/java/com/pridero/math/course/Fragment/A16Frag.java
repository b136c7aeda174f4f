/*
 * Builds and grades an exercise screen made of a picture, a grid of tappable icon rows, and rows
 * of text and input boxes. sendData must run first: it splits the level text into the image name,
 * icon rows, blank tokens and answer tokens, and stores the expected symbols and the component
 * type. onCreateView then stacks the picture, the grid, the blank row and, unless the component
 * type is "3", an answer row, each placed below the previous one by view id. Tapping a cell fills
 * or clears its row through the states kept in hashmap. Tapping an input box opens the inherited
 * popup, whose chosen symbol is stored in map_answer, and makeCalculate compares map_answer with
 * compRequire.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class A16Frag extends BaseFragment {

    /**
     * Img is the top picture name. comtype is the component type from sendData: "3" preselects
     * cells in the first grid row and suppresses the answer row.
     */
    String Img, comtype;
    /**
     * icons holds one entry per grid row and answers the tokens of the answer row; sendData fills
     * both.
     */
    String[] icons, answers;
    /**
     * Number of tappable cells per row. It is read from the second row only but used for every
     * row, so each row is built with this many cells plus its leading icon.
     */
    int icons_itemcount;

    /**
     * Per grid cell, key "row_col" maps to "next:current" image names, where next is shown on the
     * following tap. Key "row_colB" holds "2" while the cell is unselected and "1" while it is
     * selected.
     */
    Map<String, String> hashmap = new HashMap<>();
    /**
     * Symbols chosen for input boxes, keyed "tv_k" where k is the box's id; entry k is checked
     * against compRequire[k].
     */
    Map<String, String> map_answer = new HashMap<>();
    /**
     * Running id for input boxes. It is shared by initBottomView and initTheAnswer, so boxes in
     * both rows get consecutive ids 0, 1, 2 and so on in creation order.
     */
    int tag = 0;
    /**
     * Tokens of the row under the grid: "/1" and "/2" become input boxes and anything else becomes
     * text.
     */
    String[] blanks;
    /**
     * Expected symbols in box order.
     */
    String[] compRequire;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The order matters. Each block is positioned below the view id set by the one before it
        // (index, then index1, then index2), and the shared tag counter must number the bottom
        // row's boxes before the answer row's.
        initview();
        AddCenterView();
        initBottomView();
        // comtype is set only by sendData, so this line throws if sendData has not run.
        if(!comtype.equals("3")){
            initTheAnswer();
        }
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                // The symbol goes into the box tapped last, found through its "tv_"+selectID tag,
                // and is recorded under the same key.
                TextView tv_sign=(TextView)ll_content.findViewWithTag("tv_"+selectID);
                tv_sign.setText(text);
                map_answer.put("tv_"+selectID,text);


                // Enables the button only once boxes tv_0 through tv_(compRequire.length-1) all
                // hold text. The scan stops at the first missing or empty key and runs only up to
                // map_answer.size(). For example, with compRequire of length 2 and tv_0 and tv_1
                // both filled, i=0 passes and i=1 equals 1, so BtnStatusChange fires.
                for (int i=0;i<map_answer.size();i++){
                    if(map_answer.get("tv_"+i)==null ||map_answer.get("tv_"+i).equals("")){
                        break;
                    }
                    if(i==compRequire.length-1){
                        mChangeBtnStatusInterface.BtnStatusChange();
                    }

                }
            }
        });
        return baseview;
    }

    /**
     * Adds the top picture, 345 by 180 dp and centred, with id index so the grid can be placed
     * below it.
     */
    void initview(){
        RelativeLayout.LayoutParams lp_image = null;
        ImageView Image = new ImageView(mContext);
        Image.setId(R.id.index);
        lp_image = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345),
                DisplayUtil.dip2px(mContext, 180));
        lp_image.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_image.topMargin = DisplayUtil.dip2px(mContext, 30);
        Image.setLayoutParams(lp_image);
        Image.setImageBitmap(GetBitMap(Img));
        ll_content.addView(Image);
    }

    /**
     * Creates the vertical grid container, with id index1, below the picture and adds one
     * horizontal line for each icons entry.
     */
    void AddCenterView(){
        RelativeLayout.LayoutParams lp = null;
        LinearLayout tv = new LinearLayout(mContext);
        tv.setId(R.id.index1);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.index);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tv.setLayoutParams(lp);
        ll_content.addView(tv);
        tv.setOrientation(LinearLayout.VERTICAL);
        for (int i=0;i<icons.length;i++){
            AddCenterView_line(tv,i);

        }

    }

    /**
     * Builds one grid row. Cell 0 shows the row's leading icon; cells 1 to icons_itemcount are
     * tappable, tagged "line_col" and registered in hashmap in state "2".
     */
    void AddCenterView_line(LinearLayout tv,int line){
        LinearLayout tv_line = new LinearLayout(mContext);
        tv.addView(tv_line);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(line==0){
            params.topMargin = DisplayUtil.dip2px(mContext, 40);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        tv_line.setLayoutParams(params);
        for (int i=0;i<icons_itemcount+1;i++){
            LinearLayout Imageview_p = new LinearLayout(mContext);
            tv_line.addView(Imageview_p);
            LinearLayout.LayoutParams params_imageview = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), ViewGroup.LayoutParams.WRAP_CONTENT);
            if(i!=0){
                params_imageview.leftMargin = DisplayUtil.dip2px(mContext, 5);
            }

            params_imageview.topMargin=DisplayUtil.dip2px(mContext, 2);
            Imageview_p.setLayoutParams(params_imageview);
            Imageview_p.setOrientation(LinearLayout.VERTICAL);

            ImageView imageview =new ImageView(mContext);
            Imageview_p.addView(imageview);
            LinearLayout.LayoutParams params_i = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 22));

            imageview.setLayoutParams(params_i);
            // For example, an entry "r:u@4:s@2" splits into cent = [r, u@4, s@2]. r is the leading
            // icon, u is each tappable cell's starting image, and s is the image it switches to
            // when tapped.
            String[] cent = icons[line].split(":");
            if(i==0){
                imageview.setImageBitmap(GetBitMap(cent[0]));
            }else{
                imageview.setImageBitmap(GetBitMap(cent[1].split("@")[0]));
                imageview.setTag(line+"_"+i);
                hashmap.put(line+"_"+i,cent[2].split("@")[0]+":"+cent[1].split("@")[0]);
                hashmap.put(line+"_"+i+"B",2+"");
                // When comtype is "3", row 0 takes n from the text after the @ in cent[2], and
                // cells 1 to n start in state "1" with the image pair reversed. For example, "s@2"
                // preselects cells 1 and 2.
                if(comtype.equals("3")&&line==0&&i<Integer.parseInt(cent[2].split("@")[1])+1){
                    imageview.setImageBitmap(GetBitMap(cent[2].split("@")[0]));
                    hashmap.put(line+"_"+i,cent[1].split("@")[0]+":"+cent[2].split("@")[0]);
                    hashmap.put(line+"_"+i+"B",1+"");
                }
                imageview.setOnClickListener(new Click());
            }

            // Each tappable cell outside the last row gets a column of seven hidden 2 dp dots
            // tagged "line_col_k_point". Click shows these dots to link the cell with the cell
            // below it.
            if(i!=0&&line!=icons.length-1){
                for (int ii=0;ii<7;ii++){
                    LinearLayout LI_P = new LinearLayout(mContext);
                    LI_P.setTag(line+"_"+i+"_"+ii+"_point");
                    Imageview_p.addView(LI_P);
                    LinearLayout.LayoutParams params_p = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 2), DisplayUtil.dip2px(mContext, 2));
                    params_p.gravity=Gravity.CENTER_HORIZONTAL;
                    LI_P.setVisibility(View.INVISIBLE);
                    LI_P.setBackgroundResource(R.drawable.circle_soild_222222);
                    params_p.bottomMargin=DisplayUtil.dip2px(mContext, 2);
                    LI_P.setLayoutParams(params_p);
                }
            }
        }
    }

    /**
     * Lays out the blank tokens on one line below the grid, with id index2 so the answer row can
     * be placed beneath it. "/1" becomes a round 30 dp box, "/2" a square 36 dp box, and other
     * tokens become 18 sp text.
     */
    void initBottomView() {
        RelativeLayout.LayoutParams lp = null;//创建文字描述框的参数
        LinearLayout tv = new LinearLayout(mContext);
        tv.setId(R.id.index2);
        ll_content.addView(tv);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.index1);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(blanks.length!=0){
            lp.topMargin = DisplayUtil.dip2px(mContext, 42);
            for (int i = 0; i < blanks.length; i++) {
                if (blanks[i].equals("/1") || blanks[i].equals("/2")) {
                    //图形
                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = null;//创建文字描述框的参数
                    switch (blanks[i]) {
                        case "/1":
                            lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 30));
                            relativeLayout.setOnClickListener(new tvClick());
                            relativeLayout.setTag(blanks[i]);
                            lp_tv.gravity=Gravity.CENTER_VERTICAL;
                            relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 30));
                            tv.addView(relativeLayout);
                            relativeLayout.setLayoutParams(lp_tv);
                            // The box id and its TextView tag share the same number, so the
                            // selectID saved by tvClick leads back to "tv_"+id.
                            relativeLayout.setId(tag);
                            relativeLayout.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            RelativeLayout.LayoutParams lp_text = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp_text.addRule(RelativeLayout.CENTER_IN_PARENT);
                            textView.setLayoutParams(lp_text);
                            textView.setTag("tv_"+tag);
                            textView.setTextSize(18);
                            textView.setTextColor(getResources().getColor(R.color.textblack));
                            tag++;
                            relativeLayout.addView(textView);
                            break;
                        case "/2":
                            lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                            lp_tv.gravity=Gravity.CENTER_VERTICAL;
                            relativeLayout.setOnClickListener(new tvClick());
                            relativeLayout.setTag(blanks[i]);
                            relativeLayout.setId(tag);
                            relativeLayout.setLayoutParams(lp_tv);
                            relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 36));
                            tv.addView(relativeLayout);
                            relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            RelativeLayout.LayoutParams lp_text2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp_text2.addRule(RelativeLayout.CENTER_IN_PARENT);
                            textView.setLayoutParams(lp_text2);
                            textView.setTextSize(18);
                            textView.setTextColor(getResources().getColor(R.color.textblack));
                            textView.setTag("tv_"+tag);
                            tag++;
                            relativeLayout.addView(textView);
                            break;
                    }
                    // lp_tv is the same object the box already holds, so setting the margin after
                    // setLayoutParams still takes effect at layout.
                    if(i!=0){
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                } else {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    if(i!=0){
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                    textView.setLayoutParams(lp_tv);
                    tv.addView(textView);
                    textView.setText(blanks[i]);

                }
            }
        }
        tv.setLayoutParams(lp);
    }

    /**
     * Builds the answer row below index2, indented 20 dp from the left. Each empty token becomes a
     * "/2"-style box that continues the tag numbering; other tokens become 15 sp text.
     */
    void initTheAnswer() {
        RelativeLayout.LayoutParams lp = null;//创建文字描述框的参数
        LinearLayout tv = new LinearLayout(mContext);
        ll_content.addView(tv);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.index2);
        lp.leftMargin= DisplayUtil.dip2px(mContext, 20);
        if(answers.length!=0){
            lp.topMargin = DisplayUtil.dip2px(mContext, 42);
            for (int i = 0; i < answers.length; i++) {
                // For example, answers ["x", "", "y"] produce text x, then an input box, then text
                // y; that box's id follows the last id used by the bottom row.
                if (answers[i].equals("")) {
                    //图形
                    RelativeLayout relativeLayout = new RelativeLayout(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    relativeLayout.setOnClickListener(new tvClick());
                    relativeLayout.setTag("/2");
                    relativeLayout.setId(tag);
                    relativeLayout.setLayoutParams(lp_tv);
                    relativeLayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 36));
                    tv.addView(relativeLayout);
                    relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    TextView textView = new TextView(mContext);
                    RelativeLayout.LayoutParams lp_text2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_text2.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(lp_text2);
                    textView.setTextSize(18);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    textView.setTag("tv_"+tag);
                    tag++;
                    relativeLayout.addView(textView);
                    if(i!=0){
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                } else {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp_tv.gravity=Gravity.CENTER_VERTICAL;
                    textView.setTextSize(15);
                    textView.setTextColor(getResources().getColor(R.color.textblack));
                    if(i!=0){
                        lp_tv.leftMargin = DisplayUtil.dip2px(mContext, 10);
                    }
                    textView.setLayoutParams(lp_tv);
                    tv.addView(textView);
                    textView.setText(answers[i]);

                }
            }
        }
        tv.setLayoutParams(lp);

    }
    /**
     * Opens the symbol popup for the tapped input box and positions it under the box, centred
     * horizontally.
     */
    class tvClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Saved so that getSymbolText writes into this box's TextView.
            selectID = view.getId();
            switch ((String) view.getTag()) {
                case "/1":
                    showPopup(2, 1, POPUP_UP);
                    break;
                case "/2":
                    showPopup(1, 1, POPUP_UP);
                    break;
            }
            // The first show uses popwidth from an earlier measurement, so its x position can be
            // off until the popup has been laid out.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth,
                    location[1] + DisplayUtil.dip2px(mContext, 51));
            // After the first layout, half of the measured popup width is known. The popup is then
            // shown again, centred on the box. After that second layout, the gap between the box
            // and the popup's left edge, plus 10 dp, is passed to ChangeSanjiao. Each listener
            // removes itself first so that re-showing the popup does not trigger the same block
            // again.
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth= pw.getContentView().getMeasuredWidth()/2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth,
                            location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] loc = new int[2];
                            popupview.getLocationOnScreen(loc);
                            ChangeSanjiao( (location[0] - loc[0]) + DisplayUtil.dip2px(mContext, 10));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Checks tv_i against compRequire[i] for i from 0 to map_answer.size()-1. It reports false
        // at the first mismatch, or true after the last match; with no recorded symbols nothing is
        // reported. Every key from tv_0 onward must be present. For example, with compRequire
        // [3,5] and map_answer {tv_0=3, tv_1=4}, i=0 matches and i=1 differs, so
        // Calculation(false,1) is called.
        for (int i=0;i<map_answer.size();i++){
            if(!map_answer.get("tv_"+i).equals(compRequire[i])){
                mCalculationInterface.Calculation(false,1);
                break;
            }else{
                if( i==map_answer.size()-1){
                    mCalculationInterface.Calculation(true,1);
                }
            }
        }
    }

    /**
     * Parses kText shaped as "image|row,row,...|blank,blank,...|answer,answer,...". It must run
     * before onCreateView, which reads every field set here.
     */
    @Override
    public void sendData(String kText, String require,String compRequire, String comtype, String compParam, String kType, String LevelType, String compType, String boardParam, String boardValue, String boardDierction,String detailType) {
        super.sendData(kText, require, compRequire, comtype, compParam, kType, LevelType, compType, boardParam, boardValue, boardDierction, detailType);
        this.require=require;
        if (kText!=null){
            // The pipe is escaped because split takes a regular expression.
            String[] c=kText.split("\\|");
            Img=c[0];
            icons=c[1].split(",");
            try {
                // Takes the number after the @ in the second part of the second row. With only one
                // row, no @, or text that is not a number, the value becomes 0 and rows get only
                // their leading icon.
                icons_itemcount=Integer.parseInt(icons[1].split(":")[1].split("@")[1]);
            }catch (Exception e){
                icons_itemcount=0;
            }

            blanks=c[2].split(",");
            try {
                // The -1 limit keeps trailing empty tokens, which become input boxes. Without a
                // fourth section the answer row is left empty.
                answers = c[3].split(",", -1);
            }catch (Exception e){
                answers=new String[0];
            }

        }
        if (compRequire!=null){
            // Box k is later checked against entry k of this array.
            this.compRequire=compRequire.split(",");
        }
        this.comtype=comtype;
    }

    /**
     * Handles taps on grid cells. The tapped cell's state in hashmap decides whether its row is
     * filled up to that cell or cleared from it.
     */
    class Click implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            String tag= (String) view.getTag();

            // The tapped cell's own image pair is applied to every cell it changes, so cells in a
            // row are expected to share the same images.
            String[] cent=hashmap.get(tag).split(":");
            String[] rowCol=tag.split("_");
            ImageView imageView_1=null;
            switch (hashmap.get(tag+"B")){
                case "2":
                    // select every icon of this row up to the clicked one
                    for (int i=1;i<Integer.parseInt(rowCol[1])+1;i++){
                        imageView_1=(ImageView)ll_content.findViewWithTag(rowCol[0]+"_"+i);
                        imageView_1.setImageBitmap(GetBitMap(cent[0]));

                        hashmap.put(rowCol[0]+"_"+i,cent[1]+":"+cent[0]);
                        hashmap.put(rowCol[0]+"_"+i+"B",1+"");

                        // dots below this row show when the row below is selected at this column
                        String below=hashmap.get((Integer.parseInt(rowCol[0]) + 1) + "_" + i + "B");
                        int visibility_below=(below!=null&&below.equals("1"))?View.VISIBLE:View.INVISIBLE;
                        for (int ii=0;ii<7;ii++) {

                            // findViewWithTag finds no dots for the last row or for row -1, and
                            // the resulting exception is caught, so those rows are skipped.
                            try{
                                ll_content.findViewWithTag(Integer.parseInt(rowCol[0]) + "_" + i + "_" + ii + "_point").setVisibility(visibility_below);
                            }catch (Exception e){

                            }

                        }
                        // dots above this row show when the row above is selected at this column
                        String above=hashmap.get((Integer.parseInt(rowCol[0]) - 1) + "_" + i + "B");
                        int visibility_above=(above!=null&&above.equals("1"))?View.VISIBLE:View.INVISIBLE;
                        for (int ii=0;ii<7;ii++) {

                            try{
                                ll_content.findViewWithTag((Integer.parseInt(rowCol[0]) - 1) + "_" + i + "_" + ii + "_point").setVisibility(visibility_above);
                            }catch (Exception e){

                            }
                        }
                    }

                    break;
                case "1":
                    // deselect the clicked icon and every icon after it in this row
                    for (int i=Integer.parseInt(rowCol[1]);i<icons_itemcount+1;i++){
                        imageView_1=(ImageView)ll_content.findViewWithTag(rowCol[0]+"_"+i);
                        imageView_1.setImageBitmap(GetBitMap(cent[0]));

                        hashmap.put(rowCol[0]+"_"+i,cent[1]+":"+cent[0]);
                        hashmap.put(rowCol[0]+"_"+i+"B",2+"");

                        // Dots both above and below each cleared cell are hidden, because either
                        // link now has an unselected end.
                        for (int ii=0;ii<7;ii++) {

                            try{
                                ll_content.findViewWithTag((Integer.parseInt(rowCol[0]) - 1) + "_" + i + "_" + ii + "_point").setVisibility(View.INVISIBLE);
                            }catch (Exception e){

                            }

                        }
                        for (int ii=0;ii<7;ii++) {

                            try{
                                ll_content.findViewWithTag(Integer.parseInt(rowCol[0]) + "_" + i + "_" + ii + "_point").setVisibility(View.INVISIBLE);
                            }catch (Exception e){

                            }
                        }
                    }

                    break;
            }

        }
    }

}
