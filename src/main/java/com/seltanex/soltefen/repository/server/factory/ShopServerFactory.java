package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.views.OrderBalanceParams;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Shop order and shopping cart calls on the shop server: coupons and balance on an order, paying
 * it, and the cart's content.
 */
public class ShopServerFactory {

    /** Applies the coupon to the order (a discount of the "coupon" category). */
    public static void useCoupon(long orderId, long couponId, THDataCallback<ShopOrder> callback) {
        ServerServiceFactory.getShopService().useDiscount(orderId, "coupon", String.valueOf(couponId)).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void notUseCoupon(long orderId, long couponId, THDataCallback<ShopOrder> callback) {
        ServerServiceFactory.getShopService().notUseDiscount(orderId, couponId).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Pays part of the order with the balance of the given baby. */
    public static void useBalance(long orderId, long balanceBabyId, THDataCallback<ShopOrder> callback) {
        ServerServiceFactory.getShopService().updateOrderBalance(orderId, new OrderBalanceParams(true, balanceBabyId)).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void notUseBalance(long orderId, THDataCallback<ShopOrder> callback) {
        ServerServiceFactory.getShopService().updateOrderBalance(orderId, new OrderBalanceParams(false, 0L)).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Creates the payment of the order on the channel (e.g. "weipay_app"); answers the pay parameters. */
    public static void payOrder(long orderId, String payType, THDataCallback<Map<String, String>> callback) {
        ServerServiceFactory.getShopService().payOrder(orderId, payType).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Completes a PayPal payment with the token and payer id PayPal returned. */
    public static void doPaypalPay(long orderId, String token, String payerId, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getShopService().doPay(orderId, "paypal_wap", token, payerId).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getShoppingCart(THDataCallback<ShoppingCart> callback) {
        ServerServiceFactory.getShopService().getShoppingCart().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void deleteItemsFromShoppingCart(ShoppingCartItemIds ids, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getShopService().deleteItemsFromShoppingCart(ids).enqueue(new THRetrofitCallback<>(callback));
    }
}
