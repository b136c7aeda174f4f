/*
 * A full-screen activity that plays the bundled course_preview video with overlay bars. The top
 * bar holds a title and a back button; the bottom bar holds play/pause, elapsed time, a progress
 * bar and total time. A polling loop drives the elapsed display: handleMessage reads the position,
 * updates the bar through SetPosition and posts runnable, which sends the message again 100 ms
 * later. The loop starts when the video is prepared, when playback restarts from zero and after a
 * seek. It stops on completion, while the progress bar is being touched and on destroy. The bars
 * toggle on a tap and also hide themselves 3 seconds after the last interaction.
 */
package com.pridero.math.course.Activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.course.Widget.Progress;
import com.pridero.math.index.bean.SharePreferenceUtil;
import com.pridero.math.tools.UIUtils;

public class VideoPlayer extends Activity {
    Context mContext;
    RelativeLayout layout_total, layout_top, layout_bottom, layout_video;
    ImageView iv_play_stop;
    TextView tv_left, tv_right;
    Progress progress;
    VideoView mVideoView;
    /**
     * Pixel length of the progress bar at full duration, measured when the video is prepared;
     * SetPosition scales positions to it.
     */
    int i_progress;
    /**
     * Video length in milliseconds, set when the video is prepared.
     */
    int Duration;
    /**
     * Last non-zero playback position in milliseconds. It is reset to 0 on completion, which tells
     * the play button to restart polling.
     */
    int CurrentPosition = 0;
    static String TAG = "VidelPlayer";
    /**
     * Runs on the main thread, so the views can be updated here directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mVideoView != null) {
                int currentPosition = mVideoView.getCurrentPosition();
                if (currentPosition != 0) {
                    CurrentPosition = currentPosition;//播放位置暂时为0时保留上一次的位置，防止进度闪烁
                }
                Log.e(TAG, "handleMessage: " + CurrentPosition);
                SetPosition(CurrentPosition);
                // runnable sends message 1 again, so each pass schedules the next about 100 ms
                // later. removeCallbacks(runnable) is what breaks the loop.
                handler.postDelayed(runnable, 100);
            }
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * count counts DisAppearRunnable runs and disappearTime counts schedulings. Only the run
     * matching the latest scheduling hides the bars.
     */
    int count = 0;
    int disappearTime = 0;
    Runnable DisAppearRunnable = new Runnable() {
        @Override
        public void run() {
            count++;
            // Posts fire in order, each 3 s after scheduling. For example, with touches at 0 s and
            // 1 s, disappearTime is 2. The run at 3 s leaves count at 1 and does nothing; the run
            // at 4 s reaches 2, hides the bars and resets both counters.
            if (count == disappearTime) {
                count = 0;
                disappearTime = 0;
                if (bshowd) {
                    hideTitle();
                }
            }
        }
    };
    /**
     * True while the top and bottom bars are shown.
     */
    boolean bshowd = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        layout_total = new RelativeLayout(mContext);
        ViewGroup.LayoutParams layoutParams_layout_total = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_total.setBackgroundColor(getResources().getColor(R.color.textblack));
        layout_total.setLayoutParams(layoutParams_layout_total);

