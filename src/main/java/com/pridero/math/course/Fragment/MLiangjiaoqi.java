/*
 * Builds an angle exercise chosen by the type that `sendData` stores. For type "0", an
 * `AngleView1` is shown with a 50dp answer box and a draggable protractor thumbnail. Releasing the
 * thumbnail hides it and places a larger protractor over the angle's center, and that protractor
 * can also be dragged. For type "1", an `AngleView2` reports a measured angle through its callback
 * into `arc_angle`. `makeCalculate` accepts an answer within 2 of the expected value, reading the
 * answer box for type "0" and `arc_angle` for type "1".
 */
package com.pridero.math.course.Fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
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
import com.pridero.math.course.Widget.AngleView1;
import com.pridero.math.course.Widget.AngleView2;

import java.util.Set;

public class MLiangjiaoqi extends BaseFragment {
    String data;
    String viewType;
    LinearLayout linearLayout;
    /**
     * Screen position of the tapped answer box, read later by the layout callbacks in `click`.
     */
    int[] location;
    AngleView1 angleView;
    ImageView imageView;
    LinearLayout.LayoutParams layoutParams3;
    ImageView scaleImageView;
    LinearLayout linearLayout1;
    TextView textView;
    /**
     * Touch-down coordinates, shared by both touch listeners; each listener overwrites them on its
     * own `ACTION_DOWN`.
     */
    float x, y;
    float deltaX, deltaY;
    float width, height;
    /**
     * Angle from the `AngleView2` callback, truncated toward zero by the int cast (59.9 becomes
     * 59).
     */
    int arc_angle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ll_content.addView(linearLayout);

        if (viewType.equals("0")) {
            angleView = new AngleView1(mContext);
            angleView.setPath(path);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The view is the screen width minus 105dp wide and the screen width minus 70dp tall.
            // At 1080px and density 3 that is 765 × 870px.
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(screenWidth - DisplayUtil.dip2px(mContext, 105), screenWidth - DisplayUtil.dip2px(mContext, 70));
            lparams.leftMargin = DisplayUtil.dip2px(mContext, 15);
            lparams.rightMargin = DisplayUtil.dip2px(mContext, 15);
            lparams.topMargin = DisplayUtil.dip2px(mContext, 30);
            angleView.setLayoutParams(lparams);
            // For type "0", `data` must be a bare integer; the same value is the expected answer
            // in `makeCalculate`.
            angleView.setAngle(Integer.parseInt(data));
            linearLayout.addView(angleView);

            initInputTextView();
            initScaleImageView();

            showPopup(1, 1, POPUP_DOWN);
            NumCount = 3;
        } else if (viewType.equals("1")) {

            AngleView2 angleView2 = new AngleView2(mContext);
            angleView2.setPath(path);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(screenWidth - DisplayUtil.dip2px(mContext, 105), screenWidth - DisplayUtil.dip2px(mContext, 70));
            lparams.leftMargin = DisplayUtil.dip2px(mContext, 15);
            lparams.rightMargin = DisplayUtil.dip2px(mContext, 15);
            lparams.topMargin = DisplayUtil.dip2px(mContext, 65);
            angleView2.setLayoutParams(lparams);
            // For type "1", `data` is two comma fields: the second goes to `setAngle`, and the
            // first is the expected answer checked in `makeCalculate`. For example, "60,30" passes
            // 30 here and expects 60.
            angleView2.setAngle(Integer.parseInt(data.split(",")[1]));
            linearLayout.addView(angleView2);

            angleView2.setCallback(new AngleView2.Callback() {
                @Override
                public void result(double angle) {
                    arc_angle = (int) angle;
                    mChangeBtnStatusInterface.BtnStatusChange();
                }
            });
        }


