/*
 * Wraps a list of banners typed as the models-package ShopBanner, not this package's.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class ShopBannerServerBean {
    public List<com.seltanex.soltefen.models.ShopBanner> list;
}
