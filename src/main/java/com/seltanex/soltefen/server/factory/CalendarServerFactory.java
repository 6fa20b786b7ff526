/*
 * Static entry points for shop, calendar and album requests. Most methods pass their arguments
 * straight to the shop service from ServerServiceFactory and adapt the caller's DataCallback with
 * a THRetrofitCallback, so results arrive asynchronously. The small product list adds a file
 * cache: it answers from a JSON file in the cache folder first, then requests a fresh list unless
 * one was already loaded in this process, and rewrites the file on a background task after each
 * success. A process-wide flag records that first successful load. create is the one synchronous
 * call and returns the server's calendar entry.
 */
package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.CalendarLayoutInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.TabShop;

import java.io.File;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.IOHelper;

import retrofit.client.Response;

public class CalendarServerFactory {

    /**
     * Claims the coupon of the promotion named by source (POST /coupons); the result arrives
     * through callback.
     */
    public static void clickToGetCoupon(String source, retrofit.Callback<com.seltanex.soltefen.server.model.CouponInfo> callback) {
        // Builds the CalendarService from the older RestAdapter on each call and passes the
        // Retrofit 1 callback through unchanged.
        com.seltanex.soltefen.network.THNetworkHelper.getRestAdapter()
                .create(com.seltanex.soltefen.server.service.CalendarService.class)
                .clickToGetCoupon(source, callback);
    }

    public static void getLayout(String startTime, String endTime, String babies, DataCallback<CalendarLayoutInfo[]> dataCallback){
        ServerServiceFactory.getShopService().getLayout(startTime, endTime, babies, new THRetrofitCallback<CalendarLayoutInfo[]>(dataCallback));
    }
    public static void getCalendar(String startTime, String endTime, String babies, DataCallback<CalendarMagic> dataCallback){
        // The fixed 3 and "false" are sent with every calendar request; only the time range and
        // babies vary.
        ServerServiceFactory.getShopService().getCalendar(startTime, endTime, babies, 3, "false", new THRetrofitCallback<CalendarMagic>(dataCallback));
    }

