package com.seltanex.soltefen.views.im.audio;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Whether a one-to-one call is going on, and opening the call screen for an incoming call.
 */
public class AVChatProfile {

    private static final class InstanceHolder {
        private static final AVChatProfile instance = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    private volatile boolean isAVChatting = false;

    private AVChatProfile() {
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }

    /**
     * Opens the call screen for the incoming call data; source tells where the call came from
     * (0: the NIM incoming-call observer, 1: a notification).
     */
    public void launchActivity(AVChatData data, int source) {
        RealTimeAudioActivity.incomingCall(AVChatKit.getContext(), data, source);
    }
}
