/*
 * Models one family-album moment (picture, video, audio, text or rich text) for one baby, stored
 * as an ORMLite row and read from the server through Gson. init() normalises a freshly parsed
 * object: it fixes the time unit, derives the baby's age and writes the in-memory lists into their
 * JSON or comma-string columns. Getters parse those strings back lazily and cache the result. The
 * tag methods that edit tags rewrite tag_str after each change. The URL getters choose between
 * beauty edits, local files and server keys. As an upload-queue item, state and progress setters
 * notify the listener, and createUploadFileInterfaceToServer swaps the local row for the server
 * copy.
 */
package com.seltanex.soltefen.models;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media.MediaItem2;

import app.support.EventLogger;
import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.db2.NMomentUploadedDao;

import app.media.url.BitmapLoader;
import app.media.url.ImageLoader2;


import app.imageload.ImageUtils;

import app.model3.BabyInfoChangedEvent;

import models.MomentList;

import app.storage.FileUtils;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;

import app.tag.search.TagHelper;

import analytics.EventTracker;

import com.pribevia.calendar.impl.ICalendarPhoto;

import com.j256.ormlite.field.DatabaseField;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.MediaTimeHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.ai.add_baby.AiFaceSelection;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import com.j256.ormlite.table.DatabaseTable;

import eventbus.EventDispatcher;

import network.NetworkUtils;

import config.BuildFlags;

import storage.ContentUriResolver;

import view.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

