/*
 * Represents a family member entry: the relation label and id, acceptance, chat and family flags,
 * and a wrapped UserEntity. It implements IMember mostly by delegating to that user. When user is
 * null, getters return null, 0, false or -1 and setters are ignored. The exception is the IM
 * account and IM id, which are kept in local fields. Relation-level data such as relation,
 * peer_relation, the remarks name and the family flag live on this object itself. The relative
 * lookups return empty arrays, and getClone gives a shallow copy.
 */
package com.seltanex.soltefen.views.familytree.model;

import android.os.Parcel;
import android.text.TextUtils;

import aiface.AiFaceHelper;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;

import java.util.Date;
import java.util.List;

import analytics.EventTracker;

public class FamilyRelation implements IMember, Cloneable {

    public UserEntity user;
    public String relation;

    public String name;
    public String id;
    public boolean accepted;
    public boolean relation_nil;
    public boolean can_chat;
    public boolean family;
    public String creator_id;
    public String partner;
    public String peer_relation;
    public List<UserEntity> families;
    public List<NMoment> moments;
    /**
     * Boxed, so it stays null until setCanShow stores a value.
     */
    public Boolean show;

    public boolean core_relation;

    /**
     * UI selection state kept only in memory; the Parcel constructor does not read it, so it
     * starts false.
     */
    private boolean adapterSelect;

    /**
     * Reads the Parcelable user first and then the relation string, so the data must have been
     * written in that order. Every other field keeps its default.
     */
    public FamilyRelation(Parcel in) {
        user = in.readParcelable(UserEntity.class.getClassLoader());
        relation = in.readString();
    }

    @Override
    public UserEntity getUserEntity(){
        return user;
    }

    /**
     * Changes only the local relation label; the wrapped user is not touched.
     */
    @Override
    public void _setRelationPrivate(String relationString) {
        relation = relationString;
    }
    @Override
    public String getMRelationship() {
        return relation;
    }
    /**
     * Reports relation_nil, a flag kept apart from relation itself; setting relation does not
     * change it.
     */
    @Override
    public boolean isUnsetRelation() {
        return relation_nil;
    }
    @Override
    public boolean isAdapterSelect() {
        return adapterSelect;
    }
    @Override
    public void setAdapterSelect(boolean select) {
        adapterSelect = select;
    }
    @Override
    public void setCanShow(boolean canShow) {
        show = canShow;
    }

    /**
     * Object.clone makes a shallow copy. The clone shares user, families and moments with this
     * object, so setters that delegate to user change both.
     */
    @Override
    public IMember clone() throws CloneNotSupportedException {
        return (IMember) super.clone();
    }

    @Override
    public void setPeerRelation(String peerRelation) {
        peer_relation = peerRelation;
    }
    @Override
    public String getMPeerRelationship() {
        return peer_relation;
    }
    @Override
    public void setFamilyMembers(List<UserEntity> list) {
        families = list;
    }
    /**
     * Returns null rather than an empty array when there are no family members, unlike getGrandma
     * and the other relative lookups. Otherwise it copies the list into a new array.
     */
    @Override
    public IMember[] getFamilyMembers() {
        if(families == null || families.isEmpty())
            return null;
        else
            return families.toArray(new IMember[0]);
    }

    /**
     * These fields keep IM values set while user is null. Once user is set, the getters read from
     * user, and these values are neither read nor copied over.
     */
    private String tmpIMAccount;
    private String tmpIMId;
    @Override
    public void setIMAccount(String imAccount) {
        if(user != null) {
            user.setIMAccount(imAccount);
        }
        else{
            tmpIMAccount = imAccount;
        }
    }
    @Override
    public String getIMAccount() {
        return user==null?tmpIMAccount: user.getIMAccount();
    }
    @Override
    public void setIMId(String imId) {
        if(user != null) {
            user.setIMId(imId);
        }
        else{
            tmpIMId = imId;
        }
    }
    @Override
    public String getIMId() {
        return user==null?tmpIMId: user.getIMId();
    }

    /**
     * Like the other delegating setters, this does nothing when user is null, so the value is
     * lost.
     */
    @Override
    public void setMGender(String gender) {
        if(user != null) {
            user.setMGender(gender);
        }
    }
    @Override
    public void setMNickName(String name) {
        if(user != null) {
            user.setMNickName(name);
        }
    }
    @Override
    public void setMName(String mName) {
        if(user != null) {
            user.setMName(mName);
        }
    }
    @Override
    public void setRelationId(String relationId) {
        id = relationId;
    }

    @Override
    public void setBaby(Baby b) {
        if(user != null) {
            user.setBaby(b);
        }
    }

    @Override
    public String getCreatorId() {
        return creator_id;
    }
    @Override
    public String getRelationId(){
        return id;
    }
    @Override
    public void setMFamily(boolean isFamily) {
        family = isFamily;
    }

