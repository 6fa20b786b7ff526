package app.calendar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.Calendar
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.ResourceUtils
import com.seltanex.soltefen.views.calendar.bean.CalendarSchemeData
import java.time.LocalDate

/**
 * Shared drawing of the calendar's month and week day cells (CustomMonthView/CustomWeekView):
 * remembers the selected day and draws each day's number (today / selected highlighted) and its
 * scheme markers, one dot per kind of data (media, diary, not uploaded, schedule) as encoded in
 * the scheme JSON ([CalendarSchemeData]).
 */
object CalendarSelectionTracker {

    private var selectedYear = LocalDate.now().year
    private var selectedMonth = LocalDate.now().monthValue
    private var selectedDay = LocalDate.now().dayOfMonth

    private val density = ResourceUtils.resources.displayMetrics.density

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 15 * density
        isFakeBoldText = true
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Cached parse of each scheme string (there are at most 16 distinct ones). */
    private val schemeCache = HashMap<String, CalendarSchemeData?>()

    /** Marks this day as the selected one; the views redraw on their next update. */
    fun select(calendar: Calendar) {
        selectedYear = calendar.year
        selectedMonth = calendar.month
        selectedDay = calendar.day
    }

    fun isSelected(calendar: Calendar): Boolean =
        calendar.year == selectedYear && calendar.month == selectedMonth && calendar.day == selectedDay

    private fun isToday(calendar: Calendar): Boolean {
        val today = LocalDate.now()
        return calendar.year == today.year && calendar.month == today.monthValue && calendar.day == today.dayOfMonth
    }

    /** Draws one dot per flag of the day's scheme, centred under the day number. */
    fun drawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, itemWidth: Int, itemHeight: Int) {
        val scheme = calendar.scheme ?: return
        val data = schemeCache.getOrPut(scheme) {
            try {
                Global.getGson().fromJson(scheme, CalendarSchemeData::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: return
        val colors = ArrayList<Int>(4)
        if (data.hasMedia) colors.add(ResourceUtils.getColor(R.color.date_selected_color))
        if (data.hasDiary) colors.add(ResourceUtils.getColor(R.color.date_today_color))
        if (data.hasUnupload) colors.add(ResourceUtils.getColor(R.color.color_A5A5A5))
        if (data.hasSchedule) colors.add(ResourceUtils.getColor(R.color.schedule_ended_color))
        if (colors.isEmpty()) return
        val radius = 2 * density
        val gap = 3 * density
        val total = colors.size * radius * 2 + (colors.size - 1) * gap
        var cx = x + (itemWidth - total) / 2f + radius
        val cy = y + itemHeight - 7 * density
        for (color in colors) {
            dotPaint.color = color
            canvas.drawCircle(cx, cy, radius, dotPaint)
            cx += radius * 2 + gap
        }
    }

    /**
     * Draws the day number at the given baseline offset; today gets a filled rounded background,
     * the selected day a bordered one, and days outside the shown month a muted colour.
     */
    fun drawText(canvas: Canvas, calendar: Calendar, baseline: Float, x: Int, y: Int, itemWidth: Int, itemHeight: Int) {
        val selected = isSelected(calendar)
        val today = isToday(calendar)
        val inset = 4 * density
        val corner = 8 * density
        val rect = RectF(x + inset, y + inset, x + itemWidth - inset, y + itemHeight - inset)
        if (today && !selected) {
            fillPaint.color = ResourceUtils.getColor(R.color.date_today_bg_color)
            canvas.drawRoundRect(rect, corner, corner, fillPaint)
        }
        if (selected) {
            borderPaint.color = ResourceUtils.getColor(R.color.date_selected_border_color)
            canvas.drawRoundRect(rect, corner, corner, borderPaint)
        }
        textPaint.color = ResourceUtils.getColor(
            when {
                selected && today -> R.color.date_today_selected_color
                selected -> R.color.date_selected_color
                today -> R.color.date_today_color
                calendar.isCurrentMonth -> R.color.content_color_primary
                else -> R.color.color_A5A5A5
            }
        )
        canvas.drawText(calendar.day.toString(), x + itemWidth / 2f, y + baseline, textPaint)
    }
}
