/*
 * Message object with an int state given at construction; id and tag are optional extras the
 * poster fills in afterwards.
 */
package com.seltanex.soltefen.models.eventbus;

public class ChatEvent {
    public int state;
    public String id;
    public Object tag;
    public ChatEvent(int s){
        state = s;
    }
}
