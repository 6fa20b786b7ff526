/*
 * Collects media entities in the order they are added and reads its time values from the first
 * entity added.
 */
package com.seltanex.soltefen.ImageGaldaRex.Model

import com.seltanex.soltefen.helper.DateHelper
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity

class LocalPhotoItemBean(val startIndex: Int)
{
    var data: MutableList<MediaEntity> = mutableListOf()

    fun addData(entity: MediaEntity)
    {
        data.add(entity)
    }

    /**
     * With no entities added, 0 is passed to getYYYYMMDD, so an empty group still yields a date
     * value.
     */
    val date: Long
    get() {
        return DateHelper.getYYYYMMDD(if(data.size>0) data[0].createTime.toLong() else 0)
    }

    val pictureTakenTime: Long
    get() = if(data.size>0) data[0].createTime.toLong() else 0

    val size: Int
    get() = data.size
}
