/*
 * Wraps the shop service's order, payment, address, region and shopping-cart calls in static
 * helpers. Every helper gets a ShopService from ServerServiceFactory.getShopService, which reuses
 * the shop adapter but creates a new proxy per call, and wraps the caller's DataCallback in a
 * THRetrofitCallback. Each helper therefore returns at once and delivers its result later through
 * the listener. Most of the work is packaging arguments into the request objects and fixed
 * literals the service expects; the order-level helpers all take the order id and mostly answer
 * with the updated ShopOrder.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.server.model.AddShoppingCartParam;
import com.seltanex.soltefen.server.model.Areas;
import com.seltanex.soltefen.server.model.CreateOrderParamList;
import com.seltanex.soltefen.server.model.CreateOrderParams;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.OrderAddressParam;
import com.seltanex.soltefen.server.model.OrderWithAddresses;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.server.model.SubmitOrderParamList;
import com.seltanex.soltefen.views.OrderBalanceParams;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;

public class ShopServerFactory {

    /**
     * Wraps the list in CreateOrderParamList so the service receives a single object holding the
     * items; the reply carries the order together with addresses.
     */
    public static void buildOrder(List<CreateOrderParams> list, DataCallback<OrderWithAddresses> listener) {
        ServerServiceFactory.getShopService().buildOrder(new CreateOrderParamList(list), new THRetrofitCallback<OrderWithAddresses>(listener));
    }

    /**
     * Takes the same kind of item list as buildOrder, bundled with the chosen address ids in
     * SubmitOrderParamList.
     */
    public static void submitOrder(List<CreateOrderParams> list, List<Long> addressIds, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().submitOrder(new SubmitOrderParamList(list, addressIds), new THRetrofitCallback<ShopOrder>(listener));
    }

    /**
     * Applies a discount of type "coupon"; the coupon id is sent as text, so 42 becomes "42".
     */
    public static void useCoupon(long orderId, long couponId, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().useDiscount(orderId, "coupon", couponId+"", new THRetrofitCallback<ShopOrder>(listener));
    }

    /**
     * Removal passes the coupon id as a number and names no discount type, unlike useCoupon.
     */
    public static void notUseCoupon(long orderId, long couponId, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().notUseDiscount(orderId, couponId, new THRetrofitCallback<ShopOrder>(listener));
    }

    public static void getOrder(long orderId, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().getOrder(orderId, new THRetrofitCallback<ShopOrder>(listener));
    }

    /**
     * Using and not using the balance share one endpoint; the flag in OrderBalanceParams picks the
     * case and balance gives the amount to apply.
     */
    public static void useBalance(long orderId, long balance, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().updateOrderBalance(orderId, new OrderBalanceParams(true, balance), new THRetrofitCallback<ShopOrder>(listener));
    }
    public static void notUseBalance(long orderId, DataCallback<ShopOrder> listener) {
        // A false flag with an amount of 0 switches balance use off.
        ServerServiceFactory.getShopService().updateOrderBalance(orderId, new OrderBalanceParams(false, 0L), new THRetrofitCallback<ShopOrder>(listener));
    }

    /**
     * payChan names the payment channel and goes through unchanged; the reply arrives as a
     * string-to-string map rather than a model object.
     */
    public static void payOrder(long orderId, String payChan, DataCallback<Map<String, String>> listener) {
        ServerServiceFactory.getShopService().payOrder(orderId, payChan, new THRetrofitCallback<Map<String, String>>(listener));
    }
    public static void getAddresses(DataCallback<List<OrderAddress>> listener) {
        ServerServiceFactory.getShopService().getAddresses(new THRetrofitCallback<List<OrderAddress>>(listener));
    }
    /**
     * New addresses are wrapped in OrderAddressParam; updateAddress sends the same wrapper plus
     * address.id, so it needs a non-null address with its id set.
     */
    public static void addAddress(OrderAddress address, DataCallback<OrderAddress> listener) {
        ServerServiceFactory.getShopService().addAddress(new OrderAddressParam(address), new THRetrofitCallback<OrderAddress>(listener));
    }
    public static void updateAddress(OrderAddress address, DataCallback<OrderAddress> listener) {
        ServerServiceFactory.getShopService().updateAddress(address.id, new OrderAddressParam(address), new THRetrofitCallback<OrderAddress>(listener));
    }
    public static void deleteAddress(long addressId, DataCallback<Response> listener) {
        ServerServiceFactory.getShopService().deleteAddress(addressId, new THRetrofitCallback<Response>(listener));
    }

    /**
     * Region lookup narrows step by step: provinces, then the cities of one province, then the
     * districts of one city, each returned as Areas.
     */
    public static void getProvinces(DataCallback<Areas> listener) {
        ServerServiceFactory.getShopService().getProvinces(new THRetrofitCallback<Areas>(listener));
    }
    public static void getCities(int provinceId, DataCallback<Areas> listener) {
        ServerServiceFactory.getShopService().getCities(provinceId, new THRetrofitCallback<Areas>(listener));
    }
    public static void getDistricts(int provinceId, int cityId, DataCallback<Areas> listener) {
        ServerServiceFactory.getShopService().getDistricts(provinceId, cityId, new THRetrofitCallback<Areas>(listener));
    }

    public static void getOrders(String type, DataCallback<List<ShopOrder>> listener) {
        ServerServiceFactory.getShopService().getOrders(type, new THRetrofitCallback<List<ShopOrder>>(listener));
    }

    public static void deleteOrder(long orderId, DataCallback<Response> listener) {
        ServerServiceFactory.getShopService().deleteOrder(orderId, new THRetrofitCallback<Response>(listener));
    }

    public static void refundOrder(long orderId, DataCallback<ShopOrder> listener) {
        // Refund and completeOrder pass null as the second argument, so only the order id is
        // supplied.
        ServerServiceFactory.getShopService().refundOrder(orderId, null, new THRetrofitCallback<ShopOrder>(listener));
    }

    public static void completeOrder(long orderId, DataCallback<ShopOrder> listener) {
        ServerServiceFactory.getShopService().completeOrder(orderId, null, new THRetrofitCallback<ShopOrder>(listener));
    }

    /**
     * count goes into AddShoppingCartParam without checking, so a zero or negative count reaches
     * the server as given.
     */
    public static void addItemToShoppingCart(long goodId, long skuId, int count, DataCallback<Response> listener) {
        AddShoppingCartParam shoppingCartParam = new AddShoppingCartParam(goodId, skuId, count);
        ServerServiceFactory.getShopService().addItemToShoppingCart(shoppingCartParam, new THRetrofitCallback<Response>(listener));
    }

    public static void getShoppingCart(DataCallback<ShoppingCart> listener) {
        ServerServiceFactory.getShopService().getShoppingCart(new THRetrofitCallback<ShoppingCart>(listener));
    }

    /**
     * Removal takes a ShoppingCartItemIds object rather than a raw id list.
     */
    public static void deleteItemsFromShoppingCart(ShoppingCartItemIds ids, DataCallback<Response> listener) {
        ServerServiceFactory.getShopService().deleteItemsFromShoppingCart(ids, new THRetrofitCallback<Response>(listener));
    }

    /**
     * Uses the generic doPay call with the fixed "paypal_wap" channel; fallbackUrl and successUrl
     * are passed through as given.
     */
    public static void doPaypalPay(long orderId, String fallbackUrl, String successUrl, DataCallback<Response> listener) {
        ServerServiceFactory.getShopService().doPay(orderId, "paypal_wap", fallbackUrl, successUrl, new THRetrofitCallback<Response>(listener));
    }
}
