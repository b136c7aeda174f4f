/*
 * Feeds a ListView with unit header rows, two-card item rows and blank rows built from
 * integer-keyed maps, and turns a card tap into a signed request for a video's play URL.
 * getItemViewType reads keys 3 and 2 to choose among three view types. getView builds or recycles
 * the matching layout and keeps its holder in the view's tag, while AddUnit and AddItems construct
 * those layouts in code. A card tap runs Click_layout, then GetTime, then sendVideoUrl, which
 * opens VideoPlayerActivity with the returned URL.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.tools.UIUtils;
import com.pridero.math.R;
import com.pridero.math.videoproject.activitys.VideoPlayerActivity;
import com.pridero.math.index.bean.EnCode;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OneLevelListViewAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference as passed in; each entry needs String values under keys 1, 2 and 3 for
     * getView and getItemViewType.
     */
    List<Map<Integer, Object>> list;
    /**
     * Reused by every sendVideoUrl call and cleared at its start.
     */
    List<NameValuePair> PostParams = new ArrayList<>();

    public OneLevelListViewAdapter(Context c, List<Map<Integer, Object>> l) {
        mContext = c;
        list = l;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Both keys are cast to String; a null key 3 throws in the switch below.
        String tag = (String) list.get(position).get(3);
        String vk_tag = (String) list.get(position).get(2);

        // Examples: key 3 "0" gives a unit header whatever key 2 holds; key 3 "5" with key 2 "0"
        // gives an item row; key 3 "5" with key 2 "7" gives a blank row.
        switch (tag) {
            case "0":
                return 0;

            default:
                if (vk_tag.equals("0"))
                    return 1;
                return 2;

        }
    }

    /**
     * Incremented on every getView call for a unit row, new or recycled, and never reset, so its
     * value depends on how often rows were scrolled into view, not only on position.
     */
    int CurrentUnit = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        String tag = (String) list.get(position).get(3);
        // Key 1 is the header text; it is read for every row but shown only on unit rows.
        String Title = (String) list.get(position).get(1);

        int i = getItemViewType(position);


        // No view to reuse, so the layout for this type is built and its holder stored in the
        // view's tag.
        if (convertView == null) {
            switch (i) {

                case 0:
                    ViewHolder_Unit viewHolder_unit = new ViewHolder_Unit();
                    CurrentUnit++;
                    view = new LinearLayout(mContext);
                    AddUnit(viewHolder_unit, view);
                    view.setTag(viewHolder_unit);
                    break;

                case 1:
                    ViewHolder_Item viewHolder_item = new ViewHolder_Item();
                    view = new LinearLayout(mContext);
                    ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);

                    AddItems(viewHolder_item, view);
                    view.setTag(viewHolder_item);
                    break;

                case 2:
                    ViewHolder_Empty viewHolder_e = new ViewHolder_Empty();
                    // A plain View with no content, used as a blank row for entries that are
                    // neither headers nor item pairs.
                    view = new View(mContext);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder_e.view = view;
                    view.setTag(viewHolder_e);
                    break;

            }

        } else {
            // ListView only hands back a convertView created for the same view type, so casting
            // its tag to the matching holder holds.
            view = convertView;
            switch (i) {
                case 0:
                    ViewHolder_Unit vhu =(ViewHolder_Unit) view.getTag();
                    CurrentUnit++;
                    break;

                case 1:

                    ViewHolder_Item vhi =(ViewHolder_Item) view.getTag();
                    break;
                case 2:
                    ViewHolder_Empty vhe =(ViewHolder_Empty) view.getTag();
                    break;
            }
        }


        // 设置View属性
        switch (i) {
            case 0:
                // Unit rows are the only ones whose text is filled from the data here.
                ViewHolder_Unit vhu =(ViewHolder_Unit) view.getTag();
                vhu.tv.setText(Title);
                break;

            case 1:

                int item = (position - CurrentUnit) % 2;

                break;
            case 2:
                break;
        }


        return view;
    }

    class ViewHolder_Unit {
        TextView tv;

    }

    class ViewHolder_Item {

        RelativeLayout layout_left;
        RelativeLayout layout_right;
        TextView tv_left;
        TextView tv_right;
    }

    class ViewHolder_Empty {

        View view;
    }

    /**
     * Builds a 352dp by 142dp row with two 171dp by 121dp cards, one at each side, leaving a 10dp
     * gap (352 minus 342) between them.
     */
    void AddItems(ViewHolder_Item viewHolder, View view) {


        LinearLayout.LayoutParams lp;
        RelativeLayout.LayoutParams rlp;

        RelativeLayout relativeLayout_item = new RelativeLayout(mContext);
        ((LinearLayout) view).addView(relativeLayout_item);

        lp = new LinearLayout.LayoutParams(UIUtils.dip2px(mContext,352), UIUtils.dip2px(mContext,142));
        lp.topMargin = UIUtils.dip2px(mContext,20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        relativeLayout_item.setLayoutParams(lp);

        viewHolder.layout_left = new RelativeLayout(mContext);
        // Each card gets its own listener, which reads the card's tag when tapped.
        viewHolder.layout_left.setOnClickListener(new Click_layout());
        RelativeLayout.LayoutParams lp_left = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,171), UIUtils.dip2px(mContext,121));
        viewHolder.layout_left.setLayoutParams(lp_left);
        viewHolder.layout_left.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);
        relativeLayout_item.addView(viewHolder.layout_left);

        viewHolder.tv_left = new TextView(mContext);
        viewHolder.layout_left.addView(viewHolder.tv_left);
        viewHolder.tv_left.setTextColor(mContext.getResources().getColor(R.color.ffffff));
        // setTextSize with a plain number is in sp.
        viewHolder.tv_left.setTextSize(15);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.leftMargin = UIUtils.dip2px(mContext,4);
        rlp.rightMargin = UIUtils.dip2px(mContext,4);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.tv_left.setLayoutParams(rlp);

        ImageView iv_start_left = new ImageView(mContext);
        iv_start_left.setBackgroundResource(R.drawable.kaishi);
        rlp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,94), UIUtils.dip2px(mContext,39));
        rlp.leftMargin = UIUtils.dip2px(mContext,38);
        // Bottom-aligned in the 142dp row, the image spans 103dp to 142dp and so covers the card's
        // bottom 18dp (card ends at 121dp).
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_start_left.setLayoutParams(rlp);
        relativeLayout_item.addView(iv_start_left);




        viewHolder.layout_right = new RelativeLayout(mContext);
        viewHolder.layout_right.setOnClickListener(new Click_layout());
        RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,171), UIUtils.dip2px(mContext,121));
        lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewHolder.layout_right.setLayoutParams(lp_right);
        viewHolder.layout_right.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);
        relativeLayout_item.addView(viewHolder.layout_right);

        viewHolder.tv_right = new TextView(mContext);
        viewHolder.layout_right.addView(viewHolder.tv_right);
        viewHolder.tv_right.setTextColor(mContext.getResources().getColor(R.color.ffffff));
        viewHolder.tv_right.setTextSize(15);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.leftMargin = UIUtils.dip2px(mContext,4);
        rlp.rightMargin = UIUtils.dip2px(mContext,4);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.tv_right.setLayoutParams(rlp);

        ImageView iv_start_right = new ImageView(mContext);
        iv_start_right.setBackgroundResource(R.drawable.kaishi);
        rlp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,94), UIUtils.dip2px(mContext,39));
        // Mirrors the left image: 38dp in from the right edge and bottom-aligned under the right
        // card.
        rlp.rightMargin = UIUtils.dip2px(mContext,38);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iv_start_right.setLayoutParams(rlp);
        relativeLayout_item.addView(iv_start_right);
    }

    /**
     * Builds a full-width header holding a centered 352dp by 40dp title bar 10dp below the top,
     * and keeps its TextView in the holder for getView.
     */
    void AddUnit(ViewHolder_Unit viewHolder, View view) {

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) view).addView(relativeLayout);


        RelativeLayout relativeLayout_title = new RelativeLayout(mContext);
        relativeLayout.addView(relativeLayout_title);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,352), UIUtils.dip2px(mContext,40));
        layoutParams.topMargin = UIUtils.dip2px(mContext,10);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout_title.setLayoutParams(layoutParams);
        relativeLayout_title.setBackgroundResource(R.drawable.danyuan);


        viewHolder.tv = new TextView(mContext);
        relativeLayout_title.addView(viewHolder.tv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHolder.tv.setLayoutParams(lp);
    }

    class Click_layout implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag is split on ';' and, as sendVideoUrl reads it, field 0 is the vid and field
            // 1 the vkname; a tag with fewer than two fields fails later, inside the time
            // callback.
            String[] tag = ((String) view.getTag()).split(";");
            // Every tap goes straight to the URL request; no VIP or lock check is made here.
            GetTime(tag);


        }
    }

    /**
     * Server time is fetched first because it is sent and signed; a null time ends the tap
     * silently.
     */
    void GetTime(final String[] tags) {
        NetWorkUtils.GetTime(new NetWorkUtils.httpCallBack_time() {
            @Override
            public void getTime(String time) {
                if (time != null) {
                    sendVideoUrl(tags, time);
                }
            }
        });
    }

    void sendVideoUrl(final String[] tags, String time) {
        PostParams.clear();
        PostParams.add(new BasicNameValuePair("time", time));
        PostParams.add(new BasicNameValuePair("vid", tags[0]));
        PostParams.add(new BasicNameValuePair("vkname", tags[1]));
        PostParams.add(new BasicNameValuePair("uid", "0"));
        // Same signature order as the request fields: jgcode, password, uid "0", vid, vkname,
        // time, then key, hashed with MD5.
        PostParams.add(new BasicNameValuePair("sign", EnCode.getMD5(Parameter.jgcode + Parameter.password + "0" + tags[0] + tags[1] + time + Parameter.key)));
        NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams, new NetWorkUtils.httpCallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                Log.e("Url_VideoUrl: ", "" + result);
                JSONObject object = new JSONObject(result);
                // A response without a "result" object or its "url" throws JSONException out of
                // this callback, and no player opens.
                String Url = object.getJSONObject("result").getString("url");
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("url", Url);
                // Only the URL is passed to the player; no title extra is added.
                mContext.startActivity(intent);
            }

            @Override
            public void requestFailure() {

            }
        });
    }

}
