/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a message's body. The stand-in carries each body as JSON in the relayed message.
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMessageBody {
    abstract JSONObject toJson() throws JSONException;

    /** The body of a relayed message of the given type. */
    static EMMessageBody fromJson(EMMessage.Type type, JSONObject o) {
        switch (type) {
            case TXT:
                return new EMTextMessageBody(o.optString("text", ""));
            case IMAGE:
                return new EMImageMessageBody(o);
            case VOICE:
                return new EMVoiceMessageBody(o);
            case CMD:
                return new EMCmdMessageBody(o.optString("action", ""));
            case LOCATION:
                return new EMLocationMessageBody(o.optDouble("lat"), o.optDouble("lng"), o.optString("address", null));
            default:
                return new EMFileMessageBody(o);
        }
    }
}
