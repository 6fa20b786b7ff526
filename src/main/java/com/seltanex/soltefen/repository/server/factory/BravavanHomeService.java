package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;
import android.util.Pair;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.BravaVanDBA;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Likes and comments of the family feed (BravaVan) items: loads them from the server, keeps them
 * in the local BravaVan database and reads them back per event. Database reads run on a worker
 * thread and answer on the main thread.
 */
public class BravavanHomeService {

    /** The likes of one event, and whether the current user is among them. */
    public static class BravavanLikesModel {
        public String eventId;
        public List<LikesModel> list = new ArrayList<>();
        public boolean isMeLiked;

        public BravavanLikesModel() {
        }

        public BravavanLikesModel(String eventId, List<LikesModel> list, boolean isMeLiked) {
            this.eventId = eventId;
            this.list = list != null ? list : new ArrayList<>();
            this.isMeLiked = isMeLiked;
        }

        /** Number of active likes. */
        public int getLikeCount() {
            int count = 0;
            if (list != null) {
                for (LikesModel like : list) {
                    if (like != null && like.active) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /** The comments of one event. */
    public static class BravavanCmtsModel {
        public String eventId;
        public List<CommentModel> list = new ArrayList<>();
    }

    /** Event comments' model type, as NormalServerFactory.listComments counts them. */
    private static final int TYPE_EVENT = 2;

    /**
     * Loads an event's comments and likes (likes come as comments of the like type) with their
     * replies. notify is the caller's flag for refreshing its screen afterwards; the data goes to
     * the callback either way.
     */
    public static void loadCmtAndLikesDataFromServerByEventId(String eventId, boolean notify, THDataCallback<List<CommentModel>> callback) {
        NormalServerFactory.listComments(TYPE_EVENT, eventId, true, callback);
    }

    /** The stored likes of the event, as (eventId, likes). */
    public static void getLikesDataByEventsId(final String eventId, final THDataCallback<Pair<String, BravavanLikesModel>> callback) {
        ThreadHelper.runOnMinorThread(() -> {
            List<LikesModel> likes = BravaVanDBA.getInstance().getLikesDataByEventsId(eventId);
            long me = UserProvider.getUserId();
            boolean meLiked = false;
            for (LikesModel like : likes) {
                if (like.user_id == me && like.active) {
                    meLiked = true;
                    break;
                }
            }
            BravavanLikesModel model = new BravavanLikesModel(eventId, new ArrayList<>(likes), meLiked);
            ThreadHelper.runOnUIThread(() -> {
                if (callback != null) {
                    callback.dataLoadSuccess(0, new Pair<>(eventId, model));
                }
            });
        });
    }

    /** The stored comments of the event, as (eventId, comments). */
    public static void getCmtsDataByEventsId(final String eventId, final THDataCallback<Pair<String, List<CommentModel>>> callback) {
        ThreadHelper.runOnMinorThread(() -> {
            List<CommentModel> cmts = new ArrayList<>(BravaVanDBA.getInstance().getCmtsDataByEventsId(eventId));
            ThreadHelper.runOnUIThread(() -> {
                if (callback != null) {
                    callback.dataLoadSuccess(0, new Pair<>(eventId, cmts));
                }
            });
        });
    }

    /** Stores the likes; inactive ones (taken back) are removed. Blocking. */
    public static boolean insertLikesDataToDB(List<LikesModel> likes) {
        return BravaVanDBA.getInstance().addLikes(likes);
    }

    /** Stores the comments; inactive ones (deleted) are removed. Blocking. */
    public static boolean insertCmtsDataToDB(List<CommentModel> cmts) {
        return BravaVanDBA.getInstance().addCmts(cmts);
    }

    public static void insertLikesDataToDBAsync(final LikesModel like) {
        if (like == null) {
            return;
        }
        ThreadHelper.runOnMinorThread(() -> BravaVanDBA.getInstance().addLikes(Collections.singletonList(like)));
    }

    /** Removes the current user's like of the event from the store. */
    public static void dislikeToDBAsync(final String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadHelper.runOnMinorThread(() -> {
            long me = UserProvider.getUserId();
            List<LikesModel> mine = new ArrayList<>();
            for (LikesModel like : BravaVanDBA.getInstance().getLikesDataByEventsId(eventId)) {
                if (like.user_id == me) {
                    like.active = false;
                    mine.add(like);
                }
            }
            BravaVanDBA.getInstance().addLikes(mine);
        });
    }

    /**
     * Stores a comment just posted on the event (eventId: the id its comments are filed under;
     * cmtId: the event's comment thread id, 0 when it has none).
     */
    public static void insertDynamicCmt(long cmtId, final String eventId, final CommentModel cmt) {
        if (cmt == null) {
            return;
        }
        if (TextUtils.isEmpty(cmt.collection_id)) {
            cmt.collection_id = eventId;
        }
        if (TextUtils.isEmpty(cmt.commentable_id) && cmtId != 0) {
            cmt.commentable_id = String.valueOf(cmtId);
        }
        ThreadHelper.runOnMinorThread(() -> BravaVanDBA.getInstance().addCmts(Collections.singletonList(cmt)));
    }
}
