/*
 * Declares the app's REST calls for comments, likes, birthday collections, notifications,
 * relationships, friend requests, invitations, search, vaccines, feedback, photo sync, banners,
 * ads and sharing, as one Retrofit 1 interface. Each method maps one HTTP request to one server
 * resource through its annotations; the interface holds no state and needs no call order. Methods
 * come in three calling styles: a void method with a trailing Callback runs asynchronously and
 * reports through that callback, an Observable method sends its request when subscribed, and a
 * method returning a model or Response blocks the calling thread until the reply is parsed.
 * Several endpoints appear more than once in different styles or with different field sets, so
 * callers pick the variant that suits their thread and the fields they need.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.ForFuture.beans.PartyMessageServerBean;
import com.seltanex.soltefen.MyInfo.entity.SettingConfig;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.ad.beans.ADServerBean;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.models.PhotoSyncModel;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.server.model.BabyNews;
import com.seltanex.soltefen.server.model.BirthdayCollectionBannerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionDetailServerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionListBean;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.MoveBabyModel;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.server.model.SearchResult;
import com.seltanex.soltefen.server.model.ShopBannerServerBean;
import com.seltanex.soltefen.server.model.SocialNews;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.VideoSpace.models.PayConfig;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface NormalService {

	//----------------------------------------Social comments
    @GET("/{type}/{id}/comments")
    void listComments(@Path("type") String type, @Path("id") long id, @Query("include_like") String include_like, Callback<List<CommentModel>> callback);
    /**
     * Shares its endpoint with the two methods below; a null reply_to_id drops that field, so the
     * comment is posted at top level rather than as a reply.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/comments")
    void postComment(@Path("type") String type, @Path("id") long id, @Field("comment[content]") String content, @Field("comment[reply_to_id]") String reply_to_id, Callback<CommentModel> callback);
    /**
     * Each element of ats is sent as a repeated comment[ats][] form field, so an array of two user
     * ids yields two fields with the same name.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/comments")
    Observable<CommentModel> postCommentObservable(@Path("type") String type, @Path("id") long id, @Field("comment[content]") String content, @Field("comment[reply_to_id]") String reply_to_id, @Field("comment[ats][]") Long[] ats);
    /**
     * Posts to the same comments endpoint but sends notify_to and ats instead of content, so only
     * those fields reach the server.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/comments")
    Observable<CommentModel> postAT(@Path("type") String type, @Path("id") long id, @Field("comment[notify_to]") String notice_to, @Field("comment[ats][]") Long[]ats);

    //---------------------------------

    @GET("/events/{id}/comments/all")
    Observable<List<CommentModel>> listComments(@Path("id") String type,@Query("include_like") String include_like);

    /**
     * The HTTP verb is POST and the intended operation travels in the _method form field, so the
     * caller must pass the right verb string or the server sees a plain POST to the comment.
     */
    @FormUrlEncoded
    @POST("/comments/{id}")
    void deleteComment(@Field("_method") String delete, @Path("id") String comment_id, Callback<Response> response);
    /**
     * Same request as the Callback variant above, delivered as an Observable that sends when
     * subscribed.
     */
    @FormUrlEncoded
    @POST("/comments/{id}")
    Observable<Response> deleteComment(@Field("_method") String delete, @Path("id") String comment_id);
    /**
     * Blocking variant of the same request; it returns the raw Response and must be called off any
     * thread that may not wait on the network.
     */
    @FormUrlEncoded
    @POST("/comments/{id}")
    Response deleteCommentDirect(@Field("_method") String delete, @Path("id") String comment_id);

    //---------------------------------

    //----------------------------------------Social likes
    @GET("/{type}/{id}/likes")
    void listLikes(@Path("type") String type, @Path("id") String id, @Query("filter") String userId, Callback<List<LikesModel>> callback);
    /**
     * Form fields like[display_name] and like[like_type] describe the like; a null like_type is
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/likes")
    void postLike(@Path("type") String type, @Path("id") String id, @Field("like[display_name]") String display_name, @Field("like[like_type]") String like_type, Callback<LikesModel> callback);
    /**
     * Reuses the likes path; the _method field, not the HTTP verb, tells the server to remove the
     * like.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/likes")
    void deleteLike(@Field("_method") String delete, @Path("type") String type, @Path("id") String id, Callback<LikesModel> callback);

    /**
     * Blocking counterpart of postLike that takes a numeric id and sends no like_type.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/likes")
    LikesModel postLikeDirect(@Path("type") String type, @Path("id") long id, @Field("like[display_name]") String display_name);
    /**
     * Blocking counterpart of deleteLike, again relying on the _method field to change the POST
     * into a removal.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/likes")
    LikesModel deleteLikeDirect(@Field("_method") String delete, @Path("type") String type, @Path("id") long id);

    //----------------------------------------Birthday collections (model type "parties")
    /** One birthday collection with its header data; the path follows the neighbours' naming (/{type}/{id}, type "parties"). */
    @GET("/parties/{id}")
    void getBirthdayCollectionDetail(@Path("id") String id, @Query("baby_id") long babyId, Callback<BirthdayCollectionDetailServerBean> callback);

    /** One page of a birthday collection's messages; the path follows the neighbours' naming (/{type}/{id}/likes, /comments). */
    @GET("/parties/{id}/messages")
    void getBirthdayCollectionMessage(@Path("id") String id, @Query("baby_id") long babyId, @Query("filter") String filter, @Query("page") int page, Callback<PartyMessageServerBean> callback);

    /** One page of the baby's birthday collections; the path follows the neighbours' naming (/parties/{id}). */
    @GET("/parties")
    void getBirthdayCollectionList(@Query("baby_id") long babyId, @Query("page") int page, Callback<BirthdayCollectionListBean> callback);

    /** The banners above the birthday collection list. */
    @GET("/parties/banners")
    void getBirthdayCollectionBanner(@Query("baby_id") long babyId, Callback<BirthdayCollectionBannerBean> callback);

    //---------------------------------

    //----------------------------------------Social notifications and news
    @GET("/notifications?disable_wiki=true")
    void getNotificaitions(Callback<List<NotificaitionModel>> notificaitionModels);
    /**
     * The Integer is sent as mistake_moments_since despite the parameter name, and passing null
     * leaves that query out entirely.
     */
    @GET("/notifications/news")
    void getNotificationUnread(@Query("baby_id") String baby_id, @Query("mistake_moments_since") Integer unread_since, Callback<NotificationUnreadModel> callback);
    /**
     * The include_circle flag is fixed in the path and since is appended after it; because since
     * is a primitive long it is always sent, even when it is zero.
     */
    @GET("/notifications/updates?include_circle=true")
    Observable<NotificationV2ServerModel> getNotificationV2Data(@Query("since") long since_id);
    /**
     * Clears notifications through a POST whose intended verb is carried in _method.
     */
    @FormUrlEncoded
    @POST("/notifications/clear")
    void clear(@Field("_method") String delete, Callback<Response> response );
    /**
     * The mark_as_read string goes through the adapter's converter as the request body, not as a
     * form field.
     */
    @PUT("/notifications/{id}")
    void targetRead(@Path("id") String id, @Body() String mark_as_read, Callback<Response> response);
    /**
     * Takes no parameters, so the server decides whose social news to return.
     */
    @GET("/notifications/social_news")
    void getSocialNews(Callback<SocialNews> SocialNewsModle);
    /**
     * Like getSocialNews, a parameterless GET mapped to BabyNews.
     */
    @GET("/notifications/baby_news")
    void getBabyNews(Callback<BabyNews> SocialNewsModle);

    //---------------------------------

    //----------------------------------------Social relationship
    @GET("/babies/{babyid}/followed-by")
    void listRelationshipModel(@Path("babyid") String baby_id, @Query("type") String contentType, Callback<List<RelationshipModel>> callback);
    /**
     * Blocking overload of the Callback version above, with the same path and query.
     */
    @GET("/babies/{babyid}/followed-by")
    List<RelationshipModel> listRelationshipModel(@Path("babyid") String baby_id, @Query("type") String contentType);
    /**
     * Sends both relation and family in one PUT; a null value drops its field, so only the fields
     * given change on the server side.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    void moveRelationship(@Path("id") String relation_id, @Field("relationship[relation]") String relation, @Field("relationship[family]") String family, Callback<RelationshipModel> callback);
    /**
     * Same PUT endpoint as moveRelationship but with only the relation field.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    void updateRelationship(@Path("id") String id, @Field("relationship[relation]") String relation, Callback<RelationshipModel> callback);
    /**
     * Observable form of updateRelationship.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    Observable<RelationshipModel> updateRelationship(@Path("id") String id, @Field("relationship[relation]") String relation);
    /**
     * Only the remark field is sent, so this PUT targets just the relationship's remark.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    void updateRelationshipRemark(@Path("id") String id, @Field("relationship[remark]") String remark, Callback<RelationshipModel> callback);
    /**
     * Changes the relationship's permission field alone.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    void updateRole(@Path("id") String id, @Field("relationship[permission]") String permission, Callback<RelationshipModel> callback);
    /**
     * Observable form of updateRole.
     */
    @FormUrlEncoded
    @PUT("/relationships/{id}")
    Observable<RelationshipModel> updateRole(@Path("id") String id, @Field("relationship[permission]") String permission);
    /**
     * Removal is again requested through a POST with the _method field.
     */
    @FormUrlEncoded
    @POST("/relationships/{id}")
    void deleteRelationship(@Field("_method") String delete, @Path("id") String id, Callback<Response> callback);

    //---------------------------------

    //----------------------------------------Social Friends
    @FormUrlEncoded
    @POST("/babies/{baby_id}/follow_requests")
    Observable<Response> postFriendRequest(@Path("baby_id") long baby_id, @Field("type") String type, @Field("friend_id") long friend_id, @Field("request_reason") String reason);
    /**
     * Shares the endpoint with postFriendRequest but also sends relation and ref; ref is filled
     * from the personal_number argument.
     */
    @FormUrlEncoded
    @POST("/babies/{baby_id}/follow_requests")
    Observable<Response> changeRelationshipRequest(@Path("baby_id") long baby_id, @Field("request_reason") String reason, @Field("relation") String relation, @Field("ref") String personal_number, @Field("type") String type, @Field("friend_id") long friend_id);
    /**
     * A null since omits the cursor, which asks for the first page, while limit is always sent
     * because it is an int.
     */
    @GET("/babies/{babyid}/baby_friends")
    Observable<BabyFriendsServerBean> getFriends(@Path("babyid") long baby_id, @Query("since") Long since_id, @Query("limit") int limit);
    /**
     * One PUT carries the reply decision in op along with permission and deny_reason; null values
     * among these are omitted.
     */
    @FormUrlEncoded
    @PUT("/follow_requests/{id}")
    void replyFollowRequest(@Path("id") String id, @Field("op") String op, @Field("permission") String permission, @Field("deny_reason") String deny_reason, Callback<DealFollowRequestsModel> callback);
    /**
     * Both all and v are fixed in the path, so every call returns the same filtered list.
     */
    @GET("/follow_requests?all=true&v=2")
    void listFollowRequests(Callback<List<FollowRequestModel>> callback);

    //---------------------------------

    //----------------------------------------Social others
    @GET("/search/suggestions")
    void searchSuggestions(@Query("baby_id") long baby_id,@Query("include_rt") boolean include_rt, Callback<String[]> callback);
    /**
     * The grouped render type is fixed in the path; q, baby_id, type and page are appended as
     * query parameters.
     */
    @GET("/lab75/search?render_type=grouped")
    void searchContent(@Query("q") String q, @Query("baby_id") long baby_id,@Query("type") String type, @Query("page") int page, Callback<SearchResult> callback);
    /**
     * Overload that uses the timeline render type and filters by user, star and privacy instead of
     * a text query; star is always sent as true or false.
     */
    @GET("/lab75/search?render_type=timeline")
    void searchContent(@Query("baby_id") long baby_id, @Query("user_id") String user_id, @Query("type") String type, @Query("star") boolean star, @Query("privacy") String privacy, @Query("page") int page, Callback<SearchResult> callback);
    /**
     * All relation ids travel in one relationship[relation_ids] field as a single string the
     * caller builds.
     */
    @FormUrlEncoded
    @POST("/babies/{baby_id}/relationship")
    void copyRelationship(@Path("baby_id") long baby_id, @Field("relationship[relation_ids]") String relation_ids, Callback<Response> callback);

    /**
     * Both baby_id and since are nullable Longs, so either can be omitted, while page is always
     * sent.
     */
    @GET("/baby_foots")
    Observable<RecentVisitServerBean> getRecentVisitData(@Query("baby_id") Long baby_id, @Query("since") Long since_id, @Query("page") int page);

    /**
     * Blocking call that returns the unread count since the given mark.
     */
    @GET("/baby_foots/unread_count")
    NEventsCount getRecentVisitUnreadCount(@Query("since") long since);

    /**
     * The vaccine time and vaccinated flag are sent together; vaccinated is a primitive boolean,
     * so it is always in the body.
     */
    @FormUrlEncoded
    @PUT("/babies/{baby_id}/vaccines/{vaccine_id}")
    void customVaccineInfoById(@Path("baby_id") long baby_id, @Path("vaccine_id") int vaccine_id, @Field("vaccine[vaccine_time]") String reminder_time, @Field("vaccine[vaccinated]") boolean vaccinated, Callback<List<VaccinesItemBean>> callback);

    /**
     * Blocking variant of the same PUT that returns the raw Response instead of the parsed vaccine
     * list.
     */
    @FormUrlEncoded
    @PUT("/babies/{baby_id}/vaccines/{vaccine_id}")
    Response customVaccineInfoByIdDirect(@Path("baby_id") long baby_id, @Path("vaccine_id") int vaccine_id, @Field("vaccine[vaccine_time]") String reminder_time, @Field("vaccine[vaccinated]") boolean vaccinated);

    /**
     * Fetches the vaccine list for one baby, which callers can set with customVaccineInfoById.
     */
    @GET("/babies/{baby_id}/vaccines")
    void getVaccineInfoByBabyId(@Path("baby_id") long baby_id, Callback<List<VaccinesItemBean>> callback);


    /**
     * Sent as multipart so the attachment file can travel alongside the text content and tag
     * parts.
     */
    @Multipart
    @POST("/feedbacks")
    void uploadFeedback(@Part("feedback[content]") String content, @Part("feedback[attachment]") TypedFile feedback_attachment, @Part("feedback[tag]") String tag, Callback<Response> callback);

    /**
     * The platform query is fixed in the path, so the reply always concerns the Android build.
     */
    @GET("/version?platform=android")
    void availableUpdateVersion(Callback<VersionInfo> callback);

    /**
     * Same followed-by path as listRelationshipModel but parsed as relationships together with
     * invitations; this version blocks the caller.
     */
    @GET("/babies/{babyid}/followed-by")
    RelationshipsAndInvitations getAllFamily(@Path("babyid") long baby_id, @Query("type") String type, @Query("include_invitations") boolean includ_invitation, @Query("v") int v);

    /**
     * Observable variant that also sends include_teachers; all is sent as include_invitations.
     */
    @GET("/babies/{babyid}/followed-by")
    Observable<RelationshipsAndInvitations> getFollowedBy(@Path("babyid") long baby_id, @Query("type") String type, @Query("include_invitations")  boolean all, @Query("include_teachers") boolean include_teachers, @Query("v") int v1);

    /**
     * Looks up the invitations behind an invite code; v selects the server's reply format.
     */
    @GET("/invite_codes/{code}")
    void getInvitationsListFromCode(@Path("code") String code, @Query("v") int v, Callback<List<Invitations>> callback);

    /**
     * Accepts the invitations behind a code for the listed babies and returns the babies now
     * followed.
     */
    @FormUrlEncoded
    @PUT("/invite_codes/{code}")
    void acceptFamilyCodeInvitations(@Path("code") String code, @Field("baby_ids") String ids, @Field("relation") String relation, Callback<List<Baby>> callback);

    /**
     * Builds exactly the same PUT as acceptFamilyCodeInvitations; only the method name differs.
     */
    @FormUrlEncoded
    @PUT("/invite_codes/{code}")
    void acceptFollowersCodeInvitations(@Path("code") String code, @Field("baby_ids") String ids, @Field("relation") String relation, Callback<List<Baby>> callback);

    /**
     * Parameterless GET for the current user's settings.
     */
    @GET("/setting/me")
    void getMeConfig(Callback<SettingConfig> callback);

    /**
     * The preview flag is always sent; family and baby_id are strings and are dropped when null.
     */
    @FormUrlEncoded
    @POST("/invite_codes")
    void getInvitationsCode(@Field("invite_code[provider]") String provider, @Field("invite_code[family]") String family, @Field("invite_code[baby_id]") String baby_id, @Field("invite_code[preview]") boolean preview, Callback<InviteCodeModel> codeModel);

    /**
     * Blocking read of the photo sync marks stored for one device id.
     */
    @GET("/synced_local_paths/{device_id}")
    PhotoSyncModel getPhotoSyncMarks(@Path("device_id") String device_id);

    /**
     * Blocking write for the same device; last_update_mark is sent as the version field next to
     * the data and append flag.
     */
    @FormUrlEncoded
    @PUT("/synced_local_paths/{device_id}")
    Response uploadPhotoSyncMarks(@Path("device_id") String device_id, @Field("append") String append, @Field("synced_local_path[data]") String data ,@Field("synced_local_path[version]") long last_update_mark);

    /**
     * Banners for one baby, mapped to ShopBannerServerBean.
     */
    @GET("/banners")
    void getShopBanners(@Query("baby_id") long baby_id, Callback<ShopBannerServerBean> callback);

    /**
     * Reports an ad event keyed by type, ad id and baby id; only the raw Response comes back.
     */
    @POST("/advertisements/event")
    @FormUrlEncoded
    void adStatistics(@Field("type") String type, @Field("ad_id") String ad_id, @Field("baby_id") long baby_id, Callback<Response> callback);

    /**
     * Parameterless GET for the startup advertisement.
     */
    @GET("/advertisements/startup")
    void getAD(Callback<ADServerBean> callback);

    /**
     * Not form encoded, so mark_as_read is the converted request body.
     */
    @POST("/follow_requests/{id}/ignore")
    void sendFollowRequestIgnore(@Path("id") String id, @Body String mark_as_read, Callback<Response> response);

    /**
     * Same follow_requests path as postFriendRequest but with a String baby id and without type or
     * friend_id fields.
     */
    @POST("/babies/{baby_id}/follow_requests")
    @FormUrlEncoded
    void sendFollowRequest(@Path("baby_id") String baby_id, @Field("ref") String ref, @Field("request_reason") String request_reason, @Field("relation") String relation, Callback<Response> response);

    /**
     * PUT on the same path that copyRelationship POSTs to, changing only the family field.
     */
    @PUT("/babies/{babyid}/relationship")
    @FormUrlEncoded
    void moveRelationshipToBuddy(@Path("babyid") String baby_id, @Field("relationship[family]") String family, Callback<MoveBabyModel> callback);

    /**
     * money is a nullable Float, so a null amount leaves the field out; the reply is parsed as
     * PayConfig.
     */
    @POST("/{res_type}/{res_id}/likes/red_likes")
    @FormUrlEncoded
    Observable<PayConfig> getRedbagConfig(@Path("res_type") String res_type, @Path("res_id") String res_id, @Field("variant_id") String variant_id, @Field("money") Float money, @Field("pay_type") String pay_type);

    /**
     * Blocking GET that returns the raw Response, leaving the caller to read and parse the body.
     */
    @GET("/copywritings")
    Response getSharCopywritings();

    /**
     * The all flag is fixed in the path and baby_friend is appended per call.
     */
    @GET("/invitations?all=true")
    Observable<InviteAndApplyServerBean> getInviteAndApplyFromServer(@Query("baby_friend") boolean baby_friend);

    /**
     * Every filter is fixed in the path, so this call takes no arguments.
     */
    @GET("/invitations?v=2&all=true&baby_friend=true")
    Observable<InviteAndApplyServerBean> getInviteAndApplyFromServerAll();

    /**
     * only_parents is fixed while all, only_family and only_friends are always sent as booleans.
     */
    @GET("/invitations?v=2&only_parents=true")
    Observable<InviteAndApplyServerBean> getInviteAndApplyFromServerByTag(@Query("all") boolean all, @Query("only_family") boolean only_family, @Query("only_friends") boolean only_friends);

    /**
     * One PUT answers several invitations at once; accept and deny are each a single string the
     * caller builds.
     */
    @FormUrlEncoded
    @PUT("/invitations/batches")
    void replyInvitations(@Field("accept") String accept, @Field("deny") String deny, Callback<Response> callback);

    /**
     * Uses a real DELETE verb, unlike the comment and relationship removals above.
     */
    @DELETE("/invitations/{id}")
    void deleteInvitation(@Path("id") long invitation_id, Callback<Response> callback);

    /**
     * Plain invitation list without the all or v flags used elsewhere.
     */
    @GET("/invitations")
    void listInvitations(Callback<List<Invitations>> invitation);

    /**
     * A null friend_id is left out, so only op and relation are sent.
     */
    @FormUrlEncoded
    @PUT("/invitations/{id}")
    void replyInvitation(@Path("id") String id,@Field("op") String op,@Field("friend_id") Long friend_id, @Field("relation") String relation, Callback<DealInvitationModel> callback);

    /**
     * The argument named verification is sent as the family field.
     */
    @FormUrlEncoded
    @POST("/babies/{id}/invitations")
    void inviteBaby(@Path("id") String id, @Field("family") String verification, @Field("type") String type, @Field("batches") String batches, @Field("provider") String provider, @Field("request_id") String request_id, Callback<SucceedInvitations> succeedInvitations);

    /**
     * Asks the server for a share URL for any resource type and id on behalf of one baby.
     */
    @FormUrlEncoded
    @POST("/{type}/{id}/share")
    void getShareLink(@Path("type") String type, @Path("id") String val, @Field("baby_id") long baby_id, Callback<UrlModel> urlModelCallback);

    /**
     * Records that a moment was shared to the given platform; the reply is not parsed.
     */
    @POST("/moments/{id}/shared")
    @FormUrlEncoded
    void staticsForShareMoment(@Path("id") String id, @Field("platform") String platform, Callback<Response> taskCallback);

    /**
     * Counterpart for events with the same platform field.
     */
    @POST("/events/{id}/shared")
    @FormUrlEncoded
    void staticsForShareEvent(@Path("id") String id, @Field("platform") String platform, Callback<Response> taskCallback);
}
