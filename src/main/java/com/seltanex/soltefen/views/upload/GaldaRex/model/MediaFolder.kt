package com.seltanex.soltefen.views.upload.GaldaRex.model

import com.soltefen.lego.entity.MediaEntity
import java.io.Serializable

/**
 * Every field is mutable, and equals and hashCode cover all of them, including the images list.
 */
data class MediaFolder(var name: String,
                       var path: String,
                       var firstImagePath: String,
                       var imageNumber: Int,
                       var checkedNumber: Int,
                       var isChecked: Boolean,
                       var images: List<MediaEntity>) : Serializable
