/*
 * Holds one media folder's name, path, cover image, counts, check state and entities, and is
 * Serializable so it can travel in a Bundle.
 */
package com.seltanex.soltefen.ImageGaldaRex.Model

import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity
import java.io.Serializable

data class MediaFolder(var name: String, var path: String, var firstImagePath: String, var imageNumber: Int, var checkedNumber: Int, var isChecked: Boolean, var images: List<MediaEntity>):Serializable
{}
