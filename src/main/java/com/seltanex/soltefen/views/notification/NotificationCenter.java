package com.seltanex.soltefen.views.notification;

import android.text.TextUtils;

import com.seltanex.soltefen.client.NotificationReceiver;
import com.seltanex.soltefen.models.event.TorvoVelAvatarReadyEvent;
import com.seltanex.soltefen.models.event.CalendarEventNotificationEvent;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.views.pig2019.events.NotifyAvatarTimelineUpdateEvent;

import app.babies.UserSession;
import app.db2.NotificationRepository;
import app.offlinecache.NotificationDb;
import app.support.SimpleSubscriber;

import network.NetworkUtils;

import events.AIPhotoBatch;
import events.DelayedTask;

import prefs.PreferenceStore;

import eventbus.EventDispatcher;

import schedulers.ThreadPools;

import view.Logger2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 所有和通知中心、动态有关的请求、计算、逻辑处理尽量都在NotificationCenter里
 */
public class NotificationCenter {

    private static class InstanceHolder {
        private static final NotificationCenter instance = new NotificationCenter();

        public static NotificationCenter getInstance() {
            return instance;
        }
    }

    public static NotificationCenter getInstance() {
        return InstanceHolder.getInstance();
    }

    public interface NotificationListener {
        void onNotificationsLoaded(NotificationListener requester, List<NotificationV2Model> items, boolean hasNext);
    }

    // 所有监听者，以类名（去掉内部类后缀）为键
    private HashMap<String, SoftReference<NotificationListener>> listeners;

    private String lastNotificationId;
    private Boolean firstLoad;
    public int retryCycle;
    private int pendingUnreadDelta = 0;

    private NotificationDb database;

    public static void clearCache() {
        NotificationRepository.getInstance().deleteAllRows("NotificationV2Model");
    }

    /**
     * 注册监听者
     */
    public String registerListener(NotificationListener target) {
        if (target == null)
            return "";

        if (listeners == null)
            listeners = new HashMap<>();

        String targetName = target.getClass().getName();
        if (targetName.contains("$"))
            targetName = targetName.split("\\$")[0];

        listeners.put(targetName, new SoftReference<>(target));
        return targetName;
    }

    public void unregisterListener(NotificationListener target) {
        if (listeners == null || target == null)
            return;

        String targetName = target.getClass().getName();
        if (targetName.contains("$"))
            targetName = targetName.split("\\$")[0];

        listeners.remove(targetName);
    }

