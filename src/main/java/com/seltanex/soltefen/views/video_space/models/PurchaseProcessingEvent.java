/*
 * An event carrying one baby id, set once by the constructor.
 */
package com.seltanex.soltefen.views.video_space.models;

public class PurchaseProcessingEvent {
    public long babyId;

    public PurchaseProcessingEvent(long id) {
        babyId = id;
    }
}
