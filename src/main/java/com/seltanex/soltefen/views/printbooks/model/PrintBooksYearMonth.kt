/*
 * Maps an epoch-millisecond timestamp to a calendar year and one-based month.
 */
package com.seltanex.soltefen.views.printbooks.model

import java.util.Calendar

data class PrintBooksYearMonth(
    val year: Int,
    val month: Int,
) {
    companion object {
        fun fromTimeMillis(timeMillis: Long): PrintBooksYearMonth? {
            // Non-positive times and the Long extremes give null; otherwise the default-zone
            // Calendar month, which is zero-based, is shifted by one so March reads 3.
            if (timeMillis <= 0L || timeMillis == Long.MAX_VALUE || timeMillis == Long.MIN_VALUE) return null
            val calendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
            return PrintBooksYearMonth(
                year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH) + 1
            )
        }
    }
}
