package com.seltanex.soltefen.views.im.expression.bean;

/**
 * One cell of the expression panel grid: a group's head row, a sticker, or the blank row that
 * ends a group.
 */
public class ExpressionPanelViewModel {
    public ExpressionGroupModel groupModel;
    public ExpressionItemModel itemModel;
    public boolean isHead;
    public boolean isWhiteSpace;
}
