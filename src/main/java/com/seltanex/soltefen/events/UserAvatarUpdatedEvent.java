/*
 * Carries one avatar string set at construction.
 */
package com.seltanex.soltefen.events;

public class UserAvatarUpdatedEvent {
    public String avatar;

    public UserAvatarUpdatedEvent(String avatar){
        this.avatar = avatar;
    }
}
