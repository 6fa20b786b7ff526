/*
 * Holds a list of audio track records with read-only properties; each Item carries audio and image
 * URLs, labels, a duration, an md5 string and wave values.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.data

data class PhotoAudioData(val list: List<Item>) {
    data class Item(
        val artist: String,
        val audio_url: String,
        val category: String,
        val duration: Int,
        val favourited: Boolean,
        val genre: String,
        val id: Int,
        val image_url: String,
        val md5: String,
        val mood: String,
        val tags: List<Any>,
        val title: String,
        val wave: List<Double>
    )
}
