/*
 * Static facade over the app's REST services. Each method forwards its arguments to
 * ServerServiceFactory.getNormalService(), or to getBigCircleService() for wants, in one of three
 * styles: a DataCallback wrapped in THRetrofitCallback for async results, a returned rx
 * Observable, or a blocking "Direct" call that swallows exceptions and returns null, false or
 * nothing. Many methods first call THNetworkHelper.checkNetworkMultiRequest with a short code and
 * reshape parameters, such as turning ids into strings, turning 0 into null or joining lists with
 * commas. Notifications, copywritings, photo-sync marks and ads throttle themselves with
 * timestamps kept in static fields or shared preferences. The photo-sync pair shares a version
 * counter in app preferences: a download runs only before any version is stored, and each accepted
 * upload stores the next one.
 */
package com.seltanex.soltefen.server.factory;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.ForFuture.beans.PartyMessageServerBean;
import com.seltanex.soltefen.MyInfo.entity.SettingConfig;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.VaccinesNotify.VaccinesItemBean;
import com.seltanex.soltefen.ad.beans.ADHomeListGetEvent;
import com.seltanex.soltefen.ad.beans.ADServerBean;
import com.seltanex.soltefen.ad.database.ADDBA;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.NotificaitionModel;
import com.seltanex.soltefen.models.PhotoSyncModel;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.ShopBanner;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.BabyFriendsServerBean;
import com.seltanex.soltefen.server.model.BabyNews;
import com.seltanex.soltefen.server.model.BirthdayCollectionBannerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionDetailServerBean;
import com.seltanex.soltefen.server.model.BirthdayCollectionListBean;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.MoveBabyModel;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.server.model.NotificationUnreadModel;
import com.seltanex.soltefen.server.model.NotificationV2ServerModel;
import com.seltanex.soltefen.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.server.model.SearchResult;
import com.seltanex.soltefen.server.model.ShopBannerServerBean;
import com.seltanex.soltefen.server.model.SocialNews;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Holds only static members, so the static fields below are shared by every caller in the process.
 */
public class NormalServerFactory {
    public static void getNotificaitionsFromServer(DataCallback<List<NotificaitionModel>> callback){
        // The checkNetworkMultiRequest calls in this class pass codes from C2 to C16, none
        // repeated, and each is made before its request is issued.
        THNetworkHelper.checkNetworkMultiRequest("C10");
        // The caller's DataCallback is wrapped in THRetrofitCallback, the adapter that most
        // callback-style methods in this class hand to the service.
        ServerServiceFactory.getNormalService().getNotificaitions(new THRetrofitCallback<>(callback));
    }

    /**
     * Time in milliseconds of the last notification V2 request actually built. Its starting value
     * of 0 always lets the first call through.
     */
    private static long lastNotificationUpdateTimes;

    /**
     * Returns null instead of an Observable when the call is throttled, so callers must check for
     * null before subscribing.
     */
    public static Observable<NotificationV2ServerModel> getNotificationV2DataFromServer(boolean forceRefresh, long untilId){
        boolean needLoop = true;
        long nowTS = System.currentTimeMillis();
        // Throttle check: with forceRefresh false and a previous request at time t, any call
        // before t + NotificationManager.LOOP_TIME is skipped. Either forceRefresh or a zero
        // timestamp bypasses it.
        if(!forceRefresh && lastNotificationUpdateTimes > 0 && nowTS-lastNotificationUpdateTimes < NotificationManager.LOOP_TIME)
            needLoop = false;

        // The timestamp is recorded when the Observable is built, before any response arrives. A
        // request that later fails still holds off the next unforced call for a full LOOP_TIME.
        if(needLoop)
            lastNotificationUpdateTimes = nowTS;

        return !needLoop ? null : ServerServiceFactory.getNormalService().getNotificationV2Data(untilId);
    }

    public static Observable<RecentVisitServerBean> getRecentVisitData(long user_id, int page){
        THNetworkHelper.checkNetworkMultiRequest("C7");
        // User and baby recent visits share one endpoint. Here the baby slot gets null and the
        // user id goes second; getBabyRecentVisitData does the reverse.
        return ServerServiceFactory.getNormalService().getRecentVisitData(null, user_id, page);
    }
    public static Observable<RecentVisitServerBean> getBabyRecentVisitData(long babyId, int page){
        THNetworkHelper.checkNetworkMultiRequest("C8");
        return ServerServiceFactory.getNormalService().getRecentVisitData(babyId, null, page);

    }
    public static NEventsCount getRecentVisitUnreadCount(long lastId){
        THNetworkHelper.checkNetworkMultiRequest("C9");
        // Synchronous: the count is returned by the service call itself, so this has to run off
        // the Android main thread.
        return ServerServiceFactory.getNormalService().getRecentVisitUnreadCount(lastId);

    }
    public static void targetRead(String ids){
        THNetworkHelper.checkNetworkMultiRequest("C11");

        // No DataCallback is supplied, so the caller cannot learn whether the ids were marked
        // read.
        ServerServiceFactory.getNormalService().targetRead(String.valueOf(ids),"", new THRetrofitCallback<>(null));
    }

