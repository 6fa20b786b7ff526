/*
 * Declares the Retrofit 1 endpoints for time capsules: reading one, listing them per baby,
 * creating, editing, deleting and transferring them. Methods that take a Callback run
 * asynchronously and report through it. Methods that return a model or Response block the calling
 * thread and throw on failure, so the list and preview lookups each come in both forms. Deletes go
 * out as POST with a caller-filled "_method" form field, not as HTTP DELETE.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.timecaps.bean.TimecapTypeForServer;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ObmeTixService
{
    /**
     * The request is a POST, and the operation wanted travels in the "_method" field supplied by
     * the caller. Retrofit rejects a null obmetixId, because path values must not be null.
     */
    @FormUrlEncoded
    @POST("/time_capsules/{obmetix_id}")
    void deleteObmetixById(@Path("obmetix_id") String obmetixId, @Field("_method") String method, Callback<Response> callback);

    /**
     * Blocking variant of deleteObmetixById. It returns the raw Response and throws on
     * failure, so it must not run on the UI thread.
     */
    @FormUrlEncoded
    @POST("/time_capsules/{obmetix_id}")
    Response directDeleteObmetixById(@Path("obmetix_id") String obmetixId, @Field("_method") String method);

    @GET("/time_capsules/{obmetix_id}")
    void getObmetixById(@Path("obmetix_id") String obmetixId, Callback<ObmeTix> callback);

    /**
     * Retrofit 1 leaves out any form field whose argument is null, so a null keeps that field out
     * of the PATCH body entirely.
     */
    @FormUrlEncoded
    @PATCH("/time_capsules/{obmetix_id}")
    void update(@Path("obmetix_id") String obmetixId
            ,@Field("time_capsule[caption]") String caption
            ,@Field("time_capsule[location]") String location
            ,@Field("time_capsule[with_whom]") String with_whom
            ,@Field("time_capsule[reveal_on]") String reveal_on
            ,@Field("time_capsule[privacy]") String privacy
            ,@Field("time_capsule[reveal_case]") String reveal_case
            ,@Field("time_capsule[mail_to]") String mail_to
            ,@Field("time_capsule[content]") String content, Callback<ObmeTix> callback);

    /**
     * All selected capsule ids travel in one string field, which the caller has to build.
     */
    @FormUrlEncoded
    @POST("/babies/{babyId}/time_capsules/transfer")
    void batchTransfer(@Path("babyId") long babyId
            , @Field("time_capsule[time_capsule_ids]") String time_capsule_ids
            , @Field("time_capsule[mail_type]") String mail_type
            , Callback<Response> callback);

    /**
     * Same request as the callback overload below, but this one blocks and throws on failure.
     * since is a primitive long, so it is always present in the query.
     */
    @GET("/babies/{babyId}/time_capsules/updates")
    TimecapsulesContainer getObmetixList(@Path("babyId") long babyId, @Query("since") long since_id
            , @Query("mail_type") String mailType);
    @GET("/babies/{babyId}/time_capsules/updates")
    void getObmetixList(@Path("babyId") long babyId, @Query("since") long since_id
            , @Query("mail_type") String mailType,
                            Callback<TimecapsulesContainer> callback);

    /**
     * Like the single delete, this is a POST carrying "_method", sent to the batches collection
     * with every id in one field.
     */
    @FormUrlEncoded
    @POST("/babies/{babyId}/time_capsules/batches")
    void batchDelete(@Path("babyId") long babyId, @Field("_method") String method
            , @Field("time_capsule[time_capsule_ids]") String time_capsule_ids, Callback<Response> callback);

    /**
     * weather_code is a primitive int and is always sent, while any String argument passed as null
     * is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/babies/{baby_id}/time_capsules")
    com.seltanex.soltefen.models.ObmeTix create(@Path("baby_id") long babyId,
                      @Field("time_capsule[reveal_case]") String reveal_case,
                      @Field("time_capsule[reveal_age]") String reveal_age,
                      @Field("time_capsule[reveal_on]") String reveal_on,
                      @Field("time_capsule[location]") String location,
                      @Field("time_capsule[lat]") String lat,
                      @Field("time_capsule[lng]") String lng,
                      @Field("time_capsule[weather_text]") String weather_text,
                      @Field("time_capsule[weather_code]") int weather_code,
                      @Field("time_capsule[content]") String content,
                      @Field("time_capsule[mail_type]") String mail_type,
                      @Field("time_capsule[mail_to]") String mail_to,
                      @Field("time_capsule[privacy]") String privacy);


    /**
     * Synchronous form of the preview request below.
     */
    @GET("/babies/{babyId}/time_capsules/preview")
    TimecapTypeForServer getTypeList(@Path("babyId") long babyId);

    @GET("/babies/{babyId}/time_capsules/preview")
    void getTypeList(@Path("babyId") long babyId, Callback<TimecapTypeForServer> callback);

}
