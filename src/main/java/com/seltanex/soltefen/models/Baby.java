package com.seltanex.soltefen.models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.server.model.BabyVideoQuotaModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.network.ServerConfig;

/**
 * A baby (or a followed "buddy" baby) as the server sends it: read with Gson (snake_case field
 * names as in the JSON), cached in the ORMLite table "babies" (scalar fields only; init() copies
 * the nested avatar and background into their columns) and passed between screens as a Parcel.
 * The viewer's own place in the baby's family comes with it: relation, relation_type ("family" or
 * "follower") and permission.
 */
@DatabaseTable(tableName = "babies")
public class Baby extends Model implements Parcelable, Cloneable {

    public static final String RELATION_TYPE_FAMILY = "family";
    public static final String RELATION_TYPE_FOLLOWER = "follower";

    public static final String PERMISSION_MANAGE = "can_manage";
    public static final String PERMISSION_ADMIN = "admin";

    /** Expiration times at or below this (2016-09-01, epoch seconds) mean the baby never had VIP. */
    private static final long VIP_EPOCH_SECONDS = 1472688000L;

    /** Default basic video quota in seconds, used when the server did not send one. */
    private static final long DEFAULT_VIDEO_QUOTA_BASIC = 360L;

    private static final String SHORTCUT_PREFIX = "baby_";

    private static final String LOADING_ACTIVITY = "com.seltanex.soltefen.views.LoadingActivity";

    // ------------------------------------------------------------------ identity

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long user_id;

    /** The code others use to find or join the baby (shown as its ID). */
    @DatabaseField
    public String identifier;

    @DatabaseField
    public String name;

    @DatabaseField
    public String first_name;

    @DatabaseField
    public String last_name;

    @DatabaseField
    public String nickname;

    @DatabaseField
    public String gender;

    /** yyyy-MM-dd */
    @DatabaseField
    public String birthday;

    /** The baby's page name on the web site (see getFullAddress()). */
    @DatabaseField
    public String address;

    @DatabaseField
    public String location;

    @DatabaseField
    public String crown;

    @DatabaseField
    public int days;

    @DatabaseField
    public int months;

    // ------------------------------------------------------------------ pictures

    /** As sent by the server; init() copies it into avatar_rounded / avatar_original. */
    public Avatar avatar;

    @DatabaseField
    public String avatar_rounded;

    @DatabaseField
    public String avatar_original;

    /** As sent by the server; init() copies it into background_original / background_raw. */
    public Avatar background;

    @DatabaseField
    public String background_original;

    @DatabaseField
    public String background_raw;

    /** A picture chosen on this device that is not uploaded yet (creating or editing a baby). */
    @DatabaseField
    public String local_avatar;

    @DatabaseField
    public long theme_id;

    // ------------------------------------------------------------------ the viewer's relation

    @DatabaseField
    public String relation;

    /** "family" or "follower". */
    @DatabaseField
    public String relation_type;

    @DatabaseField
    public String permission;

    /** Relation to the searched baby: addable, family, requested, baby_friend, follower, added. */
    public String state;

    /** Why the baby is recommended, or the note sent with a friend request. */
    public String reason;

    public User user;

    @DatabaseField
    public int family_relations_count;

    @DatabaseField
    public int family_invitations_count;

    @DatabaseField
    public int unread;

    public BabyCount babyCount;

    public Moments moments;

    // ------------------------------------------------------------------ privacy

    @DatabaseField
    public int timeline_visibility;

    @DatabaseField
    public int friend_visibility;

    @DatabaseField
    public boolean allow_guest;

    @DatabaseField
    public String access_question;

    @DatabaseField
    public String question_answer;

    @DatabaseField
    public boolean be_recommend;

    // ------------------------------------------------------------------ space and VIP

    /** Epoch seconds. */
    @DatabaseField
    public long vip_expiration;

    @DatabaseField
    public Date vip_start_at;

    @DatabaseField
    public Date vip_end_at;

    @DatabaseField
    public boolean vip_plus;

    @DatabaseField
    public boolean vip_disconected;

    public Vip vip;

    @DatabaseField
    public boolean can_bind;

    @DatabaseField
    public boolean subscribed;

    @DatabaseField
    public long subscribed_user_id;

    @DatabaseField
    public String subscribed_product_id;

