/*
 * Holds an icon, title, link and a nested image with size, source and link as fixed values.
 */
package com.seltanex.soltefen.views.video_space.dataModel.pojo

class VipPlusInfo(
    val icon: String,
    val image: Image,
    val open_url: String,
    val title: String
) {

    data class Image(
        val height: Int,
        val src: String,
        val width: Int,
        val open_url: String
    )
}
