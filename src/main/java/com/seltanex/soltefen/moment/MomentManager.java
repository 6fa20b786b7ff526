/*
 * Acts as the single entry point for moments, held as a lazily created singleton. Most methods
 * forward to one of its two stores: localStore for the on-device database and remoteStore for
 * server requests. Some add a fixed argument on the way, such as a null helper, the "public"
 * privacy string or a createFrom tag. The heavier logic merges a server moment with its stored
 * copy before saving, syncs a star change and adjusts the cached event's star count, and builds
 * share and delete dialogs. It also picks past-date memories from day windows and builds new,
 * unsaved moments from capture data.
 */
package com.seltanex.soltefen.moment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.facebook.share.widget.ShareDialog;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.events.BabyEditEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.deduplicate.data.BatchDestroyData;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.raldevio.shop.R;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.cache.StringCache;
import app.db2.NMomentUploadedDao;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastHelper;
import app.imageload.ImageUtils;
import app.moment4.MomentEntry;
import app.network.ServerCallback;
import app.offlinecache.OfflineDataCacheHelper;
import share.ShareHelper;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;

import collection.CollectionUtils2;

import eventbus.EventBus;

import progress.ProgressDialogs;

import schedulers.ThreadPools;

import textmodel.EventRefreshEvent;

import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.threeten.bp.LocalDateTime;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Has no instance state other than the two stores, so every caller that goes through getInstance
 * shares the same stores.
 */
public class MomentManager {

    /**
     * Public and not final, so code outside getInstance can read or replace the shared instance.
     */
    public static MomentManager instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards, unless
     * instance has been replaced in the meantime.
     */
    public static MomentManager getInstance() {
        if (instance == null) {
            instance = new MomentManager();
        }
        return instance;
    }

    /**
     * Both stores are created with the manager and live as long as it does. Most moment reads and
     * writes below go through localStore, and most server calls go through remoteStore.
     */
    public final MomentOfflineDao localStore = new MomentOfflineDao();
    public final MomentActions remoteStore = new MomentActions();

    /**
     * Static accessor for the local store of a given manager. The anonymous server callbacks and
     * getRandomMemory use it to reach the store.
     */
    public static MomentOfflineDao getLocalStore(MomentManager manager) {
        return manager.localStore;
    }

    /**
     * Combines the current session user id with the file size that ImageUtils reports for matGuid,
     * then hands both with momentId and avatar to the uploaded-moments DAO.
     */
    public static String buildMomentUrl(long momentId, String matGuid, String avatar){
        return NMomentUploadedDao.getInstance().getBabyIdsForUploaded(momentId, UserSession.getUserId(), matGuid, avatar, ImageUtils.Companion.fileSize(matGuid));
    }

    /**
     * Same as buildMomentUrl but passes null in the moment id position, for callers that have no
     * server id yet.
     */
    public static String buildMomentUrlNoId(String matGuid, String avatar){
        return NMomentUploadedDao.getInstance().getBabyIdsForUploaded(null, UserSession.getUserId(), matGuid, avatar, ImageUtils.Companion.fileSize(matGuid));
    }

    /**
     * Results reach the caller only through callback. Nothing is written locally here.
     */
    public void requestMomentsPage(int page, String event_id, boolean noinit_type, String prvicy, ServerCallback callback){
        remoteStore.postLike(page, event_id, noinit_type, prvicy, callback);
    }

    public boolean removeMomentByKey(OfflineDataCacheHelper helper, String moment_id) {
        return localStore.deleteMomentsByEventId(helper, moment_id);
    }

    public boolean removeLocal(OfflineDataCacheHelper helper, String moment_id, boolean deleteDB) {
        return localStore.deleteMomentById(helper, moment_id, deleteDB);
    }

    /** Saves a moment's caption (its content) in the local store. */
    public boolean updateLocalCaption(String momentId, String caption) {
        // Returns whatever the local store reports for the content update of this id.
        return localStore.updateContent(momentId, caption);
    }

    /**
     * Sends a moment's new caption to the server (PUT moment[content]) and stores the returned
     * moment; blocking. Returns the server copy, or null when the server sent none.
     */
    public NMoment updateMomentCaption(String momentId, String caption) throws java.io.IOException {
        // The local write uses the id and content from the server's response rather than the
        // arguments, so the stored caption matches what the server kept. When no moment comes
        // back, the local row is left unchanged.
        NMoment updated = remoteStore.getMoment(momentId, caption);
        if (updated != null) {
            localStore.updateContent(updated.id, updated.content);
        }
        return updated;
    }

    public NMoment findMomentById(String id){
        // A null or empty id returns null without touching the store. Otherwise the lookup goes by
        // id only, with the default (null) helper.
        if(TextUtils.isEmpty(id))
            return null;

        return getMomentByKey(null, id);
    }

    public long getFirstTakenAt(String event) {
        // When the string cache maps this event key to a second id, both ids are passed so that
        // moments filed under either one are counted. With no mapping, only the given key is used.
        String eid = StringCache.getInstance().lookup(event);
        return TextUtils.isEmpty(eid) ? localStore.countMomentsByEventIds(event) : localStore.countMomentsByEventIds(event, eid);
    }

    public long getLastSyncTime() {
        return localStore.countUnuploadedMoments();
    }

    /**
     * Argument order differs from the store call: the user id goes first there, then the moment id
     * and privacy.
     */
    public boolean isMomentOwned(String mid, long user, String privacy) {
        return localStore.hasLocalMoment(user, mid, privacy);
    }

