/*
 * Connects to the Play in-app billing service over an AIDL binding, checks that billing API
 * version 3 supports one-time purchases, then loads owned purchases and SKU details into a
 * GoogleProductConfigModel and hands the model or an error to the product-load callback on the UI
 * thread. Control runs from initGooglePlayInAppBillAndLoadInventory through bindService and
 * onServiceConnected to checkSupportPurchaseAndCallback, onGoogleServiceConnectSuccess and
 * loadGoogleInventoryAsync. The flags isDestroyed, isMainland and initGoogleSuccess gate these
 * steps, and an AtomicBoolean lock stops a second inventory load from starting while one runs.
 * After a successful connection a purchases-updated receiver triggers fresh loads, and onDestroy
 * unbinds the service and unregisters that receiver.
 */
package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.seltanex.soltefen.InAppBill.GoogleProductConfigModel;
import com.seltanex.soltefen.InAppBill.GooglePurchaseException;
import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;
import com.seltanex.soltefen.InAppBill.GoogleSecurity;
import com.seltanex.soltefen.InAppBill.OnGooglePurchaseUpdateReceiver;
import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.InAppBill.listener.OnGoogleServiceConnectListener;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnProductLoadCallback;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.garvanor.foundation.helper.LogHelper;

import org.json.JSONException;

public class PurchaseLoadInventoryHelper implements OnGoogleServiceConnectListener {
    public Activity mActivity;
    /**
     * Gates toasts and progress dialogs only; when false the helper stays silent but still
     * delivers results to the callback.
     */
    public boolean    needShowSome = true;
    protected
    GoogleProductConfigModel mGoogleProductsModel;

    public static final String ITEM_TYPE = "inapp";
    /**
     * Set in the constructor from Global.isOverseaAccount; when true, checkGoogleNeedValid fails,
     * so no binding or inventory load is ever attempted.
     */
    public boolean isMainland = false;
    // Google Lic
    public static final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzEG0dLk9DBnKWCoE7ccVydPVxUfRVDsFzdRS3ofuZa52JuCzDFPk8UybxVq4lndk9MuyxhYwJG3HSb9HCi5gT9fTAIofqaLiAf9DS6hrjXI2oHVWPV1o0HRQ8OxoetNRxPPUCllx65upWVBOYH05oGhoVc4TMA/H9X7NRLFFcUerOnPGKUiBrCUM+GqjpFAcXIcOmY5SjGtrUAiS2fstVYFEtluNb2qNQlhWn0LJBqDDwuktJYsDGU5qNyltKcuL0eROcCQHWjrC5hrjn4T1SGCxIwwb5xo3ip3Z9rhCawqC5xncFtgERsjRKnWSzQuykQc8+EWg4jlpzJZ2MmyK8QIDAQAB";
    public static final String InAppBillingServicePackageName = "com.android.vending";
    public static final String InAppBillingServiceAction = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * Tags stored in mAsyncOperation while the async lock is held; only the inventory-load tag is
     * used here.
     */
    public static final String ASYNC_GOOGLE_LOAD_INVENTORY="ASYNC_GOOGLE_LOAD_INVENTORY";
    public static final String ASYNC_GOOGLE_PURCHASE_FRONT ="ASYNC_GOOGLE_PURCHASE_FRONT_";
    public static final String ASYNC_GOOGLE_CONSUME_FRONT = "ASYNC_GOOGLE_CONSUME_FRONT_";

    private OnProductLoadCallback<GoogleProductConfigModel> onProductLoadCallback;

    /**
     * The baby whose inventory is loaded, both after connecting and on each purchases-updated
     * broadcast.
     */
    public long babyId4Sub;

    /**
     * True only after isBillingSupported answered 0; loadGoogleInventoryAsync does nothing while
     * it is false.
     */
    public boolean initGoogleSuccess = false;

    /**
     * A null babyId falls back to the current baby from BabyProvider, so babyId4Sub is always set.
     */
    public PurchaseLoadInventoryHelper(Activity activity, Long babyId, OnProductLoadCallback loadCallback) {
        mActivity = activity;
        onProductLoadCallback = loadCallback;
        isMainland = !Global.isOverseaAccount();
        if(babyId != null) {
            babyId4Sub = babyId;
        }else {
            babyId4Sub = BabyProvider.getInstance().getCurrentBabyId();
        }
    }

