/*
 * Wraps ApiClients.getRxApi() calls for events and moments: listing, fetching, covers, deletion,
 * sharing, privacy, visibility, captions, comments and likes. Ids that
 * StringFormatUtils.containsHyphen flags are filtered out before many calls: enqueue methods then
 * return without calling back, and synchronous ones return null. Synchronous methods block on
 * execute() and turn an IOException into a null result, while Observable methods return the
 * Retrofit stream. Fetching a moment in feed adds its id to the shared AppState.activeIds set,
 * which is created on first use.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.models.UpdateMomentsPrivacyInTagBean;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.NewestNEvents;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import share.ShareHelper;

import analytics.EventTracker;

import view.Logger2;

import schedulers.ThreadPools;

import com.seltanex.soltefen.app.AppState;

import java.io.IOException;
import java.util.HashSet;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class MomentRemoteRepository {
    /**
     * An empty etag becomes null. The work is subscribed on ThreadPools.eventsScheduler(), and
     * results are delivered on the Android main thread.
     */
    public Observable fetchMomentsAsync(String babyId, boolean isDeleted, String etag, String authToken) {
        String nonEmptyEtag = TextUtils.isEmpty(etag)?null:etag;
        return ApiClients.getRxApi().addBatchTag(babyId, isDeleted, nonEmptyEtag, authToken).subscribeOn (ThreadPools.eventsScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public AlbumSocialData fetchAlbumSocialData(String albumId, Integer page, Integer pageSize, String etag) {
        // Flagged ids return null without any request. An IOException also gives null, so null
        // does not tell the two cases apart.
        if (StringFormatUtils.containsHyphen(albumId)) {
            return null;
        } else {
            try {
                return ApiClients.getRxApi().getWithPage(albumId, page, pageSize, etag).execute().body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void getMomentAsync(String momentId, ServerCallback callback) {
        // Returns silently for flagged ids, so the callback is never invoked in that case.
        if (StringFormatUtils.containsHyphen(momentId)) {
            return;
        }
        ApiClients.getRxApi().get(momentId)
                .enqueue(new ServerCallback2(false, callback));
    }

    public void listMomentsAsync(String eventId, Integer earlierThanDataBase, Integer earlierThanDays, ServerCallback callback) {
        if (StringFormatUtils.containsHyphen(eventId)) {
            return;
        }
        ApiClients.getRxApi().getWithPage(eventId, earlierThanDataBase, earlierThanDays)
                .enqueue(new ServerCallback2(false, callback));
    }

    /**
     * Can return null, so callers must check before subscribing.
     */
    public Observable listMomentsObservable(String eventId, Integer earlierThanDataBase, Integer earlierThanDays, String camera) {
        if (StringFormatUtils.containsHyphen(eventId)) {
            return null;
        }
        return ApiClients.getRxApi().getWithPageObv(eventId, earlierThanDataBase, earlierThanDays, camera);
    }

    public void updateStarAsync(String momentId, ServerCallback callback) {
        // momentId must be non-null. starTag is true only when the id equals AppState.lastTag.
        boolean starTag = momentId.equals(AppState.lastTag);
        // Creates the shared set lazily, then records the id before the request is enqueued.
        if(AppState.activeIds == null){
            AppState.activeIds = new HashSet<>();
        }
        AppState.activeIds.add(momentId);
        ApiClients.getRxApi().getInFeed(momentId, starTag)
                .enqueue(new ServerCallback2(callback));
    }


    public Observable loadCoverObservable(String momentId, String isFirst) {
        // The event is tracked when the Observable is built, not when it is subscribed.
        EventTracker.trackFailureEvent("moment_cover", "event");
        return ApiClients.getRxApi().updateEventCoverObv(momentId , isFirst);
    }

    public NEvents loadCover(String momentId, String isFirst) throws IOException {
        EventTracker.trackFailureEvent("moment_cover", "event");
        return ApiClients.getRxApi().updateEventCover(momentId, isFirst).execute().body();
    }

    public NEvents deleteMoment(String moment_id, boolean isDeletedFamily, final String etag) {
        // An empty id returns null without a request and without tracking an event.
        if (TextUtils.isEmpty(moment_id)) {
            return null;
        }

        NEvents result = null;
        try {
            // An empty etag is sent as null. Any exception is logged under "retrofit" and leaves
            // result null.
            result = ApiClients.getRxApi().deleteMomentInEvent(moment_id, "DELETE", isDeletedFamily, TextUtils.isEmpty(etag) ? null : etag).execute().body();
        } catch (Exception e) {
            Logger2.logError("retrofit", e.getMessage());
            e.printStackTrace();
        }

        // Tracked after every attempt that got past the empty-id check, including failed ones.
        EventTracker.trackFailureEvent("moment_delete", "event");
        return result;
    }


    public void shareMomentAsync(String momentId, HashSet shareToSet, String category, ServerCallback callback) {
        // The set is joined into one string by StringFormatUtils.joinNonHyphenated and sent with
        // the channel name ShareHelper maps from category.
        String momentIds = StringFormatUtils.joinNonHyphenated(shareToSet);
        String channel = ShareHelper.toChannelName(category);
        ApiClients.getRxApi().getNEventsShareUrl(momentId, momentIds, channel).enqueue(new ServerCallback2(callback));
        EventTracker.trackFailureEvent("moment_share", "event");
    }

    public NEventsUpdatePage getUpdatedPage(final long babyId, final boolean isFamilyVisible, final String date, final String etag) {
        // A babyId of 0 or less returns null without a request.
        if (babyId <= 0) {
            return null;
        }
        NEventsUpdatePage result = null;
        try {
            // The event records isFamilyVisible under the label skip_invisible, and the same value
            // is sent as text as the last request argument.
            EventTracker.trackFailureEvent("getNEventsUpdatePage", "baby_id=" + babyId + ", skip_invisible=" + isFamilyVisible
                    + ", since=" + date + ", etag=" + etag);
            // The second, third and fourth arguments are fixed to false, true and true.
            result = ApiClients.getRxApi().getNEventsUpdatePage(String.valueOf(babyId), false, true, true
                    , date, etag, String.valueOf(isFamilyVisible)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public NewestNEvents getNewestEvents(final long babyId) {
        // A babyId of 0 or less returns null. Otherwise the body, or null on IOException, is
        // returned.
        if (babyId <= 0) {
            return null;
        }
        NewestNEvents result = null;
        try {
            result = ApiClients.getRxApi().getNewestNEventsPage(String.valueOf(babyId)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    public void addComment(String id, String content, long categoryId, int category, ServerCallback callback) {
        // ServerApi.postComment takes category first and id second, which differs from this
        // method's parameter order; categoryId is the comment replied to (none when 0 or less).
        ServerApi.postComment(category, id, content, categoryId, callback);
    }


    public void like(String id, boolean isUnlike, int articleType, String extInfo, ServerCallback callback) {
        // Mirrors MomentActions.postLike, except that the third argument is an empty string rather
        // than null.
        if (isUnlike) {
            ServerApi.postLike(articleType, id, "", extInfo, callback);
        } else {
            ServerApi.deleteByType(articleType, id, callback);
        }
    }

    public Response fetchMomentResponse(String momentId) {
        // Flagged ids return null. For others the raw Response is returned, or null on
        // IOException.
        if (StringFormatUtils.containsHyphen(momentId)) {
            return null;
        }
        final boolean starTag = momentId.equals(AppState.lastTag);
        Response result = null;
        try {
            result = ApiClients.getRxApi().get(momentId, starTag).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike fetchMomentResponse there is no hyphen check here. It records the id in
     * AppState.activeIds and blocks on getInFeed.
     */
    public Response fetchMomentSync(String momentId) {
        final boolean starTag = momentId.equals(AppState.lastTag);
        Response result = null;
        try {
            if(AppState.activeIds == null){
                AppState.activeIds = new HashSet<>();
            }
            AppState.activeIds.add(momentId);
            result = ApiClients.getRxApi().getInFeed(momentId, starTag).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Observable loadEventObservable(String momentId) {
        return ApiClients.getRxApi().getInFeed(momentId);
    }

    public void changeCaption(String newCaption, String id, ServerCallback callback) {
        ApiClients.getRxApi().updateCaption(id, newCaption).enqueue(new ServerCallback2(callback));
        // The event records both the id and the new caption text.
        EventTracker.trackFailureReasons("timeline_desc_change", "event", "event id=" + id + " caption=" + newCaption);
    }

    public NEvents updatePrivacy(final long babyId, String momentId, String remindTo, String reminder) {
        NEvents result = null;
        try {
            // The five-argument bean is built with babyId, the fixed value false and the id
            // string, so updatePrivacyWithSet can pass a joined list of ids as momentId.
            result = ApiClients.getRxApi()
                    .updateMomentsPrivacyInTag(new UpdateMomentsPrivacyInTagBean(babyId, false, momentId, remindTo, reminder))
                    .execute()
                    .body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    public NEvents updatePrivacyWithSet(final long babyId, HashSet shareToSet, String remindTo, String reminder) {
        // The joined string takes the place of the single momentId in updatePrivacy.
        String momentId = StringFormatUtils.joinNonHyphenated(shareToSet);
        return updatePrivacy(babyId, momentId, remindTo, reminder);
    }

    public NEvents updateVisibility(final long babyId, boolean isPublic, String privacyTag, long updatedAt) {
        NEvents result = null;
        try {
           // updatedAt is sent as its decimal text.
           result =  ApiClients.getRxApi()
                    .updateMomentsTakeAtGMTInTag(babyId, isPublic, privacyTag, String.valueOf(updatedAt))
                    .execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    public Observable getBabyMomentsObservable(final long babyId, final String updatedAt, String etag) {
        return ApiClients.getRxApi().updateMomentsTakeAtGMTInTagRx(babyId, updatedAt, etag);
    }

    public NEvents updateSharePrivacy(final String singleMomentId, boolean isShared, String remindTo,
                                      String reminder, String camera) {
        NEvents result = null;
        try {
            // The bean starts with null where updatePrivacy puts babyId, and the target id goes in
            // the path instead.
            result = ApiClients.getRxApi()
            .updateNEventPrivacy(singleMomentId, new UpdateMomentsPrivacyInTagBean(null, isShared, remindTo, reminder, camera)).execute()
                    .body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public NEvents updateSharePrivacyWithSet(final String singleMomentId, boolean isShared, HashSet shareToSet,
                                             String reminder, String camera) {
        // The joined set becomes the remindTo argument of updateSharePrivacy.
        String remindTo = StringFormatUtils.joinNonHyphenated(shareToSet);
        return updateSharePrivacy(singleMomentId, isShared, remindTo, reminder, camera);
    }
    public NEvents editMoment(final String momentId, boolean isStar, String caption, long takenAt) {
        NEvents result = null;
        try {
            // takenAt is sent as text. Unlike most methods here, the event is tracked only when
            // the request throws.
            result = ApiClients.getRxApi().updateNEventTakeAtGMT(momentId, isStar, caption, String.valueOf(takenAt)).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            EventTracker.trackFailureEvent("moment_edit", "event");
        }
        return result;
    }
}
