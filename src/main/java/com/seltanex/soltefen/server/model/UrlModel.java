/*
 * Link data: url, title, content text, avatar and topic.
 */
package com.seltanex.soltefen.server.model;

public class UrlModel {
    public String url;
    public String title;
    public String content;
    public String avatar;
    public String topic;
}