        layout_video = new RelativeLayout(mContext);
        layout_total.addView(layout_video);
        RelativeLayout.LayoutParams layoutParams_layout_video;
        // Compares the screen with a 1080:1920 ratio. A 1200x1920 screen gives 1200 >= 1080, so
        // the video fills the height. A 720x1920 screen gives 720 < 1080, so it fills the width.
        if (UIUtils.getScreenW() >= 1080.0f * UIUtils.getScreenH() / 1920.0f) {//由高配置宽
            layoutParams_layout_video = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {//由宽配置高
            layoutParams_layout_video = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams_layout_video.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_video.setLayoutParams(layoutParams_layout_video);


        mVideoView = new VideoView(mContext);
        // An android.resource URI that addresses the raw resource inside this package.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.course_preview;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mVideoView.setLayoutParams(layoutParams1);
        mVideoView.setVideoPath(path);
        layout_video.addView(mVideoView);
        mVideoView.setVideoURI(Uri.parse(path));
        // Schedules the first auto-hide and counts it, so the bars hide 3 s after launch unless
        // the user interacts.
        handler.postDelayed(DisAppearRunnable, 3000);
        disappearTime++;
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Full-duration bar length: the progress view's current width less 12 units from
                // dip2px.
                i_progress = progress.getWidth() - DisplayUtil.dip2px(mContext, 12);
                Duration = mp.getDuration();
                // a is whole minutes and b is remaining seconds, each zero-padded below 10. For
                // example, 65000 ms gives a=1, b=5 and "01:05".
                int a = mp.getDuration() / 1000 / 60;
                int b = mp.getDuration() / 1000 % 60;
                if (a > 9 && b > 9) {
                    tv_right.setText(a + ":" + b);
                } else if (a < 10 && b > 9) {
                    tv_right.setText("0" + a + ":" + b);
                } else if (a > 9 && b < 10) {
                    tv_right.setText(a + ":0" + b);
                } else if (a < 10 && b < 10) {
                    tv_right.setText("0" + a + ":0" + b);
                }

                mVideoView.start();
                iv_play_stop.setBackgroundResource(R.drawable.v_pause_w);
                // The tag tracks state for the play button: true means paused, with the play icon
                // shown; false means playing.
                iv_play_stop.setTag(false);
                // Removing any pending runnable before sending keeps a single polling loop
                // running.
                handler.removeCallbacks(runnable);
                handler.sendEmptyMessage(1);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e(TAG, "onCompletion:播放结束 ");
                showTitle();
                // Stores IsPlay = true in shared preferences once the video has played to the end.
                SharePreferenceUtil.setBoolean(VideoPlayer.this, "IsPlay", true);//视频播放结束直接改
                handler.removeCallbacks(runnable);
                // Setting CurrentPosition to 0 makes the next play press reset the bar and restart
                // polling, which was stopped on the line above.
                CurrentPosition = 0;
                mVideoView.pause();
                iv_play_stop.setBackgroundResource(R.drawable.v_play_w);
                iv_play_stop.setTag(true);
            }
        });
        AddTop();
        AddBottom();
        setContentView(layout_total);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending poll, message and auto-hide posts so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Top bar: 60 units high with a gradient background, a centred title and a 30-unit back button
     * that finishes the activity.
     */
    void AddTop() {
        layout_top = new RelativeLayout(mContext);
        layout_total.addView(layout_top);
        RelativeLayout.LayoutParams layoutParams_layout_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
        layout_top.setLayoutParams(layoutParams_layout_top);
        layout_top.setBackgroundResource(R.drawable.jb_000000_from60to0);

        RelativeLayout.LayoutParams layoutParams_TextView1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_TextView1.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView1 = new TextView(mContext);
        textView1.setLayoutParams(layoutParams_TextView1);
        textView1.setText("课程速览");
        textView1.setTextColor(getResources().getColor(R.color.titleUnSelect));
        textView1.setTextSize(17);
        layout_top.addView(textView1);

        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams_ImageView = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutParams_ImageView.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_ImageView.leftMargin = DisplayUtil.dip2px(mContext, 6);
        imageView.setLayoutParams(layoutParams_ImageView);
        imageView.setBackgroundResource(R.drawable.v_return_w);
        layout_top.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Bottom bar: 60 units high, aligned to the parent bottom. The ids index, index1 and index2
     * act as RelativeLayout anchors: tv_left sits right of the button, tv_right sits at the right
     * edge, and the progress bar stretches between them.
     */
    void AddBottom() {
        layout_bottom = new RelativeLayout(mContext);
        layout_total.addView(layout_bottom);
        RelativeLayout.LayoutParams layoutParams_layout_bottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 60));
        layoutParams_layout_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout_bottom.setLayoutParams(layoutParams_layout_bottom);
        layout_bottom.setBackgroundResource(R.drawable.jb_000000_from0to60);

        iv_play_stop = new ImageView(mContext);
        // Starts in the paused state, matching the play icon, until onPrepared starts playback.
        iv_play_stop.setTag(true);
        iv_play_stop.setId(R.id.index);
        RelativeLayout.LayoutParams layoutParams_iv_play_stop = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 30), DisplayUtil.dip2px(mContext, 30));
        layoutParams_iv_play_stop.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_iv_play_stop.leftMargin = DisplayUtil.dip2px(mContext, 12);
        iv_play_stop.setLayoutParams(layoutParams_iv_play_stop);
        iv_play_stop.setBackgroundResource(R.drawable.v_play_w);
        layout_bottom.addView(iv_play_stop);

        tv_left = new TextView(mContext);
        tv_left.setText("00:00");
        tv_left.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_left.setTextSize(12);
        tv_left.setId(R.id.index1);
        tv_left.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams_tv_left = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_tv_left.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_tv_left.addRule(RelativeLayout.RIGHT_OF, R.id.index);
        layoutParams_tv_left.leftMargin = DisplayUtil.dip2px(mContext, 10);
        tv_left.setLayoutParams(layoutParams_tv_left);
        layout_bottom.addView(tv_left);

        tv_right = new TextView(mContext);
        tv_right.setText("00:00");
        tv_right.setTextColor(getResources().getColor(R.color.titleUnSelect));
        tv_right.setTextSize(12);
        tv_right.setId(R.id.index2);
        tv_right.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams_tv_right = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext, 40), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_tv_right.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_tv_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams_tv_right.rightMargin = DisplayUtil.dip2px(mContext, 10);
        tv_right.setLayoutParams(layoutParams_tv_right);
        layout_bottom.addView(tv_right);

        progress = new Progress(mContext);
        layout_bottom.addView(progress);
        RelativeLayout.LayoutParams layoutParams_progress = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams_progress.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams_progress.addRule(RelativeLayout.LEFT_OF, R.id.index2);
        layoutParams_progress.addRule(RelativeLayout.RIGHT_OF, R.id.index1);
        layoutParams_progress.rightMargin = DisplayUtil.dip2px(mContext, 10);
        layoutParams_progress.leftMargin = DisplayUtil.dip2px(mContext, 10);
        progress.setLayoutParams(layoutParams_progress);
        progress.setOnTouchListener(new OnTouch());
        iv_play_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state from the tag, then flips both the icon and the tag.
                boolean boolean_tag = (Boolean) v.getTag();
                if (mVideoView != null) {
                    if (boolean_tag) {
                        ((ImageView) v).setBackgroundResource(R.drawable.v_pause_w);
                        v.setTag(false);
                        mVideoView.start();
                        // Pausing does not stop polling, so resuming mid-video needs no restart.
                        // Only a zero position, before playback or after completion, requires
                        // clearing the bar and starting the loop again.
                        if (CurrentPosition == 0) {
                            progress.setWidth(0);
                            handler.removeCallbacks(runnable);
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        ((ImageView) v).setBackgroundResource(R.drawable.v_play_w);
                        v.setTag(true);
                        mVideoView.pause();
                    }
                }
            }
        });
        // A tap anywhere on the screen toggles both bars.
        layout_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bshowd) {
                    hideTitle();
                } else {
                    showTitle();
                }
            }
        });
    }

    /**
     * Slides the bottom bar down and the top bar up by 60 units over 700 ms, then makes each
     * invisible when its animation ends. bshowd is cleared first so taps and auto-hide see the new
     * state.
     */
    void hideTitle() {
        bshowd = false;
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                0, 0, 0, DisplayUtil.dip2px(mContext, 60));
        mHiddenAction.setDuration(700);
        if (layout_bottom != null) {
            layout_bottom.setAnimation(mHiddenAction);
        }

        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout_bottom != null) {
                    layout_bottom.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation mHiddenAction1 = new TranslateAnimation(
                0, 0, 0, -DisplayUtil.dip2px(mContext, 60));
        mHiddenAction1.setDuration(700);
        if (layout_top != null) {
            layout_top.setAnimation(mHiddenAction1);
        }
        mHiddenAction1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout_top != null) {
                    layout_top.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Makes both bars visible before the slide-in so the animation is drawn. The bars move from 60
     * units off-screen back to their place over 700 ms.
     */
    void showTitle() {
        bshowd = true;
        TranslateAnimation mShowAction = new TranslateAnimation(
                0, 0, DisplayUtil.dip2px(mContext, 60), 0);
        mShowAction.setDuration(700);
        if (layout_bottom != null) {
            layout_bottom.setVisibility(View.VISIBLE);
            layout_bottom.setAnimation(mShowAction);
        }
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout_bottom != null) {
                    layout_bottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TranslateAnimation mShowAction1 = new TranslateAnimation(
                0, 0, -DisplayUtil.dip2px(mContext, 60), 0);
        mShowAction1.setDuration(700);
        if (layout_top != null) {
            layout_top.setVisibility(View.VISIBLE);
            layout_top.setAnimation(mShowAction1);
        }
        mShowAction1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (layout_top != null) {
                    layout_top.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Seeks by touch on the progress bar. Polling pauses while the finger is down, so the poll does
     * not overwrite the dragged bar.
     */
    class OnTouch implements View.OnTouchListener {
        /**
         * Each touch event stops polling until the finger lifts, so the poll cannot move the bar
         * being dragged.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            handler.removeCallbacks(runnable);
            int[] loc_XY = new int[2];
            progress.getLocationOnScreen(loc_XY);
            // x is the finger's horizontal offset from the progress view's left edge on screen.
            int x = (int) (event.getRawX() - loc_XY[0]);
            // The value passed to setWidth is clamped to [0, view width]. The seek below still
            // uses the unclamped x.
            if (x >= 0 && x <= progress.getWidth()) {
                progress.setWidth(x);
            } else if (x < 0) {
                progress.setWidth(0);
            } else {
                progress.setWidth(progress.getWidth());
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Percent along the full view width, clamped to 0..100. For example, width 500 and
                // x 250 give 50; with Duration 120000 the seek goes to 60001 ms. This scale uses
                // the full width, while SetPosition uses i_progress.
                float p = (x * 100f) / progress.getWidth();
                if (p <= 0) {
                    p = 0;
                } else if (p > 100) {
                    p = 100;
                }
                mVideoView.seekTo((int) (Duration * p / 100) + 1);
                // Restarts polling from the new position once the finger lifts or the gesture is
                // cancelled.
                handler.sendEmptyMessage(1);
            }
            // Every touch event reschedules the auto-hide, so the bars stay up until 3 s after the
            // last touch.
            handler.postDelayed(DisAppearRunnable, 3000);
            disappearTime++;
            return true;
        }
    }


    /**
     * Converts a position s in milliseconds into a bar length and an elapsed-time label.
     */
    void SetPosition(int s) {
        float a = s * 1.0f;
        float b = a / Duration;
        // Bar length is s / Duration * i_progress. For example, s 30000, Duration 120000 and
        // i_progress 400 give 100.
        float c = b * i_progress;
        progress.setWidth((int) c);
        float d = a / 1000;
        // e is minutes and f is seconds, zero-padded like the total time, so 30000 ms shows
        // "00:30".
        int e = (int) (d / 60);
        int f = (int) (d % 60f);
        if (e > 9 && f > 9) {
            tv_left.setText(e + ":" + f);
        } else if (e < 10 && f > 9) {
            tv_left.setText("0" + e + ":" + f);
        } else if (e > 9 && f < 10) {
            tv_left.setText(e + ":0" + f);
        } else if (e < 10 && f < 10) {
            tv_left.setText("0" + e + ":0" + f);
        }
    }

}
