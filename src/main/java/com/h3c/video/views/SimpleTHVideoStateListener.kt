/*
 * Listener base with empty bodies for every callback, so a subclass overrides only the events it
 * needs.
 */
package com.h3c.video.views

import com.google.android.exoplayer2.PlaybackException
import com.h3c.video.PlayerState

open class SimpleTHVideoStateListener : THVideoStateListener {
    override fun onVideoFullScreenStateChanged(isFullScreen: Boolean) {}
    override fun onVideoStateChanged(playerState: PlayerState, error: PlaybackException?) {}
    override fun onUpdatePlayPauseButton() {}
    override fun onVideoLoading(isLoading: Boolean) {}
    override fun onVideoProgressChanged(progressMS: Long, totalProgressMS: Long) {}
}
