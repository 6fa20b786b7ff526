/*
 * Relays the date picked in the calendar time dialog to fragment.makeCalendar, together with the
 * baby, product, variant and template held by this listener.
 */
package com.raldevio.shop.ui.web

import com.raldevio.shop.beans.PMCalendarTemplate
import com.raldevio.shop.ui.widgets.CalendarTimeDialog

class CalendarTimeSelectListener(
    private val fragment: PMWebFragment,
    private val babyId: String,
    private val productId: Long,
    private val variantId: Long,
    private val template: PMCalendarTemplate,
) :
    CalendarTimeDialog.OnSelectCalendarTimeListener {
    /**
     * A null date is passed as an empty string. A null template_name throws a NullPointerException
     * here.
     */
    override fun onSelect(fromDate: String?) {
        fragment.makeCalendar(
            babyId = babyId,
            productId = productId,
            variantId = variantId,
            templateId = template.template_id,
            type = template.template_name!!,
            fromDate = fromDate ?: ""
        )
    }
}
