/*
 * Holds one list of moments and one list of events.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class NewestNEvents {
    public List<NMoment> moments;
    public List<NEvents> list;
}
