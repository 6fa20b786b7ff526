/*
 * Serializable page holding a list of elements; thumbnails show the first one's picture.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video.data

import java.io.Serializable

data class PageItemData(val elements: List<PageElementsData>) : Serializable
