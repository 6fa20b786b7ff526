/*
 * Stand-in for IInAppBillingService, the AIDL interface of Google Play's old in-app billing
 * service (v3; Play has removed it, and the .aidl came from Google's samples, not an artifact).
 * The binder it wraps is not talked to: billing through this interface is unavailable, so every
 * call answers BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE (3) and nothing is ever owned.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    /** Response code of every call: billing is not available. */
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                              Bundle extraParams) throws RemoteException;

    /** Turns the service's binder into the interface. */
    abstract class Stub {
        private Stub() {
        }

        public static IInAppBillingService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new IInAppBillingService() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }

                @Override
                public int isBillingSupported(int apiVersion, String packageName, String type) {
                    return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                }

                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    return unavailable();
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                           String developerPayload) {
                    return unavailable();
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle bundle = unavailable();
                    bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                    return bundle;
                }

                @Override
                public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                    return BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                }

                @Override
                public Bundle getPurchaseHistory(int apiVersion, String packageName, String type,
                                                 String continuationToken, Bundle extraParams) {
                    return unavailable();
                }
            };
        }

        private static Bundle unavailable() {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
            return bundle;
        }
    }
}
