/*
 * Serializable page element: a video flag, optional media and label strings, nested face string
 * lists and a monthly flag.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video.data

import java.io.Serializable

data class PageElementsData(
    val isVideo: Boolean,
    val picture: String? = null,
    val video: String? = null,
    val ageStr: String? = null,
    val dateStr: String? = null,
    val faces: List<List<String>> = emptyList(),
    val isMonthly: Boolean
) : Serializable
