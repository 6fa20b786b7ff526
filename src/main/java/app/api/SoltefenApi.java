package app.api;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.MomentsToday;
import com.seltanex.soltefen.models.PhotoSyncModelUpdates;
import com.seltanex.soltefen.models.SendVectorBean;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.repository.server.model.AIModelInfo;
import com.seltanex.soltefen.repository.server.model.FamilySettingsServerModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerMomentVector;
import com.seltanex.soltefen.repository.server.model.VersionInfo;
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
import com.seltanex.soltefen.views.pig2019.data.MilestoneCounts;
import com.seltanex.soltefen.views.pig2019.data.MomentFacesReportData;
import com.seltanex.soltefen.views.pig2019.data.QRCodeResultData;
import com.seltanex.soltefen.views.time_image.model.TimeImageThemesData;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Endpoints resolve against the base URL of the Retrofit instance. Call methods send nothing until
 * they are executed or enqueued. Observable methods send when subscribed.
 */
public interface SoltefenApi {

    @GET("copywritings")
    Call<ResponseBody> getCopywritings();

    /**
     * weekly is a primitive, so it is always sent as true or false. A null sinceMoment leaves the
     * since parameter out.
     */
    @GET("babies/{baby_id}/moments/avatar_timeline")
    Call<MagicAvatarListResponse> getAvatarTimeline(@Path("baby_id") long babyId, @Query("weekly") boolean weekly, @Query("since") String sinceMoment);

    @POST("babies/{id}/moments/avatar_timeline_history")
    Call<ResponseBody> createAvatarTimelineHistory(@Path("id") long babyId);

    @FormUrlEncoded
    @POST("moments/{id}/shared")
    Call<ResponseBody> shareMoment(@Path("id") String momentId, @Field("platform") String platform);

    /**
     * The fixed platform=android query stays in the path and channel is appended after it. A null
     * channelId leaves only platform. getVersion hits the same endpoint but returns an Observable.
     */
    @GET("version?platform=android")
    Call<VersionInfo> getVersionInfo(@Query("channel") String channelId);

    /**
     * Null baby_Id, from or mistakeTime are left out of the query rather than sent empty.
     */
    @GET("notifications/news")
    Call<NotificationUnreadModel> getNotificationNews(@Query("baby_id") String baby_Id, @Query("from") String from, @Query("mistake_moments_since") Integer mistakeTime);

    /**
     * requestBody is encoded by the converter configured on the Retrofit instance, not written
     * raw.
     */
    @PUT("notifications/{id}")
    Call<ResponseBody> updateNotification(@Path("id") String notificationId, @Body String requestBody);

    /**
     * include_circle=true is fixed in the path. since is a primitive long, so it is always
     * present.
     */
    @GET("notifications/updates?include_circle=true")
    Observable<NotificationV2ServerModel> getNotificationUpdates(@Query("since") long time);

    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getRedPoints();

    /**
     * Same endpoint as getRedPoints, narrowed by baby_id.
     */
    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getBabyRedPoints(@Query("baby_id") long baby_Id);

    @GET("baby_foots")
    Call<RecentVisitServerBean> getRecentVisits(@Query("page") int page);

    /**
     * babyId and since are boxed so callers can pass null to drop them. page is always sent.
     */
    @GET("baby_foots")
    Observable<RecentVisitServerBean> getRecentVisitsSince(@Query("baby_id") Long babyId, @Query("since") Long since, @Query("page") int page);

    @GET("version?platform=android")
    Observable<VersionInfo> getVersion(@Query("channel") String channelId);

    @GET("camera_themes/colors")
    Observable<List<StickerColor>> getCameraThemeColors();

    @GET("camera_themes/categories")
    Observable<StickerCategoryServerBean> getCameraThemeCategories(@Query("used_for") String usedFor, @Query("baby_id") long baby_Id, @Query("taken_at_gmt") long taken_at_gmt);

    @GET("camera_themes")
    Observable<BBResServerAPI> getCameraThemes(@Query("used_for") String usedFor, @Query("category") String category, @Query("baby_id") long baby_Id, @Query("weight") String weight, @Query("height") String height, @Query("taken_at_gmt") long taken_at_gmt);

    @GET("materials/video_templates")
    Call<List<VideoTemplateBean>> getVideoTemplates();

    @PUT("materials/{mvId}/add_use_video")
    Call<ResponseBody> addVideoTemplateUse(@Path("mvId") String mvId);

    @GET("advertisements/all")
    Observable<List<ADModel.Info>> getAdvertisements();

    @POST("camera_themes/records")
    Observable<Object> addStickerRecord(@Body StickerRecord record);

    @GET("babies/{baby_id}/vaccines")
    Call<List<VaccinesItemBean>> getVaccines(@Path("baby_id")String babyId);

