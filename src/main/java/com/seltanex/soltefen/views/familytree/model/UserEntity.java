/*
 * Adapts a server user record to the IMember interface so that family-tree code can treat it like
 * any other member. Most IMember calls read or write a field of this object or of the linked Baby,
 * and fall back to null, 0, -1 or false when no baby is linked. Objects are built empty, copied
 * from a User, or filled from a feeds baby. getDistanceNowTime turns a past timestamp into a
 * localized relative-time phrase, and getCareAction uses it to fill in the upload message.
 */
package com.seltanex.soltefen.views.familytree.model;

import android.text.TextUtils;

import aiface.AiFaceHelper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.base.Role;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Several IMember methods are fixed here: relatives getters return empty arrays, and
 * getCareInviteRelation, getMemberState and getMaritalStatus return null. Setters such as
 * setMemberState and setInvitedAccepted do nothing.
 */
public class UserEntity extends User implements IMember {
    /**
     * Picks a bucket from the seconds elapsed since endTime. For example, 90 minutes ago gives sec
     * 5400, which is under 86400, so the hour plural is used with 5400/3600 = 1. Thirty hours ago
     * gives 108000, which is "yesterday". Three days ago gives 259200, which is the within-15-days
     * text with 3. An endTime in the future makes diff negative and falls into the
     * less-than-a-minute branch.
     */
    public static String getDistanceNowTime(long endTime) {
        long diff = Calendar.getInstance().getTimeInMillis() - endTime;
        long sec = diff / 1000;
        if (sec < 60) {
            return Global.getStringResource(R.string.task_time_less_than_1min);
        } else if (sec < 60 * 60) {
            return Global.getQuantityStringFormatted(R.plurals.task_minute, (int) (sec / 60), (int) (sec / 60));
        } else if (sec < 24 * 60 * 60) {
            return Global.getQuantityStringFormatted(R.plurals.task_hour, (int) (sec / 3600), (int) (sec / 3600));
        } else if (sec < 48 * 60 * 60) {
            return Global.getStringResource(R.string.yesterday);
        } else if (sec < 15 * 24 * 60 * 60) {
            return Global.getFormattedString(R.string.task_time_within_15_days, (int) (sec / 86400));
        } else {
            return Global.getStringResource(R.string.task_time_more_than_15_days);
        }
    }

    /**
     * Baby behind the baby-related getters. When it is null, the VIP, background, web URL and
     * timeline methods return their defaults.
     */
    public Baby linked_baby;
    public boolean family;
    public boolean show_in_timeline;
    /**
     * Selection flag kept only for isAdapterSelect and setAdapterSelect.
     */
    private boolean adapterSelect;
    public String relation_id;
    /**
     * Relation of this member as returned by getMRelationship; peer_relation holds the reverse
     * direction.
     */
    public String relation;
    public String peer_relation;
    @Deprecated
    public String permission;
    /**
     * Either this field or care_values_url can be null; getCareValue and getCareUrl return them
     * unchanged.
     */
    public Integer care_value;
    public String care_values_url;
    public String cartoon_avatar;
    /**
     * When set, this count takes precedence over the linked baby's family_relations_count in
     * getFamilyMembersCount.
     */
    public Integer families_count;
    /**
     * Optional list of phones; getPrimePhone prefers its first entry over phone, and
     * getMultiPhones may create it from phone.
     */
    public List<String> reserved_phones;
    private List<UserEntity> l_tmpFamily;

    public User creator;
    /**
     * Role string checked by Role.isManager in isAdmin.
     */
    public String permission_to;
    public boolean can_chat;
    public String role;
    public String[] supported_features;
    public List<String> with_user_family_relation_ids;
    /** Message type codes (as strings) this user's app cannot show. */
    public List<String> unsupported_features;
    /** Whether this (child) user's devices list is shown. */
    public boolean show_user_devices;
    /** Whether this user may view the current user's location. */
    public boolean view_location;
    /** The other way round: whether this user lets the current user view their location. */
    public boolean peer_view_location;
    /** Whether this (child) user has a Kido watch bound, which reports the child's location. */
    public boolean has_kido_watch;

