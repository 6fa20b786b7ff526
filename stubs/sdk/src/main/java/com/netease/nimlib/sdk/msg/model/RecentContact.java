/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A conversation as the chat list shows it: its last message and the unread count. */
public interface RecentContact {
    /** The other side's IM account. */
    String getContactId();

    /** Sender of the last message. */
    String getFromAccount();

    String getRecentMessageId();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    int getUnreadCount();
}
