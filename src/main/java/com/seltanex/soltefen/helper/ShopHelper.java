package com.seltanex.soltefen.helper;

import app.network.ServerConfig;

/**
 * The shop's address; {@link ServerConfig#getShopUrl(boolean)}'s (rotate moves to the next shop
 * host).
 */
public class ShopHelper {

    public static String getShopUrl(boolean rotate) {
        return ServerConfig.getShopUrl(rotate);
    }
}
