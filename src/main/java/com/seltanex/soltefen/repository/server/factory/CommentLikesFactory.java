package com.seltanex.soltefen.repository.server.factory;

import android.util.Pair;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.BravaVanDBA;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.babies.UserSession;
import app.network.ServerCallback;

/**
 * Likes and comments of an event for the diary, comment and album screens that report through
 * app.network.ServerCallback: loads them from the server, keeps them in the local BravaVan
 * database and reads them back per event (database reads on a worker thread, answers on the main
 * thread).
 */
public class CommentLikesFactory {

    /** The likes of one event (label: the event id) and the current user's like. */
    public static class LikeState {
        public String label;
        public List<LikesModel> likes = new ArrayList<>();
        public boolean liked;
        /** Type of the current user's like, "" when not liked. */
        public String type = "";

        public LikeState() {
        }

        public LikeState(String label, List<LikesModel> likes, boolean liked) {
            this.label = label;
            this.likes = likes != null ? likes : new ArrayList<>();
            this.liked = liked;
        }

        /** Number of active likes. */
        public int getEffectiveCount() {
            int count = 0;
            if (likes != null) {
                for (LikesModel like : likes) {
                    if (like != null && like.active) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /** The comments shown with an item and their total. */
    public static class LikeBatch {
        public String id;
        public List<CommentModel> comments;
        public int count;

        public LikeBatch(String id, List<CommentModel> comments, int count) {
            this.id = id;
            this.comments = comments;
            this.count = count;
        }

        /** The total the server gave, or else the number of active comments at hand. */
        public int getEffectiveCount() {
            if (count > 0) {
                return count;
            }
            int active = 0;
            if (comments != null) {
                for (CommentModel comment : comments) {
                    if (comment != null && comment.active) {
                        active++;
                    }
                }
            }
            return active;
        }
    }

    /** Comment model types of NormalServerFactory.listComments. */
    private static final int TYPE_EVENT = 2;
    private static final int TYPE_FEED = 12;

    /**
     * Loads the comments and likes (comments of the like type) of the event, or of the feed item
     * when feed is set, with their replies.
     */
    public static void sendLikeNotification(String eventId, boolean feed, final ServerCallback callback) {
        NormalServerFactory.listComments(feed ? TYPE_FEED : TYPE_EVENT, eventId, true, new THDataCallback<List<CommentModel>>() {
            @Override
            public void dataLoadSuccess(int code, List<CommentModel> data) {
                if (callback != null) {
                    callback.onSuccess(code, data);
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** The stored likes of the event, as Pair(eventId, LikeState). */
    public static void fetchLikeStateAsync(final String eventId, final ServerCallback callback) {
        ThreadHelper.runOnMinorThread(() -> {
            List<LikesModel> likes = new ArrayList<>(BravaVanDBA.getInstance().getLikesDataByEventsId(eventId));
            long me = UserSession.getUserId();
            LikeState state = new LikeState(eventId, likes, false);
            for (LikesModel like : likes) {
                if (like.user_id == me && like.active) {
                    state.liked = true;
                    break;
                }
            }
            ThreadHelper.runOnUIThread(() -> {
                if (callback != null) {
                    callback.onSuccess(0, new Pair<>(eventId, state));
                }
            });
        });
    }

    /** The stored comments of the event, as Pair(eventId, List of CommentModel). */
    public static void fetchLikeListAsync(final String eventId, final ServerCallback callback) {
        ThreadHelper.runOnMinorThread(() -> {
            List<CommentModel> cmts = new ArrayList<>(BravaVanDBA.getInstance().getCmtsDataByEventsId(eventId));
            ThreadHelper.runOnUIThread(() -> {
                if (callback != null) {
                    callback.onSuccess(0, new Pair<>(eventId, cmts));
                }
            });
        });
    }

    /** Stores the likes (a list of LikesModel); inactive ones are removed. Blocking. */
    @SuppressWarnings("unchecked")
    public static boolean removeLikesBatch(List likes) {
        return BravaVanDBA.getInstance().addLikes((List<LikesModel>) likes);
    }

    /** Stores the comments; inactive ones are removed. Blocking. */
    public static boolean addLikesBatch(List<CommentModel> cmts) {
        return BravaVanDBA.getInstance().addCmts(cmts);
    }

    public static void submitLike(final LikesModel like) {
        if (like == null) {
            return;
        }
        ThreadHelper.runOnMinorThread(() -> BravaVanDBA.getInstance().addLikes(Collections.singletonList(like)));
    }

    public static void submitComment(final CommentModel comment) {
        if (comment == null) {
            return;
        }
        ThreadHelper.runOnMinorThread(() -> BravaVanDBA.getInstance().addCmts(Collections.singletonList(comment)));
    }
}
