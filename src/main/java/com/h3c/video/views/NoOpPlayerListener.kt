package com.h3c.video.views

import androidx.media3.common.PlaybackException
import com.h3c.video.PlayerState

/**
 * No-op adapter of [VideoStateListener]: every callback does nothing, so a listener overrides only
 * the ones it needs.
 */
open class NoOpPlayerListener : VideoStateListener {
    override fun onProgress(currentPlaybackTime: Long, totalDuration: Long) {}
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onError(playerState: PlayerState, error: PlaybackException?) {}
    override fun onCompleted() {}
    override fun onPlayingChanged(isPlaying: Boolean) {}
}
