/*
 * Wraps a Play Billing BillingClient to load subscription product details, launch new or upgrade
 * subscription purchases, restore owned subscriptions, and report each paid purchase to the app
 * server before notifying the UI. The constructor starts the connection. A successful setup
 * restores purchases, and both fetchProducts and launchPurchaseFlow depend on isConnected.
 * Purchases arriving through onPurchasesUpdated or a restore become a VideoPriceModel, which goes
 * to submitPurchase and is checked through VerifyCallback; refreshed member data and quota then
 * lead to a single completePurchase. PreferenceStore entries keyed by product id, by "VIP_P" plus
 * product id, and by "upgrade_sku" carry payloads across these steps and app restarts, and a
 * static map caches product details for all instances.
 */
package app.billing;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent;
import com.seltanex.soltefen.views.video_space.models.PurchaseProcessingEvent;
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.EventLogger;

import app.vip.VipPresenterImpl;
import app.vip.VipView;

import app.dialog.ToastUtils;

import app.network.ServerCallback;

import prefs.PreferenceStore;

import collection.CollectionUtils2;

import network.NetworkUtils;

import app.purchase.PurchaseListener;

import app.billingevent.BillingResponseEvent;

import app.billingerror.BillingDeveloperErrorEvent;

import app.pricing.PriceModelFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import analytics.EventTracker;

import okhttp3.ResponseBody;

/**
 * Registered as the BillingClient's purchase listener in startConnection, so every billing-flow
 * result lands in onPurchasesUpdated, as does the second query of a restore.
 */
