package com.seltanex.soltefen.views.im.audio.constant;

/**
 * State of an audio call in the call screen.
 */
public enum CallStateEnum {
    INVALID,
    IDLE,
    /** Calling out, waiting for the other side. */
    OUTGOING_AUDIO_CALLING,
    /** A call is coming in. */
    INCOMING_AUDIO_CALLING,
    /** The other side asks to switch the call to video. */
    INCOMING_AUDIO_TO_VIDEO,
    /** In an audio call. */
    AUDIO
}
