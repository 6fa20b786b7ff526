/*
 * Groups media entities under a fixed start index and reports the group's time from the first
 * entity's creation time.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model

import com.seltanex.soltefen.helper.DateHelper
import com.soltefen.lego.entity.MediaEntity

class LocalPhotoItemBean(startIndex: Int) {

    val startIndex:Int
    var data: MutableList<MediaEntity> = mutableListOf()

    init {
        this.startIndex = startIndex
    }

    /**
     * With no entities both getters fall back to 0, and date passes that 0 to DateHelper.
     */
    val date: Long
        get() {
            return DateHelper.getYYYYMMDD(if (data.size > 0) data[0].createTime else 0)
        }

    val pictureTakenTime: Long
        get() {
            return if (data.size > 0) data[0].createTime else 0
        }

    fun addData(entity: MediaEntity) {
        data.add(entity)
    }

    val size: Int
        get() {
            return data.size
        }
}
