package com.seltanex.soltefen.views.im.model.attach;

/**
 * A "biu" sent in chat: the prop thrown at the other member (its type) and how many times in a
 * row it was thrown. Sent as a custom message attachment and as a custom notification.
 */
public class THBiu {
    public String type;
    public int count;

    /** Summary shown as the conversation's last message. */
    public String getStr() {
        return count > 1 ? "[Biu] x" + count : "[Biu]";
    }
}
