package com.seltanex.soltefen.views.im.market.bean;

/**
 * The profile of a chat partner who is not family (a stranger from the market): IM account,
 * nick name and avatar.
 */
public class StrangerInfoBean {
    public String imAccount;
    public String nickName;
    public String avatar;
}
