package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC SDK (not served): an error passed to SynthesizerListener.onCompleted
 * (null when speaking finished normally).
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("TextToSpeech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
