/*
 * Turns growth-event operations into calls on the growth service: create, paged listing, update,
 * delete, moving events between babies, detail lookup, likes, share links and icon payment.
 * Numeric IDs and times are sent as strings. Some operations have both a blocking form that
 * returns the result and a callback form that wraps the caller's DataCallback in a
 * THRetrofitCallback.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import retrofit.client.Response;

public class GrowthServiceFactory {

    public static GrowthEvent createGrowthEvent(long benjaminId , long takenAtGmt, String type,
                                                         String caption, String content, String privacy, String friend_ids) {
        return ServerServiceFactory.getGrowthService().createGrowthNEvent( String.valueOf(benjaminId), String.valueOf(takenAtGmt), type, caption, content, privacy, friend_ids);
    }

    public static GrowthEventsPage getGrowthEventList( long benjaminId, String timestamp) {
        return ServerServiceFactory.getGrowthService().getGrowthEventsUpdatePage( String.valueOf(benjaminId), timestamp);
    }

    public static GrowthEvent updateGrowthEvent(String eventId , long benjaminId , long takenAtGmt, String type,
                                                         String caption, String content, String privacy) {
        return ServerServiceFactory.getGrowthService().updateGrowthEvent(eventId, String.valueOf(benjaminId), String.valueOf(takenAtGmt), type, caption, content, privacy);
    }

    /**
     * Sends only the fields that differ from event, keyed as growth_event[name].
     * event.taken_at_gmt is compared with takenAtGmt times 1000, so a stored 5000 matches an
     * argument of 5. Event's icon type, caption, content and privacy must be non-null, since
     * equals is called on them. If nothing differs, no request is made and event is returned as
     * given.
     */
    public static GrowthEvent updateMilestoneEventsWithFilter(GrowthEvent event, String eventId , long benjaminId , long takenAtGmt, String type,
                                            String caption, String content, String privacy){

        Map<String, String> map = new HashMap<>();
        if(event.taken_at_gmt != takenAtGmt*1000)
            map.put("growth_event[taken_at_gmt]", takenAtGmt+"");
        if( !event.icon.type.equals(type) )
            map.put("growth_event[type]", type);
        if( !event.caption.equals(caption) )
            map.put("growth_event[caption]", caption);
        if( !event.content.equals(content) )
            map.put("growth_event[content]", content);
        if( !event.privacy.equals(privacy) )
            map.put("growth_event[privacy]", privacy);

        if(map.size()>0)
            return ServerServiceFactory.getGrowthService().updateGrowthEvent(eventId, map);

        return event;
    }

    public static Response deleteGrowthEvent(String ids) {
        // The service receives the ids string plus the literal "DELETE" as a second argument.
        return ServerServiceFactory.getGrowthService().deleteGrowthEvent(ids, "DELETE");
    }

    public static void batchMoveGrowthEvent(String moveEvent, String targetBabyId, String babyId, DataCallback<Response> callback){
        // The caller passes targetBabyId before babyId, but the service gets babyId first; the
        // blocking overload below uses the same swap.
        ServerServiceFactory.getGrowthService().batchMoveGrowthEvent(moveEvent, babyId, targetBabyId, new THRetrofitCallback<>(callback));
    }

    public static Response batchMoveGrowthEvent(String moveEvent, String targetBabyId, String babyId){
        return ServerServiceFactory.getGrowthService().batchMoveGrowthEvent(moveEvent, babyId, targetBabyId);
    }

    public static GrowthEvent getGrowthEventDetail(String eventId){
        // Blocking lookup with false as the second service argument; any exception leaves null as
        // the result.
        GrowthEvent event = null;
        try{
            event = ServerServiceFactory.getGrowthService().get(eventId, false);
        }
        catch(Exception e){}
        return event;
    }

    public static void getGrowthEventDetail(String eventId, DataCallback<GrowthEvent> callback){
        ServerServiceFactory.getGrowthService().get(eventId, new THRetrofitCallback<>(callback));
    }

    public static void postGrowthEventLikeOrUnLike(String eventId, boolean isLike, DataCallback<LikesModel> callback){
        // Delegates to NormalServerFactory with the fixed first argument 8; a like also sends an
        // empty string.
        if( isLike )
            NormalServerFactory.postLike(8, eventId, "", callback);
        else
            NormalServerFactory.deleteLike(8, eventId, callback);
    }

    public static void getGrowthShareUrl(String eventId, HashSet<String> friend_ids, String share_type, DataCallback<NEventsShareUrl> callback){
        // Friend IDs are joined into one string by StringHelper, and share_type is mapped through
        // ActivitySocialHelper.convertPlatform before the request.
        String fr = StringHelper.getStringFromSet(friend_ids);
        ServerServiceFactory.getGrowthService().getGrowthShareUrl(eventId, fr, ActivitySocialHelper.convertPlatform(share_type), new THRetrofitCallback<>(callback));
    }

    /**
     * Returns the service's map as is; exceptions are not caught here, unlike
     * getGrowthEventDetail.
     */
    public static Map<String, String> payIcons( String babyId, String names ){
        return ServerServiceFactory.getGrowthService().payIcons(babyId, names);
    }
}
