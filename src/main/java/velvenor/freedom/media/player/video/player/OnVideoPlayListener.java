/*
 * Callbacks a video player raises when playback prepares, starts, repeats, stops or fails.
 */
package velvenor.freedom.media.player.video.player;

public interface OnVideoPlayListener {
    void onPreparePlay();
    void onStartPlay();
    void onRepeat();
    void onStop();
    void onError(Exception e);
}
