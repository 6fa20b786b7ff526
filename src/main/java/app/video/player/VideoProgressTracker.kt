package app.video.player

import com.h3c.video.views.NoOpPlayerListener
import com.h3c.video.views.VideoStateListener
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity
import java.lang.ref.WeakReference

/**
 * Moves the video seek bar of the big photo screen along with playback: the players of its pages
 * report their progress here, and the bar shows it as a percentage. Holds the screen weakly;
 * [reset] drops it when the screen goes away.
 */
object VideoProgressTracker {

    private var activityRef: WeakReference<NAlbumBigPhotoActivity>? = null

    private val listener: VideoStateListener = object : NoOpPlayerListener() {
        override fun onProgress(currentPlaybackTime: Long, totalDuration: Long) {
            val activity = activityRef?.get() ?: return
            if (activity.isFinishing || totalDuration <= 0) return
            val percent = (currentPlaybackTime * 100 / totalDuration).toInt().coerceIn(0, 100)
            activity.setVideoSeekProgress(percent)
        }
    }

    /** The listener for a player of the screen; the screen becomes the one that is updated. */
    fun getListener(activity: NAlbumBigPhotoActivity?): VideoStateListener {
        activityRef = activity?.let { WeakReference(it) }
        return listener
    }

    /** Forgets the screen. */
    fun reset() {
        activityRef = null
    }
}
