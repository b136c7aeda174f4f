/*
 * Builds a scratch-pad exercise screen entirely in code: a top strip with an equation to complete,
 * a center ImageView whose bitmap takes finger strokes, and a bottom bar with a demonstration
 * button plus pencil, eraser and clear tools. Callers must feed it through sendData, sendPath and
 * SetType before onCreateView runs, because the layout branch and the equation text come from the
 * fields those set. The drawing bitmap is made on the first global layout, once the ImageView has
 * a size, and is also stored on the hosting title activity so it can be reused. Tapping a box
 * stores its id in selectID and opens a popup; the SymbolTextInterface callback then writes the
 * chosen text into that box, and makeCalculate compares the filled-in equation with the expected
 * one and reports through Calculations.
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

import java.util.ArrayList;
import java.util.List;

/**
 * All views are created here and hung under ll_content and baseview from BaseFragment; they are
 * kept in fields so the click, touch and checking code can reach them later.
 */
public class DraftFrag extends BaseFragment {
    /**
     * relativeLayout is the root added to ll_content; the top, center and bottom layers inside it
     * are placed by the rules in SetParams.
     */
    RelativeLayout relativeLayout, relativeLayout_top, relativeLayout_bottom, relativeLayout_center;
    LinearLayout ll;
    ImageView iv;
    /**
     * tv1 to tv7 are the seven slots of the equation, left to right: number, operator, number,
     * operator, number, equals sign, answer. In both layouts tv1 to tv5 and tv7 get view ids 1 to
     * 5 and 7, so a box can be found from selectID.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * canvas draws into baseBitmap; the two are replaced together on first layout and by the clear
     * tool, so strokes land in the bitmap iv shows.
     */
    Canvas canvas;
    Paint paint;
    private Bitmap baseBitmap;
    /**
     * Background color of baseview, read on first layout; reset paints the tool underline bars in
     * it to hide them.
     */
    int color;
    /**
     * Set through SetType; 1 makes the first layout reuse the bitmap kept on the activity instead
     * of starting with a blank one.
     */
    int type;
    /**
     * Screen position of the last tapped box, shared by the click handler and the layout listeners
     * it registers.
     */
    int[] location;
    /**
     * True until the first global layout has made the bitmap; the listener stays registered, so
     * this flag keeps later layouts from replacing the drawing.
     */
    boolean befirst = true;
    /**
     * Pieces of the string from sendData: compRequire is the colon split, compRequire1 the
     * comma-separated numbers, compRequire2 the comma-separated operator pair used for kind 4.
     */
    String[] compRequire, compRequire1, compRequire2;
    boolean CanWrite = true;
    /**
     * Given numbers that Contrast matched against the entered ones; its size decides the result.
     */
    List<String> lst = new ArrayList<String>();
    /**
     * Raw data string, kept to pass to DemonstrationFrag unchanged.
     */
    String Index;
    /**
     * Exercise kind from sendData: 3 shows fixed numbers with only the answer open, 4 leaves
     * numbers, operators and answer to be filled in. Separate from the lower-case type field.
     */
    int Type;
    /**
     * Path from sendPath, handed on to JiaFaFrag3 or DemonstrationFrag when this screen is left.
     */
    String paths;

