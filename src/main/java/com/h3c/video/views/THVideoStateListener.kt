package com.h3c.video.views

import com.google.android.exoplayer2.PlaybackException
import com.h3c.video.PlayerState

/**
 * Callbacks for player UI and playback changes. SimpleTHVideoStateListener provides empty defaults
 * for all of them.
 */
interface THVideoStateListener {
    /**
     * 视频全屏状态改变监听
     * @param isFullScreen 是否全屏
     */
    fun onVideoFullScreenStateChanged(isFullScreen: Boolean)

    /**
     * 视频播放状态改变监听
     * @param playerState 视频播放状态
     */
    fun onVideoStateChanged(playerState: PlayerState, error: PlaybackException?)

    /**
     * 更新播放或暂停按钮图标
     */
    fun onUpdatePlayPauseButton()

    /**
     * 视频加载正在进行中
     * @param isLoading 是否正在进行视频加载
     */
    fun onVideoLoading(isLoading: Boolean)

    /**
     * 更新视频进度图标
     * @param progressMS 当前时间以毫秒为单位
     * @param totalProgressMS 总时间
     */
    fun onVideoProgressChanged(progressMS: Long, totalProgressMS: Long)
}
