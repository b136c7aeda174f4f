/*
 * Speaks text through an iFlytek SpeechSynthesizer, plays short feedback sounds, and reports
 * speech events to one VoiceCompleteInterface listener. The synthesizer is created lazily by the
 * first play call and reused until end destroys it; the next play then builds a fresh one. Each
 * play records the View tied to its text, and when it interrupts ongoing speech the listener's
 * paused receives the previously tracked view. Progress is forwarded on every update, but
 * completion is forwarded only when the latest play passed Playermode true. playSound works
 * independently: each call builds its own one-slot pool and releases it after a fixed delay.
 */
package com.pridero.math.course.Utiles;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.pridero.math.R;
import com.pridero.math.course.InterFace.VoiceCompleteInterface;
import com.pridero.math.tools.UIUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.ref.WeakReference;

public class VoicePlayer {
    SpeechSynthesizer mSpeechSynthesizer = null;
    String TAG = "VoicePlayer";
    /**
     * Last progress value from onSpeakProgress; it is reset to 0 only on a completion that is
     * reported.
     */
    int process = 0;

    /**
     * Each play overwrites this flag and onCompleted reads it later, so a newer play decides
     * whether an earlier utterance's completion is reported.
     */
    boolean Playermode;

    /**
     * lastview is set on the first play and afterwards advances only when an interruption is
     * reported to a non-null listener.
     */
    View currentview, lastview;
    /**
     * Holds the raw resource id of the sound last chosen by playSound.
     */
    int streamID;

    String content_voice;

    VoiceCompleteInterface mInterface;

    public void SetVoiceInterface(VoiceCompleteInterface voiceInterface) {
        mInterface = voiceInterface;
    }
    //播放声音的主方法
    //mode  为0 是在线的，其它为离线播放
    //PalyerMode 播放器模式 控制是播放器播放完成是否回调：为true 播放器完成结束回调，false 不回调
    //content 播放内容
    //v 当前播放对应的view

    public void play(final WeakReference<Activity> activity_weak1, final int mode, boolean Playermode, final String content_voice, View v) {
        // Any exception thrown here, including from creating the synthesizer or from setParam, is
        // swallowed, so a failed play yields no sound and no error.
        try {
            this.Playermode = Playermode;
            this.currentview = v;
            // The first view also becomes lastview, so an interruption on the second call reports
            // the first view.
            if (lastview == null) {
                lastview = currentview;
            }
            // On the first call, speaking starts only in onInit. It reads the content_voice field,
            // so it speaks whatever text is stored when init finishes.
            if (mSpeechSynthesizer == null) {
                this.content_voice = content_voice;
                //语音合成
                mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(UIUtils.getContext(), new InitListener() {
                    @Override
                    public void onInit(int i) {
                        // setParam precedes startSpeaking in both branches, so the engine type and
                        // voice apply to this utterance.
                        setParam(mSpeechSynthesizer, mode);
                        mSpeechSynthesizer.startSpeaking(VoicePlayer.this.content_voice, mTtsListener);
                        Log.e(TAG, "onSpeakBegin:111111 " + "正在讲话" + VoicePlayer.this.content_voice);

                    }
                });
            } else {
                this.content_voice = content_voice;
                // The listener is told only when speech is in progress; startSpeaking below is
                // called either way.
                if (mSpeechSynthesizer.isSpeaking()) {
                    //停止上次播放
                    if (mInterface != null) {
                        mInterface.paused(lastview);
                        lastview = currentview;
                    }
                }
                Log.e(TAG, "onInit22222 " + content_voice);
                // Later calls pass the given mode to setParam.
                setParam(mSpeechSynthesizer, mode);
                mSpeechSynthesizer.startSpeaking(content_voice, mTtsListener);
                Log.e(TAG, "onSpeakBegin22222: " + "正在讲话" + content_voice);

            }
        } catch (Exception e) {

        }
    }

