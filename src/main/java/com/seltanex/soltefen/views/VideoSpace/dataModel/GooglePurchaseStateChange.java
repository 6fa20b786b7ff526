package com.seltanex.soltefen.views.VideoSpace.dataModel;

/**
 * Posted when a Google Play purchase flow ended: the billing response code.
 */
public class GooglePurchaseStateChange {
    public int responseCode;

    public GooglePurchaseStateChange(int responseCode) {
        this.responseCode = responseCode;
    }
}
