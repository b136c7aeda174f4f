/*
 * Plays one lesson video from the "url" intent extra in a VideoView inside a 16:9 box, with
 * overlay controls built in code. Landscape gets a title, play button, two times and a seek bar;
 * portrait adds a fullscreen button and an optional teacher card. The set is chosen from the
 * current orientation once, in onCreate; the fullscreen button requests landscape and the
 * landscape back arrow requests portrait. A Handler loop (runnable, then message 1, then
 * handleMessage and SetPosition, then runnable again 100 ms later) moves the bar and elapsed time,
 * and the play button, double taps, seek touches and completion stop or restart it. Position and
 * playing state go out through Parameter in onPause and come back in onPrepared, and leaving
 * writes the watched fraction into the lesson's JSON file and returns it as the "percent" result.
 */
package com.pridero.math.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridero.math.R;
import com.pridero.math.course.Utiles.DisplayUtil;
import com.pridero.math.index.bean.Parameter;
import com.pridero.math.videoproject.widget.ImageViewPlus;
import com.pridero.math.index.view.Progress;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.NetImageUtils;
import com.pridero.math.tools.SingleInstance;
import com.pridero.math.tools.UIUtils;
import com.pridero.math.tools.canshu;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All player state lives in fields shared by the inner listener classes, the handler and the
 * runnables, so they coordinate through these fields rather than through parameters or return
 * values.
 */
public class VideoPlayerActivity extends Activity {
	Context mContext;

	LinearLayout basehome_center;
	/**
	 * layout is the 16:9 box holding the video and the overlays. onCreate builds only one of the
	 * full or half pairs, so the other pair stays null, and every show and hide method checks both
	 * for null for that reason.
	 */
	RelativeLayout layout, 
	/* 全屏参数 */
	 layout_full_top_rl, layout_full_bottom_rl,
	/* 半屏参数 */
	 layout_half_top_rl, layout_half_bottom_rl, layout_progress;
	TextView layout_bottom_lefttv, layout_bottom_righttv;
	VideoView videoView;
	Progress progress;
	RelativeLayout.LayoutParams lp_video;
	ImageViewPlus iv_head;

	/**
	 * Filled from intent extras in onCreate. The teacher strings feed only AddTeacher, and
	 * lessonId with VideoVid locate the record that saveProgress updates.
	 */
	String name, TeacherName, TeacherIntroduce, TeacherTitle, TeacherImage,
			url, lessonId, VideoVid;

	/**
	 * Position in milliseconds. handleMessage stores it only when the player reports a non-zero
	 * value, so 0 means nothing has played yet or the position was reset; the play handlers test
	 * for that 0 to restart the bar from the beginning.
	 */
	int CurrentPosition = 0; // 记录当前播放进度
	boolean bshow_hide = true; // 判断显示或隐藏按钮
	
	/**
	 * Number of DisAppearRunnable posts made since the last auto-hide; DisAppearRunnable compares
	 * its own run count against it.
	 */
	int disappearTime = 0; 
	boolean isplaying = true; // 判断是否为播放状态

	/**
	 * Carries the saved position and playing flag from onPause of one instance to onPrepared of
	 * the next; each call is given the context.
	 */
	Parameter parameter = new Parameter();

	/**
	 * i_progress is the bar length in pixels for 100%, measured in onPrepared. Duration is the
	 * video length in milliseconds, and percent is the watched fraction that SetPosition last
	 * computed.
	 */
	int i_progress;
	int Duration;
	float percent;
	boolean bShowT;
	ImageView iv_center_full,iv_center_half;

	/**
	 * Hides the bars only on the run that matches the latest post, so they vanish 3 s after the
	 * last interaction. Example: posts at t=0 and t=1 s make disappearTime 2; the run at 3 s makes
	 * count 1 and does nothing; the run at 4 s makes count 2, resets both counters and hides. The
	 * hide is skipped if a single tap already hid the bars.
	 */
	Runnable DisAppearRunnable = new Runnable() {
		@Override
		public void run() {
			count++;
			if (count == disappearTime) {
				count = 0;
				disappearTime = 0;
				if (bshow_hide == true) {
					bottomTitle_hide();
					topTitle_hide();
				}
			}
		}
	};

