/*
 * Carries the TagDetailEntity passed at construction in a public field that subscribers read
 * directly.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.event;

import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

public class InsuranceDeleteEvent {
    public TagDetailEntity tagDetailEntity;

    public InsuranceDeleteEvent(TagDetailEntity tagDetailEntity) {
        this.tagDetailEntity = tagDetailEntity;
    }
}
