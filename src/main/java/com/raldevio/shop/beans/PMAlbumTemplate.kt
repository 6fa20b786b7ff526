/*
 * Serializable album template; a non-null description must also be serializable for Java
 * serialization to succeed.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMAlbumTemplate : Serializable {
    var id = 0
    var background: String? = null
    var name: String? = null
    var virtual = false
    var variant_id: Long = 0
    var has_banner = false
    var description: AlbumTemplateDescription? = null
}
