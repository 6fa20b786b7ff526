/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A media message's file. Sent as {"path", "thumb", "url", "w", "h", "dur"}: the sender's local
 * path (on this machine both accounts see the same files) and, once uploaded, its url.
 */
public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected int width;
    protected int height;
    protected long duration;

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("thumb", thumbPath).put("url", url)
                    .put("w", width).put("h", height).put("dur", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fills this attachment from toJson's JSON. */
    public FileAttachment fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            path = o.optString("path", null);
            thumbPath = o.optString("thumb", null);
            url = o.optString("url", null);
            width = o.optInt("w");
            height = o.optInt("h");
            duration = o.optLong("dur");
        } catch (JSONException ignored) {
            // an unreadable attachment stays empty
        }
        return this;
    }
}
