/*
 * Reacts to the player's state reports for the export screen: onError receives both stop and error
 * states, showing the cover image on stop and logging a failure reason on error when an exception
 * is present, while all other states are ignored.
 */
package com.seltanex.soltefen.views.mv.maker.export

import analytics.EventTracker
import android.view.View
import androidx.media3.common.PlaybackException
import app.ui.binding.VideoItemBinding
import com.h3c.video.PlayerState
import com.h3c.video.views.NoOpPlayerListener

class PlayerStateListener(private val binding: VideoItemBinding) : NoOpPlayerListener() {
    override fun onError(playerState: PlayerState, e: PlaybackException?) {
        when (playerState) {
            PlayerState.THVideoStop -> {
                binding.coverImage.visibility = View.VISIBLE
            }

            PlayerState.THVideoErr -> {
                e?.let {
                    EventTracker.trackFailureReasons("video-state-error", it.errorCodeName, it.message)
                }
            }

            else -> {}
        }
    }
}
