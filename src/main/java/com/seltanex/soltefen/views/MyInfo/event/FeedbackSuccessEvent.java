/*
 * Carries a just-sent FeedbackItem to EventBus subscribers once the feedback request succeeds.
 */
package com.seltanex.soltefen.views.MyInfo.event;

import com.seltanex.soltefen.repository.server.model.FeedbackItem;

public class FeedbackSuccessEvent{
    public FeedbackItem data;

    public FeedbackSuccessEvent(FeedbackItem data) {
        this.data = data;
    }
}
