/*
 * Message object with no payload, so receivers react to its type alone.
 */
package com.seltanex.soltefen.models.eventbus;

public class RefreshChatListEvent {
    public RefreshChatListEvent(){
    }
}
