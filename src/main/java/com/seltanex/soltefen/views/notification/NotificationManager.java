package com.seltanex.soltefen.views.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.network.THDataCallback;
import app.offlinecache.NotificationDb;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.babycircle.mainpage.event.AddBuddyEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.BadgeChangeEvent;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Process-wide singleton holding polling state; the holder class creates the instance on the first
 * getInstance call.
 */
public class NotificationManager {

    public static final String NOTIFICATION_V2_LAST_ITEM_SINCE = "NOTIFICATION_V2_LAST_ITEM_SINCE";
    public static final String NOTIFICATION_V2_SINCE = "NOTIFICATION_V2_SINCE";
    /**
     * Minimum gap in ms between two non-forced polls of the notification and circle servers
     * (NormalServerFactory, FriendCircleServerFactory); a failed circle poll raises it to 5 minutes.
     */
    public static long LOOP_TIME = 60000L;
    /**
     * Non-invite notifications saved in the current batch; freshUnReadCount adds this to the
     * stored unread count and resets it to 0.
     */
    private int increment = 0;

    /**
     * Keyed by outer class name and held softly, so one listener per outer class; a newer
     * registration replaces the older one.
     */
    private HashMap<String,SoftReference<NotificationManagerListener>> mListenerCache;
    /**
     * Null means not yet read from storage; see isFirstLoadData.
     */
    private Boolean isFirstLoadData;
    private String lastSaveNotificationId;

    /**
     * Set to 1 when no since is stored and the value is not negative; each of the two increment
     * sites adds one, and reaching 3 resets it to 0, e.g. 1, 2, 3, then 0.
     */
    public int isReallyFirstLoadData;
    private NotificationDb mNotificationV2Orm;
    private static final class HolderClass {
        private static final NotificationManager INSTANCE = new NotificationManager();
    }

    public static NotificationManager getInstance() {
        return NotificationManager.HolderClass.INSTANCE;
    }

    public void loadData(boolean immediate,NotificationManagerListener listener) {
        loadData(immediate, listener,false);
    }

