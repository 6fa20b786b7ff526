/*
 * Holds the product list taken from a price config and the selected product. setProductsData fills
 * both, preferring a subscribed product, then a twelve-month one, then the first; setSelectProduct
 * overrides that choice.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.InAppBill.GooglePurchaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格多选图
 */
public class DetailPriceSelectModel extends DetailBaseModel {
    private List<VideoSkuBaseModel> productsList;
    private VideoSkuBaseModel selectProduct;

    public List<VideoSkuBaseModel> getProductsList() {
        return productsList;
    }

    public void setProductsData(VideoPriceConfigBaseModel configModel) {
        if(configModel == null)
            return;

        // A null config or list returns early and keeps any earlier list and selection.
        List<? extends VideoSkuBaseModel> temp = configModel.getAllProductModels();
        if(temp == null) {
            return;
        }

        productsList = (List<VideoSkuBaseModel>)temp;

        if(productsList == null || productsList.size() <= 0)
            return;

        // The first subscribed item wins and stops the scan; otherwise the last 12-month item is
        // chosen, else index 0. For example, months [1, 12, 6, 12] with none subscribed selects
        // index 3.
        int selectIndex = 0;
        for(int i = 0; i < productsList.size(); ++i) {
            VideoSkuBaseModel item = productsList.get(i);
            if(item.isSubscribed()){
                selectIndex = i;
                break;
            }
            else if(item.getMonths() == 12) {
                selectIndex = i;
            }
        }
        selectProduct = productsList.get(selectIndex);
    }

    public void setSelectProduct(VideoSkuBaseModel m){
        selectProduct = m;
    }

    public VideoSkuBaseModel getSelectProduct() {
        return selectProduct;
    }

    /**
     * Null when no list was set; otherwise the SKUs of subscribed GooglePurchaseModel items, which
     * may be an empty list.
     */
    public List<String> getSubedSKU() {
        List<String> subedList = null;
        if (productsList != null) {
            subedList = new ArrayList<>();
            for (VideoSkuBaseModel item : productsList) {
                if (item instanceof GooglePurchaseModel && item.isSubscribed()){
                    subedList.add( ((GooglePurchaseModel)item).mSku );
                }
            }
        }

        return subedList;
    }

    public boolean containInsurance() {
        if (productsList != null){
            for (VideoSkuBaseModel item : productsList){
                if (item.isIncludeInsurance()){
                    return true;
                }
            }
        }
        return false;
    }

    public int size() {
        return productsList == null? 0 : productsList.size();
    }
}
