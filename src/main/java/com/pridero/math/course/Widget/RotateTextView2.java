/*
 * Draws a single line of text turned 90 degrees clockwise, reading top to bottom. onMeasure
 * creates the text paint and measures the text, and onDraw relies on both. setText must therefore
 * be called before the first measure; a null text throws NullPointerException at mText.length().
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RotateTextView2 extends View {

    private Paint textpaint;
    private String mText;
    private float textSize = 50;
    private Rect textBounds = new Rect();
    private int padding = 20;

    public RotateTextView2(Context context) {
        this(context, null);
    }
    public RotateTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text){
        mText = text;
    }
    public void setTextSize(float size){
        textSize = size;
    }
    /**
     * This overloads rather than overrides View padding: only this custom inset is stored, and the
     * view's own padding is untouched.
     */
    public void setPadding(int padding){
        this.padding = padding;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        textpaint = new Paint();
        textpaint.setTextSize(textSize);
        textpaint.getTextBounds(mText,0,mText.length(),textBounds);

        // text is rotated 90 degrees, so text height sizes the width and vice versa
        int mWidth;
        int mHeight;
        if(mWidthMode != MeasureSpec.EXACTLY){
            mHeight = textBounds.height()+2*padding;
        } else {
            mHeight = mWidthSize;
        }
        if(mHeightMode != MeasureSpec.EXACTLY) {
            mWidth = textBounds.width()+2*padding;
        }else {
           mWidth = mHeightSize;
        }
        // Example: text bounds of 120 by 36 with padding 20 and no exact spec give a view 76 wide
        // by 160 tall.
        setMeasuredDimension(mHeight,mWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Rotating about the origin maps rotated (x, y) to screen (-y, x). So y = -padding puts
        // the baseline padding px from the left edge, with the glyphs extending right from it, and
        // x sets the distance down. With height 36, textSize 50 and padding 20, the text starts 18
        // - 25 + 20 = 13 px down.
        canvas.rotate(90);
        canvas.drawText(mText,textBounds.height()/2-textSize/2+padding,-padding,textpaint);
        // Restores the canvas so the rotation does not carry into later drawing.
        canvas.restore();


    }
}
