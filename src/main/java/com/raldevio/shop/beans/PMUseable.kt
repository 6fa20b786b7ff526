/*
 * Serializable wrapper whose only field is the Android entry, of type PMUseableDevice.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMUseable : Serializable {
    var android: PMUseableDevice? = null
}
