/*
 * Loads recent-visit data from the server through RxJava and passes each result or failure to a
 * callback supplied by the caller. Both fetch methods run the request on a background scheduler
 * and deliver to the Android main thread, so callbacks and writes to maxVisitId happen there. The
 * latest-visits path also keeps the highest id it has seen and stores it in preferences.
 */
package com.seltanex.soltefen.views.notification;

import network.NetworkUtils;

import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;

import app.support.SimpleSubscriber;

import prefs.PreferenceStore;

import schedulers.ThreadPools;

import rx.android.schedulers.AndroidSchedulers;

public class RecentVisitManager {
    public interface RecentVisitCallback{
        public void onVisitLoaded(long id, RecentVisitServerBean data);
        public void onVisitFailed(long id);
    }

    /**
     * The JVM creates the single instance the first time this holder class is loaded, which is on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static final RecentVisitManager instance = new RecentVisitManager();

        public static RecentVisitManager getInstance() {
            return instance;
        }
    }

    public static RecentVisitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts at 0 in each process and is never read back from preferences, so the first non-empty
     * result with a positive max id is always stored.
     */
    private long maxVisitId;

    /**
     * When offline, the method returns without calling the callback. The id is passed back to the
     * callback so callers can match each result to its request.
     */
    public void fetchVisitsFrom(final long id, int count, final RecentVisitCallback callback) {
        if(!NetworkUtils.isConnected())
            return;

        long last = PreferenceStore.getInstance().getPreferences().getLong("RECENT_VISIT_LAST_READED_SINCE", 0L);

        ServerApi.getObservableByType(id, count)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean result) {
                        if(callback!=null)
                            callback.onVisitLoaded(id, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.log("获取最近来访失败", "错误:"+e);
                        if(callback!=null)
                            callback.onVisitFailed(id);
                    }
                });
    }

    /**
     * Asks for count entries after the value stored under RECENT_VISIT_LAST_READED_SINCE, or 0 if
     * none is stored. Callbacks receive -1 as the id.
     */
    public void fetchLatestVisits(int count, final RecentVisitCallback callback) {
        if(!NetworkUtils.isConnected())
            return;

        long last = PreferenceStore.getInstance().getPreferences().getLong("RECENT_VISIT_LAST_READED_SINCE", 0L);

        ServerApi.getObservableByBaby(last, count)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean result) {
                        if(result!=null && result.hasData()) {
                            // With maxVisitId at 40, a result whose max id is 55 stores 55; a
                            // later result with 50 changes nothing.
                            if(result.getMaxId()>maxVisitId) {
                                maxVisitId = result.getMaxId();
                                PreferenceStore.getInstance().putLong("RECENT_VISIT_SINCE", maxVisitId);
                            }
                        }
                        if(callback!=null)
                            callback.onVisitLoaded(-1L, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.log("获取最近来访失败", "错误:"+e);
                        if(callback!=null)
                            callback.onVisitFailed(-1L);
                    }
                });
    }
}
