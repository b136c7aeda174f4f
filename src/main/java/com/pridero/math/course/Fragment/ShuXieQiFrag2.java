/*
 * Builds a handwriting exercise screen with one row per entry in a comma-separated type list. Each
 * row has a themed or digit image on the left, an arrow in the middle, and a grid cell on the
 * right that the learner draws into with a finger. sendData supplies the list, theme and image,
 * and must run before onCreateView, because InitView reads Count, Types and wParam when it creates
 * the rows. Every right-column cell shares one touch listener, which draws line segments onto a
 * single shared bitmap and canvas. The bitmap is replaced when a different cell is touched or when
 * the rewrite callback runs.
 */
package com.pridero.math.course.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ShuxieReWriteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShuXieQiFrag2 extends BaseFragment implements View.OnClickListener {
    View RootView;
    Context mContext;
    LinearLayout container;

    String wType, wParam;
    /**
     * Row count; it stays 3 unless sendData replaces it with the number of comma-separated types.
     */
    int Count = 3;
    String[] Types;
    String Img;

    /**
     * Holds the writing cells in creation order, so a cell's index matches the id given to it in
     * rightrl.
     */
    List<ImageView> lst = new ArrayList<>();
    Canvas canvas;
    Paint paint;
    /**
     * Only one bitmap and canvas exist at a time; they belong to whichever cell was last touched
     * or reset.
     */
    private Bitmap baseBitmap;

    boolean CanWrite = true;

    CalculationInterface mCalculationInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment returns the inherited baseview as its root, and the inflated layout goes
        // into the inherited ll_content. The 10-pixel black paint is used for every stroke drawn
        // in the touch listener.
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        RootView = View.inflate(mContext, R.layout.shuxieqifragment, null);
        ll_content.addView(RootView);
        this.container = (LinearLayout) RootView.findViewById(R.id.shuxieqi);
        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
        InitView();
        return baseview;
    }

    /**
     * Id of the cell that last finished a stroke. Cell ids run from 0 to Count-1, so the starting
     * -1 matches none of them and the first touch always allocates a bitmap.
     */
    int lastid = -1;

    /**
     * Each left and right row is a 30dp margin plus a 135dp image, 165dp in all, so three rows
     * take 3 × 165 = 495dp, the height given to rl. The side columns sit 25dp in from each edge,
     * with the arrow column centred between them.
     */
    void InitView() {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 495)));
        container.addView(rl);
        LinearLayout midrl = new LinearLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), LinearLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        midrl.setOrientation(LinearLayout.VERTICAL);
        midrl.setLayoutParams(lp);
        rl.addView(midrl);
        midrl(midrl);
        LinearLayout leftrl = new LinearLayout(mContext);
        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), LinearLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(DisplayUtil.dip2px(mContext, 25), 0, 0, 0);
        leftrl.setLayoutParams(lp);
        leftrl.setOrientation(LinearLayout.VERTICAL);
        leftrl(leftrl);
        rl.addView(leftrl);

        LinearLayout rightrl = new LinearLayout(mContext);
        lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), LinearLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, 0, DisplayUtil.dip2px(mContext, 25), 0);
        rightrl.setLayoutParams(lp);
        rightrl.setOrientation(LinearLayout.VERTICAL);
        rightrl(rightrl);
        rl.addView(rightrl);
    }

    /**
     * Each arrow slot is 87 + 21 + 57 = 165dp, the same as a side row. The arrow centre sits at 87
     * + 10.5 = 97.5dp, and the image centre at 30 + 67.5 = 97.5dp, so each arrow lines up with its
     * row.
     */
    void midrl(LinearLayout midrl) {
        for (int i = 0; i < Count; i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 21), DisplayUtil.dip2px(mContext, 21));
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 87), 0, DisplayUtil.dip2px(mContext, 57));
            iv.setLayoutParams(lp);
            iv.setBackgroundResource(R.drawable.arrow);
            midrl.addView(iv);
        }
    }

    /**
     * Only indices 0 to 2 get an image; with more than three types, the extra rows stay blank. A
     * thrown exception is swallowed and leaves that view empty. This happens, for example, when
     * Types is still null because sendData has not run.
     */
    void leftrl(LinearLayout leftrl) {
        for (int i = 0; i < Count; i++) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 135));
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            iv.setLayoutParams(lp);
            switch (i) {
                case 0:
                    try {
                        getImgType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {

                        getImgType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    try {
                        getImgType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
            }
            leftrl.addView(iv);
        }
    }
    ShuxieReWriteInterface mShuxieReWriteInterface;

    /**
     * Each row is a 135dp cell. It holds a full-size writing view with a grid background, plus a
     * 68dp-wide digit image on top of it. Ids start at 0 and equal the row index, which is what
     * the touch listener compares with lastid.
     */
    void rightrl(LinearLayout rightrl) {
        for (int i = 0; i < Count; i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 135));
            lp.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
            rl.setLayoutParams(lp);
            rightrl.addView(rl);
            ImageView iv = new ImageView(mContext);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 135), DisplayUtil.dip2px(mContext, 135));
            iv.setLayoutParams(rlp);
            iv.setId(i);
            iv.setOnTouchListener(touch);
            lst.add(iv);
            switch (i) {
                case 0:
                    iv.setBackgroundResource(R.drawable.write_grid);
                    break;
                case 1:
                    iv.setBackgroundResource(R.drawable.write_grid);
                    break;
                case 2:
                    iv.setBackgroundResource(R.drawable.write_grid);
                    break;
            }
            rl.addView(iv);
            // Added after the grid view, so it is drawn above it. With no alignment rules it sits
            // at the cell's top-left, covering 68 of the 135dp width.
            iv = new ImageView(mContext);
            rlp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 68), DisplayUtil.dip2px(mContext, 135));
            iv.setLayoutParams(rlp);
            switch (i) {
                case 0:
                    try {
                        getType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        getType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    try {
                        getType(iv, Types[i]);
                    } catch (Exception e) {
                    }
                    break;
            }
            rl.addView(iv);
        }
    }

    /**
     * Maps "0" to "9" to the bitmap with the same key. Any other value leaves the view empty. For
     * example, splitting "3, 5" yields " 5" with a leading space, which matches no case.
     */
    void getType(ImageView iv, String type) {
        switch (type) {
            case "0":
                iv.setImageBitmap(GetBitMap("0"));
                break;
            case "1":
                iv.setImageBitmap(GetBitMap("1"));
                break;
            case "2":
                iv.setImageBitmap(GetBitMap("2"));
                break;
            case "3":
                iv.setImageBitmap(GetBitMap("3"));
                break;
            case "4":
                iv.setImageBitmap(GetBitMap("4"));
                break;
            case "5":
                iv.setImageBitmap(GetBitMap("5"));
                break;
            case "6":
                iv.setImageBitmap(GetBitMap("6"));
                break;
            case "7":
                iv.setImageBitmap(GetBitMap("7"));
                break;
            case "8":
                iv.setImageBitmap(GetBitMap("8"));
                break;
            case "9":
                iv.setImageBitmap(GetBitMap("9"));
                break;
        }
    }

    /**
     * The theme comes from wParam. flower uses themed keys for 0, 2 and 4, and fish for 0, 1 and
     * 3; other digits use the plain digit key. An unknown theme sets nothing. A null wParam or
     * type makes the string switch throw, which leftrl catches.
     */
    void getImgType(ImageView iv, String type) {
        switch (wParam) {
            case "flower"://花
                switch (type) {
                    case "0":
                        iv.setImageBitmap(GetBitMap("flower_0"));
                        break;
                    case "1":
                        iv.setImageBitmap(GetBitMap("1"));
                        break;
                    case "2":
                        iv.setImageBitmap(GetBitMap("flower_2"));
                        break;
                    case "3":
                        iv.setImageBitmap(GetBitMap("3"));
                        break;
                    case "4":
                        iv.setImageBitmap(GetBitMap("flower_4"));
                        break;
                    case "5":
                        iv.setImageBitmap(GetBitMap("5"));
                        break;
                    case "6":
                        iv.setImageBitmap(GetBitMap("6"));
                        break;
                    case "7":
                        iv.setImageBitmap(GetBitMap("7"));
                        break;
                    case "8":
                        iv.setImageBitmap(GetBitMap("8"));
                        break;
                    case "9":
                        iv.setImageBitmap(GetBitMap("9"));
                        break;
                }
                break;
            case "fish"://鱼
                switch (type) {
                    case "0":
                        iv.setImageBitmap(GetBitMap("fish_0"));
                        break;
                    case "1":
                        iv.setImageBitmap(GetBitMap("fish_1"));
                        break;
                    case "2":
                        iv.setImageBitmap(GetBitMap("2"));
                        break;
                    case "3":
                        iv.setImageBitmap(GetBitMap("fish_3"));
                        break;
                    case "4":
                        iv.setImageBitmap(GetBitMap("4"));
                        break;
                    case "9":
                        iv.setImageBitmap(GetBitMap("9"));
                        break;
                    case "5":
                        iv.setImageBitmap(GetBitMap("5"));
                        break;
                    case "6":
                        iv.setImageBitmap(GetBitMap("6"));
                        break;
                    case "7":
                        iv.setImageBitmap(GetBitMap("7"));
                        break;
                    case "8":
                        iv.setImageBitmap(GetBitMap("8"));
                        break;
                }
                break;
        }
    }


    @Override
    public void setCalculationInterface(CalculationInterface calculationInterface) {
        super.setCalculationInterface(calculationInterface);
        // Kept locally so makeCalculate can call it directly.
        mCalculationInterface = calculationInterface;
    }

    @Override
    public void setReWriteInterface(ShuxieReWriteInterface ShuxieReWriteInterface) {
        super.setReWriteInterface(ShuxieReWriteInterface);
        // The touch listener also calls this on every ACTION_UP, so the stored callback is
        // replaced after each stroke.
        mShuxieReWriteInterface = ShuxieReWriteInterface;
    }

    @Override
    public void sendData(final String wTypes, String wParams, final String requires, String img, final String wTypes1, final String wTypes2, final String wTypes3, final String wTypes4, final String wTypes5, final String wTypes6, final String wTypes7, final String wTypes8) {
        super.sendData(wTypes, wParams, requires, img, wTypes1, wTypes2, wTypes3, wTypes4, wTypes5, wTypes6, wTypes7, wTypes8);
        wType = wTypes;
        wParam = wParams;
        require = requires;
        // Example: "3,5,7" gives Types {"3","5","7"} and Count 3. An empty string splits to {""},
        // giving Count 1 and one row whose images match no case. A null wTypes throws here before
        // Count is set. wTypes1 to wTypes8 are only passed to the superclass.
        Types = wType.split(",");
        Count = Types.length;
        Img = img;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Always reports true and 2, whatever was drawn. setCalculationInterface must have been
        // called first, or this throws on the null field.
        mCalculationInterface.Calculation(true, 2);
    }

    /**
     * A single instance serves every cell, so startX and startY always hold the previous point of
     * the current stroke, whichever cell it is in.
     */
    View.OnTouchListener touch = new View.OnTouchListener() {
        float startX, startY;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // When isSubmit is false, nothing is drawn, but the event is still consumed by the
            // return below.
            if (isSubmit)
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The button-status callback fires only on the first touch, then the flag
                        // blocks it.
                        if (firstChangeBtnStatus) {
                            mChangeBtnStatusInterface.BtnStatusChange();
                            firstChangeBtnStatus = false;
                        }
                        Log.e(TAG, "onTouch: lasr  " + lastid + "  id  " + v.getId());
                        // Example: after drawing in cell 0, lastid is 0. Touching cell 1 gives 0 ≠
                        // 1, so a blank bitmap sized to cell 1 is made. Returning to cell 0 also
                        // allocates a blank one, and the first move shows it in place of cell 0's
                        // earlier drawing.
                        if (lastid != v.getId()) {
                            //将bitmap储存在内存中
                            baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                            //根据bitmap实例化画布
                            canvas = new Canvas(baseBitmap);
                            CanWrite = false;
                        }
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float mx = event.getX();
                        float my = event.getY();
                        // Needs the canvas from an earlier ACTION_DOWN, and MOVE events arrive
                        // only because onTouch returns true. Setting the bitmap again on each move
                        // makes the view redraw with the new segment.
                        canvas.drawLine(startX, startY, mx, my, paint);
                        startX = mx;
                        startY = my;
                        ((ImageView) v).setImageBitmap(baseBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Recorded on release, so a second stroke in the same cell keeps drawing
                        // onto the same bitmap.
                        lastid = v.getId();
                        // The callback captures this cell. ReWrite swaps in a blank bitmap and
                        // canvas but does not set them on the view, so the old drawing stays
                        // visible until the next move there.
                        setReWriteInterface(new ShuxieReWriteInterface() {
                            @Override
                            public void ReWrite() {
                                baseBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                                canvas = new Canvas(baseBitmap);
                            }
                        });
                        break;
                }
            return true;
        }
    };

    /**
     * Click handling does nothing; only touches on the writing cells have behaviour.
     */
    @Override
    public void onClick(View v) {

    }
}
