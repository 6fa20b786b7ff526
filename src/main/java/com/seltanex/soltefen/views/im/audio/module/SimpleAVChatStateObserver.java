package com.seltanex.soltefen.views.im.audio.module;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

/**
 * Adapter of AVChatStateObserver: every event is ignored here, so an observer overrides only the
 * events it handles (AVChatEngine takes call-established and network quality).
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }
}
