/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): the groups of the logged-in account, from the stand-in server (GET im/groups,
 * the groups the app's server has the user in). No group events come (the listeners are kept).
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** The group if the account is in it (as known since the last load), else null. */
    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Loads the account's groups (the SDK reads them from its database; the stand-in asks the server). */
    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            // the groups known so far stay
        }
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = EMClient.getInstance().call("GET", "im/groups", null).optJSONArray("groups");
        Map<String, EMGroup> joined = new HashMap<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) continue;
            EMGroup g = new EMGroup(o);
            joined.put(g.getGroupId(), g);
        }
        groups.putAll(joined);
        groups.keySet().retainAll(joined.keySet());
        return new ArrayList<>(joined.values());
    }

    void clear() {
        groups.clear();
    }
}
