/*
 * Adapts a list of groups for an expandable list. Each group is a map whose key 0 entry holds the
 * title and whose keys 1 onward hold the children; each child is itself an Integer-keyed map whose
 * key 1 is the text shown. Group and child views are built fresh on every call. Children are laid
 * out two to a row, so the even child's view draws both cards and the odd child's view is empty. A
 * separate path fetches a server time with NetWorkUtils.GetTime and then posts a signed request
 * for a video address through sendVideoUrl; Click starts that path from a view's ";"-separated
 * tag.
 */
package com.pridero.math.videoproject.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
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

import static com.pridero.math.tools.UIUtils.dip2px;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	List<Map<Integer, Map<Integer, String>>> list;
	Context mContext;
/*
	每个分组的集合中，键0为分组标题，子项从键1开始
 */
	public ExpandableListViewAdapter( Context mContext,
			List<Map<Integer, Map<Integer, String>>> list){
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		Log.e("getGroupCount: ",""+list.size());
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Key 0 holds the title, so the child count is the map size minus one; for example keys 0
		// to 4 give 4 children.
		return list.get(groupPosition).size()-1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child positions start at 0 but child keys start at 1, hence the +1.
		return list.get(groupPosition).get(childPosition + 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
		// The passed view is not reused, so each call builds a new tree. Its text is key 1 of the
		// group's key 0 map.
		RelativeLayout totalRelativeLayout = new RelativeLayout(mContext);
		RelativeLayout totalContentRelativeLayout = new RelativeLayout(mContext);
		totalRelativeLayout.addView(totalContentRelativeLayout);
		RelativeLayout.LayoutParams relativeLayout_rule_totalContent = new RelativeLayout.LayoutParams(dip2px(mContext,352), dip2px(mContext,40));
		relativeLayout_rule_totalContent.topMargin = dip2px(mContext,10);
		relativeLayout_rule_totalContent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		totalContentRelativeLayout.setLayoutParams(relativeLayout_rule_totalContent);
		totalContentRelativeLayout.setBackgroundResource(R.drawable.danyuan);
		TextView item_txt = new TextView(mContext);
		totalContentRelativeLayout.addView(item_txt);
		RelativeLayout.LayoutParams layout_rule_item_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout_rule_item_txt.addRule(RelativeLayout.CENTER_IN_PARENT);
		item_txt.setLayoutParams(layout_rule_item_txt);
		item_txt.setText(list.get(i).get(0).get(1));

		return totalRelativeLayout;
	}

	@Override
	public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
		// This counts the children the list currently has attached. Zero means nothing is laid out
		// yet, which selects the smaller top margin.
		int childCount = viewGroup.getChildCount();

		// A child is drawn only when its map has more than two entries; otherwise an empty View is
		// returned.
		if (list.get(i).get(i1 + 1).size() > 2) {
			// Children 0 and 1 share a row, and so do 2 and 3. The even child's row also holds the
			// odd child's card.
			if(i1 % 2 == 0){
				RelativeLayout totalrelativelayout = new RelativeLayout(mContext);
				RelativeLayout.LayoutParams layoutParams_totalrelativelayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				totalrelativelayout.setLayoutParams(layoutParams_totalrelativelayout);

				RelativeLayout totalRelativelayout_left = new RelativeLayout(mContext);
				totalrelativelayout.addView(totalRelativelayout_left);

				RelativeLayout.LayoutParams layoutParams_relativeLayout_left = new RelativeLayout.LayoutParams(dip2px(mContext,352),dip2px(mContext,142));
				if(childCount == 0){
					layoutParams_relativeLayout_left.topMargin = dip2px(mContext,11);
				}else{
					layoutParams_relativeLayout_left.topMargin = dip2px(mContext,20);
				}
				layoutParams_relativeLayout_left.addRule(RelativeLayout.CENTER_HORIZONTAL);
				totalRelativelayout_left.setLayoutParams(layoutParams_relativeLayout_left);
				ItemView(totalRelativelayout_left,i,i1);
				// The odd partner is added only if it exists and also has more than two entries.
				// For example, with 3 children, child 2 gives i1 + 1 = 3, which is not below 3, so
				// that card sits alone.
				if(i1 + 1 < getChildrenCount(i) && list.get(i).get(i1 + 2).size() > 2){
					ItemView(totalRelativelayout_left,i,i1 + 1);
				}

				return totalrelativelayout;
			}else{
				//两个子项组成一个，第一个左对齐，第二个右对齐
				// The odd child's card is drawn in the even child's row, so an empty View is returned.
				return new View(mContext);
			}
		}else{
			return new View(mContext);
		}
	}
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			String tag = (String) view.getTag();
			// The tag must split into at least two parts, because sendVideoUrl reads indexes 0 and
			// 1.
			String[] strs = tag.split(";");

			GetTime(strs);
		}
	}
	void GetTime(final String[] path){
		NetWorkUtils.GetTime(new NetWorkUtils.httpCallBack_time() {

			@Override
			public void getTime(String time) {
				// The request goes out only when a non-null time arrives; otherwise nothing is
				// sent.
				if(time!=null){
					sendVideoUrl(path,time);
				}
			}
		});
	}
	//获取视频地址
	List<NameValuePair> PostParams = new ArrayList<NameValuePair>();
	void sendVideoUrl(final String[] strs,final String time){
		// PostParams is a shared field. It is cleared so that each request carries just the five
		// pairs added below.
		PostParams.clear();

		String vid = strs[0];
		String vkname = strs[1];
		PostParams.add(new BasicNameValuePair("time", time));
		PostParams.add(new BasicNameValuePair("vid", vid));
		PostParams.add(new BasicNameValuePair("vkname", vkname));
		PostParams.add(new BasicNameValuePair("uid", "0"));
		//创建签名
		StringBuilder mobileSign = new StringBuilder();
		// The sign is the MD5 of jgcode, password, the uid "0", vid, vkname, time and key,
		// concatenated in exactly that order.
		String uidSign = Parameter.jgcode + Parameter.password;
		mobileSign.append(uidSign).append("0").append(vid)
				.append(vkname).append(time).append(Parameter.key);
		PostParams.add(new BasicNameValuePair("sign", EnCode.getMD5(mobileSign.toString())));
		NetWorkUtils.GetData(Parameter.Url_VideoUrl, PostParams,
				new NetWorkUtils.httpCallBack() {

					@Override
					public void requestSuccess(String result)
							throws JSONException {
						Log.e("Url_VideoUrl: ",""+result);
						// A reply without a "result" array makes getJSONArray throw a
						// JSONException, which requestSuccess declares.
						JSONObject object = new JSONObject(result);
						object.getJSONArray("result");
					}

					@Override
					public void requestFailure() {

					}
				});
	}
	/**
	 * Adds one 171 dp card to the row. The card's text is key 1 of child i1's map, and the start
	 * image sits at the card's bottom center.
	 */
	void ItemView(RelativeLayout totalRelativelayout,int i,int i1){
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams_relativeLayout = new RelativeLayout.LayoutParams(dip2px(mContext,171), RelativeLayout.LayoutParams.MATCH_PARENT);
		// The first card added stays on the left. A second one finds the row already holding a
		// child and is aligned to the right.
		if(totalRelativelayout.getChildCount() != 0){
			layoutParams_relativeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		relativeLayout.setLayoutParams(layoutParams_relativeLayout);
		totalRelativelayout.addView(relativeLayout);

		RelativeLayout relativeLayout_half = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams_relativeLayout_half = new RelativeLayout.LayoutParams(dip2px(mContext,171), dip2px(mContext,121));
		relativeLayout_half.setLayoutParams(layoutParams_relativeLayout_half);
		relativeLayout_half.setBackgroundResource(R.drawable.border_c19_w6_ffffff_solid_85cef2);
		relativeLayout.addView(relativeLayout_half);

		TextView textView = new TextView(mContext);
		relativeLayout_half.addView(textView);
		RelativeLayout.LayoutParams layoutParams_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_textview.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(layoutParams_textview);
		textView.setText(list.get(i).get(i1 + 1).get(1));
		Log.e("ItemView: ",list.get(i).get(i1 + 1).get(1));

		ImageView view = new ImageView(mContext);
		view.setBackgroundResource(R.drawable.kaishi);
		RelativeLayout.LayoutParams layoutParams_view = new RelativeLayout.LayoutParams(dip2px(mContext,94),dip2px(mContext,39));
		layoutParams_view.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams_view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setLayoutParams(layoutParams_view);
		relativeLayout.addView(view);
	}
	 @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition)// childPosition表示第几个二级列表 这里默认返回true
	    {
	        return true;
	    }


}