    /**
     * Source of the text built by getCareAction; message may contain a "{date}" placeholder.
     */
    public FamilyAction upload_action;
    public static class FamilyAction {
        public String message;
        public Date updated_at;
    }

    public boolean name_nil;

    public UserEntity() {}

    /**
     * Copies the listed User fields by plain assignment, so babies, created_at and the other
     * objects are shared with the source. is_baby, linked_baby_id and the UserEntity-only fields
     * are not copied. A null user leaves every field unset.
     */
    public  UserEntity(User user) {
        if(user == null)
            return;

        this.counts = user.counts;
        this.id = user.id;
        this.incoming_status = user.incoming_status;
        this.outgoing_status = user.outgoing_status;
        this.name = user.name;
        this.display_name = user.display_name;
        this.profile_picture = user.profile_picture;
        this.vip_level = user.vip_level;
        this.credits = user.credits;
        this.friend = user.friend;
        this.email = user.email;
        this.created_at = user.created_at;
        this.accessed_at = user.accessed_at;
        this.phone = user.phone;
        this.password_status = user.password_status;
        this.verified = user.verified;
        this.appellation = user.appellation;
        this.adopted = user.adopted;
        this.bio = user.bio;
        this.location = user.location;
        this.translated_location = user.translated_location;
        this.sign_up_type = user.sign_up_type;
        this.country = user.country;
        this.active = user.active;
        this.babies = user.babies;
        this.bought_growth_event_icon = user.bought_growth_event_icon;
        this.birthday = user.birthday;
        this.im_username = user.im_username;
        this.im_password = user.im_password;
        this.vip_expiration = user.vip_expiration;
        this.brand = user.brand;
        this.nickname = user.nickname;

        this.gender = user.gender;
        this.phone_code = user.phone_code;
    }

    /**
     * Fills only the avatar, display name, linked_baby_id and birthday. linked_baby stays null, so
     * getBabyId returns baby_id when it is positive and -1 otherwise.
     */
    public UserEntity(FamilyFeedsServerBean.FamilyFeedsBaby baby) {
        profile_picture = baby.profile_picture;
        display_name = baby.name;

        this.linked_baby_id = baby.baby_id;
        this.birthday = baby.birthday;
    }

    /**
     * A positive linked_baby_id wins. Otherwise the linked baby's id is used, and -1 is returned
     * when neither is present.
     */
    @Override
    public long getBabyId() {
        if(linked_baby_id > 0)
            return linked_baby_id;

        return getBaby() != null ? getBaby().getId() : -1;
    }

    @Override
    public Baby getBaby() {
        return this.linked_baby;
    }

    @Override
    public void setBaby(Baby baby) {
        this.linked_baby = baby;
    }

    @Override
    public long getUserVIPExpiration() {
        return vip_expiration;
    }

    @Override
    public void setUserVIPExpiration(long exp) {
        this.vip_expiration = exp;
    }

    @Override
    public long getMVIPExpiration() {
        // Returns 0 when no baby is linked.
        return getBaby() == null ? 0 : getBaby().vip_expiration;
    }

    @Override
    public boolean isAIBigEvent() {
        Baby baby = getBaby();
        return baby != null && baby.ai_bigevent;
    }

    @Override
    public boolean isVipPlus() {
        Baby baby = getBaby();
        // Both the vip_plus flag and isVipAccount must hold; either one alone gives false.
        return baby != null && baby.vip_plus && baby.isVipAccount();
    }

    @Override
    public boolean isMVIP() {
        return getBaby() != null && getBaby().isVipAccount();
    }

    @Override
    public int getTimelineVisibility() {
        // Returns -1 when no baby is linked, and setTimelineVisibility then does nothing.
        return linked_baby != null ? linked_baby.timeline_visibility : -1;
    }

