package com.seltanex.soltefen.notification;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.Callable;

import me.garvanor.foundation.helper.LogHelper;
import prefs.PreferenceStore;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "recent visits" of the notification screens: who looked at the user's babies lately, page
 * by page, and how many visits came since the user last looked. Showing the first page marks the
 * visits on it as read (the newest visit id is kept in preferences and the unread count is
 * asked for visits after it). Results arrive on the main thread.
 */
public class RecentVisitManager {

    /** The newest visit id the user has seen; shared with the other recent-visit screens. */
    private static final String KEY_LAST_READ_SINCE = "RECENT_VISIT_LAST_READED_SINCE";

    public interface RecentVisitManagerListener {
        /** A page of visits; null when the page could not be loaded. */
        void onRecentVisitLoadDone(RecentVisitServerBean result);

        void onRecentVisitUnreadCountGet(int count);
    }

    private static final RecentVisitManager INSTANCE = new RecentVisitManager();

    public static RecentVisitManager getInstance() {
        return INSTANCE;
    }

    private Subscription loading;
    private RecentVisitManagerListener loadingListener;

    private RecentVisitManager() {
    }

    /**
     * Loads page {@code page} (1 is the newest). The listener always hears back once: with the
     * page, or with null when it failed or was dropped by {@link #clearData}.
     */
    public void loadData(final int page, final RecentVisitManagerListener listener) {
        cancelLoading();
        loadingListener = listener;
        loading = NormalServerFactory.getRecentVisitData(UserProvider.getUserId(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean result) {
                        if (page == 1 && result != null && result.hasData()) {
                            long newest = result.getMaxId();
                            if (newest > PreferenceStore.getInstance().getLong(KEY_LAST_READ_SINCE, 0L))
                                PreferenceStore.getInstance().putLong(KEY_LAST_READ_SINCE, newest);
                        }
                        finishLoading(listener, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取最近来访失败:" + e);
                        finishLoading(listener, null);
                    }
                });
    }

    /**
     * Forgets the pages shown so far: a page still loading is dropped (its listener gets null), so
     * it can't land in a list that was just cleared.
     */
    public void clearData() {
        RecentVisitManagerListener listener = loadingListener;
        cancelLoading();
        if (listener != null)
            listener.onRecentVisitLoadDone(null);
    }

    /** Asks how many visits came after the newest one the user has seen; 0 on failure. */
    public void getUnreadCount(final RecentVisitManagerListener listener) {
        final long lastRead = PreferenceStore.getInstance().getLong(KEY_LAST_READ_SINCE, 0L);
        Observable.fromCallable(new Callable<NEventsCount>() {
                    @Override
                    public NEventsCount call() {
                        return NormalServerFactory.getRecentVisitUnreadCount(lastRead);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NEventsCount>() {
                    @Override
                    public void onNext(NEventsCount result) {
                        if (listener != null)
                            listener.onRecentVisitUnreadCountGet(result != null ? result.count : 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("获取最近来访未读数失败:" + e);
                        if (listener != null)
                            listener.onRecentVisitUnreadCountGet(0);
                    }
                });
    }

    private void finishLoading(RecentVisitManagerListener listener, RecentVisitServerBean result) {
        loading = null;
        loadingListener = null;
        if (listener != null)
            listener.onRecentVisitLoadDone(result);
    }

    private void cancelLoading() {
        if (loading != null && !loading.isUnsubscribed())
            loading.unsubscribe();
        loading = null;
        loadingListener = null;
    }
}
