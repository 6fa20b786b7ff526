package com.seltanex.soltefen.views.im.audio.controll;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.seltanex.soltefen.views.im.audio.module.AVChatControllerCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Runs one audio call through AVChatManager: dialling, answering, hanging up, mute and speaker.
 * Keeps the current call data and the call timer's base (SystemClock.elapsedRealtime() when the
 * call was established; 0 while not set).
 */
public class AVChatController {

    private static final String TAG = "AVChatController";

    /** Hang-up reasons the engine passes: a normal end, and a refused call. */
    public static final int HANGUP_NORMAL = 2;
    public static final int HANGUP_REJECT = 5;

    private final Context context;
    private AVChatData avChatData;
    private long timeBase = 0;
    /** Whether hanging up must also turn the real-time engine off (true until the call is established). */
    private boolean destroyRTC = true;

    public final AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    public AVChatController(Context context, AVChatData avChatData) {
        this.context = context;
        this.avChatData = avChatData;
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public void setAvChatData(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    public void setDestroyRTC(boolean destroyRTC) {
        this.destroyRTC = destroyRTC;
    }

    /** Dials account; the callback gets the new call's data, or the failure code and text. */
    public void doCalling(String account, final AVChatType avChatType, final AVChatControllerCallback<AVChatData> callback) {
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setSpeaker(false);
        destroyRTC = true;
        AVChatManager.getInstance().call2(account, avChatType, new AVChatNotifyOption(), new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                avChatData = data;
                AVChatAudioVibrateManager.getInstance().startNotify(false);
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                LogHelper.e(TAG, "avChat call failed code->" + code);
                closeRtc();
                if (callback != null) callback.onFailed(code, "call failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogHelper.e(TAG, "avChat call onException->" + exception);
                closeRtc();
                if (callback != null) callback.onFailed(-1, exception != null ? exception.getMessage() : "");
            }
        });
    }

    /** Answers the incoming call held in avChatData. */
    public void receive(AVChatType avChatType, final AVChatControllerCallback<Void> callback) {
        AVChatAudioVibrateManager.getInstance().stopNotify();
        if (avChatData == null) {
            if (callback != null) callback.onFailed(-1, "no incoming call");
            return;
        }
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setSpeaker(false);
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                isCallEstablish.set(true);
                if (callback != null) callback.onSuccess(null);
            }

            @Override
            public void onFailed(int code) {
                LogHelper.e(TAG, "accept failed code->" + code);
                closeRtc();
                if (callback != null) callback.onFailed(code, "accept failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogHelper.e(TAG, "accept exception->" + exception);
                closeRtc();
                if (callback != null) callback.onFailed(-1, exception != null ? exception.getMessage() : "");
            }
        });
    }

    /** Ends the current call (type: HANGUP_NORMAL or HANGUP_REJECT) and stops the ringing. */
    public void hangUp(int type) {
        LogHelper.d(TAG, "hangUp type->" + type);
        AVChatAudioVibrateManager.getInstance().stopNotify();
        if (avChatData != null) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }

                @Override
                public void onFailed(int code) {
                    LogHelper.e(TAG, "hangup failed code->" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    LogHelper.e(TAG, "hangup exception->" + exception);
                }
            });
        }
        closeRtc();
        isCallEstablish.set(false);
    }

    private void closeRtc() {
        if (destroyRTC || !isCallEstablish.get()) {
            AVChatManager.getInstance().disableRtc();
        }
    }

    public void toggleMute() {
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isMicrophoneMute());
    }

    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }
}
