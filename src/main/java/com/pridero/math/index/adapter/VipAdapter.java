/*
 * Builds the rows of a purchase list. There is one row for each product ID in PayID. The button
 * label comes from PayTitle at the same index, and the name, description and price come from
 * nowPayInfo under that ID. Placeholder text is shown until setNowPayInfo supplies the map, or
 * whenever is_showPrice is true. Rows show the map only when the list next binds them. The first
 * row is styled white with orange text, and the rest are translucent dark with pale yellow text.
 */
package com.pridero.math.index.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.tools.UIUtils;

import java.util.HashMap;
import java.util.List;

public class VipAdapter extends BaseAdapter {

    /**
     * Product IDs: their count sets the row count, and each ID is the key used to look up that
     * row's info in nowPayInfo.
     */
    private List<String> PayID;
    /**
     * Button labels read by the same index as PayID, so when non-null the list must be at least as
     * long as PayID.
     */
    private List<String> PayTitle;
    /**
     * When true, every row shows the placeholder text even after a map has been set.
     */
    private boolean is_showPrice = false;
    /**
     * Product info keyed by product ID. It stays null until setNowPayInfo runs.
     */
    private HashMap<String, getProductXML.ProINFO> nowPayInfo;

    public VipAdapter(List<String> payID, List<String> payTitle, boolean is) {
        this.PayID = payID;
        this.PayTitle = payTitle;
        is_showPrice = is;
        // Reading the size here means payID must be non-null, even though getCount tolerates null.
        Log.i("PayID", PayID.size() + "--->");
        // The map is never set by the constructor, so this logs on every construction.
        if (nowPayInfo == null) {
            Log.i("nowPayInfo", "null");
        }
    }

    public void setNowPayInfo(HashMap<String, getProductXML.ProINFO> nowPayInfo) {
        // Only the reference is stored, so later changes to the caller's map show up on the next
        // bind.
        this.nowPayInfo = nowPayInfo;
    }

    @Override
    public int getCount() {
        // A null ID list yields an empty list rather than an exception.
        return PayID == null ? 0 : PayID.size();
    }

    @Override
    public Object getItem(int i) {
        return PayID.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_vip_paycell, null);
            holder = new ViewHolder();
            holder.btn_pay = (TextView) view.findViewById(R.id.btn_pay);
            holder.info = (TextView) view.findViewById(R.id.info);
            holder.vip_img = (ImageView) view.findViewById(R.id.vip_img);
            holder.all_layout = (LinearLayout) view.findViewById(R.id.all_layout);
            holder.oneTitle = (TextView) view.findViewById(R.id.oneTitle);
            holder.price = (TextView) view.findViewById(R.id.price);
            view.setTag(holder);
            // The cell stacks top to bottom as title (22dp from top), price (12dp below), info
            // (12dp below), then a centred 163x42dp button (19dp below, 11dp bottom margin).
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(UIUtils.dp2px(163), UIUtils.dp2px(42));
            rl.addRule(RelativeLayout.BELOW, R.id.info);
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rl.topMargin = UIUtils.dp2px(19);
            rl.bottomMargin = UIUtils.dp2px(11);
            holder.btn_pay.setLayoutParams(rl);

            RelativeLayout.LayoutParams LinRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinRl.addRule(RelativeLayout.BELOW, R.id.price);
            LinRl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            LinRl.topMargin = UIUtils.dp2px(12);
            holder.info.setLayoutParams(LinRl);

            RelativeLayout.LayoutParams oneTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            oneTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            oneTitle.topMargin = UIUtils.dp2px(22);
            holder.oneTitle.setLayoutParams(oneTitle);

