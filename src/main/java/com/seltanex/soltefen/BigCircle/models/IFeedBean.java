/*
 * Abstract base for a feed post. It holds the fields every post shares: author, article, creation
 * date, content, comments, counters, flags and attached things. It also declares the accessors
 * each post kind must supply for content, translation, media, tags, counters and comments. The
 * things list and three flags are read directly through concrete getters. removeCmt edits the
 * shared comments object in place, deleting one comment whose id matches.
 */
package com.seltanex.soltefen.BigCircle.models;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class IFeedBean implements Serializable {
    public String type;
    public long id;
    public User user;
    public ArticleModel article;
    public Date created_at;
    public String content;
    public BigCircleComments comments;
    /**
     * These counters and the like/want flags are boxed, so they can be null. The abstract getters
     * and setters work with primitives instead.
     */
    public Long likes_count;
    public Long wants_count;
    public Long comments_count;
    public Boolean like;
    public Boolean want;
    /**
     * Primitive flags start as false on construction and stay so unless set.
     */
    public boolean complain;
    public boolean editors_choice;
    public boolean topic_of_today;
    /** Products attached to the post (shown as a product list under commodity posts); may be null. */
    public List<BigCircleThing> things;

    public abstract void init();
    public abstract String getChannel();
    public abstract String getContent();
    public abstract String getTranslatedContent();
    public abstract void setTranslation(boolean isTranslation);
    public abstract List<BigCircleTagInfoBean> getTags();
    public abstract ArrayList<BigCircleImage> getImages();
    public abstract String getVideoUrl();
    public abstract ArticleModel getArticle();
    public abstract String getTitleDesc();
    public abstract String getArticleLink();
    public abstract String getShareLink();
    public abstract Baby getFirstBaby();
    public abstract long getWantsCount();
    public abstract void setWantsCount(long count);
    public abstract long getLikesCount();
    public abstract void setLikesCount(long count);
    public abstract boolean isWant();
    public abstract void setWant(boolean bol);
    public abstract void setLike(boolean bol);
    public abstract boolean isArticle();
    public abstract boolean isVideo();
    public abstract boolean isCommodity();
    public abstract long getUserId();
    public abstract long getCreateTime();
    public abstract boolean isLike();
    public abstract BigCircleMediaBean.BigCircleMediaLike getLikes();
    public abstract void setLikes(BigCircleMediaBean.BigCircleMediaLike likes);
    public abstract BigCircleComments getCmts();
    public abstract void setCmts(BigCircleComments cmts);
    public abstract boolean hasPhotoOrVideo();
    public abstract void addCmt(CommentModel cmt);
    public abstract CommentModel getCmt(int openComment);
    public abstract long getCmtCount();
    public abstract void setCmtCount(long count);
    public abstract String getProductInfos();
    public abstract long getMediaId();
    public abstract BigCircleActionView getActionView();
    public abstract String getLocation();
    public abstract void setLocation(String loc);
    public abstract boolean showTranslation();

    public List<BigCircleThing> getThings() {
        return things;
    }

    public boolean isTheBestOfCommodity(){
        return editors_choice;
    }
    public boolean isTodayTopic(){
        return topic_of_today;
    }
    public boolean isComplain(){
        return complain;
    }

    /**
     * Removes at most one comment, matched by id rather than by object. comments must be non-null,
     * but either of its lists may be null and is then skipped.
     */
    public void removeCmt(CommentModel cm){
            if(comments.top != null){
                // The iterator's own remove is used so that deleting during the loop does not
                // throw ConcurrentModificationException.
                for(Iterator<CommentModel> it=comments.top.iterator(); it.hasNext();){
                    CommentModel c = it.next();
                    if(c.id == cm.id){
                        it.remove();
                        // Returning here means a match in top stops the search, so bottom is not
                        // checked.
                        return;
                    }
                }
            }

            // Reached only when top held no match; the first match in bottom is removed.
            if(comments.bottom != null){
                for(Iterator<CommentModel> it=comments.bottom.iterator(); it.hasNext();){
                    CommentModel c = it.next();
                    if(c.id == cm.id){
                        it.remove();
                        break;
                    }
                }
            }
    }
}
