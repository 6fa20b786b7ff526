/*
 * Holds a page of NMomentDeleted items with page numbers. init calls init on each item and does
 * nothing when moments is null.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMomentDeleted;

import java.util.List;

public class RecyledBin {
    public List<NMomentDeleted> moments;
    public int current_page;
    public int next_page;

    public void init() {
        if (moments != null) {
            for (int i = 0; i < moments.size(); i++) {
                moments.get(i).init();
            }
        }
    }
}
