/*
 * Configures the chat SDK once per process, routes its callbacks into the app, and keeps local
 * copies of contacts and the block list in step with the server. init builds SDK options from
 * ChatSDKModel settings, installs the settings and notification providers, then registers
 * connection, group, contact, conversation and message listeners. Most of those listeners turn SDK
 * callbacks into ChatEvent or ChatKickedEvent posts on the default EventBus. Groups, contacts and
 * the block list each sync through an async/sync method pair guarded by an in-progress flag and a
 * synced flag, and report to their DataSyncListener list when done. logout ends in reset on
 * success or error, clearing those flags, the contact cache and the database handle so the next
 * login syncs again.
 */
package com.hyphenate.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.db.DemoDBManager;
import com.hyphenate.chat.db.UserDao;
import com.hyphenate.chat.helper.ChatInputtingHelper;
import com.hyphenate.chat.helper.ChatMsgGetContentUtil;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chat.ui.groupmanage.GroupMemberUpdateManager;
import com.hyphenate.chat.utils.PreferenceManager;
import com.hyphenate.chatbase.controller.EaseUI;
import com.hyphenate.chatbase.domain.EaseUser;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.model.EaseNotifier;
import com.hyphenate.chatbase.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.eventbus.ChatEvent;
import com.seltanex.soltefen.models.eventbus.ChatKickedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 单例模式
 * @desc 聊天SDK预处理Util
 */
public class ChatSDKHelper {
    /**
     * data sync listener
     */
    public interface DataSyncListener {
        /**
         * sync complete
         * @param success true：data sync successful，false: failed to sync data
         */
        void onSyncComplete(boolean success);
    }

    protected static final String TAG = "DemoHelper";

    //环信监听
    protected EMMessageListener messageListener = null;

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly built object.
     */
    private static volatile ChatSDKHelper instance = null;

    /**
     * Holds settings and the persisted sync flags. It is assigned first in init and read by most
     * methods, so any call made before init fails with a NullPointerException.
     */
    private ChatSDKModel demoModel = null;

    /**
     * Assigned only when EaseUI initialisation succeeds; getNotifier, pushActivity and popActivity
     * all go through it.
     */
    private EaseUI easeUI;

    /**
     * 联系人的数据 Key: username
     */
    private Map<String, EaseUser> contactList;

    /**
     * Also set only on successful initialisation; launch intents and the UserDao built during
     * contact sync use it.
     */
    private Context appContext;

    private EMConnectionListener connectionListener;

    /**
     * Created lazily by getBlackSet. Each fetch that skips the cache clears and refills this same
     * set object. It is a concurrent set because background unblock tasks and sync threads read
     * and modify it.
     */
    private ConcurrentSkipListSet<String> blackSet;

    /**
     * The private constructor forces every caller through getInstance.
     */
    private ChatSDKHelper(){}

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static ChatSDKHelper getInstance() {
        if (instance == null) {
            synchronized (ChatSDKHelper.class) {
                if (instance == null)
                    instance = new ChatSDKHelper();
            }
        }

        return instance;
    }

