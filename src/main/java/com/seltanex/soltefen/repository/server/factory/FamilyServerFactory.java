package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.service.FamilyTreeService;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.followlist.model.FamilyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.invite.model.NPostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostRecommendBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Family tree calls: the family relations of a user (members, recommendations), the invitations
 * into a family (send, list, answer, cancel) and the edits of a member (name, gender, birthday,
 * avatar, relation, permission, phones). Built on FamilyTreeService; results go to a
 * THDataCallback or, for the newer screens, to an app.network.ServerCallback. The sync variants
 * block and return null on failure, so they must run off the main thread.
 */
public class FamilyServerFactory {

    /** The op value of every family_relations/refresh edit. */
    private static final String OP_UPDATE = "update";
    /** The op value of family_relations/refresh when a relation is removed. */
    private static final String OP_DELETE = "delete";

    private static final String AVATAR_PART = "user[profile_picture]";

    /** Body of user/address_list: the phone contacts to match against app accounts. */
    public static class ContactToServerBean {
        public List<ContactToServerSubBean> list = new ArrayList<>();
    }

    public static class ContactToServerSubBean {
        public String name;
        public String phone;

        public ContactToServerSubBean(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    /** Answer of user/address_list: the contacts that have an account, with that account. */
    public static class ContactFromServerBean {
        public List<ContactFromServerSubBean> list;
    }

    public static class ContactFromServerSubBean {
        public String phone;
        public User user;
    }

    /** Body of family_relations/refresh that replaces a member's reserved phone numbers. */
    public static class ReservedPhonesToServerBean {
        public String op = OP_UPDATE;
        public String user_id;
        public ReservedPhonesUser user = new ReservedPhonesUser();

        public static class ReservedPhonesUser {
            public List<String> reserved_phones;
        }
    }

    /**
     * Family endpoints that FamilyTreeService doesn't declare in the form these callers need.
     */
    interface FamilyExtraService {
        @FormUrlEncoded
        @PUT("family_invitations/connect")
        Call<BabyInvitation> connect(@Field("connect_id") String connectId);

        @Multipart
        @PUT("family_relations/refresh")
        Call<ResponseBody> updateRelation(@Part("op") String op,
                                          @Part("user_id") String userId,
                                          @Part("family_relation[relation]") String relation);

        @Multipart
        @PUT("family_relations/refresh")
        Call<UserRelation> updateLocation(@Part("op") String op,
                                          @Part("user_id") String userId,
                                          @Part("user[location]") String location);

        @GET("family_invitations")
        Call<InvitationForFamiHouse> getInvitations(@Query("user_id") String userId, @Query("status") String status);
    }

    private static FamilyTreeService service() {
        return ServerServiceFactory.getFamilyTreeService();
    }

    private static FamilyExtraService extraService() {
        return THNetworkHelper.getRetrofit().create(FamilyExtraService.class);
    }

    private static <T> THRetrofitCallback<T> cb(THDataCallback<T> callback) {
        return new THRetrofitCallback<>(callback);
    }

    @SuppressWarnings("unchecked")
    private static <T> retrofit2.Callback<T> cb(ServerCallback callback) {
        return (retrofit2.Callback<T>) new ServerCallback2(callback);
    }

    private static <T> T execute(Call<T> call) {
        try {
            return call.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String formatBirthday(Long birthday) {
        if (birthday == null || birthday == 0) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(birthday));
    }

    private static String utcOffset() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
    }

    // ------------------------------------------------------------------ family relations

    /**
     * The family of the user. fromUserId, when set, asks for the relations as seen by that user.
     */
    public static void getFamilyListById(String userId, String fromUserId, boolean withFamilyInvitation, THDataCallback<UserRelationsServerModel> callback) {
        service().getFamilyListById(userId, fromUserId, withFamilyInvitation).enqueue(cb(callback));
    }

    public static void getFamilyList(String userId, String fromUserId, boolean withFamilyInvitation, ServerCallback callback) {
        service().getFamilyListById(userId, fromUserId, withFamilyInvitation).enqueue(cb(callback));
    }

    public static void fetchUserRelations(String userId, String fromUserId, boolean withFamilyInvitation, ServerCallback callback) {
        service().getFamilyListById(userId, fromUserId, withFamilyInvitation).enqueue(cb(callback));
    }

    public static Observable<UserRelationsServerModel> getFamilyListById(String userId) {
        return service().getFamilyListById(userId, false);
    }

    public static Observable<UserRelationsServerModel> observeFamilyTree(String userId) {
        return service().getFamilyListById(userId, false);
    }

    /** The family relations request of a user, for the caller to execute. */
    public static Call<UserRelationsServerModel> fetchRelationsCall(String userId) {
        return service().getFamilyListById(userId, null, false);
    }

    public static FamilyRelation getFamilyDetailById(String userId) {
        return execute(service().getFamilyDetailById(userId));
    }

    public static FamilyRelation fetchFamilyRelation(String userId) {
        return execute(service().getFamilyDetailById(userId));
    }

    public static void getFamilyDetailById(String userId, THDataCallback<FamilyRelation> callback) {
        service().getFamilyDetailById(userId).enqueue(cb(callback));
    }

    /** The relation between userId and withUserId. */
    public static void getFamilyDetailById(String userId, String withUserId, THDataCallback<FamilyRelation> callback) {
        service().getFamilyDetailById(userId, withUserId).enqueue(cb(callback));
    }

    public static void getFamilyRelation(String userId, String withUserId, ServerCallback callback) {
        service().getFamilyDetailById(userId, withUserId).enqueue(cb(callback));
    }

    public static void fetchFamilyTree(String userId, ServerCallback callback) {
        service().getFamilyDetailById(userId).enqueue(cb(callback));
    }

    public static UserRelationsServerModel getRecommends() {
        return execute(service().getRecommends());
    }

    /** Recommended relations together with the pending family invitations. */
    public static UserRelationsServerModel fetchUserRelationsSync() {
        return execute(service().getRecommends(true));
    }

    public static void getRelativeRelationList(THDataCallback<RelativeRelationServerModel> callback) {
        service().getRelativeRelationList().enqueue(cb(callback));
    }

    public static void fetchInvitationsList(ServerCallback callback) {
        service().getRelativeRelationList().enqueue(cb(callback));
    }

    /** ids: the user ids, comma separated. */
    public static void getGeoMomentsByUserId(String ids, THDataCallback<LorbeRiaServerModel> callback) {
        service().getGeoMomentsByUserId(ids).enqueue(cb(callback));
    }

    public static void fetchPendingInvitations(String ids, ServerCallback callback) {
        service().getGeoMomentsByUserId(ids).enqueue(cb(callback));
    }

    public static void getUserFeeds(Integer page, THDataCallback<FamilyFeedsServerBean> callback) {
        service().getUserFeeds(page).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ create and edit members

    /**
     * Adds the member (a relative not yet in the family, or a baby) to the family of mainMemberId.
     */
    public static void create(String mainMemberId, IMember member, THDataCallback<UserRelation> callback) {
        createCall(mainMemberId, member, member.getMRelationship(), true).enqueue(cb(callback));
    }

    /**
     * Like create, with the relation chosen on screen (null keeps the member's own) and the family
     * flag.
     */
    public static void addMember(String mainMemberId, IMember member, String relation, boolean family, ServerCallback callback) {
        createCall(mainMemberId, member, relation, family).enqueue(cb(callback));
    }

    public static void saveMemberInfo(String mainMemberId, IMember member, String relation, boolean family, ServerCallback callback) {
        createCall(mainMemberId, member, relation, family).enqueue(cb(callback));
    }

    private static Call<UserRelation> createCall(String mainMemberId, IMember member, String relation, boolean family) {
        if (TextUtils.isEmpty(relation)) {
            relation = member.getMRelationship();
        }
        return service().create(relation,
                member.getRemarksName(),
                member.getMName(),
                null,
                member.getMPeerRelationship(),
                family,
                member.getMGender(),
                member.getMPhone(),
                member.getMPhoneCode(),
                ServerHelper.getPartFromPath(member.getMAvatar(), AVATAR_PART),
                formatBirthday(member.getMBirthday()),
                member.getMNickName(),
                utcOffset(),
                mainMemberId);
    }

    /** Sends every editable field of the member. */
    public static void update(IMember member, THDataCallback<UserRelation> callback) {
        updateCall(member).enqueue(cb(callback));
    }

    public static void updateMemberProfile(UserEntity member, ServerCallback callback) {
        updateCall(member).enqueue(cb(callback));
    }

    private static Call<UserRelation> updateCall(IMember member) {
        return service().update(OP_UPDATE,
                member.getMId(),
                null,
                member.getRemarksName(),
                member.getMRelationship(),
                member.getMaritalStatus(),
                member.getMPhone(),
                member.getMPhoneCode(),
                formatBirthday(member.getMBirthday()),
                ServerHelper.getPartFromPath(member.getMAvatar(), AVATAR_PART),
                member.getMNickName(),
                member.getMGender(),
                member.getMName());
    }

    public static void updateName(String userId, String name, THDataCallback<UserRelation> callback) {
        service().updateName(OP_UPDATE, userId, name).enqueue(cb(callback));
    }

    public static void updateMemberDetail(String userId, String name, ServerCallback callback) {
        service().updateName(OP_UPDATE, userId, name).enqueue(cb(callback));
    }

    public static void updateMemberAttribute(String userId, String gender, ServerCallback callback) {
        service().updateGender(OP_UPDATE, userId, gender).enqueue(cb(callback));
    }

    /** birthday: yyyy-MM-dd. */
    public static void updateMemberField(String userId, String birthday, ServerCallback callback) {
        service().updateBirthday(OP_UPDATE, userId, birthday).enqueue(cb(callback));
    }

    /** avatarPath: a local file or content uri. */
    public static void updateAvatar(String userId, String avatarPath, THDataCallback<UserRelation> callback) {
        MultipartBody.Part avatar = ServerHelper.getPartFromPath(avatarPath, AVATAR_PART);
        service().updateAvatar(OP_UPDATE, userId, avatar).enqueue(cb(callback));
    }

    public static void updateMemberAvatar(String userId, String avatarPath, ServerCallback callback) {
        MultipartBody.Part avatar = ServerHelper.getPartFromPath(avatarPath, AVATAR_PART);
        service().updateAvatar(OP_UPDATE, userId, avatar).enqueue(cb(callback));
    }

    /** Whether the member receives the baby's notifications (can_chat). */
    public static void updateMemberState(String userId, boolean enable, ServerCallback callback) {
        service().changeBabyNotifyEnable(userId, enable, OP_UPDATE).enqueue(cb(callback));
    }

    public static void uploadReservedPhones(String userId, List<String> phones, ServerCallback callback) {
        ReservedPhonesToServerBean bean = new ReservedPhonesToServerBean();
        bean.user_id = userId;
        bean.user.reserved_phones = phones;
        service().updateReservedPhones(bean).enqueue(cb(callback));
    }

    /** Sends the member's position as "lat,lng"; an invalid position is not sent. */
    public static void updateLocation(String userId, CustomLocation location, ServerCallback callback) {
        if (location == null || !location.isLocationValid()) {
            return;
        }
        String value = location.lat + "," + location.lng;
        extraService().updateLocation(OP_UPDATE, userId, value).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ relations and permissions

    /**
     * Sets how userId relates to withUserId (null: to the current user). family, when not null,
     * also moves the member into or out of the family.
     */
    public static void updateRelation(String userId, String withUserId, String relation, Boolean family, ServerCallback callback) {
        service().updateRelation(userId, withUserId, OP_UPDATE, relation, family).enqueue(cb(callback));
    }

    public static void updateRelation(String userId, String withUserId, String relation, Boolean family, THDataCallback<UserRelation> callback) {
        service().updateRelation(userId, withUserId, OP_UPDATE, relation, family).enqueue(cb(callback));
    }

    public static void changeMemberRelation(String userId, String withUserId, String relation, Boolean family, ServerCallback callback) {
        service().updateRelation(userId, withUserId, OP_UPDATE, relation, family).enqueue(cb(callback));
    }

    /** Sets the member's relation to the current user. */
    public static void modifyMemberRelation(String userId, String relation, THDataCallback<ResponseBody> callback) {
        extraService().updateRelation(OP_UPDATE, userId, relation).enqueue(cb(callback));
    }

    /**
     * Album permission that userId grants withUserId (null: the current user). See
     * FamilyTreeService.updatePermission for the crossed parameter names.
     */
    public static void updatePermission(String userId, String withUserId, String permission, ServerCallback callback) {
        service().updatePermission(OP_UPDATE, userId, withUserId, permission).enqueue(cb(callback));
    }

    public static void updateFamilyRelation(String userId, String withUserId, String permission, ServerCallback callback) {
        service().updatePermission(OP_UPDATE, userId, withUserId, permission).enqueue(cb(callback));
    }

    /** Removes the relation between userId and withUserId. */
    public static void delete(String userId, String withUserId, THDataCallback<ResponseBody> callback) {
        service().delete(userId, withUserId, OP_DELETE, false).enqueue(cb(callback));
    }

    /** Like delete; clearData also removes what the member uploaded. */
    public static void deleteFamilyMember(String userId, String withUserId, boolean clearData, ServerCallback callback) {
        service().delete(userId, withUserId, OP_DELETE, clearData).enqueue(cb(callback));
    }

    public static void deleteFamilyRelation(String userId, String withUserId, boolean clearData, ServerCallback callback) {
        service().delete(userId, withUserId, OP_DELETE, clearData).enqueue(cb(callback));
    }

    /** Accepts ("checked") or declines ("unchecked") a recommended relation. */
    public static void replayFamilyRecommend(String userId, String withUserId, String status, String relation, THDataCallback<ResponseBody> callback) {
        service().replyFamilyRecommend(OP_UPDATE, userId, withUserId, status, relation).enqueue(cb(callback));
    }

    public static void postRecommendation(PostRecommendBean bean, ServerCallback callback) {
        service().replyFamilyRecommend(bean).enqueue(cb(callback));
    }

    // ------------------------------------------------------------------ contacts

    public static void getContactWithSoltefen(List<ContactInfo> contacts, THDataCallback<ContactFromServerBean> callback) {
        service().getContactWithSoltefen(toContactBean(contacts)).enqueue(cb(callback));
    }

    public static void uploadContacts(List<ContactInfo> contacts, ServerCallback callback) {
        service().getContactWithSoltefen(toContactBean(contacts)).enqueue(cb(callback));
    }

    private static ContactToServerBean toContactBean(List<ContactInfo> contacts) {
        ContactToServerBean bean = new ContactToServerBean();
        if (contacts != null) {
            for (ContactInfo info : contacts) {
                if (info != null && !TextUtils.isEmpty(info.getUserNumber())) {
                    bean.list.add(new ContactToServerSubBean(info.getContactName(), info.getUserNumber()));
                }
            }
        }
        return bean;
    }

    // ------------------------------------------------------------------ invitations

    public static InvitationForFamiHouse getInvitations() {
        return execute(service().getInvitations());
    }

    public static InvitationForFamiHouse fetchFamiHouseInvitationSync() {
        return execute(service().getInvitations());
    }

    public static void getInvitations(THDataCallback<InvitationForFamiHouse> callback) {
        service().getInvitations().enqueue(cb(callback));
    }

    public static void getInvitations(ServerCallback callback) {
        service().getInvitations().enqueue(cb(callback));
    }

    /** The invitations of a family (userId) in the given status. */
    public static void getInvitations(String userId, String status, ServerCallback callback) {
        extraService().getInvitations(userId, status).enqueue(cb(callback));
    }

    public static void getInvitations4AI(THDataCallback<InvitationForFamiHouse> callback) {
        service().getInvitations4AI().enqueue(cb(callback));
    }

    public static void getFamilyInvitationList(THDataCallback<FamilyInvitationModel> callback) {
        service().getFamilyInvitationList().enqueue(cb(callback));
    }

    /** Invitations about a baby (null: all babies). */
    public static void getBabyInvitationList(Long babyId, THDataCallback<BabyInvitationModel> callback) {
        service().getBabyInvitationList(babyId).enqueue(cb(callback));
    }

    public static void fetchMemberById(Long babyId, ServerCallback callback) {
        service().getBabyInvitationList(babyId).enqueue(cb(callback));
    }

    /** The invitations of one request (uniqId) about the baby. */
    public static void fetchMemberSince(String uniqId, long babyId, ServerCallback callback) {
        service().getBabyInvitationDetail(uniqId, babyId).enqueue(cb(callback));
    }

    /** Invites inviteeId into the family as relation. */
    public static void invite(String inviteeId, String relation, THDataCallback<MemberInvitationBean> callback) {
        service().invite(inviteeId, relation, true).enqueue(cb(callback));
    }

    public static void invite(PostInvitationBean bean, THDataCallback<MemberInvitationBean> callback) {
        service().invite(bean).enqueue(cb(callback));
    }

    public static void invite(NPostInvitationBean bean, THDataCallback<MemberInvitationBean> callback) {
        service().invite(bean).enqueue(cb(callback));
    }

    public static void postInvitationForm(PostInvitationBean bean, ServerCallback callback) {
        service().invite(bean).enqueue(cb(callback));
    }

    /** Asks to join the families of the selected babies. */
    public static void postInvitation(NPostInvitationBean bean, ServerCallback callback) {
        service().invite(bean).enqueue(cb(callback));
    }

    /**
     * Invites someone by phone (or, without a phone, creates a link to share) as a family member
     * of userId's family.
     */
    public static void invite(String userId, String phone, String phoneCode, String relation, String source, THDataCallback<MemberInvitationBean> callback) {
        service().invite(relation, phone, phoneCode, userId, source, null, true, null).enqueue(cb(callback));
    }

    public static void inviteMember(String userId, String phone, String phoneCode, String relation, String source, ServerCallback callback) {
        service().invite(relation, phone, phoneCode, userId, source, null, true, null).enqueue(cb(callback));
    }

    /** Invites by phone and drops the placeholder member delUserId the invitee replaces. */
    public static void inviteAndDelete(String userId, String phone, String phoneCode, String relation, String delUserId, THDataCallback<MemberInvitationBean> callback) {
        service().invite(relation, phone, phoneCode, userId, null, null, true, delUserId).enqueue(cb(callback));
    }

    /** Invites the account found by phone, with the note shown to them; family: as a family member. */
    public static void inviteFamilyMemberWithFlag(String userId, String phone, String phoneCode, String relation, String source, String note, boolean family, ServerCallback callback) {
        service().invite(relation, phone, phoneCode, userId, source, note, family, null).enqueue(cb(callback));
    }

    /** Invites a recommended relative (inviteeId) into userId's family. */
    public static void inviteForRecommend(String userId, String phone, String phoneCode, String relation, String source, String inviteeId, String from, THDataCallback<MemberInvitationBean> callback) {
        service().invite(relation, phone, phoneCode, userId, source, true, inviteeId, from).enqueue(cb(callback));
    }

    /** Invites inviteeId into the family of userId. */
    public static void inviteRelative2Family(String userId, String inviteeId, THDataCallback<MemberInvitationBean> callback) {
        service().invite(userId, inviteeId, null, true).enqueue(cb(callback));
    }

    /** Asks to join the family of the baby, on behalf of userId (null: the current user). */
    public static void request2BabyFamily(String userId, String babyId, THDataCallback<MemberInvitationBean> callback) {
        service().inviteWithBabyId(userId, babyId, null, null, true).enqueue(cb(callback));
    }

    public static void listFamilyMembers(String userId, String babyId, ServerCallback callback) {
        service().inviteWithBabyId(userId, babyId, null, null, true).enqueue(cb(callback));
    }

    public static void listFamilyMembersFiltered(String userId, String babyId, String source, String note, boolean family, ServerCallback callback) {
        service().inviteWithBabyId(userId, babyId, source, note, family).enqueue(cb(callback));
    }

    /** Opens an invitation link (connect id) before it is answered. */
    public static void preAccepted(String connectId, THDataCallback<BabyInvitation> callback) {
        extraService().connect(connectId).enqueue(cb(callback));
    }

    /** Joins a family through an invitation link found on the clipboard. */
    public static void submitClipboardText(String connectId, ServerCallback callback) {
        service().preAccepted(connectId).enqueue(cb(callback));
    }

    /** Answers an invitation: status "accepted" or "rejected", with the relation and permission given. */
    public static void replyFollowRequestNew(String invitationId, String relation, String permission, String status, THDataCallback<ResponseBody> callback) {
        service().replyFollowRequestNew(invitationId, relation, permission, status).enqueue(cb(callback));
    }

    public static void queryInvitationStatus(String invitationId, String relation, String permission, String status, ServerCallback callback) {
        service().replyFollowRequestNew(invitationId, relation, permission, status).enqueue(cb(callback));
    }

    public static Observable<ResponseBody> respondInvitation(String invitationId, boolean allow, Boolean family, String relation, String permission) {
        return service().handleInvite(invitationId, allow ? "accepted" : "rejected", family != null && family, relation, permission);
    }

    public static void deleteInvitation(String invitationId, THDataCallback<ResponseBody> callback) {
        service().deleteInvitation(invitationId).enqueue(cb(callback));
    }

    public static void cancelInvitation(String invitationId, ServerCallback callback) {
        service().deleteInvitation(invitationId).enqueue(cb(callback));
    }

    /** Follows ("followed") or unfollows ("unfollowed") a user. */
    public static void fetchMemberRelation(String followId, String status, ServerCallback callback) {
        service().follow(followId, status).enqueue(cb(callback));
    }
}