    public void loadData(boolean immediate,NotificationManagerListener listener,boolean isOnly) {
        // Without a user id no request is made.
        if(UserProvider.getUserId()<0){//过滤掉用户信息为空的情况
            stopPolling();
            return;
        }

        // Offline calls return without notifying the listener.
        if(!NetworkUtils.isNetAvailable()){
            return;
        }
        // Registered before the request; the returned key picks this listener when isOnly is set,
        // and a null listener gets "".
        final String key= addListener(listener);
        long lastQueryTime = SoltefenKVProvider.getInstance().getUserKVLong(NOTIFICATION_V2_SINCE, 0);
        if(lastQueryTime==0){//当获取不到上次拉取时间的时候说明是第一次加载数据

            if(isReallyFirstLoadData>=0) {
                isReallyFirstLoadData = 1;
            }
        }
        Observable<NotificationV2ServerModel> observable = NormalServerFactory.getNotificationV2DataFromServer(immediate,lastQueryTime);
        // The listener still gets an empty list with next false, so it is not left waiting.
        if(observable==null){
            if (listener != null) {
                listener.onNotificationV2LoadDone(listener, new ArrayList<>(), false);
            }
            return;
        }
        // Errors are only logged; no listener is notified.
        observable.subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .subscribe(new BaseRxSubscriber<NotificationV2ServerModel>(){
                    @Override
                    public void onNext(NotificationV2ServerModel serverModel) {
                        processData(isOnly, key, serverModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("pribevia111", "onError..."+e.getMessage());
                    }
                });

    }

    private void processData(boolean isOnly, String key, NotificationV2ServerModel data) {
        // Reset first so only an id from this batch can be persisted in onCompleted.
        lastSaveNotificationId = null;
        if(data==null)
            return;
        if (data.list != null) {
            increment = 0;
            // Each item is processed on the notification scheduler; onCompleted runs on the main
            // thread.
            Observable.from(data.list).map(model -> {
                model.init();

                // Items arriving during the first load ever are stored as already read.
                if(isFirstLoadData()) {
                    model.read = true;
                }

                // Categories and types are matched case-insensitively; accepted or became buddy
                // and baby notices refresh babies, and became also sets the circle correlation
                // flag.
                if("buddy".equalsIgnoreCase(model.category)
                        || "baby".equalsIgnoreCase(model.category)) {
                    //被动加入关联圈或好友成功
                    if ("accepted".equalsIgnoreCase(model.type)
                            || "became".equalsIgnoreCase(model.type)
                            || "accepted_for_friend".equalsIgnoreCase(model.type)) {
                        if ("became".equalsIgnoreCase(model.type)) {
                            SoltefenKVProvider.getInstance().putUserKVInt("circle_correlation", 1);
                            EventBus.getDefault().post(new BadgeChangeEvent());
                        }
                        EventBus.getDefault().post(new AddBuddyEvent());
                        LogHelper.e("post AddBuddyEvent");
                        NotificationReceiver.refreshCurrentBaby();
                    }

                }else if("family".equalsIgnoreCase(model.category)){
                    // These family types trigger a refresh of the invite state.
                    if("invitation_create".equalsIgnoreCase(model.type)
                            || "invitation_accepted".equalsIgnoreCase(model.type)
                            || "member_create".equalsIgnoreCase(model.type)
                            || "location_auth".equalsIgnoreCase(model.type)
                            || "accepted".equalsIgnoreCase(model.type)
                            || "became".equalsIgnoreCase(model.type)
                            || "accepted_for_friend".equalsIgnoreCase(model.type)
                        ) {
                        EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(1));
                    }
                }

                // Items with show false are removed from the database by id instead of stored.
                if (model.show) {
                    NotificationV2DBA.getInstance().addData(getNotificationV2Orm(), model);
                } else {
                    NotificationV2DBA.getInstance().deleteNotificationById(model.id);
                }
                lastSaveNotificationId = model.id;
                // Invite notifications never raise the unread count.
                increment += model.isInviteNotification() ? 0 : 1;
                // The mapped value is unused; the subscriber only needs completion.
                return null;
            }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Object>() {

                        @Override
                        public void onCompleted() {
                            if (!TextUtils.isEmpty(lastSaveNotificationId)) {
                                SoltefenKVProvider.getInstance().putUserKVString("NOTIFICATION_V2_LAST_NOTIFICATION_ID", lastSaveNotificationId);
                            }

                            // The helper shared by the batch is closed once and cleared, so the
                            // next batch opens a new one.
                            NotificationDb orm = getNotificationV2Orm();
                            if(orm!=null) {
                                orm.close();
                                mNotificationV2Orm = null;
                            }
                            //这里可以做一些UI刷新的工作
                            notificationDone(isOnly, key, data.list,data.next);
                            // Must run after every item has been counted into increment.
                            freshUnReadCount();
                            if(isReallyFirstLoadData>0){
                                isReallyFirstLoadData++;
                                if(isReallyFirstLoadData==3){
                                    isReallyFirstLoadData = 0;
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                    });
        }
        // Runs as soon as the batch is scheduled, not after it is stored. The since only moves
        // forward; with next set, the following page is requested at once with no listener and
        // isOnly false, so every cached listener receives it.
        long currentSince = SoltefenKVProvider.getInstance().getUserKVLong(NOTIFICATION_V2_SINCE, 0);
        if (data.next_since > currentSince) {
            SoltefenKVProvider.getInstance().putUserKVLong(NOTIFICATION_V2_SINCE, data.next_since);
            if (data.next) {
                this.loadData(true,null);
            } else {
                // Cleared only after the last page, so all earlier pages of a first load are
                // stored as read.
                isFirstLoadData = false;
                if(this.isReallyFirstLoadData>0) {
                    this.isReallyFirstLoadData++;
                    if (this.isReallyFirstLoadData == 3) {
                        this.isReallyFirstLoadData = 0;
                    }
                }
            }
        }
        // 总是通知小红点去刷新自己
        EventBus.getDefault().post(RedPointHelper.getInstance());
    }

    /**
     * Decimal string of the stored since, "0" when none is stored.
     */
    public String getLastSince() {
        return String.valueOf(SoltefenKVProvider.getInstance().getUserKVLong(NOTIFICATION_V2_SINCE, 0));
    }

    /**
     * Returns "" when nothing has been saved.
     */
    public String getLastItemSince() {
         return SoltefenKVProvider.getInstance().getUserKV().getString(NOTIFICATION_V2_LAST_ITEM_SINCE, "");
    }

    public void saveLastItemSince(String since){
        SoltefenKVProvider.getInstance().putUserKVString(NOTIFICATION_V2_LAST_ITEM_SINCE, since);
    }

    public void setLastSince(long since) {
        SoltefenKVProvider.getInstance().putUserKVLong(NOTIFICATION_V2_SINCE, since);
    }

    /**
     * The codes 200 and 400 are fixed values, not HTTP statuses; the callback runs on the main
     * thread.
     */
    public void getLastNotification(THDataCallback<NotificationV2ServerModel> callback) {
        long lastSince = SoltefenKVProvider.getInstance().getUserKVLong(NOTIFICATION_V2_SINCE, 0);
        NormalServerFactory.getNotificationV2DataFromServer(true,lastSince)
                .subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NotificationV2ServerModel>() {
                    @Override
                    public void onNext(NotificationV2ServerModel serverModel) {
                        super.onNext(serverModel);
                        if (callback != null) {
                            callback.dataLoadSuccess(200, serverModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.dataLoadFail(400, new ServerError(e));
                        }
                    }
                });
    }

    public void setNotificationRead(String notificationId) {
        Single.just(notificationId).map(new Func1<String, Object>() {
            @Override
            public Object call(String id) {
                NotificationV2DBA.getInstance().setNotificationRead(id);
                return null;
            }
        }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .subscribe(new BaseRxSubscriber<Object>() {
                });
    }

    /** The screen a tapped notification opens, built from its fields as for a stored notification. */
    public Intent getNotificationsIntent(Context context, NotificationV2Model data) {
        return Notifier.getNotificationIntent(context, data.id, data.category, data.type, data.url, data.path,
                data.baby_id, data.res_id, data.reply_to_id, data.reply_name, data.comment_id, data.texts,
                data.pictures, data.videos, data.from, data.to, null, null, data.who, data.relations,
                data.time, data.page, data.flag, data.external_browser);
    }

    /**
     * Unread message count is total stored messages minus the count recorded by setMessageRead,
     * e.g. 12 - 9 = 3; only a positive count delivers the model. During a first load the current
     * total is recorded instead and the callback is skipped.
     */
    public void getNewMessages(DataCallback<NotificationV2Model> callback) {
        Single.just(0).map(integer -> {
            NotificationV2Model model = NotificationV2DBA.getInstance().getLastMessage();
            if (model != null) {
                model.unreadMsgCounts = (int) (
                        NotificationV2DBA.getInstance().getAllMessageCount()
                                - SoltefenKVProvider.getInstance().getUserKVLong("NOTIFICATION_V2_LAST_MSG_COUNT", 0));
                if (model.unreadMsgCounts > 0) {
                    return model;
                }
            }
            return null;
        }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                    @Override
                    public void onNext(NotificationV2Model model) {
                        if (isFirstLoadData()) {
                            setMessageRead();
                        } else {
                            if (callback != null && model != null) {
                                callback.dataLoadSuccess(model);
                            }
                        }
                    }
                });
    }

    /**
     * Clears only the stored counters; read flags in the database are untouched.
     */
    public void setAllNotificationRead() {
        lastSaveNotificationId = null;
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_NOTIFICATION_ID");
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_UNREAD_COUNT");
    }

    public int getUnReadCount() {
        return SoltefenKVProvider.getInstance().getUserKVInt("NOTIFICATION_V2_UNREAD_COUNT", 0);
    }

    /**
     * E.g. 4 stored plus 3 new stores 7, then the batch increment returns to 0.
     */
    public void freshUnReadCount(){
        int count = getUnReadCount();
        SoltefenKVProvider.getInstance().putUserKVInt("NOTIFICATION_V2_UNREAD_COUNT", count + increment);
        increment = 0;
    }

    /**
     * Snapshots the total message count on an IO thread; getNewMessages counts unread messages
     * from this value.
     */
    public void setMessageRead() {
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                SoltefenKVProvider.getInstance().putUserKVLong("NOTIFICATION_V2_LAST_MSG_COUNT",
                        NotificationV2DBA.getInstance().getAllMessageCount());
            }
        });
    }

