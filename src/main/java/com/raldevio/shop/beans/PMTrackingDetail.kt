/*
 * Serializable record of one tracking event, with its text, location and two time strings.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMTrackingDetail : Serializable {
    var context: String? = null
    var location: String? = null
    var time: String? = null
    var ftime: String? = null
}
