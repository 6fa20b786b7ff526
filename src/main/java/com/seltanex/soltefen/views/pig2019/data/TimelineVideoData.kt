/*
 * Describes a timeline video: baby id, template, audio path, moments and file path, with an
 * optional PAG file loaded from filePath.
 */
package com.seltanex.soltefen.views.pig2019.data

import com.google.gson.annotations.Expose
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.models.VideoTemplateBean
import org.libpag.PAGFile

/**
 * 视频数据类型
 */
data class TimelineVideoData(
    var babyId: Long = -1,
    var template: VideoTemplateBean? = null,
    var audioPath: String? = null,
    val info: MutableList<NMoment> = ArrayList(),
    val filePath: String? = null,
    var taken: Long = 0,
    var isVe: Boolean = false){
    /**
     * Both annotations keep Gson from reading or writing this in-memory-only field.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var pagFile: PAGFile? = null

    // No PAG file is loaded for VE data
    fun getPagFileFromPath(): PAGFile? {
        // Loads anew on every call, and does not set pagFile.
        return if (isVe) null else PAGFile.Load(filePath)
    }
}
