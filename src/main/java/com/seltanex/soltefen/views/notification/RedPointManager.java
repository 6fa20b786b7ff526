package com.seltanex.soltefen.views.notification;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;

import app.babies.FamilyMemberCache;
import app.network.ServerConfig;
import app.support.SimpleSubscriber;

import prefs.PreferenceStore;

import eventbus.EventDispatcher;

import schedulers.ThreadPools;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

public class RedPointManager {

    private static class InstanceHolder {
        private static final RedPointManager instance = new RedPointManager();

        public static RedPointManager getInstance() {
            return instance;
        }
    }

    public static RedPointManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static AtomicBoolean fetchInProgress;

    public final Map<String, Boolean> babyUnreadMap = new HashMap<>();

    private final Gson gson = new Gson();
    private ServerRedPointsBean serverPoints;
    private ServerRedPointsBean cachedPoints;
    public boolean hasNewVersion;

    private RedPointManager() {
    }

    public void clear() {
        cachedPoints = null;
        serverPoints = null;
    }

    private ServerRedPointsBean loadCachedPoints() {
        if (cachedPoints != null)
            return cachedPoints;

        try {
            String data = PreferenceStore.getInstance().getString("localRedPointCache", null);
            cachedPoints = gson.fromJson(data, ServerRedPointsBean.class);
        } catch (Exception e) {
        }
        return cachedPoints;
    }

    private ServerRedPointsBean getServerPoints() {
        return serverPoints;
    }

    public boolean isBabyUnread(long babyId) {
        return getServerPoints()!=null && getServerPoints().isBabyUnRead(babyId);
    }

    public boolean hasFeedbackUpdate() {
        return loadCachedPoints() != null && getServerPoints()!=null && getServerPoints().max_feedback_id > loadCachedPoints().max_feedback_id;
    }

    public void markBabyRead(long babyId) {
        if (getServerPoints() != null) {
            getServerPoints().read(babyId);
            EventDispatcher.getDefault().post(new FamilyRedPointRefreshEvent());
        }
    }

    public void refresh(String babyId) {
        if ((fetchInProgress != null && fetchInProgress.get()) || TextUtils.isEmpty(ServerConfig.getAuthToken()))
            return;

        if (fetchInProgress == null)
            fetchInProgress = new AtomicBoolean(true);

        Observable<ServerRedPointsBean> observable;
        if (!TextUtils.isEmpty(babyId)) {
            long id = FamilyMemberCache.getInstance().getBabyIdOf(babyId);
            observable = id != -1 ? ServerApi.getMomentObservable(id) : ServerApi.getHomeObservable();
        } else {
            observable = ServerApi.getHomeObservable();
        }
        observable
                .subscribeOn(ThreadPools.otherScheduler())
                .subscribe(new SimpleSubscriber<ServerRedPointsBean>() {
                    @Override
                    public void onNext(ServerRedPointsBean redPoints) {
                        RedPointManager.this.serverPoints = redPoints;
                        babyUnreadMap.put(babyId, serverPoints != null && serverPoints.new_time_capsules_count > 0);
                        if (loadCachedPoints() == null)
                            saveCachedPoints(redPoints);
                        EventDispatcher.getDefault().post(RedPointManager.this);
                        EventDispatcher.getDefault().post(new FamilyRedPointRefreshEvent());
                    }

                    @Override
                    public void onCompleted() {
                        fetchInProgress.set(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetchInProgress.set(false);
                    }
                });

        long now = System.currentTimeMillis();
        if (now - PreferenceStore.getInstance().readLong("LAST_CHECK_UPDATE_VERSION_TIME", 0) > 3 * 60 * 60 * 1000//3小时检测一次
                && !TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            //版本更新
            PreferenceStore.getInstance().writeLong("LAST_CHECK_UPDATE_VERSION_TIME", now);

            ServerApi.getObservableDefault()
                    .subscribeOn(ThreadPools.otherScheduler())
                    .subscribe(new SimpleSubscriber<VersionInfo>() {
                        @Override
                        public void onNext(VersionInfo vinfo) {
                            if (vinfo.version_code > DensityUtils.getVersionCode()) {
                                hasNewVersion = true;
                                EventDispatcher.getDefault().post(RedPointManager.this);
                            }
                        }
                    });
        }
    }

    public void saveCachedPoints(ServerRedPointsBean redPoints) {
        if (redPoints != null)
            PreferenceStore.getInstance().putString("localRedPointCache", gson.toJson(redPoints));
    }

    public void syncFeedbackId() {
        if (hasFeedbackUpdate() && getServerPoints() != null) {
            ServerRedPointsBean bean = loadCachedPoints() == null ? new ServerRedPointsBean() : loadCachedPoints();
            bean.max_feedback_id = getServerPoints().max_feedback_id;
            saveCachedPoints(bean);
            if (!hasNewVersion)
                EventDispatcher.getDefault().post(this);
        }
    }

    public boolean hasRedPoint() {
        return getServerPoints()!=null && getServerPoints().hadRedPoint();
    }
}
