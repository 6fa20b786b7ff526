package com.seltanex.soltefen.uploader.beans

/**
 * Holds two sizes side by side, one per compression path.
 */
data class CompressSize(
    /**
     * 自己的压缩
     */
    val soltefen: Long,
    /**
     * magick 使用magick 的压缩
     */
    val magick: Long
)
