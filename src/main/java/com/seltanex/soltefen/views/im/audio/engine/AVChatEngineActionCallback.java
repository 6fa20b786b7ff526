/*
 * Abstract sink for call events: AVChatEngine creates one implementation in init and invokes each
 * method from the matching SDK observer before it notifies any UI callback.
 */
package com.seltanex.soltefen.views.im.audio.engine;

import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

public abstract class AVChatEngineActionCallback {
    /**
     * 呼叫有响应
     * 包括接听、忙线和拒绝
     *  @see com.netease.nimlib.sdk.avchat.constant.AVChatEventType
     */
    public abstract void onCallResponse(AVChatCalleeAckEvent faltInfo);

    public abstract void onCallEstablished();

    /**
     * 来电话，被挂断的情况，来电话提醒挂断
     */
    public abstract void onAutoHangUpForLocalPhone();

    public abstract void onHangUpByOther(AVChatCommonEvent faltInfo);

    /**
     * Only this callback receives network-quality updates, forwarded with the account, the quality
     * value and the stats unchanged.
     */
    public abstract void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    /**
     * Receives the incoming AVChatData before any UI callback is told of the call.
     */
    public abstract void onIncomingCall(AVChatData data);

    public abstract void onCallTimeOut();

    public abstract void onCallHandleByOtherClient(AVChatOnlineAckEvent faltInfo);
}
