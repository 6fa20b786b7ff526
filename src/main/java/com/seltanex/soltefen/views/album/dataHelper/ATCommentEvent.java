/*
 * Carries one moment id string in a public field, set at construction.
 */
package com.seltanex.soltefen.views.album.dataHelper;

public class ATCommentEvent {
    public String momentId;

    public ATCommentEvent(String momentId) {
        this.momentId = momentId;
    }
}
