/*
 * Declares the Retrofit endpoints behind most account and timeline features: sign-up and sign-in,
 * profile edits, sessions, verification, notifications, comments and likes, camera themes, family
 * settings, AI data, feedback and shares. Each method only describes a request; Retrofit resolves
 * it against the base URL of the instance that creates it. Call results run when executed or
 * enqueued, while Observable results send nothing until subscribed. For @Field, @Query and @Part
 * parameters, null values are left out, which is why optional values use boxed types. A @Path
 * value must never be null.
 */
package app.api;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.MomentsToday;
import com.seltanex.soltefen.models.PhotoSyncModelUpdates;
import com.seltanex.soltefen.models.SendVectorBean;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.repository.server.model.AIModelInfo;
import com.seltanex.soltefen.server.model.AuthSNSPlatformModel;
import com.seltanex.soltefen.server.model.AuthTokenModel;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.EmailCheckModel;
import com.seltanex.soltefen.repository.server.model.EmailVerifyResult;
import com.seltanex.soltefen.repository.server.model.FamilySettingsServerModel;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.server.model.FeedbackItemList;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse;
import com.seltanex.soltefen.repository.server.model.MomentsShareServerBean;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.server.model.PasswordVerifyResult;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerMomentVector;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.repository.server.model.TimelineMemberSortBean;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.PromptsData;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.ReqPromptsActionData;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioData;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.chat.share.bean.ShareInfoBean;
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts;
import com.seltanex.soltefen.views.pig2019.data.MomentFacesReportData;
import com.seltanex.soltefen.views.pig2019.data.QRCodeResultData;
import com.seltanex.soltefen.views.time_image.model.TimeImageThemesData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface SoltefenApi {

    @GET("copywritings")
    Call<ResponseBody> getCopywritings();

    /**
     * weekly is a primitive and is always sent. A null sinceMoment drops the since parameter, so
     * the request then carries no cursor.
     */
    @GET("babies/{baby_id}/moments/avatar_timeline")
    Call<MagicAvatarListResponse> getAvatarTimeline(@Path("baby_id") long babyId, @Query("weekly") boolean weekly, @Query("since") String sinceMoment);

    /**
     * No body or fields are declared, so Retrofit sends an empty body for this POST.
     */
    @POST("babies/{id}/moments/avatar_timeline_history")
    Call<ResponseBody> createAvatarTimelineHistory(@Path("id") long babyId);

    /**
     * momentId is URL-encoded into the path, and platform travels as the only form field.
     */
    @FormUrlEncoded
    @POST("moments/{id}/shared")
    Call<ResponseBody> shareMoment(@Path("id") String momentId, @Field("platform") String platform);

    /**
     * The fixed platform query stays in the path, and Retrofit appends channel after it. For
     * example, channel "store" yields version?platform=android&channel=store, and a null channel
     * leaves only platform.
     */
    @GET("version?platform=android")
    Call<VersionInfo> getVersionInfo(@Query("channel") String channelId);

    /**
     * All three values may be null to omit them. mistakeTime is boxed for that reason.
     */
    @GET("notifications/news")
    Call<NotificationUnreadModel> getNotificationNews(@Query("baby_id") String baby_Id, @Query("from") String from, @Query("mistake_moments_since") Integer mistakeTime);

    /**
     * requestBody goes through the body converter of the Retrofit instance, so its wire form
     * depends on that converter.
     */
    @PUT("notifications/{id}")
    Call<ResponseBody> updateNotification(@Path("id") String notificationId, @Body String requestBody);

    /**
     * include_circle is fixed in the path. since is a long, so it is always appended, even when 0.
     */
    @GET("notifications/updates?include_circle=true")
    Observable<NotificationV2ServerModel> getNotificationUpdates(@Query("since") long time);

    /**
     * Same endpoint as getBabyRedPoints, but without baby_id.
     */
    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getRedPoints();

    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getBabyRedPoints(@Query("baby_id") long baby_Id);

    /**
     * Call variant paged only by page number.
     */
    @GET("baby_foots")
    Call<RecentVisitServerBean> getRecentVisits(@Query("page") int page);

    /**
     * Observable variant of the same endpoint. babyId and since are boxed, so either can be
     * omitted, while page is always sent.
     */
    @GET("baby_foots")
    Observable<RecentVisitServerBean> getRecentVisitsSince(@Query("baby_id") Long babyId, @Query("since") Long since, @Query("page") int page);

    /**
     * Observable twin of getVersionInfo on the same fixed-platform path.
     */
    @GET("version?platform=android")
    Observable<VersionInfo> getVersion(@Query("channel") String channelId);

    @GET("camera_themes/colors")
    Observable<List<StickerColor>> getCameraThemeColors();

    /**
     * baby_Id and taken_at_gmt are primitives and always sent. usedFor drops when null.
     */
    @GET("camera_themes/categories")
    Observable<StickerCategoryServerBean> getCameraThemeCategories(@Query("used_for") String usedFor, @Query("baby_id") long baby_Id, @Query("taken_at_gmt") long taken_at_gmt);

    /**
     * weight and height go as strings. Only the four string parameters can be omitted.
     */
    @GET("camera_themes")
    Observable<BBResServerAPI> getCameraThemes(@Query("used_for") String usedFor, @Query("category") String category, @Query("baby_id") long baby_Id, @Query("weight") String weight, @Query("height") String height, @Query("taken_at_gmt") long taken_at_gmt);

    @GET("materials/video_templates")
    Call<List<VideoTemplateBean>> getVideoTemplates();

    /**
     * Sends an empty PUT body; the template is identified only by the path segment.
     */
    @PUT("materials/{mvId}/add_use_video")
    Call<ResponseBody> addVideoTemplateUse(@Path("mvId") String mvId);

    @GET("advertisements/all")
    Observable<List<ADModel.Info>> getAdvertisements();

    /**
     * The response is parsed without a model type, so callers get little more than success or
     * failure.
     */
    @POST("camera_themes/records")
    Observable<Object> addStickerRecord(@Body StickerRecord record);

    @GET("babies/{baby_id}/vaccines")
    Call<List<VaccinesItemBean>> getVaccines(@Path("baby_id")String babyId);

    /**
     * vaccinated is a primitive boolean and is always sent. vaccine_time drops when null.
     */
    @FormUrlEncoded
    @PUT("babies/{baby_id}/vaccines/{vaccine_id}")
    Call<ResponseBody> updateVaccine(@Path("baby_id") long babyId, @Path("vaccine_id") int vaccineId, @Field("vaccine[vaccine_time]") String vaccine_time, @Field("vaccine[vaccinated]") boolean vaccinated);

    @GET("ai_services/ai_portrait/themes")
    Call<TimeImageThemesData> getPortraitThemes(@Query("baby_id") long baby_Id);

    /**
     * Both parameters are strings, and a null since leaves the cursor out.
     */
    @GET("synced_local_paths/updates")
    Call<PhotoSyncModelUpdates> getSyncedPathUpdates(@Query("device_id") String deviceId, @Query("since") String since);

    /**
     * type fills the first path segment, so one method covers several resources. For example, type
     * "moments" and id "42" post to moments/42/comments. A null reply_id omits reply_to_id.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/comments")
    Call<CommentModel> createComment(@Path("type")String type, @Path("id")String id, @Field("comment[content]")String content , @Field("comment[reply_to_id]")String reply_id);

    @FormUrlEncoded
    @POST("snapshot")
    Call<ResponseBody> createSnapshot(@Field("baby_id") long baby_Id);

    /**
     * This and the next two methods all POST family_settings with one setting each. A null Boolean
     * here leaves only baby_id in the form.
     */
    @FormUrlEncoded
    @POST("family_settings")
    Call<ResponseBody> updateFamilyAutoUpload(@Field("family_setting[auto_upload]") Boolean autoUpload, @Field("baby_id") String baby_id);

    @FormUrlEncoded
    @POST("family_settings")
    Call<ResponseBody> updateFamilyAiCaption(@Field("family_setting[ai_caption]") Boolean aiCaption, @Field("baby_id") String baby_id);

    /**
     * Returns an Observable, unlike its two siblings, and the body is parsed without a model type.
     */
    @FormUrlEncoded
    @POST("family_settings")
    Observable<Object> updateFamilyEventOrder(@Field("family_setting[event_order]") String eventOrder, @Field("baby_id") String baby_id);

    @GET("family_settings")
    Call<FamilySettingsServerModel> getFamilySettings();

    @GET("family_relations/{id}")
    Call<UserRelation> getFamilyRelation(@Path("id") String familyId);

    /**
     * Both parameters are primitives, so a since of 0 is still sent.
     */
    @GET("moment_ai_infos/updates")
    Observable<ServerMomentVector> getMomentAiUpdates(@Query("baby_id") long baby_Id, @Query("since") long since);

    @POST("moment_ai_infos/batch_create")
    Call<ResponseBody> createMomentAiInfos(@Body SendVectorBean bean);

    /**
     * render_type is fixed in the path. star is boxed, so null drops it. page is always sent.
     */
    @GET("lab75/search?render_type=grouped")
    Call<SearchResult> searchLab(@Query("q") String q, @Query("baby_id") long baby_Id, @Query("user_ids") String user_Id, @Query("type") String type, @Query("star") Boolean star, @Query("page") int page);

    @GET("moments/today")
    Call<MomentsToday> getTodayMoments(@Query("baby_id") long baby_Id);

    @GET("ai_services/clip_model")
    Call<AIModelInfo> getClipModelInfo();

    /**
     * Update moments' faces
     */
    @PUT("moments/update_faces")
    Call<MomentsToday> updateMomentFaces(@Body MomentFacesReportData bodyData);

    @GET("materials/filters")
    Observable<BBResServerAPI> getMaterialFilters();

    /**
     * Shares its response model with getCameraThemes and getMaterialFilters.
     */
    @GET("camera_themes/samples")
    Observable<BBResServerAPI> getCameraThemeSamples(@Query("type") String type, @Query("used_for") String used_for, @Query("baby_id") long baby_id);

    @GET("babies/{baby_id}/tag_of_types")
    Call<MilestoneCounts> getTagOfTypes(@Path("baby_id") long babyId);

    /**
     * Same path as getCameraThemes but with a different parameter set and response type.
     */
    @GET("camera_themes")
    Observable<BeautyTemplate.BeautyTemplateApi> getBeautyTemplates(@Query("baby_id") long baby_Id, @Query("template") boolean template);

    @GET("materials/audios")
    Observable<PhotoAudioData> getAudios();

    /**
     * ReqPromptsActionData is sent through the body converter.
     */
    @POST("ai_caption_prompts/{id}/action")
    Call<ResponseBody> postPromptAction(@Path("id") String id, @Body ReqPromptsActionData reqPromptsActionData);

    @GET("ai_caption_prompts/random")
    Call<PromptsData> getRandomPrompt();

    @GET("events/{id}/comments/all")
    Call<List<CommentModel>> getEventComments(@Path("id") String eventId, @Query("include_like") String includeLike);

    /**
     * Generic form of getEventComments. type and id fill the path, as in createComment.
     */
    @GET("{type}/{id}/comments")
    Call<List<CommentModel>> getComments(@Path("type") String type, @Path("id") String id, @Query("include_like") String includeLike);

    /**
     * Shares its path with likeItem. This variant sends the display name and like type as form
     * fields.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> likeItemWithDetails(@Path("type") String type, @Path("id") String id, @Field("like[display_name]") String displayName, @Field("like[like_type]") String likeType);

    /**
     * Sends only _method as a form field. The request stays a POST, and the field's value names
     * the verb, following the form method-override convention.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> likeItem(@Field("_method") String _method, @Path("type") String type, @Path("id") String type_id);

    /**
     * Uses the same _method override as likeItem instead of a DELETE request.
     */
    @FormUrlEncoded
    @POST("comments/{id}")
    Observable<ResponseBody> deleteComment(@Field("_method") String _method, @Path("id") String id);

    /**
     * Unlike deleteComment, this uses a real DELETE request.
     */
    @DELETE("moments/{id}/avatar_picture")
    Call<ResponseBody> deleteAvatarPicture(@Path("id") String id);

    @FormUrlEncoded
    @POST("users/qr_token")
    Call<QRCodeResultData> submitQrToken(@Field("key") String key, @Field("token") String token);

    // region User Auth.
    @FormUrlEncoded
    @POST("users")
    Call<AuthUserModel> signUp(@Field("user[email]") String user_email,
                               @Field("user[password]") String user_password,
                               @Field("user[phone]") String phone,
                               @Field("user[phone_code]") String phone_code,
                               @Field("user[sign_up_ref]") String signUpRef,
                               @Field("user[sign_up_from]") String signUpFrom,
                               @Field("user[role]") String role,
                               @Field("device_token") String device_token,
                               @Field("verify_code") String verify_code,
                               @Field("from") String from,
                               @Field("auth_registration_token") String registrationToken,
                               @Field("connect_id") String connect_id);

    /**
     * user[login] carries the value passed as user_email, together with a phone code. Any null
     * argument is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("users/sign_in")
    Call<AuthUserModel> signIn(@Field("user[login]") String user_email,
                               @Field("user[phone_code]") String user_phone_code,
                               @Field("user[password]") String user_password,
                               @Field("user[sign_up_ref]") String signUpRef,
                               @Field("verify_code") String verify_code,
                               @Field("device_token") String device_token,
                               @Field("auth_registration_token") String registrationToken);

    /**
     * Same endpoint as signInWithSnsToken, but authenticates with a code. skipRegister is boxed,
     * so null omits it.
     */
    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> signInWithSns(@Field("provider") String provider,
                                      @Field("device_token") String device_token,
                                      @Field("code") String code,
                                      @Field("sign_up_from") String signUpFrom,
                                      @Field("skip_register") Boolean skipRegister);

    /**
     * Token form of the provider sign-in: access_token and expires_at replace code.
     */
    @FormUrlEncoded
    @POST("authentications/sign_in")
    Call<AuthUserModel> signInWithSnsToken(@Field("provider") String provider,
                                           @Field("expires_at") String expires_at,
                                           @Field("device_token") String device_token,
                                           @Field("access_token") String access_token,
                                           @Field("sign_up_ref") String signUpRef,
                                           @Field("sign_up_from") String signUpFrom,
                                           @Field("skip_register") Boolean skipRegister);

    /**
     * Returns an AuthTokenModel rather than a user model.
     */
    @FormUrlEncoded
    @PUT("users")
    Call<AuthTokenModel> changePassword(@Field("current_password") String current_password,
                                        @Field("password") String new_password);

    /**
     * Multipart form: each String becomes its own part through the configured converter, and null
     * parts are left out.
     */
    @Multipart
    @PUT("users/password")
    Call<AuthUserModel> resetPassword(@Part("user[phone]") String phone,
                                  @Part("user[phone_code]") String phone_code,
                                  @Part("user[password]") String password,
                                  @Part("verify_code") String verify_code,
                                  @Part("with_phone") String with_phone);

    /**
     * A null phone_code is omitted, leaving only login in the query.
     */
    @GET("users/login_available")
    Call<EmailCheckModel> checkLoginAvailable(@Query("login") String login, @Query("phone_code") String phone_code);

    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectSnsAccount(@Field("provider") String provider,
                                                 @Field("expires_at") String expires_at,
                                                 @Field("access_token") String access_token);

    /**
     * Code-based counterpart of connectSnsAccount on the same endpoint.
     */
    @FormUrlEncoded
    @POST("authentications/connect")
    Call<AuthSNSPlatformModel> connectSnsCode(@Field("provider") String provider,
                                                 @Field("code") String code);

    /**
     * Removal goes through POST with a _method field, like likeItem.
     */
    @FormUrlEncoded
    @POST("authentications/{id}")
    Call<ResponseBody> unbindSns(@Path("id") String id,
                                 @Field("_method") String method);
    // endregion

    // region User.
    @GET("user/toolbox")
    Call<UserToolboxServerBean> getToolbox();

    /**
     * The response is read as a map of string keys to string values.
     */
    @GET("user/devices")
    Call<HashMap<String, String>> getDevices();

    /**
     * Empty-body PUT; the server knows the user only from the request's own credentials.
     */
    @PUT("user/start_upgrade")
    Call<ResponseBody> startUpgrade();

    /**
     * This and the four methods below all PATCH user as multipart. Each sends only its own parts,
     * and null parts are dropped, so a call can change a subset of fields.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateAccount(@Part("user[phone]") String phone,
                             @Part("user[phone_code]") String phone_code,
                             @Part("user[email]") String email,
                             @Part("user[password]") String password,
                             @Part("verify_code") String verify_code);

    /**
     * Nested bracket keys put lng and lat under user[lnglat].
     */
    @Multipart
    @PATCH("user")
    Call<User> updateLocation(@Part("user[lnglat[lng]]") String lng,
                              @Part("user[lnglat[lat]]") String lat,
                              @Part("user[region]") String region,
                              @Part("user[city]") String city,
                              @Part("user[district]") String district,
                              @Part("user[address]") String address);

    @Multipart
    @PATCH("user")
    Call<User> updateProfile(@Part("user[profile_picture]") String profile_picture,
                             @Part("user[gender]") String gender,
                             @Part("user[name]") String name);

    /**
     * avatar is a MultipartBody.Part carrying its own name and filename, so its annotation has no
     * name. A null avatar is omitted.
     */
    @Multipart
    @PATCH("user")
    Call<User> updateUserInfo(@Part("user[name]") String name,
                             @Part("user[nickname]") String nickname,
                             @Part("user[birthday]") String birthday,
                             @Part("user[gender]") String gender,
                             @Part("user[location]") String location,
                             @Part MultipartBody.Part avatar);

    @Multipart
    @PATCH("user")
    Call<User> updateAvatar(@Part MultipartBody.Part avatar);

    /**
     * Same endpoint as updateUtcOffset, which sends only utc_offset.
     */
    @FormUrlEncoded
    @PUT("user/auth")
    Call<AuthUserModel> updateAuth(@Field("device_token") String device_token,
                                   @Field("utc_offset") String utc_offset);

    /**
     * The user update goes as a serialized body here, not as form or multipart parts.
     */
    @PUT("user")
    Call<User> updateMemberSort(@Body TimelineMemberSortBean bean);

    /**
     * Annotation order is irrelevant to Retrofit. This is still a form-encoded POST to users.
     */
    @POST("users")
    @FormUrlEncoded
    Call<AuthUserModel> oneStepSignUp(@Field("one_step[token]") String token,
                                      @Field("one_step[op_token]") String op_token,
                                      @Field("one_step[operator]") String operator,
                                      @Field("auth_registration_token") String auth_registration_token,
                                      @Field("user[role]") String user_role);

    @PUT("user/register_done")
    Call<ResponseBody> finishRegistration();

    @GET("user")
    Call<User> getUser();

    /**
     * Declared as LinkedHashMap so the reasons keep the order in which the converter inserts them.
     */
    @GET("user/delete_reasons")
    Observable<LinkedHashMap<String,String>> getDeleteReasons();

    @FormUrlEncoded
    @HTTP(method = "POST", path = "user/deactivate", hasBody = true)
    Observable<ResponseBody> deactivateAccount(@Field("reason") String reason,
                                               @Field("password") String password,
                                               @Field("clear_data") boolean clear_data,
                                               @Field("baby_ids[]") List<String> baby_ids);

    /**
     * result travels in the query string, and Retrofit sends an empty body for this POST.
     */
    @POST("user/marked")
    Call<ResponseBody> setMarked(@Query("result") String result);

    /**
     * A null smartAlbumId drops source_id, leaving a bare DELETE.
     */
    @DELETE("notifications/clear_updates")
    Call<ResponseBody> clearUpdates(@Query("source_id") String smartAlbumId);

    @FormUrlEncoded
    @PUT("user/clear_tokens")
    Call<ResponseBody> clearTokens(@Field("token") String accessToken);
    // endregion

    // region Session
    @FormUrlEncoded
    @PUT("session")
    Call<ResponseBody> updateSession(@Field("device_token") String device_token);

    /**
     * Sends only utc_offset to the endpoint also used by updateAuth.
     */
    @FormUrlEncoded
    @PUT("user/auth")
    Call<AuthUserModel> updateUtcOffset(@Field("utc_offset") String utc_offset);

    /**
     * auth_token and _method go as form fields, following the same override pattern as unbindSns.
     */
    @FormUrlEncoded
    @POST("users/sign_out")
    Call<ResponseBody> signOut(@Field("auth_token") String auth_token,
                               @Field("_method") String _method);
    // endregion

    // region Verify
    @FormUrlEncoded
    @POST("verify_codes/verify")
    Call<ResponseBody> verifyCode(@Field("phone") String phone,
                                  @Field("phone_code") String phone_code,
                                  @Field("verify_code") String verify_code);

    @FormUrlEncoded
    @POST("verify_email")
    Call<ResponseBody> verifyEmail(@Field("email") String email,
                                   @Field("password") String password);

    /**
     * reset is a string field, and null omits it.
     */
    @FormUrlEncoded
    @POST("verify_codes")
    Call<ResponseBody> requestVerifyCode(@Field("reset") String reset,
                                         @Field("phone") String phone,
                                         @Field("phone_code") String phone_code);

    /**
     * The single argument is sent under the current_password key.
     */
    @FormUrlEncoded
    @POST("verify_email/password")
    Call<PasswordVerifyResult> verifyPassword(@Field("current_password") String code);

    @GET("verify_email/status")
    Call<EmailVerifyResult> getEmailVerifyStatus();

    @FormUrlEncoded
    @POST("users/password")
    Call<ResponseBody> requestPasswordReset(@Field("email") String email);
    // endregion

    @GET("hello")
    @Headers("isAuthorizable: false")
    Call<ServerUrls> hello();

    // region Feedback
    @Multipart
    @POST("feedbacks")
    Observable<ResponseBody> feedback(@Part("feedback[device_id]") String device_id,
                                 @Part("feedback[content]") String content,
                                 @Part("feedback[reply_to]") String reply_to,
                                 @Part("feedback[category]") String category,
                                 @Part("feedback[baby_id]") long baby_id,
                                 @Part("feedback[attachments][]") List<String> attachments);

    /**
     * The page number is always sent.
     */
    @GET("feedbacks")
    Call<FeedbackItemList> getFeedbacks(@Query("page") int num);

    @GET("feedbacks/categories")
    Call<FeedbackCategories> getFeedbackCategories();
    // endregion

    // region Moments Share
    @GET("shares/icon")
    Observable<ShareIconListModel> getShareIcons();

    @GET("shares/{id}")
    Call<MomentsShareServerBean> getShare(@Path("id") String id);

    /**
     * Each array element repeats share[sharable_ids][], so {"a","b"} sends two entries. Latitude
     * and longitude are boxed, so null values drop those location fields.
     */
    @FormUrlEncoded
    @POST("shares")
    Call<ShareInfoBean> createShare(
            @Field("share[sharable_type]") String sharable_type,
            @Field("share[sharable_ids][]") String[] sharable_ids,
            @Field("share[location][name]") String location_name,
            @Field("share[location][lat]") Double location_lat,
            @Field("share[location][lng]") Double location_lng,
            @Field("share[location][coordinate_type]") String coordinate_type);
    // endregion
}
