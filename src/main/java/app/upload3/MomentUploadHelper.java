/*
 * Takes picked moments from sticky upload requests and turns them into local records for the
 * upload service to send. A batch request can copy each moment to several babies. It attaches
 * every new moment to a per-baby, per-day event, then recounts the pictures and videos of those
 * events. A single-tag request turns each moment into a daily shoot and keeps one shoot per baby
 * per day. Each path writes through OfflineDataCacheHelper and MomentUploadedDb instances that it
 * closes itself, then starts THUploadService and posts EventBus events so listeners can refresh.
 */
package app.upload3;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.beans.THLivePhotoUploadTask;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.db2.EvveLiaRepository;
import app.db2.NMomentUploadedDao;
import app.model3.IntHolder;
import app.model3.LongHolder;
import app.monitor.ReportManager;
import app.notification3.NotificationHintManager;
import app.offlinecache.MomentUploadedDb;
import app.offlinecache.OfflineDataCacheHelper;

import upload.UploadRefreshEvent;

import imagetag.FinishEvent;

import analytics.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import eventbus.EventBus;

import storage.ContentUriResolver;

import models.TagHolder;

import moment.IdHolder;

import tagging.CopyTagRequest;
import tagging.ListTagRequest;
import tagging.SimpleTagRequest;

import upload.UploadTaskManager;

import collection.CollectionUtils2;

import view.Logger2;

/**
 * Holds only static methods. Being abstract, it cannot be instantiated directly.
 */
public abstract class MomentUploadHelper {
    /**
     * Returns at once, while the save runs on the IO thread. The lambda captures the same list
     * reference, so changes the caller makes afterwards may be seen by uploadMoments.
     */
    public static void uploadMomentsAsync(List<NMoment> moments){
        ThreadHelper.runOnIO(() -> uploadMoments(moments));
    }

    /**
     * Wraps each non-null moment in an NMomentUploaded with a second argument of 0 and saves the
     * whole list in one saveAll call. An empty or all-null input still saves an empty list and
     * posts UploadRefreshEvent.
     */
    public static void uploadMoments(List<NMoment> moments){
        MomentUploadedDb db = MomentUploadedDb.getInstance();
        List<NMomentUploaded> list = new ArrayList<>();

        for (NMoment moment : moments) {
            if(moment == null)
                continue;

            NMomentUploaded momentUploaded = new NMomentUploaded(moment, 0);
            list.add(momentUploaded);
        }

        NMomentUploadedDao.getInstance().saveAll(db, list);

        db.close();

        EventBus.getDefault().post(new UploadRefreshEvent());
    }

    /**
     * Runs a single-tag request: every selected moment becomes a new tag_record moment for one
     * baby. Each moment is delivered to the offline cache and also stored as that day's daily
     * shoot.
     */
    public static void uploadEvveLia(SimpleTagRequest simpleTagRequest){
        List<NMoment> momentsSelect = simpleTagRequest.moments;

        THLivePhotoUploadTask.recordUploadStatistics(momentsSelect);

        long baby_id = simpleTagRequest.getBabyId();

        OfflineDataCacheHelper dataCacheHelper = OfflineDataCacheHelper.getInstance();
        MomentUploadedDb db = MomentUploadedDb.getInstance();

        // Falls back to the member of the current user when no member is cached for the baby. The
        // member only supplies the relation written onto each moment.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby_id);
        if(member == null)
            member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId()+"");