    @Override
    public long getAccountCreateTime() {
        // Milliseconds of created_at, or 0 when the server sent no creation time.
        return created_at != null ? created_at.getTime() : 0;
    }

    @Override
    public String getCareInviteRelation() {
        return null;
    }

    @Override
    public void setTimelineVisibility(int tv) {
        if(linked_baby != null)
            linked_baby.timeline_visibility = tv;
    }

    @Override
    public boolean supportBabyAvatarTimeline() {
        Baby baby = getBaby();
        return baby != null && baby.baby_avatar_timeline;
    }

    @Override
    public String getMemberState() {
        return null;
    }

    @Override
    public void setMemberState(String ms) {

    }

    @Override
    public String getCartoonAvatar() {
        return cartoon_avatar;
    }

    @Override
    public void setCartoonAvatar(String url) {
        cartoon_avatar = url;
    }

    /**
     * Returns null unless upload_action has a non-empty message. With an updated_at three days
     * old, "uploaded {date}" becomes "uploaded " followed by the within-15-days phrase for 3.
     * Without updated_at the message is returned unchanged.
     */
    public String getCareAction() {
        if(upload_action != null && !TextUtils.isEmpty(upload_action.message)) {
            if(upload_action.updated_at != null)
                return upload_action.message.replace("{date}", getDistanceNowTime(upload_action.updated_at.getTime()));
            return upload_action.message;
        }
        return null;
    }

    /**
     * getIMAccount, getIMId and both setters all share the single im_username field.
     */
    public String getIMAccount() {
        return this.im_username;
    }

    public String getIMId() {
        return this.im_username;
    }

    @Override
    public void setIMId(String thirdAccount) {
        this.im_username = thirdAccount;
    }

    @Override
    public void setIMAccount(String thirdAccount) {
        this.im_username = thirdAccount;
    }

    @Override
    public Date getCreatedDate() {
        return null;
    }

    /**
     * Server-side baby flag; isChild uses this and not whether linked_baby is set.
     */
    public boolean isServerBaby() {
        return this.is_baby;
    }

    @Override
    public String getMName() {
        // Falls back from name to display_name, and then to an empty string, so the result is
        // never null.
        if (!TextUtils.isEmpty(this.name))
            return this.name;
        else if (!TextUtils.isEmpty(this.display_name))
            return this.display_name;
        return "";
    }

    @Override
    public void setMName(String name) {
        this.name = name;
    }

    public boolean getViewLocation() {
        return view_location;
    }

    public void setViewLocation(boolean viewLocation) {
        this.view_location = viewLocation;
    }

    @Override
    public UserEntity getUserEntity() {
        return this;
    }

    @Override
    public String getMAvatar() {
        String cartoonAvatar = getCartoonAvatar();
        // The cartoon avatar is used only when it is non-null and AiFaceHelper reports avatars
        // come from the server. An empty cartoon string still counts as present, and otherwise
        // profile_picture is used.
        if(cartoonAvatar != null && AiFaceHelper.isAvatarFromServer())
            return cartoonAvatar;
        else
            return this.profile_picture;
    }

    @Override
    public void setMAvatar(String avatar) {
        this.profile_picture = avatar;
    }

    @Override
    public String getMId() {
        return String.valueOf(this.id);
    }

    @Override
    public String getMNickName() {
        return this.nickname;
    }

    @Override
    public void setMNickName(String nickName) {
        this.nickname = nickName;
    }

    @Override
    public String getMBG() {
        // Background comes from the linked baby, and setMBG writes background_raw only when a baby
        // is linked.
        return getBaby() != null ? getBaby().getBackground() : null;
    }

    @Override
    public void setMBG(String bg) {
        if(getBaby() != null) {
            getBaby().background_raw = bg;
        }
    }

    @Override
    public String getMGender() {
        return getDefaultGender(this.gender);
    }

    @Override
    public void setMGender(String gender) {
        this.gender = gender;
    }

