/*
 * Process-wide singleton that drives one audio call at a time on top of the NIM AVChat SDK and
 * fans SDK events out to listeners. init must run before anything else: it configures AVChatKit
 * and the float controller, registers the SDK observers, and creates the action callback and the
 * AVChatController that every call method dereferences. Outgoing calls (call), incoming calls
 * (receive), hang-ups and busy or reject acknowledgements go through the controller and end in
 * finishChat, which resets the status, the controller's time base and the AVChatting flag. Most
 * SDK observers notify the single action callback first, then every registered UI callback in
 * registration order.
 */
package com.seltanex.soltefen.views.im.audio.engine;

import android.app.Application;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.views.LoadingActivity;
import com.seltanex.soltefen.views.im.audio.AVChatKit;
import com.seltanex.soltefen.views.im.audio.AVChatProfile;
import com.seltanex.soltefen.views.im.audio.config.AVChatOptions;
import com.seltanex.soltefen.views.im.audio.controll.AVChatAudioVibrateManager;
import com.seltanex.soltefen.views.im.audio.controll.AVChatController;
import com.seltanex.soltefen.views.im.audio.controll.AVChatFloatController;
import com.seltanex.soltefen.views.im.audio.module.AVChatControllerCallback;
import com.seltanex.soltefen.views.im.audio.module.AVChatTimeoutObserver;
import com.seltanex.soltefen.views.im.audio.module.SimpleAVChatStateObserver;
import com.seltanex.soltefen.views.im.audio.receiver.PhoneCallStateObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.LinkedList;

import javax.annotation.Nullable;

import me.garvanor.foundation.helper.LogHelper;

public final class AVChatEngine {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static final class AVChatEngineInstance {
        private final static AVChatEngine instance = new AVChatEngine();
    }

    public static AVChatEngine getInstance() {
        return AVChatEngineInstance.instance;
    }

    //============variables==================
    private Application application;
    /**
     * Created in init and not replaced afterwards; it holds the current AVChatData and the
     * call-established flag that the call methods read and set.
     */
    private AVChatController avChatController;
    /**
     * Assigned only after init has registered the observers; each observer null-checks it before
     * use.
     */
    private AVChatEngineActionCallback actionCallback;
    /**
     * UI listeners are notified in registration order, and duplicates are allowed, so each copy is
     * called. remove drops only the first match, and a callback must not register or unregister
     * during a notification loop, since the for-each iterator would throw
     * ConcurrentModificationException.
     */
    private LinkedList<AVChatEngineUICallback> uiCallbackLinkedList = new LinkedList<>();

    //================初始化==========================
    public Application getApplication() {
        return application;
    }

    public AVChatController getAvChatController() {
        return avChatController;
    }


    /**
     * Set to OutComing by call and back to NONE by finishChat; any other value arrives only
     * through setAvChatStatus.
     */
    private AVChatstatus avChatstatus = AVChatstatus.NONE;

    public AVChatstatus getAvChatStatus() {
        return avChatstatus;
    }

    /**
     * Holds the dialled account only between call() and the outcome of doCalling; both doCalling
     * callbacks and the catch clause clear it.
     */
    private String targetImAccount;

    /**
     * Prefers the account in the controller's AVChatData, which exists once doCalling succeeds or
     * an incoming call is received, and falls back to the pending dialled account. For example,
     * right after call("x") and before success, the data is null and "x" is returned; an empty
     * pending account counts as none.
     */
    @Nullable
    public String getTargetImAccount() {
        if (avChatController != null
                && avChatController.getAvChatData() != null) {
            return avChatController.getAvChatData().getAccount();
        } else if (targetImAccount != null && !targetImAccount.isEmpty()) {
            return targetImAccount;
        } else {
            return null;
        }
    }

    public void setAvChatStatus(AVChatstatus avChatstatus) {
        this.avChatstatus = avChatstatus;
    }

    private AVChatEngine() {
    }

    /**
     * Must run once before any other method; calling it again replaces the controller and the
     * action callback.
     */
    public void init(Application application) {
        this.application = application;
        AVChatOptions options = new AVChatOptions();
        options.entranceActivity = LoadingActivity.class;
        options.notificationIconRes = R.drawable.notification_icon;
        AVChatKit.init(SolteFenApplication.getInstance(), options);
        AVChatFloatController.getInstance().init();
        registerAVChatNimObserver(true);
        actionCallback = new AVChatEngineActionCallbackImpl();
        avChatController = new AVChatController(application, null);
    }

