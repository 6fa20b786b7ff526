/*
 * Declares the Retrofit endpoints for the printed-product shop: product and template lookups,
 * calendars, photo albums, photo cards, cartoon avatars, the bookshelf of works, orders and
 * coupons. Calendar, album, card and avatar creation post a body object and answer with
 * ShopOrderInfo, and the matching updates PUT the same body type to the item's id. Every method
 * reports through a callback except create, which blocks and returns the parsed BabyCalendar.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.AvailableCoupon;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.CalendarLayoutInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.CouponInfo;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;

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

public interface CalendarService {
    /**
     * 获取 台历模板 们
     * @param product_id product_id
     * @param cb
     */
    @GET("/products/{id}/variants")
    void getCalendarTemplates(@Path("id") long product_id, Callback<CalendarTemplate[]> cb);

    /**
     * 新建台历
     * @param info
     * @param cb
     */
    @POST("/calendars")
    void orderCalendar(@Body CalendarCreateInfo info, Callback<ShopOrderInfo> cb);

    /**
     * Re-saves an existing calendar by id with the same body type used to create it.
     */
    @PUT("/calendars/{id}")
    void updateCalendar(@Path("id") long id, @Body CalendarCreateInfo info, Callback<ShopOrderInfo> cb);

    /**
     * Fixed plus path that takes no id, unlike getProductDetail.
     */
    @GET("/products/plus")
    void getProductDefaultDetail(Callback<ProductDetail> cb);

    @GET("/products/{id}")
    void getProductDetail(@Path("id") long product_id, Callback<ProductDetail> cb);

    /**
     * The response is parsed straight into an array of products, as the banner list is into an
     * array of banners.
     */
    @GET("/products")
    void getProductList(Callback<Product[]> cb);

    @GET("/banners")
    void getShopBanners(Callback<ShopBanner[]> cb);

    /**
     * 获取指定年月，指定台历模板（product_variant_ids），的排版信息。
     * @param baby_id
     * @param from
     * @param product_variant_ids
     * @param cb
     */
    @GET("/calendars/magic")
    void getCalendar(@Query("baby_id") String baby_id
            , @Query("from_date") String from
            , @Query("type") String product_variant_ids
            , @Query("v") Integer api_version
            , @Query("supports_preview") String supports_preview
            , Callback<CalendarMagic> cb);

    /**
     * 台历：排版（从已有的 排版信息里，生成 宝宝的专属排版）
     * @param baby_id
     * @param from
     * @param photos
     * @param cb
     */
    @GET("/calendars/layout")
    void getLayout(@Query("baby_id") String baby_id
            , @Query("from") String from
            , @Query("photos") String photos
            , Callback<CalendarLayoutInfo[]> cb);





    /**
     * Blocking form post that creates one dated moment for a baby: moment[...] names nest the
     * fields under moment, taken_at_gmt is a long timestamp, and sourceWidth and sourceHeight go
     * out as picture_width and picture_height.
     */
    @FormUrlEncoded
    @POST("/baby_contents")
    BabyCalendar create(@Field("baby_id") int baby_id
            , @Field("moment[client_id]") String client_id
            , @Field("moment[type]") String type
            , @Field("moment[taken_at_gmt]") long taken_at_gmt
            , @Field("moment[content]") String content
            , @Field("moment[picture]") String picture
            , @Field("moment[picture_width]") int sourceWidth
            , @Field("moment[picture_height]") int sourceHeight);




    //PhotoAlbum 相册画册
    @GET("/work_templates")
    void getAlbumTemplates(@Query("product_id") long product_id, Callback<AlbumTemplates> cb);

    /**
     * Album save and update mirror the calendar pair, sharing PhotoAlbumCreateInfo as the body.
     */
    @POST("/albums")
    void savePhotoAlbum(@Body PhotoAlbumCreateInfo info, Callback<ShopOrderInfo> cb);

    @PUT("/albums/{id}")
    void updatePhotoAlbum(@Path("id") long id, @Body PhotoAlbumCreateInfo info, Callback<ShopOrderInfo> cb);

    //LomoCard
    @POST("/lomo_cards")
    void orderPhotoCard(@Body PhotoAlbumCreateInfo info, Callback<ShopOrderInfo> cb);

    /**
     * Photo card update reuses the album body type, PhotoAlbumCreateInfo.
     */
    @PUT("/lomo_cards/{id}")
    void updatePhotoCard(@Path("id") long id, @Body PhotoAlbumCreateInfo info, Callback<ShopOrderInfo> cb);

    //Manga 漫画头像
    @POST("/cartoon_avatars")
    void orderAvatar(@Body CartoonAvatarCreateInfo info, Callback<ShopOrderInfo> cb);

    //获取书架列表
    @GET("/works")
    void getBookShelfInfo(@Query("baby_id") String baby_id, @Query("page") int page, @Query("generated") boolean generated, Callback<BookShelfItems> cb);
    //获取书架某书详情
    @GET("/works/{id}/preview")
    void getBookShelfItemDetail(@Path("id") long id, Callback<BookShelfItemDetail> cb);
    //删除书架某书
    @DELETE("/works/{id}")
    void deleteBookShelfItem(@Path("id") long id, Callback<Response> cb);

    //订单
    @POST("/orders")
    void orderPdf(@Body OrderShipment orderShipment, Callback<ShopOrder> cb);

    /**
     * Looks up the coupon usable for one item, identified by source, customizable_id and type.
     */
    @GET("/coupons/available_coupon")
    void availableCoupon(@Query(value = "source") String source
            , @Query(value = "customizable_id") long customizable_id
            , @Query(value = "type") String type
            , Callback<AvailableCoupon> cb);
    /**
     * Shares POST /coupons with createCoupon; only the form fields differ, source here versus
     * customizable_id and type there.
     */
    @FormUrlEncoded
    @POST("/coupons")
    void clickToGetCoupon(@Field(value = "source") String source, Callback<CouponInfo> cb);
    /**
     * Creates a coupon for a customizable item; customizable_id is a primitive long, so it is
     * always sent.
     */
    @FormUrlEncoded
    @POST("/coupons")
    void createCoupon(@Field(value = "customizable_id") long customizable_id, @Field(value = "type") String type, Callback<CouponInfo> cb);
}
