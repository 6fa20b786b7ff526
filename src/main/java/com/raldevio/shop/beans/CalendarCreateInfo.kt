/*
 * Fields for creating a calendar; work_template_id can be null, while variant_id defaults to 0.
 */
package com.raldevio.shop.beans

class CalendarCreateInfo {
    var work_template_id: Int? = null

    var variant_id: Long = 0

    var from_date: String? = null

    var preview: String? = null

    var baby_id: String? = null

    var pages: Array<PageInfo>? = null
}
