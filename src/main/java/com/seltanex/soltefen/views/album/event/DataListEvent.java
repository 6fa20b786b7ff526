/*
 * Event wrapper carrying a list of moments in one public field, stored as given.
 */
package com.seltanex.soltefen.views.album.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class DataListEvent {
    public List<NMoment> list;

    public DataListEvent(List<NMoment> list) {
        this.list = list;
    }
}
