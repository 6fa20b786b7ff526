/*
 * Serializable holder of a minimum version string and an array of locale strings.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMUseableDevice : Serializable {
    var min_version: String? = null
    var locale: Array<String>? = null
}
