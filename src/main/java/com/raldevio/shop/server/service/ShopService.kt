/*
 * Declares the shop's HTTP endpoints as a Retrofit interface, each method one relative path whose
 * Call the caller executes or enqueues. The endpoints cover products, the cart, order building,
 * submission, payment and after-sale actions, addresses with the province-city-district area tree,
 * bookshelf works, calendar and album creation, and feedback. @Body parameters go through the
 * Retrofit instance's converter, while form methods send url-encoded fields.
 */
package com.raldevio.shop.server.service

import com.raldevio.shop.beans.BabyCalendar
import com.raldevio.shop.beans.BookShelfItems
import com.raldevio.shop.beans.CalendarCreateInfo
import com.raldevio.shop.beans.CalendarLayoutInfo
import com.raldevio.shop.beans.OrderBalanceParams
import com.raldevio.shop.beans.OrderShipment
import com.raldevio.shop.beans.PMAddShoppingCartParam
import com.raldevio.shop.beans.PMAlbumTemplates
import com.raldevio.shop.beans.PMAreas
import com.raldevio.shop.beans.PMBaby
import com.raldevio.shop.beans.PMBookShelfItemDetail
import com.raldevio.shop.beans.PMCalendarMagic
import com.raldevio.shop.beans.PMCalendarTemplate
import com.raldevio.shop.beans.PMCoupon
import com.raldevio.shop.beans.PMCreateOrderParamList
import com.raldevio.shop.beans.PMHello
import com.raldevio.shop.beans.PMOrder
import com.raldevio.shop.beans.PMOrderAddress
import com.raldevio.shop.beans.PMOrderAddressParam
import com.raldevio.shop.beans.PMOrderInfo
import com.raldevio.shop.beans.PMOrderWithAddresses
import com.raldevio.shop.beans.PMProduct
import com.raldevio.shop.beans.PMProducts
import com.raldevio.shop.beans.PMShoppingCart
import com.raldevio.shop.beans.PhotoAlbumCreateInfo
import com.raldevio.shop.beans.ShopBanner
import com.raldevio.shop.beans.ShoppingCartItemIds
import com.raldevio.shop.beans.SubmitOrderParamList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopService {

    /**
     * Paths have no leading slash, so Retrofit resolves each against the full base URL and keeps
     * its path segments; a leading slash would replace them.
     */
    @GET("hello")
    fun hello(): Call<PMHello>

    @GET("banners")
    fun getShopBanners(): Call<List<ShopBanner>>

    @GET("products/list")
    fun getProducts(): Call<PMProducts>

    @GET("products/{id}")
    fun getProduct(
        @Path("id") id: Long
    ): Call<PMProduct>

    /**
     * Reads the plain products path as a bare array, unlike products/list which returns a
     * PMProducts wrapper; the nullable Call return type makes callers null-check the result.
     */
    @GET("products")
    fun getProductListV2(): Call<Array<PMProduct>>?

    @GET("my_babies")
    fun getShopBabies(): Call<List<PMBaby>>?

    @GET("coupons")
    fun getCoupons(): Call<List<PMCoupon>>

    /**
     * Reading and adding share the shopping_carts path, so only the HTTP method tells them apart.
     */
    @GET("shopping_carts")
    fun getShoppingCart(): Call<PMShoppingCart>

    @POST("shopping_carts")
    fun addItemToShoppingCart(
        @Body param: PMAddShoppingCartParam?
    ): Call<ResponseBody>

    /**
     * Removal is a POST carrying all ids in one body, so several items leave the cart in a single
     * request.
     */
    @POST("shopping_carts/batch_destroy")
    fun deleteItemsFromShoppingCart(
        @Body ids: ShoppingCartItemIds?
    ): Call<ResponseBody>

    @POST("orders/build")
    fun buildOrder(
        @Body params: PMCreateOrderParamList
    ): Call<PMOrderWithAddresses>

    /**
     * Both this and orderPdf POST to orders; they differ only in the body type,
     * SubmitOrderParamList here and OrderShipment there.
     */
    @POST("orders")
    fun submitOrder(
        @Body params: SubmitOrderParamList
    ): Call<PMOrder>

    @GET("orders/{id}")
    fun getOrder(
        @Path("id") orderId: Long
    ): Call<PMOrder>

    @GET("orders")
    fun getOrders(
        @Query("type") type: String
    ): Call<List<PMOrder>>

    /**
     * Form field names are sent exactly as written, including the mixed-case PayerID, and the
     * reply comes back as a raw unparsed body.
     */
    @FormUrlEncoded
    @POST("orders/{id}/do_pay")
    fun doPay(
        @Path("id") orderId: Long,
        @Field("pay_type") payType: String,
        @Field("token") token: String,
        @Field("PayerID") payerId: String
    ): Call<ResponseBody>

    /**
     * Map<String, Any> leaves the reply untyped, so callers must cast each value the converter
     * produced.
     */
    @FormUrlEncoded
    @POST("orders/{id}/payment")
    fun payOrder(
        @Path("id") orderId: Long,
        @Field("pay_type") payType: String?
    ): Call<Map<String, Any>>

    @FormUrlEncoded
    @POST("orders/{id}/receipt")
    fun completeOrder(
        @Path("id") orderId: Long,
        @Field("nothing") nothing: String?
    ): Call<PMOrder>

    @DELETE("orders/{id}")
    fun deleteOrder(
        @Path("id") orderId: Long
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("orders/{id}/cancel")
    fun refundOrder(
        @Path("id") orderId: Long,
        @Field("nothing") nothing: String?
    ): Call<PMOrder>

    /**
     * Adds a discount by category and identifier; notUseDiscount removes one by discount id, and
     * both return the updated order.
     */
    @FormUrlEncoded
    @POST("orders/{id}/discounts")
    fun useDiscount(
        @Path("id") orderId: Long,
        @Field("category") category: String,
        @Field("identifier") identifier: String
    ): Call<PMOrder>

    @DELETE("orders/{order_id}/discounts/{discount_id}")
    fun notUseDiscount(
        @Path("order_id") orderId: Long,
        @Path("discount_id") discountId: Long
    ): Call<PMOrder>

    @GET("addresses")
    fun getAddresses(): Call<List<PMOrderAddress>>

    @POST("addresses")
    fun addAddress(
        @Body param: PMOrderAddressParam?
    ): Call<PMOrderAddress>

    /**
     * Update PUTs the address param to the id's path, while add POSTs it without an id; both
     * return the stored address.
     */
    @PUT("addresses/{id}")
    fun updateAddress(
        @Path("id") addressId: Long,
        @Body param: PMOrderAddressParam?
    ): Call<PMOrderAddress>

    @DELETE("addresses/{id}")
    fun deleteAddress(
        @Path("id") addressId: Long
    ): Call<ResponseBody>

    /**
     * Area lookups form a tree: ids from getProvinces feed getCities, and a province id plus a
     * city id feed getDistricts; these ids are Int, not Long.
     */
    @GET("areas/cn/provinces")
    fun getProvinces(): Call<PMAreas>

    @GET("areas/cn/provinces/{id}")
    fun getCities(
        @Path("id") provinceId: Int
    ): Call<PMAreas>

    @GET("areas/cn/provinces/{province_id}/cities/{city_id}")
    fun getDistricts(
        @Path("province_id") provinceId: Int,
        @Path("city_id") cityId: Int
    ): Call<PMAreas>

    /**
     * A null babyId drops baby_id from the query, while page and generated are always sent.
     */
    @GET("works")
    fun getBookShelfInfo(
        @Query("baby_id") babyId: String?,
        @Query("page") page: Int,
        @Query("generated") generated: Boolean
    ): Call<BookShelfItems>

    @GET("works/{id}/preview")
    fun getBookShelfItemDetail(
        @Path("id") id: Long
    ): Call<PMBookShelfItemDetail>

    @DELETE("works/{id}")
    fun deleteBookShelfItem(
        @Path("id") id: Long
    ): Call<ResponseBody>

    @GET("line_items/{itemId}/preview")
    fun getOrderProduct(
        @Path("itemId") itemId: Long
    ): Call<PMBookShelfItemDetail>

    @GET("calendars/layout")
    fun getLayout(
        @Query("baby_id") babyId: String?,
        @Query("from") fromDate: String?,
        @Query("photos") photos: String?
    ): Call<Array<CalendarLayoutInfo>?>?

    @GET("products/{id}/variants")
    fun getCalendarTemplates(
        @Path("id") productId: Long
    ): Call<Array<PMCalendarTemplate>>

    @GET("work_templates")
    fun getAlbumTemplates(
        @Query("product_id") productId: Long
    ): Call<PMAlbumTemplates>

    /**
     * Null babyId, fromDate, type, v or preview values are left out of the query; supports_preview
     * is sent as a string, not a Boolean.
     */
    @GET("calendars/magic")
    fun getCalendar(
        @Query("baby_id") babyId: String?,
        @Query("from_date") fromDate: String?,
        @Query("type") type: String?,
        @Query("v") v: Int?,
        @Query("supports_preview") preview: String?
    ): Call<PMCalendarMagic>

    /**
     * Bracketed names such as moment[type] are sent literally as form keys; the Long and Int
     * fields are always present, the nullable strings only when set.
     */
    @FormUrlEncoded
    @POST("baby_contents")
    fun create(
        @Field("baby_id") baby_id: Int,
        @Field("moment[client_id]") client_id: String?,
        @Field("moment[type]") type: String?,
        @Field("moment[taken_at_gmt]") taken_at_gmt: Long,
        @Field("moment[content]") content: String?,
        @Field("moment[picture]") picture: String?,
        @Field("moment[picture_width]") picture_width: Int,
        @Field("moment[picture_height]") picture_height: Int
    ): Call<BabyCalendar>?

    @POST("calendars")
    fun orderCalendar(
        @Body info: CalendarCreateInfo
    ): Call<PMOrderInfo>

    /**
     * Calendars, albums and lomo cards each POST to create and PUT to their id to update, reusing
     * one body type per product and returning PMOrderInfo.
     */
    @PUT("calendars/{id}")
    fun updateCalendar(
        @Path("id") id: Long,
        @Body info: CalendarCreateInfo?
    ): Call<PMOrderInfo>

    @POST("albums")
    fun savePhotoAlbum(
        @Body info: PhotoAlbumCreateInfo
    ): Call<PMOrderInfo>

    @PUT("albums/{id}")
    fun updatePhotoAlbum(
        @Path("id") id: Long,
        @Body info: PhotoAlbumCreateInfo
    ): Call<PMOrderInfo>

    @POST("lomo_cards")
    fun orderPhotoCard(
        @Body info: PhotoAlbumCreateInfo?
    ): Call<PMOrderInfo>?

    @PUT("lomo_cards/{id}")
    fun updatePhotoCard(
        @Path("id") id: Long,
        @Body info: PhotoAlbumCreateInfo?
    ): Call<PMOrderInfo>?

    @PUT("orders/{id}")
    fun updateOrderBalance(
        @Path("id") orderId: Long,
        @Body params: OrderBalanceParams?
    ): Call<PMOrder>?

    @POST("orders")
    fun orderPdf(
        @Body orderShipment: OrderShipment
    ): Call<PMOrder>


    @Multipart
    @POST("feedbacks")
    fun feedback(
        @Part("feedback[device_id]") deviceId: String?,
        @Part("feedback[content]") content: String?,
        @Part("feedback[reply_to]") reply_to: String?,
        @Part("feedback[category]") category: String?,
        @Part("feedback[baby_id]") babyId: Long,
        @Part("feedback[attachments][]") paths: List<String>?
    ): Call<ResponseBody>

}
