/*
 * Promotion row holding a CyteTroStateBean; the adapter shows types like this one with the normal
 * holder.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;

/**
 * 促销Model
 */
public class DetailPromotionModel extends DetailBaseModel {
    public CyteTroStateBean mData;
    public DetailPromotionModel(CyteTroStateBean s) {
        mData = s;
    }
}
