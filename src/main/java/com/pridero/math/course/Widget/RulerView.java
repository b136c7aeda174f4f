/*
 * Shows a ruler of 17 equal ticks with the number num1 above it and a draggable handle below it
 * that snaps to ticks. On the first measure the tick width comes from the measured width, and
 * initView builds a vertical column: a marker image over tick num1 + 1, a top line from tick 1 to
 * that tick, a Ruler child, a bottom line from the handle's tick to tick num1 + 1, and the handle
 * image. setPath and setNum1 must be called before that first measure, because initView reads them
 * only once. The handle's touch listener moves the handle, resizes the bottom line and sets
 * bottomScaleNum, which onDraw prints under it.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * 带图片 的尺子
 */

public class RulerView extends RelativeLayout {
    Context mContext;
    java.lang.String path;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(8);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#1c9cf6"));


        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(11);
        mPaint1.setTextSize(42);
        mPaint1.setColor(Color.parseColor("#0093F5"));

        // mPaint2 draws num1 above the top line and mPaint1 draws bottomScaleNum below the bottom
        // line.
        mPaint2.setAntiAlias(true);
        mPaint2.setStrokeWidth(11);
        mPaint2.setTextSize(42);
        mPaint2.setColor(Color.parseColor("#ff960e"));


        // A background, even this fully transparent one, makes this ViewGroup run onDraw, which is
        // where both numbers are drawn.
        setBackgroundColor(0x0000000);
    }

    /**
     * Set to 1 on the first measure so initView, which adds the child views, runs only once; later
     * measures keep the tick width from that first pass even if the width changes.
     */
    int initialized = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized == 0) {
            initialized = 1;
            // With a measured width of 680 px each tick is 680 / 17 = 40 px; the double keeps the
            // fraction when the width does not divide by 17.
            ke_width = getMeasuredWidth() / (rulerCount * 1.0);
            initView();
        }

    }


    /**
     * Takes effect only if called before the first measure, since initView loads jsc_location.png
     * and jsc_position.png from this directory once.
     */
    public void setPath(java.lang.String path){
        this.path=path;
    }

    LinearLayout layout;
    ImageView top_imageView;
    ImageView bottom_imageView;

    ImageView top_line;
    ImageView bottom_line;

    Ruler ruler;
    double ke_width;

    int leftMargin = 30;//物理像素
    int rulerCount = 17;//尺子格数
    int num1 = 10;//正确答案值
    /**
     * Count of ticks between the handle and tick num1 + 1; at 0 the handle sits on that tick and
     * onDraw prints nothing below.
     */
    int bottomScaleNum = 0;

    private void initView() {
        layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams((int) ((ke_width + 1) * rulerCount), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        addView(layout);

        top_imageView = new ImageView(mContext);
        LinearLayout.LayoutParams top_imageViewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 14), DisplayUtil.dip2px(mContext, 24));
        // Centres the 14 dp marker on tick num1 + 1: the ruler margin (dip2px of 15) plus num1 + 1
        // ticks, minus half the marker width. With ke_width 40 and num1 10 the tick is 440 px past
        // the margin.
        top_imageViewParams.leftMargin = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (num1 + 1) - DisplayUtil.dip2px(mContext, 14f / 2));


        top_imageView.setImageBitmap(BitmapFactory.decodeFile(path+"/jsc_location.png"));
        top_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        top_imageView.setLayoutParams(top_imageViewParams);
        layout.addView(top_imageView);

        top_line = new ImageView(mContext);
        int top_line_left = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width);
        // right_scale is the x of tick num1 + 1 and is the fixed right end of both lines; the top
        // line starts one tick in, so with num1 10 it covers 10 ticks.
        right_scale = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * (num1 + 1));

        LinearLayout.LayoutParams top_lineParams = new LinearLayout.LayoutParams(right_scale - top_line_left, DisplayUtil.dip2px(mContext, 8));
        top_lineParams.leftMargin = top_line_left;
        top_line.setBackgroundResource(R.drawable.border_top_corner);

        top_line.setLayoutParams(top_lineParams);
        layout.addView(top_line);


        ruler = new Ruler(mContext,path);
        ruler.setPath(path);
        LinearLayout.LayoutParams rulerParams = new LinearLayout.LayoutParams((int) (ke_width * rulerCount), DisplayUtil.dip2px(mContext, 58));
        rulerParams.leftMargin = DisplayUtil.dip2px(mContext, leftMargin / 2);
        rulerParams.gravity=Gravity.CENTER_VERTICAL;
        ruler.setLayoutParams(rulerParams);
        layout.addView(ruler);

        bottom_line = new ImageView(mContext);
        // bottomScaleNum is still 0 here, so bottom_line_left equals right_scale and the bottom
        // line starts with zero width.
        int bottom_line_left = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * ((num1 + 1) - bottomScaleNum));
        LinearLayout.LayoutParams bottom_lineParams = new LinearLayout.LayoutParams(right_scale - bottom_line_left, DisplayUtil.dip2px(mContext, 8));
        bottom_lineParams.leftMargin = bottom_line_left;
        bottom_line.setBackgroundResource(R.drawable.border_bottom_corner);
        bottom_line.setLayoutParams(bottom_lineParams);
        layout.addView(bottom_line);


        bottom_imageView = new ImageView(mContext);
        LinearLayout.LayoutParams bottom_imageViewParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 24), DisplayUtil.dip2px(mContext, 52));
        // Subtracting half of the 24 dp handle width centres the handle on the bottom line's left
        // end.
        bottom_imageViewParams.leftMargin = bottom_line_left - DisplayUtil.dip2px(mContext, 12f);


        bottom_imageView.setImageBitmap(BitmapFactory.decodeFile(path+ "/jsc_position.png"));
        bottom_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bottom_imageView.setLayoutParams(bottom_imageViewParams);
        layout.addView(bottom_imageView);

        bottom_imageView.setOnTouchListener(new MyTouch());

        // Both offsets are measured from the ruler's left edge, which is why the ruler margin is
        // subtracted; at this point they are equal.
        ruler.setMargin(bottom_line_left - DisplayUtil.dip2px(mContext, leftMargin / 2), (int) (ke_width * (num1 + 1)));



    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Redraws after each layout so the numbers drawn in onDraw follow the lines once a drag
        // has changed their layout params.
        postInvalidate();
    }

    /**
     * After initView has run this changes only the printed number; the marker and lines keep the
     * positions computed from num1 at the first measure.
     */
    public void setNum1(int num1){
        this.num1=num1;
    }


    Paint mPaint = new Paint();
    Paint mPaint1 = new Paint();
    Paint mPaint2 = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The inner column sits at this view's origin, so child positions serve as canvas
        // coordinates; the text starts at the top line's midpoint (left alignment) with its
        // baseline 8 px above the line.
        canvas.drawText(num1 + "", top_line.getLeft() + top_line.getWidth() / 2, top_line.getTop() - 8, mPaint2);
        if (bottomScaleNum != 0) {
            canvas.drawText(bottomScaleNum + "", bottom_line.getLeft() + bottom_line.getWidth() / 2, bottom_imageView.getTop() + DisplayUtil.dip2px(mContext, 25f), mPaint1);

        }

    }

    /**
     * x and y hold the down point in the handle's own coordinates, and each move adds the offset
     * from it to the handle's margin.
     */
    float x, y, deltaX, deltaY;
    float width, height;
    int right_scale;

    /**
     * Moves the handle sideways and, when its centre nears a tick, snaps the bottom line to that
     * tick; returning true keeps the whole gesture on the handle.
     */
    class MyTouch implements OnTouchListener {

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
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom_imageView.getLayoutParams();
                    params.leftMargin = (int) (params.leftMargin + deltaX);

                    bottom_imageView.setLayoutParams(params);

                    // The centre is measured from the ruler's left edge and uses getLeft from the
                    // last finished layout, not the margin just set.
                    double handleCenterX = (bottom_imageView.getLeft() + bottom_imageView.getWidth() / 2 - DisplayUtil.dip2px(mContext, leftMargin / 2));

                    // The remainder is shifted so that tickOffset equals ke_width plus the centre's
                    // offset from the nearest tick, so the test matches when the centre is less
                    // than 10 px either side of a tick. With ke_width 40, handleCenterX 431 to 449
                    // snaps to 440.
                    double tickOffset = ((handleCenterX + 10) % ke_width) + ke_width - 10;
                    if (tickOffset > ke_width - 10 && tickOffset < ke_width + 10) {
                        // This is the tick nearest the centre. With handleCenterX 435 and ke_width
                        // 40 it is 11, which equals num1 + 1 for num1 10, so bottomScaleNum is 0.
                        int left = (int) ((handleCenterX + 10) / ke_width);
                        // Math.abs gives the same count on either side of tick num1 + 1: with num1
                        // 10, ticks 7 and 15 both give 4.
                        bottomScaleNum = Math.abs((num1 + 1) - (left));
                        // The line is updated only while its left end lies more than half a tick
                        // past the ruler's start.
                        if (bottom_line.getLeft() > ke_width / 2 + DisplayUtil.dip2px(mContext, leftMargin / 2)) {
                            int a = (int) (DisplayUtil.dip2px(mContext, leftMargin / 2) + ke_width * left);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottom_line.getLayoutParams();
                            // The line starts at whichever of the snapped tick and tick num1 + 1
                            // lies further left, and its width is their distance. With ke_width
                            // 40, num1 10 and left 7, the margin is 280 plus the ruler margin and
                            // the width is 160.
                            lp.leftMargin = (int) (ke_width * (num1 + 1) > ((a - DisplayUtil.dip2px(mContext, leftMargin / 2))) ? ((a - DisplayUtil.dip2px(mContext, leftMargin / 2))) : ke_width * (num1 + 1)) + DisplayUtil.dip2px(mContext, leftMargin / 2);
                            lp.width = (int) Math.abs(ke_width * (num1 + 1) - (a - DisplayUtil.dip2px(mContext, leftMargin / 2)));
                            bottom_line.setLayoutParams(lp);
                            // Keeps the Ruler's two offsets in step with the bottom line, both
                            // measured from the ruler's left edge.
                            ruler.setMargin(a - DisplayUtil.dip2px(mContext, leftMargin / 2), (int) (ke_width * (num1 + 1)));
                        }

                    }

                    postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:

                    break;
                default:
                    break;

            }
            return true;
        }

    }

}
