/*
 * Thin static wrappers that hand calendar, photo album, bookshelf and order requests to the main
 * API client from ApiClients. Most methods enqueue the call asynchronously and route the response
 * to the caller's ServerCallback through a ServerCallback2 wrapper. getAlbumTemplates2 instead
 * returns an Observable for the caller to subscribe to, and createBabyCalendar blocks on the
 * authenticated client and returns the parsed body.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.server.model.CalendarCreateInfo;
import com.seltanex.soltefen.server.model.OrderShipment;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;

import java.io.IOException;

import app.network.ServerCallback;
import app.network.ServerCallback2;
import retrofit2.Response;
import rx.Observable;

public abstract class CalendarAlbumFactory {

    public static Observable getAlbumTemplates2(long baby_id) {
        return ApiClients.getMainApi().getAlbumTemplates(baby_id);
    }

    public static void loadBookShelf(String femail, int total, ServerCallback callback) {
        ApiClients.getMainApi().getBookShelfInfo(femail, total, false).enqueue(new ServerCallback2(callback));
    }

    public static void loadCalendar(String femail, String locale, String year, ServerCallback callback) {
        // The fixed 3 and "false" arguments are sent with every calendar request; only femail,
        // locale and year vary per call.
        ApiClients.getMainApi().getCalendar(femail, locale, year, 3, "false").enqueue(new ServerCallback2(callback));
    }

    public static void loadCalendarTemplates(long baby_id, ServerCallback callback) {
        ApiClients.getMainApi().getCalendarTemplates(baby_id).enqueue(new ServerCallback2(callback));
    }

    public static void loadCalendarList(ServerCallback callback) {
        // This is the only loader here that returns early on a null callback, so in that case no
        // request is sent at all.
        if(callback == null) return;
        ApiClients.getMainApi().getProductList().enqueue(new ServerCallback2(callback));
    }

    public static void createCalendar(CalendarCreateInfo bean, ServerCallback callback) {
        ApiClients.getMainApi().createCalendar(bean).enqueue(new ServerCallback2(callback));
    }

    public static void submitOrderShipment(OrderShipment bean, ServerCallback callback) {
        ApiClients.getMainApi().createOrder(bean).enqueue(new ServerCallback2(callback));
    }

    public static void createPhotoAlbum(PhotoAlbumCreateInfo bean, ServerCallback callback) {
        ApiClients.getMainApi().createAlbum(bean).enqueue(new ServerCallback2(callback));
    }

    public static void updateCalendar(long calendarId, CalendarCreateInfo bean, ServerCallback callback) {
        ApiClients.getMainApi().updateCalendar(calendarId, bean).enqueue(new ServerCallback2(callback));
    }

    public static void updatePhotoAlbum(long pageId, PhotoAlbumCreateInfo bean, ServerCallback callback) {
        ApiClients.getMainApi().updateAlbum(pageId, bean).enqueue(new ServerCallback2(callback));
    }

    /**
     * Blocks the calling thread until the response arrives. Returns null when the request throws
     * IOException; otherwise it returns the body, which Retrofit leaves null for a non-2xx
     * response.
     */
    public static BabyCalendar createBabyCalendar(BabyCalendar bc) {
        try {
            // baby_id is narrowed to int, so ids above Integer.MAX_VALUE wrap. taken_at_gmt is
            // divided by 1000 with truncation, e.g. 12345 becomes 12. Runtime exceptions from bc
            // are not caught.
            Response<BabyCalendar> response = ApiClients.createAuthApi().create((int)bc.baby_id, bc.id, bc.type, bc.taken_at_gmt / 1000, bc.content, bc.getPicture(), bc.picture_width, bc.picture_height).execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
