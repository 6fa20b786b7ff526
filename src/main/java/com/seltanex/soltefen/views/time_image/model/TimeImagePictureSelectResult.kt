package com.seltanex.soltefen.views.time_image.model

/**
 * picture_url 图片地址
 * id 图片id
 */
data class TimeImagePictureSelectResult(      //选择图片返回
        val id: String,
        val picture_url: String
)
