/*
 * Base for price configs: subclasses supply the product list and the display unit price, and
 * getSameModel maps an outside product onto the config's own instance.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.server.model.ServerImage;

import java.util.List;

public abstract class VideoPriceConfigBaseModel {

    public List<ServerImage> images;

    public abstract List<? extends VideoSkuBaseModel> getAllProductModels();

    public abstract String getDisplayUnitPrice();

    //返回列表中与product相等的商品实例，找不到时返回product本身
    public VideoSkuBaseModel getSameModel(VideoSkuBaseModel product) {
        if (product != null) {
            List<? extends VideoSkuBaseModel> configList = getAllProductModels();
            if (configList != null && configList.size() != 0) {
                for (VideoSkuBaseModel item : configList) {
                    // Equality is whatever the product classes define, and the first match wins.
                    if (item.equals(product)) {
                        product = item;
                        break;
                    }
                }
            }
        }
        return product;
    }

}
