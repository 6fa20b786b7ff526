/*
 * Mirrors app calendar schedules into the Android system calendar through CalendarContract.
 * syncOneCalendar chooses between delete, insert and update. addSchedule and updateToCalendar
 * build the event values, then hand the provider writes to ThreadHelper.runOnIO. After a parent
 * event is written, its reminder row is replaced, its id is saved back through
 * CalendarScheduleFactory, and per-date overrides are written as exception or standalone events.
 * The target calendar is chosen in this order: a cached id, then an app-owned local calendar found
 * or created as a sync adapter, then the first visible calendar with enough access. Shared state
 * is the cached calendar id and a lock-guarded set of pending insert keys, which stops one
 * schedule from being inserted twice at once.
 */
package app.calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import app.babies.UserSession
import com.github.penfeizhou.animation.gif.R
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.DateTimeUtils
import com.seltanex.soltefen.models.CalendarSchedule
import com.seltanex.soltefen.models.CalendarScheduleReminder
import com.seltanex.soltefen.views.calendar.viewmodel.CalendarScheduleFactory
import com.soltefen.th_base.thread.ThreadHelper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import view.Logger2

object SysCalendarHelper {

    /**
     * Entry point for one schedule. If the current user has no system-notify reminders, existing
     * system events are removed. With no saved event id the schedule is inserted; otherwise it is
     * updated in place. The stored event's own calendar id is reused, so an update stays in the
     * calendar the event was created in. ensureCalendarId is consulted only when that event row
     * cannot be read.
     */
    fun syncOneCalendar(calendarSchedule: CalendarSchedule) {
        val reminders = getSysReminders(calendarSchedule)
        if (reminders.isEmpty()) {
            deleteCalendarEvents(calendarSchedule)
            return
        }

        val localEventId = calendarSchedule.local_event_id
        if (localEventId <= 0L) {
            addSchedule(calendarSchedule)
            return
        }

        val calendarId = queryParentEvent(localEventId)?.calendarId ?: ensureCalendarId()
        // -1 means no usable calendar was found; nothing is written and the saved event id is left
        // unchanged.
        if (calendarId == -1L) {
            return
        }

        // buildEventValues gives null when start_time cannot be parsed, and the sync is then
        // skipped without logging.
        val values = buildEventValues(calendarSchedule, calendarId) ?: return
        // If this row no longer exists, updateToCalendar sees zero updated rows and falls back to
        // a fresh insert.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarSchedule.local_event_id)
        ThreadHelper.runOnIO {
            updateToCalendar(uri, values, calendarSchedule, reminders, calendarId)
        }
    }

    // ------------------------------------------------------------------
    // 删除系统日历事件：先删关联提醒，再删事件本体
    // ------------------------------------------------------------------

    fun deleteCalendarEvents(schedule: CalendarSchedule) {
        // The LinkedHashSet drops repeated ids, so each distinct event id is deleted once. Ids <=
        // 0 mean the event was never written and are skipped. Each delete is queued separately,
        // and the schedule's stored ids are not reset here.
        val ids = LinkedHashSet<Long>()
        if (schedule.local_event_id > 0L) {
            ids.add(schedule.local_event_id)
        }
        schedule.occurrenceOverrides.values
            .asSequence()
            .map { it.local_event_id }
            .filter { it > 0L }
            .forEach { ids.add(it) }

        ids.forEach { eventId ->
            deleteEventAsync(eventId)
        }
    }

    fun deleteEventAsync(localEventId: Long) {
        if (localEventId <= 0L) {
            return
        }
        ThreadHelper.runOnIO {
            deleteFromCalendar(localEventId)
        }
    }

    // ------------------------------------------------------------------
    // 写入系统日历（在后台线程执行）
    // ------------------------------------------------------------------

    fun addSchedule(calendarSchedule: CalendarSchedule) {
        // Inserts run only when there is a system reminder to show. The pending key is taken
        // before any lookup, so a second call for the same schedule returns at once while the
        // first is still in progress. Every exit before the IO hand-off must call releasePending;
        // otherwise the key stays taken and later inserts for this schedule are dropped.
        val reminders = getSysReminders(calendarSchedule)
        if (reminders.isEmpty()) {
            return
        }

        // 同一日程正在插入时不再重复插入
        val key = dedupKey(calendarSchedule)
        // false means an insert for the same key is already in progress.
        if (!markPending(key)) {
            return
        }

        val calendarId = ensureCalendarId()
        if (calendarId == -1L) {
            releasePending(key)
            return
        }

        val values = buildEventValues(calendarSchedule, calendarId)
        if (values == null) {
            releasePending(key)
            return
        }
        ThreadHelper.runOnIO {
            addToCalendar(values, reminders, calendarSchedule, calendarId, key)
        }
    }

