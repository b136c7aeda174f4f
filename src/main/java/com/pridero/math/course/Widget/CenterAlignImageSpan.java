/*
 * An ImageSpan that centres its drawable vertically on the text's glyph box rather than sitting it
 * on the baseline.
 */
package com.pridero.math.course.Widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();

        // 让图片与文字在垂直方向居中对齐
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so the average is midway between ascent and
        // descent; with y 100, ascent -40 and descent 10 that is 85, and a drawable whose bounds
        // end at 30 is drawn from 70 to 100.
        int transY = (y + fontMetricsInt.descent + y +
                fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;

        // save and restore keep the translation from shifting later text drawing.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