    public static void getShopBanner(long babyId, DataCallback<ShopBanner> callback){
        // A baby id of 0 or below, or a null callback, ends the call silently, and neither success
        // nor failure is reported.
        if(babyId<1 || callback == null)
            return;

        THNetworkHelper.checkNetworkMultiRequest("C4");
        ServerServiceFactory.getNormalService().getShopBanners(babyId,new Callback<ShopBannerServerBean>() {
            @Override
            public void success(ShopBannerServerBean shopBannerServerBean, Response response) {
                // Only the first banner in the list is delivered. A null body, null list or empty
                // list all give dataLoadSuccess(null), so a missing banner counts as success, not
                // failure.
                if(shopBannerServerBean!=null && shopBannerServerBean.list!=null && shopBannerServerBean.list.size()>0)
                    callback.dataLoadSuccess(shopBannerServerBean.list.get(0));
                else
                    callback.dataLoadSuccess(null);
            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit errors are reported as dataLoadFail without passing on any error
                // detail.
                callback.dataLoadFail();
            }
        });
    }

    public static void getSocialNews(DataCallback<SocialNews> callback){
        THNetworkHelper.checkNetworkMultiRequest("C5");
        ServerServiceFactory.getNormalService().getSocialNews(new THRetrofitCallback<>(callback));
    }

    public static void getBabyNews(DataCallback<BabyNews> callback){
        THNetworkHelper.checkNetworkMultiRequest("C3");
        ServerServiceFactory.getNormalService().getBabyNews(new THRetrofitCallback<BabyNews>(callback){
            @Override
            public void success(BabyNews data, Response response) {
                // The refresh event is posted before super.success hands the data to the caller's
                // callback, and it is posted even when data is null.
                EventBus.getDefault().post(new BabyListRefreshEvent());
                super.success(data, response);
            }
        });
    }

