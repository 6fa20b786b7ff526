/*
 * Serializable wrapper holding a nullable list of products in optimization.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMProducts : Serializable {
    var optimization: List<PMProduct>? = null
}
