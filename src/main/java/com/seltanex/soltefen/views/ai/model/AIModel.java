/*
 * Holds a list of moments as a public field with no logic.
 */
package com.seltanex.soltefen.views.ai.model;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class AIModel {
    public List<NMoment> list;
}
