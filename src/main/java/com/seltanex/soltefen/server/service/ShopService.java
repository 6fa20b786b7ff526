/*
 * Declares the Retrofit 1 endpoints behind the shop. They cover products and banners, addresses
 * and area lookups, the cart, orders with their discounts and payment, printable works such as
 * albums, cards and calendars, and payment configs. Callback methods run asynchronously.
 * Observable methods send their request only once subscribed. create blocks the calling thread.
 * @Body arguments are written by the RestAdapter's converter, while @FormUrlEncoded methods send
 * their arguments as form fields and omit any that are null.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.server.model.AddShoppingCartParam;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.Areas;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.CalendarLayoutInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.server.model.CreateOrderParamList;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.OrderAddressParam;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.server.model.OrderWithAddresses;
import com.seltanex.soltefen.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.server.model.SubmitOrderParamList;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.views.OrderBalanceParams;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ShopService {
    @GET("/banners")
    void getShopBanners(Callback<List<ShopBanner>> response);

    @GET("/products")
    void getProductList(Callback<Product[]> response);

    @GET("/products/plus")
    void getProductDefaultDetail(Callback<ProductDetail> response);

    @GET("/products/{id}")
    void getProductDetail(@Path("id") long id, Callback<ProductDetail> response);

    @GET("/variants/{id}")
    Observable<InsuranceVariantModel> getInsuranceVariant(@Path("id") long id);

    @GET("/addresses")
    void getAddresses(Callback<List<OrderAddress>> response);

    @POST("/addresses")
    void addAddress(@Body OrderAddressParam address, Callback<OrderAddress> response);

    @PUT("/addresses/{id}")
    void updateAddress(@Path("id") long id, @Body OrderAddressParam address, Callback<OrderAddress> response);

    @DELETE("/addresses/{id}")
    void deleteAddress(@Path("id") long id, Callback<Response> response);

    /**
     * Posts the order parameters as a JSON body and receives the order together with the address
     * data as an OrderWithAddresses.
     */
    @POST("/orders/build")
    void buildOrder(@Body CreateOrderParamList createOrderParamList, Callback<OrderWithAddresses> response);

    /**
     * Shares POST /orders with orderPdf below, and only the body type differs, so the two requests
     * differ only in the JSON the converter writes.
     */
    @POST("/orders")
    void submitOrder(@Body SubmitOrderParamList submitOrderParamList, Callback<ShopOrder> response);

    @PUT("/orders/{id}")
    void updateOrderBalance(@Path("id") long id, @Body OrderBalanceParams orderBalance, Callback<ShopOrder> response);

    /**
     * Same POST /orders as submitOrder, carrying an OrderShipment body instead.
     */
    @POST("/orders")
    void orderPdf(@Body OrderShipment orderShipment, Callback<ShopOrder> response);

    @POST("/calendars")
    void orderCalendar(@Body CalendarCreateInfo data, Callback<ShopOrderInfo> response);

    @GET("/shopping_carts")
    void getShoppingCart(Callback<ShoppingCart> response);

    @POST("/shopping_carts/batch_destroy")
    void deleteItemsFromShoppingCart(@Body ShoppingCartItemIds idsContainer, Callback<Response> response);

    @POST("/shopping_carts")
    void addItemToShoppingCart(@Body AddShoppingCartParam data, Callback<Response> response);

    @GET("/orders/{id}")
    void getOrder(@Path("id") long id, Callback<ShopOrder> response);

    @GET("/orders")
    void getOrders(@Query("type") String type, Callback<List<ShopOrder>> response);

    /**
     * token and PayerID are ordinary form fields, and any passed as null are left out of the
     * request.
     */
    @FormUrlEncoded
    @POST("/orders/{id}/do_pay")
    void doPay(@Path("id") long orderId, @Field("pay_type") String payType, @Field("token") String token, @Field("PayerID") String payerID, Callback<Response> response);

    @DELETE("/orders/{id}")
    void deleteOrder(@Path("id") long id, Callback<Response> response);

    @FormUrlEncoded
    @POST("/orders/{id}/receipt")
    void completeOrder(@Path("id") long id, @Field("nothing") String none, Callback<ShopOrder> response);

    /**
     * Sends the same single "nothing" field as completeOrder, posted to the cancel path.
     */
    @FormUrlEncoded
    @POST("/orders/{id}/cancel")
    void refundOrder(@Path("id") long id, @Field("nothing") String none, Callback<ShopOrder> response);

    /**
     * The converter reads the response into a Map of strings, so its keys are not checked at
     * compile time.
     */
    @FormUrlEncoded
    @POST("/orders/{id}/payment")
    void payOrder(@Path("id") long id, @Field("pay_type") String payType, Callback<Map<String, String>> response);

    @FormUrlEncoded
    @POST("/orders/{id}/discounts")
    void useDiscount(@Path("id") long id, @Field("category") String category, @Field("identifier") String identifier, Callback<ShopOrder> response);

    /**
     * Both ids are path values and must not be null, which is why they are primitives here.
     */
    @DELETE("/orders/{order_id}/discounts/{discount_id}")
    void notUseDiscount(@Path("order_id") long orderId, @Path("discount_id") long discount, Callback<ShopOrder> response);

    @GET("/areas/cn/provinces")
    void getProvinces(Callback<Areas> response);

    /**
     * The area lookups form a chain: getCities needs a province id and getDistricts needs both the
     * province and city ids.
     */
    @GET("/areas/cn/provinces/{id}")
    void getCities(@Path("id") int id, Callback<Areas> response);

    @GET("/areas/cn/provinces/{province_id}/cities/{city_id}")
    void getDistricts(@Path("province_id") int provinceId, @Path("city_id") int cityId, Callback<Areas> response);

    @GET("/work_templates")
    void getAlbumTemplates(@Query("product_id") long productId, Callback<AlbumTemplates> response);

    /**
     * baby_id is a String, so a null leaves it out of the query, while page and generated are
     * primitives and always sent.
     */
    @GET("/works")
    void getBookShelfInfo(@Query("baby_id") String babyId, @Query("page") int page, @Query("generated") boolean generated, Callback<BookShelfItems> response);

    @GET("/works/{id}/preview")
    void getBookShelfItemDetail(@Path("id") long id, Callback<BookShelfItemDetail> response);

    @DELETE("/works/{id}")
    void deleteBookShelfItem(@Path("id") long id, Callback<Response> response);

    @POST("/albums")
    void savePhotoAlbum(@Body PhotoAlbumCreateInfo data, Callback<ShopOrderInfo> response);

    @PUT("/albums/{id}")
    void updatePhotoAlbum(@Path("id") long id, @Body PhotoAlbumCreateInfo data, Callback<ShopOrderInfo> response);

    @POST("/lomo_cards")
    void orderPhotoCard(@Body PhotoAlbumCreateInfo data, Callback<ShopOrderInfo> response);

    @PUT("/lomo_cards/{id}")
    void updatePhotoCard(@Path("id") long id, @Body PhotoAlbumCreateInfo data, Callback<ShopOrderInfo> response);

    @PUT("/calendars/{id}")
    void updateCalendar(@Path("id") long id, @Body CalendarCreateInfo data, Callback<ShopOrderInfo> response);

    @GET("/products/list")
    void getTabProductList(Callback<TabShop> response);

    /**
     * No request is made until the Observable is subscribed.
     */
    @GET("/coupons")
    Observable<List<Coupon>> getCoupons();

    @POST("/cartoon_avatars")
    void orderAvatar(@Body CartoonAvatarCreateInfo data, Callback<ShopOrderInfo> response);

    /**
     * Shares /payment_orders/pay with getRedbagAlipayConfig. This one reads the response as a
     * string map and the other as a PayConfig, so the caller picks the one whose result type fits
     * the pay_type it sends. money is a boxed Float, and a null leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("/payment_orders/pay")
    Observable<Map<String, String>> getRedbagWeipayConfig(@Field("order_type") String order_type, @Field("variant_id") String variant_id, @Field("money") Float money, @Field("pay_type") String pay_type,
                                                             @Field("baby_id") long baby_id, @Field("extra[type]") String extra_type, @Field("extra[res_id]") String extra_res_id
    );
    @FormUrlEncoded
    @POST("/payment_orders/pay")
    Observable<PayConfig> getRedbagAlipayConfig(@Field("order_type") String order_type, @Field("variant_id") String variant_id, @Field("money") Float money, @Field("pay_type") String pay_type,
                                                          @Field("baby_id") long baby_id, @Field("extra[type]") String extra_type, @Field("extra[res_id]") String extra_res_id
    );

    /**
     * version is a boxed Integer, so passing null drops the v parameter from the query.
     */
    @GET("/calendars/magic")
    void getCalendar(@Query("baby_id") String babyId, @Query("from_date") String fromDate, @Query("type") String type, @Query("v") Integer version,@Query("supports_preview") String supports_preview, Callback<CalendarMagic> response);

    @GET("/calendars/layout")
    void getLayout(@Query("baby_id") String babyId, @Query("from") String from, @Query("photos") String photos, Callback<CalendarLayoutInfo[]> response);

    @GET("/products/{id}/variants")
    void getCalendarTemplates(@Path("id") long id, Callback<CalendarTemplate[]> response);

    @GET("/my_babies")
    Observable<List<Baby>> getShopBabies();

    /**
     * Blocking form post: baby_id, takenAtGmt and the picture sizes are primitives and always
     * sent, and any null String is omitted.
     */
    @FormUrlEncoded
    @POST("/baby_contents")
    BabyCalendar create(@Field("baby_id") int babyId, @Field("moment[client_id]") String clientId, @Field("moment[type]") String type, @Field("moment[taken_at_gmt]") long takenAtGmt, @Field("moment[content]") String content, @Field("moment[picture]") String picture, @Field("moment[picture_width]") int pictureWidth, @Field("moment[picture_height]") int pictureHeight);


    @GET("/variants/{id}/payment?pay_type=alipay_secure&used=vip")
    void getAliPayConfig(@Path("id") long id,@Query("baby_id") long babyId,@Query("use_balance") boolean userBalance,@Query("quantity") int quantity,@Query("state") String state,Callback<PayConfig> response);

    /**
     * Same payment path, fixed to used=policy. policy_id takes the place of the vip parameters,
     * and the result arrives through an Observable.
     */
    @GET("/variants/{id}/payment?pay_type=alipay_secure&used=policy")
    Observable<PayConfig> getAliPayInsConfig(@Path("id") long id,@Query("policy_id") String policy_id);


    /**
     * Matches getAliPayConfig but with pay_type=weipay, and its response is read as a string map
     * rather than a PayConfig.
     */
    @GET("/variants/{id}/payment?pay_type=weipay&used=vip")
    void getWeiPayConfig(@Path("id") long id,@Query("baby_id") long babyId,@Query("use_balance") boolean userBalance,@Query("quantity") int quantity,@Query("state") String state,Callback<Map<String,String>> response);

    /**
     * Policy variant of the weipay config, returned as an Observable string map.
     */
    @GET("/variants/{id}/payment?pay_type=weipay&used=policy")
    Observable<Map<String, String>> getWeiPayInsConfig(@Path("id") long id,@Query("policy_id") String policy_id);
}
