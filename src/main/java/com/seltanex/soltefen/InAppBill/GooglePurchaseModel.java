/*
 * Holds one Google Play product: prices from SKU detail JSON, order data from purchase JSON, and
 * plan flags copied from the server model. GoogleProductConfigModel creates one instance per SKU
 * and calls setServerModelDetail, setSkuDetail and setPurchaseDetail on it; consumed clears the
 * order data again. Prices are stored in micros and converted to currency units by the getters,
 * and compareTo supplies the sort order used by the config model's lists.
 */
package com.seltanex.soltefen.InAppBill;

import android.text.TextUtils;

import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePurchaseModel extends VideoSkuBaseModel<GooglePurchaseModel> {
    public  String mSku;
    public  String mItemType;//"inapp/subs"
    public long userId;
    public long babyId;

    public  String mPriceCurrencyCode;
    /**
     * Price in millionths of the currency unit; getPrice divides by 1,000,000.
     */
    public  long mPriceAmountMicros;
    public  String mPrice;

    public  long mIntroductoryPriceAmountMicros;
    public  String mIntroductoryPrice;

    public String mSignature;

    //这部分仅已购买订单有效
    public  String mOrderId;//谷歌订单
    public  String mPackageName;
    public  long mPurchaseTime;
    public  int mPurchaseState;

    public String mDeveloperPayload;//开发者自制订单

    public boolean mIsAutoRenewing;
    public String mToken;
    public List<String> mUpgradeFromProductIds;

    /**
     * Months is 0 for products created from a purchase rather than from a server plan.
     */
    public GooglePurchaseModel(String itemType,String sku,int months){
        super();
        this.mItemType = itemType;
        this.months = months;
        this.mSku = sku;
    }

    public void setPurchaseDetail(String data) throws JSONException {
        LogForServer.e("Google支付回传","Json:"+data);

        JSONObject json = new JSONObject(data);

        mOrderId = json.optString("orderId");
        mPackageName = json.optString("packageName");
        mSku = json.optString("productId");
        mPurchaseTime = json.optLong("purchaseTime");
        mPurchaseState = json.optInt("purchaseState");
        mDeveloperPayload = json.optString("developerPayload");
        // Uses token when present, otherwise purchaseToken.
        mToken = json.optString("token", json.optString("purchaseToken"));
        mIsAutoRenewing = json.optBoolean("autoRenewing");

        // Payload is the current user id followed by the baby id
        String curUserID = String.valueOf(UserProvider.getUserId());
        if(!TextUtils.isEmpty(mDeveloperPayload) && mDeveloperPayload.startsWith(curUserID)){
            userId = UserProvider.getUserId();
            try {
                // Example: user 42 with payload 42105 gives 105; any parse or lookup exception
                // leaves babyId unchanged.
                long tmp = Long.valueOf(mDeveloperPayload.substring(curUserID.length()));
                // A buddy baby is not recorded as the purchase's baby.
                if (!BabyProvider.getInstance().getBabyById(tmp).isBuddy()) {
                    babyId = tmp;
                }
            }catch(Exception e){}
        }
    }

    @Override
    public boolean equals(VideoSkuBaseModel model){
        boolean result = false;

        if(model instanceof  GooglePurchaseModel){
            if(TextUtils.isEmpty(this.mSku)){
                result = false;
            }else{
                // Equality is by SKU only; an empty SKU equals nothing.
                result = this.mSku.equals(((GooglePurchaseModel) model).mSku);
            }
        }

        return result;
    }

    public void consumed(){
        // Clears only order fields, so isPurshased becomes false while SKU, prices and plan flags
        // stay.
        mOrderId = null;
        mToken = null;
        mPurchaseTime = 0;
        mPurchaseState = 0;
        mDeveloperPayload = null;
        mSignature = null;
        mIsAutoRenewing = false;
    }

    public boolean isPurshased(){
        if(TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mToken))
            return false;
        // Subscriptions never count here, so only one-time items with both an order id and a token
        // qualify.
        if("subs".equals(mItemType))
            return false;
        return true;
    }

    public long getBabyIdInPayload(){
        Long babyId = null;
        if(mDeveloperPayload != null) {
            // This reader expects fields split by a bar, e.g. 42|105 gives 105, unlike the prefix
            // format parsed in setPurchaseDetail.
            String[] arr = mDeveloperPayload.split("\\|");
            if(arr!=null && arr.length>1){
                try {
                    babyId = Long.valueOf(arr[1]);
                }catch (Exception e){}
            }
        }
        return babyId;
    }

    @Override
    public boolean isSubscribed() {
        if("subs".equals(mItemType)) {
            // Subscription state comes from the server plan's current flag.
            return current;
        } else {
            return super.isSubscribed();
        }
    }

    @Override
    public int compareTo(GooglePurchaseModel another) {
        int result = 0;
        // If either side is a subscription, sort by months (1 before 12); otherwise by price in
        // micros, cheapest first.
        if("subs".equals(mItemType) || "subs".equals(another.mItemType)){
            result = months < another.months ? -1 : (months == another.months ? 0 : 1);
            return result;
        }
        return mPriceAmountMicros < another.mPriceAmountMicros ? -1 : (mPriceAmountMicros == another.mPriceAmountMicros ? 0 : 1);
    }

    public void setSkuDetail(String data) throws JSONException {
        // Missing keys read as empty strings or 0, which getDisplayPrice and
        // getDiscountDisplayPrice treat as absent.
        JSONObject json = new JSONObject(data);

        mSku = json.optString("productId");
        mPrice = json.optString("price");
        mIntroductoryPrice = json.optString("introductoryPrice");
        mPriceAmountMicros = json.optLong("price_amount_micros");
        mIntroductoryPriceAmountMicros = json.optLong("introductoryPriceAmountMicros");
        mPriceCurrencyCode = json.optString("price_currency_code");
    }
    public boolean isSubType() {
        return "subs".equals(mItemType);
    }

    public void setServerModelDetail(VideoPriceModel model){
        if (model == null)
            return;
        // Copies the plan's recommended flag, current flag and variant id; a null model leaves
        // them unchanged.
        recommend = model.isRecommended();
        current = model.current;
        soltefen_variant_id = model.soltefen_variant_id;
    }

    @Override
    public float getPrice() {
        // Example: 9,990,000 micros gives 9.99.
        return mPriceAmountMicros/1000000f;
    }

    @Override
    public String  getDisplayPrice(){
        // Prefer Google's formatted price; otherwise format the amount with the currency code.
        if(!TextUtils.isEmpty(mPrice))
        {
            return mPrice;
        }

        return StringHelper.formatCurrency(mPriceCurrencyCode,getPrice());
    }

    @Override
    public float getDiscountPrice(){
        return mIntroductoryPriceAmountMicros / 1000000f;
    }

    @Override
    public String  getDiscountDisplayPrice(){
        if(!TextUtils.isEmpty(mIntroductoryPrice))
        {
            return mIntroductoryPrice;
        }

        return null;
    }

    @Override
    public String getDisplayUnit(){
        // Months formatted as a duration with a newline as separator.
        return DateHelper.getYearMonthForDuration(getMonths(),"\n");
    }

    public void clearZheKou(){
        // Drops the introductory offer so getDiscountDisplayPrice returns null and
        // getDiscountPrice returns 0.
        mIntroductoryPrice = null;
        mIntroductoryPriceAmountMicros = 0;
    }
}
