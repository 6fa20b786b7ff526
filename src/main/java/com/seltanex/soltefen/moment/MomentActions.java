/*
 * Wraps calls on ApiClients.getStatApi() and ServerApi that create, edit, star, share, delete and
 * fetch moments, diaries and comments. Methods that enqueue wrap the caller's ServerCallback in a
 * ServerCallback2 and return at once. Methods that call execute() block the calling thread, and
 * then return the Response, return its body, or turn an exception into null or false.
 * finishMoments reads and then clears the MomentPostOffice upload caches, and finishMomentsAsync
 * runs it on an IO thread. Many methods also record an EventTracker event next to the request.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.CpuAbiChecker;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.models.CreateDiaryBean;
import com.seltanex.soltefen.moment.models.UpdateDiaryBean;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.MomentsFinishData;
import com.seltanex.soltefen.uploader.beans.CompressSize;
import com.seltanex.soltefen.views.deduplicate.data.BatchDestroyData;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import upload.CompressHelper;

import analytics.EventTracker;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public final class MomentActions {
    /**
     * Blocks on execute(), so finishMoments is static and finishMomentsAsync calls it through
     * ThreadHelper.runOnIO. Exceptions are caught and tracked, never thrown.
     */
    public static void finishMoments(List remoteIds, String tag) {
        try {
            final Response response;
            // A non-empty remoteIds list is sent with the cached event captions. A null or empty
            // list sends the cached upload users, the captions and a tag instead.
            if (remoteIds != null && !remoteIds.isEmpty()) {
                response = ApiClients.getStatApi().finish(new MomentsFinishData(remoteIds, MomentPostOffice.getEventCaptions())).execute();
            } else {
                // The tag argument wins unless it is empty. For example, tag "" or null falls back
                // to MomentPostOffice.getUploadTag(), while "abc" is sent as is.
                response = ApiClients.getStatApi().finish(new MomentsFinishData(MomentPostOffice.getUploadUsers(), MomentPostOffice.getEventCaptions(), TextUtils.isEmpty(tag)? MomentPostOffice.getUploadTag():tag)).execute();
            }
            if (response.isSuccessful()) {
                try {
                    CompressSize compressSize = CompressHelper.getCompressSize();
                    // Compression sizes are reported only on success, only when at least one count
                    // is positive, only on ARM64, and only with magick compression enabled. The
                    // stats are cleared only after they are reported.
                    if (compressSize != null && (compressSize.getMagick() > 0 || compressSize.getSoltefen() > 0) &&
                            CpuAbiChecker.isArm64Supported() && AppState.magickCompressEnabled) {
                        EventTracker.trackFailureReasons("upload_magick_policie_size", compressSize.getMagick() + "", compressSize.getSoltefen() + "");
                        CompressHelper.clearCompressSizeStats();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                EventTracker.trackFailureEvent("moments_finish_failed","response = " + response);
            }
            // The caches are cleared after both successful and failed responses. If execute()
            // throws, control jumps to the outer catch, so the caches and the saved group date are
            // left as they were.
            MomentPostOffice.clearUploadUsers();
            MomentPostOffice.clearCaptionCache();
            MomentPostOffice.clearUploadTag();
            AppState.saveUploadGroupDate();
        } catch (Exception e) {
            EventTracker.trackFailureEvent("moments_finish_failed","Exception = " + e);
        }
    }

    public void starMoment(String momentId, boolean isStar, ServerCallback callback) {
        // Only the last bean argument is filled, with "true" or "false" from isStar. The other
        // five are null.
        ApiClients.getStatApi().update(momentId, new UpdateMomentsPrivacyInTagBean(null , null , null , null , null , String.valueOf(isStar)))
                .enqueue(new ServerCallback2(callback));
        EventTracker.trackFailureEvent("moment_star", "moment");
    }

    public void updateMoment(NMoment moment, final ServerCallback callback){
        // Builds the full bean from the moment: orientation as text, taken_at_gmt divided by 1000,
        // privacy, visible ids, content and the star state.
        ApiClients.getStatApi().update(moment.id, new UpdateMomentsPrivacyInTagBean(moment.orientation + "" , String.valueOf(moment.taken_at_gmt/ 1000) , moment.getPrivacy() , moment.visible_for_ids_str , moment.content , String.valueOf(moment.isStar())))
                .enqueue(new ServerCallback2(callback));
        EventTracker.trackFailureReasons("moment_edit", "moment" ,  "moment.id=" + moment.id + ", caption=" + moment.content);
    }

    public void updateDiaryMoment(NMoment diary, final ServerCallback callback) {
        // The diary's fields_str JSON is parsed into UpdateDiaryBean.Fields and sent inside the
        // diary body with taken_at_gmt divided by 1000.
        UpdateDiaryBean.Fields storageObj = new Gson().fromJson(diary.fields_str, UpdateDiaryBean.Fields.class);
        UpdateDiaryBean.DiaryMoment diaryBody = new UpdateDiaryBean.DiaryMoment(diary.content, storageObj, diary.getPrivacy(), diary.taken_at_gmt / 1000, diary.type, diary.visible_for_ids_str);
        ApiClients.getStatApi().updateDiary(diary.id, new UpdateDiaryBean(diaryBody)).enqueue(new ServerCallback2(callback));
    }

    public void batchDestroy(BatchDestroyData ids, final ServerCallback callback){
        ApiClients.getStatApi().batchDestroy(ids).enqueue(new ServerCallback2(callback));
    }

    public void shareAlbum(String babyId, String albumId, boolean shareToPub, String reminder, final ServerCallback callback){
        ApiClients.getStatApi().copyMoments(babyId, albumId, shareToPub, reminder).enqueue(new ServerCallback2(callback));
    }

    /**
     * Throws IOException from execute(). The raw Response comes back whether or not it succeeded,
     * and checkHasHeightOrWeightTagTips runs on the body only when the response succeeded and has
     * a body.
     */
    public Response createMoment(NMoment moment, String mode) throws IOException {
        Response<NMoment> result = ApiClients.getStatApi().
                create(new NMomentCreateBean(moment, mode)).execute();
        if(result != null){
            if(result.isSuccessful() && result.body() != null){
                result.body().checkHasHeightOrWeightTagTips();
            }
        }
        return result;
    }

    public Response uploadRichMoment(RichMetaDataModel moment) {
        Response<RichMetaDataModel> result = null;
        // An IOException is printed and leaves result null, so callers must handle a null
        // Response.
        try {
            result = ApiClients.getStatApi().
                    createRichMoment(String.valueOf(moment.getBabyId()), moment.id, moment.type,
                            String.valueOf(moment.taken_at_gmt), moment.content,
                            moment.video_path, moment.audio_path, String.valueOf(moment.duration),
                            moment.getRealPicture(), String.valueOf(moment.picture_width),
                            String.valueOf(moment.picture_height), String.valueOf(moment.picture_raw_file_size),
                            moment.service).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The diary_done event is tracked even when the request failed and result is null.
        EventTracker.trackFailureEvent("diary_done", null);
        return result;
    }

    /**
     * Same body building as updateDiaryMoment, but wrapped with note.baby_id in a CreateDiaryBean.
     * Any IOException is thrown to the caller.
     */
    public Response createDiary(NMoment note) throws IOException {
        Gson gson = new Gson();
        CreateDiaryBean.Fields storageObj = gson.fromJson(note.fields_str, CreateDiaryBean.Fields.class);
        CreateDiaryBean.DiaryMoment diaryBody = new CreateDiaryBean.DiaryMoment(note.content, storageObj, note.getPrivacy(), note.taken_at_gmt / 1000, note.type, note.visible_for_ids_str);
        CreateDiaryBean body = new CreateDiaryBean(note.baby_id, diaryBody);
        return ApiClients.getStatApi().createDiary(body).execute();
    }

    public void deleteMomentAsync(String momentId, ServerCallback callback) {
        // Ids that StringFormatUtils.containsHyphen flags send no request, so the callback is
        // never called for them, yet the delete event below is still tracked.
        if(!StringFormatUtils.containsHyphen(momentId)) {
            ApiClients.getStatApi().delete(momentId, "DELETE").enqueue(new ServerCallback2(false, callback));
        }

        EventTracker.trackFailureEvent("moment_delete", "moment");
    }

    public Observable getMomentsObservable(long id, int earlierThanDays) {
        return ApiClients.getStatApi().discards(id, earlierThanDays, null);
    }

    public void finishMomentsAsync(List finishedGroups, String uploadTag) {
        // Runs finishMoments off the calling thread and returns before the request completes.
        ThreadHelper.runOnIO(() -> {
            finishMoments(finishedGroups, uploadTag);
        });
    }

    public final void shareMoment(String momentId, boolean isShared, String remindTo, String reminder, final ServerCallback callback) {
        ApiClients.getStatApi().getShareUrl(momentId, isShared, remindTo, reminder).enqueue(new ServerCallback2(callback));
        EventTracker.trackFailureEvent("moment_share", "baby_content");
    }

    /**
     * Returns null on any Throwable, and also when execute() gives a response with no body.
     */
    public LorbeRiaServerModel getLorbeRia(long babyId, String boundaries, String etag){
        try {
            return ApiClients.getStatApi().getLorbeRia(babyId , boundaries , etag).execute().body();
        } catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    public Response fetchMomentResponse(String momentId) {
        // momentId must be non-null, because equals is called on it.
        final boolean starTag = momentId.equals(AppState.lastTag);
        final Boolean isUpgradeFamily = starTag ? true : null;

        // The flag is Boolean.TRUE when the family is upgraded or the id equals AppState.lastTag,
        // and null otherwise, never FALSE. For example, with no upgrade and a different id, null
        // is sent.
        final Boolean finalIsFamilyUpdated = Global.isUpgradedFamily() ? Boolean.TRUE : isUpgradeFamily;
        Response<NMoment> response = null;
        try {
            // An IOException is printed and null is returned instead of a Response.
            response = ApiClients.getStatApi().getMoment(momentId, finalIsFamilyUpdated).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    public void getMomentsList(ServerCallback callback) {
        ApiClients.getStatApi().getPhotoAccelerateDomain().enqueue(new ServerCallback2(callback));
    }

    public void updateOrShare(String momentId, boolean isShared, boolean isPublic, String privacyTag, String taggedIds, ServerCallback callback) {
        // When isShared is true, shareMoment receives isPublic, privacyTag and taggedIds as its
        // isShared, remindTo and reminder. When false, getBCShareUrl is used with a different
        // event label.
        if(isShared) {
            shareMoment(momentId, isPublic, privacyTag, taggedIds, callback);
        }else {
            ApiClients.getStatApi().getBCShareUrl(momentId, isPublic, privacyTag, taggedIds).enqueue(new ServerCallback2(callback));
            EventTracker.trackFailureEvent("moment_share", "moment");
        }
    }


    public Observable queryMomentsObservable(Map params) {
        return ApiClients.getStatApi().getYesterYearData(params);
    }

    public void loadMomentsPage(long babyId , int page, ServerCallback callback){
        // A page of 0 or less is sent as null; a positive page is passed through.
        ApiClients.getStatApi().listRecycleBin(String.valueOf(babyId), page > 0 ? page : null).enqueue(new ServerCallback2(callback));
    }

    public void updateCaption(String momentId, String caption, boolean isShared, String reminder, ServerCallback callback) {
        ApiClients.getStatApi().moveMoments(momentId, caption, isShared, reminder).enqueue(new ServerCallback2(callback));
    }

    //相册评论
    public void addAlbumComment(String momentId, String content, long categoryId, ServerCallback callback) {
        // ServerApi.postComment gets the fixed category value 10 ahead of the moment id.
        ServerApi.postComment(10, momentId, content, categoryId, callback);
        EventTracker.trackFailureEvent("album_cmt", "moment");
    }

    public void postLike(int commentType, String momentId, boolean isUnlike, String extraInfo, ServerCallback callback) {
        // A true isUnlike calls ServerApi.postLike with a null third argument; false calls
        // ServerApi.deleteByType.
        if (isUnlike) {
            ServerApi.postLike(commentType, momentId, null, extraInfo, callback);
        } else {
            ServerApi.deleteByType(commentType, momentId, callback);
        }
    }
    /**
     * 删除服务器中的Moment
     */
    public boolean deleteById(long baby, String mid) {
        try {
            // Sends recoverDeleted for the baby and moment ids and blocks until it answers.
            Response<ResponseBody> res = ApiClients.getStatApi().recoverDeleted(String.valueOf(baby), mid).execute();
            // Only HTTP 200 or 204 count as success; any other code or any exception gives false.
            return res.code() == 200 || res.code() == 204;
        }catch (Exception e){
            return false;
        }
    }
    public NMoment getMomentByMap(final String momentId, Map params) {
        try {
            // Returns the body, which can be null; an IOException escapes unchecked through
            // sneakyThrow.
            return ApiClients.getStatApi().updateMomentBeauty(momentId, params).execute().body();
        } catch (IOException e) {
            // propagates the checked exception without declaring it
            throw sneakyThrow(e);
        }
    }
    /**
     * Unlike getMomentByMap, this declares IOException and lets it propagate.
     */
    public NMoment getMoment(String momentId, String key) throws IOException {
        return ApiClients.getStatApi().updateMomentContent(momentId, key).execute().body();
    }


    public void updateLocation(final String momentId, final double latitude, final double longitude, ServerCallback callback) {
        ApiClients.getStatApi().updateMomentPosition(momentId, latitude, longitude).enqueue(new ServerCallback2(callback));
    }

    public void updatePrivacyTag(String moment_id, String remindTo, String reminder, ServerCallback callback) {
        ApiClients.getStatApi().update(moment_id, new UpdateMomentsPrivacyInTagBean(null , null , remindTo , reminder , null , null)).enqueue(new ServerCallback2(callback));
    }

    public void updateMomentTag(String moment_id, String address , String eventLocation, ServerCallback callback) {
        ApiClients.getStatApi().updateMomentRotate(moment_id, eventLocation , address).enqueue(new ServerCallback2(callback));
    }

    /**
     * Because of erasure the cast to T is not checked, and T is inferred as RuntimeException at
     * the call site, so a checked exception is thrown without the compiler asking for a throws
     * clause. The declared return value is never produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
