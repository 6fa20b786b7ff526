/*
 * One batch of ObmeTix items with the fields next and next_since, an updated flag and an etag.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class TimecapsulesContainer {
    public List<ObmeTix> list;
    public boolean next;
    public long next_since;
    public boolean updated;
    public String etag;
}
