/*
 * Gives the app one access point for baby-album moments, joining the local moment database
 * (momentDBM) with server calls (momentServerAPI) and a few Android UI flows built on them. Most
 * methods pass straight through to one of the two. A few add their own logic: merging a server
 * copy of a moment into the row already stored, building new local moments, folding moments into
 * stacks by parentId, and picking a random launch picture from past years. The avatar and
 * background flows run in two steps: setMomentTo… fetches a local file and launches a crop screen
 * with a request code. The host activity then hands the result to processMomentTo…, which uploads
 * the cropped file. Server deletes and star changes update the local rows and post EventBus events
 * after the server answers.
 */
package com.seltanex.soltefen.moment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.album.event.AlbumSocialContentRefreshFromeServerEvent;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.thcommon.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.FileUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.LocalDateTime;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NMomentFactory {
    public static final int ADD_DATA = 0;
    public static final int DEL_DATA = 1;
    public static final int MODIFY_DATA = 2;

    /**
     * Request codes for the crop screens started by setMomentToBabyBackground and
     * setMomentToAvatar. processMomentToBabyBackground and processMomentToAvatar match on them, so
     * they must not clash with other request codes that reach the same onActivityResult.
     */
    public static final int BABY_INFO_CHANGE_COVER_CROP_PHOTO   = 27;
    public static final int BABY_INFO_CHANGE_AVATAR_CROP_PHOTO  = 28;

    /**
     * Local moment store; every read and local write in this class goes through this one object.
     */
    private final NMomentDaoOfflineDBA momentDBM = new NMomentDaoOfflineDBA();
    /**
     * Server moment API, created in the private constructor together with the single instance.
     */
    private final NMomentServerFactory momentServerAPI;

    private NMomentFactory(){
        momentServerAPI = new NMomentServerFactory();
    }

    private static NMomentFactory instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * both fields are shared app-wide.
     */
    public static NMomentFactory getInstance(){
        if(instance==null){
            instance = new NMomentFactory();
        }
        return instance;
    }

    /**
     * Returns null for a null or empty id without querying; otherwise looks the id up with the
     * default (null) database helper.
     */
    public NMoment getMomentById(String local_id) {
        if(TextUtils.isEmpty(local_id)){
            return null;
        }
        return getDataById(null, local_id);
    }

    /**
     * 根据标签ID获取moment
     * @param tagId tagId
     * @return moment
     */
    public List<NMoment> getMomentByTagId(String tagId) {
        // An empty or null tag id gives a fresh empty list, so callers can iterate without a null
        // check.
        if(TextUtils.isEmpty(tagId)){
            return new ArrayList<>();
        }
        return getDataByTagId(null, tagId);
    }

    /**
     * 根据 event ID获取moment
     * @param eventId eventId
     * @return moment
     */
    public List<NMoment> getSubMomentByEventId(String eventId, boolean noUnUploadedCache, boolean containIgnore) {
        // Same query with the default (null) database helper.
        return getSubMomentByEventId(null, eventId, noUnUploadedCache, containIgnore);
    }

    public List<NMoment> getSubMomentByEventId(String eventId, boolean noUnUploadedCache) {
        // Keeps ignored moments by default (containIgnore true).
        return getSubMomentByEventId(null, eventId, noUnUploadedCache, true);
    }

    public List<NMoment> getSubMomentByEventId(OfflineDataCacheHelperOrm helper, String eventId, boolean noUnUploadedCache, boolean containIgnore) {
        // When noUnUploadedCache is true, the string "public" goes in the third argument,
        // otherwise null; the fourth argument is null here, while the local-only variants below
        // pass false.
        return momentDBM.getMomentsByEventId(helper, eventId, noUnUploadedCache ? "public" : null, null, containIgnore);
    }

    public List<NMoment> getMomentsByMD(OfflineDataCacheHelperOrm helper, int mm, int dd, long beginTime) {
        return momentDBM.getMomentsByMD(helper, mm, dd, beginTime);
    }

    public List<NMoment> getSubLocalMomentByEventId(OfflineDataCacheHelperOrm helper, String eventId, boolean noCoverMoment) {
        // noCoverMoment maps to "public" or null in the same way as above; false and true are
        // fixed in the last two arguments.
        return momentDBM.getMomentsByEventId(helper, eventId, noCoverMoment ? "public" : null, false, true);
    }

    public List<NMoment> getSubLocalMomentByEventId(OfflineDataCacheHelperOrm helper, String eventId) {
        // Same as the overload above with noCoverMoment false, so the third argument is null.
        return momentDBM.getMomentsByEventId(helper, eventId, null, false, true);
    }

    /** The event's uploaded (non-local) moments in the DB; a buddy's baby shows only public ones. */
    public List<NMoment> getSubRemoteMomentByEvnetId(String eventId, boolean isBuddy) {
        return momentDBM.getMomentsByEventId(null, eventId, isBuddy ? "public" : null, false, true);
    }

    /**
     * Folds moments sharing a parentId into one stack entry: the first of them heads the group and
     * carries all of them (itself included) in childMoments; a moment alone keeps childMoments null.
     * Order follows the first appearance of each group.
     */
    public List<NMoment> coverMomentListToStackList(List<NMoment> moments) {
        List<NMoment> stack = new ArrayList<>();
        if (moments == null) return stack;
        // Maps each parentId to the first moment seen with it, which becomes that group's head.
        Map<String, NMoment> heads = new HashMap<>();
        // Clears childMoments on every input first, so groups built by an earlier call cannot leak
        // into this result.
        for (NMoment m : moments) {
            if (m != null) m.childMoments = null;
        }
        for (NMoment m : moments) {
            if (m == null) continue;
            String key = m.getParentId();
            // A moment without a parentId is its own stack entry.
            if (TextUtils.isEmpty(key)) {
                stack.add(m);
                continue;
            }
            NMoment head = heads.get(key);
            // First moment of a parentId: it starts a childMoments list holding itself and takes
            // its place in the stack at that point.
            if (head == null) {
                heads.put(key, m);
                m.childMoments = new ArrayList<>();
                m.childMoments.add(m);
                stack.add(m);
            } else {
                // Later members are only added to the head's list, not to the stack. Example:
                // A(p1), B, C(p1), D(p2) gives stack [A, B, D] with A.childMoments = [A, C].
                head.childMoments.add(m);
            }
        }
        // Groups that ended with one member lose their list, so in the example D ends with
        // childMoments null, like a moment without a parent.
        for (NMoment head : heads.values()) {
            if (head.childMoments.size() < 2) head.childMoments = null;
        }
        return stack;
    }

    /**
     * 查询所有未上传成功的Moment
     */
    public List<NMoment> getWaitToUploadMoments() throws Throwable {
        // Any failure from the store passes up to the caller through throws Throwable.
        return momentDBM.getAllUnUploadedMoments();
    }

    public long hasAllUnUploadedMoments(){
        return momentDBM.hasAllUnUploadedMoments();
    }

    public int getLatestUploadCount(){
        return momentDBM.getLatestUploadCount();
    }

    public List<NMoment> getMomentsByUploadTime(long upload_time){
        return momentDBM.getMomentsByUploadTime(upload_time);
    }

    //从往年同一时期的照片中随机取一张作为启动图
    public NMoment getLaunchImage(){
        // If the current time cannot be converted, no launch image is chosen and null is returned.
        LocalDateTime ldt = null;
        try{
            ldt = DateHelper.toLocalDateTime(System.currentTimeMillis());
        }catch (Throwable t){
            return null;
        }

        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        // Baby ids of 1 or less, or no selected member, become null, which is passed on as the
        // babyId filter.
        Long babyId = (null == member || member.getBabyId() <= 1L) ? null : member.getBabyId();

        List<NMoment> list = new ArrayList<>();
        // i runs 1 to 10, so one window is checked for each of the ten previous years.
        for (int i = 1; i < 11; i++) {
            //往前10年，从该日期前2天的零点起取5天的范围。
            long befOneDayStart = DateHelper.getOneDayZeroTime(DateHelper.localDateTimeToTimestamp(ldt.minusDays(2).minusYears(i)));
            // 5 days in milliseconds is 432,000,000. This is computed in int arithmetic and fits
            // before being added to a long. Example: today is March 10, i = 1, so the window
            // starts at midnight on March 8 of last year and createdTime is midnight on March 13.
            long createdTime = (5 * 24 * 60 * 60 * 1000) + befOneDayStart;

            //这里取很多，在列表中随机再取。
            List<NMoment> getList =  momentDBM.getMomentsByDate(babyId, befOneDayStart, createdTime - 1000);//减1秒
            if(null == getList)continue;
            // A year with at most 3 moments adds all of them. A larger year is shuffled and adds 3
            // random ones, so at most 30 candidates are collected.
            if(getList.size()<4){
                list.addAll(getList);//取出来的不要那么多了已经。
            }
            else {
                Collections.shuffle(getList);//对list随机排序。
                list.addAll(getList.subList(0, 3));//取3张
            }
        }
        //从集合中随机取一张。
        NMoment cover = null;
        // With no candidate at all, the store's own launch moment for this baby is used instead.
        if(CollectionUtils.isEmpty(list)){
            cover = momentDBM.getLaunchMoment(babyId);
        }else{
            Random random  = new Random();
            // Picks one candidate at random, each with equal chance.
            cover = list.get(random.nextInt(list.size()));
        }
        // Last fallback: the launch moment with no baby filter. This can still be null, which the
        // caller must handle.
        if(null == cover){
            cover = momentDBM.getLaunchMoment(null);
        }
        return cover;
    }

    public static String hasUploadedMark(long momentID, String path, String url) {
        // Looks up an uploaded flag by moment id, the current user, path, url and the photo file
        // size read from the path; the string result is returned as is.
        return NMomentUploadedDaoOfflineDBA
                .getInstance()
                .hasUploadedFlagOnlyByPathAndSize(
                        momentID,
                        UserProvider.getUserId(),
                        path,
                        url,
                        PhotoTools.Companion.getPhotoFileSizeBG(path));
    }

    public static String hasUploadedMark(String path, String url) {
        // Same lookup without a moment id (null).
        return NMomentUploadedDaoOfflineDBA
                .getInstance()
                .hasUploadedFlagOnlyByPathAndSize(
                        null,
                        UserProvider.getUserId(),
                        path,
                        url,
                        PhotoTools.Companion.getPhotoFileSizeBG(path));
    }
    //只检查文件
    public static boolean hasUploadedMarkSimply(long momentID, String path) {
        return NMomentUploadedDaoOfflineDBA.getInstance().fileUploadQuery4AI(momentID, path);
    }

    //只检查文件
    public static boolean isReallyUploadedMark(long momentID, String path){
        // Builds an NMomentUploaded from id and path only to use it as the lookup key.
        return NMomentUploadedDaoOfflineDBA.getInstance().isUploadedMark(new NMomentUploaded(momentID,path));
    }

    public boolean hasUnUploadMoment(String localFile) {
        return momentDBM.hasUnUploadMoment(localFile);
    }

    public NMoment getDataById(OfflineDataCacheHelperOrm helper, String id){
        // Looks up by id alone; client id and the privacy argument are null.
        return momentDBM.getMomentById(helper, id, null, null);
    }

    public NMoment getDataByClientId(String clientID, boolean getFromCache) {
        // Looks up by client id instead of id; getFromCache true passes "public" in the fourth
        // argument, otherwise null.
        return momentDBM.getMomentById(null, null, clientID, getFromCache ? "public" : null);
    }
    public List<NMoment> getDataByClientId(String clientID) {
        return momentDBM.getDataByClientId(clientID);
    }

    public List<NMoment> getDataByLocalPath(String localPath) {
        return momentDBM.getDataByLocalPath(localPath);
    }

    /**
     * 根据标签ID获取moment
     * @param tagId tagId
     * @return moment
     */
    public List<NMoment> getDataByTagId(OfflineDataCacheHelperOrm helper, String tagId) {
        return momentDBM.getDataByTagId(helper, tagId);
    }

    public String getPrimeUploaderByBabyId(long babyId){
        return momentDBM.getPrimeUploaderByBabyId(babyId);
    }

    public List<NMoment> getAllUnUploadedMomentsByBabyId(long babyId){
        return momentDBM.getAllUnUploadedMomentsByBabyId(babyId);
    }

    public List<NMoment> getAllUnUploadedMomentsByEventId(String eventId, boolean considerIgnored){
        // With considerIgnored set, a non-UUID (server) event id is swapped for its mapped local
        // event id when a mapping exists; if none exists, the given id is used.
        if(considerIgnored && !StringHelper.isUUID(eventId)){
            String localEventId = EventUUIDMappingHelper.getInstance().getLocalEventId(eventId);
            eventId = TextUtils.isEmpty(localEventId) ? eventId : localEventId;
        }
        return momentDBM.getAllUnUploadedMomentsByEventId(eventId);
    }

    public long getMomentCountByBabyId(long baby_id){
        return momentDBM.getMomentCountByBabyId(baby_id);
    }

    public int getCmtCountWithMomentId(String momentId) {
        return momentDBM.getCmtCountWithMomentId(momentId);
    }

    public List<NMoment> getAllMomentsByBabyId(long baby_id){
        return momentDBM.getAllMomentsByBabyId(baby_id);
    }

    public long getMomentCountByEventId(String eventId){
        // When the event has a mapped local id, moments stored under either id are counted;
        // otherwise only under the given id.
        String local_eventId = EventUUIDMappingHelper.getInstance().getLocalEventId(eventId);
        if(TextUtils.isEmpty(local_eventId)) {
            return momentDBM.getMomentCountByEventId(eventId);
        }
        return momentDBM.getMomentCountByEventId(eventId, local_eventId);
    }

    public List<NMoment> getEventsCoverByEventId(OfflineDataCacheHelperOrm helper, String eventId, String cover){
        // A UUID id is first swapped for its remote id when a mapping exists. Then the local id is
        // looked up from that, so the store gets both forms.
        if(StringHelper.isUUID(eventId)){
            String remote_eventId = EventUUIDMappingHelper.getInstance().getRemoteEventId(eventId);
            eventId = TextUtils.isEmpty(remote_eventId) ? eventId : remote_eventId;
        }

        String local_eventId = EventUUIDMappingHelper.getInstance().getLocalEventId(eventId);
        return momentDBM.getEventsCoverByEventId(helper, eventId, local_eventId, cover);
    }

    public NMoment createNewRichTextMoment(Baby baby, String viewPrivacy) {
        // No resource path is given, so createMoment types this as rich_text, taken now,
        // orientation 0. setPrivacy returns the moment, so the call chains.
        return createMoment(baby.id, null, 0, new Date(), baby.relation, null, null, null, "d").setPrivacy(viewPrivacy);
    }

    public NMoment createNewRichTextMoment(long babyId, String relation, String viewPrivacy){
        // Same as above but for a bare baby id and relation.
        return createMoment(babyId, null, 0, new Date(), relation, null, null, null, "e").setPrivacy(viewPrivacy);
    }

    public NMoment createMoment(long baby_id,
                                String local_res_path,
                                int orientation,
                                Date taken_at_gmt,
                                String relation,
                                Integer picture_width,
                                Integer picture_height,
                                Long duration,
                                String momentType) {

        // Starts from a fresh simple moment and fills its fields below.
        NMoment m = NMoment.createSimpleMoment();
        m.baby_id = baby_id;
        // taken_at_gmt must be set before setDateToMoment, which works from it.
        m.taken_at_gmt = taken_at_gmt.getTime();
        // 入本地库，先设置时间
        m.setDateToMoment();
        m.relation = relation;

        m.local_res_path = local_res_path;

        // A null width or height is stored as 0.
        m.picture_width = picture_width!=null ? picture_width : 0;
        m.picture_height = picture_height!=null ? picture_height : 0;

        // The type comes from the inputs: no path means rich_text, a non-null duration means
        // video, and anything else is a picture.
        if(TextUtils.isEmpty(local_res_path)){
            m.type = "rich_text";
        }else{
            if(duration != null){
                m.type = "video";
                m.duration = duration;
                m.video_path = local_res_path;
                m.orientation = orientation;
                // Width and height are written again only when both exceed 1; otherwise the values
                // set above stay.
                if(picture_width != null && picture_height != null && picture_width > 1 && picture_height > 1){
                    m.picture_width = picture_width;
                    m.picture_height = picture_height;
                }
            }else{
                m.type = "picture";
                // For pictures, the path is also handed to setPicture.
                m.setPicture(local_res_path);
                m.orientation = orientation;
            }
        }
        return m;
    }

    public boolean addOrUpdateData(NMoment moment, String tag) {
        return addOrUpdateMoment(null, moment, true, tag);
    }

    public boolean addOrUpdateDataNoNotify(NMoment moment, String tag) {
        return addOrUpdateMoment(null, moment, false, tag);
    }

    public boolean addOrUpdateData(OfflineDataCacheHelperOrm helper, NMoment moment, String tag) {
        return addOrUpdateMoment(helper, moment, true, tag);
    }

    public boolean addOrUpdateDataNoNotify(OfflineDataCacheHelperOrm helper, NMoment moment, String tag){
        return addOrUpdateMoment(helper, moment, false, tag);
    }

    private boolean addOrUpdateMoment(OfflineDataCacheHelperOrm helper, NMoment moment, boolean notifyChange, String tag) {
        // Rejects null moments and baby ids below 1. It records a stat carrying the tag and "null"
        // or "-1", then returns false without writing.
        if(null == moment || moment.baby_id < 1L){
            THStatisticsUtils.recordEventOnlyToOurServer("A_insert_mom_error", tag, moment == null ? "null" : "-1");
            return false;
        }
        // On Android Q and later, an absolute path outside the app's own package is reported to
        // statistics. This only records: the save below still happens.
        if(DeviceUtils.isUpAsQ() && moment.local_res_path != null && moment.local_res_path.startsWith("/") && !moment.local_res_path.contains(SolteFenApplication.getInstance().getPackageName())) {
            // Any error while building the report is swallowed, so reporting cannot stop the save.
            try{
                String url = String.valueOf(ImageHelper.getUriByFilePath(moment.local_res_path));
                THStatisticsUtils.recordEventOnlyToOurServer("A_video_path_error", "P8", "F:" + tag + "=" + moment.local_res_path + "=" + url + "=" + FileUtils.getFitFilePath(moment.local_res_path));
            }catch (Throwable t){

            }
        }
        // The caller's tag is stored as the moment's origin before the write.
        moment.setCreateFrom(tag);
        return momentDBM.addOrUpdateMoment(helper, moment, notifyChange);
    }

    public boolean warn_addSuperUltraFast(OfflineDataCacheHelperOrm helper, List<NMoment> momentList){
        // A null or empty list returns false without touching the store.
        if(CollectionUtils.isEmpty(momentList))
            return false;
        return momentDBM.warn_addSuperUltraFast(helper, momentList);
    }

    public boolean updateMomentFromServer(NMoment moment, String tag){
        return updateMomentFromServer(moment, true, tag);
    }

    public boolean updateMomentFromServer(NMoment moment, boolean notifyChange, String tag) {
        return updateMomentFromServer(null, moment, notifyChange, 0, tag);
    }

    public boolean updateMomentFromServer(OfflineDataCacheHelperOrm helper, NMoment moment, boolean notifyChange, long current_event_gmt, String tag) {
        // Local moments and UUID ids are not server data, so nothing is merged or written and
        // false is returned.
        if(moment.isLocal() || StringHelper.isUUID(moment.id)){
            return false;
        }

        // Finds the stored copy by server id or client id.
        NMoment old = momentDBM.getMomentById(helper, moment.id, moment.client_id, null);
        // A row that shares the client id but already has a different server id is a separate
        // moment, so it is not merged.
        if (old != null && !TextUtils.isEmpty(old.client_id) && old.client_id.equals(moment.client_id) && !StringHelper.isUUID(old.id) && !old.id.equals(moment.id)) {
            old = null;
        }

        // Merge rule for an existing row: the server value wins, but an empty, zero or null field
        // is filled from the stored row.
        if (old != null) {
            if (TextUtils.isEmpty(moment.local_res_path)) {
                if (DeviceUtils.isUpAsQ()) {
                    if (old.local_res_path != null && old.local_res_path.startsWith("content")) {
                        moment.local_res_path = old.local_res_path;
                    }
                } else {
                    moment.local_res_path = old.local_res_path;
                }
            }

            if (TextUtils.isEmpty(moment.client_id)) {
                moment.client_id = old.client_id;
            }

            if (moment.user_id == 0) {
                moment.user_id = old.user_id;
            }

            if (moment.baby_id == 0) {
                moment.baby_id = old.baby_id;
            }

            if (moment.upload_at == 0) {
                moment.upload_at = old.upload_at;
            }

            if (TextUtils.isEmpty(moment.event_id)) {
                moment.event_id = old.event_id;
            }

            // For the same event, a missing taken time comes from the stored row, or from
            // current_event_gmt if that is 0 too. For a moved event, current_event_gmt is used
            // directly.
            if (old.event_id != null && old.event_id.equals(moment.event_id)) {
                if (moment.taken_at_gmt == 0) {
                    if (old.taken_at_gmt != 0)
                        moment.taken_at_gmt = old.taken_at_gmt;
                    else
                        moment.taken_at_gmt = current_event_gmt;
                }
            } else {
                if (moment.taken_at_gmt == 0)
                    moment.taken_at_gmt = current_event_gmt;
            }
            // Date fields are recomputed once the taken time is final.
            moment.setDateToMoment();

            if (moment.created_at == null) {
                moment.created_at = old.created_at;
            }

            if (moment.updated_at == null) {
                moment.updated_at = old.updated_at;
            }

            if (TextUtils.isEmpty(moment.content) && !TextUtils.isEmpty(old.content)) {
                moment.content = old.content;
            }

            if (TextUtils.isEmpty(moment.relation)) {
                moment.relation = old.relation;
            }

            if (TextUtils.isEmpty(moment.getPrivacy())) {
                moment.setPrivacy(old.getPrivacy());
            }
            if(moment.picture_file_size == 0){
                moment.picture_file_size = old.picture_file_size;
            }
            // A server count of 0 cannot be told apart from a missing one, so any stored count
            // replaces it.
            if (moment.comments_count == 0) {
                moment.comments_count = old.comments_count;
            }

            if (moment.likes_count == 0) {
                moment.likes_count = old.likes_count;
            }

            // star and isLike are nullable; null means the server did not send them, so the stored
            // state is used.
            if (moment.star == null) {
                moment.star = old.isStar();
            }

            if (moment.isLike == null) {
                moment.isLike = old.isLike();
            }

            // Compared in whole seconds: taken times 1600000000500 and 1600000000999 both give
            // 1600000000 and do not force a delete. The stored row is also deleted if it was local
            // or had a UUID id, before the new row is written below.
            boolean needDelete = moment.taken_at_gmt / 1000L != old.taken_at_gmt / 1000L;
            if(needDelete ||
                    old.isLocal() ||
                    StringHelper.isUUID(old.id))
                momentDBM.deleteMomentById(helper, old.id, true);
            if (TextUtils.isEmpty(moment.edits_str) && !TextUtils.isEmpty(old.edits_str)) {
                moment.edits_str = old.edits_str;
            }

            if (TextUtils.isEmpty(moment.tag_id)) {
                moment.tag_id = old.tag_id;
            }

            // A manual rotation and a raw file size set on the stored row always override the
            // server values.
            if(old.orientation_manual != 0){
                moment.orientation_manual = old.orientation_manual;
            }

            if(old.picture_raw_file_size > 0){
                moment.picture_raw_file_size = old.picture_raw_file_size;
            }
        } else {
            // New moment: a missing taken time falls back to current_event_gmt, and the first tag
            // supplies tag_id.
            if(moment.taken_at_gmt == 0) {
                moment.taken_at_gmt = current_event_gmt;
                moment.setDateToMoment();
            }

            if(moment.tags != null && !moment.tags.isEmpty()){
                moment.tag_id = moment.tags.get(0).tag_id;
            }

        }

        // edits are turned into JSON with Gson only when no edits string is present yet.
        if(moment.edits != null && TextUtils.isEmpty(moment.edits_str)) {
            moment.edits_str = Global.getGson().toJson(moment.edits);
        }

        // Writes the merged moment; notifyChange is passed to the store.
        return momentDBM.addOrUpdateMoment(helper, moment, notifyChange);
    }

    public boolean replacePicturePath(String originPath, String endPath){
        return momentDBM.replacePicturePath(originPath, endPath);
    }

    public boolean updateLikesState(OfflineDataCacheHelperOrm helper, String momentId, boolean isLike, int likes_count){
        return momentDBM.updateLikesState(helper, momentId, isLike, likes_count);
    }

    public boolean updateBeautyData(String momentId, String momentType, String momentEdit){
        return momentDBM.updateBeautyData(null, momentId, momentType, momentEdit);
    }

    public boolean updateCmtState(OfflineDataCacheHelperOrm helper, String momentId, int comments_count){
        return momentDBM.updateCmtState(helper, momentId, comments_count);
    }

    public boolean updatePrivacyState(String momentId, String privacy){
        return updatePrivacyState(momentId, privacy, null);
    }

    public boolean updatePrivacyState(String momentId, String privacy, String local_event_id){
        return momentDBM.updatePrivacyState(momentId, privacy, local_event_id);
    }

    public boolean updateCaption(String mid, String caption) {
        return momentDBM.updateCaption(mid, caption);
    }

    public boolean updateStarState(String momentId, boolean isStar){
        return momentDBM.updateStarState(momentId, isStar);
    }

    public void deleteMoment(final ActivitySolteFenInterface activity, final NMoment m, final THDataCallback<ResponseBody> callback){
        // On confirm, a local moment only shows a toast and is not deleted. A remote one shows a
        // blocking wait dialog and is deleted on the server, and the callback gets the result; the
        // wait dialog is not closed here.
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn((android.content.Context) activity, v -> {
                if(m.isLocal){
                    THToast.show(R.string.delete_to_uploadList);
                }else{
                    activity.showWaitingUncancelDialog();
                    NMomentFactory.getInstance().deleteMomentOnServer(m.id, callback);
                }
            });
        dialog.setFullScreen(true);
        dialog.setTitle(Global.getString(R.string.dlg_delete));
        // A confirm message is set only for video and picture; other types keep the dialog's
        // default text.
        if(m.type.equals("video"))
            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
        else if(m.type.equals("picture"))
            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
        dialog.show();
    }

    public void deleteMoment(final ActivitySolteFenInterface activity, final String momentId, final String momentType, final THDataCallback<ResponseBody> callback){
        // This variant has no local check: confirming always shows the wait dialog and deletes on
        // the server.
        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn((android.content.Context) activity, v -> {
            activity.showWaitingUncancelDialog();
            NMomentFactory.getInstance().deleteMomentOnServer(momentId, callback);
        });
        dialog.setFullScreen(true);
        dialog.setTitle(Global.getString(R.string.dlg_delete));
        if(momentType.equals("video"))
            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
        else if(momentType.equals("picture"))
            dialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
        dialog.show();
    }

    public boolean deleteMoment(String momentId){
        // Local delete only, with change notification; no server call.
        return deleteMomentById(null, momentId, true);
    }

    public void deleteAllMomentsDataByBabyId(long babyId){
        momentDBM.deleteAllMomentByBabyId(babyId);
    }

    public boolean deleteDataById(String momentID) {
        return deleteMomentById(null, momentID, true);
    }

    public boolean deleteDataByIdNoNotify(String momentID) {
        return deleteMomentById(null, momentID, false);
    }

    public boolean deleteMomentById(OfflineDataCacheHelperOrm helper, String momentID, boolean notifyChange) {
        return momentDBM.deleteMomentById(helper, momentID, notifyChange);
    }

    public String getEventIdByMomentId(String momentId) {
        return momentDBM.getEventIdByMomentId(momentId);
    }

    public boolean deleteAllMomentByEventId(OfflineDataCacheHelperOrm helper, String eventId) {
        return momentDBM.deleteAllMomentByEventId(helper, eventId);
    }

    public boolean removeLocalPath(String localPath){
        return momentDBM.removeLocalPath(localPath);
    }
    public boolean deleteAllData(){
        return momentDBM.deleteAllData();
    }

    public boolean deleteAllWait4UploadMoment() {
        // Unuploaded events are deleted first. An album change event is posted only for a
        // signed-in user (id not -1), and then the waiting moments are deleted.
        NEventsFactory.getInstance().deleteAllUnuploadedData();

        User user = UserProvider.getUser();
        if (null != user && user.id != -1) {
            EventBus.getDefault().post(new AlbumEventsChangeEvent(null));
        }
        return momentDBM.deleteAllWait4UploadMoment();
    }

    public long getLatestUploadTime(long masterId) {
        return momentDBM.getLatestUploadTime(masterId);
    }

    public boolean clearUploadTime() {
        return momentDBM.clearUploadTime();
    }

    public void shareMoment(final Activity activity, final NMoment m) {
        final List<MenuItem> items = new ArrayList<>();
        // Domestic accounts get the two WeChat entries (ids 9 and 8); overseas accounts get
        // Facebook and Instagram (10 and 11).
        if(!Global.isOverseaAccount()) {
            items.add(new MenuItem(9, Global.getString(R.string.trans_share_weixin_visible)));
            items.add(new MenuItem(8, Global.getString(R.string.trans_share_weixin_circle_visible)));
        }else{
            items.add(new MenuItem(10, Global.getString(R.string.trans_share_facebook_visible)));
            items.add(new MenuItem(11, Global.getString(R.string.trans_share_instagram_visible)));
        }

        final MenuDialogAdapter adapter = new MenuDialogAdapter(items);
        AlertDialog alert = (new AlertDialog.Builder(activity))
                .setAdapter(adapter, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String shareName="";
                        // Maps the tapped item's id to the channel name used by the share config
                        // and ActivitySocialHelper.
                        switch (adapter.getItem(which).id){
                            case 8: // 微信朋友圈
                                shareName="WX_FRIEND";
                                break;
                            case 9:       // 微信好友
                                shareName="weixin";
                                break;
                            case 10: // 社交>facebook
                                shareName="facebook";
                                break;
                            case 11: // 社交>instagram
                                shareName = "SHARE_INSTAGRAM";
                                break;
                            default:
                                shareName="SHARE_MORE";
                                break;
                        }
                        ShareIconListModel icons = Global.getShareIconConfig();
                        // Without a share icon config, a tap does nothing. isSpecial is read for
                        // the chosen channel with a default of false.
                        if(icons!=null){
                            boolean isSpecial = icons.isSpecial(shareName,false);
                            ShareDialog shareDialog = new ShareDialog(activity);
                            ActivitySocialHelper.shareTo(activity,shareDialog,m, icons.getSmallCircleTheme(),isSpecial ,shareName,null);
                        }
                    }
                })
                .show();
        // Applied after show(), on the shown dialog's window: width is fixed to 240dp and a
        // rounded white background is set.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert.getWindow().getAttributes());
        lp.width = DeviceUtils.dpToPx(240);
        alert.getWindow().setAttributes(lp);
        alert.getWindow().setBackgroundDrawableResource(R.drawable.fillet_white);
    }

    public void setMomentToAvatar(final Activity activity, final NMoment m) {
        if(m == null || activity == null)
            return;
        // The file lookup runs on the moments scheduler; the crop launch or toast runs on the main
        // thread.
        Single.just(m)
                .subscribeOn(ThreadExecutorHelper.momentsSchedulers())
                .observeOn(ThreadExecutorHelper.momentsSchedulers())
                .map(new Func1<NMoment, String>() {
                    @Override
                    public String call(NMoment nMoment) {
                        // A local moment uses its own picture path directly.
                        if(nMoment.isLocal())
                            return nMoment.getPicture();

                        // A remote moment's medium-width image is loaded as a file; a missing or
                        // empty file yields null.
                        File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(m.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                        if(file != null && file.exists() && file.length() > 0)
                            return file.getAbsolutePath();
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String localPath) {
                        // A null or missing path means the image is not ready yet, so a loading
                        // toast is shown instead of the crop.
                        if(FileUtils.isFileExists(localPath)){
                            // Opens a square 200×200 crop; processMomentToAvatar handles the
                            // result through BABY_INFO_CHANGE_AVATAR_CROP_PHOTO.
                            GetMediaActivity.launchToCustomActivity(activity,
                                    BABY_INFO_CHANGE_AVATAR_CROP_PHOTO,
                                    Uri.fromFile(new File(localPath)),
                                    200,
                                    200);
                        }else{
                            THToast.show(R.string.prompt_edit_img_loading);
                        }
                    }
                });
    }

    public boolean processMomentToAvatar(int requestCode, int resultCode, Intent data, long babyId) {
        // Returns true for this request code even when the crop was canceled, so the caller treats
        // the result as handled either way.
        if(requestCode==BABY_INFO_CHANGE_AVATAR_CROP_PHOTO){
            if (resultCode == Activity.RESULT_OK) {
                String outputTempFile = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                if(!TextUtils.isEmpty(outputTempFile) && FileUtils.isFileExists(outputTempFile)){
                    //增加埋点记录头像文件
                    THStatisticsUtils.recordEventOnlyToOurServer("A_update_user_info", "TAG13", outputTempFile);
                    // The avatar is updated on the member (relation) linked to the baby, not on
                    // the baby id itself.
                    String relationId = MemberProvider.getInstance().getMemberIdByBabyId(babyId);
                    FamilyServerFactory.updateAvatar(relationId, outputTempFile, new THDataCallback<UserRelation>() {

                        @Override
                        public void dataLoadSuccess(int requestCode, UserRelation model) {
                            // On success, the member cache is refreshed and BabyEditEvent is
                            // posted before the app returns to the home screen.
                            MemberProvider.getInstance().updateMemberCache(model);
                            EventBus.getDefault().post(new BabyEditEvent(model.id));
                            THToast.show(R.string.prompt_update_successfully);
                            Global.log4Timeout("TI4OUT-X5:");
                            Global.startHome(SolteFenApplication.getInstance());
                        }

                        @Override
                        public void dataLoadFail(int requestCode, ServerError error) {
                            THToast.show(R.string.shop_upload_photos_failed);
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Result of the background crop started by setMomentToBabyBackground: uploads the cropped file
     * as the baby's background, then updates the cached baby and posts BabyEditEvent. True when
     * the request code is the background crop's.
     */
    public boolean processMomentToBabyBackground(int requestCode, int resultCode, Intent data, long babyId) {
        if(requestCode==BABY_INFO_CHANGE_COVER_CROP_PHOTO){
            // Unlike the avatar path, a null Intent is checked here, and nothing is uploaded.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String outputTempFile = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                if(!TextUtils.isEmpty(outputTempFile) && FileUtils.isFileExists(outputTempFile)){
                    com.seltanex.soltefen.repository.server.factory.BabyServerFactory.updateBackground(babyId, outputTempFile, new THDataCallback<Baby>() {
                        @Override
                        public void dataLoadSuccess(int requestCode, Baby model) {
                            if (model != null) {
                                // The cache is updated and the event posted only when the server
                                // returned a baby; the success toast shows either way.
                                com.seltanex.soltefen.repository.provider.BabyProvider.getInstance().updateBaby(model);
                                EventBus.getDefault().post(new BabyEditEvent(model.id));
                            }
                            THToast.show(R.string.prompt_update_successfully);
                        }

                        @Override
                        public void dataLoadFail(int requestCode, ServerError error) {
                            THToast.show(R.string.shop_upload_photos_failed);
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }

    public void setMomentToBabyBackground(final Activity activity, final NMoment m) {
        if(m == null || activity == null)
            return;
        // Same two-step flow as setMomentToAvatar, but it loads the big image size.
        Single.just(m)
                .subscribeOn(ThreadExecutorHelper.momentsSchedulers())
                .observeOn(ThreadExecutorHelper.momentsSchedulers())
                .map(new Func1<NMoment, String>() {
                    @Override
                    public String call(NMoment nMoment) {
                        if(nMoment.isLocal())
                            return nMoment.getPicture();

                        File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(m.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                        if(file != null && file.exists() && file.length() > 0)
                            return file.getAbsolutePath();
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String localPath) {
                        // Only an empty path is checked here, not whether the file exists.
                        if(TextUtils.isEmpty(localPath)){
                            THToast.show(R.string.prompt_edit_img_loading);
                        }else{
                            // The crop is as wide as the screen minus 20dp, with a 12:7 aspect.
                            // Example: 1080 px screen at 3x density gives 1080 − 60 = 1020 wide
                            // and 1020 × 7 / 12 = 595 high, using integer division.
                            int width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20);
                            int height = (width * 7 / 12);
                            GetMediaActivity.launchToCustomActivity(activity,
                                    BABY_INFO_CHANGE_COVER_CROP_PHOTO,
                                    Uri.fromFile(new File(localPath)),
                                    width,
                                    height);
                        }
                    }
                });
    }

    public void setMomentToAlbumCover(final NMoment m, final boolean showToastResult) {

        // Only moments already on the server (not local, id not a UUID) are sent; for others
        // nothing happens, not even a toast.
        if (m != null && !m.isLocal() && !StringHelper.isUUID(m.id)) {
            // Sends the moment's current star value; the server's copy comes back in model.
            momentServerAPI.updateMomentStarToServer(m.id, m.star, new THDataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(int requestCode, NMoment model) {
                    if (null == model)
                        return;

                    if(DeviceUtils.isUpAsQ() && m.local_res_path != null && m.local_res_path.startsWith("/") && !m.local_res_path.contains(SolteFenApplication.getInstance().getPackageName())) {
                        try{
                            String url = String.valueOf(ImageHelper.getUriByFilePath(m.local_res_path));
                            THStatisticsUtils.recordEventOnlyToOurServer("A_video_path_error", "P6", "F:" + m.local_res_path + "=" + url);
                        }catch (Throwable t){

                        }
                    }
                    // The returned model is stored without change notification; the refresh events
                    // below tell the UI instead.
                    momentDBM.addOrUpdateMoment(null, model, false);

                    NEvents event = NEventsFactory.getInstance().getEventById(model.event_id);
                    // The event's star count moves by one in the direction of the returned star
                    // state and is saved locally only.
                    if(event != null && model.star != null) {
                        if(model.star)
                            event.stars_count ++;
                        else
                            event.stars_count --;
                        NEventsFactory.getInstance().saveEventLocalNoSync(event);
                    }

                    EventBus.getDefault().post(new AlbumSocialContentRefreshFromeServerEvent());
                    EventBus.getDefault().post(new PullDownToRefreshEvent());
                    if (showToastResult)
                        THToast.show(R.string.prompt_update_successfully);
                }

                @Override
                public void dataLoadFail(int requestCode, ServerError error) {
                    if (showToastResult)
                        THToast.show(R.string.prompt_modify_fail);

                }
            });
        }
    }

    public NMoment createMomentToServer(NMoment moment) throws Throwable {
        // Blocking call that returns only the response body; Retrofit gives a null body for a
        // non-success response.
        return momentServerAPI.createMomentToServer(moment).body();
    }

    public Response<NMoment> createMomentResponseToServer(NMoment moment) throws Throwable {
        return momentServerAPI.createMomentToServer(moment);
    }

    public Response<RichMetaDataModel> createMomentResponseToServer(RichMetaDataModel moment) {
        return momentServerAPI.createMomentToServer(moment);
    }

    /**
     * Counts of mistakenly uploaded moments per baby; babySince is "babyId:since;..." (may be empty).
     */
    public void mistakeCount(String babySince, THDataCallback<List<com.seltanex.soltefen.repository.server.model.NMomentMistakesCount>> callback) {
        momentServerAPI.mistakeCount(babySince, callback);
    }

    /** Mistakenly uploaded moments of a baby newer than the cutoff since (seconds). */
    public Observable<com.seltanex.soltefen.server.model.NMomentMistakes> mistakes(long babyId, int since) {
        return momentServerAPI.mistakes(babyId, since);
    }

    public void deleteMomentOnServer(final String momentId, final THDataCallback<ResponseBody> callback) {
        // The local row is removed only after the server confirms the delete; on failure, local
        // data is left as is.
        momentServerAPI.deleteMomentOnServer(momentId, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int requestCode, ResponseBody model) {
                NMomentFactory.getInstance().deleteMoment(momentId);
                if(callback != null){
                    callback.dataLoadSuccess(requestCode, model);
                }
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                if(callback != null){
                    callback.dataLoadFail(requestCode, error);
                }
            }
        });
    }

    public NMoment getMomentFromServer(final String momentID){
        // A null or empty id returns null; otherwise this is a blocking server call returning the
        // body.
        if (TextUtils.isEmpty(momentID))
            return null;
        return momentServerAPI.getMomentFromServer(momentID).body();
    }

    public List<NMoment> getNewestMomentsByBabyId(long babyId, long updatedTime){
        return momentDBM.getNewestMomentsByBabyId(babyId, updatedTime);
    }

    public List<NMoment> getNewestMomentsByBabyIdAndDate(long babyId, long updateTime, String date) {
        return momentDBM.getNewestMomentsByBabyIdAndDate(babyId, updateTime, date);
    }

    public Response<NMoment> getMomentResponseFromServer(final String momentID){
        return momentServerAPI.getMomentFromServer(momentID);
    }

    public void getMomentFromServer(final String momentID, final THDataCallback<NMoment> callback) {
        // The blocking fetch runs on the moments scheduler, and the callback runs on the main
        // thread.
        Observable.just(momentID).map(new Func1<String, Response<NMoment>>() {
            @Override
            public Response<NMoment> call(String s) {
                return getMomentResponseFromServer(s);
            }
        }).subscribeOn(ThreadExecutorHelper.momentsSchedulers())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseRxSubscriber<Response<NMoment>>() {
              @Override
              public void onNext(Response<NMoment> nMomentResponse) {
                  if (callback != null)
                      callback.dataLoadSuccess(nMomentResponse.code(), nMomentResponse.body());
              }

              @Override
              public void onError(Throwable e) {
                  // Errors thrown while fetching are reported with request code 0 and a null
                  // ServerError.
                  if (callback != null)
                      callback.dataLoadFail(0, null);
              }
          });
    }

    public void updateMomentPrivateToServer(String momentId, String privacy, String shareHead, THDataCallback<NMoment> callback) {
        momentServerAPI.updateMomentPrivateToServer(momentId, privacy, shareHead, callback);
    }

    public void updateMomentStarToServer(String momentId, boolean isStar, THDataCallback<NMoment> callback) {
        momentServerAPI.updateMomentStarToServer(momentId, isStar, callback);
    }

    public void copyMoments(String momentId, String eventId, boolean keepCover, String privacy, THDataCallback<ResponseBody> callback) {
        momentServerAPI.copyMoments(momentId, eventId, keepCover, privacy, callback);
    }

    public void moveMoments(String momentId, String eventId, boolean keepCover, String privacy, THDataCallback<ResponseBody> callback) {
        momentServerAPI.moveMoments(momentId, eventId, keepCover, privacy, callback);
    }

    public boolean checkHasSameUnuploadMoment(String path, long time, String parentId){
        // The store method takes time before path, the reverse of this method's parameters.
        return momentDBM.hasSameUnuploadMoment(time, path, parentId);
    }

    public void updateMomentToServer(NMoment m, THDataCallback<NMoment> callback) {
        momentServerAPI.updateMomentToServer(m, callback);
    }

    public void updateRichTextToServer(NMoment m, THDataCallback<NMoment> callback) {
        momentServerAPI.updateRichTextToServer(m, callback);
    }

    public void updateMomentPosition(String momentId, double latitude, double longitude, THDataCallback<NMoment> callback) {
        momentServerAPI.updateMomentPosition(momentId, latitude, longitude, callback);
    }

    public void updateMomentRotate(String moment_id, String degree, String orientation, THDataCallback<NMoment> callback) {
        momentServerAPI.updateMomentRotate(moment_id, degree, orientation, callback);
    }

    public NMoment updateMomentPositionSync(String momentId, double latitude, double longitude) throws Exception {
        return momentServerAPI.updateMomentPositionSync(momentId, latitude, longitude);
    }

    public NMoment updateMomentBeauty(String momentId, Map params) throws Exception {
        return momentServerAPI.updateMomentBeauty(momentId, params);
    }

    public NMoment updateMomentPositionByGMT(final long taken_at_gmt, double latitude, double longitude) throws Exception {
        return momentServerAPI.updateMomentPositionByGMT(taken_at_gmt, latitude, longitude);
    }

    public NMoment updateMomentContent(String momentId, String new_caption) throws Exception {
        return momentServerAPI.updateMomentContent(momentId, new_caption);
    }

    public void finishUploadMoments(List<NMomentUploaded> pathList, boolean core){
        // core set sends "ai" as the second argument, otherwise null.
        momentServerAPI.finishUploadMoments(pathList, core ? "ai" : null);
    }

    public void postMomentLikeOrDislike(int type, String momentId, boolean isCancel, THDataCallback<LikesModel> cb){
        momentServerAPI.postMomentLikeOrDislike(type, momentId, isCancel, cb);
    }

    public void postMomentCmt(String momentId, String content, long id, THDataCallback<CommentModel> cb){
        momentServerAPI.postMomentCmt(momentId, content, id, cb);
    }

    public void listRecyleBin(long babyID, int page, THDataCallback<RecyledBin> callback){
        momentServerAPI.listRecyleBin(babyID, page, callback);
    }

    public boolean recoverDeleted(long babyID, String eventId){
        return momentServerAPI.recoverDeleted(babyID, eventId);
    }

    public void getShareUrl(String event_id, boolean isFace, boolean allow_comment, String style, String schema, THDataCallback<NEventsShareUrl> callback){
        momentServerAPI.getShareUrl(event_id, isFace, allow_comment, style, schema, callback);
    }

    public Observable<NewYearThemeBean> getNewYearTheme(){
        return momentServerAPI.getNewYearTheme();
    }

    public Observable<NMomentNextpage> discards(long babyId, int page){
        return  momentServerAPI.discards(babyId, page);
    }

    public LorbeRiaServerModel getLorbeRia(long babyId, String fromDate, String toDate){
        // -1 is treated as no baby: null is returned without a server call.
        if(babyId == -1L){
            return null;
        }
        return momentServerAPI.getLorbeRia(babyId, fromDate, toDate);
    }

    public LorbeRiaServerModel getMapErrorMoments(long babyId, String resolution) throws Exception {
        if(babyId == -1L){
            return null;
        }
        return momentServerAPI.getMapErrorMoments(babyId,resolution);
    }

    public void getPhotoAccelerateDomain(THDataCallback<HashMap<String,String>> callback){
        momentServerAPI.getPhotoAccelerateDomain(callback);
    }
    public Observable<YesterYearDetail> getYesterYearData(Uri uri){
        // A null uri returns null rather than an Observable, so callers must check before
        // subscribing.
        if(uri == null) return null;
        HashMap<String,String> queryParams = new HashMap<>();
        // Every query parameter of the uri is copied. For a repeated key, getQueryParameter gives
        // only its first value.
        for(String key: uri.getQueryParameterNames()){
            queryParams.put(key,uri.getQueryParameter(key));
        }
        return momentServerAPI.getYesterYearData(queryParams);
    }

    public Observable<com.seltanex.soltefen.views.lasttheday.model.YesterYearDetail> getYesterYearData(Map<String, String> params){
        return momentServerAPI.getYesterYearDetail(params);
    }

    public List<NMoment> getCalendarMomentListDesc(long babyId) {
        return momentDBM.getCalendarMomentListDesc(babyId);
    }

    public List<NMoment> getCalendarMomentUnUpload(long babyId) {
        return momentDBM.getCalendarMomentUnUpload(babyId);
    }

    /**
     * Empty body: nothing is released, and both fields stay in use.
     */
    public void recycle() {
    }
}
