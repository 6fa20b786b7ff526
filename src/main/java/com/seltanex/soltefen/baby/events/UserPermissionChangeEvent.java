package com.seltanex.soltefen.baby.events;

/**
 * Description：parent / caregiver / 非被邀请 / 被邀请 则需要通知前头列表的家庭成员刷新列表/宝宝号的数量（宝宝号有baby数从而影响到相应撑开的占比宽度）
 */
@SuppressWarnings("ALL")
public class UserPermissionChangeEvent {

    /**
     * Both fields are public and mutable. role is stored as given, including null.
     */
    public UserPermissionChangeEvent(long relationshipId, String role) {
        this.relationshipId = relationshipId;
        this.role = role;
    }

    /**
     * The Relationship id.
     */
    public long relationshipId;
    /**
     * The Role.
     */
    public String role;

}
