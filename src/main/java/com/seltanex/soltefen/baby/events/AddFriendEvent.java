/*
 * Event carrying a friend id and that friend's state string, both set by the constructor.
 */
package com.seltanex.soltefen.baby.events;

/**
 * Description：添加朋友或接受请求后广播
 */
public class AddFriendEvent {
    public long friend_id;
    public String state;

    public AddFriendEvent(long friendId, String state) {
        this.friend_id = friendId;
        this.state = state;
    }
}
