/*
 * Data holder for the audio_url of one music entry.
 */
package com.seltanex.soltefen.views.ImageTag.ltd

data class Music (
        val audio_url:String
)
