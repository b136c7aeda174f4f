/*
 * Builds a full-screen dimmed overlay with a fixed-size card centred on it. The card holds a 50dp
 * title bar (title and close icon) above a list that fills the rest of the card. The constructor
 * builds the views and takes the listener that will receive the choice. setContent must be called
 * before the list shows anything; it installs a fresh BookSelectAdapter each time. Both ways out,
 * a row choice or the close icon, only set the overlay to GONE, so the same instance can be shown
 * again later.
 */
package com.pridero.math.videoproject.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.videoproject.adapter.BookSelectAdapter;

import java.util.List;
import java.util.Map;

/**
 * Book chooser overlay: a dimmed screen with a card listing the books of the grade
 * (BookSelectAdapter). A choice closes the overlay and is passed on with the book's id and edition
 * id; the close icon, when shown, closes it without a choice.
 */
public class BookSelect extends RelativeLayout {
    Context mContext;
    ListView listView;
    ImageView iv_close;
    /**
     * Outside listener. It is only called for a row choice, never for a close via the icon.
     */
    BookSelectAdapter.bookSelect mbookSelect;

    public BookSelect(Context context, BookSelectAdapter.bookSelect bookSelect) {
        super(context);
        mContext = context;
        mbookSelect = bookSelect;
        // The translucent background dims whatever lies beneath. The touch listener below makes
        // the whole overlay consume touches, including the dimmed area outside the card, so
        // tapping there does not close it.
        setBackgroundColor(getResources().getColor(R.color.a60000000));
        // 拦截触摸事件，防止穿透到下层
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.border_c10_solid_ffffff);
        // The card is fixed at 351x460dp whatever the screen size. The list inside therefore
        // scrolls rather than growing the card.
        LayoutParams lp = new LayoutParams(UIUtils.dip2px(mContext, 351), UIUtils.dip2px(mContext, 460));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(card, lp);

        RelativeLayout top = new RelativeLayout(mContext);
        card.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 50)));
        TextView tv_title = new TextView(mContext);
        tv_title.setText("选择教材");
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(UIUtils.setText(mContext, 7));
        LayoutParams lp_title = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(tv_title, lp_title);
        iv_close = new ImageView(mContext);
        iv_close.setBackgroundResource(R.drawable.mb_close);
        LayoutParams lp_close = new LayoutParams(UIUtils.dip2px(mContext, 30), UIUtils.dip2px(mContext, 30));
        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_close.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_close.rightMargin = UIUtils.dip2px(mContext, 12);
        top.addView(iv_close, lp_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here only hides the overlay. No callback fires, so the caller keeps its
                // previous book.
                setVisibility(View.GONE);
            }
        });

        listView = new ListView(mContext);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        // Height 0 with weight 1 lets the list take whatever the card has left below the 50dp
        // title bar.
        card.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Lists the books; the one named selected_name carries the check mark. */
    public void setContent(String selected_name, List<Map<Integer, String>> lst) {
        // Each call replaces the adapter, so the selected_name mark and the rows always reflect
        // the latest call.
        listView.setAdapter(new BookSelectAdapter(mContext, selected_name, lst, new BookSelectAdapter.bookSelect() {
            @Override
            public void bookselect(String id, String banben) {
                // The overlay is hidden before the outer listener runs. A listener that shows the
                // overlay again in its handler is therefore not undone.
                setVisibility(View.GONE);
                mbookSelect.bookselect(id, banben);
            }
        }));
    }

    /** Shows or hides the close icon. */
    public void setIvClose(boolean show) {
        // GONE rather than INVISIBLE. The icon takes no space and cannot be tapped while hidden.
        iv_close.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
