/*
 * Base class of UI hooks for call events. Every method is an empty default, so subclasses override
 * only the events they show.
 */
package com.seltanex.soltefen.views.im.audio.engine;

import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public abstract class AVChatEngineUICallback {
    public void uiIncomingCall(AVChatData data) {}

    public void uiReceiveCall(){}

    public void uiRefuseCall(){}

    public void uiCancelCallRequest(){}

    public void uiHangUpBySelf(){}

    public void uiHangUpByOther(AVChatCommonEvent avChatCommEvent){}

    public void uiAutoHangUpForLocalPhone(){}

    /**
     * Receives a numeric failure code and a message for display.
     */
    public void uiAVChatFailed(int code, String errorMsg){}

    public void uiCallTimeOut(){}

    public void uiCallResponse(AVChatCalleeAckEvent callAck){}

    public void uiCallEstablished(){}

    /**
     * Takes no arguments, so the client type and the accept or refuse result are not passed to the
     * UI.
     */
    public void uiCallHandleByOtherClient(){}
}
