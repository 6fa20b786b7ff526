/*
 * Holds nested compression settings: two base numbers plus nullable lists of Fhd, Hd and Magick
 * entries.
 */
package com.seltanex.soltefen.moment.models

data class Compress(
    val android_base: Int,
    val fhd: List<Fhd>?,
    val hd: List<Hd>?,
    val ios_base: Double,
    val ios_video_output: List<String>?,
    val magick: List<Magick>?
) {
    /**
     * Fhd and Hd declare identical fields yet stay distinct types, so they never compare equal.
     */
    data class Fhd(
        val compress_rate: Double,
        val max_size: Int,
        val max_width: Int,
        val min_compress_size: Double,
        val min_size: Int,
        val min_size_rate: Double
    )

    data class Hd(
        val compress_rate: Double,
        val max_size: Int,
        val max_width: Int,
        val min_compress_size: Double,
        val min_size: Int,
        val min_size_rate: Double
    )

    /**
     * Magick has no size bounds, keeping only a rate, a width and a boolean flag.
     */
    data class Magick(
        val compress_rate: Double,
        val max_width: Int,
        val vip_plus_test: Boolean
    )
}
