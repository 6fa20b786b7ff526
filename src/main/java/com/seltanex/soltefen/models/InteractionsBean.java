/*
 * A feed item describing a user's action (post, comment or want) on a wrapped medium. Most getters
 * first return this bean's own inherited value when it is set, and otherwise delegate to medium.
 * When medium is null they fall back to null, false, 0 or -1. Comments always live on the bean.
 * Some setters write to medium when it exists, while others always write to the bean, so each
 * value is read back through the same precedence that its getter uses. Location and title text
 * fill gaps from the current user and from string resources.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.models.ArticleModel;
import com.seltanex.soltefen.BigCircle.models.BigCircleActionView;
import com.seltanex.soltefen.BigCircle.models.BigCircleComments;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.UserProvider;

import java.util.ArrayList;
import java.util.List;

public class InteractionsBean extends IFeedBean {
    public BigCircleMediaBean medium;
    public String action;
    public String action_description;
    public String action_on;
    public Long user_id;

    /**
     * These action strings are compared against action to pick the title wording and to answer
     * isActionWant.
     */
    private final String ACTION_POST = "post";
    private final String ACTION_COMMENT = "comment";
    private final String ACTION_WANT = "want";

    /**
     * Only the medium is initialised; nothing happens when medium is null.
     */
    @Override
    public void init() {
        if(medium!=null){
            medium.init();
        }
    }

    @Override
    public List<BigCircleTagInfoBean> getTags() {
        return medium!=null?medium.getTags():null;
    }

    @Override
    public ArrayList<BigCircleImage> getImages() {
        return medium!=null?medium.getImages():null;
    }

    @Override
    public Baby getFirstBaby() {
        return medium!=null?medium.getFirstBaby():null;
    }

    @Override
    public BigCircleActionView getActionView() {
        return medium!=null?medium.getActionView():null;
    }

    @Override
    public BigCircleMediaBean.BigCircleMediaLike getLikes() {
        return medium!=null?medium.getLikes():null;
    }

    @Override
    public BigCircleComments getCmts() {
        return comments;
    }

    @Override
    public void setCmts(BigCircleComments cmts) {
        this.comments = cmts;
    }

    /**
     * Returns the comment at index in comments.top, or null when comments or its top list is
     * missing or the index is past the end.
     */
    @Override
    public CommentModel getCmt(int index) {
        if(comments!=null
                && comments.top!=null
                && index<comments.top.size()){
            return comments.top.get(index);
        }
        return null;
    }

    /**
     * Appends to comments.top, creating the holder and the list on first use. A null comment is
     * ignored, and the comment count is left unchanged.
     */
    @Override
    public void addCmt(CommentModel cmt) {
        if(cmt!=null) {
            if(comments==null){
                comments = new BigCircleComments();
            }
            if(comments.top==null){
                comments.top = new ArrayList<>();
            }
            comments.top.add(cmt);
        }
    }

    @Override
    public boolean hasPhotoOrVideo() {
        return medium!=null?medium.hasPhotoOrVideo():false;
    }

    @Override
    public boolean showTranslation() {
        return medium!=null?medium.showTranslation():false;
    }

    /**
     * A like flag stored on this bean outranks medium's. For example, after setLike(false) this
     * returns false even when medium reports true.
     */
    @Override
    public boolean isLike() {
        return like!=null?like:(medium!=null?medium.isLike():false);
    }

    @Override
    public boolean isWant() {
        return want!=null?want:(medium!=null?medium.isWant():false);
    }

    @Override
    public boolean isVideo() {
        return medium!=null?medium.isVideo():false;
    }

    /**
     * -1 marks that there is no medium to ask.
     */
    @Override
    public long getMediaId() {
        return medium!=null?medium.getMediaId():-1;
    }

    /**
     * Each count returns the bean's own value first, then medium's, then 0.
     */
    @Override
    public long getLikesCount() {
        return likes_count!=null?likes_count:(medium!=null?medium.getLikesCount():0);
    }

    @Override
    public long getWantsCount() {
        return wants_count!=null?wants_count:(medium!=null?medium.getWantsCount():0);
    }

    @Override
    public long getCmtCount() {
        return comments_count!=null?comments_count:(medium!=null?medium.getCmtCount():0);
    }

    @Override
    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * With a medium present, the flag goes to medium and not to the bean. isWant still prefers a
     * non-null want already held by the bean.
     */
    @Override
    public void setWant(boolean want) {
        if(medium!=null) {
            medium.setWant(want);
        }else {
            this.want = want;
        }
    }

    /**
     * Unlike setWantsCount, this always stores on the bean, where getLikesCount reads it first.
     */
    @Override
    public void setLikesCount(long likesCount) {
        this.likes_count = likesCount;
    }

    @Override
    public void setWantsCount(long wantsCount) {
        if(medium!=null) {
            medium.setWantsCount(wantsCount);
        }else {
            this.wants_count = wantsCount;
        }
    }

    @Override
    public void setCmtCount(long cmtCount) {
        this.comments_count = cmtCount;
    }

    /**
     * Without a medium, the likes passed in are not kept anywhere.
     */
    @Override
    public void setLikes(BigCircleMediaBean.BigCircleMediaLike likes) {
        if(medium!=null) {
            medium.setLikes(likes);
        }
    }

    @Override
    public void setTranslation(boolean translation) {
        if(medium!=null) {
            medium.setTranslation(translation);
        }
    }

    /**
     * Uses user_id when it is set. Otherwise it uses the embedded user's id if that is positive,
     * then medium's user id, and finally 0. For example, with user_id null, user.id 0 and a medium
     * user of 42, the result is 42.
     */
    @Override
    public long getUserId() {
        long currUserId = 0;
        if(this.user_id!=null){
            currUserId = this.user_id;
        }
        else{
            if(user!=null && user.id>0){
                currUserId = user.id;
            }
            if(currUserId==0){
                if(medium!=null){
                    currUserId = medium.getUserId();
                }
            }
        }
        return currUserId;
    }

    /**
     * Returns created_at in milliseconds, else medium's create time, else 0.
     */
    @Override
    public long getCreateTime() {
        return created_at!=null?created_at.getTime():(medium!=null?medium.getCreateTime():0);
    }

    @Override
    public ArticleModel getArticle() {
        return medium!=null?medium.getArticle():null;
    }

    @Override
    public String getChannel() {
        return medium!=null?medium.getChannel():null;
    }

    /**
     * The bean's own article uri outranks the medium's article link.
     */
    @Override
    public String getArticleLink() {
        return article!=null?article.uri:(medium!=null?medium.getArticleLink():null);
    }

    @Override
    public String getShareLink() {
        return medium!=null?medium.getShareLink():null;
    }

    /**
     * Own content that is empty counts as absent, so medium's content is used instead.
     */
    @Override
    public String getContent() {
        return !TextUtils.isEmpty(content)?content:(medium!=null?medium.getContent():null);
    }

    /**
     * If no user is embedded and the item belongs to the current user, this attaches the current
     * user from UserProvider to the bean, so reading changes state. When the location is still
     * empty, the current user's location is copied onto the embedded user if the item is theirs.
     * Otherwise it is taken from medium, or it is null.
     */
    @Override
    public String getLocation() {
        if(user==null && getUserId()==UserProvider.getUserId()){
            user = UserProvider.getUser();
        }
        String l = user!=null?user.location:null;
        if(TextUtils.isEmpty(l)){
            if(user!=null && getUserId()==UserProvider.getUserId()){
                user.location = UserProvider.getUser().location;
                l = user.location;
            }
            else if (medium!=null){
                l = medium.getLocation();
            }
            else {
                l = null;
            }
        }
        return l;
    }

    @Override
    public void setLocation(String location) {
        if(medium!=null){
            medium.setLocation(location);
        }
    }

    /**
     * A non-empty action_description is returned as is. Otherwise the text is an action prefix
     * plus a subject chosen by medium kind: commodity, then article, then "activity" only when a
     * prefix exists. For example, action "comment" on an article gives commentTo followed by
     * thisArticle, and an unknown action on a plain medium gives "". Without a medium the result
     * is null.
     */
    @Override
    public String getTitleDesc() {
        if (!TextUtils.isEmpty(action_description)) {
            return action_description;
        } else {
            if (medium == null)
                return null;

            String apString = "";
            if (ACTION_POST.equals(action)) {
                apString = Global.getString (R.string.sharer);
            }
            else if (ACTION_COMMENT.equals(action)) {
                apString = Global.getString (R.string.commentTo);
            }
            else if (ACTION_WANT.equals(action)) {
                apString = Global.getString (R.string.wantTo);
            }

            String str = "";
            boolean isCommodity = medium.isCommodity();
            boolean isUrl = medium.isArticle();
            if (isCommodity) {
                str = Global.getString (R.string.thisCommodity);
            }
            else if (isUrl) {
                str = Global.getString (R.string.thisArticle);
            }
            else {
                //普通文章
                if (!TextUtils.isEmpty (apString)) {
                    str = Global.getString (R.string.thisActivity);
                }
            }

            return apString + str;
        }
    }

    @Override
    public String getTranslatedContent() {
        return medium!=null?medium.getTranslatedContent():null;
    }

    @Override
    public String getProductInfos() {
        return medium!=null?medium.getProductInfos():null;
    }

    @Override
    public String getVideoUrl() {
        return medium!=null?medium.getVideoUrl():null;
    }

    /**
     * Checks only the raw action string, whether or not a medium is present.
     */
    public boolean isActionWant () {
        return ACTION_WANT.equals(action);
    }

    @Override
    public boolean isCommodity() {
        return medium!=null?medium.isCommodity():false;
    }
    @Override
    public boolean isArticle() {
        return medium!=null?medium.isArticle():false;
    }
}
