/*
 * Builds a grid of tappable subtraction cells from a number range and speaks the chosen fact aloud
 * when a cell is tapped. sendData must run before onCreateView, because Num1, Num2 and detailType
 * are read while the grid is built; otherwise the defaults 6 and 10 and the AddView layout are
 * used. onCreateView calls AddView2 when detailType is "up" and AddView otherwise. Both layouts
 * give each subtraction cell a "subtrahend,minuend" tag, and the Click listener splits that tag to
 * build the spoken phrase. makeCalculate reports success whatever was tapped.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pridero.math.R;
import com.pridero.math.course.Activity.RotateTextView;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianFaBiaoNewFrag extends BaseFragment{
	CalculationInterface mCalculationInterface;
	RelativeLayout rl;
	RelativeLayout.LayoutParams lp;
	Animation mAnimationRight;
	/**
	 * Lower and upper ends of the range; sendData replaces both from the first segment of its data
	 * string.
	 */
	int Num1 = 6;
	int Num2 = 10;
	String[] compParam;
	String detailType;
	/**
	 * Screen x and y of measured cells, appended in pairs by the one-shot layout listeners in
	 * AddView and AddView2.
	 */
	List<Integer> lstW = new ArrayList<Integer>();
	List<Integer> lstH = new ArrayList<Integer>();
	int[] location;
	List<String> result = new ArrayList<String>();		

	Map<Integer,Object> m = new HashMap<Integer,Object>();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rl = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_params.setMargins(0,DisplayUtil.dip2px(mContext,27),0,0);
		rl.setLayoutParams(rl_params);
		ll_content.addView(rl);

		mAnimationRight = AnimationUtils.loadAnimation(mContext, R.anim.rotate_right);
		mAnimationRight.setFillAfter(true);
		// detailType stays null until sendData sets it, and a null value selects AddView.
		if (detailType != null && detailType.equals("up")){
			AddView2();
		} else {
			AddView();
		}

		return  baseview;
	}
	void AddView2() {
		LinearLayout ll_base = new LinearLayout(mContext);
		RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		ll_base.setOrientation(LinearLayout.VERTICAL);
		rl.addView(ll_base);
		ll_base.setLayoutParams(ll_params);

		for (int i = Num1 ; i < Num2+2; i++) {
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams ll_params2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll_params2.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
			ll_base.addView(ll);
			ll.setLayoutParams(ll_params2);
			// The bound reduces to j < i-Num1+1, so row i holds i-Num1 cells and the first row is
			// empty; with Num1=6 and Num2=10 the rows hold 0, 1, 2, 3, 4 and 5 cells.
			for (int j = 1; j < Num2 + 2 -Num1 - (  (Num2+1-Num1)  -(i-Num1)  );j++){
				final LinearLayout ll2 = new LinearLayout(mContext);
				final boolean[] firstLayout = {true};

				// Cells in the row where i equals Num2 are not measured. The array flag, together
				// with removing the listener, makes each measured cell record its position once
				// even if layout runs again. j starts at 1 here, so only the i test decides.
				if (j != 0 && i != Num2) {
					ViewTreeObserver vto = ll2.getViewTreeObserver();

					// record the cell's screen position once, on its first layout
					vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (firstLayout[0]) {
								int[] location = new int[2];
								ll2.getLocationOnScreen(location);
								lstW.add(location[0]);
								lstH.add(location[1]);
								firstLayout[0] = false;
								ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						}
					});
				}
					// Each cell is 30x51dp with -1dp left and top margins, so neighbouring borders
					// overlap by 1dp; the 50x29dp text inside is set to 270 degrees.
					LinearLayout.LayoutParams ll2_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext, 51));
					ll2_params.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));

					LinearLayout.LayoutParams ll2_param_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext, 29));

					ll2_param_view.gravity = Gravity.CENTER_VERTICAL;
					ll2.setLayoutParams(ll2_params);
					final RotateTextView view = new RotateTextView(mContext);
					view.setGravity(Gravity.CENTER_HORIZONTAL);
					ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
					if (j != 0) {
						// With Num1=6, Num2=10, i=7 and j=1, the tag is "5,6" and the label is
						// "6-5". Every cell in row i has the difference i+Num1-Num2-2, which is 1
						// here.
						ll2.setTag(((Num2 - Num1 + 2) - (i-Num1)) + (j - 1) + "," + (Num1 + j - 1));
						ll2.setOnClickListener(new Click());
						view.setTextSize(DisplayUtil.px2sp(mContext, 24));
						view.setDegrees(270);
						ll2.addView(view);

						view.setText((Num1 + j - 1) + "-" +  ((Num2 - Num1 + 2) - (i-Num1) + j - 1));
					}
					if (j == i+1){
						ll2_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext, 51));
						ll2_params.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
						ll2.setLayoutParams(ll2_params);

					}
					view.setTextColor(getResources().getColor(R.color.textblack));
					view.setLayoutParams(ll2_param_view);
					ll.addView(ll2);

			}
		}
	}
	/**
	 * Builds rows for i from Num1 to Num2, each with i+2 cells. Cell j=0 is a header showing
	 * Num2-i, with the jiafabiaoborder background and no left overlap; cells from j=1 on are
	 * tappable facts.
	 */
	void AddView(){
		LinearLayout ll_base = new LinearLayout(mContext);
		RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		ll_base.setOrientation(LinearLayout.VERTICAL);
		rl.addView(ll_base);
		ll_base.setLayoutParams(ll_params);

		for (int i = Num1 ; i < Num2+1; i++) {
			LinearLayout ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams ll_params2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll_params2.setMargins(DisplayUtil.dip2px(mContext,15),0,0,0);
			ll_base.addView(ll);
			ll.setLayoutParams(ll_params2);
			for (int j = 0; j < (i+2);j++){
				final LinearLayout ll2 = new LinearLayout(mContext);
				final boolean[] firstLayout = {true};

				if (j != 0 && i != Num2) {
					ViewTreeObserver vto = ll2.getViewTreeObserver();

					// record the cell's screen position once, on its first layout
					vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (firstLayout[0]) {
								int[] location = new int[2];
								ll2.getLocationOnScreen(location);
								lstW.add(location[0]);
								lstH.add(location[1]);
								firstLayout[0] = false;
								ll2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						}
					});
				}
					LinearLayout.LayoutParams ll2_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext, 51));
					ll2_params.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));

					LinearLayout.LayoutParams ll2_param_view = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,50), DisplayUtil.dip2px(mContext, 29));

					ll2_param_view.gravity = Gravity.CENTER_VERTICAL;
					ll2.setLayoutParams(ll2_params);
					final RotateTextView view = new RotateTextView(mContext);
					view.setGravity(Gravity.CENTER_HORIZONTAL);
					ll2.setBackgroundResource(R.drawable.jiafabiaoborder2);
					if (j == 0){
						ll2_params.setMargins(DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
						ll2.setLayoutParams(ll2_params);
						ll2.setBackgroundResource(R.drawable.jiafabiaoborder);
						view.setTextSize(DisplayUtil.px2sp(mContext, 26));
						view.setDegrees(270);
						view.setText((Num2 - i) + "");
						ll2.addView(view);
					}
					if (j != 0) {
						// With Num2=10, i=6 and j=1, the tag is "6,10" and the label is "10-6".
						// Moving right lowers both numbers by one, so every cell in row i has the
						// difference Num2-i, the number in its header.
						ll2.setTag((i - j + 1) + "," + ((Num2 + 1) - j));
						ll2.setOnClickListener(new Click());
						view.setTextSize(DisplayUtil.px2sp(mContext, 24));
						view.setDegrees(270);
						ll2.addView(view);

						view.setText(((Num2 + 1) - j) + "-" + (i - j + 1));
					}
					if (j == i+1){
						ll2_params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext,30), DisplayUtil.dip2px(mContext, 51));
						ll2_params.setMargins(DisplayUtil.dip2px(mContext,-1),DisplayUtil.dip2px(mContext,-1),0,DisplayUtil.dip2px(mContext,0));
						ll2.setLayoutParams(ll2_params);

					}
					view.setTextColor(getResources().getColor(R.color.textblack));
					view.setLayoutParams(ll2_param_view);
					ll.addView(ll2);

			}
		}
	}
	@Override
	public void setCalculationInterface(CalculationInterface mCalculationInterface) {
		super.setCalculationInterface(mCalculationInterface);
		this.mCalculationInterface = mCalculationInterface;
	}

	@Override
	public void makeCalculate() {
		super.makeCalculate();
		mCalculationInterface.Calculation(true,2);
	}

	@Override
	public void sendData(String type, String data, String imageData, String require, String detailType, String optionNum, String optionType, String fenshu, String hasAudio, String winvoicepath, String failvoicepath, String jiexi) {
		super.sendData(type, data, imageData, require, detailType, optionNum, optionType, fenshu, hasAudio, winvoicepath, failvoicepath, jiexi);
		this.require = require;

		// data must begin with "Num1,Num2" before any "|", so "3,9|x" gives 3 and 9. A segment
		// with no comma throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
		// NumberFormatException.
		compParam =  data.split("\\|");
		Num1 =  Integer.parseInt(compParam[0].split(",")[0]);
		Num2 =  Integer.parseInt(compParam[0].split(",")[1]);
		this.detailType = detailType;
	}
	class Click implements View.OnClickListener{

		@Override
		public void onClick(final View v) {
			String tag = (String) v.getTag();
			Log.e(TAG, "onClick: "+tag );

			String[] splt = tag.split(",");
			String str = splt[1] + "减" + splt[0] + "=" + (Integer.parseInt(splt[1])-Integer.parseInt(splt[0]));
			v.setBackgroundResource(R.drawable.jiafabiaoborder4);
			vp.play(activity,0,true,str,v);
			// Restores the normal background when playback completes; paused restores the view
			// passed to the callback rather than v.
			vp.SetVoiceInterface(new VoiceCompleteInterface() {
				@Override
				public void Complete(int hasVoice) {
					v.setBackgroundResource(R.drawable.jiafabiaoborder2);

				}

				@Override
				public void progress(int progress) {

				}

				@Override
				public void paused(View view) {
					view.setBackgroundResource(R.drawable.jiafabiaoborder2);

				}
			});
			// Only the first tap calls BtnStatusChange, because the flag is then cleared.
			if (firstChangeBtnStatus) {
				mChangeBtnStatusInterface.BtnStatusChange();
				firstChangeBtnStatus = false;
			}


		}
	}
}
