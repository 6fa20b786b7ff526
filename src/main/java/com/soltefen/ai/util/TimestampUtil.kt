/*
 * Parses a colon-separated date-time string into epoch milliseconds, using the default time zone.
 */
package com.soltefen.ai.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TimestampUtil {
    @Throws(ParseException::class)
    fun datetimeToTimestamp(datetime: String?): Long {
        // A null input, or a null parse result, yields 0. Text that does not match the pattern
        // throws ParseException.
        if (datetime == null) {
            return 0
        }

        val simpleDateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
        val date = simpleDateFormat.parse(datetime) ?: return 0
        return date.time
    }
}
