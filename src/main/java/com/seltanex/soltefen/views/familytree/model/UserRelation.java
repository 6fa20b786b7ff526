/*
 * Presents one family member, seen through a single relation record, through the IMember
 * interface, mostly by forwarding to the linked withUser entity. When withUser is null, getters
 * fall back to null, 0, false or an empty string, and setters do nothing. The IM id and account
 * are the exception: they are kept in private fields until a user is attached. The relation's own
 * data (status, relation labels, remark name, creation time, invite relation, chat flag) is read
 * from fields here rather than from the user. Equality and hashing follow the member id taken from
 * withUser, so attaching or replacing withUser changes how a relation compares and hashes.
 */
package com.seltanex.soltefen.views.familytree.model;

import android.text.TextUtils;

import aiface.AiFaceHelper;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import analytics.EventTracker;

/**
 * Cloneable with the inherited Object.clone, so copies are shallow: a clone shares withUser, the
 * lists and the Baby with the original, and changes made through a clone's setters reach the same
 * user entity.
 */
public class UserRelation implements IMember, Cloneable {

    public long id;
    public boolean family;
    public String relation;
    public boolean relationNil;
    public String peerRelation;
    public String partner;
    public int generation;
    public long userId;
    public long withUserId;
    public String invitationId;
    /**
     * Compared against the literals "pending", "unchecked" and "checked"; a null status counts as
     * neither valid nor accepted.
     */
    public String status;
    public Date created_at;
    public UserEntity withUser;
    public String name;
    public String reason;
    public String long_reason;
    public String invite_relation;
    @Deprecated public int family_relations_count;
    public List<RecentVisitBean> baby_foots;
    public boolean viewLocation;
    public boolean peerViewLocation;
    public boolean can_chat;
    public List<String> with_user_family_relation_ids;
    /**
     * Holds the IM id only while withUser is null; once a user is attached, getIMId reads the user
     * and this value is ignored.
     */
    private String tmpImid;
    private String tmpIMAccount;
    /**
     * Null or empty is reported as "member_state_normal" by getMemberState.
     */
    private String mMemberState;
    public boolean is_baby;
    /**
     * Boxed, so it stays null until setCanShow is called and callers must allow for that third
     * state.
     */
    public Boolean show;

    private boolean adapterSelect;

    public UserRelation() {
    }

    @Override
    public void _setRelationPrivate(String relation) {
        this.relation = relation;
    }

    /**
     * Any non-null status other than the two waiting states counts as valid, including values this
     * class never sets, so a valid relation is not necessarily accepted.
     */
    public boolean isValid() {
        if(status == null)
            return false;
        return !status.equals("pending") && !status.equals("unchecked");
    }

    @Override
    public UserEntity getUserEntity() {
        return withUser;
    }

    //是不是已经接受了邀请
    @Override
    public boolean isInviteAccepted() {
        // Only the exact string "checked" counts; TextUtils.equals also makes a null status return
        // false instead of throwing.
        return TextUtils.equals(this.status, "checked");
    }

    @Override
    public void setInvitedAccepted(boolean accepted) {
        // Passing false leaves the status as it was; it never moves a relation back to pending.
        if(accepted) {
            status = "checked";
        }
    }

    //是否是自己的家人
    @Override
    public boolean isOurFamily() {
        return family;
    }

    @Override
    public void setMFamily(boolean family) {
        this.family = family;
    }

    @Override
    public int getFamilyMembersCount() {
        // Reads the count from withUser; the deprecated family_relations_count field plays no part
        // here.
        return withUser!=null?withUser.getFamilyMembersCount():0;
    }

    @Override
    public void setFamilyMembersCount(int count) {
        if(withUser!=null) withUser.setFamilyMembersCount(count);
    }

    @Override
    public String getMaritalStatus() {
        return null;
    }

    @Override
    public boolean isUnsetRelation() {
        // Null and empty both count as unset; the relationNil flag is not consulted.
        return TextUtils.isEmpty(relation);
    }

    @Override
    public String getRemarksName() {
        return name;
    }

    @Override
    public void setRemarksName(String name) {
        this.name = name;
    }

    //    关系关联人的关系

