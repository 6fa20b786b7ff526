package com.seltanex.soltefen.views.VideoSpace.widgets;

/**
 * Callback of a Google Play purchase: the purchase setup finished, and a product was bought and
 * consumed for a baby.
 */
public interface OnGoogleConsumedCallback<T> {
    void onGoogleConsumed(long babyId, T product, Object... data);

    default void onPurchaseInitFinish() {
    }
}
