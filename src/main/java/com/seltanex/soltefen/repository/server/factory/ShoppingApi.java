/*
 * Shop helpers that each make one call on the PrintBookApi from ApiClients.getMainApi, which uses
 * the separately built shop client. Each call is enqueued through CallbackWrapper, so its result
 * reaches the given ServerCallback.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.repository.server.model.AddShoppingCartParam;

import network.CallbackWrapper;
import app.network.ServerCallback;

public abstract class ShoppingApi {

    public static void addToCart(long productId, long optionId, int number, ServerCallback callback) {
        // Product, option and quantity are packed into one request parameter object.
        AddShoppingCartParam param = new AddShoppingCartParam(productId, optionId, number);
        ApiClients.getMainApi().addToShoppingCart(param).enqueue(new CallbackWrapper(callback));
    }

    public static void getCartItems(String status, String payStatus, ServerCallback callback) {
        ApiClients.getMainApi().getOrders(status, payStatus).enqueue(new CallbackWrapper(callback));
    }

    public static void removeFromCart(long orderId, long productId, ServerCallback callback) {
        ApiClients.getMainApi().getTimelineBookDetailUrl(orderId, productId).enqueue(new CallbackWrapper(callback));
    }

    public static void getCartCount(ServerCallback callback) {
        ApiClients.getMainApi().getTimelineBookLayoutConfig().enqueue(new CallbackWrapper(callback));
    }

    public static void submitOrder(JsonObject jsonObject, ServerCallback callback) {
        ApiClients.getMainApi().createTimelineBook(jsonObject).enqueue(new CallbackWrapper(callback));
    }

    public static void getOrder(long orderId, ServerCallback callback) {
        ApiClients.getMainApi().getPendingReviewBooks(orderId).enqueue(new CallbackWrapper(callback));
    }

    public static void getProduct(long productId, ServerCallback callback) {
        ApiClients.getMainApi().getTimelineBookConfig(productId).enqueue(new CallbackWrapper(callback));
    }

    public static void getAddresses(ServerCallback callback) {
        ApiClients.getMainApi().getWebLinks().enqueue(new CallbackWrapper(callback));
    }
}
