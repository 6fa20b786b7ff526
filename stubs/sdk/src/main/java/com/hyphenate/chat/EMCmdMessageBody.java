/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a command (no text; the action and the message's attributes say what).
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("action", action);
    }
}
