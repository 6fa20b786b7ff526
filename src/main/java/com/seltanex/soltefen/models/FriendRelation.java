package com.seltanex.soltefen.models;

// 带有 "关注的宝宝" 信息的用户
public class FriendRelation extends User {
    /**
     * Nothing here sets it, so it stays null until filled in.
     */
    public Baby baby;
}
