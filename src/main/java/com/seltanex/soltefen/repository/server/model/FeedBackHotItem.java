package com.seltanex.soltefen.repository.server.model;

/**
 * A frequently asked question shown above the feedback list: its title and the page it opens.
 */
public class FeedBackHotItem {
    public String title;
    public String open_url;
}
