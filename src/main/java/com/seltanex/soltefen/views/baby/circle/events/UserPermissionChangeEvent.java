/*
 * Event payload pairing a relationship id with a role name; the constructor fills both public
 * fields.
 */
package com.seltanex.soltefen.views.baby.circle.events;

public class UserPermissionChangeEvent {
    public long relationshipId;
    public String role;

    public UserPermissionChangeEvent(long relationshipId, String role) {
        this.relationshipId = relationshipId;
        this.role = role;
    }
}
