/*
 * Event object whose only payload is the updated User.
 */
package com.seltanex.soltefen.models.eventbus;

import com.seltanex.soltefen.models.User;

public class UpdateUserEvent {
    public User user;

    public UpdateUserEvent(User user){
        this.user = user;
    }

}
