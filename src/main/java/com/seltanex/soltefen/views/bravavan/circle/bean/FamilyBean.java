package com.seltanex.soltefen.views.bravavan.circle.bean;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

/**
 * The family card of the circle page: the babies of the family.
 */
public class FamilyBean extends CircleBean {
    public List<Baby> babies;

    public FamilyBean(List<Baby> babies) {
        this.type = 8737;
        this.babies = babies;
    }
}
