/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a chat group as the stand-in server gives it (im/groups).
 */
package com.hyphenate.chat;

import org.json.JSONObject;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final int memberCount;

    EMGroup(JSONObject o) {
        groupId = o.optString("id");
        groupName = o.optString("name", null);
        owner = o.optString("owner", null);
        memberCount = o.optInt("members");
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