    public static void getUnreadCount(long babyId, DataCallback<NotificationUnreadModel> callback){
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "NOTIFICATION_NEW");
        THNetworkHelper.checkNetworkMultiRequest("C2");
        // last_since stays null for a babyId of 0 or below, so the stored since value is looked up
        // only for a positive baby id.
        Integer last_since = null;
        if(babyId > 0){
            last_since = HomeSharePreferenceHelper.getMistakeMomentsCountSince(babyId);
        }
        // babyId is always sent as a string, so 0 goes out as "0" rather than being left out.
        ServerServiceFactory.getNormalService().getNotificationUnread(String.valueOf(babyId), last_since, new THRetrofitCallback<NotificationUnreadModel>(callback){

            @Override
            public void success(NotificationUnreadModel unreadModel, Response response) {
                if(unreadModel!=null){
                    // The request's babyId is stamped on the model before delivery, so the
                    // receiver can tell which baby the counts belong to.
                    unreadModel.babyId = babyId;

                    // Cleared on every non-null response, so a dialog from an earlier poll does
                    // not linger once the server stops sending one.
                    GlobalData.gTHSystemDialogBean = null;
                    // Shown only when the dialog id differs from SYSTEM_DIALOG_READED_ID in app
                    // preferences, which defaults to -1 when nothing is stored. For example, a
                    // stored 12 with dialog 12 suppresses it, while dialog 13 shows it.
                    if(unreadModel.dialog!=null && SharedPreferenceProvider.getInstance().getAppSP().getLong("SYSTEM_DIALOG_READED_ID", -1)!=unreadModel.dialog.id){
                        // The global is set before the event is posted, so subscribers reading
                        // GlobalData.gTHSystemDialogBean see the new dialog.
                        GlobalData.gTHSystemDialogBean = unreadModel.dialog;
                        EventBus.getDefault().post(new THSystemDialogEvent());
                    }
                }
                super.success(unreadModel, response);
            }
        });
    }

    public static void clearNotification(DataCallback<Response> callback){
        THNetworkHelper.checkNetworkMultiRequest("C12");
        // The literal "DELETE" is passed as the first argument here, and the other delete calls
        // below do the same.
        ServerServiceFactory.getNormalService().clear("DELETE", new THRetrofitCallback<>(callback));
    }

    public static void availableUpdateVersion(DataCallback<VersionInfo> callback){
        THNetworkHelper.checkNetworkMultiRequest("C13");
        ServerServiceFactory.getNormalService().availableUpdateVersion(new THRetrofitCallback<>(callback));
    }

    /*************************** Request API ***************************/

    public static void listFollowRequests(DataCallback<List<FollowRequestModel>> callback){
        ServerServiceFactory.getNormalService().listFollowRequests(new THRetrofitCallback<List<FollowRequestModel>>(callback));
    }

    public static void sendFollowRequest(String relationship, long requestId, String babyId, DataCallback<Response> callback){
        // Delegates with a null reason.
        sendFollowRequest(relationship, requestId, babyId, null, callback);
    }

    public static void sendFollowRequest(String relationship, long requestId, String babyId, String reason, DataCallback<Response> callback){
        // The service takes the request id first, then baby id, relationship and reason, which is
        // not the order of this method's parameters.
        ServerServiceFactory.getNormalService().sendFollowRequest(String.valueOf(requestId), babyId, relationship, reason, new THRetrofitCallback<Response>(callback));
    }

    public static void sendFollowRequestIgnore(String babyId, DataCallback<Response> callback){
        ServerServiceFactory.getNormalService().sendFollowRequestIgnore(babyId, "", new THRetrofitCallback<Response>(callback));
    }

    public static void replyFollowRequest(long request_id, String status, String relationship, String reason, DataCallback<DealFollowRequestsModel> callback){
        // Reason is forwarded before relationship, the reverse of this method's parameter order.
        ServerServiceFactory.getNormalService().replyFollowRequest(String.valueOf(request_id), status, reason, relationship, new THRetrofitCallback<DealFollowRequestsModel>(callback));
    }

    public static void inviteBaby(boolean inviteBuddy, String relationship, long babyId, String babyName, String friendIds, DataCallback<SucceedInvitations> callback) {
        // For a buddy invite the type is null and the flag is sent as "true". Otherwise the type
        // is "member" and the flag is "false".
        ServerServiceFactory.getNormalService().inviteBaby(String.valueOf(babyId), String.valueOf(inviteBuddy), inviteBuddy?null:"member", babyName, relationship, friendIds, new THRetrofitCallback<SucceedInvitations>(callback));
    }

    public static void inviteFriends(String relationship, long parentId, String friendName, String friendIds, DataCallback<SucceedInvitations> callback) {
        // Reuses the inviteBaby endpoint: parentId fills the baby id slot, the buddy flag is fixed
        // to "false" and the type to "baby_friend".
        ServerServiceFactory.getNormalService().inviteBaby(String.valueOf(parentId), String.valueOf(false), "baby_friend", friendName, relationship, friendIds, new THRetrofitCallback<SucceedInvitations>(callback));
    }

    public static void replyInvitation(long invitationId, String status, String friendName, DataCallback<DealInvitationModel> callback) {
        // Same endpoint as replyFriendInvitation. This one sends friendName with a null baby id;
        // the other sends a baby id with a null name.
        ServerServiceFactory.getNormalService().replyInvitation(String.valueOf(invitationId), status, null, friendName, new THRetrofitCallback<DealInvitationModel>(callback));
    }

    public static void replyFriendInvitation(long invitationId, String status, long babyId, DataCallback<DealInvitationModel> callback) {
        ServerServiceFactory.getNormalService().replyInvitation(String.valueOf(invitationId), status, babyId, null, new THRetrofitCallback<DealInvitationModel>(callback));
    }

    public static void replyInvitations(String invitationIds, String status, DataCallback<Response> callback) {
        ServerServiceFactory.getNormalService().replyInvitations(invitationIds, status, new THRetrofitCallback<Response>(callback));
    }

    public static void listInvitations(DataCallback<List<Invitations>> callback) {
        ServerServiceFactory.getNormalService().listInvitations(new THRetrofitCallback<List<Invitations>>(callback));
    }

    public static Observable<InviteAndApplyServerBean> getInviteAndApplyFromServer(){
        return ServerServiceFactory.getNormalService().getInviteAndApplyFromServer(true);
    }

    public static Observable<InviteAndApplyServerBean> getInviteAndApplyFromServerByTag(boolean sent_relationship, boolean received_buddyRequest) {
        // Only a true received_buddyRequest uses the tagged query, and in that branch the middle
        // flag !received_buddyRequest is always false. A false received_buddyRequest ignores
        // sent_relationship and loads everything.
        if (received_buddyRequest) {
            return ServerServiceFactory.getNormalService().getInviteAndApplyFromServerByTag(sent_relationship, !received_buddyRequest, received_buddyRequest);
        }
        return ServerServiceFactory.getNormalService().getInviteAndApplyFromServerAll();
    }

    public static void deleteInvitation(long inviteId, DataCallback<Response> callback){
        ServerServiceFactory.getNormalService().deleteInvitation(inviteId, new THRetrofitCallback<Response>(callback));
    }

    public static void getInvitationsCode(boolean is_buddy, long babyId, DataCallback<InviteCodeModel> callback){
        // Overseas accounts get "facebook" and all others get "wechat".
        String platform = Global.isOverseaAccount()?"facebook":"wechat";
        // A babyId of 0 is sent as null instead of "0"; is_buddy goes out as "true" or "false".
        ServerServiceFactory.getNormalService().getInvitationsCode(platform, String.valueOf(is_buddy), babyId==0?null:String.valueOf(babyId), true, new THRetrofitCallback<InviteCodeModel>(callback));
    }

    public static void getInvitationsListFromCode(String code, DataCallback<List<Invitations>> callback){
        ServerServiceFactory.getNormalService().getInvitationsListFromCode(code, 2, new THRetrofitCallback<List<Invitations>>(callback));
    }

    public static void acceptFollowersCodeInvitations(String code, String babyId, DataCallback<List<Baby>> callback){
        // Delegates with null language codes.
        acceptFollowersCodeInvitations(code, babyId, null, callback);
    }
    public static void acceptFollowersCodeInvitations(String code, String babyId, String languageCodes, DataCallback<List<Baby>> callback){
        // The baby id is forwarded before the code, the reverse of this method's parameter order.
        ServerServiceFactory.getNormalService().acceptFollowersCodeInvitations(babyId, code, languageCodes, new THRetrofitCallback<List<Baby>>(callback));
    }
    public static void acceptFamilyCodeInvitations(long babyId, String code, String relationship, DataCallback<List<Baby>> callback){
        // Here the code goes first and the baby id second, unlike acceptFollowersCodeInvitations.
        ServerServiceFactory.getNormalService().acceptFamilyCodeInvitations(code, String.valueOf(babyId), relationship, new THRetrofitCallback<List<Baby>>(callback));
    }
    public static void getCmtsByType(String objType, int objId, boolean desc, DataCallback<List<CommentModel>> callback){
        ServerServiceFactory.getNormalService().listComments(ServerHelper.getModelTypeFromInt(objId), Long.valueOf(objType), String.valueOf(desc), new THRetrofitCallback<List<CommentModel>>(callback));
    }

    public static void getMomentsCmts(boolean isMoment, String modelId, boolean desc, DataCallback<List<CommentModel>> callback){
        // Long.valueOf throws NumberFormatException for a modelId that is not a decimal number, so
        // the exception leaves this method before any request is made.
        ServerServiceFactory.getNormalService().listComments(ServerHelper.getModelTypeFromBoolean(isMoment), Long.valueOf(modelId), String.valueOf(desc), new THRetrofitCallback<List<CommentModel>>(callback));
    }

    public static Observable<List<CommentModel>> listComments(String momentId, boolean desc){
        // Observable variant keyed only by moment id, with no model type.
        return ServerServiceFactory.getNormalService().listComments(momentId, String.valueOf(desc));
    }

    public static void listComments(int objType, long modelId, boolean desc, DataCallback<List<CommentModel>> callback){
        ServerServiceFactory.getNormalService().listComments(ServerHelper.getModelTypeFromInt(objType), modelId, String.valueOf(desc), new THRetrofitCallback<List<CommentModel>>(callback));
    }

    public static Observable<CommentModel> postComment(boolean isMoment, long modelId, String content, long replyId, Long[] aitedUsers){
        // A replyId of 0 or below is sent as null; 42 is sent as "42".
        return ServerServiceFactory.getNormalService().postCommentObservable(ServerHelper.getModelTypeFromBoolean(isMoment),
                modelId,
                content,
                replyId>0? String.valueOf(replyId):null,
                aitedUsers);
    }
    public static Observable<CommentModel> postCommentByType(int objType, long modelId, String content, long replyId, Long[] aitedUsers){
        // Same as postComment, but the model type comes from an int code through
        // ServerHelper.getModelTypeFromInt.
        return ServerServiceFactory.getNormalService().postCommentObservable(ServerHelper.getModelTypeFromInt(objType),
                modelId,
                content,
                replyId>0? String.valueOf(replyId):null,
                aitedUsers);
    }

    public static Observable<CommentModel> postAT(boolean isMoment, long modelId, String content, Long[] aitedUsers){
        return ServerServiceFactory.getNormalService().postAT(ServerHelper.getModelTypeFromBoolean(isMoment),
                modelId,
                content,
                aitedUsers);
    }

    /**
     * Callback counterpart of postCommentByType; it takes no mentioned users.
     */
    public static void postComment(int objType, long modelId, String content, long replyId, DataCallback<CommentModel> callback){
        ServerServiceFactory.getNormalService().postComment(ServerHelper.getModelTypeFromInt(objType),
                modelId,
                content,
                replyId>0? String.valueOf(replyId):null,
                new THRetrofitCallback<CommentModel>(callback));
    }
    public static void deleteComment(String cmtId, DataCallback<Response> callback){
        ServerServiceFactory.getNormalService().deleteComment("DELETE", cmtId, new THRetrofitCallback<Response>(callback));
    }

    public static void deleteCommentDirect(String cmtId){
        // Blocking. Any exception is swallowed, so the caller cannot tell whether the comment was
        // deleted.
        try{
            ServerServiceFactory.getNormalService().deleteCommentDirect("DELETE", cmtId);
        } catch(Exception e){}
    }

    public static Observable<Response> deleteComment(String cmtId){
        return ServerServiceFactory.getNormalService().deleteComment("DELETE", cmtId);
    }

    public static void listLikes(int objType, String modelId, String lastId, DataCallback<List<LikesModel>> callback){
        ServerServiceFactory.getNormalService().listLikes(ServerHelper.getModelTypeFromInt(objType),
                modelId,
                lastId,
                new THRetrofitCallback<List<LikesModel>>(callback));
    }

    public static void postRedbagLike(int objType, String modelId, DataCallback<LikesModel> callback){
        // Differs from postLike only in sending an empty from value and "red_like" as the fourth
        // argument; postLike passes null there.
        ServerServiceFactory.getNormalService().postLike(ServerHelper.getModelTypeFromInt(objType), modelId, "", "red_like", new THRetrofitCallback<LikesModel>(callback));
    }

    public static void postLike(int objType, String modelId, String from, DataCallback<LikesModel> callback){
        ServerServiceFactory.getNormalService().postLike(ServerHelper.getModelTypeFromInt(objType), modelId, from, null, new THRetrofitCallback<LikesModel>(callback));
    }

    public static LikesModel postLikeDirect(int objType, long modelId, String from){
        try{
            // Returns null on any exception as well as when the service itself returns null, so a
            // null result does not tell failure apart from an empty reply.
            return ServerServiceFactory.getNormalService().postLikeDirect(ServerHelper.getModelTypeFromInt(objType), modelId, from);
        } catch(Exception e){}
        return null;
    }

    public static void deleteLike(int objType, String modelId, DataCallback<LikesModel> callback){
        ServerServiceFactory.getNormalService().deleteLike("DELETE", ServerHelper.getModelTypeFromInt(objType), modelId, new THRetrofitCallback<LikesModel>(callback));
    }
    public static LikesModel deleteLikeDirect(int objType, long modelId){
        try{
            // Blocking, with the same null-on-exception rule as postLikeDirect.
            return ServerServiceFactory.getNormalService().deleteLikeDirect("DELETE", ServerHelper.getModelTypeFromInt(objType), modelId);
        } catch(Exception e){}
        return null;
    }

    /** Blocking. Marks the medium as wanted; true when the server accepted it. */
    public static boolean postWantDirect(long mediaId){
        try{
            Response response = ServerServiceFactory.getBigCircleService().postWant(mediaId);
            // Any 2xx status counts: 201 or 204 gives true, while 304 or 404 gives false. An
            // exception also gives false.
            return response != null && response.getStatus() >= 200 && response.getStatus() < 300;
        } catch(Exception e){}
        return false;
    }

    /** Blocking. Removes the want on the medium; true when the server confirmed the delete. */
    public static boolean deleteWantDirect(long mediaId){
        try{
            Response response = ServerServiceFactory.getBigCircleService().deleteWant(mediaId);
            // Uses the same 2xx rule as postWantDirect.
            return response != null && response.getStatus() >= 200 && response.getStatus() < 300;
        } catch(Exception e){}
        return false;
    }

    public static void getBirthdayCollectionDetail(long babyId, String id, DataCallback<BirthdayCollectionDetailServerBean> callback){
        // The collection id is forwarded first, then babyId.
        ServerServiceFactory.getNormalService().getBirthdayCollectionDetail(id, babyId, new THRetrofitCallback<BirthdayCollectionDetailServerBean>(callback));
    }

    /** filter may be null (no filter); page 0 and 1 both give the first page. */
    public static void getBirthdayCollectionMessage(long babyId, String filter, String birthdayCollectionId, int page, DataCallback<PartyMessageServerBean> callback){
        ServerServiceFactory.getNormalService().getBirthdayCollectionMessage(birthdayCollectionId, babyId, filter, page, new THRetrofitCallback<PartyMessageServerBean>(callback));
    }

    /** page 0 gives the first page. */
    public static void getBirthdayCollectionList(long babyId, int page, DataCallback<BirthdayCollectionListBean> callback){
        ServerServiceFactory.getNormalService().getBirthdayCollectionList(babyId, page, new THRetrofitCallback<BirthdayCollectionListBean>(callback));
    }

    public static void getBirthdayCollectionBanner(long babyId, DataCallback<BirthdayCollectionBannerBean> callback){
        ServerServiceFactory.getNormalService().getBirthdayCollectionBanner(babyId, new THRetrofitCallback<BirthdayCollectionBannerBean>(callback));
    }

    public static void getShareLink(int objType, String objId, Long shareType, DataCallback<UrlModel> callback){
        ServerServiceFactory.getNormalService().getShareLink(ServerHelper.getModelTypeFromInt(objType), objId, shareType, new THRetrofitCallback<UrlModel>(callback));
    }

    /**
     * In-memory cache of share copywriting. Once it is non-null it is returned at once, with no
     * further file or server check for the life of the process.
     */
    private static HashMap<String, String> gCopyWriting;
    public static HashMap<String, String> getSharCopywritings(){
        if(gCopyWriting != null)
            return gCopyWriting;

        // Disk cache in IOHelper's cache folder. It counts as fresh only if non-empty and modified
        // within the last 24 hours (24*60*60*1000 = 86,400,000 ms).
        File cwfile = new File(IOHelper.getCacheFolder()+"/copywritings");
        String json = null;
        if(cwfile.exists() && cwfile.lastModified()+24*60*60*1000>Calendar.getInstance().getTimeInMillis() && cwfile.length() > 0){
            json = IOHelper.getStringFromFile(cwfile);
        } else {
            // With a stale or missing file the download is handed to ThreadHelper.runOnPrimeThread
            // and json stays null. This call's return then depends on whether that task has
            // already set gCopyWriting, so on a first run it may be null.
            ThreadHelper.runOnPrimeThread(() -> {
                try {
                    Response response = ServerServiceFactory.getNormalService().getSharCopywritings();
                    String json1 = response.getBody() == null ? null : okio.Okio.buffer(okio.Okio.source(response.getBody().in())).readUtf8();
                    if (response != null) {
                        // The raw body is written to the cache file first, which renews its
                        // 24-hour window. The map is parsed only when the body is non-empty.
                        IOHelper.stringToFile(json1, cwfile.getAbsolutePath());
                        if(!TextUtils.isEmpty(json1))
                            gCopyWriting = StringHelper.jsonToMap(json1);
                    }
                } catch(Exception e){}
            });
        }

        // Parses a fresh file. A parse error is printed and leaves gCopyWriting as it was, which
        // is null on first use.
        if(!TextUtils.isEmpty(json)) {
            try {
                gCopyWriting = StringHelper.jsonToMap(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gCopyWriting;
    }

    public static void getPhotoSyncMarks(){
        // Nothing is fetched without an auth token.
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()))
            return;

        long lastVersion = SharedPreferenceProvider.getInstance().getAppSP().getLong("LOCAL_PHOTO_SYNC_MARKS_VERSION", -1);
        // A download happens only while no positive version is stored (the default is -1). Once a
        // download or upload stores a version, later calls return here.
        if(lastVersion > 0)
            return;
        long lastGetTime = SharedPreferenceProvider.getInstance().getAppSP().getLong("LAST_GET_PHOTO_SYNC_MARKS_TIME", 0);
        // Allows at most one attempt per 24 hours, counted from LAST_GET_PHOTO_SYNC_MARKS_TIME.
        if(System.currentTimeMillis() - lastGetTime < 24*60*60*1000)
            return;
        PhotoSyncModel psModel = null;
        String uuid = DeviceUtils.getSoltefenDeviceUUID();
        try{
            THNetworkHelper.checkNetworkMultiRequest("C15");
            psModel = ServerServiceFactory.getNormalService().getPhotoSyncMarks(uuid);
        } catch(Exception e){
            // On a failed request the last-get time is set 12 hours in the past, so under the
            // 24-hour throttle the next attempt is allowed about 12 hours later instead of 24.
            SharedPreferenceProvider.getInstance().putAppSPLong("LAST_GET_PHOTO_SYNC_MARKS_TIME", System.currentTimeMillis()-12*60*60*1000);
            LogHelper.e("获取照片同步标记错误:"+e.getLocalizedMessage());
        }
        // A missing model or a version below 1 returns without touching the stored time, so the
        // next call may try again at once.
        if(psModel == null || psModel.version < 1)
            return;

        if(psModel.version <= lastVersion){
            SharedPreferenceProvider.getInstance().putAppSPLong("LAST_GET_PHOTO_SYNC_MARKS_TIME", System.currentTimeMillis());
            return;
        }
        try{
            // data holds one mark per line; each line is parsed by the NMomentUploaded string
            // constructor and saved. Any exception while splitting or saving skips both preference
            // writes, so a later call downloads again, even though earlier lines may already be
            // saved.
            String[] list = psModel.data.split("\\n");
            for(String item : list){
                NMomentUploaded mum = new NMomentUploaded(item);
                NMomentUploadedDaoOfflineDBA.getInstance().addData(mum);

                // Per-mark tracing to LogForServer is switched on only by the
                // TRACKING_UPLOADED_MARK flag in user preferences.
                if(SharedPreferenceProvider.getInstance().getUserSP().getBoolean("TRACKING_UPLOADED_MARK", false))
                    LogForServer.e("跟踪标记已上传", "3:"+mum.id + "="+mum.path);
            }

            // Time and version are written through one editor and applied together, and only after
            // every line was saved.
            SharedPreferences.Editor editor = SharedPreferenceProvider.getInstance().getAppSPEditor();
            editor.putLong("LAST_GET_PHOTO_SYNC_MARKS_TIME", System.currentTimeMillis());
            editor.putLong("LOCAL_PHOTO_SYNC_MARKS_VERSION", psModel.version);
            editor.apply();
        } catch(Exception e){
            LogHelper.e("照片同步标记解析错误:"+e.getMessage());
        }

        LogHelper.e("照片同步标记处理完成");
    }

    /**
     * Synchronized on the class, so two callers cannot read the same unsynced marks and send them
     * with the same next version.
     */
    public synchronized static void uploadPhotoSyncMarks() {
        // Skips when there is no auth token or no network.
        if (TextUtils.isEmpty(THNetworkHelper.getAuthToken()) || !NetworkUtils.isNetworkAvailable())
            return;

        // At most 30 unsynced marks are asked for, and the list is cut to 30 below in any case;
        // for example, 45 returned gives the first 30.
        List<NMomentUploaded> list = NMomentUploadedDaoOfflineDBA.getInstance().getAllUnSyncMarks(30L);
        if (list == null || list.size() < 1)
            return;

        List<NMomentUploaded> dataList = new ArrayList<>();
        if (list.size() < 30) {
            dataList.addAll(list);
        } else {
            for (int i = 0; i < 30; i++)
                dataList.add(list.get(i));
        }

        StringBuilder sb = new StringBuilder();
        for (NMomentUploaded data : dataList) {
            // stop at the first mark whose id is a UUID
            if(StringHelper.isUUID(data.id))
                break;
            // Each mark becomes one line id|baby_id|user_id|lastModified|path|size, such as
            // 17|3|9|123456|/a.jpg|2048, ending with a newline.
            sb.append(data.id);
            sb.append("|");
            sb.append(data.baby_id);
            sb.append("|");
            sb.append(data.user_id);
            sb.append("|");
            sb.append(data.lastModified);
            sb.append("|");
            sb.append(data.path);
            sb.append("|");
            sb.append(data.size);
            sb.append("\n");
        }
        String uuid = DeviceUtils.getSoltefenDeviceUUID();
        String txt = sb.toString();
        // Next version: a stored value below 1 (default -1) gives 1, otherwise it is incremented;
        // a stored 5 sends 6.
        long version = SharedPreferenceProvider.getInstance().getAppSP().getLong("LOCAL_PHOTO_SYNC_MARKS_VERSION", -1);
        if (version < 1)
            version = 1;
        else
            version++;

        try {
            THNetworkHelper.checkNetworkMultiRequest("C16");
            // Blocking upload, with the literal "true" as the second argument.
            Response response = ServerServiceFactory.getNormalService().uploadPhotoSyncMarks(uuid, "true", txt, version);
            // Only 200 and 204 count as success. Other statuses are logged and leave both the
            // marks and the version unchanged, so the same batch is sent again on the next call.
            if (response.getStatus() == 200 || response.getStatus()==204) {
                for (NMomentUploaded data : dataList) {
                    // Uses the same UUID break as the text loop, so the marks flagged as synced
                    // are exactly those that were sent.
                    if (StringHelper.isUUID(data.id))
                        break;
                    data.is_sync = true;
                    // addData is called again with is_sync set, which saves the synced state of
                    // the mark.
                    NMomentUploadedDaoOfflineDBA.getInstance().addData(data);

                    if(SharedPreferenceProvider.getInstance().getUserSP().getBoolean("TRACKING_UPLOADED_MARK", false))
                        LogForServer.e("跟踪标记已上传", "4:"+data.id + "="+data.path);
                }
                // The version is stored only after success, so from then on getPhotoSyncMarks
                // returns early.
                SharedPreferenceProvider.getInstance().putAppSPLong("LOCAL_PHOTO_SYNC_MARKS_VERSION", version);
                LogHelper.d("H3c", "同步标记成功:" + dataList.size());
                return;
            } else {
                LogHelper.e("H3c", "同步标记失败:" + response.getStatus());
            }
        } catch(Exception e){
            boolean isNeedUpload = true;
            // Only a connect timeout calls THNetworkHelper.getAPIServerUrl(true). Any other
            // exception sets isNeedUpload to false, and that flag is only written to the log.
            if("connect timed out".equals(e.getMessage())) {
                THNetworkHelper.getAPIServerUrl(true);
            } else {
                isNeedUpload = false;
            }
            LogForServer.e("上传标记错误", e.getMessage()+"=="+isNeedUpload);
        }
    }

    /*************************** Relationship Request API ***************************/

    public static void deleteRelationship(long relationshipId, DataCallback<Response> callback){
        // Relationship ids are sent as strings throughout this section.
        ServerServiceFactory.getNormalService().deleteRelationship("DELETE", String.valueOf(relationshipId), new THRetrofitCallback<Response>(callback));
    }

    public static void updateRelationship(long relationshipId, String relationship, DataCallback<RelationshipModel> callback){
        ServerServiceFactory.getNormalService().updateRelationship(String.valueOf(relationshipId), relationship, new THRetrofitCallback<RelationshipModel>(callback));
    }

    public static Observable<RelationshipModel> updateRelationship(long relationshipId, String relationship){
        return ServerServiceFactory.getNormalService().updateRelationship(String.valueOf(relationshipId), relationship);
    }

    public static void updateRole(long relationshipId, String role, DataCallback<RelationshipModel> callback){
        ServerServiceFactory.getNormalService().updateRole(String.valueOf(relationshipId), role, new THRetrofitCallback<RelationshipModel>(callback));
    }

    public static Observable<RelationshipModel> updateRole(long relationshipId, String role){
        return ServerServiceFactory.getNormalService().updateRole(String.valueOf(relationshipId), role);
    }

    public static void updateRelationshipRemark(long relationshipId, String remark, DataCallback<RelationshipModel> callback){
        ServerServiceFactory.getNormalService().updateRelationshipRemark(String.valueOf(relationshipId), remark, new THRetrofitCallback<RelationshipModel>(callback));
    }

    public static void moveRelationship(long relationshipId, String newBabyId, boolean is_buddy, DataCallback<RelationshipModel> callback){
        // is_buddy is sent as "true" or "false".
        ServerServiceFactory.getNormalService().moveRelationship(String.valueOf(relationshipId), newBabyId, String.valueOf(is_buddy), new THRetrofitCallback<RelationshipModel>(callback));
    }

    public static void moveRelationshipToBuddy(long relationshipId, DataCallback<MoveBabyModel> callback){
        // The flag is always "false" here.
        ServerServiceFactory.getNormalService().moveRelationshipToBuddy(String.valueOf(relationshipId), String.valueOf(false), new THRetrofitCallback<MoveBabyModel>(callback));
    }

    public static void listRelationshipModel(String babyId, long createdBy, DataCallback<List<RelationshipModel>> callback){
        // createdBy is forwarded first and babyId second.
        ServerServiceFactory.getNormalService().listRelationshipModel(String.valueOf(createdBy), babyId, new THRetrofitCallback<List<RelationshipModel>>(callback));
    }

    public static List<RelationshipModel> listRelationshipModel(String babyId, long createdBy){
        try{
            // Blocking; returns null on any exception.
            return ServerServiceFactory.getNormalService().listRelationshipModel(String.valueOf(createdBy), babyId);
        } catch(Exception e){ }
        return null;
    }

    public static RelationshipsAndInvitations getAllFamily(long babyId){
        try{
            // Blocking call with "family", true and 2 as fixed arguments; returns null on any
            // exception.
            return ServerServiceFactory.getNormalService().getAllFamily(babyId, "family", true, 2);
        } catch(Exception e){ }
        return null;
    }

    public static Observable<RelationshipsAndInvitations> getFollowedBy(long babyId, String type, boolean ignore_friends, boolean include_invitations){
        return ServerServiceFactory.getNormalService().getFollowedBy(babyId, type, ignore_friends, include_invitations, 2);
    }

    public static Observable<BabyFriendsServerBean> getFriends(long babyId, Long cursor, int limit){
        return ServerServiceFactory.getNormalService().getFriends(babyId, cursor, limit);
    }

    public static void uploadFeedback(String feedback, TypedFile logs, String mobile, DataCallback<Response> callback){
        ServerServiceFactory.getNormalService().uploadFeedback(feedback, logs, mobile, new THRetrofitCallback<Response>(callback));
    }

    public static void updateVaccineData(VaccinesItemBean item, DataCallback<List<VaccinesItemBean>> callback){
        String d = null;
        // The vaccination time is sent as a yyyy-MM-dd date only when vaccineTimeLong is positive;
        // 0 or less sends null.
        if(item.vaccineTimeLong>0){
            d = DateFormat.format("yyyy-MM-dd", (new Date(item.vaccineTimeLong))).toString();
        }
        try{
            // An exception thrown while issuing the request is swallowed, and this method then
            // calls nothing on the callback.
            ServerServiceFactory.getNormalService().customVaccineInfoById(item.baby_id, item.vaccine_id, d, item.vaccinated, new THRetrofitCallback<List<VaccinesItemBean>>(callback));
        } catch(Exception e){}
    }
    public static void updateVaccineDataDirect(VaccinesItemBean item){
        // Unlike updateVaccineData, a null item returns quietly. The blocking call swallows
        // exceptions.
        if(item == null)
            return;
        String d = null;
        if(item.vaccineTimeLong>0){
            d = DateFormat.format("yyyy-MM-dd", (new Date(item.vaccineTimeLong))).toString();
        }
        try{
            ServerServiceFactory.getNormalService().customVaccineInfoByIdDirect(item.baby_id, item.vaccine_id, d, item.vaccinated);
        } catch(Exception e){}
    }
    public static void getVaccinesInfoFromServer(long babyId, DataCallback<List<VaccinesItemBean>> callback){
        try{
            // A synchronous exception while issuing the request is swallowed.
            ServerServiceFactory.getNormalService().getVaccineInfoByBabyId(babyId,new THRetrofitCallback<List<VaccinesItemBean>>(callback));
        } catch(Exception e){}
    }

    public static void searchContent(long babyId, List<String> keywords, List<String> morphemes, boolean isOwn, String duration, int page, DataCallback<SearchResult> callback){
        String kws = null, mps = null;
        // Keywords are joined with commas, so [a, b] gives "a,b", and a null or empty list sends
        // null. The comma check looks at the joined text, so an empty first item adds no leading
        // comma: [, b] gives "b".
        if(keywords!=null && keywords.size()>0){
            kws = "";
            for(String kw : keywords){
                if(!TextUtils.isEmpty(kws))
                    kws += ",";

                kws += kw;
            }
        }
        // Morphemes are joined the same way as keywords.
        if(morphemes!=null && morphemes.size()>0){
            mps = "";
            for(String mp : morphemes){
                if(!TextUtils.isEmpty(mps))
                    mps += ",";

                mps += mp;
            }
        }
        ServerServiceFactory.getNormalService().searchContent(babyId, kws, mps, isOwn, duration, page, new THRetrofitCallback<SearchResult>(callback));
    }

    public static void searchContent(String searchStr, long babyId, String morpheme, int limit, DataCallback<SearchResult> callback){
        ServerServiceFactory.getNormalService().searchContent(searchStr, babyId, morpheme, limit, new THRetrofitCallback<SearchResult>(callback));
    }
    public static void searchSuggestions(long babyId, DataCallback<String[]> callback){
        ServerServiceFactory.getNormalService().searchSuggestions(babyId, true, new THRetrofitCallback<String[]>(callback));
    }


    public static void getAD(){
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()))
            return;

        long lastGetTime = SharedPreferenceProvider.getInstance().getUserSP().getLong("lastGetADFromServerTime", 0);
        final long newGetTime = System.currentTimeMillis();
        // Throttled per user to one fetch every 5 hours (5*60*60*1000 = 18,000,000 ms), counted
        // from lastGetADFromServerTime.
        if((newGetTime-lastGetTime)<5*60*60*1000)
            return;
        ServerServiceFactory.getNormalService().getAD(new Callback<ADServerBean>() {
            @Override
            public void success(ADServerBean adServerBean, Response response) {
                if(adServerBean != null && adServerBean.list != null &&adServerBean.list.size() > 0) {
                    // New ads are inserted first, and the event then carries the list read back
                    // from ADDBA, not the list the server sent.
                    new ADDBA().insertAll(adServerBean.list);
                    EventBus.getDefault().post(new ADHomeListGetEvent(new ADDBA().getListAD()));
                }
                // The time is saved on any success, even with an empty list. Failure leaves it
                // unchanged, so the next call fetches right away.
                SharedPreferenceProvider.getInstance().putUserSPLong("lastGetADFromServerTime", newGetTime);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }


    public static void staticsForShareMoment(String moment_id,String platform){
        // Statistics calls pass no DataCallback, so the caller gets no result.
        ServerServiceFactory.getNormalService().staticsForShareMoment(moment_id,platform, new THRetrofitCallback<>(null));
    }
    public static void staticsForShareEvent(String event_id,String platform){
        ServerServiceFactory.getNormalService().staticsForShareEvent(event_id,platform, new THRetrofitCallback<>(null));
    }

    public static Observable<Response> postFriendRequest(long baby_id, long user_id, String suggested_relationship) {
        // Friend requests always use the fixed type "baby_friend".
        return ServerServiceFactory.getNormalService().postFriendRequest(baby_id, "baby_friend", user_id, suggested_relationship);
    }

    public static Observable<Response> changeRelationshipRequest(long relationship_id, String suggested_relationship, String suggested_remark, String is_buddy, long baby_id, String action) {
        // Forwarding order differs from the parameters: action is passed second, right after
        // relationship_id.
        return ServerServiceFactory.getNormalService().changeRelationshipRequest(relationship_id, action, suggested_relationship, suggested_remark, is_buddy, baby_id);
    }

    public static void adStatistics(String ad_id,String statistics,long timeStamp) {
        ServerServiceFactory.getNormalService().adStatistics(ad_id,statistics,timeStamp, new THRetrofitCallback<>(null));
    }

    public static void copyRelationForNewBaby(long copy_from_baby_id,String new_baby_id,DataCallback<Response> callback) {
        // copy_from_baby_id is passed as a long and new_baby_id as a string, in that order.
        ServerServiceFactory.getNormalService().copyRelationship(copy_from_baby_id, new_baby_id, new THRetrofitCallback<Response>(callback));
    }
    public static void getMeConfig(DataCallback<SettingConfig> callback) {
        ServerServiceFactory.getNormalService().getMeConfig(new THRetrofitCallback<SettingConfig>(callback));
    }

}
