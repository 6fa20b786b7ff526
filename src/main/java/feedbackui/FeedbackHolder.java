package feedbackui;

import com.seltanex.soltefen.repository.server.model.FeedbackItem;

/**
 * Posted after a feedback message was sent; carries the sent item so the feedback history can
 * show it.
 */
public class FeedbackHolder {

    public final FeedbackItem feedback;

    public FeedbackHolder(FeedbackItem feedback) {
        this.feedback = feedback;
    }
}
