package com.seltanex.soltefen.views.familytree.model;

/**
 * The server's answer to a new family invitation: the invitation page and what to share it
 * with (title, text and avatar for a web share, and a ready text for SMS).
 */
public class MemberInvitationBean {
    public String url;
    public String title;
    public String content;
    public String avatar;
    public String short_message;
}
