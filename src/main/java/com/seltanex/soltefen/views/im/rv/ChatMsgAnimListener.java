package com.seltanex.soltefen.views.im.rv;

/**
 * A chat row with an animation (such as a voice message's playing animation) that the player
 * starts and stops.
 */
public interface ChatMsgAnimListener {
    void startAnim();

    void stopAnim();
}
