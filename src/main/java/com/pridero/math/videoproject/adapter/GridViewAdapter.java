/*
 * Feeds a grid with one card per map in list_grid, showing the text stored under key 2. getView
 * builds a cell's tree only when no recycled view is passed in, and keeps the cell's TextView in a
 * ViewHolder stored as the view's tag. On every call it rebinds the text for the position.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;

import java.util.List;
import java.util.Map;

import static com.pridero.math.tools.UIUtils.dip2px;

public class GridViewAdapter extends BaseAdapter {

    /**
     * The values are Objects, so getView casts the one it reads.
     */
    List<Map<Integer, Object>> list_grid;
    Context mContext;


    public GridViewAdapter(Context mContext,
				    List<Map<Integer, Object>> list_grid)
    {
			this.list_grid = list_grid;
    	this.mContext = mContext;
    }
	@Override
	public int getCount() {
		return list_grid.size();
	}

	@Override
	public Object getItem(int position) {
		return list_grid.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	     class ViewHolder{
		RelativeLayout relativeLayout;
	     	TextView tv;

		 }

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
ViewHolder viewHolder;
	  // A recycled cell already holds its tree, so only the holder is fetched from the tag and the
	  // text is reset below.
	  if(convertView == null){
		  viewHolder = new ViewHolder();
		  RelativeLayout totalRelativeLayout = new RelativeLayout(mContext);
		  convertView = totalRelativeLayout;
		  // Each cell is 142 dp tall: a 121 dp card at the top, and the start image aligned to the
		  // cell's bottom, 38 dp from the left, so it overlaps the card's lower edge.
		  totalRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, dip2px(mContext,142)));
		  viewHolder.relativeLayout = new RelativeLayout(mContext);
		  totalRelativeLayout.addView(viewHolder.relativeLayout);
		  RelativeLayout.LayoutParams layoutParams_two = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(mContext,121));
		  viewHolder.relativeLayout.setLayoutParams(layoutParams_two);
		  viewHolder.relativeLayout.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);

		  viewHolder.tv = new TextView(mContext);
		  viewHolder.relativeLayout.addView(viewHolder.tv);
		  viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.ffffff));
		  // The one-argument setTextSize takes sp, so this text is 15 sp.
		  viewHolder.tv.setTextSize(15);
		  RelativeLayout.LayoutParams layoutParams_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		  layoutParams_tv.leftMargin = dip2px(mContext,4);
		  layoutParams_tv.rightMargin = dip2px(mContext, 4);
		  layoutParams_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
		  viewHolder.tv.setLayoutParams(layoutParams_tv);

		  ImageView imageView = new ImageView(mContext);
		  imageView.setBackgroundResource(R.drawable.kaishi);
		  RelativeLayout.LayoutParams layoutParams_image = new RelativeLayout.LayoutParams(dip2px(mContext,94), dip2px(mContext,39));
		  layoutParams_image.leftMargin = dip2px(mContext,38);
		  layoutParams_image.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		  imageView.setLayoutParams(layoutParams_image);
		  totalRelativeLayout.addView(imageView);
		  convertView.setTag(viewHolder);

	  }else{
          viewHolder=(ViewHolder) convertView.getTag();
      }
		// Key 2 holds the video name, as in MyAdapter2.
		viewHolder.tv.setText((String) list_grid.get(position).get(2));

		return convertView;
	}
	
}
