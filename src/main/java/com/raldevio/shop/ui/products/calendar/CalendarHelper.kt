/*
 * Picks a starting position for a calendar photo by comparing the aspect ratio of the placeholder
 * on a 1000x1511 page with the photo's aspect ratio. The photo is centred on the axis where it
 * overflows, at zoom 1.
 */
package com.raldevio.shop.ui.products.calendar

import com.raldevio.shop.beans.PMCalendarInfo
import com.raldevio.shop.beans.PMPhoto
import com.raldevio.shop.beans.PMPosHolder

class CalendarHelper {
    companion object {
        private const val PAGE_WIDTH = 1000
        private const val PAGE_HEIGHT = 1511

        /**
         * With no photo, a square ratio of 1 is assumed.
         */
        private fun getPhotoProportion(thShopPhoto: PMPhoto?): Float = thShopPhoto?.let {
            it.picture_width * 1F / it.picture_height
        } ?: 1F

        fun getDefaultPosHolder(calendarInfo: PMCalendarInfo): PMPosHolder {
            val placeholder = calendarInfo.placeholder!!
            val photo = calendarInfo.photo

            // For example, a placeholder of w 0.8 and h 0.5 gives 800 / 755.5 ≈ 1.06. A 4000x3000
            // photo has a ratio of 1.33, so the cell is narrower than the photo and the photo is
            // centred horizontally with x 0.5.
            val cellProportion = placeholder.w * PAGE_WIDTH / (placeholder.h * PAGE_HEIGHT)
            val photoProportion = getPhotoProportion(photo)
            // Center the photo along the axis on which it overflows the cell
            return PMPosHolder().apply {
                if (cellProportion > photoProportion) {
                    x = 0F
                    y = 0.5F
                } else {
                    x = 0.5F
                    y = 0F
                }
                zoom = 1F
            }
        }
    }
}
