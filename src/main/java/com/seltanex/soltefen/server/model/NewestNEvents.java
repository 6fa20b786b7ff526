/*
 * Plain data holder wrapping a list of events; subclasses extend it for paged results.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NEvents;

import java.util.List;

public class NewestNEvents {
    public List<NEvents> list;
}
