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
 * path and the url ImCore uploaded the file to (the stand-in server's media store). A received
 * message has no local path: its path and thumbnail read the url.
 */
public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected int width;
    protected int height;
    protected long duration;

    public String getPath() {
        return path != null ? path : url;
    }

    public String getThumbPath() {
        return thumbPath != null || path != null ? thumbPath : url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    /** Fills this attachment from toJson's JSON; local: the files at its paths are this device's (its sender's). */
    public FileAttachment fromJson(String json, boolean local) {
        try {
            JSONObject o = new JSONObject(json);
            path = local ? o.optString("path", null) : null;
            thumbPath = local ? o.optString("thumb", null) : null;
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
