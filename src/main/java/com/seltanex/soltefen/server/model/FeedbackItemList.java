package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.repository.server.model.FeedBackHotItem;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;

import java.util.List;

/**
 * One page of feedback items, with the next_page number.
 */
public class FeedbackItemList {
    public int next_page;

    public List<FeedbackItem> list;

    /**
     * Frequently asked questions listed above the feedback history.
     */
    public List<FeedBackHotItem> hot_issues;
    /**
     * A single highlighted notice shown with the hot issues; may be null.
     */
    public FeedBackHotItem alert_issue;
}