    public boolean checkMomentPrivacy(String momentId, String privacy) {
        // Passes a null likeType, so only the privacy value is given to the store.
        return checkMomentPrivacyFor(momentId, privacy, null);
    }
    public boolean checkMomentPrivacyFor(String momentId, String privacy, String likeType) {
        return localStore.updatePrivacy(momentId, privacy, likeType);
    }

    public void deleteMomentRemote(final String moment_id, final ServerCallback callback){
        // The local copy is removed only after the server reports success, and before the caller's
        // callback runs, so the callback already sees the moment gone locally. On error nothing
        // local changes and the code and error are forwarded unchanged.
        remoteStore.deleteMomentAsync(moment_id, new ServerCallback() {
            @Override
            public void onSuccess(final int requestCode, Object responseEntity) {
                // The success entity is cast to ResponseBody, so a callback delivering any other
                // type would throw ClassCastException here.
                handleResponseBody(requestCode,  (ResponseBody) responseEntity);
            }

            private void handleResponseBody(final int requestCode, final ResponseBody emptyBody) {
                removeMoment(moment_id);

                if (callback != null) {
                    callback.onSuccess(requestCode, emptyBody);
                }
            }

            @Override
            public void onError(final int exceptionCode, ServerError serverError) {
                // A null callback is allowed on both paths. The deletion still happens on success,
                // with no one notified.
                if (callback != null)
                    callback.onError(exceptionCode, serverError);
            }
        });
    }
    public void updateMomentOnServer(String url, String type, long modified, ServerCallback callback){
        remoteStore.addAlbumComment(url, type, modified, callback);
    }

    public boolean removeMoment(String id){
        // Deletes the row by passing deleteDB true. deleteLocalMomentKeep below differs only by
        // passing false.
        return removeLocal(null, id, true);
    }

    public boolean deleteLocalMomentKeep(String moment_id){
        return removeLocal(null, moment_id, false);
    }

    public boolean deleteLocalMomentById(String moment_id){
        return removeLocal(null, moment_id, true);
    }

    public boolean hasMomentOnServer(long event_id, String privacy){
        return remoteStore.deleteById(event_id, privacy);
    }

    public NMoment getMomentToBeDeleted(long rowId){
        return localStore.getMomentToBeDeleted(rowId);
    }

    public boolean existsByKeys(String event_id, String privacy, String src_file){
        return localStore.updateBeautyPicture(null, event_id, privacy, src_file);
    }

    public boolean updateStarStatus(OfflineDataCacheHelper helper, String moment_id, boolean star, int likes){
        return localStore.updateLikeState(helper, moment_id, star, likes);
    }

    public NMoment getMomentByKey(OfflineDataCacheHelper helper, String moment){
        // Looks up by server id only: the client id and privacy positions are null.
        return localStore.findMomentByIdOrClientId(helper, moment, null, null);
    }

    public NMoment getPublicMoment(String moment, boolean isPublic){
        // Puts the key in the client id position, and adds the "public" privacy filter only when
        // isPublic is true.
        return localStore.findMomentByIdOrClientId(null, null, moment, isPublic ? "public" : null);
    }

    public boolean setLikesCount(OfflineDataCacheHelper helper, String moment_id, int likes) {
        return localStore.updateCommentsCount(helper, moment_id, likes);
    }

    public boolean deleteMoments(OfflineDataCacheHelper helper, List<NMoment> tmp) {
        // A null or empty list returns false with no store call.
        if(CollectionUtils2.isEmpty(tmp))
            return false;

        return localStore.saveMoments(helper, tmp);
    }

    public void requestMomentsByDate(String start, String end, boolean noinit_type, String url, ServerCallback callback){
        remoteStore.updateCaption(start, end, noinit_type,url, callback);
    }

    /**
     * Tells the server the uploads of these keys (remote moment ids) are finished; a null or
     * empty list reports the cached upload users instead.
     */
    public void uploadMoments(List<String> list, boolean fromWeb){
        // fromWeb true sends the "ai" tag; false sends null.
        remoteStore.finishMomentsAsync(list, fromWeb ? "ai" : null);
    }

    public List<NMoment> getMomentsByEventId(String event_id){
        return localStore.getMomentsByClientId(event_id);
    }

    public NMoment getMomentFromServer(final String moment_id){
        // A null or empty id returns null without a request. Otherwise the request is blocking, so
        // this must not run on the main thread. Retrofit's body() is null for a non-successful
        // response, so null also means a server failure.
        if(TextUtils.isEmpty(moment_id))
            return null;

        Response<NMoment> rst = remoteStore.fetchMomentResponse(moment_id);
        return rst.body();
    }

    public boolean isLocalSyncNeeded() {
        return localStore.deleteAllMoments();
    }

    public Observable parseMomentUri(Uri uri){
        // A null uri returns null rather than an Observable, so callers must check before
        // subscribing.
        if(uri==null)
            return null;

        Map<String, String> map = new HashMap<>();
        List<String> keys = new ArrayList<>(uri.getQueryParameterNames());
        // Each query parameter name maps to getQueryParameter's first value. For a repeated name
        // such as ?a=1&a=2 only "1" is sent.
        for (String key : keys) {
            map.put(key, uri.getQueryParameter(key));
        }
        return remoteStore.queryMomentsObservable(map);
    }

    public Observable observeMoments(long baby_id, int month) {
        return remoteStore.getMomentsObservable(baby_id, month);
    }

    public void syncMomentRemote(NMoment moment, ServerCallback callback){
        remoteStore.updateDiaryMoment(moment, callback);
    }

    public void uploadMomentRemote(NMoment moment, ServerCallback callback){
        remoteStore.updateMoment(moment, callback);
    }

    public void fetchMomentsByBaby(long baby_id, int month, ServerCallback callback){
        remoteStore.loadMomentsPage(baby_id, month, callback);
    }

