/*
 * Per-member daily totals of diaries, photos and videos, with optional event and diary IDs.
 */
package app.schedule

data class BabyDayData(
    val babyId: Long,
    val diaryCount: Int,
    val photoCount: Int,
    val videoCount: Int,
    val eventId: String?,
    val diaryId: String?
)
