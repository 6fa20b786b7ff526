/*
 * Plain data holder pairing a count with a list of moments.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class NMomentMistakes {
    public int count;
    public List<NMoment> list;
}