    @Override
    public boolean isChild() {

        // True only when the server flagged this user as a baby.
        return isServerBaby();
    }

    @Override
    public String getRemarksName() {
        // Remarks name and name are the same field, so setRemarksName also changes what getMName
        // returns.
        return this.name;
    }

    @Override
    public void setRemarksName(String name) {
        this.name = name;
    }

    @Override
    public String getMRelationship() {
        return this.relation;
    }

    @Override
    public void _setRelationPrivate(String rel) {
        this.relation = rel;
    }

    @Override
    public String getMPeerRelationship() {
        return this.peer_relation;
    }

    @Override
    public void setPeerRelation(String rel) {
        this.peer_relation = rel;
    }

    @Override
    public String getPermission() {
        return this.permission;
    }

    @Override
    public void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public String getPermissionTo() {
        return this.permission_to;
    }

    /** Id of the user who created this member, or null if the server sent no creator. */
    @Override
    public String getCreatorId() {
        // The creator's numeric id is converted to a string.
        return creator != null ? String.valueOf(creator.id) : null;
    }

    @Override
    public boolean notifyEnable() {
        return this.can_chat;
    }

    @Override
    public boolean isAdmin() {
        // True when permission_to is a manager role according to Role.isManager, or when isMyself
        // holds.
        return Role.isManager(this.permission_to) || isMyself();
    }

    @Override
    public String getRelationId() {
        return relation_id;
    }

    @Override
    public void setRelationId(String rid) {
        this.relation_id = rid;
    }

    @Override
    public String getPrimePhone() {
        // The first reserved phone takes precedence over phone, and a leading "86-" is cut off, so
        // "86-1234" gives "1234".
        if (reserved_phones != null && reserved_phones.size() > 0) {
            String tmp = reserved_phones.get(0);
            if (tmp.startsWith("86-"))
                return tmp.substring(3);
            else
                return tmp;
        }

        return this.phone;
    }

    @Override
    public List<String> getMultiPhones() {
        // A non-null list is returned as is, even if it is empty.
        if(reserved_phones != null)
            return reserved_phones;

        if(reserved_phones == null || reserved_phones.isEmpty()) {
            // When no list exists and phone is non-empty, a one-element list is built from phone
            // and stored, so later calls return that same list. With an empty phone the result is
            // null.
            if(!TextUtils.isEmpty(getMPhone())) {
                reserved_phones = new ArrayList<>();
                reserved_phones.add(getMPhone());
            }
        }

        return reserved_phones;
    }

    @Override
    public void setMultiPhones(List<String> data) {
        reserved_phones = data;
    }

    @Override
    public String getMPhone() {
        return this.phone;
    }

    @Override
    public void setMPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getMPhoneCode() {
        return this.phone_code;
    }

    @Override
    public void setMPhoneCode(String phoneCode) {
        // Every "+" is removed, so "+1" is stored as "1". A null or empty code leaves phone_code
        // unchanged.
        if(!TextUtils.isEmpty(phoneCode))
            this.phone_code = phoneCode.replace("+", "");
    }

    @Override
    public String getMWebUrl() {
        // Reads and writes go through the linked baby's address. Without a baby the getter returns
        // null and the setter does nothing.
        return getBaby() != null ? getBaby().getFullAddress() : null;
    }

    @Override
    public void setMWebUrl(String url) {
        if(getBaby() != null) {
            getBaby().setAddress(url);
        }
    }

    @Override
    public void setToAdopted() {
        this.adopted = true;
    }

    @Override
    public boolean isAdopted() {
        return this.adopted;
    }

    @Override
    public String getMaritalStatus() {
        return null;
    }

    @Override
    public Integer getCareValue() {
        return care_value;
    }

    @Override
    public String getCareUrl() {
        return care_values_url;
    }

    @Override
    public boolean isInviteAccepted() {
        return false;
    }

    @Override
    public void setInvitedAccepted(boolean isAccept) {

    }

    @Override
    public boolean isUnsetRelation() {
        return false;
    }