    @DatabaseField
    public long space_used;

    @DatabaseField
    public long total_space;

    @DatabaseField
    public boolean space_overflow;

    @DatabaseField
    public boolean near_space_overflow;

    /** Seconds of video used in the current period. */
    @DatabaseField
    public long quota_used;

    /** Seconds of video allowed in the current period. */
    @DatabaseField
    public long video_quota;

    @DatabaseField
    public long video_quota_basic;

    @DatabaseField
    public long vip_video_space;

    @DatabaseField
    public long total_video_space;

    @DatabaseField
    public long video_space_used;

    /** Epoch seconds; moments taken before it are hidden for a baby without VIP. */
    @DatabaseField
    public long hidden_before;

    /** Epoch seconds; moments taken before it were deleted for a baby without VIP. */
    @DatabaseField
    public long deleted_before;

    @DatabaseField
    public boolean upload_without_compress;

    /** Server flag: the baby has a vaccine schedule, so its vaccine reminder entry is offered. Not stored in the local table. */
    public boolean has_vaccines;

    @DatabaseField
    public boolean hideExpireEvents;

    @DatabaseField
    public int invited_red_packets_count;

    @DatabaseField
    public double gift_money;

    // ------------------------------------------------------------------ archive and features

    @DatabaseField
    public String arch_status;

    @DatabaseField
    public String arch_message;

    public BabyDataRemove baby_data_remove;

    @DatabaseField
    public boolean ai_bigevent;

    @DatabaseField
    public boolean baby_avatar_timeline;

    @DatabaseField
    public boolean older_baby;

    /** AI feature switches; null when the feature is not offered for this baby. */
    @DatabaseField
    public Boolean allow_ai_caption;

    @DatabaseField
    public Boolean allow_ai_yesteryear;

    @DatabaseField
    public Boolean allow_baby_avatar_timeline;

    @DatabaseField
    public Boolean allow_baby_sticker;

    private transient Date birthdayDate;

    public Baby() {
        super();
    }

    /**
     * Fills the fields from the given JSON (same names as the server's), which is also kept as
     * this model's JSON.
     */
    public Baby(JSONObject j) {
        super(j);
        if (j != null && j.length() > 0) {
            fill(j.toString());
        }
    }

    // ------------------------------------------------------------------ nested JSON shapes

    /**
     * A picture in its sizes. The server sends an object; a plain URL string is taken as the
     * original and rounded picture alike.
     */
    @JsonAdapter(Avatar.Deserializer.class)
    public static class Avatar {
        public String original;
        public String rounded;
        public String raw;

        public static class Deserializer implements JsonDeserializer<Avatar> {
            @Override
            public Avatar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                if (json == null || json.isJsonNull()) {
                    return null;
                }
                Avatar a = new Avatar();
                if (json.isJsonPrimitive()) {
                    a.original = json.getAsString();
                    a.rounded = a.original;
                    return a;
                }
                if (json.isJsonObject()) {
                    JsonObject o = json.getAsJsonObject();
                    a.original = string(o, "original");
                    a.rounded = string(o, "rounded");
                    a.raw = string(o, "raw");
                    return a;
                }
                return null;
            }

