/*
 * Carries a list of NMoment objects exactly as passed in.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class DataListEvent {
    public List<NMoment> list;
    public DataListEvent(List<NMoment> list){
        this.list = list;
    }
}