    @Override
    public boolean isNameNil() {
        return name_nil;
    }

    @Override
    public void setCanShow(boolean b) {
        show_in_timeline = b;
    }

    @Override
    public boolean isAdapterSelect() {
        return adapterSelect;
    }

    @Override
    public void setAdapterSelect(boolean adapterSelect) {
        this.adapterSelect = adapterSelect;
    }

    @Override
    public Integer getMAge() {
        // Whole years between now and the birthday from DateUtils2, or null when no birthday is
        // set.
        return getMBirthday() != null ? DateUtils2.yearsBetween(new Date(), new Date(getMBirthday())) : null;
    }

    @Override
    public Long getMBirthday() {
        return getBirthday() != null ? getBirthday().getTime() : null;
    }

    @Override
    public void setMBirthday(Long birthday) {
        // A null argument clears the birthday.
        setBirthday(birthday != null ? new Date(birthday) : null);
    }

    @Override
    public String getMDisplayBirthdayAge() {
        Long birthday = getMBirthday();
        if (birthday == null)
            return null;

        Date dateBirth = new Date(birthday);
        // In the Italian locale, a negative day count shows "in N days" using its absolute value,
        // and zero shows "today". Every other case formats a year, month and day difference.
        int days = DateUtils2.daysBetweenDates(dateBirth, new Date());
        if (DensityUtils.isItalianLocale() && days < 0)
            return Global.getFormattedString(R.string.date_in_days, Global.getQuantityStringFormatted(R.plurals.days, -days, -days));
        else if (DensityUtils.isItalianLocale() && days == 0)
            return Global.getStringResource(R.string.today);
        else {
            String str = null;
            int[] args = DateUtils2.getYearMonthDayDiff(dateBirth, new Date());
            // In the English locale the day part is dropped when both years and months are
            // positive. For example {2, 3, 10} is formatted as (2, 3, 0), while {0, 3, 10} keeps
            // the 10.
            if (DensityUtils.isEnglishLocale()) {
                if (args[0] > 0 && args[1] > 0)
                    str = DateUtils2.formatAgeYmd(args[0], args[1], 0);
                else
                    str = DateUtils2.formatAgeYmd(args[0], args[1], args[2]);
            } else
                str = DateUtils2.formatAgeYmd(args[0], args[1], args[2]);

            return str;
        }
    }

    @Override
    public String getMDisplayBirthdayYYYYMMDD() {
        // Checks getBirthday, so the unboxing of getMBirthday inside cannot hit null.
        if (getBirthday() != null)
            return DateUtils2.formatDateDefault(new Date(getMBirthday()));
        return null;
    }

    @Override
    public void setMFamily(boolean f) {
        this.family = f;
    }

    public IMember getClone() {
        return null;
    }

    public IMember[] getGrandpa() {
        return new IMember[]{};
    }
    public IMember[] getGrandma() {
        return new IMember[]{};
    }
    public IMember[] getPartner() {
        return new IMember[]{};
    }
    public IMember[] getSiblings() {
        return new IMember[]{};
    }
    public IMember[] getChildren() {
        return new IMember[]{};
    }
    public IMember[] getFamilyMembers() {
        return new IMember[]{};
    }
    @Override
    public int getFamilyMembersCount() {
        // families_count wins when set. Otherwise the linked baby's family_relations_count is
        // used, and 0 is returned without a baby.
        return families_count == null ? (getBaby() != null ? getBaby().family_relations_count : 0) : families_count;
    }
    @Override
    public void setFamilyMembers(List<UserEntity> list) { l_tmpFamily = list; }
    @Override
    public void setFamilyMembersCount(int count) { families_count = count; }

    @Override
    public boolean hasAvatar() {
        // Looks only at profile_picture, not at cartoon_avatar.
        return !TextUtils.isEmpty(this.profile_picture);
    }

    @Override
    public String[] getSupportedFeatures() {
        return this.supported_features;
    }
}
