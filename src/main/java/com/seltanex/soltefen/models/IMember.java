/*
 * Describes one family member and turns its raw fields into labels, pronouns, default avatars,
 * permission text and relation checks for the UI. Implementations supply the plain getters and
 * setters, and the default methods build everything else on top of them. Several defaults read
 * shared state: the signed-in user from UserSession, other members from FamilyMemberCache,
 * localized text from Global, and stored face features from PreferenceStore. Relationship keys
 * such as "dad", "grandma_law" or "pet" are matched as exact lowercase strings, except in
 * singleHolderRelation, which lowercases first. Age, gender and invite state then decide which of
 * several fallbacks a display method returns.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.relation.RelationManager;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.FamilyRoleUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.LocaleHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;

import app.imageloader.ImageLoader2;
import app.imageload.ImageLoadCallback;

import app.dialog.ToastUtils;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import prefs.PreferenceStore;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public interface IMember {
    /**
     * Age threshold in years. getMDisplayName and getReallyName fall back to the relation name
     * only when the age is unknown or above it, and isMyChild and isMyChildOrPet count a member as
     * a child only when the age is known and below it.
     */
    int MUST_PHONE_AGE = 14;
    String MEMBER_STATE_INVITING = "member_state_inviting";
    String MEMBER_STATE_ACCOUNT_CLAIM = "member_state_claim";
    /**
     * Members in this state get special handling before anything else: getDisplayRelation and
     * getMDisplayName return an "invited" label, and both avatar methods pick the mom or dad icon
     * while ignoring any stored avatar URL.
     */
    String MEMBER_STATE_WAITING_FOR_INVITE = "member_state_waiting_for_invite";
    String MEMBER_STATE_NORMAL = "member_state_normal";

    /**
     * Whether another member of the current user's family already holds this relation, for the
     * relations only one member can hold (dad, mom, partner; father/mother and husband/wife count
     * as the same). Any other relation (son, brother, pet...) is never taken.
     */
    default boolean checkRelationExist(String relationship) {
        return getExistRelation(relationship) != null;
    }

    /** The other member holding this one-holder relation (see checkRelationExist), or null. */
    default IMember getExistRelation(String relationship) {
        // The relation is normalized first, so "Father" and "dad" both become "dad" and two
        // holders of the same role are caught even when they are spelled differently. A relation
        // that maps to null, such as "son", stops here and is never reported as taken.
        String key = singleHolderRelation(relationship);
        if (key == null) {
            return null;
        }
        // The lookup runs over every member held by the shared cache, not only this member's own
        // family list. If the cache has no collection yet, the relation is reported as free.
        java.util.Collection<IMember> all = FamilyMemberCache.getInstance().getAllMembers();
        if (all == null) {
            return null;
        }
        for (IMember other : all) {
            // This member is skipped both by identity and by id, so a separate copy of the same
            // member in the cache does not block itself. TextUtils.equals treats two null ids as
            // equal, so while this id is null any other member whose id is also null is skipped
            // too.
            if (other != this && !TextUtils.equals(other.getMId(), getMId())
                    && key.equals(singleHolderRelation(other.getMRelationship()))) {
                return other;
            }
        }
        return null;
    }

    /** dad, mom or partner for a relation only one member can hold; null for any other. */
    static String singleHolderRelation(String relationship) {
        if (relationship == null) {
            return null;
        }
        // Locale.US makes the lowercasing independent of the device language, so "WIFE" reliably
        // becomes "wife" and maps to "partner".
        switch (relationship.toLowerCase(java.util.Locale.US)) {
            case "dad":
            case "father":
                return "dad";
            case "mom":
            case "mother":
                return "mom";
            case "partner":
            case "husband":
            case "wife":
                return "partner";
            default:
                return null;
        }
    }

    // Parents and partners must be older than 14 years, grandparents older than 28 years
    default boolean checkBirthdayLegality(long newBirthday) {
        // An empty relationship or a birthday of 0 is not checked and counts as legal.
        if (!TextUtils.isEmpty(getMRelationship()) && newBirthday != 0L) {
            switch (getMRelationship()) {
                case "parent":
                case "partner":
                case "dad":
                case "mom":
                case "wife":
                case "husband":
                    // Both limits are strict comparisons on the whole-year count from
                    // DateUtils2.yearsBetween, so a gap of exactly 14 fails the parent/partner
                    // rule and exactly 28 fails the grandparent rule. Relations not listed here
                    // always pass.
                    return DateUtils2.yearsBetween(new Date(), new Date(newBirthday)) > 14;
                case "grandparent":
                case "grandma":
                case "grandpa":
                    return DateUtils2.yearsBetween(new Date(), new Date(newBirthday)) > 28;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Builds the label shown to a baby's family by combining the relation label with the remark
     * name. Relations that FamilyRoleUtils marks as relation-only ignore the remark entirely, and
     * an empty remark leaves just the relation label.
     */
    default String getMDisplayRelation4Baby() {
        String relationship = getMRelationship();
        String displayRelation = getDisplayRelation(true);
        String remarksName = getRemarksName();
        if (!FamilyRoleUtils.isRelationOnly(relationship) && !TextUtils.isEmpty(remarksName)) {
            // Relations that do not combine with remarks show the bare remark name in place of the
            // relation label.
            if (FamilyRoleUtils.isCombinedWithRemarks(relationship)) {
                String separator;
                // Chinese and Japanese join the two parts with no space, and every other language
                // joins them with one space.
                if (!LocaleHelper.isSimplifiedChinese() && !LocaleHelper.isTraditionalChinese()
                        && !LocaleHelper.isJapanese())
                    separator = " ";
                else
                    separator = "";
                // Word order follows the locale. With relation "Grandma" and remark "Rose",
                // English gives "Grandma Rose", while Korean gives "Rose Grandma" (remark first,
                // space kept), and Chinese or Japanese give the remark and relation with no space
                // between.
                if (!LocaleHelper.isSimplifiedChinese() && !LocaleHelper.isKorean()
                        && !LocaleHelper.isTraditionalChinese() && !LocaleHelper.isJapanese())
                    return displayRelation.trim() + separator + remarksName.trim();
                return remarksName.trim() + separator + displayRelation.trim();
            }
            return remarksName;
        }
        return displayRelation;
    }

    default String getDisplayRelation() {
        return getDisplayRelation(false);
    }

    /**
     * Returns the member's relation label; forBaby only changes how an unset relation is shown.
     * Assistant accounts show their own name, and a spouse who is still waiting for an invite
     * shows the "invited" string.
     */
    default String getDisplayRelation(boolean forBaby) {
        if (isAssistant())
            return getMName();
        if (MEMBER_STATE_WAITING_FOR_INVITE.equals(getMemberState())
                && ("wife".equals(getMRelationship()) || "husband".equals(getMRelationship())))
            return Global.getStringResource(R.string.wife_invited);

        String suffix = "";
        // Outside the core family the label falls back in turn to the localized relation, the raw
        // relationship key, and the display name. The signed-in user is shown as "me" here, so the
        // suffix assigned above is never appended on this path.
        if (!isOurFamily()) {
            if (isMyself())
                suffix = Global.getStringResource(R.string.relation_me_suffix);
            String relation = getInternationalizingRelation(null, getMRelationship());
            if (TextUtils.isEmpty(relation))
                relation = getMRelationship();
            if (TextUtils.isEmpty(relation))
                relation = getMDisplayName();
            // The phone or email is used only when the name is flagged as empty and every earlier
            // fallback gave nothing.
            String display = isNameNil() && TextUtils.isEmpty(relation) ? getPhoneOrEmail() : relation;
            return isMyself() ? Global.getStringResource(R.string.me) : display + suffix;
        }
        if (isMyself())
            suffix = Global.getStringResource(R.string.relation_me_suffix);
        if (forBaby && isUnsetRelation())
            return Global.getStringResource(isOurFamily() ? R.string.relation_unset : R.string.relation_none);
        String relation = getInternationalizingRelation(null, getMRelationship());
        // When no localized name exists, the raw key is shown with the suffix. A null key yields
        // just the suffix, which is the empty string for anyone other than the signed-in user.
        if (TextUtils.isEmpty(relation)) {
            String relationship = getMRelationship();
            return relationship != null ? relationship + suffix : suffix;
        }
        return relation + suffix;
    }

    /**
     * Same lookup as getDisplayRelation but without the "me" suffix or the family checks. An unset
     * relation always shows the "unset" string.
     */
    default String getDetailDisplayRelation() {
        if (isUnsetRelation())
            return Global.getStringResource(R.string.relation_unset);
        String relation = getInternationalizingRelation(null, getMRelationship());
        return TextUtils.isEmpty(relation) ? getMRelationship() : relation;
    }

    void setToAdopted();

    /**
     * Reads getPermissionTo rather than getPermission. The signed-in user can always upload,
     * whatever the stored permission.
     */
    default boolean canUpload() {
        return "can_manage".equals(getPermissionTo()) || "can_upload".equals(getPermissionTo()) || isMyself();
    }

    /**
     * Gives a localized gender word that switches to the boy or girl noun when isChild is true.
     * Any gender other than exactly "male" or "female", including null, gives the neutral string.
     */
    default String getGender() {
        if ("male".equals(getMGender())) {
            if (isChild())
                return Global.getStringResource(R.string.boynoun);
            else
                return Global.getStringResource(R.string.male);
        } else if ("female".equals(getMGender())) {
            if (isChild())
                return Global.getStringResource(R.string.girlnoun);
            else
                return Global.getStringResource(R.string.female);
        } else
            return Global.getStringResource(R.string.genderN);
    }

    default String getRelitionWithSB(String memberId) {
        return getRelitionWithSB(memberId, false);
    }

    /**
     * Describes this member's relation as seen by another member. An empty memberId means the
     * signed-in user. When that member is cached, the relation name is built with that member's
     * age rather than this one's.
     */
    default String getRelitionWithSB(String memberId, boolean fullName) {
        if (TextUtils.isEmpty(memberId))
            memberId = "" + UserSession.getUserId();
        IMember member = FamilyMemberCache.getInstance().getMember(memberId);
        if (member != null) {
            // When the viewer is the signed-in user, the "with me" wording is used and no name is
            // shown.
            if (memberId.equals("" + UserSession.getUserId()))
                return Global.getFormattedString(R.string.relation_with_me, getInternationalizingRelation(memberId, getMRelationship(), member.getMAge()));
            // fullName picks the viewer's real name; otherwise getMDisplayName is used with the
            // viewer's id passed as idForAge.
            return Global.getFormattedString(R.string.relation_with_sb, fullName ? member.getMName() : member.getMDisplayName(memberId),
                    getInternationalizingRelation(memberId, getMRelationship(), member.getMAge()));
        }
        // A viewer missing from the cache falls back to the "with me" wording and to this member's
        // own age.
        return Global.getFormattedString(R.string.relation_with_me, getInternationalizingRelation(memberId, getMRelationship()));
    }

    /**
     * Infers a gender from the relationship only when the given gender is exactly "unknown"; any
     * other value, including null, is returned unchanged. Unlisted relations also keep "unknown".
     */
    default String getDefaultGender(String gender) {
        if ("unknown".equals(gender) && !TextUtils.isEmpty(getMRelationship())) {
            switch (getMRelationship()) {
                case "son_law":
                case "younger_brother":
                case "dad_law_gonggong":
                case "grandson_law":
                case "grandpa_law":
                case "dad":
                case "son":
                case "grandson":
                case "brother":
                case "dad_law_yuefu":
                case "grandpa":
                case "husband":
                case "dad_law":
                case "elder_brother":
                    return "male";
                case "mom_law_popo":
                case "daughter_law":
                case "granddaughter_law":
                case "sister":
                case "grandma_law":
                case "mom":
                case "wife":
                case "grandma":
                case "mom_law_yuemu":
                case "granddaughter":
                case "younger_sister":
                case "mom_law":
                case "daughter":
                case "elder_sister":
                case "sibling":
                    return "female";
                case "myself":
                case "me":
                case "self":
                    // Self relations copy the signed-in user's stored gender string as is.
                    return UserSession.getCurrentUser().gender;
                case "partner":
                case "lover":
                    // Partners get the opposite of the signed-in user's gender, so a user who is
                    // not male gets a "male" partner.
                    return UserSession.getCurrentUser().isMale() ? "female" : "male";
                default:
                    return gender;
            }
        }
        return gender;
    }

    long getUserVIPExpiration();

    void setUserVIPExpiration(long expiration);

    long getMVIPExpiration();

    boolean isMVIP();

    boolean isVipPlus();

    /**
     * Builds the text explaining the member's permission, with "baby" or "myself" filled in
     * depending on realBaby. An empty or unrecognized permission gives "".
     */
    default String getPermissionDesc(boolean realBaby) {
        StringBuilder permissionDesc = new StringBuilder();
        String permissionDesc01 = null;
        if (!TextUtils.isEmpty(getPermission())) {
            switch (getPermission()) {
                case "can_view":
                    // In English the possessive "'s" is added, for example "baby's", but only for
                    // the can_view text and only when realBaby is set.
                    permissionDesc01 = Global.getFormattedString(R.string.invite_permission_desc_can_view, Global.getStringResource(realBaby ? R.string.baby : R.string.myself) + ((Global.isEnglishLocale() && realBaby) ? "'s" : ""));
                    break;
                case "can_upload"://可上传照片
                    permissionDesc01 = Global.getFormattedString(R.string.invite_permission_desc_can_upload, Global.getStringResource(realBaby ? R.string.baby : R.string.myself));
                    break;
                case "cannot_view"://不可查看
                    permissionDesc01 = Global.getFormattedString(R.string.invite_permission_desc_cannot_view, Global.getStringResource(realBaby ? R.string.baby : R.string.myself));
                    break;
                case "can_manage"://可管理成员和照片
                    // can_manage uses fixed text with no placeholder, so it replaces the builder
                    // instead of setting permissionDesc01.
                    permissionDesc = new StringBuilder(Global.getStringResource(R.string.invite_permission_desc_can_manage));
                    break;
                case "can_view_latest"://只可看到最新照片
                    permissionDesc01 = Global.getFormattedString(R.string.invite_permission_desc_can_view_latest, Global.getStringResource(realBaby ? R.string.baby : R.string.myself));
                    break;
            }
        }

        // Only the placeholder-based descriptions pass through this append; for can_manage
        // permissionDesc01 stays null and is skipped.
        if (!TextUtils.isEmpty(permissionDesc01))
            permissionDesc.append(permissionDesc01);

        return permissionDesc.toString();
    }

    /**
     * Combines relation and name through the relation_and_name format. Members outside the core
     * family show the "no relation" string in place of the relation, and the signed-in user is
     * always "me".
     */
    default String getDisplayRelationAndName() {
        String name;
        if (isNameNil())
            name = "";
        else
            name = getMDisplayName();

        if (isMyself())
            return Global.getStringResource(R.string.me);
        else if (isOurFamily()) {
            String relation = getInternationalizingRelation(null, getMRelationship());
            if (!TextUtils.isEmpty(name))
                return ResourceUtils.getFormattedString(R.string.relation_and_name, relation, name);
            else
                return relation;
        } else {
            if(!TextUtils.isEmpty(name))
                return ResourceUtils.getFormattedString(R.string.relation_and_name, Global.getStringResource(R.string.relation_none), name);
            else
                return Global.getStringResource(R.string.relation_none);
        }
    }

    default String getMDisplayName() {
        return getMDisplayName(null);
    }

    default String getMDisplayName(String idForAge) {
        return getMDisplayName(idForAge, false);
    }

    default String getMDisplayName(boolean showNickNameForMyself) {
        return getMDisplayName(null, showNickNameForMyself);
    }

    /**
     * Picks the name to show. The waiting-for-invite state takes priority, then the signed-in
     * user, who gets the "kid" or "you" string depending on showNickNameForMyself. Everyone else
     * goes from the real name to the nickname and then to the relation name.
     */
    default String getMDisplayName(String idForAge, boolean showNickNameForMyself) {
        String name = "";
        // A waiting spouse uses the fixed "invited" string, and any other waiting member is
        // wrapped around getDisplayRelation.
        if (MEMBER_STATE_WAITING_FOR_INVITE.equals(getMemberState())) {
            if ("wife".equals(getMRelationship()) || "husband".equals(getMRelationship()))
                return Global.getFormattedString(R.string.display_relation_inviting, Global.getStringResource(R.string.wife_invited));
            else {
                return Global.getFormattedString(R.string.display_relation_inviting, getDisplayRelation());
            }
        } else if (!TextUtils.isEmpty(getMId()) && getMId().equals(UserSession.getUserId() + ""))
            name = Global.getStringResource(showNickNameForMyself ? R.string.kid : R.string.latin_you);
        else {
            // A nickname is returned as soon as it is non-empty; the relation fallback below is
            // reached only when both name and nickname are empty.
            name = getMName();
            if (TextUtils.isEmpty(name)) {
                name = getMNickName();
                if (!TextUtils.isEmpty(name))
                    return name;

                // The relation name is used only for core-family members whose age is unknown or
                // above 14. A nameless family member aged 10, or exactly 14, keeps the empty name,
                // and so does anyone outside the core family.
                if (isOurFamily() && (getMAge() == null || getMAge() > MUST_PHONE_AGE))
                    name = getInternationalizingRelation(idForAge, getMRelationship());
            }
        }
        return name;
    }

    String getMDisplayBirthdayYYYYMMDD();

    String getMDisplayBirthdayAge();

    default boolean isMyself() {
        return ("" + UserSession.getUserId()).equals(getMId());
    }

    /**
     * Prefers the remark name, then the real name, then the nickname, then the relation name.
     * Unlike getMDisplayName it applies no family, invite or signed-in-user special case.
     */
    default String getReallyName() {
        String name;
        name = getRemarksName();
        if (!TextUtils.isEmpty(name))
            return name;

        name = getMName();
        if (!TextUtils.isEmpty(name))
            return name;

        name = getMNickName();
        if (!TextUtils.isEmpty(name))
            return name;

        // The relation fallback is gated by age in the same way as getMDisplayName: unknown or
        // above 14.
        if (getMAge() == null || getMAge() > MUST_PHONE_AGE) {
            name = getInternationalizingRelation(null, getMRelationship());
            if (!TextUtils.isEmpty(name))
                return name;
        }
        // Reaching here means every source was empty, so the last value fetched is returned. That
        // may be an empty or null nickname, or an empty relation name.
        return name;
    }

    /**
     * The fixed set of relationship keys treated as the core family. Any key not listed, such as
     * "dad_law", "mom_law" or "sibling", returns false, and so does an empty key. Many display
     * methods switch their fallbacks on this result.
     */
    default boolean isOurFamily() {
        if (TextUtils.isEmpty(getMRelationship()))
            return false;
        else {
            switch (getMRelationship()) {
                case "myself":
                case "partner":
                case "dad":
                case "mom":
                case "son":
                case "daughter":
                case "wife":
                case "husband":
                case "grandma":
                case "grandpa":
                case "grandma_law":
                case "grandpa_law":
                case "brother":
                case "sister":
                case "self":
                case "elder_brother":
                case "younger_brother":
                case "elder_sister":
                case "younger_sister":
                case "grandson":
                case "granddaughter":
                case "pet":
                    return true;
                default:
                    return false;
            }
        }
    }

    default boolean isRelativeRelation() {
        // Uses RelationManager's registry rather than the fixed lists in this interface.
        return RelationManager.getInstance().hasRelation(getMRelationship());
    }

    boolean isUnsetRelation();

    default boolean isPet() {
        return "pet".equalsIgnoreCase(getMRelationship());
    }

    default boolean isAssistant() {
        // Matches two fixed member ids exactly. getDisplayRelation shows these members' own names
        // in place of a relation.
        return "341603".equals(getMId()) || "536906316".equals(getMId());
    }

    default boolean isMyChild() {
        return isMyChild(false);
    }

    boolean hasAvatar();

    /**
     * Decides whether the member counts as the user's child or grandchild. With ignoreAge, son,
     * daughter and child return true at once.
     */
    default boolean isMyChild(boolean ignoreAge) {
        if (TextUtils.isEmpty(getMRelationship()))
            return false;
        else {
            switch (getMRelationship()) {
                case "son":
                case "daughter":
                case "child":
                    // With ignoreAge false, the son, daughter and child cases fall through into
                    // the grandchild case, so all six relations share the same age test.
                    if (ignoreAge)
                        return true;
                case "grandson":
                case "granddaughter":
                case "grandchild":
                    // The member counts only with a known age below 14. A null age, or any age of
                    // 14 or more, falls through to the default and returns false.
                    if (!ignoreAge && getMAge() != null && getMAge() < MUST_PHONE_AGE) {
                        return true;
                    }
                default:
                    return false;
            }
        }
    }

    default boolean isMyChildOrPet() {
        // && binds tighter than ||, so the result is (known age below 14) or (pet). A pet
        // therefore qualifies regardless of age.
        return getMAge() != null && getMAge() < MUST_PHONE_AGE || isPet();
    }

    default String getInternationalizingRelation(String idForAge, String relation) {
        return getInternationalizingRelation(idForAge, relation, getMAge());
    }

    /**
     * All relation names go through StringFormatUtils with the given age, so age-dependent wording
     * lives there. The two-argument form above supplies this member's own age.
     */
    default String getInternationalizingRelation(String idForAge, String relation, Integer age) {
        return StringFormatUtils.getRelationName(idForAge, age, relation);
    }

    default String getPronoun() {
        return getPronoun(false);
    }

    /**
     * Picks a pronoun, where formal chooses the noun form. An explicit gender wins, compared
     * case-insensitively.
     */
    default String getPronoun(boolean formal) {
        if ("male".equalsIgnoreCase(getMGender()))
            return Global.getStringResource(formal ? R.string.man : R.string.he);
        else if ("female".equalsIgnoreCase(getMGender()))
            return Global.getStringResource(formal ? R.string.women : R.string.she);
        else {
            // With no gender and no relationship, the masculine form is the default.
            if (TextUtils.isEmpty(getMRelationship()))
                return Global.getStringResource(formal ? R.string.man : R.string.he);

            switch (getMRelationship()) {
                case "mom":
                case "daughter":
                case "grandma":
                case "wife":
                case "sister":
                case "mom_law":
                case "daughter_law":
                case "granddaughter_law":
                case "granddaughter":
                case "mom_law_yuemu":
                case "mom_law_popo":
                case "grandma_law":
                    return Global.getStringResource(formal ? R.string.women : R.string.she);
                case "dad":
                case "son":
                case "grandson":
                case "brother":
                case "husband":
                case "dad_law":
                case "son_law":
                case "grandson_law":
                case "grandpa":
                case "dad_law_yuefu":
                case "dad_law_gonggong":
                case "grandpa_law":
                    return Global.getStringResource(formal ? R.string.man : R.string.he);
                // Pets and any relationship not listed above, such as "sibling" or "partner", get
                // the pet pronoun.
                case "pet":
                default:
                    return Global.getStringResource(formal ? R.string.pet_pronoun01 : R.string.pet_pronoun03);
            }

        }
    }

    String getMId();

    void setMName(String n);

    String getMName();

    void setMNickName(String n);

    String getMNickName();

    boolean isAdmin();

    void setMAvatar(String a);

    String getMAvatar();

    String getMWebUrl();

    void setMWebUrl(String mWebUrl);

    void setMBG(String bg);

    String getMBG();

    /**
     * Null means the age is unknown. Callers treat that differently: the display-name fallbacks
     * treat it like an adult, while the child checks treat it as not a child.
     */
    @Nullable
    Integer getMAge();

    String getMRelationship();

    String getMPeerRelationship();

    String getMaritalStatus();

    String getCareUrl();

    void setCartoonAvatar(String url);

    String getCartoonAvatar();

    void setPermission(String p);

    String getPermission();

    String getMemberState();

    void setMemberState(String s);

    boolean isInviteAccepted();

    void setInvitedAccepted(boolean a);

    Baby getBaby();

    void setBaby(Baby b);

    long getBabyId();

    int getFamilyMembersCount();

    void setFamilyMembersCount(int n);

    void setFamilyMembers(@Nullable List<UserEntity> relatedEntities);

    long getAccountCreateTime();

    int getTimelineVisibility();

    void setTimelineVisibility(int vis);

    String getRelationId();

    void setRelationId(String rId);

    @Nullable
    Long getMBirthday();

    void setMBirthday(Long birthday);

    String getCreatorId();

    String getPermissionTo();

    /**
     * Used by getDisplayRelation as the last fallback when no name or relation text is available.
     */
    String getPhoneOrEmail();

    default boolean isOnlyCanView() {
        return "can_view".equals(getPermissionTo());
    }

    String getCareInviteRelation();

    String getCareAction();

    Integer getCareValue();

    String getRemarksName();

    void setRemarksName(String n);

    void setMPhone(String p);

    String getMPhone();

    void setMPhoneCode(String c);

    String getMPhoneCode();

    void setPeerRelation(String r);

    void setMultiPhones(List<String> list);

    List<String> getMultiPhones();

    String getPrimePhone();

    void setIMId(String id);

    void setIMAccount(String account);

    String getIMId();

    String getIMAccount();

    boolean isServerBaby();

    default boolean isFemale() {
        return getMGender() != null && "female".equals(getMGender());
    }

    void setMFamily(boolean f);

    void setCanShow(boolean s);

    @Nullable
    default Boolean isCanShow() {
        String permissionTo = getPermissionTo();
        // For anyone but the signed-in user, an invite that is not accepted, or a permission that
        // hides the timeline or limits it to the latest photos, forces FALSE before any stored
        // flag is read.
        if (!isMyself()
                && (!isInviteAccepted() || "cannot_view".equals(permissionTo) || "can_view_latest".equals(permissionTo)))
            return Boolean.FALSE;
        // Otherwise the visibility flag is read from the concrete class. UserEntity stores it
        // under a different field than the other two, and any other implementation counts as
        // visible.
        if (this instanceof UserRelation)
            return ((UserRelation) this).show;
        if (this instanceof UserEntity)
            return ((UserEntity) this).show_in_timeline;
        if (this instanceof FamilyRelation)
            return ((FamilyRelation) this).show;
        return Boolean.TRUE;
    }

    @Nullable
    default Boolean hasShow() {
        // Unlike isCanShow this applies no permission rule and does not look at UserEntity, which
        // gets null here just like unknown implementations.
        if (this instanceof UserRelation)
            return ((UserRelation) this).show;
        if (this instanceof FamilyRelation)
            return ((FamilyRelation) this).show;
        return null;
    }

    boolean notifyEnable();

    void setAdapterSelect(boolean b);

    boolean isAdapterSelect();

    boolean isNameNil();

    default void showVIPDiamond(ImageView diamond) {
        // Badge priority is VIP plus, then active VIP, then a past VIP (any expiration above 0).
        // Without any of these the image is cleared and the view is hidden with GONE, so it takes
        // no layout space.
        if (isVipPlus()) {
            diamond.setImageResource(R.drawable.icon_vip_plus);
            diamond.setVisibility(View.VISIBLE);
        } else if (isMVIP()) {
            diamond.setImageResource(R.drawable.icon_vip_diamond);
            diamond.setVisibility(View.VISIBLE);
        } else if (getMVIPExpiration() > 0L) {
            diamond.setImageResource(R.drawable.icon_vip_expired);
            diamond.setVisibility(View.VISIBLE);
        } else {
            diamond.setImageBitmap(null);
            diamond.setVisibility(View.GONE);
        }
    }

    default void showInviteMemberAvatar(ImageView iv_avatar) {
        // A stored avatar URL always wins. Without one, the first-generation and grandparent
        // relations get dedicated invite icons, and other cases fall back to the regular member
        // avatar.
        if (TextUtils.isEmpty(getMAvatar())) {
            if (!TextUtils.isEmpty(getMRelationship())) {

                final String me = Global.getStringResource(R.string.relation_invite_me);
                final String myBaby = Global.getStringResource(R.string.relation_invite_myBaby);
                switch (getMRelationship()) {
                    case "dad":
                        iv_avatar.setImageResource(R.drawable.icon_invite_papa);
                        break;
                    case "mom":
                        iv_avatar.setImageResource(R.drawable.icon_invite_mama);
                        break;
                    case "grandma":
                        iv_avatar.setImageResource(R.drawable.icon_invite_grandma);
                        break;
                    case "grandpa":
                        iv_avatar.setImageResource(R.drawable.icon_invite_grandpa);
                        break;
                    case "grandma_law":
                        iv_avatar.setImageResource(R.drawable.icon_invite_grandma_law);
                        break;
                    case "grandpa_law":
                        iv_avatar.setImageResource(R.drawable.icon_invite_grandpa_law);
                        break;
                    default:
                        // In this branch the relationship key is compared with localized strings
                        // instead of fixed keys, so the "me" and "my baby" icons appear only when
                        // the stored relationship equals that translated text.
                        if (me.equals(getMRelationship()))
                            iv_avatar.setImageResource(R.drawable.icon_invite_me);
                        else if (myBaby.equals(getMRelationship()))
                            iv_avatar.setImageResource(R.drawable.icon_invite_baby);
                        else {
                            showMemberAvatar(iv_avatar);
                        }
                        break;
                }
            } else
                showMemberAvatar(iv_avatar);
        } else {
            // The dad icon serves as the placeholder while the URL loads. No callback is passed,
            // unlike showMemberAvatar.
            ImageLoader2.getInstance().displayWithPlaceholderAnimated(getMAvatar(), iv_avatar, R.drawable.icon_member_papa, true, null);
        }
    }

    default void showMemberAvatar(ImageView iv_avatar) {
        showMemberAvatar(iv_avatar, null);
    }

    boolean isChild();

    default void showMemberAvatar(ImageView iv_avatar, ImageLoadCallback callback) {
        // The waiting-for-invite check comes first, so a waiting member never shows a stored
        // avatar. Without an avatar, the relationship picks a default icon and gender breaks ties.
        if (MEMBER_STATE_WAITING_FOR_INVITE.equals(getMemberState())) {
            if ("mom".equals(getMRelationship()) || "female".equals(getMGender()))
                iv_avatar.setImageResource(R.drawable.icon_member_mama);
            else
                iv_avatar.setImageResource(R.drawable.icon_member_papa);
        } else if (TextUtils.isEmpty(getMAvatar())) {
            if (!TextUtils.isEmpty(getMRelationship())) {
                switch (getMRelationship()) {
                    case "dad":
                    case "brother":
                    case "dad_law":
                    case "son_law":
                    case "husband":
                        iv_avatar.setImageResource(R.drawable.icon_member_papa);
                        break;
                    case "grandma":
                        iv_avatar.setImageResource(R.drawable.icon_member_grandma);
                        break;
                    case "grandpa":
                        iv_avatar.setImageResource(R.drawable.icon_member_grandpa);
                        break;
                    case "grandma_law":
                        iv_avatar.setImageResource(R.drawable.icon_member_grandma);
                        break;
                    case "grandpa_law":
                        iv_avatar.setImageResource(R.drawable.icon_member_grandpa);
                        break;
                    case "mom_law":
                    case "wife":
                    case "sister":
                    case "mom":
                    case "daughter_law":
                        iv_avatar.setImageResource(R.drawable.icon_member_mama);
                        break;
                    case "partner":
                    case "sibling":
                        // Partner and sibling have no gendered relation key, so the gender field
                        // decides, and anything other than "male" or "female" gets the neutral
                        // partner icon.
                        if (!TextUtils.isEmpty(getMGender())) {
                            switch (getMGender()) {
                                case "female":
                                    iv_avatar.setImageResource(R.drawable.icon_member_mama);
                                    break;
                                case "male":
                                    iv_avatar.setImageResource(R.drawable.icon_member_papa);
                                    break;
                                default:
                                    iv_avatar.setImageResource(R.drawable.icon_member_partner);
                                    break;
                            }
                        } else
                            iv_avatar.setImageResource(R.drawable.icon_member_partner);
                        break;
                    case "pet":
                        iv_avatar.setImageResource(R.drawable.icon_member_pet);
                        break;
                    default:
                        // Unlisted relations use the baby icon when isChild is true; otherwise
                        // "female" or "girl" gives mom and any other or empty gender gives dad.
                        if (isChild())
                            iv_avatar.setImageResource(R.drawable.icon_member_baby);
                        else
                            iv_avatar.setImageResource(TextUtils.isEmpty(getMGender()) ? R.drawable.icon_member_papa : ((getMGender().equals("female") || getMGender().equals("girl")) ? R.drawable.icon_member_mama : R.drawable.icon_member_papa));
                        break;
                }
            } else if (isChild())
                iv_avatar.setImageResource(R.drawable.icon_member_baby);
            else
                iv_avatar.setImageResource(TextUtils.isEmpty(getMGender()) ? R.drawable.icon_member_papa : ((getMGender().equals("female") || getMGender().equals("girl")) ? R.drawable.icon_member_mama : R.drawable.icon_member_papa));
        } else {
            // The callback, which may be null, is handed to the image loader, which shows the dad
            // icon as its placeholder.
            ImageLoader2.getInstance().displayWithPlaceholderAnimated(getMAvatar(), iv_avatar , R.drawable.icon_member_papa, true, callback);
        }
    }

    // Returns either the avatar URL or the drawable resource id of a default avatar
    default Object getMemberAvatar() {
        // Mirrors showMemberAvatar but returns the choice instead of setting a view: an Integer
        // drawable id for defaults or the avatar String otherwise, so callers must handle both
        // types.
        if (MEMBER_STATE_WAITING_FOR_INVITE.equals(getMemberState())) {
            if ("mom".equals(getMRelationship()) || "female".equals(getMGender()))
                return R.drawable.icon_member_mama;
            else
                return R.drawable.icon_member_papa;
        }
        if (TextUtils.isEmpty(getMAvatar())) {
            if (!TextUtils.isEmpty(getMRelationship())) {
                switch (getMRelationship()) {
                    case "dad":
                    case "brother":
                    case "dad_law":
                    case "son_law":
                    case "husband":
                        return R.drawable.icon_member_papa;
                    case "mom_law":
                    case "wife":
                    case "sister":
                    case "mom":
                    case "daughter_law":
                        return R.drawable.icon_member_mama;
                    case "partner":
                    case "sibling":
                        // A gender other than "female" or "male" falls through to the neutral
                        // partner icon below.
                        if (!TextUtils.isEmpty(getMGender())) {
                            if (getMGender().equals("female"))
                                return R.drawable.icon_member_mama;
                            if (getMGender().equals("male"))
                                return R.drawable.icon_member_papa;
                        }
                        return R.drawable.icon_member_partner;
                    case "grandma":
                    case "grandma_law":
                        return R.drawable.icon_member_grandma;
                    case "grandpa":
                    case "grandpa_law":
                        return R.drawable.icon_member_grandpa;
                    case "pet":
                        return R.drawable.icon_member_pet;
                    default:
                        break;
                }
            }
            // Reached for unlisted relationships and for an empty relationship alike, which
            // matches the two default paths in showMemberAvatar.
            if (isChild())
                return R.drawable.icon_member_baby;
            if (TextUtils.isEmpty(getMGender()))
                return R.drawable.icon_member_papa;
            return (getMGender().equals("female") || getMGender().equals("girl")) ? R.drawable.icon_member_mama : R.drawable.icon_member_papa;
        }
        // The empty-avatar case has already returned above, so this returns the avatar URL.
        return !TextUtils.isEmpty(getMAvatar()) ? getMAvatar() : R.drawable.icon_member_papa;
    }

    boolean isAIBigEvent();

    boolean isAdopted();

    boolean supportBabyAvatarTimeline();

    //facial
    default float[] getFaceFeature() {
        // Starting with an empty array means callers get length zero, never this initial value as
        // null, when nothing is stored or parsing throws.
        float[] featureArray = new float[0];
        // Features are stored per member under "FACE_FEATURE_" plus the member id, so two members
        // with the same id share one entry.
        String featureStr = PreferenceStore.getInstance().getString("FACE_FEATURE_" + getMId(), null);
        if (!TextUtils.isEmpty(featureStr)) {
            try {
                Type listType = new TypeToken<float[]>() {
                }.getType();
                // Gson parses the stored JSON into a float array. On any exception the stack trace
                // is printed and the empty array is returned.
                featureArray = Global.getGson().fromJson(featureStr, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return featureArray;
        } else {
            return featureArray;
        }
    }

    default void clearFaceFeature() {
        // Removes the same key that getFaceFeature reads, so both must keep the same prefix.
        PreferenceStore.getInstance().remove("FACE_FEATURE_" + getMId());
    }

    String[] getSupportedFeatures();

    void setMGender(String g);

    String getMGender();

    void _setRelationPrivate(String r);

    UserEntity getUserEntity();

    /**
     * Only an exact "male" gives "he". Any other non-empty gender, including "unknown", gives
     * "she", while an empty gender gives "he".
     */
    default String getTa() {
        String gender = getMGender();
        if (TextUtils.isEmpty(gender))
            return Global.getStringResource(R.string.he);
        return gender.equals("male") ? Global.getStringResource(R.string.he) : Global.getStringResource(R.string.she);
    }

    default boolean setMRelationship(String r) {
        // Returns true only when the relationship was actually changed. An empty value or the same
        // relationship as now is rejected with false and changes nothing.
        if (!TextUtils.isEmpty(r) && !r.equals(getMRelationship())) {

            //特殊关系律一检查
            List<String> unique = Arrays.asList("partner", "grandma_law", "grandpa_law", "dad", "mom", "wife",
                    "grandma", "grandpa", "mom_law", "husband", "dad_law");
            // These relations may be held only once in the family. Matching is exact, so "wife"
            // and "husband" are checked separately here, unlike the normalized check in
            // getExistRelation.
            if (unique.contains(r)) {
                IMember[] family = getFamilyMembers();
                if (family != null) {
                    for (IMember f :
                            family) {
                        // The relation this member already has differs from r, so this member
                        // cannot match itself here. On a clash a toast is shown and the
                        // relationship is left unchanged.
                        if (r.equals(f.getMRelationship())) {
                            ToastUtils.showToastRes(R.string.family_relation_toast_1);
                            return false;
                        }

                    }
                }
            }
            // The relationship is stored before the gender, and only after the uniqueness check
            // has passed.
            _setRelationPrivate(r);

            //自动设定性别
            if (!TextUtils.isEmpty(r))
                switch (r) {
                    case "son":
                    case "brother":
                    case "dad":
                    case "husband":
                    case "grandson":
                    case "dad_law":
                    case "son_law":
                    case "grandson_law":
                    case "grandpa":
                    case "grandpa_law":
                        setMGender("male");
                        break;
                    case "partner":
                        // A partner gets the opposite of the signed-in user's gender, and any
                        // stored gender other than "male" gives "male". Relations not listed in
                        // this switch keep their current gender.
                        setMGender("male".equals(UserSession.getCurrentUser().gender) ? "female" : "male");
                        break;
                    case "wife":
                    case "mom":
                    case "daughter":
                    case "sister":
                    case "granddaughter":
                    case "granddaughter_law":
                    case "mom_law":
                    case "daughter_law":
                    case "grandma":
                    case "grandma_law":
                        setMGender("female");
                        break;
                }

            return true;
        }
        return false;
    }

    /**
     * 获取一个全新的成员。
     *
     * @return 一个全新的IMember
     */
    IMember getClone();

    /**
     * 返回成员创建的时间。
     *
     * @return 返回该用户的创建时间，类型是Date
     */
    Date getCreatedDate();

    default boolean isParent() {
        return "parent".equals(getMRelationship()) || "son".equals(getMRelationship())
                || "daughter".equals(getMRelationship());
    }

    /**
     * Matches the three keys exactly and is case-sensitive, unlike singleHolderRelation.
     */
    default boolean isPartner() {
        return "partner".equals(getMRelationship()) || "husband".equals(getMRelationship())
                || "wife".equals(getMRelationship());
    }

    /**
     * May return null, which setMRelationship treats as no family to check for duplicates.
     */
    IMember[] getFamilyMembers();

    IMember[] getPartner();

    IMember[] getGrandpa();

    IMember[] getGrandma();

    IMember[] getChildren();

    IMember[] getSiblings();
}
