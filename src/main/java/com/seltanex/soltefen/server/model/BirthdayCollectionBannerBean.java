/*
 * Wraps a list of shop banners for the birthday collection.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.ShopBanner;

import java.util.List;

public class BirthdayCollectionBannerBean {
    public List<ShopBanner> list;
}
