/*
 * Stand-in for VideoPlayModule's VideoPlayerManager (chuangyuan.ycj.videolibrary, jcenter only):
 * knows the player that started last and passes the host's lifecycle and back presses to it.
 */
package chuangyuan.ycj.videolibrary.video;

import java.lang.ref.WeakReference;

public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private WeakReference<ManualPlayer> current;
    private boolean click = true;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrentPlayer(ManualPlayer player) {
        current = new WeakReference<>(player);
    }

    void releasePlayer(ManualPlayer player) {
        if (current != null && current.get() == player) {
            current = null;
        }
    }

    public ManualPlayer getVideoPlayer() {
        return current == null ? null : current.get();
    }

    /** Whether tapping a player's view may toggle playback. */
    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isClick() {
        return click;
    }

    public void onResume() {
        ManualPlayer player = getVideoPlayer();
        if (player != null) {
            player.onResume();
        }
    }

    /** Pauses the current player; isReset also releases it. */
    public void onPause(boolean isReset) {
        ManualPlayer player = getVideoPlayer();
        if (player != null) {
            if (isReset) {
                player.onDestroy();
            } else {
                player.onPause();
            }
        }
    }

    public void onDestroy() {
        ManualPlayer player = getVideoPlayer();
        if (player != null) {
            player.onDestroy();
        }
        current = null;
    }

    /** True when the host may handle back itself (no player, or the player did not use it). */
    public boolean onBackPressed() {
        ManualPlayer player = getVideoPlayer();
        return player == null || player.onBackPressed();
    }
}
