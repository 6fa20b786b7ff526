/*
 * Mutable record of one download's url, nullable local path, Status stage and integer progress
 * value.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.data

data class PhotoAudioDownload(
    var url: String,
    var path: String?,
    var status: Status,
    var downloadProgress: Int
) {

    enum class Status { Idle, DownloadStart, Downloading, DownloadSuccess, DownloadFailed }
}
