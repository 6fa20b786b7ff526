/*
 * Declares Retrofit endpoints around a baby's events: incremental update pages, the latest and
 * day-indexed listings, single events with optional paging, user feeds, caption and cover edits,
 * batch edits of moments, and share links. Most methods return a Call, and the rest return RxJava
 * Observables. Several batch edits split their data, putting the moment id string and the
 * select_all flag in the query while the new values go in the form body. Paths under
 * /baby_moment_tag_attrs begin with a slash, so Retrofit resolves them against the host root
 * instead of the base URL path.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.NewestNEvents;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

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

public interface NEventsService {

    /**
     * The reply is read into an array, so a single emission carries every tip at once.
     */
    @GET("events/cuisine")
    Observable<BravaVanHomeTipsBean[]> getBravavanHomeTipsBean(@Query("baby_id")long baby_id);

    /**
     * The three include flags are primitives and are always sent as true or false. baby_id, since,
     * etag and skip_invisible are Strings, so any of them that is null is dropped from the query.
     */
    @GET("events/updates")
    Call<NEventsUpdatePage> getNEventsUpdatePage(@Query("baby_id") String baby_id,
                                                 @Query("include_ts") boolean include_ts,
                                                 @Query("include_rt") boolean include_rt,
                                                 @Query("include_ge") boolean include_ge,
                                                 @Query("since") String since,
                                                 @Query("etag") String etag,
                                                 @Query("skip_invisible") String skip_invisible);

    /**
     * three_days is a String, so the caller chooses its text, and null omits it.
     */
    @GET("events/latest")
    Call<NewestNEvents> getNewestEventsWithoutPermissionLimit(@Query("baby_id") String baby_id,@Query("three_days") String three_days);

    /**
     * v is an int and always present, while the boxed before is left out when null. With before
     * null and v of 2, the URL is events?baby_id=7&v=2, which differs from getNewestNEventsPage's
     * events?baby_id=7 only by v.
     */
    @GET("events")
    Call<NewestNEvents> getEventsIndexByDay(@Query("baby_id") String baby_id,
                                            @Query("v") int v,
                                            @Query("before") Integer before);

    @GET("events")
    Call<NewestNEvents> getNewestNEventsPage(@Query("baby_id") String baby_id);

    /**
     * Boxed page and page_size let the caller leave either one out by passing null. The next
     * overload adds sort on the same path.
     */
    @GET("events/{id}")
    Call<AlbumSocialData> getWithPage(@Path("id") String id,
                               @Query("page") Integer page,
                               @Query("page_size") Integer page_size);
    @GET("events/{id}")
    Call<AlbumSocialData> getWithPage(@Path("id") String id,
                               @Query("page") Integer page,
                               @Query("page_size") Integer page_size,
                               @Query("sort") String sort);

    /**
     * Same events/{id} path as getWithPage, but the reply is read into NEvents instead of
     * AlbumSocialData. With null paging, the URL alone no longer tells these calls apart.
     */
    @GET("events/{id}")
    Call<NEvents> get(@Path("id") String id);

    /**
     * The two getInFeed overloads hit different URLs. This one sends ids in the query of
     * user_feeds, while the other puts one id in the path and returns a single FamilyFeedsBean.
     */
    @GET("user_feeds")
    Observable<FamilyFeedsServerBean> getInFeed(@Query("ids") String ids);

    @GET("user_feeds/{user_feed_id}")
    Call<FamilyFeedsServerBean.FamilyFeedsBean> getInFeed(@Path("user_feed_id") String user_feed_id, @Query("ignore_permission") boolean ignore_permission);

    /**
     * Adds ignore_permission, always sent as true or false, to the one-argument get.
     */
    @GET("events/{id}")
    Call<NEvents> get(@Path("id") String id, @Query("ignore_permission") boolean ignore_permission);

    /**
     * The only field is event[caption]. A null caption is dropped, which leaves the PUT body with
     * no fields.
     */
    @FormUrlEncoded
    @PUT("events/{id}")
    Call<NEventsCaptionModel> updateCaption(@Path("id") String id, @Field("event[caption]") String caption);

    //更新TAG拍照日非共有对象的时间
    @FormUrlEncoded
    @PUT("/baby_moment_tag_attrs/batch_update")
    Call<NEvents> updateMomentsTakeAtGMTInTag(@Field("baby_id") long babyId, @Query("select_all") boolean select_all, @Query("moment_ids") String momentIdsArray, @Field("moment[taken_at_gmt]") String taken_at_gmt);

    //更新TAG拍照日非共有对象的时间
    @FormUrlEncoded
    @PUT("/baby_moment_tag_attrs/batch_update")
    Observable<ResponseBody> updateMomentsTakeAtGMTInTagRx(@Field("baby_id") long babyId, @Field("moment_ids") String momentIdsArray, @Field("moment[taken_at_gmt]") String taken_at_gmt);

    //向TAG拍照日添加moment
    @POST("events/{id}/batch_tagrecords")
    Observable<NEvents> addBatchTag(@Path("id") String tag_id, @Query("select_all") boolean select_all, @Query("moment_ids") String momentIdsArray, @Query("moment_tag_ids") String tagIdsArray);

    //删除TAG拍照日，或者模块共有对象。
    @FormUrlEncoded
    @POST("events/{id}/batches")
    Call<NEvents> deleteMomentInEvent(@Path("id") String id, @Field("_method") String _method, @Query("select_all") boolean select_all, @Query("moment_ids") String momentIdsArray);

    //更新TAG拍照日
    @FormUrlEncoded
    @PUT("events/{id}/batches")
    Call<NEvents> updateNEventTakeAtGMT(@Path("id") String event_id, @Query("select_all") boolean select_all, @Query("moment_ids") String momentIdsArray, @Field("moment[taken_at_gmt]") String taken_at_gmt);

    //更新Tag精彩一瞬
    @FormUrlEncoded
    @PUT("events/{id}/batches")
    Call<NEvents> updateNEventStar(@Path("id") String id, @Query("select_all") boolean select_all, @Field("moment_ids") String momentIdsArray, @Field("moment[star]") String star, @Field("moment[reset_others]") String reset_others);

    /**
     * The privacy change travels as a serialized UpdateMomentsPrivacyInTagBean body, while the
     * neighbouring batch edits use form fields and query parameters.
     */
    @PUT("events/{id}/batches")
    Call<NEvents> updateNEventPrivacy(@Path("id") String event_id, @Body UpdateMomentsPrivacyInTagBean update);

    /**
     * Uses the same body type as updateNEventPrivacy, but no event id appears in the path. The
     * leading slash resolves the path against the host root.
     */
    @PUT("/baby_moment_tag_attrs/batch_update")
    Call<NEvents> updateMomentsPrivacyInTag(@Body UpdateMomentsPrivacyInTagBean update);

    //设置某个tag为封面
    @FormUrlEncoded
    @POST("events/{id}/covers")
    Call<NEvents> updateEventCover(@Path("id") String tag_id, @Field("moment_ids") String member_ids);

    /**
     * Observable twin of updateEventCover, posting the same moment_ids field to the same covers
     * path.
     */
    @FormUrlEncoded
    @POST("events/{id}/covers")
    Observable<NEvents> updateEventCoverObv(@Path("id") String tag_id, @Field("moment_ids") String member_ids);

    //分享tag出去
    @FormUrlEncoded
    @POST("events/{id}/share")
    Call<NEventsShareUrl> getNEventsShareUrl(@Path("id") String tag_id, @Query("moment_ids") String momentIds, @Field("platform") String platform);

    /**
     * Observable twin of the four-argument getWithPage, with the same path and query.
     */
    @GET("events/{id}")
    Observable<AlbumSocialData> getWithPageObv(@Path("id") String id,
                                              @Query("page") Integer page,
                                              @Query("page_size") Integer page_size,
                                              @Query("sort") String sort);
}
