/*
 * Draws a looping loading arc on a circle of radius 50px centred 100dp in from the view's top and
 * left edges. A ValueAnimator runs from 0 to 1 every 2000 ms without end, storing the fraction and
 * invalidating on each frame. onDraw then cuts the matching segment of the circle's outline. The
 * animator starts in the constructor, restarts on attach if not running, and is cancelled on
 * detach.
 */
package com.pridero.math.index.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pridero.math.course.Utiles.DisplayUtil;

public class LoadingView extends View {
    private Path mPath;
    private PathMeasure mPathMeasure = new PathMeasure();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLength;
    private Path mDst;
    private float mAnimatorValue;
    private ValueAnimator mValueAnimator;
    public LoadingView(Context context) {
        this(context, null);
    }
    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(10f);
        mPath = new Path();
        //圆心位于边长200dp的正方形中心
        mPath.addCircle(DisplayUtil.dip2px(context,200)/2,DisplayUtil.dip2px(context,200)/2,50, Path.Direction.CW);
        mPathMeasure.setPath(mPath,true);
        // Circumference of the circle, about 2π·50 ≈ 314 px.
        mLength = mPathMeasure.getLength();
        mDst = new Path();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
        mValueAnimator = valueAnimator;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After the cancel in onDetachedFromWindow, isStarted is false, so reattaching restarts
        // the animation.
        if (!mValueAnimator.isStarted()) {
            mValueAnimator.start();
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        mValueAnimator.cancel();
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears the previous frame's segment so segments do not pile up.
        mDst.reset();
        mDst.lineTo(0,0);
        float stop = mLength*mAnimatorValue;
        // The head is at v·L and the tail length is (0.5 - |v - 0.5|)·L, so the arc grows, then
        // shrinks. For example, v = 0.25 gives 0 to 0.25L, v = 0.5 gives 0 to 0.5L, and v = 0.75
        // gives 0.5L to 0.75L; at 0 and 1 it is empty.
        float start = (float)(stop-((0.5 - Math.abs(mAnimatorValue-0.5))*mLength));
        mPathMeasure.getSegment(start,stop,mDst,true);
        canvas.drawPath(mDst,mPaint);
    }
}
