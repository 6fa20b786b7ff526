/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): an image body; the thumbnail is the image itself.
 */
package com.hyphenate.chat;

import org.json.JSONObject;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String path) {
        super(path);
    }

    EMImageMessageBody(JSONObject o) {
        super(o);
    }

    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public String getThumbnailSecret() {
        return "";
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }
}
