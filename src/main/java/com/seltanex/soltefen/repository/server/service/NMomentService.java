/*
 * Declares the Retrofit endpoints for moments: creating, reading, editing, sharing, copying,
 * moving and deleting them, plus recycle-bin, map and mistake lists. Retrofit builds the
 * implementation from these annotations, and each relative path resolves against the base URL of
 * the Retrofit instance that creates it. A method returning Call sends nothing until the caller
 * executes or enqueues it, and each Call runs only once. Methods returning rx.Observable need an
 * RxJava 1 call adapter on that instance. Many methods share one URL, chiefly PUT moments/{id},
 * and differ only in the fields or body they send.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.CountModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.moment.models.CreateDiaryBean;
import com.seltanex.soltefen.moment.models.UpdateDiaryBean;
import com.seltanex.soltefen.views.deduplicate.data.BatchDestroyData;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.MomentsFinishData;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.repository.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import retrofit2.http.QueryMap;

import rx.Observable;

public interface NMomentService {
    /**
     * The bean is posted as the request body through the instance's converter; createDiary posts
     * to the same URL with a different bean type.
     */
    @POST("moments")
    Call<NMoment> create(@Body NMomentCreateBean momentCreateBean);

    /**
     * A form-encoded partial update: the request carries only the two nested coordinate fields,
     * moment[lnglat][lat] and moment[lnglat][lng], and no other moment field.
     */
    @FormUrlEncoded
    @PUT("moments/{id}")
    Call<NMoment> updateMomentPosition(@Path("id") String id, @Field("moment[lnglat][lat]") double lat, @Field("moment[lnglat][lng]") double lng);

    @PUT("moments/{id}")
    Call<NMoment> update(@Path("id") String id, @Body UpdateMomentsPrivacyInTagBean momentCreateBean);

    @PUT("moments/{id}")
    Call<NMoment> updateRichTextMoment(@Path("id") String id, @Body UpdateMomentsPrivacyInTagBean momentCreateBean);

    /**
     * A raw Map body lets any set of keys be sent; the converter serializes the map as given, so
     * nothing checks its keys or value types at compile time.
     */
    @PUT("moments/{id}")
    Call<NMoment> updateMomentBeauty(@Path("id") String id, @Body Map momentCreateBean);

    /**
     * Retrofit skips null query values, so a null ignorePermission leaves ignore_permission out of
     * the URL entirely rather than sending false.
     */
    @GET("moments/{id}")
    Call<NMoment> getMoment(@Path("id") String id, @Query("ignore_permission") Boolean ignorePermission);

    @GET("moments/share_config")
    Observable<NewYearThemeBean> getNewYearTheme();

    /**
     * The two Boolean flags and since are each dropped when null; with all three null the request
     * is moments/latest?baby_id=<id> alone.
     */
    @GET("moments/latest")
    Call<NMomentNextpage> getNewestMoments(@Query("baby_id") long baby_id, @Query("with_rich_text") Boolean rich_text, @Query("with_upload_action") Boolean with_action, @Query("since") String since);

    @GET("moments/updates_for_map")
    Call<LorbeRiaServerModel> getLorbeRia(@Query("baby_id") long baby_id, @Query("since") String since, @Query("from") String from);

    /**
     * Same path as getLorbeRia, with the filter fixed in the URL; Retrofit appends the annotated
     * parameters after it, for example ?filter=only_90&baby_id=5&since=abc.
     */
    @GET("moments/updates_for_map?filter=only_90")
    Call<LorbeRiaServerModel> getMapErrorMoments(@Query("baby_id") long baby_id, @Query("since") String since);

    @GET("maps/moments_count")
    Call<CountModel> getLorbeRiaCount();

    /**
     * Returns the raw body, which the caller must read or close to release the OkHttp connection.
     */
    @PUT("moments/finish")
    Call<ResponseBody> finish(@Body MomentsFinishData momentsFinishData);

    @FormUrlEncoded
    @PUT("moments/{id}")
    Call<NMoment> updateMomentContent(@Path("id") String momentId, @Field("moment[content]") String content);

    /**
     * Width and height travel as strings, so the caller formats the numbers before the call.
     */
    @FormUrlEncoded
    @PUT("moments/{id}")
    Call<NMoment> updateMomentRotate(@Path("id") String momentId, @Field("moment[picture_width]") String moment_width, @Field("moment[picture_height]") String moment_height);

    /**
     * The request goes out as a POST; the verb the caller wants applied is passed in the _method
     * form field.
     */
    @FormUrlEncoded
    @POST("moments/{id}")
    Call<ResponseBody> delete(@Path("id") String id, @Field("_method") String method);

    /**
     * All ids travel in one moment_ids field, so several ids must already be joined into one
     * string by the caller.
     */
    @PUT("recycle_bins/{babyId}")
    @FormUrlEncoded
    Call<ResponseBody> recoverDeleted(@Path("babyId") String babyId, @Field("moment_ids") String ids);

    /**
     * page is boxed; a null page drops it from the query.
     */
    @GET("recycle_bins/{babyId}")
    Call<RecyledBin> listRecycleBin(@Path("babyId") String babyId, @Query("page") Integer page);

    /**
     * since is the same mistake_moments_since parameter that NormalService.getNotificationUnread
     * sends.
     */
    @GET("moments/mistakes_count")
    Call<List<NMomentMistakesCount>> mistakesCount(@Query("mistake_moments_since") String mistake_moments_since);

    /**
     * Cold Observable from the RxJava adapter: the request starts on subscription, and each new
     * subscription sends it again.
     */
    @GET("moments/mistakes")
    Observable<NMomentMistakes> mistakes(@Query("baby_id") long baby_id, @Query("last_clear_since") int last_clear_since);

    /**
     * page is primitive and always sent, while a null limit is left out.
     */
    @GET("moments/discards")
    Observable<NMomentNextpage> discards(@Query("baby_id") long baby_id, @Query("page") int page, @Query("limit") Integer limit);

    /**
     * Each map entry becomes one query parameter; Retrofit throws IllegalArgumentException for a
     * null key or value in a QueryMap.
     */
    @GET("moments/yesteryear_list.json")
    Observable<YesterYearDetail> getYesterYearData(@QueryMap Map<String, String> params);

    /** The same list read into the older model of LastTheDayChooseTemplateActivity (tags as NTagServerBean). */
    @GET("moments/yesteryear_list.json")
    Observable<com.seltanex.soltefen.views.lasttheday.model.YesterYearDetail> getYesterYearDetail(@QueryMap Map<String, String> params);

    /**
     * Picks the moment by its taken_at_gmt value instead of a path id, unlike
     * updateMomentPosition, which sends the same coordinate fields.
     */
    @PUT("moments/update_lnglat")
    @FormUrlEncoded
    Call<NMoment> updateMomentPositionByGMT(@Field("moment[taken_at_gmt]") long taken_at_gmt, @Field("moment[lnglat][lat]") double lat, @Field("moment[lnglat][lng]") double lng);

    @GET("moments/accelerate_domain")
    Call<HashMap<String, String>> getPhotoAccelerateDomain();

    /**
     * All four values go in the query string with no body, so a long ids string lengthens the URL;
     * selectAll is primitive and is always sent as true or false.
     */
    @POST("moments/batch_copy")
    Call<ResponseBody> copyMoments(@Query("ids") String ids, @Query("event_id") String eventId, @Query("select_all") boolean selectAll, @Query("to") String select);

    /**
     * Takes the same parameters as copyMoments but posts to batch_move.
     */
    @POST("moments/batch_move")
    Call<ResponseBody> moveMoments(@Query("ids") String ids, @Query("event_id") String eventId, @Query("select_all") boolean selectAll, @Query("to") String select);

    /**
     * Sends twelve moment[...] form fields plus baby_id; Retrofit leaves a null argument out of
     * the form, so passing null omits that field.
     */
    @FormUrlEncoded()
    @POST("baby_contents")
    Call<RichMetaDataModel> createMomentForObmeTix(@Field("baby_id") String baby_id, @Field("moment[client_id]") String client_id, @Field("moment[type]") String type,
                                          @Field("moment[taken_at_gmt]") String taken_at_gmt, @Field("moment[content]") String content, @Field("moment[video]") String video,
                                          @Field("moment[audio]") String audio, @Field("moment[duration]") String duration, @Field("moment[picture]") String picture,
                                          @Field("moment[picture_width]") String picture_width, @Field("moment[picture_height]") String picture_height, @Field("moment[picture_raw_file_size]") String picture_raw_file_size,
                                          @Field("moment[service]") String service);

    /**
     * Same form as getShareUrl but under baby_contents; share_gift is primitive and always
     * present.
     */
    @POST("baby_contents/{momentId}/share")
    @FormUrlEncoded
    Call<NEventsShareUrl> getBCShareUrl(@Path("momentId") String momentId, @Field("share_gift") boolean withGift, @Field("platform") String platform, @Field("theme") String theme);

    @POST("moments/{id}/share")
    @FormUrlEncoded
    Call<NEventsShareUrl> getShareUrl(@Path("id") String momentId, @Field("share_gift") boolean shareGift, @Field("platform") String platform, @Field("theme") String theme);

    /**
     * Diary moments are created like other moments, by POST on "moments"; the bean carries the
     * baby id beside the moment.
     */
    @POST("moments")
    Call<NMoment> createDiary(@Body CreateDiaryBean diaryCreateBean);

    /**
     * Same PUT as update, with the diary body in place of the privacy bean.
     */
    @PUT("moments/{id}")
    Call<NMoment> updateDiary(@Path("id") String id, @Body UpdateDiaryBean diaryUpdateBean);

    /**
     * Deletes several moments of one baby at once; the ids travel joined with commas, like
     * batch_copy and batch_move.
     */
    @POST("moments/batch_destroy")
    Call<ResponseBody> batchDestroy(@Body BatchDestroyData batchDestroyData);

    /**
     * Same POST as createMomentForObmeTix, typed with the rich_editor RichMetaDataModel that
     * MomentActions uses (the one above uses the RichEditor copy).
     */
    @FormUrlEncoded()
    @POST("baby_contents")
    Call<com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel> createRichMoment(@Field("baby_id") String baby_id, @Field("moment[client_id]") String client_id, @Field("moment[type]") String type,
                                          @Field("moment[taken_at_gmt]") String taken_at_gmt, @Field("moment[content]") String content, @Field("moment[video]") String video,
                                          @Field("moment[audio]") String audio, @Field("moment[duration]") String duration, @Field("moment[picture]") String picture,
                                          @Field("moment[picture_width]") String picture_width, @Field("moment[picture_height]") String picture_height, @Field("moment[picture_raw_file_size]") String picture_raw_file_size,
                                          @Field("moment[service]") String service);
}
