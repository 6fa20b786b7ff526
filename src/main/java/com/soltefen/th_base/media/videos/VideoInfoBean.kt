/*
 * Holds a video's display width, height and duration in seconds, each zero when unknown.
 */
package com.soltefen.th_base.media.videos

data class VideoInfoBean(
    var videoWidth: Int=0,
    var videoHeight: Int=0,
    var durationS: Int=0)
