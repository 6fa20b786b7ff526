/*
 * A banner image with optional link settings, a linked product and a category label.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.Product;
public class ShopBanner {
    public String banner;

    public static class Config {
        public String url;
        public boolean clickable;
    }
    public Config config;

    public Product product;

    public String category;
}
