/*
 * Message object that carries one feed item, set by the constructor, for receivers to read from
 * the public field.
 */
package com.seltanex.soltefen.models.eventbus;

import com.seltanex.soltefen.BigCircle.models.IFeedBean;

public class AddCommentEvent {
    public IFeedBean bean;
    public AddCommentEvent(IFeedBean bean){
        this.bean = bean;
    }
}
