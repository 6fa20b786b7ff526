package com.seltanex.soltefen.models;

import android.text.TextUtils;

import app.network.ServerConfig;

/**
 * The text the server prepares for sharing an invitation (WeChat, Messenger, SMS ...): title,
 * content, the picture to show and the link the invitee opens.
 */
public class InviteMessage {
    public String title;
    public String content;
    public String avatar;
    public String url;

    /**
     * The link to share: url as it is when it is absolute, else joined to the web site's address;
     * empty without a url.
     */
    public String fullUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String web = ServerConfig.getWebUrl(false);
        if (web.endsWith("/") || url.startsWith("/")) {
            return web.endsWith("/") && url.startsWith("/") ? web + url.substring(1) : web + url;
        }
        return web + "/" + url;
    }
}
