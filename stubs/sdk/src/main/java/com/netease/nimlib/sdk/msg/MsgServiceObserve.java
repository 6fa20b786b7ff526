/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Registrations for what arrives from the server; every event comes on the main thread. */
public interface MsgServiceObserve {
    /** Received messages, one session a batch. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** An outgoing message's state changed (sent or failed). */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** The peer read the conversation. */
    void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register);

    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /** Conversations whose last message or unread count changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
