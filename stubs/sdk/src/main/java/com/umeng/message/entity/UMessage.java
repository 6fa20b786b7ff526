/*
 * Stand-in for the Umeng push SDK (com.umeng.message, closed, not served): UMessage, one push message
 * as the SDK hands it over; getRaw is the message's JSON as received.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
