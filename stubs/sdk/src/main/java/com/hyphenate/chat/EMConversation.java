/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a conversation, i.e. the messages with one user or in one group that this
 * process has sent or received for the logged-in account (the SDK keeps them in a database), oldest first.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk}

    public enum EMSearchDirection {UP, DOWN}

    private final String id;
    private final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String ext) {
        extField = ext;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String messageId, boolean markAsRead) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(messageId)) {
                if (markAsRead) m.unread = false;
                return m;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.unread = false;
    }

    public synchronized void removeMessage(String messageId) {
        messages.remove(getMessage(messageId, false));
    }

    /** Up to pageSize messages before startMsgId (all before the newest if it is null or unknown). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).msgId.equals(startMsgId)) end = i;
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    /** Up to maxCount messages of the type after timeStamp (DOWN: the next page after the last one read) or before it (UP); from, if given, is the sender. */
    public synchronized List<EMMessage> searchMsgFromDB(EMMessage.Type type, long timeStamp, int maxCount, String from, EMSearchDirection direction) {
        List<EMMessage> out = new ArrayList<>();
        for (EMMessage m : messages) {
            boolean inTime = direction == EMSearchDirection.DOWN ? m.msgTime > timeStamp : m.msgTime <= timeStamp;
            if (m.type == type && inTime && (from == null || from.equals(m.from))) out.add(m);
        }
        return direction == EMSearchDirection.DOWN ? new ArrayList<>(out.subList(0, Math.min(maxCount, out.size())))
                : new ArrayList<>(out.subList(Math.max(0, out.size() - maxCount), out.size()));
    }

    synchronized void add(EMMessage m) {
        if (!messages.contains(m)) messages.add(m);
    }
}
