package com.pridero.math.videoproject.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.mylibrary.Pay.PayBoxMenu;
import com.pridero.math.R;
import com.pridero.math.index.view.TemItemMuluView;

/**
 * One 综合能力 unit (extras "content", its name, and "muluid", its folder under /ZH): the strip of
 * its parts and the video list of the chosen part, shown by TemItemMuluView.
 */
public class NoUniteActivity extends VideoBaseActivity {
    TemItemMuluView mTemItemMuluView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Base_top_whole_rl.setBackgroundColor(getResources().getColor(R.color.ffffff));
        Base_top_horizontal_tv.setTextColor(getResources().getColor(R.color.a000000));
        Base_top_horizontal_tv.setText(getIntent().getStringExtra("content"));
        Base_top_horizontal_iv.setVisibility(View.GONE);
        Base_imageright_iv.setVisibility(View.GONE);
        Base_imageleft_iv.setBackgroundResource(R.drawable.return_b);
        Base_imageleft_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ViewGroup.MarginLayoutParams) basehome_center_sv.getLayoutParams()).topMargin = Base_top_whole_rl.getLayoutParams().height;
        basehome_center_sv.setBackgroundColor(getResources().getColor(R.color.f1f1f1));

        int muluid = Integer.parseInt(getIntent().getStringExtra("muluid"));
        mTemItemMuluView = new TemItemMuluView(this, muluid, mContext, new TemItemMuluView.BottomPayBoxInterface() {
            @Override
            public void getPayBoxMenu(PayBoxMenu menu) {
            }
        });
        basehome_center.addView(mTemItemMuluView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(BaseView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the player or a purchase: the rows are read again, with the watched progress,
        // and the lock badges follow the VIP state.
        mTemItemMuluView.setAdapterNotify();
    }
}
