/*
 * Declares the Retrofit calls for family relations, follows and family invitations, plus an
 * address-list lookup and a bind-contact notification. Most relation edits go through PUT
 * family_relations/refresh: each multipart variant sends an op part with only the fields its edit
 * needs, while refreshReservedPhones and postRecommendRelations send a converter-serialized body
 * to the same path. Four methods POST to family_invitations, three with form fields and one with a
 * raw RequestBody. Only getFamilyRelations and updateInvitationStatus return Observable; every
 * other method returns Call.
 */
package app.api;

import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.followlist.model.UserFollow;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostRecommendBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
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

/**
 * @ClassName FamilyApi
 * @Description 家庭团队相关接口
 */
public interface FamilyApi {

    @GET("family_relations/recommends")
    Call<UserRelationsServerModel> getRecommendedRelations();

    /**
     * getFamilyRelationsList and getFamilyRelations differ only in Call versus Observable, and
     * getFamilyRelationsFrom adds from_user_id to the same GET family_relations.
     */
    @GET("family_relations")
    Call<UserRelationsServerModel> getFamilyRelationsList(@Query("user_id") String user_id, @Query("with_family_invitation") boolean with_family_invitation);

    @GET("family_relations")
    Observable<UserRelationsServerModel> getFamilyRelations(@Query("user_id") String user_id, @Query("with_family_invitation") boolean with_family_invitation);

    /**
     * String parts are written through the Retrofit converter, and any part passed as null is left
     * out of the multipart body.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationName(@Part("op") String op, @Part("user_id") String peer_user_id, @Part("user[name]") String name);

    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationGender(@Part("op") String op, @Part("user_id") String peer_user_id, @Part("user[gender]") String gender);

    /**
     * The file is a prebuilt MultipartBody.Part carrying its own name and headers, which is why
     * the annotation names no part.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationAvatar(@Part("op") String op, @Part("user_id") String peer_user_id, @Part MultipartBody.Part file);

    /**
     * Every argument is its own optional part, e.g. with all but op, peer_user_id and
     * relationStatus null, only op, user_id and family_relation[status] are sent.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationDetails(@Part("op") String op,
                                             @Part("user_id") String peer_user_id,
                                             @Part("family_relation[partner]") String partner,
                                             @Part("family_relation[name]") String relationName,
                                             @Part("family_relation[relation]") String relation,
                                             @Part("family_relation[status]") String relationStatus,
                                             @Part("user[phone]") String phone,
                                             @Part("user[phone_code]") String phoneCode,
                                             @Part("user[birthday]") String birthday,
                                             @Part MultipartBody.Part file,
                                             @Part("user[nickname]") String nickname,
                                             @Part("user[gender]") String gender,
                                             @Part("user[name]") String userName);

    /**
     * op comes last in this signature, unlike the other refresh variants; can_chat is primitive
     * and always sent, so false is posted explicitly.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationChat(@Part("user_id") String peer_user_id, @Part("family_relation[can_chat]") boolean can_chat, @Part("op") String op);

    /**
     * Here the peer goes in with_user_id and the current user in user_id, whereas the name, gender
     * and avatar variants put the peer id in user_id.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationPermission(@Part("op") String op, @Part("with_user_id") String peer_user_id, @Part("user_id") String current_user_id, @Part("family_relation[permission]") String permission);

    /**
     * isHimOrHer fills family_relation[family] and, being primitive, is always sent; each String
     * and the avatar part is dropped when null.
     */
    @Multipart
    @POST("family_relations")
    Call<UserRelation> createFamilyRelation(
            @Part("family_relation[relation]") String relation,
            @Part("family_relation[name]") String relationName,
            @Part("user[name]") String user_name,
            @Part("family_relation[partner]") String partner,
            @Part("family_relation[peer_relation]") String peerRelation,
            @Part("family_relation[family]") boolean isHimOrHer,
            @Part("user[gender]") String gender,
            @Part("user[phone]") String phone,
            @Part("user[phone_code]") String phoneCode,
            @Part MultipartBody.Part avatar,
            @Part("user[birthday]") String birthday,
            @Part("user[nickname]") String nickname,
            @Part("user[utc_offset]") String utc_offset,
            @Part("user_id") String peerUserId
    );

    /**
     * family is a boxed Boolean, so null leaves family_relation[family] out, unlike
     * createFamilyRelation where that flag is always present.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateFamilyRelation(@Part("user_id") String user_id, @Part("with_user_id") String peer_user_id,
                                            @Part("op") String op, @Part("family_relation[relation]") String relation, @Part("family_relation[family]") Boolean family);

    @GET("user_follows/close_relations")
    Call<RelativeRelationServerModel> getCloseRelations();

    @POST("family_invitations/family_request")
    Call<MemberInvitationBean> createFamilyRequest(@Body NPostInvitationBean bean);

    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> createBabyInvitation(@Field("user_id") String user_id,
                                      @Field("family_invitation[invitee_baby_id]") String invitee_baby_id,
                                      @Field("family_invitation[source]") String source,
                                      @Field("family_invitation[note]") String note,
                                      @Field("family_invitation[from]") String from,
                                      @Field("family_invitation[family]") boolean family);

    /**
     * A null baby_id drops the query, giving the same URL as getInvitations but read into
     * BabyInvitationModel instead.
     */
    @GET("family_invitations")
    Call<BabyInvitationModel> getBabyInvitations(@Query("baby_id") Long baby_id);

