/*
 * Playback states a video player reports, including buffering and errors.
 */
package com.h3c.video

enum class PlayerState {
    THVideoStop,
    THVideoPlaying,
    THVideoPause,
    THVideoBuffering, // 缓冲
    THVideoErr  // 错误
}
