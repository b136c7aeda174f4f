/*
 * Sends taps on a TextView's text to the TouchableSpan under the finger. On ACTION_DOWN and
 * ACTION_UP it turns the touch point into a character offset and looks up the TouchableSpan
 * covering that offset. On DOWN it also selects the span's text. When no span is hit, or for any
 * other action, LinkMovementMethod handles the event as usual.
 */
package com.pridero.math.course.Activity;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();//获取当前触摸事件类型

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            //获取当前触摸的x,y坐标
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Subtracting the padding turns view coordinates into layout coordinates. Adding the
            // scroll offset keeps the hit correct after the text has scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);//获取当前触摸的具体到哪个字符
            //根据字符位置，获取span，需要自定义
            TouchableSpan[] link = buffer.getSpans(off, off, TouchableSpan.class);
            // When spans overlap, only the first span returned gets the event.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {

                    link[0].onTouch(widget, event);

                } else if (action == MotionEvent.ACTION_DOWN) {

                    link[0].onTouch(widget, event);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));

                }
                // Returning true consumes the event, so LinkMovementMethod never sees a touch that
                // hit a span.
                return true;
            } else {
                // Clearing the selection drops the highlight left by an earlier ACTION_DOWN on a
                // span.
                Selection.removeSelection(buffer);
                return super.onTouchEvent(widget, buffer, event);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
