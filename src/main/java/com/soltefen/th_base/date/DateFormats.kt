/*
 * Formats a date as a fourteen-digit, year-to-second timestamp with no separators.
 */
package com.soltefen.th_base.date

import android.text.format.DateFormat
import java.util.Date

abstract class DateFormats {
    companion object {
        fun format2(date: Date): CharSequence = DateFormat.format("yyyyMMddHHmmss", date)
    }
}
