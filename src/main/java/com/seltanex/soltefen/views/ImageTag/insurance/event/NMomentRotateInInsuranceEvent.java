/*
 * Carries one flag, isLocal, set at construction and read directly by subscribers.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.event;

public class NMomentRotateInInsuranceEvent {
    public boolean isLocal;

    public NMomentRotateInInsuranceEvent(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
