package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.util.List;

/**
 * One row of the family home list: its row kind (content type) and the data it shows. Rows of
 * moments and albums ({@link TimelineItemWithEventBase}) override the feed methods (poster,
 * dates, likes, comments, the feed header); the other rows (header, footer, tips, ads, hints)
 * keep these defaults, which describe a row without a social feed.
 */
public abstract class TimelineItemBaseModel<T> {
    protected T data;
    private int contentType;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getId() {
        return null;
    }

    public boolean isNoSocialFeedItem() {
        return true;
    }

    public long getCreateTime() {
        return 0;
    }

    public int getDay() {
        return 0;
    }

    public boolean isDiary() {
        return false;
    }

    /**
     * The baby the row is about: moment rows give the {@code Baby}, the tips row the member.
     */
    public Object getBaby() {
        return null;
    }

    public String getBabyName() {
        return null;
    }

    public String getAuthor() {
        return null;
    }

    public String getPosterId() {
        return null;
    }

    public String getUploader() {
        return null;
    }

    public String getUploadTime() {
        return null;
    }

    public String getPostTo() {
        return null;
    }

    public String getPhotoDateStr() {
        return null;
    }

    public String getPostDateStr() {
        return null;
    }

    public List<IMember> getMainMembers() {
        return null;
    }

    public String getMainMembersTitle() {
        return null;
    }

    public String getFeedHeaderKey() {
        return null;
    }

    public String getFeedHeaderTitle() {
        return null;
    }

    public String getFeedHeaderTips() {
        return null;
    }

    public IMember[] getFeedHeaderAvatars() {
        return null;
    }

    public boolean showFeedHeader(String lastHeaderKey) {
        return false;
    }

    public boolean hideFeedBottomMargin(String lastHeaderKey) {
        return false;
    }

    public List<LikesModel> getLikes() {
        return null;
    }

    public void setLikes(List<LikesModel> likes) {
    }

    public int getLikeCount() {
        return 0;
    }

    public boolean isMeLiked() {
        return false;
    }

    public void setMyLiked(boolean liked) {
    }

    public void addMyLike(LikesModel me) {
    }

    public void removeMyLike() {
    }

    public List<CommentModel> getCmts() {
        return null;
    }

    public void setCmts(List<CommentModel> cmts) {
    }

    public int getCmtCount() {
        return 0;
    }

    public void addCmts(CommentModel cmt) {
    }

    public void addCmts(Integer position, CommentModel cmt) {
    }

    public void onlyAddCmtsCount() {
    }
}
