/*
 * Builds one interactive drawing exercise inside the base fragment's content area. sendData stores
 * the type code, the data string and the display string, and onCreateView reads them to choose one
 * PaintBaseView subclass and configure it. The view is shown as a square canvas under a scale
 * marker, followed by controls that suit that type: a "draw the other half" button, an arrow pad,
 * zoom buttons, rotate buttons, or a clear icon. The paint view reports answers through Callback,
 * which stores them in results and notifies mChangeBtnStatusInterface. BtnStateCallback enables or
 * greys out the matching control, and makeCalculate hands results on to mCalculationInterface.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.PaintBaseView;
import com.pridero.math.course.Widget.PaintView10;
import com.pridero.math.course.Widget.PaintView11;
import com.pridero.math.course.Widget.PaintView12;
import com.pridero.math.course.Widget.PaintView13;
import com.pridero.math.course.Widget.PaintView4;
import com.pridero.math.course.Widget.PaintView5;
import com.pridero.math.course.Widget.PaintView6;
import com.pridero.math.course.Widget.PaintView7;
import com.pridero.math.course.Widget.PaintView9;

public class MXianJiaoXian extends BaseFragment {
    /**
     * First "/"-separated segment of the data passed to sendData; each branch of onCreateView
     * passes it to its paint view as height or data source.
     */
    String data = "";
    /**
     * Second "/"-separated segment of sendData's data string.
     */
    String imgData = "";
    /**
     * Display string from sendData, read per type: "1" means vertical for type 4, a centre point
     * for type 5, and a "/"-joined pair for types 9, 11 and 12.
     */
    String content = "";
    /**
     * Type code from sendData that selects the PaintView subclass and its control set; it stays
     * empty until sendData runs.
     */
    String viewType = "";
    /**
     * The single paint view for this fragment, typed as the base class so the shared calls
     * (setPath, setCallback, setBtnback, clean) need no cast.
     */
    PaintBaseView paintView;
    /**
     * Latest answer state: set by the paint view's Callback, or forced to true by the type 9
     * button, and read by makeCalculate.
     */
    boolean results = false;

    /**
     * Vertical column holding the scale marker, the canvas and the controls, in the order they are
     * added.
     */
    private LinearLayout linearLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The return value of the base call is discarded; baseview is what this method returns at
        // the end.
        super.onCreateView(inflater, container, savedInstanceState);
        // A new column is built on every call and nested inside ll_content, so all children below
        // are stacked vertically in the order they are added.
        linearLayout=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);
        // Added before the paint view so that the scale marker sits above the canvas.
        initLine();
        // viewType must hold one of the handled codes by this point, because every step after the
        // chain dereferences paintView.
        if (viewType.equals("4")){
            paintView=new PaintView4 (mContext);
            ((PaintView4)paintView).setHeightSource(data);
            // Only the exact string "1" makes the type 4 view vertical; any other content,
            // including empty, leaves it horizontal.
            if (content.equals("1")){
                ((PaintView4)paintView).isVertical=true;
            }else{
                ((PaintView4)paintView).isVertical=false;
            }
        }else  if (viewType.equals("5")){
            // Type 5 takes the whole content string as its centre point, without splitting it.
            paintView=new PaintView5 (mContext);
            ((PaintView5)paintView).setHeightSource(data);
            ((PaintView5)paintView).setCenterPoint(content);

        }else  if (viewType.equals("6")){
            // Type 6 is configured from data alone, and content is not read.
            paintView=new PaintView6 (mContext);
            ((PaintView6)paintView).setHeightSource(data);
        }
        else  if (viewType.equals("7")){
            // Type 7 passes content unsplit to setSymmetry.
            paintView=new PaintView7 (mContext);
            ((PaintView7)paintView).setDataSource(data);
            ((PaintView7)paintView).setSymmetry(content);
        }
        else  if (viewType.equals("9")){
            // content must contain a "/": segment 0 goes to setSymtryLine and segment 1 to
            // setSymtryData. For "A/B" these get "A" and "B"; a string with no "/" throws on index
            // 1.
            paintView=new PaintView9 (mContext);
            ((PaintView9)paintView).setDataSource(data);
            ((PaintView9)paintView).setSymtryLine(content.split("/")[0]);
            ((PaintView9)paintView).setSymtryData(content.split("/")[1]);
        }
        else  if (viewType.equals("10")){
            // Type 10 passes content whole as the final source; it is compared against what the
            // user moves with the arrow pad.
            paintView=new PaintView10 (mContext);
            ((PaintView10)paintView).setDataSource(data);
            ((PaintView10)paintView).setFinalSource(content);
        }
        else  if (viewType.equals("11")){
            // For "A/B", type 11 gets "A" as the first source and "B" as the final source. The
            // data source is set between the two.
            paintView=new PaintView11 (mContext);
            ((PaintView11)paintView).setFirstSource(content.split("/")[0]);
            ((PaintView11)paintView).setDataSource(data);
            ((PaintView11)paintView).setFinalSource(content.split("/")[1]);
        } else  if (viewType.equals("12")){
            // Only segment 1 of content is used for type 12; segment 0 is ignored, but a "/" must
            // still be present.
            paintView=new PaintView12 (mContext);
            ((PaintView12)paintView).setDataSource(data);
            ((PaintView12)paintView).setfinalCorner(content.split("/")[1]);
        }
        else  if (viewType.equals("13")){
            // Type 13 passes content whole to setfinalData.
            paintView=new PaintView13 (mContext);
            ((PaintView13)paintView).setDataSource(data);
            ((PaintView13)paintView).setfinalData(content);
        }

        // path is a member not declared in this class.
        paintView.setPath(path);
        // Canvas side is the fragment width minus 30dp, which equals the two 15dp margins set
        // below. If dip2px(30) returns 90 on a 1080-pixel-wide screen, the canvas is 990 by 990.
        int canvasWidth=width-DisplayUtil.dip2px(mContext,30);
        // Width and height are both canvasWidth, so the drawing area is always square.
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(canvasWidth,canvasWidth);
        layoutParams1.leftMargin=DisplayUtil.dip2px(mContext,15);
        layoutParams1.rightMargin=DisplayUtil.dip2px(mContext,15);
        // Small gap between the scale marker above and the canvas.
        layoutParams1.topMargin=DisplayUtil.dip2px(mContext,4);
        paintView.setLayoutParams(layoutParams1);
        linearLayout.addView(paintView);
        // Each branch adds its controls under the canvas and wires the callbacks; types 4, 5, 6
        // and 7 fall through to the final else.
        if (viewType.equals("9")){
            // Type 9 gets a single button labelled "draw the other half" in place of a clear icon
            // or any Callback.
            TextView textView=new TextView(mContext);
            // Fixed 140x41dp button, horizontally centred 30dp below the canvas.
            LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,140),DisplayUtil.dip2px(mContext,41));
            layoutParams4.topMargin=DisplayUtil.dip2px(mContext,30);
            layoutParams4.gravity= Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams4);
            textView.setText("画出另一半");
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            linearLayout.addView(textView);
            // Type 9 registers no Callback, so this click is the only thing that changes results
            // for it.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PaintView9)paintView).drawOtherHalf();
                    // results becomes true on any click, whatever drawOtherHalf produced; the host
                    // is then told to refresh its button state.
                    results=true;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        }else if (viewType.equals("10")){
            // The arrow pad must be built before setBtnback is registered, because
            // changeBtnState10 touches the *_im10 fields that initJianTou10 creates.
            initJianTou10((PaintView10)paintView);
            // Every answer the view reports overwrites results and prompts the host to re-read the
            // button state.
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean rs) {
                    results=rs;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
            // The view names a control by a PaintBaseView constant and says whether it is usable;
            // changeBtnState10 applies that to the arrow pad.
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String Direction, boolean isEnable) {
                    changeBtnState10(Direction,isEnable);
                }
            });
        }else if (viewType.equals("11")){
            // Creates maxScale11 and minScale11, which changeBtnState11 then updates.
            initButton11 ((PaintView11)paintView);
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean rs) {
                    results=rs;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
            // Routes zoom-limit state from the view to the zoom buttons.
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String Direction, boolean isEnable) {
                    changeBtnState11(Direction,isEnable);
                }
            });
            ((PaintView11)paintView).changeButtonState();
        } else if (viewType.equals("12")){
            // Type 12 registers no BtnStateCallback, so its rotate buttons keep their initial
            // enabled look.
            initButton12 ((PaintView12)paintView);
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean rs) {
                    results=rs;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        } else if (viewType.equals("13")){
            // Builds the arrow pad and the rotate buttons, whose fields changeBtnState13 reads.
            initButton13(((PaintView13)paintView));
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean rs) {
                    results=rs;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
            // Type 13 handles six control names: four arrows and two rotations.
            paintView.setBtnback(new PaintBaseView.BtnStateCallback() {
                @Override
                public void btnState(String Direction, boolean isEnable) {
                    changeBtnState13(Direction,isEnable);
                }
            });
        }
        else{
            // Types 4, 5, 6 and 7 get a 40dp icon, centred 27dp below the canvas, that erases the
            // drawing.
            ImageView imageView=new ImageView(mContext);
            imageView.setImageResource(R.drawable.hb_delete);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,40),DisplayUtil.dip2px(mContext,40));
            layoutParams2.gravity=Gravity.CENTER_HORIZONTAL;
            layoutParams2.topMargin=DisplayUtil.dip2px(mContext,27);
            imageView.setLayoutParams(layoutParams2);
            linearLayout.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clean() on the base view clears whatever the user drew.
                    paintView.clean();
                }
            });
            // As in the other branches, each reported answer replaces results and triggers a
            // status refresh.
            paintView.setCallback(new PaintBaseView.Callback() {
                @Override
                public void result(boolean rs) {
                    results=rs;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        }

        // The built views are reached through ll_content inside baseview, so the base class's root
        // view is returned.
        return  baseview;
    }

    /**
     * Controls for type 13, kept as fields so changeBtnState13 can enable or disable them after
     * creation.
     */
    private TextView top_im13;
    private TextView left_im13;
    private TextView bottom_im13;
    private TextView right_im13;
    private TextView shun_rotate13;
    private TextView ni_rotate13;
    /**
     * Lays out a horizontal row of three parts: the counter-clockwise button, a cross-shaped arrow
     * pad, and the clockwise button. Each button forwards its click to the matching PaintView13
     * method. The paintView parameter shadows the field and holds the same object, already cast.
     */
    private void initButton13(final PaintView13 paintView) {
        // Outer row, centred horizontally 9dp below the canvas, with 15dp side margins.
        LinearLayout linearLayout1=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin=DisplayUtil.dip2px(mContext,9);
        layoutParams1.leftMargin=DisplayUtil.dip2px(mContext,15);
        layoutParams1.rightMargin=DisplayUtil.dip2px(mContext,15);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setLayoutParams(layoutParams1);
        linearLayout.addView(linearLayout1);

        //逆时针
        ni_rotate13=new TextView(mContext);
        ni_rotate13.setText("逆时针转90°");
        ni_rotate13.setTextSize(16);
        ni_rotate13.setGravity(Gravity.CENTER);
        ni_rotate13.setTextColor(Color.parseColor("#ffffff"));
        // Rotate buttons are 86x54dp, taller than the 41dp arrows, and are centred vertically
        // beside the pad.
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,86),DisplayUtil.dip2px(mContext,54));
        ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        ni_rotate13.setLayoutParams(layoutParams2);
        // The params object stays linked to the view, so gravity set after setLayoutParams still
        // applies when the row is laid out.
        layoutParams2.gravity=Gravity.CENTER_VERTICAL;
        linearLayout1.addView(ni_rotate13);
        ni_rotate13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.ni_90();
            }
        });
        // Middle column of the row: the up arrow on top and a row of left, down, right below it,
        // with 21dp gaps to the rotate buttons on either side.
        LinearLayout linearLayout2=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams3.topMargin=DisplayUtil.dip2px(mContext,9);
        layoutParams3.leftMargin=DisplayUtil.dip2px(mContext,21);
        layoutParams3.rightMargin=DisplayUtil.dip2px(mContext,21);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(layoutParams3);
        linearLayout1.addView(linearLayout2);
        //上
        top_im13=new TextView(mContext);
        top_im13.setText("↑");
        top_im13.setTextSize(18);
        top_im13.setGravity(Gravity.CENTER);
        top_im13.setTypeface(Typeface.DEFAULT_BOLD);
        top_im13.setTextColor(Color.parseColor("#ffffff"));
        // All four arrows are 41x41dp squares; only up is centred, so it sits above the down
        // arrow.
        LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        layoutParams4.gravity=Gravity.CENTER_HORIZONTAL;
        top_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        top_im13.setLayoutParams(layoutParams4);
        linearLayout2.addView(top_im13);
        top_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.topClick();
            }
        });

        // Second line of the pad, 4dp below the up arrow.
        LinearLayout linearLayout20=new LinearLayout(mContext);
        linearLayout20.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams21=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams21.topMargin=DisplayUtil.dip2px(mContext,4);
        linearLayout20.setLayoutParams(layoutParams21);
        linearLayout2.addView(linearLayout20);
        //左
        left_im13=new TextView(mContext);
        left_im13.setText("←");
        left_im13.setTextSize(18);
        left_im13.setGravity(Gravity.CENTER);
        left_im13.setTypeface(Typeface.DEFAULT_BOLD);
        left_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams5=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        left_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        left_im13.setLayoutParams(layoutParams5);
        linearLayout20.addView(left_im13);
        left_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.leftClick();
            }
        });

        //下
        bottom_im13=new TextView(mContext);
        bottom_im13.setText("↓");
        bottom_im13.setTextSize(18);
        bottom_im13.setGravity(Gravity.CENTER);
        bottom_im13.setTypeface(Typeface.DEFAULT_BOLD);
        bottom_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams6=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        // 4dp margins on both sides of the down arrow space it from left and right, giving the
        // same 4dp spacing as between up and down.
        layoutParams6.leftMargin=DisplayUtil.dip2px(mContext,4);
        layoutParams6.rightMargin=DisplayUtil.dip2px(mContext,4);
        bottom_im13.setLayoutParams(layoutParams6);
        linearLayout20.addView(bottom_im13);
        bottom_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.bottomClick();
            }
        });

        //右
        right_im13=new TextView(mContext);
        right_im13.setText("→");
        right_im13.setTextSize(18);
        right_im13.setGravity(Gravity.CENTER);
        right_im13.setTypeface(Typeface.DEFAULT_BOLD);
        right_im13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams7=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        right_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        right_im13.setLayoutParams(layoutParams7);
        linearLayout20.addView(right_im13);
        right_im13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.rightClick();
            }
        });

        //顺时针
        shun_rotate13=new TextView(mContext);
        shun_rotate13.setText("顺时针转90°");
        shun_rotate13.setTextSize(16);
        shun_rotate13.setGravity(Gravity.CENTER);
        shun_rotate13.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams8=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,86),DisplayUtil.dip2px(mContext,54));
        shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        layoutParams8.gravity=Gravity.CENTER_VERTICAL;
        shun_rotate13.setLayoutParams(layoutParams8);
        linearLayout1.addView(shun_rotate13);
        shun_rotate13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shun_90();
            }
        });

    }

    /**
     * Zoom buttons for type 11, toggled by changeBtnState11.
     */
    private TextView maxScale11;
    private TextView minScale11;
    /**
     * Adds a centred row of two 140x41dp buttons, 18dp apart and 30dp below the canvas; they call
     * amplify and shrink on the type 11 view.
     */
    private void initButton11(final PaintView11 paintView) {
        LinearLayout linearLayout1=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin=DisplayUtil.dip2px(mContext,30);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setLayoutParams(layoutParams1);
        linearLayout.addView(linearLayout1);
        //放大
        maxScale11=new TextView(mContext);
        maxScale11.setText("放大");
        maxScale11.setTextSize(16);
        maxScale11.setGravity(Gravity.CENTER);
        maxScale11.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,140),DisplayUtil.dip2px(mContext,41));
        maxScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        layoutParams2.rightMargin=DisplayUtil.dip2px(mContext,18);
        maxScale11.setLayoutParams(layoutParams2);
        linearLayout1.addView(maxScale11);
        maxScale11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.amplify();
            }
        });
        //缩小
        minScale11=new TextView(mContext);
        minScale11.setText("缩小");
        minScale11.setTextSize(16);
        minScale11.setGravity(Gravity.CENTER);
        minScale11.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,140),DisplayUtil.dip2px(mContext,41));
        minScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        minScale11.setLayoutParams(layoutParams3);
        linearLayout1.addView(minScale11);
        minScale11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shrink();
            }
        });
    }

    /**
     * Rotate buttons for type 12. No method here changes their state after creation.
     */
    private TextView shun_rotate12;
    private TextView ni_rotate12;
    /**
     * Same layout as initButton11: two 140x41dp buttons, 18dp apart, calling ni_90 and shun_90 on
     * the type 12 view.
     */
    private void initButton12(final PaintView12 paintView) {
        LinearLayout linearLayout1=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin=DisplayUtil.dip2px(mContext,30);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setLayoutParams(layoutParams1);
        linearLayout.addView(linearLayout1);
        //逆时针
        ni_rotate12=new TextView(mContext);
        ni_rotate12.setText("逆时针转90°");
        ni_rotate12.setTextSize(16);
        ni_rotate12.setGravity(Gravity.CENTER);
        ni_rotate12.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,140),DisplayUtil.dip2px(mContext,41));
        layoutParams2.rightMargin=DisplayUtil.dip2px(mContext,18);
        ni_rotate12.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        ni_rotate12.setLayoutParams(layoutParams2);
        linearLayout1.addView(ni_rotate12);
        ni_rotate12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.ni_90();
            }
        });
        //顺时针
        shun_rotate12=new TextView(mContext);
        shun_rotate12.setText("顺时针转90°");
        shun_rotate12.setTextSize(16);
        shun_rotate12.setGravity(Gravity.CENTER);
        shun_rotate12.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,140),DisplayUtil.dip2px(mContext,41));
        shun_rotate12.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        shun_rotate12.setLayoutParams(layoutParams3);
        linearLayout1.addView(shun_rotate12);
        shun_rotate12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.shun_90();
            }
        });
    }

    /**
     * Arrow pad for type 10, toggled by changeBtnState10.
     */
    private TextView top_im10;
    private TextView left_im10;
    private TextView bottom_im10;
    private TextView right_im10;
    /**
     * Builds a cross-shaped pad: a centred up arrow above a row of left, down and right, each
     * forwarding its click to the PaintView10 movement method of the same name. The layout matches
     * the middle column of initButton13, but without rotate buttons or side margins.
     */
    private void initJianTou10(final PaintView10 paintView) {
        LinearLayout linearLayout1=new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity=Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin=DisplayUtil.dip2px(mContext,9);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayoutParams(layoutParams1);
        linearLayout.addView(linearLayout1);
        //上
        top_im10=new TextView(mContext);
        top_im10.setText("↑");
        top_im10.setTextSize(18);
        top_im10.setGravity(Gravity.CENTER);
        top_im10.setTypeface(Typeface.DEFAULT_BOLD);
        top_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        layoutParams2.gravity=Gravity.CENTER_HORIZONTAL;
        top_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        top_im10.setLayoutParams(layoutParams2);
        linearLayout1.addView(top_im10);
        top_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.topClick();
            }
        });

        // Lower row of the pad, 4dp below the up arrow; its width wraps the three arrows, so the
        // up arrow centres over the down arrow.
        LinearLayout linearLayout2=new LinearLayout(mContext);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin=DisplayUtil.dip2px(mContext,4);
        linearLayout2.setLayoutParams(layoutParams3);
        linearLayout1.addView(linearLayout2);
        //左
        left_im10=new TextView(mContext);
        left_im10.setText("←");
        left_im10.setTextSize(18);
        left_im10.setGravity(Gravity.CENTER);
        left_im10.setTypeface(Typeface.DEFAULT_BOLD);
        left_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams4=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        left_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        left_im10.setLayoutParams(layoutParams4);
        linearLayout2.addView(left_im10);
        left_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.leftClick();
            }
        });

        //下
        bottom_im10=new TextView(mContext);
        bottom_im10.setText("↓");
        bottom_im10.setTextSize(18);
        bottom_im10.setGravity(Gravity.CENTER);
        bottom_im10.setTypeface(Typeface.DEFAULT_BOLD);
        bottom_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams5=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        // 4dp on each side of the down arrow spaces it from left and right.
        layoutParams5.leftMargin=DisplayUtil.dip2px(mContext,4);
        layoutParams5.rightMargin=DisplayUtil.dip2px(mContext,4);
        bottom_im10.setLayoutParams(layoutParams5);
        linearLayout2.addView(bottom_im10);
        bottom_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.bottomClick();
            }
        });

        //右
        right_im10=new TextView(mContext);
        right_im10.setText("→");
        right_im10.setTextSize(18);
        right_im10.setGravity(Gravity.CENTER);
        right_im10.setTypeface(Typeface.DEFAULT_BOLD);
        right_im10.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams6=new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,41),DisplayUtil.dip2px(mContext,41));
        right_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
        right_im10.setLayoutParams(layoutParams6);
        linearLayout2.addView(right_im10);
        right_im10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.rightClick();
            }
        });


    }

    /**
     * Adds a scale marker at the top left, aligned with the canvas's 15dp margin: a small "1 cm"
     * label over a stretched line image. Its width is one eighth of the canvas side, so with a
     * 990-pixel canvas it is 990/8 = 123 pixels, the remainder dropped by integer division.
     */
    private void initLine() {
        LinearLayout line=new LinearLayout(mContext);
        int singleLW=(width-DisplayUtil.dip2px(mContext,30))/8;
        LinearLayout.LayoutParams layoutParams6=new LinearLayout.LayoutParams(singleLW,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.leftMargin=DisplayUtil.dip2px(mContext,15);
        layoutParams6.topMargin=DisplayUtil.dip2px(mContext,15);
        line.setLayoutParams(layoutParams6);
        line.setOrientation(LinearLayout.VERTICAL);
        TextView textView=new TextView(mContext);
        textView.setText("1厘米");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(9);
        line.addView(textView);
        ImageView imageView=new ImageView(mContext);
        imageView.setImageResource(R.drawable.cm_line);
        // FIT_XY stretches the line image to exactly the computed width and 8dp height.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams7=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,8));
        imageView.setLayoutParams(layoutParams7);
        line.addView(imageView);
        linearLayout.addView(line);
    }

    /**
     * Applies a state reported by the type 13 view to one of its six buttons. The enabled state
     * uses the same background the buttons were created with, and the disabled state a different
     * drawable. Names that match no constant are ignored, and a null direction throws at the first
     * equals.
     */
    private void changeBtnState13(String direction, boolean isEnable) {
        if (direction.equals(PaintBaseView.top)){
            top_im13.setEnabled(isEnable);
            if (isEnable){
                top_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                top_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.bottom)){
            bottom_im13.setEnabled(isEnable);
            if (isEnable){
                bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                bottom_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.left)){
            left_im13.setEnabled(isEnable);
            if (isEnable){
                left_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                left_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.right)){
            right_im13.setEnabled(isEnable);
            if (isEnable){
                right_im13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                right_im13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        } else if (direction.equals(PaintBaseView.shun_rotate)){
            shun_rotate13.setEnabled(isEnable);
            if (isEnable){
                shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                shun_rotate13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }  else if (direction.equals(PaintBaseView.ni_rotate)){
            ni_rotate13.setEnabled(isEnable);
            if (isEnable){
                ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                ni_rotate13.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }

    /**
     * Type 10 version: only the four arrow constants are matched, and any other name, such as a
     * rotate constant, is ignored.
     */
    private void changeBtnState10(String direction, boolean isEnable) {
        if (direction.equals(PaintBaseView.top)){
            top_im10.setEnabled(isEnable);
            if (isEnable){
                top_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                top_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.bottom)){
            bottom_im10.setEnabled(isEnable);
            if (isEnable){
                bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                bottom_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.left)){
            left_im10.setEnabled(isEnable);
            if (isEnable){
                left_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                left_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.right)){
            right_im10.setEnabled(isEnable);
            if (isEnable){
                right_im10.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                right_im10.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }
    /**
     * Type 11 version: only the maxScale and minScale constants are matched, so a limit reported
     * by the view greys out the zoom button that can go no further.
     */
    private void changeBtnState11(String direction, boolean isEnable) {
        if (direction.equals(PaintBaseView.maxScale)){
            maxScale11.setEnabled(isEnable);
            if (isEnable){
                maxScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                maxScale11.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
        else if (direction.equals(PaintBaseView.minScale)){
            minScale11.setEnabled(isEnable);
            if (isEnable){
                minScale11.setBackgroundResource(R.drawable.border_c6_solid_1c9cf6);
            }else{
                minScale11.setBackgroundResource(R.drawable.border_c6_solid_bae1fc);
            }
        }
    }

    /**
     * Called with the exercise's fields. It must run before onCreateView, since viewType, data and
     * content drive every choice made there.
     */
    @Override
    public void sendData(String type, String data, String displayData, String require, String reserve1, String reserve2, String reserve3, String reserve4) {
        super.sendData(type, data, displayData, require, reserve1, reserve2, reserve3, reserve4);
        viewType=type;
        // data must contain a "/": for "X/Y", this.data gets "X" and imgData gets "Y". With no
        // "/", the index 1 access on the next line throws. Anything after a second "/" is dropped.
        this.data=data.split("/")[0];
        imgData=data.split("/")[1];
        // require is a member declared outside this class; it is set here from the caller's value.
        this.require=require;
        // displayData is stored unsplit; onCreateView splits it per type.
        this.content=displayData;
    }
    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Reports whatever results holds at call time, false if no answer was ever reported,
        // together with the fixed second argument 1.
        mCalculationInterface.Calculation(results,1);
    }
}
