/*
 * Listener for switching a call between audio and video, and for the other side's agreement to an
 * audio-to-video switch.
 */
package com.seltanex.soltefen.views.im.audio.module;

public interface AVSwitchListener {
    void onAudioToVideo();
    void onVideoToAudio();

    void onReceiveAudioToVideoAgree();
}
