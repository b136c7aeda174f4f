/*
 * Builds a draft screen for an arithmetic formula exercise: formula rows of numbers, operators and
 * tappable blanks at the top, a finger-drawing area in the middle, and a demo button plus pencil,
 * eraser and clear tools at the bottom. The host activity must be the title class; onCreateView
 * reads the tool data and the saved answers in map_blanks from it, and also the saved drawing
 * bitmap when SetType(1) was called. sendData and sendPath must run before the view is created,
 * because Type decides which formula row is built. Tapping a blank stores its TextView id in
 * selectID and opens the keypad popup, and the SymbolTextInterface callback writes the chosen
 * symbol into that TextView and into map_blanks. makeCalculate checks the filled blanks against
 * the sendData values and reports the result through the activity's Calculations.
 */
package com.pridero.math.course.Fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Activity.title;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.tools.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseFragment, which supplies ll_content, baseview, mContext, path, the keypad popup
 * members (pw, popupview, popwidth, showPopup, ChangeSanjiao), selectID and NumCount used below.
 */
public class ShuShiDraftFrag extends BaseFragment{

    /**
     * Drawing surface that shows baseBitmap; its size is known only after layout, and that size
     * decides the bitmap's size.
     */
    ImageView iv;
    /**
     * Draws into baseBitmap. It is recreated each time baseBitmap is replaced (in the first layout
     * pass and by the clear tool), so strokes land in the bitmap that iv shows.
     */
    Canvas canvas;
    /**
     * Root of the screen inside ll_content, plus its three bands; SetParams places the center band
     * between the top band (id index) and the bottom band (id index1).
     */
    RelativeLayout relativeLayout,relativeLayout_top,relativeLayout_center;
    RelativeLayout relativeLayout_bottom;
    /**
     * Holds the formula row or rows. Blank TextViews are looked up in it by id, so a row builder
     * must create it before the layout callback, the keypad callback or makeCalculate run.
     */
    LinearLayout ll;
    /**
     * The drawing. Each stroke and each clear is also stored in mtitle.bitmap, so the drawing can
     * be restored later through SetType(1).
     */
    private Bitmap baseBitmap;
    /**
     * Shared by the pencil, the eraser and the touch handler; llclick changes its color and stroke
     * width.
     */
    Paint paint;
    /**
     * The sendData message split on ":"; for Type 3, index 2 holds the operator or operator pair.
     */
    String[] compRequire;
    /**
     * Accepted answers for the "comp" check. Each entry is a comma-separated string with one value
     * per blank, in blank id order.
     */
    String[] toolRequire;
    /**
     * compRequire1 holds the three given numbers. compRequire2 holds the two operators for Type 4.
     */
    String[] compRequire1,compRequire2;
    TextView tv1, tv2, tv3, tv4, tv5, tv6,tv7;
    /**
     * type comes from SetType and chooses whether the stored bitmap is reused. color is baseview's
     * background color, read in the first layout pass.
     */
    int type,color;
    /**
     * Lets the body of the global layout callback run only once, because the listener is never
     * removed.
     */
    boolean befirst = true;
    int[] location;
    /**
     * Answers keyed by blank TextView id. onCreateView replaces this with the activity's own map
     * instance, so entries put here are visible to the activity.
     */
    Map<Integer , String> map_blanks = new HashMap<>();
    title mtitle;
    /**
     * Next blank id handed out by AddCenter3_1. It starts at 1, so after n blanks it equals n+1;
     * Contrast_mul depends on this.
     */
    int tag = 1;
    /**
     * Index keeps the raw sendData message for the demo fragments. paths keeps the sendPath
     * argument for the close and demo buttons. A NoVertifomula value of "1" keeps the demo button
     * off screen.
     */
    String Index,paths,NoVertifomula;
    /**
     * Set by sendData; 3 and 4 select the row builder and the check in makeCalculate.
     */
    int Type;
    boolean CanWrite = true;
    /**
     * Formula lines from the activity, one comma-separated string per line. When it is non-null,
     * the generic row builder is used for both types.
     */
    String[] wParam;
    String toolType;
    /**
     * Given numbers already matched by Contrast; its size tells how many operands were matched to
     * distinct given values.
     */
    List<String> lst = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Its return value is not used; baseview is returned at the end.
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();

