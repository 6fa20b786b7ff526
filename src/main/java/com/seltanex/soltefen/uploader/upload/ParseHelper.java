/*
 * Turns upload requests left on the EventBus as sticky events into local moment records, then
 * starts the background upload. parseUpload takes each of three sticky event types once. It routes
 * plain and tag uploads to parseSimpleUpload and diary-shoot uploads to parseDiaryShootUpload. The
 * simple path fills in moment fields and copies moments for each selected baby. It links each
 * moment to a per-baby, per-day event through parseSimpleUploadHelper, bulk-inserts the batch and
 * recounts the photo and video totals of each event. It then writes upload-state rows on an IO
 * thread through asyncSaveMomentUploadMask. Both paths close the database helpers they open and
 * start the upload service in their finally blocks.
 */
package com.seltanex.soltefen.uploader.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.monitor.THMonitorUtils;
import com.seltanex.soltefen.repository.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.db.dba.EvveLiaDBA;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.upload.event.EvveLiaUploadEvent;
import com.seltanex.soltefen.uploader.upload.event.SimpleUploadEvent;
import com.seltanex.soltefen.uploader.upload.event.TagEntityUploadEvent;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AnimateForAddTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.TimeLineScrollEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.ai.event.ClearMainAIRefreshCacheEvent;
import com.seltanex.soltefen.views.evvelia.event.DailyOperationEvent;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.events.ChangeTagEvent;
import com.seltanex.soltefen.views.pig2019.events.THUploadHintNotifyEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.soltefen.ai.util.PathUtil;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class ParseHelper {
    /*********解析数据相关***********/

    public static void parseUpload() {
        // removeStickyEvent hands back the event and clears it, so each request is handled once. A
        // SimpleUploadEvent is wrapped as a TagEntityUploadEvent so both kinds share one path.
        SimpleUploadEvent event = EventBus.getDefault().removeStickyEvent(SimpleUploadEvent.class);
        if (event != null) {
            parseSimpleUpload(new TagEntityUploadEvent(event));
        }

        EvveLiaUploadEvent evveLiaUploadEvent = EventBus.getDefault().removeStickyEvent(EvveLiaUploadEvent.class);
        if (evveLiaUploadEvent != null) {
            parseDiaryShootUpload(evveLiaUploadEvent);
        }

        TagEntityUploadEvent tagEntityUploadEvent = EventBus.getDefault().removeStickyEvent(TagEntityUploadEvent.class);
        if (tagEntityUploadEvent != null) {
            parseSimpleUpload(tagEntityUploadEvent);
        }
    }

    private static void parseSimpleUpload(TagEntityUploadEvent event) {
        List<NMoment> tmpForUploadList = event.moments;
        // Returns before the cache helper is opened below, so a null or empty batch leaves nothing
        // to close.
        if (CollectionUtils.isEmpty(tmpForUploadList)) {
            return;
        }
        List<Long> uploadBabyIds = event.uploadBabyIds;
        IMember me = MemberProvider.getInstance().getMe();
        PigUploadPermissionActivity.EnterBean privacyClip = event.privacyBean;
        OfflineDataCacheHelperOrm offline_cache_helper = OfflineDataCacheHelperOrm.getHelper();
        HashMap<String, NEvents> updatedEvent = new HashMap<>();
        List<NMoment> list = new ArrayList<>();
        try {
            long endToGmt = 0;
            // Stays -1 when no baby ids are given. Moments without a positive baby_id then get -1
            // and are dropped by the baby_id check in parseSimpleUploadHelper.
            long babyId = -1;
            if (uploadBabyIds != null && !uploadBabyIds.isEmpty()) {
                babyId = uploadBabyIds.get(0);
            }

            // Starts true only when the current member's baby is the first target. The multi-baby
            // loop below can still turn it on.
            boolean shouldPostTimelineScrollEvent = me != null && me.getBabyId() == babyId;
            long start = System.currentTimeMillis();
            // One key is shared by every moment of this batch. The "ai_" or "scan_" prefix marks
            // the two AI sources, and other sources keep the bare hash.
            String uploadKey = StringHelper.MD5("" + System.currentTimeMillis());

            if (TextUtils.equals("ai", event.from)) {
                uploadKey = "ai_" + uploadKey;
            } else if (TextUtils.equals("ai_scan", event.from)) {
                uploadKey = "scan_" + uploadKey;
            }
            int mostTimes = 0;

            // When the request carries a tag entity, every moment's tag_str becomes the JSON of
            // that one-element list. Otherwise each moment serialises its own tags.
            List<TagEntity> allTagEntity = null;
            if (event.tagEntity != null) {
                allTagEntity = new ArrayList<>();
                allTagEntity.add(event.tagEntity);
            }

            for (NMoment moment : tmpForUploadList) {
                if (moment.baby_id <= 0) {
                    moment.baby_id = babyId;
                }
                String localResPath = "";
                try {
                    localResPath = moment.local_res_path;
                    // Content URIs are resolved to a file path only to read the file size. Any
                    // throw, including one from a null path, is caught, and the moment is still
                    // processed without a size.
                    if (moment.local_res_path.startsWith("content://")) {
                        localResPath = PathUtil.getRealPathFromURI(SolteFenApplication.getInstance(), Uri.parse(moment.local_res_path));
                    }

                    if(null != localResPath) {
                        File f = new File(localResPath);
                        moment.picture_raw_file_size = f.length();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }


                moment.clearNeedTags();
                moment.tag_id = event.tagEntity != null ? event.tagEntity.tag_id : null;
                moment.tag_str = Global.getGson().toJson(CollectionUtils.isNotEmpty(allTagEntity) ? allTagEntity : moment.tags);
                // mostTimes ends as the largest tag count in the batch and sizes the add-tag
                // animation posted later.
                if (moment.getNotNullTags().size() > mostTimes) {
                    mostTimes = moment.tags.size();
                }
                if (moment.getTags() != null && moment.getTags().size() > 0) {
                    // The upload tag is "timeline" unless the moment was uploaded in a tag; then
                    // it is "tag_record_" plus the id of its first tag.
                    String tmp = "timeline";
                    if (moment.isUploadedInTag()) {
                        tmp = "tag_record_" + moment.getTags().get(0).tag_id;
                    }
                    MomentPostOffice.setUploadTag(tmp);
                }
                // The privacy from the permission screen overrides the moment's own privacy unless
                // the user edited it and it is non-empty.
                if (!moment.hasEditPrivacy || TextUtils.isEmpty(moment.getPrivacy())) {
                    moment.setPrivacy(privacyClip);
                }
                // endToGmt keeps the latest taken time in the batch and is used as the timeline
                // scroll target.
                if (moment.taken_at_gmt > endToGmt) {
                    endToGmt = moment.taken_at_gmt;
                }
                moment.uploadUniqueKey = uploadKey;
                // With more than one target baby, each selected baby gets a record. For example,
                // with ids [5, 7] and a moment of baby 5, baby 5 reuses the original and baby 7
                // gets a clone with a fresh UUID as both id and client_id.
                if (uploadBabyIds != null && uploadBabyIds.size() > 1) {
                    for (Long uploadBabyId : uploadBabyIds) {
                        if (uploadBabyId == null) continue;

                        NMoment momentNew = moment;
                        if (uploadBabyId != momentNew.baby_id) {
                            //多baby选择一次性上传后台上传列表分别插入
                            momentNew = moment.clone();
                            momentNew.id = "" + UUID.randomUUID();
                            momentNew.client_id = momentNew.id;
                            momentNew.baby_id = uploadBabyId;
                            momentNew.setDateToMoment();

                            if (!shouldPostTimelineScrollEvent && me != null && me.getBabyId() == uploadBabyId) {
                                shouldPostTimelineScrollEvent = true;
                            }
                        }

                        // The helper may still drop the copy as a duplicate, so not every copy
                        // reaches the list.
                        parseSimpleUploadHelper(start,offline_cache_helper, momentNew, list, updatedEvent);
                    }
                } else {
                    parseSimpleUploadHelper(start,offline_cache_helper, moment, list, updatedEvent);
                }
            }

            // Registers every requested baby, including those whose moments were all dropped as
            // duplicates.
            if (uploadBabyIds != null) {
                for (Long uploadBabyId : uploadBabyIds) {
                    MomentPostOffice.addUploadUser(uploadBabyId);
                }
            }

            //Do bulk insert
            NMomentFactory.getInstance().warn_addSuperUltraFast(offline_cache_helper, list);
            // Counts only the moments that passed the duplicate check, not the size of the
            // request.
            THStatisticsUtils.recordEventOnlyToOurServer("A_family_upload_photos_count", list.size() + "");

            // Each day event touched by the batch is recounted from all moments stored for its
            // month, day and baby. Videos are counted apart and everything else counts as a photo;
            // for example, three photos and one video give pictures_count 3 and videos_count 1. An
            // event is saved only when that query returns moments.
            for (NEvents nEvents : updatedEvent.values()) {
                List<NMoment> nList = NMomentFactory.getInstance().getMomentsByMD(offline_cache_helper, nEvents.months, nEvents.days, nEvents.baby_id);
                if (nList != null && !nList.isEmpty()) {
                    int photoC = 0;
                    int videoC = 0;
                    for (NMoment item : nList) {
                        if (item.isVideo()) {
                            videoC++;
                        } else {
                            photoC++;
                        }
                    }
                    nEvents.pictures_count = photoC;
                    nEvents.videos_count = videoC;
                    // Same database file; the event store writes it without posting UI events.
                    NEventsFactory.getInstance().saveEventLocalNoSync(nEvents);
                }
            }

            //插入数据表记录上传状态
            ParseHelper.asyncSaveMomentUploadMask(list);

            if (shouldPostTimelineScrollEvent) {
                EventBus.getDefault().post(new TimeLineScrollEvent(endToGmt));
                // The add-tag animation is posted only alongside the scroll event, and only when
                // some moment had tags.
                if (mostTimes > 0) {
                    EventBus.getDefault().post(new AnimateForAddTagEvent(mostTimes));
                }
            }

            if (uploadBabyIds != null && !uploadBabyIds.isEmpty()) {
                // Records the last upload time for the first selected baby only.
                Global.saveLastUploadPhotoTime(uploadBabyIds.get(0));
            }
            //清空临时保存的文件创建者id
            GlobalData.gDefaultToUploaderMemberId = null;
            // The service is started only after the rows are inserted, so it can pick them up. The
            // task manager then reloads its data, and the photo grid is told to finish.
            THUploadService.start();
            THUploadTaskManager.getInstance().reloadAllData();
            EventBus.getDefault().post(new FinishPhotoGridEvent());

        } catch (Exception e) {
            // Any exception is reported and logged rather than thrown. The finally block still
            // closes the helper and sends the monitor report.
            THStatisticsUtils.recordEventOnlyToOurServer("A_simple_upload_error", e.toString());
            LogHelper.e("ERROR:" + e);
        } finally {
            if (offline_cache_helper != null) {
                offline_cache_helper.close();
            }
            HomeNotificationHintPresenter.getInstance().refresh();
            // Reports the size of the original request, not the number of moments inserted.
            new THMonitorUtils().reportUserUpload(tmpForUploadList.size());
        }
    }

    /**
     * Adds one moment to the insert list unless it has no positive baby or an identical unuploaded
     * file for that user and baby is already pending. It also assigns the moment's event id.
     * Events are cached in updatedEvent by baby id joined with the day value, so two moments of
     * baby 12 taken on the same day look up or create one event.
     */
    private static void parseSimpleUploadHelper(long startTime, OfflineDataCacheHelperOrm empty, NMoment momentTmp, List<NMoment> list, HashMap<String, NEvents> updatedEvent) {
        //检测有没有同样的文件重复添加
        if (momentTmp.baby_id <= 0
                || NMomentFactory.getInstance().checkHasSameUnuploadMoment(""+momentTmp.user_id, momentTmp.baby_id, momentTmp.local_res_path))
            return;

        // The moment joins the list before the event lookup. If the lookup throws, the catch
        // swallows it and the moment is inserted without an event_id.
        list.add(momentTmp);
        MomentPostOffice.saveEventCaption(momentTmp.id, momentTmp.event_caption);
        long taken_at_gmt = momentTmp.getTaken_at_gmt();

        String tmp = momentTmp.baby_id + "_" + (int) DateHelper.getYYYYMMDD(taken_at_gmt);
        try {
            NEvents nEvents = updatedEvent.get(tmp);
            if (nEvents == null) {
                // Reuses a stored event for that date and creates and saves a new one only when
                // none exists.
                nEvents = NEventsFactory.getInstance().getEventByDate(momentTmp.baby_id, null, taken_at_gmt);
                if (nEvents == null) {
                    nEvents = MomentPostOffice.createAndSaveEvent(null, momentTmp.baby_id, taken_at_gmt, momentTmp.relation);
                }
                updatedEvent.put(tmp, nEvents);
            }
            momentTmp.event_id = nEvents.id;
        } catch (Throwable th) {
        }
    }

    /**
     * Inserts diary-shoot moments one by one under the tag entity of the event, and mirrors each
     * into the daily store. It then posts the tag-change, upload-hint and daily-operation events.
     */
    private static void parseDiaryShootUpload(EvveLiaUploadEvent event) {
        List<NMoment> tmpForUploadList = event.moments;
        long babyId = event.getBabyId();
        // These helpers come from the db package, not the repository.db classes imported above,
        // and both are closed in the finally block.
        com.seltanex.soltefen.db.OfflineDataCacheHelperOrm empty = com.seltanex.soltefen.db.OfflineDataCacheHelperOrm.getHelper();
        com.seltanex.soltefen.db.NMomentUploadedHelperOrm mask_helper = com.seltanex.soltefen.db.NMomentUploadedHelperOrm.getHelper();
        IMember member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        // Falls back to the current user's member when no member is found for the baby.
        if(null == member){
            member = MemberProvider.getInstance().getMemberById(""+ UserProvider.getUserId());
        }
        try {
            List<TagEntity> list = new ArrayList<>();
            list.add(event.tagEntity);

            System.currentTimeMillis();
            for (NMoment moment : tmpForUploadList) {
                moment.clearNeedTags();
                moment.tag_str = Global.getGson().toJson(list);
                // An empty privacy, or the literal string "null", defaults to "private".
                if (TextUtils.isEmpty(moment.getPrivacy()) || "null".equalsIgnoreCase(moment.getPrivacy())) {
                    moment.setPrivacy("private");
                }
                moment.domain = "tag_record";
                // Every moment gets a fresh UUID as both id and client_id, so a resubmitted moment
                // becomes a new record under the event's baby.
                moment.id = "" + UUID.randomUUID();
                moment.client_id = moment.id;
                moment.baby_id = babyId;
                if (event.tagEntity.tag_day_desc != null) {
                    // Each value overwrites content, so the content ends as the last value the map
                    // yields.
                    for (String text : event.tagEntity.tag_day_desc.values()) {
                        moment.content = text;
                    }
                }
                moment.setDateToMoment();
                moment.relation = member.getMRelationship();
                // Unlike the simple path, each moment is inserted at once rather than collected
                // for a bulk insert.
                MomentPostOffice.insertSimpleMoment(empty, mask_helper, moment, "daily_shoot");
                Global.saveLastUploadPhotoTime(babyId);
                // add to evveLia db
                EvveLiaDTO dto = EvveLiaDBA.getInstance().getEvveLiaDto(moment.id,babyId, moment.getLocalResPath(),moment.duration,moment.content
                        ,moment.getPrivacy(),moment.visible_for_ids_str,moment.taken_at_gmt,moment.created_at.getTime());
                // Deletes the baby's existing daily rows for the same date before inserting, so
                // each baby keeps one daily entry per date. A second moment on the same date
                // replaces the first.
                if(dto!=null){
                    EvveLiaDBA.getInstance().deleteSameDate(babyId,dto.dailyFormatDate);
                    EvveLiaDBA.getInstance().insert(dto);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (empty != null) {
                empty.close();
            }
            if (mask_helper != null) {
                mask_helper.close();
            }

            // Runs even after a failure, so the service starts and the tag-change and hint events
            // are posted for a partial batch too.
            THUploadService.start();
            HomeNotificationHintPresenter.getInstance().refresh();
            EventBus.getDefault().post(new ChangeTagEvent(event.tagEntity));
            EventBus.getDefault().post(new THUploadHintNotifyEvent());
        }

        // Posted once per call, after the finally block, whether or not the loop failed.
        EventBus.getDefault().post(new DailyOperationEvent(2));


    }

    //在后台线程更新数据表中正在上传的条目（索引,NMoment）
    public static void asyncSaveMomentUploadMask(final List<NMoment> list) {
        // Runs on an IO thread and reads the list later, so the caller must not change the list
        // after passing it.
        ThreadHelper.runOnIO(()->{
                NMomentUploadedHelperOrm mask_helper = NMomentUploadedHelperOrm.getHelper();
                List<NMomentUploaded> ml = new ArrayList<>();
                for(NMoment moment: list) {
                    // Null entries are skipped. Every other moment gets one row built with the
                    // value 0 as its second argument.
                    if (null == moment)
                        continue;
                    ml.add(new NMomentUploaded(moment, 0));
                }
                NMomentUploadedDaoOfflineDBA.getInstance().addDataFast(mask_helper, ml);
                mask_helper.close();
                // Posted from the IO thread only after the rows are written and the helper is
                // closed.
                EventBus.getDefault().post(new ClearMainAIRefreshCacheEvent());
        });
    }
}
