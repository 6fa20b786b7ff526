package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of moments with the number of the next page.
 */
public class NMomentNextpage {
    public int next_page;
    public List<NMoment> list;

    /**
     * Prepares the page's moments the way other server moments are prepared. A missing list
     * becomes empty, so callers can append it directly.
     */
    public void init() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            for (NMoment moment : list) {
                moment.init();
            }
        }
    }
}
