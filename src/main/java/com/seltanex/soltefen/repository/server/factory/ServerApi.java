/*
 * Wraps the app's main server API in static helpers. Most methods build one call on
 * ApiClients.getMomentApi() and then either return it, enqueue it through a CallbackWrapper, or
 * subscribe on a background scheduler and deliver the result to a ServerCallback on the main
 * thread. Sticker, filter, audio and template results are also cached in StickerCache. Copywriting
 * text is kept in the static copywritings map and refreshed from a one-day file cache or a
 * background download. syncMarks pages uploaded-moment marks into the local database using a
 * cursor kept in preferences, and loadUnreadNotifications uses the syncingMarks flag to gate the
 * system dialog check for the my-family feed.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UuidHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.PhotoSyncModelUpdates;
import com.seltanex.soltefen.models.SendVectorBean;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data.ReqPromptsActionData;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.PhotoAudioData;
import com.seltanex.soltefen.views.pig2019.data.MomentFacesReportData;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.EventLogger;
import app.support.SimpleSubscriber;

import network.CallbackWrapper;
import app.network.ServerCallback;
import app.network.ServerConfig;

import eventbus.EventCenter;

import schedulers.ThreadPools;

import album.sticker.StickerCache;

import ad.cache.AdHelper;

import app.storage.CacheManager;

import prefs.PreferenceStore;

import analytics.EventTracker;

import com.seltanex.soltefen.repository.server.helper.ServerHelper;

import app.db2.NMomentUploadedDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class ServerApi {

    /**
     * Shared by getCopywritings, loadCopywritings and downloadCopywritings. It stays null until a
     * cache read or a download parses successfully, and the download assigns it from an IO thread.
     */
    public static HashMap copywritings;

    public interface CopywritingCallback {
        void onLoaded(HashMap map);
    }

    public static HashMap getCopywritings() {
        if (copywritings != null) {
            return copywritings;
        }

        // When nothing has loaded yet and the file is stale, the download runs in the background
        // and this sees null. The empty map returned below is not stored, so a later call repeats
        // the load.
        HashMap cache = loadCopywritings(false, null);
        if (cache == null) {
            return new HashMap();
        }
        return cache;
    }

    /**
     * forceSync skips the cache file and always starts a download.
     */
    public static HashMap loadCopywritings(boolean forceSync, CopywritingCallback callback) {
        String copywriteStr = null;
        final File copywritingFile = new File(CacheManager.getInternalCachePath() + "/copywritings");
        // Use the cached file while it is younger than one day, otherwise download it in the background
        if (!forceSync && copywritingFile.exists() && copywritingFile.lastModified() + 1000 * 60 * 60 * 24 > Calendar.getInstance().getTimeInMillis() && copywritingFile.length() > 0) {
            copywriteStr = CacheManager.readFileToString(copywritingFile);
        }else{
            // The download is asynchronous, so the return value below is whatever copywritings
            // already held, possibly null. Fresh data arrives only through the callback.
            ThreadHelper.runOnIO(() -> downloadCopywritings(copywritingFile, callback));
        }

        if (!TextUtils.isEmpty(copywriteStr)) {
            try {
                // A parse failure leaves the previous map in place.
                copywritings = StringFormatUtils.parseJsonToMap(copywriteStr);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return copywritings;
    }

    /**
     * The request runs on the sticker scheduler and the result is handed over on the main thread.
     * Each response is cached under "getStickerCategories" and then passed to the callback with
     * code 200. No onError is overridden, so the callback hears nothing on failure.
     */
    public static void getStickerCategories(String type, long start, long end, ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getCameraThemeCategories(type, start, end)
                    .subscribeOn(ThreadPools.stickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<StickerCategoryServerBean>() {

                        public void handleResult(StickerCategoryServerBean response) {
                            StickerCache.saveToCacheAsync("getStickerCategories", response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onNext(StickerCategoryServerBean response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static void getStickers(String type, IMember baby, String momentId, String beginTime, long momentTime, ServerCallback callback) {
        String pig = "adult";
        if (baby != null) {
            // Pet is checked before child, so a member that is both is sent as "pet". A null
            // member stays "adult" and is sent with baby id -1.
            pig = baby.isPet() ? "pet" : baby.isChild() ? "child" : "adult";
        }
        // Milliseconds become whole seconds by integer division, e.g. 12345678 becomes 12345.
        long begin = momentTime / 1000;
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getCameraThemes(pig, type, baby != null ? baby.getBabyId() : -1, momentId, beginTime, begin)
                    .subscribeOn(ThreadPools.stickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<BBResServerAPI>() {
                        public void handleResult(BBResServerAPI response) {
                            // The key includes the type, so each sticker type gets its own cache
                            // entry.
                            StickerCache.saveToCacheAsync("getStickers_" + type, response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onNext(BBResServerAPI response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static void getStickersColor(ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getCameraThemeColors()
                    .subscribeOn(ThreadPools.stickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List>() {
                        public void handleResult(List response) {
                            StickerCache.saveToCacheAsync("getStickersColor", response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onNext(List response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static Call getUserFeeds(String babyId, Integer beforeId) {
        String myfam = null;
        // Only the my-family view with no specific baby (an empty id or "0") asks for the
        // "user_feeds" scope; otherwise the scope is null.
        if (Global.isMyFamily() && (TextUtils.isEmpty(babyId) || "0".equals(babyId))) {
            myfam = "user_feeds";
        }

        return ApiClients.getMomentApi().getNotificationNews(babyId, myfam, beforeId);
    }

    public static void syncPlaces(Context context) {
        // Skipped when there is no auth token.
        if (ApiClients.getMomentApi() != null && !TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            // Both subscribing and observing stay on the other scheduler, so the ad list is cached
            // off the main thread.
            ApiClients.getMomentApi().getAdvertisements()
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(ThreadPools.otherScheduler())
                    .subscribe(new SimpleSubscriber<List>() {
                        public void handleResult(List list) {
                            AdHelper.cacheAds(context, list);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(List list) {
                            handleResult(list);
                        }
                    });
        }
    }

    /**
     * Blocks on the network; loadCopywritings runs it on the IO thread.
     */
    public static void downloadCopywritings(File cacheFile, CopywritingCallback callback) {
        try {
            Call<ResponseBody> call = ApiClients.getMomentApi().getCopywritings();
            Response<ResponseBody> response = call.execute();
            String copywriteStr = CacheManager.readResponseBody(response.body());
            // The file is written whenever a body exists. The map is replaced and the callback
            // fired only when the text is non-empty.
            if (response.body() != null) {
                CacheManager.writeStringToFile(copywriteStr, cacheFile.getAbsolutePath());
                if (!TextUtils.isEmpty(copywriteStr)) {
                    copywritings = StringFormatUtils.parseJsonToMap(copywriteStr);
                    if (callback != null)
                        callback.onLoaded(copywritings);
                }
            }
        } catch (Exception e1) {
            // On any failure the callback is not called.
            e1.printStackTrace();
        }
    }

    public static boolean isSyncing() {
        return syncingMarks;
    }

    public static void setSyncing(boolean val) {
        syncingMarks = val;
    }

    /**
     * Read and written only through isSyncing and setSyncing. loadUnreadNotifications sets it once
     * it has checked the my-family feed for a system dialog.
     */
    public static boolean syncingMarks;

    /**
     * Each call blocks to fetch one page after the stored cursor. Further pages run as new
     * background tasks until the server reports no more.
     */
    public static void syncMarks() {
        if (TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            return;
        }

        // Turned off once the last page is stored, so a completed sync is not requested again.
        if (!PreferenceStore.getInstance().getPrefs().getBoolean("CAN_REQUEST_SYNC_MARKS", true)) {
            return;
        }

        // Proceeds when syncing is allowed or, failing that, when the UUID refresh succeeds.
        if (!DensityUtils.isSyncAllowed() && !UuidHelper.Companion.refreshUuidIfNeeded()) {
            return;
        }

        String baby_uuid = DensityUtils.getUuid();
        // The cursor starts at "0" and is advanced after each stored page.
        String since = PreferenceStore.getInstance().getPrefs().getString("SYNC_MARKS_SINCE_MARK", "0");
        PhotoSyncModelUpdates updates = null;
        try {
            // Blocking request. Any failure is swallowed and leaves updates null, so nothing
            // changes and a later call retries from the same cursor.
            Response<PhotoSyncModelUpdates> response = ApiClients.getMomentApi().getSyncedPathUpdates(baby_uuid, since).execute();
            updates = response.body();
        } catch (Throwable e) {

        }
        if (updates != null && updates.getList() != null && !updates.getList().isEmpty()
                && updates.getList().get(0).getData() != null) {
            try {
                // Only the first list entry is read. Each newline-separated line becomes one
                // record, so "a\nb" yields two.
                String[] marks = updates.getList().get(0).getData().split("\\n");
                List<NMomentUploaded> list = new ArrayList<>();
                for (String mark : marks) {
                    NMomentUploaded m = new NMomentUploaded(mark);
                    list.add(m);
                }
                NMomentUploadedDao.getInstance().saveAll(NMomentUploadedDao.getInstance().getHelper(), list);

                // The cursor moves only after saveAll returns, so a failed parse or save fetches
                // the same page again next time.
                PreferenceStore.getInstance().getPrefs().putString("SYNC_MARKS_SINCE_MARK", updates.getNext_since());
                if (updates.isNext()) {
                    // The next page is fetched in a new background task, which reads the cursor
                    // just stored.
                    ThreadHelper.runOnBG(() -> syncMarks());
                } else {
                    PreferenceStore.getInstance().getPrefs().putBoolean("CAN_REQUEST_SYNC_MARKS", false);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (updates != null && !updates.isNext()) {
            // A reply with no usable page that reports no further data also ends syncing.
            PreferenceStore.getInstance().getPrefs().putBoolean("CAN_REQUEST_SYNC_MARKS", false);
        }
    }

    /**
     * Reports that a moment was shared to a platform (ShareHelper passes the moment id and the
     * channel name). The CallbackWrapper gets no callback, so the result is dropped.
     */
    public static void postFeedback(String momentId, String platform) {
        if (ApiClients.getMomentApi() != null) {
            Call call = ApiClients.getMomentApi().shareMoment(momentId, platform);
            call.enqueue(new CallbackWrapper(null));
        }
    }

    public static void reportEvent(String event_id) {
        // Tags the request before it is made. The result is dropped because the wrapper gets no
        // callback.
        ServerConfig.trackRequestTag("C11");
        Call call = ApiClients.getMomentApi().updateNotification(String.valueOf(event_id), "");
        call.enqueue(new CallbackWrapper(null));
    }

    public static Call reportFaces(MomentFacesReportData data) {
        Call call = ApiClients.getMomentApi().updateMomentFaces(data);
        return call;
    }

    public static void updateVaccine(VaccinesItemBean bean) {
        if (bean == null) {
            return;
        }

        String dateStr = null;
        // A time of zero or less sends a null date. Otherwise the millisecond time is formatted as
        // year-month-day in the device's default time zone.
        if (bean.vaccineTimeLong > 0) {
            Date date = new Date(bean.vaccineTimeLong);
            dateStr = DateFormat.format("yyyy-MM-dd", date).toString();
        }

        try {
            // Synchronous and blocking; failures are ignored.
            ApiClients.getMomentApi().updateVaccine(bean.baby_id, bean.vaccine_id, dateStr, bean.vaccinated)
                    .execute();
        } catch (Exception e) {
        }
    }

    public static void likeMoment(boolean isEvent, long moment_id) {
        // Ids below 1 are never sent.
        if (moment_id < 1) return;

        if (ApiClients.getMomentApi() != null) {
            Call call = ApiClients.getMomentApi().updateFamilyAiCaption(isEvent, String.valueOf(moment_id));
            call.enqueue(new CallbackWrapper(null));
        }
    }

    public static void unlikeMoment(boolean isEvent, long moment_id) {
        if (moment_id < 1) return;

        if (ApiClients.getMomentApi() != null) {
            Call call = ApiClients.getMomentApi().updateFamilyAutoUpload(isEvent, String.valueOf(moment_id));
            call.enqueue(new CallbackWrapper(null));
        }
    }

    public static void getAudio(ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getAudios()
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<PhotoAudioData>() {
                        public void handleResult(PhotoAudioData response) {
                            StickerCache.saveToCacheAsync("api_audio", response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures reach the callback with code 1000, unlike getTemplateList,
                            // which uses 0.
                            if (callback != null)
                                callback.onError(1000, new ServerError(e));
                        }

                        @Override
                        public void onNext(PhotoAudioData response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static void getFilters(ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getMaterialFilters()
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<BBResServerAPI>() {
                        public void handleResult(BBResServerAPI response) {
                            StickerCache.saveToCacheAsync("api_filters", response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onNext(BBResServerAPI response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static void getTemplateList(long id, ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getBeautyTemplates(id, true)
                    .subscribeOn(ThreadPools.templateScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<BeautyTemplate.BeautyTemplateApi>() {
                        public void handleResult(BeautyTemplate.BeautyTemplateApi response) {
                            // The id is appended without a separator, e.g. id 12 gives the key
                            // "getTemplateList12".
                            StickerCache.saveToCacheAsync("getTemplateList" + id, response);
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are reported with code 0 and the throwable wrapped in a
                            // ServerError.
                            if (callback != null)
                                callback.onError(0, new ServerError(e));
                        }

                        @Override
                        public void onNext(BeautyTemplate.BeautyTemplateApi response) {
                            handleResult(response);
                        }
                    });
        }
    }

    public static void getBbResources(String tag, String scope, long babyId, ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            // Unlike the other resource loaders here, this response is not cached.
            ApiClients.getMomentApi().getCameraThemeSamples(tag, scope, babyId)
                    .subscribeOn(ThreadPools.stickerScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<BBResServerAPI>() {
                        public void handleResult(BBResServerAPI response) {
                            if (callback != null)
                                callback.onSuccess(200, response);
                        }

                        @Override
                        public void onNext(BBResServerAPI response) {
                            handleResult(response);
                        }
                    });
        }

    }
    public static void setLikeState(int type, String dataID, boolean like, ServerCallback callback) {
        // Empty ids and ids containing a hyphen are dropped without calling the callback.
        if (TextUtils.isEmpty(dataID) || StringFormatUtils.containsHyphen(dataID)) return;

        // Events use their own endpoint with only the id, while other types also pass the model
        // type name. The like flag is sent as "true" or "false".
        if ("events".equals(ServerHelper.getModelTypeFromInt(type))) {
            ApiClients.getMomentApi().getEventComments(dataID, String.valueOf(like)).enqueue(new CallbackWrapper(false, callback));
        } else {
            ApiClients.getMomentApi().getComments(ServerHelper.getModelTypeFromInt(type), dataID, String.valueOf(like)).enqueue(new CallbackWrapper(false, callback));
        }
    }

    public static Call getMomentCallByTime(long time) {
        Call call = ApiClients.getMomentApi().getTodayMoments(time);
        return call;
    }

    public static void getByType(int dataType, ServerCallback callback) {
        ApiClients.getMomentApi().getRecentVisits(dataType).enqueue(new CallbackWrapper(callback));
    }

    public static void postComment(int dataType, String dataID, String msg, long toComment, ServerCallback callback) {
        // A toComment of zero or less is sent as null; a positive one is sent as its decimal text.
        ApiClients.getMomentApi().createComment(ServerHelper.getModelTypeFromInt(dataType), dataID, msg, toComment > 0 ? String.valueOf(toComment) : null)
                .enqueue(new CallbackWrapper(callback));
        // Tracked right after enqueueing, before the result is known.
        EventTracker.trackFailureEvent("album_cmt", "event");
    }

    public static void postLike(int dataType, String dataId, String momentId, String momentType, ServerCallback callback) {
        // Hyphenated ids are skipped without calling the callback.
        if (StringFormatUtils.containsHyphen(dataId)) return;

        ApiClients.getMomentApi().likeItemWithDetails(ServerHelper.getModelTypeFromInt(dataType), dataId, momentId, momentType)
                .enqueue(new CallbackWrapper(callback));
        EventTracker.trackFailureEvent("album_like", ServerHelper.getModelTypeFromInt(dataType));
    }

    public static Call getCaptionAi(boolean isEvent, String dataID, String babyForm, String aiCaption, String pickText) {
        ReqPromptsActionData data = new ReqPromptsActionData(pickText);
        // The same id goes into event_id or moment_id depending on isEvent; the other field is
        // left unset.
        if (isEvent) {
            data.setEvent_id(dataID);
        } else {
            data.setMoment_id(dataID);
        }
        data.setAi_caption(aiCaption);
        return ApiClients.getMomentApi().postPromptAction(babyForm, data);
    }

    public static Call getCall() {
        return ApiClients.getMomentApi().getRandomPrompt();
    }

    public static void getDefaultCall(ServerCallback callback) {
        ApiClients.getMomentApi().getVersionInfo(DensityUtils.getVersionName()).enqueue(new CallbackWrapper(callback));
    }

    /** Sends a scanned QR code's key and token (the QR login's submit). */
    public static Call getCallByIds(String birthday, String change_old_birthday) {
        return ApiClients.getMomentApi().submitQrToken(birthday, change_old_birthday);
    }

    public static Call getSyncCall() {
        return ApiClients.getMomentApi().getVideoTemplates();
    }

    public static void saveStickerRecord(StickerRecord record) {
        // The returned observable is subscribed without a subscriber, so the response is ignored.
        if (ApiClients.getMomentApi() != null)
            ApiClients.getMomentApi().addStickerRecord(record).subscribeOn(ThreadPools.stickerScheduler()).subscribe();
    }

    /** AI model info (TranslateHelper reads its google_mlkit_model_url). */
    public static Call getCallAll() {
        return ApiClients.getMomentApi().getClipModelInfo();
    }

    public static Call getCallWithKey(long id, String key) {
        return ApiClients.getMomentApi().getAvatarTimeline(id, true, key);
    }

    public static Call getMomentCall(long time) {
        return ApiClients.getMomentApi().createAvatarTimelineHistory(time);
    }

    public static Call getBabyCall(long className) {
        return ApiClients.getMomentApi().getPortraitThemes(className);
    }

    public static void deleteMoment(long momentId, ServerCallback callback) {
        ApiClients.getMomentApi().createSnapshot(momentId).enqueue(new CallbackWrapper(false, callback));
    }

    public static Call sendVector(SendVectorBean bean) {
        return ApiClients.getMomentApi().createMomentAiInfos(bean);
    }

    public static void updateStar(String baby_uuid, long comment_id, String star_str, String value, int pageSize, ServerCallback callback) {
        // "star" is sent as a separate flag instead of as the value
        boolean bStar = "star".equals(value);
        if (bStar) {
            value = null;
        }

        if (ApiClients.getMomentApi() != null) {
            // Example: value "star" sends a null value and flag true, while value "x" sends "x"
            // with a null flag; false is never sent as the flag.
            ApiClients.getMomentApi()
                    .searchLab(baby_uuid, comment_id, star_str, value, bStar ? bStar : null, pageSize)
                    .enqueue(new CallbackWrapper(false, callback));
        }
    }

    public static Observable getObservableById(boolean popUnReadDlg, long baby_id) {
        return ApiClients.getMomentApi().getNotificationUpdates(baby_id);
    }

    public static Observable getObservableDefault() {
        return ApiClients.getMomentApi().getVersion(DensityUtils.getVersionName());
    }

    /** Stores the album's event order ("asc"/"desc") for the baby in the family settings. */
    public static Observable getObservableByIds(String eventOrder, long babyId) {
        return ApiClients.getMomentApi().updateFamilyEventOrder(eventOrder, String.valueOf(babyId));
    }

    public static Observable deleteObservable(String id) {
        return ApiClients.getMomentApi().deleteComment("DELETE", id);
    }

    public static Observable getObservableByType(long begin, int type) {
        // Tags the request "C8" first. begin goes in the first time slot, whereas
        // getObservableByBaby passes its time in the second.
        ServerConfig.trackRequestTag("C8");

        return ApiClients.getMomentApi().getRecentVisitsSince(begin, null, type);
    }

    public static Observable getMomentObservable(long time) {
        return ApiClients.getMomentApi().getBabyRedPoints(time);
    }

    public static Observable getObservableByBaby(long time, int baby) {
        return ApiClients.getMomentApi().getRecentVisitsSince(null, time, baby);
    }

    public static Observable getHomeObservable() {
        return ApiClients.getMomentApi().getRedPoints();
    }

    public static void deleteByType(int type, String extra, ServerCallback callback) {
        // Hyphenated ids are skipped without calling the callback.
        if (StringFormatUtils.containsHyphen(extra)) return;

        ApiClients.getMomentApi().likeItem("DELETE", ServerHelper.getModelTypeFromInt(type), extra).enqueue(new CallbackWrapper(callback));
    }

    public static void loadUnreadNotifications(long babyId, EventLogger logger) {
        // A baby id of -1 requests the feed with no baby id; any other value is sent as its
        // decimal text, e.g. 42 becomes "42".
        getUserFeeds(babyId == -1 ? null : babyId + "", null).enqueue(new CallbackWrapper(new ServerCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                handleUnreadModel(code, (NotificationUnreadModel) response);
            }

            // Errors are ignored, and the logger is not called for them.
            @Override
            public void onError(int code, ServerError e) {

            }

            public void handleUnreadModel(int code, NotificationUnreadModel response) {
                if (response != null) {
                    // Stores the requested baby id, which is -1 for the my-family feed, on the
                    // model.
                    response.babyId = babyId;

                    boolean isMyFam = Global.isMyFamily() && babyId == -1;
                    // For the my-family feed the dialog check only runs while the flag is not yet set
                    if (!ServerApi.isSyncing() || !isMyFam) {
                        if (isMyFam) {
                            setSyncing(true);
                        }

                        // The previous dialog is cleared first, so only a dialog from this
                        // response can be shown.
                        AppState.dialogBean = null;
                        // A dialog is shown only when its id differs from the last read id stored
                        // in preferences, which defaults to -1.
                        if (response.dialog != null && PreferenceStore.getInstance().getPrefs().getLong("SYSTEM_DIALOG_READED_ID", -1) != response.dialog.id) {
                            AppState.dialogBean = response.dialog;
                            EventCenter.getDefault().post(new THSystemDialogEvent());
                        }
                    }
                }

                // The logger runs even for a null response.
                if (logger != null)
                    logger.logEvent(response);
            }
        }));
    }

    public static void getCallAllCached(ServerCallback callback) {
        if (ApiClients.getMomentApi() != null) {
            ApiClients.getMomentApi().getFamilySettings().enqueue(new CallbackWrapper(callback));
        }
    }

    public static void getCallByCode(String code, ServerCallback callback) {
        ApiClients.getMomentApi().getFamilyRelation(code).enqueue(new CallbackWrapper(false, callback));
    }
}
