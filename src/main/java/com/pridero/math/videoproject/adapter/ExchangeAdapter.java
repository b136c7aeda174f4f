/*
 * Shows a list of names inflated from a layout, each with a subject icon chosen by xueke, and on a
 * tap opens AllUniteActivity for that entry and finishes the hosting activity. ids and names are
 * parallel lists indexed by position. getCount follows names, so ids must hold at least as many
 * entries. getView stores the position as the TextView's tag, and Click reads it back to choose
 * the id and the name it puts into the Intent.
 */
package com.pridero.math.videoproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.videoproject.activitys.AllUniteActivity;

import java.util.List;

import static com.pridero.math.tools.UIUtils.dip2px;
import static com.pridero.math.tools.UIUtils.px2sp;

public class ExchangeAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Holder of the row bound most recently; this is a shared field that each getView call
	 * reassigns.
	 */
	viewholder holder;
	List<String> names;
	List<String> ids;
	String xueke;
	Activity activity;
	public ExchangeAdapter(Activity activity,Context mContext,List<String> ids,List<String> names,String xueke) {
		this.mContext = mContext;
		this.activity = activity;
		this.ids = ids;
		this.names = names;
		this.xueke = xueke;
	}
	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int i) {
		return names.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view == null){
			holder = new viewholder();
			view = View.inflate(mContext, R.layout.layout_exchangeadapter_item, null);
			holder.iv = (ImageView) view.findViewById(R.id.layou_exchange_iv);
			holder.tv = (TextView) view.findViewById(R.id.layou_exchange_tv);
			view.setTag(holder);
		}else{
			holder = (viewholder) view.getTag();
		}
		holder.tv.setText(names.get(i));
		// Click looks the entry up by this position in ids and names.
		holder.tv.setTag(i);
		holder.tv.setOnClickListener(new Click());
		LinearLayout.LayoutParams layoutParams_tv_title_h = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_tv_title_h.gravity=Gravity.CENTER_VERTICAL;
		layoutParams_tv_title_h.leftMargin=dip2px(mContext,13);
		layoutParams_tv_title_h.rightMargin=dip2px(mContext,13);
		layoutParams_tv_title_h.bottomMargin=dip2px(mContext,18);
		layoutParams_tv_title_h.topMargin=dip2px(mContext,18);
		holder.tv.setLayoutParams(layoutParams_tv_title_h);
		// px2sp turns 28 px into sp, because the one-argument setTextSize takes sp.
		holder.tv.setTextSize(px2sp(mContext,28));
		Paint textPaint = holder.tv.getPaint();
		textPaint.setFakeBoldText(true);
		holder.tv.setTextColor(mContext.getResources().getColor(R.color.a0d0c0c));
		holder.tv.setEllipsize(TextUtils.TruncateAt.END);

		LinearLayout.LayoutParams layoutParams_title_h = new LinearLayout.LayoutParams(dip2px(mContext,21), dip2px(mContext,21));
		layoutParams_title_h.gravity=Gravity.CENTER_VERTICAL;
		layoutParams_title_h.leftMargin=dip2px(mContext,4);
		holder.iv.setLayoutParams(layoutParams_title_h);
		holder.iv.setLayoutParams(layoutParams_title_h);
		// xueke must not be null, since a switch on a null String throws. The values "1", "2" and
		// "3" each pick an icon, and any other value sets none.
		switch (xueke){
			case "1":
				holder.iv.setBackgroundResource(R.drawable.syu);
				break;
			case "2":
				holder.iv.setBackgroundResource(R.drawable.sshu);
				break;
			case "3":
				holder.iv.setBackgroundResource(R.drawable.sying);
				break;
		}
		return view;
	}


	class viewholder{
		TextView tv;
		ImageView iv;
	}
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// tag is the position of the entry
			TextView textView = (TextView) view;
			int pos = (Integer) textView.getTag();

			// The extras carry the row's id and name, the adapter's xueke, a fixed muluType of "1"
			// and B_Type set to false.
			Intent intent = new Intent(mContext,AllUniteActivity.class);
			intent.putExtra("tongbumuluID",ids.get(pos));
			intent.putExtra("xueke",xueke);
			intent.putExtra("muluType","1");
			intent.putExtra("name",names.get(pos));
			intent.putExtra("B_Type",false);
			mContext.startActivity(intent);

				// The current activity finishes right after it starts the next one, so going back
				// does not return to this list.
				activity.finish();
		}
	}
}
