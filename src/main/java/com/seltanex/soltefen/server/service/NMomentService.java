/*
 * Declares the Retrofit endpoints for single moments and baby contents: creating, reading,
 * updating, deleting, sharing and restoring them from a recycle bin. Creation either posts a JSON
 * bean or sends a long form for rich content. Updates and deletes go through the moment id in the
 * path. A blocking method throws a RetrofitError on failure, a Callback method reports failure to
 * its callback, and an Observable emits the error.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.RecyledBin;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface NMomentService {
    /**
     * The whole bean is serialized as the request body by the adapter's converter.
     */
    @POST("/moments")
    NMoment create(@Body NMomentCreateBean moment);

    /**
     * Every part of the moment is its own form field, and any null argument is dropped, so one
     * call can post text, picture, audio or video content.
     */
    @FormUrlEncoded
    @POST("/baby_contents")
    RichMetaDataModel createMomentForObmeTix(@Field("baby_id") String babyId, @Field("moment[client_id]") String clientId, @Field("moment[type]") String momentType, @Field("moment[taken_at_gmt]") String taken_at_gmt,
                                              @Field("moment[content]") String content, @Field("moment[video]") String video, @Field("moment[audio]") String audio,
                                              @Field("moment[duration]") String duration, @Field("moment[picture]") String picture, @Field("moment[picture_width]") String picture_width,
                                              @Field("moment[picture_height]") String picture_height,@Field("moment[service]") String service);

    /**
     * Sends the caller's string as the raw request body through the converter and returns the bare
     * HTTP response.
     */
    @PUT("/moments/finish")
    Response finish(@Body String unsentJson);

    @GET("/moments/{id}")
    NMoment getMoment(@Path("id") String momentId, @Query("ignore_permission") Boolean ignore_permission);

    @GET("/moments/mistakes")
    Observable<NMomentMistakes> mistakes(@Query("baby_id") long baby_id, @Query("last_clear_since") int last_clear_since);

    /**
     * This takes the same parameters as getShareUrl but targets baby contents rather than moments.
     */
    @FormUrlEncoded
    @POST("/baby_contents/{momentId}/share")
    void getBCShareUrl(@Path("momentId") String momentId, @Field("share_gift") boolean share_gift, @Field("platform") String platform, @Field("theme") String theme, Callback<NEventsShareUrl> callback);

    @FormUrlEncoded
    @POST("/moments/{momentId}/share")
    void getShareUrl(@Path("momentId") String momentId, @Field("share_gift") boolean share_gift, @Field("platform") String platform, @Field("theme") String theme, Callback<NEventsShareUrl> callback);

    /**
     * A null page is not sent, and the listing arrives asynchronously in the Callback.
     */
    @GET("/recycle_bins/{babyId}")
    void listRecyleBin(@Path("babyId") String babyId, @Query("page") Integer page, Callback<RecyledBin> callback);

    @FormUrlEncoded
    @PUT("/recycle_bins/{babyId}")
    Response recoverDeleted(@Path("babyId") String babyId, @Field("moment_ids") String moments);

    /**
     * Deletion is a POST that carries the verb in the _method form field.
     */
    @FormUrlEncoded
    @POST("/moments/{id}")
    void delete(@Path("id") String momentId, @Field("_method") String delete, Callback<Response> callback);


    /**
     * Null arguments are left out of the form, so the server receives only the attributes being
     * changed.
     */
    @FormUrlEncoded
    @PUT("/moments/{id}")
    void update(@Path("id") String momentId, @Field("rotate") String rotate, @Field("moment[taken_at_gmt]") String takenAtGmt, @Field("moment[privacy]") String privacy, @Field("moment[content]") String content, @Field("moment[star]") String star, Callback<NMoment> callback);

    @FormUrlEncoded
    @PUT("/moments/{id}")
    Observable<NMoment> updateMomentStar(@Path("id") String momentId, @Field("moment[star]") String star);

    /**
     * This is the rich-text counterpart of update; it sends the extra fields value and has no
     * rotate field.
     */
    @FormUrlEncoded
    @PUT("/moments/{id}")
    void updateRichTextMoment(@Path("id") String momentId, @Field("moment[taken_at_gmt]") String takenAtGmt, @Field("moment[privacy]") String privacy, @Field("moment[content]") String content, @Field("moment[fields]") String fields, Callback<NMoment> callback);

    /**
     * The result is a list of counts, delivered to the Callback.
     */
    @GET("/moments/mistakes_count")
    void mistakesCount(@Query("mistake_moments_since") String since, Callback<List<NMomentMistakesCount>> callback);


    /**
     * The page is always sent, but a null pageSize leaves the limit out.
     */
    @GET("/moments/discards")
    Observable<NMomentNextpage> discards(@Query("baby_id") long baby_id, @Query("page") int page, @Query("limit") Integer pageSize);

    @GET("/moments/share_config")
    Observable<NewYearThemeBean> getNewYearTheme();

}
