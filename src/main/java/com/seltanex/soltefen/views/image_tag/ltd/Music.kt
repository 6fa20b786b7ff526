/*
 * Holds a single audio URL for one music entry.
 */
package com.seltanex.soltefen.views.image_tag.ltd

data class Music(
    val audio_url:String
)
