/*
 * Draws one line of text centered in a transparent RelativeLayout. The stored typeface, color and
 * size are applied to the paint on every draw, so setters take effect at the next redraw, but they
 * do not trigger one themselves. The text must be set before drawing, because a null text throws
 * NullPointerException.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RotateTextView3 extends RelativeLayout {

    private Paint textpaint = new Paint();
    private String mText;
    private int textColor = Color.parseColor("#ffffff");
    private float textSize = 50;
    private Rect textBounds = new Rect();
    private Typeface typeface;

    public RotateTextView3(Context context) {
        this(context, null);
    }
    public RotateTextView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textpaint.setAntiAlias(true);
        textpaint.setColor(Color.parseColor("#ffffff"));
        // Having a background, even a transparent one, lets this ViewGroup run onDraw.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setText(String text){
        mText = text;
    }
    public void setTextSize(float size){
        textSize = size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null typeface resets the paint to the default.
        textpaint.setTypeface(typeface);
        // textColor is applied on every draw and replaces the white set in the constructor. Until
        // setTextColor is called it is white.
        textpaint.setColor(textColor);
        textpaint.setTextSize(textSize);
        textpaint.getTextBounds(mText,0,mText.length(),textBounds);
        // Centered using the measured bounds: a 200 by 100 view with 80 by 30 text starts at x 60,
        // with the baseline at y 65.
        canvas.drawText(mText,getMeasuredWidth()/2-textBounds.width()/2,getMeasuredHeight()/2+textBounds.height()/2,textpaint);


    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
