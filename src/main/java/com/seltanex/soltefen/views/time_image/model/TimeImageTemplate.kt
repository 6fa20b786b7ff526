package com.seltanex.soltefen.views.time_image.model

/**
 * 主题中的template内容
 */
data class TimeImageTemplate (
         val id: String?,
         val picture: String?,
         val gender: String?,
         val picture_ratio: String?,  // 这个是图片的尺寸的 比例
         val picture_size: String?,

         val picture_width: Int?,
         val picture_height: Int?

)
