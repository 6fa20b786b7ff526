/*
 * Turns dates into display strings with Android's DateFormat. Both methods return null for a null
 * date.
 */
package com.raldevio.shop.utils

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

class PMDateUtils {
    companion object {
        fun formatYMDDate(context: Context, date: Date?): String? {
            if (date == null) {
                return null
            }

            // Only the language code is compared, ignoring case, so every Chinese locale gets
            // year-month-day. All other languages get month/day/year.
            return if (context.resources.configuration.locale.language.equals(
                    "zh",
                    true
                )
            ) DateFormat.format(
                "yyyy-MM-dd",
                date
            ).toString() else DateFormat.format("MM/dd/yyyy", date).toString()
        }

        /**
         * Locale is ignored here, and the time uses 24-hour hours.
         */
        fun formatYMDHMSDate(date: Date?): CharSequence? {
            if (date == null) {
                return null
            }
            return DateFormat.format(
                "yyyy-MM-dd HH:mm:ss",
                date
            )
        }
    }
}
