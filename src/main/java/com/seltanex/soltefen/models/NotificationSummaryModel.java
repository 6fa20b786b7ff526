package com.seltanex.soltefen.models;

public class NotificationSummaryModel {
    /**
     * Two counts in a notification summary: comments and likes.
     */
    public int comment;
    public int like;
}
