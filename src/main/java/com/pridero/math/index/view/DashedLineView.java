package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

/**
 * A dashed divider line along the view's longer side (TemItem_KXView puts a 1dp wide, full height
 * one between the teacher's name and the introduction). The parent turns on a software layer, which
 * the dash effect needs.
 */
public class DashedLineView extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path = new Path();

    public DashedLineView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.ffffff));
        paint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
        float dash = DisplayUtil.dip2px(context, 3);
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        if (getHeight() >= getWidth()) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