    public LorbeRiaServerModel getLorbeRia(long baby_id, String start_time, String end_time){
        // A baby id of -1 means no baby: null is returned and no request is made.
        if(baby_id==-1){
            return null;
        }

        return remoteStore.getLorbeRia(baby_id, start_time, end_time);
    }

    public void fetchMomentsRemote(String params, boolean showDialog, boolean momentType, String urlBase, String mainId, ServerCallback callback){
        remoteStore.updateOrShare(params, showDialog, momentType, urlBase, mainId, callback);
    }

    public void createMomentRemote(String album_token, String relationship, boolean fromFamily, String type, ServerCallback callback){
        remoteStore.shareAlbum(album_token, relationship, fromFamily, type, callback);
    }

    public void batchDestroyMoments(BatchDestroyData data, ServerCallback callback){
        remoteStore.batchDestroy(data, callback);
    }

    public NMoment fetchMomentWithParams(String momentId, Map params){
        return remoteStore.getMomentByMap(momentId, params);
    }

    public long getCountByBaby(long user_id){
        return localStore.getLatestUploadAt(user_id);
    }

    public boolean removeMomentImage(String mom_id){
        return localStore.updateLocalResPath(mom_id);
    }

    public boolean updateMomentLocal(String mom_id, String src_file){
        return localStore.updateLocalResPathWithOrientation(mom_id, src_file);
    }

    public boolean saveMoment(NMoment moment, String createFrom){
        return saveMomentWithSource(moment, true, createFrom);
    }
    public boolean saveMomentWithSource(NMoment moment, boolean fromServer, String createFrom){
        return mergeAndSaveMoment(null, moment, fromServer, 0, createFrom);
    }
    /**
     * Saves a server moment after filling its empty fields from any stored copy found by server id
     * or client id. Moments that are local, or whose id contains a hyphen, are refused with false,
     * because only server-side ids are merged here. fixAlbumTakenAt is the fallback taken time,
     * used whenever neither the incoming nor the stored copy has one.
     */
    public boolean mergeAndSaveMoment(OfflineDataCacheHelper helper, NMoment targetMom, boolean fromServer, long fixAlbumTakenAt, String createFrom){
        if(targetMom.isLocal() || StringFormatUtils.containsHyphen(targetMom.id)){
            return false;
        }

        NMoment momentTmp = localStore.findMomentByIdOrClientId(helper, targetMom.id, targetMom.client_id, null);
        // 已存在local的moment，将local_res_path写入
        // 已存在其它event的moment，将local_res_path和event写入
        if(momentTmp!=null && !TextUtils.isEmpty(momentTmp.client_id) && momentTmp.client_id.equals(targetMom.client_id) && !StringFormatUtils.containsHyphen(momentTmp.id) && !momentTmp.id.equals(targetMom.id)){
            // A match that shares the client id but carries a different server id is a different
            // moment, so it is dropped and the target is saved as new. Example: stored id "5" and
            // target id "7", both with client id "c1", are treated as no match.
            momentTmp = null;
        }

        if(momentTmp==null){
            // For a new moment, a zero taken time becomes the fallback, and the derived date
            // fields are recomputed from it.
            if(targetMom.taken_at_gmt==0){
                targetMom.taken_at_gmt = fixAlbumTakenAt;
                targetMom.setDateToMoment();
            }
            if(targetMom.tags!=null && !targetMom.tags.isEmpty()){
                // Only the first tag's id is kept as tag_id; any later tags are not copied into
                // it.
                targetMom.tag_id = targetMom.tags.get(0).tag_id;
            }
        }else {
            // From here each field is copied from the stored copy only when the incoming value is
            // empty, zero or null, so any value the server sent takes precedence.
            if(TextUtils.isEmpty(targetMom.avatar_beauty_picture))
                targetMom.avatar_beauty_picture = momentTmp.avatar_beauty_picture;

            if(TextUtils.isEmpty(targetMom.local_res_path)) {
                // When isAndroid10OrLater() is true, only a stored path starting with "content" is
                // kept and a plain file path is left out. Otherwise any stored path is copied,
                // null included.
                if(DensityUtils.isAndroid10OrLater()){
                    if(momentTmp.local_res_path!=null && momentTmp.local_res_path.startsWith("content"))
                        targetMom.local_res_path = momentTmp.local_res_path;
                }else {
                    targetMom.local_res_path = momentTmp.local_res_path;
                }
            }
            if(TextUtils.isEmpty(targetMom.client_id))
                targetMom.client_id = momentTmp.client_id;

            if (targetMom.user_id == 0)
                targetMom.user_id = momentTmp.user_id;

            if (targetMom.baby_id == 0)
                targetMom.baby_id = momentTmp.baby_id;

            if (targetMom.upload_at == 0)
                targetMom.upload_at = momentTmp.upload_at;
            if (TextUtils.isEmpty(targetMom.event_id)) {
                targetMom.event_id = momentTmp.event_id;
            }

            // With the same event on both copies, the stored taken time fills a zero incoming
            // time, falling back to fixAlbumTakenAt when that is zero too. With different events,
            // the stored time is ignored and only the fallback fills a zero time.
            if (momentTmp.event_id != null && momentTmp.event_id.equals(targetMom.event_id)) {
                //同事件时，用本地的拍摄时间
                if(targetMom.taken_at_gmt == 0) {
                    if(momentTmp.taken_at_gmt !=0)
                        targetMom.taken_at_gmt = momentTmp.taken_at_gmt;
                    else
                        targetMom.taken_at_gmt = fixAlbumTakenAt;
                }
            }else if(targetMom.taken_at_gmt == 0){
                    targetMom.taken_at_gmt = fixAlbumTakenAt;
            }

            // The date fields are recomputed after the taken time is final, whichever branch set
            // it.
            targetMom.setDateToMoment();

            if (targetMom.created_at == null)
                targetMom.created_at = momentTmp.created_at;
            if (targetMom.updated_at == null)
                targetMom.updated_at = momentTmp.updated_at;
            if(TextUtils.isEmpty(targetMom.content) && !TextUtils.isEmpty(momentTmp.content))
                targetMom.content = momentTmp.content;
            if (TextUtils.isEmpty(targetMom.relation))
                targetMom.relation = momentTmp.relation;
            if (TextUtils.isEmpty(targetMom.getPrivacy()))
                targetMom.setPrivacy(momentTmp.getPrivacy());
            if (targetMom.picture_file_size == 0)
                targetMom.picture_file_size = momentTmp.picture_file_size;

            // A count of zero from the incoming moment is replaced by the stored count, so zero is
            // treated the same as missing.
            if (targetMom.comments_count == 0)
                targetMom.comments_count = momentTmp.comments_count;
            if (targetMom.likes_count == 0)
                targetMom.likes_count = momentTmp.likes_count;


            // star and isLike are object fields, where null means the incoming moment carried no
            // value. The stored copy's accessors supply the value in that case.
            if (targetMom.star == null)
                targetMom.star = momentTmp.isStar();
            if (targetMom.isLike == null)
                targetMom.isLike = momentTmp.isLike();
            if (TextUtils.isEmpty(targetMom.like_type))
                targetMom.like_type = momentTmp.like_type;

            // The stored row is deleted when the two taken times differ at whole-second
            // resolution, or when the stored row is local or has a hyphen id, so the save below
            // does not sit beside a stale row. Example: 1000500 ms and 1000999 ms both divide to
            // 1000, so no delete.
            if(targetMom.taken_at_gmt/1000 != momentTmp.taken_at_gmt/1000 || momentTmp.isLocal() || StringFormatUtils.containsHyphen(momentTmp.id)){
                localStore.deleteMomentById(helper, momentTmp.id, true);
            }

            if(TextUtils.isEmpty(targetMom.edits_str) && !TextUtils.isEmpty(momentTmp.edits_str))
                targetMom.edits_str = momentTmp.edits_str;

            if(TextUtils.isEmpty(targetMom.tag_id))
                targetMom.tag_id = momentTmp.tag_id;

            // Manual orientation and raw file size from the stored copy override the incoming
            // values whenever the stored ones are set, unlike the fields above.
            if(momentTmp.orientation_manual!=0)
                targetMom.orientation_manual = momentTmp.orientation_manual;

            if(momentTmp.picture_raw_file_size>0)
                targetMom.picture_raw_file_size = momentTmp.picture_raw_file_size;
        }

        // edits is serialized to JSON only when no string form exists yet, so an existing
        // edits_str, incoming or copied, is never overwritten.
        if(targetMom.edits != null && TextUtils.isEmpty(targetMom.edits_str)){
            targetMom.edits_str = Global.getGson().toJson(targetMom.edits);
        }
        return localStore.saveMoment(helper, targetMom, fromServer, createFrom);
    }

