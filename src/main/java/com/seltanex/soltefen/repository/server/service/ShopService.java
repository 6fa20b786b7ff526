package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.insurance.InsuranceVariantModel;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.repository.server.model.CalendarLayoutInfo;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.AddShoppingCartParam;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.Areas;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.Coupon;
import com.seltanex.soltefen.server.model.CreateOrderParamList;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.OrderAddressParam;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.server.model.OrderWithAddresses;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.server.model.ShoppingCartItemIds;
import com.seltanex.soltefen.server.model.SubmitOrderParamList;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.views.OrderBalanceParams;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Shop endpoints (products, orders, payments, addresses, shopping cart, calendars, photo albums
 * and cards, book shelf) of the shop server, used by the repository factories through
 * ServerServiceFactory.getShopService(). Paths are relative to the shop host.
 */
public interface ShopService {

    @GET("banners")
    Call<List<ShopBanner>> getShopBanners();

    @GET("products")
    Call<Product[]> getProductList();

    @GET("products/plus")
    Call<ProductDetail> getProductDefaultDetail();

    @GET("products/{id}")
    Call<ProductDetail> getProductDetail(@Path("id") long id);

    @GET("variants/{id}")
    Observable<InsuranceVariantModel> getInsuranceVariant(@Path("id") long id);

    @GET("addresses")
    Call<List<OrderAddress>> getAddresses();

    @POST("addresses")
    Call<OrderAddress> addAddress(@Body OrderAddressParam address);

    @PUT("addresses/{id}")
    Call<OrderAddress> updateAddress(@Path("id") long id, @Body OrderAddressParam address);

    @DELETE("addresses/{id}")
    Call<ResponseBody> deleteAddress(@Path("id") long id);

    @POST("orders/build")
    Call<OrderWithAddresses> buildOrder(@Body CreateOrderParamList createOrderParamList);

    @POST("orders")
    Call<ShopOrder> submitOrder(@Body SubmitOrderParamList submitOrderParamList);

    @PUT("orders/{id}")
    Call<ShopOrder> updateOrderBalance(@Path("id") long id, @Body OrderBalanceParams orderBalance);

    @POST("orders")
    Call<ShopOrder> orderPdf(@Body OrderShipment orderShipment);

    @POST("calendars")
    Call<ShopOrderInfo> orderCalendar(@Body CalendarCreateInfo data);

    @GET("shopping_carts")
    Call<ShoppingCart> getShoppingCart();

    @POST("shopping_carts/batch_destroy")
    Call<ResponseBody> deleteItemsFromShoppingCart(@Body ShoppingCartItemIds idsContainer);

    @POST("shopping_carts")
    Call<ResponseBody> addItemToShoppingCart(@Body AddShoppingCartParam data);

    @GET("orders/{id}")
    Call<ShopOrder> getOrder(@Path("id") long id);

    @GET("orders")
    Call<List<ShopOrder>> getOrders(@Query("type") String type);

    @FormUrlEncoded
    @POST("orders/{id}/do_pay")
    Call<ResponseBody> doPay(@Path("id") long orderId, @Field("pay_type") String payType, @Field("token") String token, @Field("PayerID") String payerID);

    @DELETE("orders/{id}")
    Call<ResponseBody> deleteOrder(@Path("id") long id);

    @FormUrlEncoded
    @POST("orders/{id}/receipt")
    Call<ShopOrder> completeOrder(@Path("id") long id, @Field("nothing") String none);

    @FormUrlEncoded
    @POST("orders/{id}/cancel")
    Call<ShopOrder> refundOrder(@Path("id") long id, @Field("nothing") String none);