        return baseview;
    }


    private void initInputTextView() {
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout2.setLayoutParams(params2);
        params2.topMargin = DisplayUtil.dip2px(mContext, 30);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout2);


        textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // Fixed id 100 lets the symbol callback find this box again through `selectID`, which
        // `click` sets from the tapped view's id.
        textView.setId(100);
        textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 50), DisplayUtil.dip2px(mContext, 50));
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        linearLayout2.addView(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v);
            }
        });

        // Each entered symbol is stored in `map` under the selected box's id and shown in that
        // box. Once `map` holds `count` entries, the stored strings are summed and the sum
        // replaces the box text.
        setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String text) {
                TextView textView1 = (TextView) baseview.findViewById(selectID);
                if (text.equals("")) {
                    map.put(textView1.getId(), "");
                } else {
                    map.put(textView1.getId(), text);
                }
                ((TextView) baseview.findViewById(selectID)).setText(text);

                if (map.size() == count) {
                    Set<Integer> keys = map.keySet();
                    if (keys != null) {
                        int value = 0;
                        for (Object s : keys) {
                            String str = map.get((s)).toString();
                            // an empty entry restarts the running sum
                            if (str.equals("")) {
                                value = 0;
                            } else {
                                value = value + Integer.parseInt(str);
                            }
                        }

                        // Sums of 100 or more get a smaller text size so three digits fit the 50dp
                        // box.
                        if (value >= 100) {
                            textView.setTextSize(10);
                        } else {
                            textView.setTextSize(14);
                        }

                        // A sum of 0 is shown as blank rather than "0".
                        textView.setText(value == 0 ? "" : value + "");
                    }
                }
            }
        });

        TextView textView3 = new TextView(mContext);
        textView3.setText("度");
        textView3.setTextSize(18);
        textView3.setTextColor(Color.parseColor("#5e5e5e"));
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.leftMargin = DisplayUtil.dip2px(mContext, 10);
        params3.gravity = Gravity.CENTER_VERTICAL;
        textView3.setGravity(Gravity.CENTER);
        textView3.setLayoutParams(params3);
        linearLayout2.addView(textView3);
    }

    private void initScaleImageView() {
        imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 32));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = DisplayUtil.dip2px(mContext, 10);
        // The thumbnail bitmap is read from a file under `path`; the full protractor in
        // `createScaleImage` comes from the same folder.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path + "/angle_protractor_s.png"));
        imageView.setLayoutParams(params2);
        linearLayout.addView(imageView);
        layoutParams3 = params2;

        // Dragging and releasing this thumbnail is what creates the full protractor.
        imageView.setOnTouchListener(new MyTouch());
    }


    /**
     * Centers a 252 × 134dp protractor horizontally on the angle view, with its top 125dp above
     * the view's center, so its bottom edge sits 9dp below the center. The y coordinate is shifted
     * by `BaseLocation[1]` to convert screen coordinates into the container's. `MyTouch2` casts
     * these params back to `RelativeLayout.LayoutParams`, so the two must stay the same type.
     */
    private void createScaleImage() {
        int[] location = new int[2];
        angleView.getLocationOnScreen(location);
        Point point = new Point();
        point.set(location[0] + angleView.getWidth() / 2, location[1] + angleView.getHeight() / 2 - BaseLocation[1]);

        linearLayout1 = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 252), DisplayUtil.dip2px(mContext, 134));
        params6.topMargin = point.y - DisplayUtil.dip2px(mContext, 130) + DisplayUtil.dip2px(mContext, 5);
        params6.leftMargin = point.x - DisplayUtil.dip2px(mContext, 126);
        linearLayout1.setLayoutParams(params6);
        ll_content.addView(linearLayout1);
        scaleImageView = new ImageView(mContext);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 252), DisplayUtil.dip2px(mContext, 134));
        params5.gravity = Gravity.CENTER_HORIZONTAL;
        scaleImageView.setImageBitmap(BitmapFactory.decodeFile(path + "/angle_protractor.png"));
        scaleImageView.setLayoutParams(params5);
        linearLayout1.addView(scaleImageView);
        linearLayout1.setOnTouchListener(new MyTouch2());
    }


    /**
     * Moves the thumbnail by the finger's offset from the touch-down point, adding that offset to
     * its margins on each move. On release it creates the full protractor and hides the thumbnail.
     * Once hidden, the thumbnail cannot be touched again, so it produces no further protractors.
     */
    class MyTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.leftMargin += deltaX;
                    params.topMargin += deltaY;
                    imageView.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    imageView.setLayoutParams(layoutParams3);
                    createScaleImage();
                    hiddenMinimage();
                    break;
            }
            // Returning true consumes `ACTION_DOWN`, so `ACTION_MOVE` and `ACTION_UP` keep
            // arriving for this gesture.
            return true;
        }
    }

    /**
     * Drags the full protractor the same way as `MyTouch`, but does nothing on release, so it
     * stays where it was dropped.
     */
    class MyTouch2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = event.getX() - x;
                    deltaY = event.getY() - y;
                    // Cast must match the `RelativeLayout.LayoutParams` created in
                    // `createScaleImage`.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout1.getLayoutParams();
                    params.leftMargin += deltaX;
                    params.topMargin += deltaY;
                    linearLayout1.setLayoutParams(params);
                    break;
            }
            return true;
        }
    }


    private void hiddenMinimage() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void sendData(String type, String data, String content, String require, String text, String text2, String t1, String t2) {
        super.sendData(type, data, content, require, text, text2, t1, t2);
        this.viewType = type;
        this.data = data;

        this.require = require;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();

        // An empty box counts as 0, and the answer passes when it is within 2 of the expected
        // angle. For example, t = 45 accepts 43 through 47.
        if (viewType.equals("0")) {

            String inputs = textView.getText().toString();

            int t = Integer.parseInt(data);
            if (Integer.parseInt(inputs.equals("") ? "0" : inputs) >= t - 2 && Integer.parseInt(inputs.equals("") ? "0" : inputs) <= t + 2) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        } else if (viewType.equals("1")) {
            // Applies the same tolerance to the angle reported by `AngleView2`: for expected 60,
            // `arc_angle` from 58 to 62 passes.
            int t = Integer.parseInt(data.split(",")[0]);
            if (arc_angle >= t - 2 && arc_angle <= t + 2) {
                mCalculationInterface.Calculation(true, 1);
            } else {
                mCalculationInterface.Calculation(false, 1);
            }
        }


    }

    /**
     * Acts only while `isSubmit` is true, and notifies the button-status listener only on the
     * first tap. The popup is shown twice. First it appears at a position based on the previous
     * `popwidth`. After layout it reappears, centered on half its measured width and raised by its
     * height plus 20px. After the next layout, `ChangeSanjiao` receives the box's offset from the
     * popup's left edge plus 20dp.
     */
    private void click(View v) {
        if (isSubmit) {
            if (firstChangeBtnStatus) {
                mChangeBtnStatusInterface.BtnStatusChange();
                firstChangeBtnStatus = false;
            }
            selectID = v.getId();
            location = new int[2];
            v.getLocationOnScreen(location);
            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - DisplayUtil.dip2px(mContext, 51));
            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each listener removes itself before calling `showAtLocation`. Otherwise the
                    // relayout that call triggers would fire it again on every pass.
                    popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    popwidth = pw.getContentView().getMeasuredWidth() / 2;
                    pw.dismiss();
                    pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1] - popupview.getHeight() - 20);
                    popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int[] location1 = new int[2];
                            popupview.getLocationOnScreen(location1);
                            ChangeSanjiao(location[0] - location1[0] + DisplayUtil.dip2px(mContext, 20));
                        }
                    });


                }
            });
        }
    }
}
