/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a text body.
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("text", message);
    }
}
