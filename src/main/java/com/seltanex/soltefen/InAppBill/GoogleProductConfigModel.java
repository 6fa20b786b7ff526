/*
 * Builds the catalogue of Google Play products for one baby's video-space plans and keeps one
 * GooglePurchaseModel per SKU in mAllProductsMap. The constructor loads the server plans and seeds
 * the map. Google SKU detail JSON is then merged in through setSkuDetail, after which
 * initAfterGoogleLoad derives the highest per-month price. Purchase JSON from Google is attached
 * to the same per-SKU models through addPurchase, and the list getters copy and sort the map's
 * values using GooglePurchaseModel's ordering.
 */
package com.seltanex.soltefen.InAppBill;

import android.text.TextUtils;

import com.seltanex.soltefen.InAppBill.helper.PurchaseTool;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleProductConfigModel {
    /**
     * Server plan SKUs in server order; a repeated SKU appears twice here while the map holds a
     * single model for it.
     */
    public List<String> VALID_PRODUCTS_LIST = new ArrayList<>();
    public Map<String, GooglePurchaseModel> mAllProductsMap = new HashMap<>();

    public GoogleProductConfigModel(long baby_id) throws Exception {
        super();
        CyteTroStateBean viPlansTest = BabyServerFactory.getVIPPromotion(baby_id, true);
        // Construction fails with a localized error when the server returns nothing or no plans.
        if(viPlansTest!=null && viPlansTest.hasPlans()){
            List<VideoPriceModel> serverPlans = viPlansTest.getServerPlans();
            for(VideoPriceModel model : serverPlans){
                VALID_PRODUCTS_LIST.add(model.google_product_id);
                // A repeated SKU reuses its existing model, and the later plan's server details
                // overwrite the earlier ones.
                GooglePurchaseModel purModel = createPurchaseModel(model.getType(),model.google_product_id,model.months);
                purModel.setServerModelDetail(model);
            }
        }else{
            throw new Exception(Global.getString(R.string.video_space_purchase_init_error));
        }
    }

    public void initAfterGoogleLoad(){
        // The shared static values are reset first so a repeat call recomputes from scratch; the
        // result means something only after setSkuDetail has filled mPriceAmountMicros, otherwise
        // every price is 0 and the currency code stays null.
        GooglePurchaseModel.mUnitPrice = 0;
        GooglePurchaseModel.mUnitPriceCurrencyCode = null;
        GooglePurchaseModel model;
        for(String sku : VALID_PRODUCTS_LIST){
            model = mAllProductsMap.get(sku);
            if(model != null && model.months > 0){
                // Per-month price, e.g. 59,990,000 micros over 12 months is about 5.00 and
                // 9,990,000 over 1 month is 9.99, so 9.99 and that product's currency win; ties
                // keep the earlier SKU.
                float temp = model.mPriceAmountMicros/1000000f/model.months;
                if(temp > GooglePurchaseModel.mUnitPrice){
                    GooglePurchaseModel.mUnitPrice = temp;
                    GooglePurchaseModel.mUnitPriceCurrencyCode = model.mPriceCurrencyCode;
                }
            }
        }
    }

    public List<GooglePurchaseModel> getAllPurchaseModels(){
        List<GooglePurchaseModel> list = new ArrayList<>(mAllProductsMap.values());

        for(int i=0;i<list.size();i++){
            if(!list.get(i).isPurshased())
            {
                list.remove(i);
                // Step back after removing so the element shifted into index i is not skipped.
                i--;
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<GooglePurchaseModel> getAllProductModels(){
        List<GooglePurchaseModel> list = new ArrayList<>(mAllProductsMap.values());
        Collections.sort(list);
        return list;
    }

    public List<String> getAllSkus(String purchase_state){
        List<String> list = new ArrayList<>();
        for(GooglePurchaseModel model : mAllProductsMap.values()){
            // Matches against the item type, e.g. inapp or subs.
            if(model.mItemType.equals(purchase_state)){
                list.add(model.mSku);
            }
        }

        return list;
    }

    public GooglePurchaseModel addPurchase(String purchase_type,String signature,String json_purchase_data){
        String sku = PurchaseTool.getProductIdFromJson(json_purchase_data);
        if (TextUtils.isEmpty(sku))
            return null;
        // Months 0 applies only when the SKU is new, which adds a product outside
        // VALID_PRODUCTS_LIST; a known SKU keeps its type and months.
        GooglePurchaseModel model = createPurchaseModel(purchase_type,sku,0);
        if (model == null)
            return null;
        // A JSON failure is swallowed and the model is still returned, with mSignature left as
        // before because it is set after parsing.
        try {
            model.setPurchaseDetail(json_purchase_data);
            model.mSignature = signature;
        }catch(Exception e){
        }
        return model;
    }

    public GooglePurchaseModel getSkuModelForPurchase(String json_purchase_data){
        String sku = PurchaseTool.getProductIdFromJson(json_purchase_data);
        if (TextUtils.isEmpty(sku))
            return null;

        return mAllProductsMap.get(sku);
    }

    public void setSkuDetail(String json_sku_detail_data,List<String> io_promotion_products){
        GooglePurchaseModel model = getPurchaseModelByJson(json_sku_detail_data);
        // SKU details for products not already in the map are ignored.
        if(model == null)
            return;

        try {
            model.setSkuDetail(json_sku_detail_data);

            if(io_promotion_products!=null && io_promotion_products.contains(model.mSku)){
                // Promotion products lose their introductory price.
                model.clearZheKou();
            }
        }catch(Exception e){
        }
    }

    private GooglePurchaseModel getPurchaseModelByJson(String json_data){
        String sku = PurchaseTool.getProductIdFromJson(json_data);
        if (TextUtils.isEmpty(sku))
            return null;

        if(mAllProductsMap.containsKey(sku)){
            return mAllProductsMap.get(sku);
        }
        return null;
    }

    private GooglePurchaseModel createPurchaseModel(String purchase_type,String sku,int months){
        GooglePurchaseModel model;
        if(mAllProductsMap.containsKey(sku)){
            model = mAllProductsMap.get(sku);
        }else{
            model = new GooglePurchaseModel(purchase_type,sku,months);
            mAllProductsMap.put(sku,model);
        }
        return model;
    }

    public GooglePurchaseModel getGooglePruchaseModelBySKU(String sku){
        return mAllProductsMap.get(sku);
    }
}
