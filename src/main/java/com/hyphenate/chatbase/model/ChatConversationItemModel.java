package com.hyphenate.chatbase.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The single chat-list row that folds all conversations with strangers together; opening it
 * shows them as their own list. It is sorted by the newest activity among them.
 */
public class ChatConversationItemModel extends ChatConversationModel {

    /** The folded stranger conversations, in the order they were added. */
    public List<ChatConversationModel> list = new ArrayList<>();

    /** Newest activity time among the folded conversations. */
    public long lastMsgAt;

    public ChatConversationItemModel() {
        super();
    }

    /** Adds a stranger conversation whose newest activity was at lastActiveTime. */
    public void addStrangerItem(long lastActiveTime, ChatConversationModel conversation) {
        if (conversation == null) {
            return;
        }
        list.add(conversation);
        lastMsgAt = Math.max(lastMsgAt, lastActiveTime);
    }

    public int getStrangersCount() {
        return list.size();
    }

    @Override
    public boolean isGroup() {
        return false;
    }
}
