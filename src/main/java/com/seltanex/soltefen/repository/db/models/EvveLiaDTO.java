/*
 * Maps a moment row of the daily_shoot table to and from NMoment, and exposes it as a MediaItem2
 * for display, playback and download. moment2EvveLia flattens a moment, using tag descriptions, a
 * comma-joined id list and preformatted dates, and dtoToMoment rebuilds one. The getters choose
 * between a valid local file and remote URLs built from service and path. Permission checks and
 * download names come from the family member or baby caches.
 */
package com.seltanex.soltefen.repository.db.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import com.seltanex.soltefen.app.Global;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.db2.EvveLiaRepository;
import app.imageloader.ImageLoader2;
import app.media5.MediaItem2;
import app.storage.FileUtils;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.Calendar;
import java.util.Date;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "daily_shoot")
public class EvveLiaDTO implements MediaItem2 {
    @DatabaseField
    public String path;

    @DatabaseField
    public String remark;

    @DatabaseField
    public Long dailyDate;

    @DatabaseField
    public String dailyFormatDate;

    @DatabaseField
    public String createFormatDate;

    @DatabaseField
    public String service;

    @DatabaseField
    public String type;

    /**
     * momentId is the primary key, so saving the same moment again targets its existing row.
     */
    @DatabaseField(id = true)
    public String momentId;

    @DatabaseField
    public String localResPath;

    @DatabaseField
    public Long createDate;

    @DatabaseField
    public String privacy;

    /**
     * Holds the visible member ids joined by commas, for example "3,5", or an empty string when
     * the list is empty.
     */
    @DatabaseField
    public String visibleForIds;

    @DatabaseField
    public long babyId;

    @DatabaseField
    public long userId;

    @DatabaseField
    public long duration;

    @DatabaseField
    public String originalVideoPath;

    @DatabaseField
    public String beauty_picture;

    @DatabaseField
    public int beauty_picture_width;

    @DatabaseField
    public int beauty_picture_height;

    /**
     * edits_str is the persisted JSON form of edits. The edits field is not a column, so it is
     * rebuilt lazily by getEdits.
     */
    @DatabaseField
    public String edits_str;

    public ShortVideoEditMeta edits;

    public EvveLiaDTO() {
    }

    /**
     * True for an admin or manager of the baby, or for the user who uploaded the row.
     */
    public boolean canEditByUser() {
        return isUserManager() || isUploader();
    }

    public NMoment dtoToMoment() {
        NMoment moment = new NMoment();
        moment.service = service;
        moment.setPicture(path);
        moment.original_video_path = originalVideoPath;
        moment.duration = duration;
        // dailyDate is divided by 1000 here, so 1500000000000 becomes 1500000000. Both dailyDate
        // and createDate must be non-null, because unboxing a null Long throws.
        moment.taken_at_gmt = dailyDate / 1000;
        moment.created_at = new Date(createDate);
        moment.local_res_path = localResPath;
        moment.id = momentId;
        moment.type = type;
        moment.setPrivacy(privacy);
        moment.visible_for_ids_str = visibleForIds;
        moment.content = remark;
        moment.baby_id = babyId;
        moment.beauty_picture = beauty_picture;
        moment.beauty_picture_width = beauty_picture_width;
        moment.beauty_picture_height = beauty_picture_height;
        moment.edits_str = edits_str;
        moment.edits = edits;

        // init runs only after every field has been copied onto the moment.
        moment.init();
        return moment;
    }

