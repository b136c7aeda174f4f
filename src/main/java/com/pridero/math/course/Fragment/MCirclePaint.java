/*
 * Shows a CirclePaint widget whose radius comes from the data given to sendData, and grades one of
 * two question types. For type "0" the widget's callback stores a boolean in results and enables
 * the button. Type "1" adds an answer box labelled 厘米 that is filled through the base popup, and
 * makeCalculate checks the typed value against 2·r·3.14. sendData must run before onCreateView,
 * because viewType and data are read there.
 */
package com.pridero.math.course.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.CirclePaint;
import com.pridero.math.tools.UIUtils;

public class MCirclePaint extends BaseFragment {
	LinearLayout linearLayout;
	int[] location;
	TextView textView;
	String data = "";
	String imageData = "";
	String viewType = "";
	/**
	 * Holds the last verdict from the CirclePaint callback; it stays false until the widget
	 * reports.
	 */
	boolean results = false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams ll_params_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(ll_params_new);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ll_content.addView(linearLayout);
		initCirclePaint();

		// Only type "1" sets NumCount to 4 and builds the popup and the answer box, so textView is
		// assigned only for that type.
		if (viewType.equals("1")){
			NumCount = 4;
			showPopup(5,1,POPUP_DOWN);
			initEditText();
		}



		return baseview;
	}

	private void initCirclePaint() {
		CirclePaint circlePaint = new CirclePaint(mContext);
		circlePaint.setPath(path);
		// The square's side is the screen width minus 30dp, which leaves room for the 15dp margins
		// on each side.
		int w = UIUtils.getScreenW()- DisplayUtil.dip2px(mContext,30);
		LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(w, w);
		ll_params.leftMargin = DisplayUtil.dip2px(mContext, 15);
		ll_params.rightMargin = DisplayUtil.dip2px(mContext, 15);
		ll_params.topMargin = DisplayUtil.dip2px(mContext, 40);
		circlePaint.setLayoutParams(ll_params);
		linearLayout.addView(circlePaint);
		// Type "0" uses all of data as the radius; other types read the part before "/", so "5/x"
		// gives 5. A non-numeric part throws NumberFormatException.
		if (viewType.equals("0")){
			circlePaint.setRadius(Float.parseFloat(data));
		} else {
			circlePaint.setRadius(Float.parseFloat(data.split("/")[0]));
		}

		circlePaint.setCallback(new CirclePaint.Callback() {
			@Override
			public void result(boolean results) {
				MCirclePaint.this.results = results;
				mChangeBtnStatusInterface.BtnStatusChange();
			}
		});
	}
	private void initEditText() {
		final LinearLayout linearLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams ll_params_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_params_new.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.setLayoutParams(ll_params_new);
		ll_params_new.topMargin = DisplayUtil.dip2px(mContext,20);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.linearLayout.addView(linearLayout);

		textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		// topclick stores id 100 in selectID, and the symbol callback finds the box again by that
		// id to write the typed text.
		textView.setId(100);
		textView.setTextSize(18);
		textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
		LinearLayout.LayoutParams ll_params1 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50),DisplayUtil.dip2px(mContext,50));

		ll_params1.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(ll_params1);

		linearLayout.addView(textView);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				topclick(view);
			}
		});
		setSymbolTextInterface(new SymbolTextInterface() {
			@Override
			public void getSymbolText(String maths) {
				// Widens the box to 70dp for text longer than three characters, such as "31.40",
				// and returns it to 50dp otherwise.
				if (maths.length() > 3) {
					LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) textView.getLayoutParams();
					ll_params.width = DisplayUtil.dip2px(mContext, 70);
					ll_params.height = DisplayUtil.dip2px(mContext, 50);
					textView.setLayoutParams(ll_params);
				}else {
					LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) textView.getLayoutParams();
					ll_params.width = DisplayUtil.dip2px(mContext, 50);
					ll_params.height = DisplayUtil.dip2px(mContext, 50);
					textView.setLayoutParams(ll_params);
				}
				((TextView) (baseview.findViewById(selectID))).setText(maths);
			}
		});
		TextView t1 = new TextView(mContext);
		t1.setText("厘米");
		t1.setTextSize(18);
		t1.setTextColor(Color.parseColor("#5e5e5e"));
		LinearLayout.LayoutParams l_params_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		l_params_new.leftMargin = DisplayUtil.dip2px(mContext,10);
		l_params_new.gravity = Gravity.CENTER_VERTICAL;
		t1.setGravity(Gravity.CENTER);
		t1.setLayoutParams(l_params_new);
		linearLayout.addView(t1);
	}
	@Override
	public void sendData(String type, String data, String imageData, String require, String s, String s1, String s2, String s3) {
		super.sendData(type, data, imageData, require, s, s1, s2, s3);
		this.viewType = type;
		this.data = data;
		this.require = require;
		this.imageData = imageData;
	}

	@Override
	public void makeCalculate() {
		super.makeCalculate();
		// Only types "0" and "1" report; any other type makes no Calculation call.
		if (viewType.equals("0")){
			mCalculationInterface.Calculation(results,1);
		}else if (viewType.equals("1")){
			String str = textView.getText().toString();
			if (str.length() > 0){
				// With r=5 the expected float is 31.4, so "31.4" and "31.40" pass but "31" fails;
				// text that cannot be parsed goes to the catch and counts as wrong.
				try {
					// expected answer is the circumference 2 * r * 3.14
					if (Float.parseFloat(str) == (float) (2*Float.parseFloat(data.split("/")[0]) * 3.14)) {
						mCalculationInterface.Calculation(true, 1);
					} else {
						mCalculationInterface.Calculation(false, 1);
					}
				}catch (Exception e){
					e.printStackTrace();
					mCalculationInterface.Calculation(false, 1);

				}
			}
			else{
				mCalculationInterface.Calculation(false, 1);

			}
		}
	}
	private void topclick(View v) {
		// Nothing happens unless isSubmit is set; the first tap that passes this check also calls
		// BtnStatusChange once.
		if (isSubmit) {
			if (firstChangeBtnStatus) {
				mChangeBtnStatusInterface.BtnStatusChange();
				firstChangeBtnStatus = false;

			}
			selectID = v.getId();
			location = new int[2];
			v.getLocationOnScreen(location);
			// The first showing uses popwidth from any earlier measurement and a 51dp lift,
			// because the popup's real size is known only after layout.
			pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, location[0] - popwidth, location[1]-DisplayUtil.dip2px(mContext, 51));

			// once the popup is measured, show it again centred above the clicked view
			popupview.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							// Half the measured width; subtracting it from the view's x puts the
							// popup's horizontal centre at the view's left x. The value is kept
							// for later first showings.
							popwidth = pw.getContentView().getMeasuredWidth() / 2;
							pw.dismiss();
							pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP,
									location[0] - popwidth, location[1] - popupview.getHeight() - 20);

							popupview.getViewTreeObserver().addOnGlobalLayoutListener(
									new ViewTreeObserver.OnGlobalLayoutListener() {
										@Override
										public void onGlobalLayout() {
											popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
											int[] location2 = new int[2];
											popupview.getLocationOnScreen(location2);
											// Passes ChangeSanjiao the view's x relative to the
											// re-shown popup, plus 20dp, once that popup has been
											// laid out.
											ChangeSanjiao(location[0]-location2[0]+DisplayUtil.dip2px(mContext, 20));

										}
									});
						}
					});

		}
	}


}
