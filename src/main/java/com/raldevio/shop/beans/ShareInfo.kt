/*
 * Serializable set of title, description, url and image strings used for sharing.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class ShareInfo : Serializable {
    var description: String? = null
    var title: String? = null
    var url: String? = null
    var image: String? = null
}
