/*
 * Runs Google Play subscription purchases for a chosen baby's VIP plan and sends each purchase to
 * the app's own server for verification. Construction connects a BillingClient, but only for
 * overseas accounts with a signed-in user. Once setup succeeds, stored payloads are filled in for
 * owned subscriptions, recent ones are sent to the server again, and the callback hears that init
 * finished. queryProductInfo fills a shared static cache of subscription ProductDetails, googlePay
 * launches the billing flow (as a new subscription or an upgrade), and onPurchasesUpdated passes
 * results to handlePurchase. After a verified purchase, members and quota are refreshed and
 * consumeOK reports once to the event bus and the callback.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import org.json.JSONException;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.GooglePurchaseStateChange;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.VIPM2YAutoFixEvent;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2.VIP_PolicyV2_DetailPresenter;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the BillingClient's purchase listener, so every Play purchase result for this
 * client arrives in onPurchasesUpdated. Instance fields carry state between the async steps: the
 * last product, the owned-subscription list, the upgrade flag and the one-shot consumed flag. The
 * product cache is static and shared by all instances.
 */
public class THPurchaseHelper implements PurchasesUpdatedListener {

    public static final int PAY_PLATFORM_ALIPAY = 0;    //支付宝支付
    public static final int PAY_PLATFORM_WECHAT = 1;     //微信支付
    public static final int PAY_PLATFORM_GOOGLEPAY = 2;     //Google支付

    /**
     * Values below 5 count connection starts, because initGoogleBillingService increments it on
     * every call. A successful setup sets it to exactly 5. isInitGoogleSuccess treats any value of
     * 5 or more as ready.
     */
    public int initGoogleSuccess = 0;
    /**
     * Null until initGoogleBillingService builds it, and null again after onDestroy. Async
     * callbacks check this field, so work stops once the helper is torn down.
     */
    public BillingClient billingClient;
    /**
     * Used as the host for launchBillingFlow and as a log prefix, and log2Server compares its
     * class name to decide on toasts. onDestroy clears it, and consumeOK then skips the callback.
     */
    @Deprecated
    public Activity mActivity;
    private VIP_PolicyV2_DetailPresenter mVIPPresenter;
    private OnGoogleConsumedCallback<VideoPriceModel> onGoogleConsumedCallback;
    /**
     * The product last passed to googlePay. getHasPayloadProduct falls back to it when the
     * presenter cannot map the purchased SKU.
     */
    private VideoPriceModel latestProduct;
    /**
     * Delay multiplier and cap for queryProductInfo retries while billing is not ready. It is
     * never reset, so all calls on this instance share the four retries.
     */
    private int retryTimes = 1;
    /**
     * One-shot guard: after the first consumeOK call it stays true for the life of this instance.
     */
    private boolean consumedOK = false;
    /**
     * Owned subscriptions held as history records. Every owned-subscription query replaces it, and
     * it is null before the first answer or after a failed one. googlePay searches it for the
     * purchase token to replace in an upgrade.
     */
    public List<PurchaseHistoryRecord> purchaseHisArr;
    /**
     * Pending fallback that runs consumeOK 3 seconds after member data refreshes, in case neither
     * later server callback has done so. consumeOK cancels it.
     */
    private DebounceExecutor delayRefresh;

    /**
     * Static, so every helper instance shares it. Keys are product IDs. It is created on the first
     * product-details answer, entries are overwritten by later answers, and nothing here clears
     * it.
     */
    public static HashMap<String, ProductDetailsCompact> productCache = null;

    //Skip the subscription upgrade path
    public boolean l_ignoreUpgrade;
    /**
     * Stores the collaborators and starts connecting at once. The connection finishes
     * asynchronously, so callers cannot assume billing is ready when the constructor returns.
     * Readiness comes through isInitGoogleSuccess and onPurchaseInitFinish.
     */
    public THPurchaseHelper(Activity mActivity, VIP_PolicyV2_DetailPresenter mVIPPresenter,
                            OnGoogleConsumedCallback<VideoPriceModel> onGoogleConsumedCallback) {
        this.mActivity = mActivity;
        this.mVIPPresenter = mVIPPresenter;
        this.onGoogleConsumedCallback = onGoogleConsumedCallback;

        initGoogleBillingService();
    }
    public List<PurchaseHistoryRecord> getPurchaseHisArr() {
        return purchaseHisArr;
    }