        // These values are read from the activity before any view is built, because the row
        // builders and AddViewBottom depend on wParam, map_blanks and NoVertifomula.
        NoVertifomula=((title)getActivity()).Jiafa3NoVertifomula;
        wParam=((title)getActivity()).Jiafa3wParam;
        toolType=((title)getActivity()).Jiafa3toolType;
        toolRequire=((title)getActivity()).Jiafa3toolRequire;
        map_blanks=((title)getActivity()).map_blanks;
        // The starting paint matches the pencil tool (black, 16 px), which AddViewBottom shows as
        // selected at start.
        paint = new Paint();
        paint.setStrokeWidth(16);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);

        //----------------------------------------------------------------------
        relativeLayout = new RelativeLayout(mContext);
        // The bands get their layout params later in SetParams; the ids set below let the center
        // band's BELOW and ABOVE rules resolve.
        ll_content.addView(relativeLayout);

        //-------------------------------------------------------------------------------------
        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);


        //-------------------------------------------------------------------------------------
        SetParams();

        mtitle = (title) getActivity();

        if (mtitle != null) {
            Log.e(TAG, "onCreateView: title不为空");
        }else {
            Log.e(TAG, "onCreateView: title为空" );
        }

        // Type comes from sendData. Any value other than 3 or 4 builds no formula row and leaves
        // ll null.
        if (Type == 3) {
            AddCenter3();
        } else if (Type == 4){
            AddCenter4();
        }


        // Restored answers count as input already made, so the activity gets the same
        // BtnStatueChange notice that the keypad callback sends after each entry.
        if(map_blanks.size()>0){
            mtitle.BtnStatueChange();
        }
        AddViewCenter();

        AddViewBottom();

        // Calls showPopup with the same arguments click uses for a square blank, before any blank
        // has been tapped.
        showPopup(5, 1, POPUP_UP);


        // The bitmap needs the ImageView's measured size, so it is created in the first global
        // layout pass. Later passes return at once.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (befirst) {
                    befirst = false;
                } else {
                    return;
                }
                Log.e(TAG, "onGlobalLayout: " + iv.getWidth());
                boolean exist = false;

                // With type 1, the drawing kept in the activity is reused. Only when there is none
                // is a new bitmap made and marked by exist, so the tool image is drawn only into a
                // fresh bitmap and is not painted again over a restored drawing.
                if (type == 1) {
                    baseBitmap = ((title) getActivity()).bitmap;
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                        exist = true;
                    }
                } else {
                    baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                }
                canvas = new Canvas(baseBitmap);
                Log.e(TAG, "onGlobalLayout: " + ((title) getActivity()).Jiafa3toolParam);
                // GetBitMap turns the activity's Jiafa3toolParam into the tool image; the null
                // check in the other branch shows it can return null.
                Bitmap mBitmap = GetBitMap(((title) getActivity()).Jiafa3toolParam);

                if (type == 1) {
                    if (exist) {
                        // The whole image is scaled into a fixed box from 15 to 178 dp across and
                        // 150 to 270 dp down the drawing area, which is 163 by 120 dp. Any
                        // exception from this draw is caught, so the rest of the callback still
                        // runs.
                        try {
                            canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150),
                                    DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (mBitmap != null) {
                        // A zero side falls back to 20 px, so the source rectangle never has a
                        // zero width or height.
                        int Bweith = mBitmap.getWidth() == 0 ? 20 : mBitmap.getWidth();
                        int BHeight = mBitmap.getHeight() == 0 ? 20 : mBitmap.getHeight();
                        canvas.drawBitmap(mBitmap, new Rect(0, 0, Bweith, BHeight), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150),
                                DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    }

                }

                iv.setImageBitmap(baseBitmap);

                // The cast needs baseview's background to be a ColorDrawable. reset uses this
                // color to hide the tool underline strips by painting them the same color as the
                // background.
                color = ((ColorDrawable) baseview.getBackground()).getColor();
                // Restores saved answers into the blanks after layout. Keys 1 to 5 and 7 are the
                // TextView ids given by the row builders.
                if (map_blanks.get(1) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(1));
                    ((TextView) ll.findViewById(1)).setText(map_blanks.get(1));
                }

                // Blanks 2 and 4 also get fresh wrap-content params centered in their container.
                // ll.findViewById returns the TextView with that id inside ll, so in the wParam
                // layout these are the second and fourth blanks in order.
                if (map_blanks.get(2) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(2));
                    TextView textView = ((TextView) ll.findViewById(2));
                    textView.setText(map_blanks.get(2));
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(params);
                }

                if (map_blanks.get(3) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(3));
                    ((TextView) ll.findViewById(3)).setText(map_blanks.get(3));
                }

                if (map_blanks.get(4) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(4));
                    TextView textView = ((TextView) ll.findViewById(4));
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    textView.setLayoutParams(params);
                    textView.setText(map_blanks.get(4));
                }

                if (map_blanks.get(5) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(5));
                    ((TextView) ll.findViewById(5)).setText(map_blanks.get(5));
                }

                if (map_blanks.get(7) != null) {
                    Log.e(TAG, "AddCenter4_2: " + map_blanks.get(7));
                    ((TextView) ll.findViewById(7)).setText(map_blanks.get(7));
                }
            }
        });


        // Called by the keypad with the chosen symbol. selectID was set by the last blank tap, and
        // putting the symbol into map_blanks replaces any earlier answer for the same blank.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String symbol) {
                ((TextView) ll.findViewById(selectID)).setText(symbol);
                map_blanks.put(selectID,symbol);
                mtitle.BtnStatueChange();
                mtitle.CurrentFragment=ShuShiDraftFrag.this;
            }
        });

        return baseview;
    }

    /**
     * With wParam, the rows come from the activity's data; without it, Type 3 builds the fixed
     * three-number row.
     */
    void AddCenter3(){
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddViewtv();
        }
    }
    /**
     * Type 4 uses the same wParam builder. Without wParam, every number and operator becomes a
     * blank (AddCenter4_2).
     */
    void AddCenter4(){
        if (wParam!=null){
            AddCenter3_1();
        }else {
            AddCenter4_2();
        }
    }

    /**
     * Builds one centered horizontal line per wParam entry inside the vertical ll. Each blank gets
     * a container with id tag*10 and a TextView with id tag. Because tag keeps counting across all
     * lines, click can recover the TextView id by dividing the container id by 10: with three
     * blanks, the containers are 10, 20 and 30 and the TextViews are 1, 2 and 3.
     */
    void AddCenter3_1(){
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        //return按钮
        ImageView img=new ImageView(mContext);
        img.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img.setLayoutParams(params);
        // Replaces this fragment in content_fl with ShuShiFrag2, using type 1 and the stored
        // paths. The drawing stays in mtitle.bitmap, so opening this fragment again with
        // SetType(1) shows it.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag2 frag = new ShuShiFrag2();
                frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" +paths );
                frag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl,frag).commit();
            }
        });
        relativeLayout_top.addView(img);


        //------------------------------------------------------------------------------------
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams llparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llparams1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        llparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(llparams1);
        ll.setOrientation(LinearLayout.VERTICAL);


        // The lines are stacked vertically with a 10 dp top margin each; blanks keep one id
        // sequence over all lines.
        for (int l = 0;l<wParam.length;l++){

            LinearLayout LL=new LinearLayout(mContext);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 10), 0, 0);
            lp.gravity=Gravity.CENTER_HORIZONTAL;
            LL.setLayoutParams(lp);

            ll.addView(LL);
            LL.setOrientation(LinearLayout.HORIZONTAL);

            // split drops trailing empty strings, so a line ending in a comma would lose its last
            // blank. For ",+,4,=,", the marker turns it into ",+,4,=,_blank", which splits into
            // "", "+", "4", "=" and "_blank", keeping both blanks. A leading empty entry is kept
            // by split without any marker.
            if (wParam[l].endsWith(",")){
                wParam[l]=wParam[l]+"_blank";
            }
            String[] s=wParam[l].split(",");


            // Only the first line alternates blank shapes by position. Later lines use squares for
            // every blank.
            if (l==0){

                for (int i = 0;i<s.length;i++){

                    // An empty entry or the marker added above becomes a blank; anything else is
                    // shown as fixed text.
                    if (s[i].equals("")||s[i].equals("_blank")) {
                        RelativeLayout rellayout=new RelativeLayout(mContext);
                        LL.addView(rellayout);
                        rellayout.setId(tag*10);

                        final TextView textView = new TextView(mContext);
                        textView.setTextColor(getResources().getColor(R.color.textblack));

                        textView.setId(tag);
                        // A blank rebuilt after a fragment switch shows the answer saved in
                        // map_blanks under its id.
                        if(map_blanks.get(tag)!=null){
                            textView.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rellayout.addView(textView);

                        RelativeLayout.LayoutParams tvparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(tvparams);


                        LinearLayout.LayoutParams ll_params=null;
                        // An odd position gets a 30 dp circle tagged "circle"; an even position
                        // gets a square tagged "square" that is 48 dp tall and at least 48 dp
                        // wide. click opens a different keypad for any tag other than "square". In
                        // the ",+,4,=,_blank" example, both blanks are at even positions 0 and 4,
                        // so both are squares.
                        if(i%2==1){
                            ll_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
                            ll_params.gravity=Gravity.CENTER_VERTICAL;
                            rellayout.setTag("circle");
                            ll_params.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                            rellayout.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));

                        } else if(i%2==0){

                            rellayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                            rellayout.setTag("square");
                            ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                            rellayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                            textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        }
                        rellayout.setLayoutParams(ll_params);
                        // A tap lands on the container, whose id is tag*10; click turns it back
                        // into the TextView id.
                        rellayout.setOnClickListener(new click());

                    }else {
                        TextView textView = new TextView(mContext);
                        textView.setTextColor(getResources().getColor(R.color.textblack));

                        LL.addView(textView);
                        LinearLayout.LayoutParams text_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        text_params.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        text_params.gravity=Gravity.CENTER_VERTICAL;
                        textView.setLayoutParams(text_params);

                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        textView.setText(s[i]);

                    }

                }
            }
            else {
                for (int i = 0;i<s.length;i++){
                    // In later lines, "/2" also becomes a blank, besides the empty entry and the
                    // marker.
                    if (s[i].equals("")||s[i].equals("_blank")||s[i].equals("/2")){

                        RelativeLayout rellayout=new RelativeLayout(mContext);
                        LL.addView(rellayout);
                        rellayout.setId(tag*10);
                        rellayout.setTag("square");
                        rellayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);

                        final TextView textView = new TextView(mContext);
                        textView.setTextColor(getResources().getColor(R.color.textblack));
                        textView.setId(tag);
                        if(map_blanks.get(tag)!=null){
                            textView.setText(map_blanks.get(tag));
                        }
                        tag++;
                        rellayout.addView(textView);

                        RelativeLayout.LayoutParams tvparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        textView.setLayoutParams(tvparams);

                        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
                        rellayout.setMinimumWidth(DisplayUtil.dip2px(mContext, 48));
                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));


                        rellayout.setLayoutParams(ll_params);
                        rellayout.setOnClickListener(new click());
                    }else {
                        TextView textView = new TextView(mContext);
                        textView.setTextColor(getResources().getColor(R.color.textblack));

                        LL.addView(textView);
                        LinearLayout.LayoutParams text_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        text_params.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                        text_params.gravity=Gravity.CENTER_VERTICAL;
                        textView.setLayoutParams(text_params);

                        textView.setTextSize(DisplayUtil.px2sp(mContext, 32));
                        textView.setText(s[i]);
                    }

                }

            }

        }



    }

    /**
     * Builds the fixed Type 3 row used when there is no wParam: three given numbers from
     * compRequire1, two operators, "=" and one answer square. The TextViews get ids 1 to 7. The
     * answer's container gets id 70, so click selects id 7, which is the id makeCalculate reads.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);

        //return按钮
        ImageView img=new ImageView(mContext);
        img.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img.setLayoutParams(params);
        // Same close action as the wParam row, but it returns to ShuShiFrag instead of
        // ShuShiFrag2.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag frag=new ShuShiFrag();
                    frag.sendPath(paths);
                    Log.e(TAG, "onClick: paths" +paths );
                frag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl,frag).commit();
            }
        });
        relativeLayout_top.addView(img);


        //---------------------------------------------------------
        ll.setId(R.id.index1);
        // The row is a fixed 48 dp tall, the same as the answer square, and sits 40 dp below the
        // top of the band.
        RelativeLayout.LayoutParams llparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        llparams1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        llparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(llparams1);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams text_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text_params.gravity=Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams blank_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blank_params.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        blank_params.gravity=Gravity.CENTER_VERTICAL;

        // The numbers and operators here are fixed text with no click listener; only the answer
        // square accepts input.
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(text_params);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(blank_params);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 48));

        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);

        ll.addView(tv2);
        tv2.setText("+");

        tv3=new TextView(mContext);
        tv3.setLayoutParams(text_params);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);

        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4=new TextView(mContext);
        tv4.setLayoutParams(blank_params);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);

        ll.addView(tv4);
        tv4.setText("+");


        tv5=new TextView(mContext);
        tv5.setLayoutParams(text_params);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);

        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6=new TextView(mContext);
        tv6.setLayoutParams(blank_params);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);

        ll.addView(tv6);
        tv6.setText("=");

        RelativeLayout relativeLayout=new RelativeLayout(mContext);
        relativeLayout.setTag("square");
        relativeLayout.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams tvparams=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        relativeLayout.setLayoutParams(tvparams);

        tv7=new TextView(mContext);
        RelativeLayout.LayoutParams tvparams1=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvparams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(tv7);
        // Divided by 10 in click, this gives 7, the id of tv7.
        relativeLayout.setId(70);

        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(tvparams1);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 48));
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(relativeLayout);
        tv7.setText("");
        relativeLayout.setOnClickListener(new click());

//--------------------------------------------------------------------
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);


        tv1.setText(compRequire1[0]);
        tv3.setText(compRequire1[1]);
        // A pair such as "-,+" puts "-" in tv2 and "+" in tv4. A single operator such as "+" has
        // no comma, so it fills both positions.
        if (compRequire[2].split(",").length>1){
            tv2.setText(compRequire[2].split(",")[0]);
            tv4.setText(compRequire[2].split(",")[1]);
        }else {
            tv2.setText(compRequire[2]);
            tv4.setText(compRequire[2]);
        }
        tv5.setText(compRequire1[2]);

    }

    /**
     * Builds the Type 4 row used when there is no wParam. Squares for the three numbers and the
     * result have containers 10, 30, 50 and 70; circles for the two operators have 20 and 40. Slot
     * 6 is a fixed "=" with no id and no listener. Contrast reads tv1 to tv5 and tv7 from these.
     */
    void AddCenter4_2() {
        ImageView img=new ImageView(mContext);
        img.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img.setLayoutParams(params);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuShiFrag2 frag=new ShuShiFrag2();
                frag.sendPath(paths);
                Log.e(TAG, "onClick: paths" +paths );
                frag.setType(1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl,frag).commit();
            }
        });

        // ll is added to the top band before the close button, so the button is drawn above the
        // row where they overlap.
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);

        relativeLayout_top.addView(img);


        RelativeLayout.LayoutParams llparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        llparams1.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        llparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(llparams1);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // llparams is shared by all four squares, and llparams2 by both circles and the "=" slot,
        // so changing one of these objects changes every view that uses it.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams llparams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30),DisplayUtil.dip2px(mContext,30));
        llparams2.gravity=Gravity.CENTER_VERTICAL;
        llparams2.setMargins(DisplayUtil.dip2px(mContext,10),0,DisplayUtil.dip2px(mContext,10),0);
        RelativeLayout.LayoutParams tvparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvparams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout relativeLayout1=new RelativeLayout(mContext);
        relativeLayout1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout1.setTag("square");
        relativeLayout1.setMinimumWidth(DisplayUtil.dip2px(mContext,48));
        relativeLayout1.setLayoutParams(llparams);
        relativeLayout1.setOnClickListener(new click());
        relativeLayout1.setId(10);

        // This container's tag is not "square", so click opens the operator keypad for it.
        RelativeLayout relativeLayout2=new RelativeLayout(mContext);
        relativeLayout2.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        relativeLayout2.setLayoutParams(llparams2);
        relativeLayout2.setOnClickListener(new click());
        relativeLayout2.setTag("ciecle");
        relativeLayout2.setId(20);

        RelativeLayout relativeLayout3=new RelativeLayout(mContext);
        relativeLayout3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout3.setLayoutParams(llparams);
        relativeLayout3.setMinimumWidth(DisplayUtil.dip2px(mContext,48));
        relativeLayout3.setTag("square");
        relativeLayout3.setOnClickListener(new click());
        relativeLayout3.setId(30);

        RelativeLayout relativeLayout4=new RelativeLayout(mContext);
        relativeLayout4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        relativeLayout4.setLayoutParams(llparams2);
        relativeLayout4.setTag("ciecle");
        relativeLayout4.setOnClickListener(new click());
        relativeLayout4.setId(40);

        RelativeLayout relativeLayout5=new RelativeLayout(mContext);
        relativeLayout5.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout5.setLayoutParams(llparams);
        relativeLayout5.setTag("square");
        relativeLayout5.setMinimumWidth(DisplayUtil.dip2px(mContext,48));
        relativeLayout5.setOnClickListener(new click());
        relativeLayout5.setId(50);

        RelativeLayout relativeLayout6=new RelativeLayout(mContext);
        relativeLayout6.setLayoutParams(llparams2);

        RelativeLayout relativeLayout7=new RelativeLayout(mContext);
        relativeLayout7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        relativeLayout7.setLayoutParams(llparams);
        relativeLayout7.setMinimumWidth(DisplayUtil.dip2px(mContext,48));
        relativeLayout7.setTag("square");
        relativeLayout7.setOnClickListener(new click());
        relativeLayout7.setId(70);