public class GooglePayManager implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private PurchaseListener listener;
    private VipPresenterImpl host;
    /**
     * Raw list from the most recent purchase query in onPurchasesQueried. launchPurchaseFlow
     * searches it for the purchase token of the plan being upgraded, and it is null until a query
     * returns.
     */
    private List purchases;
    private Activity activity;
    /**
     * Set after a developer error, a missing subscriptionsUpdate feature or an unmatched upgrade
     * purchase. Once true, launchPurchaseFlow takes the plain purchase path and no further
     * developer-error event is posted; nothing in this class clears it.
     */
    private boolean updateBlocked;
    /**
     * Counts startConnection attempts against a cap of five. The success callback jumps it to 5,
     * which both stops further attempts and makes isConnected report true.
     */
    private int connectAttempts = 0;
    /**
     * Multiplier for the fetchProducts retry delay, incremented after each use. The waits are
     * 1000, 2000, 3000 and 4000 ms, and once it reaches 5 the callback gets the init-failed
     * message instead.
     */
    private int initRetries = 1;
    /**
     * Fallback delivery scheduled by RefreshCallback. completePurchase cancels it so it cannot
     * fire after the purchase was delivered by another path.
     */
    private DebounceExecutor retryTask;
    /**
     * Model of the purchase last started in launchPurchaseFlow. buildPriceModel uses it when the
     * host has no product for the purchased product id.
     */
    private VideoPriceModel pendingModel;
    /**
     * Guards completePurchase so the several racing callbacks after server verification deliver
     * only once. It is never reset, so each manager instance delivers at most one purchase.
     */
    private boolean completed = false;

    /**
     * Static, so product details fetched by one manager serve later instances. Maps product id to
     * the wrapped details and is created lazily on the first query result.
     */
    private static HashMap productDetailsCache;

    /**
     * Connecting right away lets purchase restoration run as soon as setup succeeds.
     * startConnection returns silently outside the overseas region or without a logged-in user,
     * leaving billingClient null.
     */
    public GooglePayManager(Activity activity, VipPresenterImpl host, PurchaseListener listener) {
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.startConnection();
    }

    // Unified log with screen attribution
    public void logEvent(int code, String msg, String shortMsg) {
        String fullMsg = msg;
        // The tracked value has the form shortMsg:ActivityName:msg, and null parts appear as the
        // text null because of string concatenation.
        if (activity != null) fullMsg = activity.getClass().getSimpleName() + ":" + fullMsg;
        EventTracker.trackEventWithPair("A_Google_pay_log", String.valueOf(code), shortMsg + ":" + fullMsg);
        // A toast is shown only when there is a short message and the current screen is
        // CyteTro_PolicyV2_Activity. Codes 10501 to 10599 get their number in brackets, so code
        // 10511 shows "[10511]Device not support subscription update".
        if (!TextUtils.isEmpty(shortMsg)
                && activity != null
                && "CyteTro_PolicyV2_Activity".equals(activity.getClass().getSimpleName())) {
            if (code >= 10501 && code <= 10599) {
                ToastUtils.showToastText("[" + code + "]" + shortMsg);
            } else {
                ToastUtils.showToastText(shortMsg);
            }
        }
    }

    /**
     * Tracks a bare code: msg and shortMsg are null, so no toast can appear.
     */
    public void logCode(int code) {
        logEvent(code, null, null);
    }

    /**
     * Tells the listener a restore pass ended. onPurchasesQueried calls it after processing every
     * purchase, or right away when the list was empty.
     */
    private void onFinished() {
        if (this.listener != null) {
            this.listener.onRestoreFinished();
        }
    }

    /**
     * Drops every back reference and ends the billing connection. Afterwards completePurchase no
     * longer calls the listener, and a later startConnection would build a fresh client.
     */
    public void release() {
        this.listener = null;
        this.activity = null;
        this.pendingModel = null;
        this.host = null;
        if (this.billingClient != null) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public void fetchProducts(boolean preloadCache, List productIds, EventLogger callback) {
        // On a cache hit the cached details go to the callback at once and the callback is
        // dropped. The fresh query below still refreshes the cache but does not answer a second
        // time.
        if (preloadCache && this.loadCachedProducts(productIds, callback)) {
            callback = null;
        }
        // Effectively final copy, needed by the lambdas that retry or receive the async result.
        EventLogger resultCallback = callback;

        if (!this.isConnected()) {
            // Not connected yet, so the whole fetch is retried after initRetries seconds without
            // the cache step, at most four times.
            if (this.initRetries < 5) {
                ThreadHelper.debounce(() -> this.retryFetchProducts(productIds, resultCallback), this.initRetries++ * 1000);
            } else if (callback != null) {
                callback.logDefault("google pay init failed");
            }
        } else if (productIds != null && !productIds.isEmpty()) {
            if (this.billingClient == null) {
                if (callback != null) callback.logDefault("google pay billingClient null");
                return;
            }
            // A client that exists but is not ready triggers another connection attempt. The
            // caller gets an error now rather than waiting for the connection.
            if (!this.billingClient.isReady()) {
                this.startConnection();
                if (callback != null) callback.logDefault("google pay client not ready");
                return;
            }

            // The result only decides which code is tracked; the product query runs either way.
            BillingResult res = this.billingClient.isFeatureSupported("fff");
            if (res.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                this.logCode(106002);
            } else {
                this.logEvent(106001, "PRODUCT_DETAILS Code=" + res.getResponseCode(), null);
            }

            ArrayList products = new ArrayList();
            Iterator idIterator = productIds.iterator();

            while(idIterator.hasNext()) {
                String sku = (String)idIterator.next();
                // Every requested id is queried as a subscription product.
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType("subs").build();
                products.add(product);
            }

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
            // The result arrives asynchronously in onProductDetailsResult, with the same
            // effectively final callback and id list.
            this.billingClient.queryProductDetailsAsync(params, (billingResult, queryProductDetailsResult) -> this.onProductDetailsResult(resultCallback, productIds, billingResult, queryProductDetailsResult));
        } else {
            this.logCode(10515);
            if (callback != null) callback.logDefault("google pay products empty");
        }
    }

    /**
     * Returns true when at least one requested id is cached, and the callback then receives only
     * the cached subset, so a partly cached list yields a partial answer. Needs a non-null id list
     * whenever the cache exists.
     */
    public boolean loadCachedProducts(List productIds, EventLogger callback) {
        boolean hasCache = false;
        if (productDetailsCache != null) {
            List list = new ArrayList();
            Iterator idIterator = productIds.iterator();

            while(idIterator.hasNext()) {
                String productId = (String)idIterator.next();
                ProductDetailsCompact model = (ProductDetailsCompact)productDetailsCache.get(productId);
                if (model != null) {
                    list.add(model);
                    hasCache = true;
                }
            }

            if (hasCache && callback != null) {
                callback.logEvent(list);
            }
        }

        return hasCache;
    }

    private void retryFetchProducts(List productIds, EventLogger callback) {
        this.fetchProducts(false, productIds, callback);
    }

    /**
     * Hands the callback the wrapped details even when the list is empty. If nothing came back it
     * logs the requested ids, and it stores each returned product in the static cache, replacing
     * older entries for the same id.
     */
    private void onProductDetailsResult(EventLogger callback, List productIds, BillingResult result, QueryProductDetailsResult details) {
        if (callback != null) {
            List resultList;
            // Stream.toList exists only from API 34, so older devices collect with
            // Collectors.toList.
            if (Build.VERSION.SDK_INT >= 34) {
                resultList = (List) details.getProductDetailsList().stream().map(ProductDetailsCompact.ProductDetailType::new).toList();
            } else {
                resultList = (List) details.getProductDetailsList().stream().map(ProductDetailsCompact.ProductDetailType::new).collect(Collectors.toList());
            }
            callback.logEvent(resultList);
        }

        if (CollectionUtils2.isEmpty(details.getProductDetailsList())) {
            StringBuilder sb = new StringBuilder();

            // For ids a and b this builds "a|b|", so the tracked message reads "a|b||result="
            // followed by the billing result.
            for (Object productId : productIds) {
                sb.append((String) productId).append("|");
            }

            this.logEvent(10516, sb.append("|").append("result=").append(result).toString(), null);
        }

        if (productDetailsCache == null) {
            productDetailsCache = new HashMap();
        }

        Iterator detailsIterator = details.getProductDetailsList().iterator();

        while(detailsIterator.hasNext()) {
            ProductDetails product = (ProductDetails)detailsIterator.next();
            productDetailsCache.put(product.getProductId(), new ProductDetailsCompact.ProductDetailType(product));
        }

    }

    private void dismissProgress() {
        // Hides loading only while the host still has its view data. After release host is null,
        // so this does nothing.
        if (this.host != null && this.host.getData() != null) {
            this.host.hideLoading();
        }
    }

    /**
     * Saves a payload for each given purchase whose product has none stored yet, then asks the
     * client twice for owned subscriptions. The first result goes to onPurchasesQueried for
     * restoring, the second to onPurchasesUpdated as if a purchase flow had returned. It is called
     * with null after connection setup and with the owned list on an already-owned response.
     */
    private void queryAndRestorePurchases(List purchasesList) {
        // A released manager only tracks the failure and skips both queries.
        if (this.billingClient == null) {
            EventTracker.trackFailureEvent("A_Google_pay_log", "10526");
            return;
        }

        // Cache the payload of each purchase's product id
        if (purchasesList != null) {
            for (Object obj : purchasesList) {
                Purchase purchase = (Purchase) obj;
                for (String productId : purchase.getProducts()) {
                    // Existing stored payloads are never overwritten here, so a payload saved at
                    // purchase time wins over one rebuilt later.
                    if (!TextUtils.isEmpty(productId)
                            && TextUtils.isEmpty(PreferenceStore.getInstance().getString(productId, (String) null))) {
                        String payload = purchase.getDeveloperPayload();
                        if (TextUtils.isEmpty(payload)) {
                            // Build the payload from a price model
                            VideoPriceModel model = this.buildPriceModel(purchase);
                            if (model != null) {
                                String builtPayload = model.getPayload();
                                if (!TextUtils.isEmpty(builtPayload)) {
                                    PreferenceStore.getInstance().putString(productId, builtPayload);
                                }
                            }
                        } else {
                            PreferenceStore.getInstance().putString(productId, payload);
                        }
                    }
                }
            }
        }

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        this.billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> this.onPurchasesQueried(billingResult, purchases));
        params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        this.billingClient.queryPurchasesAsync(params, this::onPurchasesUpdated);
    }

    /**
     * Keeps the list for upgrade lookups. While the client exists, it tries to restore each recent
     * purchase per product and then tells the listener the restore finished; a released client
     * skips both the restore and onFinished.
     */
    private void onPurchasesQueried(BillingResult result, List purchases) {
        this.purchases = purchases;
        if (this.billingClient != null) {
            if (!purchases.isEmpty()) {
                EventTracker.trackEventWithPair("A_Google_pay_log", "10004", "" + purchases.size());
                Iterator purchaseIterator = purchases.iterator();

                while(purchaseIterator.hasNext()) {
                    Purchase purchase = (Purchase)purchaseIterator.next();
                    // Skip purchases older than 28 days
                    if (System.currentTimeMillis() - purchase.getPurchaseTime() > 2419200000L) {
                        continue;
                    }

                    // One-element array, so the payload can be replaced per product and handed on
                    // to restoreFromPayload. Once set for one product, later products of the same
                    // purchase keep it.
                    String[] validPayload = new String[]{purchase.getDeveloperPayload()};
                    Iterator skuIterator = purchase.getProducts().iterator();

                    while(skuIterator.hasNext()) {
                        String sku = (String)skuIterator.next();
                        if (!TextUtils.isEmpty(sku)) {
                            // Falls back to the payload saved under the product id, also when the
                            // purchase returns the literal text "null".
                            if (TextUtils.isEmpty(validPayload[0]) || "null".equals(validPayload[0])) {
                                validPayload[0] = PreferenceStore.getInstance().getString(sku, (String)null);
                            }

                            // Purchase JSON saved by buildPriceModel under "VIP_P" plus the
                            // product id. Unreadable JSON is tracked and treated as absent.
                            String last = PreferenceStore.getInstance().getString("VIP_P" + sku, (String)null);
                            Purchase lastPurchase = null;
                            if (!TextUtils.isEmpty(last)) {
                                try {
                                    lastPurchase = (Purchase)Global.getGson().fromJson(last, Purchase.class);
                                } catch (Throwable t) {
                                    this.logEvent(10536, last, null);
                                }
                            }

                            String[] payload = null;
                            if (!TextUtils.isEmpty(validPayload[0])) {
                                // Split on the bar. Index 1 is read as baby id, 2 as order id and
                                // an optional 3 as the upgrade-from product, so "x|42|o1|s0" means
                                // baby 42, order o1, upgraded from s0.
                                payload = validPayload[0].split("\\|");
                            }

                            try {
                                // When the saved purchase matches the payload's order id and the
                                // baby is cached, a new model for that baby and order replaces the
                                // payload text. The split array stays as it was, and
                                // restoreFromPayload uses that array. Any failure, such as a
                                // non-numeric baby id, is swallowed.
                                if (lastPurchase != null && payload != null && payload.length > 2 && payload[2].equals(lastPurchase.getOrderId())) {
                                    Baby baby = BabyCache.getInstance().getBaby(Long.valueOf(payload[1]));
                                    if (baby != null) {
                                        EventTracker.trackEventDetailed(baby.id, "A_Google_pay_log",
                                                "reason", "10304", "reason2", last);

                                        VideoPriceModel model = new VideoPriceModel();
                                        model.babyId = baby.id;
                                        if (baby.id == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "")) {
                                            EventTracker.trackEventWithSource(baby.id, "A_VIP_BABY_ID_ERROR", "reason", "V2");
                                        }
                                        model.mOrderId = lastPurchase.getOrderId();
                                        validPayload[0] = model.getPayload();
                                    }
                                }
                            } catch (Throwable t) {
                            }

                            this.restoreFromPayload(purchase, validPayload, lastPurchase, payload);
                        }
                    }
                }
            } else {
                // An empty query result is only tracked, and the listener is still told the
                // restore finished.
                EventTracker.trackFailureEvent("A_Google_pay_log", "10527, result=" + result);
            }

            this.onFinished();
        }
    }

    /**
     * Re-submits a purchase for the baby named in its payload unless that baby is already VIP or
     * marked vip_disconected. purchasePayload[0] is split only when no split array was passed. An
     * empty payload is tracked with the purchase JSON, and any parsing failure is logged as 10513.
     */
    private void restoreFromPayload(Purchase purchase, String[] purchasePayload, Purchase lastPurchase, String[] payload) {
        if (payload == null) {
            if (!TextUtils.isEmpty(purchasePayload[0])) {
                payload = purchasePayload[0].split("\\|");
            }
        }

        if (TextUtils.isEmpty(purchasePayload[0])) {
            EventTracker.trackEventWithPair("A_Google_pay_log", "10528", purchase.getOriginalJson());
        } else {
            try {
                if (payload != null && payload.length > 2) {
                    long babyId = Long.parseLong(payload[1]);
                    String orderId = payload[2];
                    // The fourth field is optional, and the literal "null" counts as no upgrade.
                    String fromSku = payload.length > 3 ? payload[3] : null;
                    if ("null".equals(fromSku)) {
                        fromSku = null;
                    }

                    Baby baby = BabyCache.getInstance().getBaby(babyId);
                    if (baby != null && !baby.isVipAccount() && !baby.isVip_disconected()) {
                        Iterator skuIterator = purchase.getProducts().iterator();

                        while(skuIterator.hasNext()) {
                            String sku = (String)skuIterator.next();
                            // One model per product of the purchase, each carrying the purchase
                            // token and the payload's order id, so a multi-product purchase sends
                            // several server submissions.
                            VideoPriceModel model = new VideoPriceModel("vip_subscription", sku, 0);
                            model.babyId = babyId;
                            if (babyId == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "")) {
                                EventTracker.trackFailureEvent("A_VIP_BABY_ID_ERROR", "V4");
                            }

                            model.mToken = purchase.getPurchaseToken();
                            model.mOrderId = orderId;
                            if (!TextUtils.isEmpty(fromSku)) {
                                model.mUpgradeFromProductIds = new ArrayList();
                                model.mUpgradeFromProductIds.add(fromSku);
                            }

                            if (!this.isPendingUpgrade(lastPurchase, model)) {
                                this.submitPurchase(model);
                            }
                        }
                    } else {
                        EventTracker.trackEventWithPair("A_Google_pay_log", "10005", baby != null ? String.valueOf(baby.isVipAccount()) :
                                "=" + purchase.getPurchaseTime() + "=" + System.currentTimeMillis());
                    }
                }
            } catch (Throwable t) {
                this.logCode(10513);
            }

        }
    }

    private boolean isPendingUpgrade(Purchase lastPurchase, VideoPriceModel model) {
        return false;
    }

    /**
     * Synchronized so calls from the retry timer and from the refresh or quota callbacks see the
     * completed flag consistently. The retry task is cancelled before the flag check, so a pending
     * timer is dropped on every call.
     */
    private synchronized void completePurchase(VideoPriceModel model) {
        if (this.retryTask != null) {
            this.retryTask.cancel();
            this.retryTask = null;
        }

        if (this.completed) return;
        this.completed = true;

        // The PurchaseEvent is posted on the event bus even after release; only the listener call
        // needs both listener and activity.
        eventbus.EventBus.getDefault().post(new PurchaseEvent(model.babyId, this.getClass().getSimpleName()));

        if (this.listener != null && this.activity != null) {
            this.listener.onPurchaseCompleted(model.babyId, model);
        }
    }

    /**
     * Prefers the first timeline member flagged as the user's child, then falls back to the member
     * for the current user id, and returns -1 when neither exists.
     */
    private long findMyBabyId() {
        List members = FamilyMemberCache.getInstance().getTimelineMembers();
        IMember member = null;

        if (!CollectionUtils2.isEmpty(members)) {
            for (Object memberObj : members) {
                IMember imember = (IMember)memberObj;
                if (imember != null && imember.isMyChild()) {
                    member = imember;
                    break;
                }
            }
        }

        if (member == null) {
            member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
        }

        return member != null ? member.getBabyId() : -1L;
    }

    /**
     * Builds the model for the first non-empty product id of a purchase and returns it. It stores
     * the purchase JSON under "VIP_P" plus that id and, when an order id is present, the model's
     * payload under the id itself. The model comes from the host's product for that id, else
     * pendingModel, else a new one for the host's baby or findMyBabyId. With no baby at all the
     * progress dialog is hidden and null returned.
     */
    private VideoPriceModel buildPriceModel(Purchase purchase) {
        if (purchase == null) {
            this.logEvent(10534, null, null);
            return null;
        }

        String purchaseJson = Global.getGson().toJson(purchase);
        this.logEvent(10301, "json:" + purchaseJson, null);

        Iterator skuIterator = purchase.getProducts().iterator();
        while(skuIterator.hasNext()) {
            String sku = (String)skuIterator.next();
            if (!TextUtils.isEmpty(sku)) {
                // Saved before anything else, so onPurchasesQueried can later match this purchase
                // by order id even if building the model fails.
                PreferenceStore.getInstance().putString("VIP_P" + sku, purchaseJson);
                // The letters record the steps reached, so a failure log of "L:A-B-C-F-" shows the
                // step that fills a new model had started.
                StringBuffer logbuilder = new StringBuffer();
                VideoPriceModel model = null;

                try {
                    logbuilder.append("A-");
                    if (this.host != null) {
                        model = this.host.getProductBySku(sku);
                    }

                    if (model == null) {
                        model = this.pendingModel;
                    }

                    logbuilder.append("B-");
                    if (model == null) {
                        logbuilder.append("C-");
                        long vipBabyId = this.host != null && this.host.getBaby() != null ? this.host.getBaby().id : -1L;
                        if (vipBabyId == -1L) {
                            vipBabyId = this.findMyBabyId();
                        }

                        if (vipBabyId == -1L) {
                            logbuilder.append("G-");
                            if (this.host != null && this.host.getData() != null) {
                                ((VipView) this.host.getData()).hideProgressDialog();
                            }
                            this.logEvent(10510, "G1", Global.getStringResource(2131954804));
                            return null;
                        } else {
                            logbuilder.append("F-");
                            model = new VideoPriceModel();
                            model.babyId = vipBabyId;
                            if (vipBabyId == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "")) {
                                EventTracker.trackFailureEvent("A_VIP_BABY_ID_ERROR", "V8");
                            }

                            model.mSku = sku;
                            model.mToken = purchase.getPurchaseToken();
                            model.mOrderId = purchase.getOrderId();
                            // Upgrade origin saved by launchPurchaseFlow before the billing flow.
                            // It stays until VerifyCallback removes it after a successful
                            // submission.
                            String fromSku = PreferenceStore.getInstance().getString("upgrade_sku", (String)null);
                            if ("null".equals(fromSku)) {
                                fromSku = null;
                            }

                            if (!TextUtils.isEmpty(fromSku)) {
                                model.mUpgradeFromProductIds = new ArrayList();
                                model.mUpgradeFromProductIds.add(fromSku);
                            }

                            logbuilder.append("H-");
                        }
                    }

                    logbuilder.append("I-");
                    // A model taken from the host or pendingModel may have no baby yet. The vip
                    // baby id set by launchPurchaseFlow is used, and a value below 1 falls back to
                    // findMyBabyId.
                    if (model.babyId == 0L) {
                        long vipBabyId = Global.getVipBabyId();
                        model.babyId = vipBabyId;
                        if (vipBabyId < 1L) {
                            model.babyId = this.findMyBabyId();
                        } else if (vipBabyId == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "")) {
                            EventTracker.trackFailureEvent("A_VIP_BABY_ID_ERROR", "V9");
                        }
                    }

                    // Token and order id come from the purchase itself, overriding whatever the
                    // reused model carried.
                    model.mToken = purchase.getPurchaseToken();
                    model.mOrderId = purchase.getOrderId();
                    logbuilder.append("J-");
                } catch (Throwable t) {
                    this.logEvent(10535, "L:" + logbuilder.toString(), null);
                }

                // A purchase without an order id gets no stored payload, and the read-back below
                // then tracks 10531 unless an earlier payload is already stored.
                if (!TextUtils.isEmpty(purchase.getOrderId())) {
                    PreferenceStore.getInstance().putString(sku, model.getPayload());
                    this.logEvent(10302, "L:" + model.getPayload(), null);
                } else {
                    this.logEvent(10530, purchase.getPurchaseState() + "=" + purchase.isAcknowledged() + "=" + Global.getGson().toJson(purchase), null);
                }

                // Reads the value back to track whether a payload is now stored for this product.
                String info = PreferenceStore.getInstance().getString(sku, (String)null);
                if (TextUtils.isEmpty(info)) {
                    this.logEvent(10531, Global.getGson().toJson(purchase) + "=" + Global.getGson().toJson(model), null);
                } else {
                    this.logEvent(10303, "L:" + info, null);
                }

                return model;
            }
        }

        return null;
    }

    /**
     * Posts the raw response code for any subscriber first, then handles the library's codes. -1
     * (service disconnected) is ignored, 0 (OK) handles each purchase, and 1 (user canceled) is
     * logged. 5 (developer error) blocks upgrades, 7 (item already owned) starts a restore, and
     * anything else is logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        eventbus.EventBus.getDefault().post(new BillingResponseEvent(result.getResponseCode()));
        switch(result.getResponseCode()) {
            case -1:
                return;
            case 0:
                if (!CollectionUtils2.isEmpty(purchases)) {
                    for (Object obj : purchases) {
                        this.handlePurchase((Purchase) obj);
                    }
                }

                this.logEvent(10201, "Size:" + (purchases != null ? purchases.size() : -1), null);
                break;
            case 1:
                this.logEvent(10507, "User cancel", null);
                break;
            case 5:
                this.logEvent(10523, result.getResponseCode() + "-" + result.getDebugMessage(), null);
                // Posted only once per manager. updateBlocked also makes later launches skip the
                // subscription-update path.
                if (!this.updateBlocked) {
                    this.updateBlocked = true;
                    eventbus.EventBus.getDefault().post(new BillingDeveloperErrorEvent());
                }
                break;
            case 7:
                this.logEvent(10522, "User owned:" + Global.getGson().toJson(purchases), null);
                // The owned list, which may be null, feeds payload saving before the two
                // subscription queries.
                this.queryAndRestorePurchases(purchases);
                break;
            default:
                this.logEvent(10599, result.getResponseCode() + "-" + result.getDebugMessage(), null);
        }
    }

    /**
     * Null until the first purchase query returns.
     */
    public List getPurchases() {
        return this.purchases;
    }

    /**
     * Starts a purchase for babyId. An already-purchased model is only re-submitted to the server;
     * otherwise the subscription's first offer token is taken and a billing flow is launched. When
     * possible that flow is an upgrade replacing the owned plan named by
     * upgradeFromProducts.get(0). Results come back through onPurchasesUpdated, not from this
     * method.
     */
    public void launchPurchaseFlow(long babyId, VideoPriceModel model, List upgradeFromProducts, boolean isKeepCurrentPlan) {
        this.logCode(10100);
        // Stored before validation, so buildPriceModel and later fallbacks see this baby id even
        // when the launch is refused.
        Global.setVipBabyId(babyId);
        if (this.activity != null
                && UserSession.isLoggedIn()
                && model != null
                && babyId >= 1L) {
            if (!this.isConnected()) {
                this.logEvent(10517, null, Global.getStringResource(2131955088));
            } else {
                model.babyId = babyId;
                if (babyId == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "")) {
                    EventTracker.trackEventWithSource(babyId, "A_VIP_BABY_ID_ERROR", "Error", "V5");
                }

                // Kept for buildPriceModel in case the host cannot map the purchased product id
                // back to a model.
                this.pendingModel = model;
                // An already purchased model skips the billing UI and only repeats the server
                // submission with the given upgrade origin.
                if (model.isPurshased()) {
                    model.mUpgradeFromProductIds = upgradeFromProducts;
                    this.submitPurchase(model);
                    this.logCode(10518);
                } else {
                    ProductDetailsCompact gProductDetails = model.gProductDetails;
                    if (gProductDetails == null) {
                        this.logEvent(10516, "No fanqiang", Global.getStringResource(2131954061));
                    } else {
                        boolean productDetailType = gProductDetails instanceof ProductDetailsCompact.ProductDetailType;
                        String offerToken = null;
                        if (productDetailType && ((ProductDetailsCompact.ProductDetailType)gProductDetails).getProductDetails()
                                .getSubscriptionOfferDetails() != null) {
                            Iterator offerIterator = ((ProductDetailsCompact.ProductDetailType)gProductDetails).getProductDetails()
                                    .getSubscriptionOfferDetails().iterator();

                            // Takes the first offer with a non-empty token. If every token is
                            // empty the last one is kept, and the empty check below shows a toast.
                            while(offerIterator.hasNext()) {
                                ProductDetails.SubscriptionOfferDetails offerDetail = (ProductDetails.SubscriptionOfferDetails)offerIterator.next();
                                offerToken = offerDetail.getOfferToken();
                                if (!TextUtils.isEmpty(offerToken)) {
                                    break;
                                }
                            }
                        }

                        if (productDetailType && TextUtils.isEmpty(offerToken)) {
                            ToastUtils.showToastText(Global.getStringResource(2131953813));
                        } else {
                            String purchaseToken = null;
                            // The upgrade path needs upgrades not blocked, an upgrade-from id and
                            // a known purchase list; otherwise a plain subscription purchase
                            // starts.
                            if (!this.updateBlocked
                                    && upgradeFromProducts != null
                                    && !upgradeFromProducts.isEmpty()
                                    && this.purchases != null
                                    && !this.purchases.isEmpty()) {
                                BillingResult res = this.billingClient.isFeatureSupported("subscriptionsUpdate");
                                if (res.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    this.updateBlocked = true;
                                    this.logEvent(10511, null, "Device not support subscription update");
                                    return;
                                }

                                Iterator purchaseIterator = this.purchases.iterator();

                                // Finds the token of an owned purchase containing the first
                                // upgrade-from id; when several match, the last one in the list
                                // wins.
                                while(purchaseIterator.hasNext()) {
                                    Purchase purchase = (Purchase)purchaseIterator.next();
                                    if (purchase != null) {
                                        Iterator skuIterator = purchase.getProducts().iterator();

                                        while(skuIterator.hasNext()) {
                                            String sku = (String)skuIterator.next();
                                            if (sku != null && sku.equals(upgradeFromProducts.get(0))) {
                                                purchaseToken = purchase.getPurchaseToken();
                                            }
                                        }
                                    }
                                }

                                // No owned purchase matches, so upgrades are blocked and the
                                // method calls itself once. With updateBlocked now true, that call
                                // takes the plain purchase path.
                                if (TextUtils.isEmpty(purchaseToken)) {
                                    this.updateBlocked = true;
                                    this.launchPurchaseFlow(babyId, model, upgradeFromProducts, isKeepCurrentPlan);
                                    return;
                                }

                                model.mUpgradeFromProductIds = upgradeFromProducts;
                                // Saved so buildPriceModel can attach the upgrade origin when the
                                // flow's purchase comes back through onPurchasesUpdated.
                                PreferenceStore.getInstance().putString("upgrade_sku", (String)upgradeFromProducts.get(0));
                                if (productDetailType) {
                                    ProductDetailsCompact.ProductDetailType gpd = (ProductDetailsCompact.ProductDetailType)gProductDetails;
                                    // Keeping the current plan charges the prorated price;
                                    // otherwise the remaining time is prorated.
                                    int mode = isKeepCurrentPlan ? BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                                            : BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION;
                                    List productDetailsParams = new ArrayList();
                                    productDetailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(gpd.getProductDetails())
                                            .setOfferToken(offerToken)
                                            .build());
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSubscriptionUpdateParams(
                                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                            .setOldPurchaseToken(purchaseToken)
                                                            .setSubscriptionReplacementMode(mode)
                                                            .build())
                                            .setProductDetailsParamsList(productDetailsParams)
                                            .build();
                                    // A non-OK launch result is only logged. On success the
                                    // billing UI shows, and the outcome arrives in
                                    // onPurchasesUpdated.
                                    BillingResult result = this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
                                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                        this.logEvent(10519, "productDetailType: " + result.getDebugMessage(), "productDetailType---Show google billing dialog error:\n" + result.getDebugMessage());
                                    }
                                } else {
                                    this.logEvent(10519, "unknown gProductDetails type", "unknown gProductDetails type");
                                }

                            } else {
                                // Plain purchase path, also reached after an unmatched upgrade; it
                                // still requires the subscriptions feature.
                                BillingResult res = this.billingClient.isFeatureSupported("subscriptions");
                                if (res.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    this.logEvent(10505, null, "Device not support subscription");
                                } else {
                                    if (productDetailType) {
                                        ProductDetailsCompact.ProductDetailType gpd = (ProductDetailsCompact.ProductDetailType)gProductDetails;
                                        List productDetailsParams = new ArrayList();
                                        productDetailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setOfferToken(offerToken)
                                                .setProductDetails(gpd.getProductDetails()).build());
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(productDetailsParams).build();
                                        BillingResult result = this.billingClient.launchBillingFlow(this.activity, billingFlowParams);
                                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                            this.logEvent(10506, result.getDebugMessage(), "productDetailType---Show google billing dialog error:\n" + result.getDebugMessage());
                                        }
                                    } else {
                                        this.logEvent(10506, "unknown gProductDetails type", "unknown gProductDetails type");
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } else {
            this.logEvent(10512, this.activity + "=" + UserSession.getUserId() + "=" + babyId + "=" + model, "Missing required parameters");
        }
    }

    /**
     * Null and already acknowledged purchases are only logged. Otherwise a loading state is shown,
     * or a PurchaseProcessingEvent posted when no host view exists, and the model is built. Only
     * purchases in the library's PURCHASED state (1) are submitted; pending or other states are
     * logged with their state.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            this.logCode(10529);
        } else if (purchase.isAcknowledged()) {
            this.logCode(105327);
        } else {
            if (this.host != null && this.host.getData() != null) {
                ((VipView) this.host.getData()).showLoading();
            } else {
                eventbus.EventBus.getDefault().post(new PurchaseProcessingEvent(0L));
            }

            VideoPriceModel model = this.buildPriceModel(purchase);
            if (model == null) {
                this.logCode(10533);
            } else if (purchase.getPurchaseState() == 1) {
                this.submitPurchase(model);
                if (!purchase.isAcknowledged()) {
                    this.isPendingUpgrade(purchase, model);
                } else {
                    this.logEvent(10532, Global.getGson().toJson(purchase) + "=" + Global.getGson().toJson(model), (String)null);
                }
            } else {
                this.logEvent(10508, purchase.getPurchaseState() + "", null);
            }
        }
    }

    /**
     * Sends a complete model to the server through BabyServerFactory with a VerifyCallback. The
     * baby id must be at least 1 and product id, token and order id non-empty; otherwise the
     * failure is logged and loading hidden.
     */
    public void submitPurchase(VideoPriceModel model) {
        if (model != null && model.babyId >= 1L && !TextUtils.isEmpty(model.mSku) && !TextUtils.isEmpty(model.mToken) && !TextUtils.isEmpty(model.mOrderId)) {
            if (TextUtils.isEmpty(model.version)) {
                model.version = Global.getVipVersion();
            }

            EventTracker.trackEventWithPair("A_Google_pay_log", "10006", Global.getGson().toJson(model));
            // A baby id equal to the current user's own member baby is replaced by the stored
            // VIP_BABY_ID_V2 when that baby is a known member. Otherwise it is replaced by the
            // first timeline member flagged as the user's child, and if none qualifies it is sent
            // unchanged.
            if (model.babyId == FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + "") || model.babyId < 1L) {
                long vipId = PreferenceStore.getInstance().getLong("VIP_BABY_ID_V2", -1L);
                if (vipId > 0L && FamilyMemberCache.getInstance().getMemberByBabyId(vipId) != null) {
                    model.babyId = vipId;
                    EventTracker.trackFailureEvent("A_VIP_BABY_ID_FIX_1", vipId + "");
                } else {
                    List members = FamilyMemberCache.getInstance().getTimelineMembers();
                    if (!CollectionUtils2.isEmpty(members)) {
                        Iterator memberIterator = members.iterator();

                        while(memberIterator.hasNext()) {
                            IMember member = (IMember)memberIterator.next();
                            if (member.isMyChild()) {
                                model.babyId = member.getBabyId();
                                EventTracker.trackFailureEvent("A_VIP_BABY_ID_FIX_2", model.babyId + "");
                                break;
                            }
                        }
                    }
                }
            }

            BabyServerFactory.submitConsumeList(model.version, model.babyId, model.mSku, model.mUpgradeFromProductIds, model.mOrderId, model.mToken,
                    new VerifyCallback(this, model));
        } else {
            this.logEvent(10512, model != null ? model.toString() : null, "Missing required parameters");
            this.dismissProgress();
        }
    }

    /**
     * Builds a model from raw values with no upgrade origin. submitPurchase applies the same
     * validation and baby id correction.
     */
    public void submitPurchaseManual(long babyId, String sku, String orderId, String token) {
        VideoPriceModel model = new VideoPriceModel();
        model.babyId = babyId;
        model.mSku = sku;
        model.mToken = token;
        model.mOrderId = orderId;
        this.submitPurchase(model);
    }

    /**
     * Creates the client lazily, then starts a connection while fewer than five attempts were
     * made. Success marks the manager connected and restores purchases. A disconnect is logged by
     * network state and retried after a one-second debounce, which counts as another attempt.
     */
    private void startConnection() {
        // Billing is only used in the overseas region with a logged-in user; otherwise
        // billingClient stays null and the attempt counter is not touched.
        if (!Global.isOverseasRegion() || !UserSession.isLoggedIn()) {
            return;
        }

        if (this.billingClient == null) {
            try {
                // The library requires pending purchases to be enabled when building the client. A
                // build failure is printed and then reported below as a create failure.
                PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
                this.billingClient = BillingClient.newBuilder(SolteFenApplication.getInstance2())
                        .enablePendingPurchases(pendingParams)
                        .setListener(this).build();
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        if (this.billingClient == null) {
            this.logEvent(10504, null, "Google billing client create fail");
            return;
        }

        if (this.connectAttempts++ < 5) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Jumping to the cap both stops further attempts and makes isConnected
                        // true.
                        GooglePayManager.this.connectAttempts = 5;
                        // A null list means no payloads to save, only the two subscription
                        // queries.
                        GooglePayManager.this.queryAndRestorePurchases(null);
                    } else if (result.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        GooglePayManager.this.logEvent(10525, null, Global.getStringResource(2131951929) + ":msg=" + result);
                    } else {
                        GooglePayManager.this.logEvent(10502, null, Global.getStringResource(2131951929) + ":" + result);
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    // No network and a connected network get different logs; other network states
                    // retry silently.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        GooglePayManager.this.logEvent(10524, null, Global.getStringResource(2131954061));
                    } else if (NetworkUtils.isNetworkConnected()) {
                        GooglePayManager.this.logEvent(10501, null, "Google billing service disconnected");
                    }

                    ThreadHelper.debounce(() -> {
                        this.retry();
                    }, 1000);
                }

                private void retry() {
                    GooglePayManager.this.startConnection();
                }
            });
        }

    }

    /**
     * Compares the attempt counter with the cap; the successful setup callback sets it to exactly
     * 5.
     */
    public boolean isConnected() {
        return this.connectAttempts >= 5;
    }

    /**
     * Server result for one submitted model. Status 200 or 204 counts as accepted and starts the
     * refresh chain; any other status or an error is logged and loading hidden.
     */
    public class VerifyCallback implements ServerCallback {
        private final GooglePayManager manager;
        private final VideoPriceModel model;

        VerifyCallback(GooglePayManager manager, VideoPriceModel model) {
            this.manager = manager;
            this.model = model;
        }

        @Override
        public void onSuccess(int tag, Object bodyContent) {
            // Casts the body to ResponseBody, though only the tag decides the outcome.
            ResponseBody response = (ResponseBody)bodyContent;
            this.handleResponse(tag, response);
        }

        public void handleResponse(int code, ResponseBody response) {
            if (code != 200 && code != 204) {
                this.manager.logEvent(10521, "SKU:" + this.model.mSku + "==OID:" + this.model.mOrderId + "==TOKEN:" + this.model.mToken + "===Code:" + code, Global.getStringResource(2131951796));
                GooglePayManager.hideProgress(this.manager);
            } else {
                Baby baby = null;
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(this.model.babyId);
                if (member != null) {
                    baby = FamilyMemberCache.getInstance().getMemberByBabyId(this.model.babyId).getBaby();
                }

                // The success toast text is formatted only when the baby is not yet VIP and the
                // manager still has a host; otherwise no toast appears.
                this.manager.logEvent(10200, "SKU:" + this.model.mSku + "==OID:" + this.model.mOrderId + "==TOKEN:" + this.model.mToken,
                        (baby == null || !baby.isVipAccount()) && GooglePayManager.getHost(this.manager) != null ? Global.getFormattedString(2131955096, new Object[]{PriceModelFormatter.format(this.model)}) : null);
                // Removing the upgrade origin and the stored payload keeps later restores from
                // re-submitting this purchase.
                PreferenceStore.getInstance().remove("upgrade_sku");
                PreferenceStore.getInstance().remove(this.model.mSku);
                // Reloads member data; RefreshCallback continues the chain.
                FamilyMemberCache.getInstance().requestRefresh("vip_purchase", new RefreshCallback(this));
            }
        }

        @Override
        public void onError(int errorCode, ServerError error) {
            this.manager.logEvent(10520, "SERVER ERROR:" + (error == null ? "" : error.error) + "==SKU:" + this.model.mSku + "==OID:" + this.model.mOrderId + "==TOKEN:" + this.model.mToken + "==code:" + errorCode,
                    Global.getFormattedString(2131955095, new Object[]{PriceModelFormatter.format(this.model)}));
            GooglePayManager.hideProgress(this.manager);
        }

        /**
         * After the first member refresh, starts three racing paths to completion: a three-second
         * timer, a quota fetch and a second member refresh. Whichever calls deliverPurchase first
         * wins, since completePurchase delivers once.
         */
        public class RefreshCallback implements EventLogger {
            private final VerifyCallback verify;

            RefreshCallback(VerifyCallback verify) {
                this.verify = verify;
            }

            @Override
            public void logEvent(Object res, Object... objects) {
                Collection members = FamilyMemberCache.getInstance().getAllMembers();
                if (members != null) {
                    Iterator memberIterator = members.iterator();

                    while(memberIterator.hasNext()) {
                        IMember iMember = (IMember)memberIterator.next();
                        if (iMember != null && iMember.getBaby() != null) {
                            // Clearing cached vip state makes it come from the refreshed data.
                            iMember.getBaby().vip = null;
                        }
                    }
                }

                // Stored so completePurchase can cancel it when another path delivers first.
                GooglePayManager.setRetryTask(this.verify.manager, ThreadHelper.debounce(() -> {
                    this.deliverModel(this.verify.model);
                }, 3000));
                // Quota is fetched for the current user's own member baby, not for the purchase's
                // baby.
                BabyServerFactory.fetchBabyQuota(FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + ""), new QuotaCallback(this));
                FamilyMemberCache.getInstance().requestRefresh("vip_purchase", new ReloadCallback(this));
            }

            @Override
            public void logDefault(Object... objects) {
                // The refresh's other outcome delivers right away.
                GooglePayManager.deliverPurchase(this.verify.manager, this.verify.model);
            }

            private void deliverModel(VideoPriceModel model) {
                GooglePayManager.deliverPurchase(this.verify.manager, model);
            }

            private class ReloadCallback implements EventLogger {
                private final RefreshCallback refresh;

                ReloadCallback(RefreshCallback refresh) {
                    this.refresh = refresh;
                }

                @Override
                public void logEvent(Object res, Object... objects) {
                    // The second refresh has finished, so this delivers; its other outcome below
                    // does nothing and leaves delivery to the timer or the quota callback.
                    GooglePayManager.deliverPurchase(this.refresh.verify.manager, this.refresh.verify.model);
                }

                @Override
                public void logDefault(Object... objects) {
                }
            }

            private class QuotaCallback implements ServerCallback<BabyVideoQuotaModel> {
                private final RefreshCallback refresh;

                QuotaCallback(RefreshCallback refresh) {
                    this.refresh = refresh;
                }

                @Override
                public void onSuccess(int tag, BabyVideoQuotaModel model) {
                    this.handleQuota(tag, model);
                }

                /**
                 * Updates the quota on both the member's baby object and the cached Baby for the
                 * current user, then delivers; a quota error also delivers.
                 */
                public void handleQuota(int tag, BabyVideoQuotaModel model) {
                    IMember member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
                    if (member != null && member.getBaby() != null) {
                        member.getBaby().setVideoQuotaTime(model);
                    }

                    Baby baby = BabyCache.getInstance().getBaby(FamilyMemberCache.getInstance().getBabyIdOf(UserSession.getUserId() + ""));
                    if (baby != null) {
                        baby.setVideoQuotaTime(model);
                    }

                    GooglePayManager.deliverPurchase(this.refresh.verify.manager, this.refresh.verify.model);
                }

                @Override
                public void onError(int errorCode, ServerError error) {
                    GooglePayManager.deliverPurchase(this.refresh.verify.manager, this.refresh.verify.model);
                }
            }
        }
    }

    /**
     * Static helpers that the nested callbacks use to reach the manager's private state.
     */
    private static void deliverPurchase(GooglePayManager manager, VideoPriceModel model) {
        manager.completePurchase(model);
    }

    private static void setRetryTask(GooglePayManager manager, DebounceExecutor task) {
        manager.retryTask = task;
    }

    private static VipPresenterImpl getHost(GooglePayManager manager) {
        return manager.host;
    }

    private static void hideProgress(GooglePayManager manager) {
        manager.dismissProgress();
    }
}