    /**
     * Calls day.init before reading the moment, then copies its fields. day.visible_for_ids and
     * day.created_at must be non-null.
     */
    public static EvveLiaDTO moment2EvveLia(NMoment day, TagEntity tag) {
        day.init();
        EvveLiaDTO dto = new EvveLiaDTO();
        dto.momentId = day.id;
        dto.dailyDate = day.taken_at_gmt;
        dto.createDate = day.created_at.getTime();
        dto.type = day.type;

        // The remark is the tag's description for the ISO date of dailyDate. It falls back to the
        // moment's content when there is no tag, no description map, or an empty entry for that
        // day.
        if (tag != null && tag.tag_day_desc != null) {
            String desc = tag.tag_day_desc.get(DateUtils2.formatIsoDate(dto.dailyDate));
            if (!TextUtils.isEmpty(desc))
                dto.remark = desc;
            else
                dto.remark = day.content;
        } else
            dto.remark = day.content;

        dto.path = day.getRealPicture();
        dto.service = day.service;

        dto.babyId = day.baby_id;
        dto.userId = day.user_id;

        dto.privacy = day.getPrivacy();

        StringBuilder visible_ids = new StringBuilder();
        for (String id : day.visible_for_ids) {
            visible_ids.append(id);
            visible_ids.append(",");
        }
        if (visible_ids.length() > 0) {
            // drop the trailing separator
            visible_ids.setLength(visible_ids.length() - 1);
        }
        dto.visibleForIds = visible_ids.toString();
        // A non-empty video_path wins over original_video_path.
        dto.originalVideoPath = !TextUtils.isEmpty(day.video_path) ? day.video_path : day.original_video_path;
        dto.duration = day.duration;
        dto.beauty_picture = day.beauty_picture;
        dto.beauty_picture_width = day.beauty_picture_width;
        dto.beauty_picture_height = day.beauty_picture_height;
        dto.edits = day.edits;
        dto.edits_str = day.edits_str;

        // One Calendar is reused: it is first set to the daily date and then to the creation date,
        // and each is formatted into its own string column.
        Calendar temp = Calendar.getInstance();

        temp.setTimeInMillis(dto.dailyDate);
        dto.dailyFormatDate = EvveLiaRepository.formatDate(temp);

        temp.setTimeInMillis(dto.createDate);
        dto.createFormatDate = EvveLiaRepository.formatDate(temp);

        return dto;
    }

    @Override
    public String getLocalResPath() {
        // The stored path is resolved through FileUtils on every call, and isLocalPath calls this
        // twice.
        return FileUtils.resolveContentUri(localResPath);
    }

    /**
     * Rows of this table have no caption, description or coordinates, so these MediaItem2 getters
     * return null or 0.
     */
    @Override
    public String getCaption() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public double getLat() {
        return 0;
    }

    @Override
    public double getLng() {
        return 0;
    }

    /**
     * This depends on parsed edits rather than on beauty_picture, so invalid edits JSON counts as
     * no beauty edit.
     */
    public boolean hadBeauty() {
        return getEdits() != null;
    }

