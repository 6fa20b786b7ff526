/*
 * Reads and updates notification settings through the feed API. fetchMarks and setMark enqueue
 * their calls and report through ServerCallback, while setMarksFlag blocks.
 */
package com.seltanex.soltefen.repository.server.factory;

import network.CallbackWrapper;
import app.network.ServerCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class MarkApi {

    public static void fetchMarks(ServerCallback callback) {
        ApiClients.getFeedApi().getNotificationSettings().enqueue(new CallbackWrapper(callback));
    }

    public static void setMarksFlag(boolean val) {
        try {
            // Synchronous call that blocks the calling thread; any failure is ignored.
            ApiClients.getFeedApi().updateWifiOnly(val).execute();
        } catch (Exception e) {

        }
    }

    public static void setMark(String key, boolean val, ServerCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The value travels as the text "true" or "false" under the given key.
        map.put(key, String.valueOf(val));
        ApiClients.getFeedApi().updateNotificationSettings(map).enqueue(new CallbackWrapper(callback));
    }
}