            RelativeLayout.LayoutParams price = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            price.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            price.addRule(RelativeLayout.BELOW, R.id.oneTitle);
            price.topMargin = UIUtils.dp2px(12);
            holder.price.setLayoutParams(price);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Created fresh on each call, so all_layout's parent must be a LinearLayout for these
        // params to apply.
        LinearLayout.LayoutParams LinL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinL.gravity = Gravity.CENTER;
        // The row background must be a GradientDrawable or this cast throws. Its fill colour is
        // reset below for each position.
        GradientDrawable myGrad1 = (GradientDrawable) holder.all_layout.getBackground();
        // Row 0 gets a 14dp top margin, a white fill and orange text. Every other row gets no top
        // margin and a 0x33-alpha black fill. Both branches set the same properties, so no styling
        // leaks between recycled rows.
        if (i == 0) {
            LinL.topMargin = UIUtils.dp2px(14);
            LinL.bottomMargin = UIUtils.dp2px(27);
            LinL.leftMargin = UIUtils.dp2px(17);
            LinL.rightMargin = UIUtils.dp2px(17);
            myGrad1.setColor(Color.parseColor("#ffffff"));
            holder.oneTitle.setTextColor(Color.parseColor("#f3a14c"));
            holder.price.setTextColor(Color.parseColor("#f3a14c"));
            holder.info.setTextColor(Color.parseColor("#f3a14c"));
            holder.vip_img.setBackgroundResource(R.drawable.vip);

        } else {
            LinL.topMargin = UIUtils.dp2px(0);
            LinL.bottomMargin = UIUtils.dp2px(27);
            LinL.leftMargin = UIUtils.dp2px(17);
            LinL.rightMargin = UIUtils.dp2px(17);
            holder.oneTitle.setTextColor(Color.parseColor("#ffe599"));
            myGrad1.setColor(Color.parseColor("#33000000"));
            holder.price.setTextColor(Color.parseColor("#ffe599"));
            holder.info.setTextColor(Color.parseColor("#ffe599"));
            // Only the row at index 2 uses the alternate image. All other rows use the default
            // one.
            if (i == 2) {
                holder.vip_img.setBackgroundResource(R.drawable.vip1);

            } else {
                holder.vip_img.setBackgroundResource(R.drawable.vip);
            }
        }
        holder.all_layout.setLayoutParams(LinL);
        // With no titles the button keeps whatever text the recycled view last had.
        if (PayTitle != null) {
            holder.btn_pay.setText(PayTitle.get(i));
        }

        // Placeholder path: price "0.00" and a loading message in both title and info, taken
        // before any map lookup so a null map is never dereferenced.
        if (is_showPrice || nowPayInfo == null) {
            holder.price.setText("0.00");
            holder.info.setText("正在获取课程信息......");
            holder.oneTitle.setText("正在获取课程信息......");
        } else {
            // Logs the whole map once per entry on every bind.
            for (String key : nowPayInfo.keySet()) {
                Log.i("key" + key, "" + String.valueOf(nowPayInfo.get(key)));
                Log.i("", "" + nowPayInfo.toString());
            }
            // Each ID in PayID must be present in the map. A missing key makes get return null,
            // and the field access then throws NullPointerException. pinfo must also be non-null
            // for the isEmpty check below.
            holder.oneTitle.setText(nowPayInfo.get(PayID.get(i)).pname);


            // An empty description hides the info line. A non-empty one restores visibility, which
            // matters for recycled rows that were hidden earlier.
            if (nowPayInfo.get(PayID.get(i)).pinfo.isEmpty()) {
                holder.info.setVisibility(View.GONE);
            } else {
                holder.info.setVisibility(View.VISIBLE);
                holder.info.setText(nowPayInfo.get(PayID.get(i)).pinfo);
            }
            // Prefixed with the yuan sign, so a pjiage of "30" displays as "￥30".
            holder.price.setText("￥" + nowPayInfo.get(PayID.get(i)).pjiage);
        }
        return view;
    }

    /**
     * Caches the six child views found at inflation. It is stored as the row's tag so that
     * recycled rows skip the findViewById calls.
     */
    public class ViewHolder {
        private TextView btn_pay;
        private TextView info;
        private ImageView vip_img;
        private LinearLayout all_layout;
        private TextView oneTitle;
        private TextView price;
    }
}
