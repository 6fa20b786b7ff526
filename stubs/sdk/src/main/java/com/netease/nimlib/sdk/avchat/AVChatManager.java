/*
 * Stand-in for the Netease NIM AVChat SDK (com.netease.nimlib:avchat, newer than the 3.2.0 on
 * Maven Central, whose API the app does not match; the newer ones are served only from Netease's
 * own repository). There is no NIM/NRTC server behind it: no call ever connects, no incoming call,
 * ack or hang-up is ever delivered, and outgoing requests fail through their callbacks.
 */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the calls: placing, answering and ending a call, the local audio switches, and the
 * registration of the call observers. Observers are kept, but with no server nothing is ever
 * delivered to them; a call request fails with {@link #CODE_NOT_CONNECTED}.
 */
public class AVChatManager {

    /** NIM's "connection failed" response code (ResponseCode.RES_ECONNECTION). */
    public static final int CODE_NOT_CONNECTED = 415;

    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();

    private boolean rtcEnabled;
    private boolean microphoneMute;
    private boolean speakerOn;

    private AVChatManager() {
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        observe(controlObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    /** Turns the real-time engine on before a call. */
    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    /** Turns the real-time engine off after a call. */
    public boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    public boolean isRtcEnabled() {
        return rtcEnabled;
    }

    /** Id of the running call; 0 when there is none, which is always the case here. */
    public long getCurrentChatId() {
        return 0;
    }

    /** Calls account. Never connects: the callback gets onFailed(CODE_NOT_CONNECTED). */
    public void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        if (callback != null) callback.onFailed(CODE_NOT_CONNECTED);
    }

    /** Answers the incoming call chatId. No call is ever pending: onFailed(CODE_NOT_CONNECTED). */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (callback != null) callback.onFailed(CODE_NOT_CONNECTED);
    }

    /** Ends call chatId. Nothing is running, so ending always succeeds at once. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
    }

    /** Sends a control command (e.g. 9 = busy) to the other side of chatId; fails, there is no link. */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) callback.onFailed(CODE_NOT_CONNECTED);
    }

    public void muteLocalAudio(boolean mute) {
        microphoneMute = mute;
    }

    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    public void setSpeaker(boolean on) {
        speakerOn = on;
    }

    public boolean speakerEnabled() {
        return speakerOn;
    }
}