    @FormUrlEncoded
    @POST("orders/{id}/payment")
    Call<Map<String, String>> payOrder(@Path("id") long id, @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("orders/{id}/discounts")
    Call<ShopOrder> useDiscount(@Path("id") long id, @Field("category") String category, @Field("identifier") String identifier);

    @DELETE("orders/{order_id}/discounts/{discount_id}")
    Call<ShopOrder> notUseDiscount(@Path("order_id") long orderId, @Path("discount_id") long discount);

    @GET("areas/cn/provinces")
    Call<Areas> getProvinces();

    @GET("areas/cn/provinces/{id}")
    Call<Areas> getCities(@Path("id") int id);

    @GET("areas/cn/provinces/{province_id}/cities/{city_id}")
    Call<Areas> getDistricts(@Path("province_id") int provinceId, @Path("city_id") int cityId);

    @GET("work_templates")
    Observable<AlbumTemplates> getAlbumTemplates(@Query("product_id") long productId);

    @GET("works")
    Call<BookShelfItems> getBookShelfInfo(@Query("baby_id") String babyId, @Query("page") int page, @Query("generated") boolean generated);

    @GET("works/{id}/preview")
    Call<BookShelfItemDetail> getBookShelfItemDetail(@Path("id") long id);

    @DELETE("works/{id}")
    Call<ResponseBody> deleteBookShelfItem(@Path("id") long id);

    @POST("albums")
    Call<ShopOrderInfo> savePhotoAlbum(@Body PhotoAlbumCreateInfo data);

    @PUT("albums/{id}")
    Call<ShopOrderInfo> updatePhotoAlbum(@Path("id") long id, @Body PhotoAlbumCreateInfo data);

    @POST("lomo_cards")
    Call<ShopOrderInfo> orderPhotoCard(@Body PhotoAlbumCreateInfo data);

    @PUT("lomo_cards/{id}")
    Call<ShopOrderInfo> updatePhotoCard(@Path("id") long id, @Body PhotoAlbumCreateInfo data);

    @PUT("calendars/{id}")
    Call<ShopOrderInfo> updateCalendar(@Path("id") long id, @Body CalendarCreateInfo data);

    @GET("products/list")
    Call<TabShop> getTabProductList();

    @GET("coupons")
    Observable<List<Coupon>> getCoupons();

    @POST("cartoon_avatars")
    Call<ShopOrderInfo> orderAvatar(@Body CartoonAvatarCreateInfo data);

    @FormUrlEncoded
    @POST("payment_orders/pay")
    Observable<Map<String, String>> getRedbagWeipayConfig(@Field("order_type") String order_type, @Field("variant_id") String variant_id, @Field("money") Float money, @Field("pay_type") String pay_type, @Field("baby_id") long baby_id, @Field("extra[type]") String extra_type, @Field("extra[res_id]") String extra_res_id);

    @FormUrlEncoded
    @POST("payment_orders/pay")
    Observable<PayConfig> getRedbagAlipayConfig(@Field("order_type") String order_type, @Field("variant_id") String variant_id, @Field("money") Float money, @Field("pay_type") String pay_type, @Field("baby_id") long baby_id, @Field("extra[type]") String extra_type, @Field("extra[res_id]") String extra_res_id);

    @GET("calendars/magic")
    Call<CalendarMagic> getCalendar(@Query("baby_id") String babyId, @Query("from_date") String fromDate, @Query("type") String type, @Query("v") Integer version, @Query("supports_preview") String supports_preview);

    @GET("calendars/layout")
    Call<CalendarLayoutInfo[]> getLayout(@Query("baby_id") String babyId, @Query("from") String from, @Query("photos") String photos);

    @GET("products/{id}/variants")
    Call<CalendarTemplate[]> getCalendarTemplates(@Path("id") long id);

    @GET("my_babies")
    Observable<List<Baby>> getShopBabies();

    @FormUrlEncoded
    @POST("baby_contents")
    Call<BabyCalendar> create(@Field("baby_id") int babyId, @Field("moment[client_id]") String clientId, @Field("moment[type]") String type, @Field("moment[taken_at_gmt]") long takenAtGmt, @Field("moment[content]") String content, @Field("moment[picture]") String picture, @Field("moment[picture_width]") int pictureWidth, @Field("moment[picture_height]") int pictureHeight);

    @GET("variants/{id}/payment?pay_type=alipay_secure&used=vip")
    Call<PayConfig> getAliPayConfig(@Path("id") long id, @Query("baby_id") long babyId, @Query("use_balance") boolean userBalance, @Query("quantity") int quantity, @Query("state") String state);

    @GET("variants/{id}/payment?pay_type=alipay_secure&used=policy")
    Observable<PayConfig> getAliPayInsConfig(@Path("id") long id, @Query("policy_id") String policy_id);

    @GET("variants/{id}/payment?pay_type=weipay&used=vip")
    Call<Map<String,String>> getWeiPayConfig(@Path("id") long id, @Query("baby_id") long babyId, @Query("use_balance") boolean userBalance, @Query("quantity") int quantity, @Query("state") String state);

    @GET("variants/{id}/payment?pay_type=weipay&used=policy")
    Observable<Map<String, String>> getWeiPayInsConfig(@Path("id") long id, @Query("policy_id") String policy_id);
}
