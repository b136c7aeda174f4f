/*
 * Builds, entirely in code, the rows of a list from which one book is picked, and reports the pick
 * through the bookSelect callback. getView creates each row's view tree once, keeps its parts in a
 * holder stored as the view's tag, and then fills it from that row's Integer-keyed map. A row
 * whose key 1 text equals the current name shows its check mark. Click is attached to every row:
 * it hides the mark shown before, reads the chosen text and ids back from the row's tagged
 * TextView, shows the new mark and calls bookselect. The name, iv_selected, selected_id and
 * banbenid fields are shared between getView and Click.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.utils.BitMapUtils;

import java.util.List;
import java.util.Map;

import static com.pridero.math.tools.UIUtils.dip2px;
import static com.pridero.math.tools.UIUtils.setText;

public class BookSelectAdapter extends BaseAdapter {


    Context mContext;

    /**
     * One map per row. Key 1 is the text shown and compared with name, keys 0 and 2 are the values
     * handed to bookselect, keys 11 and 10 build the cover path, and keys 3, 5, 7 and 9 fill the
     * text cover used when no bitmap is found.
     */
    List<Map<Integer, String>> lst;
    Parameter parameter = new Parameter();
    /**
     * Check mark of the row currently shown as selected. getView sets it when a row's text matches
     * name, and Click sets it on a tap. It stays null until one of these runs, and Click allows
     * for that.
     */
    ImageView iv_selected;
    /**
     * Text of the selected row. It is compared with key 1 of each row, so the mark follows the
     * text rather than a position when rows scroll or are recycled.
     */
    String name;
    bookSelect mbookSelect;

    String selected_id, banbenid;

    /**
     * A null selected_name becomes the empty string so that name.equals in getView cannot throw;
     * only a row whose key 1 is also empty then matches.
     */
    public BookSelectAdapter(Context mContext, String selected_name, List<Map<Integer, String>> lst, bookSelect mbookSelect) {
        this.mContext = mContext;
        this.lst = lst;
        if (selected_name == null) {
            this.name = "";
        } else {
            this.name = selected_name;
        }

        this.mbookSelect = mbookSelect;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int i) {
        return lst.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class holder {
        RelativeLayout rl_total;
        LinearLayout ll_content;
        LinearLayout rl_book;
        ImageView iv_book;
        TextView tv_name, tv_book_xueke, tv_book_banben, tv_book_nianji;
        ImageView iv_select;
        View view_line;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder holder;
        // A recycled row already carries its whole view tree in the holder tag, so the tree is
        // built only when view is null; the data binding further down runs in both cases.
        if (view == null) {
            holder = new holder();
            holder.rl_total = new RelativeLayout(mContext);
            view = holder.rl_total;
            // AbsListView.LayoutParams is used because the row's parent is the list itself; every
            // row is 125 dp tall.
            AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    dip2px(mContext, 125));
            holder.rl_total.setLayoutParams(layoutParams2);
            holder.ll_content = new LinearLayout(mContext);
            holder.rl_total.addView(holder.ll_content);

            holder.rl_book = new LinearLayout(mContext);
            holder.ll_content.addView(holder.rl_book);
            LinearLayout.LayoutParams layoutParams_rule = new LinearLayout.LayoutParams(
                    dip2px(mContext, 69),
                    dip2px(mContext, 95));
            layoutParams_rule.setMargins(dip2px(mContext, 12), dip2px(mContext, 15), dip2px(mContext, 15), 0);
            holder.rl_book.setLayoutParams(layoutParams_rule);
            holder.rl_book.setOrientation(LinearLayout.VERTICAL);

            // The image fills the 69 by 95 dp box, so the three TextViews stacked after it only
            // fit when the image is GONE.
            holder.iv_book = new ImageView(mContext);
            holder.rl_book.addView(holder.iv_book);
            LinearLayout.LayoutParams params_book = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.iv_book.setLayoutParams(params_book);

            holder.tv_book_banben = new TextView(mContext);
            holder.rl_book.addView(holder.tv_book_banben);
            LinearLayout.LayoutParams params_banben = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_banben.gravity = Gravity.CENTER_HORIZONTAL;
            params_banben.topMargin = dip2px(mContext, 12);
            holder.tv_book_banben.setLayoutParams(params_banben);

            holder.tv_book_xueke = new TextView(mContext);
            holder.rl_book.addView(holder.tv_book_xueke);
            LinearLayout.LayoutParams params_xueke = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_xueke.gravity = Gravity.CENTER_HORIZONTAL;
            params_xueke.topMargin = dip2px(mContext, 9);
            holder.tv_book_xueke.setLayoutParams(params_xueke);

            holder.tv_book_nianji = new TextView(mContext);
            holder.rl_book.addView(holder.tv_book_nianji);
            LinearLayout.LayoutParams params_nianji = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params_nianji.gravity = Gravity.CENTER_HORIZONTAL;
            params_nianji.topMargin = dip2px(mContext, 9);
            holder.tv_book_nianji.setLayoutParams(params_nianji);

            holder.tv_name = new TextView(mContext);
            holder.ll_content.addView(holder.tv_name);
            LinearLayout.LayoutParams layoutParams_subtipic_tv_name = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_subtipic_tv_name.rightMargin = dip2px(mContext, 47);
            layoutParams_subtipic_tv_name.topMargin = dip2px(mContext, 30);
            holder.tv_name.setLayoutParams(layoutParams_subtipic_tv_name);

            holder.iv_select = new ImageView(mContext);
            // The fixed ids index1 and index2 let Click find the check mark and the name text by
            // findViewById, starting from the clicked row.
            holder.iv_select.setId(R.id.index1);
            holder.rl_total.addView(holder.iv_select);
            RelativeLayout.LayoutParams layoutParams_selected = new RelativeLayout.LayoutParams(
                    dip2px(mContext, 30),
                    dip2px(mContext, 30));
            layoutParams_selected.rightMargin = dip2px(mContext, 15);
            layoutParams_selected.bottomMargin = dip2px(mContext, 15);
            layoutParams_selected.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams_selected.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.iv_select.setLayoutParams(layoutParams_selected);
            holder.iv_select.setBackgroundResource(R.drawable.chose_right);

            holder.view_line = new View(mContext);
            Paint paint = new Paint();
            holder.view_line.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            holder.rl_total.addView(holder.view_line);
            holder.view_line.setBackgroundResource(R.drawable.xx_cccccc);
            RelativeLayout.LayoutParams layoutParams_view_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    dip2px(mContext, 2));
            layoutParams_view_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.view_line.setLayoutParams(layoutParams_view_line);

            // Click receives the row's root layout, not the text or the mark, which is why it
            // looks both up by id.
            holder.rl_total.setOnClickListener(new BookSelectAdapter.Click());
            view.setTag(holder);
        } else {
            holder = (BookSelectAdapter.holder) view.getTag();
        }

        Map<Integer, String> mParams = lst.get(i);

        // The cover path is key 11, a slash, then key 10; for example "a" and "b" give "a/b". When
        // no bitmap comes back, the text cover below is drawn instead.
        Bitmap bm = BitMapUtils.GetBitMap_TB(mParams.get(11) + "/" + mParams.get(10));
        if (bm != null) {
            holder.iv_book.setImageBitmap(bm);
        }
        // Text cover: the image is hidden and the box background shows key 3, then key 9, then
        // keys 5 and 7 joined; for example "x" and "y" give "xy".
        if (bm == null) {
            holder.iv_book.setVisibility(View.GONE);
            holder.rl_book.setBackgroundResource(R.drawable.fmbj);
            holder.tv_book_xueke.setText(mParams.get(9));
            holder.tv_book_banben.setText(mParams.get(3));
            holder.tv_book_nianji.setText(mParams.get(5) + mParams.get(7));
            holder.tv_book_nianji.setTextColor(mContext.getResources().getColor(R.color.a106337));
            holder.tv_book_xueke.setTextColor(mContext.getResources().getColor(R.color.a106337));
            holder.tv_book_banben.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            holder.tv_book_banben.setTextSize(setText(mContext, 5));
            holder.tv_book_nianji.setTextSize(setText(mContext, 4.5f));
            holder.tv_book_xueke.setTextSize(setText(mContext, 5.5f));
        } else {
            // A recycled row may have had its image hidden by the text branch, so its visibility
            // is restored here.
            holder.iv_book.setVisibility(View.VISIBLE);
            holder.iv_book.setImageBitmap(bm);
        }

        holder.tv_name.setId(R.id.index2);
        holder.tv_name.setTextSize(setText(mContext, 6));
        holder.tv_name.setText(lst.get(i).get(1));
        holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.a000000));
        // The tag packs keys 0 and 2 as "id,banben", for example "12,3"; Click splits it back at
        // the comma.
        holder.tv_name.setTag(lst.get(i).get(0) + "," + lst.get(i).get(2));

        // Marking goes by name and not by position, and the matching row's mark is remembered in
        // iv_selected so that the next click can hide it.
        if (name.equals(lst.get(i).get(1))) {
            holder.iv_select.setVisibility(View.VISIBLE);
            iv_selected = holder.iv_select;
        } else {
            holder.iv_select.setVisibility(View.INVISIBLE);
        }
        // Only the last row drops its bottom divider. The others set it visible again because a
        // recycled row may still carry GONE.
        if (i == lst.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // On the first click iv_selected can still be null; the catch absorbs the resulting
            // exception so the tapped row still becomes selected.
            try {
                iv_selected.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // no row selected yet
            }
            iv_selected = view.findViewById(R.id.index1);
            TextView tv_chose = view.findViewById(R.id.index2);
            name = tv_chose.getText().toString();
            // The limit of -1 keeps empty trailing parts, so a tag "12," still gives two entries
            // and ids[1] is the empty string.
            String[] ids = tv_chose.getTag().toString().split(",", -1);
            selected_id = ids[0];
            banbenid = ids[1];
            iv_selected.setVisibility(View.VISIBLE);
            // The listener is called after the mark has moved. name is already updated at that
            // point, so later getView calls mark the same row.
            mbookSelect.bookselect(selected_id, banbenid);
        }
    }

    /**
     * Implemented by the caller. It receives the key 0 and key 2 values of the tapped row, in that
     * order.
     */
    public interface bookSelect {
        void bookselect(String id, String banben);
    }
}
