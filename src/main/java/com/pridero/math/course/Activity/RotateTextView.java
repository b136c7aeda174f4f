/*
 * A TextView that draws its text rotated by mDegrees, set from the degree attribute or by
 * setDegrees. onDraw always rotates about the view centre. For mLength 1, 2 or 3, set through
 * setLength, it first applies another rotation about a pivot that depends on that value.
 */
package com.pridero.math.course.Activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.pridero.math.R;

public class RotateTextView extends AppCompatTextView {  
    private static final int DEFAULT_DEGREES = 0;  
    /**
     * Rotation angle in degrees; it is 0 unless the degree attribute or setDegrees supplies
     * another value.
     */
    private int mDegrees;  
    /**
     * Selects the extra pivot in onDraw: 1 uses a third of the size, 2 half, 3 the size divided by
     * 2.5, and any other value adds no extra rotation.
     */
    private int mLength;
    public RotateTextView(Context context) {  
        super(context, null);
    }  
  
    public RotateTextView(Context context, AttributeSet attrs) {  
        super(context, attrs, android.R.attr.textViewStyle);
        setGravity(Gravity.CENTER);

        // The degree attribute gives the angle and defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // The angle is read with getDimensionPixelSize, so the attribute is given as a dimension.
        mDegrees = a.getDimensionPixelSize(R.styleable.RotateTextView_degree, DEFAULT_DEGREES);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save() and restore() keep the translation and rotations confined to this draw pass.
        canvas.save();
        // Shifts the canvas by the left compound padding and the top extended padding before
        // rotating.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        if (mLength == 2){
            canvas.rotate(mDegrees, getWidth() / 2.0f, getHeight() / 2.0f);
        }else if (mLength == 1){
            canvas.rotate(mDegrees, getWidth() / 3.0f, getHeight() / 3.0f);
        } else if (mLength == 3){
            canvas.rotate(mDegrees, getWidth() / 2.5f, getHeight() / 2.5f);
        }

        // This central rotation applies for every mLength, on top of any pivot-specific rotation
        // above.
        canvas.rotate(mDegrees, getWidth() / 2.0f, getHeight() / 2.0f);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * The new angle is used the next time the view draws.
     */
    public void setDegrees(int degrees) {
        this.mDegrees = degrees;
    }

    public void setLength(int length) {
        this.mLength = length;
    }
}
