/*
 * Keeps per-day lookup tables for one baby's calendar. loadData takes a RefreshCalendarBean and,
 * on the calendar library's scheduler, sets the view's birthday and date range. It splits the
 * timeline events into diary and moment maps keyed by the THCalendar day key and marks days that
 * have moments not yet uploaded. On the main thread it then asks the UI to reload when the range
 * changed, otherwise to refresh. The getters read those maps from the UI while a load may run in
 * the background. Static helpers find the RecyclerView child that crosses the list's vertical
 * centre.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevia.calendar.model.THCalendar;
import com.pribevia.calendar.thread.ThreadCalendarLibExecutorHelper;
import com.pribevia.calendar.view.CalendarVerticalView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.LocalizationUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MiceCalendarPresenter {

    public interface ICalendarView {
        void reloadUI();

        void refreshUI();

        void showLoading();
    }

    /**
     * The UI callback receives reloadUI when the date range changes, refreshUI when only the data
     * changes, and showLoading when the baby switches.
     */
    private final ICalendarView mUI;
    /**
     * -1 means no data has been loaded yet; needRefresh reports that state.
     */
    private long currentBabyId = -1;
    private IMember currentMember;
    /**
     * Each map is rebuilt off the main thread and replaced as a whole reference, and the fields
     * are volatile so main-thread readers see the new map once it is assigned.
     */
    private volatile HashMap<String, NEvents> momentMap;
    private volatile HashMap<String, NEvents> dailyMap;
    private volatile HashMap<String, Boolean> unUpload;

    public MiceCalendarPresenter(ICalendarView iCalendarView) {
        mUI = iCalendarView;
    }

    public long getCurrentBabyId() {
        return currentBabyId;
    }

    /**
     * The member is looked up lazily and cached until loadData switches babies. For the user's own
     * member, uploading depends on the server timeline sort list being non-empty; any other member
     * uses its own flag; an unknown member gives false.
     */
    public boolean canUpload() {
        if (currentMember == null) {
            currentMember = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
        }
        if (currentMember != null) {
            if (currentMember.isMyself()) {
                List<String> list = MemberProvider.getInstance().getServerTimelineSort();
                return list != null && !list.isEmpty();
            }
            return currentMember.canUpload();
        }
        return false;
    }

    /**
     * The start is the earlier of ten months before the birthday (or before now, without a
     * birthday) and the oldest moment. The end is the later of now and the newest moment. Both
     * ends are cut to the start of their day.
     */
    public long[] getTimeRange(Long birFromMember) {
        LogHelper.d("getCalendarMomentListDesc", "  currentBabyId \uff1a" + currentBabyId);
        List<NMoment> calendarMomentList = NMomentFactory.getInstance().getCalendarMomentListDesc(currentBabyId);
        long[] range = null;
        if (calendarMomentList != null && !calendarMomentList.isEmpty()) {
            // The list is newest first, so the last element is the oldest moment; a single moment
            // gives a zero-length range.
            if (calendarMomentList.size() >= 2) {
                range = new long[]{calendarMomentList.get(calendarMomentList.size() - 1).taken_at_gmt, calendarMomentList.get(0).taken_at_gmt};
            } else {
                range = new long[]{calendarMomentList.get(0).taken_at_gmt, calendarMomentList.get(0).taken_at_gmt};
            }
        }
        Calendar calendar = Calendar.getInstance();
        if (birFromMember != null) {
            calendar.setTimeInMillis(birFromMember);
        }
        calendar.add(Calendar.MONTH, -10);
        if (range != null) {
            return new long[]{formatTime(Math.min(calendar.getTimeInMillis(), range[0])), formatTime(Math.max(System.currentTimeMillis(), range[1]))};
        }
        return new long[]{formatTime(calendar.getTimeInMillis()), formatTime(System.currentTimeMillis())};
    }


    /**
     * Rebuilds the time as a THCalendar from year, 1-based month and day, dropping the time of
     * day, so two timestamps on the same day give equal values and the range check in loadData
     * stays stable between calls.
     */
    private long formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        THCalendar thCalendar = new THCalendar();
        thCalendar.setYear(calendar.get(Calendar.YEAR));
        thCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        thCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return thCalendar.getTimeInMillis();
    }

    public boolean needRefresh() {
        return currentBabyId == -1;
    }

    /**
     * A null bean clears every map and refreshes the UI. Otherwise the maps are cleared at once,
     * so the getters return null or false until the background work assigns new ones.
     */
    public void loadData(CalendarVerticalView calendarVerticalView, RefreshCalendarBean data) {
        if (data == null) {
            momentMap = dailyMap = null;
            unUpload = null;
            if (mUI != null) mUI.refreshUI();
            return;
        }
        // Switching to another baby drops the cached member so canUpload and getAgeTxt look it up
        // again.
        if (currentBabyId != data.babyId) {
            currentBabyId = data.babyId;
            mUI.showLoading();
            currentMember = null;
        }
        momentMap = dailyMap = null;
        Single.just(data.data)
                .map(list -> {
                    IMember member = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
                    if (member != null) {
                        // Without a birthday, fall back to one year ago
                        calendarVerticalView.setBirthdayCalendar(member.getMBirthday() != null ? member.getMBirthday() : System.currentTimeMillis() - 86400L * 365L * 1000L);
                    }
                    boolean needReload = false;
                    // A view with no range yet, or a newly computed range that differs at either
                    // end, leads to reloadUI instead of refreshUI.
                    long[] lastRange = calendarVerticalView.getRange();
                    if (lastRange == null) {
                        lastRange = getTimeRange(member != null ? member.getMBirthday() : null);
                        needReload = true;
                    } else {
                        long[] newRange = getTimeRange(member != null ? member.getMBirthday() : null);
                        if (lastRange[0] != newRange[0] || lastRange[1] != newRange[1]) {
                            lastRange = newRange;
                            needReload = true;
                        }
                    }
                    calendarVerticalView.setRange(lastRange);
                    HashMap<String, NEvents> newMomentMap = new HashMap<>();
                    HashMap<String, NEvents> newDailyMap = new HashMap<>();
                    HashMap<String, Boolean> newUnUpload = new HashMap<>();
                    Calendar calendar = Calendar.getInstance();
                    if (list != null) {
                        for (MemberTimelineBaseModel model : list) {
                            // Every model is cast to MemberTimelineEvent; any other type throws
                            // inside map, which ends in onError and a plain refresh.
                            MemberTimelineEvent event = (MemberTimelineEvent) model;
                            NEvents nEvents = event.getData();
                            calendar.setTimeInMillis(nEvents.taken_at_gmt);
                            if (nEvents.isDiary()) {
                                // One event is kept per day key, so a later event on the same day
                                // replaces the earlier one in its map.
                                newDailyMap.put(THCalendar.getKey(calendar), nEvents);
                            } else {
                                newMomentMap.put(THCalendar.getKey(calendar), nEvents);
                            }
                        }
                        // Days with moments not yet uploaded are only marked when the incoming
                        // list is non-null.
                        List<NMoment> unMomentList = NMomentFactory.getInstance().getCalendarMomentUnUpload(currentBabyId);
                        if (unMomentList != null && !unMomentList.isEmpty()) {
                            for (NMoment nMoment : unMomentList) {
                                calendar.setTimeInMillis(nMoment.taken_at_gmt);
                                newUnUpload.put(THCalendar.getKey(calendar), true);
                            }
                        }

                    }
                    // The maps are published only after they are fully built, so readers never see
                    // a half-filled map.
                    unUpload = newUnUpload;
                    dailyMap = newDailyMap;
                    momentMap = newMomentMap;
                    return needReload;
                })
                .subscribeOn(ThreadCalendarLibExecutorHelper.schedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean needReload) {
                        super.onNext(needReload);
                        if (mUI != null) {
                            if (needReload)
                                mUI.reloadUI();
                            else
                                mUI.refreshUI();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mUI != null) mUI.refreshUI();
                    }
                });

    }

    public NEvents getMoment(String key) {
        if (momentMap == null) return null;
        return momentMap.get(key);
    }

    /**
     * Matches by substring, so this is true if any moment key contains the given string anywhere
     * in it.
     */
    public boolean hadNearByMoment(String key) {
        if (momentMap == null) return false;
        return !momentMap.keySet().stream().filter(k -> k.contains(key)).collect(Collectors.toList()).isEmpty();
    }

    public NEvents getDaily(String key) {
        if (dailyMap == null) return null;
        return dailyMap.get(key);
    }

    public boolean hadNearByDaily(String key) {
        if (dailyMap == null) return false;
        return !dailyMap.keySet().stream().filter(k -> k.contains(key)).collect(Collectors.toList()).isEmpty();
    }

    /**
     * A day without an entry counts as uploaded.
     */
    public boolean getUnUpload(String key) {
        if (unUpload == null) return false;
        Boolean isUnUpload = unUpload.get(key);
        return isUnUpload != null && isUnUpload;
    }

    /**
     * Returns an empty string when the member or its birthday is unknown.
     */
    public String getAgeTxt(long time) {
        if (currentMember == null) {
            currentMember = MemberProvider.getInstance().getMemberByBabyId(currentBabyId);
        }
        if (currentMember != null && currentMember.getMBirthday() != null) {
            return LocalizationUtils.getAgeStrForMoment(currentMember.getMBirthday(), new Date(time));
        }
        return "";

    }


    /**
     * Returns the adapter position of the first child that spans the centre line. If none does, it
     * returns the child count instead, which is 0 for an empty list.
     */
    public static int getCenterYChildPosition(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount > 0)
            for (int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if (isChildInCenterY(recyclerView, child))
                    return recyclerView.getChildAdapterPosition(child);
            }
        return childCount;
    }

    /**
     * Takes the centre line as the list's top on screen plus half its height, with both edges
     * inclusive; e.g. top 200 and height 1000 give 700, and a child at 650 that is 100 high spans
     * 650–750 and matches.
     */
    public static boolean isChildInCenterY(RecyclerView recyclerView, View child) {
        int childCount = recyclerView.getChildCount();
        int[] location = new int[2];
        int y = 0;
        //  RecyclerView 's height / 2 + RecyclerView 's top
        recyclerView.getLocationOnScreen(location);
        y = location[1] + recyclerView.getHeight() / 2;
        if (childCount > 0) {
            child.getLocationOnScreen(location);
            if (location[1] <= y && location[1] + child.getHeight() >= y)
                return true;
        }
        return false;
    }
}