        try {
            List<TagEntity> newTags = new ArrayList<>();
            newTags.add(simpleTagRequest.tag);

            long taken_at_gmt = System.currentTimeMillis();

            for (NMoment nMoment : momentsSelect) {
                // Tags are replaced, not merged: tag_str becomes the JSON of a one-element list
                // holding only the request tag.
                nMoment.clearNeedTags();

                nMoment.tag_str = Global.getGson().toJson(newTags);
                // The literal string "null" is treated like an empty privacy, so both become
                // "private".
                if (TextUtils.isEmpty(nMoment.getPrivacy()) || "null".equalsIgnoreCase(nMoment.getPrivacy())) {
                    nMoment.setPrivacy("private");
                }

                nMoment.domain = "tag_record";
                // id and client_id get the same fresh UUID, so each call creates new records
                // instead of updating the picked moments.
                nMoment.id = nMoment.client_id = "" + UUID.randomUUID();
                nMoment.baby_id = baby_id;
                // Each value overwrites the last, so content ends as the value iterated last. With
                // two entries in tag_day_desc, only the second one iterated survives.
                if (simpleTagRequest.tag.tag_day_desc != null) {
                    Iterator<String> iterator = simpleTagRequest.tag.tag_day_desc.values().iterator();
                    while (iterator.hasNext()) {
                        nMoment.content = iterator.next();
                    }
                }

                nMoment.setDateToMoment();

                nMoment.relation = member.getMRelationship();

                MomentPostOffice.deliverMoment(dataCacheHelper, db, nMoment, "daily_shoot");
                Global.saveLastUploadTime(baby_id);

                // daily shoot持久化
                EvveLiaDTO shootDTO = EvveLiaRepository.getInstance().buildShoot(nMoment.id, baby_id,
                        nMoment.getLocalResPath(), nMoment.duration, nMoment.content, nMoment.getPrivacy(), nMoment.visible_for_ids_str,
                        nMoment.taken_at_gmt, nMoment.created_at.getTime());
                // Deleting by baby and dailyFormatDate before saving keeps at most one shoot per
                // baby per day. If three selected moments fall on the same day, only the third one
                // remains stored.
                if (null != shootDTO) {
                    EvveLiaRepository.getInstance().deleteByBabyAndDay(baby_id, shootDTO.dailyFormatDate);
                    EvveLiaRepository.getInstance().saveShoot(shootDTO);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(dataCacheHelper != null){
                dataCacheHelper.close();
            }
            if (db != null) {
                db.close();
            }
            THUploadService.startUploadService();
            NotificationHintManager.obtain().scheduleClear();
            EventBus.getDefault().post(new TagHolder(simpleTagRequest.tag));
            EventBus.getDefault().post(new THUploadHintNotifyEvent());
        }

        // Posted only when the try finishes normally or its Exception is caught. A non-Exception
        // Throwable skips it.
        EventBus.getDefault().post(new IdHolder(2));
    }

    /**
     * Runs a copy request: each moment is prepared and given an event, copied once for each extra
     * target baby, then queued through uploadMomentsAsync. Nothing happens when
     * CollectionUtils2.isEmpty reports the list empty.
     */
    public static void uploadBatch(CopyTagRequest copyTagRequest){
        List<NMoment> moments = copyTagRequest.moments;
        if (CollectionUtils2.isEmpty(moments))
            return;

        THLivePhotoUploadTask.recordUploadStatistics(moments);

        List<Long> babyIds = copyTagRequest.babyIds;
        IMember member = FamilyMemberCache.getInstance().getSelf();

        PigUploadPermissionActivity.UploadPermission permission = copyTagRequest.permission;

        OfflineDataCacheHelper dataCacheHelper = OfflineDataCacheHelper.getInstance();
        HashMap<String, NEvents> visible_ids = new HashMap<>();
        List<NMoment> noNeedDB = new ArrayList<>();
        long maxCapturedAt = 0;
        try {
            // Stays -1 when babyIds is null or empty. Moments without a positive baby_id then get
            // -1, and assignEvent ignores them because it needs baby_id > 0.
            long newBabyId = -1L;
            if(babyIds != null && !babyIds.isEmpty()){
                newBabyId = babyIds.get(0);
            }

            // True when the current user's own baby is the first target. The multi-baby loop can
            // also turn it true for a later target.
            boolean isOwnerBaby = false;
            if(member != null){
                isOwnerBaby = member.getBabyId() == newBabyId;
            }

            long startTime = System.currentTimeMillis();
            // One key is shared by every moment of this batch and is set before the per-baby
            // copies are made. The "ai" and "ai_scan" sources get "ai_" and "scan_" prefixes.
            String uploadUniqueKey = StringFormatUtils.md5(System.currentTimeMillis()+ "" );
            if(TextUtils.equals("ai", copyTagRequest.source)){
                uploadUniqueKey = "ai_" + uploadUniqueKey;
            }else if(TextUtils.equals("ai_scan", copyTagRequest.source)){
                uploadUniqueKey = "scan_" + uploadUniqueKey;
            }

            List<TagEntity> newTags = null;
            if(copyTagRequest.tag != null){
                newTags = new ArrayList<>();
                newTags.add(copyTagRequest.tag);
            }

            int tagCount = 0;

            for (NMoment moment : moments) {
                if(moment.baby_id <= 0)
                    moment.baby_id = newBabyId;

                try {
                    String path = moment.local_res_path;
                    if(path.startsWith("content://")) {
                        path = ContentUriResolver.getPath(SolteFenApplication.getInstance2(), Uri.parse(moment.local_res_path));
                    }

                    if (path != null) {
                        File imagefile = new File(path);
                        moment.picture_raw_file_size = imagefile.length();
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Starts at 0, so it ends as the newest taken_at_gmt in the batch. That value is
                // sent only when isOwnerBaby is true.
                if(maxCapturedAt < moment.taken_at_gmt)
                    maxCapturedAt = moment.taken_at_gmt;

                moment.clearNeedTags();
                moment.tag_id = copyTagRequest.tag != null ? copyTagRequest.tag.tag_id : null;
                // Uses the request tag when one is given, otherwise the moment's own tags.
                moment.tag_str = Global.getGson().toJson(CollectionUtils2.isNotEmpty(newTags)? newTags :moment.tags);
                if(moment.getNotNullTags().size() > tagCount)
                    tagCount = moment.tags.size();
                if(moment.getTags()!=null&& !moment.getTags().isEmpty()){
                    // setUploadTag runs once for each moment that has tags, so the last such
                    // moment decides the cache tag. That moment yields "tag_record_" plus its
                    // first tag_id when isUploadedInTag, else "timeline".
                    String cacheTag = "timeline";
                    if(moment.isUploadedInTag())
                        cacheTag =  "tag_record_" + moment.getTags().get(0).tag_id;
                    MomentPostOffice.setUploadTag(cacheTag);
                }

                // Privacy from the request overrides the moment's privacy unless the user edited
                // it and left it non-empty.
                if(!moment.hasEditPrivacy || TextUtils.isEmpty(moment.getPrivacy())){
                    moment.setPrivacy(permission);
                }

                moment.uploadUniqueKey = uploadUniqueKey;

                //兼容多个宝宝上传
                if(babyIds != null && babyIds.size() > 1){
                    for (Long aLong : babyIds) {
                        if(aLong == null)
                            continue;
                        NMoment item = moment;
                        if(aLong != item.baby_id){
                            // a copy of the moment for each additional baby
                            item = item.clone();
                            item.id = item.client_id = "" + UUID.randomUUID();
                            item.baby_id = aLong;
                            item.setDateToMoment();
                            if(!isOwnerBaby){
                                if(member != null){
                                    isOwnerBaby = member.getBabyId() == aLong;
                                }
                            }
                        }
                        // Called once for each non-null target baby.
                        assignEvent(startTime, dataCacheHelper, item, noNeedDB, visible_ids);
                    }
                }else{
                    assignEvent(startTime, dataCacheHelper, moment, noNeedDB, visible_ids);
                }
            }

            if (babyIds != null) {
                for (Long babyId : babyIds) {
                    MomentPostOffice.addUploadUser(babyId);
                }
            }

            MomentManager.getInstance().deleteMoments(dataCacheHelper, noNeedDB);
            EventTracker.trackFailureEvent("A_family_upload_photos_count", noNeedDB.size() + "");

            // recount pictures and videos of every touched event
            for (NEvents ne : visible_ids.values()) {
                List<NMoment> tmp = MomentManager.getInstance().getMomentsPage(dataCacheHelper, ne.months, ne.days, ne.baby_id);
                if(tmp ==null) continue;

                if(tmp !=null && !tmp.isEmpty()){
                    int pictures_count = 0,videos_count = 0;
                    for (NMoment nMoment : tmp) {
                        if(nMoment.isVideo()){
                            videos_count++;
                        }else{
                            pictures_count++;
                        }
                    }
                    ne.pictures_count = pictures_count;
                    ne.videos_count = videos_count;
                    NEventsFactory.getInstance().saveEventPlainWithCursorOnly(dataCacheHelper, ne);
                }
            }

            // The moments collected by assignEvent are saved on the IO thread. This method goes on
            // without waiting for that save.
            uploadMomentsAsync(noNeedDB);

            // The LongHolder and IntHolder events are posted only if the user's own baby was a
            // target. The IntHolder is posted only if some moment carried tags.
            if(isOwnerBaby){
                EventBus.getDefault().post(new LongHolder(maxCapturedAt));
                if(tagCount > 0)
                    EventBus.getDefault().post(new IntHolder(tagCount));
            }

            if (babyIds != null && !babyIds.isEmpty())
                Global.saveLastUploadTime(babyIds.get(0));
            AppState.lastError = null;
            THUploadService.startUploadService();
            UploadTaskManager.getInstance().restoreTasks();

            EventBus.getDefault().post(new FinishEvent());
        } catch (Exception e) {
            EventTracker.trackFailureEvent("A_simple_upload_error", e.toString());
            Logger2.logInfo("ERROR:" + e);
        }finally {
            if(dataCacheHelper != null){
                dataCacheHelper.close();
            }

            NotificationHintManager.obtain().scheduleClear();

            // Counts the input moments, not the per-baby copies. Three moments sent to two babies
            // report 3.
            new ReportManager().reportUpload(moments.size());
        }
    }

    /**
     * Only moments with a positive baby_id that MomentManager does not already count as owned (by
     * user, baby and path) are collected and given an event. Other moments are left unchanged.
     * Events are reused through visible_ids, keyed by baby id, an underscore and the yyyymmdd of
     * taken_at_gmt. On a miss, the existing event or birthday for that day is looked up, or a new
     * event is created and saved. Any Throwable while resolving leaves event_id unset, and the
     * moment stays in noNeedDB.
     */
    public static void assignEvent(long startTime, OfflineDataCacheHelper dataCacheHelper, NMoment finalMoment,
                                   List<NMoment> noNeedDB, HashMap<String, NEvents> visible_ids) {
        if(finalMoment.baby_id > 0 && !MomentManager.getInstance().isMomentOwned(finalMoment.user_id + "", finalMoment.baby_id, finalMoment.local_res_path)) {
            noNeedDB.add(finalMoment);

            MomentPostOffice.saveEventCaption(finalMoment.id, finalMoment.event_caption);

            long eventCapturedAt = finalMoment.getTaken_at_gmt();
            // events are cached per baby and day
            String key = finalMoment.baby_id + "_" + (int) DateUtils2.toYyyymmdd(eventCapturedAt);
            try {
                NEvents ne = visible_ids.get(key);
                if (ne == null) {
                    ne = NEventsFactory.getInstance().getEventOrBirthday(finalMoment.baby_id, dataCacheHelper, eventCapturedAt);
                    if (ne == null) {
                        ne = MomentPostOffice.createAndSaveEvent(dataCacheHelper, finalMoment.baby_id, eventCapturedAt, finalMoment.relation);
                    }
                    visible_ids.put(key, ne);
                }

                finalMoment.event_id = ne.id;
            } catch (Throwable dateErr) {
                // the moment is left without an event
            }
        }
    }

    /**
     * Drains the three sticky request types in a fixed order: list, simple, then copy.
     * removeStickyEvent removes each request as it returns it, so a request is handled at most
     * once. Everything runs on the caller's thread, including the database work.
     */
    public static void uploadPending(){
        ListTagRequest listTagRequest = EventBus.getDefault().removeStickyEvent(ListTagRequest.class);
        if(listTagRequest != null){
            uploadBatch(new CopyTagRequest(listTagRequest));
        }

        SimpleTagRequest simpleTagRequest = EventBus.getDefault().removeStickyEvent(SimpleTagRequest.class);
        if(simpleTagRequest != null){
            uploadEvveLia(simpleTagRequest);
        }

        CopyTagRequest copyTagRequest = EventBus.getDefault().removeStickyEvent(CopyTagRequest.class);
        if(copyTagRequest != null){
            uploadBatch(copyTagRequest);
        }
    }
}