//--------------------------------------------------------------

        tv1=new TextView(mContext);
        relativeLayout1.addView(tv1);
        tv1.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv1.getPaint().setFakeBoldText(true);

        tv2=new TextView(mContext);
        relativeLayout2.addView(tv2);
        tv2.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv2.getPaint().setFakeBoldText(true);

        tv3=new TextView(mContext);
        relativeLayout3.addView(tv3);
        tv3.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv3.setGravity(Gravity.CENTER);
        tv3.getPaint().setFakeBoldText(true);

        tv4=new TextView(mContext);
        relativeLayout4.addView(tv4);
        tv4.setTextSize(DisplayUtil.px2sp(mContext, 44));
        tv4.getPaint().setFakeBoldText(true);

        tv5=new TextView(mContext);
        relativeLayout5.addView(tv5);
        tv5.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv5.getPaint().setFakeBoldText(true);

        tv6=new TextView(mContext);
        tv6.setTextSize(DisplayUtil.px2sp(mContext, 44));
        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        relativeLayout6.addView(tv6);


        tv7=new TextView(mContext);
        relativeLayout7.addView(tv7);
        tv7.setTextSize(DisplayUtil.px2sp(mContext, 50));
        tv7.getPaint().setFakeBoldText(true);

//--------------------------------------------------------------------

        ll.addView(relativeLayout1);
        ll.addView(relativeLayout2);
        ll.addView(relativeLayout3);
        ll.addView(relativeLayout4);
        ll.addView(relativeLayout5);
        ll.addView(relativeLayout6);
        ll.addView(relativeLayout7);
