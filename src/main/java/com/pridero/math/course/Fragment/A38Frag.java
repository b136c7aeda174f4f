/*
 * Builds a fill-in exercise screen from the text passed to sendData. The first "|" segment gives
 * an image, and the second gives rows split on "br/". Each row is a comma list where the tokens
 * "/2", "/4", "/5" and "/7" become tappable answer boxes and other tokens become plain labels.
 * Tapping a box opens a popup under it, and the popup's symbol callback writes into that box,
 * after which getResults collects the filled boxes. makeCalculate then compares them in order with
 * the expected answers, and sendData must run before onCreateView because AddView reads the parsed
 * segments.
 */
package com.pridero.math.course.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.SymbolTextInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class A38Frag extends BaseFragment{
	
	/**
	 * Height in dp used for each row and as the minimum width of each answer box.
	 */
	int TvHeight =36;
	
	/**
	 * Number of answer boxes created so far; each new box takes the current value as its tag, so
	 * tags run 0 to ids-1.
	 */
	int ids =0;
	int Textsize = 15;
	String toolParam;
	/**
	 * compParam is componentText split on "|", where [0] names the image and [1] holds the rows;
	 * compParam1 is that second part split on "br/".
	 */
	String []compParam, compParam1;
	
	/**
	 * Non-empty box texts in tag order; empty boxes are skipped, so indexes line up with tags only
	 * when every box is filled.
	 */
	List<String> lst_result = new ArrayList<>();
	/**
	 * Screen position of the tapped box, kept in a field so the layout listeners in Click can read
	 * it.
	 */
	int[] location;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		// Needs compParam and compParam1 from sendData, otherwise the array reads fail.
		AddView();
		NumCount = 4;
		showPopup(1, 1, POPUP_UP);
		setSymbolTextInterface(new SymbolTextInterface() {
            @Override
            public void getSymbolText(String str) {
                // selectID was set from the tapped box's tag in Click.onClick, so this finds the
                // box the popup belongs to.
                TextView box = (TextView) ll_content.findViewWithTag(selectID);
                box.setText(str);
                // Recounts after every entry so the button state follows the current inputs.
                getResults();
            }
        });
		return baseview;
	}

	// 获取计算结果，列表中保存了所有的计算结果，当结果列表大小为 ids 时按钮处于可点击状态
		void getResults(){
			//先清空，再添加结果，不管用户填入或删除了多少个，都是计算整个布局，所以不用考虑点中的是哪个
			lst_result.clear();
			for(int i=0;i<ids;i++){
				// Looks boxes up by their integer tags, which AddView assigned from 0 upward.
				TextView tv= (TextView) ll_content.findViewWithTag(i);
				if (tv!=null){
					String str=tv.getText().toString();
					if(str!=null&&!str.equals("")){
						lst_result.add(str);
					}
				}
			}
			// The count equals ids only when no box is empty; with zero boxes the condition holds
			// on the first call.
			if(lst_result.size()==ids){
				mChangeBtnStatusInterface.BtnStatusChange();
			}
		}
		
		void AddView(){
			ImageView imageView = new ImageView(mContext);
			// Image is 345 by 135 dp, centred, 30 dp from the top.
			RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
			relativeParam.topMargin = DisplayUtil.dip2px(mContext, 30);
			relativeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageView.setLayoutParams(relativeParam);
			imageView.setImageBitmap(GetBitMap(compParam[0]));
			// The id lets the text block below be placed with the BELOW rule.
			imageView.setId(R.id.index);
			ll_content.addView(imageView);
			
			LinearLayout txtlayout = new LinearLayout(mContext);
			ll_content.addView(txtlayout);
			RelativeLayout.LayoutParams txtlayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			txtlayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			txtlayoutParam.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
			txtlayoutParam.addRule(RelativeLayout.BELOW, R.id.index);
			txtlayout.setLayoutParams(txtlayoutParam);
			txtlayout.setOrientation(LinearLayout.VERTICAL);
			
			//横向线性布局
			for(int i=0;i< compParam1.length;i++){
				LinearLayout lay = new LinearLayout(mContext);
				txtlayout.addView(lay);
				LinearLayout.LayoutParams laypara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
				// Only rows after the first get a 15 dp gap above.
				if(i!=0){
					laypara.setMargins(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
				}
				laypara.gravity=Gravity.CENTER_HORIZONTAL;
				lay.setLayoutParams(laypara);
				lay.setOrientation(LinearLayout.HORIZONTAL);
				String []txt = compParam1[i].split(",");

				for(int j=0;j<txt.length;j++){
					TextView textView = new TextView(mContext);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(Textsize);
					lay.addView(textView);
					if(txt[j].equals("/4")){
						LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
						textView.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
						Param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
						textView.setLayoutParams(Param);
						textView.setTag(ids); 
						ids++;
						// The view id records which token made the box: 3 for "/4", 4 for "/5", 1
						// for "/2" and 5 for "/7". Click uses it to pick the popup.
						textView.setId(3);
						textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
						textView.setOnClickListener(new Click());
					
					}else if(txt[j].equals("/5")){
						LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
						textView.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
						Param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
						textView.setLayoutParams(Param);
						textView.setTag(ids); 
						ids++;
						textView.setId(4);
						textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
						textView.setOnClickListener(new Click());
					
					}else if(txt[j].equals("/2")){
						LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
						textView.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
						Param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
						textView.setLayoutParams(Param);
						textView.setTag(ids); 
						ids++;
						textView.setId(1);
						textView.setBackgroundResource(R.drawable.border_w1_c9_38bb00);
						textView.setOnClickListener(new Click());
						
					}else if(txt[j].equals("/7")){
						LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(mContext, TvHeight));
						textView.setMinWidth(DisplayUtil.dip2px(mContext, TvHeight));
						Param.setMargins(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
						textView.setLayoutParams(Param);
						textView.setTag(ids); 
						ids++;
						textView.setId(5);
						// "/7" boxes differ from the others only in this circular background.
						textView.setBackgroundResource(R.drawable.circle_border_w1_38bb00);
						textView.setOnClickListener(new Click());
					}else{
						// Any other token is shown as a label, vertically centred in the row.
						LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						Param.gravity= Gravity.CENTER_VERTICAL;
						textView.setLayoutParams(Param);
						textView.setText(txt[j]);
					}
				}
			}
		}
		
		class Click implements View.OnClickListener{

			@Override
			public void onClick(final View v) {
				selectID = (int) v.getTag();
				int id = v.getId();
				if(id==3){
					showPopup(3, 1, POPUP_UP);
				}else if(id==1){
					showPopup(1, 1, POPUP_UP);
				}else if(id==4){
					// "/5" boxes get a popup whose choices come from toolParam split on commas.
					String[] str = toolParam.split(",");
					showPopup4(4, 1, POPUP_UP,str);
				}else if(id==5){
					showPopup(6, 1, POPUP_UP);
				}
				location = new int[2];
				v.getLocationOnScreen(location);
				// First display uses popwidth from the previous measurement and a fixed 51 dp
				// drop, because the popup's real size is unknown until it has been laid out.
				pw.showAtLocation(baseview, 	Gravity.LEFT|Gravity.TOP,(location[0]-popwidth),location[1]+ DisplayUtil.dip2px(mContext, 51.0f));
				popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		  		      @Override
		  		      public void onGlobalLayout() {
						  		// Removed at once so this measuring pass runs a single time per
						  		// tap.
						  		popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						  		// Half the measured width, so the popup's horizontal centre lands
						  		// on the box's left x.
						  		popwidth = pw.getContentView().getMeasuredWidth()/2;
					            popheight = pw.getContentView().getMeasuredHeight();
					            pw.dismiss();
					            // Re-shown at the corrected spot, directly below the box's bottom
					            // edge.
					            pw.showAtLocation(baseview, Gravity.LEFT | Gravity.TOP, 
										(location[0]-popwidth), location[1]+v.getHeight());
					            popupview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					  		      @Override
					  		      public void onGlobalLayout() {
					  		    	  popupview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					  		    	  int[] newLocation = new int[2];
										popupview.getLocationOnScreen(newLocation);
										// Passes the box's left x minus the popup's actual left x,
										// plus 10 dp. This stays correct if the system shifted the
										// popup to keep it on screen.
										ChangeSanjiao(location[0]-newLocation[0]+ DisplayUtil.dip2px(mContext,10));
					  		      }
					            });
		  		      	}
				  });
				
			}
			
	 	}

		@Override
		public void sendData(String componentText, String textWrong,
				String requireText, String requireWrong, String toolParam,
				String record, String restart, String help, String help2,
				String tips, String tips2, String tips3) { 
			super.sendData(componentText, textWrong, requireText, requireWrong, toolParam, record, restart, help, help2, tips, tips2, tips3);
			compParam = componentText.split("\\|");
			// Throws if componentText has no "|", because index 1 would not exist.
			compParam1 = compParam[1].split("br/");
			
			// require takes textWrong here, while requireText supplies the answer list below.
			require = textWrong;
			// Expected answers in tag order, comma separated.
			compRequire = requireText.split(",");
			this.toolParam = toolParam;
		}
		
		String[] compRequire;
		@Override
		public void makeCalculate() {
			super.makeCalculate();
			// Reports false at the first mismatch and true only after the last answer matches. It
			// needs lst_result to hold at least compRequire.length entries, and an empty answer
			// list reports nothing.
			for(int i=0;i<compRequire.length;i++){
				if(!lst_result.get(i).equals(compRequire[i])){
					mCalculationInterface.Calculation(false,1);
					break;
				}else if(i==compRequire.length-1){
					mCalculationInterface.Calculation(true,1);
				}
			}
		}
}
