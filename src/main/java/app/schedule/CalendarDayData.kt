/*
 * Holds one calendar day's per-member media counts, media not yet uploaded, and schedule entries,
 * plus checks that views use to decide what to show for the day. Schedules are kept apart from the
 * media checks.
 */
package app.schedule

import java.time.LocalDate

/**
 * 日历日期数据
 */
data class CalendarDayData(
    val date: LocalDate,
    /**
     * 每个成员的日记/照片数量
     */
    val babyDataMap: Map<Long, BabyDayData> = emptyMap(),
    /**
     * 未上传的数据
     */
    val unuploadedData: DayMediaData = DayMediaData(),
    /**
     * 每天安排的日程数据
     */
    val scheduleData: List<ScheduleItemData> = emptyList(),
    /**
     * 日程数量
     */
    val scheduleCount: Int = 0
) {
    /**
     * 检查是否有任何数据（日记、照片、视频或未上传数据）
     */
    fun hasAnyData(): Boolean {
        // Schedules do not count here, so a day with only schedule entries reports no data.
        return babyDataMap.values.any {
            it.diaryCount > 0 || it.photoCount > 0 || it.videoCount > 0
        } || hasUnuploaded()
    }

    /**
     * 检查是否有日记
     */
    fun hasDiaries(): Boolean = babyDataMap.values.any { it.diaryCount > 0 }

    /**
     * 检查是否有照片或视频
     */
    fun hasPhotosOrVideos(): Boolean = babyDataMap.values.any {
        // Diaries alone do not satisfy this check, unlike in hasAnyData.
        it.photoCount > 0 || it.videoCount > 0
    }

    /**
     * 检查是否有日程安排
     */
    fun hasSchedules(): Boolean = scheduleCount > 0 || scheduleData.isNotEmpty()

    /**
     * 检查是否有未上传的数据
     */
    fun hasUnuploaded(): Boolean = unuploadedData.videoCount > 0 || unuploadedData.photoCount > 0

    /**
     * 获取该日期有数据的成员数据
     */
    fun getNonEmptyBabyData(): Map<Long, BabyDayData> {
        // Members whose three counts are all zero are dropped. For example, diary 0 and photo 2 is
        // kept, while 0/0/0 is removed. An empty map gives an empty result.
        return this.babyDataMap.filterValues {
            it.diaryCount > 0 || it.photoCount > 0 || it.videoCount > 0
        }
    }
}
