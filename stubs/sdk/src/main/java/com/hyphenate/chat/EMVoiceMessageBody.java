/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a voice body with its length in seconds.
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    EMVoiceMessageBody(String path, int length) {
        super(path);
        this.length = length;
    }

    EMVoiceMessageBody(JSONObject o) {
        super(o);
        length = o.optInt("length");
    }

    public int getLength() {
        return length;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return super.toJson().put("length", length);
    }
}