    public boolean isDestroyed = false;
    public IInAppBillingService mService;
    /**
     * Set by canStartAsyncTask and cleared by finishAsyncTask; also used as the monitor that makes
     * the test-and-set atomic with mAsyncOperation.
     */
    public AtomicBoolean isAsyncInProgressLocked = new AtomicBoolean(false);
    public String mAsyncOperation = "";
    public ServiceConnection mGoogleServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A connection that arrives after onDestroy is ignored, so teardown cannot restart the
            // support check or a load.
            if(isDestroyed)
                return;

            mService = IInAppBillingService.Stub.asInterface(service);
            checkSupportPurchaseAndCallback();
        }
    };

    /**
     * When a service is already bound, binding is skipped: with billing confirmed it goes straight
     * to loading, otherwise the support check runs again. Without a service it looks for the
     * billing service in the Play Store package and binds; the result arrives in
     * onServiceConnected.
     */
    public void initGooglePlayInAppBillAndLoadInventory() {
        if(!checkGoogleNeedValid())
            return;

        if(mService != null) {
            if(initGoogleSuccess) {
                onGoogleServiceConnectSuccess();
            }else {
                checkSupportPurchaseAndCallback();
            }
        }else {
            Intent serviceIntent = new Intent(InAppBillingServiceAction);
            serviceIntent.setPackage(InAppBillingServicePackageName);

            List<ResolveInfo> list = mActivity.getPackageManager().queryIntentServices(serviceIntent,0);
            // No matching service means billing is unavailable, reported with code 3 and no bind
            // attempt.
            if (list == null || list.isEmpty()) {
                onGoogleServiceConnectFailed(
                        new GooglePurchaseException(3,"Billing service unavailable on device."));
            }else {
                try {
                    mActivity.bindService(serviceIntent, mGoogleServiceConn, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                    onGoogleServiceConnectFailed(
                            new GooglePurchaseException(2,"Google service unavailable on device."));
                }
            }
        }
    }

    @Override
    public void onGoogleServiceConnectSuccess() {
        if (isDestroyed)
            return;

        // Any exception from registering is ignored so the inventory load below still runs.
        try {
            mActivity.registerReceiver(onGooglePurchaseUpdateReceiver, googleStateFilter);
        } catch (Exception ex) {
        }
        loadGoogleInventoryAsync(babyId4Sub);
    }

    @Override
    public void onGoogleServiceConnectFailed(GooglePurchaseException e) {
        // The callback receives a null model with the exception as its error.
        showToast(R.string.video_space_purchase_google_no_valid);
        LogForServer.e("GP连接失败", "E:"+e.getCause()+"="+e.getMessage()+"="+e);
        notifyProductLoadFinish(null, e);
    }

    /**
     * Asks the bound service whether API version 3 supports "inapp" for this package. A nonzero
     * answer is reported with that code, and a thrown exception with -1001; both leave
     * initGoogleSuccess false.
     */
    public void checkSupportPurchaseAndCallback() {
        if(!checkActivityStateValid())
            return;

        if(mService == null) {
            onGoogleServiceConnectFailed(new GooglePurchaseException(-1011,"Error checking for mService is empty."));
            initGoogleSuccess = false;
            return;
        }

        final String packageName = mActivity.getPackageName();
        try {
            int response = mService.isBillingSupported(3
                    , packageName, ITEM_TYPE);
            if (response != 0) {
                onGoogleServiceConnectFailed(new GooglePurchaseException(response,"Error checking for billing v3 support."));
                initGoogleSuccess = false;
                return;
            }
        }
        catch (Exception e) {
            onGoogleServiceConnectFailed(new GooglePurchaseException(-1001,"RemoteException while setting up in-app billing."));
            initGoogleSuccess = false;
            return;
        }
        // Must be set before the success call, because loadGoogleInventoryAsync returns early
        // while it is false.
        initGoogleSuccess = true;
        if(initGoogleSuccess)
            onGoogleServiceConnectSuccess();
    }

    /**
     * 异步查询并获取商品配置和购买过的信息
     */
    protected void loadGoogleInventoryAsync(final long babyId) {
        // Returns silently when destroyed, mainland, not initialized or unbound, and also when
        // another load holds the lock, so a broadcast arriving mid-load is dropped rather than
        // queued.
        if(!checkGoogleNeedValid()) return;

        if(!initGoogleSuccess || mService == null) {
            return;
        }
        if(canStartAsyncTask(ASYNC_GOOGLE_LOAD_INVENTORY)) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    GoogleProductConfigModel lastGoogleProductsModel = null;
                    GooglePurchaseException error = null;
                    try {
                        lastGoogleProductsModel = loadSKUInventorySync(babyId);
                    } catch (GooglePurchaseException e) {
                        error = e;
                    }
                    // initAfterGoogleLoad runs only on success; on failure the model stays null
                    // and error carries the cause.
                    if(lastGoogleProductsModel != null) {
                        lastGoogleProductsModel.initAfterGoogleLoad();
                    }
                    // Overwritten even with null, so a failed refresh clears the previously loaded
                    // model.
                    mGoogleProductsModel = lastGoogleProductsModel;
                    // 检查每个商品的订阅绑定情况
                    if(mGoogleProductsModel != null && mGoogleProductsModel.getAllProductModels() != null) {
                        for(GooglePurchaseModel p : mGoogleProductsModel.getAllProductModels()) {
                            // checkSubBind returns false here and its result is unused; a subclass
                            // can override it to act on each product.
                            checkSubBind(p);
                        }
                    }

                    // The lock is released before the callback is posted, so the callback may
                    // start another load.
                    finishAsyncTask();
                    notifyProductLoadFinish(lastGoogleProductsModel, error);
                }
            });
        }
    }

    /**
     * @param babyId 指定查询的宝宝
     */
    private GoogleProductConfigModel loadSKUInventorySync(long babyId) throws GooglePurchaseException {
        // Loads owned purchases first, then SKU details; a nonzero code from either throws with
        // that code. RemoteException maps to -1001, JSONException to -1002, any other exception to
        // -1011 with its message.
        if(!checkGoogleNeedValid()) throw new GooglePurchaseException(
                -1011,
                "Activity state is invalid when loading the inventory."
        );

        GoogleProductConfigModel productConfigModel;
        try {
            productConfigModel = new GoogleProductConfigModel(babyId);
            int r = loadPurchasesSync(productConfigModel, ITEM_TYPE);
            if (r != 0) {
                throw new GooglePurchaseException(r, "Error refreshing inventory (querying owned items).");
            }

            r = loadSkuDetailSync(productConfigModel);
            if (r != 0) {
                throw new GooglePurchaseException(r, "Error refreshing inventory (querying prices of items).");
            }
        }catch (RemoteException ex) {
            throw new GooglePurchaseException(-1001, "Remote exception while refreshing inventory.", ex);
        }catch (JSONException ex) {
            throw new GooglePurchaseException(-1002, "Error parsing JSON response while refreshing inventory.", ex);
        }catch (Exception ex) {
            throw new GooglePurchaseException(-1011, "Something goes wrong when loading the inventory : "+ex.getMessage());
        }

        return productConfigModel;
    }

    /**
     * Pages through getPurchases with the continuation token. A nonzero response code is returned
     * at once; a page lacking any of the three parallel lists returns -1002. The lists are read by
     * the same index, so entry i of each describes one purchase.
     */
    private int loadPurchasesSync(GoogleProductConfigModel productConfigModel, String itemType) throws Exception {
        if(!checkGoogleNeedValid()) throw new Exception("Activity state is invalid when loading the purchases.");

        String continueToken = null;
        boolean verificationFailed = false;

        do {
            Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), itemType, continueToken);
            int r = PurchaseTool.getResponseCodeFromBundle(ownedItems);
            if (r != 0) {
                return r;
            }

            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                    || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                    || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST") ) {
                return -1002;
            }

            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String sku;
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                sku = ownedSkus.get(i);
                // Verified purchases are added; failures are logged and skipped, and after all
                // pages the method returns -1003, so the whole load fails even though the verified
                // ones were added.
                if (GoogleSecurity.verifyPurchase(base64EncodedPublicKey, purchaseData, signature)) {
                    productConfigModel.addPurchase(itemType, signature, purchaseData);
                } else {
                    LogHelper.e("velvenor", "Purchase signature verification **FAILED**. Not adding item.");
                    LogHelper.e("velvenor", "   Purchase data: " + purchaseData);
                    LogHelper.e("velvenor", "   Signature: " + signature);
                    verificationFailed = true;
                }
            }
            // A missing token yields null, which TextUtils.isEmpty treats as the end of the pages.
            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            LogHelper.e("velvenor", "Continuation token: " + continueToken);
        } while (!TextUtils.isEmpty(continueToken));

        return verificationFailed ? -1003 : 0;
    }

    /**
     * 查询 inapp 和 subs 两类商品的详情
     *
     * @param productConfigModel
     */
    private int loadSkuDetailSync(GoogleProductConfigModel productConfigModel) throws Exception {
        // Queries details for "inapp" and then "subs", and returns 0 once both calls finish
        // without throwing.
        if(!checkGoogleNeedValid()) throw new Exception("Activity state is invalid when loading the sku.");

        loadSkuDetailSync(productConfigModel, "inapp");
        loadSkuDetailSync(productConfigModel, "subs");
        return 0;
    }

    /**
     * @param type inapp 或 subs
     */
    private int loadSkuDetailSync(GoogleProductConfigModel productConfigModel, String type) throws Exception {
        // Copies the model's SKUs of this type; with none, the method returns 0 without calling
        // the service.
        ArrayList<String> allSkus = new ArrayList<>();
        allSkus.addAll(productConfigModel.getAllSkus(type));
        if(allSkus.size() == 0)
            return 0;

        /**
         * 订阅每批查询一个，其他商品每批最多20个
         */
        final int MAX_BATCH_SKUS = "subs".equals(type) ? 1 : 20;
        ArrayList<ArrayList<String>> batchSks = new ArrayList<>();
        int batchNumber = allSkus.size() / MAX_BATCH_SKUS;
        int leftNumber = allSkus.size() % MAX_BATCH_SKUS;
        for(int i=0; i<batchNumber; i++) {
            ArrayList<String> batchSk = new ArrayList<>();
            for(String p : allSkus.subList(i*MAX_BATCH_SKUS, i*MAX_BATCH_SKUS+MAX_BATCH_SKUS)) {
                batchSk.add(p);
            }
            batchSks.add(batchSk);
        }
        if(leftNumber != 0) {
            ArrayList<String> leftBatch = new ArrayList<>();
            for(String p : allSkus.subList(batchNumber*MAX_BATCH_SKUS, batchNumber*MAX_BATCH_SKUS+leftNumber)) {
                leftBatch.add(p);
            }
            batchSks.add(leftBatch);
        }

        // 查询用户购买商品， 历史商品，或订阅(可能已过期)
        ArrayList<String> purchasedList = null;
        // History uses API version 6 and is fetched once per type with no continuation token;
        // purchasedList stays null if the bundle is null or its code is nonzero, and that null is
        // passed to setSkuDetail.
        Bundle buyHistory = mService.getPurchaseHistory(
                6, mActivity.getPackageName(), type, null, null);
        if(buyHistory != null) {
            int histroryCode = buyHistory.getInt("RESPONSE_CODE");
            if (histroryCode == 0) {
                purchasedList = buyHistory.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            }
        }

        // 批量设置商品
        for(ArrayList<String> batchSk : batchSks) {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", batchSk);
            Bundle skuBundle = mService.getSkuDetails(3, mActivity.getPackageName(), type, querySkus);

            // A batch without DETAILS_LIST stops the remaining batches and returns its response
            // code, or -1002 if that code is 0.
            if (!skuBundle.containsKey("DETAILS_LIST")) {
                int response = PurchaseTool.getResponseCodeFromBundle(skuBundle);
                if (response != 0) {
                    return response;
                } else {
                    return -1002;
                }
            }

            ArrayList<String> responseList = skuBundle.getStringArrayList("DETAILS_LIST");
            for (String p : responseList) {
                // Each detail entry is a JSON string applied to the model together with the
                // purchase-history SKU list.
                productConfigModel.setSkuDetail(p, purchasedList);
            }
        }
        return 0;
    }

    protected boolean checkActivityStateValid() {
        return !isDestroyed && mActivity != null;
    }
    /**
     * Every service-facing path checks this, so destroyed, activity-less and mainland helpers all
     * stop early.
     */
    protected boolean checkGoogleNeedValid() {
        return checkActivityStateValid() && !isMainland;
    }

    /**
     * Test-and-set under the lock's monitor: returns true and records the operation only when no
     * task is running.
     */
    protected boolean canStartAsyncTask(String operation) {
        synchronized (isAsyncInProgressLocked) {
            if(isAsyncInProgressLocked.get())
                return false;

            mAsyncOperation = operation;
            isAsyncInProgressLocked.set(true);
            return true;
        }
    }
    protected void finishAsyncTask() {
        synchronized (isAsyncInProgressLocked) {
            mAsyncOperation = "";
            isAsyncInProgressLocked.set(false);
        }
    }
    public void onDestroy() {
        // Flags are cleared first so late service connections and broadcasts are ignored.
        isDestroyed = true;
        initGoogleSuccess = false;
        mService = null;
        if(mActivity != null) {
            try {
                // Unbind and unregister throw when the service was never bound or the receiver
                // never registered, so their exceptions are swallowed.
                mActivity.unbindService(mGoogleServiceConn);
            } catch (Exception ignored) {}
            try {
                mActivity.unregisterReceiver(onGooglePurchaseUpdateReceiver);
            } catch (Exception ignored) {}
        }
        // Clearing the activity last makes notifyProductLoadFinish drop results that arrive after
        // teardown.
        mActivity = null;
    }
    /**
     * Default hook returning false for every product; called once per loaded product.
     */
    public boolean checkSubBind(GooglePurchaseModel model) {
        return false;
    }
    // Google通知更新============================================
    IntentFilter googleStateFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
    /**
     * Reloads inventory for the same baby whenever the purchases-updated broadcast arrives, unless
     * the helper is destroyed.
     */
    OnGooglePurchaseUpdateReceiver onGooglePurchaseUpdateReceiver = new OnGooglePurchaseUpdateReceiver() {
        @Override
        public void onGooglePurchaseUpdate() {
            if(!checkActivityStateValid())
                return;

            // Google库存更新
            loadGoogleInventoryAsync(babyId4Sub);
        }
    };

    // Dialog============================================
    public void hideProgressDialog() {
        // Dialogs are shown or hidden only when the activity is an ActivityBase and needShowSome
        // is true.
        if(needShowSome && mActivity!=null && mActivity instanceof ActivityBase) {
            ((ActivityBase) mActivity).hideProgressDialog();
        }
    }

    public void showWaitingUncancelDialog() {
        if(needShowSome && mActivity!=null && mActivity instanceof ActivityBase) {
            ((ActivityBase) mActivity).showWaitingUncancelDialog();
        }
    }

    /**
     * Posts to the UI thread and checks the callback and activity when the task runs, not when
     * posted, so a result landing after onDestroy is dropped. A single error is passed as a
     * one-element array, which holds null on success.
     */
    public void notifyProductLoadFinish(final GoogleProductConfigModel p, final Object... errors) {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(onProductLoadCallback != null && mActivity != null) {
                    onProductLoadCallback.onProductLoadFinish(p, errors);
                }
            }
        });
    }
    public void showToast(int resId) {
        // Toasts follow the same needShowSome switch as the dialogs.
        if(!needShowSome) return;

        THToast.show(resId);
    }
    public void showToast(String msg) {
        if(!needShowSome) return;

        THToast.show(msg);
    }
}
