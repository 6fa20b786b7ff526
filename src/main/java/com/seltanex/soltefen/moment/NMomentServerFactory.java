/*
 * Turns each moment server call into a request on the moment service from ServerServiceFactory.
 * Blocking methods call execute() on the calling thread and return the response or its body. Async
 * methods enqueue the request with a THRetrofitCallback that wraps the caller's THDataCallback.
 * Many methods also record an analytics event right after the request is issued, whatever its
 * outcome. Likes and comments are handed to NormalServerFactory. The class has no fields of its
 * own; the only state it touches is static: Global, GlobalData, and the MomentPostOffice caches,
 * which finishUploadMoments reads and then clears.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.repository.server.model.MomentsFinishData;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.repository.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

/**
 * Has no fields, so any instance can serve every call; all state lives in the static helpers it
 * calls.
 */
final class NMomentServerFactory implements IMomentServerAPI {

    @Override
    public Response<NMoment> createMomentToServer(NMoment moment) throws Throwable{

        // execute() blocks the calling thread, and any exception it throws reaches the caller,
        // since the method declares Throwable.
        Response<NMoment> response = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(moment)).execute();
        // The tag-tip check runs only on a successful response with a body; a failed response is
        // returned unchanged so the caller can read its code.
        if (response != null && response.isSuccessful() && null != response.body()) {

            response.body().checkHasHeightOrWeightTagTips();
        }
        return response;
    }

    @Override
    public Response<RichMetaDataModel> createMomentToServer(RichMetaDataModel richMetaDataModel) {
        // Stays null when execute throws IOException, so callers of this overload must handle a
        // null return as well as an unsuccessful response.
        Response<RichMetaDataModel> response = null;
        try {
            response = ServerServiceFactory.getNMomentService().createMomentForObmeTix(
                    String.valueOf(richMetaDataModel.getBabyId()),
                    richMetaDataModel.id,
                    richMetaDataModel.type,
                    String.valueOf(richMetaDataModel.taken_at_gmt),
                    richMetaDataModel.content,
                    richMetaDataModel.video_path,
                    richMetaDataModel.audio_path,
                    String.valueOf(richMetaDataModel.duration),
                    richMetaDataModel.getRealPicture(),
                    String.valueOf(richMetaDataModel.picture_width),
                    String.valueOf(richMetaDataModel.picture_height),
                    String.valueOf(richMetaDataModel.picture_raw_file_size),
                    richMetaDataModel.service).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The "diary_done" event is recorded even when the request failed or threw.
        THStatisticsUtils.recordEventOnlyToOurServer("diary_done",null);
        return response;
    }

    @Override
    public void deleteMomentOnServer(String momentId, THDataCallback<ResponseBody> callback) {
        // Ids that pass isUUID are never sent, and for them the callback is never invoked; only
        // other ids reach the server.
        if(!StringHelper.isUUID(momentId))
            ServerServiceFactory.getNMomentService().delete(momentId,"DELETE").enqueue(new THRetrofitCallback<ResponseBody>(false,callback));

        // Recorded for every id, including the UUID ids that sent no request.
        THStatisticsUtils.recordEventOnlyToOurServer("moment_delete","moment");
    }

    @Override
    public Response<NMoment> getMomentFromServer(String momentId) {
        // momentId must not be null, since equals is called on it. The flag is TRUE only for the
        // id stored in gIgnorePermissionDataId; otherwise it is null rather than FALSE.
        Boolean ignore = momentId.equals(GlobalData.gIgnorePermissionDataId)?true:null;
        // In family tree mode the flag is forced to TRUE for every id. Otherwise the value from
        // the line above is kept: a non-matching id with family tree off stays null.
        ignore = !Global.isFamilyTree()?ignore:Boolean.TRUE;
        Response<NMoment> response = null;
        try {
            response = ServerServiceFactory.getNMomentService().getMoment(momentId,ignore).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Every bean field is null except privacy and visibleId, so only those two values are sent for
     * change.
     */
    void updateMomentPrivateToServer(String momentId, String privacy, String visibleId, THDataCallback<NMoment> callback) {
        UpdateMomentsPrivacyInTagBean bean = new UpdateMomentsPrivacyInTagBean(null,null,privacy,visibleId,null, null);
        ServerServiceFactory.getNMomentService().update(momentId, bean).enqueue(new THRetrofitCallback<NMoment>(callback));
    }

    void updateMomentStarToServer(String momentId, boolean star, THDataCallback<NMoment> callback) {
        // Only the last slot is set, with star as the string "true" or "false".
        UpdateMomentsPrivacyInTagBean bean = new UpdateMomentsPrivacyInTagBean(null,null,null,null,null, String.valueOf(star));
        ServerServiceFactory.getNMomentService().update(momentId, bean).enqueue(new THRetrofitCallback<NMoment>(callback));

        THStatisticsUtils.recordEventOnlyToOurServer("moment_star", "moment");
    }

    @Override
    public void updateMomentToServer(NMoment moment, THDataCallback<NMoment> callback) {
        // Builds the full six-field bean: orientation becomes a string by concatenation, and
        // taken_at_gmt is divided by 1000 before it is sent.
        UpdateMomentsPrivacyInTagBean bean = new UpdateMomentsPrivacyInTagBean(moment.orientation+"", String.valueOf(moment.taken_at_gmt/1000), moment.getPrivacy(), moment.visible_for_ids_str, moment.content, String.valueOf(moment.isStar()));
        ServerServiceFactory.getNMomentService().update(moment.id, bean).enqueue(new THRetrofitCallback<NMoment>(callback));

        // The event text carries the moment id and the caption content.
        THStatisticsUtils.recordEventOnlyToOurServer("moment_edit", "moment","moment.id="+moment.id+", caption="+moment.content);
    }

    public void updateMomentPosition(String momentId,double latitude,double longitude,  THDataCallback<NMoment> callback) {
        ServerServiceFactory.getNMomentService().updateMomentPosition(momentId, latitude, longitude).enqueue(new THRetrofitCallback<NMoment>(callback));
    }

    public void updateMomentRotate(String momentId, String rotate, String orientation, THDataCallback<NMoment> callback) {
        // orientation is passed before rotate, the reverse of this method's own parameter order.
        ServerServiceFactory.getNMomentService().updateMomentRotate(momentId, orientation, rotate).enqueue(new THRetrofitCallback<NMoment>(callback));
    }

    public NMoment updateMomentPositionSync(String momentId,double latitude,double longitude) throws Exception{
        // Blocking call whose exceptions propagate; body() is null when the response is not
        // successful.
        Response<NMoment> response = ServerServiceFactory.getNMomentService().updateMomentPosition(momentId, latitude, longitude).execute();
        return response.body();
    }

    /**
     * The raw Map goes to the service as is, and the result is null on a non-successful response.
     */
    public NMoment updateMomentBeauty(String momentId,Map hash) throws Exception{
        NMoment response = ServerServiceFactory.getNMomentService().updateMomentBeauty(momentId, hash).execute().body();
        return response;
    }

    public NMoment updateMomentPositionByGMT(long gmt,double latitude,double longitude) throws Exception{
        Response<NMoment> response = ServerServiceFactory.getNMomentService().updateMomentPositionByGMT(gmt, latitude, longitude).execute();
        return response.body();
    }

    public NMoment updateMomentContent(String momentId,String content) throws Exception{
        Response<NMoment> response = ServerServiceFactory.getNMomentService().updateMomentContent(momentId, content).execute();
        return response.body();
    }

    @Override
    public void updateRichTextToServer(NMoment moment, THDataCallback<NMoment> callback) {
        // Uses the five-argument bean constructor: it sends fields_str and leaves out the
        // orientation and star that updateMomentToServer sends.
        UpdateMomentsPrivacyInTagBean bean = new UpdateMomentsPrivacyInTagBean(moment.taken_at_gmt/1000+"", moment.getPrivacy(), moment.visible_for_ids_str, moment.content, moment.fields_str);
        ServerServiceFactory.getNMomentService().updateRichTextMoment(moment.id, bean).enqueue(new THRetrofitCallback<NMoment>(callback));
    }

    @Override
    public void finishUploadMoments(List<NMomentUploaded> file) {
        // A null tag makes the empty-list branch fall back to the tag stored in MomentPostOffice.
        finishUploadMoments(file, null);
    }

    public void finishUploadMoments(List<NMomentUploaded> file,String uploadTag) {
        // Runs on an IO thread, so this returns at once, and no result or error ever reaches the
        // caller.
        ThreadHelper.runOnIO(() -> {
            try {
                // A non-empty list sends the uploaded files with the cached captions. A null or
                // empty list sends the cached upload users, the captions and an upload tag
                // instead.
                if (file != null && !file.isEmpty()) {
                    MomentsFinishData data = new MomentsFinishData(file, MomentPostOffice.getEventCaptions());
                    ServerServiceFactory.getNMomentService().finish(data).execute();
                } else {
                    MomentsFinishData data = new MomentsFinishData(MomentPostOffice.getUploadUsers(),
                            MomentPostOffice.getEventCaptions(),
                            TextUtils.isEmpty(uploadTag) ? MomentPostOffice.getUploadTag() : uploadTag);
                    ServerServiceFactory.getNMomentService().finish(data)
                            .execute();
                }

                // The caches are cleared whenever finish returns without throwing, even for a
                // non-2xx code, because the response is not checked. Any exception skips the
                // clearing and refreshUploadDate, so the caches stay for a later call.
                MomentPostOffice.clearUploadUsers();
                MomentPostOffice.clearCaptionCache();
                MomentPostOffice.clearUploadTag();

                GlobalData.refreshUploadDate();
            } catch (Exception e) {

                LogHelper.e("retrofit", "Exception" + e.getMessage());
            }
        });
    }

    @Override
    public void postMomentLikeOrDislike(int type, String momentId, boolean isLike, THDataCallback<LikesModel> callback) {
        // true posts a like with a null third argument; false deletes the like for the same type
        // and id.
        if(isLike)
            NormalServerFactory.postLike(type,momentId,null, callback);
        else
            NormalServerFactory.deleteLike(type, momentId, callback);
    }

    @Override
    public void listRecyleBin(long user_id, int page, THDataCallback<RecyledBin> callback) {
        // A page of zero or less sends null, so page 0 or -1 becomes null while page 2 is sent as
        // 2.
        ServerServiceFactory.getNMomentService().listRecycleBin(String.valueOf(user_id), page<=0?null:page).enqueue(new THRetrofitCallback<RecyledBin>(callback));
    }

    @Override
    public boolean recoverDeleted(long baby_id, String moment_id) {
        try {
            Response<okhttp3.ResponseBody> response = ServerServiceFactory.getNMomentService().recoverDeleted(String.valueOf(baby_id), moment_id).execute();
            // Only 200 and 204 count as recovered; any other code, such as 201, returns false.
            return (response.code() == 200 || response.code() == 204);
        }catch (Exception e){}
        // Also reached when any exception is swallowed above, so the caller cannot tell failure
        // from a non-success code.
        return false;
    }

    @Override
    public void getShareUrl(String uuid, boolean isBabyContent, boolean plain, String password, String expire, THDataCallback<NEventsShareUrl> callback) {
        // Baby content goes to a separate endpoint; the two paths record the same event name with
        // different labels, "baby_content" or "moment".
        if(isBabyContent)
            getBCShareUrl(uuid, plain, password, expire, callback);
        else {
            ServerServiceFactory.getNMomentService().getShareUrl(uuid, plain, password, expire).enqueue(new THRetrofitCallback<NEventsShareUrl>(callback));

            THStatisticsUtils.recordEventOnlyToOurServer("moment_share", "moment");
        }
    }

    private void getBCShareUrl(String uuid, boolean plain, String password, String expire, THDataCallback<NEventsShareUrl> callback) {
        ServerServiceFactory.getNMomentService().getBCShareUrl(uuid, plain, password, expire).enqueue(new THRetrofitCallback<NEventsShareUrl>(callback));
        THStatisticsUtils.recordEventOnlyToOurServer("moment_share", "baby_content");
    }

    @Override
    public void mistakeCount(String babyId, THDataCallback<List<NMomentMistakesCount>> callback) {
        // Async; the list result is delivered through the wrapped callback.
        ServerServiceFactory.getNMomentService().mistakesCount(babyId).enqueue(new THRetrofitCallback<List<NMomentMistakesCount>>(callback));
    }

    @Override
    public Observable<NewYearThemeBean> getNewYearTheme() {
        // Returns the service Observable directly; nothing is sent until the caller subscribes.
        return ServerServiceFactory.getNMomentService().getNewYearTheme();
    }

    @Override
    public Observable<NMomentMistakes> mistakes(long baby_id, int page) {
        return ServerServiceFactory.getNMomentService().mistakes(baby_id, page);
    }

    @Override
    public Observable<NMomentNextpage> discards(long baby_id, int page) {
        // The third argument is always null here.
        return ServerServiceFactory.getNMomentService().discards(baby_id, page, null);
    }

    public LorbeRiaServerModel getLorbeRia(long baby_id, String year, String month){
        Response<LorbeRiaServerModel> response = null;
        try {
            response = ServerServiceFactory.getNMomentService().getLorbeRia(baby_id, year, month).execute();

            // body() is null for a non-success response, and any Throwable is caught below, so
            // both failure paths give null.
            return response.body();
        } catch (Throwable e) {e.printStackTrace();}

        return null;
    }

    public LorbeRiaServerModel getMapErrorMoments(long baby_id, String type) throws Exception{
        // Unlike getLorbeRia, exceptions propagate to the caller here.
        LorbeRiaServerModel response = ServerServiceFactory.getNMomentService().getMapErrorMoments(baby_id, type).execute().body();
        // Null when the call completes without success, because body() is filled only for
        // successful responses.
        return response;
    }

    public void postMomentCmt(String momentId, String cmt, long replyUserId, THDataCallback<CommentModel> callback) {
        // Passes the fixed type 10 to postComment. The event is recorded right after queuing,
        // before the result is known.
        NormalServerFactory.postComment(10,momentId,cmt,replyUserId, callback);
        THStatisticsUtils.recordEventOnlyToOurServer("album_cmt", "moment");
    }

    public void getPhotoAccelerateDomain(THDataCallback<HashMap<String, String>> callback){
        // The diamond takes its HashMap<String, String> type from the callback.
        ServerServiceFactory.getNMomentService().getPhotoAccelerateDomain().enqueue(new THRetrofitCallback<>(callback));
    }

    public void copyMoments(String momentIds, String targetIds, boolean onlyToFiles, String group_uuid, THDataCallback<ResponseBody> callback) {
        // Copy and move take the same arguments and differ only in the service endpoint they call.
        ServerServiceFactory.getNMomentService().copyMoments(momentIds, targetIds, onlyToFiles, group_uuid).enqueue(new THRetrofitCallback<>(callback));
    }

    public void moveMoments(String momentIds, String targetIds, boolean onlyToFiles, String group_uuid, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getNMomentService().moveMoments(momentIds, targetIds, onlyToFiles, group_uuid).enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Returns a cold Observable, so the request is made only when the caller subscribes.
     */
    public Observable<YesterYearDetail> getYesterYearData(Map<String, String> body) {
        return ServerServiceFactory.getNMomentService().getYesterYearData(body);
    }

    /**
     * The fully qualified return type is needed because the imported YesterYearDetail comes from a
     * different package.
     */
    public Observable<com.seltanex.soltefen.views.lasttheday.model.YesterYearDetail> getYesterYearDetail(Map<String, String> body) {
        return ServerServiceFactory.getNMomentService().getYesterYearDetail(body);
    }
}
