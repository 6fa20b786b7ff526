/*
 * Plain data holder of a moment list plus a relations string.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class NMomentsNew {

    public List<NMoment> moments;
    public String relations;
}
