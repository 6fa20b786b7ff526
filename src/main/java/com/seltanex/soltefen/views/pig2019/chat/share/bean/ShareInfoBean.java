package com.seltanex.soltefen.views.pig2019.chat.share.bean;

/**
 * What the server gives to share a page: its url, the title and description for chat apps, and
 * a title and text for other targets.
 */
public class ShareInfoBean {
    public String url;
    public String app_message_title;
    public String app_message_description;
    public String title;
    public String content;
}