    /**
     * Zero updated rows means the event row is gone. The stored id is then cleared to 0 and the
     * schedule goes back through addSchedule, which queues a new insert. On success, old reminders
     * are deleted and replaced, the id and local_updated_at are saved again, and overrides are
     * synced against the same event. Any exception is logged and swallowed, so the steps after the
     * failing one are not run.
     */
    @JvmStatic
    fun updateToCalendar(
        uri: Uri,
        values: ContentValues,
        schedule: CalendarSchedule,
        reminders: List<CalendarScheduleReminder>,
        calendarID: Long
    ) {
        try {
            val updated = resolver.update(uri, values, null, null)
            if (updated <= 0) {
                saveLocalEventId(schedule, 0L)
                addSchedule(schedule)
                return
            }
            replaceReminder(schedule.local_event_id, reminders, true)
            saveLocalEventId(schedule, schedule.local_event_id)
            syncOverrides(schedule, schedule.local_event_id, calendarID)
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "updateToCalendar error: ${e.message}")
        }
    }

    /**
     * parseId gives the new row id; a null uri becomes 0 and stops here before any reminder or id
     * is saved. deleteOld is false because a freshly inserted row has no reminders yet. The
     * finally block releases the key taken in addSchedule, whether the insert succeeds, returns
     * early or throws.
     */
    @JvmStatic
    fun addToCalendar(
        values: ContentValues,
        reminders: List<CalendarScheduleReminder>,
        schedule: CalendarSchedule,
        calendarID: Long,
        key: String
    ) {
        try {
            val inserted = resolver.insert(CalendarContract.Events.CONTENT_URI, values)
            val eventId = inserted?.let { ContentUris.parseId(it) } ?: 0L
            if (eventId <= 0L) {
                Logger2.logError("SysCalendarHelper", "addToCalendar error: insert event uri is null")
                return
            }

            replaceReminder(eventId, reminders, false)
            saveLocalEventId(schedule, eventId)
            syncOverrides(schedule, eventId, calendarID)
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "addToCalendar error: ${e.message}")
        } finally {
            releasePending(key)
        }
    }

    /**
     * Reminders are removed by EVENT_ID before the event row itself. Both deletes share one try,
     * so a failure in the first skips the second.
     */
    @JvmStatic
    fun deleteFromCalendar(localEventId: Long) {
        try {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, localEventId)
            resolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "${CalendarContract.Reminders.EVENT_ID}=?",
                arrayOf("$localEventId")
            )
            resolver.delete(uri, null, null)
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "deleteFromCalendar error: ${e.message}")
        }
    }

    /**
     * Updates the in-memory schedule and persists the same id and timestamp through
     * CalendarScheduleFactory, so both copies carry the same local_updated_at. Passing 0 marks the
     * schedule as absent from the system calendar, which sends the next syncOneCalendar down the
     * insert path.
     */
    fun saveLocalEventId(schedule: CalendarSchedule, localEventId: Long) {
        val now = System.currentTimeMillis()
        schedule.local_event_id = localEventId
        schedule.local_updated_at = now
        CalendarScheduleFactory.getInstance().updateLocalEventId(
            schedule.id,
            schedule.uniq_id,
            localEventId,
            now
        )
    }

    /**
     * At most one reminder row is written: the first in list order that belongs to the current
     * user, is flagged for system notify, and has a non-negative lead time. Example: current-user
     * reminders of 30 and then 5 minutes produce a single 30-minute alert. getSysReminders does
     * not check the minutes, so a non-empty list can still end with no reminder row once deleteOld
     * has cleared the earlier ones.
     */
    fun replaceReminder(eventId: Long, reminders: List<CalendarScheduleReminder>, deleteOld: Boolean) {
        if (deleteOld) {
            resolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "${CalendarContract.Reminders.EVENT_ID}=?",
                arrayOf(eventId.toString())
            )
        }
        val reminder = reminders.firstOrNull {
            it.user_id == UserSession.getUserId() && it.sys_calendar_notify && it.remind_before_minutes >= 0
        }
        if (reminder != null) {
            val values = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, reminder.remind_before_minutes)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
        }
    }

    /**
     * A non-blank uniq_id gives "uniq:<uniq_id>", otherwise the key is "id:<id>". The prefixes
     * keep a uniq_id and an id with the same text from producing the same key.
     */
    fun dedupKey(schedule: CalendarSchedule): String {
        return if (!schedule.uniq_id.isNullOrBlank()) "uniq:${schedule.uniq_id}" else "id:${schedule.id}"
    }

    /**
     * The check and the add happen under one lock, so of two concurrent callers with the same key
     * exactly one gets true. It returns false while the key is held.
     */
    fun markPending(key: String): Boolean {
        synchronized(lock) {
            if (!pendingKeys.contains(key)) {
                pendingKeys.add(key)
                return true
            }
        }
        return false
    }

    fun releasePending(key: String) {
        synchronized(lock) {
            pendingKeys.remove(key)
        }
    }

    // ------------------------------------------------------------------
    // 账户与应用日历管理
    // ------------------------------------------------------------------

    private const val APP_ACCOUNT_NAME = "soltefen_local_calendar"
    /**
     * This account name and local account type together identify the app-owned calendar.
     * findLocalCalendarId and both sync-adapter URIs must use the same pair, or the existing app
     * calendar is not found and ensureAppCalendar inserts another one.
     */
    private const val APP_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL

    /** 日历 ID 缓存 */
    private var cachedCalendarId: Long = -1

    /**
     * 计算展开窗口结束时间（毫秒）
     * - 有限重复：重复结束日期后一天
     * - 无限重复：当前时间 + 180 天
     */
    fun computeWindowEnd(schedule: CalendarSchedule): Long {
        // Gives the end of the window used to count the parent's instances. With a parseable
        // repeat_end_date, the window ends 86,400 s after it. Otherwise it ends 6 × 30 days =
        // 15,552,000,000 ms after now.
        val endDate = DateTimeUtils.parseInstant(schedule.repeat_end_date)
        if (endDate != null) {
            return endDate.plusSeconds(86400).toEpochMilli()
        }
        val sixMonths = 6L * 30L * 24L * 3600L * 1000L
        return System.currentTimeMillis() + sixMonths
    }

    /**
     * Keeps only reminders that are flagged for system notify and owned by the logged-in user.
     * Callers treat an empty result as the signal to skip the insert or delete the system event.
     */
    fun getSysReminders(schedule: CalendarSchedule): List<CalendarScheduleReminder> {
        return schedule.getReminders().filter {
            it.sys_calendar_notify && it.user_id == UserSession.getUserId()
        }
    }

    /**
     * 获取或创建应用专属日历，返回 calendarId（失败返回 -1）
     */
    fun ensureAppCalendar(appName: String): Long {
        // 先查专属日历
        val existing = findLocalCalendarId()
        // Reuses the lowest-id calendar under the app account and renames it to the current app
        // name. Otherwise it inserts a new owner-level, visible, synced calendar in the device
        // time zone. Inserting a calendar goes through a CALLER_IS_SYNCADAPTER URI that carries
        // the account name and type. If the insert yields no usable id or throws, a second lookup
        // catches a row that was created anyway; -1 means there is no app calendar.
        if (existing != null) {
            updateCalendarName(existing, appName)
            return existing
        }

        // 创建新日历
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, APP_ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, APP_ACCOUNT_TYPE)
            put(CalendarContract.Calendars.NAME, appName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, APP_ACCOUNT_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, ZoneId.systemDefault().id)
        }
        // 以同步适配器身份写入本地账户
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, APP_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, APP_ACCOUNT_TYPE)
            .build()

        return try {
            val insertUri = resolver.insert(uri, values)
            val calendarId = if (insertUri != null) ContentUris.parseId(insertUri) else 0L
            if (calendarId > 0L) {
                updateCalendarName(calendarId, appName)
                calendarId
            } else {
                // calendarId 无效，再查一次
                val fallback = findLocalCalendarId()
                fallback?.also { updateCalendarName(it, appName) } ?: -1L
            }
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "ensureAppCalendar insert error: ${e.message}")
            val fallback = findLocalCalendarId()
            if (fallback != null) {
                updateCalendarName(fallback, appName)
                fallback
            } else {
                -1L
            }
        }
    }

    /**
     * Tries, in order: the cached id if its row still exists, then the app calendar, then the
     * first visible calendar with an access level of at least 500. Whichever is chosen is renamed
     * to the app name. A cached id whose row is gone is dropped so the next step runs. When every
     * step fails, -1 is cached and returned, so the next call starts again from the app calendar.
     */
    fun ensureCalendarId(): Long {
        val appName = SolteFenApplication.getInstance().getString(R.string.app_name)

        // 优先使用缓存的日历
        if (cachedCalendarId > 0L) {
            val cached = findCalendarById(cachedCalendarId)
            if (cached != null) {
                updateCalendarName(cached, appName)
                return cached
            }
            cachedCalendarId = -1
        }

        val appCalendarId = ensureAppCalendar(appName)
        if(appCalendarId > 0L) {
            cachedCalendarId = appCalendarId
            return cachedCalendarId
        }

        val visibleId = findVisibleCalendarId()
        cachedCalendarId = visibleId ?: -1L
        if(cachedCalendarId > 0L) {
            updateCalendarName(cachedCalendarId, appName)
        }
        return cachedCalendarId
    }

    /** 按 ID 确认系统日历仍然存在 */
    fun findCalendarById(id: Long): Long? {
        // Returns the id back when a Calendars row with that _ID exists, and null when it is
        // missing or the query returns no cursor. It is used only to validate the cached id.
        val c = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars._ID}=?",
            arrayOf(id.toString()),
            null
        ) ?: return null
        return c.use {
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(CalendarContract.Calendars._ID)) else null
        }
    }

    /**
     * 查找应用专属的本地日历
     */
    fun findLocalCalendarId(): Long? {
        // Sorting by _ID ascending means that, if several calendars share the app account, the
        // oldest one is picked every time.
        val cursor = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME}=? AND ${CalendarContract.Calendars.ACCOUNT_TYPE}=?",
            arrayOf(APP_ACCOUNT_NAME, APP_ACCOUNT_TYPE),
            "${CalendarContract.Calendars._ID} ASC"
        ) ?: return null
        return cursor.use {
            if (it.moveToFirst()) {
                it.getLong(it.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
            } else {
                null
            }
        }
    }

    /**
     * 查找第一个可见且可写入的日历
     */
    fun findVisibleCalendarId(): Long? {
        // Filters on VISIBLE = 1 and CALENDAR_ACCESS_LEVEL >= 500, and the lowest id wins. Returns
        // null when no calendar qualifies or the query returns no cursor.
        val cursor = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.VISIBLE
            ),
            "${CalendarContract.Calendars.VISIBLE}=? AND ${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL}>=?",
            arrayOf("1", "500"),
            "${CalendarContract.Calendars._ID} ASC"
        ) ?: return null

        cursor.use {
            if (it.moveToFirst()) {
                return it.getLong(it.getColumnIndexOrThrow(CalendarContract.Calendars._ID))
            }
        }
        return null
    }

    /** 直接更新 calendars 表的 NAME / CALENDAR_DISPLAY_NAME */
    fun updateCalendarName(calendarId: Long, newName: String) {
        // Non-positive ids are ignored. The row is chosen by _ID through the sync-adapter URI for
        // the app account. Errors are logged and swallowed, so a failed rename does not stop
        // calendar selection.
        if (calendarId <= 0L) return
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, newName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, newName)
        }
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, APP_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, APP_ACCOUNT_TYPE)
            .build()
        try {
            resolver.update(uri, values, "${CalendarContract.Calendars._ID}=?", arrayOf(calendarId.toString()))
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "updateCalendarName error: ${e.message}")
        }
    }

    // ------------------------------------------------------------------
    // 系统日历事件增删改
    // ------------------------------------------------------------------

    private val resolver: ContentResolver by lazy { obtainResolver() }

    /**
     * Holds the dedupKey values of inserts that are queued but not finished. It is read and
     * written only inside synchronized(lock).
     */
    private val pendingKeys = mutableSetOf<String>()
    private val lock = Any()

    /**
     * Called once, through the lazy resolver property, and returns the application's
     * ContentResolver.
     */
    fun obtainResolver(): ContentResolver {
        return SolteFenApplication.getInstance().contentResolver
    }

    /**
     * Returns null when start_time does not parse, which callers treat as a skip. All-day events
     * span from local midnight of the start date to the next local midnight, in the device zone. A
     * timed event keeps its parsed start; an end that is missing, unparseable or not after the
     * start becomes start + 600,000 ms, so start 09:00 with end 08:30 gives 09:00–09:10. RRULE is
     * set or explicitly nulled, so an update removes a recurrence the schedule no longer has.
     */
    fun buildEventValues(schedule: CalendarSchedule, calendarId: Long): ContentValues? {
        val start = DateTimeUtils.parseInstant(schedule.start_time) ?: return null
        val zoneId = ZoneId.systemDefault()

        val startMillis: Long
        val endMillis: Long

        if (schedule.all_day) {
            // 全天事件：用本地日期的 00:00 到次日 00:00
            val localDate = DateTimeUtils.parseLocalDate(schedule.start_time) ?: return null
            startMillis = localDate.atStartOfDay(zoneId).toInstant().toEpochMilli()
            endMillis = localDate.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
        } else {
            startMillis = start.toEpochMilli()
            val parsedEnd = DateTimeUtils.parseInstant(schedule.end_time)?.toEpochMilli() ?: 0L
            endMillis = if (parsedEnd > startMillis) parsedEnd else startMillis + 10 * 60 * 1000L
        }

        return ContentValues().apply {
            put(CalendarContract.Events.TITLE, schedule.title)
            put(CalendarContract.Events.DESCRIPTION, schedule.remarks)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.EVENT_TIMEZONE, zoneId.id)
            put(CalendarContract.Events.ALL_DAY, if (schedule.all_day) 1 else 0)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, SolteFenApplication.getInstance().packageName)
            put(CalendarContract.Events.DTEND, endMillis)
            putNull(CalendarContract.Events.DURATION)
            val rrule = buildRrule(schedule)
            if (rrule != null) {
                put(CalendarContract.Events.RRULE, rrule)
            } else {
                putNull(CalendarContract.Events.RRULE)
            }
        }
    }

    /** 根据日程的重复设置生成 RRULE，不重复时返回 null */
    fun buildRrule(schedule: CalendarSchedule): String? {
        // The repeat type is lowercased with Locale.US, so "Weekly" matches "weekly". Blank,
        // "once" and unknown types give null, and the event is written without recurrence. Weekly
        // rules carry INTERVAL (null or below 1 becomes 1) and BYDAY; monthly and yearly rules
        // carry only FREQ. Example: weekly, interval null, days [3,1,1,9] → 9 is dropped,
        // duplicates removed, sorted [1,3] → "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE". A parseable
        // repeat_end_date appends UNTIL in UTC form.
        val repeatType = schedule.repeat_type?.lowercase(Locale.US).orEmpty()
        if (repeatType.isBlank() || repeatType == "once") {
            return null
        }

        val rrule = mutableListOf<String>()
        when (repeatType) {
            "weekly" -> {
                rrule.add("FREQ=WEEKLY")
                val interval = (schedule.repeat_interval ?: 1).coerceAtLeast(1)
                rrule.add("INTERVAL=$interval")
                val days = schedule.repeatDaysOfWeek
                    .filter { it in 0..6 }
                    .distinct()
                    .sorted()
                    .joinToString(",") { toWeekdayCode(it) }
                if (days.isNotEmpty()) {
                    rrule.add("BYDAY=$days")
                }
            }
            "monthly" -> rrule.add("FREQ=MONTHLY")
            "yearly" -> rrule.add("FREQ=YEARLY")
            else -> return null
        }
        val end = DateTimeUtils.parseInstant(schedule.repeat_end_date)
        if (end != null) {
            rrule.add("UNTIL=${formatUtcInstant(end)}")
        }

        return rrule.joinToString(";")
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday. Any other value also gives "SA", which buildRrule
     * avoids by filtering to 0..6 first.
     */
    fun toWeekdayCode(dayIndex: Int): String = when (dayIndex) {
        0 -> "SU"
        1 -> "MO"
        2 -> "TU"
        3 -> "WE"
        4 -> "TH"
        5 -> "FR"
        else -> "SA"
    }

    /** 格式化为 UTC 时间 yyyyMMdd'T'HHmmss'Z' */
    fun formatUtcInstant(instant: Instant): String =
        DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'", Locale.US)
            .withZone(ZoneId.of("UTC"))
            .format(instant)

    /**
     * Shares its pattern with formatUtcInstant: the instant is printed in UTC with a trailing Z,
     * the form used for UNTIL and for EXDATE entries. A new formatter is built on each call.
     */
    fun formatUtcMillis(millis: Long): String =
        DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'", Locale.US)
            .withZone(ZoneId.of("UTC"))
            .format(Instant.ofEpochMilli(millis))

    // ------------------------------------------------------------------
    // occurrence 级别同步（单次例外）
    // ------------------------------------------------------------------

    fun syncOverrides(
        schedule: CalendarSchedule,
        parentEventId: Long,
        calendarId: Long
    ) {
        // Runs after the parent row exists. It stops when there are no overrides, when the parent
        // cannot be read back, or when the schedule does not repeat (the same blank/"once" test
        // buildRrule uses). Each key must parse as an ISO local date (yyyy-MM-dd); keys that fail
        // are skipped, and the others are handled one by one with the parent's stored info.
        val overrides = schedule.occurrenceOverrides
        if (overrides.isEmpty()) return

        val parentInfo = queryParentEvent(parentEventId) ?: return

        // 只有重复事件才需要处理例外
        val repeatType = schedule.repeat_type?.lowercase(Locale.US).orEmpty()
        if (repeatType.isBlank() || repeatType == "once") {
            return
        }

        overrides.forEach forEach@{ (dateKey, override) ->
            val occurDate = try {
                LocalDate.parse(dateKey)
            } catch (e: Throwable) {
                null
            } ?: return@forEach

            syncSingleOccurrenceOverride(schedule, parentEventId, calendarId, parentInfo, occurDate, dateKey, override)
        }
    }

    /**
     * 单次例外：防重插入。
     * 先查询是否已存在同 original_id + originalInstanceTime 的独立事件，存在则更新；否则插入。
     */
    fun syncSingleOccurrenceOverride(
        schedule: CalendarSchedule,
        parentEventId: Long,
        calendarId: Long,
        parentInfo: ParentEventInfo,
        occurDate: LocalDate,
        dateKey: String,
        override: CalendarSchedule.OccurrenceOverride
    ) {
        // The override is first merged onto the schedule. If the merged reminders hold no system
        // reminder for the current user, the date is left untouched. A saved override event id
        // takes the update path and returns whether or not the update hit a row. Otherwise the
        // parent's provider instance on that date is required. An exception row linked by
        // ORIGINAL_ID and ORIGINAL_INSTANCE_TIME is then updated or inserted, and the parent's
        // instance counts before and after are compared.
        val tempSchedule = mergeOverride(schedule, override)
        val remindersToUse = getSysReminders(tempSchedule)
        if (remindersToUse.isEmpty()) {
            return
        }

        // 已经记录过 localEventId，优先走独立事件更新
        if (override.local_event_id > 0L) {
            // The range comes from the provider instance when one exists, otherwise from the
            // schedule's own times placed on occurDate. The values come from buildInsertValues,
            // using the parent's time zone and falling back to the device zone.
            val range = resolveOccurrenceRange(schedule, occurDate, parentEventId) ?: return
            val values = buildInsertValues(
                calendarId = calendarId,
                startMillis = range.begin,
                endMillis = range.end,
                allDay = tempSchedule.all_day,
                title = tempSchedule.title ?: "",
                desc = tempSchedule.remarks ?: "",
                timeZoneId = parentInfo.timezone ?: ZoneId.systemDefault().id
            )
            val updated = resolver.update(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, override.local_event_id),
                values,
                null,
                null
            ) > 0
            // Reminders are replaced only when the row was found. A row that is gone is not
            // recreated on this path.
            if (updated) {
                replaceReminder(override.local_event_id, remindersToUse, true)
            }
            return
        }

        // 本地从未创建例外，检查是否已存在同时间点的独立事件
        val range = queryInstanceRange(parentEventId, occurDate) ?: return
        // The count window runs from now to computeWindowEnd. The same bounds are used before and
        // after the write, so the two counts can be compared.
        val windowStart = System.currentTimeMillis()
        val windowEnd = computeWindowEnd(schedule)

        val beforeSyncCount = countInstances(parentEventId, windowStart, windowEnd)
        val overrideValues = buildOverrideValues(
            schedule = tempSchedule,
            calendarId = calendarId,
            originalId = parentEventId,
            startMillis = range.begin,
            endMillis = range.end
        ) ?: return
        // An exception already linked to this parent on that day is updated rather than
        // duplicated; 0 means a new row is inserted.
        val exceptionId = findExistingOccurrence(calendarId, parentEventId, occurDate)
        val finalId = when {
            exceptionId > 0L -> {
                val ok = resolver.update(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, exceptionId),
                    overrideValues,
                    null,
                    null
                ) > 0
                if (ok) exceptionId else 0L
            }
            else -> {
                val inserted = resolver.insert(CalendarContract.Events.CONTENT_URI, overrideValues)
                if (inserted != null) ContentUris.parseId(inserted) else 0L
            }
        }
        // 0 means the update hit no row or the insert returned no uri; no reminder or id is saved.
        if (finalId <= 0L) {
            return
        }
        replaceReminder(finalId, remindersToUse, true)
        // Storing the exception id under dateKey sends the next sync of this date down the update
        // path.
        CalendarScheduleFactory.getInstance().updateOccurrenceOverrideLocalEventId(
            schedule.id,
            schedule.uniq_id,
            dateKey,
            finalId
        )
        // The count is read three times with two 300 ms pauses in between, and only the last value
        // is kept. This gives the provider time to recompute instances and blocks the calling
        // thread for about 600 ms.
        val afterSyncCount = countWithRetry {
            countInstances(parentEventId, windowStart, windowEnd)
        }
        Logger2.logError("SysCalendarHelper", "syncSingleOccurrenceOverride count check parent=$parentEventId before=$beforeSyncCount after=$afterSyncCount windowEnd=$windowEnd")
        // Replacing one occurrence is allowed to lower the parent's count by at most 1. Example:
        // before=10, after=8 gives 2 and triggers the fallback, while after=9 does not. A count
        // below 3 before the write never triggers it.
        val duplicateInstanceDecrease = beforeSyncCount - afterSyncCount
        // 实例数异常减少：删掉例外事件，改为父事件 EXDATE + 独立事件
        if (beforeSyncCount >= 3 && duplicateInstanceDecrease > 1) {
            Logger2.logError("SysCalendarHelper", "syncSingleOccurrenceOverride: detected provider bug, fallback. parent=$parentEventId exception=$finalId decreased=$duplicateInstanceDecrease")
            // Fallback: the exception and its reminders are deleted, then the occurrence's start,
            // formatted in UTC, is appended to the parent's EXDATE.
            deleteEventQuietly(finalId)
            if (!appendExDate(parentEventId, formatUtcMillis(range.begin))) {
                // EXDATE 追加失败时重新插入例外事件
                val fallbackId = resolver.insert(CalendarContract.Events.CONTENT_URI, overrideValues)
                val fallbackEventId = fallbackId?.let { ContentUris.parseId(it) } ?: 0L
                if (fallbackEventId > 0L) {
                    replaceReminder(fallbackEventId, remindersToUse, true)
                    CalendarScheduleFactory.getInstance().updateOccurrenceOverrideLocalEventId(
                        schedule.id,
                        schedule.uniq_id,
                        dateKey,
                        fallbackEventId
                    )
                }
                return
            }
            // 重新占位（该次已被 EXDATE 掉，插入独立事件）
            val newId = insertEvent(
                calendarId,
                range.begin,
                range.end,
                tempSchedule.all_day,
                tempSchedule.title ?: "",
                tempSchedule.remarks ?: "",
                parentInfo.timezone ?: ZoneId.systemDefault().id
            )
            // The standalone event carries no ORIGINAL_ID, so it is not linked to the parent. Its
            // id is stored under dateKey only when the insert succeeded.
            if (newId > 0L) {
                replaceReminder(newId, remindersToUse, true)
                CalendarScheduleFactory.getInstance().updateOccurrenceOverrideLocalEventId(
                    schedule.id,
                    schedule.uniq_id,
                    dateKey,
                    newId
                )
            }
        }
    }

    /**
     * Builds a new CalendarSchedule and leaves the original unchanged. Identity, time and repeat
     * fields are copied. Title, remarks and reminders come from the override when non-null,
     * otherwise from the schedule. Fields not assigned here, such as local_event_id, keep
     * CalendarSchedule's defaults.
     */
    fun mergeOverride(
        schedule: CalendarSchedule,
        override: CalendarSchedule.OccurrenceOverride
    ): CalendarSchedule {
        return CalendarSchedule().apply {
            id = schedule.id
            uniq_id = schedule.uniq_id
            baby_id = schedule.baby_id
            user_id = schedule.user_id
            all_day = schedule.all_day
            start_time = schedule.start_time
            end_time = schedule.end_time
            repeat_type = schedule.repeat_type
            repeat_end_date = schedule.repeat_end_date
            repeat_interval = schedule.repeat_interval
            repeat_days_of_week_json = schedule.repeat_days_of_week_json
            repeat_days_of_week = schedule.repeat_days_of_week
            title = override.title ?: schedule.title
            remarks = override.remarks ?: schedule.remarks
            reminders = override.reminders ?: schedule.getReminders()
        }
    }

    // ------------------------------------------------------------------
    // 父事件信息查询
    // ------------------------------------------------------------------

    data class ParentEventInfo(
        val calendarId: Long,
        val rrule: String?,
        val exdate: String?,
        val timezone: String?,
        val allDay: Int
    )

    /**
     * Reads one event row by id into ParentEventInfo: calendar, recurrence rule, exclusion list,
     * time zone and all-day flag. It returns null when the query gives no cursor or the row is
     * gone. syncOneCalendar treats null as a reason to look up a calendar again, and syncOverrides
     * treats it as a reason to stop.
     */
    fun queryParentEvent(parentEventId: Long): ParentEventInfo? {
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, parentEventId)
        val cursor = resolver.query(
            uri,
            arrayOf(
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.EXDATE,
                CalendarContract.Events.EVENT_TIMEZONE,
                CalendarContract.Events.ALL_DAY
            ),
            null,
            null,
            null
        ) ?: return null
        return cursor.use {
            if (it.moveToFirst()) {
                ParentEventInfo(
                    calendarId = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)),
                    rrule = it.getString(it.getColumnIndexOrThrow(CalendarContract.Events.RRULE)),
                    exdate = it.getString(it.getColumnIndexOrThrow(CalendarContract.Events.EXDATE)),
                    timezone = it.getString(it.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)),
                    allDay = it.getInt(it.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY))
                )
            } else {
                null
            }
        }
    }

    /**
     * The Instances URI takes its window as two appended millisecond values: here, local midnight
     * to one millisecond before the next local midnight in the device zone. Rows are filtered to
     * the parent and ordered by BEGIN, so on a day with several occurrences only the earliest is
     * returned. Returns null when there is none.
     */
    fun queryInstanceRange(parentEventId: Long, date: LocalDate): CalendarInstance? {
        val zoneId = ZoneId.systemDefault()
        val windowStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        val windowEnd = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli() - 1L

        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            .apply {
                ContentUris.appendId(this, windowStart)
                ContentUris.appendId(this, windowEnd)
            }
        val cursor = resolver.query(
            builder.build(),
            arrayOf(
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END
            ),
            "${CalendarContract.Instances.EVENT_ID}=?",
            arrayOf("$parentEventId"),
            "${CalendarContract.Instances.BEGIN} ASC"
        ) ?: return null
        return cursor.use {
            if (it.moveToFirst()) {
                CalendarInstance(
                    begin = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.BEGIN)),
                    end = it.getLong(it.getColumnIndexOrThrow(CalendarContract.Instances.END))
                )
            } else {
                null
            }
        }
    }

    /** 查找父事件在该日已有的例外事件，没有返回 0 */
    fun findExistingOccurrence(calendarId: Long, parentEventId: Long, date: LocalDate): Long {
        // Uses the same day window as queryInstanceRange. It matches rows in the given calendar
        // whose ORIGINAL_ID is the parent and whose ORIGINAL_INSTANCE_TIME falls inside the day.
        // The earliest match wins, and 0 means none was found or the query gave no cursor.
        val zoneId = ZoneId.systemDefault()
        val dayStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        val dayEnd = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli() - 1L
        val cursor = resolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.ORIGINAL_INSTANCE_TIME),
            "${CalendarContract.Events.CALENDAR_ID}=? AND ${CalendarContract.Events.ORIGINAL_ID}=? AND ${CalendarContract.Events.ORIGINAL_INSTANCE_TIME} BETWEEN ? AND ?",
            arrayOf(calendarId.toString(), parentEventId.toString(), dayStart.toString(), dayEnd.toString()),
            "${CalendarContract.Events.ORIGINAL_INSTANCE_TIME} ASC"
        ) ?: return 0L
        return cursor.use {
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(CalendarContract.Events._ID)) else 0L
        }
    }

    /**
     * Counts the parent's expanded instance rows in the window; a null cursor counts as 0.
     */
    fun countInstances(parentEventId: Long, windowStart: Long, windowEnd: Long): Int {
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            .apply {
                ContentUris.appendId(this, windowStart)
                ContentUris.appendId(this, windowEnd)
            }
        val cursor = resolver.query(
            builder.build(),
            arrayOf(CalendarContract.Instances.EVENT_ID),
            "${CalendarContract.Instances.EVENT_ID}=?",
            arrayOf("$parentEventId"),
            null
        )
        return cursor?.use { it.count } ?: 0
    }

    /**
     * count runs three times in total, and an interruption during either sleep is caught and
     * ignored.
     */
    fun countWithRetry(count: () -> Int): Int {
        var result = count()
        repeat(2) {
            try {
                Thread.sleep(300)
            } catch (_: Throwable) {}
            result = count()
        }
        return result
    }

    /**
     * Each delete has its own try, so the event row is still deleted when the reminder delete
     * throws. All errors are dropped without logging.
     */
    fun deleteEventQuietly(eventId: Long) {
        if (eventId <= 0L) return
        try {
            resolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "${CalendarContract.Reminders.EVENT_ID}=?",
                arrayOf(eventId.toString())
            )
        } catch (_: Throwable) {}
        try {
            resolver.delete(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                null,
                null
            )
        } catch (_: Throwable) {}
    }

    // ------------------------------------------------------------------
    // EXDATE / 独立事件构建
    // ------------------------------------------------------------------

    data class CalendarInstance(val begin: Long, val end: Long)

    /**
     * ORIGINAL_ID points at the parent, and ORIGINAL_INSTANCE_TIME is the instance begin that
     * queryInstanceRange returned; together they tie the row to that occurrence. The time zone is
     * the device zone, not the parent's stored zone. An end not after the start becomes start + 10
     * min. A value is produced on every path. CalendarInstance begin and end are epoch
     * milliseconds as read from Instances.
     */
    fun buildOverrideValues(
        schedule: CalendarSchedule,
        calendarId: Long,
        originalId: Long,
        startMillis: Long,
        endMillis: Long
    ): ContentValues? {
        val zoneId = ZoneId.systemDefault()
        val finalEnd = if (endMillis > startMillis) endMillis else startMillis + 10 * 60 * 1000L
        val allDay = if (schedule.all_day) 1 else 0
        return ContentValues().apply {
            put(CalendarContract.Events.TITLE, schedule.title)
            put(CalendarContract.Events.DESCRIPTION, schedule.remarks)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.EVENT_TIMEZONE, zoneId.id)
            put(CalendarContract.Events.ALL_DAY, allDay)
            put(CalendarContract.Events.ORIGINAL_ALL_DAY, allDay)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, SolteFenApplication.getInstance().packageName)
            put(CalendarContract.Events.ORIGINAL_ID, originalId)
            put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, startMillis)
            putNull(CalendarContract.Events.RRULE)
            put(CalendarContract.Events.DTEND, finalEnd)
            putNull(CalendarContract.Events.DURATION)
        }
    }

    /**
     * Builds a single non-recurring event with no ORIGINAL_ID and a caller-supplied time zone,
     * using the same 10-minute end rule. It serves the saved-override update path and insertEvent.
     */
    fun buildInsertValues(
        calendarId: Long,
        startMillis: Long,
        endMillis: Long,
        allDay: Boolean,
        title: String,
        desc: String,
        timeZoneId: String
    ): ContentValues {
        val finalEnd = if (endMillis > startMillis) endMillis else startMillis + 10 * 60 * 1000L
        return ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, desc)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneId)
            put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, SolteFenApplication.getInstance().packageName)
            putNull(CalendarContract.Events.RRULE)
            put(CalendarContract.Events.DTEND, finalEnd)
            putNull(CalendarContract.Events.DURATION)
        }
    }

    /**
     * Returns the new row id, or 0 when insert returns no uri.
     */
    fun insertEvent(
        calendarId: Long,
        startMillis: Long,
        endMillis: Long,
        allDay: Boolean,
        title: String,
        desc: String,
        timeZoneId: String
    ): Long {
        val values = buildInsertValues(
            calendarId = calendarId,
            startMillis = startMillis,
            endMillis = endMillis,
            allDay = allDay,
            title = title,
            desc = desc,
            timeZoneId = timeZoneId
        )
        val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values)
        return uri?.let { ContentUris.parseId(it) } ?: 0L
    }

    /**
     * The existing EXDATE is split on commas, trimmed, and stripped of blank entries, then kept in
     * order in a linked set before the new entry is added. Repeats collapse, so "A, B" plus "A"
     * becomes "A,B". Returns true only when the update changed a row; a missing parent or any
     * exception gives false.
     */
    fun appendExDate(parentEventId: Long, datePrefix: String): Boolean {
        try {
            val parentInfo = queryParentEvent(parentEventId) ?: return false

            val oldExDate = parentInfo.exdate?.trim().orEmpty()
            val values = linkedSetOf<String>()
            if (oldExDate.isNotBlank()) {
                oldExDate.split(",").map { it.trim() }.filter { it.isNotBlank() }.forEach { values.add(it) }
            }

            values.add(datePrefix)
            val newExDate = values.joinToString(",")

            val updateValues = ContentValues().apply {
                put(CalendarContract.Events.EXDATE, newExDate)
            }
            return resolver.update(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, parentEventId),
                updateValues,
                null,
                null
            ) > 0
        } catch (e: Throwable) {
            Logger2.logError("SysCalendarHelper", "appendExDateToParent error: ${e.message}")
            return false
        }
    }

    /**
     * Uses the provider instance first. Without one, an all-day schedule gets the whole local day.
     * A timed schedule places the start's local time of day on occurDate in the device zone and
     * adds the schedule's duration, at least 600,000 ms. Example: start 09:00 with no end gives a
     * negative duration, coerced to 10 min → 09:00–09:10. Returns null only when start_time cannot
     * be parsed.
     */
    fun resolveOccurrenceRange(
        schedule: CalendarSchedule,
        occurDate: LocalDate,
        parentEventId: Long
    ): CalendarInstance? {
        val fromInstances = queryInstanceRange(parentEventId, occurDate)
        if (fromInstances != null) {
            return fromInstances
        }

        val zoneId = ZoneId.systemDefault()
        if (schedule.all_day) {
            val start = occurDate.atStartOfDay(zoneId).toInstant().toEpochMilli()
            val end = occurDate.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()
            return CalendarInstance(begin = start, end = end)
        }

        val startInstant = DateTimeUtils.parseInstant(schedule.start_time) ?: return null
        val endInstant = DateTimeUtils.parseInstant(schedule.end_time)
        val durationMillis = ((endInstant?.toEpochMilli() ?: 0L) - startInstant.toEpochMilli()).coerceAtLeast(10 * 60 * 1000L)
        val startLocalTime = startInstant.atZone(zoneId).toLocalTime()
        val begin = occurDate.atTime(startLocalTime).atZone(zoneId).toInstant().toEpochMilli()
        return CalendarInstance(begin = begin, end = begin + durationMillis)
    }
}
