/*
 * Plain data holder of sharing content: the share link, titles and descriptions for different
 * targets, a callback, a topic and an avatar.
 */
package com.seltanex.soltefen.server.model;

public class NEventsShareUrl {

    public String url;
    public String app_message_title;
    public String app_message_description;
    public String callback;
    public String topic;
    public String title;
    public String content;
    public String timeline_title;
    public String avatar;
}
