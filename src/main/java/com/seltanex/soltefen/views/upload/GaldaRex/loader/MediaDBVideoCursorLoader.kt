/*
 * Queries external-storage videos in the MediaStore for their ID, file path and MIME type columns.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.loader

import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.seltanex.soltefen.SolteFenApplication

/**
 * The three nulls set no selection, no arguments and no sort order, so every row is returned.
 */
class MediaDBVideoCursorLoader : CursorLoader(SolteFenApplication.getInstance()
        , MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        , arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE)
        , null, null, null)