    /**
     * 合成tts 监听器
     */
    SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            // The first callback value is passed unchanged to the listener's progress.
            process = i;
            if (mInterface != null) {
                mInterface.progress(i);
            }
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            //播放完成
            if (Playermode == true) {
                if (mInterface != null) {
                    mInterface.Complete(1);
                }
                process = 0;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };


    /**
     * Nulling the synthesizer makes the next play rebuild it and speak from onInit. Clearing both
     * views restarts lastview tracking.
     */
    public void end() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.destroy();
        }
        mSpeechSynthesizer = null;
        currentview = null;
        lastview = null;
    }

    /**
     * 参数设置
     */
    private void setParam(SpeechSynthesizer mSpeechSynthesizer, int mode) {
        // Mode 0 selects the cloud engine and sets voice, speed, pitch and volume. Any other mode
        // switches only the engine type and the voice.
        if (mode == 0) {
            mSpeechSynthesizer.setParameter("params", null);
            mSpeechSynthesizer.setParameter("engine_type", "cloud");
            mSpeechSynthesizer.setParameter("voice_name", "ha");
            mSpeechSynthesizer.setParameter("speed", "50");
            mSpeechSynthesizer.setParameter("pitch", "50");
            mSpeechSynthesizer.setParameter("volume", "50");
        } else {
            mSpeechSynthesizer.setParameter("engine_type", "local");
            mSpeechSynthesizer.setParameter("voice_name", "sa");
        }
        // 设置播放器音频流类型
        mSpeechSynthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter("request_audio_focus", "true");
        // 设置合成音频保存路径
        // 设置音频保存路径为sd卡，请注意添加相应的SD卡写权限；
        mSpeechSynthesizer.setParameter("audio_format", "wav");
        // Synthesized audio is saved as msc/tts.wav under external storage.
        mSpeechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    static class VoicePlayerHandler extends Handler {
    }

    /**
     * Types 0 to 3 pick the right, wrong, done or lesson-complete clip. Any other type loads
     * nothing, so the load listener never runs.
     */
    public void playSound(int type) {

        // A pool size of 1 lets only one sound from this pool play at a time.
        android.media.SoundPool soundPool = new android.media.SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        //第一个参数 播放池的大小
        //第二个参数 流的类型 AudioManager.STREAM_MUSIC
        //第三个参数 采样转换质量
        //根据类型加载提示音
        if (type == 0) {
            soundPool.load(UIUtils.getContext(), R.raw.right_answer, 9);
            streamID = R.raw.right_answer;
        } else if (type == 1) {

            soundPool.load(UIUtils.getContext(), R.raw.wrong_answer, 9);
            streamID = R.raw.wrong_answer;
        } else if (type == 2) {
            soundPool.load(UIUtils.getContext(), R.raw.done, 9);
            streamID = R.raw.done;
        } else if (type == 3) {
            soundPool.load(UIUtils.getContext(), R.raw.lesson_complete, 9);
            streamID = R.raw.lesson_complete;
        }
        soundPool.setOnLoadCompleteListener(new android.media.SoundPool.OnLoadCompleteListener() {
            //加载完成
            @Override
            public void onLoadComplete(android.media.SoundPool soundPool, int i, int i1) {
                // Plays sample id 1, relying on this fresh pool's single load receiving that id.
                // Both volumes are 1, priority is 1, loop 0 plays once and rate 1 is normal speed.
                int play = soundPool.play(1, 1f, 1f, 1, 0, 1);
                Log.e(TAG, "onLoadComplete: 加载完成   " + play);
                soundPool.setVolume(streamID, 1f, 1f);
                // The pool is released on a background thread after 1500 ms for type 3 and 600 ms
                // otherwise, so a longer clip is cut off at that point.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (type == 3) {
                                Thread.sleep(1500);
                            } else {
                                Thread.sleep(600);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        soundPool.release();
                    }
                }).start();
            }
        });

    }


}
