package com.seltanex.soltefen.views.im.model;

/**
 * Delivery state of a chat message as the chat rows show it: sending, sent, failed, or read by
 * the other side.
 */
public enum MsgStatus {
    SENDING,
    SEND_SUCCESS,
    SEND_FAIL,
    READ
}
