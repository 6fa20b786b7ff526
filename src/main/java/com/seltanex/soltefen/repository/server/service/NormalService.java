/*
 * Declares Retrofit endpoints for the app's other server calls: notifications, search, comments
 * and likes, invitations, relationships and follow requests, version checks, vaccines, family
 * settings, stickers and camera themes, recent visits, feedback and shares. Calls returning Call
 * send nothing until executed or enqueued; those returning rx.Observable need an RxJava 1 call
 * adapter and resend on every subscription. Several URLs are shared by more than one method,
 * differing only in argument types, the fields sent or how the response is parsed. Most deletions
 * are POSTs carrying the intended verb in a _method form field; deleteInvitation alone uses a real
 * DELETE.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.models.PhotoSyncModelUpdates;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.repository.server.model.FamilySettingsServerModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.server.model.ShopBannerServerBean;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.BabyRecommendServerBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NormalService {
    /**
     * The disable_wiki flag is fixed in the URL, so every call sends it.
     */
    @GET("notifications?disable_wiki=true")
    Call<List<NotificaitionModel>> getNotifications();

    /** Settings of the "me" tab (red package page and whether its entry shows). */
    @GET("setting/me")
    Call<com.seltanex.soltefen.views.MyInfo.entity.SettingConfig> getMeConfig();

    /** Search suggestions (keywords) for the baby; include_rt adds the rich-text ones. */
    @GET("search/suggestions")
    Call<String[]> searchSuggestions(@Query("baby_id") long baby_id, @Query("include_rt") boolean include_rt);

    /** Search results as a timeline, filtered by uploaders, types, star and privacy. */
    @GET("lab75/search?render_type=timeline")
    Call<SearchResult> searchTimeline(@Query("baby_id") long baby_id, @Query("user_id") String user_id, @Query("type") String type, @Query("star") boolean star, @Query("privacy") String privacy, @Query("page") int page);

    /** Creates (or with preview, only shows) the family's invitation code and its share card. */
    @FormUrlEncoded
    @POST("invite_codes")
    Call<com.seltanex.soltefen.server.model.InviteCodeModel> getInvitationsCode(@Field("invite_code[provider]") String provider, @Field("invite_code[family]") String family, @Field("invite_code[baby_id]") String baby_id, @Field("invite_code[preview]") boolean preview);

    /**
     * A POST whose intended verb comes from the caller through the _method field.
     */
    @FormUrlEncoded
    @POST("notifications/clear")
    Call<ResponseBody> clear(@Field("_method") String method);

    /** Share texts by key (same endpoint as SoltefenApi.getCopywritings); the body is parsed by the caller. */
    @GET("copywritings")
    Call<ResponseBody> getShareCopywritings();

    /** Counts one share of a moment to the given platform. */
    @FormUrlEncoded
    @POST("moments/{id}/shared")
    Call<ResponseBody> staticsForShareMoment(@Path("id") String id, @Field("platform") String platform);

    /**
     * The String body goes through the instance's converter, so how it is encoded on the wire
     * depends on that converter, not on this interface.
     */
    @PUT("notifications/{id}")
    Call<ResponseBody> targetRead(@Path("id") String id, @Body String body);

    /**
     * star is boxed here and left out when null, unlike searchTimeline, whose primitive star is
     * always sent; user_ids receives the argument named mentioned_tag_ids.
     */
    @GET("lab75/search?render_type=grouped")
    Call<SearchResult> searchContent(@Query("q") String keywords, @Query("baby_id") long baby_id, @Query("user_ids") String mentioned_tag_ids, @Query("type") String type, @Query("star") Boolean star, @Query("page") int page);

    /**
     * type and id are both path segments, so one method posts comments to any resource kind, such
     * as moments/123/comments.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/comments")
    Call<CommentModel> postComment(@Path("type") String type, @Path("id") String id, @Field("comment[content]") String content, @Field("comment[reply_to_id]") String reply_to_id);

    /**
     * A Long array field sends one comment[ats][] pair per element, for example ats {4, 9} gives
     * comment[ats][]=4&comment[ats][]=9; null elements are skipped.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/comments")
    Observable<CommentModel> postAT(@Path("type") String type, @Path("id") long id, @Field("comment[notify_to]") String notify_to, @Field("comment[ats][]") Long ats[]);

    /**
     * Same URL as postComment, with a long id and an optional array of mentioned ids.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/comments")
    Observable<CommentModel> postCommentObservable(@Path("type") String type, @Path("id") long id, @Field("comment[content]") String content, @Field("comment[reply_to_id]") String reply_to_id, @Field("comment[ats][]") Long ats[]);

    /**
     * Same request as deleteComment; only the return type differs, so it starts on subscription
     * rather than on execute.
     */
    @FormUrlEncoded
    @POST("comments/{id}")
    Observable<ResponseBody> rxDeleteComment(@Field("_method") String method, @Path("id") String id);

    @FormUrlEncoded
    @POST("comments/{id}")
    Call<ResponseBody> deleteComment(@Field("_method") String method, @Path("id") String id);

    @GET("invitations")
    Call<List<Invitations>> listInvitations();

    /** The invitations an invite code (from a shared link or QR code) stands for. */
    @GET("invite_codes/{code}")
    Call<List<Invitations>> getInvitationsListFromCode(@Path("code") String code, @Query("v") int v);

    /**
     * include_like is a string query value and is omitted when null.
     */
    @GET("{type}/{id}/comments")
    Call<List<CommentModel>> listComments(@Path("type") String type, @Path("id") String id, @Query("include_like") String include);

    /**
     * An overload that fixes the resource kind to events and reads from its comments/all sub-path.
     */
    @GET("events/{id}/comments/all")
    Call<List<CommentModel>> listComments(@Path("id") String mid, @Query("include_like") String include);

    @GET("{type}/{id}/likes")
    Call<List<LikesModel>> listLikes(@Path("type") String type, @Path("id") String id, @Query("filter") String filter);

    /**
     * Adds a like to any resource kind; deleteLike posts to the same URL with only _method.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> postLike(@Path("type") String type, @Path("id") String id, @Field("like[display_name]") String displayName, @Field("like[like_type]") String likeType);

    /**
     * money is a boxed Float and is left out of the form when null.
     */
    @FormUrlEncoded
    @POST("{res_type}/{res_id}/likes/red_likes")
    Observable<PayConfig> getRedbagConfig(@Path("res_type") String type, @Path("res_id") String id, @Field("variant_id") String variantId, @Field("money") Float money, @Field("pay_type") String payType);

    @GET("baby_recommends")
    Call<BabyRecommendServerBean> getRecommendBabies(@Query("page") int page);

    /**
     * The same URL as postLike; the caller's _method value decides what the server applies, and
     * the response is parsed as LikesModel.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/likes")
    Call<LikesModel> deleteLike(@Field("_method") String method, @Path("type") String type, @Path("id") String id);

    /**
     * Same path as getAllFamily, which adds include_invitations and v and parses a combined model
     * instead of a list.
     */
    @GET("babies/{babyid}/followed-by")
    Call<List<RelationshipModel>> listRelationshipModel(@Path("babyid") String babyId, @Query("type") String familyType);

    @GET("babies/{babyid}/followed-by")
    Call<RelationshipsAndInvitations> getAllFamily(@Path("babyid") long babyId, @Query("type") String family_type, @Query("include_invitations") boolean includeInvitations, @Query("v") int v);

    /**
     * Posts to the same invitation path as inviteBaby with two extra fields, baby_ids and mass;
     * any null field is omitted.
     */
    @FormUrlEncoded
    @POST("babies/{id}/invitations")
    Call<SucceedInvitations> inviteBabyForBravavan(@Path("id") String mid,
                                                    @Field("baby_ids") String baby_ids,
                                                   @Field("mass") String mass,
                                                    @Field("family")String family,
                                                    @Field("type")String type,
                                                    @Field("batches")String batches,
                                                    @Field("provider")String providerData,
                                                   @Field("request_id") String requestId);


    /**
     * op, permission and deny_reason are independent fields; the ones passed as null are left out.
     */
    @FormUrlEncoded
    @PUT("follow_requests/{id}")
    Call<DealFollowRequestsModel> replyFollowRequest(@Path("id") String id, @Field("op") String operation, @Field("permission") String permission, @Field("deny_reason") String deny_reason);
    /**
     * platform=android is fixed in the URL; rxAvailableUpdateVersion sends the same request as an
     * Observable.
     */
    @GET("version?platform=android")
    Call<VersionInfo> availableUpdateVersion(@Query("channel") String channel);

    @GET("version?platform=android")
    Observable<VersionInfo> rxAvailableUpdateVersion(@Query("channel") String channel);

    /**
     * A POST with the verb carried in _method, like the comment deletions.
     */
    @FormUrlEncoded
    @POST("relationships/{id}")
    Call<ResponseBody> deleteRelationship(@Field("_method") String method, @Path("id") String id);

    /**
     * sendFollowRequest, changeRelationshipRequest and postFriendRequest all post to
     * babies/{baby_id}/follow_requests with different field sets.
     */
    @FormUrlEncoded
    @POST("babies/{baby_id}/follow_requests")
    Call<ResponseBody> sendFollowRequest(@Path("baby_id") String babyId, @Field("ref") String ref, @Field("request_reason") String requestReason, @Field("relation") String relation);

    /**
     * Sends only relationship[family], so the rest of the relationship is left as the server holds
     * it.
     */
    @FormUrlEncoded
    @PUT("babies/{babyid}/relationship")
    Call<com.seltanex.soltefen.server.model.MoveBabyModel> moveRelationshipToBuddy(@Path("babyid") String babyId, @Field("relationship[family]") String family);

    @FormUrlEncoded
    @POST("babies/{baby_id}/follow_requests")
    Observable<ResponseBody> changeRelationshipRequest(@Path("baby_id") long babyId, @Field("request_reason") String reason, @Field("relation") String relation, @Field("ref") String ref, @Field("type") String type, @Field("friend_id") long friendId);

    @GET("materials/filters")
    Observable<BBResServerAPI> getFilterMaterial();

    /**
     * No body or fields; the path segment alone names the material.
     */
    @PUT("materials/{mvId}/add_use_video")
    Call<ResponseBody> addUseVideo(@Path("mvId") String mvId);

    //vaccines
    @GET("babies/{baby_id}/vaccines")
    Call<List<VaccinesItemBean>> getVaccineInfoByBabyId(@Path("baby_id") String baby_id);

    /**
     * Same PUT as customVaccineInfoByIdDirect; this one parses the response as the refreshed
     * vaccine list, while the Direct one returns the raw body for the caller to close.
     */
    @FormUrlEncoded
    @PUT("babies/{baby_id}/vaccines/{vaccine_id}")
    Call<List<VaccinesItemBean>> customVaccineInfoById(@Path("baby_id") long baby_id,
                                                      @Path("vaccine_id") int vaccine_id,
                                                      @Field("vaccine[vaccine_time]") String vaccine_time,
                                                      @Field("vaccine[vaccinated]") boolean vaccinated);

    @FormUrlEncoded
    @PUT("babies/{baby_id}/vaccines/{vaccine_id}")
    Call<ResponseBody> customVaccineInfoByIdDirect(@Path("baby_id") long baby_id,
                                                       @Path("vaccine_id") int vaccine_id,
                                                       @Field("vaccine[vaccine_time]") String vaccine_time,
                                                       @Field("vaccine[vaccinated]") boolean vaccinated);

    /**
     * A null mistake_moments_since is dropped, so the request then carries only baby_id and from.
     */
    @GET("notifications/news")
    Call<NotificationUnreadModel> getNotificationUnread(@Query("baby_id") String babyId, @Query("from") String from, @Query("mistake_moments_since") Integer mistake_moments_since);

    /**
     * autoSyncSwitch and changeFamilySettingSort share this POST; each sends only its own setting
     * plus baby_id, and a null auto_upload leaves just baby_id in the form.
     */
    @FormUrlEncoded
    @POST("family_settings")
    Call<ResponseBody> autoSyncSwitch(@Field("family_setting[auto_upload]") Boolean auto_upload, @Field("baby_id") String baby_id);

    @GET("family_settings")
    Call<FamilySettingsServerModel> getFamilySettings();

    @FormUrlEncoded
    @POST("family_settings")
    Observable<Object> changeFamilySettingSort(@Field("family_setting[event_order]") String event_order, @Field("baby_id") String baby_id);

    @GET("advertisements/all")
    Observable<List<ADModel.Info>> getADSetting();

    @GET("synced_local_paths/updates")
    Call<PhotoSyncModelUpdates> getPhotoSyncMarksBySince(@Query("device_id") String deviceId, @Query("since") String since);

    /**
     * Multipart request: the two String parts are encoded by the converter under their names,
     * while the MultipartBody.Part carries its own headers, so it has no name in the annotation.
     */
    @Multipart
    @POST("feedbacks")
    Call<ResponseBody> uploadFeedback(@Part("feedback[content]") String msg, @Part MultipartBody.Part logs, @Part("feedback[tag]") String tag);

    @FormUrlEncoded
    @POST("snapshot")
    Call<ResponseBody> snapshot(@Field("baby_id") long baby_id);

    /**
     * Generic share link for any resource kind, posted with the baby id as a form field.
     */
    @FormUrlEncoded
    @POST("{type}/{id}/share")
    Call<UrlModel> getShareLink(@Path("type") String type, @Path("id") String id, @Field("baby_id") long baby_id);

    /**
     * include_circle=true is fixed in the URL; since is a primitive long and always sent.
     */
    @GET("notifications/updates?include_circle=true")
    Observable<NotificationV2ServerModel> getNotificationV2Data(@Query("since") long since);

    /**
     * Three methods read baby_foots: this one with a nullable baby_id and since plus page, the
     * timeline one with a required since, and getAllRecentVisitData with page alone.
     */
    @GET("baby_foots")
    Observable<RecentVisitServerBean> getRecentVisitData(@Query("baby_id") Long baby_id, @Query("since") Long since, @Query("page") int page);

    @GET("baby_foots")
    Observable<RecentVisitServerBean> getTimelineRecentVisitData(@Query("baby_id") Long baby_id, @Query("since") long since);

    @GET("baby_foots")
    Call<RecentVisitServerBean> getAllRecentVisitData(@Query("page") int page);

    @GET("baby_foots/unread_count")
    Call<NEventsCount> getRecentVisitUnreadCount(@Query("since") long since);

    @GET("camera_themes/categories")
    Observable<StickerCategoryServerBean> getStickerCategories(@Query("used_for") String usedFor, @Query("baby_id") long baby_id, @Query("taken_at_gmt") long taken_at_gmt);

    /**
     * Same camera_themes path as getTemplateList; this one filters by category and the weight and
     * height values.
     */
    @GET("camera_themes")
    Observable<BBResServerAPI> getStickerList(@Query("used_for") String usedFor, @Query("category") String category, @Query("baby_id") long baby_id, @Query("weight") String weight, @Query("height") String height, @Query("taken_at_gmt") long taken_at_gmt);

    @GET("camera_themes/samples")
    Observable<BBResServerAPI> getStickerSample(@Query("type") String type, @Query("used_for") String usedFor, @Query("baby_id") long baby_id);

    @GET("camera_themes/colors")
    Observable<List<StickerColor>> getStickerColorList();

    @POST("camera_themes/records")
    Observable<Object> recordSticker(@Body StickerRecord stickerRecord);

    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getSystemRedPoint();

    /**
     * Overload of the call above that adds baby_id to the same URL.
     */
    @GET("notifications/red_points")
    Observable<ServerRedPointsBean> getSystemRedPoint(@Query("baby_id") long baby_id);

    @GET("banners")
    Call<ShopBannerServerBean> getShopBanners(@Query("baby_id") long baby_id);

    @GET("camera_themes")
    Observable<BeautyTemplate.BeautyTemplateApi> getTemplateList(@Query("baby_id") long baby_id, @Query("template") boolean template);

    @GET("materials/video_templates")
    Call<List<VideoTemplateBean>> getVideoTemplates();

    /** Path follows the neighbouring materials/* endpoints' naming (materials/filters, materials/video_templates). */
    @GET("materials/biu_props")
    Call<List<com.seltanex.soltefen.views.im.views.attack.AttackPropHelper.Biu>> getBiuPropList();

    /**
     * The path segment receives the relationship id.
     */
    @GET("family_relations/{id}")
    Call<BabyDataRemoveModel> getBabyDataRemove(@Path("id") String relationship_id);

    // Relationship and invitation calls the baby-circle screens make; same endpoints as the
    // retrofit-1 com.seltanex.soltefen.server.service.NormalService.
    @FormUrlEncoded
    @POST("babies/{baby_id}/follow_requests")
    Observable<ResponseBody> postFriendRequest(@Path("baby_id") long babyId, @Field("type") String type, @Field("friend_id") long friendId, @Field("request_reason") String reason);

    /**
     * A null sinceId leaves since out; limit is always sent.
     */
    @GET("babies/{babyid}/baby_friends")
    Observable<com.seltanex.soltefen.server.model.BabyFriendsServerBean> getFriends(@Path("babyid") long babyId, @Query("since") Long sinceId, @Query("limit") int limit);

    /**
     * updateRole, moveRelationship, updateRelationship and updateRelationshipRemark all PUT
     * relationships/{id}, each sending only its own relationship[...] fields.
     */
    @FormUrlEncoded
    @PUT("relationships/{id}")
    Call<RelationshipModel> updateRole(@Path("id") String id, @Field("relationship[permission]") String permission);

    @FormUrlEncoded
    @PUT("relationships/{id}")
    Call<RelationshipModel> moveRelationship(@Path("id") String relationId, @Field("relationship[relation]") String relation, @Field("relationship[family]") String family);

    @FormUrlEncoded
    @PUT("relationships/{id}")
    Observable<RelationshipModel> updateRelationship(@Path("id") String id, @Field("relationship[relation]") String relation);

    @FormUrlEncoded
    @PUT("relationships/{id}")
    Call<RelationshipModel> updateRelationshipRemark(@Path("id") String id, @Field("relationship[remark]") String remark);

    /**
     * friendId is boxed and omitted when null, leaving op and relation.
     */
    @FormUrlEncoded
    @PUT("invitations/{id}")
    Call<com.seltanex.soltefen.server.model.DealInvitationModel> replyInvitation(@Path("id") String id, @Field("op") String op, @Field("friend_id") Long friendId, @Field("relation") String relation);

    @DELETE("invitations/{id}")
    Call<ResponseBody> deleteInvitation(@Path("id") long invitationId);

    /**
     * The argument named verification is sent as the family field; this is the shorter form of
     * inviteBabyForBravavan on the same path.
     */
    @FormUrlEncoded
    @POST("babies/{id}/invitations")
    Call<SucceedInvitations> inviteBaby(@Path("id") String id, @Field("family") String verification, @Field("type") String type, @Field("batches") String batches, @Field("provider") String provider, @Field("request_id") String requestId);
}
