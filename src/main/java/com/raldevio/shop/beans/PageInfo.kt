/*
 * Page placement data made of a photo id, a PMPosHolder position and a template string.
 */
package com.raldevio.shop.beans

class PageInfo {
    var photo_id: String? = null
    var pos: PMPosHolder? = null
    var template: String? = null
}
