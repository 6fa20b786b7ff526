/*
 * Declares the Retrofit endpoints for the print shop: product lists, timeline books, orders, photo
 * albums, calendars, the book shelf and the shopping cart. All but one method return a Call, which
 * the caller executes or enqueues. getAlbumTemplates returns an RxJava Observable, which sends
 * nothing until it is subscribed. Each album and calendar update reuses its create body and adds
 * the record id as a path segment.
 */
package app.api;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.repository.server.model.AddShoppingCartParam;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig;
import com.seltanex.soltefen.repository.server.model.PrintBooksReviewOrders;
import com.seltanex.soltefen.repository.server.model.PrintDetailURL;
import com.seltanex.soltefen.repository.server.model.PrintbooksWebLinks;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.TabShop;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PrintBookApi {
    @GET("products/list")
    Call<TabShop> getProductList();

    @GET("timeline_books/layout_config")
    Call<ResponseBody> getTimelineBookLayoutConfig();

    /**
     * The JsonObject is passed through as the body, so its layout is whatever the caller builds.
     */
    @POST("timeline_books")
    Call<ResponseBody> createTimelineBook(@Body JsonObject body);

    @GET("timeline_books/timeline")
    Call<PrintBooksConfig> getTimelineBookConfig(@Query("baby_id") long babyId);

    @GET("products/timeline_book_detail ")
    Call<PrintDetailURL> getTimelineBookDetailUrl(@Query("baby_id") long babyId, @Query("baby_birthday") long babyBirth);

    @GET("reviews/pending_review_timeline_books")
    Call<PrintBooksReviewOrders> getPendingReviewBooks(@Query("baby_id") long babyId);

    /**
     * Both query values are strings, and a null one is left out of the URL.
     */
    @GET("orders")
    Call<List<ShopOrder>> getOrders(@Query("type")String type, @Query("product_id") String product_id);

    @POST("orders")
    Call<ShopOrder> createOrder(@Body OrderShipment orderShipment);

    /**
     * The only reactive call in this interface; it needs an RxJava call adapter on the Retrofit
     * instance.
     */
    @GET("work_templates")
    Observable<AlbumTemplates> getAlbumTemplates(@Query("product_id") long product_id);

    @POST("albums")
    Call<ShopOrderInfo> createAlbum(@Body PhotoAlbumCreateInfo info);

    /**
     * The id placed in the path is named orderId, and it sits beside the same PhotoAlbumCreateInfo
     * body used by createAlbum.
     */
    @PUT("albums/{id}")
    Call<ShopOrderInfo> updateAlbum(@Path("id") long orderId, @Body PhotoAlbumCreateInfo info);

    @GET("profile/web_links")
    Call<PrintbooksWebLinks> getWebLinks();

    /**
     * page and generated are primitives, so they are always sent. Only a null babyId can drop its
     * parameter.
     */
    @GET("works")
    Call<BookShelfItems> getBookShelfInfo(@Query("baby_id") String babyId, @Query("page") int page, @Query("generated") boolean isGenerated);

    /**
     * v is a boxed Integer, so null omits it. The four string parameters are likewise dropped when
     * null.
     */
    @GET("calendars/magic")
    Call<CalendarMagic> getCalendar(@Query("baby_id") String babyId, @Query("from_date") String create_date, @Query("type") String type, @Query("v") Integer v, @Query("supports_preview") String supportsPreview);

    /**
     * Parsed as a plain array, not a List.
     */
    @GET("products/{id}/variants")
    Call<CalendarTemplate[]> getCalendarTemplates(@Path("id") long productId);

    @POST("shopping_carts")
    Call<ResponseBody> addToShoppingCart(@Body AddShoppingCartParam param);

    @POST("calendars")
    Call<ShopOrderInfo> createCalendar(@Body CalendarCreateInfo info);

    @PUT("calendars/{id}")
    Call<ShopOrderInfo> updateCalendar(@Path("id") long orderId, @Body CalendarCreateInfo info);

    /**
     * Form-encoded post with bracketed keys grouped under moment. picture carries a string value,
     * not file bytes. width, height and taken_at_gmt are primitives, so they are always sent, even
     * as 0.
     */
    @FormUrlEncoded
    @POST("baby_contents")
    Call<BabyCalendar> create(@Field("baby_id") int babyId, @Field("moment[client_id]") String clientId, @Field("moment[type]") String type, @Field("moment[taken_at_gmt]") long takeAt, @Field("moment[content]") String content, @Field("moment[picture]") String path, @Field("moment[picture_width]") int width, @Field("moment[picture_height]") int height);

}
