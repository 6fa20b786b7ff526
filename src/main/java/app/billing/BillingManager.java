/*
 * Looks up subscription prices through the Play Billing client and keeps them in an in-memory map
 * from product id to formatted price. One instance is shared through the holder class. queryPrices
 * checks the cache first, and only ids it lacks lead to initClient, a connection and a
 * product-details query. Each answer is written into the cache before the callback receives the
 * whole map. The client reference is dropped after a successful query, so the next lookup that
 * misses the cache builds a new client.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.seltanex.soltefen.app.SolteFenApplication;

import app.support.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingManager {
	/**
	 * Null until initClient succeeds, and set back to null by releaseClient after each successful
	 * query.
	 */
	public BillingClient billingClient;
	/**
	 * Maps product id to formatted price; it is filled only by the query callback and is passed
	 * whole to callers.
	 */
	public final HashMap priceCache =
			new HashMap(2, 2.0f);

	public static BillingManager getInstance() {
		return BillingManagerHolder.getInstance();
	}

	public BillingManager() {
	}

	public final void initClient() {
		if (billingClient == null) {
			try {
				// If building throws, the error is printed and billingClient stays null, so
				// queryPrices returns without calling back.
				billingClient = BillingClient.newBuilder(
								SolteFenApplication.getInstance2())
						.enablePendingPurchases(
								PendingPurchasesParams
										.newBuilder()
										.enableOneTimeProducts()
										.build())
						.build();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	public void releaseClient() {
		this.billingClient = null;
	}

	public void queryPrices(
			final Activity activity,
			final ArrayList skuList,
			final EventLogger callback) {
		if (skuList == null) return;

		final List missingSkus = new ArrayList(); // 记录未在缓存中找到的 SKU
		for (String sku : (ArrayList<String>) skuList) {
			if (!priceCache.containsKey(sku)) {
				missingSkus.add(sku); // 收集未找到的 SKU
			}
		}
		// Example: with "a" cached and skuList ["a","b"], only "b" is queried; if every id is
		// cached, the callback gets the map at once with no connection.
		if (missingSkus.size() < 1) {
			if (callback != null) callback.logEvent(priceCache);
			return;
		}
		initClient();
		if (billingClient == null) {
			return;
		}
		billingClient.startConnection(
				new BillingClientStateListener() {
					@Override
					public void onBillingSetupFinished(
							BillingResult billingResult) {
						if (
								billingResult.getResponseCode() ==
										BillingClient
												.BillingResponseCode.OK)
						{
							List<QueryProductDetailsParams.Product> productList =
									new ArrayList<>();
							for (Object sku : missingSkus) {
								productList.add(
										QueryProductDetailsParams.Product.
												newBuilder().
												setProductId((String) sku).
												setProductType(
														BillingClient.
														ProductType.SUBS).
												build());
							}
							QueryProductDetailsParams queryParams =
									QueryProductDetailsParams.newBuilder().
											setProductList(productList).
											build();
							billingClient.queryProductDetailsAsync(
									queryParams,
									(billingResult1, productDetailsResult) -> {
										List<ProductDetails> productDetailsList =
												productDetailsResult.getProductDetailsList();
										for (
												ProductDetails details :
												productDetailsList)
										{
											String sku =
													details.getProductId();
											// The price comes from the first pricing phase of the
											// first subscription offer of each product.
											ProductDetails.PricingPhase phase =
													details.
															getSubscriptionOfferDetails().
															get(0).
															getPricingPhases()
															.
																	getPricingPhaseList()
															.get(0);
											String price =
													phase.getFormattedPrice();
											priceCache.put(sku, price);
										}
										if (callback != null) {
											callback.logEvent(priceCache);
										}
										releaseClient();
									});
						}
					}

					@Override
					public void onBillingServiceDisconnected() {
					}
				});
	}

	public abstract static class BillingManagerHolder {
		public static final BillingManager INSTANCE =
				new BillingManager();

		public static BillingManager getInstance() {
			return INSTANCE;
		}
	}
}
