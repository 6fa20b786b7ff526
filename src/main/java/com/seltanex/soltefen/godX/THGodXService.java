/*
 * Backfills a baby's event records from the server into the local offline database, one page per
 * run. onStartCommand calls process(), which uses the static processing flag so only one run is
 * active at a time, then waits five seconds. On a later start it picks the first non-buddy baby
 * that is not yet marked synced and has local events, and hands it to syncData(). syncData()
 * inserts missing active events and their moments, saves a per-baby since-time, and marks the baby
 * synced on the last page. It then either re-enters process() for up to five more pages or stops
 * the service.
 */
package com.seltanex.soltefen.godX;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.dba.BabyOfflineDBA;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.model.NEventsUpdatePage;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class THGodXService extends Service {
    private static final String TAG = "THGodXService";
    /**
     * User-preference flag that defaults to true; the first run only flips it to false and syncs
     * nothing.
     */
    public static final String GOD_X_FIRST_LOGIN = "GOD_X_FIRST_LOGIN";
    /**
     * Prefix with the baby id appended, e.g. baby 42 gives "GOD_X_SYNCED_42"; that baby is skipped
     * once the key is true.
     */
    public static final String GOD_X_SYNCED = "GOD_X_SYNCED_";
    /**
     * Prefix with the baby id appended; the value is the since-time, stored as a string, that the
     * next page request starts from.
     */
    public static final String GOD_X_TIME = "GOD_X_SYNCED_TIME_V2_";
    /**
     * Set in onCreate and cleared by stop(), so getInstance() returns null whenever no instance is
     * live.
     */
    private static THGodXService selfInstanceService;
    /**
     * Replaced in onCreate and reset in onDestroy; while true, further process() calls return at
     * once.
     */
    private static AtomicBoolean processing;
    /**
     * Token captured at the start of syncData(); the event loop aborts if the current token no
     * longer equals it.
     */
    private String authToken;
    /**
     * Counts how many times process() was re-entered for paging; it lives on the instance, so a
     * new service starts again from zero.
     */
    private int nextPageTimes;

    public static THGodXService getInstance() {
        return selfInstanceService;
    }

    /**
     * Calls after the first are no-ops, because the static reference is null by then.
     */
    public static void stop() {
        if(selfInstanceService != null) {
            selfInstanceService.stopSelf();
            selfInstanceService = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        selfInstanceService = this;
        processing = new AtomicBoolean(false);
        LogHelper.e(TAG, "宝宝日记 GOD X 线程服务开启:"+Thread.currentThread().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request lands here; starts that arrive while a run is active are dropped by
        // the flag check.
        process();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        processing.set(false);
        LogHelper.e(TAG, "宝宝日记 GOD X 线程服务关闭:"+Thread.currentThread().getName());
    }

    private void process() {
        // compareAndSet lets exactly one caller move the flag from false to true; every other
        // caller returns.
        if(!processing.compareAndSet(false, true))
            return;

        // The timer emits once after five seconds and then completes, so the work in doOnCompleted
        // runs once per accepted process() call.
        Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                if(SharedPreferenceProvider.getInstance().getUserSP().getBoolean(GOD_X_FIRST_LOGIN, true)) {
                    SharedPreferenceProvider.getInstance().putUserSPBoolean(GOD_X_FIRST_LOGIN, false);
                } else if(NetworkUtils.isNetworkAvailable()) {
                    List<Baby> babies = BabyOfflineDBA.getInstance().getAllData();
                    if(babies != null) {
                        for(Baby b : babies) {
                            LogHelper.e(TAG, "Q:"+b.id+"="+b.getDisplayName()+"="+babyIsSynced(b.id)+"="+babyHasSync(b.id));
                            // Only the first baby that qualifies is handled. Returning here skips
                            // stop(), because syncData() decides whether to page again or stop.
                            if(!b.isBuddy() && !babyIsSynced(b.id) && babyHasSync(b.id)) {
                                syncData(b.id);
                                return;
                            }
                        }
                        LogHelper.e(TAG, "所有孩子数据均已检查完毕");
                    }
                }

                // Reached when the first-run flag was just cleared, when there is no network, or
                // when no baby qualifies.
                stop();
            }
        }).subscribe(new BaseRxSubscriber());
    }

    /**
     * True when the local database already holds at least one event for the baby.
     */
    private boolean babyHasSync(final long baby_id) {
        return NEventsFactory.getInstance().getAllEventsCount(baby_id) > 0;
    }

    private boolean babyIsSynced(final long baby_id) {
        return SharedPreferenceProvider.getInstance().getUserSP().getBoolean(GOD_X_SYNCED+baby_id, false);
    }

    private void syncData(final long baby_id) {
        authToken = THNetworkHelper.getAuthToken();
        if(TextUtils.isEmpty(authToken)) {
            stop();
            return;
        }

        // Without a stored value the default "0" asks the server for this baby's events from the
        // beginning.
        String since = SharedPreferenceProvider.getInstance().getUserSP().getString(THGodXService.GOD_X_TIME+baby_id, "0");
        boolean isNext=false;
        NEventsUpdatePage page = null;
        try {
            // isNext becomes true only if the fetch returns without throwing; an exception leaves
            // page null and is swallowed.
            page = NEventsFactory.getInstance().getEventsBySinceOnServer(baby_id, false, since);
            isNext = true;
        } catch (Exception e) {}

        if(page != null) {
            if(page.list != null) {
                int addTime = 0;
                for(NEvents e : page.list) {
                    // If the auth token changes partway through the page, the service stops
                    // without saving the rest of the page.
                    if(!authToken.equals(THNetworkHelper.getAuthToken())) {
                        stop();
                        return;
                    }

                    OfflineDataCacheHelperOrm helper = OfflineDataCacheHelperOrm.getHelper();
                    // Only active events missing from the local database are inserted; all others
                    // just advance the saved since-time.
                    if(NEventsFactory.getInstance().getEventInDBById(helper, e.id) == null && e.active) {
                        e.init();
                        if(NEventsFactory.getInstance().addOrUpdateDataToDBNoNotify(helper, e)) {
                            if(e.layout_detail != null) {
                                for (int j = 0; j < e.layout_detail.size(); j ++) {
                                    NMoment moment = e.layout_detail.get(j);
                                    // Moments already stored are skipped. A new moment takes its
                                    // parent event's id, months, days and baby id, has state
                                    // cleared, and inherits relations only when it has none.
                                    if(NMomentFactory.getInstance().getDataById(helper, moment.id) == null) {
                                        moment.event_id = e.id;
                                        moment.months = e.months;
                                        moment.days = e.days;
                                        moment.baby_id = e.baby_id;
                                        moment.state = null;
                                        if(moment.relation == null) {
                                            moment.relation = e.relations;
                                        }
                                        NMomentFactory.getInstance().updateMomentFromServer(helper, moment, false, e.taken_at_gmt);
                                    }
                                }
                            }

                            addTime++;
                            LogHelper.e(TAG, "插入了哦:"+e.baby_id+"="+e.id+"="+e.getEventsUpdateSince());
                            saveSyncDataInfo(e.baby_id, e.getEventsUpdateSince());
                            // Any inserted event clears isNext, so paging goes on only after a
                            // page in which every event was skipped.
                            isNext = false;
                        }else{
                            LogHelper.e(TAG, "同步出错...");
                            LogForServer.e(TAG, "同步出错...");
                            // A failed insert stops the service before this event's since-time is
                            // saved, so the next run requests again from the last saved time.
                            stop();
                            return;
                        }
                    } else {
                        saveSyncDataInfo(e.baby_id, e.getEventsUpdateSince());
                    }
                }

                if(addTime > 0) {
                    LogForServer.e(TAG, "有效果哦，插入了"+addTime+"条数据");
                }
            } else {
                isNext = false;
            }

            // When the server reports no further page, the baby is flagged as synced and is not
            // picked again.
            if(!page.next) {
                SharedPreferenceProvider.getInstance().putUserSPBoolean(GOD_X_SYNCED+baby_id, true);
                isNext = false;
                LogHelper.e(TAG, "修复完成:"+baby_id);
            }
        } else {
            isNext = false;
        }

        // The flag must be cleared first, or the compareAndSet in process() would reject the
        // paging call.
        processing.set(false);
        // With nextPageTimes running from 0 to 4, at most five extra pages are fetched per service
        // instance, each after another five-second wait.
        if(isNext && nextPageTimes < 5) {
            nextPageTimes ++;
            LogHelper.e(TAG, "翻页..."+":"+page.next);
            process();
        } else {
            stop();
        }
    }

    /**
     * Times below 1, including 0, are ignored, so a saved since-time is never replaced by one of
     * them. The double is stored through string concatenation, e.g. 1500000000.0 becomes "1.5E9".
     */
    private void saveSyncDataInfo(final long baby_id, double time) {
        if(time < 1)
            return;
        SharedPreferenceProvider.getInstance().putUserSPString(THGodXService.GOD_X_TIME + baby_id, ""+time);
    }
}
