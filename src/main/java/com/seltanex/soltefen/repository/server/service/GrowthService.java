/*
 * Declares Retrofit endpoints for the growth events of a baby: create, fetch, list updates, move
 * moments in batch, delete, edit and share. Create, batch move, delete and share post form-encoded
 * bodies, and edit sends a form-encoded PUT. Every method except the update listing returns a
 * Call, which the caller executes or enqueues. The update listing returns an RxJava Observable
 * that sends the request when subscribed.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface GrowthService {
    /**
     * Field names carry the growth_event[...] nesting literally, so the body holds keys such as
     * growth_event[caption]. Retrofit leaves out any field whose argument is null rather than
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("growth_events")
    Call<GrowthEvent> createGrowthNEvent(@Field("baby_id") String babyId,
                                         @Field("growth_event[taken_at_gmt]") String takenAtGmt,
                                         @Field("growth_event[type]") String type,
                                         @Field("growth_event[caption]") String caption ,
                                         @Field("growth_event[content]") String content,
                                         @Field("growth_event[privacy]") String privacy ,
                                         @Field("growth_event[moment_ids]") String moments);

    @GET("growth_events/updates")
    Observable<GrowthEventsPage> getGrowthEventsUpdatePageAsync(@Query("baby_id") String babyId, @Query("since") String since);

    /**
     * This overload and the next share one path, and the argument list chooses between them.
     */
    @GET("growth_events/{eventId}")
    Call<GrowthEvent> get(@Path("eventId") String eventId);

    /**
     * Same URL as the one-argument get, plus ignore_permission, which is always sent as the text
     * true or false because it is a primitive.
     */
    @GET("growth_events/{eventId}")
    Call<GrowthEvent> get(@Path("eventId") String eventId, @Query("ignore_permission") boolean ignore_permission);

    /**
     * The moment ids travel as a single string in moment_ids, so joining several ids is up to the
     * caller. The reply is left unparsed as a ResponseBody.
     */
    @FormUrlEncoded
    @POST("growth_events/{eventId}/batch_move")
    Call<ResponseBody> batchMoveGrowthEvent(@Path("eventId") String eventId, @Field("operation") String operation, @Field("moment_ids")String ids);

    /**
     * This call goes out as a POST. The _method string the caller passes is only an ordinary form
     * field in the body.
     */
    @FormUrlEncoded
    @POST("growth_events/{eventId}")
    Call<ResponseBody> deleteGrowthEvent(@Path("eventId") String eventId, @Field("_method") String _method);

    /**
     * Each map entry becomes one form-encoded field exactly as given. Retrofit rejects a null map,
     * key or value, so a field that should be absent must be left out of the map rather than set
     * to null.
     */
    @FormUrlEncoded
    @PUT("growth_events/{eventId}")
    Call<GrowthEvent> updateGrowthEvent(@Path("eventId") String eventId, @FieldMap Map<String, String> params);

    /**
     * The share link of a milestone, as events/{id}/share gives a tag's; friend_ids may be null.
     */
    @FormUrlEncoded
    @POST("growth_events/{eventId}/share")
    Call<NEventsShareUrl> getGrowthShareUrl(@Path("eventId") String eventId, @Field("friend_ids") String friendIds, @Field("platform") String platform);
}
