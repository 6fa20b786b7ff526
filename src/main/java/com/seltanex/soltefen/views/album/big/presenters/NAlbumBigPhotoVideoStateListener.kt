/*
 * Singleton that supplies one video state listener for the big photo activity and drives that
 * activity's video controls from player events. getVideoStateListener builds the listener lazily
 * and binds it to the first live activity passed in; later calls return that same listener until
 * release clears it. While playback runs, progress is polled through a throttled executor that
 * re-posts to the UI thread.
 */
package com.seltanex.soltefen.views.album.big.presenters

import com.google.android.exoplayer2.PlaybackException
import com.h3c.video.PlayerState
import com.h3c.video.views.SimpleTHVideoStateListener
import com.seltanex.soltefen.R
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.thcommon.thread.ThrottleLastExecutor

object NAlbumBigPhotoVideoStateListener {
    private var mListener: SimpleTHVideoStateListener? = null
    fun getVideoStateListener(activity: NAlbumBigPhotoActivity?): SimpleTHVideoStateListener? {
        // A null or destroyed activity yields null, and no listener is created or returned for it.
        activity?:return null
        if (activity.isDestroyed) {
            return null
        }
        var temp = mListener
        if (temp == null) {
            // Re-reading inside the lock means two threads that both saw null still create only
            // one listener.
            synchronized(this) {
                temp = mListener
                if (temp == null) {
                    temp = createVideoStateListener(activity)
                    mListener = temp
                }
            }
        }
        return temp
    }

    private fun createVideoStateListener(activity: NAlbumBigPhotoActivity): SimpleTHVideoStateListener {
        return object : SimpleTHVideoStateListener() {
            override fun onVideoStateChanged(playerState: PlayerState, error: PlaybackException?) {
                super.onVideoStateChanged(playerState, error)
                if (activity.currentFragment.playerView == null) {
                    return
                }
                when (playerState) {
                    PlayerState.THVideoErr, PlayerState.THVideoStop -> {
                        // Stop and error both rewind to the start, pause, zero the progress and
                        // show the play icon.
                        activity.currentFragment.playerView.seekTo(0f)
                        activity.currentFragment.playerView.pause()
                        activity.setVideoProgress(0)
                        activity.mVideoPlayBtn?.setImageResource(R.drawable.exo_styled_controls_play)
                    }
                    PlayerState.THVideoPlaying -> {
                        // The pause icon is shown only when the player confirms it is playing; the
                        // same check starts progress polling.
                        if (queryVideoPlayingState(activity)) {
                            activity.mVideoPlayBtn?.setImageResource(R.drawable.exo_styled_controls_pause)
                        }
                    }
                    else -> {

                    }
                }
            }

            override fun onVideoFullScreenStateChanged(isFullScreen: Boolean) {
                super.onVideoFullScreenStateChanged(isFullScreen)
                activity.setVideoFullScreenMode(isFullScreen)
            }

            override fun onUpdatePlayPauseButton() {
                super.onUpdatePlayPauseButton()
                activity.updatePlayPauseButton()
            }
        }
    }

    private var queryVPS: ThrottleLastExecutor? = null
    // Updates the progress and keeps polling on the UI thread while the video plays
    private fun queryVideoPlayingState(activity: NAlbumBigPhotoActivity): Boolean {
        if (activity.currentFragment.playerView != null && activity.currentFragment.playerView.isPlaying()) {
            // Percent is position / total * 100 in floats, truncated: 30000 of 120000 gives 25. A
            // total of 0 gives Infinity, or NaN if the position is also 0, which toInt turns into
            // Int.MAX_VALUE or 0.
            activity.setVideoProgress(
                (activity.currentFragment.playerView.getPosition()
                    .toFloat() / activity.currentFragment.playerView.getTotalPosition()
                    .toFloat() * 100).toInt()
            )
            // Created on first use with a 500L argument and reused for every later poll until
            // release.
            if (queryVPS == null) {
                queryVPS = ThrottleLastExecutor(500L)
            }
            // Each poll schedules the next one and runs it on the UI thread, so polling stops once
            // isPlaying returns false.
            queryVPS?.workAsync {
                ThreadHelper.runOnUI {
                    queryVideoPlayingState(activity)
                }
            }
            return true
        }
        return false
    }

    /**
     * Releases and drops the executor, then drops the listener so the next getVideoStateListener
     * call builds a fresh one bound to the activity it is given.
     */
    fun release() {
        queryVPS?.release()
        queryVPS = null
        mListener = null
    }
}
