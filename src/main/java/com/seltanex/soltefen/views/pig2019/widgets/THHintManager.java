/*
 * A singleton that picks one hint for each registered NotificationHintView and pushes it through
 * refreshHintUI. It holds weak references to the views, server hints keyed by member id, and a
 * list of "other" hints that are not bound to a member. Most adds and removes end in
 * dispatchHintEvent, which ranks upload state (all failed, all paused, still pending) first, then
 * other hints of type 11 or 12, then stored hints. queryServerHint fetches hints; setServerHint
 * drops those already in the local hint table on a background scheduler and posts the rest to the
 * UI thread. Upload callbacks start a one-second refresh timer, which stops once no upload
 * remains.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.dba.NotificationHintDBA;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.uploader.helpers.THUploadNotificationManager;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.helpers.UploadStateInfo;
import com.seltanex.soltefen.views.notification.view.NotificationHintView;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class THHintManager {
    /**
     * Weak references keep the singleton from holding views alive. Cleared entries are skipped on
     * every pass but stay in the list.
     */
    private final List<WeakReference<NotificationHintView>> mHintView;
    /**
     * The map goes from member id to a list whose first element is shown, or to null after a query
     * that returned no hints.
     */
    private final HashMap<String, List<NotificationHintDTO>> mServerHint;
    private final List<NotificationHintDTO> mOtherHint;    //没有绑定mid的其他提示
    /**
     * Built with 1000; the refresh ticks pass through it so dispatches are spaced out.
     */
    private final ThrottleFirstExecutor throttleExecutor;
    /**
     * Non-null and subscribed only while the refresh timer runs; startRefresh and stopRefresh keep
     * at most one timer.
     */
    private Subscription mRefreshTimer;

    /**
     * Private; the single instance is created by HolderClass the first time getInstance is called.
     */
    private THHintManager() {
        mHintView = new ArrayList<>();
        mServerHint = new HashMap<>();
        mOtherHint = new ArrayList<>();
        throttleExecutor = new ThrottleFirstExecutor(1000);
    }

    public static THHintManager getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Views are compared by identity, so adding the same view twice is ignored. A newly added view
     * is dispatched to at once so it shows the current hint.
     */
    public void addHintView(NotificationHintView view) {
        for(WeakReference<NotificationHintView> w : mHintView) {
            if(w.get() != null && w.get() == view){
                return;
            }
        }
        mHintView.add(new WeakReference<>(view));
        getInstance().dispatchHintEvent();
    }

    /**
     * Returning right after the remove keeps the for-each loop from iterating over a list it has
     * just changed.
     */
    public void removeView(NotificationHintView view) {
        for (WeakReference<NotificationHintView> wr : mHintView) {
            if (wr.get() != null && wr.get() == view) {
                mHintView.remove(wr);
                return;
            }
        }
    }

    //清空缓存的hint数据
    public void clearCache(String mid) {
        // Views currently showing one of this member's hints are cleared first, then the list is
        // emptied. A member with no entry is left untouched.
        List<NotificationHintDTO> hintList = mServerHint.get(mid);
        if (hintList != null) {
            for (NotificationHintDTO dto : hintList) {
                dispatchRemoveHint(dto);
            }
            mServerHint.put(mid, new ArrayList<>());
        }
    }

    public void addOtherHint(NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        // contains uses NotificationHintDTO equality. Setting hintType to -1 marks the hint as
        // "other", so removeHint later takes it out of mOtherHint. A duplicate is not added again
        // but still triggers a dispatch.
        if (!mOtherHint.contains(hint)) {
            hint.hintType = -1;
            mOtherHint.add(hint);
        }
        dispatchHintEvent();
    }

    public void addCustomHint(NotificationHintDTO hint)
    {
        if(hint == null)
        {
            return;
        }

        // Unlike addOtherHint, the caller's hintType is kept, so a hint of type 11 or 12 added
        // here is ranked by dispatchHintEvent ahead of server hints.
        if(!mOtherHint.contains(hint))
        {
            mOtherHint.add(hint);
        }

        dispatchHintEvent();
    }

    public void removeOtherHint(NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        // Only views showing this exact object get refreshHintUI(null); no full dispatch runs, so
        // they do not fall back to the next hint.
        mOtherHint.remove(hint);
        dispatchRemoveHint(hint);
    }

    public void removeHint(String mid, NotificationHintDTO hint) {
        if (hint == null) {
            return;
        }
        // Removal is routed by hintType: 0 looks in the member's server list, -1 in mOtherHint,
        // and any other type removes nothing but still redispatches.
        if (hint.hintType == 0) {
            List<NotificationHintDTO> hintList = mServerHint.get(mid);
            if (hintList != null && !hintList.isEmpty()) {
                hintList.remove(hint);
            }
        } else if (hint.hintType == -1) {
            mOtherHint.remove(hint);
        }
        dispatchHintEvent();
    }

    //删除关注的提示hint
    public void removeVipHint(String mid) {
        if (mServerHint != null) {
            List<NotificationHintDTO> hintList = mServerHint.get(mid);
            // Matches are collected first and removed afterwards, so the list is not changed while
            // it is being iterated.
            List<NotificationHintDTO> removeList = new ArrayList<>();

            if (hintList != null && !hintList.isEmpty()) {
                for (NotificationHintDTO dto : hintList) {
                    if (TextUtils.equals(dto.source, "hint_bought")) {
                        removeList.add(dto);
                    }
                }
                hintList.removeAll(removeList);
            }
        }
        dispatchHintEvent();
    }

    /**
     * 重新分发hint
     */
    public void removeAllUploadHint() {
        // Upload hints are never stored; each dispatch rebuilds them from the current upload
        // state, so a redispatch is all it takes.
        dispatchHintEvent();
    }

    public void queryServerHint(String mid) {
        queryServerHint(mid, null);
    }

    //请求服务器获取remind
    public void queryServerHint(final String memberId, final ServerHintCallback callback) {
        // An empty id returns without calling the callback.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // The server is queried by baby id, but the results are stored under the member id, which
        // is also what the views report.
        NormalServerFactory.getHintAndUnreadMsg(MemberProvider.getInstance().getBabyIdByMemberId(memberId), new DataCallback<NotificationUnreadModel>() {
            @Override
            public void dataLoadSuccess(NotificationUnreadModel returnValue, Object... ext) {
                // A non-empty result is dispatched from setServerHint once its background filter
                // finishes. An empty one stores null and dispatches here on the UI thread.
                if (returnValue != null && returnValue.hints != null && !returnValue.hints.isEmpty()) {
                    setServerHint(memberId, returnValue.hints);
                } else {
                    setServerHint(memberId, null);
                    ThreadHelper.runOnUI(() -> dispatchHintEvent());
                }
                if (callback != null) {
                    // Called straight after setServerHint returns, so the async filtering may
                    // still be running.
                    callback.succ();
                }
            }

            // On failure the stored hints stay as they were and the callback is not called.
            @Override
            public void dataLoadFail(Object... ext) {
            }
        });
    }

    private void setServerHint(String memberId, List<NotificationHintDTO> data) {
        // A null id is stored under "" so the map key is never null.
        if (memberId == null) {
            memberId = "";
        }
        if (data != null && !data.isEmpty()) {
            Single.just(new Pair<>(memberId, data))
                    .map(dataItem -> {
                        // Only hints whose id is not yet in the hint table are kept. setHintReaded
                        // writes hints there, so a hint that was read is filtered out on the next
                        // query.
                        List<NotificationHintDTO> needAdd = new ArrayList<>();
                        try {
                            Dao<NotificationHintDTO, String> hintDao = OfflineDataCacheHelperOrm.getHelper().getHintDao();
                            for (NotificationHintDTO hint : dataItem.second) {
                                if (hintDao.queryBuilder().where().eq("id", hint.id).queryForFirst() == null) {
                                    needAdd.add(hint);
                                }
                            }
                        } catch (SQLException e) {
                            // An SQL error ends the loop, and only the hints checked before it are
                            // kept.
                            e.printStackTrace();
                        } finally {
                            // The helper is closed even when a query throws.
                            OfflineDataCacheHelperOrm.getHelper().close();
                        }
                        if (!needAdd.isEmpty()) {
                            for (NotificationHintDTO dto : needAdd) {
                                dto.hintType = 0;
                            }
                            // The map is changed on the UI thread. When every hint is already
                            // stored, the entry is left as it was and null is emitted.
                            ThreadHelper.runOnUI(() -> mServerHint.put(dataItem.first, needAdd));
                            return needAdd.get(0);
                        }
                        return null;
                    })
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NotificationHintDTO>() {
                        @Override
                        public void onNext(NotificationHintDTO notificationHintDTO) {
                            dispatchHintEvent();
                        }
                    });
        } else {
            // An empty result stores null; the caller does the dispatch.
            mServerHint.put(memberId, null);
        }
    }


    //hint被阅读，进行数据库对比修改
    public void setHintReaded(NotificationHintDTO hint) {
        // Local hints, such as upload status and the notification-permission hint, are never
        // written. A server hint is marked read and then saved, which is what setServerHint checks
        // for on later queries.
        if (hint != null && !hint.is_local) {
            hint.is_read = true;
            OfflineDataCacheHelperOrm helper = null;
            try {
                helper = OfflineDataCacheHelperOrm.getHelper();
                helper.getHintDao().createOrUpdate(hint);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }


    public void notifyRefresh() {
        // Any upload task callback, whatever its state, starts or keeps the refresh timer.
        THUploadTaskManager.getInstance().addUploadTaskListener((taskId, task, progress, state) -> startRefresh());
    }

    private void startRefresh() {
        // Only a new timer is created when none is running. interval with a delay of 0 fires at
        // once, then every 1000 ms.
        if (mRefreshTimer == null || mRefreshTimer.isUnsubscribed()) {
            mRefreshTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(ThreadExecutorHelper.hintSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // Each tick goes through the throttle instead of dispatching directly.
                            throttleExecutor.execute(() -> {
                                Log.d("startRefresh", "onNext: " + Thread.currentThread().getName());
                                dispatchHintEvent();
                                return null;
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Nulling the field lets the next startRefresh create a fresh timer.
     */
    private void stopRefresh() {
        if (mRefreshTimer != null) {
            mRefreshTimer.unsubscribe();
            mRefreshTimer = null;
        }
    }

    /**
     * 删除 移除自动同步的hint
     */
    public void removeAllAIHint() {
        for (WeakReference<NotificationHintView> w : mHintView) {
            NotificationHintView hintView = w.get();
            // Type 2 is the auto-sync scanning hint built in getHintDataByMemberId.
            if (hintView != null && hintView.getCurrentHintType() == 2) {
                hintView.refreshHintUI(null);
            }
        }
    }

    public void removeDataRemoveHint() {
        for (WeakReference<NotificationHintView> w : mHintView) {
            NotificationHintView hintView = w.get();
            // Only the views are cleared; mOtherHint keeps its type 11 and 12 entries, so the next
            // dispatch can show them again.
            if (hintView != null && (hintView.getCurrentHintType() == 11 || hintView.getCurrentHintType() == 12)) {
                hintView.refreshHintUI(null);
            }
        }
    }

    /**
     * 上传完成后单独处理
     */
    public void uploadFinishEvent() {
        // Returns early while uploads remain, leaving the timer running. Otherwise every view gets
        // a fresh type-10 success hint and the timer stops.
        if (THUploadTaskManager.getInstance().getUnuploadedTaskCount() > 0) return;

        for (WeakReference<NotificationHintView> w : mHintView) {
            NotificationHintView hintView = w.get();
            if (hintView != null) {
                hintView.refreshHintUI(getHintDataByMemberId(10, hintView.getMemberId()));
            }
        }
        //停止刷新UI动态展示的上传数据
        stopRefresh();
    }

    public void dispatchHintEvent() {
        // The upload state is read once per pass, and each view runs the same priority chain. For
        // example, when every task has failed, all views show the type-8 hint even if server hints
        // are stored.
        UploadStateInfo stateInfo = THUploadNotificationManager.getInstance().getUploadStateInfo();
        for (WeakReference<NotificationHintView> w : mHintView) {
            NotificationHintView hintView = w.get();
            if (hintView != null) {
                String mid = hintView.getMemberId();
                if (stateInfo.isAllTaskFail()) {
                    hintView.refreshHintUI(getHintDataByMemberId(8, mid));
                } else if (stateInfo.isAllTaskPaused()) {
                    hintView.refreshHintUI(getHintDataByMemberId(7, mid));
                } else if (stateInfo.hasNotUploadedTask()) {
                    hintView.refreshHintUI(getHintDataByMemberId(6, mid));
                } else if (!mOtherHint.isEmpty() && (mOtherHint.get(0).hintType == 11
                        || mOtherHint.get(0).hintType == 12)) {
                    //内存不足或关注到期时直接显示
                    hintView.refreshHintUI(mOtherHint.get(0));
                } else {
                    // A view with a member id gets the first server hint for that id, or else the
                    // first other hint. A view without an id gets the first other hint only when
                    // it has no server or other hint yet; otherwise it is cleared.
                    if (!TextUtils.isEmpty(mid)) {
                        hintView.refreshHintUI(getHintDataByMemberId(0, mid));
                    } else {
                        if (!hintView.hadServerOrOtherHint()) {   //如果当前hint没有设置提醒，更新hint
                            hintView.refreshHintUI(getHintDataByMemberId(-1, mid));
                        } else {
                            hintView.refreshHintUI(null);
                        }
                    }
                }
            }
        }

        //停止ui刷新（根据uploadStateinfo做出的最后后一次处理）
        if (!stateInfo.hasNotUploadedTask()) {
            stopRefresh();
        }
    }

    private void dispatchRemoveHint(NotificationHintDTO hint) {
        for (WeakReference<NotificationHintView> w : mHintView) {
            NotificationHintView hintView = w.get();
            // Matching is by identity, which works because stored hints are handed to views as the
            // same objects.
            if (hintView != null && hintView.getCurrentData() == hint) {
                hintView.refreshHintUI(null);
            }
        }
    }

    /**
     * @param mid mid可空
     */
    private NotificationHintDTO getHintDataByMemberId(int hintType, String mid) {
        // Types 0, -1, 11 and 12 return stored objects. The upload and scanning types build a new
        // local hint on each call. No call in this class asks for type 9 or 2.
        switch (hintType) {
            case 0:
                List<NotificationHintDTO> list = mServerHint.get(mid);
                if (list != null && !list.isEmpty()) {
                    NotificationHintDTO dto = list.get(0);
                    return dto;
                } else {
                    if (!mOtherHint.isEmpty()) return mOtherHint.get(0);
                    return null;
                }
            case -1:
            case 11:
            case 12:
                if (!mOtherHint.isEmpty()) return mOtherHint.get(0);
                return null;
            case 10: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                // The success text is formatted with the latest upload count.
                dto.message = Global.getString(R.string.sync_success_hint, NMomentFactory.getInstance().getLatestUploadCount());
                dto.iconResID = R.drawable.icon_notification_bar_upload_success;
                dto.color = "#585858";
                dto.persistent = false;
                dto.hideArrow = true;
                dto.is_local = true;
                dto.hintType = hintType;
                dto.path = String.format(Locale.getDefault(), "%1$s://%2$s", "soltefen", "uploading");
                return dto;
            }
            case 8: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                dto.message = Global.getString(R.string.upload_obmetix_failed);
                dto.iconResID = R.drawable.icon_notification_bar_upload_failed;
                dto.color = "#FF725D";
                dto.persistent = true;
                dto.is_local = true;
                dto.hintType = hintType;
                dto.path = String.format(Locale.getDefault(), "%1$s://%2$s", "soltefen", "uploading");
                return dto;
            }
            case 6: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                // The text comes from the live upload state, so each timer tick refreshes the
                // progress message.
                dto.message = THUploadNotificationManager.getInstance().getUploadStateInfo().getContent();
                dto.iconResID = R.drawable.uploading_icon;
                dto.color = "#585858";
                dto.persistent = true;
                dto.is_local = true;
                dto.path = String.format(Locale.getDefault(), "%1$s://%2$s", "soltefen", "uploading");
                return dto;
            }
            case 9: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                dto.message = Global.getString(R.string.prompt_network_only_wifi);
                dto.iconResID = R.drawable.icon_notification_bar_upload_failed;
                dto.color = "#FF725D";
                dto.persistent = true;
                dto.is_local = true;
                dto.hintType = hintType;
                dto.path = String.format(Locale.getDefault(), "%1$s://%2$s", "soltefen", "uploading");
                return dto;
            }
            case 7: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                dto.message = Global.getString(R.string.label_upload_queue_upload_paused);
                dto.iconResID = R.drawable.icon_notification_bar_upload;
                dto.color = "#585858";
                dto.persistent = true;
                dto.is_local = true;
                dto.hintType = hintType;
                dto.path = String.format(Locale.getDefault(), "%1$s://%2$s", "soltefen", "uploading");
                return dto;
            }
            case 2: {
                NotificationHintDTO dto = new NotificationHintDTO(hintType);
                dto.message = Global.getString(R.string.auto_sync_scanning);
                dto.color = "#585858";
                dto.persistent = true;
                dto.is_local = true;
                dto.hideArrow = true;
                // The scanning hint carries a stop button and no arrow.
                dto.button_name = Global.getString(R.string.stop);
                return dto;
            }
            default:
                return null;
        }
    }


    /**
     * 展示通知栏权限提醒hint, 返回创建的hint结构
     *
     * @return {@link NotificationHintDTO}
     */
    public NotificationHintDTO showNotificationOffHint() {
        // The hint goes through addOtherHint, so its hintType becomes -1 and it is dispatched at
        // once. Callers keep the returned object to take it down later with removeOtherHint.
        NotificationHintDTO hint = new NotificationHintDTO();
        hint.is_local = true;
        hint.show_at = "family";
        hint.can_close = false;
        hint.iconResID = R.drawable.ic_chat_msg_error;
        hint.message = Global.getString(R.string.chat_msg_notification_permission_tip);
        hint.button_name = Global.getString(R.string.chat_msg_location_permission_dialog_btn);
        hint.color = "#575757";
        hint.persistent = true;
        hint.path = "setting://setting_notification";
        addOtherHint(hint);
        return hint;
    }

    /**
     * Called only after a successful server response.
     */
    public interface ServerHintCallback {
        void succ();
    }

    private static final class HolderClass {
        /**
         * Created during class initialisation of the holder, which the JVM runs once, on first
         * use.
         */
        private static final THHintManager INSTANCE = new THHintManager();
    }
}