//----------------------------------------------------------------------------------------
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);
        tv1.setLayoutParams(tvparams);
        tv2.setLayoutParams(params1);
        tv3.setLayoutParams(tvparams);
        tv4.setLayoutParams(params1);
        tv5.setLayoutParams(tvparams);
        tv6.setLayoutParams(params1);
        tv7.setLayoutParams(tvparams);

    }


    /**
     * The ImageView fills the center band. Its touch listener draws into canvas, which exists only
     * after the first layout callback has run.
     */
    void AddViewCenter() {
        iv = new ImageView(mContext);
        RelativeLayout.LayoutParams ivparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(ivparams);
        relativeLayout_center.addView(iv);
        iv.setOnTouchListener(new touch());
    }


    /**
     * Builds the bottom band: a demo button on the left, and on the right the pencil, eraser and
     * clear tools.
     */
    void AddViewBottom() {

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        
        // When NoVertifomula is "1", the demo button is still built but never attached, so it is
        // neither shown nor clickable.
        if (NoVertifomula==null) {
            relativeLayout_bottom.addView(relativeLayout);
        }else {
            if (!NoVertifomula.equals("1")){
                relativeLayout_bottom.addView(relativeLayout);
            }

        }

        // The button box is 115 by 30 dp, centered vertically, with a 15 dp left margin.
        RelativeLayout.LayoutParams RL_params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        RL_params.addRule(RelativeLayout.CENTER_VERTICAL);
        RL_params.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        relativeLayout.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        relativeLayout.setLayoutParams(RL_params);

        LinearLayout linearLayout=new LinearLayout(mContext);
        relativeLayout.addView(linearLayout);

        RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_params.addRule(RelativeLayout.CENTER_IN_PARENT);

        linearLayout.setLayoutParams(ll_params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView contralImg = new ImageView(mContext);
        linearLayout.addView(contralImg);
        LinearLayout.LayoutParams contralImg_params=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        contralImg_params.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        contralImg_params.gravity=Gravity.CENTER_VERTICAL;
        contralImg.setLayoutParams(contralImg_params);
        contralImg.setImageResource(R.drawable.ss_play);

        TextView tv= new TextView(mContext);
        linearLayout.addView(tv);
        LinearLayout.LayoutParams tv_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_params.gravity=Gravity.CENTER_VERTICAL;

        tv.setLayoutParams(tv_params);
        tv.setTextColor(getResources().getColor(R.color.titleSelect));
        tv.setTextSize(DisplayUtil.px2sp(mContext, 30));
        tv.setText("算式演示");


        // The demo fragment is chosen by the activity's Jiafa3detailType: "2" opens
        // ShuShiDemonstrationFrag3, "4" or "5" opens ShuShiDemonstrationFrag4, and any other value
        // opens ShuShiDemonstrationFrag2. Each one receives Index and Type exactly as sendData got
        // them.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((title) getActivity()).Jiafa3detailType.equals("2")) {
                    ShuShiDemonstrationFrag3 frag = new ShuShiDemonstrationFrag3();
                    frag.SetType(1);
                    frag.sendData(Index, Type);
                    frag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl, frag).commit();
                }else if(((title) getActivity()).Jiafa3detailType.equals("4")||((title) getActivity()).Jiafa3detailType.equals("5")){
                    ShuShiDemonstrationFrag4 frag = new ShuShiDemonstrationFrag4();
                    frag.sendData(Index,Type);
                    frag.SetType(1);
                    frag.sendPath(path);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.content_fl,frag).commit();
                }else{
                    ShuShiDemonstrationFrag2 frag=new ShuShiDemonstrationFrag2();
                    frag.SetType(1);
                    frag.sendData(Index,Type);
                    frag.sendPath(paths);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    transaction.replace(R.id.content_fl,frag).commit();
                }
            }
        });


        // The tool strip is aligned to the right edge and is 33 dp tall.
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_bottom.addView(linearLayout1);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 33));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayout1.setLayoutParams(params);

        /**
         * ll1的子控件布局
         */
        //--------------------------------------------------------------------------------图标1

        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setTag("ll1");
        linearLayout1.addView(ll1);
        LinearLayout.LayoutParams ll1Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(ll1Params);

        ImageView img1 = new ImageView(mContext);
        img1.setTag("ll1iv");
        img1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        // The pencil starts with the image llclick sets on selection and with the selected strip
        // color, matching the starting paint.
        img1.setImageResource(R.drawable.hb_pencil_g);
        ll1.addView(img1);


        View v1 = new View(mContext);
        v1.setTag("ll1v");
        v1.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        ll1.addView(v1);
        ll1.setOnClickListener(new llclick());
        /**
         * ll2的子控件布局
         */
        //--------------------------------------------------------------------------------图标2
        LinearLayout ll2 = new LinearLayout(mContext);
        linearLayout1.addView(ll2);
        ll2.setTag("ll2");
        LinearLayout.LayoutParams ll2Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        ll2Params.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(ll2Params);


        ImageView img2 = new ImageView(mContext);
        img2.setTag("ll2iv");
        img2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        img2.setImageResource(R.drawable.hb_eraser);
        ll2.addView(img2);
        View v2 = new View(mContext);
        v2.setTag("ll2v");
        // The eraser and clear tools start with the unselected strip color.
        v2.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll2.setOnClickListener(new llclick());
        ll2.addView(v2);
        //--------------------------------------------------------------------------------图标3
        LinearLayout ll3 = new LinearLayout(mContext);
        linearLayout1.addView(ll3);
        ll3.setTag("ll3");
        LinearLayout.LayoutParams ll3Params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        ll3Params.setMargins(DisplayUtil.dip2px(mContext, 21), 0, DisplayUtil.dip2px(mContext, 15), 0);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(ll3Params);
        // The clear tool has no underline highlight logic of its own; llclick does not call reset
        // for it, so the current pen stays selected.
        ll3.setOnClickListener(new llclick());

        ImageView img3 = new ImageView(mContext);
        img3.setTag("ll3iv");
        img3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        img3.setImageResource(R.drawable.hb_delete);
        ll3.addView(img3);


        View v3 = new View(mContext);
        v3.setTag("ll3v");
        v3.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll3.addView(v3);


    }

    /**
     * Puts all three tools into the unselected look before llclick highlights one: plain icons and
     * strips painted in the background color. If the first layout pass has not run yet, color is
     * still 0, which is transparent.
     */
    void reset() {

        ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil);
        ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser);
        ((ImageView) baseview.findViewWithTag("ll3iv")).setImageResource(R.drawable.hb_delete);

        baseview.findViewWithTag("ll1v").setBackgroundColor(color);
        baseview.findViewWithTag("ll2v").setBackgroundColor(color);
        baseview.findViewWithTag("ll3v").setBackgroundColor(color);
    }

    /**
     * Must be called before the view is built. A value of 1 makes the first layout pass reuse the
     * activity's bitmap.
     */
    public void SetType(int type) {
        this.type = type;

    }

    /**
     * Must run before onCreateView, since Type picks the row builder. Type 3 needs at least three
     * ":" parts and Type 4 at least four. For Type 4, the message "a:5,3,2:b:+,-" gives
     * compRequire1 = {"5","3","2"} and compRequire2 = {"+","-"}. For Type 3, the numbers come from
     * part 0 and the operators stay in compRequire[2].
     */
    public void sendData(String msg, int type) {
        Type = type;
        Index = msg;
        Log.e(TAG, "sendData: "+msg+"  "+Type );
        compRequire = msg.split(":");
        if (Type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if(Type==4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * The path is also kept in paths for the close and demo buttons.
     */
    @Override
    public void sendPath(String path){
        super.sendPath(path);
        paths=path;
    }

    /**
     * The top band wraps its row, the bottom band sticks to the bottom, and the center band fills
     * the space between them through its BELOW and ABOVE rules. The size of the drawing area
     * therefore depends on both bands.
     */
    void SetParams(){
        RelativeLayout.LayoutParams rll=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rll);

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_top.setLayoutParams(params);

        RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(params0);

        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.ABOVE,R.id.index1);
        params1.addRule(RelativeLayout.BELOW,R.id.index);
        relativeLayout_center.setLayoutParams(params1);
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // For Type 3, the answer in TextView 7 is compared as text with the value computed from
        // compRequire1 and the operators in compRequire[2]. An empty or missing answer gives the
        // false result.
        if(Type==3){
            TextView textView = (TextView) ll.findViewById(7);
            // With the numbers 7, 2 and 1: "+" or "+,+" expects 10, "-" or "-,-" expects 4, a pair
            // starting with "-" such as "-,+" expects 6, and any other value, such as "+,-",
            // expects 8.
            if (textView != null && textView.getText().toString().equals(""+((compRequire[2].equals("+") || compRequire[2].equals("+,+")) ? Integer.parseInt(compRequire1[0]) +Integer.parseInt(compRequire1[1])+ Integer.parseInt(compRequire1[2]) :
                    (compRequire[2].equals("-") || compRequire[2].equals("-,-")) ? Integer.parseInt(compRequire1[0]) -Integer.parseInt(compRequire1[1])- Integer.parseInt(compRequire1[2]) : compRequire[2].split(",")[0].equals("-") ? Integer.parseInt(compRequire1[0]) -Integer.parseInt(compRequire1[1])+ Integer.parseInt(compRequire1[2]) : Integer.parseInt(compRequire1[0]) +Integer.parseInt(compRequire1[1])- Integer.parseInt(compRequire1[2])))) {
                // If the true report throws, a toast is shown instead.
                try {
                    mtitle.Calculations(true, 1, 1,true);
                }catch (Exception e){
                    ToastUtils.toast(mContext,"请点击填空");
                }
            }else {
                mtitle.Calculations(false, 1, 1,true);
            }
        }else if(Type==4){
            // For Type 4, "comp" compares each blank with fixed answers; otherwise the numbers are
            // checked arithmetically. An empty blank makes Integer.parseInt("") throw
            // NumberFormatException, which leads to the toast and no result.
            if (toolType.equals("comp")){
                Contrast_mul();
            }else {
                try {
                    Contrast();
                }catch (NumberFormatException e){
                    ToastUtils.toast(mContext,"请点击填空");
                }
            }

        }

    }

    /**
     * Tries each accepted answer in toolRequire in turn. With three blanks (tag is 4) and the
     * candidate "1,2,3", the blanks with ids 1, 2 and 3 are compared with "1", "2" and "3". The
     * first mismatch moves on to the next candidate. Reaching the last blank reports true and sets
     * matched. If no candidate matches, false is reported once, after the last candidate.
     */
    void Contrast_mul(){
        if (toolRequire!=null){
            boolean  matched=false;
            for (int j=0;j<toolRequire.length;j++){
                String s[]=toolRequire[j].split(",");
                // i+1 runs up to tag, one past the last blank id. Success is tested at i == tag-2,
                // which is the last blank. A null lookup is skipped rather than treated as a
                // mismatch.
                for (int i=0;i<tag;i++){
                    TextView textView= (TextView) ll.findViewById(i+1);
                    if (textView!=null) {
                        if (textView.getText().toString().equals(s[i])){
                            if (i==tag-2){
                                matched=true;
                                mtitle.Calculations(true, 1, 1,true);
                                break;
                            }
                        }else {
                            break;
                        }
                    }
                }
                if (!matched){
                    if (j==toolRequire.length-1){
                        mtitle.Calculations(false, 1, 1,true);
                    }
                }
            }
        }
    }

    /**
     * compRequire1 is split again from compRequire[1] on every call, because matching writes ""
     * over used entries so that one given number cannot be claimed twice. lst is cleared for the
     * same reason. The four operator patterns below exclude each other, so at most one block
     * reports a result.
     */
    void Contrast() {
        lst.clear();
        compRequire1 = compRequire[1].split(",");

        // For "+,+", the operators in the row must both be "+", the sum must hold, and tv1, tv3
        // and tv5 must each claim a different given number in any order. With given numbers 4, 4
        // and 2, the row 2+4+4=10 claims index 2, then 0, then 1, so lst reaches 3.
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            if (tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("+")) {

                int num1 = Integer.parseInt(tv1.getText().toString());
                int num2 = Integer.parseInt(tv3.getText().toString());
                int num3 = Integer.parseInt(tv5.getText().toString());
                int num4 = Integer.parseInt(tv7.getText().toString());

                if (num4 == num1 + num2 + num3) {
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv1.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv3.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }
                    for (int i = 0; i < compRequire1.length; i++) {
                        if (tv5.getText().toString().equals(compRequire1[i])) {
                            lst.add(compRequire1[i]);
                            compRequire1[i] = "";
                            break;
                        }
                    }

                    if (lst.size() == 3) {
                        mtitle.Calculations(true, 1, 1,true);
                    } else {
                        mtitle.Calculations(false, 1, 1,true);
                    }
                } else {
                    mtitle.Calculations(false, 1, 1,true);
                }
            } else {
                mtitle.Calculations(false, 1,1,true);
            }
        }
        // For "-,-", tv1 must be the first given number. tv3 and tv5 may be the other two in
        // either order: with 9, 3 and 2, both 9-3-2=4 and 9-2-3=4 pass, but 3-... fails at the
        // first-operand test.
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {

            if (tv2.getText().toString().equals("-")&&tv4.getText().toString().equals("-")) {

                int num1=Integer.parseInt(tv1.getText().toString());
                int num2=Integer.parseInt(tv3.getText().toString());
                int num3=Integer.parseInt(tv5.getText().toString());
                int num4=Integer.parseInt(tv7.getText().toString());


                if (num4 == num1 - num2 - num3) {

                    if (tv1.getText().toString().equals(compRequire1[0])) {

                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i])) {
                                // Index 0 already belongs to tv1, so it is skipped even when tv3
                                // has the same value. With 6, 6 and 0, tv3 "6" passes over index 0
                                // and takes index 1.
                                if (i == 0){
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }

                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i])) {
                                if (i == 0){
                                    continue;
                                }
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }

                        // Both remaining operands must have claimed distinct entries other than
                        // index 0.
                        if (lst.size() == 2) {
                            mtitle.Calculations(true, 1, 1,true);
                        }else {
                            mtitle.Calculations(false, 1,1,true);
                        }
                    } else {
                        mtitle.Calculations(false, 1,1,true);
                    }
                } else {
                    mtitle.Calculations(false, 1,1,true);
                }
            } else {
                mtitle.Calculations(false, 1,1,true);
            }

        }
        // Either operator order is accepted in the row for a mixed pair. The operand after "-"
        // must be the given number that is subtracted (index 2 for "+,-", index 1 for "-,+"), and
        // the other two are matched from the remaining indexes.
        int sub = compRequire2[0].equals("-") ? 1 : 2;
        // With 5, 3 and 2 and "+,-", sub is 2, so 3+5-2=6 passes through the first branch and
        // 5-2+3=6 through the second. With "-,+", sub is 1 and the subtracted 3 must follow the
        // "-": 5+2-3 and 2-3+5 both pass.
        if ((compRequire2[0].equals("+") && compRequire2[1].equals("-"))||(compRequire2[0].equals("-") && compRequire2[1].equals("+"))) {
                if (tv2.getText().toString().equals("+")&&tv4.getText().toString().equals("-")) {
                    int num1=Integer.parseInt(tv1.getText().toString());
                    int num2=Integer.parseInt(tv3.getText().toString());
                    int num3=Integer.parseInt(tv5.getText().toString());
                    int num4=Integer.parseInt(tv7.getText().toString());
                    if (num4 == num1 + num2 - num3) {
                        // The operand after "-" must be the given number at sub; only then are the
                        // other two matched.
                        if (tv5.getText().toString().equals(compRequire1[sub])) {
                            for (int i = 0; i < compRequire1.length; i++) {
                                if (tv1.getText().toString().equals(compRequire1[i])) {
                                    if (i == sub){
                                        continue;
                                    }
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0; i < compRequire1.length; i++) {
                                if (tv3.getText().toString().equals(compRequire1[i])) {
                                    if (i == sub){
                                        continue;
                                    }
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                            if (lst.size() == 2) {
                                mtitle.Calculations(true, 1, 1,true);
                            } else {
                                mtitle.Calculations(false, 1, 1,true);
                            }
                        } else {
                            mtitle.Calculations(false, 1,1,true);
                        }
                    } else {
                        mtitle.Calculations(false, 1,1,true);
                    }
                } else if(tv2.getText().toString().equals("-")&&tv4.getText().toString().equals("+")){
                    int num1=Integer.parseInt(tv1.getText().toString());
                    int num2=Integer.parseInt(tv3.getText().toString());
                    int num3=Integer.parseInt(tv5.getText().toString());
                    int num4=Integer.parseInt(tv7.getText().toString());
                    if (num4 == num1 - num2 + num3) {
                        if (tv3.getText().toString().equals(compRequire1[sub])) {
                            for (int i = 0; i < compRequire1.length; i++) {
                                if (tv1.getText().toString().equals(compRequire1[i])) {
                                    if (i == sub){
                                        continue;
                                    }
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                            for (int i = 0; i < compRequire1.length; i++) {
                                if (tv5.getText().toString().equals(compRequire1[i])) {
                                    if (i == sub){
                                        continue;
                                    }
                                    lst.add(compRequire1[i]);
                                    compRequire1[i] = "";
                                    break;
                                }
                            }
                            if (lst.size() == 2) {
                                mtitle.Calculations(true, 1, 1,true);
                            } else {
                                mtitle.Calculations(false, 1, 1,true);
                            }
                        } else {
                            mtitle.Calculations(false, 1,1,true);
                        }
                    } else {
                        mtitle.Calculations(false, 1,1,true);
                    }
                }else {
                    mtitle.Calculations(false, 1,1,true);
                }

        }
    }

    /**
     * Switches on the tapped column's tag. The pencil and the eraser reset all three tools and
     * then highlight the chosen one.
     */
    class llclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final String tag = (String) v.getTag();
            switch (tag) {

                case "ll1":
                    reset();
                    ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil_g);
                    // The pencil draws black at 16 px, the same as the starting paint.
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(16);
                    baseview.findViewWithTag(tag + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
                    break;

                case "ll2":
                    reset();
                    ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser_g);
                    // The eraser paints opaque white at 50 px over the strokes; it does not make
                    // the pixels transparent.
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(50);
                    baseview.findViewWithTag(tag + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
                    break;

                case "ll3":
                    // Clearing replaces the bitmap with an empty one the size of iv and redraws
                    // the tool image into it. The new bitmap is handed to the activity so that the
                    // cleared state is kept.
                    baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    Bitmap mBitmap = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    if (mBitmap != null) {
                        canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150),
                                DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    }
                    iv.setImageBitmap(baseBitmap);
                    mtitle.bitmap=baseBitmap;
                    break;
            }
        }
    }


    /**
     * startX and startY hold the previous touch point; each move draws a segment from there to the
     * new point.
     */
    class touch implements View.OnTouchListener {

        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // The down event only records the start point; nothing is drawn until the finger
                // moves.
                case MotionEvent.ACTION_DOWN:

                    startX = event.getX();
                    startY = event.getY();

                    break;
                // Each move joins the previous point to the current one, so a stroke is a chain of
                // short segments.
                case  MotionEvent.ACTION_MOVE:
                    float X = event.getX();
                    float Y = event.getY();
                    //getX()获取相对于当前View的横坐标，getRawX()获取相对于Windows的横坐标
                    canvas.drawLine(startX, startY, X, Y, paint);

                    //消除settrokewidth 在锯齿处出现的空洞
                    float width = paint.getStrokeWidth();
                    paint.setStrokeWidth(10);
                    canvas.drawPoint(X, Y, paint);
                    // The chosen tool width is restored for the next segment.
                    paint.setStrokeWidth(width);

                    startX = X;
                    startY = Y;
                    // Setting the image again makes iv show the updated pixels, and the activity
                    // keeps the same bitmap after each segment.
                    iv.setImageBitmap(baseBitmap);
                    mtitle.bitmap=baseBitmap;
                    break;

            }

            // Returning true for the down event is what keeps the following move events coming to
            // this listener.
            return true;
        }
    }

    /**
     * Opens the keypad for a tapped blank container and places it under the blank.
     */
    class click implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            NumCount = 4;
            // Container ids are ten times the TextView id, so tapping container 30 selects
            // TextView 3 for the keypad callback.
            selectID = v.getId()/10;

            // Squares get the (5, 1) keypad. Any other tag gets a (2, …) keypad, with 2 as the
            // second argument for "comp" and 1 otherwise.
            if(v.getTag().equals("square")){
                showPopup(5, 1, POPUP_UP);
            }else {
                if(toolType.equals("comp")){
                    showPopup(2, 2, POPUP_UP);
                }else {
                    showPopup(2, 1, POPUP_UP);
                }
            }

            location = new int[2];
            v.getLocationOnScreen(location);
            // This first show uses popwidth from an earlier measurement. The popup appears 51 dp
            // below the top of the blank, shifted left by popwidth.
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));

            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Once the popup has been laid out, its half-width is measured and it is shown
                    // again so that it is centered on the blank's left edge. The listener removes
                    // itself, so this happens once per tap.
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] popLocaion = new int[2];
                            popupview.getLocationOnScreen(popLocaion);
                            // The offset is measured from the popup's actual left edge, so it
                            // still points at the blank if the popup was pushed in from the screen
                            // edge. With the blank at x 400 and a 300 px popup, popwidth is 150
                            // and the popup sits at 250, so the offset is 150 px plus 20 dp.
                            ChangeSanjiao(location[0] - popLocaion[0] + DisplayUtil.dip2px(mContext, 20));

                        }
                    });

                }
            });
        }
    }

}
