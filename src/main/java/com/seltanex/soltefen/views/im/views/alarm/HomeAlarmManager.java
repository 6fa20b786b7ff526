/*
 * Keeps the user's alarm tasks in memory and works out which enabled alarm will ring next, posting
 * the result as a HomeAlarmRefreshEvent on the default EventBus. requestNearestAlarm loads the
 * tasks and rebuilds vmList with one AlarmVM per task. computeNearest fills each AlarmVM with
 * parallel lists of milliseconds-until-ring and weekday, then picks the smallest. A ten-second
 * interval started in the constructor requests this computation, as does each successful load, and
 * a one-second throttle folds bursts of requests into one run; until a load fills vmList, each run
 * posts an event with no task.
 */
package com.seltanex.soltefen.views.im.views.alarm;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.im.views.alarm.event.HomeAlarmRefreshEvent;
import com.seltanex.soltefen.views.im.views.alarm.model.AlarmServerModel;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class HomeAlarmManager {

    private List<AlarmVM> vmList = new ArrayList<>();
    private PublishSubject publishSubjectDebounce;
    private List<Task> taskList;
    private Subscription refreshAlarmSubscription;

    /**
     * The holder class is initialised on the first getInstance call, so the instance, and with it
     * the ten-second timer, is created then; JVM class initialisation makes this happen once.
     */
    public static HomeAlarmManager getInstance() {
        return Singleton.instance;
    }

    private static class Singleton {
        private static HomeAlarmManager instance = new HomeAlarmManager();
    }

    private HomeAlarmManager() {
        init();
    }


    private void init() {
        refreshAlarmSubscription = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        requestCompute();
                    }
                });

        publishSubjectDebounce = PublishSubject.create();
        // throttleLast emits the latest request at the end of each one-second window, so several
        // requests within a second lead to a single computeNearest, which is handed to
        // ThreadHelper.runOnPrimeThread.
        publishSubjectDebounce.throttleLast(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber() {
            @Override
            public void onNext(Object o) {
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        computeNearest();
                    }
                });
            }
        });
    }


    private void requestCompute() {
        if (publishSubjectDebounce != null) {
            publishSubjectDebounce.onNext(1);
        }
    }

    /**
     * On success the old vmList is discarded and one AlarmVM with empty lists is built per task,
     * in server order. On failure vmList is left as it was and an empty event is posted, but the
     * next tick recomputes from the kept list.
     */
    public void requestNearestAlarm() {
        TaskServerFactory.getAlarmList(String.valueOf(UserProvider.getUserId()), new THDataCallback<AlarmServerModel>() {
            @Override
            public void dataLoadSuccess(int code, AlarmServerModel model) {
                // An empty answer clears the tasks and view models and posts an event with no task
                // at once, without going through the throttle.
                if (model == null || CollectionUtils.isEmpty(model.tasks)) {
                    taskList = null;
                    vmList.clear();
                    postRefreshEvent(null, 0,0);
                    return;
                }
                taskList = model.tasks;
                vmList.clear();
                if (CollectionUtils.isNotEmpty(taskList)) {
                    for (int i = 0; i < taskList.size(); i++) {
                        AlarmVM vm = new AlarmVM();
                        vm.task = taskList.get(i);
                        vm.timeStampList = new ArrayList<>();
                        vm.dayList = new ArrayList<>();
                        vmList.add(vm);
                    }
                }
                requestCompute();
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                postRefreshEvent(null, 0,0);
            }
        });
    }

    /**
     * Every run rebuilds each AlarmVM's lists from scratch because the remaining times shrink as
     * the clock moves; both lists grow in step, so index j in one matches index j in the other.
     */
    private void computeNearest() {
        if (CollectionUtils.isEmpty(vmList)) {
            postRefreshEvent(null, 0,0);
            return;
        }

        //计算每一天的倒计时，不一定是一周的开始
        int activeAlarmsCount = 0;
        for (int i = 0; i < vmList.size(); i++) {
            AlarmVM vm = vmList.get(i);
            vm.timeStampList.clear();
            vm.dayList.clear();

            // Disabled or task-less entries keep empty lists and are not counted; enabled ones are
            // counted even when they yield no future time.
            if (vm.task == null || !vm.task.alarm_switch) {
                continue;
            }
            activeAlarmsCount += 1;

            Calendar clock = Calendar.getInstance();
            clock.setTimeInMillis(vm.task.remindAtTime.getTime());

            Calendar present = Calendar.getInstance();
            // A one-time alarm has one candidate: the gap to remindAtTime if it lies ahead, else
            // Long.MAX_VALUE, which can never pass the strict comparison below, so an expired
            // one-time alarm is counted but never chosen.
            if (vm.task.repeat_at == null || vm.task.repeat_at.length == 0) {
                if (clock.after(present)) {
                    vm.timeStampList.add(clock.getTimeInMillis() - present.getTimeInMillis());
                } else {
                    vm.timeStampList.add(Long.MAX_VALUE);
                }

                //转成周一为1、周日为7的下标
                int dayIndex = clock.get(Calendar.DAY_OF_WEEK) - 1;

                if (dayIndex == 0) {
                    dayIndex = 7;
                }
                vm.dayList.add(dayIndex);
            } else {

                for (int j = 0; j < vm.task.repeat_at.length; j++) {
                    int day = vm.task.repeat_at[j];
                    vm.dayList.add(day);
                    //Calendar开头是周日，转成Calendar的星期值
                    day++;
                    // Worked example: repeat value 1 (Monday) becomes 2, Calendar.MONDAY, and 7
                    // (Sunday) becomes 8, which wraps to 1, Calendar.SUNDAY.
                    if (day == 8) {
                        day = 1;
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Only weekday, hour and minute are replaced, so the candidate lies in the
                    // current calendar week with today's seconds; if it is not after now, seven
                    // days are added, e.g. on Wednesday 10:00 a Monday 08:00 alarm earlier this
                    // week yields the gap to next Monday 08:00.
                    calendar.set(Calendar.DAY_OF_WEEK, day);
                    calendar.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));

                    if (calendar.after(present)) {
                        vm.timeStampList.add(calendar.getTimeInMillis() - present.getTimeInMillis());
                    } else {
                        //本周已过去的时间，顺延到下周
                        vm.timeStampList.add(TimeUnit.DAYS.toMillis(7) + calendar.getTimeInMillis() - present.getTimeInMillis());
                    }

                }
            }
        }

        long minTimeStamp = Long.MAX_VALUE;
        Task currentAlarm = null;
        int day = 0;

        // The strict < keeps the first entry in list order on ties, and the day is read from the
        // same index of dayList as the winning gap.
        for (int i = 0; i < vmList.size(); i++) {
            if (CollectionUtils.isEmpty(vmList.get(i).timeStampList)) {
                continue;
            }
            for (int j = 0; j < vmList.get(i).timeStampList.size(); j++) {
                if (vmList.get(i).timeStampList.get(j) < minTimeStamp) {
                    minTimeStamp = vmList.get(i).timeStampList.get(j);
                    currentAlarm = vmList.get(i).task;
                    day = vmList.get(i).dayList.get(j);
                }
            }
        }

        // The active count is reported only when an alarm was chosen; otherwise the event carries
        // null, day 0 and count 0.
        postRefreshEvent(currentAlarm, day, currentAlarm != null ? activeAlarmsCount : 0);
    }

    private void postRefreshEvent(Task task, int day, int activeAlarmCount) {
        HomeAlarmRefreshEvent event = new HomeAlarmRefreshEvent();
        event.task = task;
        event.day = day;
        event.activeAlarmCount = activeAlarmCount;
        EventBus.getDefault().post(event);

    }


    public class AlarmVM {
        Task task;
        List<Long> timeStampList; // 每个提醒日距现在的毫秒数
        List<Integer> dayList;// 与timeStampList对应的星期
    }

}
