package com.seltanex.soltefen.views.im.market.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * One stranger chat of the market chat list: the partner's IM account, nick name and avatar,
 * the recent contact the IM SDK keeps for it, and the last message's text and time.
 */
public class StrangerBeanVM {
    public String imAccount;
    public String nickName;
    public String avatar;
    public RecentContact recentContact;
    public String lastMsgDigest;
    /** Milliseconds. */
    public long lastMsgTime;
}
