package video.thumb

/**
 * Switches of video rendering. [enabled] is set at start-up on devices without HDR support and
 * [sdrOnly] when the user turned HDR display off in the settings; either one makes the players
 * render through a TextureView (SDR) instead of a SurfaceView.
 */
object FeatureFlags {

    @Volatile
    var enabled: Boolean = false

    @Volatile
    var sdrOnly: Boolean = false

    /** True when videos must be drawn on a TextureView. */
    @JvmStatic
    fun forceTextureView(): Boolean = enabled || sdrOnly
}
