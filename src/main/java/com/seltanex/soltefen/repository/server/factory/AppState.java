package com.seltanex.soltefen.repository.server.factory;

import app.api.PrintBookApi;
import app.network.ServerCallback;
import app.network.ServerCallback2;

/**
 * Fetches the timeline book's photo collage layout configuration (a JSON text) from the shop
 * server, which SessionTokenCache keeps for the print book pages.
 */
public final class AppState {

    private AppState() {
    }

    /** Answers the raw configuration body (okhttp3.ResponseBody). */
    @SuppressWarnings("unchecked")
    public static void requestToken(ServerCallback callback) {
        // getShopService() builds the shop host's Retrofit when it doesn't exist yet.
        ServerServiceFactory.getShopService();
        ServerServiceFactory.shopRetrofit.create(PrintBookApi.class)
                .getTimelineBookLayoutConfig()
                .enqueue(new ServerCallback2(callback));
    }
}
