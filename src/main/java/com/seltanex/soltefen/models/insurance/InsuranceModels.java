/*
 * Wrapper whose list field holds a list of InsuranceModel records.
 */
package com.seltanex.soltefen.models.insurance;

import java.util.List;

public class InsuranceModels {
    public List<InsuranceModel> list;
}
