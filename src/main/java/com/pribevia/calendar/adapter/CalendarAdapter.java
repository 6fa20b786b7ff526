/*
 * Feeds a RecyclerView a flat list of calendar rows, and each row's item type picks its holder:
 * month header, week row, new-style month, footer or single day. Binding passes the style, the
 * item and the listeners to the holder. The adapter also supplies scrollbar labels and hints,
 * finds a month header for a time or a position, and moves the today highlight when the date has
 * changed. getItemCount and onBindViewHolder read mItems directly, so the list must be set before
 * the adapter is attached.
 */
package com.pribevia.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevia.calendar.R;
import com.pribevia.calendar.impl.OnCalendarDateListener;
import com.pribevia.calendar.impl.OnCalendarDrawListener;
import com.pribevia.calendar.impl.OnCalendarItemClickListener;
import com.pribevia.calendar.impl.OnCalendarLoadImageImpl;
import com.pribevia.calendar.model.CalendarItem;
import com.pribevia.calendar.model.CalendarStyle;
import com.pribevia.calendar.model.THCalendar;
import app.strings.TextLookup;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<BaseCalendarHolder> implements TextLookup {
    private final CalendarStyle mCalendarStyle;
    private LayoutInflater mInflater;
    private List<CalendarItem> mItems;
    private OnCalendarLoadImageImpl loadImageImpl;
    private OnCalendarDateListener dateListener;
    private OnCalendarDrawListener drawListener;
    private OnCalendarItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Day last treated as today, starting at construction; refreshToday compares against it and
     * then moves it forward.
     */
    private Calendar mTodayCalendar;

    public void setData(List<CalendarItem> items) {
        mItems = items;
    }

    public void setListener(OnCalendarDrawListener drawListener, OnCalendarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.drawListener = drawListener;
    }

    public void setLoadImageImpl(OnCalendarLoadImageImpl loadImageImpl) {
        this.loadImageImpl = loadImageImpl;
    }

    public void setOnCalendarDateListener(OnCalendarDateListener dateListener){
        this.dateListener = dateListener;
    }


    public CalendarAdapter(CalendarStyle calendarStyle, List<CalendarItem> items) {
        mCalendarStyle = calendarStyle;
        mItems = items;
        mTodayCalendar = Calendar.getInstance();
    }


    @NonNull
    @Override
    public BaseCalendarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater come once from the first parent and are reused for every later
        // holder and for the default date labels.
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        // view types: 1 month header, 6 footer, 3 week, 2 new-style month, otherwise day
        if (viewType == 1) {
            View inflate = mInflater.inflate(R.layout.calendar_item_calendar_month_header, parent, false);
            return new HeaderCalendarHolder(inflate);
        } else if (viewType == 6) {
            View inflate = mInflater.inflate(R.layout.calendar_item_calendar_footer, parent, false);
            return new FooterCalendarHolder(inflate);
        } else if (viewType == 3) {
            View inflate = mInflater.inflate(R.layout.calendar_item_calendar_week, parent, false);
            return new WeekCalendarHolder(inflate);
        } else if (viewType == 2) {
            View inflate = mInflater.inflate(R.layout.calendar_item_calendar_month_new, parent, false);
            return new NMonthCalendarHolder(inflate);
        } else {
            View inflate = mInflater.inflate(R.layout.calendar_item_calendar_day, parent, false);
            return new ItemCalendarHolder(inflate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the base type 0, which onCreateViewHolder maps
        // to a day holder.
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return super.getItemViewType(position);
        } else {
            return mItems.get(position).getItemType();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseCalendarHolder holder, final int position) {
        holder.bindData(mCalendarStyle, mItems.get(position), loadImageImpl, dateListener, this.drawListener, this.itemClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull BaseCalendarHolder holder) {
        // The binding position can be -1 for a holder that is no longer bound, so it is
        // range-checked before the item is read.
        int position = holder.getBindingAdapterPosition();
        if (mItems.size() > position && position > -1) {
            holder.recycle(position, mItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public CharSequence getLabel(int position) {
        if (mItems != null && position >= 0 && position < mItems.size()) {
            CalendarItem calendarItem = mItems.get(position);
            if (dateListener != null) {
                return dateListener.getScrollbarDate(calendarItem);
            } else {
                return calendarItem.getYearMonth(mContext, true);
            }
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getHint(int position) {
        if (mItems == null || position >= mItems.size() || position < 0) {
            return null;
        } else {
            CalendarItem calendarItem = mItems.get(position);
            if (calendarItem == null) {
                return "";
            }

            if (dateListener != null) {
                return dateListener.getTopBarCalendarDate(calendarItem);
            } else {
                return calendarItem.getYearMonth(mContext, true);
            }
        }
    }


    /**
     * 刷新今天的UI
     */
    public void refreshToday() {
        if (mItems == null) {
            return;
        }
        // Returns early while year, month and day all still match the stored day, so repeated
        // calls on one day do nothing.
        Calendar now = Calendar.getInstance();
        if (mTodayCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && mTodayCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && mTodayCalendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
            // 今天
            return;
        }
        THCalendar oldDay = new THCalendar();
        oldDay.setYear(mTodayCalendar.get(Calendar.YEAR));
        // Calendar months are zero-based, so one is added: a stored January (0) becomes month 1
        // here.
        oldDay.setMonth(mTodayCalendar.get(Calendar.MONTH) + 1);
        oldDay.setDay(mTodayCalendar.get(Calendar.DAY_OF_MONTH));
        // The stored day moves before the scan, so the next call compares against the new date.
        mTodayCalendar = now;

        THCalendar today = new THCalendar();
        today.setYear(now.get(Calendar.YEAR));
        today.setMonth(now.get(Calendar.MONTH) + 1);
        today.setDay(now.get(Calendar.DAY_OF_MONTH));

        boolean hasIntoFindOld = false;
        boolean hasIntoFindToday = false;
        // Scans rows from the end, looking only at week rows whose month holds either date, and
        // inside each week from its last day; work stops once both the old and the new day are
        // found, though the loop still runs down to index 0.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (!hasIntoFindOld || !hasIntoFindToday) {
                CalendarItem calendarItem = mItems.get(i);

                if (calendarItem.getItemType() != 3) {
                    // 忽略掉不是week的其他项目
                    continue;
                }

                if (calendarItem.isThisMonth(today) || calendarItem.isThisMonth(oldDay)) {

                    List<CalendarItem> weekList = calendarItem.getWeekList();
                    for (int j = weekList.size() - 1; j >= 0; j--) {
                        if (!hasIntoFindToday || !hasIntoFindOld) {

                            CalendarItem realItem = weekList.get(j);
                            // A day still flagged as current is either today, which is only
                            // recorded, or the old day, whose flag is cleared and whose row is
                            // redrawn; in both cases the old day counts as handled.
                            if (realItem.getCalendar().isCurrentDay()) {
                                if (realItem.getCalendar().equals(today)) {
                                    hasIntoFindToday = true;
                                } else {
                                    realItem.getCalendar().setCurrentDay(false);
                                    notifyItemChanged(i);
                                }
                                hasIntoFindOld = true;
                            } else if (realItem.getCalendar().equals(today)) {
                                if (realItem.getCalendar().isCurrentDay()) {
                                    hasIntoFindToday = true;
                                    hasIntoFindOld = true;
                                } else {
                                    realItem.getCalendar().setCurrentDay(true);
                                    notifyItemChanged(i);
                                    hasIntoFindToday = true;
                                }
                            }

                        }
                    }
                }

                // Redraws this row once either day has been found, and does so for each week row
                // visited afterward until both are.
                if (hasIntoFindToday || hasIntoFindOld) {
                    notifyItemChanged(i);
                }

            }
        }

    }

    public int getScrollToTimeIndex(Long scrollToTime) {
        // Null gives -1. Otherwise the year and one-based month of the time are matched against
        // month headers (type 1), and the first matching header's index is returned.
        if (scrollToTime == null) {
            return -1;
        }
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTimeInMillis(scrollToTime);
        int scrollToYear = nextCalendar.get(Calendar.YEAR);
        int scrollToMonth = nextCalendar.get(Calendar.MONTH) + 1;
        if (mItems != null && !mItems.isEmpty()) {
            CalendarItem topCalendarItem = null;
            CalendarItem lastCalendarItem = null;
            for (CalendarItem next : mItems) {
                if (next.getItemType() == 1) {
                    if (topCalendarItem == null) {
                        topCalendarItem = next;
                    }
                    if (next.getCalendar().getYear() == scrollToYear && next.getCalendar().getMonth() == scrollToMonth) {
                        return mItems.indexOf(next);
                    }
                    lastCalendarItem = next;
                }
            }
            // Without an exact match, a first header earlier than the time gives the first
            // header's index; failing that, a last header later than the time gives the last
            // one's; anything else, including no headers, gives -1.
            if (topCalendarItem != null && topCalendarItem.getCalendar().getTimeInMillis() < scrollToTime) {
                return mItems.indexOf(topCalendarItem);
            }
            if (lastCalendarItem != null && lastCalendarItem.getCalendar().getTimeInMillis() > scrollToTime) {
                return mItems.indexOf(lastCalendarItem);
            }
        }
        return -1;
    }

    /**
     * Returns the header at the position, or else the first header found at or after it; positions
     * outside the list, or no header after the position, give null.
     */
    public THCalendar getCurrentHeaderItem(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < mItems.size()) {

            CalendarItem calendarItem = mItems.get(adapterPosition);
            if (calendarItem.getItemType() == 1) {
                return calendarItem.getCalendar();
            }

            for (int i = adapterPosition; i < mItems.size(); i++) {
                CalendarItem positionItem = mItems.get(i);
                if (positionItem.getItemType() == 1) {
                    return positionItem.getCalendar();
                }
            }
        }
        return null;
    }

    /**
     * Marks every item for forced loading and then rebinds the whole range, so each bound holder
     * redraws even if its item is unchanged.
     */
    public void refreshUI() {
        if (mItems != null && !mItems.isEmpty()) {
            Iterator<CalendarItem> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                CalendarItem next = iterator.next();
                next.setNeedForceLoad(true);
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }




}
