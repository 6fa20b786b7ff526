/*
 * Baby id with a from_month to to_month range; all three default to 0.
 */
package com.raldevio.shop.beans

class BookShelfBabyInfo {
    var baby_id: Long = 0

    var from_month: Int = 0

    var to_month: Int = 0
}
