/*
 * Wraps the instant-messaging SDK for the app. It configures push, starts the SDK and logs in with
 * retries. It registers observers that turn incoming messages, receipts, status changes and custom
 * notifications into EventBus events, and it sends, queries, updates and deletes peer-to-peer
 * messages. Nearly all state is static and shared by every caller: the per-session receipt times,
 * the account currently being chatted with, the lazily created throttling subjects, and the
 * conversation cache reached through ConversationCache. initOnMultiProcess calls NIMClient.init,
 * which the SDK needs before the getService calls made in initOnMainProcess. Recent-contact lists
 * flow through convertUnread into the cache, and from there into the local chat notification built
 * by checkNotify.
 */
package com.seltanex.soltefen.views.im.chat;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.android.hms.agent.common.ActivityMgr;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshTodo;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.im.event.BiuReceivedEvent;
import com.seltanex.soltefen.views.im.event.CustomLocationUpdateEvent;
import com.seltanex.soltefen.views.im.event.IMExceptionEvent;
import com.seltanex.soltefen.views.im.event.MsgDeleteEvent;
import com.seltanex.soltefen.views.im.event.MsgReceiptEvent;
import com.seltanex.soltefen.views.im.event.MsgReceivedEvent;
import com.seltanex.soltefen.views.im.event.MsgSendingEvent;
import com.seltanex.soltefen.views.im.event.MsgStatusEvent;
import com.seltanex.soltefen.views.im.event.UnreadChangedEvent;
import com.seltanex.soltefen.views.im.helper.ConversationCache;
import com.seltanex.soltefen.views.im.model.ConversationVM;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.seltanex.soltefen.views.im.model.CustomNotify;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.model.attach.CustomAttachParser;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.model.attach.THBiuAttachment;
import com.seltanex.soltefen.views.im.model.attach.THExpressionAttachment;
import com.seltanex.soltefen.views.im.model.attach.THNotificationAttachment;
import com.seltanex.soltefen.views.im.model.attach.THTaskAttachment;
import com.seltanex.soltefen.views.im.views.mission.MissionHelper;
import com.seltanex.soltefen.views.im.views.mission.MissionRemindActivity;
import com.seltanex.soltefen.views.im.views.mission.event.MissionServerUpdateEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshGeofenceIncludesMeEvent;
import com.seltanex.soltefen.views.pig2019.map.event.UpdateMapMomentEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.soltefen.chat.model.THAttachment;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.app.AppStatusHelper;
import com.soltefen.thcommon.notification.NotificationHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.ExifUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class THIMClient {
    /**
     * Public switch read by convertUnread, which raises a local chat notification only while it is
     * true. logout sets it back to false.
     */
    public static boolean enableNotify = false;
    /**
     * Message types that queryMediaHistory keeps. The static block below fills it once with image
     * and video.
     */
    private static List<MsgTypeEnum> mediaTypes = new ArrayList<>();

    static {
        mediaTypes.add(MsgTypeEnum.image);
        mediaTypes.add(MsgTypeEnum.video);
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built the first time getInstance touches
     * HolderClass, and the JVM's class-initialization rules make that lazy and done once. Every
     * other member of THIMClient is static, so the instance carries no state of its own.
     */
    private static final class HolderClass {
        private final static THIMClient INSTANCE = new THIMClient();
    }

    public static THIMClient getInstance() {
        return THIMClient.HolderClass.INSTANCE;
    }

    /**
     * Builds the push configuration, registers the push message handler, registers the vendor push
     * credentials only when a certificate name was set, and then starts the SDK. Login info is
     * handed to init only when the app user is logged in and Global.isFamilyTree() holds.
     * Otherwise init gets null and the SDK stays logged out until login() runs.
     */
    public static void initOnMultiProcess(Context context) {
        MixPushConfig config = new MixPushConfig();

        // Only the else branch sets xmCertificateName, and the registerMiPush check further down
        // tests exactly that field.
        if (DeviceUtils.isHuawei()) {
            // 华为
            config.xmAppId = "HW_DEVICE_XM_APP_ID_PLACEHOLDER";
            config.xmAppKey = "HW_DEVICE_XM_APP_KEY_PLACEHOLDER";
            config.hwCertificateName = "HWProduction";
        } else {
            // 小米
            config.xmAppId = "XM_APP_ID_PLACEHOLDER";
            config.xmAppKey = "XM_APP_KEY_PLACEHOLDER";
            config.xmCertificateName = "Production";
        }

        // Registered on both branches and before NIMClient.init, so the handler is in place by the
        // time the SDK starts.
        NIMPushClient.registerMixPushMessageHandler(new ChatPushMessageHandler());

        // basesdk 3.2.0 has no SDKOptions.mixPushConfig: it takes the Xiaomi credentials through
        // NIMPushClient.registerMiPush (before init) and has no Huawei push.
        if (config.xmCertificateName != null) {
            NIMPushClient.registerMiPush(context, config.xmCertificateName, config.xmAppId, config.xmAppKey);
        }

        // Options stay at their defaults; push credentials go through registerMiPush instead.
        SDKOptions options = new SDKOptions();
        // A non-null LoginInfo at init lets the SDK log in by itself with the stored credentials;
        // null leaves the login to login() and auth().
        NIMClient.init(context,
                THNetworkHelper.isLogin() && Global.isFamilyTree() ? getLoginInfo() : null,
                options);
    }

    /**
     * The parser is registered before observe(true) attaches the observers, so received custom
     * messages already carry the app's attachment classes (task, biu, expression and so on) when
     * receiveObserver sees them.
     */
    public static void initOnMainProcess(Context context) {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        observe(true);
    }

    /**
     * Prefers the credentials on the in-memory user. Without a user it falls back to the account
     * and token that auth() wrote to the boost preferences after its last successful login. If
     * nothing was ever written, both are empty strings.
     */
    private static LoginInfo getLoginInfo() {
        if (UserProvider.hasUser())
            return new LoginInfo(UserProvider.getUser().im_username, UserProvider.getUser().im_password);
        else
            return new LoginInfo(
                    SharedPreferenceProvider.getInstance().getBoostSP().getString("IM_ACCOUNT", ""),
                    SharedPreferenceProvider.getInstance().getBoostSP().getString("IM_TOKEN", ""));
    }

    private static String latestRequestTodoTaskMemberId;
    /**
     * Example: task messages from senders A, A, B, A cause three fetches, for A, B and A. A null
     * sender is ignored.
     */
    private static void requestTodoTask(IMember sender) {
        if (sender == null || sender.getMId().equals(latestRequestTodoTaskMemberId)) {
            return;
        }

        latestRequestTodoTaskMemberId = sender.getMId();

        TaskServerFactory.getTodoTasks(sender);
    }

    /**
     * Converts the incoming batch with convert, which also deletes messages that must not be
     * shown. It then runs per-type side effects and posts every remaining message in a single
     * MsgReceivedEvent. A message with a null type gets no side effect but still goes out in the
     * event.
     */
    private static Observer<List<IMMessage>> receiveObserver = list -> {
        List<MsgVM> vms = convert(list);

        for (MsgVM vm : vms) {
            if (vm.type == null)
                continue;
            switch (vm.type) {
                case TASK:
                    requestTodoTask(vm.sender);
                    break;
                case NOTIFICATION_DEFAULT:
                    if (vm.notificationV2Model != null) {
                        if ("update".equals(vm.notificationV2Model.category)) {
                            LogHelper.e("H4c", "元凶 1");
                            notifyUploadMsg(MemberProvider.getInstance().getMemberIdByBabyId(vm.notificationV2Model.baby_id));
                        } else if ("todo".equals(vm.notificationV2Model.category)) { //通知更新待办列表
                            notifyUpdateTodo();
                        }
                    }
                    break;
            }
        }

        EventBus.getDefault().post(new MsgReceivedEvent(vms));
    };

    //状态监听回调
    private static Observer<IMMessage> statusObserver = message -> {
        if (message.getDirect() == MsgDirectionEnum.Out) {
            String type = null;
            switch (message.getMsgType()) {
                case text:
                    type = "text";
                    break;
                case audio:
                    type = "audio";
                    break;
                case video:
                    type = "video";
                    break;
                case image:
                    // Image messages are reported under the label "picture", not "image".
                    type = "picture";
                    break;
                case custom:
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment instanceof THTaskAttachment)
                        type = "task";
                    else if (attachment instanceof THBiuAttachment)
                        type = "biu";
                    else if (attachment instanceof THExpressionAttachment)
                        type = "expression";
                    break;
            }
            String status = null;
            switch (message.getStatus()) {
                case success:
                    status = "success";
                    break;
                case fail:
                    status = "failed";
                    break;
            }
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(status))
                THStatisticsUtils.recordEvent(Long.valueOf(UserProvider.getUserId()), "client_send_message",
                        "type", type,
                        "status", status);
        }
        EventBus.getDefault().post(new MsgStatusEvent(new MsgVM(message)));
    };

    /**
     * Latest read-receipt time seen per session id, filled by receiptObserver and read by
     * isRemoteRead.
     */
    private static HashMap<String, Long> receiptMap = new HashMap<>();
    private static Observer<List<MessageReceipt>> receiptObserver = list -> {
        for (MessageReceipt msg : list) {
            Long l = receiptMap.get(msg.getSessionId());
            // Keeps the maximum time. With 2000 stored, a receipt at 1500 leaves 2000 in place and
            // one at 2500 replaces it. The MsgReceiptEvent below is posted for every receipt,
            // whether or not the stored time moved.
            if (l == null
                    || msg.getTime() > l) {
                receiptMap.put(msg.getSessionId(), msg.getTime());
            }
            EventBus.getDefault().post(new MsgReceiptEvent(msg.getSessionId()));
        }
    };

    /**
     * Each subject is created on first use and then kept for the life of the process. The four
     * refresh subjects collapse bursts into one event per second, while mRefreshPS debounces
     * location uploads.
     */
    private static PublishSubject<String> refreshUploadSubscriber;
    private static PublishSubject<String> refreshTodoSubscriber;
    private static PublishSubject<Integer> refreshFamilySubscriber;
    private static PublishSubject<Integer> refreshTaskSubscriber;
    private static PublishSubject mRefreshPS;
    /**
     * Parses the JSON content into CustomNotify. With no action, customType 1 means a location and
     * 2 means a biu, each parsed again from the same content into its own class. With an action,
     * the switch below picks the handler. Empty content is ignored, and any exception from parsing
     * or from a handler is caught and printed, so a bad payload loses only that one notification.
     */
    private static Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            String sessionId = notification.getSessionId();
            String content = notification.getContent();
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                try {
                    CustomNotify notify = gson.fromJson(content, CustomNotify.class);
                    if (TextUtils.isEmpty(notify.action)) {
                        switch (notify.customType) {
                            case 1:
                                CustomLocation location = gson.fromJson(content, CustomLocation.class);
                                if (location != null) {
                                    // The notification's own time overwrites whatever time the
                                    // parsed payload carried.
                                    location.time = notification.getTime();
                                    THLocation.putMap(sessionId, location);
                                    EventBus.getDefault().post(new CustomLocationUpdateEvent(sessionId, location));
                                }
                                break;
                            case 2:
                                THBiu biu = gson.fromJson(content, THBiu.class);
                                if (biu != null) {
                                    EventBus.getDefault().post(new BiuReceivedEvent(sessionId, biu));
                                }
                                break;
                        }
                    } else {
                        LogHelper.e("IM ACTION:" + notify.action);
                        // Actions not listed here are dropped without effect. The integers given
                        // to IMNotifyToRefreshInviteStateEvent are passed on as they stand.
                        switch (notify.action) {
                            case "family_invitation":
                                LogHelper.e("H4c", "元凶 2");
                                EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(2));
                                break;
                            case "accepted_family_invitation":
                                LogHelper.e("H4c", "元凶 3");
                                EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(4));
                                break;
                            case "family_relation":
                                refreshFamily();
                                break;
                            case "family_recommend":
                                LogHelper.e("H4c", "元凶 4");
                                EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(3));
                                break;
                            case "user_info_changed":
                                LogHelper.e("H4c", "元凶 5");
                                EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(10));
                                break;
                            case "close_family_ids":
                                LogHelper.e("H4c", "元凶 6");
                                EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(11));
                                break;
                            case "task_remind":
                                // Starts the reminder screen from the application context and
                                // plays the mission sound as well.
                                MissionRemindActivity.launchActivity(SolteFenApplication.getInstance(), notify.task);
                                MissionHelper.playSound();
                                break;
                            case "task_update":
                                refreshTask();
                                break;
                            case "gps_device_location_update":
                                if (notify.im_location != null) {
                                    THLocation.putMap(sessionId, notify.im_location);
                                    EventBus.getDefault().post(new CustomLocationUpdateEvent(sessionId, notify.im_location));
                                }
                                break;
                            case "you_are_being_monitored":
                                EventBus.getDefault().post(new RefreshGeofenceIncludesMeEvent());
                                break;
                            case "updates_for_map":
                                EventBus.getDefault().post(new UpdateMapMomentEvent(notify.baby_id));
                                break;
                            case "basic_notification":
                                handleBasicNotification(notification, notify);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * An empty or "default" subtype always shows the notification. "request_add_member" shows it
     * unless the app is in the foreground and the top activity is either the main screen on page 0
     * or member management. Any other subtype shows nothing.
     */
    private static void handleBasicNotification(CustomNotification notification, CustomNotify notify) {
        final String _SUB_TYPE_DEFALUT = "default";
        final String _SUB_TYPE_REQUEST_ADD_MEMBER = "request_add_member";

        if (StringUtils.isEmpty(notify.action_subtype) || StringUtils.equals(_SUB_TYPE_DEFALUT, notify.action_subtype)) {
            showCustomNotification(notification, notify);
        } else if (StringUtils.equals(_SUB_TYPE_REQUEST_ADD_MEMBER, notify.action_subtype)) {
            if (AppStatusHelper.getInstance().isForeground()) {
                // The page check needs mVP to be non-null. If it is null, the test falls through
                // to the member-management check and then to showing the notification.
                if ((ActivityMgr.INST.getLastActivity() instanceof Pig2019MainActivity) && ((Pig2019MainActivity)ActivityMgr.INST.getLastActivity()).mVP != null && ((Pig2019MainActivity)ActivityMgr.INST.getLastActivity()).mVP.getCurrentItem()==0){
                    // first page of the main screen is showing, no notification
                } else if (ActivityMgr.INST.getLastActivity() instanceof FamilyMemberManagementActivity) {
                    // member management is showing, no notification
                } else {
                    showCustomNotification(notification, notify);
                }
            } else {
                showCustomNotification(notification, notify);
            }
        }
    }

    /**
     * The notification text is the APNs text of the custom notification. open_url is resolved
     * through the scheme helper; an exception there is logged and, like a null result, falls back
     * to an intent for the main activity.
     */
    private static void showCustomNotification(CustomNotification notification, CustomNotify notify) {
        Intent intent = null;
        String channelName = Global.getString(R.string.app_name);
        String content = notification.getApnsText();
        if (StringUtils.isNotEmpty(notify.open_url)) {
            try {
                intent = SwitchToUriHelper.getSoltefenSchemeIntent(SolteFenApplication.getInstance(), Uri.parse(notify.open_url));
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }
        }
        if (null == intent) {
            intent = new Intent(SolteFenApplication.getInstance(), Pig2019MainActivity.class);
            // CLEAR_TASK together with NEW_TASK makes a tap start a fresh task rooted at the main
            // activity, clearing any activities the task already held.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        NotificationHelper.sendSimpleNotification(SolteFenApplication.getInstance(), "soltefen_core", channelName, content, intent);
    }

    /**
     * throttleLast(1s) emits only the last item of each one-second window. Ten family_relation
     * notifications inside one second therefore post a single event with code 5 at the end of that
     * window. The emitted 0 is never read.
     */
    private static void refreshFamily() {
        if (refreshFamilySubscriber == null) {
            refreshFamilySubscriber = PublishSubject.create();
            refreshFamilySubscriber.throttleLast(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer o) {
                            EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(5));
                        }
                    });
        }
        refreshFamilySubscriber.onNext(0);
    }

    /**
     * Same one-second throttle, but here the payload is used: only the last member id in each
     * window is delivered. Example: ids A and then B inside one second produce one event carrying
     * B.
     */
    private static void notifyUploadMsg(String sender) {
        if (refreshUploadSubscriber == null) {
            refreshUploadSubscriber = PublishSubject.create();
            refreshUploadSubscriber.throttleLast(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String o) {
                            EventBus.getDefault().post(new IMNotifyToRefreshInviteStateEvent(50,o));
                        }
                    });
        }
        refreshUploadSubscriber.onNext(sender);
    }
    /**
     * The empty string is only a trigger; onNext ignores its value.
     */
    private static void notifyUpdateTodo() {
        if (refreshTodoSubscriber == null) {
            refreshTodoSubscriber = PublishSubject.create();
            refreshTodoSubscriber.throttleLast(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            EventBus.getDefault().post(new IMNotifyToRefreshTodo());
                        }
                    });
        }
        refreshTodoSubscriber.onNext("");
    }

    /**
     * task_update notifications end up here and become at most one MissionServerUpdateEvent per
     * second.
     */
    private static void refreshTask() {
        if (refreshTaskSubscriber == null) {
            refreshTaskSubscriber = PublishSubject.create();
            refreshTaskSubscriber.throttleLast(1, TimeUnit.SECONDS)
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer o) {
                            EventBus.getDefault().post(new MissionServerUpdateEvent());
                        }
                    });
        }
        refreshTaskSubscriber.onNext(0);
    }

    /**
     * Unread updates pushed while online take the same path as the list fetchUnread loads after
     * login.
     */
    private static Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            convertUnread(recentContacts);
        }
    };

    /**
     * Null when no chat is open, "all" after setChattingAll, otherwise the account of the open
     * chat. convertUnread reads it to decide whether count2 follows count.
     */
    private static String chattingAccount;

    /**
     * Gives each listed status a label and posts it in an IMExceptionEvent, with handleNet true
     * only for NET_BROKEN. Codes not listed post a null label. Invalid, kicked out, kicked by
     * another client, forbidden, version error and password error are also sent to the server log.
     */
    private static Observer<StatusCode> onlineStatusObserver = code -> {
        String statusString = null;
        boolean handleNet = false;
        boolean logWithLayabc = false;
        switch (code) {
            case INVALID:
                statusString = "未定义";
                logWithLayabc = true;
                break;
            case UNLOGIN:
                statusString = "未登录/登录失败";
                break;
            case NET_BROKEN:
                handleNet = true;
                statusString = ResourceUtils.getString(R.string.net_network_no_hint);
                break;
            case KICKOUT:
                statusString = "被其他端的登录踢掉";
                logWithLayabc = true;
                break;
            case KICK_BY_OTHER_CLIENT:
                statusString = "被同时在线的其他端主动踢掉";
                logWithLayabc = true;
                break;
            case FORBIDDEN:
                statusString = "被服务器禁止登录";
                logWithLayabc = true;
                break;
            case VER_ERROR:
                statusString = "客户端版本错误";
                logWithLayabc = true;
                break;
            case PWD_ERROR:
                statusString = "用户名或密码错误";
                logWithLayabc = true;
                break;
            case LOGINING:
                statusString = "正在登录中";
                break;
            case SYNCING:
                statusString = "正在同步数据";
                break;
            case CONNECTING:
                statusString = "正在连接服务器";
                break;
            case LOGINED:
                statusString = "已成功登录";
                break;
        }
        EventBus.getDefault().post(new IMExceptionEvent(handleNet, statusString));
        if (logWithLayabc && code != StatusCode.UNLOGIN) {
            LogForServer.e("云信IM状态异常", code + "=" + statusString);
        }
    };

    /**
     * One flag registers or unregisters all six observers together; this class calls it only with
     * true.
     */
    private static void observe(boolean enable) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, enable);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, enable);//增加消息已发送/已读消息监听
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, enable);//增加消息已读状态监听
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, enable);//增加自定义通知监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, enable);//监听用户在线状态
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, enable);//在线时收到的最近联系人消息
    }

    /**
     * The result code is not checked; convertUnread returns early on a null list.
     */
    private static void fetchUnread() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int i, List<RecentContact> list, Throwable throwable) {
                        convertUnread(list);
                    }
                });
    }

    /**
     * For each recent contact it updates or creates the cached ConversationVM: the unread count,
     * count2, the sort time and the preview text. It saves the cache once, raises the local
     * notification if any count rose while enableNotify is set, and always posts
     * UnreadChangedEvent.
     */
    private static void convertUnread(List<RecentContact> list) {
        if (list == null) {
            return;
        }
        boolean change = false;

        for (RecentContact contact : list) {
            ConversationVM vm = ConversationCache.get(contact.getContactId());
            // Needs UserProvider.getUser() to be non-null. It compares the logged-in IM account
            // with the last message's sender.
            boolean isMe = StringHelper.equal(UserProvider.getUser().im_username, contact.getFromAccount());
            if (vm == null) {
                vm = new ConversationVM();
                ConversationCache.put(contact.getContactId(), vm);
            }
            // Only an increase counts as a change. With a cached count of 2, a new count of 3 sets
            // change, while 1 or 2 does not.
            change |= contact.getUnreadCount() > vm.count;
            vm.count = contact.getUnreadCount();
            // In every other case count2 keeps its earlier value, so the two counts drift apart as
            // unread messages arrive in a chat that is not open. A count of 0 resets both.
            if (vm.count == 0 || "all".equals(chattingAccount)) {
                vm.count2 = vm.count;
            }

            // A notification attachment moves the conversation's sort time when its category is
            // "share" or when someone else sent it; the user's own non-share notifications leave
            // it alone. Any other attachment always moves it.
            if (contact.getAttachment() instanceof THNotificationAttachment) {
                // The cast assumes that a THNotificationAttachment always holds a
                // NotificationV2Model.
                NotificationV2Model model = (NotificationV2Model) ((THNotificationAttachment) contact.getAttachment()).model;
                if ("share".equals(model.category)) {
                    vm.refreshSortTime(contact.getTime());
                } else if (!isMe) {
                    vm.refreshSortTime(contact.getTime());
                }

            } else {
                vm.refreshSortTime(contact.getTime());
            }

            // App attachments supply their own preview through getContent(isMe). An empty preview
            // keeps the previous content and time unchanged.
            if (contact.getAttachment() instanceof THAttachment) {
                String s = ((THAttachment) contact.getAttachment()).getContent(isMe);
                if (StringUtils.isNotEmpty(s)) {
                    vm.content = s;
                    vm.time = contact.getTime();
                }
            } else {
                vm.content = contact.getContent();
                vm.time = contact.getTime();
            }
        }

        // The cache is saved once after the loop, not once per contact.
        ConversationCache.save();

        if (change && enableNotify) {
            checkNotify();
        }

        EventBus.getDefault().post(new UnreadChangedEvent());
    }

    /**
     * A message counts as read by the other side when that session's latest receipt time is at or
     * after the message time. With a receipt at 5000, a message at 4800 is read and one at 5200 is
     * not. Without an imMessage the answer is false.
     */
    static public boolean isRemoteRead(MsgVM vm) {
        if (vm.imMessage != null) {
            Long l = receiptMap.get(vm.imMessage.getSessionId());
            return l != null && l >= vm.imMessage.getTime();
        } else {
            return false;
        }
    }

    /**
     * Besides the SDK logout, it clears the conversation cache, stops THLocation broadcasting and
     * turns local notifications off.
     */
    static public void logout() {
        NIMClient.getService(AuthService.class).logout();
        ConversationCache.clear();
        THLocation.stopBroadcast();
        enableNotify = false;
    }

    /**
     * Logs in again only from UNLOGIN; other states such as NET_BROKEN or CONNECTING are left to
     * the SDK.
     */
    static public void resumeCheckLogin() {
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            login();
        }
    }

    /**
     * Does nothing outside family-tree mode. A user already registered for IM goes straight to
     * auth with five attempts. Otherwise the IM account is fetched from the server, copied onto
     * the in-memory user and then used for auth. A failed fetch is ignored and not retried.
     */
    static public void login() {
        if (!Global.isFamilyTree()) {
            return;
        }
        if (UserProvider.getUser().im_registered) {
            auth(5);
        } else {
            UserServerFactory.getIMAccount(new THDataCallback<User>() {
                @Override
                public void dataLoadSuccess(int total, User dataModel) {
                    if (dataModel != null) {
                        UserProvider.getUser().im_registered = dataModel.im_registered;
                        UserProvider.getUser().im_username = dataModel.im_username;
                        UserProvider.getUser().im_password = dataModel.im_password;
                        auth(5);
                    }
                }

                @Override
                public void dataLoadFail(int total, ServerError error) {

                }
            });
        }
    }

    /**
     * Waits one second and calls auth again with the count it was given; the decrement happens in
     * auth's callbacks. Example: auth(5) fails, then retryLogin(4) calls auth(4), and so on until
     * auth(1) fails and retryLogin(0) returns. That is five attempts in total.
     */
    static private void retryLogin(int retryCount) {
        if (retryCount <= 0) {
            return;
        }
        // Observable.timer runs on RxJava's computation scheduler by default, so the retried auth
        // is started from that thread.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(l -> auth(retryCount));
    }

    /**
     * A successful login loads unread counts and stores the returned account and token, which are
     * the values getLoginInfo falls back on when no user is loaded. Both failure paths go through
     * retryLogin with one attempt fewer.
     */
    static private void auth(int retryCount) {
        NIMClient.getService(AuthService.class).login(getLoginInfo())
                .setCallback(new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.i("NIM", "login success");
                        fetchUnread();
                        if (param != null) {
                            SharedPreferenceProvider.getInstance().getBoostSP().edit().putString("IM_ACCOUNT", param.getAccount()).apply();
                            SharedPreferenceProvider.getInstance().getBoostSP().edit().putString("IM_TOKEN", param.getToken()).apply();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("NIM", "login failed" + code);
                        retryLogin(retryCount - 1);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.i("NIM", "login exception");
                        exception.printStackTrace();
                        retryLogin(retryCount - 1);
                    }
                });
    }

    /**
     * These overloads fill in defaults for the full send: not a resend, no remote extension and no
     * callback.
     */
    static public void send(MsgVM vm) {
        send(vm, false, null);
    }

    static public void send(MsgVM vm, THIMMsgSendCallback sendCallback) {
        send(vm, false, null, sendCallback);
    }

    static public void send(MsgVM vm, boolean mResend) {
        send(vm, mResend, null);
    }

    static public void send(MsgVM vm, boolean mResend, HashMap<String, Object> remoteExtension) {
        send(vm, mResend, remoteExtension, null);
    }

    /**
     * Builds imMessage only when it is missing, so a resend reuses the existing message. It then
     * attaches the push payload, push content and config, merges the remote extension, sends,
     * notifies the callback and, on a first send only, posts MsgSendingEvent. Finally it shares
     * the current location with the session. An empty sessionId returns before anything happens.
     */
    static public void send(MsgVM vm, boolean mResend, HashMap<String, Object> remoteExtension, THIMMsgSendCallback sendCallback) {
        if (TextUtils.isEmpty(vm.sessionId)) {
            return;
        }
        // For audio, image and video, a missing or empty path leaves file null. imMessage then
        // stays null and the check below returns without sending or calling the callback.
        if (vm.imMessage == null) {
            File file = null;
            if (!TextUtils.isEmpty(vm.path)) {
                file = new File(vm.path);
                if (!file.exists()) {
                    file = null;
                }
            }
            // Types not listed here also leave imMessage null and stop at the check below.
            switch (vm.type) {
                case TEXT:
                    vm.imMessage = MessageBuilder.createTextMessage(vm.sessionId, SessionTypeEnum.P2P, vm.text);
                    break;
                case AUDIO:
                    if (file != null) {
                        vm.imMessage = MessageBuilder.createAudioMessage(vm.sessionId, SessionTypeEnum.P2P, file, vm.duration);
                    }
                    break;
                case IMAGE:
                    if (file != null) {
                        vm.imMessage = MessageBuilder.createImageMessage(vm.sessionId, SessionTypeEnum.P2P, file, file.getName());
                        // These first values are overwritten by both orientation branches below.
                        vm.height = ((ImageAttachment) vm.imMessage.getAttachment()).getHeight();
                        vm.width = ((ImageAttachment) vm.imMessage.getAttachment()).getWidth();
                        if (remoteExtension == null) {
                            remoteExtension = new HashMap<>();
                        }
                        vm.imageOrientation = ExifUtils.getOrientation(file.getAbsolutePath());
                        remoteExtension.put("im_Orientation", vm.imageOrientation);
                        // An EXIF rotation of 90 or 270 degrees swaps the stored size so it
                        // matches the image as displayed. Example: an attachment reporting width
                        // 4000 and height 3000 with ROTATE_90 gets width 3000 and height 4000. The
                        // orientation itself travels to the receiver under "im_Orientation".
                        if (vm.imageOrientation == ExifInterface.ORIENTATION_ROTATE_90 || vm.imageOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            vm.width = ((ImageAttachment) vm.imMessage.getAttachment()).getHeight();
                            vm.height = ((ImageAttachment) vm.imMessage.getAttachment()).getWidth();
                        } else {
                            vm.width = ((ImageAttachment) vm.imMessage.getAttachment()).getWidth();
                            vm.height = ((ImageAttachment) vm.imMessage.getAttachment()).getHeight();
                        }
                    }
                    break;
                case VIDEO:
                    if (file != null) {
                        vm.imMessage = MessageBuilder.createVideoMessage(vm.sessionId, SessionTypeEnum.P2P, file, vm.duration, vm.width, vm.height, file.getName());
                    }
                    break;
                case TASK:
                    vm.imMessage = MessageBuilder.createCustomMessage(vm.sessionId, SessionTypeEnum.P2P,
                            new THTaskAttachment(vm.task));
                    break;
                case BIU:
                    vm.imMessage = MessageBuilder.createCustomMessage(vm.sessionId, SessionTypeEnum.P2P,
                            new THBiuAttachment(vm.biu));
                    break;
                case EXPRESSION_COMMON:
                case EXPRESSION_BUBBLE:
                    vm.imMessage = MessageBuilder.createCustomMessage(vm.sessionId, SessionTypeEnum.P2P,
                            new THExpressionAttachment(vm.expressionItemModel));
                    break;
            }
        }
        if (vm.imMessage == null) {
            return;
        }
        // Copied from the message, so the view model's time is the SDK's creation time.
        vm.time = vm.imMessage.getTime();

        HashMap<String, Object> map = new HashMap<>();
        // The push opens the chat with the sender's member id, so vm.sender must not be null here.
        map.put("routeURL", "soltefen://chats/message?uid=" + vm.sender.getMId());
        map.put("sound", "BBMission_notice.wav");

        vm.imMessage.setPushPayload(map);
        vm.imMessage.setPushContent(vm.generatePushContent());

        CustomMessageConfig config = new CustomMessageConfig();
        // Turns off the sender nickname the SDK can put in front of the push text.
        config.enablePushNick = false;
        vm.imMessage.setConfig(config);

        // A message that already has a remote extension, such as one being resent, keeps it, and
        // the given entries are added on top, replacing equal keys. Otherwise the given map
        // becomes the extension, which may be null.
        if (vm.imMessage.getRemoteExtension() == null) {
            vm.imMessage.setRemoteExtension(remoteExtension);
        } else if (remoteExtension != null) {
            for (Map.Entry<String, Object> entry : remoteExtension.entrySet()) {
                vm.imMessage.getRemoteExtension().put(entry.getKey(), entry.getValue());
            }
        }

        // The second argument tells the SDK the message is being resent. The asynchronous result
        // is only forwarded to sendCallback.
        NIMClient.getService(MsgService.class).sendMessage(vm.imMessage, mResend).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (sendCallback != null)
                    sendCallback.onResult(code, result, exception);
            }
        });

        // Called right after sendMessage returns, separately from the asynchronous result, with
        // the type value or undef's value when the type is null.
        if (sendCallback != null)
            sendCallback.afterSendMessage(vm, vm.imMessage.getMsgType() == null ? MsgTypeEnum.undef.getValue() : vm.imMessage.getMsgType().getValue());

        // A resend posts no MsgSendingEvent; only the first send does.
        if (!mResend) {
            EventBus.getDefault().post(new MsgSendingEvent(vm));
        }

        // Every successful hand-off to the SDK also shares the current location with the session.
        updateRelationLocation(vm.sessionId, THLocation.curLocation);
    }

    /**
     * Sends the location notification at once on every call, but debounces the server upload by 10
     * seconds on the main thread. Only the last session and location pair, after 10 quiet seconds,
     * is uploaded. Example: sends at t=0, 4 and 8 lead to one upload at t=18 with the data from
     * t=8. An account that maps to no member uploads nothing.
     */
    private static void updateRelationLocation(String sessionId, CustomLocation location) {
        sendLocationNotification(sessionId, location);
        if (mRefreshPS == null) {
            mRefreshPS = PublishSubject.create();
            mRefreshPS.debounce(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            Object[] args = (Object[]) o;
                            IMember m = MemberProvider.getInstance().getMemberByIM((String) args[0]);
                            if (m != null) {
                                FamilyServerFactory.updateLocation(m.getMId(), (CustomLocation) args[1], null);
                            }
                        }
                    });
        }
        mRefreshPS.onNext(new Object[]{sessionId, location});
    }

    /**
     * The given map replaces the whole local extension, which is then saved through
     * updateIMMessage.
     */
    static public void update(MsgVM vm, HashMap<String, Object> extension) {
        vm.imMessage.setLocalExtension(extension);
        NIMClient.getService(MsgService.class).updateIMMessage(vm.imMessage);
    }

    /**
     * Removes the message from local history only, then tells the UI through MsgDeleteEvent.
     */
    static public void delete(MsgVM vm) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(vm.imMessage);
        EventBus.getDefault().post(new MsgDeleteEvent(vm));
    }

    /**
     * Reads the newest 40 local messages. If none exist, it pulls 40 from the server, anchored at
     * the current time. The unread count passed along is taken from the cache before the query,
     * and is 0 when no conversation is cached. On failure or exception dataCallback is never
     * called.
     */
    static public void queryHistory(String sessionId, DataCallback<List<MsgVM>> dataCallback) {
        ConversationVM vm = ConversationCache.get(sessionId);
        int count = vm == null ? 0 : vm.count;
        NIMClient.getService(MsgService.class)
                .queryMessageList(sessionId, SessionTypeEnum.P2P, 0, 40)
                .setCallback(new RequestCallback<List<IMMessage>>() {


                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        if (CollectionUtils.isEmpty(list)) {

                            // An empty message built at the current time acts as the anchor. With
                            // the final argument true, the pulled messages are also saved to the
                            // local store.
                            IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.P2P, System.currentTimeMillis());
                            NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 40, true)
                                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                        @Override
                                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                            // The server result code is not checked; a null result
                                            // becomes an empty list inside convert.
                                            dataCallback.dataLoadSuccess(convert(result), count);
                                        }
                                    });
                        } else {
                            dataCallback.dataLoadSuccess(convert(list), count);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int i) {

                    }
                });
    }

    /**
     * Loads up to 20 messages older than vm's message, with the same ordering flag as the old
     * direction in queryMediaHistory. Failures leave dataCallback uncalled.
     */
    static public void queryHistory(MsgVM vm, DataCallback<List<MsgVM>> dataCallback) {
        NIMClient.getService(MsgService.class).queryMessageListEx(vm.imMessage, QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        dataCallback.dataLoadSuccess(convert(list));
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int i) {

                    }
                });
    }

    static public void queryMediaHistory(MsgVM vm, boolean old, DataCallback<List<MsgVM>> dataCallback) {
        // Pages 10 image or video messages in either direction, anchored at the given message. This
        // SDK has no query by several types, so up to 100 messages next to the anchor are read
        // nearest first and the first 10 media ones kept, handed on newest first.
        NIMClient.getService(MsgService.class).queryMessageListEx(vm.imMessage, old ? QueryDirectionEnum.QUERY_OLD : QueryDirectionEnum.QUERY_NEW, 100, !old)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        List<IMMessage> media = new ArrayList<>();
                        if (list != null) {
                            for (IMMessage message : list) {
                                // Only image and video messages pass this check.
                                if (mediaTypes.contains(message.getMsgType())) {
                                    media.add(message);
                                    // Stops at ten so that one page never holds more than ten
                                    // items, even when the 100-message window has more media.
                                    if (media.size() == 10) break;
                                }
                            }
                        }
                        // In the new direction the list is nearest-first, which means oldest
                        // first, so reversing it gives newest first, as in the old direction.
                        // Example: an anchor at 100 with newer media at 110 and 120 yields [110,
                        // 120], reversed to [120, 110].
                        if (!old) Collections.reverse(media);
                        dataCallback.dataLoadSuccess(convert(media));
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int i) {

                    }
                });
    }

    /**
     * Marks every peer-to-peer session as being chatted in, both for the SDK and for the cache.
     * From then on convertUnread also keeps count2 equal to count for every contact.
     */
    static public void setChattingAll() {
        chattingAccount = "all";
        ConversationCache.setCount2();
        NIMClient.getService(MsgService.class).setChattingAccount(chattingAccount, SessionTypeEnum.P2P);
    }

    /**
     * An empty account clears the chatting state. A non-empty one first records the read
     * statistic, which reads the cached unread count before the SDK is told which chat is open.
     */
    static public void setChatting(String chattingAccount) {
        if (TextUtils.isEmpty(chattingAccount)) {
            THIMClient.chattingAccount = null;
        } else {
            THIMClient.chattingAccount = chattingAccount;
            recordUnreadEvent(THIMClient.chattingAccount);
        }
        NIMClient.getService(MsgService.class).setChattingAccount(THIMClient.chattingAccount, SessionTypeEnum.P2P);
    }

    static public void markRead(String account, MsgVM vm) {
        NIMClient.getService(MsgService.class).sendMessageReceipt(account, vm.imMessage);
    }

    /**
     * Needs a cached conversation with at least one unread message. It loads unreadCount + 1
     * messages and uses them only when exactly that many come back. Example: with 3 unread
     * messages and 4 returned, spend_time is the time of item 2 minus the time of item 3, divided
     * by 1000 and truncated to whole seconds.
     */
    private static void recordUnreadEvent(String account) {
        ConversationVM vm = ConversationCache.get(account);
        if (vm != null) {
            final int unreadCount = vm.count;
            if (unreadCount > 0) {
                NIMClient.getService(MsgService.class)
                        .queryMessageList(account, SessionTypeEnum.P2P, 0, unreadCount + 1)
                        .setCallback(new RequestCallback<List<IMMessage>>() {
                            @Override
                            public void onSuccess(List<IMMessage> list) {
                                if (list != null && list.size() == unreadCount + 1) {
                                    long spend = (list.get(unreadCount - 1).getTime() - list.get(unreadCount).getTime()) / 1000;
                                    THStatisticsUtils.recordEvent(null, "user_read_message",
                                            "spend_time", String.valueOf(spend),
                                            "unread_count", String.valueOf(unreadCount));
                                }
                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }

                            @Override
                            public void onFailed(int i) {

                            }
                        });
            }
        }
    }

    /**
     * Turns each message into a MsgVM. It deletes from local history any message flagged noShow,
     * and any outgoing message flagged onlyReceiverShow, leaving them out of the result. The rest
     * keep their order, and a null list gives an empty list.
     */
    static private List<MsgVM> convert(List<IMMessage> list) {
        List<MsgVM> result = new ArrayList<>();
        if (list == null) {
            return result;
        } else {
            for (IMMessage message : list) {
                MsgVM vm = new MsgVM(message);
                if (vm.noShow) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                } else if (message.getDirect() == MsgDirectionEnum.Out && vm.onlyReceiverShow) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                } else {
                    result.add(vm);
                }
            }
        }
        return result;
    }

    /**
     * Counts conversations with other members that have unread messages and a positive notify
     * count: nCount conversations holding mCount messages. With one such conversation the intent
     * carries the member id and the text is that member's relation; with several it carries index
     * 0. It vibrates every time, rings only in the background, and posts notification 666 with
     * mCount as the number. An empty cache does nothing at all.
     */
    private static void checkNotify() {
        if (ConversationCache.get().size() > 0) {
            int nCount = 0;
            int mCount = 0;
            IMember member = null;
            Intent intent = new Intent(SolteFenApplication.getInstance(), Pig2019MainActivity.class);
            for (Map.Entry<String, ConversationVM> entry : ConversationCache.get().entrySet()) {
                IMember m = MemberProvider.getInstance().getMemberByIM(entry.getKey());

                if ((m != null
                        && !m.isMyself())
                        && entry.getValue() != null
                        && entry.getValue().count > 0) {
                    int temp = entry.getValue().getNotifyCount();
                    if (temp > 0) {
                        nCount++;
                        mCount += temp;
                        member = m;
                    }
                }
            }

            if (nCount > 0 && mCount > 0) {
                String content = ResourceUtils.getString(R.string.chat_msg_push_content_who, nCount);
                String action = ResourceUtils.getString(R.string.chat_msg_push_content_action, mCount);
                if (nCount == 1) {
                    intent.putExtra("id", member.getMId());
                    // With one conversation the member's relation replaces the "who" text, while
                    // the action text with mCount is kept either way.
                    content = member.getDisplayRelation();
                } else {
                    intent.putExtra("index", 0);
                }
                // CLEAR_TOP with SINGLE_TOP brings back an existing main activity instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                vibrate();
                if (!AppStatusHelper.getInstance().isForeground())
                    ring();

                NotificationHelper.sendChatNotificationToSpecifyChannel(SolteFenApplication.getInstance(), "soltefen_silent", 666, ResourceUtils.getString(R.string.chat_msg_push_title), content + action, mCount,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE, intent);
            } else {
                clearNotify();
            }
        }
    }

    /**
     * Cancels by the same id 666 that checkNotify posts under.
     */
    public static void clearNotify() {
        NotificationHelper.cancelById(666);
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) SolteFenApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds; a missing vibrator service is skipped.
        if (vibrator != null)
            vibrator.vibrate(200);
    }

    public static void ring() {
        MissionHelper.playSound();
    }

    /**
     * Skipped for an empty account or while DebugUtils.SUPER_ADMIN_MODE is on. The location is
     * serialized to JSON and tagged with customType 1, which customNotificationObserver on the
     * receiving side reads as a location.
     */
    public static void sendLocationNotification(String account, CustomLocation location) {
        if (TextUtils.isEmpty(account) || DebugUtils.SUPER_ADMIN_MODE)
            return;

        JsonObject json = (JsonObject) new Gson().toJsonTree(location);
        json.addProperty("customType", 1);

        sendNotification(account, json.toString());
    }

    /**
     * customType 2 is the value the observer's biu case looks for.
     */
    public static void sendBiuNotification(String account, THBiu biu) {
        JsonObject json = (JsonObject) new Gson().toJsonTree(biu);
        json.addProperty("customType", 2);

        sendNotification(account, json.toString());
    }

    /**
     * Sends a peer-to-peer custom notification whose content is the given JSON. With
     * setSendToOnlineUserOnly(true), only recipients who are online at that moment receive it; it
     * is not kept for later delivery.
     */
    static private void sendNotification(String account, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
