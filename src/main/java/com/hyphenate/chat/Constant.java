package com.hyphenate.chat;

import com.hyphenate.chatbase.EaseConstant;

/**
 * Adds app-specific keys and event codes to EaseConstant.
 */
public class Constant extends EaseConstant {
    /**
     * 账户被移除
     */
    public static final int ACCOUNT_USER_REMOVED = 13; 
    /**
     * 其他手机登录此账户
     */
    public static final int ACCOUNT_USER_LOGIN_ANOTHER_DEVICE = 14;



    // new friends
    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
    // group
    public final static String GROUP_USERNAME = "item_groups";
    // chat room
    public final static String CHAT_ROOM = "item_chatroom";
    // chat robot
    public final static String CHAT_ROBOT = "item_robots";


    // 0: new group member
    public static final int ACTION_GROUP_NEW_MEMBER = 0;
    // 1:  new group
    public static final int ACTION_GROUP_ADDED = 1;
    // 2:  group user removed
    public static final int ACTION_GROUP_USER_REMOVED = 2;
    // 3: group destroy
    public static final int ACTION_GROUP_DESTROY = 3;

    // 4: contact added
    public static final int ACTION_CONTACT_ADDED = 4;
    // 5: contact removed
    public static final int ACTION_CONTACT_REMOVED = 5;
    // 6: new message delivered
    public static final int ACTION_CHAT_DILIVERED = 6;
    // 7: new message Acked
    public static final int ACTION_CHAT_ACKED = 7;

    // 8: new message changed
    public static final int ACTION_CHAT_CHANGED = 8;
    // 9: new command message received
    public static final int ACTION_CHAT_CMD = 9;
    // 10: new message received
    public static final int ACTION_CHAT_NEW = 10;
    // 11:  connect success
    public static final int ACTION_CONNECTED = 11;
    // 12: connect fail
    public static final int ACTION_DISCONNECTED= 12;

    /**
     * 13 and 14 are taken by the account codes, so this takes 15. Integer codes 0 to 18 are each
     * used once across both groups.
     */
    public static final int ACTION_CONVERSATION_UPDATE = 15;



    // 16: black list synced
    public static final int ACTION_BLACK_SYNCED = 16;
    /**
     * The sync events are numbered 16 to 18 in a row, so a new code should take 19.
     */
    public static final int ACTION_CONTACT_SYNCED = 17;
    public static final int ACTION_GROUP_SYNCED = 18;
}
