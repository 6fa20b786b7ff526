/*
 * Abstract lookup of user info and display names by account, implemented by subclasses.
 */
package com.seltanex.soltefen.views.im.audio.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class IUserInfoProvider {
    public abstract UserInfo getUserInfo(String account);

    public abstract String getUserDisplayName(String account);
}
