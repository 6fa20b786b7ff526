/*
 * Mutable calendar entry tied to a baby and a user, with snake_case fields for local path, remote
 * id, picture size, page, orientation, offsets and timestamps.
 */
package com.raldevio.shop.beans

import java.util.Date

class BabyCalendar {
    var id: String? = null

    var remote_id: Long = 0

    var baby_id: Long = 0

    var path: String? = null

    /**
     * New entries start with state "wait_for_upload" and type "picture" until changed.
     */
    var state: String = "wait_for_upload"

    var picture: String? = null

    var type: String = "picture"

    var picture_width: Int = 0

    var picture_height: Int = 0

    var content: String? = null

    var page: Int = 0

    var orientation: Int = 0

    var offset_x: Float = 0F

    var offset_y: Float = 0F

    var taken_at_gmt: Long = 0

    var birthday: String? = null

    var is_local = false

    var client_id: String? = null

    var user_id: Long = 0

    var calendar_id: String? = null

    var relation: String? = null

    var service: String? = null

    var created_at: Date? = null
}
