/*
 * Callback pair through which a Google service connection reports success, or failure with a
 * GooglePurchaseException.
 */
package com.seltanex.soltefen.InAppBill.listener;

import com.seltanex.soltefen.InAppBill.GooglePurchaseException;

public interface OnGoogleServiceConnectListener {

    void onGoogleServiceConnectSuccess();

    void onGoogleServiceConnectFailed(GooglePurchaseException e);
}
