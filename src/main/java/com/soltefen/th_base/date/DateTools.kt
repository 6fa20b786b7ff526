/*
 * Formats a date as fourteen digits, year through seconds, with no separators.
 */
package com.soltefen.th_base.date

import android.text.format.DateFormat
import java.util.Date

class DateTools {
    companion object {
        fun formatYYYYMMDDHHMMSS(date: Date) : CharSequence {
            return DateFormat.format("yyyyMMddHHmmss", date);
        }
    }
}
