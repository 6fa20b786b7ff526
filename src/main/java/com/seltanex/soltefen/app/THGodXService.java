/*
 * Background service that pulls pages of timeline events for the current baby from the server, and
 * inserts any not yet stored locally along with their moments. Starting it schedules a delayed run
 * on a dedicated scheduler, and syncRunning keeps only one run pending. Each run fetches one page
 * from the stored sync cursor and advances the cursor event by event, then either schedules one
 * more page or stops the service. The very first run after install only clears a first-login flag
 * and stops.
 */
package com.seltanex.soltefen.app;

import network.NetworkUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.babies.FamilyMemberCache;
import app.network.ServerConfig;
import app.offlinecache.OfflineDataCacheHelper;
import app.support.SimpleSubscriber;

import config.BuildFlags;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;

import prefs.PreferenceStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

import schedulers.ThreadPools;

import view.Logger2;

public class THGodXService extends Service{

    /**
     * Created in onCreate, which Android runs before onStartCommand, so scheduleSync can use it.
     */
    public static AtomicBoolean syncRunning;
    public static THGodXService instance;

    /**
     * Counts pages scheduled after the first one in this service instance; capped at 5.
     */
    public int retryCount = 0;
    public String currentUserId;

    public static void start(Context context){
        Intent intent = new Intent(context, THGodXService.class);
        try{
            // startService can throw, for example when the app may not start a background service;
            // such failures are swallowed.
            context.startService(intent);
        }catch (Throwable e){

        }
    }

    public static void stop() {
        if (instance != null)
        {
            instance.stopSelf();
            instance = null;
        }
    }

    public final void checkFirstLoginSync(){
        // Defaults to true, so the first run ever only stores false and stops; later runs sync.
        boolean isFirstLogin = PreferenceStore.getInstance().getPreferences().getBoolean("GOD_X_FIRST_LOGIN", true);
        if (isFirstLogin){
            PreferenceStore.getInstance().putBoolean("GOD_X_FIRST_LOGIN", false);
        }else if (NetworkUtils.isNetworkAvailable()){
            String baby_id = FamilyMemberCache.getInstance().getCurrentMemberId();
            int pagesBefore = retryCount;
            syncTimeline(FamilyMemberCache.getInstance().getBabyIdOf(baby_id));
            // A raised retryCount means syncTimeline scheduled another page, so the service must
            // stay alive.
            if (retryCount > pagesBefore) {
                return;
            }
        }
        stop();
    }

    public final void scheduleSync(){
        // Only one timer can be pending. syncTimeline resets the flag before it schedules the next
        // page, so that call passes.
        if (!syncRunning.compareAndSet(false, true)) {
            return;
        }

        // Delay before each page: 3 seconds in debug builds, 8 in release.
        int delay = BuildFlags.DEBUG ? 3 : 8;
        Observable.timer(delay, TimeUnit.SECONDS).subscribeOn(ThreadPools.createScheduler("godx-pool-%d"))
                .doOnCompleted(this::checkFirstLoginSync)
                .subscribe(new SimpleSubscriber());
    }

    public final void saveSyncedTime(long babyId, double time) {
        // A time below 1 leaves the stored cursor unchanged. The value is saved as Double.toString
        // text, so 1.7e9 is stored as "1.7E9".
        if (time < 1) {
            return;
        }
        PreferenceStore.getInstance().putString("GOD_X_SYNCED_TIME_V2_" + babyId, "" + time);
    }

    public final void syncTimeline(long babyId) {
        // currentUserId is set to the auth token at the start of the run; with no token there is
        // nothing to sync.
        currentUserId = ServerConfig.getAuthToken();
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }

        // Read as text and passed unchanged to fetchEventsPage; "0" when nothing has been synced
        // for this baby yet.
        String local_time = PreferenceStore.getInstance().getPreferences().getString("GOD_X_SYNCED_TIME_V2_" + babyId, "0");

        NEventsUpdatePage page;

        // 只有拉取成功且本页没有插入新数据时才继续翻页
        boolean needRetry = false;

        try{
            page = NEventsFactory.getInstance().fetchEventsPage(babyId, false, local_time, null);
            // Set only after a successful fetch, so a failed request ends the run instead of
            // paging.
            needRetry = true;
        } catch (Exception ex){
            page = null;
        }

        if (page != null) {
            if (page.list != null) {
                Logger2.logError("THGodXService", "Timeline 自动修复正常运行...");

                int saved = 0;
                OfflineDataCacheHelper helper;
                for (NEvents event : page.list) {
                    // If the auth token changes mid-page, the page is abandoned and the service
                    // stopped, so no events are written under another session.
                    if (!currentUserId.equals(ServerConfig.getAuthToken())) {
                        stop();
                        return;
                    }
                    helper = OfflineDataCacheHelper.getInstance();
                    //插入事件
                    if (NEventsFactory.getInstance().getEventWithCursor(helper, event.id) == null && event.active) {
                        event.init();
                        if (NEventsFactory.getInstance().saveEventWithCursorOnly(helper, event)) {
                            //插入moments
                            if (event.layout_detail != null) {
                                for (int z = 0; z < event.layout_detail.size(); z++) {
                                    NMoment moment = event.layout_detail.get(z);
                                    if (MomentManager.getInstance().getMomentByKey(helper, moment.id) == null) {
                                        // Each new moment takes its event's id, age fields and
                                        // baby id, and takes the event's relations when it has
                                        // none of its own.
                                        moment.event_id = event.id;
                                        moment.months = event.months;
                                        moment.days = event.days;
                                        moment.baby_id = event.baby_id;
                                        moment.state = null;
                                        if (moment.relation == null) {
                                            moment.relation = event.relations;
                                        }
                                        MomentManager.getInstance().mergeAndSaveMoment(helper, moment, false, event.taken_at_gmt, "P7X8");
                                    }
                                }
                            }
                            saved++;
                            Logger2.logDebug("THGodXService", "插入了哦:" + event.baby_id + "=" + event.id + "=" + event.getEventsUpdateSince());
                            // The cursor advances after every inserted or skipped event, so a
                            // later run resumes after the last one handled.
                            saveSyncedTime(event.baby_id, event.getEventsUpdateSince());
                            needRetry = false;
                        } else {
                            AppLogger.log("THGodXService", "同步出错...");
                            stop();
                            return;
                        }
                    } else {
                        saveSyncedTime(event.baby_id, event.getEventsUpdateSince());
                    }
                }
                if (saved > 0) {
                    AppLogger.log("THGodXService", "有效果哦，插入了" + saved + "条数据");
                }
            } else {
                needRetry = false;
            }
            // With no next page the baby is marked fully synced and paging ends.
            if (!page.next) {
                PreferenceStore.getInstance().putBoolean("GOD_X_SYNCED_" + babyId, true);
                Logger2.logError("THGodXService", "修复完成:" + babyId);
                needRetry = false;
            }
        }

        // Cleared before scheduleSync so its compareAndSet can succeed.
        syncRunning.set(false);

        // Example: each successful page with no inserts and more pages left schedules the next
        // one. After five such pages retryCount is 5 and the service stops.
        if (needRetry && retryCount < 5)
        {
            retryCount++;
            Logger2.logError("THGodXService", "翻页...:" + page.next);
            scheduleSync();
        }
        else
        {
            stop();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        syncRunning = new AtomicBoolean(false);
        Logger2.logError("THGodXService", "时光小屋 GOD X 线程服务开启:"+Thread.currentThread().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        syncRunning.set(false);
        Logger2.logError("THGodXService", "时光小屋 GOD X 线程服务关闭:"+Thread.currentThread().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleSync();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