    public void getAllNotifications(DataCallback<List<NotificationV2Model>> callback) {
        // Opening the full list resets the unread counter before loading.
        setAllNotificationRead();
        Observable.fromCallable(() -> {
            return NotificationV2DBA.getInstance().getAllNotification();
        }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NotificationV2Model>>() {
                    @Override
                    public void onNext(List<NotificationV2Model> models) {
                        if (callback != null) {
                            callback.dataLoadSuccess(models);
                        }
                    }
                });
    }

    /**
     * Same as getAllNotifications for the message list: snapshots the message count as read, then
     * delivers all stored messages on the main thread.
     */
    public void getAllMessages(DataCallback<List<NotificationV2Model>> callback) {
        setMessageRead();
        Observable.fromCallable(() -> {
            return NotificationV2DBA.getInstance().getAllMessage();
        }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NotificationV2Model>>() {
                    @Override
                    public void onNext(List<NotificationV2Model> models) {
                        if (callback != null) {
                            callback.dataLoadSuccess(models);
                        }
                    }
                });
    }

    /** Deletes the stored messages (on the notification executor); notifications stay. */
    public void clearAllMessages() {
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_MSG_COUNT");
        ThreadExecutorHelper.notificationExecutor().submit(() -> NotificationV2DBA.getInstance().deleteAllMessage());
    }

