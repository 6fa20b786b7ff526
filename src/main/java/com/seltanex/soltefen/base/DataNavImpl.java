package com.seltanex.soltefen.base;

import java.util.List;
import java.util.TreeMap;

/**
 * A screen whose timeline the date navigation drawer drives: the drawer asks where the timeline
 * is, scrolls it to a month or a position, and closes itself through it.
 */
public interface DataNavImpl {

    /**
     * The months with content, per year; null when the screen offers none, and the drawer then
     * keeps what it shows.
     */
    default TreeMap<Integer, List<Integer>> getNavigationData() {
        return null;
    }

    int getCurrentIndex();

    String getSearchContent();

    void scrollToPosition(int position, int offset);

    void scrollToDate(int year, int month);

    void closeNav();
}
