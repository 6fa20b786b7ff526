/*
 * Adapts a moment record, either an NMoment or a MapMoment, to the MediaItem2 interface. It copies
 * the moment's picture, video, edit and location fields, and builds a title from the baby's age
 * when a family member is found. getPicture picks a source in a fixed order: the beauty picture
 * when edits exist, then a content URI or a local path, then a URL built from server and picture,
 * and for videos a snapshot URL. getEdits parses edits_str once and keeps the result, and
 * hadBeautyPicture and getPicture rely on it. When no title was set, getTitle falls back to a
 * stored location name looked up by coordinates.
 */
package app.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;

import java.util.Date;

import app.db2.MediaLocationDao;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import app.geo.LocationNames;

import app.media5.MediaItem2;

import app.storage.FileUtils;

public class MomentMedia implements MediaItem2 {
    public String bundleKey;
    public long babyId;
    public String localResPath;
    public String server;
    public String picture;
    public String beauty_picture;
    public ShortVideoEditMeta edits;
    public String edits_str;
    public int pictureWidth, pictureHeight;
    public String originalVideoPath;
    public String videoPath;
    public long duration;
    public String tagAttrId;


    public long pictureSize;
    public boolean isVideo;
    public String title;
    public String desc;//Privacy说明
    public double lat, lng;
    public int rotation;

