/*
 * Carries no data, so posting an instance signals by its type alone.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.event;

public class InsuranceModifyEvent {
    public InsuranceModifyEvent() {
    }
}
