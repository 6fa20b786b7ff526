/*
 * Merges one or more CalendarSchedule records for the same event, one per baby, into a single
 * display model. The secondary constructor builds the per-baby reminder, override and member maps
 * keyed by baby id. It precomputes a reminder label string with joinReminders, merges the comments
 * of every schedule, and copies the core inherited fields from the first schedule only.
 * applyOccurrenceOverride can then patch title, remarks and reminders for one occurrence date and
 * recompute the derived reminder fields. The remaining helpers turn the start, end and repeat
 * fields into localized labels, with getDateTimeSummary as the main one.
 */
package app.schedule

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.DateTimeUtils
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.models.CalendarScheduleReminder
import com.seltanex.soltefen.models.IMember
import app.babies.UserSession
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/**
 * babies holds distinct baby ids, reminderMap and memberFamily are keyed by baby id, and
 * occurrenceOverrideMap is keyed by baby id and then by occurrence date string.
 */
data class ScheduleItemData(
    val babies: List<Long>,
    var reminderStr: String = "",
    var reminderMap: Map<Long, List<CalendarScheduleReminder>> = emptyMap(),
    val isEnded: Boolean = false,
    // 记录关联的模型信息
    val memberFamily: Map<Long, List<IMember>> = emptyMap(),
    val occurrenceOverrideMap: Map<Long, Map<String, CalendarSchedule.OccurrenceOverride>> = emptyMap(),
) : CalendarSchedule() { //  核心数据模型（继承自 CalendarSchedule）

    /**
     * Each per-baby map is built with associate, so when two schedules share a baby_id the later
     * one's reminders and overrides win, while babies keeps that id once.
     */
    constructor(schedules: List<CalendarSchedule>, memberFamily: Map<Long, List<IMember>>) : this(
        schedules.map { it.baby_id }.distinct(),
        joinReminders(schedules.associate { it.baby_id to it.getReminders() }, memberFamily),
        schedules.associate { it.baby_id to it.getReminders() },
        false,
        memberFamily,
        schedules.associate { it.baby_id to it.occurrenceOverrides }
    ) {
        // This check runs only after the delegated this(...) call has built its maps, so an empty
        // list passes through map building and fails here.
        if (schedules.isEmpty()) throw IllegalArgumentException("schedules list cannot be empty")
        // Every inherited core field comes from this first schedule; the other schedules
        // contribute only reminders, overrides and comments.
        val schedule = schedules.first()
        // 合并所有子日程的评论：按 id 去重、去掉空内容、按创建时间排序
        val comments = schedules.asSequence()
            .flatMap { it.getComments() }
            .distinctBy { it.id }
            .filter { !it.content.isNullOrEmpty() }
            .sortedWith(CommentTimeComparator())
            .toList()
        id = schedule.id
        uniq_id = schedule.uniq_id

        baby_id = schedule.baby_id  //关键：这里仍然是父类属性
        user_id = schedule.user_id
        all_day = schedule.all_day
        start_time = schedule.start_time  //关键：这里仍然是父类属性
        end_time = schedule.end_time   //关键：这里仍然是父类属性
        title = schedule.title
        remarks = schedule.remarks
        // The count reflects the merged, filtered list, while comments_json below is still the
        // first schedule's raw value.
        comments_count = comments.size
        comments_json = schedule.comments_json
        this.comments = comments
        repeat_type = schedule.repeat_type
        created_at = schedule.created_at
        updated_at = schedule.updated_at
        privacy = schedule.privacy
        active = schedule.active
        repeat_end_date = schedule.repeat_end_date
        //关键：这里父类的属性
        //重复日程（子日程）的全部核心属性都是从schedules.first()（第一个子日程）中拷贝的。
        repeat_days_of_week = schedule.repeat_days_of_week
        repeat_days_of_week_json = schedule.repeat_days_of_week_json
        repeat_interval = schedule.repeat_interval
        // reminders_count and reminders come from the first schedule alone until
        // applyOccurrenceOverride recalculates them across all babies.
        reminders_count = schedule.reminders_count
        reminders = schedule.reminders
        occurrence_overrides_json = schedule.occurrence_overrides_json
        occurrence_overrides = schedule.occurrence_overrides
        viewed = schedule.viewed
    }

    // 将指定日期的单次覆盖（标题、备注、提醒）合并到当前日程
    fun applyOccurrenceOverride(occurrenceDate: String) {
        // The date must match the override map keys exactly. One-off schedules, a blank date or an
        // empty override map leave the state unchanged.
        if (isOnce() || occurrenceDate.isBlank() || occurrenceOverrideMap.isEmpty()) return
        var replaceTitle: String? = null
        var replaceRemarks: String? = null
        var hasOverride = false
        val mergedReminders = reminderMap.toMutableMap()
        // Babies are visited in map order, so a later baby's title or remarks replace an earlier
        // one's. A blank title override is ignored, but any non-null remarks, including an empty
        // string, replace the current remarks.
        occurrenceOverrideMap.forEach { (babyId, dateOverrides) ->
            val override = dateOverrides[occurrenceDate] ?: return@forEach
            if (!override.title.isNullOrBlank()) {
                replaceTitle = override.title
            }
            if (override.remarks != null) {
                replaceRemarks = override.remarks
            }
            if (override.reminders != null) {
                mergedReminders[babyId] = override.reminders
            }
            hasOverride = true
        }
        // Returning here keeps title, remarks and reminders untouched when no baby has an override
        // for this date.
        if (!hasOverride) return

        replaceTitle?.let { title = it }
        replaceRemarks?.let { remarks = it }
        // mergedReminders started from the current reminderMap, so applying a second date builds
        // on the already-overridden state rather than the constructor's original.
        reminderMap = mergedReminders
        reminderStr = joinReminders(reminderMap, memberFamily)
        // reminders holds only the primary baby_id's list, while reminders_count sums every baby.
        // With 2 reminders on that baby and 1 on another, reminders holds 2 and reminders_count is
        // 3.
        reminders = reminderMap[baby_id].orEmpty()
        reminders_count = reminderMap.values.sumOf { it.size }
    }

    /**
     * Matches on userEntity.mId and returns null when the baby is unknown or no member matches.
     */
    fun findMember(babyId: Long, userId: String): IMember? {
        return memberFamily[babyId]?.firstOrNull {
            it.userEntity.mId == userId
        }
    }

    /**
     * The date and datetime getters return whatever the DateTimeUtils parsers produce, which may
     * be null.
     */
    fun getStartDate(): LocalDate? {
        return DateTimeUtils.parseLocalDate(start_time)
    }

    fun getEndDate(): LocalDate? {
        return DateTimeUtils.parseLocalDate(end_time)
    }

    fun getStartDateTime(): LocalDateTime? {
        return DateTimeUtils.parseLocalDateTime(start_time)
    }

    fun getEndDateTime(): LocalDateTime? {
        return DateTimeUtils.parseLocalDateTime(end_time)
    }

    fun getRepeatEndDateTime(): LocalDateTime? {
        return DateTimeUtils.parseLocalDateTime(repeat_end_date)
    }

    /**
     * Any repeat type other than weekly, monthly or yearly yields an empty label.
     */
    fun getRepeatTypeLabel(): String {
        return when (repeat_type) {
            "weekly" -> ResourceUtils.getString(R.string.scheduleTypeWeekly)
            "monthly" -> ResourceUtils.getString(R.string.scheduleTypeMonthly)
            "yearly" -> ResourceUtils.getString(R.string.scheduleTypeYearly)
            else -> ""
        }
    }

    /**
     * Sunday comes first so that DayOfWeek.value % 7 indexes the array. Monday (1) gives index 1,
     * and Sunday (7) gives index 0.
     */
    fun getWeekdayShortNames(): Array<String> {
        val style = TextStyle.SHORT
        return arrayOf(
            DayOfWeek.SUNDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.MONDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.TUESDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.WEDNESDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.THURSDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.FRIDAY.getDisplayName(style, Locale.getDefault()),
            DayOfWeek.SATURDAY.getDisplayName(style, Locale.getDefault()),
        )
    }

    /**
     * This is true only if at least one baby has a non-empty reminder list.
     */
    fun hasReminders(): Boolean {
        return reminderMap.values.any { it.isNotEmpty() }
    }

    fun getDateTimeSummary(): String {
        val startDate = getStartDate()
        val endDate = getEndDate()
        val repeatEndDate = getRepeatEndDateTime()?.toLocalDate()

        // One-off schedules use one of three formats: all-day, same-day with a time range, or a
        // range across two dates.
        return if (isOnce()) {
            if (all_day) {
                val month = startDate?.monthValue
                val day = startDate?.dayOfMonth
                val startStr = Global.getFormattedString(R.string.calendarTitleDate, month, day)
                // A null start date falls back to index 0, which is the Sunday label.
                val weekLabel = getWeekdayShortNames()[startDate?.dayOfWeek?.value?.rem(7) ?: 0]
                "$startStr $weekLabel ${ResourceUtils.getString(R.string.allDay)}"
            } else if (startDate?.monthValue == endDate?.monthValue && startDate?.dayOfMonth == endDate?.dayOfMonth) {
                val month = startDate?.monthValue
                val day = startDate?.dayOfMonth
                val startStr = Global.getFormattedString(R.string.calendarTitleDate, month, day)
                val weekLabel = getWeekdayShortNames()[startDate?.dayOfWeek?.value?.rem(7) ?: 0]
                "$startStr $weekLabel ${getStartTimeHHmm()}-${getEndTimeHHmm()}"
            } else {
                val startMonth = startDate?.monthValue
                val startDay = startDate?.dayOfMonth
                val startStr = Global.getFormattedString(R.string.calendarTitleDate, startMonth, startDay)
                val startWeek = getWeekdayShortNames()[startDate?.dayOfWeek?.value?.rem(7) ?: 0]
                val endMonth = endDate?.monthValue
                val endDay = endDate?.dayOfMonth
                val endStr = Global.getFormattedString(R.string.calendarTitleDate, endMonth, endDay)
                val endWeek = getWeekdayShortNames()[endDate?.dayOfWeek?.value?.rem(7) ?: 0]
                "$startStr $startWeek ${getStartTimeHHmm()}-$endStr $endWeek ${getEndTimeHHmm()}"
            }
        } else {
            val builder = StringBuilder()
            when (repeat_type) {
                "weekly" -> {
                    // Duplicates are removed and the days sorted. When seven distinct values
                    // remain, the label is everyDay and repeat_interval is ignored.
                    val days = getRepeatDaysOfWeek().distinct().sorted()
                    if (days.size == 7) {
                        builder.append(ResourceUtils.getString(R.string.everyDay))
                        builder.append(" ")
                    } else {
                        // A null interval also takes the everyNWeeks path, with null as its
                        // argument. An interval of 2 formats everyNWeeks with 2.
                        if (repeat_interval == null || repeat_interval != 1) {
                            builder.append(ResourceUtils.getFormattedString(R.string.everyNWeeks, repeat_interval))
                        } else {
                            builder.append(ResourceUtils.getString(R.string.everyWeek))
                        }
                        builder.append(" ")
                        days.forEachIndexed { index, day ->
                            builder.append(getWeekdayShortNames()[day % 7])
                            // The day separator goes between weekday names and never after the
                            // last one.
                            if (index < days.size - 1) {
                                builder.append(ResourceUtils.getString(R.string.day))
                            }
                        }
                        builder.append(" ")
                    }
                    if (all_day) {
                        builder.append(ResourceUtils.getString(R.string.allDay))
                    } else {
                        builder.append("${getStartTimeHHmm()}-${getEndTimeHHmm()}")
                    }
                }

                "monthly" -> {
                    builder.append(ResourceUtils.getString(R.string.everyMonth))
                    builder.append(" ")
                    // Monthly repeats take their day number from the start date.
                    builder.append(ResourceUtils.getFormattedString(R.string.everyNDay, startDate?.dayOfMonth))
                    builder.append(" ")
                    if (all_day) {
                        builder.append(ResourceUtils.getString(R.string.allDay))
                    } else {
                        builder.append("${getStartTimeHHmm()}-${getEndTimeHHmm()}")
                    }
                }

                "yearly" -> {
                    // Yearly repeats show the start date's month and day.
                    builder.append(ResourceUtils.getString(R.string.everyYear))
                    builder.append(" ")
                    builder.append(
                        ResourceUtils.getFormattedString(
                            R.string.calendarTitleDate,
                            startDate?.monthValue,
                            startDate?.dayOfMonth
                        )
                    )
                    builder.append(" ")
                    if (all_day) {
                        builder.append(ResourceUtils.getString(R.string.allDay))
                    } else {
                        builder.append("${getStartTimeHHmm()}-${getEndTimeHHmm()}")
                    }
                }

                else -> {
                    // An unknown repeat type adds nothing here, but the repeat-end clause below
                    // can still be appended.
                    builder.append("")
                }
            }

            // The end date is formatted in the default locale's MEDIUM date style and wrapped in
            // untilFormat after the scheduledUntil prefix.
            if (repeatEndDate != null) {
                builder.append(ResourceUtils.getString(R.string.scheduledUntil))
                val formattedDate =
                    repeatEndDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(Locale.getDefault()))
                builder.append(ResourceUtils.getFormattedString(R.string.untilFormat, formattedDate))
            }
            builder.toString()
        }
    }

    companion object {
        /**
         * Reminders are deduplicated by user_id across babies. Each user is kept with the first
         * baby that lists them, and LinkedHashMap preserves that first-seen order. For example,
         * baby 1 with users 10 and 11 plus baby 2 with user 10 yields two labels, and user 10 is
         * resolved against baby 1's members.
         */
        private fun joinReminders(
            reminders: Map<Long, List<CalendarScheduleReminder>>,
            members: Map<Long, List<IMember>>,
        ): String {
            // 没有提醒
            if (reminders.isEmpty()) return ""
            val dedupReminders = LinkedHashMap<Long, Pair<Long, CalendarScheduleReminder>>()
            // 按提醒人去重，保留第一次出现的宝宝与提醒
            reminders.forEach { (babyId, reminders) ->
                reminders.forEach { reminder ->
                    dedupReminders.putIfAbsent(reminder.user_id, babyId to reminder)
                }
            }
            return dedupReminders.values.joinToString(", ") { (babyId, reminder) ->
                //身份判断
                val member = members[babyId]?.find {
                    // Here members are matched by comparing their mId with the reminder's numeric
                    // user_id converted to a string.
                    it.mId == reminder.user_id.toString()
                }
                // For an unmatched user, the label is the relation label or an empty string. The
                // member_me text is appended when the reminder belongs to the current session
                // user.
                if (member == null) {
                    //未知成员
                    var label = StringFormatUtils.getRelationLabel(reminder.user_relation) ?: ""
                    if (reminder.user_id == UserSession.getUserId()) {
                        label += ResourceUtils.getString(R.string.member_me)
                    }
                    label
                } else {
                    //已知成员
                    member.displayRelation.replace(ResourceUtils.getString(R.string.Baby), ResourceUtils.getString(R.string.member_me))
                }
            }
        }
    }
}
