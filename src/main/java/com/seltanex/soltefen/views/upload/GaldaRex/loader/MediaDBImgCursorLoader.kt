/*
 * Queries external-storage images in the MediaStore for their ID, file path and MIME type columns.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader

import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.seltanex.soltefen.SolteFenApplication

/**
 * The three nulls set no selection, no selection arguments and no sort order, so the provider's
 * default order applies.
 */
class MediaDBImgCursorLoader : CursorLoader(SolteFenApplication.getInstance()
        , MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        , arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.MIME_TYPE)
        , null, null, null)
