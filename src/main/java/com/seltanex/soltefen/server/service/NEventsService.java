/*
 * Declares the Retrofit endpoints for events, which group a baby's moments. It can read pages,
 * counts and updates for a baby, and it can change the moments inside an event through a batches
 * path. Return styles are mixed: a bare bean blocks the calling thread, a Callback receives the
 * result asynchronously, and an Observable sends its request on subscription.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.server.model.NewestNEvents;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface NEventsService {
    @GET("/events")
    NewestNEvents getNewestNEventsPage(@Query("baby_id") String babyId);

    /** The number of the baby's events on the server. */
    @GET("/events/count")
    NEventsCount getNEventsCount(@Query("baby_id") String babyId);

    /**
     * The event id goes in the path and the moment ids in the query string, while the platform is
     * a form field.
     */
    @FormUrlEncoded
    @POST("/events/{eventId}/share")
    void getNEventsShareUrl(@Path("eventId") String eventId, @Query("moment_ids") String momentIds, @Field("platform") String platform, Callback<NEventsShareUrl> callback);

    /**
     * Sent as a POST that names the intended verb in the _method form field, with moment ids in
     * the query rather than the body.
     */
    @FormUrlEncoded
    @POST("/events/{eventId}/batches")
    NEvents deleteMomentInEvent(@Path("eventId") String eventId, @Field("_method") String delete, @Query("moment_ids") String ids);

    /**
     * Each of the three batch updates below sends a PUT to the same path with the moment ids and
     * one changed attribute.
     */
    @FormUrlEncoded
    @PUT("/events/{eventId}/batches")
    NEvents updateNEventPrivacy(@Path("eventId") String eventId, @Field("moment_ids") String momentIds, @Field("moment[privacy]") String privacy);

    @FormUrlEncoded
    @PUT("/events/{eventId}/batches")
    NEvents updateNEventTakeAtGMT(@Path("eventId") String eventId, @Field("moment_ids") String momentIds, @Field("moment[taken_at_gmt]") String taken_at_gmt);

    /**
     * Unlike the other batch updates, this one also sends reset_others alongside star.
     */
    @FormUrlEncoded
    @PUT("/events/{eventId}/batches")
    NEvents updateNEventStar(@Path("eventId") String eventId, @Field("moment_ids") String momentIds, @Field("moment[star]") String star, @Field("moment[reset_others]") String reset_others);

    /**
     * The new caption is sent under the event[caption] form key, and the result arrives in the
     * Callback.
     */
    @FormUrlEncoded
    @PUT("/events/{eventId}")
    void updateCaption(@Path("eventId") String eventId, @Field("event[caption]") String event_caption, Callback<NEventsCaptionModel> callback);

    /**
     * The blocking overload always sends ignore_permission, while the Callback overload below
     * sends no query at all.
     */
    @GET("/events/{eventId}")
    NEvents get(@Path("eventId") String id, @Query("ignore_permission") boolean ignorePermission);

    @GET("/events/{eventId}")
    void get(@Path("eventId") String id, Callback<NEvents> callback);

    /**
     * The three include flags are always sent as primitives, whereas a null since or skipInvisible
     * is left out of the query.
     */
    @GET("/events/updates")
    NEventsUpdatePage getNEventsUpdatePage(@Query("baby_id") String babyId, @Query("include_ts") boolean include_ts, @Query("include_rt") boolean include_rt, @Query("include_ge") boolean include_ge, @Query("since") String since, @Query("skip_invisible") String skipInvisible);

    @FormUrlEncoded
    @POST("/events/{eventId}/covers")
    Observable<NEvents> updateEventCover(@Path("eventId") String eventId, @Field("moment_ids") String coverId);

    /**
     * A null page is not sent, which leaves the server to pick its default page.
     */
    @GET("/events/friends")
    Observable<BabyCircleListServerBean> getBabyCircleEventsFromServer(@Query("baby_id") String baby_id, @Query("page") Integer page);
}
