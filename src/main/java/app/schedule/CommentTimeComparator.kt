/*
 * Orders schedule comments by their created_at value, used for ascending time sorting.
 */
package app.schedule

import com.seltanex.soltefen.models.CalendarScheduleComment

class CommentTimeComparator : Comparator<CalendarScheduleComment> {
    override fun compare(left: CalendarScheduleComment, right: CalendarScheduleComment): Int {
        return compareValues(left.created_at, right.created_at)
    }
}
