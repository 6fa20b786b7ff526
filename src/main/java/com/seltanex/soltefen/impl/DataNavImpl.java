/*
 * Declares a key-sorted map of integer lists, a current index, search text and a
 * scroll-to-position-with-offset call.
 */
package com.seltanex.soltefen.impl;

import java.util.List;
import java.util.TreeMap;

public interface DataNavImpl {
    TreeMap<Integer, List<Integer>> getNavigationData();
    int getCurrentIndex();
    String getSearchContent();
    void scrollToPosition(int position, int offset);
}
