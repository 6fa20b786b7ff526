/*
 * Stand-in for VideoPlayModule's GestureVideoPlayer (chuangyuan.ycj.videolibrary, jcenter only):
 * the library's player with swipe gestures for seeking, volume and brightness. Here it is the plain
 * ManualPlayer; the gestures are not there.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class GestureVideoPlayer extends ManualPlayer {

    public GestureVideoPlayer(Activity activity, VideoPlayerView playerView) {
        super(activity, playerView);
    }

    public GestureVideoPlayer(Activity activity, int playerViewId, DataSourceListener listener) {
        super(activity, playerViewId, listener);
    }
}
