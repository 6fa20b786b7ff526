/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.constant;

/** A message's state: an outgoing one sending, sent or failed; a received one unread or read. */
public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
