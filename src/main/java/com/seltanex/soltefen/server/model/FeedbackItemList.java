package com.seltanex.soltefen.server.model;

import java.util.List;

/**
 * One page of feedback items, with the next_page number.
 */
public class FeedbackItemList {
    public int next_page;

    public List<FeedbackItem> list;
}