    @GET("family_invitations")
    Call<BabyInvitationModel> getBabyInvitationsByUniqId(@Query("uniq_id") String uniq_id, @Query("baby_id") long baby_id);

    /**
     * from_ai=true is fixed in the relative URL, so every call sends it without a parameter.
     */
    @GET("family_invitations?from_ai=true")
    Call<InvitationForFamiHouse> getAiFamilyInvitation();

    @FormUrlEncoded
    @PUT("family_invitations/connect")
    Call<ResponseBody> connectFamilyInvitation(@Field("connect_id") String connect_id);

    /**
     * Both beans are nested types of FamilyServerFactory; the request bean is serialized by the
     * converter as the POST body.
     */
    @POST("user/address_list")
    Call<FamilyServerFactory.ContactFromServerBean> getAddressList(@Body FamilyServerFactory.ContactToServerBean contactPhones);

    @GET("family_relations")
    Call<UserRelationsServerModel> getFamilyRelationsFrom(@Query("user_id") String user_id, @Query("from_user_id") String from_user_id,
                                                          @Query("with_family_invitation") boolean with_family_invitation);

    /**
     * Nothing is sent until subscription; isFamily is primitive and always posted, while null
     * Strings are omitted.
     */
    @FormUrlEncoded
    @PUT("family_invitations/{uniqId}")
    Observable<ResponseBody> updateInvitationStatus(
            @Path("uniqId") String uniqId,
            @Field("family_invitation[status]") String status,
            @Field("family_invitation[family]") boolean isFamily,
            @Field("family_invitation[peer_relation]") String peerRelation,
            @Field("family_invitation[peer_permission]") String peerPermission
    );

    @GET("family_invitations")
    Call<InvitationForFamiHouse> getInvitations();

    @DELETE("family_invitations/{id}")
    Call<ResponseBody> deleteFamilyInvitation(@Path("id") String id);

    /**
     * Shares the PUT path with updateInvitationStatus but returns a Call and sends no family flag.
     */
    @FormUrlEncoded
    @PUT("family_invitations/{id}")
    Call<ResponseBody> updateFamilyInvitation(@Path("id") String id,
                                                    @Field("family_invitation[peer_relation]") String peerRelation,
                                                    @Field("family_invitation[peer_permission]") String peerPermission,
                                                    @Field("family_invitation[status]") String status);
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> createInvitation(@Field("family_invitation[invitee_id]") String userId, @Field("family_invitation[relation]") String relation,
                                                @Field("family_invitation[from]") String from, @Field("family_invitation[family]")boolean family);
    /**
     * A RequestBody is passed through without the converter, so its bytes and content type are
     * exactly what the caller built.
     */
    @POST("family_invitations")
    Call<MemberInvitationBean> createInvitationRaw(@Body RequestBody playload);

    /**
     * family is the only primitive field and always sent; phone, phone_code, user_id and
     * del_user_id are top-level keys outside family_invitation[...].
     */
    @FormUrlEncoded
    @POST("family_invitations")
    Call<MemberInvitationBean> createPhoneInvitation(@Field("family_invitation[relation]") String relation,
                                                     @Field("phone") String phone,
                                                     @Field("phone_code") String phoneCode,
                                                     @Field("user_id") String user_id,
                                                     @Field("family_invitation[source]") String source,
                                                     @Field("family_invitation[note]") String note,
                                                     @Field("family_invitation[from]") String from,
                                                     @Field("family_invitation[family]") boolean family,
                                                     @Field("del_user_id") String del_user_id);

    @PUT("family_relations/refresh")
    Call<UserRelation> refreshReservedPhones(@Body FamilyServerFactory.ReservedPhonesToServerBean reservedPhones);

    @GET("user_feeds/moments")
    Call<LorbeRiaServerModel> getLorbeRia(@Query("ids") String ids);

    /**
     * clear_data is primitive, so false is still sent as a part rather than omitted.
     */
    @Multipart
    @PUT("family_relations/refresh")
    Call<ResponseBody> updateRelationClearData(@Part("user_id") String user_id, @Part("with_user_id") String peer_user_id,
                                               @Part("op") String op, @Part("clear_data") boolean clear_data);

    @Multipart
    @PUT("family_relations/refresh")
    Call<UserRelation> updateRelationBirthday(@Part("op") String op, @Part("user_id") String peer_user_id, @Part("user[birthday]") String birthday);

    @FormUrlEncoded
    @PUT("user_follows/{id}")
    Call<UserFollow> updateUserFollowStatus(@Path("id") String id, @Field("user_follow[status]") String status);

    /**
     * Both user_info methods share this GET; a null with_user_id here is dropped, giving the same
     * request as getFamilyRelationInfoByUser.
     */
    @GET("family_relations/user_info")
    Call<FamilyRelation> getFamilyRelationInfo(@Query("user_id") String user_id, @Query("with_user_id") String with_user_id);

    @GET("family_relations/user_info")
    Call<FamilyRelation> getFamilyRelationInfoByUser(@Query("user_id") String user_id);

    @PUT("family_relations/refresh")
    Call<ResponseBody> postRecommendRelations(@Body PostRecommendBean bean);

    /**
     * All four values are optional form fields, and any that are null are left out of the body.
     */
    @FormUrlEncoded
    @POST("calendar_events/notify_bind_contact")
    Call<ResponseBody> notifyBindContact(@Field("target_user_id") String target_user_id,
                                         @Field("baby_id") String baby_id,
                                         @Field("title") String title,
                                         @Field("type") String type);
}
