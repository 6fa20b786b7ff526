package com.soltefen.ai.database.entity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.soltefen.ai.data.ImageInfo
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * There is one row per uriString; a second entity with the same uri replaces the first on insert.
 */
@Entity(tableName = "thaifile")
@Parcelize
data class AIFaceEntity(
    @PrimaryKey val uriString: String,
    val id: Long,
    var duration: Int,
    var taken: Long,
    var isChild: Boolean,
    var prob: Float? = null,
    var adult: Float? = null,
    var child: Float? = null,
    var faceCount: Int? = null,
    val recordTime: Long = System.currentTimeMillis()
) : Parcelable {

    val uri: Uri
        get() = Uri.parse(uriString)

    val isImage: Boolean
        get() = !isVideo

    /**
     * Any uri containing "video" anywhere counts as a video; all others are treated as images.
     */
    val isVideo: Boolean
        get() = uriString.contains("video")

    /**
     * Not stored by Room and not parcelled, so it is null after a read or unparcel.
     */
    @IgnoredOnParcel
    @Ignore
    @Transient
    var imageInfo: ImageInfo? = null

    @IgnoredOnParcel
    @Ignore
    @Transient
    var bitmap: Bitmap? = null

}
