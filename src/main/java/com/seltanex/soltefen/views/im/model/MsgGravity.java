package com.seltanex.soltefen.views.im.model;

/**
 * Side of the chat a message is shown on: LEFT for messages from others, RIGHT for the user's
 * own.
 */
public enum MsgGravity {
    LEFT,
    RIGHT
}
