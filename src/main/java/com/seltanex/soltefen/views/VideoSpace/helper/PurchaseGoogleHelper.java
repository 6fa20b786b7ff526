package com.seltanex.soltefen.views.VideoSpace.helper;

import android.app.Activity;

import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnGoogleConsumedCallback;
import com.seltanex.soltefen.views.VideoSpace.widgets.OnProductLoadCallback;

/**
 * Google Play purchase helper of the VIP pages: loads the products and the purchases Google holds
 * for a baby through PurchaseLoadInventoryHelper. Only overseas accounts use it (the checks of the
 * base class stop it for mainland accounts). A purchase counts only as Google reports it; nothing
 * here marks a baby as paid. PurchaseHelper adds WeChat and Alipay on top of it.
 */
public class PurchaseGoogleHelper extends PurchaseLoadInventoryHelper {

    /** Told when a Google purchase has been taken over for a baby. */
    protected OnGoogleConsumedCallback<GooglePurchaseModel> onGoogleConsumedCallback;

    /**
     * @param babyId the baby the purchases are for; null for the baby selected now
     */
    public PurchaseGoogleHelper(Activity activity, Long babyId, OnProductLoadCallback loadCallback,
                                OnGoogleConsumedCallback onGoogleConsumedCallback) {
        super(activity, babyId, loadCallback);
        this.onGoogleConsumedCallback = onGoogleConsumedCallback;
    }

    /**
     * Quietly (no dialogs or toasts) connects to Google Play and loads the inventory, so that
     * subscriptions bought earlier are looked at when the home page opens.
     */
    public void preLoadToCheckSubscribe() {
        needShowSome = false;
        initGooglePlayInAppBillAndLoadInventory();
    }

    /** Loads the products and purchases for this baby; the result reaches the load callback. */
    public void loadProducts(long babyId, String userAgeRange) {
        babyId4Sub = babyId;
        initGooglePlayInAppBillAndLoadInventory();
    }

    @Override
    public void onDestroy() {
        onGoogleConsumedCallback = null;
        super.onDestroy();
    }
}
