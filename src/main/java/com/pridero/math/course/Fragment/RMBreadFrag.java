package com.pridero.math.course.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.CalculationInterface;
import com.pridero.math.course.InterFace.ChangeBtnStatusInterface;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;

import java.lang.ref.WeakReference;

/**
 * Shows items two per row, each with a picture, a play icon and a caption. Tapping any part reads
 * the caption aloud and animates that item's play icon.
 */
public class RMBreadFrag extends BaseFragment {
    String compParam[];
    WeakReference<Activity> activity;
    ImageView iv;
    /**
     * 变化的那个图片
     */
    int imgs[] = {R.drawable.play_1, R.drawable.play_2, R.drawable.play_3};
    /**
     * 计数，每执行一次，加1
     */
    int count = 0;
    /**
     * 计时器
     */
    Runnable Runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 500 ms, cycling count 0, 1, 2, 0 through imgs. It stops only
            // through removeCallbacks.
            mHandler.postDelayed(Runnable, 500);
            iv.setImageResource(imgs[count]);
            count++;
            if(count > 2) {
                count = 0;
            }
        }
    };
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    ChangeBtnStatusInterface mChangeBtnStatusInterface;
    CalculationInterface mCalculationInterface;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    /**
     * 面包
     */
    void AddView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams Llparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(Llparam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        //一个item
        LinearLayout.LayoutParams SlLparam = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 157), LinearLayout.LayoutParams.WRAP_CONTENT);
        //第二个item
        LinearLayout.LayoutParams SlLparam2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 157), LinearLayout.LayoutParams.WRAP_CONTENT);
        SlLparam2.setMargins(DisplayUtil.dip2px(mContext, 18), 0, 0, 0);
        //每行两个item
        int lineNum = compParam.length/2;
        for(int x= 0;x<lineNum;x++){
            addItemView(SlLparam,SlLparam2,x,linearLayout);
        }
    }

    /**
     * 对item的添加
     * @param SlLparam：第一个item的布局参数
     * @param SlLparam2：第二个item的布局参数
     * @param index：存取下标
     * @param linearLayout_1：当前的父layout
     */
    void addItemView(LinearLayout.LayoutParams SlLparam,LinearLayout.LayoutParams SlLparam2,int index,LinearLayout linearLayout_1){
        //添加一行
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout_1.addView(linearLayout);
        LinearLayout.LayoutParams Llparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Llparam2.setMargins(0, DisplayUtil.dip2px(mContext, 36), 0, 0);
        Llparam2.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(Llparam2);
        //添加第一个容器
        RelativeLayout mRL = new RelativeLayout(mContext);
        linearLayout.addView(mRL);
        mRL.setLayoutParams(SlLparam);
        //添加第二个容器
        RelativeLayout mRL2 = new RelativeLayout(mContext);
        linearLayout.addView(mRL2);
        mRL2.setLayoutParams(SlLparam2);

        //设置第一个图片
        final ImageView ivPanmian = new ImageView(mContext);
        // Tags take the form "<item number>,<role>". Click splits on "," to find the sibling play
        // icon and caption of the same item. Row index 1 holds items 2 and 3.
        ivPanmian.setTag((index*2)+",iv");
        //第一个
        mRL.addView(ivPanmian);
        ivPanmian.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 157), DisplayUtil.dip2px(mContext, 75)));
        // This id only needs to be unique inside its own RelativeLayout, where the BELOW rule of
        // the play row resolves it. Every row reuses 1 and 2.
        ivPanmian.setId(1);//设置ID
        // Each entry is "image,caption": part 0 goes to GetBitMap and part 1 is shown and read
        // aloud.
        ivPanmian.setImageBitmap(GetBitMap(compParam[(index*2)].split(",")[0]));//设置图片
        ivPanmian.setOnClickListener(new Click());

        //第一个播放控件
        LinearLayout linearLayout_2 = new LinearLayout(mContext);
        //add到1
        mRL.addView(linearLayout_2);
        RelativeLayout.LayoutParams llRLparam2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llRLparam2.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        llRLparam2.addRule(RelativeLayout.BELOW, 1);
        llRLparam2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout_2.setLayoutParams(llRLparam2);
        linearLayout_2.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView play = new ImageView(mContext);
        play.setTag((index*2)+",iv_play");
        play.setOnClickListener(new Click());
        linearLayout_2.addView(play);
        LinearLayout.LayoutParams Ivparam = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
        Ivparam.setMargins(0, 0, DisplayUtil.dip2px(mContext, 7), 0);
        Ivparam.gravity = Gravity.CENTER_VERTICAL;
        play.setLayoutParams(Ivparam);
        play.setImageResource(R.drawable.play_3);
        final TextView tvtxt = new TextView(mContext);
        tvtxt.setOnClickListener(new Click());
        tvtxt.setTag((index*2)+",tv");
        linearLayout_2.addView(tvtxt);
        tvtxt.setText(compParam[(index*2)].split(",")[1]);//设置文字
        tvtxt.setTextColor(getResources().getColor(R.color.textblack));

        //设置第二个图片
        ImageView ivPanmian2 = new ImageView(mContext);
        ivPanmian2.setOnClickListener(new Click());
        ivPanmian2.setTag(((index*2)+1)+",iv");
        //第二个
        mRL2.addView(ivPanmian2);
        ivPanmian2.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 157), DisplayUtil.dip2px(mContext, 75)));
        ivPanmian2.setId(2);//设置ID
        ivPanmian2.setImageBitmap(GetBitMap(compParam[((index*2)+1)].split(",")[0]));//设置图片

        //第二个播放控件
        LinearLayout linearLayout_3 = new LinearLayout(mContext);
        //add到2
        mRL2.addView(linearLayout_3);
        RelativeLayout.LayoutParams llRLparam3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llRLparam3.setMargins(0, DisplayUtil.dip2px(mContext, 10), 0, 0);
        llRLparam3.addRule(RelativeLayout.BELOW, 2);
        llRLparam3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearLayout_3.setLayoutParams(llRLparam3);
        linearLayout_3.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView play2 = new ImageView(mContext);
        linearLayout_3.addView(play2);
        LinearLayout.LayoutParams llparam3 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 12), DisplayUtil.dip2px(mContext, 12));
        llparam3.setMargins(0, 0, DisplayUtil.dip2px(mContext, 7), 0);
        play2.setOnClickListener(new Click());
        play2.setTag(((index*2)+1)+",iv_play");
        llparam3.gravity = Gravity.CENTER_VERTICAL;
        play2.setLayoutParams(llparam3);
        play2.setImageResource(R.drawable.play_3);
        final TextView tvtxt2 = new TextView(mContext);
        linearLayout_3.addView(tvtxt2);
        tvtxt2.setOnClickListener(new Click());
        tvtxt2.setTag(((index*2)+1)+",tv");
        tvtxt2.setText(compParam[((index*2)+1)].split(",")[1]);//设置文字
        tvtxt2.setTextColor(getResources().getColor(R.color.textblack));

    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the first tap on any item reports BtnStatusChange.
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            final String TagId = ((String) v.getTag()).split(",")[0];

            TextView tv_play = baseview.findViewWithTag(TagId+",tv");

            // The animation on the previously tapped icon is stopped before iv is retargeted, so
            // only one icon cycles at a time.
            mHandler.removeCallbacks(Runnable);
            iv = null;
            iv = (android.widget.ImageView) baseview.findViewWithTag(TagId+",iv_play");
            vp.play(activity, 0, true, tv_play.getText().toString(), iv);
            mHandler.postDelayed(Runnable, 500);
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete(int ID) {
                    mHandler.removeCallbacks(Runnable);
                    // Playback end stops the cycle and leaves the icon on imgs[2], the still frame
                    // set at build time.
                    iv.setImageResource(imgs[2]);
                }

                @Override
                public void progress(int progress) {
                }

                @Override
                public void paused(View mView) {
                    ImageView Iv = (ImageView) mView;
                    Iv.setImageResource(imgs[2]);
                }
            });

        }
    }

    @Override
    public void sendData(String compParam, String compRequire, String compAnalytic, String compType, String id, String name, String em_1, String em_2, String em_3, String em_4, String em_5, String em_6) {
        super.sendData(compParam, compRequire, compAnalytic, compType, id, name, em_1, em_2, em_3, em_4, em_5, em_6);
        // Items come from compRequire split on "|", not from compParam. For example, "a,one|b,two"
        // gives one row of two items.
        this.compParam = compRequire.split("\\|");
        this.require = compType;
    }

    @Override
    public void setChangeBtnStatusInterfave(ChangeBtnStatusInterface mChangeBtnStatusInterface) {
        super.setChangeBtnStatusInterfave(mChangeBtnStatusInterface);
        this.mChangeBtnStatusInterface = mChangeBtnStatusInterface;
    }

    @Override
    public void setCalculationInterface(CalculationInterface mCalculationInterface) {
        super.setCalculationInterface(mCalculationInterface);
        this.mCalculationInterface = mCalculationInterface;
    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        // Always reports a result of true with 2, whatever was tapped.
        mCalculationInterface.Calculation(true, 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(Runnable);
    }
}