@DatabaseTable(tableName = "moments")
public class NMoment extends BasicModel implements Cloneable, Comparable<NMoment>, ICalendarPhoto, MediaItem2,
        com.seltanex.soltefen.moment.upload.impl.UploadFileInterface {

    /**
     * Privacy strings kept in the privacy column. setPrivacy(String) falls back to PRIVACY_PUBLIC
     * for an empty value, and isPrivate() treats every value other than PRIVACY_PUBLIC as private.
     */
    public static final String PRIVACY_PUBLIC  = "public"   ;
    public static final String PRIVACY_PRIVATE = "private"  ;
    public static final String PRIVACY_PARENTS = "parents"  ;
    public static final String PRIVACY_MYSELF  = "myself"   ;
    public static final String PRIVACY_CUSTOM  = "custom"   ;
    /**
     * 特殊的内定privacy值
     */
    public static final String PRIVACY_NULL_SELECTED  = "null"   ;

    /**
     * Values for a_upload_type. getUploadFlag() maps USER_MANUAL to a tag or timeline flag and
     * AI_FD to "ai", and returns null for AI_AUTO. The scan-based factory methods below set
     * AI_AUTO.
     */
    public static final int UPLOAD_TYPE_USER_MANUAL = 0;
    public static final int UPLOAD_TYPE_AI_FD = 1;
    public static final int UPLOAD_TYPE_AI_AUTO = 2;

    public Long avatar_picture_file_size;
    @DatabaseField
    public Float face_score;
    @DatabaseField
    public String avatar_beauty_picture;
    public String id_str;
    public String avatar_picture;
    public Long avatar_beauty_picture_file_size;
    /**
     * Indexed because moments are looked up per baby. It also drives the age calculation, the
     * family-member lookups and the upload-queue group key.
     */
    @DatabaseField(index = true)
    public long baby_id;
    @DatabaseField
    public String event_id;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public String relation;
    @DatabaseField
    public boolean baby_avatar;
    @DatabaseField
    public boolean isModify;
    @DatabaseField
    @Deprecated
    public boolean teacher_upload;
    @DatabaseField
    public String original_id;
    public boolean error_video;
    public boolean isErrorVideoUploading;
    @Deprecated
    @DatabaseField
    public boolean isNeedSync;
    /**
     * Moments stacked under this one, held in memory only. getChildCount() reports 0 while this is
     * null.
     */
    public List<NMoment> childMoments;
    @DatabaseField
    public String parentId;
    /**
     * Must stay non-null: isText, isVideo, isAudio and isPicture call equals on it directly.
     */
    @DatabaseField
    public String type = "picture";
    @DatabaseField
    public String content;
    @DatabaseField
    public String event_caption;
    /**
     * Milliseconds once init() has run, which multiplies values below 10^10 by 1000 on the
     * assumption that they are seconds.
     */
    @DatabaseField
    public long taken_at_gmt;
    /**
     * Age at taken_at_gmt, computed from the baby's birthday by setDateToMoment or fitAIUltraFast.
     */
    @DatabaseField
    public int months;
    @DatabaseField
    public int days;
    @DatabaseField
    private String privacy = PRIVACY_PUBLIC;
    /**
     * Comma-joined form of visible_for_ids. init() builds it from the list, and getVisibleFoIds()
     * splits it back when the list is null.
     */
    @DatabaseField
    public String visible_for_ids_str;
    public List<String> visible_for_ids;
    @DatabaseField
    public boolean active = true;
    /**
     * Upload state. init() clears the placeholder default to null. isFailed() counts any non-empty
     * value other than wait_for_upload, ready or uploaded as a failure.
     */
    @DatabaseField
    public String state = "wait_for_upload";
    /**
     * May hold a file path or a content uri. change() rewrites external absolute paths to media
     * uris on Android 10 and later.
     */
    @DatabaseField
    public String local_res_path;
    @DatabaseField
    public String local_res_path_2;

    /**
     * Server key of the picture. getRealPicture() returns it raw, and the getPicture overloads
     * turn it into a URL through ImageLoader2.buildImageUrl.
     */
    @DatabaseField
    private String picture;
    @DatabaseField
    public String service;
    /**
     * Runs the stored path through FileUtils.toUploadPath. getPicture(boolean, int) uses this
     * result for local moments instead of the raw local_res_path.
     */
    public String getLocalPath() {
        return getAndroidQPath();
    }
    @DatabaseField
    public String audio_path;

    @DatabaseField
    public long picture_file_size;
    @DatabaseField
    public long picture_raw_file_size;
    /**
     * Also receives video sizes through setVideoWH. The value can be stored negative, which
     * getOriginalWidth() flips in place.
     */
    @DatabaseField
    public int picture_width;
    @DatabaseField
    public int picture_height;
    @DatabaseField
    public String format;
    @DatabaseField
    public String video_path;
    @DatabaseField
    public long duration;
    @DatabaseField
    public int comments_count;
    @DatabaseField
    public int likes_count;
    @Deprecated
    @DatabaseField
    public String source;
    @DatabaseField
    public Date created_at;
    @DatabaseField
    public Date updated_at;
    @DatabaseField
    public long upload_at;
    @DatabaseField
    public int orientation;//方向信息
    @DatabaseField
    public int orientation_manual;//手动旋转方向信息
    @DatabaseField
    public boolean isLocal; //是否本地上传的图
    /**
     * Mapped from the JSON key "like". isLike() reads null as false.
     */
    @DatabaseField
    @SerializedName("like")
    public Boolean isLike;
    @DatabaseField
    public Boolean star;
    /**
     * Primary key. Moments created on the device get a UUID string. The tag methods use
     * StringFormatUtils.containsHyphen(id) to decide whether to call the server or change the tags
     * locally only.
     */
    @DatabaseField(id = true)
    public String id ;
    @DatabaseField
    public String client_id;
    @DatabaseField
    public String fields_str;
    @DatabaseField
    public String fields_version;
    @DatabaseField
    public int red_likes_count;
    @DatabaseField
    public boolean red_like;
    public Date remove_date;
    @DatabaseField
    public boolean isSharedMoment;
    @DatabaseField
    public boolean cover;
    /**
     * JSON of tags. getTags() parses it on first use, and addTag, removeTag and modifyTag rewrite
     * it. init() writes an empty string when there are no tags.
     */
    @DatabaseField
    public String tag_str;
    /**
     * Either a local file or a server key; the getters test it with FileUtils.isValidMediaFile to
     * choose. hadBeauty() also needs parsed edits before it counts as a beauty version.
     */
    @DatabaseField
    public String beauty_picture;
    @DatabaseField
    public String l_beauty_picture;
    @DatabaseField
    public String l_original_video_thumb;
    @DatabaseField
    public boolean l_hidden;
    @DatabaseField
    public String edits_str;
    @Deprecated
    @DatabaseField
    public boolean is_ai;
    public Float frame_rate;
    public Float data_rate;
    @DatabaseField
    public int beauty_picture_width;
    @DatabaseField
    public int beauty_picture_height;
    /**
     * JSON of faces, written by init(). hasBabyFaces() falls back to it when faces is empty.
     */
    @DatabaseField
    public String faces_str;
    /**
     * getLatlng() builds lnglat only when one of these is non-zero, so (0, 0) reads as no
     * location.
     */
    @DatabaseField
    public double latitude;
    @DatabaseField
    public double longitude;
    public Lnglat lnglat;


    public List<CommentModel> commentLikes;
    public String timelineVideoImagePath;
    public String original_video_path;
    public String feedAddress;
    public String address;
    public String dotTime;
    public boolean downloadOriginal = true;//默认需要下载原始分辨率
    public ShortVideoEditMeta edits;
    public Boolean draft;
    public int draftId;
    public boolean beautyDownloadSuccess;
    public boolean originalDownloadSuccess;
    /**
     * Makes init() run at most once per instance.
     */
    private Boolean inited = false;
    public boolean hasEditedSeparated;
    public boolean hasEditPrivacy;
    public boolean _isEventCover;
    public List<String> highlights;
    /**
     * Cached relation label from getHomeListRelationShowStr().
     */
    private String mHomeListRelationsShowStr;
    private transient boolean mLocalLivePhoto;//本地分享过来的livePhoto
    @DatabaseField
    public String domain;//用于区分主页的上传和tag的上传 tag == tag_record
    @DatabaseField
    public String like_type;
    @Deprecated
    @DatabaseField
    public int client_upload_type = 0;
    /**
     * Upload origin, one of the UPLOAD_TYPE_* values.
     */
    @DatabaseField
    public int a_upload_type = 0;
    /**
     * When false, getPicture(boolean, int) returns the local path even for a server moment.
     */
    public boolean needExist = true;

    public NMoment() {
    }

    public String getAndroidQPath() {
        return FileUtils.toUploadPath(local_res_path);
    }

    /**
     * Each inner list describes one face. hasBabyFaces() parses the first element as an int and
     * treats 1 as a baby face.
     */
    public List<List<String>> faces;

    /**
     * Rich-text capsule, held in memory only. initRichText() keeps it in step with fields_str.
     */
    public CapsuleServerModel fields;
    /**
     * Runs only once per instance. Order matters: the seconds-to-milliseconds fix must come before
     * the age calculation, which reads taken_at_gmt as milliseconds. It ends by forcing
     * create_from to "server".
     */
    @Override
    public void init() {
        synchronized (inited) {
            if (inited) {
                return;
            } else {
                inited = true;
            }
        }

        // A null state is not a failure for isFailed(), so an object parsed from the server does
        // not show up as a pending or failed upload.
        if ("wait_for_upload".equalsIgnoreCase(state))
            state = null;

        // Example: 1600000000 seconds is below 10^10 and becomes 1600000000000 ms. Any millisecond
        // time after early 1970 is already above the limit and stays unchanged.
        if (taken_at_gmt < 10000000000L) {
            taken_at_gmt *= 1000;
        }

        /*
            用baby的出生日期计算年龄
         */
        if (baby_id > 0 && taken_at_gmt > 0) {
            // Updates months and days only when the baby can be found in BabyCache.
            setDateToMoment(baby_id);
        }
        if ("rich_text".equals(type)) {
            initRichText();
        }
        // An empty or null list stores an empty string, so getTags() will not parse stale JSON
        // later.
        if (tags != null && tags.size() > 0) {
            tag_str = Global.getGson().toJson(tags);
        } else {
            tag_str = "";
        }
        if (moment_tags != null && moment_tags.size() > 0) {
            moment_tags_str = Global.getGson().toJson(moment_tags);
        } else {
            moment_tags_str = "";
        }
        // Example: ["12","34"] builds "12,34," and the trailing comma is cut to give "12,34". An
        // empty list leaves the stored string as it was.
        if (visible_for_ids != null) {
            StringBuffer ids = new StringBuffer();
            for (String id : visible_for_ids) {
                ids.append(id);
                ids.append(",");
            }
            if(ids.length() > 0) {
                visible_for_ids_str = ids.substring(0, ids.length() - 1);
            }
        }

        if (edits != null) {
            edits_str = Global.getGson().toJson(edits);
        }

        // Overrides any earlier value; setCreateFrom() only fills it while it is null.
        create_from = "server";
        if(faces != null){
            faces_str = Global.getGson().toJson(faces);
        }
    }

    //服务器先返回rich_text结构，本地自己保存rich_text本地结构，初始化此方法进行解析
    public void initRichText() {
        //服务器传过来的新数据，直接存到本地
        if (fields != null) {
            // Server data is serialised only when nothing is stored yet. If fields_str already has
            // a value, the incoming capsule stays in memory as received.
            if (TextUtils.isEmpty(fields_str)) {
                fields_version = fields.version;
                if (fields.moments != null) {
                    // Re-parsing the freshly serialised string makes the in-memory capsule match
                    // exactly what a later reload would read.
                    fields_str = ObmeTixHelper.serializeCapsule(fields);
                    fields = ObmeTixHelper.parseCapsule(fields_str);
                }
            }
        }
        //已经存好的数据，直接懒加载到内存
        else if (!TextUtils.isEmpty(fields_str)) {
            // Lazy load from the stored string; fields_version is then taken from the parsed
            // capsule.
            fields = ObmeTixHelper.parseCapsule(fields_str);
            fields_version = fields.version;
        }
    }

    public void resetRichText() {
        // Needs fields to be non-null. It stores the capsule and rebuilds content from its text
        // blocks.
        fields_str = ObmeTixHelper.serializeCapsule(fields);  //序列化，本地存库
        content = getRichTextContent(fields.moments); //设置默认文字内容
    }

    public String getRichTextContent(List<RichMetaDataModel> list) {
        // Returns null for a null or empty list, and an empty string when no block is text.
        if (list == null || list.size() < 1) {
            return null;
        }
        StringBuffer text = new StringBuffer();
        Iterator<RichMetaDataModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            RichMetaDataModel model = iterator.next();
            // Each text block is prefixed with a newline. Example: text "a", an image, text "b"
            // build "\na\nb", which becomes "a\nb" once the leading newline is removed below.
            if (model.isText()) {
                text.append("\n");
                text.append(model.content);
            }
        }
        // 去掉开头的换行
        while (text.length() > 0 && text.charAt(0) == '\n') {
            text.delete(0, 1);
        }
        return text.toString();
    }


    /**
     * 此moment是否可以被编辑
     * @return
     */
    public boolean canEditByUser() {
        // True for an admin of the baby's family, or for the user who uploaded the moment.
        return isUserManager() || isUploader();
    }

    public boolean isUploader() {
        // Compares the stored uploader id with the signed-in user; isCreateByMyself() performs the
        // same test.
        return user_id == UserSession.getUserId();
    }

    public boolean isUserManager() {
        // No family member for this baby gives false.
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        return iMember != null && iMember.isAdmin();
    }

    public boolean isCreateByMyself() {
        return user_id == UserSession.getUserId();
    }

    @Override
    public boolean isUploadBeauty() {
        return !TextUtils.isEmpty(beauty_picture);
    }

    public boolean hadBeauty() {
        // getEdits() may parse edits_str here. A beauty key alone, without edits, does not count.
        return getEdits() != null && !TextUtils.isEmpty(beauty_picture);
    }

    @Override
    public String beautyEditStr() {
        return edits_str;
    }

    public boolean isFailed(){
        // Example: "fatal" gives true, while null or empty gives false. Only "ready" is compared
        // ignoring case.
        return !"wait_for_upload".equals(getState()) && !"ready".equalsIgnoreCase(getState()) && !"uploaded".equals(getState()) && !TextUtils.isEmpty(getState());
    }

    public boolean isFakePicture() {
        // A video with a whole-second duration below 1, i.e. 0 or negative.
        return isVideo() && duration < 1;
    }

    public int setOrientation(int orientation) {
        this.orientation = orientation;
        return orientation;
    }

    public boolean isText() {
        return type.equals("text");
    }

    @Override
    public boolean isRichText() {
        return "rich_text".equals(type);
    }

    @Override
    public boolean isVideo() {
        return type.equals("video");
    }

    @Override
    public boolean isAudio() {
        return type.equals("audio");
    }

    @Override
    public boolean isPicture() {
        return type.equals("picture");
    }

    @Override
    public boolean isErrorVideo() {
        return error_video;
    }

    public void setTaken_at_gmt(long take_at_gmt) {
        // Recomputes months and days using the moment's baby. Unlike init(), this does not convert
        // seconds, so callers must pass milliseconds.
        this.taken_at_gmt = take_at_gmt;
        setDateToMoment(baby_id);
    }

    @Override
    public long getTaken_at_gmt() {
        return taken_at_gmt;
    }

    @Override
    public long getDduration() {
        return duration;
    }

    public void setDduration(long duration) {
        this.duration = duration;
    }

    public String getVideoTimeFormat() {
        // duration is in seconds and is scaled to milliseconds for formatting. A negative duration
        // shows "--:--".
        return duration >= 0 ? DateUtils2.formatDuration(duration * 1000) : "--:--";
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public Date getCreated_at() {
        return created_at;
    }

    @Override
    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public boolean isNeedFormat() {
        return needFormat;
    }

    @Override
    public String getRealPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getClientId() {
        return client_id;
    }

    @Override
    public String getLocalResPath() {
        return local_res_path;
    }

    @Override
    public String getUniqueKey() {
        return uploadUniqueKey;
    }

    @Override
    public String getVideoUrl() {
        return video_path;
    }

    public void setVideoPath(String video_path) {
        this.video_path = video_path;
    }

    public String getOriginalVideoPath() {
        return original_video_path;
    }

    public Float getFaceScore() {
        return face_score;
    }

    public List<List<String>> getFaces() {
        // A null list is replaced by a new empty list that is not stored, so adding to the result
        // leaves the moment unchanged.
        return faces == null ? new ArrayList<>() : faces;
    }

    public Float getKBitRate() {
        // Example: a data_rate of 2048 gives 2.0. Null stays null.
        if (data_rate == null) {
            return null;
        }
        return data_rate / 1024.0F;
    }

    public Lnglat getLatlng() {
        // Built once and cached; later changes to latitude or longitude do not rebuild it.
        if (lnglat == null && (latitude != 0 || longitude != 0)) {
            lnglat = new Lnglat(longitude, latitude);
        }
        return lnglat;
    }

    public String getHomeListRelationShowStr() {
        // Computed on the first call, so a later change to relation is not reflected.
        if (mHomeListRelationsShowStr == null) {
            mHomeListRelationsShowStr = StringFormatUtils.getRelationLabel(relation);
        }
        return mHomeListRelationsShowStr;
    }

    public int getOriginalWidth() {
        // Normalises a negative stored width in place, e.g. -1080 becomes 1080; getOriginalHeight
        // does the same for the height.
        if (picture_width < 0) {
            picture_width = -picture_width;
        }
        return picture_width;
    }

    public int getOriginalHeight() {
        if (picture_height < 0) {
            picture_height = -picture_height;
        }
        return picture_height;
    }

    /** True when path names a readable file whose header decodes as a picture with a size. */
    private static boolean isValidImageFile(String path) {
        if (android.text.TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            return false;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Decoding only the bounds reads the header without allocating pixels. A file that cannot
        // be decoded leaves outWidth or outHeight non-positive.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * The callback always runs on the UI thread: logEvent with a bitmap, or logDefault when every
     * source fails. A valid local original is decoded on the calling thread.
     */
    public void getBitmap(EventLogger<Bitmap> callback) {
        String localPath = getOriginalPhotoLocal();
        boolean isImage = isValidImageFile(localPath);
        if (isImage) {
            Bitmap bitmap = BitmapLoader.loadBitmap(localPath);
            ThreadHelper.runOnUI(() -> callback.logEvent(bitmap));
        } else {
            // Otherwise downloads the screen-height URL. noBeauty is false, so a beauty picture
            // wins when one exists.
            ImageLoader2.getInstance().downloadFileAsync(getPicture(false, ImageLoader2.screenHeight), new EventLogger<File>() {
                @Override
                public void logEvent(File file, Object... objects) {
                    // A downloaded file that does not decode as an image drops into the logDefault
                    // fallback below.
                    if (isValidImageFile(file.getAbsolutePath())) {
                        Bitmap bitmap = BitmapLoader.loadBitmap(file.getAbsolutePath());
                        ThreadHelper.runOnUI(() -> callback.logEvent(bitmap));
                    } else {
                        logDefault(new Object[]{null});
                    }
                }

                @Override
                public void logDefault(Object... objects) {
                    // Last resort, run on the IO thread: when online, fetch the full-size URL
                    // (size 0) directly. No network or a null bitmap ends in callback.logDefault.
                    ThreadHelper.runOnIO(() -> {
                        if (NetworkUtils.isConnected()) {
                            Bitmap bitmap = ImageLoader2.getInstance().getBitmapDefault(service, getPicture(false, 0), "NMoment_getBitmap_dataLoadFail");
                            if (bitmap == null) {
                                ThreadHelper.runOnUI(callback::logDefault);
                            } else {
                                ThreadHelper.runOnUI(() -> callback.logEvent(bitmap));
                            }
                        } else {
                            ThreadHelper.runOnUI(callback::logDefault);
                        }
                    });
                }
            });
        }
    }

    public String[] getPictures(int screenWidth, boolean isGrid) {
        // myMomentOnly defaults to false, so grid cells use any moment's local file.
        return getPictures(screenWidth, isGrid, false);
    }

    /*
        宫格显示时加载本地图
     */
    public String[] getPictures(int screenWidth, boolean isGrid, boolean myMomentOnly) {
        // Index 0 holds the main URL and index 1 a quarter-size preview, or null.
        String[] result = new String[2];
        // Grid view shows the local file when there is one. With myMomentOnly set, this applies
        // only to moments marked isLocal.
        if (isGrid && (!myMomentOnly || isLocal) && !TextUtils.isEmpty(local_res_path)) {
            result[0] = local_res_path;
            result[1] = null;
        } else if (screenWidth >= picture_width) {
            result[0] = getPicture();
            result[1] = getPicture(app.imageloader.ImageLoader2.QUARTER_SIZE);
        } else if (screenWidth >= app.imageloader.ImageLoader2.BASE_SIZE) {
            result[0] = getPicture(app.imageloader.ImageLoader2.BASE_SIZE);
            result[1] = getPicture(app.imageloader.ImageLoader2.QUARTER_SIZE);
        } else if (screenWidth >= app.imageloader.ImageLoader2.HALF_SIZE) {
            result[0] = getPicture(app.imageloader.ImageLoader2.HALF_SIZE);
            result[1] = getPicture(app.imageloader.ImageLoader2.QUARTER_SIZE);
        } else {
            result[0] = getPicture(app.imageloader.ImageLoader2.QUARTER_SIZE);
            result[1] = null;
        }

        return result;
    }

    /**
     * Beauty version first unless noBeauty is set or there are no beauty edits. With bCache set, a
     * local moment returns local_res_path unchanged. Non-video server pictures return the built
     * URL, or an empty string when none can be built.
     */
    public String getPicture(boolean bCache, boolean noBeauty, int size) {
        String picture = null;
        if (noBeauty || !hadBeauty()) {
            if (bCache && isLocal) {
                picture = local_res_path;
            } else {
                if (!isVideo()) {
                    picture = app.imageloader.ImageLoader2.buildImageUrl(service, this.picture, size);
                    if (picture == null)
                        picture = "";
                } else {
                    // For a video, a cover picture URL is used when it builds to something
                    // non-empty. Otherwise a snapshot URL is made from video_path, or from
                    // original_video_path when video_path is empty.
                    if (!TextUtils.isEmpty(this.picture)) {
                        picture = app.imageloader.ImageLoader2.buildImageUrl(service, this.picture, size);
                        if (!TextUtils.isEmpty(picture)) {
                            return picture;
                        }
                    }
                    picture = TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path) ? original_video_path : video_path;
                    if (!TextUtils.isEmpty(picture)) {
                        // A requested size wider than the stored width becomes 0. Example: size
                        // 1080 with picture_width 720 sends 0.
                        int px = size > picture_width ? 0 : size;
                        picture = Global.buildVideoSnapshotUrl(service, picture, px);
                    }
                }
            }
        } else {
            // beauty_picture may be a local file, which is returned as a path instead of a URL.
            if (FileUtils.isValidMediaFile(beauty_picture)) {
                picture = beauty_picture;
            } else {
                picture = app.imageloader.ImageLoader2.buildImageUrl(service, beauty_picture, size);
            }
        }
        return picture;
    }

    /**
     * Same choice as the three-argument form, with three differences: local moments, or any moment
     * whose needExist is false, return getLocalPath(); in overseas regions a video tries the
     * beauty picture as its cover first; and an empty video path is returned as it is.
     */
    public String getPicture(boolean noBeauty, int size) {
        String picture = null;
        if (noBeauty || !hadBeauty()) {
            if (!needExist || isLocal) {
                picture = getLocalPath();
            } else {
                if (!isVideo()) {
                    picture = app.imageloader.ImageLoader2.buildImageUrl(service, this.picture, size);
                    if (picture == null)
                        picture = "";
                } else {
                    if (Global.isOverseasRegion() && !TextUtils.isEmpty(beauty_picture)) {
                        picture = app.imageloader.ImageLoader2.buildImageUrl(service, beauty_picture, size);
                        if (!TextUtils.isEmpty(picture)) {
                            return picture;
                        }
                    }
                    if (!TextUtils.isEmpty(this.picture)) {
                        picture = app.imageloader.ImageLoader2.buildImageUrl(service, this.picture, size);
                        if (!TextUtils.isEmpty(picture)) {
                            return picture;
                        }
                    }
                    picture = TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path) ? original_video_path : video_path;
                    if (!TextUtils.isEmpty(picture)) {
                        int px = size > picture_width ? 0 : size;
                        picture = Global.buildVideoSnapshotUrl(service, picture, px);
                    }
                }
            }
        } else {
            if (FileUtils.isValidMediaFile(beauty_picture)) {
                picture = beauty_picture;
            } else {
                picture = app.imageloader.ImageLoader2.buildImageUrl(service, beauty_picture, size);
            }
        }
        return picture;
    }

    public boolean isLivePhoto() {
        //单张传LivePhoto的时候，本地视频还没有
        return Global.isSupportLivePhoto() && "picture".equals(type) &&
                (isLocal && mLocalLivePhoto || !TextUtils.isEmpty(video_path) || !TextUtils.isEmpty(original_video_path));
    }

    public String getPicture(int size) {
        return getPicture(false, size);
    }

    public String getPicture() {
        return getPicture(false);
    }

    public String getOriginalPhotoLocal() {
        // A video prefers its local thumbnail, and anything else uses local_res_path.
        if (isVideo() && !TextUtils.isEmpty(l_original_video_thumb)) {
            return l_original_video_thumb;
        }
        return local_res_path;
    }

    public String getOriginalPhotoOnline(Integer width) {
        // With no picture key, a video falls back to its signed video URL and anything else
        // returns null.
        if (TextUtils.isEmpty(picture)) {
            if (isVideo() && !TextUtils.isEmpty(video_path)) {
                return Global.buildSignedUrl(service, video_path);
            }
            return null;
        }
        return app.imageloader.ImageLoader2.buildImageUrl(service, picture, width);
    }

    public String getOriginalPhoto(Integer width) {
        // The online URL wins, and the local path is used only when no URL can be built.
        String url = getOriginalPhotoOnline(width);
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return getOriginalPhotoLocal();
    }

    //优先返回本地美图，否则返回线上美图
    public String getBeautyPhoto(Integer width) {
        String local = getBeautyPhotoLocal();
        // The local beauty file is used only when it decodes as an image; otherwise the online
        // beauty URL, which can be null.
        if (isValidImageFile(local)) {
            return local;
        }
        return getBeautyPhotoOnline(width);
    }

    public String getBeautyPhotoLocal() {
        // Passes l_beauty_picture through FileUtils.resolveContentUri.
        return FileUtils.resolveContentUri(l_beauty_picture);
    }

    public String getBeautyPhotoOnline(Integer width) {
        if (TextUtils.isEmpty(beauty_picture)) {
            return null;
        }
        return app.imageloader.ImageLoader2.buildImageUrl(service, beauty_picture, width);
    }

    public String getPicture4Timeline(int size) {
        // Cached on the first call whatever size is asked, so later calls with another size return
        // the first result. For videos the fallback chain is getVideoPath(), then
        // getOriginalPhoto().
        if(cTimelinePath == null) {
            cTimelinePath = getPicture(false, size);
            if (TextUtils.isEmpty(cTimelinePath) && isVideo()) {
                cTimelinePath = getVideoPath();
                if (TextUtils.isEmpty(cTimelinePath)) {
                    cTimelinePath = getOriginalPhoto(size);
                }
            }
        }
        return cTimelinePath;
    }

    /**
     * Backing cache for getPicture4Timeline; nothing in this class resets it.
     */
    private String cTimelinePath;

    public String getPicture4Print() {
        // Size suffix 0 on the raw key, or on a CDN URL when service is set. Then "!print" is
        // appended and the result is signed.
        String path = TextUtils.isEmpty(service) ? app.imageloader.ImageLoader2.appendSizeSuffix(picture, 0) : app.imageloader.ImageLoader2.appendSizeSuffix(app.imageloader.ImageLoader2.buildCdnUrl(service, picture), 0);
        path += "!print";
        return Global.buildSignedUrl(service, path);
    }

    public String getVideoOnlineUrl() {
        // video_path wins; original_video_path is used only when video_path is empty.
        String path =  TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path) ? original_video_path : video_path;
        return Global.buildSignedUrl(service,path);
    }

    public String getPicture(boolean noBeauty) {
        return getPicture(noBeauty, 0);
    }

    public String getVideoPath() {

        // A valid local file is played when the moment has no server video path at all.
        if(FileUtils.isValidMediaFile(local_res_path)
                && TextUtils.isEmpty(video_path) //无服务器路径
                && TextUtils.isEmpty(original_video_path)
        ) {
            return local_res_path;
        }
        // On Android 13 and later, except Oppo devices, a valid local file wins even over a server
        // path. A local moment without a valid file uses the path recorded in NMomentUploadedDao
        // for its id.
        if(FileUtils.isValidMediaFile(local_res_path)
                && !DensityUtils.isOppoDevice()
                && DensityUtils.isAndroid13OrLater()
        ) {
            return local_res_path;
        } else if (isLocal()
                && !DensityUtils.isOppoDevice()
                && DensityUtils.isAndroid13OrLater()
        ) {
            return NMomentUploadedDao.getInstance().findPathById(id);
        }

        // Otherwise the signed server URL, preferring video_path as in getVideoOnlineUrl().
        String path = TextUtils.isEmpty(video_path) && !TextUtils.isEmpty(original_video_path) ? original_video_path : video_path;
        return Global.buildSignedUrl(service,path);
    }

    public String getPrivacy() {
        return privacy;
    }

    public NMoment setPrivacy(String privacy) {
        // Empty input becomes PRIVACY_PUBLIC. Returns this for chaining.
        this.privacy = TextUtils.isEmpty(privacy) ? PRIVACY_PUBLIC : privacy;
        return this;
    }

    public NMoment setPrivacy(PigUploadPermissionActivity.UploadPermission privacy) {
        // A null permission changes nothing. Otherwise privacy and the custom member id string are
        // set together.
        if (privacy == null) return this;
        this.privacy = privacy.getPrivacyString();
        visible_for_ids_str = privacy.getCustomMemberIds();
        return this;
    }

    /**
     * Same as the UploadPermission form for the upload screens' permission bean: a null bean is
     * ignored, otherwise privacy and the visible id string are set together.
     */
    public NMoment setPrivacy(com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity.EnterBean privacy) {
        if (privacy == null) return this;
        this.privacy = privacy.getPrivacy();
        visible_for_ids_str = privacy.getVisible4Ids();
        return this;
    }

    public String getPrivacyDisplay() {
        // Label for the privacy value, as seen by the current member of this baby's family.
        return PrivacyAdapter.getLabelForMember(getPrivacy(), FamilyMemberCache.getInstance().getMemberIdByBabyId(baby_id));
    }

    public List<String> getVisibleFoIds() {
        // Split once and cached, e.g. "12,34" gives ["12","34"]. Null when both forms are empty.
        if (visible_for_ids == null && !TextUtils.isEmpty(visible_for_ids_str)) {
            visible_for_ids = new ArrayList<>();
            visible_for_ids.addAll(Arrays.asList(visible_for_ids_str.split(",")));
        }
        return visible_for_ids;
    }

    @Override
    public String getFormatAction() {
        return formatAction;
    }

    public boolean isGif() {
        // Looks at the MIME type of the default picture URL, matching any type ending in "gif".
        String type = FileUtils.getMimeType(getPicture());
        return type != null && type.endsWith("gif");
    }

    public String getDownloadNameStr() {
        // Example result: "/<member name>/<age>_<ISO date>". The age part is present only with a
        // known birthday, and the date part only for a non-zero taken time.
        StringBuilder path = new StringBuilder();
        path.append(getDownloadFolder());
        path.append("/");
        Date b = null;
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if (iMember != null && iMember.getMBirthday() != null) {
            b = new Date(iMember.getMBirthday());
        }
        if (b != null) {
            path.append(DateUtils2.formatBabyAge(b, new Date(getTaken_at_gmt())));
        }
        if (getTaken_at_gmt() != 0) {
            if (b != null) {
                path.append("_");
            }
            path.append(DateUtils2.formatDateIso(new Date(getTaken_at_gmt())));
        }
        return path.toString();
    }

    public String getDownloadFolder() {
        StringBuilder path = new StringBuilder();
        // An empty string when the baby has no family member. Characters not allowed in file names
        // are removed from the name.
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if (iMember != null) {
            path.append("/");
            path.append(StringFormatUtils.removeIllegalFileChars(iMember.getMDisplayName()));
        }
        return path.toString();
    }

    /**
     * 用baby的生日和本条moment的taken_at计算出是baby或成员的年龄
     *
     * @param baby_id
     */
    public void setDateToMoment(long baby_id) {
        int[] md = null;
        Baby baby = BabyCache.getInstance().getCurrentBaby();
        if (baby != null && baby.id == baby_id) {
            md = DateUtils2.getMonthsAndDays(baby.getBirthday(), new Date(taken_at_gmt));
        } else {
            baby = BabyCache.getInstance().getBaby(baby_id);
            if (baby != null) {
                md = DateUtils2.getMonthsAndDays(baby.getBirthday(), new Date(taken_at_gmt));
            }
        }
        if (md != null) {
            months = md[0];
            days = md[1];
        }
    }

    /**
     * baby_id无效时使用当前宝贝计算
     */
    public void setDateToMoment() {
        // A missing baby_id uses the current baby only for the calculation; baby_id itself stays
        // unchanged.
        if (baby_id > 0) {
            setDateToMoment(baby_id);
        } else {
            setDateToMoment(BabyCache.getInstance().getCurrentBabyId());
        }
    }

    @Override
    @NonNull
    public String toString() {
        // Serialises every non-transient field with a new Gson instance.
        return new Gson().toJson(this);
    }

    //region tags
    public void addNeedTagForUpload(TagEntity tag) {
        // Keyed by tag_name, so adding a second tag with the same name replaces the first.
        if (needAddTags == null) {
            needAddTags = new HashMap<>();
        }
        needAddTags.put(tag.tag_name, tag);
    }

    public void setNeedAddTags(Map<String, TagEntity> needAddTags) {
        // Appends the values to the in-memory tags list without checking for duplicates. tag_str
        // is left as it was until addTag, removeTag, modifyTag or init() rewrites it.
        this.needAddTags = needAddTags;
        if (needAddTags != null && needAddTags.size() > 0) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.addAll(needAddTags.values());
        }
    }

    public void clearNeedTags() {
        // Emptied and then dropped, so hasTagsBySignalAdded() turns false.
        if (needAddTags != null) {
            needAddTags.clear();
            needAddTags = null;
        }
    }

    public void removeNeedTagForUpload(TagEntity tag) {
        if (tag != null && needAddTags != null && needAddTags.size() > 0) {
            needAddTags.remove(tag.tag_name);
        }
    }

    public void addTag(TagEntity tag) {
        if (tag == null) {
            return;
        }
        // Loads the stored tags first so they are not lost. The new tag goes to index 0 and
        // tag_str is rewritten.
        tags = getTags();
        if (tags == null) {
            tags = new ArrayList<TagEntity>();
        }
        tags.add(0, tag);
        tag_str = Global.getGson().toJson(tags);
    }

    /**
     * Result callback for the tag operations. Some early returns in those operations call neither
     * method.
     */
    public interface onTagResultListener {
        void onFailed();

        void onSuccessed();
    }

    public void addTagForMoment(final TagEntity tag, final onTagResultListener resultListener) {
        if (tag == null) {
            return;
        }
        // Duplicate check uses the tag id, or the name when the id is empty; a match shows a toast
        // and stops.
        if (traverseList(TextUtils.isEmpty(tag.tag_id) ? tag.tag_name : tag.tag_id) >= 0) {
            ToastUtils.showToastRes(R.string.toast_has_same_tag);
            return;
        }
        // Server moments, i.e. a non-empty id without a hyphen, go through the server. Other
        // moments take the local path at the end.
        if (!TextUtils.isEmpty(id) && !StringFormatUtils.containsHyphen(id)) {

            try {
                // A numeric id below 10000 is reported. A non-numeric id throws
                // NumberFormatException, which is caught and reported as well.
                if (getId() != null && Long.valueOf(getId()) < 10000) {
                    EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-1:" + getId());
                }
            } catch (Throwable t) {
                t.printStackTrace();
                EventTracker.trackFailureEvent("TAG_MOMENT_ERROR", "ID-1E:" + getId() + "=" + t.getMessage());
            }

            List<AddTagForServerBean> beanList = new ArrayList<>();
            List<TagEntity> tagEntities = new ArrayList<>();
            tagEntities.add(tag);
            // The server takes the taken time in seconds, e.g. 1600000000000 ms is sent as
            // 1600000000.
            beanList.add(new AddTagForServerBean(getId(), taken_at_gmt / 1000, tagEntities, type));
            AddTagForServer addTagForServer = new AddTagForServer(baby_id, beanList);
            // Debug builds refuse a missing baby id with a toast and stop without calling the
            // listener.
            if (BuildFlags.isDebug) {
                if (baby_id <= 0) {
                    ToastUtils.showToastText("moment_addTagForMoment babyId 不能为空");
                    return;
                }
            }
            // Request runs on the moments scheduler and the result arrives on the main thread.
            TagFactory.createTagRx(addTagForServer)
                    .subscribeOn(ThreadPools.momentsScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToastRes(R.string.tip_tag_error);
                            if (resultListener != null) {
                                resultListener.onFailed();
                            }
                        }

                        @Override
                        public void onNext(Object response) {
                            AddTagRspForServer rsp = (AddTagRspForServer) response;
                            // Only the first tagging record is used. The server's tag entity,
                            // carrying the record id, is the one added. A response without records
                            // calls no listener.
                            if (rsp != null && rsp.tagging_records != null && rsp.tagging_records.size() > 0) {
                                if (rsp.tagging_records.get(0) != null) {
                                    tag.tag_record_id = rsp.tagging_records.get(0).tag_record_id;
                                    TagEntity tagEntity = rsp.tagging_records.get(0).tag;
                                    tagEntity.tag_record_id = rsp.tagging_records.get(0).tag_record_id;
                                    addTag(tagEntity);
                                }
                                // Persists the moment with the new tag_str, then refreshes the
                                // AppState flags from the tags.
                                MomentManager.getInstance().saveMomentAsNew(NMoment.this, "B1");
                                checkHasHeightOrWeightTagTips();
                                if (resultListener != null) {
                                    resultListener.onSuccessed();
                                }
                                EventDispatcher.getInstance().send(new BabyInfoChangedEvent());
                            }
                        }
                    });
            return;
        }
        addTag(tag);
        if (resultListener != null) {
            resultListener.onSuccessed();
        }
    }

    public void modifyTag(int index, TagEntity tagEntity) {
        // Copies only tag_field_info into the tag at index and rewrites tag_str. The index must be
        // valid.
        tags.get(index).tag_field_info = tagEntity.tag_field_info;
        tag_str = Global.getGson().toJson(tags);
    }

    public void modifyTagForMoment(final TagEntity tagEntity, final onTagResultListener resultListener) {
        // Missing tag, a tag not on the moment, or empty field info all return without calling the
        // listener.
        if (tagEntity == null || getTags() == null) {
            return;
        }
        final int index = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
        if (-1 == index) {
            return;
        }
        if (tagEntity.tag_field_info == null || tagEntity.tag_field_info.size() == 0) {
            return;
        }
        // Moments whose id contains a hyphen are edited locally only and report success at once.
        if (StringFormatUtils.containsHyphen(id)) {
            modifyTag(index, tagEntity);
            if (resultListener != null) {
                resultListener.onSuccessed();
            }
            return;
        }
        // A server edit needs the stored tag's record id; without one it logs and returns without
        // calling the listener.
        if (TextUtils.isEmpty(tags.get(index).tag_record_id)) {
            Logger2.logInfo("待修改的标签，tag_record_id不能为空");
            return;
        }
        tagEntity.tag_record_id = tags.get(index).tag_record_id;

        TagFactory.modifyTag(baby_id, tags.get(index).tag_record_id, tagEntity)
                .subscribeOn(ThreadPools.momentsScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastRes(R.string.tip_tag_update_error);
                        if (resultListener != null) {
                            resultListener.onFailed();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        super.onNext(response);
                        Response rsp = (Response) response;
                        //修改成功
                        if (rsp.code() == 204) {
                            modifyTag(index, tagEntity);
                            MomentManager.getInstance().saveMoment(NMoment.this, "P7X4");
                            if (resultListener != null) {
                                resultListener.onSuccessed();
                            }
                        } else {
                            ToastUtils.showToastRes(R.string.tip_tag_update_error);
                            if (resultListener != null) {
                                resultListener.onFailed();
                            }
                        }
                    }
                });
    }

    public void removeTag(int index) {
        this.tags = getTags();
        // An index at or past the end is ignored. Otherwise the tag is removed and tag_str
        // rewritten.
        if (tags == null || tags.size() <= index) {
            return;
        }
        tags.remove(index);
        tag_str = Global.getGson().toJson(tags);
    }

    public void removeTagFromMoment(onTagResultListener listener) {
        TagEntity tagEntity = null;
        // Removes only the first tag; a moment without tags does nothing.
        if (getNotNullTags().size() > 0) {
            tagEntity = getNotNullTags().get(0);
        }
        if (tagEntity != null) {
            removeTagFromMoment(tagEntity, listener);
        }
    }

    public void removeTagFromMoment(final TagEntity tagEntity, final onTagResultListener resultListener) {
        if (tagEntity == null || getTags() == null) {
            return;
        }
        final int index = traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
        if (-1 == index) {
            return;
        }
        // Moments whose id contains a hyphen drop the tag locally only.
        if (StringFormatUtils.containsHyphen(id)) {
            removeTag(index);
            if (resultListener != null) {
                resultListener.onSuccessed();
            }
            return;
        }
        // Calls TagFactory.fetchTagDetail with the tag's record id. Any emitted value removes the
        // tag locally, saves the moment and posts a MomentList event.
        TagFactory.fetchTagDetail(tags.get(index).tag_record_id)
                .subscribeOn(ThreadPools.momentsScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToastRes(R.string.tip_tag_delete_error);
                        if (resultListener != null) {
                            resultListener.onFailed();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        removeTag(index);
                        MomentManager.getInstance().saveMoment(NMoment.this, "P7X5");
                        if (resultListener != null) {
                            resultListener.onSuccessed();
                        }
                        EventDispatcher.getInstance().send(new MomentList(NMoment.this));
                    }
                });
    }

    public boolean hasTag(TagEntity tag) {
        // A tag without an id never matches. List equality is checked first, then the ids ignoring
        // case.
        if (tag == null || tag.tag_id == null) {
            return false;
        }
        List<TagEntity> tags = getTags();
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        if (tags.contains(tag)) {
            return true;
        }
        for (TagEntity tagEntity : getTags()) {
            if (tag.tag_id.equalsIgnoreCase(tagEntity.tag_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param tagIdOrName tag_id/tag_name
     * @return 匹配的tag的下标，没有则返回-1
     */
    public int traverseList(String tagIdOrName) {
        // Matches the given string against both tag_id and tag_name, ignoring case, and skips null
        // entries. Example: "Height" matches a tag named "height".
        if (TextUtils.isEmpty(tagIdOrName)) {
            return -1;
        }
        // getTags() loads the field from tag_str, so the following lines read the field directly.
        if (getTags() == null || tags.size() == 0) {
            return -1;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagEntity temp = tags.get(i);
            if (temp == null) {
                continue;
            }
            if (tagIdOrName.equalsIgnoreCase(temp.tag_id) || tagIdOrName.equalsIgnoreCase(temp.tag_name)) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasTagsBySignalAdded() {
        // True only while tags added through addNeedTagForUpload or setNeedAddTags remain.
        return needAddTags != null && needAddTags.size() > 0;
    }

    public boolean hasTags() {
        List<TagEntity> tags = getTags();
        return tags != null && !tags.isEmpty();
    }

    public List<TagEntity> getNotNullTags() {
        // Stores the empty list in tags, so later additions made through the result stay on the
        // moment.
        tags = getTags();
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public List<TagEntity> getTags() {
        // Parsed from tag_str once and cached; an empty tag_str leaves tags null.
        if (tags == null && !TextUtils.isEmpty(tag_str)) {
            tags = Global.getGson().fromJson(tag_str, new TypeToken<List<TagEntity>>() {
            }.getType());
        }
        return tags;
    }

    public boolean isUploadedInTag() {
        return !TextUtils.isEmpty(domain) && "tag_record".equalsIgnoreCase(domain);
    }
    //endregion

    public boolean hasBabyFaces() {
        // The faces list wins over faces_str. Example: [["1","x"]] gives true and [["0"]] gives
        // false. Parse errors and empty inner lists are swallowed and give false.
        try {
            if (faces != null && !faces.isEmpty()) {
                for (List<String> list : faces) {
                    if (Integer.parseInt(list.get(0)) == 1) {
                        return true;
                    }
                }
            } else if (!TextUtils.isEmpty(faces_str)) {
                List<List<String>> result = Global.getGson().fromJson(faces_str, new TypeToken<List<List<String>>>() {
                }.getType());
                for (List<String> list : result) {
                    if (Integer.parseInt(list.get(0)) == 1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 是否有上传权限
     *
     * @return
     */
    public boolean isCanUpload() {
        // False when the baby has no family member.
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if (iMember != null) {
            return iMember.canUpload();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses id when present, otherwise client_id.
        if (TextUtils.isEmpty(id)) {
            return client_id.hashCode();
        }
        return id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two moments with ids are equal when the ids match. A moment without an id falls back to
        // BasicModel.equals.
        if (o != null && o instanceof NMoment) {
            if (TextUtils.isEmpty(id)) {
                return super.equals(o);
            } else {

                return id.equals(((NMoment) o).id);
            }
        } else {
            return false;
        }
    }

    public String getCalendarId() {
        return event_id;
    }

    @Override
    public long getBabyId() {
        return baby_id;
    }

    @Override
    public String getCalendarPhotoUrl() {
        // Calendar thumbnails use the URL for size 200.
        return this.getPicture(200);
    }

    public String getAvatarPicture(int width) {
        // Built from avatar_beauty_picture, not avatar_picture.
        return app.imageloader.ImageLoader2.buildImageUrl(this.service, this.avatar_beauty_picture, width);
    }

    public String getAvatarPicture() {
        return getAvatarPicture(0);
    }

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getState() {
        return state;
    }

    /**
     * The listener is read into a local variable before the call, so a concurrent setter cannot
     * null it between the check and the call.
     */
    public synchronized void setState(String state) {
        String oldState = this.state;
        this.state = state;
        // The upload queue redraws on every state change it is told about.
        StateAndProcessChangeListener l = stateAndProcessChangeListener;
        if (l != null) l.onChangestate(state, oldState);
    }

    @Override
    public String getEventId() {
        return event_id;
    }

    public String getLikeType() {
        // An empty string unless the moment is liked and has a like type.
        return isLike() && like_type != null ? like_type : "";
    }

    public boolean isDiary() {
        return isText() || isRichText();
    }

    public String getPhotoDateStr() {
        // Cached once formatted. A zero taken time leaves the cache null, so the next call tries
        // again.
        if (photoDateStr != null) {
            return photoDateStr;
        }
        if (taken_at_gmt != 0) {
            photoDateStr = DateUtils2.formatDateDefault(new Date(taken_at_gmt));
        }
        return photoDateStr;
    }

    private String photoDateStr;

    public String getAgeDateSimpleStr() {
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        // Uses the baby's birthday through its family member; without one, the member-birthday
        // format from getAgeDateStr().
        if (iMember != null && iMember.getBaby() != null) {
            Date b = iMember.getBaby().getBirthday();
            if (b != null) {
                return DateUtils2.formatDateDiffText(b, new Date(getTaken_at_gmt()));
            }
        }
        return getAgeDateStr();
    }

    public String getAgeDateStr() {
        return DateUtils2.formatMemberBirthdayDate(baby_id, new Date(getTaken_at_gmt()));
    }

    public String getBirthdayAgeStr() {
        // Recomputed on each call while a birthday is known. Otherwise the last value is kept, or
        // an empty string on first use.
        IMember iMember = FamilyMemberCache.getInstance().getMemberByBabyId(getBabyId());
        if (iMember != null && iMember.getMBirthday() != null) {
            mBirthdayAge = DateUtils2.formatBabyAge(new Date(iMember.getMBirthday()), new Date(taken_at_gmt));
        }
        if (mBirthdayAge == null) {
            mBirthdayAge = "";
        }
        return mBirthdayAge;
    }

    private String mBirthdayAge;

    @Deprecated
    public String getLaunchImageContent() {
        // Formats relation, baby name and the stored months and days. An unknown baby gives an
        // empty string.
        Baby baby = BabyCache.getInstance().getBaby(baby_id);
        if (baby != null) {
            return Global.getFormattedString(R.string.app_launch_image_content, StringFormatUtils.getRelationLabel(relation),
                    baby.getDisplayName(), DateUtils2.formatAgeYearsMonths(months, days));
        } else {
            return "";
        }
    }

    public boolean isDiaryGuide() {
        // Only text or rich-text moments qualify. A source marker, or a relation equal to the
        // admin uploader label in any of three locales, makes it a guide.
        if (!isDiary()) {
            return false;
        }
        if (TextUtils.equals(source, "to_be_delete")) {
            return true;
        }
        boolean isNeedGuide = Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.SIMPLIFIED_CHINESE).equalsIgnoreCase(relation)
                || Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.TRADITIONAL_CHINESE).equalsIgnoreCase(relation)
                || Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.ENGLISH).equalsIgnoreCase(relation);
        // Second test: no uploader, no relation, rich text, and content containing a fixed phrase.
        if (isNeedGuide || (user_id == 0 && relation == null && isRichText() && content != null && content.contains("时光小屋能将"))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSoltefenAdminPost() {

        // Same checks as isDiaryGuide, but without requiring a diary type.
        boolean postByAdm = Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.SIMPLIFIED_CHINESE).equalsIgnoreCase(relation)
                || Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.TRADITIONAL_CHINESE).equalsIgnoreCase(relation)
                || Global.getStringResourceForLocale(R.string.default_upload_admin, Locale.ENGLISH).equalsIgnoreCase(relation);
        postByAdm = postByAdm || (user_id == 0 && relation == null && isRichText() && content != null && content.contains("时光小屋能将"));
        return postByAdm || TextUtils.equals(source, "to_be_delete");
    }

    public static void fitAIUltraFast(List<NMoment> moments) {
        // All moments share one random batch prefix, giving ids "<uuid>_0", "<uuid>_1" and so on.
        // client_id copies the id.
        if(moments == null || moments.isEmpty()) return;
        // 同一批次使用相同的id前缀
        String batchId = UUID.randomUUID() + "";
        long uId = UserSession.getUserId();
        long uploadAt = AppState.getUploadGroupDate();
        Date current = new Date();
        NMoment moment;
        // The first moment's baby supplies the birthday used for every moment in the list.
        Baby babyFist = BabyCache.getInstance().getBaby(moments.get(0).baby_id);
        Date birthday = babyFist != null ? babyFist.getBirthday() : null;
        for(int i = 0; i < moments.size(); i++) {
            moment = moments.get(i);
            moment.id = batchId + "_" + i;
            moment.client_id = moment.id;
            moment.user_id = uId;
            moment.upload_at = uploadAt;
            moment.updated_at = current;
            moment.created_at = current;
            int[] ag = DateUtils2.getYearMonthDayDiff(birthday, new Date(moment.taken_at_gmt));
            // Example: a difference of {1, 3, 10} gives months 15 and days 10.
            moment.months = ag[0] * 12 + ag[1];
            moment.days = ag[2];
        }
    }

    public static NMoment createByMediaEntity(MediaEntity entity) {
        String localPath = entity.getLocalPath();
        // A non-positive taken time is resolved from the file through MediaTimeHelper, using the
        // entity's create time as well.
        Date takenDate = entity.getTakenTime() <= 0
                ? new Date(MediaTimeHelper.resolveTakenTime(localPath, entity.getCreateTime()))
                : new Date(entity.getTakenTime());
        // Baby id -1 and a duration rounded up from milliseconds to whole seconds, passed only for
        // videos.
        NMoment moment = MomentManager.getInstance().createMomentFromData(-1,
                localPath,
                entity.getOrientation(),
                takenDate, // 拍摄时间
                null,
                entity.getWidth(), entity.getHeight(), entity.isVideo() ? DateUtils2.millisToSecondsCeil(entity.getDuration()) : null, "a");
        moment.latitude = entity.getLatitude();
        moment.longitude = entity.getLongitude();
        moment.formatUrl = entity.formatUrl;
        moment.needFormat = entity.needFormat;
        moment.service = entity.service;
        moment.formatAction = entity.formatAction;
        // Marks images the entity reports as motion photos, so isLivePhoto() holds before any
        // local video exists.
        moment.mLocalLivePhoto = entity.isImage() && Boolean.TRUE.equals(entity.isMotionPhoto());
        return moment;
    }

    /**
     * Local moment for a media file the face scan matched to a baby; the face's lat/lng become the
     * moment's location. The media duration is in milliseconds.
     */
    public static NMoment createByBabyFace(com.belvitro.db.entities.THAIBabyFace babyFace) {
        // Video detection relies on the MIME type starting with "video". A null duration counts as
        // 0.
        boolean isVideo = babyFace.getMediaMimeType() != null && babyFace.getMediaMimeType().startsWith("video");
        Long duration = babyFace.getMediaDuration();
        NMoment moment = MomentManager.getInstance().createMomentFromData(babyFace.getBabyId(),
                babyFace.getMediaPath(),
                babyFace.getOrientation(),
                new Date(babyFace.getMediaCreateTime()),
                null,
                babyFace.getMediaWidth(), babyFace.getMediaHeight(),
                isVideo ? DateUtils2.millisToSecondsCeil(duration != null ? duration : 0L) : null, "b");
        moment.latitude = babyFace.lat;
        moment.longitude = babyFace.lng;
        moment.a_upload_type = UPLOAD_TYPE_AI_AUTO;
        // Upload key is "scan_" plus the generated client id.
        moment.uploadUniqueKey = "scan_" + moment.client_id;
        return moment;
    }

    public static NMoment createByTHAIFast(long babyId, String addressX, AiFaceSelection aiFaceSelection) {
        String path;
        // From Android 10 on, the uri string is kept. Older versions resolve the uri to a file
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = aiFaceSelection.getFace().getUriString();
        } else {
            path = ContentUriResolver.resolvePath(SolteFenApplication.getInstance2(), aiFaceSelection.getFace().getUri());
        }
        int du2 = aiFaceSelection.getFace().getDuration();
        // Orientation 0 and a 0x0 size are passed. local_res_path_2 keeps the same path, and the
        // upload key is the md5 of the client id.
        NMoment moment = MomentManager.getInstance().createMomentFromData(babyId,
            path, //path uri -> real
            0, // 方向
            new Date(aiFaceSelection.getFace().getTaken()), // 拍摄时间
            addressX,
            0,0,aiFaceSelection.getFace().isVideo() ?  DateUtils2.millisToSecondsCeil(du2) : null,"b");
        moment.local_res_path_2 = path; // uri
        moment.a_upload_type = UPLOAD_TYPE_AI_AUTO;
        moment.uploadUniqueKey = "scan_" + StringFormatUtils.md5(moment.client_id + "");
        return moment;
    }

    public static NMoment createByTHAIFast(AIFaceEntity aiFaceEntity) {
        // Returns null for a null entity. The baby id is -1, to be filled in later.
        if(aiFaceEntity == null) return null;
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = aiFaceEntity.getUriString();
        } else {
            path = ContentUriResolver.resolvePath(SolteFenApplication.getInstance2(), aiFaceEntity.getUri());
        }
        int du2 = aiFaceEntity.getDuration();
        NMoment moment = MomentManager.getInstance().createMomentFromData(-1,
                path, //path uri -> real
                0, // 方向
                new Date(aiFaceEntity.getTaken()), // 拍摄时间
                null,
                0,0,aiFaceEntity.isVideo() ?  DateUtils2.millisToSecondsCeil(du2) : null,"b");
        moment.local_res_path_2 = path; // uri
        moment.a_upload_type = UPLOAD_TYPE_AI_AUTO;
        moment.uploadUniqueKey = "scan_" + StringFormatUtils.md5(moment.client_id + "");
        return moment;
    }

    public static NMoment createByTHAIFast(long babyId, String addressX, BabyAIRecommend recommend) {
        String path = recommend.path;
        // Takes the recommendation's path as stored. A video gets duration 0.
        NMoment moment = MomentManager.getInstance().createMomentFromData(
                babyId,
                path,
                0, // 方向
                new Date(recommend.taken), // 拍摄时间
                addressX,
                0,0,(recommend.isVideo() ? 0L : null),"c");
        moment.local_res_path_2 = path; // uri
        moment.a_upload_type = UPLOAD_TYPE_AI_AUTO;
        moment.uploadUniqueKey = "scan_" + moment.client_id;
        return moment;
    }

    public static NMoment createByTHAIFast(long baby_id, String relation, AIFaceEntity faceEntity) {
        int du2 = faceEntity.getDuration(); //millis
        // Built directly without MomentManager. id and client_id share one UUID, and the duration
        // is converted even for pictures.
        NMoment moment = new NMoment();
        moment.id = moment.client_id = UUID.randomUUID() + "";
        moment.isLocal = true;
        moment.baby_id = baby_id;
        moment.local_res_path = faceEntity.getUriString();
        moment.taken_at_gmt = faceEntity.getTaken();
        moment.relation = relation;
        moment.duration = DateUtils2.millisToSecondsCeil(du2);
        // The uri string doubles as the video path or the picture key, depending on the type.
        if(faceEntity.isVideo()) {
            moment.type = "video";
            moment.video_path = moment.local_res_path;
        } else {
            moment.type = "picture";
            moment.picture = moment.local_res_path;
        }
        moment.user_id = UserSession.getUserId();
        moment.source = "android_scan";
        return moment;
    }

    /*
        创建简易的本地moment
     */
    public static NMoment createSimpleMoment() {
        // A bare local moment with fresh ids and times in the current upload group; type stays
        // "picture".
        NMoment moment = new NMoment();
        moment.id = UUID.randomUUID() + "";
        moment.client_id = moment.id;
        moment.user_id = UserSession.getUserId();
        moment.isLocal = true;
        moment.created_at = new Date();
        moment.updated_at = moment.created_at;
        moment.upload_at = AppState.getUploadGroupDate();
        return moment;
    }

    public void checkHasHeightOrWeightTagTips() {
        // Each tag sets at most one flag: height is checked before weight, and weight before the
        // family test. Flags are only ever set here, never cleared.
        List<TagEntity> tagEntities = getTags();
        boolean isAddHeight = false;
        boolean isAddWeight = false;
        boolean isAddContact = false;
        if (tagEntities != null) {
            for (TagEntity tagEntity : tagEntities) {
                if (TagHelper.isHeightName(tagEntity.tag_name)) {
                    isAddHeight = true;
                    continue;
                }
                if (TagHelper.isWeightName(tagEntity.tag_name)) {
                    isAddWeight = true;
                    continue;
                }
                if (tagEntity.isFamilyTag()) {
                    isAddContact = true;
                }
            }
        }
        if (isAddHeight) {
            AppState.wifiUploadFlag = true;
        }
        if (isAddWeight) {
            AppState.upload4gFlag = true;
        }
        if (isAddContact) {
            AppState.syncing = true;
        }
    }

    public void setCreateFrom(String from) {
        // The first value wins, though init() overwrites it with "server".
        if (create_from == null) {
            create_from = from;
        }
    }

    //透传上传额外信息
    public String uploadUniqueKey;
    //最大描述字符数
    public static final int MAX_DESCRIPTION_LENGTH = 255;

    public String getUploadFlag() {
        // Manual uploads with tags give "tag_record_<first tag id>" for tag uploads, otherwise
        // "timeline". Without tags the result is null. AI_FD gives "ai". AI_AUTO and any other
        // value give null.
        switch (a_upload_type) {
            case UPLOAD_TYPE_USER_MANUAL -> {
                return (getTags() != null && getTags().size() > 0) ? (isUploadedInTag() ? "tag_record_" + getTags().get(0).tag_id : "timeline") : null;
            }
            case UPLOAD_TYPE_AI_FD -> {
                return "ai";
            }
        }
        return null;
    }

    @Override
    public String uploadBeautyPath() {
        return beauty_picture;
    }

    @Override
    public NMoment clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so lists such as tags and childMoments are shared
        // with the copy.
        return (NMoment) super.clone();
    }

    @Override
    public int compareTo(@NonNull NMoment o) {
        if (this.taken_at_gmt > o.taken_at_gmt) {
            return +1;
        } else if (this.taken_at_gmt < o.taken_at_gmt) {
            return -1;
        } else {
            return 0;
        }
    }

    public String getAudioPath() {
        // Signs audio_path for the moment's service.
        return Global.buildSignedUrl(service, audio_path);
    }
    
    public void setAudioPath(String svr) {
        audio_path = svr;
    }

    public String getSelectedId() {
        // Both branches return id, which change() uses to match moments.
        if(TextUtils.isEmpty(client_id)) {
            return id;
        }
        return id;
    }

    public void change(NMoment newMoment) {
        // Ignored unless both moments have the same id. Fields not assigned below, such as
        // beauty_picture, edits_str, faces_str and moment_tags_str, keep this object's values.
        if(newMoment == null || !newMoment.getSelectedId().equals(getSelectedId())) return;
        this.id_str = newMoment.id_str;
        this.baby_id = newMoment.baby_id;
        this.event_id = newMoment.event_id;
        this.user_id = newMoment.user_id;
        this.relation = newMoment.relation;
        this.baby_avatar = newMoment.baby_avatar;
        this.isModify = newMoment.isModify;
        this.isNeedSync = newMoment.isNeedSync;
        this.original_id = newMoment.original_id;
        this.error_video = newMoment.error_video;
        this.isErrorVideoUploading = newMoment.isErrorVideoUploading;
        this.childMoments = newMoment.childMoments;
        this.parentId = newMoment.parentId;
        this.type = newMoment.type;
        this.content = newMoment.content;
        this.taken_at_gmt = newMoment.taken_at_gmt;
        this.months = newMoment.months;
        this.days = newMoment.days;
        this.privacy = newMoment.privacy;
        this.visible_for_ids_str = newMoment.visible_for_ids_str;
        this.visible_for_ids = newMoment.visible_for_ids;
        this.active = newMoment.active;
        this.service = newMoment.service;
        this.state = newMoment.state;
        this.picture = newMoment.picture;
        this.picture_file_size = newMoment.picture_file_size;
        this.picture_raw_file_size = newMoment.picture_raw_file_size;
        this.picture_width = newMoment.picture_width;
        this.picture_height = newMoment.picture_height;
        this.avatar_picture = newMoment.avatar_picture;
        this.avatar_beauty_picture = newMoment.avatar_beauty_picture;
        this.avatar_picture_file_size = newMoment.avatar_picture_file_size;
        this.avatar_beauty_picture_file_size = newMoment.avatar_beauty_picture_file_size;
        this.draft = newMoment.draft;
        this.video_path = newMoment.video_path;
        this.audio_path = newMoment.audio_path;
        // An empty incoming local path keeps the current one, so a server copy does not lose the
        // device file.
        if(!TextUtils.isEmpty(newMoment.local_res_path)) {
            this.local_res_path = newMoment.local_res_path;
        }
        if(DensityUtils.isAndroid10OrLater()) {
            // Absolute paths outside the app's own package become media uris. When no uri is
            // found, the path becomes null.
            if(this.local_res_path != null && this.local_res_path.startsWith("/") && !this.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())) {
                // 外部文件路径转为媒体uri
                Uri uri = BitmapHelper2.getMediaUri(this.local_res_path);
                this.local_res_path = uri != null ? uri.toString() : null;
            }
        }
        this.local_res_path_2 = newMoment.local_res_path_2;
        this.format = newMoment.format;
        this.duration = newMoment.duration;
        this.comments_count = newMoment.comments_count;
        this.likes_count = newMoment.likes_count;
        this.created_at = newMoment.created_at;
        this.updated_at = newMoment.updated_at;
        this.upload_at = newMoment.upload_at;
        this.orientation = newMoment.orientation;
        this.orientation_manual = newMoment.orientation_manual;
        this.isLocal = newMoment.isLocal;
        this.isLike = newMoment.isLike;
        this.star = newMoment.star;
        this.client_id = newMoment.client_id;
        this.fields_str = newMoment.fields_str;
        this.fields_version = newMoment.fields_version;
        this.fields = newMoment.fields;
        this.red_likes_count = newMoment.red_likes_count;
        this.red_like = newMoment.red_like;
        this.isSharedMoment = newMoment.isSharedMoment;
        this.cover = newMoment.cover;
        this.dotTime = newMoment.dotTime;
        this.isUploadMarked = newMoment.isUploadMarked;
        this.isForceCreate = newMoment.isForceCreate;
        this.fodder_ids = newMoment.fodder_ids;
        this.tag_str = newMoment.tag_str;
        this.original_video_path = newMoment.original_video_path;
        this.tags = newMoment.tags;
        this.latitude = newMoment.latitude;
        this.longitude = newMoment.longitude;
        this.lnglat = newMoment.lnglat;
        this.event_caption = newMoment.event_caption;
        this.domain = newMoment.domain;
        this.uploadUniqueKey = newMoment.uploadUniqueKey;
        this.tag_id = newMoment.tag_id;
        this.create_from = newMoment.create_from;
        this.l_beauty_picture = newMoment.l_beauty_picture;
        this.l_original_video_thumb = newMoment.l_original_video_thumb;
        this.like_type = newMoment.like_type;
    }

    public NMoment(NMoment moment) {
        // id and client_id are set first so that the id check in change() passes.
        this.id = moment.id;
        this.client_id = moment.client_id;
        change(moment);
    }

    //region Users Tags
    @SerializedName("tags")
    public List<String> moment_tags;
    @DatabaseField
    public String moment_tags_str;

    public List<String> getMomentTags() {
        // Parsed from moment_tags_str once and cached.
        if (moment_tags == null && !TextUtils.isEmpty(moment_tags_str)) {
            moment_tags = Global.getGson().fromJson(moment_tags_str, new TypeToken<List<String>>() {
            }.getType());
        }
        return moment_tags;
    }
    //endregion

    @SerializedName("tagging_records")
    public List<TagEntity> tags;
    /**
     * Tags waiting to be sent with the upload, keyed by tag name.
     */
    private Map<String, TagEntity> needAddTags;

    public boolean isForceCreate;

    public String fodder_ids;

    public boolean isLike() {
        return isLike == null ? false : isLike;
    }

    public void setLike(boolean isLike, String type) {
        // Liking counts up only when the moment was not already liked. Unliking counts down on
        // every call, floored at 0. Example: 3 liked, then unliked twice, gives 1.
        if (isLike && (this.isLike == null || !this.isLike)) {
            likes_count++;
        }
        if (!isLike) {
            likes_count--;
            if (likes_count < 0) likes_count = 0;
        }
        this.isLike = isLike;
        this.like_type = type;
    }

    public boolean isStar() {
        return star == null ? false : star;
    }

    public ShortVideoEditMeta getEdits() {
        // A parse failure is printed and leaves edits null, so the next call tries again.
        if ((edits == null) && !TextUtils.isEmpty(edits_str)) {
            try {
                edits = Global.getGson().fromJson(edits_str, ShortVideoEditMeta.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return edits;
    }

    public NMoment setContent(String content) {
        this.content = content;
        return this;
    }

    private Boolean isUploadMarked;

    /** Whether this moment's upload was marked (so its uploaded record is kept); false when unset. */
    public boolean isUploadMarked() {
        // Null reads as false.
        return isUploadMarked != null && isUploadMarked;
    }

    /**
     * Told about every state and upload progress change of a moment in the legacy upload queue.
     */
    public interface StateAndProcessChangeListener {
        void onChangestate(String newState, String oldState);

        void onChangeProcess(String newProcess, String oldProcess);
    }

    /** Upload progress shown in the queue, e.g. "45.7%"; not stored. */
    private transient String uploadProgress;
    /**
     * Transient, so it is not serialised. setState and setProgress notify it.
     */
    private transient StateAndProcessChangeListener stateAndProcessChangeListener;

    @Override
    public void setStateAndProcessChangeListener(StateAndProcessChangeListener listener) {
        stateAndProcessChangeListener = listener;
    }

    /** Moments are grouped in the upload queue by baby: the group key is the baby id. */
    @Override
    public String getUploadType() {
        return String.valueOf(baby_id);
    }

    @Override
    public boolean isUploadDone() {
        // Compared ignoring case, unlike the checks in isFailed().
        return "uploaded".equalsIgnoreCase(state);
    }

    @Override
    public boolean isUploadPause() {
        return "pause".equalsIgnoreCase(state);
    }

    @Override
    public String getProgress() {
        return uploadProgress;
    }

    @Override
    public void setProgress(String progress) {
        // The listener receives both the new and the previous progress.
        String old = uploadProgress;
        uploadProgress = progress;
        StateAndProcessChangeListener l = stateAndProcessChangeListener;
        if (l != null) l.onChangeProcess(progress, old);
    }

    @Override
    public String getLocalResPath2() {
        return local_res_path_2;
    }

    @Override
    public void setVideoWH(int width, int height) {
        // Video dimensions share the picture width and height fields.
        picture_width = width;
        picture_height = height;
    }

    /** Saves the moment's current fields to the local moment store, without change notices. */
    @Override
    public void updateUploadFileInterfaceFromServer() {
        com.seltanex.soltefen.moment.NMomentFactory.getInstance().addOrUpdateDataNoNotify(this, "upload");
    }

    /**
     * Creates the moment on the server from its uploaded picture/video/audio keys. The server copy
     * replaces the local row (keeping the local paths and times) and this object ends "uploaded";
     * any failure ends "fatal".
     */
    @Override
    public void createUploadFileInterfaceToServer(com.seltanex.soltefen.moment.UploadService service) {
        try {
            // A null result and any thrown error both end in "fatal".
            NMoment result = com.seltanex.soltefen.moment.NMomentFactory.getInstance().createMomentToServer(this);
            if (result == null) {
                com.seltanex.soltefen.moment.helper.UploadFileHelper.setStateAndCompare(this, "fatal");
                return;
            }
            // The server copy takes over the local times and paths and is marked as no longer
            // local.
            result.created_at = created_at;
            result.taken_at_gmt = taken_at_gmt;
            result.local_res_path = local_res_path;
            result.local_res_path_2 = local_res_path_2;
            result.isLocal = false;
            result.setState("uploaded");
            // When the server assigns a new id, the local row is deleted without notification, so
            // only the server row remains.
            if (id != null && !id.equals(result.id)) {
                com.seltanex.soltefen.moment.NMomentFactory.getInstance().deleteDataByIdNoNotify(id);
            }
            com.seltanex.soltefen.moment.NMomentFactory.getInstance().addOrUpdateData(result, "upload");
            // Marks this local object, which the queue still holds, as uploaded.
            com.seltanex.soltefen.moment.helper.UploadFileHelper.setStateAndCompare(this, "uploaded");
        } catch (Throwable e) {
            com.seltanex.soltefen.moment.helper.UploadFileHelper.setStateAndCompare(this, "fatal");
        }
    }

    @DatabaseField
    public String tag_id;
    /**
     * 创建来源
     */
    @DatabaseField
    public String create_from;

    /**
     * Copied from the MediaEntity in createByMediaEntity and returned by isNeedFormat and
     * getFormatAction.
     */
    public boolean needFormat;
    public String formatAction;
    public String formatUrl;

    /**
     * The family members shown as uploaders while this moment is being prepared; not stored.
     */
    public List<IMember> uploaders;

    public List<NMoment> getChildMoments() {
        return childMoments;
    }

    /**
     * The number of moments stacked under this one, 0 when there are none.
     */
    public int getChildCount() {
        return childMoments == null ? 0 : childMoments.size();
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Anything but public privacy counts as private.
     */
    public boolean isPrivate() {
        // A null privacy also counts as private.
        return !PRIVACY_PUBLIC.equals(privacy);
    }

    /**
     * The path to load for display at the given size: a playable local file when there is one,
     * else the picture url.
     */
    public String getLoadPicturePath(int size) {
        // A local moment with a valid file loads that file directly; every other case uses
        // getPicture(size).
        if (isLocal && FileUtils.isValidMediaFile(local_res_path)) {
            return local_res_path;
        }
        return getPicture(size);
    }

    /**
     * The path to play the video from; see getVideoPath().
     */
    public String getNewVideoPath() {
        return getVideoPath();
    }

    public String getPathFromLocalMoment() {
        // Delegates to SolteFenImageLoaderHelper.
        return SolteFenImageLoaderHelper.getPathFromLocalMoment(this);
    }
}