    public static void orderCalendar(CalendarCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        ServerServiceFactory.getShopService().orderCalendar(info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }
    public static void updateCalendar(long calendar_id, CalendarCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        // Sends the same body as orderCalendar, but against an existing calendar_id.
        ServerServiceFactory.getShopService().updateCalendar(calendar_id, info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }

    public static void savePhotoAlbum(PhotoAlbumCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        ServerServiceFactory.getShopService().savePhotoAlbum(info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }
    public static void updatePhotoAlbum(long photo_albums_id, PhotoAlbumCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        // Sends the same body as savePhotoAlbum, but against an existing photo_albums_id.
        ServerServiceFactory.getShopService().updatePhotoAlbum(photo_albums_id, info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }

    public static void orderPhotoCard(PhotoAlbumCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        ServerServiceFactory.getShopService().orderPhotoCard(info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }
    public static void updatePhotoCard(long photoCardId, PhotoAlbumCreateInfo info, DataCallback<ShopOrderInfo> dataCallback){
        ServerServiceFactory.getShopService().updatePhotoCard(photoCardId, info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }

    public static BabyCalendar create(BabyCalendar b){
        // Runs on the calling thread and returns the created entry; baby_id is narrowed to int and
        // taken_at_gmt is divided by 1000 before sending.
        return ServerServiceFactory.getCalendarAPIService().create((int)b.baby_id, b.id, b.type, b.taken_at_gmt/1000, b.content, b.getPicture(), b.picture_width, b.picture_height);
    }

    public static void getAlbumTemplates(long id, DataCallback<AlbumTemplates> dataCallback) {
        ServerServiceFactory.getShopService().getAlbumTemplates(id, new THRetrofitCallback<AlbumTemplates>(dataCallback));
    }
    public static void getShopBanner(DataCallback<List<ShopBanner>> dataCallback){
        ServerServiceFactory.getShopService().getShopBanners(new THRetrofitCallback<List<ShopBanner>>(dataCallback));
    }
    public static void getBookShelfInfo(String startTime, int page, final DataCallback<BookShelfItems> dataCallback){
        ServerServiceFactory.getShopService().getBookShelfInfo(startTime, page, false, new THRetrofitCallback<BookShelfItems>(dataCallback));
    }
    public static void getBookShelfItemDetail(long id, final DataCallback<BookShelfItemDetail> dataCallback) {
        ServerServiceFactory.getShopService().getBookShelfItemDetail(id, new THRetrofitCallback<BookShelfItemDetail>(dataCallback));
    }

    public static void deleteShelfItem(long id, final DataCallback<Response> dataCallback) {
        // The callback gets the raw Retrofit 1 Response rather than a parsed body.
        ServerServiceFactory.getShopService().deleteBookShelfItem(id, new THRetrofitCallback<Response>(dataCallback));
    }

    /**
     * Set after the first successful product list load in this process and never reset; once it is
     * set, a served cache stops further requests.
     */
    private static boolean isSmallProductLoaded = false;
    public static void getSmallProductList(final DataCallback<Product[]> dataCallback){
        // Without a callback nothing is read from the cache or requested.
        if (null == dataCallback) {
            return;
        }
        boolean needRequest = true;
        // The same path is read here and written after a successful request.
        final String smallProductsListCacheFilePath = SC.getCacheFolder() + "/smallProductsCache";
        if (SC.isFileExists(smallProductsListCacheFilePath)) {
            String responseJson = IOHelper.getStringFromFile(new File(smallProductsListCacheFilePath));
            if (!TextUtils.isEmpty(responseJson)) {
                try {
                    // An empty file or JSON that Gson cannot parse leaves needRequest true, so the
                    // network is asked instead.
                    Product[] products = new Gson().fromJson(responseJson, Product[].class);
                    try {
                        // An exception thrown by the caller's callback is swallowed, and the cache
                        // still counts as served, so needRequest becomes false.
                        dataCallback.dataLoadSuccess(products);
                    } catch (Exception e) {
                    }
                    needRequest = false;
                } catch (Exception e) {
                }
            }
        }
        // Skip the request only when the cache was served and the list was already loaded once
        if (!isSmallProductLoaded || needRequest) {
            // Example: on the first call with a cache file, the callback gets the cached list and
            // the request still runs because the flag is false, so the callback can fire twice. A
            // later call gets only the cached list.
            ServerServiceFactory.getShopService().getProductList(new THRetrofitCallback<Product[]>(dataCallback) {
                @Override
                public void success(final Product[] products, Response response) {
                    // The flag is set before the caller is told, and the list is then written to
                    // the cache file on a background task.
                    isSmallProductLoaded = true;
                    super.success(products, response);
                    BackTaskEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // The file holds the Gson JSON of the array, the same form the cache
                            // read parses back.
                            IOHelper.stringToFile(new Gson().toJson(products), smallProductsListCacheFilePath);
                        }
                    });
                }
            });
        }
    }
    public static void getProductList(final DataCallback<TabShop> dataCallback){
        // A null callback means no request is made.
        if (null == dataCallback) {
            return;
        }
        ServerServiceFactory.getShopService().getTabProductList(new THRetrofitCallback<>(dataCallback));
    }

    public static void getProductDetail(long product_id, final DataCallback<ProductDetail> dataCallback){
        // Id 0 selects the default product detail endpoint instead of a lookup by id.
        if (product_id == 0) {
            ServerServiceFactory.getShopService().getProductDefaultDetail(
                    new THRetrofitCallback<>(dataCallback));
        } else {
            ServerServiceFactory.getShopService().getProductDetail(product_id,
                    new THRetrofitCallback<>(dataCallback));
        }
    }
    public static void getCalendarTemplates(long product_id, final DataCallback<CalendarTemplate[]> dataCallback){
        ServerServiceFactory.getShopService().getCalendarTemplates(product_id, new THRetrofitCallback<CalendarTemplate[]>(dataCallback));
    }
    public static void orderAvatar(CartoonAvatarCreateInfo info, final DataCallback<ShopOrderInfo> dataCallback){
        ServerServiceFactory.getShopService().orderAvatar(info, new THRetrofitCallback<ShopOrderInfo>(dataCallback));
    }

    public static void orderPdf(OrderShipment orderInfo, DataCallback<ShopOrder> dataCallback){
        ServerServiceFactory.getShopService().orderPdf(orderInfo, new THRetrofitCallback<ShopOrder>(dataCallback));
    }
}
