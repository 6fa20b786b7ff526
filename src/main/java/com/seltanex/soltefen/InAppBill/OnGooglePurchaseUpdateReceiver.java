package com.seltanex.soltefen.InAppBill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Google Play's "purchases updated" broadcast
 * (com.android.vending.billing.PURCHASES_UPDATED) and tells the subclass to reload its inventory.
 */
public abstract class OnGooglePurchaseUpdateReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
        onGooglePurchaseUpdate();
    }

    public abstract void onGooglePurchaseUpdate();
}
