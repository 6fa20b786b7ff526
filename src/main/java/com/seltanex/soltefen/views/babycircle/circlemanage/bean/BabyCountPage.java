/*
 * Holds a public list of BabyCount records, with no other state or behavior.
 */
package com.seltanex.soltefen.views.babycircle.circlemanage.bean;

import com.seltanex.soltefen.models.BabyCount;

import java.util.List;

public class BabyCountPage {
    public List<BabyCount> list;
}