    @Override
    public boolean notifyEnable() {
        return can_chat;
    }
    /**
     * This getter and the care getters below return null when there is no user.
     */
    @Override
    public String getPermission() {
        if(user != null) {
            return user.getPermission();
        }

        return null;
    }
    @Override
    public String getPermissionTo() {
        if(user != null) {
            return user.getPermissionTo();
        }

        return null;
    }
    @Override
    public String getCareAction() {
        if(user != null) {
            return user.getCareAction();
        }

        return null;
    }
    @Override
    public Integer getCareValue() {
        if(user != null) {
            return user.getCareValue();
        }

        return null;
    }
    @Override
    public String getCareUrl() {
        if(user != null) {
            return user.getCareUrl();
        }

        return null;
    }
    @Override
    public String getCareInviteRelation() {
        if(user != null) {
            return user.getCareInviteRelation();
        }

        return null;
    }
    /**
     * Returns the partner field. getPartner is a separate method that returns an empty array.
     */
    @Override
    public String getMaritalStatus() {
        return partner;
    }
    @Override
    public String[] getSupportedFeatures() {
        if(user != null) {
            return user.getSupportedFeatures();
        }

        return null;
    }
    @Override
    public void setPermission(String permission) {
        if(user != null) {
            user.setPermission(permission);
        }
    }
    @Override
    public String getPhoneOrEmail() {
        if(user != null) {
            return user.getPhoneOrEmail();
        }

        return null;
    }
    @Override
    public boolean isInviteAccepted() {
        return accepted;
    }
    @Override
    public void setInvitedAccepted(boolean accepted) {
        this.accepted = accepted;
    }
    @Override
    public String getRemarksName() {
        return name;
    }
    @Override
    public void setRemarksName(String name) {
        this.name = name;
    }
    @Override
    public Baby getBaby() {
        if(user != null) {
            return user.getBaby();
        }

        return null;
    }
    /**
     * Because && binds tighter than ||, this means (user != null && user.isAdmin()) || isMyself().
     * isMyself() is still checked when there is no user.
     */
    @Override
    public boolean isAdmin() {
        if(user != null && user.isAdmin() || isMyself())
            return true;
        else
            return false;
    }
    @Override
    public boolean isMVIP() {
        if(user != null) {
            return user.isMVIP();
        }

        return false;
    }
    /**
     * This getter, getAccountCreateTime and getUserVIPExpiration return 0 when there is no user.
     */
    @Override
    public long getMVIPExpiration() {
        if(user != null) {
            return user.getMVIPExpiration();
        }

        return 0;
    }
    @Override
    public String getMDisplayBirthdayYYYYMMDD() {
        if(user != null) {
            return user.getMDisplayBirthdayYYYYMMDD();
        }

        return null;
    }
    @Override
    public String getMDisplayBirthdayAge() {
        if(user != null) {
            return user.getMDisplayBirthdayAge();
        }

        return null;
    }
    @Override
    public String getMPhoneCode() {
        if(user != null) {
            return user.getMPhoneCode();
        }

        return null;
    }
    @Override
    public void setMPhoneCode(String phoneCode) {
        if(user != null) {
            user.setMPhoneCode(phoneCode);
        }
    }
    @Override
    public String getMPhone() {
        if(user != null)
            return user.getMPhone();
        else
            return null;
    }
    @Override
    public void setMPhone(String phone) {
        if(user != null) {
            user.setMPhone(phone);
        }
    }
    @Override
    public List<String> getMultiPhones() {
        if(user != null) {
            return user.getMultiPhones();
        }
        return null;
    }
    @Override
    public void setMultiPhones(List<String> phones) {
        if(user != null) {
            user.setMultiPhones(phones);
        }
    }
    @Override
    public String getPrimePhone() {
        if(user != null) {
            return user.getPrimePhone();
        }

        return null;
    }
    @Override
    public String getMBG() {
        if(user != null)
            return user.getMBG();
        else
            return null;
    }
    @Override
    public void setMBG(String bg) {
        if(user != null) {
            user.setMBG(bg);
        }
    }
    @Override
    public Long getMBirthday() {
        if(user != null)
            return user.getMBirthday();
        else
            return null;
    }
    @Override
    public void setMBirthday(Long birthday) {
        if(user != null) {
            user.setMBirthday(birthday);
        }
    }
    @Override
    public String getMName() {
        if(user != null) {
            return user.getMName();
        }

        return null;
    }
    @Override
    public String getMNickName() {
        if(user != null) {
            return user.getMNickName();
        }

        return null;
    }
    @Override
    public Integer getMAge() {
        if(user != null) {
            return user.getMAge();
        }

        return null;
    }
    @Override
    public String getMId() {
        if(user != null) {
            return user.getMId();
        }

        return null;
    }
    @Override
    public String getMWebUrl() {
        if(user != null) {
            return user.getMWebUrl();
        }

        return null;
    }
    @Override
    public void setMWebUrl(String url) {
        if(user != null) {
            user.setMWebUrl(url);
        }
    }
    @Override
    public long getAccountCreateTime() {
        if(user != null) {
            return user.getAccountCreateTime();
        }

        return 0;
    }
    @Override
    public void setMAvatar(String avatar) {
        if(user != null) {
            user.setMAvatar(avatar);
        }
    }
    /**
     * Reads the user's is_baby field directly; isChild returns the same value.
     */
    @Override
    public boolean isServerBaby() {
        if(user != null) {
            return user.is_baby;
        }

        return false;
    }
    @Override
    public int getFamilyMembersCount() {
        if(user != null) {
            return user.getFamilyMembersCount();
        }

        return 0;
    }
    @Override
    public void setFamilyMembersCount(int count) {
        if(user != null) {
            user.setFamilyMembersCount(count);
        }
    }
    @Override
    public void setUserVIPExpiration(long expiration) {
        if(user != null) {
            user.setUserVIPExpiration(expiration);
        }
    }
    @Override
    public long getUserVIPExpiration() {
        if(user != null)
            return user.getUserVIPExpiration();
        else
            return 0;
    }
    @Override
    public boolean isNameNil() {
        if(user != null) {
            return user.name_nil;
        }

        return false;
    }
    @Override
    public String getMemberState() {
        if(user != null) {
            return user.getMemberState();
        }
        return null;
    }
    @Override
    public void setMemberState(String state) {
        if(user != null) {
            user.setMemberState(state);
        }
    }
    /**
     * Prefers the cartoon avatar when the user has one and AiFaceHelper.isAvatarFromServer() is
     * true. Otherwise it returns the user's own avatar. hasAvatar uses this method, so a cartoon
     * avatar counts as having one.
     */
    @Override
    public String getMAvatar() {
        if(user != null) {
            String cartoonAvatar = getCartoonAvatar();
            if(cartoonAvatar != null && AiFaceHelper.isAvatarFromServer()) {
                return cartoonAvatar;
            }
            else {
                return user.getMAvatar();
            }
        }

        return null;
    }
    @Override
    public int getTimelineVisibility() {
        if(user != null) {
            return user.getTimelineVisibility();
        }

        return 0;
    }
    /**
     * Even with no user, the null gender still goes through getDefaultGender. Callers get that
     * method's result rather than a plain null.
     */
    @Override
    public String getMGender() {
        String g = null;
        if(user != null) {
            g = user.getMGender();
        }

        return getDefaultGender(g);
    }
    @Override
    public void setTimelineVisibility(int v) {
        if(user != null) {
            user.setTimelineVisibility(v);
        }
    }
    @Override
    public Date getCreatedDate() {
        if(user != null) {
            return user.getCreatedDate();
        }

        return null;
    }
    /**
     * Keeps -1 when there is no user or the user reports -1. Either case logs a failure event
     * whose detail is w2: plus whether user is set, for example w2:false for a missing user.
     */
    @Override
    public long getBabyId() {
        long result = -1;
        if(user != null) {
            result = user.getBabyId();
        }

        if(result == -1) {
            EventTracker.trackFailureEvent("A_Imember_getBabyId", "w2:"+(this.user != null));
        }

        return result;
    }
    @Override
    public boolean isAdopted() {
        if(user != null) {
            return user.isAdopted();
        }
        else
            return false;
    }
    @Override
    public boolean isChild() {
        return isServerBaby();
    }
    @Override
    public void setToAdopted() {
        if(user != null) {
            user.setToAdopted();
        }
    }
    @Override
    public String getCartoonAvatar() {
        if(user != null) {
            return user.getCartoonAvatar();
        }
        else
            return null;
    }
    @Override
    public void setCartoonAvatar(String url) {
        if(user != null) {
            user.setCartoonAvatar(url);
        }
    }
    @Override
    public boolean hasAvatar() {
        return !TextUtils.isEmpty(getMAvatar());
    }
    @Override
    public boolean isOurFamily() {
        return family;
    }
    @Override
    public boolean isAIBigEvent() {
        Baby baby = getBaby();
        return baby != null && baby.ai_bigevent;
    }
    /**
     * Needs both the vip_plus flag and isVipAccount() on the user's baby. No user or no baby gives
     * false.
     */
    @Override
    public boolean isVipPlus() {
        Baby baby = getBaby();
        return baby != null && baby.vip_plus && baby.isVipAccount();
    }
    @Override
    public boolean supportBabyAvatarTimeline() {
        Baby baby = getBaby();
        return baby != null && baby.baby_avatar_timeline;
    }

    /**
     * Each relative lookup returns a new empty array, never null.
     */
    @Override
    public IMember[] getGrandma() {
        return new IMember[0];
    }
    @Override
    public IMember[] getGrandpa() {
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
    public IMember[] getPartner() {
        return new IMember[0];
    }
    /**
     * Returns null if clone throws. Since this class implements Cloneable, Object.clone does not
     * throw for it.
     */
    @Override
    public IMember getClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