    public MomentMedia setDuration(long d){
        this.duration = d;
        return this;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public long getDuration(){
        return this.duration;
    }

    /**
     * Only the NMoment constructor sets this. When it is non-null, getDesc, getCaption and
     * getNoEffectFilePath read from it instead of the stored fields.
     */
    public NMoment moment;

    public MomentMedia(String bundle_key, long baby_id, String local_res_path, String service, String pic, String beauty_pic,
                                ShortVideoEditMeta edits, String edits_str, int pic_wid, int pic_hei, String video, String original_video, boolean isVideo){
        this.bundleKey = bundle_key;
        this.babyId = baby_id;
        this.localResPath = local_res_path;
        this.server = service;
        this.picture = pic;
        this.beauty_picture = beauty_pic;
        this.edits = edits;
        this.edits_str = edits_str;
        this.pictureWidth = pic_wid;
        this.pictureHeight = pic_hei;
        this.videoPath = video;
        this.originalVideoPath = original_video;
        this.isVideo = isVideo;
    }

    public MomentMedia(NMoment moment){
        // The moment id, as returned by getId(), becomes the bundle key.
        this(moment.getId(), moment.baby_id, moment.local_res_path, moment.service, moment.getRealPicture(), moment.beauty_picture,
                moment.getEdits(), moment.edits_str, moment.picture_width, moment.picture_height, moment.getVideoPath(), moment.getOriginalVideoPath(), moment.isVideo());

        this.moment = moment;

        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
        String babyAge;
        // A member with a birthday gives the baby's age at capture time. A member without one
        // gives the plain capture date. No member leaves the title null, so getTitle can later try
        // the location lookup.
        if(member != null){
            if(member.getMBirthday() == null)
                babyAge = DateUtils2.formatDateUs(new Date((moment.getTaken_at_gmt())));
            else
                babyAge = DateUtils2.formatBabyAge(new Date(member.getMBirthday()), new Date((moment.getTaken_at_gmt())));
        }else
            babyAge = null;
       setTitle(babyAge);
        setDesc(PrivacyAdapter.getLabel(moment.getPrivacy()));

        pictureSize = moment.picture_file_size;
        lat = moment.latitude;
        lng = moment.longitude;
        // The delegated constructor does not set the capture time, so it is copied here.
        taken_at_gmt = moment.taken_at_gmt;

        // Only the first tag's record id is kept. A null first entry leaves tagAttrId unset.
        if (moment.tags != null && !moment.tags.isEmpty()) {
            TagEntity tagEntity = moment.tags.get(0);
            if (tagEntity != null)
                tagAttrId = tagEntity.tag_record_id;
        }
    }

    public MomentMedia(MapMoment moment){
        // baby_id arrives as a string, and Long.parseLong throws NumberFormatException if it is
        // not numeric. The local path and server are passed as null, so picture URLs are built
        // with a null server. The video flag comes from type equal to "video", which needs a
        // non-null type.
        this(moment.id, Long.parseLong(moment.baby_id), null, null, moment.getRealPicture(), moment.beauty_picture,
                moment.getEdits(), moment.edits_str, moment.picture_width, moment.picture_height, moment.getVideoPath(), moment.getOriginal_video_path(), moment.type.equals("video"));

        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(Long.parseLong(moment.baby_id));
        String babyAge;
        if(member != null){
            if(member.getMBirthday() == null)
                babyAge = DateUtils2.formatDateUs(new Date(moment.getTakenAtGmt()));
            else
                babyAge = DateUtils2.formatBabyAge(new Date(member.getMBirthday()), new Date(moment.getTakenAtGmt()));
        }else
            babyAge = null;
        setTitle(babyAge);
        // The moment field stays null here, so getDesc returns this null value.
        setDesc(null);

        // MapMoment supplies no file size, so zero is stored.
        pictureSize = 0L;
        lat = moment.latitude;
        lng = moment.longitude;
        taken_at_gmt = moment.getTakenAtGmt();
    }

    public MomentMedia setTitle(String title){
        this.title = title;
        return this;
    }

    public MomentMedia setDesc(String desc){
        this.desc = desc;
        return this;
    }

    @Override
    public String getBundleKey() {
        return bundleKey;
    }

    @Override
    public boolean hadBeautyPicture() {
        // Counts as having a beauty picture whenever edits parse to non-null, whatever
        // beauty_picture holds.
        return getEdits() != null;
    }

    @Override
    public String getPicture(boolean noEffect) {
        return getPicture(noEffect, 0);
    }

    @Override
    public String getPicture(boolean noEffect, int size) {
        // A beauty_picture that FileUtils accepts as a media file is returned as-is. Otherwise it
        // is turned into a URL against server.
        if(!noEffect && hadBeautyPicture()){
            if (FileUtils.isValidMediaFile(beauty_picture)) {
                return beauty_picture;
            } else {
                return ImageLoader2.buildImageUrl(server, beauty_picture, size);
            }
        }else{
            if(!isVideo()){
                if(picture != null && picture.startsWith("content://")){
                    return picture;
                }else if(!TextUtils.isEmpty(localResPath) && FileUtils.isValidMediaFile(localResPath)){
                    return localResPath;
                }else {
                    return ImageLoader2.buildImageUrl(server, picture, size);
                }
            }else{
                if(!TextUtils.isEmpty(localResPath) && FileUtils.isValidMediaFile(localResPath))
                    return localResPath;
                else{
                    // For videos without a usable local file, a thumbnail from picture is tried
                    // first. If that yields nothing, a snapshot is built from the video path.
                    if(!TextUtils.isEmpty(picture)){
                        String img = ImageLoader2.buildImageUrl(server, picture, size);
                        if(!TextUtils.isEmpty(img))
                            return img;
                    }

                    // For example, with videoPath empty and originalVideoPath "a.mp4", the
                    // snapshot is built from "a.mp4".
                    String videoPath = (TextUtils.isEmpty(this.videoPath) && !TextUtils.isEmpty(originalVideoPath)) ? originalVideoPath : this.videoPath;
                    if(!TextUtils.isEmpty(videoPath))
                        return Global.buildVideoSnapshotUrl(server, videoPath, size);
                    else
                        return videoPath;
                }
            }
        }
    }


    public ShortVideoEditMeta getEdits() {
        // If parsing fails, the stack trace is printed and edits stays null, so every later call
        // tries to parse again.
        if(edits == null && !TextUtils.isEmpty(edits_str)){
            try {
                edits = Global.getGson().fromJson(edits_str, ShortVideoEditMeta.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return edits;
    }

    @Override
    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public String getVideoPath() {
        // A local video file is returned directly, without signing.
        if(FileUtils.isValidMediaFile(localResPath) && THUploadTask.isVideoFilePath(localResPath))
            return localResPath;
        String path = (TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(originalVideoPath)) ? originalVideoPath : videoPath;
        // Any non-null path, even an empty one, goes through buildSignedUrl; a null path is
        // returned as null.
        if(path != null){
            path = Global.buildSignedUrl(server, path);
        }
        return path;
    }

    @Override
    public int getPictureWidth() {
        return pictureWidth;
    }

    @Override
    public int getPictureHeight() {
        return pictureHeight;
    }

    @Override
    public long getPictureSize() {
        return pictureSize;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLng() {
        return lng;
    }

    public long taken_at_gmt;

    @Override
    public long getTakenAtGmt() {
        return taken_at_gmt;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    public String getState() {
        return null;
    }

    @Override
    public String getTitle() {
        // The lookup runs only when the title is empty and both coordinates are exactly non-zero.
        // A found name is kept in title, so it is looked up once. When nothing is found, the
        // lookup repeats on every call.
        if(TextUtils.isEmpty(title) && lat != 0 && lng != 0){
            MediaLocationDTO data = MediaLocationDao.getInstance().findLocation(lat, lng);
            if(data != null){
                // A temporary MapMoment carries the result, so LocationNames.setMomentLocation can
                // fill latLngPoiName.
                MapMoment moment = new MapMoment();
                LocationNames.setMomentLocation(moment, data);
                title = moment.latLngPoiName;
            }
        }
        return title;
    }

    @Override
    public String getDesc() {
        // The label is read from the moment on every call, so privacy changes on the moment show
        // up here.
        if(moment != null)
            return PrivacyAdapter.getLabel(moment.getPrivacy());
        return desc;
    }

    @Override
    public String getCaption() {
        return moment != null ? moment.content : null;
    }

    @Override
    public String getLocalResPath() {
        return null;
    }

    @Override
    public String getNoEffectFilePath() {
        return moment!=null? moment.getOriginalPhoto(ImageLoader2.BASE_SIZE) : null;
    }

    @Override
    public String getServer() {
        return null;
    }

    @Override
    public String getPicture() {
        return getPicture(false);
    }

    @Override
    public String getPicture(int size) {
        return getPicture(false, size);
    }

    @Override
    public String getDownloadFileName(){
        // The result is the folder, then the age, then "_", then the ISO date. With a member named
        // Name who has no birthday, the result is "Name/_<date>". With no member and a capture
        // time of zero, the result is "".
        StringBuilder builder = new StringBuilder();
        builder.append(getDownloadFolder());

        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        Date mBirthday = (member != null && member.getMBirthday() != null) ? new Date(member.getMBirthday()) : null;
        if(mBirthday != null)
            builder.append(DateUtils2.formatBabyAge(mBirthday, new Date(getTakenAtGmt())));

        if(getTakenAtGmt() != 0){
            // The underscore is added only when something comes before the date.
            if (builder.length() != 0) {
                builder.append("_");
            }

            builder.append(DateUtils2.formatDateIso(new Date(getTakenAtGmt())));
        }
        return builder.toString();
    }

    @Override
    public String getDownloadFolder() {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        // The display name has illegal file characters removed and gets a trailing "/". With no
        // member, the folder is an empty string.
        return member != null ? StringFormatUtils.removeIllegalFileChars(member.getMDisplayName()) + "/" : "";
    }
}
