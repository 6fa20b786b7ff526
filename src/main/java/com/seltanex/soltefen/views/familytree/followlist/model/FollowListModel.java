/*
 * Wraps one list entry as a type constant with optional data, or as a type with an isDirect flag.
 * Entries that hold UserFollow data are ordered by creation time.
 */
package com.seltanex.soltefen.views.familytree.followlist.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FollowListModel<T> implements Comparable{
    public static final int TYPE_FAMILY_MEMBER = 0;
    public static final int TYPE_FAMILY_NEW = 1;
    public static final int TYPE_FAMILY_EMPTY = 2;
    public static final int TYPE_FAMILY_TITLE = 3;
    public static final int TYPE_FAMILY_PENDING = 4;

    public int type;
    public T data;
    public boolean isDirect;

    public FollowListModel(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public FollowListModel(int type, boolean isDirect) {
        this.type = type;
        this.isDirect = isDirect;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // newer follows sort first
        if (data instanceof UserFollow && another instanceof FollowListModel<?>) {
            if (((FollowListModel) another).data instanceof UserFollow) {
                // For example, this entry at 2000 ms against another at 1000 ms returns -1. Equal
                // times, non-UserFollow data or another argument type fall through to 0.
                if (((UserFollow) data).created_at.getTime() > ((UserFollow) ((FollowListModel) another).data).created_at.getTime()) {
                    return -1;
                } else if (((UserFollow) data).created_at.getTime() < ((UserFollow) ((FollowListModel) another).data).created_at.getTime()) {
                    return 1;
                }
            }

        }
        return 0;
    }

    /**
     * Returns the followed user's id as a string, or null when data is absent, is not a
     * UserFollow, or has no follow user.
     */
    @Nullable
    public String getFollowMemberId() {
        return data == null || !(data instanceof UserFollow)
                || ((UserFollow)data).follow == null ? null : ""+((UserFollow)data).follow.id;
    }
}
