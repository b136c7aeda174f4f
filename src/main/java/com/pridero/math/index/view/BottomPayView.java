/*
 * Builds a bottom bar holding one 270dp-wide button, centered horizontally and filling the bar's
 * height. Tapping the button builds and shows a PayBoxMenu anchored to it with the "VOD" key, then
 * hands the menu to the BottomPayInterface given in the constructor. After the host has the menu,
 * this class attaches a PayCallback to it.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.index.bean.getProductXML;
import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BottomPayView extends RelativeLayout{
    Context mContext;
    BottomPayInterface mBottomPayInterface;
    public BottomPayView(Context context,BottomPayInterface bottomPayInterface) {
        super(context);
        mContext=context;
        mBottomPayInterface=bottomPayInterface;
        InitView();
    }

    void InitView(){
        RelativeLayout bg_bottom=new RelativeLayout(mContext);
        addView(bg_bottom);
        LayoutParams bparam=new LayoutParams(DisplayUtil.dip2px(mContext,270),LayoutParams.MATCH_PARENT);
        bparam.addRule(CENTER_HORIZONTAL);
        bg_bottom.setLayoutParams(bparam);
        bg_bottom.setBackgroundResource(R.drawable.bt_ljgm);
        bg_bottom.setOnClickListener(new OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Each tap creates and shows a new menu and replaces the reference held in
                // mPayBoxMenu.
                mPayBoxMenu = PayBoxMenu.makeMenu(v, "VOD").show();
                // The host receives the menu before setCallback runs, so at that moment it has no
                // callback attached.
                mBottomPayInterface.PayBoxMenu(mPayBoxMenu);
                mPayBoxMenu.setCallback(new PayBoxMenu.PayCallback() {
                    @Override
                    public void tipAlert() {

                    }

                    @Override
                    public void restore() {

                    }

                    @Override
                    public void dismissPay() {

                    }

                    @Override
                    public void listItemClick(HashMap<String, getProductXML.ProINFO> curProInfo, ArrayList<String> productPrices, int which) {

                    }
                });
            }
        });

    }

    PayBoxMenu mPayBoxMenu;
    /**
     * Implemented by the host to receive each PayBoxMenu shown from this bar.
     */
    public interface BottomPayInterface{
        public void PayBoxMenu(PayBoxMenu payBoxMenu);
    }
}