    /**
     * vaccinated is a primitive and always appears in the form. A null vaccine_time drops that
     * field.
     */
    @FormUrlEncoded
    @PUT("babies/{baby_id}/vaccines/{vaccine_id}")
    Call<ResponseBody> updateVaccine(@Path("baby_id") long babyId, @Path("vaccine_id") int vaccineId, @Field("vaccine[vaccine_time]") String vaccine_time, @Field("vaccine[vaccinated]") boolean vaccinated);

    @GET("ai_services/ai_portrait/themes")
    Call<TimeImageThemesData> getPortraitThemes(@Query("baby_id") long baby_Id);

    @GET("synced_local_paths/updates")
    Call<PhotoSyncModelUpdates> getSyncedPathUpdates(@Query("device_id") String deviceId, @Query("since") String since);

    /**
     * type and id are URL-encoded path values, so a slash inside either becomes %2F rather than a
     * new segment. A null reply_id omits the reply field.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/comments")
    Call<CommentModel> createComment(@Path("type")String type, @Path("id")String id, @Field("comment[content]")String content , @Field("comment[reply_to_id]")String reply_id);

    @FormUrlEncoded
    @POST("snapshot")
    Call<ResponseBody> createSnapshot(@Field("baby_id") long baby_Id);

    /**
     * Each family_settings POST sends one setting plus baby_id. A null Boolean drops the setting
     * and leaves only baby_id in the form.
     */
    @FormUrlEncoded
    @POST("family_settings")
    Call<ResponseBody> updateFamilyAutoUpload(@Field("family_setting[auto_upload]") Boolean autoUpload, @Field("baby_id") String baby_id);

    @FormUrlEncoded
    @POST("family_settings")
    Call<ResponseBody> updateFamilyAiCaption(@Field("family_setting[ai_caption]") Boolean aiCaption, @Field("baby_id") String baby_id);

    @FormUrlEncoded
    @POST("family_settings")
    Observable<Object> updateFamilyEventOrder(@Field("family_setting[event_order]") String eventOrder, @Field("baby_id") String baby_id);

    @GET("family_settings")
    Call<FamilySettingsServerModel> getFamilySettings();

    @GET("family_relations/{id}")
    Call<UserRelation> getFamilyRelation(@Path("id") String familyId);

    @GET("moment_ai_infos/updates")
    Observable<ServerMomentVector> getMomentAiUpdates(@Query("baby_id") long baby_Id, @Query("since") long since);

    @POST("moment_ai_infos/batch_create")
    Call<ResponseBody> createMomentAiInfos(@Body SendVectorBean bean);

    /**
     * render_type=grouped is fixed. A null star or user_Id drops that filter, while baby_Id and
     * page are always sent.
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

    @GET("camera_themes/samples")
    Observable<BBResServerAPI> getCameraThemeSamples(@Query("type") String type, @Query("used_for") String used_for, @Query("baby_id") long baby_id);

    @GET("babies/{baby_id}/tag_of_types")
    Call<MilestoneCounts> getTagOfTypes(@Path("baby_id") long babyId);

    @GET("camera_themes")
    Observable<BeautyTemplate.BeautyTemplateApi> getBeautyTemplates(@Query("baby_id") long baby_Id, @Query("template") boolean template);

    @GET("materials/audios")
    Observable<PhotoAudioData> getAudios();

    @POST("ai_caption_prompts/{id}/action")
    Call<ResponseBody> postPromptAction(@Path("id") String id, @Body ReqPromptsActionData reqPromptsActionData);

    @GET("ai_caption_prompts/random")
    Call<PromptsData> getRandomPrompt();

    @GET("events/{id}/comments/all")
    Call<List<CommentModel>> getEventComments(@Path("id") String eventId, @Query("include_like") String includeLike);

    @GET("{type}/{id}/comments")
    Call<List<CommentModel>> getComments(@Path("type") String type, @Path("id") String id, @Query("include_like") String includeLike);

    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> likeItemWithDetails(@Path("type") String type, @Path("id") String id, @Field("like[display_name]") String displayName, @Field("like[like_type]") String likeType);

    /**
     * The HTTP verb is POST. The operation the server applies is carried in the _method field
     * supplied by the caller.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> likeItem(@Field("_method") String _method, @Path("type") String type, @Path("id") String type_id);

    /**
     * Sent as a POST with the intended verb in _method, as in likeItem.
     */
    @FormUrlEncoded
    @POST("comments/{id}")
    Observable<ResponseBody> deleteComment(@Field("_method") String _method, @Path("id") String id);

    @DELETE("moments/{id}/avatar_picture")
    Call<ResponseBody> deleteAvatarPicture(@Path("id") String id);

    @FormUrlEncoded
    @POST("users/qr_token")
    Call<QRCodeResultData> submitQrToken(@Field("key") String key, @Field("token") String token);
}
