/*
 * Carries the id and NMoment of a moment whose image upload finished, in public fields set once at
 * construction.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.event;

import com.seltanex.soltefen.models.NMoment;

public class ImageUploadInInsuranceDoneEvent {
    public String momentId;
    public NMoment moment;
    public ImageUploadInInsuranceDoneEvent(String momentId, NMoment moment) {
        this.momentId = momentId;
        this.moment = moment;
    }
}
