/*
 * Takes new local moments into the upload pipeline and keeps the bookkeeping around it.
 * postMoments opens the offline-cache and uploaded-record databases, runs deliverMoment on each
 * moment, then closes both. deliverMoment skips moments already owned, files the rest into an
 * event or saves them directly, queues them with UploadTaskManager and records them as uploaded.
 * It also tracks which babies got uploads (the UPLOAD_TO_USERS preference, mirrored in
 * babyIdsForUpload), the last upload tag, and event captions in an MMKV store. The later methods
 * serve the upload queue screens: listing, re-queuing, deleting and starting UploadService.
 */
package com.seltanex.soltefen.moment;

import network.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.db2.NMomentUploadedDao;
import app.network.ServerConfig;
import app.offlinecache.MomentUploadedDb;
import app.offlinecache.OfflineDataCacheHelper;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.uploader.beans.THLivePhotoUploadTask;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.tencent.mmkv.MMKV;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import upload.UploadTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * As a broadcast receiver it only hands the work to the IO thread, since onReceive runs on the
 * main thread.
 */
public class MomentPostOffice extends BroadcastReceiver {
    /**
     * Cached baby ids, as strings, read from UPLOAD_TO_USERS. It stays null until recordBabyUpload
     * first loads it, and clearUploadUsers sets it back to null.
     */
    public static List babyIdsForUpload;

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadHelper.runOnIO(MomentPostOffice::deliverPendingMoments);
    }

    /**
     * Restarts all upload tasks only when an auth token exists and the network is connected. If
     * the preference store is not ready, it waits three seconds once and then goes on whether or
     * not the store became ready.
     */
    public static void deliverPendingMoments() {
        if(!PreferenceStore.getInstance().isReady())
            try { Thread.sleep(3000); } catch (InterruptedException e) { e.printStackTrace(); }
        if(!TextUtils.isEmpty(ServerConfig.getAuthToken()) && NetworkUtils.isConnected()) {
            UploadTaskManager.getInstance().restartAll();
        }
    }

    /**
     * The order matters. A moment already owned, matched by user, baby and local path, stops here,
     * so the same file is not queued again. Error videos and moments uploaded inside a tag are
     * saved directly, and every other moment is placed into an event by NEventsFactory. Only after
     * that is it queued and written to the uploaded-record table.
     */
    public static void deliverMoment(OfflineDataCacheHelper offlineHelper, MomentUploadedDb uploadedHelper, NMoment moment, String nullStatus) {
        if(MomentRepository.getInstance().isMomentOwned(moment.user_id+"", moment.baby_id, moment.getLocalResPath())) {
            return;
        }

        boolean noNeedCheckEvent = false;
        if(moment.isErrorVideo() || moment.isUploadedInTag()) {
            noNeedCheckEvent = true;
            MomentRepository.getInstance().saveMomentWithKey(offlineHelper, moment, "B7");
        }
        if(!noNeedCheckEvent)
            NEventsFactory.getInstance().placeMomentInEvent(offlineHelper, moment, true);

        UploadTaskManager.getInstance().enqueueMoment(moment);
        // A failure to record the upload is swallowed, so the moment stays queued and the baby and
        // caption bookkeeping below still runs.
        try {
            NMomentUploadedDao.getInstance().saveMoment(uploadedHelper, moment);
        } catch (Throwable e) {
        }
        recordBabyUpload(moment);
        saveEventCaption(moment.id, moment.event_caption);

        // Only moments with tags change the remembered upload tag. One uploaded in a tag gives
        // "tag_record_" plus the first tag's id, so tag_id 7 gives "tag_record_7"; any other
        // tagged moment gives "timeline".
        if (moment.getTags() != null && moment.getTags().size() > 0) {
            setUploadTag(moment.isUploadedInTag() ? "tag_record_" + ((TagEntity) moment.getTags().get(0)).tag_id : "timeline");
        }
    }

    /**
     * Stores a new local moment as waiting to upload and queues it (see deliverMoment). The
     * callers' open OrmLite helpers are the twin db.* classes; the moment goes through the app's
     * default helpers, which deliverMoment uses when given null.
     */
    public static void insertSimpleMoment(OfflineDataCacheHelperOrm offlineHelper, NMomentUploadedHelperOrm uploadedHelper, NMoment moment) {
        insertSimpleMoment(offlineHelper, uploadedHelper, moment, null);
    }

    /** As above; from names the screen that created the moment (the deliver status). */
    public static void insertSimpleMoment(OfflineDataCacheHelperOrm offlineHelper, NMomentUploadedHelperOrm uploadedHelper, NMoment moment, String from) {
        deliverMoment(null, null, moment, from);
    }

    /**
     * An empty list returns 0 without touching the databases. Otherwise it records upload
     * statistics, delivers each moment in order with shared helper instances, and closes both
     * helpers in finally. The list must not be null and must hold NMoment objects, because each
     * element is cast.
     */
    public static int postMoments(List list) {
        if (list.size() < 1) {
            return 0;
        }
        THLivePhotoUploadTask.recordUploadStatistics(list);

        OfflineDataCacheHelper offlineHelper = OfflineDataCacheHelper.getInstance();
        MomentUploadedDb uploadedHelper = MomentUploadedDb.getInstance();
        try {
            for (int i= 0; i < list.size(); i++) {
                NMoment moment = (NMoment) list.get(i);
                deliverMoment(offlineHelper, uploadedHelper, moment, "moment_post_deliver");
            }
        } catch(Exception ex) {
        } finally {
            if (offlineHelper != null) {
                offlineHelper.close();
            }
            if (uploadedHelper != null) {
                uploadedHelper.close();
            }
        }
        return list.size();
    }

    /**
     * Builds a local event with a fresh UUID id, the "collection" layout, and the baby's age at
     * takenAtGmt as months and days from DateUtils2.getBabyAge. It then saves the event through
     * NEventsFactory with the given helper.
     */
    public static NEvents createAndSaveEvent(OfflineDataCacheHelper offlineHelper, long babyId, long takenAtGmt, String relations) {
        NEvents event = new NEvents();
        event.id = UUID.randomUUID() + "";
        event.baby_id = babyId;
        event.taken_at_gmt = takenAtGmt;
        int[] temp = DateUtils2.getBabyAge(babyId, takenAtGmt);
        event.months = temp[0];
        event.days = temp[1];
        event.relations = relations;
        event.isLocal = true;
        event.layout = "collection";

        NEventsFactory.getInstance().saveEventPlainWithCursorOnly(offlineHelper, event);
        return event;
    }

    /**
     * Sets the same fields as createAndSaveEvent but does not save the event; the caller must
     * store it.
     */
    public static NEvents createLocalEvent(long babyId, long takenAtGmt, String relations) {
        NEvents event = new NEvents();
        event.id = UUID.randomUUID() + "";
        event.baby_id = babyId;
        event.taken_at_gmt = takenAtGmt;
        int[] temp = DateUtils2.getBabyAge(babyId, takenAtGmt);
        event.months = temp[0];
        event.days = temp[1];
        event.relations = relations;
        event.isLocal = true;
        event.layout = "collection";
        return event;
    }

    /**
     * Wraps one moment in a one-element list, so it gets the same statistics, delivery and helper
     * closing as a batch, and returns 1.
     */
    public static int postMoment(NMoment moment) {
        List<NMoment> list = new ArrayList<>(1);
        list.add(moment);
        return MomentPostOffice.postMoments(list);
    }

    /**
     * Appends babyId to the pipe-separated UPLOAD_TO_USERS string unless it is already there; ids
     * below 1 are ignored. A leading pipe is added before the check so that only whole ids match:
     * with "12|34|" and babyId 3, "|12|34|" has no "|3|", so the value becomes "12|34|3|". Only
     * the preference is written; the cached babyIdsForUpload list is left as it is.
     */
    public static void addUploadUser(long babyId) {
        if (babyId < 1) {
            return;
        }
        String ids = PreferenceStore.getInstance().getString("UPLOAD_TO_USERS", null);
        if (TextUtils.isEmpty(ids) || !("|" + ids).contains("|" + babyId + "|")) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(TextUtils.isEmpty(ids) ? "" : ids);
            stringBuilder.append(babyId);
            stringBuilder.append("|");
            PreferenceStore.getInstance().getStore().setString("UPLOAD_TO_USERS", stringBuilder.toString());
        }
    }

    /**
     * Skips null moments and baby_id -1. On first use it loads the cached list from the
     * preference, or uses an empty list when nothing is stored. The baby id is appended to both
     * the list and the stored string only when the list lacks it, so repeated uploads for one baby
     * write once.
     */
    public static void recordBabyUpload(NMoment moment) {
        if (moment == null) {
            return;
        }
        if (moment.baby_id != -1) {
            if (babyIdsForUpload == null) {
                List ids = getUploadUsers();
                if (ids == null || ids.size() <= 0) {
                    babyIdsForUpload = new ArrayList();
                } else {
                    babyIdsForUpload = ids;
                }
            }
            if (!babyIdsForUpload.contains(String.valueOf(moment.baby_id))) {
                babyIdsForUpload.add(String.valueOf(moment.baby_id));
                String ids = PreferenceStore.getInstance().getString("UPLOAD_TO_USERS", null);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(TextUtils.isEmpty(ids) ? "" : ids);
                stringBuilder.append(moment.baby_id);
                stringBuilder.append("|");
                PreferenceStore.getInstance().getStore().setString("UPLOAD_TO_USERS", stringBuilder.toString());
            }
        }
    }


    /**
     * Clears both the in-memory list and the stored string, so the next recordBabyUpload reloads
     * from an empty preference.
     */
    public static void clearUploadUsers() {
        babyIdsForUpload = null;
        PreferenceStore.getInstance().remove("UPLOAD_TO_USERS");
    }

    /**
     * Splits the stored string on the pipe. String.split drops the trailing empty piece, so
     * "12|34|" gives ["12", "34"]. The result is a new mutable list, or null when nothing is
     * stored.
     */
    public static List getUploadUsers() {
        String ids = PreferenceStore.getInstance().getString("UPLOAD_TO_USERS", null);
        if(!TextUtils.isEmpty(ids)) {
            String[] temp = ids.split("\\|");
            if(temp != null && temp.length > 0) {
                List<String> result = new ArrayList<>();
                result.addAll(Arrays.asList(temp));
                return result;
            }
        }

        return null;
    }

    public static void setUploadTag(String tag) {
        PreferenceStore.getInstance().putString("UPLOAD_IN_TAG", tag);
    }

    /**
     * Returns the value last written by setUploadTag, or null after clearUploadTag or when no tag
     * has been set.
     */
    public static String getUploadTag() {
        return PreferenceStore.getInstance().getString("UPLOAD_IN_TAG", null);
    }

    public static void clearUploadTag() {
        PreferenceStore.getInstance().remove("UPLOAD_IN_TAG");
    }

    /**
     * Empty or null captions are not stored. Otherwise the caption is kept under the moment id in
     * the EventsCaption MMKV store and replaces any earlier one.
     */
    public static void saveEventCaption(String momentId, String eventCaption) {
        if (TextUtils.isEmpty(eventCaption)) {
            return;
        }
        MMKV.mmkvWithID("EventsCaption").putString(momentId, eventCaption);
    }

    /**
     * Turns the moment-keyed captions into a map keyed by event id. Each key is looked up as a
     * moment. Moments that are not found, or whose event_id contains a hyphen (such as the UUID
     * ids from createAndSaveEvent), are skipped. When two moments share an event, one caption
     * overwrites the other. The method returns null instead of an empty map.
     */
    public static HashMap getEventCaptions() {
        HashMap<String, String> result = new HashMap<>();

        MMKV mmkv = MMKV.mmkvWithID("EventsCaption");
        String[] keys = mmkv.allKeys();

        if (keys != null && keys.length >= 1) {
            for (String key : keys) {
                NMoment moment = MomentRepository.getInstance().getPublicMoment(key, false);
                if (moment != null && !StringFormatUtils.containsHyphen(moment.event_id)) {
                    result.put(moment.event_id, mmkv.decodeString(key));
                }
            }
            if (result.size() <= 0) {
                return null;
            }
            return result;
        }
        return null;
    }

    public static void clearCaptionCache() {
        MMKV mmkv = MMKV.mmkvWithID("EventsCaption");
        mmkv.clearAll();
    }

    // ---- legacy upload queue (UploadService / UploadQueueActivity) ----

    /** The current user's local moments waiting for upload, all babies; null on a database error. */
    public static List<NMoment> getAllLocalCreateWaitToUploadDatas() {
        try {
            return NMomentFactory.getInstance().getWaitToUploadMoments();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The current user's local moments of one baby waiting for upload; null on a database error. */
    public static List<NMoment> getAllLocalCreateWaitToUploadDatas(long babyId) {
        // Keeps only the baby's unuploaded moments in state wait_for_upload, so fatal or paused
        // ones are left out. An empty list means none are waiting.
        List<NMoment> all = NMomentFactory.getInstance().getAllUnUploadedMomentsByBabyId(babyId);
        if (all == null) return null;
        List<NMoment> result = new ArrayList<>();
        for (NMoment m : all) {
            if ("wait_for_upload".equals(m.state)) result.add(m);
        }
        return result;
    }

    /** Every local (not yet uploaded) moment of the current user, in any upload state; newest first. */
    public static List<NMoment> getAllBabiesLocalCreateWithoutDoneDatas() {
        try {
            // Selects active local moments of the current user with a baby_id above 0. Any query
            // error gives null rather than an empty list.
            com.j256.ormlite.dao.Dao<NMoment, String> dao = OfflineDataCacheHelperOrm.getHelper().getNMomentDao();
            com.j256.ormlite.stmt.QueryBuilder<NMoment, String> qb = dao.queryBuilder();
            qb.orderBy("created_at", false);
            qb.where().eq("isLocal", true).and().eq("active", true).and().gt("baby_id", 0)
                    .and().eq("user_id", app.babies.UserSession.getUserId());
            return dao.query(qb.prepare());
        } catch (Exception e) {
            return null;
        }
    }

    /** The current user's moments uploaded within the last 24 hours, as the upload queue's done list. */
    public static List<NMoment> getAllBabiesLocalCreateUploadDoneDatas() {
        return new NMomentDaoOfflineDBA().getUploadedQueueMomentsWithinHours(24);
    }

    /** Puts every failed or paused local moment and whisper back to wait_for_upload. */
    public static void setFatalAndPauseToWaitToUploadDatas() {
        try {
            // A single bulk update changes the matching moments. If it fails, the error is printed
            // and the whisper reset below still runs.
            com.j256.ormlite.stmt.UpdateBuilder<NMoment, String> ub = OfflineDataCacheHelperOrm.getHelper().getNMomentDao().updateBuilder();
            ub.updateColumnValue("state", "wait_for_upload");
            ub.where().eq("isLocal", true).and().in("state", "fatal", "pause");
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.seltanex.soltefen.db.adapter.WhisperDBA.getInstance().setFatalAndPauseToWaitToUploadDatas();
    }

    /** Starts the legacy upload service, which scans and queues every waiting item. */
    private static void startUploadService(Context context) {
        // Falls back to the application instance when no context is given, so callers may pass
        // null.
        Context c = context != null ? context : com.seltanex.soltefen.app.SolteFenApplication.getInstance();
        try {
            c.startService(new Intent(c, UploadService.class));
        } catch (Exception e) {
            // Background start not allowed (Android 8+): the queue is picked up on the next start.
            e.printStackTrace();
        }
    }

    /** Puts one local moment back to wait_for_upload and restarts the upload queue. */
    public static void reUploadMoment(Context context, String momentId) {
        // An unknown id returns without starting the service. The new state is saved before the
        // service starts, so the service's scan finds the moment waiting.
        NMoment moment = NMomentFactory.getInstance().getMomentById(momentId);
        if (moment == null) return;
        moment.setState("wait_for_upload");
        NMomentFactory.getInstance().addOrUpdateDataNoNotify(moment, "reUpload");
        startUploadService(context);
    }

    /** Puts one local whisper back to wait_for_upload and restarts the upload queue. */
    public static void reUploadWhisper(Context context, String clientId) {
        // A whisper that is not found returns early, and the service is not started.
        if (com.seltanex.soltefen.db.adapter.WhisperDBA.getInstance().getWhisperById(clientId) == null) return;
        com.seltanex.soltefen.db.adapter.WhisperDBA.getInstance().reUploadwhisperByClientId(clientId);
        startUploadService(context);
    }

    /**
     * Resumes the upload work left undone: with retryFailed, failed and paused items are queued
     * again too. Nothing starts without a usable network.
     */
    public static void finishUndoneWord(Context context, boolean retryFailed) {
        finishUndoneWord(context, retryFailed, false);
    }

    /** As above; with showNetworkToast the user is told when the network does not allow uploads. */
    public static void finishUndoneWord(Context context, boolean retryFailed, boolean showNetworkToast) {
        // The network check comes first: without a usable network, failed items are not reset and
        // the service is not started.
        boolean network = showNetworkToast
                ? com.seltanex.soltefen.helper.NetworkUtils.isNetworkAvailableForUploadWithToast()
                : com.seltanex.soltefen.helper.NetworkUtils.isNetworkAvailableForUploadWithoutToast(context);
        if (!network) return;
        if (retryFailed) setFatalAndPauseToWaitToUploadDatas();
        startUploadService(context);
    }

    /** Deletes a local whisper from the upload queue; true if it was deleted. */
    public static boolean deleteUploadWhisper(String clientId) {
        return com.seltanex.soltefen.db.adapter.WhisperDBA.getInstance().deleteWhisper(clientId);
    }

    /** Deletes a local moment from the upload queue, forgetting its uploaded-file record too. */
    public static boolean deleteUploadMoment(String momentId) {
        return deleteUploadMoment(true, momentId);
    }

    /**
     * Deletes a local moment from the upload queue. With clearUploadedRecord the record of its file
     * as uploaded is removed as well, so choosing the file again uploads it again.
     */
    public static boolean deleteUploadMoment(boolean clearUploadedRecord, String momentId) {
        // The uploaded record is removed only when the moment exists, the flag is set and the
        // moment has a local path. The moment row is deleted by id in every case, and the result
        // comes from deleteDataById.
        NMoment moment = NMomentFactory.getInstance().getMomentById(momentId);
        if (moment != null && clearUploadedRecord && !TextUtils.isEmpty(moment.getLocalResPath())) {
            NMomentUploadedDao.getInstance().deleteByBabyAndPath(moment.baby_id, moment.getLocalResPath());
        }
        return NMomentFactory.getInstance().deleteDataById(momentId);
    }

    /** The members (babies) uploads went to since the last clearUploadUsers; unknown ids are left out. */
    public static List<com.seltanex.soltefen.models.IMember> getUploadMembers() {
        // Stored ids are strings and are parsed to long before the FamilyMemberCache lookup. Ids
        // that fail to parse are skipped too, and with nothing stored the result is an empty list,
        // not null.
        List<com.seltanex.soltefen.models.IMember> result = new ArrayList<>();
        List ids = getUploadUsers();
        if (ids == null) return result;
        for (Object id : ids) {
            try {
                com.seltanex.soltefen.models.IMember m = app.babies.FamilyMemberCache.getInstance().getMemberByBabyId(Long.parseLong(String.valueOf(id)));
                if (m != null) result.add(m);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }
}