    /**
     * A member id is passed only for upgraded families; otherwise the label is built from the
     * privacy value with null.
     */
    public String getPrivacyDisplay() {
        return PrivacyAdapter.getLabelForMember(privacy, Global.isUpgradedFamily() ? FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId) : null);
    }

    /**
     * A valid local file is used as is; otherwise a quarter-size remote image URL is built.
     */
    public String getThumb() {
        return isLocalPath() ? getLocalResPath() : ImageLoader2.buildImageUrl(service, path, ImageLoader2.QUARTER_SIZE);
    }

    public boolean isLocalPath() {
        return !TextUtils.isEmpty(getLocalResPath()) && FileUtils.isValidMediaFile(getLocalResPath());
    }

    /**
     * A valid local file plays directly; otherwise a signed URL is built from originalVideoPath.
     */
    @Override
    public String getVideoPath() {
        if (isLocalPath())
            return getLocalResPath();

        return Global.buildSignedUrl(service, originalVideoPath);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getBundleKey() {
        return momentId;
    }

    /**
     * Upgraded families check the member's admin flag, and others check the baby's manager flag. A
     * missing member or baby gives false.
     */
    public boolean isUserManager() {
        if (Global.isUpgradedFamily()) {
            IMember me = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
            return me != null && me.isAdmin();
        } else {
            Baby baby = BabyCache.getInstance().getBaby(babyId);
            return baby != null && baby.isManager();
        }
    }

    public boolean isUploader() {
        return userId == UserSession.getUserId();
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public long getPictureSize() {
        return 0;
    }

    @Override
    public String getServer() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return TextUtils.equals("video", type);
    }

    /**
     * The picture is chosen in this order: the beauty picture unless the original is requested,
     * then for images a local file or remote URL, and for videos a local file, a cover image URL,
     * a snapshot of the video, and finally originalVideoPath. For example, a remote video with an
     * empty path and a set originalVideoPath yields its snapshot URL.
     */
    @Override
    public String getPicture(boolean original, final int size) {
        if (!original && hadBeauty()) {
            return FileUtils.isValidMediaFile(beauty_picture) ? beauty_picture :
                    ImageLoader2.buildImageUrl(service, beauty_picture, size);
        }

        if (!isVideo())
            return isLocalPath() ? getLocalResPath() :
                    ImageLoader2.buildImageUrl(service, path, size);

        if (isLocalPath()) {
            return getLocalResPath();
        }

        if (!TextUtils.isEmpty(path)) {
            String url = ImageLoader2.buildImageUrl(service, path, size);
            if (!TextUtils.isEmpty(url))
                return url;
        }

        if (!TextUtils.isEmpty(originalVideoPath))
            return Global.buildVideoSnapshotUrl(service, originalVideoPath, size);

        // This is reached only when originalVideoPath is null or empty, so that value is returned.
        return originalVideoPath;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    public void setRotation(int rotation) {
        return;
    }

    public String getState() {
        return null;
    }

    @Override
    public boolean hadBeautyPicture() {
        return hadBeauty();
    }

    @Override
    public String getNoEffectFilePath() {
        return beauty_picture;
    }

    /**
     * Parses edits_str once and caches the result. A parse failure is logged and leaves edits
     * null, so parsing is tried again on the next call.
     */
    public ShortVideoEditMeta getEdits() {
        if (edits == null && !TextUtils.isEmpty(edits_str)) {
            try {
                edits = Global.getGson().fromJson(edits_str, ShortVideoEditMeta.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return edits;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public long getTakenAtGmt() {
        return dailyDate;
    }

    /**
     * The overloads without a size pass 0, and those without the original flag pass false.
     */
    @Override
    public String getPicture(boolean original) {
        return getPicture(original, 0);
    }

    @Override
    public String getPicture() {
        return getPicture(false);
    }

    @Override
    public String getPicture(int size) {
        return getPicture(false, size);
    }

    public String getYmddayFromBirthday() {
        IMember me = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // A member without a birthday is treated as born at epoch 0, and a missing member gives an
        // empty string.
        return me != null ? DateUtils2.formatBabyAge(new Date(me.getMBirthday() != null ? me.getMBirthday() : 0), new Date(dailyDate)) : "";
    }

    @Override
    public String getDownloadFolder() {
        IMember me = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // Illegal file characters are removed from the display name and a slash is added. A
        // missing member gives an empty string, so the file name has no folder.
        return me != null ? StringFormatUtils.removeIllegalFileChars(me.getMDisplayName()) + '/' : "";
    }

    /**
     * Joins the folder, the age and the ISO date, adding an underscore only when text already
     * precedes it. A member folder Ann/ with a birthday and a non-zero date gives Ann/_age_date,
     * and no member gives just the date, or an empty string when the date is 0.
     */
    @Override
    public String getDownloadFileName() {
        StringBuilder builder = new StringBuilder();
        builder.append(getDownloadFolder());
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        Date birthday = member != null && member.getMBirthday() != null ? new Date(member.getMBirthday()) : null;
        if (birthday != null) {
            if (builder.length() != 0) {
                builder.append("_");
            }
            builder.append(DateUtils2.formatBabyAge(birthday, new Date(getTakenAtGmt())));
        }
        if (getTakenAtGmt() != 0) {
            if (builder.length() != 0) {
                builder.append("_");
            }
            builder.append(DateUtils2.formatDateIso(new Date(getTakenAtGmt())));
        }
        return builder.toString();
    }
}