    //=============对外提供的注册方法==========
    public void registerEngineUICallback(AVChatEngineUICallback callback) {
        uiCallbackLinkedList.addLast(callback);
    }

    public void unRegisterEngineUICallback(AVChatEngineUICallback callback) {
        uiCallbackLinkedList.remove(callback);
    }

    //=============内部方法===================
    public void finishChat() {
        // Resets local call state only and does not hang up, which is why each hang-up path calls
        // controller.hangUp before it.
        setAvChatStatus(AVChatstatus.NONE);
        avChatController.setTimeBase(0);
        AVChatProfile.getInstance().setAVChatting(false);
    }

    //===============拨打电话=======================
    public void call(@Nullable String account) {
        // Clearing the old data first makes getTargetImAccount return the newly dialled account
        // instead of the previous call's.
        avChatstatus = AVChatstatus.OutComing;
        avChatController.setAvChatData(null);
        getInstance().targetImAccount = account;
        try {
            // On success, the returned AVChatData becomes the source for getTargetImAccount and
            // for matching callee acks by chat id. On failure or any thrown exception, the chat is
            // finished and the UI callbacks get uiAVChatFailed, with code -1 and an empty message
            // in the exception case.
            avChatController.doCalling(account,
                    AVChatType.AUDIO,
                    new AVChatControllerCallback<AVChatData>() {
                        @Override
                        public void onSuccess(AVChatData avChatData) {
                            avChatController.setAvChatData(avChatData);
                            getInstance().targetImAccount = null;
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            finishChat();
                            triggerUICallbackConnectFailed(code, errorMsg);
                            getInstance().targetImAccount = null;
                        }
                    });
        } catch (Exception e) {
            LogHelper.e("", e.getMessage());
            finishChat();
            triggerUICallbackConnectFailed(-1, "");
            getInstance().targetImAccount = null;
        }
    }

    /**
     * The incoming data is stored before accepting, so getTargetImAccount reports the caller even
     * while the accept is pending; a failure ends the chat and notifies uiAVChatFailed in the same
     * way call does.
     */
    public void receive(AVChatType avChatType,AVChatData avChatData){
        avChatController.setAvChatData(avChatData);
        try {
            avChatController.receive(avChatType, new AVChatControllerCallback<Void>() {
                @Override
                public void onSuccess(Void data) {

                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    finishChat();
                    triggerUICallbackConnectFailed(code, errorMsg);
                }
            });
        }catch (Exception e) {
            LogHelper.e("", e.getMessage());
            finishChat();
            triggerUICallbackConnectFailed(-1, "");
        }
    }