    /**
     * Drops every reference the async callbacks read. Late answers then find nulls and stop: the
     * query callback returns on a null billingClient, and consumeOK skips the callback without an
     * activity. endConnection runs before the client is nulled so the service link is released.
     */
    public void onDestroy() {
        onGoogleConsumedCallback = null;
        mActivity = null;
        latestProduct = null;
        mVIPPresenter = null;
        if(billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Short form with no detail or message, so it never shows a toast.
     */
    public void log2Server(int code) {
        log2Server(code, null, null);
    }
    /**
     * Records code and text to the app's statistics server. It also toasts the message, but only
     * when the message is non-empty and the current activity's simple name is
     * "CyteTro_PolicyV2_Activity". Callers pass a null message to log silently.
     */
    public void log2Server(int code, String detail, String message) {
        String act = "";
        if(mActivity != null) {
            act = mActivity.getClass().getSimpleName() + ":";
        }
        // String concatenation turns nulls into the text "null". For example, message null,
        // activity Foo and detail null give "null:Foo:null".
        THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", String.valueOf(code), message + ":" + (act + detail));
        if(!TextUtils.isEmpty(message)
                && mActivity != null
                && "CyteTro_PolicyV2_Activity".equals(mActivity.getClass().getSimpleName())) {
            // Only codes 10501 to 10599 get a visible prefix in the toast. For example, 10502 with
            // message "X" shows "[10502]X", while 106001 would show the bare message.
            if(code >= 10501 && code <= 10599) {
                message = "[" + code + "]" + message;
            }
            THToast.show(message);
        }
    }

    /**
     * True once setup has set the counter to 5, or once the counter has otherwise reached 5.
     */
    public boolean isInitGoogleSuccess() {
        return initGoogleSuccess >= 5;
    }
    /**
     * Does nothing for accounts that are not overseas or when no user is signed in. Otherwise it
     * builds the client once, with pending one-time purchases enabled and this helper as listener,
     * and starts a connection while the counter is below 5. It is also the reconnect path: a
     * disconnect schedules another call.
     */
    private void initGoogleBillingService() {
        if(!Global.isOverseaAccount()) {
            return;
        }

        if(!UserProvider.hasUser()) {
            return;
        }

        if(billingClient == null) {
            try {
                // A builder failure is swallowed here. The null check below then logs 10504 and
                // stops.
                billingClient = BillingClient.newBuilder(SolteFenApplication.getInstance()).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).setListener(this).build();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if(billingClient == null) {
            log2Server(10504, null, "Google billing client create fail");
            return;
        }

        //start billing service
        if(initGoogleSuccess++ < 5) {
            // The post-increment compares the old value, so counter values 0 to 4 start a
            // connection and at most five starts happen. Once the counter is 5, whether from
            // success or from attempts, later calls only raise it and never reconnect.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            /*
                BillingClient.BillingResponseCode.OK	The request was successfully initialized.
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT	The request has reached the maximum timeout before Google Play responds.
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED	The requested feature is not supported by the Play Store on the current device.
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED	The app is not connected to the Play Store service via the Google Play Billing Library.
                BillingClient.BillingResponseCode.USER_CANCELED	The user pressed back or canceled a dialog.
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE	The network connection is down.
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE	The billing API version is not supported for the type requested.
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE	The requested product is not available for purchase.
                BillingClient.BillingResponseCode.DEVELOPER_ERROR	Invalid arguments provided to the API.
                BillingClient.BillingResponseCode.ERROR	Fatal error during the API action.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED	Failure to purchase since item is already owned.
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED	Failure to consume since item is not owned.
            */
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // Marks the client ready, then reconciles owned purchases. Null means
                        // there are no newly reported purchases whose payloads need storing.
                        initGoogleSuccess = 5;
                        checkToBeConfirmedProduct(null);
                    } else if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                        // BILLING_UNAVAILABLE gets its own code, 10525, and every other failure
                        // logs 10502. Both codes are in the toast range, so the user sees the
                        // message on the policy screen.
                        log2Server(10525, null, Global.getString(R.string.billing_unavailable) + ":msg=" + billingResult);
                    } else {
                        log2Server(10502, null, Global.getString(R.string.billing_unavailable) + ":" + billingResult);
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // 10524 means the device has no internet access. 10501 is logged only when a
                    // network is available and the service still dropped.
                    if(!NetworkUtils.isNetAccessInternet()) {
                        log2Server(10524, null, Global.getString(R.string.prompt_network_off));
                    } else if(NetworkUtils.isNetAvailable()) {
                        log2Server(10501, null, "Google billing service disconnected");
                    }
                    // Retries on the UI thread after one second. The retry is still subject to the
                    // counter, so reconnects stop once it reaches 5.
                    ThreadHelper.postOnUIDelayed(() -> initGoogleBillingService(), 1000);
                }
            });
        }
    }

    /**
     * 1. check Google stored products.
     * 2. make sure user not lost any product.
     */
    private void checkToBeConfirmedProduct(@Nullable List<Purchase> purchaseList) {
        // 10526 marks a call that arrived without a client, before setup or after onDestroy.
        if(billingClient == null) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10526");
            return;
        }

        if(purchaseList != null) {
            for(Purchase p : purchaseList) {
                List<String> productList = p.getProducts();
                for(String productId : productList) {
                    if(TextUtils.isEmpty(productId)) {
                        continue;
                    }
                    // An existing stored payload wins, so this phase only fills gaps and never
                    // overwrites.
                    String appPayload = SoltefenKVProvider.getInstance().getAppKVString(productId, null);
                    if(!TextUtils.isEmpty(appPayload)) {
                        continue;
                    }
                    String p1 = p.getDeveloperPayload();
                    if(!TextUtils.isEmpty(p1)) {
                        SoltefenKVProvider.getInstance().putAppKVString(productId, p1);
                    } else {
                        // With no developer payload, one is built from the purchase.
                        // getHasPayloadProduct itself also stores the raw JSON and a payload.
                        VideoPriceModel tmpP = getHasPayloadProduct(p);
                        if(tmpP != null && !TextUtils.isEmpty(tmpP.getPayload())) {
                            p1 = tmpP.getPayload();
                            SoltefenKVProvider.getInstance().putAppKVString(productId, p1);
                        }
                    }
                }
            }
        }

        // Billing 8 has no purchase history query. The subscriptions the user owns now stand in for
        // the history records (same JSON and signature), so this pass sees only those; a failed
        // query counts as no history, as before.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, ownedList) -> {
                    // Null when the query failed; the else branch then logs 10527 and nothing is
                    // re-verified.
                    List<PurchaseHistoryRecord> historyList = toHistoryRecords(billingResult, ownedList);
                    // Assigned before the teardown check, so the latest owned list is kept even if
                    // the helper was destroyed while the query ran.
                    purchaseHisArr = historyList;
                    if(billingClient == null) {
                        return;
                    }
                    if(historyList != null) {
                        THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10004", "" + historyList.size());
                        for (PurchaseHistoryRecord p1 : historyList) {
                            // Skips purchases older than 28 days: 28*24*3600 is 2,419,200 as an
                            // int, and times 1000L gives 2,419,200,000 ms as a long. That product
                            // is above the int maximum of 2,147,483,647, so it must be computed as
                            // a long.
                            if(System.currentTimeMillis() - p1.getPurchaseTime() > 28 * 24 * 3600 * 1000L) {
                                continue;
                            }
                            // Held in a one-element array so the anonymous listener below can
                            // replace the payload it captures.
                            String[] appPayload = {p1.getDeveloperPayload()};
                            String[] payloadInfo;
                            List<String> productList = p1.getProducts();
                            for(String productId : productList) {
                                if(TextUtils.isEmpty(productId)) {
                                    continue;
                                }
                                // The text "null" counts as missing too, so the stored value per
                                // product ID is used instead.
                                if(TextUtils.isEmpty(appPayload[0]) || "null".equals(appPayload[0])) {
                                    appPayload[0] = SoltefenKVProvider.getInstance().getAppKVString(productId, null);
                                }

                                //Rebuild the payload from the locally stored purchase when its order id matches
                                String tmpPayload = SoltefenKVProvider.getInstance().getAppKVString("VIP_P" + productId, null);
                                // The raw purchase JSON that getHasPayloadProduct stored under
                                // "VIP_P" plus the product ID, parsed back with Gson. A parse
                                // error logs 10536 and leaves it null.
                                Purchase oldP = null;
                                if(!TextUtils.isEmpty(tmpPayload)) {
                                    try {
                                        oldP = Global.getGson().fromJson(tmpPayload, Purchase.class);
                                    } catch (Throwable e) {
                                        log2Server(10536, tmpPayload, null);
                                    }
                                }
                                if(!TextUtils.isEmpty(appPayload[0])) {
                                    // As read here and in checkResult, field 1 is the baby ID,
                                    // field 2 the order ID and field 3 an optional upgrade source
                                    // product. For example, "x|123|GPA.1|old" gives baby 123,
                                    // order GPA.1 and upgrade old.
                                    payloadInfo = appPayload[0].split("\\|");
                                } else {
                                    payloadInfo = null;
                                }
                                // Final copies for the anonymous listener, which cannot capture
                                // the reassigned locals.
                                Purchase finalOldP = oldP;
                                String[] finalPayloadInfo = payloadInfo;
                                if(oldP != null && payloadInfo != null) {
                                    try {
                                        // When the stored payload's order ID matches the stored
                                        // purchase's order ID and the baby still exists, the
                                        // payload is rebuilt from a fresh model with just that
                                        // baby and order. Any exception here, such as a
                                        // non-numeric baby field, is swallowed and leaves the
                                        // payload as it was.
                                        if(payloadInfo.length > 2 && payloadInfo[2].equals(oldP.getOrderId())) {
                                            THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10304", tmpPayload);

                                            Baby b = BabyProvider.getInstance().getBabyById(Long.valueOf(payloadInfo[1]));
                                            if(b != null) {
                                                VideoPriceModel local = new VideoPriceModel();
                                                local.babyId = b.id;
                                                // A baby ID equal to the user's own member baby is
                                                // only reported, tagged V2 here; the value is kept.
                                                // The same check with other tags recurs across this
                                                // file.
                                                if(b.id == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId())) {
                                                    THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V2");
                                                }
                                                local.mOrderId = oldP.getOrderId();
                                                appPayload[0] = local.getPayload();
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                    }
                                }
                                // With no payload still, active subscriptions are queried and a
                                // payload is built from the saved VIP baby ID and the matching
                                // purchase's order. The checkResult call below still runs at once
                                // with the empty payload and logs 10528. The listener calls it
                                // again once the payload is built.
                                if(TextUtils.isEmpty(appPayload[0])) {
                                    //No payload yet: build one from the active purchase of the same product
                                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
                                            new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                                                    // Each purchase whose products include this product
                                                    // ID triggers its own checkResult call. The token
                                                    // always comes from the outer record p1.
                                                    for (Purchase p2 : purchases) {
                                                        if (p2 == null) continue;
                                                        List<String> productList = p2.getProducts();
                                                        for (String p2ProductId : productList) {
                                                            if (p2ProductId != null && p2ProductId.equals(productId)) {
                                                                log2Server(10305, Global.getGson().toJson(p2), null);
                                                                VideoPriceModel local = new VideoPriceModel();
                                                                local.babyId = Global.getVipBabyId();
                                                                if(local.babyId == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId())) {
                                                                    THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V3");
                                                                }
                                                                local.mOrderId = p2.getOrderId();
                                                                appPayload[0] = local.getPayload();
                                                                checkResult(p1, appPayload, finalOldP, finalPayloadInfo);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                    );
                                }
                                checkResult(p1, appPayload, oldP, payloadInfo);
                            }
                        }
                    } else {
                        THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10527, result=" + billingResult);
                    }
                    // Runs after the loop whether the query succeeded or failed, but not after
                    // teardown, since that path returns earlier. Queries started inside the loop
                    // may still be pending at this point.
                    notifyInitFinish();
                });

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.SUBS)
                .build();
        // Owned subscriptions go through the regular listener: a GooglePurchaseStateChange event
        // is posted, and on OK each one reaches handlePurchase, which skips those already
        // acknowledged.
        billingClient.queryPurchasesAsync(queryPurchasesParams, this::onPurchasesUpdated);
    }

    /**
     * Turns a recent owned record plus its payload into verification requests. It needs at least
     * three payload fields. It stops when the baby is unknown, already VIP or VIP-disconnected,
     * logging 10005 with the VIP flag or the two timestamps. Because acknowledgePurchase returns
     * false, every product of the record is sent to handlerPurchaseToTHServer. Any exception, such
     * as a bad baby ID, logs 10513.
     */
    private void checkResult(PurchaseHistoryRecord p, String[] appPayload, Purchase oldPurchase, String[] payloadInfo) {
        // The listener path passes no split fields, so they are derived from the payload here.
        if(payloadInfo == null && !TextUtils.isEmpty(appPayload[0])) {
            payloadInfo = appPayload[0].split("\\|");
        }
        if(TextUtils.isEmpty(appPayload[0])) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10528", p.getOriginalJson());
        } else {
            try {
                if (payloadInfo != null && payloadInfo.length > 2) {
                    long babyId = Long.parseLong(payloadInfo[1]);
                    String oid = payloadInfo[2];
                    String upgrade = payloadInfo.length > 3 ? payloadInfo[3] : null;
                    // The text "null" in the upgrade field means no upgrade.
                    if("null".equals(upgrade)) {
                        upgrade = null;
                    }
                    Baby b = BabyProvider.getInstance().getBabyById(babyId);
                    if(b == null || b.isVipAccount() || b.isVip_disconected()) {
                        THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10005", b != null ? String.valueOf(b.isVipAccount()) : "=" + p.getPurchaseTime() + "=" + System.currentTimeMillis());
                        return;
                    }
                    List<String> productList = p.getProducts();
                    for (String productId : productList) {
                        VideoPriceModel tmp = new VideoPriceModel("vip_subscription", productId, 0);
                        tmp.babyId = babyId;
                        if(tmp.babyId == MemberProvider.getInstance().getBabyIdByMemberId(String.valueOf(UserProvider.getUserId()))) {
                            THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V4");
                        }
                        tmp.mToken = p.getPurchaseToken();
                        tmp.mOrderId = oid;
                        // Only a single upgrade source product is carried, taken from payload
                        // field 3.
                        if (!TextUtils.isEmpty(upgrade)) {
                            //Only once support
                            tmp.mUpgradeFromProductIds = new ArrayList<>();
                            tmp.mUpgradeFromProductIds.add(upgrade);
                        }
                        if (!acknowledgePurchase(oldPurchase, tmp)) {
                            handlerPurchaseToTHServer(tmp);
                        }
                    }
                }
            } catch (Throwable throwable) {
                log2Server(10513);
            }
        }
    }

    /**
     * Returns true and delivers the cached products when any of the SKUs is cached.
     */
    public boolean queryProductInfoFromCache(List<String> skuLists, DataCallback<List<ProductDetailsCompact>> dataCallback) {
        // A partial hit counts: if one of three SKUs is cached, the callback gets that one item
        // and the method returns true. Items keep the request order and misses are skipped. A null
        // cache returns false without calling back.
        if(productCache != null) {
            boolean hit = false;
            List<ProductDetailsCompact> cachedList = new ArrayList<>();
            for(String sku : skuLists) {
                ProductDetailsCompact tmp = productCache.get(sku);
                if(tmp != null) {
                    hit = true;
                    cachedList.add(tmp);
                }
            }
            if(hit && dataCallback != null) {
                dataCallback.dataLoadSuccess(cachedList);
            }
            return hit;
        }
        return false;
    }
    /**
     * Delivers cached products first when asked, then still runs a fresh query that refreshes the
     * cache. If billing is not ready it retries later. With a ready client it queries subscription
     * details, passes the wrapped list to the callback and stores each item in the static cache.
     */
    public void queryProductInfo(boolean needCheckCache, List<String> skuList, DataCallback<List<ProductDetailsCompact>> dataCallback) {
        if(needCheckCache) {
            if(queryProductInfoFromCache(skuList, dataCallback)) {
                // After a cache hit the callback is dropped, so the fresh query only updates the
                // cache and the caller is not called twice.
                dataCallback = null;
            }
        }

        if(!isInitGoogleSuccess()) {
            if(retryTimes < 5) {
                DataCallback finalDataCallback = dataCallback;
                // Each retry waits 1000 ms times the current count, and the count then grows: 1 s,
                // 2 s, 3 s, 4 s. Once the count reaches 5, further calls return silently. Retries
                // skip the cache check and may carry a null callback.
                ThreadHelper.postOnUIDelayed(() -> queryProductInfo(false, skuList, finalDataCallback), 1000 * retryTimes++);
            }
            return;
        }
        if(skuList == null || skuList.isEmpty()) {
            log2Server(10515);
            return;
        }
        // A local copy, so if onDestroy nulls the field meanwhile this call keeps a consistent
        // client.
        BillingClient billingClient = this.billingClient;
        if(billingClient == null) {
            return;
        }
        // Only starts a reconnect. The caller's query is dropped and no retry is scheduled on this
        // path.
        if(!billingClient.isReady()) {
            initGoogleBillingService();
            return;
        }

        // The product-details query runs only when this feature check answers OK. Any other answer
        // logs 106001 and an empty-answer 10516.
        BillingResult result = billingClient.isFeatureSupported("fff");
        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            log2Server(106002);
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for(String productId : skuList) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                );
            }
            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
            DataCallback finalDataCallback = dataCallback;
            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    (billingResult, productDetailsResult) -> {
                        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                        // The callback runs before the empty check, so an empty answer reaches the
                        // caller as an empty list.
                        if(finalDataCallback != null) {
                            // Both branches wrap each ProductDetails in a ProductDetailType. API
                            // level 34 and up uses Stream.toList, which returns an unmodifiable
                            // list; older levels collect into a regular list.
                            finalDataCallback.dataLoadSuccess(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? productDetailsList.stream().map(ProductDetailsCompact.ProductDetailType::new).toList() : productDetailsList.stream().map(ProductDetailsCompact.ProductDetailType::new).collect(Collectors.toList()));
                        }
                        if(CollectionUtils.isEmpty(productDetailsList)) {
                            // The detail lists the requested SKUs and the result. For example,
                            // SKUs a and b give "a|b||result=" followed by the billing result.
                            StringBuilder detail = new StringBuilder();
                            for(String sku : skuList) {
                                detail.append(sku).append("|");
                            }
                            detail.append("|result=").append(billingResult);
                            log2Server(10516, detail.toString(), null);
                        }

                        // Created on the first answer, even an empty one. Entries for returned
                        // products are added or replaced, and products not returned keep their old
                        // entries.
                        if(productCache == null) {
                            productCache = new HashMap<>();
                        }
                        for(ProductDetails _productDetails : productDetailsList) {
                            productCache.put(_productDetails.getProductId(), new ProductDetailsCompact.ProductDetailType(_productDetails));
                        }
                    });
        } else {
            // With a null message neither log here shows a toast, and the callback is never called
            // on this branch.
            log2Server(106001, "PRODUCT_DETAILS Code=" + result.getResponseCode(), null);
            // Billing 8 can no longer query SkuDetails, so without ProductDetails support no plan
            // is loaded: logged like an empty answer and the callback is not called, as the old
            // path did for a null list.
            StringBuilder detail = new StringBuilder();
            for(String sku : skuList) {
                detail.append(sku).append("|");
            }
            detail.append("|result=").append(result);
            log2Server(10516, detail.toString(), null);
        }
    }

    /**
     * Saves the baby, checks preconditions, and either verifies an already-bought product with the
     * server or opens Play's billing dialog. The dialog is either a plain subscription or an
     * upgrade that replaces an owned subscription's token. The purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    public void googlePay(long babyId, @NonNull VideoPriceModel product, @Nullable List<String> upgradeProductIds) {
        log2Server(10100);
        // Saved before any check, so even a rejected call changes the stored VIP baby ID that
        // getHasPayloadProduct later falls back to.
        Global.saveVipBabyId(babyId);

        if(mActivity == null || !UserProvider.hasUser() || product == null || babyId < 1) {
            log2Server(10512, mActivity + "=" + UserProvider.getUserId() + "=" + babyId + "=" + product, "Missing required parameters");
            return;
        }
        // 10517 is in the toast range, so the init error is shown to the user on the policy
        // screen.
        if(!isInitGoogleSuccess()) {
            log2Server(10517, null, Global.getString(R.string.video_space_purchase_init_error));
            return;
        }

        product.babyId = babyId;
        if(product.babyId == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId())) {
            THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V5");
        }
        // Remembered so that the purchase callback can map the purchase back to this product when
        // the presenter has no match.
        latestProduct = product;
        // An already-purchased product skips the dialog: its existing token and order go straight
        // to server verification, with the upgrade IDs attached.
        if(product.isPurshased()) {
            product.mUpgradeFromProductIds = upgradeProductIds;
            handlerPurchaseToTHServer(product);
            log2Server(10518);
            return;
        }

        // Details are missing when the product query failed or never ran. The network-off message
        // is toasted as "[10516]…" on the policy screen.
        if(product.gProductDetails == null) {
            log2Server(10516, "No fanqiang", Global.getString(R.string.prompt_network_off));
            return;
        }

        String offerToken = null;
        if(product.gProductDetails instanceof ProductDetailsCompact.ProductDetailType) {
            List<ProductDetails.SubscriptionOfferDetails> offersList = ((ProductDetailsCompact.ProductDetailType) product.gProductDetails).getProductDetails().getSubscriptionOfferDetails();
            if(offersList != null) {
                // The loop keeps overwriting, so the last offer with a non-empty token wins. For
                // example, tokens t1, "" and t2 give t2.
                for(ProductDetails.SubscriptionOfferDetails o : offersList) {
                    String token = o.getOfferToken();
                    if(!TextUtils.isEmpty(token)) {
                        offerToken = token;
                    }
                }
            }
            // Only ProductDetails-based products need an offer token; SkuDetails-based ones skip
            // this check.
            if(TextUtils.isEmpty(offerToken)) {
                THToast.show(Global.getString(R.string.payment_result_failed));
                return;
            }
        }

        // The upgrade path needs all four: upgrades not switched off, at least one upgrade source,
        // and a non-empty owned list to take the old token from. Anything else takes the plain
        // path.
        if(!l_ignoreUpgrade && upgradeProductIds != null && !upgradeProductIds.isEmpty() && purchaseHisArr != null && !purchaseHisArr.isEmpty()) {
            //Support upgrade or first time to purchase
            BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE);
            if(result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // Latched, so every later call on this instance takes the plain path. This call
                // returns without opening a dialog.
                l_ignoreUpgrade = true;
                log2Server(10511, null, "Device not support subscription update");
                return;
            }

            String oldPurchaseToken = null;
            // Only the first upgrade ID is matched, and if several records contain it the last
            // one's token is used.
            for(PurchaseHistoryRecord p : purchaseHisArr) {
                if(p == null) continue;
                List<String> productList = p.getProducts();
                for(String productId : productList) {
                    if(productId != null && productId.equals(upgradeProductIds.get(0))) {
                        oldPurchaseToken = p.getPurchaseToken();
                    }
                }
            }
            // With no owned match, upgrades are switched off and the call repeats once; the
            // latched flag sends it down the plain path.
            if(TextUtils.isEmpty(oldPurchaseToken)) {
                l_ignoreUpgrade = true;
                googlePay(babyId, product, upgradeProductIds);
                return;
            }

            product.mUpgradeFromProductIds = upgradeProductIds;
            // Stored so that getHasPayloadProduct can attach the upgrade source when the purchase
            // arrives without a known product. It is removed after successful server verification.
            SoltefenKVProvider.getInstance().putAppKVString("upgrade_sku", upgradeProductIds.get(0));
            // The two wrappers need different builder calls: SkuDetailType passes setSkuDetails,
            // while ProductDetailType passes ProductDetailsParams with the chosen offer token.
            // Both replace the old token with time proration.
            if(product.gProductDetails instanceof ProductDetailsCompact.SkuDetailType) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldPurchaseToken)
                                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                                .build())
                        .setSkuDetails(((ProductDetailsCompact.SkuDetailType)product.gProductDetails).getSkuDetails())
                        .build();
                // This result only covers showing the dialog. The purchase itself is reported to
                // onPurchasesUpdated.
                BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
                if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                    log2Server(10519, "skuDetailType: " + billingResult.getDebugMessage(), "skuDetailType---Show google billing dialog error:\n"+billingResult.getDebugMessage());
                }
            } else if(product.gProductDetails instanceof ProductDetailsCompact.ProductDetailType) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(((ProductDetailsCompact.ProductDetailType) product.gProductDetails).getProductDetails())
                        .setOfferToken(offerToken)
                        .build());
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldPurchaseToken)
                                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                                .build())
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(mActivity, flowParams);
                if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                    log2Server(10519, "productDetailType: " + billingResult.getDebugMessage(), "productDetailType---Show google billing dialog error:\n"+billingResult.getDebugMessage());
                }
            } else {
                log2Server(10519, "unknown gProductDetails type", "unknown gProductDetails type");
            }
        } else {
            //目前只支持subscribe, 不支持onetime
            BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            // New purchases are subscriptions only, so a device without subscription support stops
            // here with 10505.
            if(result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                log2Server(10505, null, "Device not support subscription");
                return;
            }
            if(product.gProductDetails instanceof ProductDetailsCompact.SkuDetailType) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(((ProductDetailsCompact.SkuDetailType)product.gProductDetails).getSkuDetails())
                        .build();
                BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
                if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                    log2Server(10506, billingResult.getDebugMessage(), "skuDetailType---Show google billing dialog error:\n"+billingResult.getDebugMessage());
                }
            } else if(product.gProductDetails instanceof ProductDetailsCompact.ProductDetailType) {
                List<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
                productDetailsParams.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setOfferToken(offerToken)
                        .setProductDetails(((ProductDetailsCompact.ProductDetailType) product.gProductDetails).getProductDetails())
                        .build());
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
                BillingResult billingResult = billingClient.launchBillingFlow(mActivity, flowParams);
                if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                    log2Server(10506, billingResult.getDebugMessage(), "productDetailType---Show google billing dialog error:\n"+billingResult.getDebugMessage());
                }
            } else {
                log2Server(10506, "unknown gProductDetails type", "unknown gProductDetails type");
            }
        }
    }

    /**
     * Every result first posts a GooglePurchaseStateChange with the response code. OK hands each
     * purchase to handlePurchase. ITEM_ALREADY_OWNED stores payloads for the reported purchases
     * and reconciles again. DEVELOPER_ERROR switches off upgrades. SERVICE_DISCONNECTED is
     * ignored, and other codes are only logged.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        EventBus.getDefault().post(new GooglePurchaseStateChange(billingResult.getResponseCode()));
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                log2Server(10522, "User owned:" + Global.getGson().toJson(purchases), null);
                checkToBeConfirmedProduct(purchases);
                break;
            case BillingClient.BillingResponseCode.OK:
                if (!CollectionUtils.isEmpty(purchases)) {
                    for (Purchase p : purchases) {
                        handlePurchase(p);
                    }
                }
                // -1 distinguishes a null list from an empty one in the log.
                log2Server(10201, "Size:" + (purchases != null ? purchases.size() : -1), null);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                log2Server(10507, "User cancel", null);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                log2Server(10523, billingResult.getResponseCode() + "-" + billingResult.getDebugMessage(), null);
                // Only the first developer error on this instance posts the auto-fix event,
                // because the flag stays set afterwards.
                if(!l_ignoreUpgrade) {
                    l_ignoreUpgrade = true;
                    //auto fix
                    EventBus.getDefault().post(new VIPM2YAutoFixEvent());
                }
                break;
            default: //ERROR & SERVICE_TIMEOUT & others
                // The message is null, so these failures are logged without a toast.
                log2Server(10599, billingResult.getResponseCode() + "-" + billingResult.getDebugMessage(), null);
        }
    }

    /**
     * Skips null and already-acknowledged purchases and shows the presenter's loading UI. It then
     * builds the product model, which also stores the payload and raw JSON. Only purchases in the
     * PURCHASED state go to the server; others, such as pending ones, log 10508 with the state.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            log2Server(10529);
            return;
        }
        if(purchase.isAcknowledged()) {
            log2Server(105327);
            return;
        }
        if(mVIPPresenter != null && mVIPPresenter.getUI() != null) {
            mVIPPresenter.getUI().showLoading();
        }
        VideoPriceModel product = getHasPayloadProduct(purchase);
        if(product == null) {
            log2Server(10533);
            return;
        }
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            handlerPurchaseToTHServer(product);
            if(!purchase.isAcknowledged()) {
                // acknowledgePurchase returns false and its result is not used here; the server
                // request above has already been made.
                acknowledgePurchase(purchase, product);
            } else {
                log2Server(10532, Global.getGson().toJson(purchase) + "=" + Global.getGson().toJson(product), null);
            }
        } else {
            log2Server(10508, "" + purchase.getPurchaseState(), null);
        }
    }
    /**
     * Builds a bare model from purchase facts supplied by the caller and sends it for
     * verification. The version and upgrade fields stay empty, and the version is filled in by
     * handlerPurchaseToTHServer.
     */
    public void helpUserToConfirm(long babyId, String productId, String orderID, String purchaseToken) {
        VideoPriceModel product = new VideoPriceModel();
        product.babyId = babyId;
        product.mSku = productId;
        product.mToken = purchaseToken;
        product.mOrderId = orderID;
        handlerPurchaseToTHServer(product);
    }
    /**
     * Rejects a model missing the baby, SKU, token or order with 10512, a toast and a UI reload.
     * It then fills in the version, corrects the baby ID and posts the purchase to the verify
     * endpoint. On success it refreshes members and quota, and every completion path ends in
     * consumeOK, which reports only once.
     */
    public void handlerPurchaseToTHServer(@NonNull VideoPriceModel product) {
        if(product == null || product.babyId < 1 || TextUtils.isEmpty(product.mSku) || TextUtils.isEmpty(product.mToken) || TextUtils.isEmpty(product.mOrderId)) {
            log2Server(10512, product != null ? product.toString() : null, "Missing required parameters");
            uiReload();
            return;
        }
        if(TextUtils.isEmpty(product.version)) {
            product.version = Global.getVipVersion();
        }
        THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10006", Global.getGson().toJson(product));
        // A baby ID equal to the user's own member baby is replaced. First choice is the stored
        // "VIP_BABY_ID_V2" if that member still exists, otherwise the first timeline member marked
        // as the user's child. If neither exists, the ID stays unchanged.
        if(product.babyId == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId()) || product.babyId < 1) {
            long existBabyId = SoltefenKVProvider.getInstance().getAppKVLong("VIP_BABY_ID_V2", -1);
            if(existBabyId <= 0 || MemberProvider.getInstance().getMemberByBabyId(existBabyId) == null) {
                List<IMember> childList = MemberProvider.getInstance().getTimelineShowMembers();
                if(!CollectionUtils.isEmpty(childList)) {
                    for(IMember c : childList) {
                        if(c.isMyChild()) {
                            existBabyId = c.getBabyId();
                            product.babyId = existBabyId;
                            THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_FIX_2", "" + existBabyId);
                            break;
                        }
                    }
                }
            } else {
                product.babyId = existBabyId;
                THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_FIX_1", "" + existBabyId);
            }
        }
        BabyServerFactory.googlePayVerify(product.version, product.babyId,
                product.mSku, product.mUpgradeFromProductIds,
                product.mOrderId, product.mToken, new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int code, ResponseBody result) {
                        // Only HTTP 200 and 204 count as verified. Any other code logs 10521 with
                        // a toast and reloads the UI.
                        if(code == 200 || code == 204) {
                            Baby baby = MemberProvider.getInstance().getMemberByBabyId(product.babyId) != null ? MemberProvider.getInstance().getMemberByBabyId(product.babyId).getBaby() : null;
                            // A null detail means no toast. The success toast appears only when a
                            // presenter exists and the cached baby was not yet VIP before the
                            // refresh.
                            String successDetail = (baby != null && baby.isVipAccount()) || mVIPPresenter == null ? null : Global.getString(R.string.video_space_purchase_success_for_baby, PurchaseTool.getDisplayNameFromPurchase(product));
                            log2Server(10200, "SKU:" + product.mSku + "==OID:" + product.mOrderId + "==TOKEN:" + product.mToken, successDetail);
                            SoltefenKVProvider.getInstance().removeAppKV("upgrade_sku");
                            // Verification is done, so the pending upgrade source and the payload
                            // stored under this SKU are removed.
                            SoltefenKVProvider.getInstance().removeAppKV(product.mSku);
                        } else {
                            log2Server(10521, "SKU:" + product.mSku + "==OID:" + product.mOrderId + "==TOKEN:" + product.mToken + "===Code:" + code, Global.getString(R.string.apply_request_failed));
                            uiReload();
                            return;
                        }

                        MemberProvider.getInstance().refreshFromServer("vip_purchase", new DataCallback() {
                            @Override
                            public void dataLoadSuccess(Object data, Object... ext) {
                                Collection<IMember> myDirectLineFamily = MemberProvider.getInstance().getMyDirectLineFamily();
                                if(myDirectLineFamily != null) {
                                    for (IMember member : myDirectLineFamily) {
                                        if(member != null && member.getBaby() != null) {
                                            // Clears the cached vip field on every direct-family
                                            // baby once member data has been refreshed.
                                            member.getBaby().vip = null;
                                        }
                                    }
                                }

                                // Schedules consumeOK in 3 seconds in case neither the quota call
                                // nor the second refresh completes first; whichever comes first
                                // cancels this.
                                delayRefresh = ThreadHelper.debounce(() -> consumeOK(product), 3000);
                                // Quota is fetched for the user's own member baby, not the
                                // purchased one, and stored on both the member's baby and the
                                // BabyProvider copy.
                                BabyServerFactory.getBabyVip(MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId()), new THDataCallback<BabyVideoQuotaModel>() {
                                    @Override
                                    public void dataLoadSuccess(int code, BabyVideoQuotaModel model) {
                                        IMember m = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
                                        if(m != null && m.getBaby() != null) {
                                            m.getBaby().setVideoQuotaTime(model);
                                        }
                                        Baby baby = BabyProvider.getInstance().getBabyById(MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId()));
                                        if(baby != null) {
                                            baby.setVideoQuotaTime(model);
                                        }
                                        consumeOK(product);
                                    }
                                    @Override
                                    public void dataLoadFail(int errorCode, ServerError error) {
                                        consumeOK(product);
                                    }
                                });
                                MemberProvider.getInstance().refreshFromServer("vip_purchase", new DataCallback() {

                                    @Override
                                    public void dataLoadSuccess(Object data, Object... ext) {
                                        consumeOK(product);
                                    }

                                    // A failed second refresh does nothing, because the quota
                                    // callbacks and the debounce still reach consumeOK.
                                    @Override
                                    public void dataLoadFail(Object... ext) {

                                    }
                                });
                            }

                            @Override
                            public void dataLoadFail(Object... ext) {
                                // Even if member refresh fails, consumeOK still runs, because the
                                // server already verified the purchase.
                                consumeOK(product);
                            }
                        });
                    }

                    // A server or network failure logs 10520 with a toast naming the product, then
                    // reloads the UI.
                    public void dataLoadFail(int errorCode, ServerError error) {
                        log2Server(10520, "SERVER ERROR:" + (error != null ? error.error : "") +  "==SKU:" + product.mSku + "==OID:" + product.mOrderId + "==TOKEN:" + product.mToken + "==code:" + errorCode, Global.getString(R.string.video_space_purchase_server_virify_failed, PurchaseTool.getDisplayNameFromPurchase(product)));
                        uiReload();
                    }
                });
    }

    /**
     * Handles only the first non-empty product ID of the purchase and returns from inside the
     * loop. It stores the raw JSON under "VIP_P" plus the ID, then resolves a model: the
     * presenter's product for the SKU, else latestProduct, else a new one for the default baby.
     * The model's token and order are overwritten from the purchase, and its payload is stored
     * under the product ID.
     */
    private VideoPriceModel getHasPayloadProduct(Purchase p) {
        if(p == null) {
            log2Server(10534, null, null);
            return null;
        }
        String curJson = Global.getGson().toJson(p);
        log2Server(10301, "json:" + curJson, null);
        List<String> productList = p.getProducts();
        for (String productId : productList) {
            if(TextUtils.isEmpty(productId)) {
                continue;
            }
            SoltefenKVProvider.getInstance().putAppKVString("VIP_P" + productId, curJson);
            VideoPriceModel local = null;
            // Step markers A to J; the 10535 log shows how far the steps got before an exception.
            StringBuffer errorPos = new StringBuffer();
            try {
                errorPos.append("A-");
                if(mVIPPresenter != null) {
                    local = mVIPPresenter.getProductBySKU(productId);
                }
                if(local == null) {
                    // Whatever product googlePay last received is used as is, and it is changed in
                    // place below.
                    local = latestProduct;
                }
                errorPos.append("B-");
                if (local == null) {
                    errorPos.append("C-");
                    long babyId = getDefaultSelectedBabyId();

                    // -1 only when there is no child of the user and no member for the user.
                    if(babyId == -1) {
                        if(mVIPPresenter != null && mVIPPresenter.getUI() != null) {
                            mVIPPresenter.getUI().hideProgressDialog();
                        }
                        log2Server(10510, "G1", Global.getString(R.string.system_download_error_cannot_resume));
                        return null;
                    } else {
                        errorPos.append("F-");
                        local = new VideoPriceModel();
                        local.babyId = babyId;
                        if(local.babyId == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId())) {
                            THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V8");
                        }
                        local.mSku = productId;
                        local.mToken = p.getPurchaseToken();
                        local.mOrderId = p.getOrderId();
                        // The upgrade source that googlePay stored before an upgrade flow.
                        String upgrade = SoltefenKVProvider.getInstance().getAppKVString("upgrade_sku", null);
                        if("null".equals(upgrade)) {
                            upgrade = null;
                        }
                        if(!TextUtils.isEmpty(upgrade)) {
                            local.mUpgradeFromProductIds = new ArrayList<>();
                            local.mUpgradeFromProductIds.add(upgrade);
                        }
                        errorPos.append("H-");
                    }
                }
                errorPos.append("I-");
                // A baby ID of 0 means unset. It falls back to the saved VIP baby ID, and if that
                // is below 1, to the default baby.
                if(local.babyId == 0) {
                    local.babyId = Global.getVipBabyId();
                    if(local.babyId < 1) {
                        local.babyId = getDefaultSelectedBabyId();
                    } else {
                        if(local.babyId == MemberProvider.getInstance().getBabyIdByMemberId("" + UserProvider.getUserId())) {
                            THStatisticsUtils.recordEventOnlyToOurServer("A_VIP_BABY_ID_ERROR", "V9");
                        }
                    }
                }
                // Always taken from the purchase, so reused model objects carry this purchase's
                // token and order.
                local.mToken = p.getPurchaseToken();
                local.mOrderId = p.getOrderId();
                errorPos.append("J-");
            } catch (Throwable throwable) {
                log2Server(10535, "L:" + errorPos.toString(), null);
            }
            // The payload is stored only when Play supplied an order ID. Otherwise 10530 logs the
            // state, the acknowledgement flag and the JSON.
            if(!TextUtils.isEmpty(p.getOrderId())) {
                SoltefenKVProvider.getInstance().putAppKVString(productId, local.getPayload());
                log2Server(10302, "L:" + local.getPayload(), null);
            } else {
                log2Server(10530, p.getPurchaseState() + "=" + p.isAcknowledged() + "=" + Global.getGson().toJson(p), null);
            }
            // Reads the value back to log what is stored: 10303 with the payload, or 10531 when
            // nothing is there.
            String tmp = SoltefenKVProvider.getInstance().getAppKVString(productId, null);
            if(TextUtils.isEmpty(tmp)) {
                log2Server(10531, Global.getGson().toJson(p) + "=" + Global.getGson().toJson(local), null);
            } else {
                log2Server(10303, "L:" + tmp, null);
            }
            return local;
        }

        return null;
    }
    /**
     * Picks the first timeline member marked as the user's child, otherwise the user's own member.
     * Returns that member's baby ID, or -1 when neither exists.
     */
    private long getDefaultSelectedBabyId() {
        List<IMember> cList = MemberProvider.getInstance().getTimelineShowMembers();
        IMember c = null;
        if(!CollectionUtils.isEmpty(cList)) {
            for(IMember child : cList) {
                if(child != null && child.isMyChild()) {
                    c = child;
                    break;
                }
            }
        }
        if(c == null) {
            c = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());
        }
        if(c != null) {
            return c.getBabyId();
        }
        return -1;
    }

    /**
     * Reloads the presenter's data only while both presenter and UI exist, so it does nothing
     * after onDestroy.
     */
    private void uiReload() {
        if(mVIPPresenter != null && mVIPPresenter.getUI() != null) {
            mVIPPresenter.loadData();
        }
    }
    /**
     * Synchronized so the debounce cancel and the check-and-set of consumedOK happen as one step.
     * The first call posts a PurchaseEvent for the baby and calls the callback if the activity is
     * still set. Later calls only cancel the debounce and return.
     */
    private synchronized void consumeOK(VideoPriceModel product) {
        if(delayRefresh != null) {
            delayRefresh.cancel();
            delayRefresh = null;
        }
        if(consumedOK) {
            return;
        }
        consumedOK = true;
        EventBus.getDefault().post(new PurchaseEvent(product.babyId, getClass().getSimpleName()));
        if(onGoogleConsumedCallback != null && mActivity != null) {
            onGoogleConsumedCallback.onGoogleConsumed(product.babyId, product);
        }
    }
    /**
     * Tells the callback that the startup reconciliation pass has finished.
     */
    private void notifyInitFinish() {
        if(onGoogleConsumedCallback != null) {
            onGoogleConsumedCallback.onPurchaseInitFinish();
        }
    }

    //Acknowledgement is not done here; callers always fall back to server verification
    private boolean acknowledgePurchase(@Nullable Purchase p, @NonNull VideoPriceModel product) {
        return false;
    }

    /**
     * The owned purchases as history records built from their JSON and signature; null when the
     * query failed. A purchase whose JSON does not parse is logged and left out.
     */
    private static List<PurchaseHistoryRecord> toHistoryRecords(BillingResult billingResult, List<Purchase> owned) {
        if(billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || owned == null) {
            return null;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for(Purchase purchase : owned) {
            try {
                // The record is rebuilt from the purchase's own JSON and signature. Its
                // constructor throws JSONException on unparsable JSON, which is logged with the
                // same 10536 code used for the Gson parse failure.
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            } catch (JSONException e) {
                THStatisticsUtils.recordEventOnlyToOurServer("A_Google_pay_log", "10536, " + e.getMessage());
            }
        }
        return records;
    }
}
