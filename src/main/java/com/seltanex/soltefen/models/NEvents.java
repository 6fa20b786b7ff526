/*
 * Holds one timeline event (an album, diary, milestone and so on) both as a row of the ORMLite
 * "events" table and as a model parsed from server JSON, plus the derived values the lists show.
 * init normalises a freshly parsed event: it converts taken_at_gmt to milliseconds, recomputes
 * months and days from a birthday, copies server counts into the flat count columns, stamps and
 * saves the layout_detail and moments entries through MomentManager, and flattens their ids and
 * the comment likes into stored strings. Several getters cache their first answer in private
 * fields, so the source fields must be set before those getters are first read. Cover, caption,
 * calendar-cover and tag lookups run on RxJava io threads and report back on the Android main
 * thread, and the cover and caption work keep their Subscription so they can be cancelled.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import lifecycle.Initializable;

import com.j256.ormlite.field.DatabaseField;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsCountModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.pig2019.notification.bean.NotificationCache;

import app.support.EventLogger;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.network.ServerCallback;
import com.seltanex.soltefen.network.THDataCallback;

import app.cluster.MediaFilter;

import upload.UploadTaskManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "events")
public class NEvents extends BasicModel implements Comparable<NEvents>, Initializable {
    /**
     * Values of layout read by the is* checks below. The collection, birthday-photography and
     * vip_video layouts all count as collections, while picture and video are single-item albums.
     */
    public static final String LAYOUT_COLLECTION = "collection";
    public static final String LAYOUT_DIARY = "rich_text";
    public static final String LAYOUT_PHOTO = "picture";
    public static final String LAYOUT_PGRAPHY = "pgraphy_birthday";
    public static final String LAYOUT_VIDEO = "video";
    public static final String LAYOUT_VIP_VIDEO = "vip_video";
    public static final String PHOTOGRAPHY_BIRTHDAY_PRIMAL_ALBUM = "pgraphy_birthday_primal";

    /**
     * Primary key of the events table. It is also stamped as event_id onto sub moments that lack
     * one, and it keys the caption, cover and moment lookups.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public long baby_id;
    /**
     * The server may send seconds here. init scales small values up to milliseconds before
     * anything else reads the field, and compareTo and the age calculations rely on that.
     */
    @DatabaseField
    public long taken_at_gmt;//单位毫秒
    /**
     * Age of the baby at taken_at_gmt, filled by resetMAD. For milestones, days is forced to 0.
     */
    @DatabaseField
    public int months;
    @DatabaseField
    public int days;
    @DatabaseField
    public String layout;//collection/rich_text/picture/video
    /**
     * Not stored. Only the exact value "desc" makes isDescSortType true.
     */
    public String event_sort;
    @DatabaseField
    public String corner_mark;

    /**
     * Not stored. Holds the full moment list when loaded. getNotificationMomentList and getTags
     * prefer it over layout_detail, and release4Album drops it.
     */
    public List<NMoment> moments;
    @DatabaseField
    public String caption;
    /**
     * Comma-separated relation names. getRelations splits it, and isDiaryGuide matches mom, dad,
     * grandma and grandpa case-insensitively.
     */
    @DatabaseField
    public String relations;
    @DatabaseField
    public String photogragphy_relations;

    @DatabaseField
    public int stars_count;
    /**
     * recalculatedNEventsCountModel also sets this false when no picture or video remains in an
     * album.
     */
    @DatabaseField
    public boolean active = true;//false时删除，或隐藏

    @DatabaseField
    public boolean isLocal;//是否为插入的本地事件

    /**
     * Read from the JSON key "like". setIsLike changes it together with the likes list.
     */
    @DatabaseField
    @SerializedName("like")
    public boolean isLike;
    @DatabaseField
    public boolean red_like;
    @DatabaseField
    public int videos_count;//视频数量
    @DatabaseField
    public int pictures_count;//图片数量
    @DatabaseField
    public int texts_count;
    @DatabaseField
    public int audios_count;
    @DatabaseField
    public int comments_count;
    @DatabaseField
    public int likes_count;
    @DatabaseField
    public int red_likes_count;
    
    public List<LikesModel> likes;//喜欢列表
    /**
     * Server count block. When present, init copies each value into the stored count columns and
     * leaves the block itself in place.
     */
    public NEventsCountModel counts;
    /**
     * Not stored. Holds the moments shown as the event's layout. init flattens their ids into
     * layoutDetailIds so covers can be rebuilt from the database when this list is not loaded.
     */
    public List<NMoment> layout_detail;
    @DatabaseField
    public String share_title;
    @DatabaseField
    public String share_content;

    /**
     * Stored JSON copy of comment_likes. getComment_likes parses it back when the in-memory list
     * is empty.
     */
    @DatabaseField
    public String comment_likes_str;
    public List<CommentModel> comment_likes;
    public List<CommentModel> comments;

    public List<String> highlights;

    public String uploader_id;
    /**
     * getBabyId prefers user_list[0].baby_id over baby_id, and resetMAD falls back to
     * user_list[0].birthday when no other birthday is found.
     */
    public FamilyFeedsServerBean.FamilyFeedsBaby uploader;
    //用户参与列表
    public FamilyFeedsServerBean.FamilyFeedsBaby[] user_list;

    public String user_upload_id;

    @DatabaseField
    public Double updated_at_in_db;
    /**
     * Only this value feeds getEventsUpdateSince, which returns 0 while it is null.
     */
    public Double updated_at_in_ts;

    public int indexInTimeline;
    private int loadAllState = 0;
    public String id_str;

    @Deprecated
    public GrowthEvent growthEvent;
    /**
     * When true, getTags delivers its result without caching it in tagsCache. change resets it to
     * false.
     */
    public boolean isFakeMoments;
    /**
     * The last cover found by getCalendarCover. The next call hands it to the callback at once,
     * before the refresh.
     */
    public NMoment calendarCoverMoment;

    /**
     * Built once by getHomeListRelationShowStr and not cleared anywhere in this class.
     */
    private String mHomeListRelationsShowStr;
    /**
     * The caption resolved by getCaption. Once it is non-empty, later calls return it without any
     * lookup.
     */
    private String memoryCaption;
    /**
     * Always returns null.
     */
    @Deprecated
    public String getUserId() {
        return null;
    }

    public ShopEnterBean shop_entry;
    
    /**
     * The last cover bean built by familyVersionGetCoverBean. Its albumKey decides whether a
     * rebuilt bean replaces it. resetCover clears it, and change may replace it.
     */
    private MainAlbumBean mMainAlbumBean;
    public boolean forceUpdateData = false;
    private boolean isInitedMainAlbumBean = false;

    /**
     * Lifecycle entry point. Runs the full init, including saving the sub moments through
     * MomentManager.
     */
    @Override
    public void init() {
        init(true);
    }

    /**
     * Orders by taken_at_gmt ascending, and ties return 0. Comparing the values instead of
     * subtracting them means large millisecond gaps cannot overflow an int.
     */
    @Override
    public int compareTo(NEvents another) {
        return taken_at_gmt > another.taken_at_gmt ? 1 : (taken_at_gmt == another.taken_at_gmt ? 0 : -1);
    }

    /**
     * Makes init run once per object. A second call, even with initMoments true, returns at once,
     * so fields changed after the first call are not normalised again.
     */
    private boolean inited;
    public void init(boolean initMoments) {
        if(inited){
            return;
        }
        inited = true;
        // Values below 10,000,000,000 are treated as seconds, so 1,600,000,000 becomes
        // 1,600,000,000,000 ms. This must happen before resetMAD, which compares taken_at_gmt with
        // a birthday in milliseconds.
        if (taken_at_gmt < 10000000000L) {
            taken_at_gmt *= 1000; // 秒转毫秒
        }
        // Months and days depend on the milliseconds just fixed and on whichever birthday resetMAD
        // finds.
        resetMAD(baby_id);
        // Server counts replace the stored count columns only when the counts block was parsed.
        if (counts != null) {
            texts_count = counts.texts;
            pictures_count = counts.pictures;
            videos_count = counts.videos;
            audios_count = counts.audios;
            comments_count = counts.comments;
            stars_count = counts.stars;
            likes_count = counts.likes;
            red_likes_count = counts.red_likes;
        }
        if (layout_detail != null) {
            // Cleared so the id list is rebuilt from scratch. Each id is appended with a trailing
            // comma.
            layoutDetailIds = null;
            for (NMoment m : layout_detail) {
                // A sub moment inherits this event's baby id and event id when it lacks them. The
                // moment's own init runs between those two stamps.
                if (m.baby_id == 0) {
                    m.baby_id = baby_id;
                }
                m.init();
                if (TextUtils.isEmpty(m.event_id)) {
                    m.event_id = id;
                }
                if(m.user_id == 0 && !TextUtils.isEmpty(getUserId())){
                    m.user_id = Long.valueOf(getUserId());
                }
                layoutDetailIds = (TextUtils.isEmpty(layoutDetailIds) ? "" : layoutDetailIds) + m.id + ",";
                // Each moment is passed to MomentManager.mergeAndSaveMoment here, with
                // taken_at_gmt as the event time. This happens only when initMoments is true and
                // this event id is not in AppState.activeIds.
                if ((AppState.activeIds == null || !AppState.activeIds.contains(id)) && initMoments) {
                    MomentManager.getInstance().mergeAndSaveMoment(null, m, false, taken_at_gmt, "P7X6");
                }
            }
            // Drops the last comma, so moments a and b give "a,b". An empty layout_detail leaves
            // layoutDetailIds null.
            if (layoutDetailIds != null && layoutDetailIds.length() > 0)
                layoutDetailIds = layoutDetailIds.substring(0, layoutDetailIds.length() - 1);
        }

        // Always rewritten. A null or empty comment_likes therefore leaves an empty stored string
        // rather than the previous JSON.
        comment_likes_str = "";
        if (comment_likes != null && !comment_likes.isEmpty()) {
            comment_likes_str = Global.getGson().toJson(comment_likes);
        }

        // sub moments for database
        if (moments != null) {
            // Each moment is initialised here. Saving them then runs on an io thread with errors
            // discarded, so init returns before the moments reach the database.
            for (NMoment m : moments) {
                m.init();
            }

            if(initMoments){
                Observable.just(moments)
                        .map(momentList -> {
                            for (NMoment m : (List<NMoment>) momentList) {
                                MomentManager.getInstance().mergeAndSaveMoment(null, m, false, 0, "P7X7");
                            }
                            return null;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(o -> {
                        }, throwable -> {
                        });
            }
        }
    }

    /**
     * Takes the larger of the server count (videos plus pictures) and the size of the loaded
     * moments list. For example, server counts totalling 3 with 5 loaded moments give 5.
     */
    public int getMomentCount() {
        int result = getMomentServerCount();
        if (moments != null) {
            int localCount = moments.size();
            if (localCount > result) {
                result = localCount;
            }
        }

        return result;
    }

    /**
     * Texts and audios are not part of this count.
     */
    public int getMomentServerCount() {
        return videos_count + pictures_count;
    }

    public boolean isSingleVideo(){
        return LAYOUT_VIDEO.equals(getLayout());
    }
    public boolean isSinglePicture(){
        return LAYOUT_PHOTO.equals(getLayout());
    }
    public boolean isDiary(){
        // Also accepts the plain "text" layout besides rich_text.
        return LAYOUT_DIARY.equals(getLayout()) || "text".equals(getLayout());
    }
    public boolean isCollection(){
        return LAYOUT_COLLECTION.equals(getLayout()) || LAYOUT_PGRAPHY.equals(getLayout()) || LAYOUT_VIP_VIDEO.equals(getLayout());
    }
    public boolean isAlbum(){
        return isCollection()||isSinglePicture()||isSingleVideo();
    }

    /**
     * resetMAD reads this, so layout must be set before init for a milestone's age to be computed
     * the milestone way.
     */
    public boolean isMilestone(){
        return "milestone".equals(getLayout());
    }

    /**
     * 只有当layout为rich_text或者text、关系不是mom/dad/grandma/grandpa并且含有引导日记时才返回true
     */
    private Boolean isGuide;
    /**
     * The first answer, including false, is cached in isGuide, so later changes to relations or
     * moments do not change it. A null relations gives false. Otherwise each layout moment id is
     * looked up in MomentManager, and the search stops at the first diary guide.
     */
    public boolean isDiaryGuide() {
        if(isGuide == null) {
            boolean isGuide = false;
            if (isDiary() && relations != null && !relations.equalsIgnoreCase("mom")
                    && !relations.equalsIgnoreCase("dad")
                    && !relations.equalsIgnoreCase("grandma")
                    && !relations.equalsIgnoreCase("grandpa")) {
                if (getLayoutDetails() != null && !getLayoutDetails().isEmpty()) {
                    for (String moment_id : getLayoutDetails()) {
                        NMoment diary = MomentManager.getInstance().findMomentById(moment_id);
                        if (diary != null && diary.isDiaryGuide()) {
                            isGuide = true;
                            break;
                        }
                    }
                }
            }
            this.isGuide = isGuide;
        }

        return isGuide;
    }
    /**
     * In upgraded-family mode, a family member record for the baby decides through its permission
     * role. Otherwise, or when there is no such member, the cached baby's manager flag decides,
     * and an unknown baby gives false.
     */
    public boolean isUserManager() {
        if(Global.isUpgradedFamily() && FamilyMemberCache.getInstance().getMemberByBabyId(baby_id)!=null) {
            return Role.isManager(FamilyMemberCache.getInstance().getMemberByBabyId(baby_id).getPermissionTo());
        }
        Baby b = BabyCache.getInstance().getBaby(baby_id);
        return b!=null&&b.isManager();
    }

    public int getAddress() {
        // 0:无地址, 1：有地址且地址有效， 2：有地址，但地址无效
        int valid = 0;
        // Only the first moment with coordinates is validated. Later moments with coordinates just
        // keep the result at 1, and 2 is returned as soon as that first point fails
        // MediaFilter.isValidLatLng.
        if (layout_detail != null && !layout_detail.isEmpty()) {
            THLatLng latLng = null;
            for(NMoment m: layout_detail) {
                if(m.lnglat != null) {
                    valid = 1;
                    if(latLng == null) {
                        latLng = new THLatLng(m.lnglat.lat, m.lnglat.lng);

                        if(!MediaFilter.isValidLatLng(latLng, m.lnglat.lat, m.lnglat.lng))
                            return 2;
                    }

                }
            }
        }
        return valid;
    }

    /**
     * 坐标无效时返回(Double.MIN_VALUE, Double.MIN_VALUE)
     */
    public THLatLng getNotificationLngLat() {
        // Unlike getAddress, every moment with coordinates is checked against the first point. Any
        // failure returns the sentinel pair, and no coordinates at all return null.
        THLatLng latLng = null;
        List<NMoment> moments = getNotificationMomentList();
        if(moments!=null && !moments.isEmpty()) {
            for(NMoment moment:moments) {
                if(moment.lnglat!=null) {
                    if(latLng == null) {
                        latLng = new THLatLng(moment.lnglat.lat, moment.lnglat.lng);
                    }
                    if(!MediaFilter.isValidLatLng(latLng, moment.lnglat.lat, moment.lnglat.lng)) {
                        return new THLatLng(Double.MIN_VALUE, Double.MIN_VALUE);
                    }
                }
            }
        }

        return latLng;
    }

    /**
     * Prefers the loaded moments and falls back to layout_detail. Returns null, not an empty list,
     * when both are empty.
     */
    public List<NMoment> getNotificationMomentList() {
        List<NMoment> result = null;
        if(moments!=null && !moments.isEmpty()){
            result = moments;
        }else if(layout_detail!=null && !layout_detail.isEmpty()){
            result = layout_detail;
        }
        return result;
    }

    /**
     * Created on demand by the setters below. getNotificationAddress scans the moments for an
     * address only when this cache does not exist yet, so calling any setter first means that scan
     * never runs.
     */
    private NotificationCache notificationCache;
    public void setCacheNotificationBabyId(long babyId) {
        if(notificationCache ==null) {
            notificationCache = new NotificationCache();
        }
        notificationCache.setBabyId(babyId);
    }

    public long getCacheBabyId() {
        // Returns -1 when no cache exists.
        return notificationCache!=null?notificationCache.getBabyId():-1;
    }

    public void setCacheNotificationFeedAddress(String feedAddress) {
        if(notificationCache ==null) {
            notificationCache = new NotificationCache();
        }
        notificationCache.setFeedAddress(feedAddress);
    }
    public List<TagEntity> getCacheNotificationTags() {
        return notificationCache!=null? notificationCache.getCacheNotificationTags():null;
    }

    public void setCacheNotificationTags(List<TagEntity> tags) {
        if(notificationCache ==null) {
            notificationCache = new NotificationCache();
        }
        notificationCache.setCacheNotificationTags(tags);
    }

    public String getCacheNotificationFeedAddress() {
        return notificationCache!=null? notificationCache.getFeedAddress():null;
    }

    /**
     * 取地址只从layout_detail，或者moments当中取
     */
    public String getNotificationAddress() {
        // The first moment with a non-empty address wins. With no moments the cache is still
        // created, and its address is returned as it stands.
        if(notificationCache==null) {
            notificationCache = new NotificationCache();
            List<NMoment> moments = getNotificationMomentList();
            if(moments!=null) {
                for(NMoment moment:moments) {
                    if(!TextUtils.isEmpty(moment.address)) {
                        notificationCache.setAddress(moment.address);
                        break;
                    }
                }
            }
        }
        return notificationCache.getAddress();
    }
    /*
     * 根据taken_at_gmt取事件的日期
     */
    private String photoDateStr;
    /**
     * Cached once built. A taken_at_gmt of 0 leaves it null, so the next call tries again.
     */
    public String getPhotoDateStr() {
        if (photoDateStr != null) {
            return photoDateStr;
        } else if (taken_at_gmt != 0) {
            photoDateStr = DateUtils2.formatDateDefault(new Date(taken_at_gmt));
        }

        return photoDateStr;
    }

    /**
     * Not cached. With a family member birthday for baby_id, returns the formatted baby age at
     * taken_at_gmt. Otherwise returns DateUtils2.formatDateUs of taken_at_gmt, or an empty string
     * when that is 0.
     */
    public String getAgeDateStr(){
        Date birthday = null;
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if(member!=null && member.getMBirthday()!=null) {
            birthday = new Date(member.getMBirthday());
        }
        if (birthday != null) {
            Date takenAt = new Date(taken_at_gmt);
            return DateUtils2.formatBabyAge (birthday, takenAt);
        }
        if(taken_at_gmt!=0)
            return DateUtils2.formatDateUs(new Date(taken_at_gmt));
        return "";
    }

    /**
     * Set to empty before the lookup, so a baby without a known birthday gets an empty string on
     * this call and every later one.
     */
    String mBirthdayAge;
    public String getAlbumAgeDate(){
        if(mBirthdayAge != null)
            return mBirthdayAge;
        mBirthdayAge = "";

        Date birthday = null;
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if(member!=null && member.getMBirthday()!=null) {
            birthday = new Date(member.getMBirthday());
        }
        if(birthday!=null)
            mBirthdayAge = DateUtils2.formatBabyAge(birthday, new Date(taken_at_gmt));
        return mBirthdayAge;
    }
    private Subscription getCaptionDisposable;
    /**
     * Resolves the caption in this order: a pending AppState.selectedPair for this id, the cached
     * memoryCaption, the event caption, then for a single picture or video the first loaded
     * moment's content, otherwise a background lookup. Other layouts get an empty caption. The
     * listener is called synchronously except in the background case, and it is never called when
     * id is null there.
     */
    public void getCaption(GetCaptionListener listener) {
        if (listener == null) {
            return;
        }

        // The handed-over caption is consumed by clearing selectedPair, so it applies to one event
        // and one call only.
        if (AppState.selectedPair != null && AppState.selectedPair.first.equals(this.id)) {
            memoryCaption = (String) AppState.selectedPair.second;
            AppState.selectedPair = null;
        }

        if (!TextUtils.isEmpty(memoryCaption)) {
            listener.getEventCaption(this.id, memoryCaption);
            return;
        }

        if (!TextUtils.isEmpty(caption)) {
            memoryCaption = caption;
        } else if (isSinglePicture() || isSingleVideo()) {
            if (moments != null && !moments.isEmpty()) {
                memoryCaption = moments.get(0).content;
            } else {
                memoryCaption = "";

                if (id == null) {
                    return;
                }
                // The map step reads the stored subscription, which is assigned when subscribe
                // returns, before the 50 ms delay ends. A null result from map ends the chain
                // without calling the listener.
                getCaptionDisposable = Single.just(id)
                        .subscribeOn(Schedulers.io())
                        .delay(50, TimeUnit.MILLISECONDS)
                        .map(id -> {
                            if (getCaptionDisposable.isUnsubscribed()) {
                                return null;
                            }
                            // Reads the moments stored for this event id and takes the first one's
                            // content, or an empty string when there are none.
                            List<NMoment> moments = MomentManager.getInstance().getMomentsForUser(id, false);
                            return moments != null && !moments.isEmpty() ? moments.get(0).content : "";
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(momentCaption -> {
                            if (momentCaption == null) {
                                return;
                            }
                            memoryCaption = (String) momentCaption;
                            if (listener != null) {
                                listener.getEventCaption(id, memoryCaption);
                            }
                        }, Throwable::printStackTrace);
                return;
            }
        } else {
            memoryCaption = "";
        }

        listener.getEventCaption(this.id, memoryCaption);
    }

    public void cancelGetCaption() {
        if (getCaptionDisposable != null) {
            getCaptionDisposable.unsubscribe();
            getCaptionDisposable = null;
        }
    }

    /**
     * Receives the event id together with its caption, which may be an empty string.
     */
    public interface GetCaptionListener {
        void getEventCaption(String eventId, String caption);
    }

    /**
     * Family模式下的数据刷新
     */
    public void familyVersionGetCoverBean(ServerCallback callback){
        if(callback==null)
            return;

        // A cached bean is sent at once and then rebuilt in the background, so the callback may be
        // called twice.
        if(mMainAlbumBean!=null) {
            callback.onSuccess(0, mMainAlbumBean);
        }

        // After a 50 ms delay on an io thread, builds a MainAlbumBean from up to three cover
        // moments. albumKey joins each moment id with the md5 of its edits when hadBeauty is true,
        // or with "false" otherwise, so ids a and b without beauty edits give "afalse,bfalse".
        getCoverBeanDisposable = Single.just(0)
                .subscribeOn(Schedulers.io())
                .delay(50, TimeUnit.MILLISECONDS)
                .map(index -> {
                    if (getCoverBeanDisposable.isUnsubscribed()) {
                        return null;
                    }
                    MainAlbumBean albumBean = new MainAlbumBean(id, taken_at_gmt);
                    List<NMoment> coverMoments = getCoverMoments();
                    StringBuilder sb = new StringBuilder();
                    if (coverMoments != null && !coverMoments.isEmpty()) {
                        for (int i = 0; i < coverMoments.size() && i < 3; i++) {
                            NMoment m = coverMoments.get(i);
                            sb.append(m.id).append(m.hadBeauty() ? StringFormatUtils.md5(m.edits_str) : "false").append(",");
                        }
                        // Removes the trailing comma. The list is known to be non-empty here.
                        sb.deleteCharAt(sb.length() - 1);
                        albumBean.albumKey = sb.toString();
                    } else {
                        albumBean.albumKey = null;
                    }
                    albumBean.setData(coverMoments, null);
                    return albumBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    MainAlbumBean bean = (MainAlbumBean) result;
                    if (bean == null) {
                        return;
                    }
                    // When the key matches the cached bean, the new bean goes to the callback but
                    // the cache keeps the old object. A different key replaces the cache.
                    if (mMainAlbumBean != null && mMainAlbumBean.albumKey != null && mMainAlbumBean.albumKey.equals(bean.albumKey)) {
                        callback.onSuccess(0, bean);
                        return;
                    }

                    mMainAlbumBean = bean;
                    if (callback != null) {
                        callback.onSuccess(0, mMainAlbumBean);
                    }
                }, throwable -> {
                    if (callback != null) {
                        // Any failure is reported as status 400 wrapped in a ServerError.
                        callback.onError(400, new ServerError((Throwable) throwable));
                    }
                });
    }

    /**
     * The album cover bean of this event for home list rows, as {@link #familyVersionGetCoverBean}
     * builds it (a cached bean at once, then a rebuilt one). fromTopic marks an event of a baby that
     * is not the user's; its cover comes from the same cover moments.
     */
    public void getMainAlbumBean(boolean fromTopic, final THDataCallback<MainAlbumBean> callback) {
        if (callback == null)
            return;
        // Maps the ServerCallback results one for one onto THDataCallback, so this callback can
        // also fire twice: once with the cached bean and once with the rebuilt one.
        familyVersionGetCoverBean(new ServerCallback<MainAlbumBean>() {
            @Override
            public void onSuccess(int resultCode, MainAlbumBean data) {
                callback.dataLoadSuccess(resultCode, data);
            }

            @Override
            public void onError(int statusCode, ServerError serverError) {
                callback.dataLoadFail(statusCode, serverError);
            }
        });
    }

    /**
     * Comma-joined ids of the first three moments found by the last getCoverMoments store
     * fallback. getTimelineCoverTag returns it only while layoutDetailIds is empty.
     */
    private String timelineCoverTag;
    private Subscription getCoverBeanDisposable;

    public void cancelGetCoverBean() {
        if (getCoverBeanDisposable != null) {
            getCoverBeanDisposable.unsubscribe();
            getCoverBeanDisposable =null;
        }
    }

    /**
     * Tags keyed by name, so two tags with the same name keep only the last one. Guarded by this
     * object's lock, and null until getTags or addTags fills it.
     */
    private HashMap<String, TagEntity> tagsCache;
    /**
     * Returns a snapshot of the cache on the caller's thread when the cache exists. Otherwise it
     * collects tags from moments, or from layout_detail when moments is null, on an io thread and
     * delivers them on the main thread. Errors go to logDefault.
     */
    public void getTags(final EventLogger listener) {
        List<TagEntity> cacheTags = null;
        synchronized (this) {
            if (tagsCache != null) {
                cacheTags = new ArrayList<>(tagsCache.values());
            }
        }

        if (cacheTags != null && listener != null) {
            listener.logEvent(cacheTags);
            return;
        }

        Single.fromCallable(() -> {
            HashMap<String, TagEntity> tags = new HashMap<>();
            List<NMoment> t;
            if (moments == null) {
                t = layout_detail;
            } else {
                t = moments;
            }
            if (t == null) {
                t = Collections.emptyList();
            } else {
                // Copies of the lists are iterated, so the loop works on a snapshot while other
                // code changes the originals.
                t = new ArrayList<>(t);
            }

            for (NMoment moment : t) {
                if (moment == null) {
                    continue;
                }
                List<TagEntity> list = moment.getTags();
                if (list == null) {
                    continue;
                }

                for (TagEntity entity : new ArrayList<>(list)) {
                    if (entity != null) {
                        tags.put(entity.getName(), entity);
                    }
                }
            }

            synchronized (NEvents.this) {
                // Results from fake moments are delivered but never cached.
                if (!isFakeMoments) {
                    tagsCache = new HashMap<>(tags);
                }
            }
            return new ArrayList<>(tags.values());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    if(listener!=null) {
                        listener.logEvent(tags);
                    }
                }, throwable -> {
                    Log.e("NEvents", "读取相册标签失败", (Throwable) throwable);
                    if(listener!=null) {
                        listener.logDefault(throwable);
                    }
                });
    }

    /**
     * Clears the layout and cover state so the next getCoverMoments falls back to the moments
     * stored for this event id. Also clears the stored cover ids through NEventsFactory.
     */
    public void resetCover() {
        layout_detail = null;
        layoutDetailIds = null;
        mMainAlbumBean = null;
        NEventsFactory.getInstance().updateEventCover(id, "");
    }

    /**
     * Birthday sources in order: the cached baby for a real id (not 0 or -1), otherwise the family
     * member for getUserId, then user_list[0].birthday parsed as yyyy-MM-dd. With no birthday,
     * months and days keep their previous values.
     */
    public void resetMAD(long newBabyId) {

        Date bDay = null;
        if (newBabyId != 0 && newBabyId != -1) {
            Baby baby = BabyCache.getInstance().getBaby(newBabyId);
            if(baby != null){
                bDay = baby.getBirthday();
            }
        } else {
            IMember member = FamilyMemberCache.getInstance().getMember(getUserId());
            if (member != null&&member.getMBirthday()!=null) {
                bDay = new Date(member.getMBirthday());
            }
        }

        if(bDay == null) { // 如果没有bb的生日就用user_list[0]的birthday
            if(user_list != null && user_list.length > 0 && !TextUtils.isEmpty(user_list[0].birthday)) {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    bDay = formatter.parse(user_list[0].birthday);
                } catch (ParseException e) {
                    // A parse failure leaves bDay null, so months and days stay unchanged.
                    e.printStackTrace();
                }
            }
        }
        if (bDay != null) {
            int[] mad;
            if (isMilestone()) {
                // 里程碑时间与生日相同时往后推2天
                if(bDay.getTime() == taken_at_gmt)
                    taken_at_gmt += 172800*1000; // 2天
                mad = DateUtils2.getMonthsAndDays(bDay, new Date(taken_at_gmt));
                mad[1] = 0;
            } else {
                mad = DateUtils2.getMonthsAndDays(bDay, new Date(taken_at_gmt));
            }

            months = mad[0];
            days = mad[1];
        }
    }

    /**
     * Copies most fields from another parsed event onto this one. Texts, audios, comments and
     * likes counts, the likes and comments lists, share texts and highlights are not copied.
     * isFakeMoments always becomes false, and comment_likes_str is rebuilt from
     * bean.comment_likes.
     */
    public void change(NEvents bean) {
        id = bean.id;
        baby_id = bean.baby_id;
        taken_at_gmt = bean.taken_at_gmt;
        months = bean.months;
        days = bean.days;
        layout = bean.layout;
        moments = bean.moments;
        caption = bean.caption;
        relations = bean.relations;
        stars_count = bean.stars_count;
        active = bean.active;
        isLocal = bean.isLocal;
        isLike = bean.isLike;
        red_like = bean.red_like;
        red_likes_count = bean.red_likes_count;
        counts = bean.counts;
        event_sort = bean.event_sort;
        growthEvent = bean.growthEvent;
        forceUpdateData = bean.forceUpdateData;
        isFakeMoments = false;
        videos_count = bean.videos_count;
        pictures_count = bean.pictures_count;
        layout_detail = bean.layout_detail;
        comment_likes = bean.comment_likes;
        comment_likes_str = bean.comment_likes == null ? "" : Global.getGson().toJson(bean.comment_likes);
        // Takes the other event's layout ids and cover bean only when all three hold: it has ids
        // or this has none; its ids are not null or this has no cover bean; its ids are empty, it
        // has loaded moments, or this has no ids. So this keeps "a,b" against an incoming "c"
        // without moments. Taking them also resets the cover-bean init flag.
        if ((!TextUtils.isEmpty(bean.layoutDetailIds) || TextUtils.isEmpty(layoutDetailIds))
                && ((bean.layoutDetailIds != null || mMainAlbumBean == null)
                && (TextUtils.isEmpty(bean.layoutDetailIds) || bean.moments != null && !bean.moments.isEmpty() || TextUtils.isEmpty(layoutDetailIds)))) {
            layoutDetailIds = bean.layoutDetailIds;
            mMainAlbumBean = bean.mMainAlbumBean;
            isInitedMainAlbumBean = false;
        }
    }

    /**
     * A null relations gives a new empty list. Otherwise the result is the fixed-size list from
     * splitting on commas, so callers cannot add to it.
     */
    public List<String> getRelations() {
        if (relations == null) {
            return new ArrayList<>();
        }

        String[] arr = relations.split("\\,");
        return arr != null ? Arrays.asList(arr) : null;
    }

    /**
     * Does nothing unless the current user is a known family member. Removes any earlier like by
     * this user, adds a fresh one when liking, and sets likes_count to the list size, so repeated
     * likes by one user count once.
     */
    public void setIsLike(boolean isLike, String type) {
        IMember member = FamilyMemberCache.getInstance().getMember(String.valueOf(UserSession.getUserId()));
        if (member == null) {
            return;
        }
        this.isLike = isLike;
        if (likes == null) {
            likes = new ArrayList<>();
        }
        likes.removeIf(likesModel -> likesModel.user_id == UserSession.getUserId());
        if (isLike) {
            LikesModel model = new LikesModel();
            model.user_id = UserSession.getUserId();
            model.display_name = Global.getStringResource(R.string.you);
            model.profile_picture = member.getMAvatar();
            model.created_at = new Date();
            model.event_id = model.collection_id = id;
            model.type = type;
            likes.add(model);
        }
        likes_count = likes != null ? likes.size() : 0;
    }

    public int getLoadAllState() {
        return loadAllState;
    }

    public void setLoadAllState(int loadAllState) {
        this.loadAllState = loadAllState;
    }

    public void setLayout(String layout){
        this.layout = layout;
    }
    public String getLayout() {
        return layout;
    }

    /**
     * Stored comma-separated ids of layout_detail. Written by init and change, edited by
     * removeSubMoment, and read whenever layout_detail is not loaded.
     */
    @DatabaseField
    public String layoutDetailIds;

    /**
     * Never returns null: it gives the ids of the loaded layout_detail, otherwise the ids split
     * from layoutDetailIds, otherwise an empty list.
     */
    public List<String> getLayoutDetails(){
        List<String> result = null;
        if(layout_detail!=null && !layout_detail.isEmpty()){
            result = new ArrayList<>();
            for(NMoment moment:layout_detail){
                result.add(moment.id);
            }
        }else{
            result = new ArrayList<>();
            if(!TextUtils.isEmpty(layoutDetailIds)) {
                result.addAll(Arrays.asList(layoutDetailIds.split(",")));
            }
        }
        return result;
    }

    public String getTimelineCoverTag () {
        // Key for the timeline cover: the stored layout ids, or else the ids recorded by the last
        // getCoverMoments store fallback.
        return TextUtils.isEmpty(layoutDetailIds) ? timelineCoverTag : layoutDetailIds;
    }

    public boolean isDescSortType(){
        return !TextUtils.isEmpty(event_sort) && "desc".equals(event_sort);
    }

    /**
     * True if any loaded moment has tags or the tag cache is non-empty. Anything thrown while
     * scanning the moments is caught, and the cache check still runs.
     */
    public boolean hasTags() {
        try {
            if (moments != null) {
                for (NMoment moment : moments) {
                    if (moment.hasTags()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        synchronized (this) {
            return tagsCache != null && !tagsCache.isEmpty();
        }
    }

    /**
     * feeds页面第一张图片是否有Tag或地址
     */
    public boolean hasFeedTags() {
        boolean hasTags = false;
        if (layout_detail != null && !layout_detail.isEmpty()) {
            // Only the first layout moment's tags count, but getAddress looks at every layout
            // moment, so an address on a later moment also gives true.
            List<TagEntity> tagEntities = layout_detail.get(0).tags;
            if (tagEntities != null && !tagEntities.isEmpty() || getAddress() > 0) {
                hasTags = true;
            }
        }
        return hasTags;
    }

    public String getDiaryId() {
        return id;
    }

    public String getEventAge() {
        // Uses the first notification moment, initialises it, and looks up the family member for
        // that moment's baby. Returns null when there is no moment or no birthday.
        List<NMoment> moments = getNotificationMomentList();
        if(moments!=null && !moments.isEmpty()){
            NMoment moment = moments.get(0);
            moment.init();
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.getBabyId());
            if(member != null&&member.getMBirthday()!=null) {
                int[] ymd = DateUtils2.getYearMonthDayDiff(new Date(member.getMBirthday()), new Date(moment.taken_at_gmt));
                return DateUtils2.formatAgeYmd(ymd[0], ymd[1], ymd[2]);
            }
        }
        return null;
    }

    public long getBabyId() {
        // Prefers user_list[0]'s baby id, so the result can differ from baby_id.
        if (user_list != null && user_list.length > 0) {
            return user_list[0].baby_id;
        }
        return baby_id;
    }

    public double getEventsUpdateSince() {
        if (updated_at_in_ts != null) {
            return updated_at_in_ts;
        }
        return 0;
    }

    /**
     * Joins at most three relation labels with "&" and drops the trailing one. For example,
     * mom,dad,grandma,grandpa gives the first three labels. Cached on the first call.
     */
    public String getHomeListRelationShowStr() {
        if (mHomeListRelationsShowStr == null) {
            StringBuilder sb = new StringBuilder();
            int loopCount = 0;
            List<String> relations = getRelations();
            if (relations != null) {
                for (String relation : relations) {
                    sb.append(StringFormatUtils.getRelationLabel(relation));
                    sb.append("&");
                    loopCount++;
                    if (loopCount > 2) {
                        break;
                    }
                }
            }
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            mHomeListRelationsShowStr = sb.toString();
        }

        return mHomeListRelationsShowStr;
    }

    public void release4Album() {
        // Frees the loaded moments. Later lookups fall back to layout_detail or the stored ids.
        moments = null;
    }

    public boolean getIsLike() {
        return isLike;
    }

    @WorkerThread
    public void recalculatedNEventsCountModel() {
        if (!isAlbum()) {
            return;
        }
        pictures_count = 0;
        videos_count = 0;
        NEvents savedEvent = NEventsFactory.getInstance().getEventWithCursor(null, id);
        if (savedEvent != null && savedEvent.active) {
            pictures_count = savedEvent.pictures_count;
            videos_count = savedEvent.videos_count;
        }
        List<NMoment> sendingMoments = MomentManager.getInstance().getMomentsByPath(id, false);
        if (sendingMoments != null) {
            int pictureCount = 0;
            int videoCount = 0;
            for (NMoment moment : sendingMoments) {
                // A video is counted once and skipped, so it is never also counted as a picture.
                if (moment.isVideo()) {
                    videoCount++;
                    continue;
                }
                if (moment.isPicture()) {
                    pictureCount++;
                }
            }
            pictures_count += pictureCount;
            videos_count += videoCount;
        }
        if (pictures_count + videos_count > 1) {
            setLayout(LAYOUT_COLLECTION);
        } else if (pictures_count > 0) {
            setLayout(LAYOUT_PHOTO);
        } else if (videos_count > 0) {
            setLayout(LAYOUT_VIDEO);
        } else {
            active = false;
        }
    }

    @WorkerThread
    public List<NMoment> getCoverMoments(boolean includeBabyTasks) {
        List<NMoment> covers = new ArrayList<>();

        List<NMoment> sendingMoments = null;
        if(includeBabyTasks && UploadTaskManager.getInstance().hasBabyTask(baby_id)) {
            sendingMoments = MomentManager.getInstance().getMomentsByPath(id, false);
        }

        if(layout_detail != null && !layout_detail.isEmpty()) {
            covers.addAll(layout_detail);
            if(sendingMoments != null && !sendingMoments.isEmpty()) {
                covers.addAll(sendingMoments);
                Collections.sort(covers);
            }
        }else{
            if(!TextUtils.isEmpty(layoutDetailIds)){
                String[] detailIds = layoutDetailIds.split(",");
                if (detailIds != null) {
                    NMoment mo;
                    for (String momentId : detailIds) {
                        // Ids containing a hyphen are looked up as public moments, and other ids
                        // in the local moment store. Missing or inactive moments are skipped.
                        if(StringFormatUtils.containsHyphen(momentId)){
                            mo = MomentManager.getInstance().getPublicMoment(momentId, false);
                        }else{
                            mo = MomentManager.getInstance().findMomentById(momentId);
                        }
                        if(mo!=null) {
                            if(mo.active)
                                covers.add(mo);
                        }
                    }
                    if(sendingMoments != null && !sendingMoments.isEmpty()) {
                        covers.addAll(sendingMoments);
                        Collections.sort(covers);
                    }
                }
            }else{
                // For birthday photography and vip video events, the first video found becomes the
                // only cover. Without a video, all stored moments are kept and then cut to three.
                if(LAYOUT_PGRAPHY.equals(getLayout()) || LAYOUT_VIP_VIDEO.equals(getLayout())) {
                    covers = MomentManager.getInstance().getMomentsByEventIds(null, id, null);
                    if (covers != null) {
                        for(NMoment moment:covers) {
                            if(moment.isVideo()) {
                                covers = new ArrayList<>();
                                covers.add(moment);
                                break;
                            }
                        }
                    }
                } else {
                    covers = MomentManager.getInstance().getMomentsByEventIds(null, id, null);
                    // 记录前三个moment的id作为时光轴封面标记
                    if (covers != null) {
                        StringBuffer sbuffer = new StringBuffer();
                        for (int idx = 0; idx < covers.size() && idx < 3; idx++) {
                            sbuffer.append(covers.get(idx).id).append(",");
                        }

                        // timelineCoverTag changes only when at least one stored moment was found.
                        if (sbuffer.length() > 0) {
                            sbuffer.deleteCharAt(sbuffer.length() - 1);
                            timelineCoverTag = sbuffer.toString();
                        }
                    }
                }
            }
        }

        // subList returns a view backed by the longer list, not a separate copy.
        if (covers != null && covers.size() > 3) {
            covers = covers.subList(0, 3);
        }
        return covers;
    }

    @WorkerThread
    public List<NMoment> getCoverMoments() {
        return getCoverMoments(true);
    }

    /**
     * Sends any cached cover at once. Then, after 50 ms on an io thread, it picks the first moment
     * from layout_detail, the stored layout ids, the loaded moments or the moments stored for this
     * id, caches it and sends it on the main thread. A null pick also reaches the callback and
     * clears the cache. Returns null when callback or id is null; otherwise returns the
     * Subscription so the caller can cancel.
     */
    public Subscription getCalendarCover (ServerCallback callback) {
        if (callback == null) {
            return null;
        }
        if (calendarCoverMoment != null) {
            callback.onSuccess(0, calendarCoverMoment);
        }

        if (id == null) {
            return null;
        }

        return Single.just(id)
                .subscribeOn(Schedulers.io())
                .delay(50, TimeUnit.MILLISECONDS)
                .map(id -> {
                    List<NMoment> prepareForLoadMoments = null;
                    if (layout_detail != null && !layout_detail.isEmpty()) {
                        return layout_detail.get(0);
                    } else if (getLayoutDetails() != null && !getLayoutDetails().isEmpty()) {
                        List<String> layoutDetails = getLayoutDetails();
                        return MomentManager.getInstance().findMomentById(layoutDetails.get(0));
                    } else if (moments != null && !moments.isEmpty()) {
                        return moments.get(0);
                    } else {
                        // 本地moments
                        prepareForLoadMoments = MomentManager.getInstance().getMomentsForUser((String) id, false);
                        if (prepareForLoadMoments != null && !prepareForLoadMoments.isEmpty()) {
                            return prepareForLoadMoments.get(0);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(moment -> {
                    // Update calendar cover
                    calendarCoverMoment = (NMoment) moment;
                    callback.onSuccess(0, moment);
                }, throwable -> {
                });
    }

    /**
     * Merges tags into the cache by name, replacing entries with the same name. It creates the
     * cache when absent, so hasTags can turn true before getTags ever runs.
     */
    public synchronized void addTags(List<TagEntity> tags) {
        if (tags == null) {
            return;
        }

        if (tagsCache == null) {
            tagsCache = new HashMap<>();
        }

        for (TagEntity entity : new ArrayList<>(tags)) {
            if (entity != null) {
                tagsCache.put(entity.getName(), entity);
            }
        }
    }

    /**
     * Removes only the first entry whose tag_id matches, then leaves the loop right after changing
     * the map.
     */
    public synchronized void removeTags(String tagId) {
        if (tagsCache == null || TextUtils.isEmpty(tagId)) {
            return;
        }

        for (String key : tagsCache.keySet()) {
            if (tagId.equals(tagsCache.get(key).tag_id)) {
                tagsCache.remove(key);
                break;
            }
        }
    }

    /**
     * Makes the next getTags rebuild its result from the moments.
     */
    public synchronized void clearCacheTags() {
        tagsCache = null;
    }

    /**
     * First removes any like by the same user, then appends the new one and increments
     * likes_count, so each user contributes one like. The JSON column is rewritten each time.
     */
    public void addCommentLikeModel(CommentModel commentModel) {
        if (commentModel == null) {
            return;
        }
        removeCommentLikeModel(commentModel);
        List<CommentModel> likeModels = getComment_likes();
        likeModels.add(commentModel);
        ++likes_count;
        comment_likes = likeModels;
        comment_likes_str = Global.getGson().toJson(likeModels);
    }

    public void removeCommentLikeModel(CommentModel commentModel) {
        if (commentModel == null) {
            return;
        }

        List<CommentModel> likeModels = getComment_likes();
        if (likeModels.isEmpty()) {
            return;
        }
        int originSize = likeModels.size();
        // Removes only like-type entries from the same user. likes_count falls by the number
        // removed and never goes below zero.
        likeModels.removeIf(likeModel -> likeModel.isTypeLike() && likeModel.getUserId() == commentModel.user_id);
        comment_likes = likeModels;
        comment_likes_str = Global.getGson().toJson(likeModels);

        int removeCount = originSize - likeModels.size();
        likes_count -= removeCount;
        if (likes_count < 0) {
            likes_count = 0;
        }
    }

    /**
     * Returns the live list when it is non-empty, so callers edit the field itself. Otherwise it
     * parses comment_likes_str into the field, or uses an empty list when parsing fails. An empty
     * string returns a new list without storing it.
     */
    public List<CommentModel> getComment_likes() {
        if (comment_likes != null && !comment_likes.isEmpty()) {
            return comment_likes;
        }

        if (TextUtils.isEmpty(comment_likes_str)) {
            return new ArrayList<>();
        }

        try {
            comment_likes = Global.getGson().fromJson(comment_likes_str, new TypeToken<List<CommentModel>>() {
            }.getType());
        } catch (Exception e) {
            comment_likes = new ArrayList<>();
        }
        return comment_likes;
    }

    /**
     * The event's kind. When not set it is taken from the layout.
     */
    public EventType eventType;
    /**
     * The age and date line shown in lists, cached after it is first built.
     */
    public String dotTime;
    public Date created_at;
    public Date updated_at;
    public int upload_moments_count;

    /**
     * Derived from layout on the first call and then cached. A later setLayout does not change it
     * unless setEventType(null) clears it first.
     */
    public EventType getEventType() {
        if (eventType == null) {
            eventType = EventType.getEventTypeByString(getLayout());
        }
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The ids of the moments in this event; see getLayoutDetails().
     */
    public List<String> getSubMomentId() {
        return getLayoutDetails();
    }

    /**
     * Drops one moment id from the event's layout, both the loaded moments and the stored id list.
     */
    public void removeSubMoment(String momentId) {
        if (TextUtils.isEmpty(momentId))
            return;
        // Removes every loaded layout moment with that id, but only the first matching id from the
        // stored list. For example, "a,b,c" without b becomes "a,c".
        if (layout_detail != null) {
            layout_detail.removeIf(moment -> momentId.equals(moment.id));
        }
        if (!TextUtils.isEmpty(layoutDetailIds)) {
            List<String> ids = new ArrayList<>(Arrays.asList(layoutDetailIds.split(",")));
            ids.remove(momentId);
            layoutDetailIds = TextUtils.join(",", ids);
        }
    }

    /**
     * Whether the current user uploaded this event.
     */
    public boolean isMeUpload() {
        // Compares the uploader id with the current user id written as a decimal string. An empty
        // uploader id gives false.
        return !TextUtils.isEmpty(uploader_id) && uploader_id.equals(String.valueOf(UserSession.getUserId()));
    }

    /**
     * Managers of the baby and the uploader may edit the caption.
     */
    public boolean canEditDescription() {
        return isUserManager() || isMeUpload();
    }

    /**
     * Removes the current user's like; see setIsLike(boolean, String).
     */
    public void setIsUnlike() {
        // Passes a null type, which setIsLike only uses when adding a like.
        setIsLike(false, null);
    }
}
