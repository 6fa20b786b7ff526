/*
 * Serializable holder of nullable template, title and front, left, right and back strings for an
 * album.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class AlbumTemplateDescription : Serializable {
    var front: String? = null

    var left: String? = null

    var right: String? = null

    var back: String? = null

    var template: String? = null

    var title: String? = null
}
