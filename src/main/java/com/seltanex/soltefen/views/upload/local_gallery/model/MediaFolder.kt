package com.seltanex.soltefen.views.upload.local_gallery.model

import com.soltefen.lego.entity.MediaEntity
import java.io.Serializable

/**
 * 本地相册的某一个文件夹
 * */
data class MediaFolder(
    /**
     * 名称
     * */
    var name: String,

    /**
     * 路径
     * */
    var path: String,

    /**
     * 封面
     * */
    var firstImagePath: String,

    /**
     * 组内媒体总数
     * */
    var imageNumber: Int,

    /**
     * 组内已选中媒体数量
     * */
    var checkedNumber: Int,

    /**
     * 是否选中
     * */
    var isChecked: Boolean,

    /**
     * 该组所有媒体实体
     * */
    var images: List<MediaEntity>
) : Serializable
