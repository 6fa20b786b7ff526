/*
 * Static entry points for the app's general server requests, each fetching the normal service from
 * ServerServiceFactory and calling one of its endpoints. Results come back in one of three ways: a
 * THDataCallback wrapped in THRetrofitCallback for enqueued calls; an Rx Observable or raw
 * Retrofit Call that the caller subscribes to or executes; or a blocking execute() that returns
 * the body, or null when an exception is caught. Shared state lives in two static fields (the
 * once-only family-tree hint flag and the in-memory share copywriting map) and in the user
 * key-value store, which holds the photo-sync-mark cursor and its stop flag. The blocking methods
 * do network I/O on the calling thread, so Android requires them to run off the main thread.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUUIDHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.models.PhotoSyncModelUpdates;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.ServerRedPointsBean;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.helper.ServerHelper;
import com.seltanex.soltefen.repository.server.model.FamilySettingsServerModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.repository.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.ad.ADUtil;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BeautyTemplate;
import com.seltanex.soltefen.views.album.beauty.bean.StickerCategoryServerBean;
import com.seltanex.soltefen.views.album.beauty.bean.StickerColor;
import com.seltanex.soltefen.views.album.beauty.bean.StickerRecord;
import com.seltanex.soltefen.views.album.beauty.cache.APICache;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesItemBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.BabyRecommendServerBean;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.io.IOHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NormalServerFactory {
    public static void getMeConfig(THDataCallback<com.seltanex.soltefen.views.MyInfo.entity.SettingConfig> callback) {
        ServerServiceFactory.getNormalService().getMeConfig().enqueue(new THRetrofitCallback<>(callback));
    }

    /** The chat "biu" attack props (icons, texts) the client downloads and caches. */
    public static void getBiuPropList(THDataCallback<List<com.seltanex.soltefen.views.im.views.attack.AttackPropHelper.Biu>> callback) {
        ServerServiceFactory.getNormalService().getBiuPropList().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getNotificaitionsFromServer(THDataCallback<List<NotificaitionModel>> callback) {
        THNetworkHelper.checkNetworkMultiRequest("C10");
        ServerServiceFactory.getNormalService().getNotifications().enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Passes only babyId to the service; the request runs when the returned Observable is
     * subscribed, on whatever scheduler the caller picks.
     */
    public static Observable<NotificationV2ServerModel> getNotificationV2DataFromServer(boolean sync, long babyId) {
        return ServerServiceFactory.getNormalService().getNotificationV2Data(babyId);
    }

    public static Observable<ServerRedPointsBean> getSystemRedPoint() {
        return ServerServiceFactory.getNormalService().getSystemRedPoint();
    }
    /**
     * Same endpoint as the overload above, but sends updated_at as well.
     */
    public static Observable<ServerRedPointsBean> getSystemRedPoint(long updated_at) {
        return ServerServiceFactory.getNormalService().getSystemRedPoint(updated_at);
    }

    public static Observable<VersionInfo> availableUpdateVersion() {
        return ServerServiceFactory.getNormalService().rxAvailableUpdateVersion(DeviceUtils.getAppChannel());
    }

    public static void getAllRecentVisitData(int limitCount, THDataCallback<RecentVisitServerBean> callback){
        ServerServiceFactory.getNormalService().getAllRecentVisitData(limitCount).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Passes null for the baby id and createdAt as the time, so this is the account-wide list;
     * getBabyRecentVisitData below does the reverse and sends babyId with a null time.
     */
    public static Observable<RecentVisitServerBean> getRecentVisitData(long createdAt, int limitCount) {
        return ServerServiceFactory.getNormalService().getRecentVisitData(null, createdAt, limitCount);
    }

    public static Observable<RecentVisitServerBean> getBabyRecentVisitData(long babyId, int limitCount) {
        THNetworkHelper.checkNetworkMultiRequest("C8");
        return ServerServiceFactory.getNormalService().getRecentVisitData(babyId, null, limitCount);
    }

    public static Observable<RecentVisitServerBean> getTimelineRecentVisitData(long babyId, long from) {
        THNetworkHelper.checkNetworkMultiRequest("C8");
        return ServerServiceFactory.getNormalService().getTimelineRecentVisitData(babyId, from);
    }

    /**
     * Requests on the other-schedulers pool and delivers on the main thread. Only onNext reaches
     * the callback, so on failure the callback is never called, and a null callback is tolerated.
     */
    public static void getBabyRecentVisitDataLimit(final long babyId, int limitCount, final DataCallback<RecentVisitServerBean> callback) {
        ServerServiceFactory.getNormalService()
                .getRecentVisitData(babyId, null, 0)
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RecentVisitServerBean>() {
                    @Override
                    public void onNext(RecentVisitServerBean bean) {
                        if(callback != null)
                            callback.dataLoadSuccess(bean);
                    }
                });
    }

    /**
     * Blocking. Returns the parsed body, or null when the call throws IOException; Retrofit's
     * body() is also null for a non-2xx response, so callers must null-check either way.
     */
    public static NEventsCount getRecentVisitUnreadCount(final long babyId) {
        THNetworkHelper.checkNetworkMultiRequest("C9");
        try {
            return ServerServiceFactory.getNormalService().getRecentVisitUnreadCount(babyId).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void targetRead(String targetId) {
        THNetworkHelper.checkNetworkMultiRequest("C11");
        // Fire-and-forget: THRetrofitCallback gets null instead of a callback, so the outcome is
        // not reported to any caller.
        ServerServiceFactory.getNormalService().targetRead(String.valueOf(targetId), "").enqueue(new THRetrofitCallback<>(null));
    }

    /**
     * The scope argument is "user_feeds" only in family-tree mode with no specific baby, meaning
     * babyId is null, empty or "0"; otherwise it is null. For example, in family-tree mode babyId
     * null gives "user_feeds", and babyId "42" gives null.
     */
    private static Call<NotificationUnreadModel> getSystemHint(String babyId, Integer limitCount) {
        return ServerServiceFactory.getNormalService().getNotificationUnread(babyId, Global.isFamilyTree() && (TextUtils.isEmpty(babyId) || "0".equals(babyId)) ? "user_feeds" : null, limitCount);
    }

    /**
     * Set to true the first time a family-tree hint is handled. Nothing in this class resets it,
     * so for the rest of the process later family-tree hints skip the dialog handling.
     */
    private static boolean gSystemHintLoaded = false;
    public static void getBabyDataRemove(String babyId, THDataCallback<BabyDataRemoveModel> callback) {
        ServerServiceFactory.getNormalService().getBabyDataRemove(babyId).enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static void snapshot(long start, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getNormalService().snapshot(start).enqueue(new THRetrofitCallback<>(false, callback));
    }

    /**
     * A babyId of -1 is sent as a null id, which in family-tree mode makes getSystemHint ask for
     * the "user_feeds" scope. The response is tagged with the babyId before the dialog check and
     * before it is passed on.
     */
    public static void getHintAndUnreadMsg(final long babyId, final DataCallback<NotificationUnreadModel> callback) {
        getSystemHint(babyId == -1 ? null : "" + babyId, null)
                .enqueue(new THRetrofitCallback<>(new THDataCallback<NotificationUnreadModel>() {
                    @Override
                    public void dataLoadSuccess(int status, NotificationUnreadModel data) {
                        // The callback below is still called when data is null; only the dialog
                        // handling is skipped.
                        if (data != null) {
                            data.babyId = babyId;
                            boolean isFamilyTree = Global.isFamilyTree() && babyId == -1;
                            // The family-tree hint is only handled once; other hints every time
                            if(!gSystemHintLoaded || !isFamilyTree) {
                                if(isFamilyTree) {
                                    gSystemHintLoaded = true;
                                }
                                // Cleared first so that a dialog kept from an earlier response is
                                // not shown again when this response has none, or has one already
                                // read.
                                GlobalData.gTHSystemDialogBean = null;
                                // A dialog is offered only if its id differs from the last id
                                // stored as read. The stored default is -1, so when nothing has
                                // been stored, any dialog whose id is not -1 is shown.
                                // THSystemDialogEvent tells subscribers that GlobalData now holds
                                // a dialog to display.
                                if(data.dialog != null && SoltefenKVProvider.getInstance().getAppKVLong("SYSTEM_DIALOG_READED_ID", -1) != data.dialog.id) {
                                    GlobalData.gTHSystemDialogBean = data.dialog;
                                    EventBus.getDefault().post(new THSystemDialogEvent());
                                }
                            }
                        }

                        if (callback != null)
                            callback.dataLoadSuccess(data);
                    }

                    // Failures are dropped here: the outer DataCallback is not told, so callers
                    // only ever see the success path.
                    @Override
                    public void dataLoadFail(int status, ServerError error) {
                    }
                }));
    }

    public static void clearNotification(THDataCallback<ResponseBody> callback) {
        // Like the other delete-style calls in this class (comments, likes, relationships), this
        // passes the literal "DELETE" as the first service argument.
        ServerServiceFactory.getNormalService().clear("DELETE").enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void availableUpdateVersion(THDataCallback<VersionInfo> callback) {
        ServerServiceFactory.getNormalService().availableUpdateVersion(DeviceUtils.getAppChannel()).enqueue(new THRetrofitCallback<VersionInfo>(callback));
    }

    /**
     * Invites friends to a baby (POST babies/{id}/invitations with type "baby_friend"): the
     * relationship goes as provider, the friend's name as batches and the friend ids as request_id.
     */
    public static void inviteFriends(String relationship, long parentId, String friendName, String friendIds, THDataCallback<SucceedInvitations> callback) {
        ServerServiceFactory.getNormalService().inviteBabyForBravavan(String.valueOf(parentId), null, null, String.valueOf(false), "baby_friend", friendName, relationship, friendIds).enqueue(new THRetrofitCallback<SucceedInvitations>(callback));
    }

    @Deprecated
    public static void inviteBabyForBravavan(boolean isPublic, String pronoun, long babyId, boolean babySpace, String phoneNumber, String nickName, String contact, THDataCallback<SucceedInvitations> callback){
        // babySpace selects "mass_accepted" for the accept-mode argument, otherwise null; isPublic
        // is sent as the text "true" or "false".
        ServerServiceFactory.getNormalService().inviteBabyForBravavan(String.valueOf(babyId), phoneNumber, babySpace? "mass_accepted" : null, String.valueOf(isPublic), null, nickName, pronoun, contact).enqueue(new THRetrofitCallback<SucceedInvitations>(callback));
    }

    /**
     * Returns at once when momentId is empty or has UUID form, without calling the callback, so a
     * caller waiting on it gets no result. The "events" model type uses the service overload that
     * takes no type segment; every other type passes modelType explicitly.
     */
    public static void listComments(int type, String momentId, boolean withReply, THDataCallback<List<CommentModel>> callback) {
        if (TextUtils.isEmpty(momentId) || StringHelper.isUUID(momentId))
            return;

        String modelType = ServerHelper.getModelTypeFromInt(type);
        if ("events".equals(modelType))
            ServerServiceFactory.getNormalService().listComments(momentId, String.valueOf(withReply)).enqueue(new THRetrofitCallback<>(false, callback));
        else
            ServerServiceFactory.getNormalService().listComments(modelType, momentId, String.valueOf(withReply)).enqueue(new THRetrofitCallback<>(false, callback));
    }

    public static Observable<CommentModel> postAT(boolean isMoment, long idTarget, String content, Long[] atIds) {
        String type = ServerHelper.getModelTypeFromBoolean(isMoment);
        return ServerServiceFactory.getNormalService().postAT(type, idTarget, content, atIds);
    }

    public static void postComment(int type, String momentId, String content, long atCommentId, THDataCallback<CommentModel> callback) {
        String modelType = ServerHelper.getModelTypeFromInt(type);
        // An atCommentId of 0 or less is sent as null, and a positive id as its decimal string,
        // for example 57 → "57".
        ServerServiceFactory.getNormalService().postComment(modelType, momentId, content, atCommentId > 0 ? String.valueOf(atCommentId) : null).enqueue(new THRetrofitCallback<CommentModel>(callback));
        // Recorded as soon as the request is enqueued, so the statistic counts attempts whether or
        // not the post succeeds.
        THStatisticsUtils.recordEventOnlyToOurServer("album_cmt", "event");
    }

    public static Observable<ResponseBody> deleteComment(String commentId) {
        return ServerServiceFactory.getNormalService().rxDeleteComment("DELETE", commentId);
    }

    /**
     * A UUID-form momentId returns before any request or statistic, and the callback is not
     * called.
     */
    public static void postLike(int type, String momentId, String augend, THDataCallback<LikesModel> callback) {
        if (StringHelper.isUUID(momentId))
            return;

        String modelType = ServerHelper.getModelTypeFromInt(type);
        ServerServiceFactory.getNormalService().postLike(modelType, momentId, augend, null).enqueue(new THRetrofitCallback<LikesModel>(callback));
        THStatisticsUtils.recordEventOnlyToOurServer("album_like", modelType);
    }

    /**
     * Mirrors postLike: a UUID-form momentId sends nothing and leaves the callback uncalled.
     */
    public static void deleteLike(int type, String momentId, THDataCallback<LikesModel> callback) {
        if (!StringHelper.isUUID(momentId)) {
            String modelType = ServerHelper.getModelTypeFromInt(type);
            ServerServiceFactory.getNormalService().deleteLike("DELETE", modelType, momentId).enqueue(new THRetrofitCallback<LikesModel>(callback));
        }
    }

    /**
     * In-memory copy of the share copywriting map. It is filled either from the cache file on the
     * caller's thread or from the network on an IO thread, and once non-null it is returned
     * without any further checks.
     */
    private static HashMap<String, String> gCopyWriting;
    /**
     * Order of lookup: the in-memory map, then the cache file if it is under a day old and
     * non-empty, then a background download. On the download path this call returns the current
     * field, which is null on first use, and only later calls see the map the download fills in.
     */
    public static HashMap<String, String> getSharCopywritings() {
        if(gCopyWriting != null) {
            return gCopyWriting;
        }

        String json = null;
        File cacheFile = new File(IOHelper.getCacheFolder() + "/copywritings");
        // 86,400,000 ms is 24 hours. A file written at 10:00 is reused until 10:00 the next day;
        // after that a new download starts.
        long nightInMill = 86400000L;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(cacheFile.exists() &&
                cacheFile.lastModified() + nightInMill > currentTime && cacheFile.length() > 0) {
            json = IOHelper.getStringFromFile(cacheFile);
        } else {
            // Runs on the IO helper thread, so the file write and the assignment to gCopyWriting
            // happen after this method has already returned.
            ThreadHelper.runOnIO(()->{
                try {
                    Response<ResponseBody> response = ServerServiceFactory.getNormalService().getShareCopywritings().execute();
                    String get = IOHelper.getStringFromRetorfitResp(response.body());
                    // The body is written to the file even when its text is empty; the length() >
                    // 0 check above then makes the next call download again instead of trusting an
                    // empty file.
                    if(response.body() != null) {
                        IOHelper.stringToFile(get, cacheFile.getAbsolutePath());
                        if(!TextUtils.isEmpty(get)) {
                            gCopyWriting = StringHelper.jsonToMap(get);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        // json is set only on the fresh-file branch, so the download path skips this parse.
        if(!TextUtils.isEmpty(json)) {
            try {
                gCopyWriting = StringHelper.jsonToMap(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gCopyWriting;
    }

    /**
     * Blocking and paged; it walks the server's photo sync marks from the stored cursor into the
     * offline uploaded-moments table. It returns without a request when there is no auth token,
     * when CAN_REQUEST_SYNC_MARKS is false (default true), or when no device UUID exists and the
     * server request for one fails.
     */
    public static void getPhotoSyncMarks() {
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            return;
        }
        if(!SoltefenKVProvider.getInstance().getUserKVBoolean("CAN_REQUEST_SYNC_MARKS", true)) {
            return;
        }

        if(!DeviceUtils.hasTHUUID()) {
            if(!DeviceUUIDHelper.Companion.requestDeviceIDFromServer()) {
                return;
            }
        }

        String did = DeviceUtils.getSoltefenDeviceUUID();
        // The cursor starts at "0" for a user who has never synced and moves forward page by page
        // through next_since.
        String since = SoltefenKVProvider.getInstance().getUserKVString("SYNC_MARKS_SINCE_MARK", "0");
        PhotoSyncModelUpdates updates = null;
        try {
            // A network or parse error is swallowed and leaves updates null. Nothing in the store
            // changes, so the next call retries from the same cursor with the flag still true.
            updates = ServerServiceFactory.getNormalService().getPhotoSyncMarksBySince(did, since).execute().body();
        } catch (Throwable throwable) {

        }
        // Only the first list item's data is read; it holds the marks as one newline-separated
        // string.
        if(updates != null && updates.getList() != null && !updates.getList().isEmpty() && updates.getList().get(0).getData() != null) {
            try {
                // "\\n" is the regex for a newline: "a\nb\nc" gives three marks and three
                // NMomentUploaded rows.
                String[] marks = updates.getList().get(0).getData().split("\\n");
                List<NMomentUploaded> list = new ArrayList<>();
                for (String mark : marks) {
                    NMomentUploaded uploaded = new NMomentUploaded(mark);
                    list.add(uploaded);
                }
                NMomentUploadedDaoOfflineDBA.getInstance().addDataList(list);
                // The cursor advances only after the rows are inserted, so if addDataList throws,
                // the catch skips this line and the same page is fetched again next time.
                SoltefenKVProvider.getInstance().putUserKVString("SYNC_MARKS_SINCE_MARK", updates.getNext_since());
                if(updates.isNext()) {
                    // The next page is scheduled as a new background task instead of a direct
                    // recursive call, so a long run of pages does not deepen the stack.
                    ThreadHelper.runOnBG(NormalServerFactory::getPhotoSyncMarks);
                } else {
                    // Once the last page is stored, the flag stops all further requests for this
                    // user; shown code never sets it back to true.
                    SoltefenKVProvider.getInstance().putUserKVBoolean("CAN_REQUEST_SYNC_MARKS", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (updates != null && !updates.isNext()) {
            SoltefenKVProvider.getInstance().putUserKVBoolean("CAN_REQUEST_SYNC_MARKS", false);
        }
    }

    public static void deleteRelationship(long id, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getNormalService().deleteRelationship("DELETE", String.valueOf(id)).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    /**
     * Asks to follow a baby. ref says where the request came from ("user", "search",
     * "recommend"); relation may be null.
     */
    /**
     * Asks the baby {@code targetId} (path) for a relationship: reason is the text the user typed,
     * ref where the request came from ("search", "recommend"), type e.g. "baby_friend", friendId
     * the asking baby.
     */
    public static Observable<ResponseBody> changeRelationshipRequest(long targetId, String relation, String ref, String type, long friendId, String reason) {
        // The arguments go to the service in a different order from this method's parameters:
        // targetId, reason, relation, ref, type, friendId.
        return ServerServiceFactory.getNormalService().changeRelationshipRequest(targetId, reason, relation, ref, type, friendId);
    }

    /** Moves the baby from the family to the buddies (relationship[family] = false). */
    public static void moveRelationshipToBuddy(long babyId, THDataCallback<com.seltanex.soltefen.server.model.MoveBabyModel> callback) {
        ServerServiceFactory.getNormalService().moveRelationshipToBuddy(String.valueOf(babyId), String.valueOf(false)).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void sendFollowRequest(String reason, long babyId, String ref, String relation, THDataCallback<ResponseBody> callback) {
        // babyId is sent as text, followed by ref, reason and relation in that order.
        ServerServiceFactory.getNormalService().sendFollowRequest(String.valueOf(babyId), ref, reason, relation).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }


    /**
     * Blocking. user_id goes first and babyId second. Any exception, not only IOException, gives
     * null, as does a non-2xx response through body().
     */
    public static List<RelationshipModel> listRelationshipModel(String babyId, long user_id) {
        try {
            Response<List<RelationshipModel>> response = ServerServiceFactory.getNormalService().listRelationshipModel(
                    String.valueOf(user_id),babyId).execute();
            return response.body();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Blocking; asks for the "family" type only. getAllFamilyAndFans below makes the same call
     * with null in that position.
     */
    public static RelationshipsAndInvitations getAllFamily(long userId) {
        try {
            return ServerServiceFactory.getNormalService().getAllFamily(userId,"family",true,
                            2).execute().body();
        }catch (Exception e){
            return  null;
        }
    }

    public static void updateVaccineDataDirect(VaccinesItemBean vaccineBean) {
        if(vaccineBean == null) return;

        // The date is formatted as "yyyy-MM-dd" in the device's default time zone, so one instant
        // can land on different calendar days on different devices. A time of 0 or less is sent as
        // null.
        String est_time = vaccineBean.vaccineTimeLong > 0 ? (DateFormat.format("yyyy-MM-dd", new Date(vaccineBean.vaccineTimeLong)).toString()) : null;
        try {
            // Blocking; the response is ignored and any exception is swallowed, so the caller
            // cannot tell whether the update reached the server.
            ServerServiceFactory.getNormalService().customVaccineInfoByIdDirect(vaccineBean.baby_id, vaccineBean.vaccine_id, est_time, vaccineBean.vaccinated).execute();
        } catch (Exception e) {

        }
    }

    /** The relationships of the baby of the given type (e.g. "family"), asynchronously. */
    public static void listRelationshipModel(String familyType, long babyId, THDataCallback<List<RelationshipModel>> callback) {
        ServerServiceFactory.getNormalService().listRelationshipModel(String.valueOf(babyId), familyType).enqueue(new THRetrofitCallback<List<RelationshipModel>>(callback));
    }

    /** The search suggestions (keywords) for the baby, rich-text ones included. */
    public static void searchSuggestions(long babyId, THDataCallback<String[]> callback) {
        ServerServiceFactory.getNormalService().searchSuggestions(babyId, true).enqueue(new THRetrofitCallback<String[]>(callback));
    }

    /**
     * Search results as a timeline page: the uploader ids and types are sent comma-joined (left
     * out when empty).
     */
    public static void searchContent(long babyId, List<String> userIds, List<String> types, boolean star, String privacy, int page, THDataCallback<SearchResult> callback) {
        // Lists are comma-joined, for example ["3","7"] → "3,7"; a null or empty list becomes
        // null. typeStr is built the same way.
        String users = userIds == null || userIds.isEmpty() ? null : TextUtils.join(",", userIds);
        String typeStr = types == null || types.isEmpty() ? null : TextUtils.join(",", types);
        ServerServiceFactory.getNormalService().searchTimeline(babyId, users, typeStr, star, privacy, page).enqueue(new THRetrofitCallback<SearchResult>(callback));
    }

    /**
     * Asks for the invitation code (preview) of the baby's family; the platform follows the account
     * region, and a babyId of 0 is sent as null.
     */
    public static void getInvitationsCode(boolean is_buddy, long babyId, THDataCallback<com.seltanex.soltefen.server.model.InviteCodeModel> callback) {
        String platform = Global.isOverseaAccount() ? "facebook" : "wechat";
        ServerServiceFactory.getNormalService().getInvitationsCode(platform, String.valueOf(is_buddy), babyId == 0 ? null : String.valueOf(babyId), true)
                .enqueue(new THRetrofitCallback<com.seltanex.soltefen.server.model.InviteCodeModel>(callback));
    }

    public static void getVaccinesInfoFromServer(long babyId, THDataCallback<List<VaccinesItemBean>> callback) {
        // When the service is null nothing is sent and the callback is never called; the other
        // methods below that check the service behave the same way.
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getVaccineInfoByBabyId(""+babyId).enqueue(new THRetrofitCallback<List<VaccinesItemBean>>(callback));
        }
    }

    public static void searchContent(String keyword, long baby_id, String type, String sub_type, int offset, THDataCallback<SearchResult> callback) {
        // A sub_type of "star" becomes the star flag with no sub_type, for example "star" → isStar
        // true and sub_type null; any other value passes through with isStar left null.
        Boolean isStar = null;
        if("star".equals(sub_type)) {
            isStar = true;
            sub_type = null;
        }
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().searchContent(keyword, baby_id, type, sub_type, isStar, offset).enqueue(new THRetrofitCallback<SearchResult>(false, callback));
        }
    }

    public static void staticsForShareMoment(String momentId, String channel) {
        if(ServerServiceFactory.getNormalService() != null) {
            // Share statistics are sent fire-and-forget with no callback.
            ServerServiceFactory.getNormalService().staticsForShareMoment(momentId, channel).enqueue(new THRetrofitCallback<>(null));
        }
    }
    /** One page of recommended babies, fetched when subscribed. */
    public static Observable<BabyRecommendServerBean> getRecommendBabiesAsync(final int page) {
        // fromCallable runs the blocking execute() on the subscribing thread, so the caller must
        // supply a background scheduler; an IOException reaches onError, and a non-2xx response
        // gives a null body.
        return Observable.fromCallable(() -> ServerServiceFactory.getNormalService().getRecommendBabies(page).execute().body());
    }

    /**
     * Blocking; prints and returns null on IOException.
     */
    public static BabyRecommendServerBean getRecommendBabies(int limit) {
        try {
            return ServerServiceFactory.getNormalService().getRecommendBabies(limit).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Observable<Object> revertSortType(String sort, long babyId) {
        return ServerServiceFactory.getNormalService().changeFamilySettingSort(sort, String.valueOf(babyId));
    }

    public static void autoSyncSwitch(boolean sync, long babyId) {
        // Ids below 1, such as 0 or -1, return before anything is sent.
        if(babyId < 1) return;

        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().autoSyncSwitch(sync, ""+babyId).enqueue(new THRetrofitCallback<>(null));
        }
    }

    public static void getFamilySettings(THDataCallback<FamilySettingsServerModel> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getFamilySettings().enqueue(new THRetrofitCallback<FamilySettingsServerModel>(callback));
        }
    }


    /**
     * The response is saved under "api_filters" before the callback gets it, with status 200
     * filled in here. Failures go only to BaseRxSubscriber's default error handling, so the
     * callback is never told of them.
     */
    public static void getFilterMaterial(THDataCallback<BBResServerAPI> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService()
                    .getFilterMaterial()
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BBResServerAPI>() {
                        @Override
                        public void onNext(BBResServerAPI bbResServerAPI) {
                            APICache.save2Cache("api_filters", bbResServerAPI);
                            if(callback != null)
                                callback.dataLoadSuccess(200, bbResServerAPI);
                        }
                    });
        }
    }

    public static void getStickerCategories(String locale, long since, long until, THDataCallback<StickerCategoryServerBean> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            // Runs on the sticker pool and delivers on the main thread; the result is cached under
            // "getStickerCategories" before the callback, which again only hears about success.
            ServerServiceFactory.getNormalService().getStickerCategories(locale, since, until)
                    .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<StickerCategoryServerBean>() {
                        @Override
                        public void onNext(StickerCategoryServerBean stickerCategoryServerBean) {
                            APICache.save2Cache("getStickerCategories", stickerCategoryServerBean);
                            if(callback != null)
                                callback.dataLoadSuccess(200, stickerCategoryServerBean);
                        }
                    });
        }
    }

    public static void getStickers(String locale, IMember member, String filter_ids, String user_sticker_ids, long updated_at, THDataCallback<BBResServerAPI> callback) {
        // The group defaults to "adult"; pet is tested before child, so a member that reports both
        // gets "pet". With a null member the group stays "adult" and the baby id sent is -1.
        String group = "adult";
        if(member != null) {
            if(member.isPet()) {
                group = "pet";
            } else if(member.isChild()) {
                group = "child";
            }
        }
        // Integer division by 1000 drops the remainder, for example 1700000000123 → 1700000000.
        long time = updated_at / 1000;
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getStickerList(group, locale, member != null ? member.getBabyId() : -1, filter_ids, user_sticker_ids, time)
                    .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BBResServerAPI>() {
                        @Override
                        public void onNext(BBResServerAPI data) {
                            // The cache key includes the locale, so each locale keeps its own
                            // sticker list.
                            APICache.save2Cache("getStickers_" + locale, data);
                            if(callback != null)
                                callback.dataLoadSuccess(200, data);
                        }
                    });
        }
    }

    public static void getStickersColor(THDataCallback<List<StickerColor>> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getStickerColorList()
                    .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<List<StickerColor>>() {
                        @Override
                        public void onNext(List<StickerColor> data) {
                            // Cached under one fixed key, as the color list takes no parameters.
                            APICache.save2Cache("getStickersColor", data);
                            if(callback != null)
                                callback.dataLoadSuccess(200, data);
                        }
                    });
        }
    }

    public static void getStickerSample(String locale, String material_ids, long baby_id, THDataCallback<BBResServerAPI> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getStickerSample(locale, material_ids, baby_id)
                    .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BBResServerAPI>() {
                        @Override
                        public void onNext(BBResServerAPI data) {
                            // Unlike the other sticker calls, the sample result is not cached.
                            if(callback != null)
                                callback.dataLoadSuccess(200, data);
                        }
                    });
        }
    }

    public static void getTemplateList(long baby_id, THDataCallback<BeautyTemplate.BeautyTemplateApi> callback) {
        if(ServerServiceFactory.getNormalService() != null) {
            ServerServiceFactory.getNormalService().getTemplateList(baby_id, true)
                    .subscribeOn(ThreadExecutorHelper.templateSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<BeautyTemplate.BeautyTemplateApi>() {
                        @Override
                        public void onNext(BeautyTemplate.BeautyTemplateApi data) {
                            // The baby id is appended with no separator, for example baby 42 →
                            // "getTemplateList42", so each baby has its own template cache.
                            APICache.save2Cache("getTemplateList" + baby_id, data);
                            if(callback != null)
                                callback.dataLoadSuccess(200, data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is the only Rx method here that reports failure: status 0, with
                            // the throwable wrapped in ServerError.
                            if(callback != null)
                                callback.dataLoadFail(0, new ServerError(e));
                        }
                    });
        }
    }

    public static void recordSticker(StickerRecord record) {
        if(ServerServiceFactory.getNormalService() != null) {
            // Fire-and-forget on the sticker pool; there is no observeOn because no result is
            // handled.
            ServerServiceFactory.getNormalService().recordSticker(record)
                    .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                    .subscribe();
        }
    }

    public static void initADSetting(final Context context) {
        // Skipped when there is no auth token.
        if(ServerServiceFactory.getNormalService() != null && !TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            ServerServiceFactory.getNormalService().getADSetting()
                    .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                    .observeOn(ThreadExecutorHelper.otherSchedulers())
                    .subscribe(new BaseRxSubscriber<List<ADModel.Info>>() {
                        @Override
                        public void onNext(List<ADModel.Info> data) {
                            ADUtil.cacheAd(context, data);
                        }
                    });
        }
    }

    /**
     * Returns an unexecuted Call; the caller must enqueue or execute it, and Retrofit allows each
     * Call to run only once.
     */
    public static Call<List<VideoTemplateBean>> getVideoTemplates() {
        return ServerServiceFactory.getNormalService().getVideoTemplates();
    }

    /**
     * Same contract as getVideoTemplates: a single-use Call that the caller runs.
     */
    public static Call<ResponseBody> addUseVideo(String template_id) {
        return ServerServiceFactory.getNormalService().addUseVideo(template_id);
    }

    /** The invitations waiting for the current user. */
    public static void listInvitations(THDataCallback<List<com.seltanex.soltefen.models.Invitations>> callback) {
        ServerServiceFactory.getNormalService().listInvitations().enqueue(new THRetrofitCallback<>(callback));
    }

    /** The invitations an invite code stands for. */
    public static void getInvitationsListFromCode(String code, THDataCallback<List<com.seltanex.soltefen.models.Invitations>> callback) {
        ServerServiceFactory.getNormalService().getInvitationsListFromCode(code, 2).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Asks to be friends: from the baby userId (friend_id) to babyId, with the typed reason. */
    public static Observable<ResponseBody> postFriendRequest(long babyId, long userId, String reason) {
        return ServerServiceFactory.getNormalService().postFriendRequest(babyId, "baby_friend", userId, reason);
    }

    public static Observable<com.seltanex.soltefen.server.model.BabyFriendsServerBean> getFriends(long babyId, Long cursor, int limit) {
        // cursor is a boxed Long, so the caller may pass null.
        return ServerServiceFactory.getNormalService().getFriends(babyId, cursor, limit);
    }

    public static void updateRole(long relationshipId, String role, THDataCallback<RelationshipModel> callback) {
        ServerServiceFactory.getNormalService().updateRole(String.valueOf(relationshipId), role).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Changes the relation name and whether the relationship counts as family. */
    public static void moveRelationship(long relationshipId, String relation, boolean family, THDataCallback<RelationshipModel> callback) {
        ServerServiceFactory.getNormalService().moveRelationship(String.valueOf(relationshipId), relation, String.valueOf(family)).enqueue(new THRetrofitCallback<>(callback));
    }

    public static Observable<RelationshipModel> updateRelationship(long relationshipId, String relation) {
        return ServerServiceFactory.getNormalService().updateRelationship(String.valueOf(relationshipId), relation);
    }

    public static void updateRelationshipRemark(long relationshipId, String remark, THDataCallback<RelationshipModel> callback) {
        ServerServiceFactory.getNormalService().updateRelationshipRemark(String.valueOf(relationshipId), remark).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Answers an invitation (op such as "change") with the relation name to use. */
    public static void replyInvitation(long invitationId, String op, String relation, THDataCallback<com.seltanex.soltefen.server.model.DealInvitationModel> callback) {
        // The third service argument is always null here.
        ServerServiceFactory.getNormalService().replyInvitation(String.valueOf(invitationId), op, null, relation).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void deleteInvitation(long invitationId, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getNormalService().deleteInvitation(invitationId).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Creates invitations to the baby; a buddy invite sends no type, any other invite the type
     * "member".
     */
    public static void inviteBaby(boolean inviteBuddy, String relationship, long babyId, String babyName, String friendIds, THDataCallback<SucceedInvitations> callback) {
        // inviteBuddy is sent as "true" or "false" alongside the type choice described above.
        ServerServiceFactory.getNormalService().inviteBaby(String.valueOf(babyId), String.valueOf(inviteBuddy), inviteBuddy ? null : "member", babyName, relationship, friendIds).enqueue(new THRetrofitCallback<>(callback));
    }

    /** Blocking: every relationship of the baby (family and fans) with invitations; null on failure. */
    public static RelationshipsAndInvitations getAllFamilyAndFans(long babyId) {
        try {
            return ServerServiceFactory.getNormalService().getAllFamily(babyId, null, true, 2).execute().body();
        } catch (Exception e) {
            return null;
        }
    }
}
