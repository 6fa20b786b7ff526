/*
 * Describes one scanned image or video, both as a Room row and as a Parcelable. The uri string is
 * the primary key. The nullable scores and face count can stay empty until they are filled in.
 * Room skips imageInfo and bitmap, and they are not parceled either, so they are null after a load
 * or after unparceling.
 */
package com.soltefen.ai.database.entity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.soltefen.ai.data.ImageInfo

@Entity(tableName = "thaifile")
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

    val isVideo: Boolean
        get() = uriString.contains("video")

    @Ignore
    @Transient
    var imageInfo: ImageInfo? = null

    @Ignore
    @Transient
    var bitmap: Bitmap? = null

    /**
     * Writes the constructor properties in declaration order; imageInfo and bitmap are left out.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uriString)
        parcel.writeLong(id)
        parcel.writeInt(duration)
        parcel.writeLong(taken)
        parcel.writeInt(if (isChild) 1 else 0)
        // writeValue writes a type tag before the value, so a null score survives the round trip.
        parcel.writeValue(prob)
        parcel.writeValue(adult)
        parcel.writeValue(child)
        parcel.writeValue(faceCount)
        // recordTime is read back from the parcel rather than reset, so deleteOldData still sees
        // the original age.
        parcel.writeLong(recordTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AIFaceEntity> = object : Parcelable.Creator<AIFaceEntity> {
            override fun createFromParcel(parcel: Parcel): AIFaceEntity {
                val loader = AIFaceEntity::class.java.classLoader
                // The fields must be read in exactly the order writeToParcel wrote them, or the
                // values land in the wrong properties.
                return AIFaceEntity(
                    uriString = parcel.readString() ?: "",
                    id = parcel.readLong(),
                    duration = parcel.readInt(),
                    taken = parcel.readLong(),
                    isChild = parcel.readInt() != 0,
                    prob = parcel.readValue(loader) as Float?,
                    adult = parcel.readValue(loader) as Float?,
                    child = parcel.readValue(loader) as Float?,
                    faceCount = parcel.readValue(loader) as Int?,
                    recordTime = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<AIFaceEntity?> = arrayOfNulls(size)
        }
    }
}
