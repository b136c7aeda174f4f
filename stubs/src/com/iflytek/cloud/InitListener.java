package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK (not served): the init callback of SpeechSynthesizer.
 * onInit gets ErrorCode.SUCCESS (0) when Android's TextToSpeech is ready, otherwise its status.
 */
public interface InitListener {
    void onInit(int code);
}
