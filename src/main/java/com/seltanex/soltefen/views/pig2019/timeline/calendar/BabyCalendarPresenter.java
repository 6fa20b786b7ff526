/*
 * Builds per-day lookup maps for a calendar view of one member's timeline and tells a callback
 * whether the calendar's date range changed. refresh takes a CalendarMediaHolder, resets state
 * when its calendarId differs from babyId, clears the event maps, then runs loadCalendarData on
 * ExecutorPool's scheduler and hands the Boolean result, on the Android main thread, to onHasData
 * or onNoData. loadCalendarData sets the view's birthday and range, files each timeline item under
 * its THCalendar day key in a diary or non-diary map, and marks days that have local moments. The
 * get and has queries read those maps, so they return null or false while a load is still running.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import com.pribevia.calendar.model.THCalendar;
import com.pribevia.calendar.view.CalendarVerticalView;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;

import app.support.SimpleSubscriber;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.babies.FamilyMemberCache;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import view.Logger2;

import app.calendar3.CalendarMediaHolder;

import calendar.ExecutorPool;

public class BabyCalendarPresenter {
    public final CalendarCallback callback;
    /**
     * -1 means no member is bound yet, which is what isBabyIdUnset tests; refresh replaces it with
     * the holder's calendarId.
     */
    public long babyId = -1;
    /**
     * Loaded lazily by canUploadMoment and cleared when refresh switches to another id;
     * loadCalendarData looks the member up again into a local instead of using this field.
     */
    public IMember member;

    public interface CalendarCallback {
        void onReset();
        void onHasData();
        void onNoData();
    }

    public BabyCalendarPresenter(CalendarCallback callback) {
        this.callback = callback;
    }

    public long getBabyId() {
        return babyId;
    }

    /**
     * The member is fetched from FamilyMemberCache once and then reused. For the user's own
     * profile, uploading needs at least one family id in the cache; any other member decides
     * through canUpload. No member found gives false.
     */
    public boolean canUploadMoment() {
        if(member == null) {
            member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        }
        if (null != member) {
            if (member.isMyself()) {
                List familys = FamilyMemberCache.getInstance().getFamilyIds();
                if (familys == null || familys.isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return member.canUpload();
            }
        }
        return false;
    }

    /**
     * Only year, month and day reach THCalendar, so any two times on the same local day give the
     * same value. The +1 turns Calendar's 0-based month (0 for January) into a 1-based one.
     */
    public final long toDayMillis(long milliseconds){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        THCalendar thCalendar = new THCalendar();
        thCalendar.setYear(calendar.get(Calendar.YEAR));
        thCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        thCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));

        return thCalendar.getTimeInMillis();
    }

    /**
     * Each map is keyed by THCalendar.getKey for a day. A later item on the same day overwrites an
     * earlier one, so the last item in the processed list wins. loadCalendarData replaces these
     * maps whole.
     */
    public HashMap events;
    public HashMap diaryEvents;
    public HashMap momentMarks;

    public NEvents getDiaryEvent(String key) {
        if(diaryEvents != null) {
            return (NEvents) diaryEvents.get(key);
        } else
            return null;
    }

    public NEvents getEvent(String key) {
        if(events != null) {
            return (NEvents) events.get(key);
        } else
            return null;
    }

    /**
     * range[0] :开始时间; 数据库中动态的最早时间与基准时间（生日或当前时间）前10个月两者中较小的

     * range[1] :结束时间; 当前系统时间与数据库中动态的最晚时间两者中较大的
     * @return long[0]开始，long[1]结束
     */
    public long[] getCalendarRange(Long mbirthday){
        Logger2.logDebug("getCalendarMomentListDesc", "  currentBabyId ：" + babyId);
        // The start is the earlier of a baseline ten months back and range[0]. The end is the
        // later of now and range[1]. Both ends go through toDayMillis, so loadCalendarData can
        // compare ranges with ==.
        long[] range = MomentRepository.getInstance().getMomentIds(babyId);
        Calendar ca = Calendar.getInstance();
        // Without a birthday the baseline is the current time.
        if (mbirthday != null) {
            ca.setTimeInMillis(mbirthday);
        }
        // Calendar.add carries across years, so a March birthday gives May of the year before.
        ca.add(Calendar.MONTH, -10);
        if(range != null) {
            return new long[]{toDayMillis(Math.min(ca.getTimeInMillis(), range[0])),
                    toDayMillis(Math.max(System.currentTimeMillis(), range[1]))};
        } else {
            return new long[]{toDayMillis(ca.getTimeInMillis()), toDayMillis(System.currentTimeMillis())};
        }
    }

    /**
     * A missing key and a stored null both count as no mark.
     */
    public boolean hasMomentMark(String keyDate) {
        if(momentMarks != null) {
            Boolean value = (Boolean) momentMarks.get(keyDate);
            return value != null && value;
        } else
            return false;
    }

    /**
     * Matches keys by substring, so one fragment can match several day keys. An empty keyDate
     * matches every key, giving true for any non-empty map.
     */
    public boolean hasDiaryKeyContaining(String keyDate) {
        return diaryEvents != null && !((List) diaryEvents.keySet().stream()
                .filter((a) -> ((String) a).contains(keyDate))
                .collect(Collectors.toList())).isEmpty();
    }

    public boolean hasEventKeyContaining(String keyDate){
        return events != null && !((List) events.keySet().stream()
                .filter((a) -> ((String) a).contains(keyDate))
                .collect(Collectors.toList())).isEmpty();
    }

    /**
     * Runs on the worker scheduler. Returns true when the view had no range yet or the freshly
     * computed range differs from it, and false when it is unchanged. A null processedList leaves
     * all three maps empty.
     */
    public final Boolean loadCalendarData(CalendarVerticalView calendarView, List processedList) {
        boolean hasData = false;
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        if (member != null){
            // Without a birthday the view gets now minus 365 days. The (long) cast keeps the
            // product in long: 365*24*60*60*1000 is 31,536,000,000, which is past the int maximum
            // of 2,147,483,647.
            calendarView.setBirthdayCalendar(member.getMBirthday() != null ? member.getMBirthday() : (System.currentTimeMillis() - (long) 365 * 24 * 60 * 60 * 1000));
        }
        //有动态的时间，需要重新设置range
        long[] range = calendarView.getRange();
        if(range == null) {
            //尚未设置range，重新赋值，返回 true
            range = getCalendarRange(member != null ? member.getMBirthday() : null);
            hasData = true;
        } else {
            long[] nullRange = getCalendarRange(member != null ? member.getMBirthday() : null);
            //范围未变化时返回 false
            if(range[0] == nullRange[0] && range[1] == nullRange[1]) {
                hasData = false;
            } else {
                hasData = true;
                range = nullRange;
            }
        }

        // The range is written back even when it is unchanged.
        calendarView.setRange(range);

        HashMap<String, NEvents> newEvents = new HashMap<String, NEvents>();
        HashMap<String, NEvents> newDiaryEvents = new HashMap<String, NEvents>();
        HashMap<String, Boolean> newMomentMarks = new HashMap<String, Boolean>();
        // This local shadows the field. The maps are filled as locals and assigned to the fields
        // only at the end, so a running load never writes maps that a newer refresh uses.
        NEvents events;
        Calendar calendar = Calendar.getInstance();
        if (null != processedList) {
            for (Object obj : processedList) {
                // Every item is cast to MemberTimelineEvent. A ClassCastException thrown inside
                // map reaches the subscriber's onError, which reports onNoData.
                MemberTimelineBaseModel item = (MemberTimelineBaseModel) obj;
                events = ((MemberTimelineEvent) item).getData();
                calendar.setTimeInMillis(events.taken_at_gmt);
                String key = THCalendar.getKey(calendar);
                if(events.isDiary())
                    newDiaryEvents.put(key, events);
                else
                    newEvents.put(key, events);
            }

            // Moment marks come from the repository's local moments for this id, not from
            // processedList.
            List<NMoment> momentList = MomentRepository.getInstance().getLocalMomentsByBaby(babyId);
            if (momentList != null && !momentList.isEmpty()) {
                for (NMoment nMoment : momentList) {
                    calendar.setTimeInMillis(nMoment.taken_at_gmt);
                    String key = THCalendar.getKey(calendar);
                    newMomentMarks.put(key, true);
                }
            }
        }

        this.events = newEvents;
        this.diaryEvents = newDiaryEvents;
        this.momentMarks = newMomentMarks;
        return hasData;
    }

    /**
     * A null holder clears the event maps and reports no data, and leaves babyId as it is.
     */
    public void refresh(CalendarVerticalView calendarView, CalendarMediaHolder holder) {
        if (null == holder) {
            diaryEvents = null;
            events = null;
            if(callback != null) callback.onNoData();
            return;
        }

        // Switching to another member tells the callback to reset and drops the cached member, so
        // canUploadMoment looks it up again.
        if (babyId != holder.calendarId) {
            babyId = holder.calendarId;
            callback.onReset();
            member = null;
        }

        // Cleared before the async load so queries report empty until the new maps are assigned.
        diaryEvents = null;
        events = null;

        // The load runs off the main thread, and the callback is invoked on the main thread.
        Single.just(holder.mediaList)
                .map(list -> loadCalendarData(calendarView, list))
                .subscribeOn(ExecutorPool.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    public void onResult(Boolean s) {
                        super.onNext(s);
                        if(callback != null) {
                            if(s)
                                callback.onHasData();
                            else
                                callback.onNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(callback != null) callback.onNoData();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((Boolean) o);
                    }
                });
    }


    public boolean isBabyIdUnset() {
        return babyId == -1;
    }
}
