/*
 * Renders a schedule-reminder notification and works out which day of a repeating schedule to
 * show. bind fills the title and the optional change description. When the notification carries a
 * calendar event, bind also fills a card with the title, repeat icon, date text and an optional
 * note and reminder line. The date text comes from formatScheduleDate, which calls nextOccurrence;
 * that method delegates to the monthly, weekly or yearly search to find the first occurrence on or
 * after the notification's date. Each search returns today's date when nothing fits the range.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.calendar.ReminderTimeFormatter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Desc: 日程提醒
 */
public class NotificationScheduleHolder extends BaseHolder{
    @BindView(R.id.tvScheduleChangeDesc)
    @SuppressLint("NonConstantResourceId")
    TextView tvScheduleChangeDesc;
    @BindView(R.id.clScheduleCard)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout clScheduleCard;
    @BindView(R.id.tvScheduleTitle)
    @SuppressLint("NonConstantResourceId")
    TextView tvScheduleTitle;
    @BindView(R.id.ivScheduleRepeat)
    @SuppressLint("NonConstantResourceId")
    ImageView ivScheduleRepeat;
    @BindView(R.id.tvScheduleDate)
    @SuppressLint("NonConstantResourceId")
    TextView tvScheduleDate;
    @BindView(R.id.bottomLine)
    @SuppressLint("NonConstantResourceId")
    LinearLayout bottomLine;
    @BindView(R.id.tvScheduleNote)
    @SuppressLint("NonConstantResourceId")
    TextView tvScheduleNote;
    @BindView(R.id.tvScheduleFamily)
    @SuppressLint("NonConstantResourceId")
    TextView tvScheduleFamily;
    @BindView(R.id.ivScheduleNotice)
    @SuppressLint("NonConstantResourceId")
    ImageView ivScheduleNotice;