    /**
     * 初始化, 由 application 开启初始化
     *
     * @param context
     */
    public void init(Context context) {
        // The model must exist before initChatOptions, because the options are read from its
        // stored settings.
        demoModel = new ChatSDKModel(context);
        //获取到EMChatOptions对象 初始化sdk配置
        EMOptions options = initChatOptions();

        // When EaseUI initialisation returns false, nothing after this is set and no listener is
        // registered, so appContext, easeUI and userDao stay null.
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context;
            //设置开启debug模式
            EMClient.getInstance().setDebugMode(true);

            easeUI = EaseUI.getInstance();

            //初始化 easeui 相关的设置
            setEaseUIProviders();

            // Preferences and the DAO are set up before setGlobalListeners, because the contact
            // listener writes through userDao as soon as it is registered.
            PreferenceManager.init(context);
            userDao = new UserDao(appContext);

            //set global listeners for receiving messages and contact/group changes
            setGlobalListeners();
        }
    }

    /**
     * Builds a fresh options object. Contact invitations are always accepted and acks are off; the
     * chatroom, group-exit and group-invite choices come from the model.
     */
    private EMOptions initChatOptions(){
        Log.d(TAG, "init HuanXin Options");

        // 获取到 EMChatOptions 对象
        EMOptions options = new EMOptions();

        options.setAcceptInvitationAlways(true);
        options.setRequireAck(false);
        options.setRequireDeliveryAck(false);
        options.allowChatroomOwnerLeave(demoModel.isChatroomOwnerLeaveAllowed());
        // 设置用户退出或者被踢出群后是否删除对应群的消息
        options.setDeleteMessagesAsExitGroup(demoModel.isDeleteMessagesAsExitGroup());
        // 设置是否要自动接受群邀请
        options.setAutoAcceptGroupInvitation(demoModel.isAutoAcceptGroupInvitation());
        return options;
    }

    /**
     * Installs two providers that EaseUI consults when a message arrives. One answers sound,
     * vibrate, speaker and notify questions from the model. The other builds the notification's
     * title, icon, text and tap intent.
     */
    protected void setEaseUIProviders() {
        //set options
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                return demoModel.getSettingMsgSpeaker();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return demoModel.getSettingMsgVibrate();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return demoModel.getSettingMsgSound();
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                // A null message asks only the global notification switch. Otherwise, with the
                // switch on, a one-to-one message is checked by sender against the disabled user
                // ids, and any other chat type is checked by recipient (the group id) against the
                // disabled groups.
                boolean allow = false;
                if (message == null) {
                    allow = demoModel.getSettingMsgNotification();
                } else if (demoModel.getSettingMsgNotification()) {
                    //判断是否可以消息推送
                    String chatUsername;
                    List<String> notNotifyIds;
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        chatUsername = message.getFrom();
                        notNotifyIds = demoModel.getDisabledIds();
                    } else {
                        chatUsername = message.getTo();
                        notNotifyIds = demoModel.getDisabledGroups();
                    }
                    // A null list blocks nothing. Example: a group message addressed to "g1" with
                    // disabled groups ["g1"] gives false; with ["g2"] it gives true.
                    allow = notNotifyIds == null || !notNotifyIds.contains(chatUsername);
                }
                return allow;
            }

        });

        //set notification options, will use default if you don't set it
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(ChatConversationModel conversation, EMMessage message) {
                return conversation.getName(false);
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return R.drawable.notification_icon;
            }

            @Override
            public String getDisplayedText(EaseNotifier.ChatMsgNotify chatMsgNotify, ChatConversationModel conversation, EMMessage message) {

                // Long names are cut to eight characters plus an ellipsis, so a ten-character name
                // "abcdefghij" becomes "abcdefgh...". A name of exactly eight characters is kept
                // whole.
                String name = conversation.getName(false);
                if (name != null && name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
                String displayedText = getTickerFromMessage(conversation, message);

                // Groups add the count prefix first and then the mention prefix, so a mention
                // label ends up in front of the count. One-to-one chats always include the sender
                // name, with the count in front only when more than one message is pending.
                if (conversation.isGroup()) {
                    if (chatMsgNotify.count > 1) {
                        displayedText = Global.getString(R.string.message_count, chatMsgNotify.count) + displayedText;
                    }
                    if (chatMsgNotify.hasAt) {
                        displayedText = Global.getString(R.string.chat_at_me) + displayedText;
                    }
                } else {
                    if (chatMsgNotify.count > 1) {
                        displayedText = Global.getString(R.string.message_count, chatMsgNotify.count) + name + ":" + displayedText;
                    } else {
                        displayedText = name + ":" + displayedText;
                    }
                }

                return displayedText;
            }

            private String getTickerFromMessage(ChatConversationModel conversation, EMMessage message) {
                // The digest comes from the conversation's last message, while the emoticon check
                // below looks at the type of the message passed in.
                String digest = ChatMsgGetContentUtil.getDisplayFromLastMessage(conversation);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Every bracketed token of two or three characters is replaced by the emotion
                    // label. For example, "hi[ok]" becomes "hi" plus the label, while "[abcd]" is
                    // left alone because it holds four characters.
                    digest = digest.replaceAll("\\[.{2,3}\\]", Global.getString(R.string.message_emotion));
                }

                return digest;
            }

            @Override
            public Intent getLaunchIntent(ChatConversationModel conversation, EMMessage message) {
                // Returns null for any chat type other than one-to-one or group. A one-to-one chat
                // opens on the sender, and a group chat opens on the group id held in the
                // recipient field.
                Intent intent = null;
                EMMessage.ChatType chatType = message.getChatType();

                if (chatType == EMMessage.ChatType.Chat){
                    intent = ChatActivity.getChatActivity(appContext, EMConversation.EMConversationType.Chat, message.getFrom(), true);
                }else if (chatType == EMMessage.ChatType.GroupChat){
                    intent = ChatActivity.getChatActivity(appContext, EMConversation.EMConversationType.GroupChat, message.getTo(), true);
                }

                return intent;
            }
        });
    }

    /**
     * Loads the synced flags from the persisted model first, so an account that has already synced
     * does not fetch again on every reconnect; the non-forced sync methods return early when their
     * flag is set.
     */
    protected void setGlobalListeners(){

        isGroupsSyncedWithServer = demoModel.isGroupsSynced();
        isBlackListSyncedWithServer = demoModel.isBacklistSynced();
        isContactsSyncedWithServer = demoModel.isContactSynced();

        connectionListener = new EMConnectionListener() {
            // Every disconnect posts a ChatKickedEvent, and each branch uses its own code. Only
            // account removal and login from another device log to the server and run logout
            // first, which resets the local sync state.
            @Override
            public void onDisconnected(final int error) {

                //出现如下错误码时，账号都已经不可用，您需要做账号相关的处理（比如重新登录）
                if(error==EMError.USER_REMOVED){
                    LogForServer.e("环信断开连接","USER_REMOVED");
                    onCurrentAccountRemoved();
                    ChatKickedEvent event=new ChatKickedEvent(13);
                    EventBus.getDefault().post(event);
                }else if (error==EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    LogForServer.e("环信断开连接","USER_LOGIN_ANOTHER_DEVICE");
                    onConnectionConflict();
                    ChatKickedEvent event=new ChatKickedEvent(14);
                    EventBus.getDefault().post(event);
                }else {
                    ChatKickedEvent event=new ChatKickedEvent(12);
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onConnected() {
                // On each connect, the event is posted before the three background fetches start.
                // Each fetch returns at once if its data is already synced or a sync is running.
                ChatEvent event =new ChatEvent(11);
                EventBus.getDefault().post(event);
                asyncFetchGroupsFromServer(null);
                asyncFetchContactsFromServer(null);
                asyncFetchBlackListFromServer(null);
            }
        };
        //注册连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);
        //注册群聊和联系人监听
        registerGroupAndContactListener();
        //注册消息事件监听
        registerEventListener();
    }

    /**
     * The flag stops duplicate registration while logged in. reset clears it, so calling this
     * again after logout registers new listener instances.
     */
    public void registerGroupAndContactListener(){
        if(!isGroupAndContactListenerRegisted){
            EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());
            //注册联系人变动监听
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            //注册会话列表变化的监听
            EMClient.getInstance().chatManager().addConversationListener(new MyConversationListener());
            isGroupAndContactListenerRegisted =true;
        }
    }
    /**
     * Passes false with the group id so the member manager reloads that group's members in the
     * background.
     */
    private void asyncUpdateGroupMembers(String groupId){
        GroupMemberUpdateManager.getInstance().asyncLoadAllData(false,groupId);
    }


    /**
     * Events that put the current user in a group (invitation accepted, automatic accept, join
     * request accepted) post a ChatEvent with the group id and refresh the members. Removal and
     * destruction post events without a refresh. Member-list changes only refresh, and the
     * remaining callbacks only log.
     */
    class MyGroupChangeListener implements EMGroupChangeListener{

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            LogHelper.e("velvenor", "onInvitationReceived "+groupName+reason);
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            LogHelper.e("velvenor", "onInvitationAccpted 自己加入一个群 "+groupId+invitee+reason);
            // The invitation-accepted and automatic-accept paths share event code 1, while the
            // join-request-accepted path uses 0. All three set the group id for subscribers.
            ChatEvent event=new ChatEvent(1);
            event.id=groupId;
            EventBus.getDefault().post(event);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            LogHelper.e("velvenor", "onInvitationDeclined "+groupId+reason);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            LogHelper.e("velvenor", "onUserRemoved "+groupName+groupId);
            // Removal and destruction post the group id but skip the member refresh, since the
            // user no longer belongs to the group.
            ChatEvent event=new ChatEvent(2);
            event.id=groupId;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            LogHelper.e("velvenor", "onGroupDestroy "+groupName+groupId);
            ChatEvent event=new ChatEvent(3);
            event.id=groupId;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
            LogHelper.e("velvenor", "onApplicationReceived "+groupName+groupId);
        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            LogHelper.e("velvenor", "onApplicationAccept "+groupName+groupId);
            ChatEvent event=new ChatEvent(0);
            event.id=groupId;
            EventBus.getDefault().post(event);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            LogHelper.e("velvenor", "onApplicationDeclined "+groupName+groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            LogHelper.e("velvenor", "onAutoAcceptInvitationFromGroup 自己加入一个群 "+groupId+inviter+inviteMessage);
            ChatEvent event=new ChatEvent(1);
            event.id=groupId;
            EventBus.getDefault().post(event);
            asyncUpdateGroupMembers(groupId);
        }

        // Member-list changes (owner, admins, members) refresh the cached members like a join does.
        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            LogHelper.e("velvenor", "onOwnerChanged "+groupId+newOwner);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            LogHelper.e("velvenor", "onAdminAdded "+groupId+administrator);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            LogHelper.e("velvenor", "onAdminRemoved "+groupId+administrator);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            LogHelper.e("velvenor", "onMemberJoined "+groupId+member);
            asyncUpdateGroupMembers(groupId);
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            LogHelper.e("velvenor", "onMemberExited "+groupId+member);
            asyncUpdateGroupMembers(groupId);
        }

        // The app has no UI for mute/white lists, announcements or shared files: these are logged only.
        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            LogHelper.e("velvenor", "onMuteListAdded "+groupId+mutes);
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            LogHelper.e("velvenor", "onMuteListRemoved "+groupId+mutes);
        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {
            LogHelper.e("velvenor", "onWhiteListAdded "+groupId+whitelist);
        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {
            LogHelper.e("velvenor", "onWhiteListRemoved "+groupId+whitelist);
        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
            LogHelper.e("velvenor", "onAllMemberMuteStateChanged "+groupId+isMuted);
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            LogHelper.e("velvenor", "onAnnouncementChanged "+groupId);
        }

        @Override
        public void onSharedFileAdded(String groupId, com.hyphenate.chat.EMMucSharedFile sharedFile) {
            LogHelper.e("velvenor", "onSharedFileAdded "+groupId);
        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {
            LogHelper.e("velvenor", "onSharedFileDeleted "+groupId+fileId);
        }

    }

    /**
     * Forwards an SDK conversation change first to the app's registered conversation listeners,
     * then to EventBus subscribers.
     */
    class MyConversationListener implements EMConversationListener {

        @Override
        public void onCoversationUpdate() {
            notifyConversationListener();
            ChatEvent event =new ChatEvent(15);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onConversationRead(String from, String to) {
            // Read state of a conversation changed: refresh the lists like an update does.
            onCoversationUpdate();
        }
    }

    /**
     * Both the conflict and the removed-account paths log out through logout(false, null), which
     * resets all local sync state whether the server call succeeds or fails.
     */
    protected void onConnectionConflict(){
        logout(false,null);
    }

    protected void onCurrentAccountRemoved() {
        logout(false, null);
    }

    /**
     * 注册消息事件监听
     */
    protected void registerEventListener() {
        // Every callback ends by posting a ChatEvent with its own code. New and command messages
        // attach the message list as the tag, and changed messages attach the single message.
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // The system notification is raised before subscribers hear of the new messages.
                getNotifier().onNewMesg(messages);
                ChatEvent event=new ChatEvent(10);
                event.tag=messages;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Each command body is cast to a command message body and its action read.
                // Typing-indicator messages go to the inputting helper and are skipped for logging
                // only; the event below still carries the whole list, typing messages included.
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "收到透传消息");
                    //获取消息body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmdMsgBody.action();//获取自定义action
                    if(ChatMsgTypeHelper.isInputtingMsg(message)){
                        ChatInputtingHelper.getInstance().processEMMessage(message);
                        continue;
                    }

                    String log = String.format("透传消息：action:%s,message:%s", action,message.toString());
                    LogHelper.e("velvenor", log);
                }
                ChatEvent event=new ChatEvent(9);
                event.tag=messages;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                // Each message is marked acked in place. A null list is tolerated, and the event
                // is posted either way.
                if(messages!=null){
                    for (EMMessage message : messages) {
                        message.setAcked(true);
                    }
                }
                ChatEvent event=new ChatEvent(7);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                // Like the read callback, this marks each message delivered, tolerates a null
                // list, and always posts the event.
                if(message!=null){
                    for (EMMessage msg : message) {
                        msg.setDelivered(true);
                    }
                }
                ChatEvent event=new ChatEvent(6);
                EventBus.getDefault().post(event);
            }
            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                ChatEvent event=new ChatEvent(8);
                event.tag=message;
                EventBus.getDefault().post(event);
                LogHelper.e("velvenor"," mess = "+message.toString()+" change = "+change);
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 用户是否已登录 return true 为已登录
     */
    public boolean isLoggedIn() {
        // Reflects the SDK's record of an earlier login, not whether a connection is live right
        // now.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 登出
     *
     * @param unbindDeviceToken 是否解绑设备令牌
     * @param callback          callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // reset runs on both success and error, so local flags, caches and the database are
        // cleared even if the server call fails. The caller's callback is invoked only after
        // reset, and progress updates are passed straight through.
        Log.d(TAG, "logout: " + unbindDeviceToken);
        try {
            EMClient.getInstance().logout(false, new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogHelper.e(TAG, "logout: onSuccess");
                    reset();

                    if (callback != null) {
                        callback.onSuccess();
                    }

                }

                @Override
                public void onProgress(int progress, String status) {
                    LogHelper.e(TAG, "onProgress");
                    if (callback != null) {
                        callback.onProgress(progress, status);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    LogHelper.e(TAG, "onError");
                    reset();
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * Depends on easeUI, so it is usable only after a successful init.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    public ChatSDKModel getModel() {
        return (ChatSDKModel) demoModel;
    }

    /**
     * A null argument empties the current map in place instead of dropping it, so code that still
     * holds the map from getContactList sees it empty. A non-null argument replaces the reference.
     */
    public void setContactList(Map<String, EaseUser> aContactList) {
        if (aContactList == null) {
            if (contactList != null) {
                contactList.clear();
            }
            return;
        }
        this.contactList = aContactList;
    }


    /**
     * Loads from the model on first use while logged in. When nothing is cached, a new empty
     * Hashtable is returned on every call, so writes to it (for example an added contact while
     * logged out) are not kept.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        if (isLoggedIn() && contactList == null) {
            contactList = demoModel.getContactList();
        }
        // return a empty non-null object to avoid app crash
        if (contactList == null) {
            return new Hashtable<String, EaseUser>();
        }
        return contactList;
    }

    /**
     * 获取当前用户到name
     */
    public String getCurrentUsernName() {

        // Takes the name from the app's global user object, not from the chat SDK session.
        return Global.getUser().im_username;
    }

    /**
     * Runs the three non-forced syncs one after another on a single worker, in the order groups,
     * block list, contacts, so each starts only after the previous one returns.
     */
    public void asyncFetchDataFromServer() {

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncFetchGroupsFromServer(false, null);
                syncFetchBlackListFromServer(false, null);
                syncFetchContactsFromServer(false, null);
            }
        });
    }



    // group sync listeners
    private List<DataSyncListener> syncGroupsListeners = new CopyOnWriteArrayList<DataSyncListener>();
    // contacts sync listeners
    private List<DataSyncListener> syncContactsListeners = new CopyOnWriteArrayList<DataSyncListener>();
    // blacklist sync listeners;
    private List<DataSyncListener> syncBlackListListeners = new CopyOnWriteArrayList<DataSyncListener>();
    /**
     * Unlike the sync listener lists, this is a plain list. notifyConversationListener iterates it
     * directly.
     */
    private List<EMConversationListener> conversationListeners = new ArrayList<EMConversationListener>();

    /**
     * 添加群组刷新监听
     *
     * @param listener
     */
    public void addSyncGroupListener(DataSyncListener listener) {
        // A null listener is ignored and a listener already present is not added twice. The
        // copy-on-write list lets the notify loop run while listeners add or remove themselves.
        if (listener == null) {
            return;
        }
        if (!syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.add(listener);
        }
    }

    public void removeSyncGroupListener(DataSyncListener listener) {
        if(listener == null){
            return;
        }
        if(syncGroupsListeners.contains(listener)){
            syncGroupsListeners.remove(listener);
        }
    }

    /**
     * Calls each listener on the current thread. During a group sync that thread holds this
     * object's lock, because syncFetchGroupsFromServer is synchronized.
     */
    public void noitifyGroupSyncListeners(boolean success){
        for (DataSyncListener listener:syncGroupsListeners) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * 添加联系人刷新监听
     *
     * @param listener
     */
    public void addSyncContactListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        if(listener == null){
            return;
        }
        if(syncContactsListeners.contains(listener)){
            syncContactsListeners.remove(listener);
        }
    }

    public void notifyContactsSyncListener(boolean success){
        for (DataSyncListener listener : syncContactsListeners) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * 添加会话刷新监听
     * @param listener
     */
    public void addConversationListener(EMConversationListener listener) {
        if (listener == null) {
            return;
        }
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        if(listener == null){
            return;
        }
        if(conversationListeners.contains(listener)){
            conversationListeners.remove(listener);
        }
    }

    /**
     * Called from the SDK conversation callback before that callback posts its EventBus event.
     */
    public void notifyConversationListener(){
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }

    /**
     * 添加黑名单刷新监听
     *
     * @param listener
     */
    public void addSyncBlackListListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.add(listener);
        }
    }

    public void removeSyncBlackListListener(DataSyncListener listener) {
        if(listener == null){
            return;
        }
        if(syncBlackListListeners.contains(listener)){
            syncBlackListListeners.remove(listener);
        }
    }

    public void notifyBlackListSyncListener(boolean success){
        for (DataSyncListener listener:syncBlackListListeners) {
            listener.onSyncComplete(success);
        }
    }


    /**
     * 环信群组
     * 多线程
     * 获取群组列表从环信服务器
     * @param callback
     */
    public void asyncFetchGroupsFromServer(final EMCallBack callback) {
        // Runs the non-forced group sync on a worker thread. The callback fires from that thread,
        // and only when a sync actually runs; an early return leaves it uncalled.
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncFetchGroupsFromServer(false,callback);
            }
        });
    }


    /**
     * The syncing flags mark a fetch in progress; the synced flags mark a fetch that succeeded.
     * Success also stores the synced flag in the model, which setGlobalListeners reads back at
     * startup.
     */
    private boolean isSyncingGroupsWithServer = false;
    private boolean isSyncingContactsWithServer = false;
    private boolean isSyncingBlackListWithServer = false;
    private boolean isGroupsSyncedWithServer = false;
    private boolean isContactsSyncedWithServer = false;
    private boolean isBlackListSyncedWithServer = false;
    /**
     * Set once by notifyForRecevingEvents and cleared only by reset.
     */
    private boolean alreadyNotified = false;



    /**
     * 环信群组
     * @param forceSync 已同步过也强制从服务器同步
     * @param callback
     */
    public synchronized void syncFetchGroupsFromServer(boolean forceSync, EMCallBack callback) {
        // Because the method is synchronized, a second caller waits for the first to finish and
        // then usually returns at the synced check below, unless it forces a sync.
        if(isSyncingGroupsWithServer){
            return;
        }
        if(!forceSync&&isGroupsSyncedWithServer){
            return;
        }
        isSyncingGroupsWithServer = true;
        try {
            // The returned list is not used here. Only whether the blocking call completes or
            // throws decides the outcome.
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
            // A logout during the fetch ends the sync as failed without touching the persisted
            // flag or calling the callback.
            if(!isLoggedIn()){
                isGroupsSyncedWithServer = false;
                isSyncingGroupsWithServer = false;
                noitifyGroupSyncListeners(false);
                return;
            }
            demoModel.setGroupsSynced(true);
            isGroupsSyncedWithServer = true;
            isSyncingGroupsWithServer = false;
            noitifyGroupSyncListeners(true);
            // Marks events as ready only once contacts have also synced. The contact sync does the
            // same without this check.
            if(isContactsSyncedWithServer()) {
                notifyForRecevingEvents();
            }

            if(callback != null){
                callback.onSuccess();
            }
            ChatEvent event=new ChatEvent(18);
            EventBus.getDefault().post(event);
        }catch (HyphenateException e){
            demoModel.setGroupsSynced(false);
            isGroupsSyncedWithServer = false;
            isSyncingGroupsWithServer = false;
            noitifyGroupSyncListeners(false);
            if(callback != null){
                callback.onError(e.getErrorCode(), e.toString());
            }
        }

    }

    /**
     * 获取联系人从环信服务器
     * @param callback
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncFetchContactsFromServer(false,callback);
            }
        });
    }

    /**
     * Same guard-and-flag pattern as the group sync. It also rebuilds the contact cache and the
     * stored contact table from the server list.
     */
    public void syncFetchContactsFromServer(boolean forceSync,EMValueCallBack<List<String>> callback) {
        if(isSyncingContactsWithServer){
            return;
        }
        if(!forceSync&&isContactsSyncedWithServer){
            return;
        }

        isSyncingContactsWithServer = true;

        try {
            List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
            // in case that logout already before server returns, we should return immediately
            if(!isLoggedIn()){
                isContactsSyncedWithServer = false;
                isSyncingContactsWithServer = false;
                this.notifyContactsSyncListener(false);
                return;
            }
            Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
            // For each server contact, an unblock is queued on the background engine, and an
            // EaseUser with its initial letter set is added to the new map.
            for (String username : usernames) {
                //去掉黑名单
                asyncRemoveBlack(username);

                EaseUser user = new EaseUser(username);
                EaseCommonUtils.setUserInitialLetter(user);
                userlist.put(username, user);
            }
            // getContactList may load the cache from the model first; the cache is then emptied
            // and refilled from the server list before the list is written to the database.
            getContactList().clear();
            // 保存联系人
            getContactList().putAll(userlist);
            UserDao dao = new UserDao(appContext);
            List<EaseUser> users = new ArrayList<EaseUser>(userlist.values());
            dao.saveContactList(users);
            demoModel.setContactSynced(true);
            EMLog.d(TAG, "set contact syn status to true");

            isContactsSyncedWithServer = true;
            isSyncingContactsWithServer = false;
            // success
            notifyContactsSyncListener(true);
            notifyForRecevingEvents();
            if(callback != null){
                callback.onSuccess(usernames);
            }

            ChatEvent event=new ChatEvent(17);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            demoModel.setContactSynced(false);
            isContactsSyncedWithServer = false;
            isSyncingContactsWithServer = false;
            notifyContactsSyncListener(false);
            e.printStackTrace();
            if(callback != null && e instanceof HyphenateException){
                callback.onError( ((HyphenateException)e).getErrorCode(), e.toString());
            }
        }

    }




    /**
     * 异步获取黑名单从服务器上
     * @param callback
     */
    public void asyncFetchBlackListFromServer(final EMValueCallBack<Set<String>> callback) {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                syncFetchBlackListFromServer(false,callback);
            }
        });
    }

    /**
     * getBlackSet(true, false) skips the cache, fetches from the server and refills the shared
     * set. A null result means the server fetch failed, and it is turned into an exception so it
     * shares the failure path below.
     */
    public void syncFetchBlackListFromServer(boolean forceSync,EMValueCallBack<Set<String>> callback) {
        if(isSyncingBlackListWithServer){
            return;
        }
        if(!forceSync && isBlackListSyncedWithServer){
            return;
        }
        isSyncingBlackListWithServer = true;

        try {
            Set<String> usernames = getBlackSet(true, false);
            if(usernames == null){
                throw new HyphenateException("sync black list failed!");
            }
            // in case that logout already before server returns, we should return immediately
            if(!isLoggedIn()){
                isBlackListSyncedWithServer = false;
                isSyncingBlackListWithServer = false;
                notifyBlackListSyncListener(false);
                return;
            }
            demoModel.setBlacklistSynced(true);

            isBlackListSyncedWithServer = true;
            isSyncingBlackListWithServer = false;
            notifyBlackListSyncListener(true);
            if(callback != null){
                // The callback receives the shared blackSet itself, so later fetches, blocks and
                // unblocks change what it holds.
                callback.onSuccess(blackSet);
            }
            ChatEvent event=new ChatEvent(16);
            EventBus.getDefault().post(event);
        } catch (HyphenateException e) {
            demoModel.setBlacklistSynced(false);
            isBlackListSyncedWithServer = false;
            isSyncingBlackListWithServer = false;
            notifyBlackListSyncListener(false);
            if(callback != null){
                callback.onError(e.getErrorCode(), e.toString());
            }
        }

    }



    public boolean isSyncingGroupsWithServer() {
        return isSyncingGroupsWithServer;
    }

    public boolean isSyncingContactsWithServer() {
        return isSyncingContactsWithServer;
    }

    public boolean isSyncingBlackListWithServer() {
        return isSyncingBlackListWithServer;
    }

    public boolean isGroupsSyncedWithServer() {
        return isGroupsSyncedWithServer;
    }

    public boolean isContactsSyncedWithServer() {
        return isContactsSyncedWithServer;
    }

    public boolean isBlackListSyncedWithServer() {
        return isBlackListSyncedWithServer;
    }

    /**
     * Only flips the flag the first time after a reset; later calls return at once.
     */
    public synchronized void notifyForRecevingEvents() {
        if(alreadyNotified){
            return;
        }

        alreadyNotified = true;
    }

    /**
     * Clears in-progress flags, persisted and in-memory synced flags, and the
     * listener-registration flag, then empties the contact map in place and closes the database.
     * blackSet is left as it is; the next call that skips the cache refills it.
     */
    synchronized void reset(){
        isSyncingGroupsWithServer = false;
        isSyncingContactsWithServer = false;
        isSyncingBlackListWithServer = false;

        demoModel.setGroupsSynced(false);
        demoModel.setContactSynced(false);
        demoModel.setBlacklistSynced(false);

        isGroupsSyncedWithServer = false;
        isContactsSyncedWithServer = false;
        isBlackListSyncedWithServer = false;

        alreadyNotified = false;
        isGroupAndContactListenerRegisted=false;

        setContactList(null);
        DemoDBManager.getInstance().closeDB();
    }


    private UserDao userDao;
    private boolean isGroupAndContactListenerRegisted;

    /**
     * Keeps the contact cache and the contact table in line with SDK contact events, and posts a
     * ChatEvent carrying the username for adds and deletes.
     */
    public class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            LogHelper.e("velvenor", "onContactAdded "+username);

            // The database is written only for a contact not already cached, but the cache entry
            // is always replaced with a fresh EaseUser. Afterwards the contact is also queued for
            // removal from the block list.
            Map<String, EaseUser> localUsers = getContactList();
            Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
            EaseUser user = new EaseUser(username);
            // 本地没有该联系人时才存入数据库
            if (!localUsers.containsKey(username)) {
                userDao.saveContact(user);
            }
            toAddUsers.put(username, user);
            localUsers.putAll(toAddUsers);
            // 通知联系人已添加
            ChatEvent event=new ChatEvent(4);
            event.id=username;
            EventBus.getDefault().post(event);
            asyncRemoveBlack(username);
        }

        @Override
        public void onContactDeleted(String username) {
            LogHelper.e("velvenor", "onContactDeleted "+username);

            // Removes the contact from the cache and the table even if it was never there, then
            // posts the delete event.
            Map<String, EaseUser> localUsers = getContactList();
            localUsers.remove(username);
            userDao.deleteContact(username);
            ChatEvent event=new ChatEvent(5);
            event.id=username;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            LogHelper.e("velvenor", "onContactInvited "+username);
        }

        @Override
        public void onFriendRequestAccepted(String username) {
            LogHelper.e("velvenor", "onContactAgreed 之后掉用 onContactAdded" + username);
            // An accepted friend request takes the same path as a directly added contact.
            onContactAdded(username);

        }

        @Override
        public void onFriendRequestDeclined(String username) {
            LogHelper.e("velvenor", "onContactRefused "+username);
        }

    }


    /**
     * Both calls pass straight to EaseUI's activity stack and need a successful init.
     */
    public void pushActivity(Activity activity){
        easeUI.pushActivity(activity);
    }

    public void popActivity(Activity activity){
        easeUI.popActivity(activity);
    }

    /**
     * Queues removeBlack on the background engine, so its result and any failure are not returned
     * to the caller.
     */
    public void asyncRemoveBlack(final String userName){
        BackTaskEngine.getInstance().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        removeBlack(userName);
                    }
                }
        );
    }

    /**
     * Uses the cached set if there is one. The server is called only when the user is listed. The
     * result is true even when nothing had to be removed; for example, "bob" not in the set
     * returns true with no server call. An exception returns false and leaves the cache unchanged.
     */
    public boolean removeBlack(String userName){
        boolean result = false;
        try {
            Set<String> blackList = getBlackSet(false,true);
            if(blackList != null && blackList.contains(userName)){
                EMClient.getInstance().contactManager().removeUserFromBlackList(userName);
            }
            result = true;

            if(blackSet != null){
                blackSet.remove(userName);
            }
        }catch (Exception e){
            LogHelper.e("velvenor","removeBlack = "+e.getMessage());
        }
        return result;
    }

    /**
     * When the cached set already lists the user, no server call is made. Otherwise the user is
     * added on the server. Either way the user goes into the cached set, and an exception returns
     * false.
     */
    public boolean addBlack(String userName){
        boolean result = false;
        try {
            Set<String> blackList = getBlackSet(false,true);
            if(blackList != null && blackList.contains(userName)){
                result = true;
            }else{
                EMClient.getInstance().contactManager().addUserToBlackList(userName, false);
                result = true;
            }

            if(blackSet != null){
                blackSet.add(userName);
            }
        }catch (Exception e){
            LogHelper.e("velvenor","addBlack = "+e.getMessage());
        }
        return result;
    }


    /**
     * blackset
     * @param getFromServer
     * @param canCache
     * @return 获取失败时为 null
     */
    public Set<String> getBlackSet(boolean getFromServer,boolean canCache){
       // With canCache, an existing set is returned as is, even if stale.
       if(blackSet != null && canCache){
           return blackSet;
       }

        boolean isSuccess = false;
        List<String> usernames = null;
        // Otherwise the list comes from the server when asked or when the block list is not yet
        // synced, and from the SDK's local list when it is.
        if(getFromServer || !isBlackListSyncedWithServer()) {
            try {
                usernames = EMClient.getInstance().contactManager().getBlackListFromServer();
                isSuccess = true;
            } catch (Exception e) {
                LogHelper.e("velvenor","getBlackSet server = "+e.getMessage());
            }
        }else{
            usernames = EMClient.getInstance().contactManager().getBlackListUsernames();
            isSuccess = true;
        }
        // A server failure returns null and leaves the existing set untouched.
        if(!isSuccess){
            return null;
        }
        // On success the same set object is reused, cleared and refilled, so callers already
        // holding it see the new contents.
        if(blackSet == null){
            blackSet = new ConcurrentSkipListSet<String>();
        }else{
            blackSet.clear();
        }

        if(usernames != null) {
            blackSet.addAll(usernames);
        }
        return blackSet;
    }

}
