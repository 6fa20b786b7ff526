/*
 * Serializable data holder for one bookshelf item: ids, URLs and layout strings, plus calendar
 * layouts or album pages, share info, a template and a virtual flag. Numeric ids default to 0 and
 * object fields to null.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMBookShelfItemDetail : Serializable {
    var baby_id: Long = 0L
    var fallback_url: String? = null
    var id: Long = 0L
    var layout_type: String? = null
    var order_url: String? = null
    var orientation: String? = null
    var type: String? = null
    var updated_at: String? = null
    var product_id: Long = 0L
    var variant_id: Long = 0L
    var layouts: ArrayList<PMCalendarInfo>? = null  //calendar信息
    var pages: Array<BookShelfItemDetailPage>? = null // 相册信息
    var share: ShareInfo? = null
    var work_template : PMAlbumTemplate? = null
    var virtual : Boolean = false
}
