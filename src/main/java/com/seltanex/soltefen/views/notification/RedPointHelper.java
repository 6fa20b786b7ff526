/*
 * Tracks badge state for notification views. requestRedPoint fetches a ServerRedPointsBean, keeps
 * it in memory, records a per-member time-capsule flag and posts the helper itself on EventBus so
 * subscribers can query it again. A separate call, limited to once every three hours, checks for a
 * newer app version and sets hasNewVersion. Unread feedback compares the server bean's
 * max_feedback_id with a local copy stored as JSON in user key-value storage. setFeedbackRead
 * moves that local copy forward.
 */
package com.seltanex.soltefen.views.notification;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class RedPointHelper {
    /**
     * Shared by all calls and created on the first request. It is set true before subscribing and
     * cleared on error or completion, so a call made while a fetch is still pending returns early.
     */
    private static AtomicBoolean isRedPointDataLoading;
    private RedPointHelper(){}
    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class.
     */
    private static final class HolderClass {
        private static final RedPointHelper INSTANCE = new RedPointHelper();
    }
    public static RedPointHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    private ServerRedPointsBean localCache;
    private ServerRedPointsBean serverBean;
    /**
     * Keyed by the memberId exactly as it was passed, which can be null or empty. The value is
     * true when the latest response had new_time_capsules_count above zero.
     */
    private final Map<String, Boolean> showTimeCapture = new HashMap<>();

    public boolean hasNewVersion;

    private final Gson gson = new Gson();

    public void requestRedPoint(final String memberId) {
        // Also returns when there is no auth token, without touching the loading flag.
        if(isRedPointDataLoading!=null&&isRedPointDataLoading.get() || TextUtils.isEmpty(THNetworkHelper.getAuthToken()))
            return;

        if(isRedPointDataLoading == null)
            isRedPointDataLoading = new AtomicBoolean(true);
        else
            isRedPointDataLoading.set(true);

        Observable<ServerRedPointsBean> observable = null;
        if(!TextUtils.isEmpty(memberId)) {
            long babyId = MemberProvider.getInstance().getBabyIdByMemberId(memberId);
            // A babyId of -1 means the member has no baby, so the request is sent without an id.
            if(babyId != -1)
                observable = NormalServerFactory.getSystemRedPoint(babyId);
            else
                observable = NormalServerFactory.getSystemRedPoint();
        }
        else
            observable = NormalServerFactory.getSystemRedPoint();

        observable.subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .subscribe(new BaseRxSubscriber<ServerRedPointsBean>() {
                    @Override
                    public void onNext(ServerRedPointsBean serverBean) {
                        RedPointHelper.this.serverBean = serverBean;
                        showTimeCapture.put(memberId, RedPointHelper.this.serverBean != null && RedPointHelper.this.serverBean.new_time_capsules_count>0);
                        // The stored copy is seeded only when none exists, so later responses
                        // never overwrite its max_feedback_id. That first value becomes the
                        // baseline, and higher server ids count as unread.
                        if(getLocalCache() == null){
                            saveLocalCache(serverBean);
                        }
                        EventBus.getDefault().post(RedPointHelper.this);
                        EventBus.getDefault().post(new FamilyRedPointRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRedPointDataLoading.set(false);
                    }
                    @Override
                    public void onCompleted() {
                        isRedPointDataLoading.set(false);
                    }
                });

        long current = System.currentTimeMillis();
        // 1000*60*60*3 is 10,800,000 ms, or three hours. The timestamp is written before the
        // request, so a failed check still waits the full interval.
        if(current -
                SoltefenKVProvider.getInstance().getAppKVLong("LAST_CHECK_UPDATE_VERSION_TIME", 0) > 1000*60*60*3 &&
                !TextUtils.isEmpty(THNetworkHelper.getAuthToken())){
            SoltefenKVProvider.getInstance().putAppKVLong("LAST_CHECK_UPDATE_VERSION_TIME", current);
            NormalServerFactory.availableUpdateVersion()
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .subscribe(new BaseRxSubscriber<VersionInfo>() {
                        @Override
                        public void onNext(VersionInfo versionInfo) {
                            // hasNewVersion is only ever set true here, never reset by this class.
                            if(versionInfo.version_code>DeviceUtils.getAppVersionCode()) {
                                hasNewVersion = true;
                                EventBus.getDefault().post(RedPointHelper.this);
                            }
                        }
                    });
        }
    }

    /**
     * Cached after the first load. A missing or unparseable stored string leaves localCache null,
     * and the exception is swallowed.
     */
    private ServerRedPointsBean getLocalCache(){
        if(localCache != null)
            return localCache;

        try {
            String localString = SoltefenKVProvider.getInstance().getUserKVString("localRedPointCache", null);
            localCache = gson.fromJson(localString, ServerRedPointsBean.class);
        }catch (Exception e){

        }

        return localCache;

    }

    private ServerRedPointsBean getServerBean(){
        return serverBean;
    }

    public boolean tab1HasRedPoint(){
        return getServerBean()!=null && getServerBean().hadRedPoint();
    }

    public boolean hasBabyRedPoint(long baby_id){
        return getServerBean()!=null && getServerBean().isBabyUnRead(baby_id);
    }

    public void removeBadge(long baby_id){
        if(getServerBean()!=null) {
            getServerBean().read(baby_id);
            EventBus.getDefault().post(new FamilyRedPointRefreshEvent());
        }
    }

    public boolean hasUnreadFeedback(){
        // For example, server 12 and local 10 gives true. The result is false while either bean is
        // absent.
        return getLocalCache()!=null && getServerBean() != null && getServerBean().max_feedback_id > getLocalCache().max_feedback_id;
    }

    public void setFeedbackRead(){
        if(hasUnreadFeedback() && getServerBean() != null) {
            ServerRedPointsBean bean;
            if (getLocalCache() == null) {
                bean = new ServerRedPointsBean();
            } else {
                // The cached instance is changed in place, so memory and storage match after
                // saveLocalCache.
                bean = getLocalCache();
            }

            bean.max_feedback_id = getServerBean().max_feedback_id;
            saveLocalCache(bean);
            if(!hasNewVersion) {
                EventBus.getDefault().post(this);
            }
        }
    }

    /**
     * The localCache field is not updated here. getLocalCache reads this stored copy only while
     * that field is still null.
     */
    public void saveLocalCache(ServerRedPointsBean bean){
        if(bean==null)
            return;

        SoltefenKVProvider.getInstance().putUserKVString("localRedPointCache", gson.toJson(bean));
    }

    /**
     * hasNewVersion, showTimeCapture and the loading flag are left as they are. The next
     * getLocalCache reloads from storage.
     */
    public void clearState(){
        localCache = null;
        serverBean = null;
    }

}