            private static String string(JsonObject o, String key) {
                JsonElement e = o.get(key);
                return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
            }
        }
    }

    /** The VIP texts the server shows for the baby (buttons and tips), and the removal date. */
    public static class Vip {
        public String btn_backup_show;
        public String btn_backup_show_for_tag;
        public String btn_renew_show;
        public String btn_renew_show_for_tag;
        public long remove_date;
        public String tips;
        public String tips_for_tag;
    }

    /** A pending removal of the baby's data: status ("delete_mark", "downloading" ...), text, link. */
    public static class BabyDataRemove {
        public String download_url;
        public String message;
        public String status;
    }

    /** The baby's latest moments as sent with a family member (newest first) and their counts. */
    public static class Moments {
        public List<MomentTime> list;
        public int pictures_count;
        public int texts_count;
        public int videos_count;
    }

    /** A moment reduced to the time it was taken (epoch seconds). */
    public static class MomentTime {
        public long id;
        public long taken_at_gmt;
    }

    // ------------------------------------------------------------------ JSON

    /** Gson for this class alone: leaves out Model's JSONObject. */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == Model.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private void fill(String jsonText) {
        final Baby self = this;
        try {
            new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass() == Model.class;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .registerTypeAdapter(getClass(), new InstanceCreator<Baby>() {
                        @Override
                        public Baby createInstance(Type type) {
                            return self;
                        }
                    })
                    .create()
                    .fromJson(jsonText, getClass());
        } catch (RuntimeException e) {
            // A malformed value leaves the fields read so far.
        }
        init();
    }

    /**
     * This model's JSON with the current field values written into it (fields win over keys
     * of the same name).
     */
    @Override
    public JSONObject getJson() {
        try {
            JSONObject fields = new JSONObject(GSON.toJson(this));
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, fields.get(key));
            }
        } catch (JSONException e) {
            // keeps what json already holds
        }
        return json;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }

    /**
     * Called after the server's JSON is read: copies the nested avatar and background into their
     * columns, so the cached row shows the same pictures.
     */
    public void init() {
        if (avatar != null) {
            if (!TextUtils.isEmpty(avatar.rounded)) avatar_rounded = avatar.rounded;
            if (!TextUtils.isEmpty(avatar.original)) avatar_original = avatar.original;
            if (TextUtils.isEmpty(avatar_rounded)) avatar_rounded = avatar_original;
        }
        if (background != null) {
            if (!TextUtils.isEmpty(background.original)) background_original = background.original;
            if (!TextUtils.isEmpty(background.raw)) background_raw = background.raw;
        }
        birthdayDate = null;
    }

    // ------------------------------------------------------------------ names

    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return user_id;
    }

    public User getUser() {
        return user;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getLastName() {
        return last_name;
    }

    /**
     * Last name before first name when either has Chinese characters, else first before last;
     * the name when neither is set.
     */
    public String getFullName() {
        boolean hasFirst = !TextUtils.isEmpty(first_name);
        boolean hasLast = !TextUtils.isEmpty(last_name);
        if (!hasFirst && !hasLast) {
            return name;
        }
        if (!hasFirst) return last_name;
        if (!hasLast) return first_name;
        if (StringHelper.hasChinese(first_name + last_name)) {
            return last_name + first_name;
        }
        return first_name + " " + last_name;
    }

    /** The nickname, else the name, else the full name. */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String full = getFullName();
        return full == null ? "" : full;
    }

    /** The identifier shown as the baby's ID; the numeric id when there is none. */
    public String getDisplayId() {
        return TextUtils.isEmpty(identifier) ? String.valueOf(id) : identifier;
    }

    // ------------------------------------------------------------------ gender

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isBoy() {
        return "male".equals(gender) || "boy".equals(gender);
    }

    public boolean isGirl() {
        return "female".equals(gender) || "girl".equals(gender);
    }

    /** "Boy" or "Girl"; empty when the gender is not known. */
    public String boyOrGirl() {
        return boyOrGirl(true);
    }

    /**
     * "Boy" or "Girl". Without a known gender: "Boy" when withDefault is set, else "".
     */
    public String boyOrGirl(boolean withDefault) {
        if (isGirl()) {
            return Global.getStringResource(R.string.girl);
        }
        if (isBoy() || withDefault) {
            return Global.getStringResource(R.string.boy);
        }
        return "";
    }

    /** "Male" or "Female" (a baby without a known gender counts as male). */
    public String maleOrFemale() {
        return Global.getStringResource(isGirl() ? R.string.female : R.string.male);
    }

    public String hisOrHer(boolean startWithUpper) {
        if (isBoy()) {
            return Global.getStringResource(startWithUpper ? R.string.status_who_start_upper_case_male : R.string.status_who_start_lower_case_male);
        } else if (isGirl()) {
            return Global.getStringResource(startWithUpper ? R.string.status_who_start_upper_case_female : R.string.status_who_start_lower_case_female);
        } else {
            return Global.getStringResource(startWithUpper ? R.string.status_who_start_upper_case_unisex : R.string.status_who_start_lower_case_unisex);
        }
    }

    /** "Him" for a boy, "Her" otherwise. */
    public String himOrHer() {
        return Global.getStringResource(isBoy() ? R.string.english_Him : R.string.english_Her);
    }

    // ------------------------------------------------------------------ birthday and age

    public String getBirthdayString() {
        return birthday;
    }

    /** The birthday parsed from "yyyy-MM-dd", or null. */
    public Date getBirthday() {
        if (birthdayDate == null && !TextUtils.isEmpty(birthday)) {
            try {
                birthdayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
            } catch (ParseException e) {
                birthdayDate = null;
            }
        }
        return birthdayDate;
    }

    /** Keeps the "yyyy-MM-dd" text in step; null clears it. */
    public void setBirthday(Date date) {
        birthdayDate = date;
        birthday = date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Whole years from the birthday to now, or null without a birthday. */
    public Integer getAge() {
        Date b = getBirthday();
        if (b == null) {
            return null;
        }
        return DateUtils2.yearsBetween(new Date(), b);
    }

    /** Whole months from the birthday to now (0 before birth); the server's months without a birthday. */
    public int getMonths() {
        Date b = getBirthday();
        if (b == null) {
            return months;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(b);
        Calendar now = Calendar.getInstance();
        if (from.after(now)) {
            return 0;
        }
        int total = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            total--;
        }
        return Math.max(0, total);
    }

    // ------------------------------------------------------------------ pictures and address

    /** The rounded avatar, else the original; null when the baby has none. */
    public String getAvatar() {
        if (!TextUtils.isEmpty(avatar_rounded)) return avatar_rounded;
        if (!TextUtils.isEmpty(avatar_original)) return avatar_original;
        if (avatar != null) {
            return !TextUtils.isEmpty(avatar.rounded) ? avatar.rounded : avatar.original;
        }
        return null;
    }

    public String getLocalAvatar() {
        return local_avatar;
    }

    public void setLocalAvatar(String path) {
        this.local_avatar = path;
    }

    /** The background picture, else its raw upload; null when the baby has none. */
    public String getBackground() {
        if (!TextUtils.isEmpty(background_original)) return background_original;
        if (!TextUtils.isEmpty(background_raw)) return background_raw;
        if (background != null) {
            return !TextUtils.isEmpty(background.original) ? background.original : background.raw;
        }
        return null;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The baby's page on the web site: web url + "/" + address; empty without an address. */
    public String getFullAddress() {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        if (address.startsWith("http://") || address.startsWith("https://")) {
            return address;
        }
        String web = ServerConfig.getWebUrl(false);
        if (web.endsWith("/")) {
            return web + address;
        }
        return web + "/" + address;
    }

    // ------------------------------------------------------------------ relation

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /** The relation key as stored ("mom", "dad" ...). */
    public String getRelationKey() {
        return relation;
    }

    public String getRelativeKey() {
        return relation;
    }

    /** The relation as shown to the user. */
    public String getDisplayRelation() {
        return StringFormatUtils.getRelationLabel(relation);
    }

    /** The viewer's relation as shown in texts about someone else's invitation. */
    public String getRelationButMe() {
        return getDisplayRelation();
    }

    public boolean isMum() {
        return StringHelper.isMom(relation);
    }

    public boolean isDadOrMom() {
        return StringHelper.isDad(relation) || StringHelper.isMom(relation);
    }

    /** A baby followed as a friend ("follower"), not one of the viewer's family. */
    public boolean isBuddy() {
        return RELATION_TYPE_FOLLOWER.equals(relation_type);
    }

    public boolean isBuddies() {
        return isBuddy();
    }

    /** One of the viewer's own (family) babies, not a followed one. */
    public boolean isBaby() {
        return !isBuddy();
    }

    public boolean isManager() {
        return PERMISSION_MANAGE.equals(permission) || PERMISSION_ADMIN.equals(permission);
    }

    public boolean isAddable() {
        return "addable".equals(state);
    }

    public boolean isAdded() {
        return "added".equals(state);
    }

    public boolean isRequested() {
        return "requested".equals(state);
    }

    public boolean isFamily() {
        return "family".equals(state);
    }

    public boolean isFollower() {
        return "follower".equals(state);
    }

    public String getReason() {
        return reason;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    /** Loads the baby's counts (photos, videos, family ...) from the server. */
    public void getBabyCount(DataCallback<BabyCount> callback) {
        BabyServerFactory.getBabyCount(id, callback);
    }

    // ------------------------------------------------------------------ VIP

    /** VIP now: the expiration (epoch seconds) is still ahead. */
    public boolean isVipAccount() {
        return vip_expiration > VIP_EPOCH_SECONDS && vip_expiration > System.currentTimeMillis() / 1000L;
    }

    public boolean isVIPNow() {
        return isVipAccount();
    }

    public boolean isVip_disconected() {
        return vip_disconected;
    }

    /** The VIP expiration in milliseconds. */
    public long getVipDeadTime() {
        return vip_expiration * 1000L;
    }

    /** The VIP expiration date as shown; empty when the baby never had VIP. */
    public String getVipTime() {
        if (vip_expiration <= VIP_EPOCH_SECONDS) {
            return "";
        }
        return DateHelper.prettifyDate(new Date(getVipDeadTime()));
    }

    /** Over its free space and not VIP: uploading needs a paid plan. */
    public boolean isNeedMoney() {
        return space_overflow && !isVipAccount();
    }

    /**
     * After a completed purchase: drops the cached over-space flag, so isNeedMoney stops asking
     * for a plan until the baby is next read from the server.
     */
    public void clearVIPNeedMoneyState() {
        space_overflow = false;
    }

    /** The VIP expiration for a VIP baby, else the space used of the space it has. */
    public String getVIPStateDesc() {
        if (isVipAccount()) {
            return Global.getStringResource(R.string.vip_detail_expires_on, getVipTime());
        }
        return StringFormatUtils.formatFileSize(space_used) + " / " + StringFormatUtils.formatFileSize(total_space);
    }

    // ------------------------------------------------------------------ video quota

    /** Seconds of video allowed in this period. */
    public long getVideoQuota() {
        return video_quota;
    }

    /** Seconds of video used in this period. */
    public long getVideoQuotaUsed() {
        return quota_used;
    }

    public boolean hasVideoQuotaUsed() {
        return quota_used > 0;
    }

    public long getVideoSpace() {
        return total_video_space;
    }

    public long getVideoSpaceUsed() {
        return video_space_used;
    }

    /** Takes the quota the server answered for this baby. */
    public void setVideoQuotaTime(BabyVideoQuotaModel model) {
        if (model == null) {
            return;
        }
        vip_expiration = model.vip_expiration;
        total_video_space = model.total_video_space;
        quota_used = model.quota_used;
        video_space_used = model.video_space_used;
        if (model.video_quota != null) {
            video_quota = model.video_quota.total;
            if (model.video_quota.basic > 0) {
                video_quota_basic = model.video_quota.basic;
            }
        }
        if (video_quota_basic <= 0) {
            video_quota_basic = DEFAULT_VIDEO_QUOTA_BASIC;
        }
    }

    // ------------------------------------------------------------------ home screen shortcut

    private static String shortcutId(Baby baby) {
        return SHORTCUT_PREFIX + baby.id;
    }

    /** Asks the launcher to pin a shortcut that opens the app on this baby. */
    public static void addShortCutNow(Baby baby) {
        addShortCutNow(Global.getContext(), baby);
    }

    public static void addShortCutNow(Context context, Baby baby) {
        if (context == null || baby == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        // The loading screen reads the baby id from "id" and opens the app on that baby.
        Intent intent = new Intent();
        intent.setClassName(context, LOADING_ACTIVITY);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("id", baby.id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String label = baby.getDisplayName();
        if (TextUtils.isEmpty(label)) {
            label = Global.getStringResource(R.string.app_name);
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, shortcutId(baby))
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /** Disables the baby's pinned shortcut, if there is one. */
    public static void delShortcutFromDesktop(Baby baby, Activity activity) {
        Context context = activity != null ? activity : Global.getContext();
        if (context == null || baby == null) {
            return;
        }
        List<String> ids = Collections.singletonList(shortcutId(baby));
        ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
        ShortcutManagerCompat.disableShortcuts(context, ids, null);
    }

    // ------------------------------------------------------------------ copies

    @Override
    public Baby clone() {
        try {
            return (Baby) super.clone();
        } catch (CloneNotSupportedException e) {
            return GSON.fromJson(GSON.toJson(this), Baby.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole baby goes into the parcel as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<Baby> CREATOR = new Creator<Baby>() {
        @Override
        public Baby createFromParcel(Parcel source) {
            Baby b = GSON.fromJson(source.readString(), Baby.class);
            return b == null ? new Baby() : b;
        }

        @Override
        public Baby[] newArray(int size) {
            return new Baby[size];
        }
    };
}
