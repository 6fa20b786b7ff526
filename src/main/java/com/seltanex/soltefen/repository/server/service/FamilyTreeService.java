/*
 * Declares the Retrofit calls behind family relations, invitations, follows, recommendations,
 * contact matching and family feeds. Many profile and relation edits are PUTs to the one
 * family_relations/refresh endpoint: the op part says which change is meant, and only the parts
 * each method declares are sent. Every invite overload POSTs to family_invitations, differing in
 * form fields or body type, except the one that posts to family_invitations/family_request. Call
 * methods are executed by the caller; Observable ones run when subscribed.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.followlist.model.FamilyInvitationModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostRecommendBean;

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

public interface FamilyTreeService {

    /**
     * Two overloads share this path. This Observable one sends user_id and with_family_invitation,
     * and the Call one below also sends from_user_id; Java picks between them by argument count.
     */
    @GET("family_relations")
    Observable<UserRelationsServerModel> getFamilyListById(@Query("user_id") String baby_id, @Query("with_family_invitation") boolean with_family_invitation);

    @GET("family_relations")
    Call<UserRelationsServerModel> getFamilyListById(@Query("user_id") String baby_id,
                                                     @Query("from_user_id") String version,
                                                     @Query("with_family_invitation") boolean with_family_invitation);

    /**
     * The one-argument form sends only user_id; the two-argument overload adds with_user_id as a
     * second query parameter.
     */
    @GET("family_relations/user_info")
    Call<FamilyRelation> getFamilyDetailById(@Query("user_id") String baby_id);

    @GET("family_relations/user_info")
    Call<FamilyRelation> getFamilyDetailById(@Query("user_id") String user_id, @Query("with_user_id") String with_user_id);


    /**
     * Full profile and relation edit through the refresh endpoint, with each field as its own
     * multipart part. Parts passed as null are dropped by Retrofit, and the avatar part can be
     * built with ServerHelper.getPartFromPath, which returns null when no file is found.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> update(@Part("op") String update,
                              @Part("user_id") String userId,
                              @Part("family_relation[partner]") String partner,
                              @Part("family_relation[name]") String name,
                              @Part("family_relation[relation]") String relation,
                              @Part("family_relation[status]") String family,
                              @Part("user[phone]") String phone,
                              @Part("user[phone_code]") String phoneCode,
                              @Part("user[birthday]") String dueDate,
                              @Part MultipartBody.Part avatar,
                              @Part("user[nickname]") String nickname,
                              @Part("user[gender]") String gender,
                              @Part("user[name]") String name1);

    /**
     * updateAvatar, updateBackground, updateName, updateBirthday and updateGender send the same
     * refresh request with only op, user_id and one field, so a single change does not resend the
     * rest of the profile.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateAvatar(@Part("op") String update,
                              @Part("user_id") String userId,
                              @Part MultipartBody.Part avatar);
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateBackground(@Part("user_id") String userId, @Part("op") String update, @Part MultipartBody.Part background);
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateName(@Part("op") String update,
                              @Part("user_id") String userId,
                              @Part("user[name]") String name1);
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateBirthday(@Part("op") String update,
                              @Part("user_id") String userId,
                              @Part("user[birthday]") String dueDate);
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateGender(@Part("op") String update,
                              @Part("user_id") String userId,
                              @Part("user[gender]") String gender);

    /**
     * Removes an invitation by the id in the path with a real DELETE, unlike the refresh-based
     * delete of a relation further down.
     */
    @DELETE("family_invitations/{id}")
    Call<ResponseBody> deleteInvitation(@Path("id") String familyRealId);

    /**
     * Parts are matched by their keys, not by parameter names: for example, the first argument is
     * sent as family_relation[relation] and the last as user_id.
     */
    @Multipart
    @POST("family_relations")
    Call<UserRelation> create(@Part("family_relation[relation]") String babyId,
                              @Part("family_relation[name]") String lastName,
                              @Part("user[name]") String firstName,
                              @Part("family_relation[partner]") String fullName,
                              @Part("family_relation[peer_relation]") String dueDate,
                              @Part("family_relation[family]") boolean family,
                              @Part("user[gender]") String gender,
                              @Part("user[phone]") String phone,
                              @Part("user[phone_code]") String phoneCode,
                              @Part MultipartBody.Part avatar,
                              @Part("user[birthday]") String dueDate1,
                              @Part("user[nickname]") String nickname,
                              @Part("user[utc_offset]") String timeZone,
                              @Part("user_id") String babyId2);

    /**
     * getInvitations and getInvitations4AI hit the same resource. The latter has from_ai=true
     * fixed in its path string, which Retrofit keeps as a query parameter.
     */
    @GET("family_invitations")
    Call<InvitationForFamiHouse> getInvitations();

    @GET("family_invitations?from_ai=true")
    Call<InvitationForFamiHouse> getInvitations4AI();

    /**
     * family=false is part of the fixed path, so this call cannot request the list with family set
     * to true.
     */
    @GET("family_invitations/all?family=false")
    Call<FamilyInvitationModel> getFamilyInvitationList();

    /**
     * Same family_invitations path as getInvitations but with baby_id and a different response
     * bean; a null baby_id drops the query parameter.
     */
    @GET("family_invitations")
    Call<BabyInvitationModel> getBabyInvitationList(@Query("baby_id") Long baby_id);

    /**
     * Looks up one invitation by uniq_id. mDefaultBabyId is a primitive long, so baby_id is always
     * sent.
     */
    @GET("family_invitations")
    Call<BabyInvitationModel> getBabyInvitationDetail(@Query("uniq_id") String uniqId, @Query("baby_id") long mDefaultBabyId);


    /**
     * The only invite overload that posts to family_invitations/family_request; it sends the
     * NPostInvitationBean as the converted body instead of form fields.
     */
    @POST("family_invitations/family_request")
    Call<MemberInvitationBean> invite(@Body NPostInvitationBean familyRequest);

    /**
     * Names the invitee by baby id in family_invitation[invitee_baby_id] instead of invitee_id; a
     * null source or note is left out of the form.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> inviteWithBabyId(@Field("user_id") String publish_baby_id,
                                                @Field("family_invitation[invitee_baby_id]") String invitee_baby_id,
                                                @Field("family_invitation[source]") String source,
                                                @Field("family_invitation[note]") String note,
                                                @Field("family_invitation[family]") boolean family);

    /**
     * Minimal form invite with only invitee_id, relation and the family flag; the argument named
     * publish_baby_id is what fills family_invitation[relation].
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> invite(@Field("family_invitation[invitee_id]") String inviteeId, //被邀请人的ID
                                      @Field("family_invitation[relation]") String publish_baby_id,
                                      @Field("family_invitation[family]") boolean familyNumber);    //family number

    /**
     * Same fields as the invite above plus turn_over_remind, a top-level form field outside the
     * family_invitation group.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> inviteAccountClaim(@Field("family_invitation[invitee_id]") String inviteeId, //被邀请人的ID
                                      @Field("family_invitation[relation]") String publish_baby_id,
                                      @Field("family_invitation[family]") boolean familyNumber,    //family number
                                      @Field("turn_over_remind") boolean turnOverRemind);

    @POST("family_invitations")
    Call<MemberInvitationBean> invite(@Body PostInvitationBean familyRequest);

    /**
     * Invites by phone and phone_code rather than by invitee id; del_user_id is an extra top-level
     * field, sent only when not null.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> invite(@Field("family_invitation[relation]") String relation,
                                      @Field("phone") String phone,
                                      @Field("phone_code") String phoneCode,
                                      @Field("user_id") String user_id,
                                      @Field("family_invitation[source]") String source,
                                      @Field("family_invitation[note]") String note,
                                      @Field("family_invitation[family]") boolean family,
                                      @Field("del_user_id") String del_user_id);

    /**
     * Carries both the phone fields and invitee_id, plus a top-level from field. The boolean is
     * the sixth parameter here and the seventh in the eight-argument overload above, which is how
     * Java tells those two apart.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> invite(@Field("family_invitation[relation]") String relation,
                                      @Field("phone") String phone,
                                      @Field("phone_code") String phone_code,
                                      @Field("user_id") String user_id,
                                      @Field("family_invitation[source]") String source,
                                      @Field("family_invitation[family]") boolean familyNumber,
                                      @Field("family_invitation[invitee_id]") String inviteeId, //被邀请人的ID
                                      @Field("from") String from);

    /**
     * Differs from the three-argument invite by adding user_id as the first form field.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> invite(@Field("user_id") String user_id,
                                      @Field("family_invitation[invitee_id]") String invitee_id,
                                      @Field("family_invitation[relation]") String relation,
                                      @Field("family_invitation[family]") boolean family);

    /**
     * The view-album, relation and view-me permission edits all set family_relation[permission]
     * through refresh. They differ in whether with_user_id is sent and in the order of the parts.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> modifyViewAlbumPermission(@Part("user_id") String userId,
                                          @Part("with_user_id") String withUserId,
                                          @Part("op") String op,
                                          @Part("family_relation[permission]") String videoPermission);

    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> modifyRelationPermission(@Part("op") String op,
                                          @Part("with_user_id") String withUserId,
                                          @Part("user_id") String userId,
                                          @Part("family_relation[permission]") String videoPermission);

    /**
     * Answers a recommendation with separate parts; the overload further down sends a
     * PostRecommendBean as the body to the same refresh endpoint.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<ResponseBody> replyFamilyRecommend(@Part("op") String op,
                                     @Part("user_id") String userId,
                                     @Part("with_user_id") String withUserId,
                                     @Part("family_relation[status]") String status,
                                     @Part("family_relation[relation]") String relation);

    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> modifyViewMeAlbumPermission(@Part("user_id") String userId,
									   @Part("op") String op,
									   @Part("family_relation[permission]") String videoPermission);

    /**
     * A follow record is removed by its user_follows id with DELETE, while follow() below changes
     * the same record's status with a form PUT.
     */
    @DELETE("user_follows/{id}")
    Call<ResponseBody> deleteFans(@Path("id") String user_follow_id);

    @FormUrlEncoded
    @PUT("user_follows/{id}")
    Call<UserFollow> follow(@Path("id") String id,
                            @Field("user_follow[status]") String status);

    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updatePermission(@Part("op") String op,
                              @Part("user_id") String with_user_id,
                              @Part("with_user_id") String user_id,
                              @Part("family_relation[permission]") String permission);

    /**
     * family is a boxed Boolean, so passing null leaves the family_relation[family] part out of
     * the body.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelation(@Part("user_id") String user_id,
                              @Part("with_user_id") String with_user_id,
                              @Part("op") String update,
                              @Part("family_relation[relation]") String relation,
                              @Part("family_relation[family]") Boolean family);

	/**
	 * Sends only user_id, op and can_chat; can_chat is primitive, so it is always present.
	 */
	@Multipart
	@PUT("family_relations/refresh")
	Call<UserRelation> changeBabyNotifyEnable(@Part("user_id") String user_id,
							  @Part("family_relation[can_chat]") boolean can_chat,
							  @Part("op") String update);

    /**
     * A relation is removed through the refresh endpoint rather than with a DELETE; op is supplied
     * by the caller, and clear_data is a primitive and always sent.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<ResponseBody> delete(@Part("user_id") String myId,
                              @Part("with_user_id") String familyId,
                              @Part("op") String update,
                              @Part("clear_data") boolean clearData);

    @PUT("family_relations/refresh")
    Call<ResponseBody> replyFamilyRecommend(@Body PostRecommendBean model);


    @FormUrlEncoded
    @PUT("family_invitations/connect")
    Call<ResponseBody> preAccepted(@Field("connect_id") String familyRealId);

    /**
     * replyFollowRequestNew and handleInvite both PUT status, peer_relation and peer_permission to
     * one invitation by id. handleInvite also sends the family flag and returns an Observable.
     */
    @FormUrlEncoded
    @PUT("family_invitations/{id}")
    Call<ResponseBody> replyFollowRequestNew(@Path("id") String invitationId,
                                             @Field("family_invitation[peer_relation]") String relation,
                                             @Field("family_invitation[peer_permission]") String permission,
                                             @Field("family_invitation[status]") String status);

    @FormUrlEncoded
    @PUT("family_invitations/{uniqId}")
 	Observable<ResponseBody> handleInvite(@Path("uniqId") String uniqId,
										  @Field("family_invitation[status]") String agree,
										  @Field("family_invitation[family]") boolean familyNum,
										  @Field("family_invitation[peer_relation]") String relation,
										  @Field("family_invitation[peer_permission]") String permission);

    /**
     * Posts all invitees in one invitee_ids string field, unlike the per-invitee invite overloads.
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<ResponseBody> invitation(@Field("invitee_ids") String invitation);


    @GET("family_relations/recommends")
    Call<UserRelationsServerModel> getRecommends();

    /**
     * The no-argument getRecommends omits with_family_invitation; this overload always sends it
     * because the boolean is primitive.
     */
    @GET("family_relations/recommends")
    Call<UserRelationsServerModel> getRecommends(@Query("with_family_invitation") boolean withFamilyInvitation);

    @GET("user_follows/close_relations")
    Call<RelativeRelationServerModel> getRelativeRelationList();

	/**
	 * The ContactToServerBean is serialised into the POST body, and the reply is parsed into
	 * ContactFromServerBean; both are nested types of FamilyServerFactory.
	 */
	@POST("user/address_list")
	Call<FamilyServerFactory.ContactFromServerBean> getContactWithSoltefen(@Body FamilyServerFactory.ContactToServerBean contactBeans);

	/**
	 * Unlike the multipart refresh calls, this one sends a whole ReservedPhonesToServerBean as the
	 * converted body.
	 */
	@PUT("family_relations/refresh")
	Call<UserRelation> updateReservedPhones(@Body FamilyServerFactory.ReservedPhonesToServerBean reservedPhonesToServerBean);

    /**
     * ids is one query string that holds every id; the caller chooses how they are joined.
     */
    @GET("user_feeds/moments")
    Call<LorbeRiaServerModel> getGeoMomentsByUserId(@Query("ids") String ids);

	/**
	 * A null page leaves the page parameter out, since it is a boxed Integer.
	 */
	@GET("user_feeds")
	Call<FamilyFeedsServerBean> getUserFeeds(@Query("page") Integer page);

}
