/*
 * An ImageView that paints its own content in onDraw. It crops the stored bitmap to a centered
 * square, scales it, and draws it inset from the edges. Around it, it strokes a ring of count arc
 * segments on the view's left side, first all in gray and then the first current segments again in
 * orange. initRadian picks the arc span and gap for the current count on every draw. setCount and
 * setCurrent only store their values, while setImage also schedules a redraw.
 */
package com.pridero.math.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ProgressImagege extends ImageView {

	/**
	 * roundWidth and imagePadding are recomputed from the view width in every onDraw, so their
	 * initial values are never used to draw.
	 */
	private Bitmap image;
	private float roundWidth = 20;
	private Paint paint = new Paint();
	private int count = 6;
	private int current = 0;

	private int height,width;
	private int imagePadding = 20;

	/**
	 * All four values are in degrees, in Canvas angle terms (clockwise from 3 o'clock).
	 */
	private  int radian_begin;//起始角度
	private  int radian_end;//结束角度
	private  int radian;//每段的弧度
	private  int radian_margin;//每段的间距

	public ProgressImagege(Context context) {
		super(context, null);
	}

	public ProgressImagege(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count){
		this.count = count;
	}

	public void setCurrent(int current){
		this.current = current;
	}

	/**
	 * postInvalidate schedules a redraw and may be called from a non-UI thread.
	 */
	public void setImage(Bitmap b){
		image = b;
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs before the null checks, so a count changed through setCount takes effect on the
		// next draw.
		initRadian(count);
		if(image == null)
			return;

		if(getWidth() == 0 || getHeight() == 0){
			return;
		}
		measure(0,0);
		width = getWidth();
		height = getHeight();
		// Integer division: a width of 400 gives imagePadding 40, x = (400 - 80) / 2 = 160, and a
		// 320px image drawn at (40, 40).
		imagePadding = width / 20 * 2;
		int x = (getWidth()-imagePadding*2)/2;
		Bitmap b = getCroppedRoundBitmap(image,x);
		canvas.drawBitmap(b,imagePadding,imagePadding,null);
		// For that example the stroke is 40 / 5 * 3 = 24, and insetting the oval by half of it,
		// 12, keeps the stroke's outer edge on the view bounds.
		roundWidth = imagePadding / 5 * 3;
		RectF oval = new RectF(roundWidth / 2, roundWidth / 2, getWidth() - roundWidth / 2, getHeight() - roundWidth / 2);
		paint.setColor(Color.parseColor("#C4C4C4"));
		paint.setAntiAlias(true); // 平滑
		paint.setStrokeWidth(roundWidth); // 线的宽度
		paint.setStyle(Paint.Style.STROKE);
		// 开始循环画段
		for (int i = 0; i < count; i++) {
			// Segment i ends at radian_end - i * (radian + radian_margin) and sweeps radian
			// degrees. For count 6 that is 255 - i * 25, so segment 0 covers 233 to 255 and the
			// ring fills downward from near the top of the left side.
			canvas.drawArc(oval, radian_end - radian_margin * i - radian * i - radian, radian, false, paint);
		}
		// 画有效果的段
		paint.setColor(Color.parseColor("#DF5400"));
		// Redraws the first current segments over the gray ones at the same angles.
		for (int i = 0; i < current; i++) {
			canvas.drawArc(oval, radian_end - radian_margin * i - radian * i - radian, radian, false, paint);
		}
	}

	/**
	 * 将原图居中裁剪为正方形并缩放到边长 min * 2
	 */
	public Bitmap getCroppedRoundBitmap(Bitmap source, int min)
	{
		// The longer side is cropped around its center (300x500 becomes 300x300 taken from y =
		// 100), the square is scaled to 2 * min, and the result is copied onto a new ARGB_8888
		// bitmap using antialias, filtering and dither.
		int length = min * 2;
		int width = source.getWidth();
		int height = source.getHeight();
		if(height > width){
			source = Bitmap.createBitmap(source, 0, (height - width) / 2, width, width);
		}else if(height < width){
			source = Bitmap.createBitmap(source, (width - height) / 2, 0, height, height);
		}
		if(source.getWidth() != length || source.getHeight() != length) {
            source = Bitmap.createScaledBitmap(source, length, length, true);
        }
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(source, rect, rect, paint);
		return output;
	}

	/**
	 * Chooses the total span and the gap for each count range: 1 gives 165 to 195, 2 gives 140 to
	 * 220 with a 20 gap, 3 to 5 gives 135 to 225 with 5, 6 to 10 gives 105 to 255 with 3, and
	 * anything else gives 95 to 265 with 2. Every span is centered on 180, the left side of the
	 * ring.
	 */
	private void initRadian(int count){

		if(count == 1){
			radian_begin = 165;
			radian_end = 195;
			radian_margin = 0;
		}else if(count == 2){
			radian_begin = 140;
			radian_end = 220;
			radian_margin = 20;
		}else if(count > 2 && count <= 5){
			radian_begin = 135;
			radian_end = 225;
			radian_margin = 5;
		}else if(count > 5 && count <= 10){
			radian_begin = 105;
			radian_end = 255;
			radian_margin = 3;
		}else{
			radian_begin = 95;
			radian_end = 265;
			radian_margin = 2;
		}

		// Integer division truncates the result. For count 6 it is (150 - 15) / 6 = 22, so the
		// drawn arc ends slightly short of radian_begin.
		radian = (radian_end - radian_begin - radian_margin * (count - 1)) / count;
	}
}