    public void reset() {
        lastNotificationId = null;
        firstLoad = null;
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_SINCE");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_LAST_ITEM_SINCE");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_LAST_NOTIFICATION_ID");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_LAST_MSG_COUNT");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_LAST_NOTIFY_COUNT");
        PreferenceStore.getInstance().remove("NOTIFICATION_V2_FIRST_LOAD_DATA");

        ThreadPools.notificationPool().submit(NotificationCenter::clearCache);
    }

    /**
     * 保存通知
     */
    public void saveNotification(NotificationV2Model model) {
        Single.just(model)
                .subscribeOn(ThreadPools.notificationScheduler())
                .observeOn(ThreadPools.notificationScheduler())
                .subscribe(new SingleSubscriber<NotificationV2Model>() {
                    @Override
                    public void onSuccess(NotificationV2Model m) {
                        NotificationRepository.getInstance().save(m);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
    }

    public void onSessionExpired() {
    }

    /**
     * 增加系统消息，此方法将保存到基地消息队列中，并同时尝试刷新UI中的消息
     */
    public void addSystemNotification(final String msg, String urlPicture, int picWidth, int picHeight) {
        if (TextUtils.isEmpty(msg))
            return;

        NotificationV2Model n = new NotificationV2Model();
        n.id = String.valueOf(System.currentTimeMillis());
        n.baby_id = 0;
        n.category = "system";
        n.layout_type2 = "system";
        n.mark = "system";
        n.moment_type = "picture";
        n.msg = msg;
        n.picture_height = picHeight;
        n.picture_width = picWidth;
        n.picture_url = urlPicture;
        n.show = true;
        n.time = System.currentTimeMillis() / 1000;
        n.type = "operation";

        Single.just(n)
                .subscribeOn(ThreadPools.notificationScheduler())
                .observeOn(ThreadPools.notificationScheduler())
                .subscribe(new SingleSubscriber<NotificationV2Model>() {
                    @Override
                    public void onSuccess(NotificationV2Model model) {
                        NotificationRepository.getInstance().create(model);
                        notifyListeners(false, null, Collections.singletonList(model), false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
    }

    private NotificationDb getDatabase() {
        if (database == null) {
            database = NotificationRepository.getInstance().getHelper();
            // The batch's own use, given back by the close in onCompleted: counted now, so a read
            // elsewhere that closes its own use cannot close the helper under the batch.
            database.acquire();
        }
        return database;
    }

    /** 系统消息和动态消息的未读消息数 */
    public int getUnreadCount() {
        return PreferenceStore.getInstance().getInt("NOTIFICATION_V2_UNREAD_COUNT", 0);
    }

    public void flushUnreadCount() {
        int count = getUnreadCount();
        PreferenceStore.getInstance().putInt("NOTIFICATION_V2_UNREAD_COUNT", count + pendingUnreadDelta);
        pendingUnreadDelta = 0;
    }

    public String getLastItemSince() {
        return PreferenceStore.getInstance().getPreferences().getString("NOTIFICATION_V2_LAST_ITEM_SINCE", "");
    }

    public void setLastItemSince(String lastId) {
        PreferenceStore.getInstance().putString("NOTIFICATION_V2_LAST_ITEM_SINCE", lastId);
    }

    public boolean isFirstLoad() {
        if (firstLoad == null)
            if (firstLoad = PreferenceStore.getInstance().getPreferences().getBoolean("NOTIFICATION_V2_FIRST_LOAD_DATA", true))
                PreferenceStore.getInstance().putBoolean("NOTIFICATION_V2_FIRST_LOAD_DATA", false);
        return firstLoad;
    }

    private Object handleNotification(NotificationV2Model n) {
        n.init();

        if (isFirstLoad())
            //首次拉取的数据都标记为已读状态
            n.read = true;

        // 特殊处理，buddy/baby/family 等类别的消息会触发一些事件
        if ("buddy".equalsIgnoreCase(n.category) ||
                "baby".equalsIgnoreCase(n.category)) {
            if ("accepted".equalsIgnoreCase(n.type) || "accepted_for_friend".equalsIgnoreCase(n.type)
                    || "became".equalsIgnoreCase(n.type)) {
                if ("became".equalsIgnoreCase(n.type)) {
                    PreferenceStore.getInstance().putInt("circle_correlation", 1);
                    EventDispatcher.getDefault().post(new DelayedTask());
                }
                EventDispatcher.getDefault().post(new AIPhotoBatch());
                Logger2.logInfo("post AddBuddyEvent");
                NotificationReceiver.refreshCurrentBaby();
            }
        } else if ("family".equalsIgnoreCase(n.category)) {
            if ("invitation_create".equalsIgnoreCase(n.type)
                    || "invitation_accepted".equalsIgnoreCase(n.type)
                    || "member_create".equalsIgnoreCase(n.type)
                    || "location_auth".equalsIgnoreCase(n.type)
                    || "accepted".equalsIgnoreCase(n.type)
                    || "became".equalsIgnoreCase(n.type)
                    || "accepted_for_friend".equalsIgnoreCase(n.type)) {
                EventDispatcher.getDefault().post(new IMNotifyToRefreshInviteStateEvent(1));
            }
        } else if ("calendar_event".equalsIgnoreCase(n.category)) {
            EventDispatcher.getDefault().post(new CalendarEventNotificationEvent());
        } else if ("avatar_sticker_ready".equalsIgnoreCase(n.type)) {
            EventDispatcher.getDefault().post(new TorvoVelAvatarReadyEvent(n.baby_id));
        } else if ("system".equalsIgnoreCase(n.category)
                && "baby_avatar_timeline".equalsIgnoreCase(n.type)
                && n.baby_id > 0) {
            EventDispatcher.getDefault().post(new NotifyAvatarTimelineUpdateEvent(n.baby_id));
        }

        if (n.show) {
            NotificationRepository.getInstance().createInConnection(getDatabase(), n);
        } else {
            NotificationRepository.getInstance().deleteById(n.id);
        }
        lastNotificationId = n.id;

        pendingUnreadDelta += n.isInviteNotification() ? 0 : 1;

        return null;
    }

    /**
     * 拉取动态通知
     */
    public void fetchNotifications(boolean isNext, NotificationListener listener) {
        fetchNotificationsFrom(isNext, listener, false);
    }

    /**
     * 拉取动态通知；leak 为 true 时只通知发起请求的监听者
     */
    public void fetchNotificationsFrom(boolean isNext, NotificationListener listener, boolean leak) {
        if (UserSession.getUserId() < 0) {
            onSessionExpired();
            return;
        }

        if (!NetworkUtils.isConnected())
            return;

        final String key = registerListener(listener);
        long since = PreferenceStore.getInstance().getLong("NOTIFICATION_V2_SINCE", 0);
        if (since == 0 && retryCycle >= 0) {
            retryCycle = 1;
        }

        Observable<NotificationV2ServerModel> observable = ServerApi.getObservableById(isNext, since);
        if (observable == null) {
            listener.onNotificationsLoaded(listener, new ArrayList<NotificationV2Model>(), false);
            return;
        }
        observable
                .subscribeOn(ThreadPools.notificationScheduler())
                .subscribe(new SimpleSubscriber<NotificationV2ServerModel>() {
                    @Override
                    public void onNext(NotificationV2ServerModel response) {
                        handleServerResponse(leak, key, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.logError("notifydebug", "onError..." + e.getMessage());
                    }
                });
    }

    private void handleServerResponse(boolean leak, final String key, NotificationV2ServerModel response) {
        lastNotificationId = null;
        if (response == null) {
            return;
        }
        final NotificationV2ServerModel response_ = response;

        if (response.list != null) {
            pendingUnreadDelta = 0;
            Observable.from(response.list)
                    .subscribeOn(ThreadPools.notificationScheduler())
                    .map(NotificationCenter.this::handleNotification)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            if (!TextUtils.isEmpty(lastNotificationId))
                                PreferenceStore.getInstance().putString("NOTIFICATION_V2_LAST_NOTIFICATION_ID", lastNotificationId);
                            // 处理完毕后立即关闭数据库连接
                            NotificationDb db = getDatabase();
                            if (db != null) {
                                db.close();
                                database = null;
                            }
                            notifyListeners(leak, key, response_.list, response_.next);
                            flushUnreadCount();

                            if (retryCycle > 0 && ++retryCycle == 3) {
                                retryCycle = 0;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }

        long since = PreferenceStore.getInstance().getLong("NOTIFICATION_V2_SINCE", 0);
        if (response.next_since > since) {
            PreferenceStore.getInstance().putLong("NOTIFICATION_V2_SINCE", response.next_since);
            if (response.next) {
                fetchNotifications(true, null);
            } else {
                firstLoad = false;
                if (retryCycle > 0 && ++retryCycle == 3) {
                    retryCycle = 0;
                }
            }
        }

        EventDispatcher.getDefault().post(RedPointManager.getInstance());
    }

    private void notifyListeners(boolean lessMode, String requesterKey, List<NotificationV2Model> items, boolean hasNext) {
        if (listeners == null)
            return;

        try {
            Set<Map.Entry<String, SoftReference<NotificationListener>>> set = listeners.entrySet();
            for (Map.Entry<String, SoftReference<NotificationListener>> entry : set) {
                NotificationListener listener = entry.getValue().get();
                if (lessMode) {
                    if (TextUtils.equals(entry.getKey(), requesterKey)) {
                        listener.onNotificationsLoaded(listener, items, hasNext);
                        break;
                    }
                } else if (items != null) {
                    listener.onNotificationsLoaded(listener, items, hasNext);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
