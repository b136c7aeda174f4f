/*
 * Shows video entries in a RecyclerView as section titles and two kinds of tappable cards, and
 * turns a tap into either a payment menu or a signed request for the video's play URL. Each row is
 * a map keyed by integers: key 1 picks the view type, key 2 is the shown text, and keys 0 and 3
 * are sent as vid and vkname. onBindViewHolder packs those values and a locked/unlocked flag into
 * the card's tag, and Click_layout unpacks it. Unlocked taps then go through GetTime, sendVideoUrl
 * and VideoPlayerActivity. ShowCount together with Parameter.isVip decides which rows are locked.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylibrary.Pay.PayBoxMenu;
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

public class MyAdapter2 extends RecyclerView.Adapter {
    Context mContext;

    /**
     * Loaded once in the constructor and applied only to card texts; title rows keep the default
     * typeface.
     */
    Typeface Tf;
    /**
     * Held by reference as passed in, so the caller's list and this adapter see the same rows.
     */
    List<Map<Integer, Object>> lst_data;
    /**
     * Shared by every sendVideoUrl call and cleared at the start of each one.
     */
    List<NameValuePair> PostParams = new ArrayList<>();

    String TAG = "MyAdapter2";
    /**
     * Positions below this index are free for everyone; with the default 0, every card is locked
     * for non-VIP users until setShowCount is called.
     */
    int ShowCount = 0;

    /**
     * data must be non-null, since its size is logged here.
     */
    public MyAdapter2(Context context, List<Map<Integer, Object>> data) {
        mContext = context;
        lst_data = data;
        Log.e(TAG, "MyAdapter2: " + data.size());
        // The font file must exist in the app's assets, or construction fails.
        Tf = Typeface.createFromAsset(mContext.getAssets(), "chinese.ttf");
    }


    /**
     * Views are built in code, and each ViewHolder finds its children by the string tags set here,
     * so any renamed tag must change in both places; viewType 0 is a title, 2 a fixed-width card,
     * anything else a full-width card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RelativeLayout.LayoutParams lp;
        if (viewType == 0) {

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setTag("linearLayout");



            // The root LinearLayout gets no params of its own; this full-width RelativeLayout is
            // what lets the title bar center horizontally.
            RelativeLayout relativeLayout_relative = new RelativeLayout(mContext);
            relativeLayout_relative.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(relativeLayout_relative);


            RelativeLayout relativeLayout_title = new RelativeLayout(mContext);
            relativeLayout_relative.addView(relativeLayout_title);

            // Title bar is 352dp by 40dp, 10dp below the row top and centered.
            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,352), UIUtils.dip2px(mContext,40));
            lp.topMargin = UIUtils.dip2px(mContext,10);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayout_title.setLayoutParams(lp);
            relativeLayout_title.setBackgroundResource(R.drawable.danyuan);

            TextView tv = new TextView(mContext);
            relativeLayout_title.addView(tv);
            tv.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            // The pixel value 32 is converted with px2sp and then passed to setTextSize, which
            // reads it as sp.
            tv.setTextSize(UIUtils.px2sp(mContext,32));
            tv.setTag("tv");
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp);

            return new Viewholder_type_title(linearLayout);

        } else if (viewType == 2) {

            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // Type 2 root is a fixed 176dp by 152dp cell; the 165dp card with a 5dp left margin
            // leaves 6dp on the right.
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(UIUtils.dip2px(mContext,176), UIUtils.dip2px(mContext,152)));


            RelativeLayout relativeLayout_all = new RelativeLayout(mContext);
            // Only the card gets the listener and the parsed tag; the start image added to the
            // root below has neither.
            relativeLayout_all.setOnClickListener(new Click_layout());
            relativeLayout_all.setTag("relativeLayout");
            relativeLayout.addView(relativeLayout_all);

            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,165), UIUtils.dip2px(mContext,121));
            lp.topMargin = UIUtils.dip2px(mContext,10);
            lp.leftMargin = UIUtils.dip2px(mContext,5);
            relativeLayout_all.setLayoutParams(lp);
            relativeLayout_all.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);

            TextView tv = new TextView(mContext);
            tv.setTag("tv");
            relativeLayout_all.addView(tv);
            tv.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            tv.setTypeface(Tf);
            tv.setTextSize(UIUtils.px2sp(mContext,30));
            tv.setGravity(Gravity.CENTER);
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = UIUtils.dip2px(mContext,4);
            lp.rightMargin = UIUtils.dip2px(mContext,4);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp);

            // The corner badge marks locked cards; onBindViewHolder toggles its visibility.
            ImageView iv = new ImageView(mContext);
            relativeLayout_all.addView(iv);
            iv.setTag("iv");
            iv.setBackgroundResource(R.drawable.vips);
            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,46), UIUtils.dip2px(mContext,46));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = UIUtils.dip2px(mContext,6);
            lp.topMargin = UIUtils.dip2px(mContext,6);
            iv.setLayoutParams(lp);



            // Sits in the root, bottom-aligned: it spans 113dp to 152dp (152 minus 39), so it
            // overlaps the card's bottom, which ends at 131dp (10 plus 121).
            ImageView iv_start = new ImageView(mContext);
            iv_start.setBackgroundResource(R.drawable.kaishi);
            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,94), UIUtils.dip2px(mContext,39));
            lp.leftMargin = UIUtils.dip2px(mContext,38);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iv_start.setLayoutParams(lp);
            relativeLayout.addView(iv_start);




            return new Viewholder_type_item2(relativeLayout);


        } else {

            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            // Type 1 spans the full row width, and its card is centered instead of margin-placed.
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext,152)));

            RelativeLayout relativeLayout_all = new RelativeLayout(mContext);
            relativeLayout_all.setOnClickListener(new Click_layout());
            relativeLayout_all.setTag("relativeLayout");
            relativeLayout.addView(relativeLayout_all);

            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,165), UIUtils.dip2px(mContext,121));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = UIUtils.dip2px(mContext,10);
            relativeLayout_all.setLayoutParams(lp);
            relativeLayout_all.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);

            TextView tv = new TextView(mContext);
            tv.setTag("tv");
            relativeLayout_all.addView(tv);
            tv.setTextColor(mContext.getResources().getColor(R.color.ffffff));
            tv.setTypeface(Tf);
            tv.setTextSize(UIUtils.px2sp(mContext,30));
            tv.setGravity(Gravity.CENTER);
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = UIUtils.dip2px(mContext,4);
            lp.rightMargin = UIUtils.dip2px(mContext,4);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tv.setLayoutParams(lp);

            ImageView iv = new ImageView(mContext);
            relativeLayout_all.addView(iv);
            iv.setTag("iv");
            iv.setBackgroundResource(R.drawable.vips);
            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,46), UIUtils.dip2px(mContext,46));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin = UIUtils.dip2px(mContext,6);
            lp.topMargin = UIUtils.dip2px(mContext,6);
            iv.setLayoutParams(lp);



            ImageView iv_start = new ImageView(mContext);
            iv_start.setBackgroundResource(R.drawable.kaishi);
            lp = new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,94), UIUtils.dip2px(mContext,39));
            lp.leftMargin = UIUtils.dip2px(mContext,38);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            iv_start.setLayoutParams(lp);
            relativeLayout.addView(iv_start);


            return new Viewholder_type_item(relativeLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof Viewholder_type_item) {
            Viewholder_type_item h_i = (Viewholder_type_item) holder;
            h_i.tv.setText((String) lst_data.get(position).get(2));

            // Example with ShowCount 3 and a non-VIP user: positions 0 to 2 get no badge and flag
            // "1", while position 3 onward shows the badge and flag "0".
            if (position >= ShowCount && !Parameter.isVip()) {
                h_i.iv.setVisibility(View.VISIBLE);
                // Tag format is "vid:vkname:name:flag", e.g. key 0 "12", key 3 "a", key 2 "Intro"
                // gives "12:a:Intro:0". Click takes the flag after the last ':', so a ':' in the
                // name is kept; a ':' in key 0 or key 3 still shifts the fields.
                h_i.layout.setTag(lst_data.get(position).get(0) + ":" + lst_data.get(position).get(3)+ ":" + lst_data.get(position).get(2)+ ":" + "0");
            } else {
                // GONE rather than INVISIBLE, so an unlocked card takes no space for the badge.
                h_i.iv.setVisibility(View.GONE);
                h_i.layout.setTag(lst_data.get(position).get(0) + ":" + lst_data.get(position).get(3)+ ":" + lst_data.get(position).get(2)+ ":" + "1");
            }
        } else if (holder instanceof Viewholder_type_title) {
            Viewholder_type_title h_t = (Viewholder_type_title) holder;
            // Guards against a title layout whose "tv" lookup found nothing.
            if (h_t.tv != null)
                h_t.tv.setText((String) lst_data.get(position).get(2));
        } else if (holder instanceof Viewholder_type_item2) {
            Viewholder_type_item2 h_i = (Viewholder_type_item2) holder;
            h_i.tv.setText((String) lst_data.get(position).get(2));

            if (position >= ShowCount && !Parameter.isVip()) {
                h_i.iv.setVisibility(View.VISIBLE);
                h_i.layout.setTag(lst_data.get(position).get(0) + ":" + lst_data.get(position).get(3)+ ":" + lst_data.get(position).get(2)+ ":" + "0");
            } else {
                h_i.iv.setVisibility(View.GONE);
                h_i.layout.setTag(lst_data.get(position).get(0) + ":" + lst_data.get(position).get(3)+ ":" + lst_data.get(position).get(2)+ ":" + "1");
            }
        }
    }

    @Override
    public int getItemCount() {
        return lst_data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Key 1 must be stored as an Integer, since the cast unboxes it; 0 maps to a title, 2 to
        // the fixed-width card, and every other value to type 1.
        if ((int) lst_data.get(position).get(1) == 0)
            return 0;

        else if ((int) lst_data.get(position).get(1) == 2)
            return 2;

        else
            return 1;

    }


    class Viewholder_type_title extends RecyclerView.ViewHolder {
        TextView tv;

        public Viewholder_type_title(View itemView) {
            super(itemView);
            // findViewWithTag searches itemView and all its descendants, so the tag only has to be
            // unique within the row.
            tv =  itemView.findViewWithTag("tv");
        }
    }
    class Viewholder_type_item extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView tv;
        ImageView iv;

        public Viewholder_type_item(View itemView) {
            super(itemView);
            layout = itemView.findViewWithTag("relativeLayout");
            tv = itemView.findViewWithTag("tv");
            iv = itemView.findViewWithTag("iv");
        }
    }

    class Viewholder_type_item2 extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView tv;
        ImageView iv;

        public Viewholder_type_item2(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewWithTag("relativeLayout");
            tv = itemView.findViewWithTag("tv");
            iv = itemView.findViewWithTag("iv");
        }
    }

    class Click_layout implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Tag was built in onBindViewHolder; it always has at least three ':' there, so head
            // has three parts and tag[3] is the flag.
            String raw = (String) view.getTag();
            int last = raw.lastIndexOf(':');
            String[] head = raw.substring(0, last).split(":", 3);
            String[] tag = {head[0], head[1], head[2], raw.substring(last + 1)};
            // Flag "1" fetches the URL; any other flag opens the payment menu for this view
            // instead.
            if (tag[3].equals("1"))
                GetTime(tag);
            else
                PayBoxMenu.makeMenu(view, "VOD").show();
        }
    }

    /**
     * Server time is fetched first because it is both sent and signed; a null time stops the flow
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
        // Clearing first keeps parameters from an earlier tap out of this request.
        PostParams.clear();
        PostParams.add(new BasicNameValuePair("time", time));
        PostParams.add(new BasicNameValuePair("vid", tags[0]));
        PostParams.add(new BasicNameValuePair("vkname", tags[1]));
        PostParams.add(new BasicNameValuePair("uid", "0"));
        // Signature is the MD5 of jgcode, password, uid "0", vid, vkname, time and key
        // concatenated in that order; for vid "12" and vkname "a" the middle reads "0" + "12" +
        // "a" + time, and reordering fields gives a different hash.
        PostParams.add(new BasicNameValuePair("sign", EnCode.getMD5(Parameter.jgcode + Parameter.password + "0" + tags[0] + tags[1] + time + Parameter.key)));
        NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams, new NetWorkUtils.httpCallBack() {
            @Override
            public void requestSuccess(String result) throws JSONException {
                Log.e("Url_VideoUrl: ", "" + result);
                // Expects a JSON body whose "result" object holds "url"; if either is missing,
                // getJSONObject or getString throws JSONException out of this callback and no
                // player starts.
                JSONObject object = new JSONObject(result);
                String Url = object.getJSONObject("result").getString("url");
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("url", Url);

                // The name is the tag's third field and may contain ':'.
                intent.putExtra("name", tags[2]);
                mContext.startActivity(intent);
            }

            @Override
            public void requestFailure() {

            }
        });
    }

    /**
     * Stores the value only; rows already bound keep their badge and flag until they are bound
     * again.
     */
    public void setShowCount(int showCount) {
        ShowCount = showCount;
    }
}
