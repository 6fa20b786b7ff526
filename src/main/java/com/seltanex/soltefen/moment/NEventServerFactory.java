/*
 * Wraps the event service from ServerServiceFactory and offers each operation in one of three
 * forms. Blocking calls execute the request and return its body or Response, or null when a guard
 * rejects the input or a caught exception occurs. Enqueued calls deliver results through
 * THRetrofitCallback to a THDataCallback, and rx Observables are returned for the caller to
 * subscribe. Several methods also record a statistics event through THStatisticsUtils. The feed
 * lookups share GlobalData.feedIdCache, and permission-ignoring lookups compare the id with
 * GlobalData.gIgnorePermissionDataId.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.NewestNEvents;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import java.io.IOException;
import java.util.HashSet;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Instances can be created only within this package, since both the class and its constructor are
 * package-private.
 */
final class NEventServerFactory{
    NEventServerFactory() {
    }

    /**
     * Deletes a moment through deleteMomentInEvent with the fixed method string "DELETE". An empty
     * id returns null before any request or statistic. Any exception from the call is logged and
     * becomes null, yet moment_delete is still recorded afterwards, so failed attempts are counted
     * too. Empty tags are sent as null instead of an empty string.
     */
    public NEvents deleteOnServer(String moment_id, boolean deleteFace, String tags) {
        if (TextUtils.isEmpty(moment_id)) {
            return null;
        }

        NEvents ret = null;
        try {
            ret = ServerServiceFactory.getNEventService()
                    .deleteMomentInEvent(moment_id, "DELETE", deleteFace, TextUtils.isEmpty(tags) ? null : tags)
                    .execute().body();
        } catch (Exception e) {
            LogHelper.e("retrofit", e.getMessage());
            e.printStackTrace();
        }
        //record
        THStatisticsUtils.recordEventOnlyToOurServer("moment_delete", "event");

        return ret;
    }

