/*
 * Holds one day's page events and how many diary events that day had.
 */
package app.printbooks

import com.seltanex.soltefen.models.NEvents

data class PrintBooksDayEvents(
    val pageEvents: List<NEvents>,
    val diaryCount: Int
)
