/*
 * Shows a number as a row of white digits over a background image read from a file. A tappable
 * slot follows every digit except the last, and a decimal point can sit in any of these slots.
 * setNum1, setNum2 and setPath must all be called before the first measure, because the row and
 * the background are built then, and only once. Tapping a slot moves the filled dot there. It then
 * passes the Callback the number rebuilt with a point after the digit before that slot.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;

public class MagnifierView extends RelativeLayout {
    String num1;   //数字
    int pointPosition; //小数点的位置
    String path;


    Context mContext;
    /**
     * Set to 1 after the first measure pass builds the children. onMeasure runs many times, and
     * without this flag each pass would add another row.
     */
    int initialized = 0;
    Callback callback;

    /**
     * The click handler rebuilds the result from this copy; setNum1 writes both it and num1.
     */
    String fullText;

    /**
     * Holds the dot currently shown filled. A tap resets it to the dashed circle before filling
     * the tapped dot, so only one dot is filled at a time.
     */
    ImageView temp_imageView;

    ArrayList<String> parts;

    public MagnifierView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
    }

    public MagnifierView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initBg();
            initTextView();
            initialized = 1;
        }


    }

    private void initTextView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = DisplayUtil.dip2px(mContext, 130);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params1);
        addView(linearLayout);

        // Each character gets a digit view and then a slot, so slot i sits between character i and
        // character i+1.
        for (int i = 0; i < num1.length(); i++) {
            final TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, 51));
            textView.setMinimumWidth(DisplayUtil.dip2px(mContext, 10));
            textView.setTextSize(40);
            textView.setGravity(Gravity.BOTTOM);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setText(num1.substring(i, i + 1));
            textView.setLayoutParams(layoutParams);

            // Kept in a one-element array so the anonymous listener can change it while the
            // variable stays final. It limits the size log to the first layout.
            final boolean[] firstLayout = {true};
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (firstLayout[0]) {
                        firstLayout[0] = false;
                        Log.e("ContentValues", "onGlobalLayout: " + textView.getMeasuredWidth() +
                                "   hegiht  " + textView.getMeasuredHeight() + "   20  " + DisplayUtil.dip2px(mContext, 20));
                    }
                }
            });


            linearLayout.addView(textView);
            RelativeLayout r = new RelativeLayout(mContext);
            // The tag carries the slot index back to the click handler.
            r.setTag(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 22), DisplayUtil.dip2px(mContext, 40));
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = DisplayUtil.dip2px(mContext, 5);
            r.setLayoutParams(params);
            linearLayout.addView(r);


            r.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout relativeLayout = (RelativeLayout) v;

                    if (temp_imageView != null) {
                        temp_imageView.setImageResource(R.drawable.xuxian_ffd475_w1_circle);

                    }
                    ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
                    imageView.setImageResource(R.drawable.border_c12_solid_ffd475);
                    temp_imageView = imageView;
                    // For example, fullText "1234" with position 1 gives the parts 1, 2, ., 3, 4,
                    // so the callback receives "12.34".
                    int position = (int) relativeLayout.getTag();

                    // A new list is built on every tap, so points from earlier taps never pile up.
                    parts = new ArrayList<>();
                    for (int i = 0; i < fullText.length(); i++) {
                        String substring = fullText.substring(i, i + 1);
                        parts.add(substring);
                        if (i == position) {
                            parts.add(".");
                        }
                    }

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < parts.size(); i++) {
                        sb.append(parts.get(i));
                    }
                    if (callback != null) {
                        callback.result(sb.toString());
                    }
                }
            });
            ImageView dotView = new ImageView(mContext); //圆点
            LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            dotView.setLayoutParams(lp);
            dotView.setImageResource(R.drawable.border_c12_solid_ffd475);
            dotView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            r.addView(dotView);
            //最后一个隐藏
            if (i == num1.length() - 1) {
                // GONE, unlike INVISIBLE, also removes the slot's 22dp width, so the row ends at
                // the last digit.
                r.setVisibility(View.GONE);
            }
            // The slot at pointPosition starts filled and becomes the dot the first tap resets.
            if (i == pointPosition) {
                dotView.setImageResource(R.drawable.border_c12_solid_ffd475);
                temp_imageView = dotView;
            } else {
                dotView.setImageResource(R.drawable.xuxian_ffd475_w1_circle);
            }

        }
    }


    private void initBg() {
        // Reads magnifier.png from the directory given by setPath, joined to the path as is.
        Bitmap bm1 = BitmapFactory.decodeFile(path + "/magnifier.png");
        BitmapDrawable bmd1 = new BitmapDrawable(bm1);
        this.setBackground(bmd1);
    }

    public void setNum1(String num1) {
        this.num1 = num1;
        this.fullText = num1;
    }

    public void setNum2(int num2) {
        this.pointPosition = num2;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public interface Callback {
        void result(String resu);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


}
