package com.seltanex.soltefen.views.im.model.attach;

/**
 * Data of a location permission message between two members (a request to see the other's
 * location and its answer). action is "apply", "agree", "refuse", "ask" or "share"; the
 * receiver sees title and content, the sender senderTitle and senderContent.
 */
public class RequestLocationModel {
    public String action;
    public String title;
    public String content;
    public String senderTitle;
    public String senderContent;
}