    // 拒绝来电
    public void refuseCall() {
        avChatController.hangUp(2);
        finishChat();
        for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
            if (callback != null) {
                callback.uiRefuseCall();
            }
        }
    }

    public void receiveCallResponse(AVChatCalleeAckEvent ackInfo) {
        AVChatData data = AVChatEngine.getInstance().getAvChatController().getAvChatData();
        // An ack is ignored when no data is held or its chat id differs; for example, an ack for
        // chat 7 while the controller holds chat 9 does nothing. Busy and reject both hang up and
        // finish the chat, passing different codes to hangUp. Agree only stops the audio and
        // vibrate notification and marks the call established, and any other event type does
        // nothing.
        if (data != null && data.getChatId() == ackInfo.getChatId()) {
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                avChatController.hangUp(2);
                finishChat();
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                avChatController.hangUp(5);
                finishChat();
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                AVChatAudioVibrateManager.getInstance().stopNotify();
                avChatController.isCallEstablish.set(true);
            }
        }
    }

    // 取消拨打音视频请求
    public void cancelCallRequest() {
        avChatController.hangUp(2);
        finishChat();
        for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
            if (callback != null) {
                callback.uiCancelCallRequest();
            }
        }
    }

    // 正常的挂断操作
    public void doHangUpBySelf() {
        avChatController.hangUp(2);
        finishChat();
        for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
            if (callback != null) {
                callback.uiHangUpBySelf();
            }
        }
    }

    /**
     * No UI callback is notified here; callHangupObserver sends uiHangUpByOther to them itself.
     */
    public void doHangUpByOther(AVChatCommonEvent hangUpInfo) {
        avChatController.hangUp(2);
        finishChat();
    }

    /**
     * Shared by the failure paths of call and receive; null entries in the list are skipped.
     */
    private void triggerUICallbackConnectFailed(int code, String errorMsg) {
        for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
            if (callback != null) {
                callback.uiAVChatFailed(code, errorMsg);
            }
        }
    }

    boolean isCallEstablished = false;

    /***************************** 音视频状态检测回调 *******************************/
    // 对方挂断
    Observer<AVChatCommonEvent> callHangupObserver = event -> {
        // The action callback always runs first, then each UI callback in registration order; the
        // other observers follow the same order.
        if (actionCallback != null) {
            actionCallback.onHangUpByOther(event);
        }
        if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
            for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                if (callback != null) {
                    callback.uiHangUpByOther(event);
                }
            }
        }
    };
    // 呼叫应答
    Observer<AVChatCalleeAckEvent> callAckObserver = event -> {
        if (actionCallback != null) {
            actionCallback.onCallResponse(event);
        }
        if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
            for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                if (callback != null) {
                    callback.uiCallResponse(event);
                }
            }
        }
    };
    // 对方发来的控制指令，只处理当前通话
    Observer<AVChatControlEvent> callControlObserver = event -> {
        // Commands for any chat other than the SDK's current one are dropped; commands 3 to 8 are
        // accepted silently, and every other value is logged as an error.
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return;
        }
        switch (event.getControlCommand()) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                LogHelper.e("", "对方发来指令值：" + event.getControlCommand());
                break;
        }
    };
    // 同时在线的其他端处理信息的通知
    Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent event) {
            if (actionCallback != null) {
                actionCallback.onCallHandleByOtherClient(event);
            }
            if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
                for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                    if (callback != null) {
                        callback.uiCallHandleByOtherClient();
                    }
                }
            }
        }
    };
    // 不会自动登录时停止来电提醒
    Observer<StatusCode> userStatusObserver = code -> {
        if (code.wontAutoLogin()) {
            AVChatAudioVibrateManager.getInstance().stopNotify();
        }
    };
    // 本地来电话时自动挂断
    Observer<Integer> autoHangUpForLocalPhoneObserver = code -> {
        // The Integer code is not read; the event alone triggers the notifications.
        if (actionCallback != null) {
            actionCallback.onAutoHangUpForLocalPhone();
        }
        if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
            for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                if (callback != null) {
                    callback.uiAutoHangUpForLocalPhone();
                }
            }
        }
    };

    // 呼叫超时
    Observer<Integer> timeoutObserver = code -> {
        if (actionCallback != null) {
            actionCallback.onCallTimeOut();
        }
        if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
            for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                if (callback != null) {
                    callback.uiCallTimeOut();
                }
            }
        }
    };

    /**
     * 通话建立及网络质量回调
     */
    SimpleAVChatStateObserver avChatStateObserver = new SimpleAVChatStateObserver() {
        @Override
        public void onCallEstablished() {
            // super runs before the callbacks, so SimpleAVChatStateObserver's own handling comes
            // first.
            super.onCallEstablished();
            if (actionCallback != null) {
                actionCallback.onCallEstablished();
            }
            if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
                for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                    if (callback != null) {
                        callback.uiCallEstablished();
                    }
                }
            }
        }

        // Network quality goes only to the action callback; UI callbacks have no equivalent
        // notification.
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
            if (actionCallback != null) {
                actionCallback.onNetworkQuality(account, quality, stats);
            }
        }
    };

    /**
     * One flag both registers (true) and unregisters (false) every observer, so the two sets stay
     * in step; within this class, only init calls it, passing true.
     */
    private void registerAVChatNimObserver(boolean state) {
        // 来电
        AVChatManager.getInstance().observeIncomingCall(inComingCallObserver, state);
        // 通话过程中的挂断
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, state);
        // 呼叫应答
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, state);
        // 通话建立回调、网络状态变化回调
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, state);
        // 控制指令通知
        AVChatManager.getInstance().observeControlNotification(callControlObserver, state);
        // 同时在线的其他端处理信息的通知
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, state);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, state);

        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, state);
    }

    // 来电
    Observer<AVChatData> inComingCallObserver = data -> {
        // Although this field is declared below registerAVChatNimObserver, it is an instance field
        // initialised at construction, before init runs, so registration never receives null.
        if (actionCallback != null) {
            actionCallback.onIncomingCall(data);
        }
        if (AVChatKit.isNotEmpty(uiCallbackLinkedList)) {
            for (AVChatEngineUICallback callback : uiCallbackLinkedList) {
                if (callback != null) {
                    callback.uiIncomingCall(data);
                }
            }
        }
    };

    public void registerTimeOutObserver(boolean state) {
        // init does not register this observer; callers turn timeout observing on and off
        // themselves, and unRegisterTimeOutObserver passes false for both flags.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, true, state);
    }

    public void unRegisterTimeOutObserver() {
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, false);
    }

}
