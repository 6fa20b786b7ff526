/*
 * Declares the form-encoded POST that creates a whisper under a time capsule. With Retrofit 1, a
 * method returning a plain type runs on the calling thread and returns the parsed body.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.models.Whisper;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface WhisperService {
    /**
     * time_capsule_id fills the URL placeholder and the rest become form fields, all but baby_id
     * nested under moment[...] keys, with the local whisper id sent as moment[client_id].
     */
    @POST("/time_capsules/{time_capsule_id}/whispers")
    @FormUrlEncoded
    Whisper create(@Path("time_capsule_id") String time_capsule_id,
                             @Field("baby_id") String baby_id,
                             @Field("moment[client_id]") String whisper_id,
                             @Field("moment[type]") String type,
                             @Field("moment[taken_at_gmt]") String taken_at_gmt,
                             @Field("moment[privacy]") String privacy,
                             @Field("moment[content]") String content,
                             @Field("moment[video]") String video,
                             @Field("moment[audio]") String audio,
                             @Field("moment[duration]") String duration,
                             @Field("moment[picture]") String picture,
                             @Field("moment[picture_width]") String picture_width,
                             @Field("moment[picture_height]") String picture_height);
}
