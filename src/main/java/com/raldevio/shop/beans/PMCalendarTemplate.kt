/*
 * Plain holder for a calendar template's image, names and two integer ids.
 */
package com.raldevio.shop.beans

class PMCalendarTemplate {
    var image: String? = null
    var name: String? = null
    var template_name: String? = null
    var id: Int = 0
    var template_id = 0
}
