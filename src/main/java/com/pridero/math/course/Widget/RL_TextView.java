/*
 * Stacks a vertical column of TextViews, one per entry of compRequire. Entries starting with a
 * backslash and slash are shown as empty circle or square boxes, and all other entries are shown
 * as text. SendData only stores the array, and InitView builds views from whatever array is stored
 * when it runs; the constructor calls InitView while the array is still the empty default.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

public class RL_TextView extends LinearLayout {
    Context mContext;
    /**
     * Each entry is either plain text or a box code written as a backslash, a slash and a code.
     */
    String[] compRequire = new String[0];
    /**
     * TextSize is passed through px2sp. MinCWidth and MinSWidth go through dip2px and serve as
     * both box height and minimum width.
     */
    int TextSize = 50;
    int MinCWidth = 30;
    int MinSWidth = 36;
    public RL_TextView(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        InitView();
    }

    public void SendData(String[] compRequire)
    {
        this.compRequire = compRequire;

    }
    void InitView()
    {
        // Runs over the array stored at call time; with the default empty array it adds nothing.
        for(int i=0;i<compRequire.length;i++)
        {
            TextView textView = new TextView(mContext);
            addView(textView);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(DisplayUtil.px2sp(mContext,TextSize));
            // The Java literal is a backslash followed by a slash, so substring(2) leaves just the
            // code; for example, those two characters followed by 7 give "7".
            if (compRequire[i].startsWith("\\/"))
            {
                String box = compRequire[i].substring(2);
                // Codes 1, 3 and 7 get a circle 30dp tall; any other code, including an empty one,
                // gets a square 36dp tall. Boxes get no text.
                if (box.equals("1")||box.equals("3")||box.equals("7"))
                {
                    LayoutParams lp_textView = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,MinCWidth));
                    textView.setMinWidth(DisplayUtil.dip2px(mContext,MinCWidth));
                    textView.setLayoutParams(lp_textView);
                    textView.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
                    textView.setMinWidth(DisplayUtil.dip2px(mContext,MinCWidth));
                }
                else
                {
                    LayoutParams lp_textView = new LayoutParams(LayoutParams.WRAP_CONTENT,DisplayUtil.dip2px(mContext,MinSWidth));
                    textView.setMinWidth(DisplayUtil.dip2px(mContext,MinSWidth));
                    textView.setLayoutParams(lp_textView);
                    textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
                    textView.setMinWidth(DisplayUtil.dip2px(mContext,MinSWidth));
                    textView.setLayoutParams(lp_textView);
                }
            }
            else
            {
               textView.setText(compRequire[i]);
            }
        }
    }



}
