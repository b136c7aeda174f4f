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
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Utiles.VoicePlayer;

import java.lang.ref.WeakReference;

/**
 * A single page showing a picture, a number, a text block and a play button that reads the text
 * block aloud.
 */
public class ReadOnlyFrag extends BaseFragment {
    String compParam[];//业务逻辑内容
    LinearLayout linearLayout;
    String compRequire;
    ImageView iv_play;
    private Handler mHandler = new mHandler();

    /**
     * Message 1 advances the play icon one frame, choosing the frame by CurrentStep modulo 3. For
     * example, step 4 selects frame 1.
     */
    class mHandler extends Handler {
        final WeakReference<Activity> mActivity = new WeakReference<Activity>(getActivity());

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://播放按钮动画
                    int npos = CurrentStep % imgs.length;
                    iv_play.setImageResource(imgs[npos]);
                    CurrentStep++;
                    break;
            }
        }
    }

    int CurrentStep = 0;
    /**
     * Sends one frame immediately, then reposts itself every 500 ms until removeCallbacks is
     * called.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
            mHandler.postDelayed(this, 500);
        }
    };
    int imgs[] = {R.drawable.number_play1, R.drawable.number_play2, R.drawable.number_play3};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddView();
        return baseview;
    }

    void AddView() {
        linearLayout = new LinearLayout(mContext);
        ll_content.addView(linearLayout);
        RelativeLayout.LayoutParams Llparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        Llparam.setMargins(0, DisplayUtil.dip2px(mContext, 30), 0, 0);
        linearLayout.setLayoutParams(Llparam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imgSaochuan = new ImageView(mContext);
        linearLayout.addView(imgSaochuan);
        LinearLayout.LayoutParams Ivparam = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 345), DisplayUtil.dip2px(mContext, 135));
        Ivparam.gravity = Gravity.CENTER_HORIZONTAL;
        imgSaochuan.setLayoutParams(Ivparam);
        imgSaochuan.setImageBitmap(GetBitMap(compParam[0]));

        TextView tvNumber = new TextView(mContext);
        linearLayout.addView(tvNumber);
        tvNumber.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams tvNumberLlparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvNumberLlparam.setMargins(DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 0), DisplayUtil.dip2px(mContext, 0));
        tvNumberLlparam.gravity = Gravity.CENTER_HORIZONTAL;
        tvNumber.setLayoutParams(tvNumberLlparam);
        tvNumber.setText(compParam[1]);
        tvNumber.setTextColor(this.getResources().getColor(R.color.suanzhunum));
        tvNumber.setTextSize(30);
        tvNumber.getPaint().setFakeBoldText(true);//字体加粗

        TextView tv_docurent = new TextView(mContext);
        tv_docurent.setLineSpacing(5f, 1.3f);
        tv_docurent.getPaint().setFakeBoldText(true);

        linearLayout.addView(tv_docurent);
        tv_docurent.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams Tvparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Tvparam.gravity = Gravity.CENTER_HORIZONTAL;
        Tvparam.setMargins(DisplayUtil.dip2px(mContext, 81), DisplayUtil.dip2px(mContext, 75), DisplayUtil.dip2px(mContext, 81), 0);
        tv_docurent.setLayoutParams(Tvparam);
        tv_docurent.setText(compParam[2]);
        tv_docurent.setTextColor(this.getResources().getColor(R.color.titleSelect));
        tv_docurent.setTextSize(21);

        RelativeLayout RlVoicePlay = new RelativeLayout(mContext);
        linearLayout.addView(RlVoicePlay);
        LinearLayout.LayoutParams Rlparam = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 44), DisplayUtil.dip2px(mContext, 44));
        Rlparam.setMargins(0, DisplayUtil.dip2px(mContext, 24), 0, 0);
        Rlparam.gravity = Gravity.CENTER_HORIZONTAL;
        RlVoicePlay.setLayoutParams(Rlparam);
        RlVoicePlay.setBackgroundResource(R.drawable.circle_38bb00);
        RlVoicePlay.setOnClickListener(new Click());

        iv_play = new ImageView(mContext);
        RlVoicePlay.addView(iv_play);
        RelativeLayout.LayoutParams IvPlyparam = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 18), DisplayUtil.dip2px(mContext, 18));
        IvPlyparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_play.setLayoutParams(IvPlyparam);
        iv_play.setImageResource(R.drawable.number_play3);

    }

    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The animation restarts from the first frame on every tap.
            CurrentStep = 0;
            if (firstChangeBtnStatus) {
                firstChangeBtnStatus = false;
                mChangeBtnStatusInterface.BtnStatusChange();
            }
            // Any running loop is removed before a new one is posted. Otherwise two loops would
            // advance the frames at double speed.
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            if (vp != null) {
                vp.end();
            }
            vp = null;
            // Each tap replaces the player, so the completion listener below belongs only to the
            // newest playback.
            vp = new VoicePlayer();
            // The spoken text is compParam[2], the same text shown in tv_docurent.
            vp.play(new WeakReference<Activity>(getActivity()), 0, true, compParam[2], v);
            mHandler.post(mRunnable);
            vp.SetVoiceInterface(new VoiceCompleteInterface() {
                @Override
                public void Complete(int ID) {
                    // Playback end leaves the icon on the still frame and stops the cycle.
                    iv_play.setImageResource(imgs[2]);
                    mHandler.removeCallbacks(mRunnable);
                }

                @Override
                public void progress(int progress) {

                }

                @Override
                public void paused(View mView) {

                }
            });
        }

    }

    @Override
    public void makeCalculate() {
        super.makeCalculate();
        //计算，       所有成绩，得到目前成绩
        mCalculationInterface.Calculation(true, 2);

    }

    @Override
    public void sendData(String compParam, String compRequire, String compAnalytic, String compType, String
            subjectAnalytic, String subjectID, String subjectType, String subjectSubtype, String subjectName, String em_1, String em_2, String em_3) {
        super.sendData(compParam, compRequire, compAnalytic, compType, subjectAnalytic, subjectID, subjectType,
                subjectSubtype, subjectName, em_1, em_2, em_3);
        // This needs at least three "|"-separated parts: image name, number text, and body text
        // that is also spoken.
        this.compParam = compParam.split("\\|");
        this.require = compRequire;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the icon loop and the voice when the fragment stops, so neither runs while off
        // screen.
        mHandler.removeCallbacks(mRunnable);
        vp.end();
    }
}
