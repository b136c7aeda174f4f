/*
 * Builds an exercise screen with a square board image and a drag source beneath it, plus one or
 * two rows of labels and blank answer boxes under the board. AddView reads the fields that
 * sendData stores, so sendData has to run before onCreateView. With detailType "2", a strip is
 * dragged onto the board, then moved with LLTouch2 and turned with rotateClick. Otherwise, each
 * drop of a ghost copy lays a token side by side on the board, up to the compRequire count.
 * Tapping a blank box opens the inherited popup, whose chosen text fills that box, and
 * makeCalculate joins the boxes' texts with commas and compares the result to compRequire.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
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
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

public class CeliangFrag extends BaseFragment {
    /**
     * Runs the base setup, builds every view through AddView, then prepares the popup. The
     * returned baseview and the ll_content container used throughout are inherited and are only
     * read after the super call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // NumCount is inherited. It is 4 while the screen is built, and Click sets it to 2 before
        // each popup display.
        NumCount = 4;
        AddView();
        showPopup(5,1,POPUP_DOWN);


        return baseview;
    }

    /**
     * Screen x and y of the board container's top-left corner. They stay 0 until the first layout
     * pass, and the drop tests in LLTouch and Touch measure against them.
     */
    int widths, heights;

    /**
     * Board side in pixels, chosen with the same toolParam test as the board's layout params so
     * that the hit tests match what is drawn. A null toolParam, or any value other than "1", gives
     * 345dp.
     */
    private int boardSize() {
        return DisplayUtil.dip2px(mContext, toolParam != null && toolParam.equals("1") ? 291 : 345);
    }

    /**
     * Board image. Its on-screen top-left is the anchor for every token copy that Touch, LLTouch
     * and ivClick place.
     */
    ImageView BackImg;

    /**
     * Order matters here: the board container gets R.id.index before AddTextView runs, because the
     * first text row is placed BELOW that id. The board image, the drag source and the optional
     * rotate button follow.
     */
    void AddView() {
        RelativeLayout rl_img = new RelativeLayout(mContext);
        rl_img.setId(R.id.index);
        ViewTreeObserver viewTreeObserver = rl_img.getViewTreeObserver();
        // The listener is never removed, so widths and heights are refreshed on every layout pass
        // and follow the board if it moves.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] position = new int[2];
                rl_img.getLocationOnScreen(position);
                widths = position[0];
                heights = position[1];
            }
        });
        ll_content.addView(rl_img);

        RelativeLayout.LayoutParams lp_rl_img;
        if (toolParam != null && toolParam.equals("1")) {

            // With toolParam "1" the board is 291dp square, otherwise 345dp. The drop tests in
            // LLTouch and Touch use the same size.
            lp_rl_img = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 291), DisplayUtil.dip2px(mContext, 291));
        } else {
            lp_rl_img = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 345));
        }
        lp_rl_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_img.setLayoutParams(lp_rl_img);

        AddTextView();

        // The image wraps its width and fills the board's height, centred. The board area is still
        // the full square, whatever the bitmap's aspect ratio.
        BackImg = new ImageView(mContext);
        rl_img.addView(BackImg);
        RelativeLayout.LayoutParams lp_back_img = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_back_img.addRule(RelativeLayout.CENTER_IN_PARENT);
        BackImg.setLayoutParams(lp_back_img);
        BackImg.setImageBitmap(GetBitMap(compParam[0]));

        // Every ghost, copy and strip shows this one bitmap, taken from compParam[1].
        Dragbitmap = GetBitMap(compParam[1]);

        // A 270-degree rotation swaps width and height. It is built only for detailType "2", the
        // only path that later reads verticalBit (getlinearlayout and rotateClick).
        if (detailType.equals("2")) {
            Matrix matrix = new Matrix();
            matrix.setRotate(270);
            verticalBit = Bitmap.createBitmap(Dragbitmap, 0, 0, Dragbitmap.getWidth(), Dragbitmap.getHeight(), matrix, false);
        }

        // Here the 564x33dp strip sits at the bottom with a 70dp left inset. The touch listener is
        // on the container, so LLTouch moves the strip itself rather than a copy.
        if (detailType.equals("2")) {
            rl_ivDrag = new LinearLayout(mContext);
            ll_content.addView(rl_ivDrag);
            RelativeLayout.LayoutParams lp_rl_ivDrag = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
            lp_rl_ivDrag.setMargins(DisplayUtil.dip2px(mContext, 70), 0, 0, 0);
            lp_rl_ivDrag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_ivDrag.setLayoutParams(lp_rl_ivDrag);
            rl_ivDrag.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iv = new ImageView(mContext);
            rl_ivDrag.addView(iv);
            LinearLayout.LayoutParams lp_ll_iv = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
            iv.setLayoutParams(lp_ll_iv);
            rl_ivDrag.setOnTouchListener(new LLTouch());
            iv.setImageBitmap(Dragbitmap);

        } else {
            // This local shadows the field, which stays null on this path. The listener goes on
            // the image, and Touch leaves the image in place while it drags a ghost.
            RelativeLayout rl_ivDrag = new RelativeLayout(mContext);
            ll_content.addView(rl_ivDrag);
            RelativeLayout.LayoutParams lp_rl_ivDrag = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 60));
            lp_rl_ivDrag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_rl_ivDrag.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl_ivDrag.setLayoutParams(lp_rl_ivDrag);

            ImageView iv = new ImageView(mContext);
            rl_ivDrag.addView(iv);
            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_iv.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv.setLayoutParams(lp_iv);
            iv.setOnTouchListener(new Touch());
            iv.setImageBitmap(Dragbitmap);

        }
        // The rotate button is a 36dp circle holding an 18dp icon. It stays invisible until a
        // dropped strip lays out. Its params live in the lp_ll_rotate field so that the layout
        // listeners in getlinearlayout and rotateClick can move it. Those listeners run only when
        // this button exists.
        if (toolParam != null && toolParam.equals("1")) {
            ll_rotate = new LinearLayout(mContext);
            ll_rotate.setVisibility(View.INVISIBLE);
            RelativeLayout rl_circle = new RelativeLayout(mContext);
            ll_rotate.addView(rl_circle);
            lp_ll_rotate = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
            rl_circle.setBackgroundResource(R.drawable.circle_38bb00);
            rl_circle.setLayoutParams(lp);

            ll_content.addView(ll_rotate);

            ImageView iv_rotate_btn = new ImageView(mContext);
            rl_circle.addView(iv_rotate_btn);
            iv_rotate_btn.setBackgroundResource(R.drawable.ruler_rotate);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
            lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            iv_rotate_btn.setLayoutParams(lp1);

            iv_rotate_btn.setOnClickListener(new rotateClick());

        }

    }

    /**
     * Drops the fragment's references to the drag bitmaps before asking for a collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        verticalBit = null;
        Dragbitmap = null;
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tag of the blank box tapped last, such as "tv_3". The symbol callback writes into the view
     * that carries this tag.
     */
    String Stag;

    /**
     * compParam[3] is split on "br/" into rows, and each row on commas. Empty entries become
     * numbered answer boxes, and the others become bold labels. For example, "3,,cm" gives label
     * "3", box tv_1 and label "cm". String.split discards trailing empty strings, so a row ending
     * in "," gets no trailing box.
     */
    void AddTextView() {

        ll = new LinearLayout(mContext);
        ll.setId(R.id.index1);
        RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_ll.addRule(RelativeLayout.BELOW, R.id.index);
        lp_ll.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lp_ll);
        ll_content.addView(ll);


        String mNums[];
        String mNums1[];
        // A compParam with fewer than four entries throws here, which leaves both arrays empty, so
        // no rows are built.
        try {
            mNums = compParam[3].split("br/");
            mNums1 = mNums[0].split(",");
        } catch (Exception e) {
            mNums = new String[0];
            mNums1 = new String[0];
        }

        for (int i = 0; i < mNums1.length; i++) {

            // A blank gets a 36dp square with 10dp side margins. Its tag "tv_N" and its id N both
            // come from AnswerTag; Click reads the id and the tag, and makeCalculate reads the
            // tag.
            if (mNums1[i].equals("")) {
                TextView tv = new TextView(mContext);
                tv.setTag("tv_" + AnswerTag);
                tv.setId(AnswerTag);
                AnswerTag++;
                ll.addView(tv);
                LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                tv.setGravity(Gravity.CENTER);
                lpTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 36));
                tv.setLayoutParams(lpTV);
                tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                tv.setOnClickListener(new Click());
            } else {
                TextView tv = new TextView(mContext);
                ll.addView(tv);
                LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                // A label gets a 10dp left gap only after another label. After a box, the box's
                // own 10dp right margin already spaces it.
                if (i > 0) {
                    if (!mNums1[i - 1].equals("")) {
                        lpTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                    }
                }
                TextPaint tp = tv.getPaint();
                tp.setFakeBoldText(true);
                tv.setLayoutParams(lpTV);
                tv.setGravity(Gravity.CENTER);
                tv.setText(mNums1[i]);
                tv.setTextSize(DisplayUtil.px2sp(mContext, 36));
            }
        }

        //第一行竖式

        if (mNums.length > 1) {
            // The second row sits 12dp below the first (R.id.index1). AnswerTag keeps counting, so
            // its boxes are numbered after the first row's. Any "br/" segments after the second
            // are not shown.
            LinearLayout ll1 = new LinearLayout(mContext);
            RelativeLayout.LayoutParams lp_ll1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_ll1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp_ll1.addRule(RelativeLayout.BELOW, R.id.index1);
            lp_ll1.setMargins(0, DisplayUtil.dip2px(mContext, 12), 0, 0);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            ll1.setLayoutParams(lp_ll1);
            ll_content.addView(ll1);


            String mNumss[];
            mNumss = mNums[1].split(",");

            for (int i = 0; i < mNumss.length; i++) {

                if (mNumss[i].equals("")) {
                    TextView tv = new TextView(mContext);
                    tv.setTag("tv_" + AnswerTag);
                    Log.e(TAG, "AddTextView: " + AnswerTag);
                    tv.setId(AnswerTag);
                    AnswerTag++;
                    ll1.addView(tv);
                    LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 36), DisplayUtil.dip2px(mContext, 36));
                    tv.setGravity(Gravity.CENTER);
                    lpTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 36));
                    tv.setLayoutParams(lpTV);
                    tv.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    tv.setOnClickListener(new Click());
                } else {
                    TextView tv = new TextView(mContext);
                    ll1.addView(tv);
                    LinearLayout.LayoutParams lpTV = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 36));
                    if (i > 0) {
                        if (!mNumss[i - 1].equals("")) {
                            lpTV.setMargins(DisplayUtil.dip2px(mContext, 10), 0, 0, 0);
                        }
                    }
                    TextPaint tp = tv.getPaint();
                    tp.setFakeBoldText(true);
                    tv.setLayoutParams(lpTV);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(mNumss[i]);
                    tv.setTextSize(DisplayUtil.px2sp(mContext, 36));
                }
            }


            //第二行竖式

        }

        // The popup reports the chosen text through this callback, which writes it into the box
        // tagged Stag. Only the first call after firstChangeBtnStatus is set notifies
        // mChangeBtnStatusInterface.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                Log.e(TAG, "getSymbolText: " + text + "  " + selectID);
                TextView tv = baseview.findViewWithTag(Stag);
                tv.setText(text);
                input = text;
                if (firstChangeBtnStatus) {
                    firstChangeBtnStatus = false;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            }
        });

    }

    /**
     * Screen position of the tapped box, kept in a field so that the nested layout listeners in
     * Click can still read it.
     */
    int[] location;

    /**
     * The popup is shown in three steps. The first show uses popwidth from an earlier tap, because
     * the popup has not been measured yet. After layout, popwidth is set to half the measured
     * width, and the popup is shown again with its middle at the box's left edge, raised by its
     * height plus 21dp. After that layout, the box's offset inside the popup plus 20dp goes to
     * ChangeSanjiao. For example, a box at x 400 with a popup 300 wide gives a popup left of 250
     * and an offset of 150 plus 20dp. Each listener removes itself, so each runs once per tap.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectID = v.getId();
            Stag = (String) v.getTag();
            Log.e(TAG, "onClick:dianjid tag " + selectID);
            NumCount = 2;
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(ll_content, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] + DisplayUtil.dip2px(mContext, 51));
            ViewTreeObserver viewTreeObserver = popupview.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    popheight = pw.getContentView().getMeasuredHeight();
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popheight - DisplayUtil.dip2px(mContext, 21));
                    ViewTreeObserver vto = popupview.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] position = new int[2];
                            popupview.getLocationOnScreen(position);
                            ChangeSanjiao(location[0] - position[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });
                }
            });
        }
    }

    /**
     * Offset from the finger to the view's top-left, taken at ACTION_DOWN. Adding it back on each
     * move keeps the spot the finger grabbed under the finger. LLTouch and LLTouch2 share it.
     */
    int marginx, marginy;

    /**
     * True until the first rotation.
     */
    boolean notRotated = true;

    /**
     * Moves the dropped strip. Margins are relative to ll_content, so screen y minus
     * BaseLocation[1] is used. A strip at screen y 700 with BaseLocation[1] 200 gets a top margin
     * of 500. There is no ACTION_UP case, so the strip stays wherever it is released.
     */
    class LLTouch2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int eventaction = event.getAction();
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();

            switch (eventaction) {

                case MotionEvent.ACTION_DOWN:
                    int[] original = new int[2];
                    v.getLocationOnScreen(original);

                    marginx = original[0] - X;
                    marginy = original[1] - Y;

                    // rotateClick clears notRotated. After that, ACTION_DOWN no longer builds new
                    // params and instead moves the shared lp field, which rotateClick has just set
                    // on ll_drag. Both branches of the flag test currently build the same size.
                    if (notRotated) { // 如果需要层布局,则以View的左上角为原点
                        // The compParam1 sizes are integer-halved before the dp conversion. For
                        // example, "600,60" gives a 300x30dp box.
                        if (flag.equals("vertical")) {
                            lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                            lp.setMargins(original[0], original[1] - BaseLocation[1], 0, 0);
                        } else {
                            lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                            lp.setMargins(original[0], original[1] - BaseLocation[1], 0, 0);
                        }
                    }
                    v.setLayoutParams(lp);//把view放在相对于整个布局的原始位置
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Both ACTION_MOVE cases rely on lp having been set by an earlier ACTION_DOWN,
                    // here or in rotateClick.
                    lp.setMargins(X + marginx, Y + marginy - BaseLocation[1], 0, 0);
                    v.setLayoutParams(lp);

                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }

            return true;
        }
    }

    /**
     * Drags the whole bottom strip. ACTION_DOWN swaps its bottom-anchored params for absolute
     * 564x33dp margins at its current place, so that moves can change the margins.
     */
    class LLTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int eventaction = event.getAction();
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();

            switch (eventaction) {

                case MotionEvent.ACTION_DOWN:
                    int[] original = new int[2];
                    v.getLocationOnScreen(original);

                    marginx = original[0] - X;
                    marginy = original[1] - Y;
                    lp = new RelativeLayout.LayoutParams(
                            DisplayUtil.dip2px(mContext, 564), DisplayUtil.dip2px(mContext, 33));
                    lp.setMargins(original[0], original[1] - BaseLocation[1], 0, 0);
                    v.setLayoutParams(lp);//把view放在相对于整个布局的原始位置

                    break;

                case MotionEvent.ACTION_MOVE:

                    // On top of the grip offset, the strip is raised by half its measured height.
                    lp.setMargins(X + marginx, Y + marginy - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
                    v.setLayoutParams(lp);

                    break;
                // A release outside the board band leaves the source visible wherever it was let
                // go.
                case MotionEvent.ACTION_UP:
                    int[] position = new int[2];
                    v.getLocationOnScreen(position);
                    // Only the vertical position is tested, against a band as tall as the board
                    // starting at heights.
                    if (position[1] > heights && position[1] < (heights + boardSize())) {
                        // For detailType "2", the source is hidden and a new free strip is created
                        // at the finger, and that strip then answers to LLTouch2.
                        if (detailType.equals("2")) {
                            v.setVisibility(View.INVISIBLE);
                            ll_drag = getlinearlayout(X, Y);
                            ll_drag.setOnTouchListener(new LLTouch2());
                            ll_content.addView(ll_drag);
                        } else {
                            // Integer division snaps to a column of token width. For example, a
                            // 250px offset with 100px tokens gives column 2, and the copy's left
                            // margin becomes widths plus 200.
                            int xia = (position[0] - widths) / DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2);
                            ImageView iv = new ImageView(mContext);
                            RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                            int[] backImgLocation = new int[2];
                            BackImg.getLocationOnScreen(backImgLocation);
                            lp_iv.setMargins(widths + DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * xia, backImgLocation[1], 0, 0);
                            iv.setImageBitmap(Dragbitmap);
                            iv.setLayoutParams(lp_iv);
                            ll_content.addView(iv);
                        }

                    }


                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }

            return true;
        }
    }

    /**
     * The strip dropped on the board. It stays null until the first drop, and rotateClick does
     * nothing while it is null.
     */
    LinearLayout ll_drag;

    /**
     * Sizes the strip from compParam1 halved, as LLTouch2 does. flag comes from compParam[4], so
     * compParam needs a fifth entry here. With toolParam "1", a layout listener shows the rotate
     * button and keeps it beside the strip, but only while BgetView is true. After the first
     * rotation, rotateClick's own listener takes over.
     */
    LinearLayout getlinearlayout(int X, int Y) {

        LinearLayout ll = new LinearLayout(mContext);
        if (flag.equals("vertical")) {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            // A vertical ruler keeps only the finger's raw x, and its top margin is 0. The
            // horizontal branch below uses both, with y taken relative to the content.
            lp_ll.setMargins(X, 0, 0, 0);
            ll.setLayoutParams(lp_ll);

            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2)));
            ll.setOrientation(LinearLayout.VERTICAL);
            iv.setImageBitmap(verticalBit);
            ll.addView(iv);
            if (toolParam != null && toolParam.equals("1")) {
                ViewTreeObserver vto = ll.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (BgetView) {
                            ll_rotate.setVisibility(View.VISIBLE);
                            int[] positon = new int[2];
                            ll.getLocationOnScreen(positon);
                            Log.e(TAG, "onGlobalLayout:location " + positon[1] + "   height  " + ll.getMeasuredHeight() + "   " + positon[1] + ll.getMeasuredHeight());
                            // Centres the 36dp button under the strip, since 18dp is half the
                            // button. The button's top sits 10dp below the strip's bottom and is
                            // converted to a content-relative margin.
                            lp_ll_rotate.setMargins(positon[0] + ll.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 18), positon[1] + ll.getMeasuredHeight() + DisplayUtil.dip2px(mContext, 10) - BaseLocation[1], 0, 0);
                            ll_rotate.setLayoutParams(lp_ll_rotate);
                        }

                    }
                });
            }

        } else {
            RelativeLayout.LayoutParams lp_ll = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
            lp_ll.setMargins(X, Y - BaseLocation[1], 0, 0);
            ll.setLayoutParams(lp_ll);

            ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2)));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            iv.setImageBitmap(Dragbitmap);
            ll.addView(iv);
            if (toolParam != null && toolParam.equals("1")) {
                ViewTreeObserver vto = ll.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (BgetView) {
                            ll_rotate.setVisibility(View.VISIBLE);
                            int[] positon = new int[2];
                            ll.getLocationOnScreen(positon);
                            // Places the button's left edge 10dp left of the strip, vertically
                            // centred on the strip.
                            lp_ll_rotate.setMargins(positon[0] - DisplayUtil.dip2px(mContext, 10), positon[1] + ll.getMeasuredHeight() / 2 - BaseLocation[1] - DisplayUtil.dip2px(mContext, 18), 0, 0);
                            ll_rotate.setLayoutParams(lp_ll_rotate);
                        }
                    }
                });
            }
        }

        return ll;
    }

    /**
     * Cleared by the first rotate click, and never set again, which turns off getlinearlayout's
     * button listeners.
     */
    boolean BgetView = true;

    /**
     * The latest layout listener that rotateClick attached, kept so the next click can remove it
     * before adding its replacement.
     */
    ViewTreeObserver.OnGlobalLayoutListener rotateListener;

    /**
     * Toggles ll_drag between two orientations. From "vertical", it gets Dragbitmap and a size
     * with the two compParam1 halves swapped, and flag becomes "other". From "other", it goes back
     * to verticalBit with the unswapped size, and flag becomes "vertical". Both paths reset the
     * strip to left margin width/2 and top 0 with a red background. The new lp is also the object
     * that LLTouch2 moves from then on, because notRotated is now false.
     */
    class rotateClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int[] position = new int[2];
            BgetView = false;
            if (ll_drag != null) {
                notRotated = false;
                if (rotateListener != null) {
                    ll_drag.getViewTreeObserver().removeGlobalOnLayoutListener(rotateListener);
                }
                ll_drag.getLocationOnScreen(position);
                if (flag.equals("vertical")) {
                    // With compParam1 "600,60", the box becomes 30dp wide and 300dp tall, swapped
                    // from getlinearlayout's 300x30dp.
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2));
                    lp.setMargins(width / 2, 0, 0, 0);
                    ll_drag.setBackgroundColor(getResources().getColor(R.color.red));
                    ll_drag.setLayoutParams(lp);
                    ImageView iv = (ImageView) ll_drag.getChildAt(0);
                    iv.setImageBitmap(Dragbitmap);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2)));
                    ll_drag.setOrientation(LinearLayout.HORIZONTAL);
                    flag = "other";
                    ViewTreeObserver vto = ll_drag.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(rotateListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener from the previous rotation is removed first. The flag test
                            // makes only the listener matching the current orientation move the
                            // button.
                            if (flag.equals("other")) {
                                ll_rotate.setVisibility(View.VISIBLE);
                                int[] positon = new int[2];
                                ll_drag.getLocationOnScreen(positon);
                                // The 46dp offset is the 36dp button plus a 10dp gap, so the
                                // button sits just left of the strip, centred vertically.
                                lp_ll_rotate.setMargins(positon[0] - DisplayUtil.dip2px(mContext, 46), positon[1] + ll_drag.getMeasuredHeight() / 2 - BaseLocation[1] - DisplayUtil.dip2px(mContext, 18), 0, 0);
                                ll_rotate.setLayoutParams(lp_ll_rotate);
                            }

                        }
                    });
                } else {
                    lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0])/2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2));
                    lp.setMargins(width / 2, 0, 0, 0);
                    ll_drag.setLayoutParams(lp);
                    ll_drag.setBackgroundColor(getResources().getColor(R.color.red));
                    ImageView iv = (ImageView) ll_drag.getChildAt(0);
                    iv.setImageBitmap(verticalBit);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[0]) / 2), DisplayUtil.dip2px(mContext, Integer.parseInt(compParam1[1]) / 2)));
                    ll_drag.setOrientation(LinearLayout.VERTICAL);
                    flag = "vertical";
                    ViewTreeObserver vto = ll_drag.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(rotateListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Same placement as getlinearlayout's vertical case: centred below the
                            // strip with a 10dp gap.
                            if (flag.equals("vertical")) {
                                int[] positon = new int[2];
                                ll_drag.getLocationOnScreen(positon);
                                ll_rotate.setVisibility(View.VISIBLE);
                                Log.e(TAG, "onGlobalLayout:location " + positon[1] + "   height  " + ll_drag.getMeasuredHeight() + "   " + positon[1] + ll_drag.getMeasuredHeight());
                                lp_ll_rotate.setMargins(positon[0] + ll_drag.getMeasuredWidth() / 2 - DisplayUtil.dip2px(mContext, 18), positon[1] + ll_drag.getMeasuredHeight() + DisplayUtil.dip2px(mContext, 10) - BaseLocation[1], 0, 0);
                                ll_rotate.setLayoutParams(lp_ll_rotate);


                            }
                        }
                    });
                }


            }

        }
    }

    /**
     * First text row, with id R.id.index1. The second row is laid out BELOW it.
     */
    LinearLayout ll;
    /**
     * Last text chosen in the popup.
     */
    String input;
    /**
     * Number for the next answer box. It starts at 1, so once the screen is built it equals the
     * box count plus 1, and makeCalculate scans the tags below it.
     */
    int AnswerTag = 1;

    /**
     * Centres the shared iv under the finger, using the touched view's measured size. ACTION_DOWN
     * gives iv fresh params of that size.
     */
    class Touch2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            //获取手指在屏幕上的位置
            int x1 = (int) event.getRawX();
            int y1 = (int) event.getRawY();
            //绑定事件的类型（按下，弹起，滑动）
            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                lp = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            //将图片放在手指的水平垂直中间
            lp.setMargins(x1 - v.getMeasuredWidth() / 2, y1 - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);
            iv.setLayoutParams(lp);
            return true;
        }
    }


    //拖动结束以后把图片remove，移动过程中改变它的margin

    class Touch implements View.OnTouchListener {

        /**
         * ACTION_DOWN adds a ghost image over the source. ACTION_MOVE centres it on the finger.
         * ACTION_UP removes it and may place a copy on the board. ACTION_CANCEL removes the ghost
         * and then falls through to the default break.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            //获取手指在屏幕上的位置
            int x1 = (int) event.getRawX();
            int y1 = (int) event.getRawY();
            //绑定事件的类型（按下，弹起，滑动）
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    int[] pos = new int[2];
                    v.getLocationOnScreen(pos);
                    iv = new ImageView(mContext);
                    ll_content.addView(iv);

                    // The ghost takes the source's measured size and starts exactly over it, in
                    // ll_content coordinates.
                    lp = new RelativeLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight());

                    lp.setMargins(pos[0], pos[1] - BaseLocation[1], 0, 0);
                    iv.setImageBitmap(Dragbitmap);
                    iv.setLayoutParams(lp);

                    break;
                case MotionEvent.ACTION_UP:
                    int[] jiJingZhangCoordinate = new int[2];

                    //判断当前坐标是否满足坐标条件
                    iv.getLocationOnScreen(jiJingZhangCoordinate);
                    ll_content.removeView(iv);
                    // The ghost's top-left screen corner must fall strictly inside the board's
                    // square starting at (widths, heights). Fewer than compRequire copies may
                    // exist. compRequire must parse as an integer here, or parseInt throws.
                    if (jiJingZhangCoordinate[0] > widths && jiJingZhangCoordinate[0] < widths + (boardSize()) && jiJingZhangCoordinate[1] > heights && jiJingZhangCoordinate[1] < (heights + boardSize()) && CurrentClickNum < Integer.parseInt(compRequire)) {
                        // Copies line up left to right from BackImg's left edge, one token width
                        // each. With compParam[2] "80", a token is 40dp wide, and the third copy
                        // (CurrentClickNum 2) starts 80dp right of BackImg's left.
                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                        int[] backImgLocation = new int[2];
                        BackImg.getLocationOnScreen(backImgLocation);
                        lp_iv.setMargins(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * (CurrentClickNum) + backImgLocation[0], backImgLocation[1], 0, 0);
                        iv.setImageBitmap(Dragbitmap);
                        iv.setLayoutParams(lp_iv);
                        ll_content.addView(iv);
                        CurrentClickNum++;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    lp.setMargins(x1 - v.getMeasuredWidth() / 2, y1 - BaseLocation[1] - v.getMeasuredHeight() / 2, 0, 0);

                    iv.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ll_content.removeView(iv);
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Copies placed so far. It starts at 0 and goes up by one per placement, until it reaches
     * compRequire.
     */
    int CurrentClickNum;

    /**
     * Places the next copy exactly as Touch's drop does, with no drag or hit test, still capped by
     * compRequire.
     */
    class ivClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (CurrentClickNum < Integer.parseInt(compRequire)) {
                ImageView iv = new ImageView(mContext);
                RelativeLayout.LayoutParams lp_iv = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2), ViewGroup.LayoutParams.WRAP_CONTENT);
                int[] backImgLocation = new int[2];
                BackImg.getLocationOnScreen(backImgLocation);
                lp_iv.setMargins(DisplayUtil.dip2px(mContext, Integer.parseInt(compParam[2]) / 2) * (CurrentClickNum) + backImgLocation[0], backImgLocation[1], 0, 0);
                iv.setImageBitmap(Dragbitmap);
                iv.setLayoutParams(lp_iv);
                ll_content.addView(iv);
                CurrentClickNum++;
            }

        }
    }

    /**
     * Shared params for whichever view is being dragged. ACTION_DOWN handlers replace it, and move
     * handlers mutate it in place.
     */
    RelativeLayout.LayoutParams lp;
    /**
     * Drag ghost created on Touch's ACTION_DOWN and removed on its ACTION_UP or ACTION_CANCEL.
     */
    ImageView iv;

    /**
     * Joins the box texts in tag order, so empty boxes give empty fields. For example, boxes "3"
     * and "" give "3,", which is trimmed to "3". i = 0 finds no view because numbering starts at
     * 1. An exact string match with compRequire reports true. With one box, "5" matches a
     * compRequire of "5".
     */
    @Override
    public void makeCalculate() {
        super.makeCalculate();

        Log.e(TAG, "makeCalculate:AnswerTag " + AnswerTag);
        String u_answers = "";
        //用户作答信息
        for (int i = 0; i < AnswerTag; i++) {
            TextView tv = ll_content.findViewWithTag("tv_" + i);
            if (tv != null) {
                Log.e(TAG, "makeCalculate:i " + i);
                u_answers += tv.getText().toString() + ",";
            } else {
                Log.e(TAG, "makeCalculate:kong " + i);
            }

        }
        // Removes the one trailing comma left by the loop. When no boxes exist, the string stays
        // empty.
        if (u_answers.endsWith(",")) {
            u_answers = u_answers.substring(0, u_answers.length() - 1);
        }
        Log.e(TAG, "makeCalculate:content " + u_answers + " compRequire  " + compRequire);
        if (u_answers.equals(compRequire)) {
            mCalculationInterface.Calculation(true, 1);

        } else {
            mCalculationInterface.Calculation(false, 1);
        }
    }

    /**
     * detailType is never null after sendData. toolParam may be null, and every read checks for
     * that.
     */
    String detailType, toolParam;
    /**
     * compParam holds the "|"-separated parts of compParams. compParam1 is compParam[2] split on
     * commas, and is set only for detailType "2".
     */
    String[] compParam, compParam1;
    /**
     * compRequire is compared as a string in makeCalculate and parsed as an int by the copy
     * counters. flag starts as compParam[4] and rotateClick later toggles it.
     */
    String compRequire, flag;

    /**
     * compParams must not be null. The pipe is escaped because split takes a regex. For example,
     * "a|b|600,60|3,,cm|vertical" gives five parts, with flag "vertical" and, for detailType "2",
     * compParam1 ["600","60"].
     */
    @Override
    public void sendData(String detailTypess, String compParams, String compRequirestr, String requires, String toolParam, String data1, String data2, String data3, String data4, String data5, String data6, String data7) {
        super.sendData(detailTypess, compParams, compRequirestr, requires, toolParam, data1, data2, data3, data4, data5, data6, data7);
        detailType = detailTypess == null ? "" : detailTypess;
        compParam = compParams.split("\\|");
        compRequire = compRequirestr;
        require = requires;
        // Without a fifth part, flag stays null.
        if (compParam.length > 4)
            flag = compParam[4];
        if (detailType.equals("2"))
            compParam1 = compParam[2].split(",");
        this.toolParam = toolParam;
    }

    /**
     * Rotate-button wrapper. It exists only when toolParam is "1", and stays invisible until a
     * strip lays out.
     */
    LinearLayout ll_rotate;

    RelativeLayout.LayoutParams lp_ll_rotate;

    /**
     * Dragbitmap is the compParam[1] image, and verticalBit is that image rotated, set only for
     * detailType "2".
     */
    Bitmap Dragbitmap, verticalBit, horizontalBit;
    /**
     * Bottom strip that LLTouch drags. It is set only for detailType "2".
     */
    LinearLayout rl_ivDrag;

}
