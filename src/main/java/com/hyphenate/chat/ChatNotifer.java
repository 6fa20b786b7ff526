/*
 * Decides which incoming chat messages produce system notifications. onNewMesg passes only
 * supported message types to the base notifier, then checks every received message for a
 * start-friend event that triggers a contact refresh. processMulMsgs applies per-chat mute lists,
 * stranger filtering and @-mention overrides to each message. It groups the results by
 * notification tag and sends one notification per tag, but only when message notifications are
 * enabled and Global.isShowChat() is true.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.chat.helper.ChatDataLoadHelper;
import com.hyphenate.chat.helper.ChatMsgTypeHelper;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.hyphenate.chatbase.domain.EaseUser;
import com.hyphenate.chatbase.model.ChatConversationModel;
import com.hyphenate.chatbase.model.EaseNotifier;
import com.seltanex.soltefen.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class ChatNotifer extends EaseNotifier {


    @Override
    public synchronized void onNewMesg(List<com.hyphenate.chat.EMMessage> messages) {
        // The null check guards only the log line; the list, null or not, is still passed on.
        if(messages != null)
            LogHelper.e("velvenor", "onNewMesg = " + messages.size());
        super.onNewMesg(ChatMsgTypeHelper.filterSupporttedMessages(messages));
        // Works on the unfiltered list, so an unsupported message type can still trigger a contact
        // fetch.
        preProcessNewMessages(messages);
    }

    public void preProcessNewMessages(List<EMMessage> list) {
        if(list != null) {
            for(EMMessage msg : list){
                preProcessNewMessage(msg);
            }
        }
    }
    public void preProcessNewMessage(EMMessage msg) {
        if(msg != null){
            if(ChatMsgTypeHelper.isStartFriend(msg)) {
                // Each start-friend message in a batch starts its own fetch.
                ChatSDKHelper.getInstance().asyncFetchContactsFromServer(null);
            }
        }
    }

    @Override
    public void processMulMsgs(List<com.hyphenate.chat.EMMessage> messages, boolean isForegroundDe){
        // Lists of muted user and group ids; a null list means nothing is muted.
        List<String> notNotifySingle = ChatSDKHelper.getInstance().getModel().getDisabledIds();
        List<String> notNotifyGroup = ChatSDKHelper.getInstance().getModel().getDisabledGroups();
        // After the loop this holds the conversation id of the last message. Each notification
        // sent below takes its "current chat" flag from its own last message.
        String chatUsename = null;
        HashMap<String,ChatMsgNotify> newNotify = new HashMap<String,ChatMsgNotify>();
        boolean needPlaySound = false;
        boolean isNotCurrentChatForeground = false;
        Map<String, EaseUser> friends = ChatSDKHelper.getInstance().getContactList();
        for(EMMessage message : messages){
            boolean hasBeAt = false;
            boolean needSendNotify = false;
            if(message.getChatType() == EMMessage.ChatType.Chat){
                chatUsename = message.getFrom();
                boolean isStranger = false;
                // If the contact map is null, every sender counts as a friend; otherwise a sender
                // missing from it is a stranger and is never notified.
                if(friends != null){
                    if(!friends.containsKey(chatUsename)){
                        isStranger = true;
                    }
                }

                if (!isStranger && (notNotifySingle == null || !notNotifySingle.contains(chatUsename))){
                    needSendNotify = true;
                    isNotCurrentChatForeground |= ChatActivity.isNotCurrentChat(chatUsename);
                } else {
                    needSendNotify = false;
                }
            } else if(message.getChatType() == EMMessage.ChatType.GroupChat) {
                // An @-mention of the user notifies even in a muted group.
                hasBeAt = checkMsgContainAt(message);
                chatUsename = message.getTo();
                if(hasBeAt){
                    needSendNotify = true;
                    isNotCurrentChatForeground |= ChatActivity.isNotCurrentChat(chatUsename);
                }else{
                    if (notNotifyGroup != null && notNotifyGroup.contains(chatUsename))
                        needSendNotify = false;
                    else {
                        needSendNotify = true;
                        isNotCurrentChatForeground |= ChatActivity.isNotCurrentChat(chatUsename);
                    }
                }
            }
            // Messages without a tag are not counted. A later message with the same tag replaces
            // the map entry with what setAndAddCount returned for it.
            String tag = getTagForMsg(message);
            if(!TextUtils.isEmpty(tag)) {
                // The sound flag covers the whole batch: if any tagged message needs notifying,
                // every notification sent below plays a sound.
                needPlaySound |= needSendNotify;
                ChatMsgNotify notify = setAndAddCount(message, tag, needSendNotify, hasBeAt);
                newNotify.put(tag, notify);
            }
        } // end for each message

        if(ChatSDKHelper.getInstance().getModel().getSettingMsgNotification() && Global.isShowChat()) {
            for(ChatMsgNotify cN : newNotify.values()) {
                if(cN.shouldNotify) {
                    sendNotification(cN, cN.lastMsg, !ChatActivity.isNotCurrentChat(chatIdOf(cN.lastMsg)), needPlaySound, isNotCurrentChatForeground);
                    // Cleared after sending so that a later pass over the same object does not
                    // send it again.
                    cN.shouldNotify = false;
                }
            }
        }
    }

    /**
     * A one-to-one message maps to its sender and any other type to its recipient, e.g. a group
     * message sent to "g1" gives "g1".
     */
    private static String chatIdOf(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
    }

    public boolean checkMsgContainAt(EMMessage message) {
        ChatConversationModel conversationModel = ChatDataLoadHelper.getInstance().getChatConversationModelByMsg(message);
        // Without a conversation model the mention is never checked. When a mention is found, the
        // model's flag is only ever set to true here, never cleared.
        if (conversationModel == null) {
            return false;
        }
        boolean hasAt = ChatMsgTypeHelper.hasAtMeForMsg(message);
        if(hasAt)
            conversationModel.setBeAtFromEXT(hasAt);
        return hasAt;
    }
}