	/**
	 * Posted 1.5 s after a double tap shows the centre play or pause icon. It fades the icon out
	 * over 200 ms and then makes it INVISIBLE, so a later double tap has to set it VISIBLE again.
	 */
	Runnable CenterIvRunnable = new Runnable() {
		@Override
		public void run() {
			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(200);
			if (iv_center_full != null) {
				iv_center_full.startAnimation(anim);
			}
			if (iv_center_half != null) {
				iv_center_half.startAnimation(anim);
			}
			anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (iv_center_full != null && iv_center_full.getVisibility() != View.INVISIBLE) {
						iv_center_full.setVisibility(View.INVISIBLE);
					}
					if (iv_center_half != null && iv_center_half.getVisibility() != View.INVISIBLE){
						iv_center_half.setVisibility(View.INVISIBLE);
					}
				}
			});

		}
	};

	/**
	 * Window flags, content root and extras come first. The controls must exist before
	 * videoPlayer, because onPrepared reads the progress bar and the time labels.
	 */
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mContext = this;

		basehome_center = new LinearLayout(mContext);
		basehome_center.setOrientation(LinearLayout.VERTICAL);
		LayoutParams basehome_center_pm = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		basehome_center.setLayoutParams(basehome_center_pm);
		setContentView(basehome_center);

		// "ShowT" defaults to true when absent, so the teacher card shows unless the caller turns
		// it off.
		Intent i = getIntent();
		url = i.getStringExtra("url");
		name = i.getStringExtra("name");
		TeacherName = i.getStringExtra("Name");
		TeacherIntroduce = i.getStringExtra("Introduce");
		TeacherTitle = i.getStringExtra("Title");
		TeacherImage = i.getStringExtra("Image");
		bShowT = i.getBooleanExtra("ShowT", true);
		lessonId = i.getStringExtra("lessonId");
		VideoVid = i.getStringExtra("videoId");

		layout = new RelativeLayout(mContext);
		layout.setBackgroundColor(getResources().getColor(R.color.ffffff));
		// Height is width × 9 / 16 in integer arithmetic; if getScreenW() returns 1080, the box is
		// 1080 × 607 (9720 / 16 = 607.5, truncated).
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIUtils.getScreenW(),
				UIUtils.getScreenW() * 9 / 16);
		layout.setLayoutParams(lp);
		basehome_center.addView(layout);

		videoView = new VideoView(mContext);
		videoView.setBackgroundResource(R.drawable.sy_fmmr);
		lp_video = new RelativeLayout.LayoutParams(UIUtils.getScreenW(),
				UIUtils.getScreenW() * 9 / 16);
		lp_video.addRule(RelativeLayout.CENTER_VERTICAL);
		videoView.setLayoutParams(lp_video);
		videoView.setOnCompletionListener(new OnComplete());
		layout.addView(videoView);
		// Returning true marks the error as handled, so VideoView shows no error dialog and does
		// not go on to call the completion listener.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				videoView.stopPlayback();
				return true;
			}
		});

		layout.setOnClickListener(new LayoutClick());

		videoView.setOnInfoListener(new OnInfo());
		// 判断是全屏还是半屏
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			AddView_full();
		} else {
			AddView_half();
		}

		// Only starts loading here; the duration, the bar length and the restored position are
		// applied later in the prepared callback.
		videoPlayer();

		// First auto-hide, 3 s after launch, following the counting scheme in DisAppearRunnable.
		disappearTime++;
		
		handler.postDelayed(DisAppearRunnable, 3000);

	}

	/**
	 * Runs of DisAppearRunnable since the last hide; it is reset to 0 together with disappearTime.
	 */
	int count = 0;

	/**
	 * Back leaves the same way as the portrait back arrow (index6). The stored position is zeroed
	 * so the next open starts from the beginning, but percent keeps the last SetPosition value, so
	 * saveProgress and the result still report how far playback got.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			videoView.pause();
			isplaying = false;
			CurrentPosition = 0;
			parameter.setCurrentPosition(mContext, CurrentPosition);
			parameter.setPlaying(mContext, isplaying);
			saveProgress();
			// The watched fraction goes back to the videoproject player.
			setResult(RESULT_OK, new Intent().putExtra("percent", percent));
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Landscape controls on a black background: a top bar, a bottom bar and a 71 dp centre icon
	 * for double-tap feedback.
	 */
	void AddView_full() {

		basehome_center.setBackgroundColor(getResources().getColor(
				R.color.a000000));

		AddView_full_TOP();
		AddView_full_Bottom();
		
		iv_center_full = new ImageView(mContext);
		RelativeLayout.LayoutParams full_iv_center_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 71), DisplayUtil.dip2px(mContext, 71));
		full_iv_center_pm.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv_center_full.setLayoutParams(full_iv_center_pm);
		layout.addView(iv_center_full);
	}

	/**
	 * 89 dp top strip holding a back arrow (index5) and the title to its right. Click maps index5
	 * to a portrait request.
	 */
	void AddView_full_TOP() {
		layout_full_top_rl = new RelativeLayout(mContext);
		layout.addView(layout_full_top_rl);
		layout_full_top_rl.setBackgroundResource(R.drawable.top_jianbian);
		RelativeLayout.LayoutParams top_pm = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(mContext, 89));
		layout_full_top_rl.setLayoutParams(top_pm);

		ImageView top_iv = new ImageView(mContext);
		top_iv.setOnClickListener(new Click());
		// The id serves both the RIGHT_OF rule of the title below and the switch in Click.
		top_iv.setId(R.id.index5);
		layout_full_top_rl.addView(top_iv);
		RelativeLayout.LayoutParams top_iv_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext,
						32));
		top_iv_pm.leftMargin = DisplayUtil.dip2px(mContext, 5);
		top_iv_pm.topMargin = DisplayUtil.dip2px(mContext, 5);
		top_iv.setBackgroundResource(R.drawable.full_zuo);
		top_iv.setLayoutParams(top_iv_pm);

		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(name);
		tv.setTextSize(DisplayUtil.setText(mContext, 17));
		tv.setTextColor(getResources().getColor(R.color.ffffff));
		RelativeLayout.LayoutParams tv_pm = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtil
						.dip2px(mContext, 32));
		tv_pm.addRule(RelativeLayout.RIGHT_OF, R.id.index5);
		tv_pm.topMargin = DisplayUtil.dip2px(mContext, 5);
		tv_pm.leftMargin = DisplayUtil.dip2px(mContext, 10);
		tv.setLayoutParams(tv_pm);
		layout_full_top_rl.addView(tv);

	}

	/**
	 * 89 dp bottom strip: play button (index1), elapsed time (index2), total time (index4) at the
	 * right edge, and the seek bar stretched between index2 and index4.
	 */
	void AddView_full_Bottom() {
		layout_full_bottom_rl = new RelativeLayout(mContext);
		layout_full_bottom_rl.setBackgroundResource(R.drawable.bottom_jianbian);
		layout.addView(layout_full_bottom_rl);
		RelativeLayout.LayoutParams full_bottom_pm = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 89));
		full_bottom_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_full_bottom_rl.setLayoutParams(full_bottom_pm);

		ImageView bottom_iv = new ImageView(mContext);
		bottom_iv.setId(R.id.index1);
		bottom_iv.setOnClickListener(new Click());
		// The tag doubles as play state: "full_1" shows the play icon (paused) and "full_2" the
		// pause icon (playing). Click, DoubleClick_start/stop and OnComplete find and flip the
		// button by this tag.
		bottom_iv.setTag("full_1");
		layout_full_bottom_rl.addView(bottom_iv);
		RelativeLayout.LayoutParams bottom_iv_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext,
						32));
		bottom_iv_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom_iv_pm.leftMargin = DisplayUtil.dip2px(mContext, 10);
		bottom_iv_pm.bottomMargin = DisplayUtil.dip2px(mContext, 10);
		bottom_iv.setBackgroundResource(R.drawable.full_bofang);
		bottom_iv.setLayoutParams(bottom_iv_pm);

		layout_bottom_lefttv = new TextView(mContext);
		layout_bottom_lefttv.setId(R.id.index2);
		layout_full_bottom_rl.addView(layout_bottom_lefttv);
		RelativeLayout.LayoutParams time_left_full_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext,
						32));
		time_left_full_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		time_left_full_pm.addRule(RelativeLayout.RIGHT_OF, R.id.index1);
		time_left_full_pm.leftMargin = DisplayUtil.dip2px(mContext, 18);
		time_left_full_pm.bottomMargin = DisplayUtil.dip2px(mContext, 10);
		layout_bottom_lefttv.setText("00:00");
		layout_bottom_lefttv.setGravity(Gravity.CENTER);
		layout_bottom_lefttv
				.setTextColor(getResources().getColor(R.color.ffffff));
		layout_bottom_lefttv.setTextSize(DisplayUtil.px2sp(mContext, 24));
		layout_bottom_lefttv.setLayoutParams(time_left_full_pm);

		layout_bottom_righttv = new TextView(mContext);
		layout_bottom_righttv.setId(R.id.index4);
		layout_full_bottom_rl.addView(layout_bottom_righttv);
		RelativeLayout.LayoutParams time_right_full_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext,
						32));
		time_right_full_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		time_right_full_pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		time_right_full_pm.rightMargin = DisplayUtil.dip2px(mContext, 14);
		time_right_full_pm.bottomMargin = DisplayUtil.dip2px(mContext, 10);
		layout_bottom_righttv.setText("00:00");
		layout_bottom_righttv.setGravity(Gravity.CENTER);
		layout_bottom_righttv.setLayoutParams(time_right_full_pm);
		layout_bottom_righttv
				.setTextColor(getResources().getColor(R.color.ffffff));
		layout_bottom_righttv.setTextSize(DisplayUtil.px2sp(mContext, 26));

		// Sizes the bar between the two time labels; onPrepared later takes this bar's width as
		// the 100% length.
		AddView_ProgressBar(R.id.index2, R.id.index4, layout_full_bottom_rl);

	}

	/**
	 * Portrait controls on a light grey background: 79 dp bars, a 60 dp centre icon and, when
	 * bShowT is set, the teacher card below the video box.
	 */
	void AddView_half() {
		basehome_center.setBackgroundColor(getResources().getColor(
				R.color.e6e6e6));

		AddView_half_TOP();
		AddView_half_Bottom();
		iv_center_half = new ImageView(mContext);
		RelativeLayout.LayoutParams half_iv_center_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
		half_iv_center_pm.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv_center_half.setLayoutParams(half_iv_center_pm);
		layout.addView(iv_center_half);
		
		layout.setId(R.id.index1);
		if (bShowT) {
			AddTeacher();
		}

	}

	/**
	 * 添加老师详情
	 */
	void AddTeacher() {

		// The card is added to the vertical basehome_center, so it stacks under the 16:9 video box
		// rather than over it.
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayout_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout_pm.setMargins(DisplayUtil.dip2px(mContext, 21),
				DisplayUtil.dip2px(mContext, 21),
				DisplayUtil.dip2px(mContext, 21), 0);
		linearLayout.setLayoutParams(linearLayout_pm);
		basehome_center.addView(linearLayout);
		linearLayout.setBackgroundResource(R.drawable.border_c10_solid_ffffff);

		ImageView iv = new ImageView(mContext);
		LinearLayout.LayoutParams iv_pm = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 147),
				DisplayUtil.dip2px(mContext, 18));
		iv_pm.gravity = Gravity.CENTER_HORIZONTAL;
		iv_pm.topMargin = DisplayUtil.dip2px(mContext, 24);
		iv_pm.bottomMargin = DisplayUtil.dip2px(mContext, 24);
		iv.setLayoutParams(iv_pm);
		linearLayout.addView(iv);
		iv.setBackgroundResource(R.drawable.title_zjls);

		LinearLayout linear2h = new LinearLayout(mContext);
		linearLayout.addView(linear2h);
		LinearLayout.LayoutParams linear2h_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear2h_pm.leftMargin = DisplayUtil.dip2px(mContext, 21);
		linear2h.setLayoutParams(linear2h_pm);

		iv_head = new ImageViewPlus(mContext);
		LinearLayout.LayoutParams iv_head_pm = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 51),
				DisplayUtil.dip2px(mContext, 51));
		iv_head_pm.gravity = Gravity.CENTER_VERTICAL;
		iv_head.setLayoutParams(iv_head_pm);
		linear2h.addView(iv_head);

		// Runs on a separate thread. Its result reaches iv_head only through handleMessage's
		// IMAGECOUNT branch, which sets the image when msg.obj holds a Bitmap.
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetImageUtils.getURLimage(IMAGECOUNT, TeacherImage,
						TeacherName, TeacherTitle, handler);
			}
		}).start();

		LinearLayout linear3v = new LinearLayout(mContext);
		linear2h.addView(linear3v);
		linear3v.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linear3v_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linear3v_pm.leftMargin = DisplayUtil.dip2px(mContext, 12);
		linear3v.setLayoutParams(linear3v_pm);

		TextView name_tv = new TextView(mContext);
		LinearLayout.LayoutParams name_tv_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		name_tv_pm.topMargin = DisplayUtil.dip2px(mContext, 6);
		name_tv.setLayoutParams(name_tv_pm);
		linear3v.addView(name_tv);
		name_tv.setText(TeacherName);
		name_tv.setTextColor(getResources().getColor(R.color.a000000));
		name_tv.setTextSize(DisplayUtil.setText(mContext, 17));

		TextView tv = new TextView(mContext);
		LinearLayout.LayoutParams tv_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_pm.topMargin = DisplayUtil.dip2px(mContext, 2);
		tv.setLayoutParams(tv_pm);
		linear3v.addView(tv);
		tv.setTextColor(getResources().getColor(R.color.a737373));
		tv.setTextSize(DisplayUtil.setText(mContext, 14));
		tv.setText(TeacherTitle);

		TextView tv_introduce = new TextView(mContext);
		linearLayout.addView(tv_introduce);
		LinearLayout.LayoutParams tv_introduce_pm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_introduce_pm.setMargins(DisplayUtil.dip2px(mContext, 21),
				DisplayUtil.dip2px(mContext, 18),
				DisplayUtil.dip2px(mContext, 21),
				DisplayUtil.dip2px(mContext, 24));
		tv_introduce.setLayoutParams(tv_introduce_pm);
		tv_introduce.setText(TeacherIntroduce);
		tv_introduce.setLineSpacing(1, 1.3f); // 设置行距
		tv_introduce.setTextColor(getResources().getColor(R.color.a000000));
		tv_introduce.setTextSize(DisplayUtil.setText(mContext, 15));
	}

	/**
	 * Portrait top strip with a back arrow (index6) and the title. Click maps index6 to saving
	 * progress and finishing, not to an orientation change.
	 */
	void AddView_half_TOP() {
		layout_half_top_rl = new RelativeLayout(mContext);
		layout.addView(layout_half_top_rl);
		LayoutParams half_top_pm = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 79));
		layout_half_top_rl.setLayoutParams(half_top_pm);
		layout_half_top_rl.setBackgroundResource(R.drawable.top_jianbian);

		ImageView top_iv = new ImageView(mContext);
		top_iv.setOnClickListener(new Click());
		top_iv.setId(R.id.index6);
		layout_half_top_rl.addView(top_iv);
		RelativeLayout.LayoutParams top_iv_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext,
						32));
		top_iv_pm.leftMargin = DisplayUtil.dip2px(mContext, 10);
		top_iv_pm.topMargin = DisplayUtil.dip2px(mContext, 14);
		top_iv.setBackgroundResource(R.drawable.half_back);
		top_iv.setLayoutParams(top_iv_pm);

		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(name);
		tv.setTextSize(DisplayUtil.setText(mContext, 17));
		tv.setTextColor(getResources().getColor(R.color.ffffff));
		RelativeLayout.LayoutParams tv_pm = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtil
						.dip2px(mContext, 32));
		tv_pm.addRule(RelativeLayout.RIGHT_OF, R.id.index6);
		tv_pm.topMargin = DisplayUtil.dip2px(mContext, 14);
		tv_pm.leftMargin = DisplayUtil.dip2px(mContext, 8);
		tv.setLayoutParams(tv_pm);
		layout_half_top_rl.addView(tv);
	}

	/**
	 * Portrait bottom strip: play button (index1, tag "half_1"), elapsed time, fullscreen button
	 * (index3) at the right edge, total time left of it, and the seek bar between the two times.
	 */
	void AddView_half_Bottom() {
		layout_half_bottom_rl = new RelativeLayout(mContext);
		layout_half_bottom_rl.setBackgroundResource(R.drawable.bottom_jianbian);
		layout.addView(layout_half_bottom_rl);
		RelativeLayout.LayoutParams half_bottom_pm = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 79));
		half_bottom_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_half_bottom_rl.setLayoutParams(half_bottom_pm);

		ImageView bottom_iv = new ImageView(mContext);
		bottom_iv.setTag("half_1");
		bottom_iv.setOnClickListener(new Click());
		bottom_iv.setId(R.id.index1);
		layout_half_bottom_rl.addView(bottom_iv);
		RelativeLayout.LayoutParams bottom_iv_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext,
						32));
		bottom_iv_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom_iv_pm.leftMargin = DisplayUtil.dip2px(mContext, 8);
		bottom_iv_pm.bottomMargin = DisplayUtil.dip2px(mContext, 5);
		bottom_iv.setBackgroundResource(R.drawable.half_bofang);
		bottom_iv.setLayoutParams(bottom_iv_pm);

		layout_bottom_lefttv = new TextView(mContext);
		layout_bottom_lefttv.setId(R.id.index2);
		layout_half_bottom_rl.addView(layout_bottom_lefttv);
		RelativeLayout.LayoutParams time_left_half_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext,
						32));
		time_left_half_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		time_left_half_pm.bottomMargin = DisplayUtil.dip2px(mContext, 5);
		time_left_half_pm.addRule(RelativeLayout.RIGHT_OF, R.id.index1);
		time_left_half_pm.leftMargin = DisplayUtil.dip2px(mContext, 12);
		layout_bottom_lefttv.setTextColor(getResources().getColor(
				R.color.ffffff));
		layout_bottom_lefttv.setTextSize(DisplayUtil.px2sp(mContext, 22));
		layout_bottom_lefttv.setText("00:00");
		layout_bottom_lefttv.setGravity(Gravity.CENTER);
		layout_bottom_lefttv.setLayoutParams(time_left_half_pm);

		// Fullscreen button: Click stops the polling loop and requests landscape.
		ImageView iv = new ImageView(mContext);
		iv.setOnClickListener(new Click());
		iv.setId(R.id.index3);
		layout_half_bottom_rl.addView(iv);
		RelativeLayout.LayoutParams iv_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 32), DisplayUtil.dip2px(mContext,
						32));
		iv_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		iv_pm.bottomMargin = DisplayUtil.dip2px(mContext, 5);
		iv_pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iv_pm.rightMargin = DisplayUtil.dip2px(mContext, 10);
		iv.setBackgroundResource(R.drawable.half_quanping);
		iv.setLayoutParams(iv_pm);

		layout_bottom_righttv = new TextView(mContext);
		layout_bottom_righttv.setId(R.id.index4);
		layout_bottom_righttv.setGravity(Gravity.CENTER);
		layout_half_bottom_rl.addView(layout_bottom_righttv);
		RelativeLayout.LayoutParams time_right_half_pm = new RelativeLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, 40), DisplayUtil.dip2px(mContext,
						32));
		time_right_half_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		time_right_half_pm.bottomMargin = DisplayUtil.dip2px(mContext, 5);
		// Anchored to the fullscreen button rather than the parent edge, so the total time sits
		// just left of it.
		time_right_half_pm.addRule(RelativeLayout.LEFT_OF, R.id.index3);
		time_right_half_pm.rightMargin = DisplayUtil.dip2px(mContext, 12);
		layout_bottom_righttv.setTextColor(getResources().getColor(
				R.color.ffffff));
		layout_bottom_righttv.setTextSize(DisplayUtil.px2sp(mContext, 22));
		layout_bottom_righttv.setText("00:00");
		layout_bottom_righttv.setLayoutParams(time_right_half_pm);

		AddView_ProgressBar_bottom(R.id.index2, R.id.index4,
				layout_half_bottom_rl);
	}

	/**
	 * 定义进度条
	 * 
	 * @param left_id
	 *            左边ID
	 * @param right_id
	 *            右边ID
	 * @param parent
	 *            父容器
	 */
	void AddView_ProgressBar(int left_id, int right_id, RelativeLayout parent) {
		// Only one of the two bar builders runs per instance, so progress and layout_progress
		// always refer to the single bar on screen.
		layout_progress = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams progress_pm = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
		progress_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progress_pm.addRule(RelativeLayout.LEFT_OF, right_id);
		progress_pm.addRule(RelativeLayout.RIGHT_OF, left_id);
		progress_pm.leftMargin = DisplayUtil.dip2px(mContext, 10);
		progress_pm.rightMargin = DisplayUtil.dip2px(mContext, 10);
		progress_pm.bottomMargin = DisplayUtil.dip2px(mContext, 10);
		layout_progress.setLayoutParams(progress_pm);
		parent.addView(layout_progress);

		progress = new Progress(mContext);
		RelativeLayout.LayoutParams progress_p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		progress.setLayoutParams(progress_p);
		// OnTouch turns drags on the bar into seeks.
		progress.setOnTouchListener(new OnTouch());
		layout_progress.addView(progress);

	}

	/**
	 * 定义进度条
	 * 
	 * @param left_id
	 *            左边ID
	 * @param right_id
	 *            右边ID
	 * @param parent
	 *            父容器
	 */
	void AddView_ProgressBar_bottom(int left_id, int right_id,
			RelativeLayout parent) {
		// Same as AddView_ProgressBar except for the 5 dp bottom margin that matches the shorter
		// portrait strip.
		layout_progress = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams progress_pm = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 32));
		progress_pm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progress_pm.addRule(RelativeLayout.LEFT_OF, right_id);
		progress_pm.addRule(RelativeLayout.RIGHT_OF, left_id);
		progress_pm.leftMargin = DisplayUtil.dip2px(mContext, 10);
		progress_pm.bottomMargin = DisplayUtil.dip2px(mContext, 5);
		progress_pm.rightMargin = DisplayUtil.dip2px(mContext, 10);
		layout_progress.setLayoutParams(progress_pm);
		parent.addView(layout_progress);

		progress = new Progress(mContext);
		RelativeLayout.LayoutParams progress_p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		progress.setLayoutParams(progress_p);
		progress.setOnTouchListener(new OnTouch());
		layout_progress.addView(progress);
	}

	/**
	 * Writes percent, rounded to two decimals, as the "progress" of the video whose "vid" equals
	 * VideoVid, inside the lesson's JSON of data[].videos[]. A stored "1.00" is never overwritten,
	 * so rewatching part of a finished video keeps it finished.
	 */
	void saveProgress() {

		String filepath = canshu
				.CheckFilePath(
						"/" + lessonId + "/mod/dir1.p",
						SingleInstance.getInstance().getSdCardsList());

		// An empty path means CheckFilePath found no file on the listed storage roots, and nothing
		// is saved.
		if (!filepath.equals("")) {
			String json;
			json = FileUtils.readfromFile(filepath);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Every chapter is scanned. The break below leaves only the inner loop, so the
				// outer loop keeps looking in later chapters.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONArray subArray = jsonArray.getJSONObject(i)
							.getJSONArray("videos");
					for (int j = 0; j < subArray.length(); j++) {
						JSONObject videoObject = subArray.getJSONObject(j);
						if (videoObject.getString("vid").equals(VideoVid)) {
							// "##0.00" rounds to two places: 0.256 becomes "0.26", and the 1.0 set
							// at completion becomes "1.00", which the check below recognises.
							DecimalFormat df = new DecimalFormat("##0.00");
							String c = df.format(percent);
							// 已看完的视频不再覆盖进度
							if (!"1.00".equals(videoObject.optString("progress"))) {
								videoObject.put("progress", c);
							}
							break;
						}
					}
				}
				// 写入文件
				FileUtils.writeDataFileToFile(jsonObject.toString(),
						"/" + lessonId + "/mod/dir1.p");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Handles the play/pause buttons (id index1, told apart by tag), the fullscreen button
	 * (index3) and the two back arrows (index5 and index6).
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each play-state tag flips to its counterpart and swaps the icon. Playing also sets
			// the layout tag to false, so the next double tap pauses; pausing sets it to true.
			case R.id.index1:
				switch ((String) v.getTag()) {
				case "half_1":
					v.setTag("half_2");
					// 判断是否开始播放
					if (CurrentPosition == 0) {
						progress.setWidth(0);
						layout_bottom_lefttv.setText("00:00");
						handler.removeCallbacks(runnable);
						handler.sendEmptyMessage(1);
					}
					disappearTime++;
					videoView.start();
					isplaying = true;
					layout.setTag(false);
					// Re-arms the auto-hide so the bars disappear 3 s after this press.
					handler.postDelayed(DisAppearRunnable, 3000);
					v.setBackgroundResource(R.drawable.half_zt);
					break;
				case "half_2":
					v.setTag("half_1");
					videoView.pause();
					isplaying = false;
					layout.setTag(true);
					v.setBackgroundResource(R.drawable.half_bofang);
					handler.postDelayed(DisAppearRunnable, 3000);
					disappearTime++;
					break;
				case "full_1":
					v.setTag("full_2");
					// 判断是否开始播放
					if (CurrentPosition == 0) {
						progress.setWidth(0);
						layout_bottom_lefttv.setText("00:00");
						handler.removeCallbacks(runnable);
						handler.sendEmptyMessage(1);
					}
					videoView.start();
					isplaying = true;
					disappearTime++;
					layout.setTag(false);
					handler.postDelayed(DisAppearRunnable, 3000);
					v.setBackgroundResource(R.drawable.full_zhanting);
					break;
				case "full_2":
					v.setTag("full_1");
					videoView.pause();
					isplaying = false;
					handler.postDelayed(DisAppearRunnable, 3000);
					disappearTime++;
					layout.setTag(true);
					v.setBackgroundResource(R.drawable.full_bofang);
					break;
				default:
					break;
				}
				break;
			// Polling stops before the orientation request; onPause stores the position for the
			// next onPrepared.
			case R.id.index3:
				handler.removeCallbacks(runnable);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横向显示
				break;
			case R.id.index5:
				handler.removeCallbacks(runnable);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖向显示
				break;
			// Same exit as the back key: zero the stored position, save progress, return percent
			// and finish.
			case R.id.index6:
				videoView.pause();
				isplaying = false;
				CurrentPosition = 0;
				parameter.setCurrentPosition(mContext, CurrentPosition);
				parameter.setPlaying(mContext, isplaying);
				saveProgress();
				setResult(RESULT_OK, new Intent().putExtra("percent", percent));
				VideoPlayerActivity.this.finish();
				break;
			}
		}
	}

	Boolean b = true;

	/**
	 * Slides the top strip down 89 dp over 700 ms. bshow_hide changes at once, but visibility
	 * changes only when the animation ends.
	 */
	void topTitle_show() {
		bshow_hide = true;
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				-DisplayUtil.dip2px(mContext, 89), 0);
		animation.setDuration(700);
		if (layout_full_top_rl != null) {
			layout_full_top_rl.setAnimation(animation);
		}
		if (layout_half_top_rl != null) {
			layout_half_top_rl.setAnimation(animation);
		}
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (layout_full_top_rl != null) {
					layout_full_top_rl.setVisibility(View.VISIBLE);
				}
				if (layout_half_top_rl != null) {
					layout_half_top_rl.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Slides the top strip up out of the box and makes it INVISIBLE at the end. The same animation
	 * object is set on whichever strip exists.
	 */
	void topTitle_hide() {
		bshow_hide = false;
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				-DisplayUtil.dip2px(mContext, 89));
		animation.setDuration(700);
		if (layout_full_top_rl != null) {
			layout_full_top_rl.setAnimation(animation);
		}
		if (layout_half_top_rl != null) {
			layout_half_top_rl.setAnimation(animation);
		}
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (layout_full_top_rl != null) {
					layout_full_top_rl.setVisibility(View.INVISIBLE);
				}
				if (layout_half_top_rl != null) {
					layout_half_top_rl.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Hides the centre icon at once and slides the bottom strip down 89 dp. Like topTitle_hide, it
	 * sets bshow_hide to false at once.
	 */
	void bottomTitle_hide() {
		bshow_hide = false;
		if (iv_center_full != null) {
			iv_center_full.setVisibility(View.INVISIBLE);
		}
		if (iv_center_half != null){
			iv_center_half.setVisibility(View.INVISIBLE);
		}
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				DisplayUtil.dip2px(mContext, 89));
		animation.setDuration(700);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (layout_full_bottom_rl != null) {
					layout_full_bottom_rl.setVisibility(View.INVISIBLE);
				}
				if (layout_half_bottom_rl != null) {
					layout_half_bottom_rl.setVisibility(View.INVISIBLE);
				}
			}
		});
		if (layout_full_bottom_rl != null) {
			layout_full_bottom_rl.setAnimation(animation);
		}
		if (layout_half_bottom_rl != null) {
			layout_half_bottom_rl.setAnimation(animation);
		}
	}

	/**
	 * Reverses bottomTitle_hide; the strip becomes VISIBLE only when the 700 ms slide ends.
	 */
	void bottomTitle_show() {
		bshow_hide = true;
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				DisplayUtil.dip2px(mContext, 89), 0);
		animation.setDuration(700);
		if (layout_full_bottom_rl != null) {
			layout_full_bottom_rl.setAnimation(animation);
		}
		if (layout_half_bottom_rl != null) {
			layout_half_bottom_rl.setAnimation(animation);
		}
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (layout_full_bottom_rl != null) {
					layout_full_bottom_rl.setVisibility(View.VISIBLE);
				}
				if (layout_half_bottom_rl != null) {
					layout_half_bottom_rl.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	/**
	 * Double-tap play: does what the play button does to whichever paused button exists, without
	 * re-arming the auto-hide. Only one layout exists, so at most one of the two lookups finds a
	 * view.
	 */
	void DoubleClick_start(){
		View view = basehome_center.findViewWithTag("half_1");
		if (view != null) {
			view.setTag("half_2");
			// 判断是否开始播放
			if (CurrentPosition == 0) {
				progress.setWidth(0);
				layout_bottom_lefttv.setText("00:00");
				handler.removeCallbacks(runnable);
				handler.sendEmptyMessage(1);
			}
			videoView.start();
			isplaying = true;
			view.setBackgroundResource(R.drawable.half_zt);
		}
		View View_full = basehome_center.findViewWithTag("full_1");
		if (View_full != null) {
			View_full.setTag("full_2");
			// 判断是否开始播放
			if (CurrentPosition == 0) {
				progress.setWidth(0);
				layout_bottom_lefttv.setText("00:00");
				handler.removeCallbacks(runnable);
				handler.sendEmptyMessage(1);
			}
			videoView.start();
			isplaying = true;
			View_full.setBackgroundResource(R.drawable.full_zhanting);
		}

	}
	/**
	 * Double-tap pause: flips whichever playing button exists back to the play icon and pauses. If
	 * no button is in the playing state, nothing changes.
	 */
	void DoubleClick_stop(){
		View view = basehome_center.findViewWithTag("half_2");
		if (view != null) {
			view.setTag("half_1");
			videoView.pause();
			isplaying = false;
			view.setBackgroundResource(R.drawable.half_bofang);
		}
		View View_full = basehome_center.findViewWithTag("full_2");
		if (View_full != null) {
			View_full.setTag("full_1");
			videoView.pause();
			isplaying = false;
			View_full.setBackgroundResource(R.drawable.full_bofang);
		}

	}

	/**
	 * Click times in milliseconds. LayoutClick keeps lastTime at the first tap of a possible
	 * double tap, or 0 when none is pending.
	 */
	long lastTime = 0, currentTime = 0;

	/**
	 * Tells a single tap from a double tap on the video box. A single tap toggles the bars; a
	 * double tap plays or pauses and flashes the centre icon.
	 */
	class LayoutClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			currentTime = System.currentTimeMillis();
			// Example: a tap at 1000 sets lastTime to 1000; a tap at 1200 is 200 ms later, so it
			// counts as a double tap and clears lastTime. The single-tap check queued at 1000 then
			// sees 1200 ≠ 0 at 1300 and does nothing.
			if (currentTime - lastTime < 300) { // 双击间隔
				try{
					// The layout's tag is a Boolean set in onPrepared, by the play and pause buttons
					// and at completion: true means the next double
					// tap starts playback and false means it pauses. Before onPrepared the tag is
					// unset, and the cast throws into the empty catch below.
					if((Boolean) v.getTag()){
						DoubleClick_start();
						v.setTag(false);
						if (iv_center_full != null) {
							if (iv_center_full.getVisibility() == View.INVISIBLE ){
								iv_center_full.setVisibility(View.VISIBLE);
							}
							iv_center_full.setBackgroundResource(R.drawable.center_bofang);
							handler.postDelayed(CenterIvRunnable, 1500);
						}
						if (iv_center_half != null) {
							if (iv_center_half.getVisibility() == View.INVISIBLE ){
								iv_center_half.setVisibility(View.VISIBLE);
							}
							iv_center_half.setBackgroundResource(R.drawable.center_bofang);
							handler.postDelayed(CenterIvRunnable, 1500);
						}
					}else {
						DoubleClick_stop();
						v.setTag(true);
						if (iv_center_full != null) {
							if (iv_center_full.getVisibility() == View.INVISIBLE ){
								iv_center_full.setVisibility(View.VISIBLE);
							}
							iv_center_full.setBackgroundResource(R.drawable.center_zhanting);
							handler.postDelayed(CenterIvRunnable, 1500);
						}
						if (iv_center_half != null) {
							if (iv_center_half.getVisibility() == View.INVISIBLE ){
								iv_center_half.setVisibility(View.VISIBLE);
							}
							iv_center_half.setBackgroundResource(R.drawable.center_zhanting);
							handler.postDelayed(CenterIvRunnable, 1500);
						}
					}
					// Clearing lastTime stops a third quick tap from pairing with the second. If
					// the tag cast throws, this line is skipped, but the pending single-tap check
					// still finds currentTime ≠ lastTime and stays quiet.
					lastTime = 0;
				}catch (Exception e){

				}
			} else {
				// Records the first tap; the check 300 ms later treats it as a single tap only if
				// no other tap has changed currentTime by then.
				lastTime = currentTime;// 将这次点击的时间，设置成上次的点击时间
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (currentTime == lastTime) {
							lastTime = 0;
							// 单击
							if (bshow_hide == true) {
								bottomTitle_hide();
								topTitle_hide();
							} else {
								disappearTime++;
								handler.postDelayed(DisAppearRunnable, 3000);
								bottomTitle_show();
								topTitle_show();
							}
						}
					}
				}, 300);
			}
		}
	}

	/**
	 * Returning true marks every info event as handled; nothing else reacts to them.
	 */
	class OnInfo implements MediaPlayer.OnInfoListener {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {

			return true;
		}
	}

	/**
	 * 播放完毕监听事件
	 */
	class OnComplete implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Shows the full duration as elapsed time in the same zero-padded m:ss form as
			// SetPosition. For example, 754 s gives m = 12 and h = 34, which displays as "12:34".
			int s = mp.getDuration() / 1000;
			int m = s / 60;
			int h = s % 60;
			if (m > 9 && h > 9) {
				layout_bottom_lefttv.setText(m + ":" + h);
			} else if (m < 10 && h > 9) {
				layout_bottom_lefttv.setText("0" + m + ":" + h);
			} else if (m > 9 && h < 10) {
				layout_bottom_lefttv.setText(m + ":" + "0" + h);
			} else if (m < 10 && h < 10) {
				layout_bottom_lefttv.setText("0" + m + ":" + "0" + h);
			}
			// Fills the bar and stops polling. The stored position and playing flag are reset so a
			// reopened player starts from the beginning, paused.
			SetPosition(mp.getDuration());
			handler.removeCallbacks(runnable);
			CurrentPosition = 0;
			parameter.setCurrentPosition(mContext, CurrentPosition);
			parameter.setPlaying(mContext, false);
			// true here means the next double tap starts playback again.
			layout.setTag(true);
			// Either button left in the playing state returns to the play icon; only the one that
			// exists is found.
			View view = basehome_center.findViewWithTag("full_2");
			if (view != null) {
				view.setTag("full_1");
				view.setBackgroundResource(R.drawable.full_bofang);
			}
			View view1 = basehome_center.findViewWithTag("half_2");
			if (view1 != null) {
				view1.setTag("half_1");
				view1.setBackgroundResource(R.drawable.half_bofang);
			}
			bottomTitle_show();
			topTitle_show();
			// Forces exactly 1.0 so saveProgress writes "1.00" for a finished video, whatever
			// SetPosition computed.
			percent = 1.0f;
		}
	}

	/**
	 * Drags resize the bar live, and lifting the finger seeks. Polling stays off during the drag
	 * so handleMessage cannot overwrite the bar under the finger.
	 */
	class OnTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			handler.removeCallbacks(runnable);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// location[0]:获取控件左边位置
			// location[1]:获取控件顶边位置
			// 获取手指触摸的X坐标
			int touchX = (int) (event.getRawX() - location[0]);
			// Clamps the drawn width to [0, view width]; touchX itself stays unclamped for the
			// percentage below.
			if (touchX >= 0 && touchX <= v.getWidth()) {
				((Progress) v).setWidth(touchX);
			} else if (touchX < 0) {
				((Progress) v).setWidth(0);
			} else {
				((Progress) v).setWidth(v.getWidth());
			}
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Example: a 500 px bar released at x = 125 gives p = 25; with a 200000 ms video
				// the seek goes to 50000 + 1 = 50001 ms. Releasing left of the bar gives p = 0,
				// which seeks to 1 ms.
				float p = touchX * 100.0f / v.getWidth();
				if (p <= 0) {
					p = 0;
				} else if (p > 100) {
					p = 100;
				}
				videoView.seekTo((int) (Duration * p / 100.0f) + 1);
				// Restarts the polling loop stopped at the top of this method, from the new
				// position.
				handler.sendEmptyMessage(1);
			}
			// Every touch event posts another hide and raises the count, so the bars stay up until
			// 3 s after the last event.
			handler.postDelayed(DisAppearRunnable, 3000);
			disappearTime++;
			// Consuming ACTION_DOWN is what makes the later MOVE and UP events reach this
			// listener.
			return true;
		}

	}

	/**
	 * Message code reserved for the teacher image; any other code is treated as a polling tick.
	 */
	int IMAGECOUNT = -500;

	/**
	 * Created with the field initialisers on the thread that builds the activity, so messages are
	 * handled there and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == IMAGECOUNT) {
				Bitmap bt;
				try {
					// A null obj casts to null, and an obj of another type throws and is treated
					// as null; either way the head image is left unchanged.
					bt = (Bitmap) msg.obj;
				} catch (Exception e) {
					bt = null;
				}
				if (bt != null) {
					iv_head.setImageBitmap(bt);
				}
			} else if (videoView != null) {
				// 获取当前进度的位置
				int position = videoView.getCurrentPosition();
				// Ignores a reported 0, so the bar keeps the last known position instead of
				// jumping back to the start.
				if (position != 0) {
					CurrentPosition = position;
				}
				SetPosition(CurrentPosition);
				// Schedules the next tick. The loop continues until something calls
				// removeCallbacks(runnable), which onPause, completion, drags and the orientation
				// buttons do.
				handler.postDelayed(runnable, 100);
			}
		};

	};

	/**
	 * One polling tick: posts message 1, which handleMessage turns into a bar update and the next
	 * post.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * 定义进度
	 * 
	 * @param position
	 *            进度值
	 */
	void SetPosition(int position) {
		// percent is position over Duration. Duration is 0 until onPrepared sets it, and 0 / 0
		// gives NaN, whose int cast makes the width 0. Example: 30000 of 120000 ms gives 0.25, and
		// with i_progress of 600 px the bar is 150 px wide.
		float p = (float) position * 1.0f;
		percent = p / Duration;
		int progress_width = (int) (percent * i_progress);
		progress.setWidth(progress_width);

		// Splits the seconds into minutes and seconds within the minute, then pads each part below
		// 10 with a leading zero: 65 s gives m = 1 and h = 5, which displays as "01:05".
		int s = (int) (p / 1000.0f);
		int m = (int) (s / 60.0f);
		int h = (int) (s % 60.0f);
		if (m > 9 && h > 9) {
			layout_bottom_lefttv.setText(m + ":" + h);
		} else if (m < 10 && h > 9) {
			layout_bottom_lefttv.setText("0" + m + ":" + h);
		} else if (m > 9 && h < 10) {
			layout_bottom_lefttv.setText(m + ":" + "0" + h);
		} else if (m < 10 && h < 10) {
			layout_bottom_lefttv.setText("0" + m + ":" + "0" + h);
		}
	}

	/**
	 * Everything that needs the loaded video waits for the prepared callback: bar length, duration
	 * label, restored position and first polling tick.
	 */
	void videoPlayer() {
		videoView.setVideoURI(Uri.parse(url));
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// The bar's width is only known after layout, so it is read at preparation time;
				// 20 dp is subtracted from it to give the 100% length.
				i_progress = progress.getWidth()
						- DisplayUtil.dip2px(mContext, 20);
				// Sets Duration before the first tick below, since SetPosition divides by it.
				Duration = mp.getDuration();
				int s = mp.getDuration() / 1000;
				int m = s / 60;
				int h = s % 60;
				if (m > 9 && h > 9) {
					layout_bottom_righttv.setText(m + ":" + h);
				} else if (m < 10 && h > 9) {
					layout_bottom_righttv.setText("0" + m + ":" + h);
				} else if (m > 9 && h < 10) {
					layout_bottom_righttv.setText(m + ":" + "0" + h);
				} else if (m < 10 && h < 10) {
					layout_bottom_righttv.setText("0" + m + ":" + "0" + h);
				}

				// The position saved in onPause by an earlier instance, or 0 after back, finish or
				// completion reset it.
				CurrentPosition = parameter.getCurrentPosition(mContext);
				// Starts the polling loop even if playback stays paused, so the restored position
				// shows on the bar at once.
				handler.removeCallbacks(runnable);
				handler.sendEmptyMessage(1);

				// 恢复上次的播放进度
				if (CurrentPosition != 0) {
					// Resuming with a saved position makes the next double tap pause only if it was
					// playing. Playback is restarted only if it was playing when state was saved.
					videoView.seekTo(CurrentPosition);
					SetPosition(CurrentPosition);
					isplaying = parameter.isPlaying(mContext);
					layout.setTag(!isplaying);
					if (isplaying) {
						DoubleClick_start();
					}
				} else {
					// A fresh start stays paused at the beginning, and the next double tap or the
					// play button starts it.
					layout.setTag(true);
					videoView.start();
					videoView.pause();
				}

				// Clears the placeholder background set in onCreate once the video is ready.
				videoView.setBackground(null);
			}
		});
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * Stops polling and stores the position and playing flag for the next onPrepared. isplaying is
	 * not changed by the pause here, so the stored flag says whether the video was playing before
	 * the activity paused.
	 */
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
		b = false;
		parameter.setCurrentPosition(mContext, CurrentPosition);
		videoView.pause();
		parameter.setPlaying(mContext, isplaying);
	}

}
