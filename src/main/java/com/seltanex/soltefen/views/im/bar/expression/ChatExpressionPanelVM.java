package com.seltanex.soltefen.views.im.bar.expression;

import com.seltanex.soltefen.views.im.expression.bean.ExpressionGroupModel;

/**
 * One page of the chat expression panel and its tab: the page kind, the sticker group it shows
 * (null for the emoji page), and whether its tab is the selected one.
 */
public class ChatExpressionPanelVM {
    public ChatExpressionEnum expressionEnum;
    public ExpressionGroupModel expressionGroupModel;
    public boolean isGroupSelected;
}