    @Override
    public String getMPeerRelationship() {
        return peerRelation;
    }

    @Override
    public void setPeerRelation(String peerRelation) {
        this.peerRelation = peerRelation;
    }

    @Override
    public String getMRelationship() {
        return relation;
    }

    @Override
    public UserRelation clone() throws CloneNotSupportedException {
        return (UserRelation) super.clone();
    }

    @Override
    public IMember getClone() {
        try {
            // Object.clone throws only for classes that do not implement Cloneable, and this class
            // does, so the null branch is not reached in practice.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public IMember[] getFamilyMembers() {
        // Returns a new empty array whether or not withUser is set.
        return new IMember[0];
    }

    @Override
    public void setFamilyMembers(List<UserEntity> members) {
        if(withUser!=null) withUser.setFamilyMembers(members);
    }

    @Override
    public boolean isAdmin() {
        // True when the linked user is an admin, or when isMyself reports true, which can hold
        // even with no user attached.
        return (withUser != null && withUser.isAdmin()) || isMyself();
    }

    @Override
    public boolean isNameNil() {
        return withUser!=null && withUser.name_nil;
    }

    @Override
    public String getPermission() {
        return withUser != null ? withUser.getPermission() : null;
    }

    @Override
    public String getPermissionTo() {
        return withUser != null ? withUser.getPermissionTo() : null;
    }

    @Override
    public void setPermission(String plv) {
        if(withUser!=null) withUser.setPermission(plv);
    }

    @Override
    public Date getCreatedDate() {
        return created_at;
    }

    @Override
    public String getCreatorId() {
        // Falls back to an empty string rather than null, unlike most getters here.
        return withUser != null ? withUser.getCreatorId() : "";
    }

    @Override
    public long getAccountCreateTime() {
        // The relation's own creation time wins; the user's account time is used only when
        // created_at is null, and 0 when both are missing.
        return created_at != null ? created_at.getTime() : withUser != null ? withUser.getAccountCreateTime() : 0;
    }

    @Override
    public long getBabyId() {
        // -1 covers two cases: no user attached, or the user itself reporting -1. Either way a
        // failure event is logged whose detail is "w:false" without a user and "w:true" with one.
        long id = withUser != null ? withUser.getBabyId() : -1;
        if(id == -1)
            EventTracker.trackFailureEvent("A_Imember_getBabyId", "w:" + (withUser != null));

        return id;
    }

    @Override
    public String getMDisplayBirthdayAge() {
        return withUser!=null?withUser.getMDisplayBirthdayAge():null;
    }

    @Override
    public String getMDisplayBirthdayYYYYMMDD() {
        return withUser!=null?withUser.getMDisplayBirthdayYYYYMMDD():null;
    }

    //    User中也有，为了统一接口
    @Override
    public Long getMBirthday() {
        return withUser!=null?withUser.getMBirthday():null;
    }

    @Override
    public void setMBirthday(Long birthday) {
        if (withUser != null) withUser.setMBirthday(birthday);
    }

    @Override
    public IMember[] getGrandpa() {
        return new IMember[0];
    }

    @Override
    public IMember[] getGrandma() {
        return new IMember[0];
    }

    @Override
    public IMember[] getPartner() {
        return new IMember[0];
    }

    @Override
    public IMember[] getSiblings() {
        return new IMember[0];
    }

    @Override
    public IMember[] getChildren() {
        return new IMember[0];
    }

    @Override
    public void setCanShow(boolean canShow) {
        show = canShow;
    }

    @Override
    public String getIMId() {
        return withUser != null ? withUser.getIMId() : tmpImid;
    }

    @Override
    public void setIMId(String imId) {
        // Without a user the id is parked in tmpImid, so a later getIMId still returns it; after a
        // user is attached the parked value is not copied over.
        if (withUser != null) withUser.setIMId(imId);
        else tmpImid = imId;
    }

    @Override
    public String getIMAccount() {
        return withUser != null ? withUser.getIMAccount() : tmpIMAccount;
    }

    @Override
    public void setIMAccount(String account) {
        if (withUser != null) withUser.setIMAccount(account);
        else tmpIMAccount = account;
    }

    //----------------
    // IMember
    //----------------
    @Override
    public String getMId() {
        return withUser!=null?withUser.getMId():null;
    }

    @Override
    public String getMName() {
        return withUser!=null?withUser.getMName():null;
    }

    @Override
    public void setMName(String name) {
        // Writes the user's name field directly rather than going through a setter, so no extra
        // handling in the user entity runs.
        if(withUser!=null) withUser.name = name;
    }

    @Override
    public String getMNickName() {
        return withUser!=null?withUser.getMNickName():null;
    }

    @Override
    public void setMNickName(String nickName) {
        if(withUser!=null) withUser.nickname = nickName;
    }

    @Override
    public String getMGender() {
        // The gender, or null when no user is attached, always passes through getDefaultGender, so
        // the result can be non-null even without a user.
        return getDefaultGender(withUser!=null?withUser.getMGender():null);
    }

    @Override
    public void setMGender(String gender) {
        if(withUser!=null) withUser.gender = gender;
    }

    @Override
    public String getPrimePhone() {
        return withUser!=null?withUser.getPrimePhone():null;
    }

    @Override
    public List<String> getMultiPhones() {
        return withUser!=null?withUser.getMultiPhones():null;
    }

    @Override
    public String getPhoneOrEmail() {
        return withUser!=null?withUser.getPhoneOrEmail():null;
    }

    @Override
    public void setMultiPhones(List<String> phoneList) {
        if(withUser!=null) withUser.setMultiPhones(phoneList);
    }

    @Override
    public int getTimelineVisibility() {
        return withUser!=null?withUser.getTimelineVisibility():0;
    }

    @Override
    public void setTimelineVisibility(int timelineVisibility) {
        if(withUser!=null) withUser.setTimelineVisibility(timelineVisibility);
    }

    @Override
    public String getMAvatar() {
        if(withUser != null) {
            // The cartoon avatar wins only if it is non-null and AiFaceHelper.isAvatarFromServer()
            // is true. For example, with a cartoon avatar set but that flag false, the user's
            // regular avatar is returned.
            String cartoonAvatar = getCartoonAvatar();
            if(cartoonAvatar != null && AiFaceHelper.isAvatarFromServer())
                return cartoonAvatar;
            else
                return withUser.getMAvatar();
        }
        else
            return null;
    }

    @Override
    public void setMAvatar(String avatar) {
        if(withUser!=null) withUser.profile_picture = avatar;
    }

    @Override
    public String getMBG() {
        return withUser!=null?withUser.getMBG():null;
    }

    @Override
    public void setMBG(String uri) {
        if(withUser!=null) withUser.setMBG(uri);
    }

    @Override
    public String getMPhone() {
        return withUser!=null?withUser.getMPhone():null;
    }

    @Override
    public void setMPhone(String phone) {
        if(withUser!=null) withUser.phone = phone;
    }

    @Override
    public String getMPhoneCode() {
        return withUser!=null?withUser.getMPhoneCode():null;
    }

    @Override
    public void setMPhoneCode(String phoneCode) {
        if(withUser!=null) withUser.setMPhoneCode(phoneCode);
    }

    @Override
    public boolean isServerBaby() {
        // The user's is_baby flag overrides this relation's own is_baby; the local flag is used
        // only when withUser is null.
        return withUser!=null?withUser.is_baby:is_baby;
    }

    @Override
    public boolean isChild() {
        return isServerBaby();
    }

    @Override
    public String[] getSupportedFeatures() {
        return withUser!=null?withUser.getSupportedFeatures():null;
    }

    @Override
    public String getMWebUrl() {
        return withUser!=null?withUser.getMWebUrl():null;
    }

    @Override
    public void setMWebUrl(String webUrl) {
        if(withUser!=null) withUser.setMWebUrl(webUrl);
    }

    @Override
    public long getMVIPExpiration() {
        return withUser!=null?withUser.getMVIPExpiration():0;
    }

    @Override
    public boolean isAdopted() {
        return withUser!=null && withUser.isAdopted();
    }

    @Override
    public Integer getMAge() {
        return withUser!=null?withUser.getMAge():null;
    }

    @Override
    public void setAdapterSelect(boolean select) {
        this.adapterSelect = select;
    }

    @Override
    public boolean isAdapterSelect() {
        return adapterSelect;
    }

    @Override
    public void setToAdopted() {
        if(withUser!=null) withUser.setToAdopted();
    }

    @Override
    public Integer getCareValue() {
        return withUser != null ? withUser.getCareValue() : null;
    }

    @Override
    public String getCareUrl() {
        return withUser != null ? withUser.getCareUrl() : null;
    }

    @Override
    public String getCareAction() {
        return withUser != null ? withUser.getCareAction() : null;
    }

    @Override
    public String getCareInviteRelation() {
        return invite_relation;
    }

    @Override
    public String getCartoonAvatar() {
        return withUser != null ? withUser.getCartoonAvatar() : null;
    }

    @Override
    public void setCartoonAvatar(String cartoonAvatar) {
        if(withUser != null)
            withUser.cartoon_avatar = cartoonAvatar;
    }

    @Override
    public boolean isVipPlus() {
        Baby baby = getBaby();
        // Both vip_plus and isVipAccount must hold on the linked baby; a missing baby gives false.
        return baby != null && baby.vip_plus && baby.isVipAccount();
    }

    @Override
    public boolean notifyEnable() {
        return can_chat;
    }

    @Override
    public boolean isAIBigEvent() {
        Baby baby = getBaby();
        return baby != null && baby.ai_bigevent;
    }

    @Override
    public boolean isMVIP() {
        return withUser != null && withUser.isMVIP();
    }

    @Override
    public boolean supportBabyAvatarTimeline() {
        Baby baby = getBaby();
        return baby != null && baby.baby_avatar_timeline;
    }

    @Override
    public String getMemberState() {
        // For example, after setMemberState("") the getter still returns "member_state_normal".
        return TextUtils.isEmpty(mMemberState) ? "member_state_normal" : mMemberState;
    }

    @Override
    public void setMemberState(String memberState) {
        mMemberState = memberState;
    }

    //    User中也有，为了统一接口
    @Override
    public Baby getBaby() {
        return withUser != null ? withUser.getBaby() : null;
    }

    @Override
    public void setBaby(Baby baby) {
        if(withUser != null) withUser.setBaby(baby);
    }

    @Override
    public void setUserVIPExpiration(long vipExpiration) {
        if(withUser != null) withUser.setUserVIPExpiration(vipExpiration);
    }

    @Override
    public long getUserVIPExpiration() {
        return withUser != null ? withUser.getUserVIPExpiration() : 0;
    }

    public Long getLatestUploadedEventsTime() {
        // Every link in the chain is null-checked and the list must be non-empty, so a user
        // without a linked baby or moments yields null rather than throwing.
        if(withUser != null && withUser.linked_baby != null && withUser.linked_baby.moments != null && withUser.linked_baby.moments.list != null && !withUser.linked_baby.moments.list.isEmpty()) {
            // Takes the first moment and turns seconds into milliseconds, for example 1000 becomes
            // 1000000; the 1000L literal makes the multiplication long arithmetic.
            return withUser.linked_baby.moments.list.get(0).taken_at_gmt * 1000L;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasAvatar() {
        // Goes through getMAvatar, so a cartoon avatar chosen there counts as having an avatar.
        return !TextUtils.isEmpty(getMAvatar());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserRelation userRelation = (UserRelation) o;
        // Equality depends only on the member id taken from withUser, so two relations to the same
        // user are equal whatever their relation id or status. Without a member id a relation
        // equals only itself.
        return getMId() != null && getMId().equals(userRelation.getMId());
    }

    @Override
    public int hashCode() {

        // Matches equals by hashing only the member id; Objects.hashCode maps a null id to 0, so
        // every relation without a user shares that hash while each still equals only itself.
        return Objects.hashCode(getMId());
    }

    @Override
    public String getRelationId() {
        // An id that was never set comes back as "0".
        return String.valueOf(id);
    }

    @Override
    public void setRelationId(String id) {
        // Null or empty input leaves the current id untouched; a non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(id))
            this.id = Long.parseLong(id);
    }

}
