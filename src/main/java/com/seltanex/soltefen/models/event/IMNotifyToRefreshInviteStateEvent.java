package com.seltanex.soltefen.models.event;

/**
 * Posted when a push or IM message says the family's invitations, members or timeline changed.
 * type tells what changed (e.g. 1, 2 ... from pushes, 50 for a member's new uploads); memberId
 * names the member when the type carries one.
 */
public class IMNotifyToRefreshInviteStateEvent {
    public int type;
    public String memberId;

    public IMNotifyToRefreshInviteStateEvent(int type) {
        this.type = type;
    }

    public IMNotifyToRefreshInviteStateEvent(int type, String memberId) {
        this.type = type;
        this.memberId = memberId;
    }
}
