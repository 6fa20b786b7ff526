/*
 * Contract for a resource that exposes an id, local and remote file locations, a cover, a
 * dynamic-sticker flag and a size.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import android.util.Size

interface BBResInterface {

    fun getFId() : Int

    fun getLocalZipFilePath() : String?

    fun getFinalLocalFilePath() : String

    fun getFilePathUrl() : String?

    fun getCover() : String?

    fun isDynamicSticker() : Boolean

    fun setDynamicSticker(dynamic : Boolean)

    fun getSize() : Size
}
