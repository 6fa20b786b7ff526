/*
 * Acquires and releases transient audio focus for playback, and turns focus-change events into
 * play or pause calls on a caller-supplied AudioListener. requestAudioFocus fetches the
 * AudioManager on first use and stores the listener. It also builds one shared focus-change
 * listener and, on API 26 and up, one AudioFocusRequest, then asks the system for focus.
 * releaseAudioFocus abandons focus through that same cached listener or request, so it returns
 * AUDIOFOCUS_REQUEST_FAILED until requestAudioFocus has run at least once. Both methods return the
 * AudioManager result code, which stays AUDIOFOCUS_REQUEST_FAILED when no AudioManager can be
 * obtained.
 */
package com.seltanex.soltefen.views.im.audio.controll;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import me.garvanor.foundation.helper.LogHelper;

public class AudioFocusManager {

    private static final String TAG = "AudioFocusManager";
    /**
     * Used only to look up AUDIO_SERVICE, and the reference is held for the manager's whole life.
     */
    private Context mContext;

    /**
     * Fetched on first use by either public method, so the constructor does no system-service
     * lookup.
     */
    private AudioManager mAudioManager;
    /**
     * Built on the first requestAudioFocus and reused afterwards; before API 26 the system matches
     * abandonAudioFocus to the earlier request by this same listener instance.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Replaced on every requestAudioFocus call; the focus-change listener reads this field when an
     * event arrives, so events always go to the newest listener.
     */
    private AudioListener mAudioListener;

    /**
     * Used only from API 26 on; it is created once with the first request's listener, and the same
     * object must be passed to abandonAudioFocusRequest.
     */
    private AudioFocusRequest mAudioFocusRequest;

    /**
     * 播放音频的回调监听
     */
    public interface AudioListener {

        /**
         * 播放
         */
        void play();

        /**
         * 暂停
         */
        void pause();
    }

    public AudioFocusManager(Context context) {
        this.mContext = context;
    }

    /**
     * 请求音频焦点（播放音频流）
     */
    public int requestAudioFocus(AudioListener listener) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioListener = listener;
        if (mAudioFocusChangeListener == null) {
            // The change listener is built once and forwards play and pause to the AudioListener
            // passed to the most recent requestAudioFocus call.
            mAudioFocusChangeListener = focusChange -> {
                LogHelper.d(TAG, "onAudioFocusChange: " + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // 重新获取焦点
                        LogHelper.d(TAG, "onAudioFocusChange: AUDIOFOCUS_GAIN");
                        if (mAudioListener != null) {
                            mAudioListener.play();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // 永久丢失AudioFocus，比如来电。不能再播放声音，必须放弃。这种情况应该定义好怎样恢复播放。
                        LogHelper.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS");
                        if (mAudioListener != null) {
                            mAudioListener.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // 暂时失去AudioFocus，但是很快就会重新回来，不会对用户造成太大的影响，音频应该暂停。
                        LogHelper.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                        if (mAudioListener != null) {
                            mAudioListener.pause();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // 暂时失去AudioFocus，但允许以低音量继续播放，这里同样暂停。
                        LogHelper.d(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        if (mAudioListener != null) {
                            mAudioListener.pause();
                        }
                        break;
                    // Any other change value is only logged above and otherwise ignored.
                    default:
                        break;
                }
            };
        }
        // Stays FAILED if getSystemService returned null, so the caller gets a failure code
        // instead of an exception.
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (mAudioManager != null) {
            // Before API 26, focus is requested by stream type and duration; from API 26 on, an
            // AudioFocusRequest carrying audio attributes replaces that call.
            if (android.os.Build.VERSION.SDK_INT < 26) {
                result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                LogHelper.d(TAG, "requestAudioFocus: SDK_INT < 26 =" + result);
            } else {
                if (mAudioFocusRequest == null) {
                    // Built only once, so later calls reuse the first request's attributes and
                    // listener; because delayed gain is accepted, the result can be
                    // AUDIOFOCUS_REQUEST_DELAYED, and the later AUDIOFOCUS_GAIN then arrives
                    // through the listener, which calls play.
                    mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                    .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                            .build();
                }
                result = mAudioManager.requestAudioFocus(mAudioFocusRequest);
                LogHelper.d(TAG, "requestAudioFocus: SDK_INT >= 26 =" + result);
            }
        }
        return result;
    }

    /**
     * 释放音频焦点
     */
    public int releaseAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        // A null change listener means focus was never requested, so there is nothing to abandon
        // and FAILED is returned.
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            if (android.os.Build.VERSION.SDK_INT<26) {
                result =    mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
                LogHelper.d(TAG, "releaseAudioFocus: SDK_INT < 26 =" + result);
            } else {
                if(mAudioFocusRequest!=null) {
                    result = mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
                    LogHelper.d(TAG, "releaseAudioFocus: SDK_INT >= 26 =" + result);
                }
            }
        }
        return result;
    }
}
