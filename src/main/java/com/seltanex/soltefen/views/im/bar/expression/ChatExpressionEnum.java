package com.seltanex.soltefen.views.im.bar.expression;

/**
 * Kind of page in the chat expression panel: the built-in emoji keyboard, or a sticker group from
 * the server. The ordinal is used as the pager's view type.
 */
public enum ChatExpressionEnum {
    Emoji,
    Custom
}
