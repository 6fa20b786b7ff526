package com.seltanex.soltefen.views.milestone.bean;

/**
 * Base of the items the tag and milestone lists sort newest first: each item works out its
 * sort time (timeKey) in {@link #setTimeKey()}.
 */
public abstract class SortModel {
    public long timeKey;

    /** Sets timeKey from the item's own time. */
    public abstract void setTimeKey();
}
