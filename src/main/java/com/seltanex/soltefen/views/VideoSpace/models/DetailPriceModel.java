/*
 * Price row flagged as coming from the VIP or the normal source; mProduct starts as null.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

/**
 * vip空间价格模块
 */
public class DetailPriceModel extends DetailBaseModel {
    public boolean isVIP; //用来标示是普通用户还是vip数据源
    public VideoSkuBaseModel mProduct;

    public DetailPriceModel(boolean vip) {
        isVIP = vip;
    }
}