    public NMoment getMomentByServerId(long moment_id) {
        return localStore.findMomentByIdOrClientId(null, String.valueOf(moment_id), null, null);
    }

    public List<NMoment> getPendingList() {
        return getWaitingUploadMoments();
    }

    public void syncStarMoment(final NMoment moment, final boolean showTip){
        // Null, local and hyphen-id moments are skipped entirely, with no request, callback or
        // toast. The flag sent is the moment's current star value, so the caller sets it before
        // calling.
        if(moment!=null && !moment.isLocal() && !StringFormatUtils.containsHyphen(moment.id)){
            remoteStore.starMoment(moment.id, moment.star, new ServerCallback() {
                @Override
                public void onSuccess(int requestCode, Object responseEntity) {
                    handleStarResult(requestCode, (NMoment) responseEntity);
                }

                private void handleStarResult(int requestCode, NMoment responseMoment) {
                    // A null response ends silently: nothing is saved and no toast appears, even
                    // when showTip is true.
                    if(responseMoment==null){
                        return;
                    }
                    // When the platform check holds and the path is an absolute file path outside
                    // the app's package, a tracking event records the path and its media URI. Any
                    // Throwable from building that record is swallowed, so it cannot stop the
                    // save.
                    if(DensityUtils.isAndroid10OrLater()){
                        if(moment.local_res_path!=null && moment.local_res_path.startsWith("/") && !moment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())){
                            try {
                                EventTracker.trackFailureReasons("A_video_path_error", "P6", "F:" + moment.local_res_path + "=" + BitmapHelper2.getMediaUri(moment.local_res_path));
                            }catch (Throwable e){
                            }
                        }
                    }
                    // Stores the server's moment, not the argument, with fromServer false.
                    getLocalStore(MomentManager.this).saveMoment(null, responseMoment, false, null);

                    // The cached event's star count follows the server's star value: +1 for true
                    // and −1 for false, then the event is saved. An uncached event or a null star
                    // leaves the counts untouched.
                    NEvents e = NEventsFactory.getInstance().getEventCached(responseMoment.event_id);
                    if(e!=null && responseMoment.star!=null){
                        if(responseMoment.star){
                            e.stars_count++;
                        }else{
                            e.stars_count--;
                        }
                        NEventsFactory.getInstance().saveEventLocal(e);
                    }

                    // Both refresh events are posted only after the local save and count update,
                    // so listeners reload the updated data.
                    EventBus.getDefault().post(new EventRefreshEvent());
                    EventBus.getDefault().post(new PullDownToRefreshEvent());

                    if(showTip){
                        ToastHelper.showToastRes(R.string.toast_saved);
                    }
                }

                @Override
                public void onError(int exceptionCode, ServerError serverError) {
                    if(showTip){
                        ToastHelper.showToastRes(R.string.toast_save_failed);
                    }
                }
            });
        }
    }

    public long[] getMomentIds(long baby_id) {
        return localStore.getCalendarRange(baby_id);
    }


    public void showShareDialog(final Activity ac, final NMoment moment){
        List<MenuItem> sharemenus = new ArrayList<>();

        // The menu depends on Global.isOverseasRegion(): ids 9 and 8 when it is false, 10 and 11
        // when it is true. The click handler maps these ids to share codes.
        if(!Global.isOverseasRegion()){
            sharemenus.add(new MenuItem(9, Global.getStringResource(R.string.share_moment_to_wechat)));
            sharemenus.add(new MenuItem(8, Global.getStringResource(R.string.share_moment_to_timeline)));

        }else{
            sharemenus.add(new MenuItem(10, Global.getStringResource(R.string.share_facebook)));
            sharemenus.add(new MenuItem(11, Global.getStringResource(R.string.social_instagram)));
        }
        final MenuDialogAdapter adapter = new MenuDialogAdapter(sharemenus);


        AlertDialog alertDialog = new AlertDialog.Builder(ac).setAdapter(adapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String code;
                    // The id comes from the adapter item at the clicked position. Any id other
                    // than 8 to 11 falls to "SHARE_MORE".
                    int actionId = adapter.getItem(which).id;
                    switch (actionId){
                        case 8:
                            code = "WX_FRIEND";
                            break;
                        case 9:
                            code = "weixin";
                            break;
                        case 10:
                            code = "facebook";
                            break;
                        case 11:
                            code = "SHARE_INSTAGRAM";
                            break;
                        default:
                            code = "SHARE_MORE";
                    }

                    // With no share icon config the click does nothing. Otherwise isSpecial(code,
                    // false) gives the flag that is passed on with the config's theme and a new
                    // ShareDialog bound to the activity.
                    ShareIconListModel shareConfig = Global.getShareIconConfig();
                    if(shareConfig!=null){
                        boolean hasConfig = shareConfig.isSpecial(code, false);

                        ShareDialog shareDialog = new ShareDialog(ac);
                        ShareHelper.shareMoment(ac,shareDialog, moment, shareConfig.getSmallCircleTheme(), hasConfig, code, null);
                    }
                }
            }).show();

            // Runs after show(). Copying the current window attributes keeps them all and changes
            // only the width, set to 240 dp converted to pixels.
            WindowManager.LayoutParams params=new WindowManager.LayoutParams();
            params.copyFrom(alertDialog.getWindow().getAttributes());
            params.width= DensityUtils.dpToPx(240);
            alertDialog.getWindow().setAttributes(params);
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.fillet_white);

    }

    public List<NMoment> getMomentsByBaby(String babyId){
        // A null or empty id returns a new empty list instead of querying.
        if(TextUtils.isEmpty(babyId))
            return new ArrayList<>();

        return getMomentsByBabyId(null, babyId);
    }
    public List<NMoment> getMomentsByBabyId(OfflineDataCacheHelper helper, String babyId){
        // Passes babyId as the tag id argument of the store query.
        return localStore.getLocalMomentsByTagId(helper, babyId);
    }

    public String getStringById(String id){
        return localStore.getEventIdByMomentId(id);
    }

    public List<NMoment> getMomentsByEventIds(OfflineDataCacheHelper helper, String event_id, String filter){
        // A hyphen key is first swapped for its server id when the cache knows one. The cache
        // lookup below then gives a second id, and both go to the query with the filter.
        if(StringFormatUtils.containsHyphen(event_id)){
            String serverId = StringCache.getInstance().fetchRemote(event_id);
            if(!TextUtils.isEmpty(serverId))
                event_id = serverId;
        }
        String localId = StringCache.getInstance().lookup(event_id);
        return localStore.getMomentsByEventAndPrivacy(helper, event_id, localId, filter);
    }

    public int getMomentCount(){
        // The long count is cast to int, so a value above Integer.MAX_VALUE would wrap.
        return (int) localStore.countUnuploadedMoments();
    }

    public void confirmDeleteDialog(ProgressDialogs ac, String momentId, String type, ServerCallback callback){
        // Confirming runs onDeleteIdClick, which has no local-moment check. type must be non-null,
        // since equals is called on it.
        HtmlTextDialog dlg = new HtmlTextDialog(ac, v -> onDeleteIdClick(ac, momentId, callback, v));
        dlg.setCancelable(true);
        dlg.setTitleText(Global.getStringResource(R.string.slidr_delete_title));
        // Only "video" and "picture" get a body text. Any other type shows the title alone.
        if(type.equals("video")){
            dlg.setHtml(Global.getStringResource(R.string.slidr_delete_content));
        }else if(type.equals("picture")){
            dlg.setHtml(Global.getStringResource(R.string.slidr_delete_content2));
        }
        dlg.show();
    }
    public void confirmMomentDelete(ProgressDialogs ac, NMoment moment, ServerCallback callback) {
        // Confirming runs onDeleteMomentClick, which refuses local moments.
        HtmlTextDialog dlg = new HtmlTextDialog(ac, v -> onDeleteMomentClick(moment, ac, callback, v));
        dlg.setCancelable(true);
        dlg.setTitleText(Global.getStringResource(R.string.slidr_delete_title));
        if(moment.type.equals("video")){
            dlg.setHtml(Global.getStringResource(R.string.slidr_delete_content));
        }else if(moment.type.equals("picture")){
            dlg.setHtml(Global.getStringResource(R.string.slidr_delete_content2));
        }
        dlg.show();
    }
    public static void onDeleteMomentClick(NMoment moment, ProgressDialogs ac, ServerCallback callback, View v) {
        // A local moment has no server copy, so only the failure toast is shown. Otherwise an
        // uncancelable waiting dialog opens before the request. Nothing here dismisses it; the
        // result goes to callback.
        if(moment.isLocal){
            ToastHelper.showToastRes(R.string.slidr_delete_failed);
        } else {
            ac.showWaitingUncancelDialog();
            MomentManager.getInstance().deleteMomentRemote(moment.id, callback);
        }
    }

    public static void onDeleteIdClick(ProgressDialogs ac, String momentId, ServerCallback callback, View v) {
            // Deletes by id with no local-moment check, unlike onDeleteMomentClick.
            ac.showWaitingUncancelDialog();
            MomentManager.getInstance().deleteMomentRemote(momentId, callback);
    }

    public NMoment getLocalMoment(long momentId){
        return localStore.getMostPopularMoment(momentId);
    }

    public NMoment getLatestMoment(long baby_id){
        return localStore.getRandomStarredMoment(baby_id);
    }

    public List<NMoment> getMomentsByTime(long baby_id){
        return localStore.getRichTextMomentsByBaby(baby_id);
    }
    public List<NMoment> getMomentsFiltered(String baby_id, boolean is_public, boolean isAll){
        return getMomentsWithFlags(null, baby_id, is_public, isAll);
    }
    public List<NMoment> getMomentsForUser(String baby_id, boolean isPublic){
        return getMomentsWithFlags(null, baby_id, isPublic, true);
    }
    public List<NMoment> getPublicMoments(OfflineDataCacheHelper helper, String baby_id, boolean isAll){
        return localStore.getMomentsByEvent(helper, baby_id, isAll ? "public" : null, false, true);
    }
    public List<NMoment> getAllMoments(OfflineDataCacheHelper helper, String baby_id){
        return localStore.getMomentsByEvent(helper, baby_id, null, false, true);
    }
    public List<NMoment> getMomentsWithFlags(OfflineDataCacheHelper helper, String babyId, boolean isPublic, boolean isAll){
        return localStore.getMomentsByEvent(helper, babyId, isPublic ? "public" : null, null, isAll);
    }

    public List<NMoment> getWaitingUploadMoments(){
        try {
            return localStore.getWaitingUploadMoments();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<NMoment> getMomentsByDate(String date){
        return localStore.getMomentsByLocalPath(date);
    }
    public List<NMoment> getMomentsByPath(String event_id, boolean hasEid){
        if(hasEid && !StringFormatUtils.containsHyphen(event_id)){
            String eid = StringCache.getInstance().lookup(event_id);
            if(!TextUtils.isEmpty(eid))
                event_id = eid;
        }
        return localStore.getLocalMomentsByEventId(event_id);
    }

    public List<NMoment> findMomentsInPastYears(long baby_id, long takenTime) {
        Calendar curCal = Calendar.getInstance();
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTimeInMillis(takenTime);
        // Uses calendar-year difference, not elapsed time. Searches one-day windows on the
        // anniversaries of takenTime, from two years after it up to but excluding the current
        // year, and returns the first non-empty result. Example: taken five calendar years ago
        // gives diffY 5, so the anniversaries two, three and four years later are checked. With
        // diffY of 2 or less, null is returned.
        int diffY = curCal.get(Calendar.YEAR) - itemCal.get(Calendar.YEAR);
        if(diffY>2) {
            itemCal.add(Calendar.YEAR, 2);
            for (int i = 2; i < diffY; i++) {
                long rangeS = DateUtils2.startOfDay(itemCal.getTimeInMillis());
                // The window ends one second before the next day: 24×60×60×1000 − 1000 =
                // 86,399,000 ms after rangeS.
                long rangeE = rangeS + (24*60*60*1000 - 1000);
                List<NMoment> moments = localStore.getRandomMomentsInTimeRange(baby_id, rangeS, rangeE);
                if (moments != null && moments.size() > 0) {
                    return moments;
                }
                itemCal.add(Calendar.YEAR, 1);
            }
        }
        return null;
    }

    public List<NMoment> getNextYearMoments(long baby_id, long taken_time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(taken_time);

        c.add(Calendar.YEAR, 1);
        long rangeS = DateUtils2.startOfDay(c.getTimeInMillis());
        // Covers the single day one calendar year after taken_time, with the same 86,399,000 ms
        // span.
        long rangeE = rangeS + (24*60*60*1000 - 1000);

        return localStore.getRandomMomentsInTimeRange(baby_id, rangeS, rangeE);
    }
    public List<NMoment> getFutureMoments(long baby_id, long taken_time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(taken_time);

        // Covers the day 100 days after taken_time. Unlike the two methods above, it calls the
        // store's non-random range query.
        c.add(Calendar.DATE, 100);
        long rangeS = DateUtils2.startOfDay(c.getTimeInMillis());
        long rangeE = rangeS + (24*60*60*1000 - 1000);

        return localStore.getMomentsInTimeRange(baby_id, rangeS, rangeE);
    }

    public NMoment getRandomMemory(){
        LocalDateTime date = null;
        try {
            // A failed conversion of the current time returns null before any query.
            date = DateUtils2.toThreetenLocalDateTime(System.currentTimeMillis());
        }catch (Throwable e){
            return null;
        }
        IMember m = FamilyMemberCache.getInstance().getCurrentMember();
        Long babyId = null;
        // The baby filter is used only when the current member's baby id is above 1. Otherwise
        // null is passed to the store.
        if(m!=null && m.getBabyId()>1){
            babyId = m.getBabyId();
        }
        // up to three random moments from a five-day window in each of the past ten years
        int past = 10;
        List<NMoment> moments = new ArrayList<>();
        for(int i=1; i<=past; i++){
            LocalDateTime nextDdate = date.minusDays(2).minusYears(i);
            long d = DateUtils2.toEpochMillis(nextDdate);
            long rangeS = DateUtils2.startOfDay(d);
            // Each window starts on the day two days before today, i years back, and spans five
            // days minus one second: 5×86,400,000 − 1,000 = 431,999,000 ms. That fits in an int,
            // so the arithmetic does not overflow.
            long rangeE = rangeS + (5*24*60*60*1000 - 1000);
            List<NMoment> ms = localStore.getRandomMomentsInTimeRange(babyId, rangeS, rangeE);
            if(ms==null){
                continue;
            }else if(ms.size()<4){
                moments.addAll(ms);
            }else{
                Collections.shuffle(ms);
                moments.addAll(ms.subList(0, 3));
            }
        }
        NMoment m1;
        // The pick is uniform over all collected moments. With none collected, a random picture
        // for the filter is tried, and if that is also null, a random picture with no baby filter.
        if(CollectionUtils2.isEmpty(moments)){
            m1 = getLocalStore(this).getRandomPictureMoment(babyId);
        }else{
            int max = moments.size();
            int index = new Random().nextInt(max);
            m1 = moments.get(index);
        }
        if(m1==null){
            m1 = getLocalStore(this).getRandomPictureMoment(null);
        }
        return m1;
    }

    public List<NMoment> filterMoments(List<NMoment> ids) {
        return localStore.getNonLocalMomentsByIds(ids);
    }

    public List<NMoment> getLocalMomentsByBaby(long baby_id) {
        return localStore.getLocalMomentsByBaby(baby_id);
    }

    public void clearMomentsForBaby(long baby_id) {
        localStore.deleteMomentsByBaby(baby_id);
    }

    public void removeMoments(Collection<String> ids) {
        localStore.deleteMomentsByIds(ids);
    }

    public void updateMomentLocation(String moment_id, double lat, double lnd, ServerCallback callback){
        remoteStore.updateLocation(moment_id, lat, lnd, callback);
    }

    public void updateMomentTags(String babyId, String momentId, String tags_str, ServerCallback callback){
        remoteStore.updatePrivacyTag(babyId, momentId, tags_str, callback);
    }

    public boolean onUserInfoResult(int requestCode, int resultCode, Intent data, long baby_id) {
        // Only request code 28 is handled, and it returns true whatever the result code or path,
        // so the caller stops dispatching. Other codes return false.
        if (requestCode == 28) {
            if(resultCode == Activity.RESULT_OK){
                // The "output" extra must be non-empty and pass isValidMediaFile before it is sent
                // as the avatar of the member linked to baby_id. Otherwise the result is consumed
                // with no request.
                final String cr_path = data.getStringExtra("output");
                if(!TextUtils.isEmpty(cr_path)){
                    if(FileUtils.isValidMediaFile(cr_path)){
                        EventTracker.trackFailureReasons("A_update_user_info","TAG13", cr_path);
                        FamilyServerFactory.updateMemberAvatar(FamilyMemberCache.getInstance().getMemberIdByBabyId(baby_id), cr_path, new ServerCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object responseEntity) {
                                handleUserRelation(requestCode, (UserRelation) responseEntity);
                            }

                            @Override
                            public void onError(int exceptionCode, ServerError serverError) {
                                ToastHelper.showToastRes(R.string.toast_save_failed2);
                            }

                            // On success the returned member is cached first, so BabyEditEvent
                            // listeners and the reopened home activity read the new avatar.
                            private void handleUserRelation(int requestCode, UserRelation relationship2) {
                                FamilyMemberCache.getInstance().putMember(relationship2);
                                EventBus.getDefault().post(new BabyEditEvent(relationship2.id));
                                ToastHelper.showToastRes(R.string.toast_saved);
                                Global.recordHbaRepeatCall("TI4OUT-X5:");
                                Global.openHomeActivity(SolteFenApplication.getInstance2());
                            }
                        });
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void fetchMomentDetail(String moment_id, String event_id, String privacy, ServerCallback callback){
        remoteStore.updateMomentTag(moment_id, event_id, privacy, callback);
    }

    public void fetchAllMoments(ServerCallback callback) {
        remoteStore.getMomentsList(callback);
    }

    public void reset(){

    }

    public Response uploadRichText(RichMetaDataModel moment){
        return remoteStore.uploadRichMoment(moment);
    }
    public NMoment pushMoment(NMoment moment) throws IOException {
        Response<NMoment> reqSync = remoteStore.createDiary(moment);
        return reqSync.body();
    }
    public NMoment fetchMomentSync(String param, String beauty) throws IOException {
        return remoteStore.getMoment(param, beauty);
    }
    public Response<NMoment> fetchMomentResponse(String momentId){
        return remoteStore.fetchMomentResponse(momentId);
    }
    public Response<NMoment> fetchMomentRequest(NMoment moment, String params) throws IOException {
        return remoteStore.createMoment(moment, params);
    }

    public boolean updateRelation(String ori_relation, String relation_str) {
        return localStore.updateContent(ori_relation, relation_str);
    }

    public boolean logoutCleanup() {
        // Event caches are cleared first. A MomentEntry with null is posted only when a current
        // user exists with a non-negative id. The result reflects the deletion of waiting uploads
        // alone.
        NEventsFactory.getInstance().clearAllCaches();

        User user = UserSession.getCurrentUser();
        if(user==null || user.id<0){
        }else{
            EventBus.getDefault().post(new MomentEntry(null));
        }

        return localStore.deleteAllWait4UploadMoments();
    }

    public boolean insertMomentWithKey(OfflineDataCacheHelper helper, NMoment moment, String key) {
        // Passes fromServer false, with key used as createFrom. saveMomentWithKey differs only by
        // passing true.
        return saveMomentInternal(helper, moment, false, key);
    }

    public boolean saveMomentWithKey(OfflineDataCacheHelper helper, NMoment moment, String key) {
        return saveMomentInternal(helper, moment, true, key);
    }

    public void loadMomentAsync(String moment_id, final ServerCallback serverCallback) {
        // Runs the blocking fetch on the moments scheduler and delivers on the main thread. Any
        // thrown error becomes onError(0, null). A response, even a non-2xx one, goes to onSuccess
        // with its HTTP code and a body that may be null.
        Observable.just(moment_id)
                .map(new Func1<String, Response<NMoment>>() {
                    @Override
                    public Response<NMoment> call(String s) {
                        return fetchMomentResponse(s);
                    }
                })
                .subscribeOn(ThreadPools.momentsScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Response<NMoment>>(){
                    @Override
                    public void onError(Throwable e) {
                        if(serverCallback!=null){
                            serverCallback.onError(0, null);
                        }
                    }

                    @Override
                    public void onNext(Response<NMoment> momentResponse) {
                        if(serverCallback!=null){
                            serverCallback.onSuccess(momentResponse.code(), momentResponse.body());
                        }
                    }
                });
    }

    public boolean isLocalEmpty() {
        return localStore.resetUploadAt();
    }

    public boolean insertMoment(NMoment moment, String createFrom) {
        // Uses the null helper and fromServer false. saveMomentAsNew differs only in passing true.
        return saveMomentInternal(null, moment, false, createFrom);
    }

    public boolean saveMomentAsNew(NMoment moment, String createFrom) {
        return saveMomentInternal(null, moment, true, createFrom);
    }

    public List<NMoment> getMomentsPage(OfflineDataCacheHelper helper, int page, int offset, long baby_id) {
        return localStore.getMomentsByMonthsAndDays(helper, page, offset, baby_id);
    }

    public final boolean saveMomentInternal(OfflineDataCacheHelper helper, NMoment moment, boolean fromServer,  String createFrom){
        // Refuses a null moment or a baby_id below 1, recording "null" or "-1" with createFrom.
        // "-1" is recorded for any invalid id, zero included.
        if(moment==null || moment.baby_id<1){
            EventTracker.trackFailureReasons("A_insert_mom_error", createFrom, moment==null ? "null" : "-1");
            return false;
        }

        // Records an absolute path outside the app's package when the platform check holds,
        // together with its media URI and upload path. A Throwable from building the record is
        // swallowed, so the save continues.
        if(DensityUtils.isAndroid10OrLater()){
            if(moment.local_res_path!=null && moment.local_res_path.startsWith("/") && !moment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())){
                try {
                    EventTracker.trackFailureReasons("A_video_path_error", "P8", "F:" + createFrom + "=" + moment.local_res_path + "=" + BitmapHelper2.getMediaUri(moment.local_res_path) + "=" + FileUtils.toUploadPath(moment.local_res_path));
                }catch (Throwable e){
                }
            }
        }
        // The source tag is stamped on the moment before saving, so the stored row carries it.
        moment.setCreateFrom(createFrom);
        return localStore.saveMoment(helper, moment, fromServer, createFrom);
    }

    public NMoment createTextMoment(long baby_id, String content, String privacy_range) {
        // No picture path, so createMomentFromData makes a "rich_text" moment from the content,
        // tagged "e", with the given privacy.
        return createMomentFromData(baby_id, null, 0, new Date(), content, null, null, null, "e").setPrivacy(privacy_range);
    }

    public NMoment createMomentForBaby(Baby baby, String privacy) {
        // Uses the baby's relation as the caption and the current time as the taken time, tagged
        // "d".
        return createMomentFromData(baby.id, null, 0, new Date(), baby.relation, null, null, null, "d").setPrivacy(privacy);
    }

    /**
     * Builds a moment in memory only; nothing is saved. The type follows from the inputs: an empty
     * path gives "rich_text", a path with a non-null duration gives "video" with video_path equal
     * to the path, and any other path gives "picture". Example: a path plus duration 5000 gives a
     * video.
     */
    public NMoment createMomentFromData(long baby_id, String picture_path, int orientation, Date takenDatetime, String caption, Integer width, Integer height, Long duration, String createFrom) {
        final NMoment newMoment = NMoment.createSimpleMoment();
        newMoment.baby_id = baby_id;
        newMoment.taken_at_gmt = takenDatetime.getTime();
        newMoment.setDateToMoment();
        newMoment.relation = caption;
        newMoment.local_res_path = picture_path;
        // A null width or height becomes 0.
        newMoment.picture_width = width==null?0:width;
        newMoment.picture_height = height==null?0:height;

        if(TextUtils.isEmpty(picture_path)){
            newMoment.type = "rich_text";
        }else if(duration != null){
            newMoment.type = "video";
            newMoment.duration = duration;
            newMoment.video_path = newMoment.local_res_path;
            newMoment.orientation = orientation;
            if(width != null && height != null && width > 1 && height > 1) {
                newMoment.picture_width = width;
                newMoment.picture_height = height;
            }
        }else{
            newMoment.type = "picture";
            newMoment.setPicture(picture_path);
            newMoment.orientation = orientation;
        }

        return newMoment;
    }
}