    /** Deletes the stored notifications (on the notification executor) and their unread count. */
    public void clearAllNotifications() {
        setAllNotificationRead();
        ThreadExecutorHelper.notificationExecutor().submit(() -> NotificationV2DBA.getInstance().deleteAllNotification());
    }

    public List<NotificationV2Model> getUnreadMessageInFriendCircle() {
        return NotificationV2DBA.getInstance().getUnreadMessageInFriendCircle();
    }

    public void clearAllData() {
        lastSaveNotificationId = null;
        // Null makes isFirstLoadData read storage again; the flag it reads is removed below, so
        // the next load counts as a first load.
        isFirstLoadData = null;
        SoltefenKVProvider.getInstance().removeUserKV(NOTIFICATION_V2_SINCE);
        SoltefenKVProvider.getInstance().removeUserKV(NOTIFICATION_V2_LAST_ITEM_SINCE);
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_NOTIFICATION_ID");
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_MSG_COUNT");
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_LAST_NOTIFY_COUNT");
        SoltefenKVProvider.getInstance().removeUserKV("NOTIFICATION_V2_FIRST_LOAD_DATA");

        // Table deletion runs asynchronously on the notification executor.
        ThreadExecutorHelper.notificationExecutor().submit(() -> {
            NotificationV2DBA.getInstance().deleteAllData("NotificationV2Model");
        });
    }

    public void stopPolling() {
    }

    /**
     * With isOnly, only the listener whose key matches is called, then the loop ends; a "" key
     * matches none. Otherwise every cached listener is called when list is non-null.
     */
    private void notificationDone(boolean isOnly,String key,List<NotificationV2Model> list,boolean next) {
        if(mListenerCache!=null) {
            try {
                for (Map.Entry<String, SoftReference<NotificationManagerListener>> entry : mListenerCache.entrySet()) {
                    NotificationManagerListener l = entry.getValue().get();
                    if (isOnly){
                        if (TextUtils.equals(entry.getKey(),key)){
                            l.onNotificationV2LoadDone(l,list, next);
                            return;
                        }
                    }else {
                        if ((list != null)) {
                            l.onNotificationV2LoadDone(l,list, next);
                        }
                    }
                }
            } catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call reads the stored flag (default true) and immediately stores false, so later
     * processes see false unless clearAllData removes it.
     */
    public boolean isFirstLoadData() {
        if(isFirstLoadData==null){
            isFirstLoadData = SoltefenKVProvider.getInstance().getUserKV().getBoolean("NOTIFICATION_V2_FIRST_LOAD_DATA", true);
            if (isFirstLoadData){
                SoltefenKVProvider.getInstance().putUserKVBoolean("NOTIFICATION_V2_FIRST_LOAD_DATA", false);
            }
        }
        return isFirstLoadData;
    }

    /**
     * Opened lazily; onCompleted closes it and sets it back to null.
     */
    private NotificationDb getNotificationV2Orm() {
        if (mNotificationV2Orm == null) {
            mNotificationV2Orm = NotificationV2DBA.getInstance().getOrm();
        }
        return mNotificationV2Orm;
    }

    /**
     * The key is the class name up to its first '$', e.g. "a.b.Foo$1" becomes "a.b.Foo", so inner
     * listeners share their outer class's key.
     */
    public String addListener(NotificationManagerListener listener) {
        if (listener == null) {
            return "";
        }
        if(mListenerCache==null) {
            mListenerCache = new HashMap<String,SoftReference<NotificationManagerListener>>();
        }
        String listenerClassName = listener.getClass().getName();
        if(listenerClassName.contains("$")) {
            listenerClassName = listenerClassName.split("\\$")[0];
        }
        mListenerCache.put(listenerClassName, new SoftReference<NotificationManagerListener>(listener));
        return listenerClassName;
    }

    /**
     * Uses the same key rule, so it removes whatever listener holds that key, even a different
     * instance.
     */
    public void removeListener(NotificationManagerListener listener) {
        if(mListenerCache!=null && listener!=null) {
            String listenerClassName = listener.getClass().getName();
            if(listenerClassName.contains("$")) {
                listenerClassName = listenerClassName.split("\\$")[0];
            }
            mListenerCache.remove(listenerClassName);
        }
    }

    /**
     * 当有动态消息是更新的时候会触发
     */
    public interface NotificationManagerListener {
        void onNotificationV2LoadDone(NotificationManagerListener listener,List<NotificationV2Model> list, boolean next);
    }
}
