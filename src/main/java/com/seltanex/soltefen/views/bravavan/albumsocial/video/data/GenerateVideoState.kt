/*
 * Mutable progress and outcome of video generation, defaulting to no result with local saving on.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video.data

data class GenerateVideoState(
    var progress: Int = 0,
    var isSuccess: Boolean = false,
    var isError: Boolean = false,
    var saveToLocal: Boolean = true,// 默认保存到本地
    var resultPath: String = "",
    var resultDuration: Long = 0
)
