/*
 * Static wrappers that forward shop, calendar, photo album, bookshelf and product requests to the
 * service objects from ServerServiceFactory. Most methods enqueue a Retrofit Call wrapped in
 * THRetrofitCallback, so the result reaches the caller's THDataCallback asynchronously. A few
 * return an rx Observable for the caller to subscribe to, and create blocks on execute().
 * getSmallProductList is the only method with shared state: it first serves a JSON cache file,
 * then asks the server unless the static loaded flag is set and the cache was read, and rewrites
 * the cache on a background task after a successful reply.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.server.model.AlbumTemplates;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.repository.server.model.CalendarLayoutInfo;
import com.seltanex.soltefen.server.model.CalendarMagic;
import com.seltanex.soltefen.server.model.CalendarTemplate;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.server.model.ProductDetail;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.ShopBanner;
import com.seltanex.soltefen.repository.server.model.ShopOrder;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.TabShop;

import java.io.File;
import java.io.IOException;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.IOHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

public class CalendarServerFactory {

    /**
     * Process-wide flag, set by the first server response to getSmallProductList whether or not it
     * succeeded. It is never cleared here, so once it is true, any later call that can read the
     * cache skips the network.
     */
    private static boolean isSmallProductLoaded = false;

    public static void getLayout(String layout, String localName, String locale, THDataCallback<CalendarLayoutInfo[]> callback) {
        ServerServiceFactory.getShopService().getLayout(layout, localName, locale).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getCalendar(String babyID, String layout, String localName, THDataCallback<CalendarMagic> callback) {
        // The 3 and "false" arguments are fixed for every calendar request; callers can only
        // choose the baby, layout and name.
        ServerServiceFactory.getShopService().getCalendar(babyID, layout, localName, 3, "false").enqueue(new THRetrofitCallback<>(callback));
    }

    public static void orderCalendar(CalendarCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().orderCalendar(info).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updateCalendar(long orderId, CalendarCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().updateCalendar(orderId, info).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void savePhotoAlbum(PhotoAlbumCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().savePhotoAlbum(info).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updatePhotoAlbum(long orderId, PhotoAlbumCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().updatePhotoAlbum(orderId, info).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void orderPhotoCard(PhotoAlbumCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().orderPhotoCard(info).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void updatePhotoCard(long orderId, PhotoAlbumCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().updatePhotoCard(orderId, info).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Orders a cartoon avatar (manga) product for the baby; the reply is the order to pay. */
    public static void orderAvatar(CartoonAvatarCreateInfo info, THDataCallback<ShopOrderInfo> callback) {
        ServerServiceFactory.getShopService().orderAvatar(info).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Runs the request synchronously on the calling thread. It returns the parsed body, which
     * Retrofit leaves null for a non-2xx reply, or null when an IOException is thrown.
     */
    public static BabyCalendar create(BabyCalendar c) {
        try {
            // taken_at_gmt is divided by 1000 before sending, so a millisecond value such as
            // 1500000000000 goes out as 1500000000.
            return ServerServiceFactory.getCalendarAPIService().create((int) c.baby_id, c.id, c.type, c.taken_at_gmt / 1000, c.content, c.getPicture(), c.picture_width, c.picture_height).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Hands back the Observable without subscribing; the caller chooses the threads and triggers
     * the request.
     */
    public static Observable<AlbumTemplates> getAlbumTemplates(long albuId) {
        return ServerServiceFactory.getShopService().getAlbumTemplates(albuId);
    }

    public static void getShopBanner(THDataCallback<List<ShopBanner>> callback) {
        ServerServiceFactory.getShopService().getShopBanners()
                .enqueue(new THRetrofitCallback<List<ShopBanner>>(callback));
    }
    public static void getBookShelfInfo(String userId, int page, THDataCallback<BookShelfItems> callback) {
        // The third argument is always false here; only the user and page vary.
        ServerServiceFactory.getShopService().getBookShelfInfo(userId, page, false)
                .enqueue(new THRetrofitCallback<BookShelfItems>(callback));
    }

    public static void getBookShelfItemDetail(long orderId, THDataCallback<BookShelfItemDetail> callback) {
        ServerServiceFactory.getShopService().getBookShelfItemDetail(orderId)
                .enqueue(new THRetrofitCallback<BookShelfItemDetail>(callback));
    }

    public static void deleteShelfItem(long id, THDataCallback<ResponseBody> callback){
        ServerServiceFactory.getShopService().deleteBookShelfItem(id)
                .enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    /**
     * Can call back twice: once from the cache with resultFrom 0, then again with the network
     * result, unless the skip condition below holds.
     */
    public static void getSmallProductList(final THDataCallback<Product[]> callback) {
        // A null callback returns before the cache is read or any request is made, so the cache is
        // not refreshed either.
        if(callback == null) {
            return;
        }
        // The cache lives in one fixed file under the app's cache folder and is shared by every
        // call.
        final String smallProductsListCacheFilePath = IOHelper.getCacheFolder() + "/smallProductsCache";
        boolean isSuccessfullyRead = false;
        if(IOHelper.isFileExists(smallProductsListCacheFilePath)) {
            String productsListString = IOHelper.getStringFromFile(new File(smallProductsListCacheFilePath));
            // An empty or unreadable file leaves isSuccessfullyRead false, so the request below is
            // always sent in that case.
            if (!TextUtils.isEmpty(productsListString)) {
                try {
                    // Gson parse failures are caught by the outer e1 handler, which also leaves
                    // isSuccessfullyRead false and forces a fetch.
                    Product[] resultForCache = new Gson().fromJson(productsListString, Product[].class);
                    try {
                        // Exceptions thrown by the callback itself are swallowed, so a failing
                        // consumer cannot stop the network refresh path.
                        callback.dataLoadSuccess(0, resultForCache);
                    } catch (Exception e) {
                    }
                    // The cache counts as read even if the callback itself threw
                    isSuccessfullyRead = true;
                } catch (Exception e1) {
                }
            }
        }
        // Example: on the first call in a process with a valid cache, the flag is still false, so
        // the caller gets the cached array and then the server's. On later calls, after any
        // response has arrived, the cache alone is served. With no usable cache, every call goes
        // to the server.
        if(isSmallProductLoaded && isSuccessfullyRead) {
            return;
        }
        // The anonymous subclass overrides only onResponse; transport failures keep
        // THRetrofitCallback's own handling.
        ServerServiceFactory.getShopService().getProductList().enqueue(new THRetrofitCallback<Product[]>(callback) {
            @Override
            public void onResponse(Call<Product[]> call, Response<Product[]> response) {
                // The flag is set before delegating and even for an unsuccessful HTTP status, so
                // only a transport failure leaves it false.
                isSmallProductLoaded = true;
                // super.onResponse passes the response on to callback, as the other wrappers in
                // this class do.
                super.onResponse(call, response);
                // Only a successful reply overwrites the cache, so an error status leaves the
                // previous cached list in place.
                if (response.isSuccessful()) {
                    final Product[] data = response.body();
                    // The file write runs on BackTaskEngine to keep disk I/O off the callback
                    // thread; data is captured as a final local for the Runnable.
                    BackTaskEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // A null body is written by Gson as the text null, which a later read
                            // parses back to a null array and delivers as success.
                            IOHelper.stringToFile(new Gson().toJson(data), smallProductsListCacheFilePath);
                        }
                    });
                }
            }
        });
    }

    public static void getProductList(THDataCallback<TabShop> callback) {
        // Returns without a request when there is no callback, unlike getProductDetail, which
        // still sends its request.
        if(callback == null) {
            return;
        }

        ServerServiceFactory.getShopService().getTabProductList().enqueue(new THRetrofitCallback<TabShop>(callback));
    }

    public static void getProductDetail(long productId, final THDataCallback<ProductDetail> callback) {
        // An id of 0 selects the default-detail endpoint instead of looking up a product by id.
        if (productId == 0) {
            ServerServiceFactory.getShopService().getProductDefaultDetail()
                    .enqueue(new THRetrofitCallback<ProductDetail>(new THDataCallback<ProductDetail>() {
                        @Override
                        public void dataLoadSuccess(int resultFrom, ProductDetail data) {
                            if (callback != null) {
                                callback.dataLoadSuccess(resultFrom, data);
                            }
                        }

                        @Override
                        public void dataLoadFail(int resultFrom, ServerError error) {
                            if (callback != null) {
                                callback.dataLoadFail(resultFrom, error);
                            }
                        }
                    }));
        } else {
            ServerServiceFactory.getShopService().getProductDetail(productId)
                    .enqueue(new THRetrofitCallback<ProductDetail>(new THDataCallback<ProductDetail>() {
                        @Override
                        public void dataLoadSuccess(int resultFrom, ProductDetail data) {
                            if (callback != null) {
                                callback.dataLoadSuccess(resultFrom, data);
                            }
                        }

                        @Override
                        public void dataLoadFail(int resultFrom, ServerError error) {
                            if (callback != null) {
                                callback.dataLoadFail(resultFrom, error);
                            }
                        }
                    }));
        }
    }

    public static void getCalendarTemplates(long calendarId, THDataCallback<CalendarTemplate[]> callback){
        // One enqueue per call; the templates are requested afresh each time, without caching.
        ServerServiceFactory.getShopService().getCalendarTemplates(calendarId).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void orderPdf(OrderShipment param, THDataCallback<ShopOrder> callback) {
        ServerServiceFactory.getShopService().orderPdf(param).enqueue(new THRetrofitCallback<>(callback));
    }

}
