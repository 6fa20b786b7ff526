package com.seltanex.soltefen.repository.server.model;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.VideoSpace.helper.ProductDetailsCompact;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;

import java.util.List;

import app.babies.UserSession;

/**
 * A VIP plan as the server offers it (Google product id, months, price in CNY, description),
 * with the Google Play price details once they are loaded (setSkuDetail) and, while it is being
 * bought, the purchase it belongs to (baby, order id, token, the plans it upgrades from).
 * Equality is by Google product id.
 */
public class VideoPriceModel extends VideoSkuBaseModel<VideoPriceModel> {

    // ------------------------------------------------------------------ from the server

    /** Price of the plan in its currency (the CNY price when nothing else is known). */
    public float price;
    public float price_in_cny;
    public String desc;
    /** Whether the plan comes with the baby insurance. */
    public boolean include_insurance;
    /** The VIP policy version the purchase is submitted with. */
    public String version;

    // ------------------------------------------------------------------ from Google Play

    public String mSku;
    /** Formatted by Google Play, e.g. "HK$38.00". */
    public String mPrice;
    public long mPriceAmountMicros;
    public String mPriceCurrencyCode;
    /** The introductory (discounted) price, null when there is none. */
    public String mIntroductoryPrice;
    public long mIntroductoryPriceAmountMicros;
    public transient ProductDetailsCompact gProductDetails;

    // ------------------------------------------------------------------ the purchase

    public long babyId;
    public String mOrderId;
    public String mToken;
    public List<String> mUpgradeFromProductIds;

    public VideoPriceModel() {
        super();
    }

    /** A plan known only by its type ("vip_subscription" ...), Google product id and months. */
    public VideoPriceModel(String type, String sku, int months) {
        super();
        this.type = type;
        this.google_product_id = sku;
        this.mSku = sku;
        this.months = months;
    }

    /** Called after the server's plans are read: the Google SKU is the plan's product id. */
    public void init() {
        if (TextUtils.isEmpty(mSku)) {
            mSku = google_product_id;
        }
        if (price <= 0 && price_in_cny > 0) {
            price = price_in_cny;
        }
    }

    /** Takes the Google Play price of this plan (the base price, and an introductory one if any). */
    public void setSkuDetail(ProductDetailsCompact details) {
        if (details == null) {
            return;
        }
        gProductDetails = details;
        if (details instanceof ProductDetailsCompact.SkuDetailType) {
            SkuDetails sku = ((ProductDetailsCompact.SkuDetailType) details).getSkuDetails();
            mSku = sku.getSku();
            mPrice = sku.getPrice();
            mPriceAmountMicros = sku.getPriceAmountMicros();
            mPriceCurrencyCode = sku.getPriceCurrencyCode();
            mIntroductoryPrice = TextUtils.isEmpty(sku.getIntroductoryPrice()) ? null : sku.getIntroductoryPrice();
            mIntroductoryPriceAmountMicros = sku.getIntroductoryPriceAmountMicros();
        } else if (details instanceof ProductDetailsCompact.ProductDetailType) {
            ProductDetails pd = ((ProductDetailsCompact.ProductDetailType) details).getProductDetails();
            mSku = pd.getProductId();
            mIntroductoryPrice = null;
            mIntroductoryPriceAmountMicros = 0;
            ProductDetails.OneTimePurchaseOfferDetails oneTime = pd.getOneTimePurchaseOfferDetails();
            if (oneTime != null) {
                mPrice = oneTime.getFormattedPrice();
                mPriceAmountMicros = oneTime.getPriceAmountMicros();
                mPriceCurrencyCode = oneTime.getPriceCurrencyCode();
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = pd.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                if (phases != null && !phases.isEmpty()) {
                    // The last phase is the regular price; an earlier one is the introductory price.
                    ProductDetails.PricingPhase regular = phases.get(phases.size() - 1);
                    mPrice = regular.getFormattedPrice();
                    mPriceAmountMicros = regular.getPriceAmountMicros();
                    mPriceCurrencyCode = regular.getPriceCurrencyCode();
                    if (phases.size() > 1) {
                        ProductDetails.PricingPhase intro = phases.get(0);
                        mIntroductoryPrice = intro.getFormattedPrice();
                        mIntroductoryPriceAmountMicros = intro.getPriceAmountMicros();
                    }
                }
            }
        }
    }

