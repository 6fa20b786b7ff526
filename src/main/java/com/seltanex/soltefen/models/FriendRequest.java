/*
 * Friend request record whose status string is matched against the accepted, rejected and sent
 * constants, ignoring case. A request counts as dealt with only when it is accepted or rejected,
 * so sent, null or any other value still counts as pending.
 */
package com.seltanex.soltefen.models;

import java.util.Date;

public class FriendRequest {
    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_REJECTED = "rejected";
    public static final String STATUS_SENT = "sent";

    public long id;
    public long friend_id;
    public FriendRelation friend;
    public String status; // accepted,rejected,sent
    public String note;
    public Date updated_at;
    /**
     * @return 同意
     */
    public boolean isAccepted() { return STATUS_ACCEPTED.equalsIgnoreCase(status); }
    public boolean isRejected() { return STATUS_REJECTED.equalsIgnoreCase(status); }
    public boolean isDealed() { return isAccepted() || isRejected(); }
}
