/*
 * Shows the units and videos of one textbook for the current subject, whose id (1 to 3) selects
 * which stored book id and edition are read and written. onCreate builds the header, background
 * image, book selector and list, then runs getBook on a worker thread. getBook picks a book from
 * the grade's local catalog, and getData parses that book's local JSON file into flat rows.
 * setLists moves the rows into the lists given to the adapter on the main thread, and message 1 on
 * the handler then refreshes the header, selector and book picker. Scrolling the selector under
 * the header pins a copy of it below the header until it scrolls back.
 */
package com.pridero.math.videoproject.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.ToastUtils;
import com.pridero.math.tools.UIUtils;
import com.example.mylibrary.Tool.canshu;
import com.pridero.math.R;
import com.pridero.math.index.activity.SettingActivity;
import com.pridero.math.videoproject.Interface.PayBoxListener;
import com.pridero.math.videoproject.adapter.AllUnitAdapter;
import com.pridero.math.videoproject.utils.BitMapUtils;
import com.pridero.math.videoproject.utils.DataUtils;
import com.pridero.math.videoproject.widget.DefindListView;
import com.pridero.math.videoproject.widget.GradeSelect;
import com.pridero.math.videoproject.widget.NoUniteTop;
import com.pridero.math.videoproject.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllUniteActivity extends VideoBaseActivity{
	DefindListView mListView;
	AllUnitAdapter adapter;
	/**
	 * Pinned copy of the selector; it is non-null only while the original is scrolled under the
	 * header.
	 */
	NoUniteTop mNoUniteTop_copy;
	String bookid="0";
	String xueke;
	String banben;
	String xueqi;
	String nianji;
	/**
	 * Id of the book whose file getData reads; getBook, Updata and getData keep it in step with
	 * bookid.
	 */
	String BookID;
	String pics;
	String bookName;
	NoUniteTop mNoUniteTop;
	String path_local;
	ImageView iv_bg;
	int xuekeID;
	int topColor;
	List<Map<String, String>> lst_Teacher=new ArrayList<Map<String, String>>();
	List<Map<String, String>> lst_data=new ArrayList<Map<String, String>>();
	/**
	 * Catalog entries from getBook, each keyed 0 for the book id; null or empty when the grade has
	 * no catalog.
	 */
	List<Map<Integer, String>> lst_books;
	/**
	 * Set and cleared by the adapter's pay box callbacks so that onKeyDown can close an open box
	 * instead of leaving.
	 */
	boolean bPayBoxShowed=false;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		super.onCreate(savedInstanceState);
		mContext=this;
		// Order matters: AddView creates iv_bg and the adapter, which InterfaceClick and getBook
		// use. InterfaceClick also sets xuekeID, which getBook reads, so the thread starts last.
		try{
			AddView_top();
			AddView();
			setContentView(BaseView);
			InterfaceClick();
			// getBook reads files off the main thread; list changes and the refresh reach the UI
			// through setLists and the handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getBook();

				}
			}).start();
		}catch(Exception e){
			ToastUtils.toast(e.toString());
		}


	}

	@Override
	protected  void Updata(String bookid,String banben)
	{
		// Stores the chosen book under the current subject, then reloads with a refresh message.
		// For example, banben "3" is stored as edition 3. A subject id outside 1 to 3 stores
		// nothing but still reloads.
		super.Updata(bookid,banben);
		BookID=bookid;
		// A book without an edition id keeps the edition unset (-1).
		int banbenNo = banben.equals("") ? -1 : Integer.parseInt(banben);
		switch(xuekeID){
			case 1:
				parameter.setSelectedYWid(mContext,bookid);
				parameter.setYWBanBen(mContext,banbenNo);
				SharePreferenceUtil.setString(mContext,"layoutTag_yw",bookid);
				break;
			case 2:
				parameter.setSelectedSXid(mContext,bookid);
				parameter.setSXBanBen(mContext,banbenNo);
				SharePreferenceUtil.setString(mContext,"layoutTag_sx",bookid);
				break;
			case 3:
				parameter.setSelectedYYid(mContext,bookid);
				parameter.setYYBanBen(mContext,banbenNo);
				SharePreferenceUtil.setString(mContext,"layoutTag_yy",bookid);
				break;
		}
		getData(true);
	}

	void setContent()
	{
		// nianji and xueqi come from the last book file getData parsed, so they stay null until
		// one has loaded.
		Base_top_horizontal_tv.setText(nianji+xueqi);
		// The label is the same subject/grade-term string that getBook uses as the catalog folder.
		mNoUniteTop.setContent(parameter.getXueKe(mContext)+ "/"+parameter.getYWNianJi(mContext)+parameter.getYWXueqi(mContext),lst_books);
		adapter.notifyDataSetChanged();
	}

	void setBooks()
	{
		bookSelect.setContent(bookName,lst_books);
	}
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onResume() {
		// A new scroll listener is set on every resume and replaces the watch that pins the
		// selector.
		super.onResume();
		basehome_center_sv.setBackgroundColor(getResources().getColor(R.color.f1f1f1));
		basehome_center_sv.setScrollViewChangeListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(Context context, int l, int t, int oldl, int oldt) {
				int height=Base_top_whole_rl.getHeight();
				int[] location=new int[2];
				mNoUniteTop.getLocationInWindow(location);
				// The selector's top in the window is above the header's bottom edge, so it is
				// hidden. For example, with a 50 px header and the selector at y=40, the copy is
				// added.
				if(height>location[1])
				{
					// The null check builds the copy only once per pin, however many scroll events
					// follow.
					if(mNoUniteTop_copy==null)
					{
						RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 153));
						lp.topMargin=height;
						mNoUniteTop_copy=new NoUniteTop(mContext, new NoUniteTop.OnLayoutClickListener() {
							@Override
							public void Click(String selectedId) {
								switch(xuekeID){
									case 1:
										parameter.setSelectedYWid(mContext,selectedId);
										break;
									case 2:
										parameter.setSelectedSXid(mContext,selectedId);
										break;
									case 3:
										parameter.setSelectedYYid(mContext,selectedId);
										break;
								}
								getBook();
							}
						});
						mNoUniteTop_copy.setLayoutParams(lp);
						mNoUniteTop_copy.setContent(parameter.getXueKe(mContext)+ "/"+parameter.getYWNianJi(mContext)+parameter.getYWXueqi(mContext),lst_books);
						center_rltop.addView(mNoUniteTop_copy);
						Base_top_whole_rl.setBackgroundColor(getResources().getColor(R.color.ffffff));
					}
				}
				else
				{
					// Scrolled back down: the header gets its sampled colour again and the copy is
					// dropped so that a later pin creates it anew.
					if(mNoUniteTop_copy!=null)
					{
						Base_top_whole_rl.setBackgroundColor(topColor);
						center_rltop.removeView(mNoUniteTop_copy);
						mNoUniteTop_copy=null;
					}
				}
			}
		});
	}
	void AddView()
	{
		basehome_center.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UIUtils.dip2px(mContext, 153));
		// Defaults to true, so on the first visit the book picker opens with its close icon; the
		// flag is then stored false, and later visits start with it hidden.
		if(SharePreferenceUtil.getBoolean(mContext,"Bfirst_grade",true))
		{
			bookSelect.setVisibility(View.VISIBLE);
			bookSelect.setIvClose(true);
			SharePreferenceUtil.setBoolean(mContext,"Bfirst_grade",false);
		}
		else {
			bookSelect.setVisibility(View.INVISIBLE);
			bookSelect.setIvClose(false);
		}
		iv_bg=new ImageView(mContext);
		// Keeps a 750:282 image ratio at full screen width; a 1080 px wide screen gives
		// (int)406.08 = 406 px.
		LinearLayout.LayoutParams lp_iv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) ((float)UIUtils.getScreenW()/750*282));
		iv_bg.setLayoutParams(lp_iv);
		basehome_center.addView(iv_bg);

		mNoUniteTop=new NoUniteTop(mContext, new NoUniteTop.OnLayoutClickListener() {
			@Override
			public void Click(String selectedId) {
				// Saves the picked book id for the current subject only; getBook then checks it
				// against the catalog and loads it, here on the main thread.
				switch(xuekeID){
					case 1:
						parameter.setSelectedYWid(mContext,selectedId);
						break;
					case 2:
						parameter.setSelectedSXid(mContext,selectedId);
						break;
					case 3:
						parameter.setSelectedYYid(mContext,selectedId);
						break;
				}
				getBook();
			}
		});
		mNoUniteTop.setLayoutParams(lp);
		basehome_center.addView(mNoUniteTop);
		//列表
		mListView=new DefindListView(mContext);
		mListView.setFocusable(false);
		LinearLayout.LayoutParams lp_lv=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp_lv.leftMargin= UIUtils.dip2px(mContext, 12);
		lp_lv.rightMargin= UIUtils.dip2px(mContext, 12);
		mListView.setLayoutParams(lp_lv);
		basehome_center.addView(mListView);
		mListView.setDividerHeight(0);
		adapter=new AllUnitAdapter(mContext,lst_data,lst_Teacher,mListView);
		// The adapter opens and closes the pay box; this only tracks the state for the back key.
		adapter.setPayBoxListener(new PayBoxListener() {
			@Override
			public void dismiss() {
				bPayBoxShowed=false;
			}

			@Override
			public void show(PayBoxMenu payBoxMenu) {
				bPayBoxShowed=true;

			}
		});
		mListView.setAdapter(adapter);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	void AddView_top()
	{
		// The background is cleared before the solid colour is set; InterfaceClick later replaces
		// it with the colour sampled from the subject image.
		Base_top_whole_rl.setBackground(null);
		Base_top_whole_rl.setBackgroundColor(getResources().getColor(R.color.ffffff));
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,UIUtils.dip2px(mContext,50));
		Base_top_whole_rl.setLayoutParams(lp);

		Base_top_horizontal_tv.setTextColor(getResources().getColor(R.color.a000000));
		Base_top_horizontal_iv.setBackgroundResource(R.drawable.jiantou);

		Base_imageleft_iv.setBackgroundResource(R.drawable.return_b);
		Base_imageleft_iv.setOnClickListener(new TopClick());

		RelativeLayout.LayoutParams lpright=new RelativeLayout.LayoutParams(UIUtils.dip2px(mContext,44),UIUtils.dip2px(mContext,44));
		lpright.rightMargin=UIUtils.dip2px(mContext,13);
		Base_imageright_iv.setLayoutParams(lpright);
		// The settings button is hidden, but it still gets the shared click handler that opens
		// SettingActivity.
		Base_imageright_iv.setVisibility(View.GONE);
		Base_imageright_iv.setOnClickListener(new TopClick());
	}

	void InterfaceClick()
	{
		xuekeID=parameter.getXueKe(mContext);
		gradeSelect.setXueke(xuekeID);
		// When a grade is chosen, the panel closes, the header shows its label, and the book list
		// is rebuilt for the new grade.
		gradeSelect.setViewInterFace(new GradeSelect.DataLoadInterFace() {
			@Override
			public void end(String display) {
				gradeSelect.setVisibility(View.GONE);
				Base_top_horizontal_tv.setText(display);
				Base_top_horizontal_iv.setBackgroundResource(R.drawable.jiantou);
				//加载新的数据
				//获得相应的原始数据
				getBook();
			}
		});
		Base_top_horizontal_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title row toggles the grade panel between gone and visible, and the arrow
				// icon flips to match.
				if(gradeSelect.getVisibility()==View.GONE)
				{
					gradeSelect.setVisibility(View.VISIBLE);
					Base_top_horizontal_iv.setBackgroundResource(R.drawable.jiantouright);
				}
				else
				{
					gradeSelect.setVisibility(View.GONE);
					Base_top_horizontal_iv.setBackgroundResource(R.drawable.jiantou);
				}
			}
		});

		// The subject image is looked up by the name "a" plus the subject id, for example "a2" for
		// subject 2.
		Bitmap bit=BitMapUtils.GetBitMap_TB("a"+xuekeID);
		if(bit!=null)
		{
			iv_bg.setImageBitmap(bit);
			int[] itemLocation={0,0};
			iv_bg.getLocationOnScreen(itemLocation);
			// The header colour is taken from the image pixel at iv_bg's on-screen position, 3 px
			// down. If no bitmap is found, topColor stays 0.
			topColor=bit.getPixel(itemLocation[0],itemLocation[1]+3);
			Base_top_whole_rl.setBackgroundColor(topColor);
		}
	}
	void getBook()
	{
		String path=null;
		// All three subjects build the same path; only the stored book id they read differs.
		switch(xuekeID){
			case 1:
				path=parameter.getXueKe(mContext)+ "/"+parameter.getYWNianJi(mContext)+parameter.getYWXueqi(mContext);
				bookid=parameter.getSelectedYWid(mContext);
				break;
			case 2:
				path=parameter.getXueKe(mContext)+ "/"+parameter.getYWNianJi(mContext)+parameter.getYWXueqi(mContext);
				bookid=parameter.getSelectedSXid(mContext);
				break;
			case 3:
				path=parameter.getXueKe(mContext)+ "/"+parameter.getYWNianJi(mContext)+parameter.getYWXueqi(mContext);
				bookid=parameter.getSelectedYYid(mContext);
				break;
		}
		lst_books=DataUtils.Data3_getLocal(path,canshu.CheckFilePath("/TB/"+path+"/catalog.txt", SingleInstance.getInstance().getSdCardsList()));
		// 查找已选书本，找不到则取第一本
		if(lst_books==null||lst_books.size()==0)
		{
			// A grade without books shows no rows.
			setLists(new ArrayList<Map<String, String>>(), new ArrayList<Map<String, String>>());
			// Even with no books, message 1 refreshes the header and pickers so that the emptied
			// rows are shown.
			handler.sendEmptyMessage(1);
			return;
		}
		int i;
		// Look for the stored book id in the catalog. If it is absent, fall back to the first
		// book.
		for( i=0;i<lst_books.size();i++)
		{
			if(lst_books.get(i).get(0).equals(bookid))
				break;
		}
		// The loop ran to the end without a match. For example, with 3 books and an unknown id, i
		// ends at 3 and is reset to 0.
		if(i==lst_books.size())
		{
			i=0;
		}
		// Both ids are overwritten with the resolved one, so a stale stored id is replaced by the
		// first book's id.
		bookid=lst_books.get(i).get(0);
		BookID=bookid;
		getData(true);
	}
	/**
	 * Reads /TB/<subject>/<grade+term>/<BookID>.txt. When flag is true, it also posts message 1 to
	 * refresh the header and pickers. If the file is missing or its JSON fails to parse, the shown
	 * rows are left as they were, though the refresh message is still sent when flag is true.
	 */
	void getData(boolean flag) {
		//判断是否有本地数据
		//如果有则读取
		path_local = canshu.CheckFilePath("/TB/" + parameter.getXueKe(mContext) + "/" + parameter.getYWNianJi(mContext)
				+ parameter.getYWXueqi(mContext) + "/" + BookID + ".txt", SingleInstance.getInstance().getSdCardsList());
		// The adapter gets the new path and stops its current loading before the rows are
		// replaced.
		adapter.setPath(path_local);
		adapter.StopLoading();
		String data = DataUtils.Datas_getLocal(path_local);
		if (data != null) {
			try{
				// Rows are built in local lists and handed to the adapter's lists on the main thread.
				List<Map<String, String>> lst_Teacher=new ArrayList<Map<String, String>>();
				List<Map<String, String>> lst_data=new ArrayList<Map<String, String>>();
				JSONObject objAll = new JSONObject(data);
				xueke = objAll.getString("Xueke");
				banben = objAll.getString("Banben");
				xueqi = objAll.getString("Xueqi");
				nianji = objAll.getString("Nianji");
				bookName = objAll.getString("BookName");
				bookid=BookID;

				// Each teacher becomes a map of Name, Introduce, Title, Image and ID. getString
				// throws if any key is missing, which ends the whole parse.
				JSONArray objTeachers = objAll.getJSONArray("Teachers");
				lst_Teacher.clear();
				for (int i = 0; i < objTeachers.length(); i++) {
					Map<String, String> map;
					JSONObject obj = objTeachers.getJSONObject(i);
					obj.getString("ID");
					map = new HashMap<String, String>();
					map.put("Name", obj.getString("Name"));
					map.put("Introduce", obj.getString("Introduce"));
					map.put("Title", obj.getString("Title"));
					map.put("Image", obj.getString("Image"));
					map.put("ID", obj.getString("ID"));
					lst_Teacher.add(map);
				}

				pics = bookid;
				JSONArray objContent = objAll.getJSONArray("Content");
				lst_data.clear();
				// Each content section adds a title row, then its videos packed two per row where
				// possible. An item2 row holds the first video's keys, plus the second video's
				// keys with the suffix 2.
				for (int i = 0; i < objContent.length(); i++) {
					Map<String, String> map;
					JSONObject obj = objContent.getJSONObject(i);
					String name = obj.getString("TitleName");
					map = new HashMap<String, String>();
					map.put("Type", "title");
					map.put("Name", name);
					lst_data.add(map);
					if (obj.has("Videos")) {
						JSONArray objiteminfo = obj.getJSONArray("Videos");
						int j, len = objiteminfo.length();
						JSONObject o;
						for (j = 0; j < len; j++) {
							o = objiteminfo.getJSONObject(j);
							String itemName = o.getString("VideoName");

							String itemImage = o.getString("VideoImage");
							String TeacherID = o.getString("TeacherID");
							String itemID = o.getString("Vid");
							String itemKey = o.getString("Vkname");
							String jindu = o.getString("progress");
							// A lone video in a section gets a single-width item1 row.
							if (len == 1)//只有一个值
							{
								map = new HashMap<String, String>();
								map.put("Type", "item1");
								map.put("VideoName", itemName);
								map.put("VideoImage", itemImage);
								map.put("TeacherID", TeacherID);
								map.put("Vid", itemID);
								map.put("Vkname", itemKey);
								map.put("progress", jindu);
								lst_data.add(map);
							} else {
								if (len % 2 == 0)//为偶数
								{

									// With an even count, even indexes open an item2 row and odd
									// indexes fill it. For example, 4 videos make 2 rows.
									if (j % 2 == 0)
									{
										map = new HashMap<String, String>();
										map.put("Type", "item2");
										map.put("VideoName", itemName);
										map.put("VideoImage", itemImage);
										map.put("TeacherID", TeacherID);
										map.put("Vid", itemID);
										map.put("Vkname", itemKey);
										map.put("progress", jindu);
										lst_data.add(map);
									} else {
										// This relies on index j-1 having just added the item2 row
										// that is last in the list.
										map = lst_data.get(lst_data.size() - 1);
										map.put("VideoName2", itemName);
										map.put("VideoImage2", itemImage);
										map.put("TeacherID2", TeacherID);
										map.put("Vid2", itemID);
										map.put("Vkname2", itemKey);
										map.put("progress2", jindu);
									}
								} else//为奇数
								{
									// With an odd count, the last video gets its own item1 row.
									// For example, 5 videos give rows [0,1], [2,3] and [4].
									if (j % 2 == 0 && j != len - 1)
									{
										map = new HashMap<String, String>();
										map.put("Type", "item2");
										map.put("VideoName", itemName);
										map.put("VideoImage", itemImage);
										map.put("TeacherID", TeacherID);
										map.put("Vid", itemID);
										map.put("Vkname", itemKey);
										map.put("progress", jindu);
										lst_data.add(map);
									} else if (j % 2 == 1) {
										map = lst_data.get(lst_data.size() - 1);
										map.put("VideoName2", itemName);
										map.put("VideoImage2", itemImage);
										map.put("TeacherID2", TeacherID);
										map.put("Vid2", itemID);
										map.put("Vkname2", itemKey);
										map.put("progress2", jindu);
									} else if (j % 2 == 0) {
										map = new HashMap<String, String>();
										map.put("Type", "item1");
										map.put("VideoName", itemName);
										map.put("VideoImage", itemImage);
										map.put("TeacherID", TeacherID);
										map.put("Vid", itemID);
										map.put("Vkname", itemKey);
										map.put("progress", jindu);
										lst_data.add(map);
									}
								}
							}

						}
					}
				}
				// The rows replace the shown lists only after the whole file has parsed; a
				// JSONException before this point leaves the old rows.
				setLists(lst_Teacher, lst_data);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		// onActivityResult passes false and refreshes the adapter itself.
		if (flag)
			handler.sendEmptyMessage(1);
	}
	/**
	 * Keeps changes to the adapter's lists on the main thread. From a worker thread the swap is
	 * posted to the same handler ahead of message 1, so the rows are replaced before handleMessage
	 * refreshes the views.
	 */
	private void setLists(final List<Map<String, String>> teachers, final List<Map<String, String>> datas) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				lst_Teacher.clear();
				lst_Teacher.addAll(teachers);
				lst_data.clear();
				lst_data.addAll(datas);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			handler.post(r);
	}
	/**
	 * Created during construction on the main thread, so it runs there. It ignores msg.what and
	 * swallows any exception from the refresh.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				setContent();
				setBooks();
			}catch(Exception e){}
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the adapter's loading while the screen is not in front.
		adapter.StopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a pay box is open, back only closes it and is consumed. Otherwise back finishes
		// the activity.
		if(bPayBoxShowed&&keyCode==KeyEvent.KEYCODE_BACK)
		{
			adapter.setPayBoxDismiss();
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity, including settings with request 15, causes the current book's
		// file to be read again without a refresh message. VIP status is then checked again and
		// any pay box is closed.
		getData(false);
		adapter.notifyDataSetChanged();
		adapter.checkVip();
		adapter.setPayBoxDismiss();
	}

	/**
	 * Shared by the back and settings icons and dispatched by view id. Settings starts with
	 * request code 15, and its result reaches onActivityResult.
	 */
	class TopClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.basehome_imageleft_iv://返回
					finish();
					break;
				case R.id.basehome_imageright_iv://设置
					Intent intent=new Intent(mContext,SettingActivity.class);
					startActivityForResult(intent,15);
					break;
			}
		}
	}
}
