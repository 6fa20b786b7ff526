/*
 * Reads and writes the user's settings on the setting endpoint: one GET returns the full
 * NotificationSettingModel, and the many form-encoded PUTs each change one setting[...] field.
 * Most PUTs parse the updated model from the response; two return the raw body instead.
 * putSettingFlag sends any set of fields at once through a map.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface SettingService {
    @GET("setting")
    Call<NotificationSettingModel> getSettings();

    /**
     * Each single-flag PUT sends one field; a null Boolean is left out, so the form goes empty.
     */
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushUpload(@Field("setting[push_upload]") Boolean push_upload);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushYesteryearMoment(@Field("setting[push_yesteryear_moment]") Boolean push_yesteryear_moment);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushArticle(@Field("setting[push_article]") Boolean push_article);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushBuddyRequest(@Field("setting[push_buddy_request]") Boolean push_buddy_request);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushBuddyUpdate(@Field("setting[push_buddy_update]") Boolean push_buddy_update);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushCommentLike(@Field("setting[push_comment_like]") Boolean push_comment_like);
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4PushNewCaption(@Field("setting[push_new_caption]") Boolean push_new_caption);

    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSetting4UploadRaw(@Field("setting[upload_raw]") Boolean upload_raw);

    /**
     * The parameter named push_upload is sent as setting[recommend]; the raw body must be read or
     * closed.
     */
    @FormUrlEncoded
    @PUT("setting")
    Call<ResponseBody> putSetting4Recommend(@Field("setting[recommend]") Boolean push_upload);

    @FormUrlEncoded
    @PUT("setting")
    Call<ResponseBody> putSetting4UploadWifiOnly(@Field("setting[upload_wifi_only]") Boolean upload_wifi);

    //包含多种请求的
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSettingFlag(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> putSettingRecentVisit(@Field("setting[push_baby_foot]") Boolean push_baby_foot);
}
