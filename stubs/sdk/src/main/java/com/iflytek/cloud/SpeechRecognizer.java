/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (closed SDK, not on Maven Central). Speech
 * recognition is not available in this build: the InitListener is told ERROR_ENGINE_UNAVAILABLE,
 * and startListening returns that code without listening.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The code reported for every request: the speech engine is not available. */
    public static final int ERROR_ENGINE_UNAVAILABLE = 20999;

    private final Map<String, String> params = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ERROR_ENGINE_UNAVAILABLE));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Returns ERROR_ENGINE_UNAVAILABLE: speech recognition is not available. */
    public int startListening(RecognizerListener listener) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
