package com.seltanex.soltefen.views.im.expression.bean;

import java.util.List;

/**
 * One tab of the expression panel: a named group of stickers from the server, or the local
 * "recently used" group that the panel puts first.
 */
public class ExpressionGroupModel {
    public long id;
    public String name;
    /** Picture of the group's tab; empty when the group has none. */
    public String iconUrl;
    public List<ExpressionItemModel> emojis;
    /** The local group of recently used stickers. */
    public boolean isRecentUse;
    /** The tab currently shown. */
    public boolean isSelected;
}
