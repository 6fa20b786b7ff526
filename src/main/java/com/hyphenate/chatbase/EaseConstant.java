/*
 * Holds string constants used as keys by the chat code; it has no behaviour.
 */
package com.hyphenate.chatbase;

public class EaseConstant {

    public static final String EXTRA_AUTO_PLAY = "auto_play";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    public static final String EXTRA_USER_ID = "userId";
}
