package com.seltanex.soltefen.InAppBill.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;

import org.json.JSONObject;

/**
 * Small helpers for Google Play purchases: the response code of a billing service answer, the
 * product id in a purchase's JSON, and the name of the baby a purchase was made for.
 */
public final class PurchaseTool {

    /** Billing response code meaning "error" when the bundle carries an unexpected value. */
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    private PurchaseTool() {
    }

    /**
     * The RESPONSE_CODE of a billing service bundle; a missing code means OK (0), as the Play
     * billing service omits it then.
     */
    public static int getResponseCodeFromBundle(Bundle bundle) {
        Object o = bundle != null ? bundle.get("RESPONSE_CODE") : null;
        if (o == null) {
            return 0;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        return BILLING_RESPONSE_RESULT_ERROR;
    }

    /** The "productId" of the purchase data JSON, or null when it can't be read. */
    public static String getProductIdFromJson(String purchaseJson) {
        if (TextUtils.isEmpty(purchaseJson)) {
            return null;
        }
        try {
            String id = new JSONObject(purchaseJson).optString("productId", null);
            return TextUtils.isEmpty(id) ? null : id;
        } catch (Exception e) {
            return null;
        }
    }

    /** The display name of the baby the purchase is for, "" when unknown. */
    public static String getDisplayNameFromPurchase(GooglePurchaseModel purchase) {
        return purchase == null ? "" : babyName(purchase.babyId);
    }

    public static String getDisplayNameFromPurchase(VideoPriceModel product) {
        return product == null ? "" : babyName(product.babyId);
    }

    private static String babyName(long babyId) {
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        String name = baby != null ? baby.getDisplayName() : null;
        return name != null ? name : "";
    }
}
