/*
 * Event payload that BabyCirclePresenter receives on the main thread, passing friend_id and state
 * to its view's refreshFriendState.
 */
package com.seltanex.soltefen.views.baby.circle.events;

public class AddFriendEvent {
    public long friend_id;
    public String state;

    public AddFriendEvent(long friend_id, String state) {
        this.friend_id = friend_id;
        this.state = state;
    }
}
