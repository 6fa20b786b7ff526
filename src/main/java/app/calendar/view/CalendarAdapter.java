/*
 * Feeds a flat list of calendar items to a RecyclerView, where each item's own type picks the
 * holder: month header, week, footer, NewMonthViewHolder, or the default day cell. Binding passes
 * the config, the listeners, the photo loader and the text formatter into the holder through a
 * single bind call. The same list answers position queries: label and hint text, the calendar of
 * the header at or after a position, and the row for a timestamp. The setters should run before
 * rows bind, because bindItem reads the fields only at bind time. refreshToday and updateAllItems
 * change items in place and then notify the adapter so the affected rows rebind.
 */
package app.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.strings.TextLookup;
import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;
import model.CalendarConfig;
import model.CalendarDay;

import com.pribevia.calendar.R;
import com.pribevia.calendar.model.THCalendar;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<BaseDayViewHolder> implements TextLookup {

    public final CalendarConfig settings;
    /**
     * Held by reference, so in-place changes made by the owner show up on the next bind or notify.
     */
    public List<CalendarDay> items;
    public CalendarListener calendarListener;
    public DayListener dayListener;
    public OnCalendarDateListener textFormatter;
    public LoadImageImpl photoLoader;
    /**
     * Captured from the first parent in onCreateViewHolder, so getLabel and getHint pass null to
     * getText until a row has been created.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * 缓存的当日
     */
    public Calendar today;

    public CalendarAdapter(CalendarConfig settings, List<CalendarDay> dayModels) {
        this.settings = settings;
        items = dayModels;
        // Snapshot taken at construction; refreshToday compares only its year, month and day of
        // month to detect a change of date.
        today = Calendar.getInstance();
    }


    public void setListeners(CalendarListener calendarListener, DayListener dayListener) {
        this.dayListener = dayListener;
        this.calendarListener = calendarListener;
    }

    public void setPhotoLoader(LoadImageImpl photoLoader) {
        this.photoLoader = photoLoader;
    }

    /**
     * A null formatter makes getLabel and getHint fall back to the item's own getText(context,
     * true).
     */
    public void setTextFormatter(@Nullable OnCalendarDateListener textFormatter) {
        this.textFormatter = textFormatter;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDayViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public CharSequence getLabel(int position) {
        // A null list or an out-of-range position yields null instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        CalendarDay item = items.get(position);
        if (textFormatter != null) {
            return textFormatter.formatLabel(item);
        }
        return item.getText(context, true);
    }

    @Override
    public CharSequence getHint(int position) {
        if (items == null || position >= items.size() || position < 0) {
            return null;
        }
        CalendarDay item = items.get(position);
        // A null entry inside the range yields an empty string rather than null.
        if (item != null) {
            if (textFormatter != null) {
                return textFormatter.formatHint(item);
            }
            return item.getText(context, true);
        } else {
            return "";
        }
    }

    /**
     * Returns the calendar of the first type-1 item at or after position. For example, with items
     * [type-1 A, day, day, type-1 B], position 0 returns A at once and position 1 scans forward to
     * B. It returns null when the position is out of range or no type-1 item follows.
     */
    public THCalendar findCalendarFrom(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        CalendarDay active = items.get(position);
        if (active.getType() == 1) {
            return active.getCalendar();
        }

        for (int i = position; i < items.size(); i++) {
            active = items.get(i);
            if (active.getType() == 1) {
                return active.getCalendar();
            }
        }
        return null;
    }

    public int findPositionForDate(Long timeInMillis) {
        if (timeInMillis == null) {
            return -1;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 makes it comparable with THCalendar.getMonth; a
        // timestamp whose MONTH field is 2 matches a header whose getMonth() is 3.
        int month = cal.get(Calendar.MONTH) + 1;
        CalendarDay item;
        if (items != null && !items.isEmpty()) {
            CalendarDay itemFirst = null;
            CalendarDay itemLast = null;
            for (int i = 0, n = items.size(); i < n; i++) {
                item = items.get(i);
                if (item.getType() == 1) {
                    if (itemFirst == null) {
                        itemFirst = item;
                    }
                    THCalendar d = item.getCalendar();
                    if (d.getYear() == year && d.getMonth() == month) {
                        return items.indexOf(item);
                    }
                    itemLast = item;
                }
            }
            // With no exact month match, the first header's position is returned when that header
            // lies before the timestamp, or else the last header's when it lies after. The result
            // is -1 otherwise, and also for null input or an empty list.
            if (itemFirst != null && itemFirst.getCalendar().getTimeInMillis() < timeInMillis) {
                return items.indexOf(itemFirst);
            } else if (itemLast != null && itemLast.getCalendar().getTimeInMillis() > timeInMillis) {
                return items.indexOf(itemLast);
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            if (position >= 0 && position < items.size()) {
                final CalendarDay item = items.get(position);
                return item.getType();
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Reads the adapter's current listener, loader and formatter fields, so a value set after
     * binding reaches a row only when that row is bound again.
     */
    public void bindItem(BaseDayViewHolder holder, int position) {
        holder.bind(settings, items.get(position), photoLoader, textFormatter, calendarListener, dayListener);
    }

    @NonNull
    @Override
    public BaseDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are taken once from the first parent and reused for every later
        // holder.
        if (context == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        if (viewType == 1) {
            return new MonthHeaderViewHolder(inflater.inflate(R.layout.calendar_item_calendar_month_header, parent, false));
        }
        if (viewType == 6) {
            return new FooterViewHolder(inflater.inflate(R.layout.calendar_item_calendar_footer, parent, false));
        }
        if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.calendar_item_calendar_week, parent, false);
            return new WeekViewHolder(itemView);
        }
        if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.calendar_item_calendar_month_new, parent, false);
            return new NewMonthViewHolder(itemView);
        }
        // Any other view type, including type 4 which DayViewHolder renders as a visible day, gets
        // the day layout.
        View itemView = inflater.inflate(R.layout.calendar_item_calendar_day, parent, false);
        return new DayViewHolder(itemView);
    }

    /**
     * Does nothing unless the calendar date has changed since the cached today; it then moves the
     * current-day flag from the previously flagged cell to the cell for the new date. For example,
     * once the clock passes midnight, yesterday's cell loses the flag and today's cell gains it.
     */
    public void refreshToday() {
        if (items == null) {
            return;
        }
        Calendar current = Calendar.getInstance();
        //今日未发生变化
        if (today.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == current.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH)
        ) {
            return;
        }
        today = current;
        THCalendar date = new THCalendar();
        date.setYear(current.get(Calendar.YEAR));
        date.setMonth(current.get(Calendar.MONTH) + 1);
        date.setDay(current.get(Calendar.DAY_OF_MONTH));

        CalendarDay item;
        boolean found_d = false;
        boolean found_n = false;
        // Walks rows backwards from the end and stops once found_d (new date flagged) and found_n
        // (a previously flagged cell handled) are both true.
        for (int n = items.size(), i = n - 1; i >= 0; i--) {
            if (found_d && found_n) {
                break;
            }
            item = items.get(i);
            // Only week rows (type 3) hold day cells; the week containing the new date is searched,
            // and any other week while no flagged cell has been seen yet.
            if (item.getType() == 3) {
                if (item.contains(date) || !found_n) {
                    List<CalendarDay> days = item.getDays();
                    for (int e = days.size() - 1, s = e; s >= 0; s--) {
                        if (found_d && found_n) {
                            break;
                        }
                        final CalendarDay dayItem = days.get(s);
                        // A cell already flagged is left alone if it is the new date; otherwise
                        // its flag is cleared and its week row is notified.
                        if (dayItem.getCalendar().isCurrentDay()) {
                            if (dayItem.getCalendar().equals(date)) { //今日
                                found_d = true;
                            } else {
                                dayItem.getCalendar().setCurrentDay(false);
                                notifyItemChanged(i);
                            }
                            found_n = true;
                        } else {
                            // An unflagged cell matching the new date receives the flag and its
                            // row is notified.
                            if (dayItem.getCalendar().equals(date)) { //今日
                                if (dayItem.getCalendar().isCurrentDay()) {
                                    found_d = true;
                                    found_n = true;
                                } else {
                                    dayItem.getCalendar().setCurrentDay(true);
                                    notifyItemChanged(i);
                                    found_d = true;
                                }
                            }
                        }
                    }
                }
                // Each week row visited after either flag is set is notified as well, until both
                // flags end the loop.
                if ((found_d || found_n)) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Sets the changed flag on every item and then notifies every position, so all rows rebind; an
     * empty list still issues a range notify of zero items.
     */
    public void updateAllItems() {
        if (items != null && !items.isEmpty()) {
            for (CalendarDay item : items) {
                item.setChanged(true);
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }
}
