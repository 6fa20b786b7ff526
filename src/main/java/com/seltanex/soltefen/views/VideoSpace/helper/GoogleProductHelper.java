/*
 * Looks up Google Play subscription prices for product ids and keeps them in a map from product id
 * to formatted price, held by one lazily created instance. A request first drops the ids already
 * cached. If none are left, the callback gets the cache at once. Otherwise a billing client is
 * built, connected and queried as a batch. Each returned price is stored, and the callback gets
 * the whole shared map, which can hold more entries than were asked for. The client reference is
 * then dropped.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class GoogleProductHelper {

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first call to getInstance, with no
     * explicit locking.
     */
    private static final class HolderClass {
        private static final GoogleProductHelper INSTANCE = new GoogleProductHelper();
    }

    private BillingClient billingClient;
    /**
     * Grows across calls and is never cleared here, so a price fetched once is reused for the life
     * of the process.
     */
    private final HashMap<String, String> mCache;

    public static GoogleProductHelper getInstance() {
        return HolderClass.INSTANCE;
    }

    private GoogleProductHelper() {
        super();
        // Capacity 2 with load factor 2 gives a resize threshold of 4, so the table grows only
        // after a fifth entry.
        mCache = new HashMap<>(2, 2);
    }

    public void getGoogleProductPriceBySKU(Activity activity, ArrayList<String> skuStringList, DataCallback<HashMap<String, String>> callback) {
        if (skuStringList == null) return;

        ArrayList<String> needSearchSKUs = new ArrayList<>();
        for (String sku : skuStringList) {
            if (!mCache.containsKey(sku)) needSearchSKUs.add(sku);
        }
        // Example: asking for ["a"] when "a" is cached calls back synchronously with the cache and
        // opens no connection.
        if (needSearchSKUs.size() < 1) {
            if (callback != null) callback.dataLoadSuccess(mCache);
            return;
        }

        connectionToGoogleService();
        // If building the client threw, it is still null, and the request ends without calling the
        // callback.
        if (billingClient == null) return;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setupBillingResult) {
                // Only a successful setup runs the query; any other setup code, or a disconnect,
                // leaves the callback uncalled.
                if (setupBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<QueryProductDetailsParams.Product> subs = new ArrayList<>();
                    for (String skuString : needSearchSKUs) {
                        // Every id is queried as a subscription product.
                        subs.add(QueryProductDetailsParams.Product.newBuilder().setProductId(skuString).setProductType(BillingClient.ProductType.SUBS).build());
                    }

                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(subs)
                            .build();

                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) -> {
                        for (ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
                            String skuKey = productDetails.getProductId();
                            // Uses the first offer's first pricing phase, so for an offer that
                            // begins with a trial or intro phase, that phase's price is what gets
                            // cached.
                            String skuPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                            mCache.put(skuKey, skuPrice);
                        }


                        if (callback != null)
                            callback.dataLoadSuccess(mCache);

                        // Clearing the field makes the next uncached lookup build a fresh client.
                        destroy();
                    });
                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void connectionToGoogleService() {
        if (billingClient == null) {
            try {
                // Built on the application context, so no activity is held; any failure is printed
                // and leaves the client null.
                billingClient = BillingClient.newBuilder(SolteFenApplication.getInstance())
                        .enablePendingPurchases(com.android.billingclient.api.PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .build();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void destroy() {
        billingClient = null;
    }
}
