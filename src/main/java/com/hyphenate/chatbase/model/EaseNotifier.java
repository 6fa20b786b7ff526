/*
 * Tracks incoming chat messages per conversation for notifications, keyed by a tag built from the
 * chat type and the peer or group name. One static map holds a ChatMsgNotify record per tag for
 * every instance, with a message count, sticky notify and @-mention flags, the latest message and
 * an id from a static counter. init must run first, since it supplies the context and system
 * services the other methods use. onNewMsg and onNewMesg pass messages with the app's foreground
 * state to processMulMsgs, and reset cancels posted notifications by tag and drops their records.
 */
package com.hyphenate.chatbase.model;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chatbase.controller.EaseUI;
import com.hyphenate.util.EasyUtils;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SolteFenNotificationIdHelper;
import com.seltanex.soltefen.client.Notifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.garvanor.foundation.helper.LogHelper;

public class EaseNotifier {

    private final static String TAG = "notify";
    /**
     * Static, so all instances share one tag-to-record map; a null tag given to put or remove
     * throws NullPointerException.
     */
    public static ConcurrentHashMap<String, ChatMsgNotify> notifyIds = new ConcurrentHashMap<>();
    /**
     * Ids are taken with incrementAndGet, so the first record gets this seed plus 1 and later
     * records count up from there.
     */
    private static AtomicInteger idSeedGenerator = new AtomicInteger(SolteFenNotificationIdHelper.Notifi_Request_Chat);

    protected Context appContext;

    protected String packageName;

    protected NotificationManager notificationManager = null;

    protected android.media.AudioManager audioManager;
    protected android.os.Vibrator vibrator;

    protected EaseNotificationInfoProvider notificationInfoProvider;

    /**
     * Must run before onNewMesg, reset or viberateAndPlayTone, which read the context and services
     * stored here; returns this for chaining.
     */
    public EaseNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;
        audioManager = (android.media.AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (android.os.Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    public void reset() {
        // Every tag is cancelled with the same Notification_ID, so the tag is what tells
        // notifications apart; the records are cleared even when no manager is set.
        for(String key : notifyIds.keySet()){
            if(notificationManager != null)
                notificationManager.cancel(key, SolteFenNotificationIdHelper.Notification_ID);
        }
        notifyIds.clear();
    }
    public void reset(EMConversation.EMConversationType type, String hxName) {
        // The tag is null for conversation types other than Chat and GroupChat, hence the guard
        // before removing from the map.
        String tag = getTagForMsg(type, hxName);
        if(notificationManager != null)
            notificationManager.cancel(tag, SolteFenNotificationIdHelper.Notification_ID);

        if(tag != null)
            notifyIds.remove(tag);
    }

    public synchronized void onNewMsg(EMMessage message) {
        List<EMMessage> msgs = new ArrayList<>();
        msgs.add(message);
        onNewMesg(msgs);
    }

    public synchronized void onNewMesg(List<EMMessage> messages) {
        // The foreground state is read once per batch; processMulMsgs has an empty body in this
        // class, so nothing more happens unless a subclass overrides it.
        if(!EasyUtils.isAppRunningForeground(appContext)){
            LogHelper.e("velvenor", "onNewMesg app is running in backgroud");
            processMulMsgs(messages, false);
        } else {
            processMulMsgs(messages, true);
        }
    }

    public void processMulMsgs(List<EMMessage> messages, boolean isForeground){}

    /**
     * Creates the record on a tag's first message or replaces its last message; shouldNotify and
     * hasAt only ever move from false to true. The count rises after the put, so the first call
     * yields 1 and the second 2.
     */
    public synchronized ChatMsgNotify setAndAddCount(EMMessage message, String tag, boolean shouldNotify, boolean hasBeAt) {
        ChatMsgNotify msgNotify = notifyIds.get(tag);
        if(msgNotify == null){
            msgNotify = new ChatMsgNotify(tag, message);
        } else {
            msgNotify.lastMsg = message;
        }
        if(shouldNotify){
            msgNotify.shouldNotify = shouldNotify;
        }

        //添加@消息标识
        msgNotify.hasAt = msgNotify.hasAt | hasBeAt;

        notifyIds.put(tag, msgNotify);

        msgNotify.count++;
        return msgNotify;
    }

    public String getTagForMsg(EMMessage message) {
        // Single chats are keyed by the sender and group chats by the recipient, the group; other
        // chat types give null. Example: a single-chat message from user1 yields getNotifycationId
        // of the single-chat prefix followed by user1.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            return SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_SINGLE_CHAT" + message.getFrom());
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            return SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_GROUP_CHAT" + message.getTo());
        }
        return null;
    }
    /**
     * Uses the same prefixes as the message overload, so a conversation's peer or group name gives
     * the same tag as that conversation's messages.
     */
    public String getTagForMsg(EMConversation.EMConversationType type, String hxName) {
        if (type == EMConversation.EMConversationType.Chat) {
            return SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_SINGLE_CHAT" + hxName);
        } else if (type == EMConversation.EMConversationType.GroupChat) {
            return SolteFenNotificationIdHelper.getNotifycationId("NOTIFICATION_ID_FROM_GROUP_CHAT" + hxName);
        }
        return null;
    }

    protected void sendNotification(ChatMsgNotify chatMsgNotify, EMMessage message, boolean needCancel, boolean needPlaySound, boolean isNotCurrentChatForeground) {
        // Stops for custom messages, messages with no sender, when no user is logged in, and for
        // the current user's own messages, compared ignoring case.
        if(ChatMsgTypeHelper.isCustomMessage(message)
                || TextUtils.isEmpty(message.getFrom())
                || Global.getUser() == null
                || message.getFrom().equalsIgnoreCase(Global.getUser().im_username)
                )
            return;

        // Any exception while refreshing the conversation's last message is printed and swallowed.
        try {
            ChatConversationModel model = ChatDataLoadHelper.getInstance().getChatConversationModelByMsg(message);
            if(model != null) {
                model.checkLastMsg();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void viberateAndPlayTone(boolean needVoice, boolean needVibrate) {
        // Each effect needs both the user setting and the caller's flag; the settings are queried
        // with null rather than a specific message.
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        boolean isNeedShake = settings.isMsgVibrateAllowed(null) && needVibrate;
        boolean isNeedVoice = settings.isMsgSoundAllowed(null) && needVoice;
        Notifier.viberateAndPlayTone(audioManager, vibrator, isNeedShake, isNeedVoice);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    public interface EaseNotificationInfoProvider {
        String getTitle(ChatConversationModel model, EMMessage message);

        String getDisplayedText(ChatMsgNotify msgNotify, ChatConversationModel model, EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(ChatConversationModel model, EMMessage message);
    }

    /**
     * Non-static inner class, so building one needs an enclosing EaseNotifier instance.
     */
    public class ChatMsgNotify {
        public String tag;
        public int count;
        public boolean shouldNotify;
        public boolean hasAt;
        public EMMessage lastMsg;
        public int notifyId;
        public ChatMsgNotify(String _tag, EMMessage lMsg) {
            tag = _tag;
            lastMsg = lMsg;
            notifyId = EaseNotifier.idSeedGenerator.incrementAndGet();
            LogHelper.e("velvenor", "ChatMsgNotify id = " + notifyId + " tag = " + tag);
        }
    }
}
