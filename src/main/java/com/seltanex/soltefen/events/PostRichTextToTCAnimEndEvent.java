/*
 * Carries a single momentId string.
 */
package com.seltanex.soltefen.events;

public class PostRichTextToTCAnimEndEvent {

    public String momentId;
    public PostRichTextToTCAnimEndEvent(String momentId){
        this.momentId = momentId;
    }
}
