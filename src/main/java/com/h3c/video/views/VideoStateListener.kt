package com.h3c.video.views

import androidx.media3.common.PlaybackException
import com.h3c.video.PlayerState

/**
 * Playback callbacks of [THVideo2022View] (media3 player). [NoOpPlayerListener] gives empty
 * defaults for all of them.
 */
interface VideoStateListener {
    /** Playback position and duration in ms, reported while playing. */
    fun onProgress(currentPlaybackTime: Long, totalDuration: Long)

    /** Loading (buffering) started or ended. */
    fun onLoadingChanged(isLoading: Boolean)

    /** The player state changed (playing, paused, stopped, buffering or error); error only for errors. */
    fun onError(playerState: PlayerState, error: PlaybackException?)

    /** Playback reached the end. */
    fun onCompleted()

    /** Playback started or stopped. */
    fun onPlayingChanged(isPlaying: Boolean)
}
