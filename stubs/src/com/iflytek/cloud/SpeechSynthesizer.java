/*
 * Speaks through Android's TextToSpeech on the device, not through iFlytek's own synthesis engine.
 * Parameters such as engine_type and voice_name are stored but change nothing; only speed and
 * pitch reach the speech.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek MSC SDK (not served): a speech synthesizer with only the members the
 * app calls. It hands the text to Android's TextToSpeech and reports begin and completion to the
 * SynthesizerListener on the main thread. Parameters (engine_type, voice_name, speed, ...) are
 * kept; "speed" and "pitch" (0..100, 50 = normal) are applied to TextToSpeech.
 */
public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private int utterance;
    private boolean speaking;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (initListener != null) {
                            initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
                        }
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String id) {
                post(id, 0);
            }

            @Override
            public void onDone(final String id) {
                post(id, 1);
            }

            @Override
            public void onError(final String id) {
                post(id, 2);
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        tts.setSpeechRate(rate("speed"));
        tts.setPitch(rate("pitch"));
        speaking = true;
        String id = String.valueOf(++utterance);
        Bundle b = new Bundle();
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, b, id) == TextToSpeech.SUCCESS ? 0 : 20001;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        speaking = false;
        tts.stop();
    }

    public boolean destroy() {
        speaking = false;
        listener = null;
        tts.shutdown();
        return true;
    }

    private float rate(String key) {
        try {
            return Integer.parseInt(params.get(key)) / 50f;
        } catch (Exception e) {
            return 1f;
        }
    }

    /** what: 0 begin, 1 done, 2 error; only the latest utterance is reported. */
    private void post(final String id, final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || !String.valueOf(utterance).equals(id)) {
                    return;
                }
                if (what == 0) {
                    listener.onSpeakBegin();
                } else {
                    speaking = false;
                    listener.onCompleted(what == 1 ? null : new SpeechError(20001));
                }
            }
        });
    }
}
