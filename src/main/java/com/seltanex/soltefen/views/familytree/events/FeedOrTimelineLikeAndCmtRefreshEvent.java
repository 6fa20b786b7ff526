package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.util.List;

/**
 * Posted after the likes or comments of a diary changed, so the feed and timeline copies follow:
 * whether the user likes it, the likes, and the comments (null when unchanged).
 */
public class FeedOrTimelineLikeAndCmtRefreshEvent {
    public boolean isMeLiked;
    public List<LikesModel> likes;
    public List<CommentModel> cmts;

    public FeedOrTimelineLikeAndCmtRefreshEvent(boolean isMeLiked, List<LikesModel> likes, List<CommentModel> cmts) {
        this.isMeLiked = isMeLiked;
        this.likes = likes;
        this.cmts = cmts;
    }
}
