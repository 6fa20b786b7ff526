/*
 * Adapter-side contract giving the two date strings the fast-scroll popup shows for a position.
 */
package com.seltanex.soltefen.views.onlinegallery;

public interface RecyclerViewIndicator {
    String[] getDateStrings(int position);
}