    /**
     * Builds the view tree in a fixed order: the three layers, their ids and params first, then
     * the top strip for the current Type, the drawing area and the bottom bar. Bitmap creation
     * waits for the global layout listener because iv has no width or height until layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        hideTheTop();
        // The paint starts as the pencil, black and 16 wide, matching the pencil column shown as
        // selected in AddViewBottom.
        paint = new Paint();
        paint.setStrokeWidth(16);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        relativeLayout = new RelativeLayout(mContext);
        ll_content.addView(relativeLayout);

        relativeLayout_bottom = new RelativeLayout(mContext);
        relativeLayout_center = new RelativeLayout(mContext);
        relativeLayout_top = new RelativeLayout(mContext);
        // Layers are added bottom, center, top; positions come from the SetParams rules, so this
        // order only decides drawing order.
        relativeLayout.addView(relativeLayout_bottom);
        relativeLayout.addView(relativeLayout_center);
        relativeLayout.addView(relativeLayout_top);
        // Ids are set before SetParams, whose ABOVE and BELOW rules for the center layer refer to
        // them. RelativeLayout resolves those ids among its own children, so index1 here means
        // relativeLayout_bottom even though ll later gets the same id inside the top layer.
        relativeLayout_top.setId(R.id.index);
        relativeLayout_bottom.setId(R.id.index1);
        SetParams();
        // Type must already be set by sendData; any value but 3 gets the fill-in-everything layout
        // of AddCenter4.
        if (Type == 3) {
            AddViewtv();
        } else {
            AddCenter4();
        }
        AddViewCenter();
        AddViewBottom();
        showPopup(1, 1, POPUP_UP);
        // onGlobalLayout fires on every layout pass; only the first pass, guarded by befirst, does
        // the setup.
        baseview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (befirst) {
                    boolean freshBitmap = false;
                    befirst = false;
                    Log.e(TAG, "onGlobalLayout: " + iv.getWidth());
                    // With type 1 the bitmap kept on the activity is reused so earlier strokes
                    // survive; only if none exists yet is a blank one made. createBitmap needs iv
                    // to have a non-zero width and height, which layout has given it by now.
                    if (type == 1) {
                        baseBitmap = ((title) getActivity()).bitmap;
                        if (baseBitmap == null) {
                            baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                            freshBitmap = true;
                        }
                    } else {
                        baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    canvas = new Canvas(baseBitmap);
                    Log.e(TAG, "onGlobalLayout: " + ((title) getActivity()).Jiafa3toolParam);
                    // GetBitMap turns the activity's Jiafa3toolParam into the picture drawn under
                    // the strokes.
                    Bitmap bitmap = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    // A reused bitmap already holds this picture, so it is drawn only on a freshly
                    // made one.
                    if (type == 1) {
                        if (freshBitmap) {
                            // The picture is scaled into the rectangle from (15, 150) to (178,
                            // 270) dp, so 163 dp wide and 120 dp tall, with each corner converted
                            // to pixels by DisplayUtil.dip2px.
                            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                        }
                    } else {
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    }
                    iv.setImageBitmap(baseBitmap);
                    // The cast requires baseview's background to be a ColorDrawable; the color is
                    // kept for reset.
                    color = ((ColorDrawable) baseview.getBackground()).getColor();
                }
            }
        });
        return baseview;
    }

    /**
     * Top strip for kind 3: the three given numbers joined by the operator, an equals sign and one
     * bordered answer box, plus a close button at the top right. Only the answer box listens for
     * taps, so only tv7 can be filled in. Reads compRequire1 and compRequire, so sendData must
     * have run with enough parts.
     */
    void AddViewtv() {
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ImageView iv_close = new ImageView(mContext);
        iv_close.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutParams.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close.setLayoutParams(layoutParams);
        // Closing replaces this fragment in content_fl with a JiaFaFrag3 set to type 1, passing
        // paths along.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.FragmentTransaction ftc = getFragmentManager().beginTransaction();
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);
                ftc.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ftc.replace(R.id.content_fl, jiaFaFrag3).commit();
            }
        });
        relativeLayout_top.addView(iv_close);
        ll.setId(R.id.index1);
        // The row is 48 dp tall, 40 dp below the top of the 88 dp top layer, and centered
        // horizontally.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        params2.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params2);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER_VERTICAL;
        // params4 adds 10 dp on each side; it is used for the operator and equals texts between
        // numbers.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        params4.gravity = Gravity.CENTER_VERTICAL;
        tv1 = new TextView(mContext);
        tv1.setLayoutParams(params3);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv1.setTextSize(24);
        tv1.getPaint().setFakeBoldText(true);
        ll.addView(tv1);
        tv1.setText(compRequire1[0]);

        tv2 = new TextView(mContext);
        tv2.setLayoutParams(params4);
        tv2.setTextSize(24);
        tv2.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv2.getPaint().setFakeBoldText(true);
        ll.addView(tv2);
        tv2.setText("+");

        tv3 = new TextView(mContext);
        tv3.setLayoutParams(params3);
        tv3.setTextSize(24);
        tv3.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv3.getPaint().setFakeBoldText(true);
        ll.addView(tv3);
        tv3.setText(compRequire1[1]);

        tv4 = new TextView(mContext);
        tv4.setLayoutParams(params4);
        tv4.setTextSize(24);
        tv4.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv4.getPaint().setFakeBoldText(true);
        ll.addView(tv4);
        tv4.setText("+");

        tv5 = new TextView(mContext);
        tv5.setLayoutParams(params3);
        tv5.setTextSize(24);
        tv5.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv5.getPaint().setFakeBoldText(true);
        ll.addView(tv5);
        tv5.setText(compRequire1[2]);

        tv6 = new TextView(mContext);
        tv6.setLayoutParams(params4);
        tv6.setTextSize(24);
        tv6.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv6.getPaint().setFakeBoldText(true);
        ll.addView(tv6);
        tv6.setText("=");

        // The answer box is a 48 by 48 dp bordered container with tv7 centered in it. Its id 70 is
        // what click divides by 10 to select tv7.
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48)));
        tv7 = new TextView(mContext);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp7.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tv7);
        rl.setId(70);
        tv7.setTextColor(getResources().getColor(R.color.suanzhunum));
        tv7.setLayoutParams(lp7);
        tv7.setTextSize(24);
        tv7.getPaint().setFakeBoldText(true);
        ll.addView(rl);
        tv7.setText("");
        rl.setOnClickListener(new click());

        // These ids let the symbol callback find a box with ll.findViewById(selectID).
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv6.setId(6);
        tv7.setId(7);
        // Text is set again: tv2 and tv4 now show the operator from compRequire[2] in place of the
        // plus signs set above.
        tv1.setText(compRequire1[0]);
        tv2.setText(compRequire[2]);
        tv3.setText(compRequire1[1]);
        tv4.setText(compRequire[2]);
        tv5.setText(compRequire1[2]);
        // Receives the text picked in the popup and writes it into the box whose id click stored
        // in selectID, then tells the activity to update its buttons and records this fragment as
        // its current one.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String SymbolText) {
                TextView tv = (TextView) ll.findViewById(selectID);
                tv.setText(SymbolText);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DraftFrag.this;
            }
        });
    }

    /**
     * Top strip for kind 4: three 48 dp bordered number boxes alternating with two 30 dp round
     * operator boxes, a plain equals sign and a bordered answer box. Every box except the equals
     * sign takes taps, and each container id is ten times the id of its TextView (10 holds tv1, 20
     * holds tv2, up to 70 for tv7), which click relies on.
     */
    void AddCenter4() {
        ImageView iv_close1 = new ImageView(mContext);
        iv_close1.setImageResource(R.drawable.mb_close);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutParams1.setMargins(0, DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close1.setLayoutParams(layoutParams1);
        iv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.FragmentTransaction ftc = getFragmentManager().beginTransaction();
                JiaFaFrag3 jiaFaFrag3 = new JiaFaFrag3();
                jiaFaFrag3.sendPath(paths);
                Log.e(TAG, "onClick: paths" + paths);
                jiaFaFrag3.setType(1);
                ftc.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ftc.replace(R.id.content_fl, jiaFaFrag3).commit();
            }
        });
        ll = new LinearLayout(mContext);
        relativeLayout_top.addView(ll);
        ll.setId(R.id.index1);
        relativeLayout_top.addView(iv_close1);
        // Placed like the kind 3 row: 48 dp tall, 40 dp down, centered horizontally.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 48));
        params2.setMargins(0, DisplayUtil.dip2px(mContext, 40), 0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ll.setLayoutParams(params2);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // params3 sizes the number and answer boxes; params5 sizes the operator boxes and adds 10
        // dp gaps on both sides.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 48), DisplayUtil.dip2px(mContext, 48));
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        params5.gravity = Gravity.CENTER_VERTICAL;
        params5.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
        // lp2 is one LayoutParams object shared by every centered TextView below, so changing it
        // moves all of them.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout rl1 = new RelativeLayout(mContext);
        rl1.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl1.setLayoutParams(params3);
        rl1.setOnClickListener(new click());
        rl1.setId(10);

        RelativeLayout rl4 = new RelativeLayout(mContext);
        rl4.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl4.setLayoutParams(params5);
        rl4.setOnClickListener(new click());
        rl4.setId(20);

        RelativeLayout rl2 = new RelativeLayout(mContext);
        rl2.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl2.setLayoutParams(params3);
        rl2.setOnClickListener(new click());
        rl2.setId(30);

        RelativeLayout rl5 = new RelativeLayout(mContext);
        rl5.setBackgroundResource(R.drawable.circle_w1_5e5e5e);
        rl5.setLayoutParams(params5);
        rl5.setOnClickListener(new click());
        rl5.setId(40);

        RelativeLayout rl3 = new RelativeLayout(mContext);
        rl3.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl3.setLayoutParams(params3);
        rl3.setOnClickListener(new click());
        rl3.setId(50);

        // rl6 holds the fixed equals sign and has neither an id nor a click listener, so it can
        // never be selected.
        RelativeLayout rl6 = new RelativeLayout(mContext);
        rl6.setLayoutParams(params5);

        RelativeLayout rl7 = new RelativeLayout(mContext);
        rl7.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        rl7.setLayoutParams(params3);
        rl7.setOnClickListener(new click());
        rl7.setId(70);

        tv1 = new TextView(mContext);
        rl1.addView(tv1);
        tv1.setTextSize(25);
        tv1.setLayoutParams(lp2);
        tv1.getPaint().setFakeBoldText(true);

        // Operator texts use size 22 to sit in the 30 dp circles; the number and answer texts use
        // 25.
        tv2 = new TextView(mContext);
        rl4.addView(tv2);
        tv2.setTextSize(22);
        tv2.setLayoutParams(lp2);
        tv2.getPaint().setFakeBoldText(true);

        tv3 = new TextView(mContext);
        rl2.addView(tv3);
        tv3.setTextSize(25);
        tv3.setLayoutParams(lp2);
        tv3.getPaint().setFakeBoldText(true);

        tv4 = new TextView(mContext);
        rl5.addView(tv4);
        tv4.setTextSize(22);
        tv4.setLayoutParams(lp2);
        tv4.getPaint().setFakeBoldText(true);

        tv5 = new TextView(mContext);
        rl3.addView(tv5);
        tv5.setTextSize(25);
        tv5.setLayoutParams(lp2);
        tv5.getPaint().setFakeBoldText(true);

        tv6 = new TextView(mContext);
        tv6.setTextSize(22);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp6.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv6.setLayoutParams(lp6);
        tv6.getPaint().setFakeBoldText(true);
        tv6.setText("=");
        rl6.addView(tv6);

        tv7 = new TextView(mContext);
        rl7.addView(tv7);
        tv7.setTextSize(25);
        tv7.setLayoutParams(lp2);
        tv7.getPaint().setFakeBoldText(true);

        ll.addView(rl1);
        ll.addView(rl4);
        ll.addView(rl2);
        ll.addView(rl5);
        ll.addView(rl3);
        ll.addView(rl6);
        ll.addView(rl7);

        // tv6 gets no id here; only selectable boxes need one.
        tv1.setId(1);
        tv2.setId(2);
        tv3.setId(3);
        tv4.setId(4);
        tv5.setId(5);
        tv7.setId(7);

        // Works as in kind 3, plus a log line; selectID can point at any of the six boxes, so
        // operator boxes are filled the same way as numbers.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String SymbolText) {
                Log.e(TAG, "getSymbolText: " + SymbolText);
                TextView tv = (TextView) ll.findViewById(selectID);
                tv.setText(SymbolText);
                ((title) getActivity()).BtnStatueChange();
                ((title) getActivity()).CurrentFragment = DraftFrag.this;
            }
        });
    }

    /**
     * The drawing area fills the center layer; its touch listener draws into canvas.
     */
    void AddViewCenter() {
        iv = new ImageView(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params1);
        relativeLayout_center.addView(iv);
        iv.setOnTouchListener(new touch());
    }

    /**
     * Bottom bar: a rounded demonstration button on the left and, on the right, three tool columns
     * tagged ll1, ll2 and ll3. Those tags, with iv and v appended for each icon and underline bar,
     * are how reset and llclick find these views later.
     */
    void AddViewBottom() {
        //算式演示
        RelativeLayout rl3 = new RelativeLayout(mContext);
        relativeLayout_bottom.addView(rl3);
        RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 115), DisplayUtil.dip2px(mContext, 30));
        Params2.addRule(RelativeLayout.CENTER_VERTICAL);
        Params2.setMargins(DisplayUtil.dip2px(mContext, 15), 0, 0, 0);
        rl3.setBackgroundResource(R.drawable.border_c30_slo_qianlv);
        rl3.setLayoutParams(Params2);

        LinearLayout ll = new LinearLayout(mContext);
        rl3.addView(ll);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        ImageView iv_play = new ImageView(mContext);
        ll.addView(iv_play);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 15));
        ivParams.setMargins(0, 0, DisplayUtil.dip2px(mContext, 8), 0);
        ivParams.gravity = Gravity.CENTER_VERTICAL;
        iv_play.setLayoutParams(ivParams);
        iv_play.setImageResource(R.drawable.ss_play);

        TextView tv_play = new TextView(mContext);
        ll.addView(tv_play);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_VERTICAL;
        tv_play.setLayoutParams(tvParams);
        tv_play.setTextColor(getResources().getColor(R.color.titleSelect));
        tv_play.setTextSize(15);
        tv_play.setText("算式演示");
        // Opens DemonstrationFrag in content_fl with the same Index, Type and paths this fragment
        // received, and its type set to 1.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                DemonstrationFrag fragment1 = new DemonstrationFrag();
                fragment1.SetType(1);
                fragment1.sendData(Index, Type);
                fragment1.sendPath(paths);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.replace(R.id.content_fl, fragment1).commit();
            }
        });

        LinearLayout ll_function = new LinearLayout(mContext);
        ll_function.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_bottom.addView(ll_function);
        RelativeLayout.LayoutParams rl_ll2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 33));
        rl_ll2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ll_function.setLayoutParams(rl_ll2);

        // Each tool column is 30 by 33 dp: a 30 dp icon on top and a bare View under it. The View
        // is added without params, so it gets the vertical LinearLayout default of full width and
        // wrap height, and with no content it takes the 3 dp left below the icon as the underline
        // bar.
        LinearLayout ll1 = new LinearLayout(mContext);
        ll1.setTag("ll1");
        ll_function.addView(ll1);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.setLayoutParams(params4);
        ImageView iv_ll1 = new ImageView(mContext);
        iv_ll1.setTag("ll1iv");
        iv_ll1.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        // The pencil starts with its selected icon and a highlighted bar, matching the black, 16
        // wide paint from onCreateView; the eraser and clear columns start unselected.
        iv_ll1.setImageResource(R.drawable.hb_pencil_g);
        ll1.addView(iv_ll1);
        View view1 = new View(mContext);
        view1.setTag("ll1v");
        view1.setBackgroundColor(getResources().getColor(R.color.titleSelect));
        ll1.addView(view1);
        ll1.setOnClickListener(new llclick());

        LinearLayout ll2 = new LinearLayout(mContext);
        ll_function.addView(ll2);
        ll2.setTag("ll2");
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        params5.setMargins(DisplayUtil.dip2px(mContext, 21), 0, 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(params5);
        ImageView iv_ll2 = new ImageView(mContext);
        iv_ll2.setTag("ll2iv");
        iv_ll2.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        iv_ll2.setImageResource(R.drawable.hb_eraser);
        ll2.addView(iv_ll2);

        View view2 = new View(mContext);
        view2.setTag("ll2v");
        view2.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll2.setOnClickListener(new llclick());
        ll2.addView(view2);

        LinearLayout ll3 = new LinearLayout(mContext);
        ll_function.addView(ll3);
        ll3.setTag("ll3");
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 33));
        // The second and third columns sit 21 dp after the one before, and the last has a 15 dp
        // right margin.
        params6.setMargins(DisplayUtil.dip2px(mContext, 21), 0, DisplayUtil.dip2px(mContext, 15), 0);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(params6);
        ll3.setOnClickListener(new llclick());
        ImageView iv_ll3 = new ImageView(mContext);
        iv_ll3.setTag("ll3iv");
        iv_ll3.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30)));
        iv_ll3.setImageResource(R.drawable.hb_delete);
        ll3.addView(iv_ll3);
        View view3 = new View(mContext);
        view3.setTag("ll3v");
        view3.setBackgroundColor(getResources().getColor(R.color.titleUnSelect));
        ll3.addView(view3);
    }

    /**
     * Returns all three tools to the unselected look: plain icons and underline bars painted in
     * the background color saved on first layout, which hides them. llclick calls this first and
     * then highlights only the tapped tool.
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
     * Takes effect only if called before the first layout, since only that pass reads type.
     */
    public void SetType(int t_type) {
        type = t_type;
    }

    /**
     * Splits the exercise string and must run before onCreateView. The parts are separated by
     * colons; for kind 3 the first part holds the three numbers separated by commas and the third
     * part the operator, so numbers 9,3,2 with operator - give compRequire1 {9, 3, 2} and an
     * expected answer of 4. For kind 4 the second part holds the numbers and the fourth the two
     * operators; a kind 4 string with fewer than four parts throws ArrayIndexOutOfBoundsException.
     */
    public void sendData(String data, int type) {
        this.Type = type;
        this.Index = data;
        Log.e(TAG, "sendData: " + data + "  " + type);
        compRequire = data.split(":");
        if (type == 3) {
            compRequire1 = compRequire[0].split(",");
        } else if (type == 4) {
            compRequire1 = compRequire[1].split(",");
            compRequire2 = compRequire[3].split(",");
        }
    }

    /**
     * Keeps its own copy of the path besides passing it to BaseFragment, for the close and
     * demonstration buttons.
     */
    @Override
    public void sendPath(String paths) {
        super.sendPath(paths);
        this.paths = paths;
    }

    /**
     * Top layer: full width, 88 dp high at the top. Bottom layer: wraps its content at the bottom.
     * Center layer: fills the space between them through the ABOVE and BELOW rules on the ids set
     * in onCreateView.
     */
    void SetParams() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 88));
        relativeLayout_top.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout_bottom.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params4.addRule(RelativeLayout.ABOVE, R.id.index1);
        params4.addRule(RelativeLayout.BELOW, R.id.index);
        relativeLayout_center.setLayoutParams(params4);
    }

    /**
     * Kind 3 checks only the answer box against a value recomputed from the given numbers; kind 4
     * hands over to Contrast. Any other Type reports nothing.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        if (Type == 3) {
            String entered = ((TextView) ll.findViewById(7)).getText().toString();
            int answer = 0;
            //获得标准答案
            if (compRequire[2].equals("+")) {
                // Anything other than + in compRequire[2] falls to the subtraction branch: numbers
                // 9, 3, 2 with - give 9 - 3 - 2 = 4.
                answer = Integer.parseInt(compRequire1[0]) + Integer.parseInt(compRequire1[1]) + Integer.parseInt(compRequire1[2]);
            } else {
                answer = Integer.parseInt(compRequire1[0]) - Integer.parseInt(compRequire1[1]) - Integer.parseInt(compRequire1[2]);
            }
            Log.e(TAG, "makeCalculate: " + entered + "   " + answer);
            // Compared as text, so an entry of 4 matches answer 4 but 04 or an empty box does not;
            // the entry is never parsed, so non-digit text simply fails.
            if (entered.equals(answer + "")) {
                ((title) getActivity()).Calculations(true, 1, 1, true);
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        } else if (Type == 4) {
            Contrast();

        }
    }

    /**
     * Checks a kind 4 equation: the number and answer boxes must be filled, the operators placed
     * must fit the required pair in compRequire2, the arithmetic must hold, and the numbers used
     * must come from the given numbers, each used at most once. The outcome goes to Calculations.
     */
    void Contrast() {
        // lst and compRequire1 are rebuilt on every check because matching blanks out used entries
        // of compRequire1; without the re-split a second check would find them already used.
        lst.clear();
        compRequire1 = compRequire[1].split(",");
        // An empty number or answer box fails at once; empty operator boxes fail later because
        // they match neither + nor -.
        if (tv1.getText().length() == 0 || tv3.getText().length() == 0
                || tv5.getText().length() == 0 || tv7.getText().length() == 0) {
            ((title) getActivity()).Calculations(false, 1, 1, true);
            return;
        }
        //加加
        if (compRequire2[0].equals("+") && compRequire2[1].equals("+")) {
            // For two plus signs the numbers may be in any order. Each box is matched to the first
            // unused given number, which is then blanked, so with given numbers 2, 5, 9 the entry
            // 9 + 2 + 5 = 16 collects three matches and passes, while 2 + 2 + 5 = 9 collects only
            // two and fails.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("+")) {
                int one = Integer.parseInt(tv1.getText().toString());
                int two = Integer.parseInt(tv3.getText().toString());
                int three = Integer.parseInt(tv5.getText().toString());
                int answer = Integer.parseInt(tv7.getText().toString());
                if (answer == one + two + three) {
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
                        ((title) getActivity()).Calculations(true, 1, 1, true);
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }
                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        //减减
        if (compRequire2[0].equals("-") && compRequire2[1].equals("-")) {
            // For two minus signs the first operand must be the first given number; the other two
            // may be swapped and are matched only against the remaining entries (i != 0). With 9,
            // 3, 2 both 9 - 3 - 2 = 4 and 9 - 2 - 3 = 4 pass, while 3 - 9 - 2 = -8 fails at the
            // first-operand test.
            if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("-")) {
                int one = Integer.parseInt(tv1.getText().toString());
                int two = Integer.parseInt(tv3.getText().toString());
                int three = Integer.parseInt(tv5.getText().toString());
                int answer = Integer.parseInt(tv7.getText().toString());
                if (answer == one - two - three) {
                    if (tv1.getText().toString().equals(compRequire1[0])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 0) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
        //加减或者减加
        if (compRequire2[0].equals("+") && compRequire2[1].equals("-") || compRequire2[0].equals("-") && compRequire2[1].equals("+")) {
            // A required pair of + then - or - then + accepts either arrangement. For plus then
            // minus, the subtracted number must be the third given one and the two added numbers
            // come from the first two in either order: with 4, 6, 3 both 4 + 6 - 3 = 7 and 6 + 4 -
            // 3 = 7 pass.
            if (tv2.getText().toString().equals("+") && tv4.getText().toString().equals("-")) {
                int one = Integer.parseInt(tv1.getText().toString());
                int two = Integer.parseInt(tv3.getText().toString());
                int three = Integer.parseInt(tv5.getText().toString());
                int answer = Integer.parseInt(tv7.getText().toString());
                if (answer == one + two - three) {
                    if (tv5.getText().toString().equals(compRequire1[2])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != 2) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv3.getText().toString().equals(compRequire1[i]) && i != 2) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else if (tv2.getText().toString().equals("-") && tv4.getText().toString().equals("+")) {
                // For minus then plus, the subtracted number must be the second given one and the
                // other two come from indices 0 and 2: with 4, 6, 3 both 4 - 6 + 3 = 1 and 3 - 6 +
                // 4 = 1 pass.
                int one = Integer.parseInt(tv1.getText().toString());
                int two = Integer.parseInt(tv3.getText().toString());
                int three = Integer.parseInt(tv5.getText().toString());
                int answer = Integer.parseInt(tv7.getText().toString());
                if (answer == one - two + three) {
                    if (tv3.getText().toString().equals(compRequire1[1])) {
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv1.getText().toString().equals(compRequire1[i]) && i != 1) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        for (int i = 0; i < compRequire1.length; i++) {
                            if (tv5.getText().toString().equals(compRequire1[i]) && i != 1) {
                                lst.add(compRequire1[i]);
                                compRequire1[i] = "";
                                break;
                            }
                        }
                        if (lst.size() == 2) {
                            ((title) getActivity()).Calculations(true, 1, 1, true);
                        } else {
                            ((title) getActivity()).Calculations(false, 1, 1, true);
                        }
                    } else {
                        ((title) getActivity()).Calculations(false, 1, 1, true);
                    }

                } else {
                    ((title) getActivity()).Calculations(false, 1, 1, true);
                }
            } else {
                ((title) getActivity()).Calculations(false, 1, 1, true);
            }
        }
    }


    /**
     * Handles taps on the selectable boxes: maps the container id to the TextView id, opens the
     * popup variant for that kind of box and places it under the box.
     */
    class click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NumCount = 3;
            // container ids are ten times the id of the TextView they hold
            selectID = v.getId() / 10;
            // Ids 2 and 4 are the operator boxes, which get popup variant 2; number and answer
            // boxes get variant 1.
            if (selectID == 2 || selectID == 4) {
                showPopup(2, 1, POPUP_UP);
            } else {
                showPopup(1, 1, POPUP_UP);
            }
            // location is a field so the layout listeners below, which run after this method
            // returns, can read it.
            location = new int[2];
            v.getLocationOnScreen(location);
            // popwidth may still hold the value from an earlier tap, so this first placement can
            // be off; it is corrected once the popup has been measured.
            pw.showAtLocation(ll_content, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself first so it runs once per tap; left registered,
                    // every later layout of the popup would show it again.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Half the measured popup width: shifting the left edge by it centers the
                    // popup on the tapped box's left edge, 51 dp below the box's top.
                    popwidth = (pw.getContentView().getMeasuredWidth()) / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.TOP | Gravity.LEFT, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // After the second showing, the box's left edge measured from the
                            // popup's left edge, plus 20 dp, is passed to ChangeSanjiao.
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] locationSer = new int[2];
                            popupview.getLocationOnScreen(locationSer);
                            ChangeSanjiao(location[0] - locationSer[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }

            });
        }
    }

    /**
     * Switches the drawing tool for the tapped column, which it recognises by tag.
     */
    class llclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            reset();
            String tag1 = (String) v.getTag();
            switch (tag1) {
                case "ll1":
                    ((ImageView) baseview.findViewWithTag("ll1iv")).setImageResource(R.drawable.hb_pencil_g);
                    // Pencil: black strokes 16 wide.
                    paint.setColor(Color.BLACK);
                    paint.setStrokeWidth(16);
                    break;
                case "ll2":
                    ((ImageView) baseview.findViewWithTag("ll2iv")).setImageResource(R.drawable.hb_eraser_g);
                    // Eraser: draws white at width 50 with the same paint, so it covers earlier
                    // strokes and the picture underneath with white.
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(50);
                    break;
                case "ll3":
                    ((ImageView) baseview.findViewWithTag("ll3iv")).setImageResource(R.drawable.hb_delete_g);

                    // Clear: a new blank bitmap and canvas replace the old ones, the GetBitMap
                    // picture is drawn again, and the new bitmap is stored on the activity so a
                    // later type 1 screen starts from the cleared state. The paint keeps its color
                    // and width, so drawing continues with the last pencil or eraser settings.
                    baseBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    Bitmap bitmap = GetBitMap(((title) getActivity()).Jiafa3toolParam);
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(DisplayUtil.dip2px(mContext, 15), DisplayUtil.dip2px(mContext, 150), DisplayUtil.dip2px(mContext, 178), DisplayUtil.dip2px(mContext, 270)), paint);
                    iv.setImageBitmap(baseBitmap);
                    ((title) getActivity()).bitmap = baseBitmap;
                    break;
            }
            // Highlights the underline bar of the tapped column, whose tag is the column tag plus
            // v.
            baseview.findViewWithTag(tag1 + "v").setBackgroundColor(getResources().getColor(R.color.titleSelect));
        }
    }


    /**
     * Draws freehand strokes on canvas as connected straight segments.
     */
    class touch implements View.OnTouchListener {
        /**
         * Last touch point, the start of the next segment.
         */
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endX = event.getX();
                    float endY = event.getY();
                    // Each move draws a segment from the previous point, then a dot 10 wide at its
                    // end, restoring the paint width afterwards so the tool's own width is kept;
                    // the end then becomes the next start.
                    canvas.drawLine(startX, startY, endX, endY, paint);
                    float strokeWidth = paint.getStrokeWidth();
                    paint.setStrokeWidth(10);
                    canvas.drawPoint(endX, endY, paint);
                    paint.setStrokeWidth(strokeWidth);
                    startX = endX;
                    startY = endY;
                    // Setting the same bitmap again makes iv redraw with the new stroke; storing
                    // it on the activity keeps the drawing for the next type 1 screen.
                    iv.setImageBitmap(baseBitmap);
                    ((title) getActivity()).bitmap = baseBitmap;
                    break;
            }
            // Returning true for ACTION_DOWN is what makes the view receive the following
            // ACTION_MOVE events.
            return true;
        }
    }
}