    /**
     * Runs the batch-tag request on the events scheduler and delivers results on the Android main
     * thread. Empty baiduTags become null.
     */
    public Observable<NEvents> addBatchTag(String event_ids, boolean tag, String baiduTags, String existTagName) {
        return ServerServiceFactory.getNEventService()
                .addBatchTag(event_ids, tag, TextUtils.isEmpty(baiduTags) ? null : baiduTags, existTagName)
                .subscribeOn(ThreadExecutorHelper.eventsSchedulers())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ids for which StringHelper.isUUID is true return at once, so the callback is never invoked
     * for them; otherwise the paged request is enqueued and its result arrives through the
     * callback.
     */
    public void asyncGetEventById(String moment_id, Integer page, Integer page_size, THDataCallback<AlbumSocialData> callback) {
        if (StringHelper.isUUID(moment_id)) {
            return;
        }

        Call<AlbumSocialData> call = ServerServiceFactory.getNEventService().getWithPage(moment_id, page, page_size);
        call.enqueue(new THRetrofitCallback<>(false, callback));
    }

    /**
     * Same paged lookup with an extra baiduFlag, but executed on the calling thread and cast to
     * AlbumSocialData. It returns null for ids that pass StringHelper.isUUID or when execute
     * throws IOException.
     */
    public AlbumSocialData asyncGetEventById(String moment_id, Integer page, Integer page_size, String baiduFlag) {
        if (StringHelper.isUUID(moment_id)) {
            return null;
        }

        try {
            return (AlbumSocialData) ServerServiceFactory.getNEventService().getWithPage(moment_id, page, page_size, baiduFlag).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unpaged lookup of one event; as in the paged form, UUID ids are ignored and the callback
     * never fires.
     */
    public void asyncGetEventById(String moment_id, THDataCallback<NEvents> callback) {
        if (StringHelper.isUUID(moment_id)) {
            return;
        }

        Call<NEvents> call = ServerServiceFactory.getNEventService().get(moment_id);
        call.enqueue(new THRetrofitCallback<>(false, callback));
    }

    /**
     * Returns the whole Response so callers can inspect status and error body, not only the parsed
     * NEvents. Null means the UUID check rejected the id or the request threw IOException.
     */
    public Response<NEvents> syncGetEventResponseById(String moment_id) {
        if (StringHelper.isUUID(moment_id)) {
            return null;
        }

        // The permission check is skipped only for the one id held in
        // GlobalData.gIgnorePermissionDataId; moment_id must be non-null because equals is called
        // on it.
        boolean ignorePermission;
        if (moment_id.equals(GlobalData.gIgnorePermissionDataId)) {
            ignorePermission = true;
        } else {
            ignorePermission = false;
        }

        Call<NEvents> call = ServerServiceFactory.getNEventService().get(moment_id, ignorePermission);
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Feed-view lookup that records the id in GlobalData.feedIdCache, then executes the request on
     * the calling thread and returns the Response, or null on IOException. There is no UUID check
     * here, and a null moment_id throws at the equals call.
     */
    public Response<FamilyFeedsServerBean.FamilyFeedsBean> syncGetEventResponseInFeedById(String moment_id) {
        boolean ignorePermission;
        if (moment_id.equals(GlobalData.gIgnorePermissionDataId)) {
            ignorePermission = true;
        } else {
            ignorePermission = false;
        }

        try {
            // Locking on the class object serializes the lazy creation and the add with
            // asyncGetFeedEventsById, which uses the same lock, so two threads cannot each create
            // a separate set. The id is stored before the request and stays in the set even if the
            // request fails.
            synchronized (NEventServerFactory.class) {
                if (GlobalData.feedIdCache == null) {
                    GlobalData.feedIdCache = new HashSet<>();
                }
                GlobalData.feedIdCache.add(moment_id);
            }
            Call<FamilyFeedsServerBean.FamilyFeedsBean> call = ServerServiceFactory.getNEventService().getInFeed(moment_id, ignorePermission);
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends all ids as one string in a single request; no schedulers are set, so the caller
     * decides where the Observable runs.
     */
    public Observable<FamilyFeedsServerBean> syncGetEventResponseInFeedByIds(String moment_ids) {
        return ServerServiceFactory.getNEventService().getInFeed(moment_ids);
    }

    /**
     * Enqueued counterpart of syncGetEventResponseInFeedById, with the same permission rule and
     * the same recording of the id before the request.
     */
    public void asyncGetFeedEventsById(String moment_id, THDataCallback<FamilyFeedsServerBean.FamilyFeedsBean> familyFeedDataCallback) {
        boolean ignorePermission;
        if (moment_id.equals(GlobalData.gIgnorePermissionDataId)) {
            ignorePermission = true;
        } else {
            ignorePermission = false;
        }

        synchronized (NEventServerFactory.class) {
            if (GlobalData.feedIdCache == null) {
                GlobalData.feedIdCache = new HashSet<>();
            }
            GlobalData.feedIdCache.add(moment_id);
        }

        Call<FamilyFeedsServerBean.FamilyFeedsBean> call = ServerServiceFactory.getNEventService().getInFeed(moment_id, ignorePermission);
        call.enqueue(new THRetrofitCallback<>(familyFeedDataCallback));
    }

    /**
     * A babyID of zero or less returns null without a request; otherwise the id is sent as a
     * decimal string and the body is returned, or null on IOException.
     */
    public NewestNEvents getNewestNEventsPage(long babyID) {
        if (babyID <= 0) {
            return null;
        }

        try {
            return (NewestNEvents) ServerServiceFactory.getNEventService().getNewestNEventsPage(String.valueOf(babyID)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Enqueued form with the same guard: for babyID <= 0 the callback is never called.
     */
    public void getNewestNEventsPage(long babyID, THDataCallback<NewestNEvents> v2ApiDataCallback) {
        if (babyID <= 0) {
            return;
        }

        Call<NewestNEvents> call = ServerServiceFactory.getNEventService().getNewestNEventsPage(String.valueOf(babyID));
        call.enqueue(new THRetrofitCallback<>(v2ApiDataCallback));
    }

    /**
     * The baby id goes as a string together with the fixed value 2 and the given year. A
     * non-positive babyID skips both the request and the callback.
     */
    public void getEventsIndexByDay(long babyID, Integer year, THDataCallback<NewestNEvents> v2ApiDataCallback) {
        if (babyID <= 0) {
            return;
        }

        Call<NewestNEvents> call = ServerServiceFactory.getNEventService().getEventsIndexByDay(String.valueOf(babyID), 2, year);
        call.enqueue(new THRetrofitCallback<>(v2ApiDataCallback));
    }

    /**
     * Sends the literal string "true" for the permission-limit argument; for baby_id <= 0 nothing
     * is sent and the callback is not called.
     */
    public void getNewestEventsWithoutPermissionLimit(long baby_id, THDataCallback<NewestNEvents> callback) {
        if (baby_id <= 0) {
            return;
        }
        Call<NewestNEvents> call = ServerServiceFactory.getNEventService().getNewestEventsWithoutPermissionLimit(String.valueOf(baby_id), String.valueOf(true));
        call.enqueue(new THRetrofitCallback<>(callback));
    }

    /**
     * Only sort, category and merge vary. The three boolean arguments are fixed as false, true,
     * true, and merge is sent as "true" or "false". Returns null for babyID <= 0 or on
     * IOException.
     */
    public NEventsUpdatePage getNEventsUpdatePage(long babyID, boolean merge, String sort, String category) {
        if (babyID <= 0) {
            return null;
        }

        try {
            return (NEventsUpdatePage) ServerServiceFactory.getNEventService().getNEventsUpdatePage(
                    String.valueOf(babyID),
                    false,
                    true,
                    true,
                    sort,
                    category,
                    String.valueOf(merge)
            ).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the shareId set into one string with StringHelper.getStringFromSet and maps the social
     * name through ActivitySocialHelper.convertPlatform before enqueueing. moment_share is
     * recorded right after enqueueing, so it does not depend on the response.
     */
    public void getNEventsShareUrl(String moment_id, HashSet<String> shareId, String social, THDataCallback<NEventsShareUrl> callback) {
        String sharedID = StringHelper.getStringFromSet(shareId);
        ServerServiceFactory.getNEventService().getNEventsShareUrl(moment_id,sharedID,ActivitySocialHelper.convertPlatform(social)).enqueue(new THRetrofitCallback<>(callback));
        //record
        THStatisticsUtils.recordEventOnlyToOurServer("moment_share", "event");
    }

    /**
     * Enqueues the caption update and records a statistic whose detail holds the id and caption,
     * for example "event id=42 caption=Hello". The record happens whether or not the request later
     * succeeds.
     */
    public void updateCaption(String caption, String moment_id, THDataCallback<NEventsCaptionModel> thDataCallback) {
        Call<NEventsCaptionModel> call = ServerServiceFactory.getNEventService().updateCaption(moment_id, caption);
        call.enqueue(new THRetrofitCallback<>(thDataCallback));
        //record
        THStatisticsUtils.recordEventOnlyToOurServer("timeline_desc_change", "event", "event id=" + moment_id + " caption=" + caption);
    }

    /**
     * moment_cover is recorded when the Observable is built, not when it is subscribed or
     * succeeds. No schedulers are applied here.
     */
    public Observable<NEvents> changeEventCover(String event_id, String cover_url) {
        //record
        THStatisticsUtils.recordEventOnlyToOurServer("moment_cover", "event");
        return ServerServiceFactory.getNEventService().updateEventCoverObv(event_id, cover_url);
    }

    /**
     * Blocking form of the cover change. The statistic is recorded before the call, and an
     * IOException from execute propagates to the caller instead of becoming null.
     */
    public NEvents changeEventCoverDirect(String event_id, String cover_url) throws IOException {
        //record
        THStatisticsUtils.recordEventOnlyToOurServer("moment_cover", "event");
        return ServerServiceFactory.getNEventService().updateEventCover(event_id, cover_url).execute().body();
    }

    /**
     * The new time is sent as its decimal string, so 1500000000000 becomes "1500000000000".
     * moment_edit is recorded only when execute returns without IOException; otherwise the method
     * returns null.
     */
    public NEvents updateNEventTakeAtGMT(String moment_id, boolean stars, String tag, long newTime) {
        try {
            NEvents ret = ServerServiceFactory.getNEventService().updateNEventTakeAtGMT(moment_id, stars, tag, String.valueOf(newTime)).execute().body();
            //record
            THStatisticsUtils.recordEventOnlyToOurServer("moment_edit", "event");
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Changes the taken-at time for all moments under one tag of a baby, sending newTime as a
     * decimal string. No statistic is recorded, and IOException yields null.
     */
    public NEvents updateMomentsTakeAtGMTInTag(long baby_id, boolean baiduTag, String event_tag, long newTime) {
        try {
            return ServerServiceFactory.getNEventService().updateMomentsTakeAtGMTInTag(
                    baby_id,
                    baiduTag,
                    event_tag,
                    String.valueOf(newTime)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the share id set into one string and delegates to the String overload.
     */
    public NEvents updateNEventPrivacy(String momentId, boolean isStar, HashSet<String> shareIds, String event_tag, String camouflage) {
        return updateNEventPrivacy(momentId, isStar, StringHelper.getStringFromSet(shareIds), event_tag, camouflage);
    }

    /**
     * Sends an UpdateMomentsPrivacyInTagBean with a null baby id and the given star flag for
     * momentId. Returns the body, or null on IOException.
     */
    public NEvents updateNEventPrivacy(String momentId, boolean isStar, String shareIds, String event_tag, String camouflage) {
        try {
            return ServerServiceFactory.getNEventService().updateNEventPrivacy(momentId, new UpdateMomentsPrivacyInTagBean(null, isStar, shareIds, event_tag, camouflage)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set form: joins the share ids and delegates.
     */
    public NEvents updateMomentsPrivacyInTag(long baby_id, HashSet<String> shareIds, String event_tag, String camouflage) {
        return updateMomentsPrivacyInTag(baby_id, StringHelper.getStringFromSet(shareIds), event_tag, camouflage);
    }

    /**
     * Tag-wide privacy change. The bean carries baby_id and a star flag fixed to false, and no
     * moment id is passed. Returns null on IOException.
     */
    public NEvents updateMomentsPrivacyInTag(long baby_id, String shareIds, String event_tag, String camouflage) {
        try {
            return ServerServiceFactory.getNEventService().updateMomentsPrivacyInTag(new UpdateMomentsPrivacyInTagBean(baby_id, false, shareIds, event_tag, camouflage)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * star and hide go as "true" or "false" strings while baiduStar stays a boolean. moment_star
     * is recorded only after a request that did not throw IOException.
     */
    public NEvents updateNEventStar(String event_id, String tag, boolean star, boolean hide, boolean baiduStar) {
        try {
            NEvents ret = ServerServiceFactory.getNEventService().updateNEventStar(
                    event_id,
                    baiduStar,
                    tag,
                    String.valueOf(star),
                    String.valueOf(hide)).execute().body();
            //record
            THStatisticsUtils.recordEventOnlyToOurServer("moment_star", "event");
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the fixed asset type 2 and delegates to the four-argument form.
     */
    public void postEventLikeOrDislike(String trackerTag, boolean likeFlag, THDataCallback<LikesModel> callback) {
        postEventLikeOrDislike(trackerTag, likeFlag, 2, callback);
    }

    /**
     * A true likeFlag posts a like with an empty third argument, and false deletes the like. Both
     * go through NormalServerFactory with the same callback.
     */
    public void postEventLikeOrDislike(String trackerTag, boolean likeFlag, int assetType, THDataCallback<LikesModel> callback) {
        if (likeFlag) {
            NormalServerFactory.postLike(assetType, trackerTag, "", callback);
        } else {
            NormalServerFactory.deleteLike(assetType, trackerTag, callback);
        }
    }

    /**
     * Forwards chooseCmtId and the other arguments unchanged to NormalServerFactory.postComment.
     */
    public void postEventCmt(String trackerTag, String cmtContent, long chooseCmtId, int assetType, THDataCallback<CommentModel> callback) {
        NormalServerFactory.postComment(assetType, trackerTag, cmtContent, chooseCmtId, callback);
    }

    public Observable<BravaVanHomeTipsBean[]> getBravavanHomeTipsBean(long babyId) {
        return ServerServiceFactory.getNEventService().getBravavanHomeTipsBean(babyId);
    }

    /**
     * Unlike the long-based overload, the new time arrives already as a string and is forwarded
     * unchanged. The Observable is returned for the caller to subscribe.
     */
    public Observable<ResponseBody> updateMomentsTakeAtGMTInTagRx(long baby_id, String event_tag, String newime) {
        return ServerServiceFactory.getNEventService().updateMomentsTakeAtGMTInTagRx(
                baby_id,
                event_tag,
                newime);
    }
}