    /** Removes the introductory price (e.g. the user bought this plan before). */
    public void clearZheKou() {
        mIntroductoryPrice = null;
        mIntroductoryPriceAmountMicros = 0;
    }

    // ------------------------------------------------------------------ purchase state

    /** A purchase of this plan is in hand (Google order id and token), not yet given to the server. */
    public boolean isPurshased() {
        return !TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mToken);
    }

    public boolean isSubType() {
        return "subs".equals(getType());
    }

    @Override
    public boolean isSubscribed() {
        return isSubType() && current;
    }

    /**
     * What is kept with a purchase to find its baby again: "userId|babyId|orderId|upgradeFrom",
     * where upgradeFrom is the plan upgraded from, or "null".
     */
    public String getPayload() {
        String upgrade = mUpgradeFromProductIds == null || mUpgradeFromProductIds.isEmpty()
                ? null : mUpgradeFromProductIds.get(0);
        return UserSession.getUserId() + "|" + babyId + "|" + mOrderId + "|" + upgrade;
    }

    // ------------------------------------------------------------------ prices

    private String currency() {
        return TextUtils.isEmpty(mPriceCurrencyCode) ? "CNY" : mPriceCurrencyCode;
    }

    @Override
    public float getPrice() {
        if (mPriceAmountMicros > 0) {
            return mPriceAmountMicros / 1000000f;
        }
        return price > 0 ? price : price_in_cny;
    }

    @Override
    public String getDisplayPrice() {
        if (!TextUtils.isEmpty(mPrice)) {
            return mPrice;
        }
        return StringHelper.formatCurrency(currency(), getPrice());
    }

    @Override
    public float getDiscountPrice() {
        return mIntroductoryPriceAmountMicros / 1000000f;
    }

    @Override
    public String getDiscountDisplayPrice() {
        return TextUtils.isEmpty(mIntroductoryPrice) ? null : mIntroductoryPrice;
    }

    @Override
    public String getDisplayUnit() {
        return DateHelper.getYearMonthForDuration(getMonths(), "\n");
    }

    /** "/" and the plan's length, e.g. "/1 year"; empty without months. */
    public String getDisplayMonth() {
        String unit = DateHelper.getYearMonthForDuration(getMonths(), "");
        return TextUtils.isEmpty(unit) ? "" : "/" + unit;
    }

    /** The price spread over the plan's months, with the per-month label. */
    public String getDisplayPricePreMonth() {
        int m = getMonths() > 0 ? getMonths() : 1;
        return StringHelper.formatCurrency(currency(), getPrice() / m) + " " + Global.getString(R.string.per_month);
    }

    public boolean isIncludeInsurance() {
        return include_insurance;
    }

    public String getDisplayDesc() {
        return desc;
    }

    // ------------------------------------------------------------------ identity

    @Override
    public boolean equals(VideoSkuBaseModel model) {
        if (!(model instanceof VideoPriceModel)) {
            return false;
        }
        String mine = TextUtils.isEmpty(google_product_id) ? mSku : google_product_id;
        VideoPriceModel other = (VideoPriceModel) model;
        String theirs = TextUtils.isEmpty(other.google_product_id) ? other.mSku : other.google_product_id;
        return !TextUtils.isEmpty(mine) && mine.equals(theirs);
    }

    /** Shorter plans first. */
    @Override
    public int compareTo(VideoPriceModel another) {
        return Integer.compare(months, another.months);
    }
}
