/*
 * Callbacks a video player fires as playback prepares, starts, repeats and stops.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

public interface OnVideoPlayListener {
    void onPreparePlay() ;

    void onStartPlay() ;

    void onRepeat() ;

    void onStop() ;
}