    public NotificationScheduleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model itemData, List<NotificationV2Model> others) {
        super.bind(itemData, others);
        tvNotificationTitle.setText(itemData.msg);
        if (TextUtils.isEmpty(itemData.content)) {
            tvScheduleChangeDesc.setVisibility(View.GONE);
        } else {
            tvScheduleChangeDesc.setVisibility(View.VISIBLE);
            tvScheduleChangeDesc.setText(itemData.content);
        }

        CalendarSchedule schedule = itemData.getCalendarEvent();
        // Without a calendar event only the card is hidden, and the early return skips every view
        // inside it.
        if (schedule == null) {
            clScheduleCard.setVisibility(View.GONE);
            return;
        }

        clScheduleCard.setVisibility(View.VISIBLE);
        tvScheduleTitle.setText(schedule.title);
        // Only the exact lowercase value once hides the repeat icon; null or any other repeat type
        // shows it.
        if ("once".equals(schedule.repeat_type)) {
            ivScheduleRepeat.setVisibility(View.GONE);
        } else {
            ivScheduleRepeat.setVisibility(View.VISIBLE);
        }

        tvScheduleDate.setText(formatScheduleDate(itemData, schedule));
        // The bottom line appears when there are reminders or remarks. Inside it, the note and the
        // reminder icon with its text are toggled separately, the latter by the reminder list
        // rather than reminders_count.
        if (schedule.reminders_count <= 0 && TextUtils.isEmpty(schedule.remarks)) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(schedule.remarks)) {
                tvScheduleNote.setVisibility(View.GONE);
            } else {
                tvScheduleNote.setVisibility(View.VISIBLE);
                tvScheduleNote.setText(schedule.remarks);
            }
            if (schedule.getReminders().isEmpty()) {
                ivScheduleNotice.setVisibility(View.GONE);
                tvScheduleFamily.setVisibility(View.GONE);
            } else {
                ivScheduleNotice.setVisibility(View.VISIBLE);
                tvScheduleFamily.setVisibility(View.VISIBLE);
                tvScheduleFamily.setText(schedule.getRemindersText());
            }
        }
    }

    /**
     * Returns the first date in the series that keeps start's day of month, falls on or after both
     * start and from, and is not after until. The scan begins at the later of the two months and
     * skips months too short for that day. For example, with start on day 31 and from in a 28-day
     * February, February is skipped and day 31 of the next month is returned. Returns today when
     * no month in range fits.
     */
    public final LocalDate findNextMonthlyDate(LocalDate start, LocalDate until, LocalDate from) {
        int dayOfMonth = start.getDayOfMonth();
        YearMonth cursor = YearMonth.from(from.isAfter(start) ? from : start);
        YearMonth endMonth = YearMonth.from(until);
        while (!cursor.isAfter(endMonth)) {
            if (dayOfMonth <= cursor.lengthOfMonth()) {
                LocalDate candidate = cursor.atDay(dayOfMonth);
                if (!candidate.isBefore(start) && !candidate.isBefore(from) && !candidate.isAfter(until)) {
                    return candidate;
                }
            }
            cursor = cursor.plusMonths(1);
        }
        return LocalDate.now();
    }

    /**
     * Walks day by day from the later of start and from up to until. It returns the first day
     * whose weekday is selected and whose whole-week distance from start is a multiple of the
     * interval. Selected values outside 0..6, or null, are dropped, and an empty selection falls
     * back to start's own weekday. A null or non-positive interval counts as 1. Returns today when
     * nothing matches.
     */
    public final LocalDate findNextWeeklyDate(CalendarSchedule schedule, LocalDate start, LocalDate until, LocalDate from) {
        Set<Integer> selectedDays = new HashSet<>();
        Iterator<Integer> iterator = schedule.getRepeatDaysOfWeek().iterator();
        while (iterator.hasNext()) {
            Integer value = iterator.next();
            if (value != null && value >= 0 && value <= 6) {
                selectedDays.add(value);
            }
        }
        if (selectedDays.isEmpty()) {
            selectedDays.add(start.getDayOfWeek().getValue() % 7);
        }

        int interval = schedule.repeat_interval == null ? 1 : Math.max(1, schedule.repeat_interval);
        LocalDate cursor = from.isAfter(start) ? from : start;
        while (!cursor.isAfter(until)) {
            int currentDay = cursor.getDayOfWeek().getValue() % 7;
            // Weekdays map through value % 7, so Sunday is 0 and Saturday 6. Example: start on a
            // Monday, interval 2, only Monday selected, from one day after start. The Monday 7
            // days later gives 1 week and is skipped; the Monday 14 days later gives 2 and is
            // returned.
            long weeksBetween = ChronoUnit.WEEKS.between(start, cursor);
            if (weeksBetween % interval == 0 && selectedDays.contains(currentDay)) {
                return cursor;
            }
            cursor = cursor.plusDays(1);
        }
        return LocalDate.now();
    }

    /**
     * Tries start's month and day in each year, from the later of start's and from's year through
     * until's year. A day missing in a given year, such as day 29 of February outside leap years,
     * skips that year. A date earlier than from also moves on to the next year. Returns today when
     * no year fits.
     */
    public final LocalDate findNextYearlyDate(LocalDate start, LocalDate until, LocalDate from) {
        int monthValue = start.getMonthValue();
        int dayOfMonth = start.getDayOfMonth();
        int fromYear = Math.max(start.getYear(), from.getYear());
        for (int year = fromYear; year <= until.getYear(); year++) {
            YearMonth yearMonth = YearMonth.of(year, monthValue);
            if (dayOfMonth <= yearMonth.lengthOfMonth()) {
                LocalDate candidate = yearMonth.atDay(dayOfMonth);
                if (!candidate.isBefore(start) && !candidate.isBefore(from) && !candidate.isAfter(until)) {
                    return candidate;
                }
            }
        }
        return LocalDate.now();
    }

    /**
     * For a null, empty or once repeat type, returns the start time itself. Otherwise it returns
     * the first occurrence on or after the notification's date, at start's time of day. The repeat
     * type is lowercased first, and any type other than monthly, weekly or yearly keeps the start
     * date. A start time that parses to null, an end before the notification's date, or an
     * occurrence before the notification's exact time all yield the current time.
     */
    public final LocalDateTime nextOccurrence(NotificationV2Model itemData, CalendarSchedule schedule) {
        ReminderTimeFormatter formatter = ReminderTimeFormatter.INSTANCE;
        LocalDateTime startDateTime = formatter.parseDateTime(schedule.start_time);
        if (startDateTime == null) {
            return LocalDateTime.now();
        }
        String repeatType = schedule.repeat_type == null ? "" : schedule.repeat_type.toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(repeatType) || "once".equals(repeatType)) {
            return startDateTime;
        }

        // The cast to long happens before multiplying by 1000, so the product is computed in long
        // arithmetic.
        LocalDateTime notificationDateTime = formatter.toLocalDateTime2((long) itemData.time * 1000L);
        LocalDate start = startDateTime.toLocalDate();
        LocalDate from = notificationDateTime.toLocalDate();
        LocalDate end = formatter.parseDate(schedule.repeat_end_date);
        // A missing end date leaves the range open; one before start limits it to the start date itself.
        if (end == null) {
            end = LocalDate.MAX;
        } else if (end.isBefore(start)) {
            end = start;
        }
        if (end.isBefore(from)) {
            return LocalDateTime.now();
        }

        LocalDate occurrenceDate = start;
        switch (repeatType) {
            case "monthly":
                occurrenceDate = findNextMonthlyDate(start, end, from);
                break;

            case "weekly":
                occurrenceDate = findNextWeeklyDate(schedule, start, end, from);
                break;

            case "yearly":
                occurrenceDate = findNextYearlyDate(start, end, from);
                break;
        }
        if (occurrenceDate == null) {
            return null;
        }
        // The found date takes start's hour, minute, second and nanosecond. A same-day occurrence
        // earlier than the notification time therefore becomes now below.
        LocalDateTime result = occurrenceDate.atTime(startDateTime.getHour(), startDateTime.getMinute(), startDateTime.getSecond(), startDateTime.getNano());
        return result.isBefore(notificationDateTime) ? LocalDateTime.now() : result;
    }

    /**
     * Builds the date label from nextOccurrence and treats a null result as today. For today only
     * the time range, or the all-day label, is returned. For any other day the formatted month and
     * day come first, then a space and the same time part. A null schedule gives an empty string.
     */
    public final String formatScheduleDate(NotificationV2Model itemData, CalendarSchedule schedule) {
        if (schedule == null) {
            return "";
        }

        LocalDateTime nextDateTime = nextOccurrence(itemData, schedule);
        LocalDate nextDate = nextDateTime!=null ? nextDateTime.toLocalDate() : LocalDate.now();

        if(LocalDate.now().isEqual(nextDate)) {
            if (schedule.all_day) {
                return Global.getStringResource(R.string.date_label_all_day);
            } else {
                return schedule.getStartTimeHHmm() + "-" + schedule.getEndTimeHHmm();
            }
        } else {
            return Global.getFormattedString(R.string.notification_schedule_date_and_time,
                    nextDate.getMonthValue(), nextDate.getDayOfMonth())
                    + " "
                    + (
                        schedule.all_day ?
                                Global.getStringResource(R.string.date_label_all_day) :
                                schedule.getStartTimeHHmm() + "-" + schedule.getEndTimeHHmm()
                    );
        }
    }

}
