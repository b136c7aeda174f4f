/*
 * Builds a counting exercise: a row with a column of big pictures, an arrow, a column of small
 * pictures, another arrow and the number Count, and below it a square pad where the learner writes
 * with a finger. onCreateView builds the row left to right through InitView1 to InitView4, each
 * adding views to ll2 and to lst, then InitView5 adds the pad. The height InitView1 computes, or
 * that getView4Height measures when Count is below 3, sets the height of the other columns.
 * onResume hides every view in lst and starts mRounnable, which works with mHandler to reveal the
 * views one at a time in lst order. sendData supplies Count and the image keys and must run before
 * onCreateView for them to take effect.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuXieQiFrag1 extends BaseFragment implements View.OnClickListener {
    View RootView;
    LinearLayout ll;
    LinearLayout ll2;
    /**
     * Number the exercise shows; it sets how many big and small pictures are built and which digit
     * image appears on the pad. It stays 8 unless sendData replaces it before the views are built.
     */
    int Count = 8;
    String BigImgType;
    String SmallImgType;
    Context mContext;
    /**
     * Screen width in pixels, read in onCreateView; column widths are integer percentages of it,
     * e.g. 1080 gives width / 100 * 30 = 300 but (width / 10) * 3 = 324.
     */
    int width;
    CalculationInterface mCalculationInterface;
    ShuxieReWriteInterface mShuxieReWriteInterface;
    /**
     * True until the first touch-down creates baseBitmap and canvas; later strokes reuse that
     * bitmap, so all strokes build up on it.
     */
    boolean CanWrite = true;

    /**
     * Image key passed to GetBitMap for every big picture in InitView1, set from baiImgCount in
     * sendData.
     */
    String Img;
    /**
     * Stroke style for the pad: 16 px wide anti-aliased black lines, set up in onCreateView.
     */
    Paint paint;
    private Bitmap baseBitmap;
    Canvas canvas;
    /**
     * Writing surface laid over the grid in InitView5; it gets the touch listener and shows
     * baseBitmap.
     */
    ImageView iv2;
    //提示动画部分
    List<View> lst = new ArrayList<>();
    /**
     * Message code mHandler treats as "reveal the next view in lst"; lst holds the hint views in
     * the order the InitView methods added them.
     */
    final int SHOWVIEW = 1;
    /**
     * Index into lst of the next view to reveal. It is reset in onResume.
     */
    int CurrentShowView = 0;

    /**
     * Builds everything from the current Count, Img and SmallImgType. lst ends up as big pictures,
     * arrow, small pictures, arrow, number text; for the default Count of 8 that is 8 + 1 + 8 + 1
     * + 1 = 19 views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflated with no parent and later added to the inherited ll_content; the method returns
        // the inherited baseview, not RootView.
        RootView = View.inflate(mContext, R.layout.shuxieqifragment, null);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        width = dm.widthPixels;
        paint = new Paint();
        paint.setStrokeWidth(16);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        ll = (LinearLayout) RootView.findViewById(R.id.shuxieqi);
        ll2 = new LinearLayout(mContext);
        // 题目部分
        LinearLayout.LayoutParams param_ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_ll2.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setLayoutParams(param_ll2);
        ll.addView(ll2);
        // For Count below 3 the height comes from measuring the number text and InitView1's own
        // return value is ignored; from 3 up, the height InitView1 computes is used for the other
        // columns.
        int Height = 0;
        if (Count < 3) {
            Height = getView4Height();
            InitView1(Height);
        } else {
            Height = InitView1(0);
        }
        // The call order sets both the left-to-right order in ll2 and the reveal order in lst, so
        // reordering these calls changes both.
        InitView2(Height);
        InitView3(Height);
        InitView2(Height);
        InitView4(Height);
        InitView5();
        ll_content.addView(RootView);
        return baseview;
    }

    @Override
    public void onResume() {
        // Each resume restarts the reveal from the first view: every hint view is hidden and the
        // first step runs after 200 ms.
        super.onResume();
        for (int i = 0; i < lst.size(); i++) {
            lst.get(i).setVisibility(View.INVISIBLE);
        }
        CurrentShowView = 0;
        normalStep = true;
        mHandler.postDelayed(mRounnable, 200);
    }

    // 依次显示提示视图，每组结束处停顿更久
    Runnable mRounnable = new Runnable() {
        @Override
        public void run() {
            if (normalStep) {
                // Both indices count on lst holding the two picture groups plus three single
                // views; for odd Count above 1 the small group has one extra view, e.g. Count 5
                // gives 14 views and pauses at 4 and 11.
                if (CurrentShowView == (lst.size() - 3) / 2 - 1 || CurrentShowView == lst.size() - 3) {
                    Log.e(TAG, "run: " + CurrentShowView);
                    mHandler.postDelayed(mRounnable, 600);
                    normalStep = false;
                } else {
                    mHandler.postDelayed(mRounnable, 100);
                }
            } else {
                // Exactly one 200 ms step follows each pause, then timing goes back to 100 ms.
                mHandler.postDelayed(mRounnable, 200);
                normalStep = true;
            }
            // The message is queued after the next run is already posted, so when the handler
            // finds the list exhausted, removeCallbacks cancels that pending run and the loop
            // ends.
            mHandler.sendEmptyMessage(SHOWVIEW);
        }
    };
    /**
     * False means the last step was a pause and the next gap is the single 200 ms one.
     */
    boolean normalStep = true;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment, where it may touch the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SHOWVIEW) {
                Log.e(TAG, "handleMessage: " + CurrentShowView);
                // Once CurrentShowView passes the last index the pending run is cancelled; the
                // counter still increments, and onResume puts it back to 0.
                if (CurrentShowView < lst.size()) {
                    lst.get(CurrentShowView).setVisibility(View.VISIBLE);
                } else {
                    removeCallbacks(mRounnable);
                }
                CurrentShowView++;
            }
        }
    };

    /**
     * Adds the pad below the row: a 201dp square grid centered at the bottom with a 79dp bottom
     * margin. For Count 10 its left half shows the "1" image and its right half the "0" image. For
     * other counts only the left half shows Count's digit and the right half stays empty.
     */
    void InitView5() {
        RelativeLayout rl5 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams param_rl5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl5.setLayoutParams(param_rl5);
        RelativeLayout linear5 = new RelativeLayout(mContext);
        rl5.addView(linear5);
        RelativeLayout.LayoutParams param_linear5 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
        param_linear5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param_linear5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param_linear5.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 79));
        linear5.setBackground(getResources().getDrawable(R.drawable.write_grid));
        linear5.setLayoutParams(param_linear5);
        if (Count == 10) {
            ImageView iv1 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            param_iv1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv1.setLayoutParams(param_iv1);
            iv1.setImageBitmap(GetBitMap("1"));
            ImageView iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            param_iv2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv2.setLayoutParams(param_iv2);
            iv2.setImageBitmap(GetBitMap("0"));
            linear5.addView(iv1);
            linear5.addView(iv2);
            // The field iv2, not the local of the same name, becomes the drawing surface; it is
            // added last, so it sits above both halves and gets the touches first.
            this.iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
            param_iv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.iv2.setLayoutParams(param_iv3);
            this.iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.iv2.setOnTouchListener(touch);
            linear5.addView(this.iv2);
        } else {
            ImageView iv1 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            param_iv1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv1.setLayoutParams(param_iv1);
            // Count values outside 0 to 9 match no case, leaving the left half without an image.
            switch (Count) {
                case 0:
                    iv1.setImageBitmap(GetBitMap("0"));
                    break;
                case 1:
                    iv1.setImageBitmap(GetBitMap("1"));
                    break;
                case 2:
                    iv1.setImageBitmap(GetBitMap("2"));
                    break;
                case 3:
                    iv1.setImageBitmap(GetBitMap("3"));
                    break;
                case 4:
                    iv1.setImageBitmap(GetBitMap("4"));
                    break;
                case 5:
                    iv1.setImageBitmap(GetBitMap("5"));
                    break;
                case 6:
                    iv1.setImageBitmap(GetBitMap("6"));
                    break;
                case 7:
                    iv1.setImageBitmap(GetBitMap("7"));
                    break;
                case 8:
                    iv1.setImageBitmap(GetBitMap("8"));
                    break;
                case 9:
                    iv1.setImageBitmap(GetBitMap("9"));
                    break;
            }
            ImageView iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 201));
            param_iv2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv2.setLayoutParams(param_iv2);
            linear5.addView(iv1);
            linear5.addView(iv2);
            this.iv2 = new ImageView(mContext);
            RelativeLayout.LayoutParams param_iv3 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 201), DisplayUtil.dip2px(mContext, 201));
            param_iv1.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.iv2.setLayoutParams(param_iv3);
            this.iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.iv2.setOnTouchListener(touch);
            linear5.addView(this.iv2);
        }
        ll.addView(rl5);
    }

    /**
     * Draws finger strokes into baseBitmap while the inherited isSubmit is true. startX and startY
     * hold the previous point, so each move adds one straight segment from it to the new point.
     */
    View.OnTouchListener touch = new View.OnTouchListener() {
        float startX;
        float startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isSubmit) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only the very first touch-down calls BtnStatusChange on the inherited
                        // mChangeBtnStatusInterface.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        // The bitmap is sized to the view at the first touch; later touch-downs
                        // keep drawing on it, so earlier strokes stay.
                        if (CanWrite) {
                            //创建背景
                            baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                            //创建画布
                            canvas = new Canvas(baseBitmap);
                            CanWrite = false;
                        }
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float y = event.getY();
                        //画线
                        canvas.drawLine(startX, startY, x, y, paint);
                        startX = x;
                        startY = y;
                        ImageView iv = (ImageView) v;
                        // The bitmap is set again on every move so the view shows the newest
                        // segment.
                        iv.setImageBitmap(baseBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Each lift registers a new ReWrite callback. When called, it swaps in a
                        // blank bitmap and canvas of the view's size; the view keeps showing the
                        // old strokes until the next move sets the new bitmap.
                        setReWriteInterface(new ShuxieReWriteInterface() {
                            @Override
                            public void ReWrite() {
                                //创建背景
                                baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                                //创建画布
                                canvas = new Canvas(baseBitmap);
                            }
                        });
                        break;
                }
            }
            // Returning true claims the gesture even while isSubmit is false, so this view keeps
            // getting move and up events and nothing beneath it receives them.
            return true;
        }
    };

    /**
     * Adds one arrow column to ll2, 21dp wide and 9dp taller than Height, with a 21dp arrow
     * centered in it; the arrow joins lst so it is revealed in turn.
     */
    void InitView2(int Height) {
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams param_rl = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), (DisplayUtil.dip2px(mContext, 9) + Height));
        rl.setLayoutParams(param_rl);
        ImageView iv = new ImageView(mContext);
        RelativeLayout.LayoutParams parm_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));
        parm_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(parm_iv);
        iv.setBackgroundResource(R.drawable.arrow);
        rl.addView(iv);
        lst.add(iv);
        ll2.addView(rl);
    }

    /**
     * Builds a detached copy of the number column from InitView4 and measures it with no limits,
     * returning its natural height in pixels. Nothing is added to ll2 or lst, so it only serves to
     * size the columns when Count is below 3.
     */
    int getView4Height() {
        RelativeLayout rl4 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams param_rl4 = new LinearLayout.LayoutParams(width / 100 * 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl4.setLayoutParams(param_rl4);
        TextView tv1 = new TextView(mContext);
        RelativeLayout.LayoutParams param_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv1.setLayoutParams(param_tv1);
        tv1.setText(Count + "");
        tv1.setTextSize(61);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        rl4.addView(tv1);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rl4.measure(w, h);
        return rl4.getMeasuredHeight();
    }

    /**
     * Adds the number column last in ll2 and as the final entry of lst, so it is revealed after
     * everything else. For Count below 3 it wraps its content, whose height getView4Height already
     * measured; otherwise it is forced to Height. onCreateView does not use the measured height
     * returned here.
     */
    int InitView4(int Height) {
        RelativeLayout rl4 = new RelativeLayout(mContext);
        if (Count < 3) {
            LinearLayout.LayoutParams param_rl4 = new LinearLayout.LayoutParams(width / 100 * 30, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl4.setLayoutParams(param_rl4);
        } else {
            LinearLayout.LayoutParams param_rl4 = new LinearLayout.LayoutParams(width / 100 * 30, Height);
            rl4.setLayoutParams(param_rl4);
        }
        TextView tv1 = new TextView(mContext);
        RelativeLayout.LayoutParams param_tv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param_tv1.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv1.setLayoutParams(param_tv1);
        tv1.setText(Count + "");
        tv1.setTextSize(61);
        tv1.setTextColor(getResources().getColor(R.color.suanzhunum));
        rl4.addView(tv1);
        ll2.addView(rl4);
        lst.add(tv1);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rl4.measure(w, h);
        return rl4.getMeasuredHeight();
    }


    /**
     * Adds the small-picture column, 27% of the width and Height tall, with Count / 2 rows of two
     * from Initview2Add. Odd Count gets one more row: a single centered picture for Count 1, and a
     * row of two views for other odd counts, all added to lst. E.g. Count 7 gives three full rows
     * plus a last row, 8 lst entries.
     */
    void InitView3(int Height) {
        RelativeLayout rl3 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams param_rl3 = new LinearLayout.LayoutParams((width / 100 * 27), Height);
        rl3.setLayoutParams(param_rl3);
        rl3.setGravity(Gravity.CENTER);
        ll2.addView(rl3);
        LinearLayout linear3 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams param_linear3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linear3.setGravity(Gravity.CENTER_HORIZONTAL);
        linear3.setOrientation(LinearLayout.VERTICAL);
        param_linear3.addRule(RelativeLayout.CENTER_IN_PARENT);
        linear3.setLayoutParams(param_linear3);
        rl3.addView(linear3);
        //判断奇偶数
        if (Count % 2 == 0) {
            for (int i = 0; i < Count / 2; i++) {
                Initview2Add(linear3);
            }
        } else {
            for (int i = 0; i < Count / 2; i++) {
                Initview2Add(linear3);
            }
            if (Count == 1) {
                LinearLayout linear4 = new LinearLayout(mContext);
                // The 32dp row height matches the rows from Initview2Add, so the single picture
                // lines up with them.
                LinearLayout.LayoutParams param_linear4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
                linear4.setLayoutParams(param_linear4);
                linear4.setOrientation(LinearLayout.VERTICAL);
                ImageView iv4 = new ImageView(mContext);
                LinearLayout.LayoutParams param_iv4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                param_iv4.gravity = Gravity.CENTER_HORIZONTAL;
                param_iv4.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv4.setLayoutParams(param_iv4);
                iv4.setImageBitmap(GetBitMap(SmallImgType));
                lst.add(iv4);
                linear4.addView(iv4);
                linear3.addView(linear4);
            } else {
                LinearLayout linear7 = new LinearLayout(mContext);
                LinearLayout linear6 = new LinearLayout(mContext);
                linear6.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams param_linear4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
                LinearLayout.LayoutParams param_linear7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
                param_linear7.gravity = Gravity.CENTER_HORIZONTAL;
                linear7.setLayoutParams(param_linear7);
                linear6.setLayoutParams(param_linear4);
                linear6.addView(linear7);
                linear7.setOrientation(LinearLayout.HORIZONTAL);
                ImageView iv4 = new ImageView(mContext);
                LinearLayout.LayoutParams param_iv4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                param_iv4.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv4.setLayoutParams(param_iv4);
                iv4.setImageBitmap(GetBitMap(SmallImgType));
                linear7.addView(iv4);
                lst.add(iv4);
                ImageView iv5 = new ImageView(mContext);
                LinearLayout.LayoutParams param_iv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
                param_iv5.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 8), 0, 0);
                iv5.setLayoutParams(param_iv5);
                linear7.addView(iv5);
                lst.add(iv5);
                linear3.addView(linear6);
            }
        }
    }

    /**
     * Appends one 32dp row of two 24dp SmallImgType pictures to linear3, with 8dp top margins and
     * 10dp between them, and adds both to lst left to right. linear7 (vertical, full width) wraps
     * linear4 (horizontal, content width, centered), which centers the pair in the column.
     */
    void Initview2Add(LinearLayout linear3) {
        LinearLayout linear4 = new LinearLayout(mContext);
        LinearLayout linear7 = new LinearLayout(mContext);
        linear7.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams param_linear4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
        LinearLayout.LayoutParams param_linear7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 32));
        param_linear7.gravity = Gravity.CENTER_HORIZONTAL;
        linear4.setLayoutParams(param_linear7);
        linear7.setLayoutParams(param_linear4);
        linear7.addView(linear4);
        linear4.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iv4 = new ImageView(mContext);
        LinearLayout.LayoutParams param_iv4 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        param_iv4.setMargins(0, DisplayUtil.dip2px(mContext, 8), 0, 0);
        iv4.setLayoutParams(param_iv4);
        iv4.setImageBitmap(GetBitMap(SmallImgType));
        linear4.addView(iv4);
        lst.add(iv4);
        ImageView iv5 = new ImageView(mContext);
        LinearLayout.LayoutParams param_iv5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 24));
        param_iv5.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 8), 0, 0);
        iv5.setLayoutParams(param_iv5);
        iv5.setImageBitmap(GetBitMap(SmallImgType));
        linear4.addView(iv5);
        lst.add(iv5);
        linear3.addView(linear7);
    }

    /**
     * Adds the big-picture column to ll2 and returns the pixel height the other columns use. Rows
     * of two come from Initview1Add, Count / 2 times, and odd Count adds a last 54dp row with one
     * picture. For Count below 3 the column is centered in a RelativeLayout of the given Height;
     * from 3 up it is a vertical LinearLayout wrapping its rows.
     */
    int InitView1(int Height) {
        LinearLayout linear1 = new LinearLayout(mContext);
        if (Count < 3) {
            // linear1 keeps LinearLayout's default horizontal orientation in this branch.
            RelativeLayout rl1 = new RelativeLayout(mContext);
            LinearLayout.LayoutParams param_rl1 = new LinearLayout.LayoutParams((width / 10) * 3, Height);
            rl1.setLayoutParams(param_rl1);
            ll2.addView(rl1);
            RelativeLayout.LayoutParams param_linear1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param_linear1.addRule(RelativeLayout.CENTER_IN_PARENT);
            linear1.setLayoutParams(param_linear1);
            rl1.addView(linear1);
        } else {
            LinearLayout.LayoutParams param_linear1 = new LinearLayout.LayoutParams((width / 10) * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            param_linear1.gravity = Gravity.CENTER_HORIZONTAL;
            linear1.setOrientation(LinearLayout.VERTICAL);
            linear1.setLayoutParams(param_linear1);
            ll2.addView(linear1);
        }
        //判断奇偶数
        if (Count % 2 == 0) {
            for (int i = 0; i < Count / 2; i++) {
                Initview1Add(linear1);
            }
            // Count 2 returns 54dp; other even counts return 54dp per row minus 27dp, e.g. Count 8
            // gives 4 × 54 − 27 = 189dp. Count 0 gives −27dp here, but onCreateView ignores the
            // return for counts below 3.
            if (Count / 2 == 1) {
                return DisplayUtil.dip2px(mContext, 54) * (Count / 2);
            }
            return (DisplayUtil.dip2px(mContext, 54) * (Count / 2)) - (DisplayUtil.dip2px(mContext, 27));
        } else {
            for (int i = 0; i < Count / 2; i++) {
                Initview1Add(linear1);
            }
            // Count 1 gets one centered picture; for larger odd counts the last picture sits at
            // the left with the same 25dp start margin as the row pictures.
            if (Count == 1) {
                RelativeLayout lastRow = new RelativeLayout(mContext);

                LinearLayout.LayoutParams param_linear2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 54));
                lastRow.setLayoutParams(param_linear2);
                ImageView iv2 = new ImageView(mContext);
                RelativeLayout.LayoutParams param_iv2 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                param_iv2.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv2.setLayoutParams(param_iv2);
                iv2.setImageBitmap(GetBitMap(Img));
                lastRow.addView(iv2);
                lst.add(iv2);
                linear1.addView(lastRow);
                if (Count / 2 == 0) {
                    return DisplayUtil.dip2px(mContext, 54);
                }
                return (DisplayUtil.dip2px(mContext, 54) * (Count / 2)) + (DisplayUtil.dip2px(mContext, 27));
            } else {
                LinearLayout lastRow = new LinearLayout(mContext);
                LinearLayout.LayoutParams param_linear2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 54));
                lastRow.setLayoutParams(param_linear2);
                lastRow.setOrientation(LinearLayout.HORIZONTAL);
                ImageView iv2 = new ImageView(mContext);
                LinearLayout.LayoutParams param_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                param_iv2.setMargins(DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10), 0);
                iv2.setLayoutParams(param_iv2);
                iv2.setImageBitmap(GetBitMap(Img));
                lastRow.addView(iv2);
                lst.add(iv2);
                linear1.addView(lastRow);
                if (Count / 2 == 0) {
                    return DisplayUtil.dip2px(mContext, 54);
                }
                // E.g. Count 5 returns 2 × 54 + 27 = 135dp, converted to pixels by dip2px.
                return (DisplayUtil.dip2px(mContext, 54) * (Count / 2)) + (DisplayUtil.dip2px(mContext, 27));
            }
        }
    }

    /**
     * Appends one 46dp row of two 36dp Img pictures to linear1, with 5dp above and below each (36
     * + 5 + 5 = 46), 25dp before the first and 10dp on both sides of the second, and adds both to
     * lst left to right.
     */
    void Initview1Add(LinearLayout linear1) {
        LinearLayout linear2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams param_linear2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 46));
        linear2.setLayoutParams(param_linear2);
        linear2.setOrientation(LinearLayout.HORIZONTAL);
        ImageView iv2 = new ImageView(mContext);
        LinearLayout.LayoutParams param_iv2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        param_iv2.setMargins(DisplayUtil.dip2px(mContext, 25), DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5));
        iv2.setLayoutParams(param_iv2);
        iv2.setImageBitmap(GetBitMap(Img));
        linear2.addView(iv2);
        lst.add(iv2);
        ImageView iv3 = new ImageView(mContext);
        LinearLayout.LayoutParams param_iv3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
        param_iv3.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5));
        iv3.setLayoutParams(param_iv3);
        iv3.setImageBitmap(GetBitMap(Img));
        linear2.addView(iv3);
        lst.add(iv3);
        linear1.addView(linear2);
    }

    /**
     * Keeps its own reference for makeCalculate and also hands the callback to the base class.
     */
    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    /**
     * The pad calls this again on every finger lift with a fresh callback, so the stored one is
     * the most recent registration.
     */
    @Override
    public void setReWriteInterface(ShuxieReWriteInterface mShuxieReWriteInterface) {
        super.setReWriteInterface(mShuxieReWriteInterface);

        this.mShuxieReWriteInterface = mShuxieReWriteInterface;
    }

    /**
     * hun becomes the count through Integer.parseInt, which throws NumberFormatException on text
     * that is not an integer. smallType and baiImgCount become the small and big image keys,
     * require goes to the inherited field, and the other arguments go only to the base class.
     * onCreateView builds views from these fields, so a later call leaves views already built
     * unchanged.
     */
    @Override
    public void sendData(String hun, String smallType, String require, String baiImgCount, String bigOrSmall, String isReduce, String ImgCount, String shiImgCount, String identifier, String hint, String theme, String link) {
        super.sendData(hun, smallType, require, baiImgCount, bigOrSmall, isReduce, ImgCount, shiImgCount, identifier, hint, theme, link);
        BigImgType = hun;
        SmallImgType = smallType;
        this.require = require;
        Count = Integer.parseInt(BigImgType);
        Img = baiImgCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Reports Calculation(true, 2) to the callback stored by setCalculationInterface, which must
     * have been called first; the strokes on the pad are not read here.
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        mCalculationInterface.Calculation(true, 2);
    }
}
