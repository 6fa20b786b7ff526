package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * One page of moments with the number of the next page.
 */
public class NMomentNextpage {
    public int next_page;
    public List<NMoment> list;
}
