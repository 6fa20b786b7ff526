package com.hyphenate.chatbase.widget.chatrow;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatbase.adapter.EaseMessageAdapter;

/**
 * Lets a chat screen show its own kinds of message rows. Types are counted from 1; 0 (or less)
 * means the built-in row for the message.
 */
public interface EaseCustomChatRowProvider {
    /** How many custom row types there are. */
    int getCustomChatRowTypeCount();

    /** The custom row type of message, from 1 up; 0 for a built-in row. */
    int getCustomChatRowType(EMMessage message);

    /** The row for message, or null to use the built-in one. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, EaseMessageAdapter adapter);
}
