/*
 * Wraps the growth event service calls: create, list, filtered update, delete, batch move, detail
 * and share URL. Most methods call execute(), which blocks the calling thread and on Android must
 * not run on the main thread. They usually turn an IOException into a null return, though
 * deleteGrowthEvent throws it. getGrowthEventListAsync hands back an Observable the caller must
 * subscribe to. getGrowthShareUrl is the only method that enqueues and answers through a callback.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;

public class GrowthServiceFactory {

    public static GrowthEvent createGrowthEvent(long baby_id, long taken_at_gmt, String icon_id, String caption, String privacy
            , String content, String attachment_ids){
        try {
            String _baby_id = String.valueOf(baby_id);
            String _taken_at_gmt = String.valueOf(taken_at_gmt);
            return ServerServiceFactory.getGrowthService().createGrowthNEvent(_baby_id, _taken_at_gmt, icon_id, caption,
                    privacy, content, attachment_ids).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing is sent until the returned Observable is subscribed. Any exception while building it
     * gives null, so callers must check.
     */
    public static Observable<GrowthEventsPage> getGrowthEventListAsync(long baby_id, String content_updated_at) {
        try {
            String _baby_id = String.valueOf(baby_id);
            return ServerServiceFactory.getGrowthService().getGrowthEventsUpdatePageAsync(_baby_id, content_updated_at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Sends only the fields that differ from the local event; returns the local event if nothing changed or the request failed
    public static GrowthEvent updateMilestoneEventsWithFilter(GrowthEvent local
            , String id, long baby_id, long taken_at_gmt, String icon_id, String caption, String content
            , String privacy) {
        Map<String, String> hash = new HashMap<>();
        // The local time is in milliseconds and the argument in seconds: argument 1700000000
        // equals a stored 1700000000000, so no change is sent. When they differ, the seconds value
        // is sent.
        if (local.taken_at_gmt != taken_at_gmt * 1000) {
            hash.put("growth_event[taken_at_gmt]", String.valueOf(taken_at_gmt));
        }
        // local.icon and the local strings must be non-null or these comparisons throw. Only
        // changed fields go into the form map.
        if (!local.icon.type.equals(icon_id))
            hash.put("growth_event[type]", icon_id);

        if (!local.caption.equals(caption))
            hash.put("growth_event[caption]", caption);

        if (!local.content.equals(content))
            hash.put("growth_event[content]", content);

        if (!local.privacy.equals(privacy))
            hash.put("growth_event[privacy]", privacy);

        if (hash.size() > 0) {
            try {
                // Retrofit's body() is null for a non-2xx response, so null can be returned here
                // as well as an event.
                return ServerServiceFactory.getGrowthService().updateGrowthEvent(id, hash).execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return local;
    }


    /**
     * Synchronous, and unlike the other calls lets IOException reach the caller.
     */
    public static Response deleteGrowthEvent(String event_id) throws IOException {
        return ServerServiceFactory.getGrowthService().deleteGrowthEvent(event_id, "DELETE").execute();
    }

    public static Response batchMoveGrowthEvent(String to, String separator, String from){
        try {
            // The service takes from before separator, the reverse of this method's parameter
            // order. An IOException yields null.
            return ServerServiceFactory.getGrowthService().batchMoveGrowthEvent(to, from, separator).execute();
        } catch (IOException e) {
        }
        return null;
    }


    public static GrowthEvent getGrowthEventDetail(String growthEventId){
        try {
            // Any exception, not just IOException, yields null.
            return ServerServiceFactory.getGrowthService().get(growthEventId, false).execute().body();
        } catch (Exception e) {

        }
        return null;
    }

    /** The friend id set is sent as one string; share_type is the share dialog's platform key. */
    public static void getGrowthShareUrl(String eventId, HashSet<String> friend_ids, String share_type, THDataCallback<NEventsShareUrl> callback) {
        // The friend id set is joined into one string before sending.
        String fr = StringHelper.getStringFromSet(friend_ids);
        ServerServiceFactory.getGrowthService().getGrowthShareUrl(eventId, fr, ActivitySocialHelper.convertPlatform(share_type)).enqueue(new THRetrofitCallback<>(callback));
    }
}
