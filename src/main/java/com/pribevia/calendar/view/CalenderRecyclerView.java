/*
 * Shows a vertically scrolling calendar of months, newest month first, and scrolls to a given date
 * on request. init wires the listeners into a CalendarAdapter that shares the items list, then
 * starts a load. A worker builds the last two months of the configured range, and the main thread
 * swaps them into items. If two months were built, a second, delayed load appends every older
 * month plus a footer entry. Each month adds a header entry and one row entry that holds its days
 * in groups of seven, and scrollToTime records a target that the scroll listener may chase once
 * more when scrolling settles.
 */
package com.pribevia.calendar.view;

import app.calendar.view.CalendarAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import listener.CalendarListener;
import listener.DayListener;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;

import model.CalendarConfig;
import model.CalendarDay;
import data.CalendarLoadResult;

import calendar.ExecutorPool;
import resources.CalendarUtils;
import resources.CalendarHelper;

import com.pribevia.calendar.model.THCalendar;
import com.pribevia.calendar.view.fastscroll.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CalenderRecyclerView extends FastScrollRecyclerView {
    /**
     * The adapter is given this same list; it is only changed in onNext on the main thread, while
     * each load builds its own separate list on a worker.
     */
    public final List items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public LinearSmoothScroller smoothScroller;
    /**
     * How many corrective smooth scrolls the idle handler may still start; scrollToTime sets it to
     * 1, so a smooth scroll is retried at most once.
     */
    public int pendingScrolls = 1;
    /**
     * Adapter position that the last scrollToTime aimed at, or -1 when there is none; a drag
     * clears it so the idle handler stops chasing it.
     */
    public int targetPosition = -1;

    public CalenderRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CalenderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalenderRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);

        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                // Aligns the target item with the top edge, which is what the idle check compares
                // against findFirstVisibleItemPosition.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // 添加滚动监听器来跟踪滚动状态
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时，检查是否需要继续滚动到目标位置
                    if (targetPosition >= 0) {
                        int currentTop = layoutManager.findFirstVisibleItemPosition();
                        // Retries only when the target is not yet the top item, lies before the
                        // last 14 items, and a retry is left. For example, if a smooth scroll ends
                        // with item 48 on top for a target of 50, one more scroll starts and
                        // pendingScrolls drops to 0.
                        if (currentTop != targetPosition && targetPosition < items.size() - 14 && pendingScrolls > 0) {
                            // 还未到达目标位置且还有待滚动次数，继续平滑滚动
                            smoothScroller.setTargetPosition(targetPosition);
                            layoutManager.startSmoothScroll(smoothScroller);
                            pendingScrolls--;
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 用户开始拖动时，重置目标位置
                    targetPosition = -1;
                }
            }
        });
    }

    public LoadImageImpl imageLoader;
    public DayListener itemClickListener;
    public CalendarListener itemDrawListener;
    public CalendarAdapter adapter;
    public Subscription subscription;
    public OnCalendarDateListener dateListener;
    public CalendarConfig config;
    
    /**
     * The adapter is built only on the first call, taking the image loader and date listener set
     * so far; the setters below forward later changes to it. Every call starts a fresh initial
     * load.
     */
    public void init(CalendarConfig calendarConfig, CalendarListener callback, DayListener clickListener) {
        this.config = calendarConfig;
        itemClickListener = clickListener;
        itemDrawListener = callback;

        if (null == adapter) {
            adapter = new CalendarAdapter(config, items);
            adapter.setListeners(itemDrawListener, itemClickListener);
            adapter.setPhotoLoader(imageLoader);
            adapter.setTextFormatter(dateListener);
            setAdapter(adapter);
        }

        initView(true);
    }

    public int year, month;

    private void initView(final boolean initialLoad) {
        // Cancels any load still running, so only the newest load's result reaches onNext.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        subscription = Single.just(config)
                .map(new Func1<CalendarConfig, CalendarLoadResult>() {
                    // Each load has its own month cursor, so two runs never count the same fields.
                    private int year, month;

                    @Override
                    public CalendarLoadResult call(CalendarConfig calendarConfig) {
                        CalendarHelper.init(getContext());

                        THCalendar start = new THCalendar();
                        start.setYear(calendarConfig.getStartYear());
                        start.setMonth(calendarConfig.getStartMonth());// 设置开始时间
                        start.setDay(calendarConfig.getStartDay());

                        THCalendar end = new THCalendar();
                        end.setYear(calendarConfig.getEndYear());
                        end.setMonth(calendarConfig.getEndMonth());// 设置结束时间
                        end.setDay(calendarConfig.getEndDay());

                        THCalendar today = new THCalendar();
                        Calendar instance = Calendar.getInstance();
                        today.setYear(instance.get(Calendar.YEAR));
                        // Calendar.MONTH counts from 0, so one is added to match the 1 to 12
                        // months used by the config.
                        today.setMonth(instance.get(Calendar.MONTH) + 1);
                        today.setDay(instance.get(Calendar.DAY_OF_MONTH));

                        // Counts the months in the range with both ends included: start 2023/3 to
                        // end 2024/2 gives 1 * 12 + (2 - 3 + 1) = 12.
                        int n = (calendarConfig.getEndYear() - calendarConfig.getStartYear()) * 12
                                + (calendarConfig.getEndMonth() - calendarConfig.getStartMonth() + 1);

                        List<CalendarDay> items = new ArrayList<>();

                        int initialMonthCount;
                        if (initialLoad) {
                            // year and month are fields of this function, written on the worker thread;
                            // addMonthData counts them down one month per iteration.
                            year = calendarConfig.getEndYear();
                            month = calendarConfig.getEndMonth();
                            // The first pass builds only the newest one or two months, so the list
                            // can show quickly.
                            initialMonthCount = Math.min(n, 2);
                        } else {
                            year = calendarConfig.getEndYear();
                            // The follow-up pass starts two months before the end, where the first
                            // pass stopped. With the example above, month 0 wraps to 12 of 2023,
                            // and the pass builds the remaining 10 months down to 2023/3.
                            month = calendarConfig.getEndMonth() - 2;
                            initialMonthCount = n - 2;
                            if (month <= 0) {
                                month += 12;
                                year -= 1;
                            }

                            if (initialMonthCount < 0) {
                                initialMonthCount += 12;
                            }
                        }

                        int todayPosition = addMonthData(items, today, initialMonthCount);

                        // No built month holds today, so position 0 is reported; the value is an
                        // index into this run's own list.
                        if (0 > todayPosition) {
                            todayPosition = 0;
                        }

                        if (initialLoad) {
                            // reload is true only when two months were built, which makes onNext
                            // start the follow-up pass for the older months.
                            return new CalendarLoadResult(items, (initialMonthCount == 2), null, todayPosition);
                        } else {
                            // 添加底部项
                            items.add(CalendarDay.newBuilder().setType(6).build());
                            // The type 6 entry comes after the oldest month, so it ends the whole
                            // list once appended.
                            return new CalendarLoadResult(null, false, items, todayPosition);
                        }
                    }

                    // Builds n months backwards from the cursor fields, adding one header and one
                    // row entry per month. Returns the index in items of the header for the month
                    // that contains today, or -1.
                    private int addMonthData(List<CalendarDay> items, THCalendar today, int n) {
                        int todayPosition = -1;
                        for (int i = 0; i < n; i++) {
                            List<THCalendar> days = CalendarUtils.getDays(year, month, today, 1);
                            int weekCount = CalendarUtils.getWeekCount(year, month, 1, 2);

                            THCalendar start = new THCalendar();
                            if (today.getYear() == year) {
                                start.setCurrentYear(true);
                            }
                            start.setYear(year);
                            start.setMonth(month);
                            start.setDay(1);
                            // 类型 1：月份头，2：日历行，4：日期
                            CalendarDay monthHeader = CalendarDay.newBuilder().setCalendar(start).setType(1).build();
                            items.add(monthHeader);

                            List<CalendarDay> children = null;
                            CalendarDay calendarRowViewItem = CalendarDay.newBuilder().setParent(monthHeader).setType(2).build();
                            items.add(calendarRowViewItem);
                            for (int j = 0; j < days.size(); j++) {
                                // Only the first weekCount * 7 days are used; any further days
                                // returned by getDays are dropped.
                                if (j < weekCount * 7) {
                                    THCalendar calendar = days.get(j);
                                    // Every seventh day starts a new week list. The finished week
                                    // is handed to the row entry first, and the last week is
                                    // handed over after the loop.
                                    if (j % 7 == 0) {
                                        if (null != children) {
                                            calendarRowViewItem.setChildren(monthHeader, children);
                                        }
                                        children = new ArrayList<>();
                                    }
                                    children.add(CalendarDay.newBuilder().setParent(monthHeader).setCalendar(calendar).setType(4).build());

                                    if (calendar.isCurrentDay() && calendar.isCurrentMonth()) {
                                        // indexOf scans the list and gives the position of this
                                        // month's header.
                                        todayPosition = items.indexOf(monthHeader);
                                    }
                                }
                            }
                            if (children != null && calendarRowViewItem != null) {
                                calendarRowViewItem.setChildren(monthHeader, children);
                            }

                            // Steps the cursor back one month; January wraps to December of the
                            // previous year.
                            if (--month <= 0) {
                                month += 12;
                                year -= 1;
                            }
                        }

                        return todayPosition;
                    }
                })
                // 初始加载不延迟，后续加载延迟500ms
                .delay(initialLoad ? 0 : 500, TimeUnit.MILLISECONDS)
                .subscribeOn(ExecutorPool.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CalendarLoadResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(CalendarLoadResult result) {
                        // A result carrying items replaces the whole list; one carrying
                        // appendedItems adds to its end.
                        if (result.items != null) {
                            // 初始加载
                            items.clear();
                            items.addAll(result.items);
                            adapter.notifyDataSetChanged();
                            if (itemDrawListener != null) {
                                itemDrawListener.onDataLoaded(false);
                            }

                            if (result.reload) {
                                // 延迟再加载一次
                                initView(false);
                            }
                        } else if (result.appendedItems != null) {
                            // 追加加载
                            int previousItemsCount = items.size();
                            items.addAll(result.appendedItems);
                            // The new entries sit after the old ones, so only that range is
                            // announced and the existing rows stay in place.
                            adapter.notifyItemRangeInserted(previousItemsCount, result.appendedItems.size());
                        }
                    }
                });
    }

    /**
     * Stores the listener for a later init, or passes it to the adapter at once together with the
     * current draw listener.
     */
    public void setOnItemClickListener(DayListener callback) {
        itemClickListener = callback;
        if (null != adapter) {
            adapter.setListeners(itemDrawListener, itemClickListener);
        }
    }

    public void setOnItemDrawListener(CalendarListener callback) {
        itemDrawListener = callback;
        if (null != adapter) {
            adapter.setListeners(itemDrawListener, itemClickListener);
        }
    }

    /**
     * Kept for the adapter that init creates, or passed straight to an existing adapter.
     */
    public void setLoadImageImpl(LoadImageImpl loadImageImpl) {
        this.imageLoader = loadImageImpl;
        if (null != adapter) {
            adapter.setPhotoLoader(loadImageImpl);
        }
    }

    /**
     * Does nothing before init has created the adapter.
     */
    public void refreshUI() {
        if (null != adapter) {
            adapter.updateAllItems();
        }
    }

    public void refreshToday() {
        if (null != adapter) {
            adapter.refreshToday();
        }
    }

    public void scrollToTime(Long time) {
        scrollToTime(time, true);
    }

    /**
     * Looks up the adapter position of time. When one is found, it is stored as targetPosition so
     * the idle handler can retry.
     */
    public void scrollToTime(Long time, boolean smooth) {
        if (null == adapter) {
            return;
        }

        int position = adapter.findPositionForDate(time);
        if (position >= 0) {
            targetPosition = position; // 保存目标位置

            if (smooth) {
                // 平滑滚动
                int currentTop = layoutManager.findFirstVisibleItemPosition();
                // For a far target, first jumps to 20 items short of it so the animation covers
                // only those 20. For example, with top 100 and target 10 it jumps to 30, then
                // scrolls smoothly to 10.
                if (Math.abs(currentTop - position) > 20) {
                    int newPosition = position > currentTop ? position - 20 : position + 20;
                    if (newPosition >= 0 && newPosition < adapter.getItemCount()) {
                        layoutManager.scrollToPosition(newPosition);
                    }
                }
                if (position < adapter.getItemCount()) {
                    // 重置待滚动次数
                    pendingScrolls = 1;
                    smoothScroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            } else {
                // 立即跳转
                if (position < adapter.getItemCount()) {
                    // An offset of 0 puts the target at the top edge without animation.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
    }

    /**
     * 获取当前顶部显示的日期
     * @return 当前头部显示的日期
     */
    public THCalendar getCurrentHeaderItem() {
        // Needs init to have run, since adapter is null before it; the date is looked up from the
        // first visible position.
        int currentTop = layoutManager.findFirstVisibleItemPosition();
        return adapter.findCalendarFrom(currentTop);
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        this.dateListener = listener;
        if (null != adapter) {
            adapter.setTextFormatter(dateListener);
        }
    }

}
