/*
 * Wraps an NEvents as a timeline item, and the constructor picks ALBUM or DIARY from the event's
 * layout string. Several getters build display strings or look up records on first use and cache
 * them in fields: the author line, the photo date and the current user's like record. setMeLiked
 * keeps the event's isLike flag, its like list and the cached like record in step. The second
 * constructor also marks items that come from a calendar and records their position.
 */
package com.seltanex.soltefen.views.familytree.memberlist.beans;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;

import java.util.Date;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

public class MemberTimelineEvent extends MemberTimelineBaseModel<NEvents> {
    private String photoDateStr;
    private String mBirthdayAge;
    private String mAuthor;
    private CommentModel meLikeModel;

    private boolean isFromCalendar = false;
    private int calendarPosition = 0;

    public boolean isFromCalendar() {
        return isFromCalendar;
    }

    public int getCalendarPosition() {
        return calendarPosition;
    }

    public MemberTimelineEvent(NEvents nEvents) {
        setData(nEvents);

        // Layouts not listed leave the content type at 0; a null layout makes the String switch
        // throw NullPointerException.
        switch (nEvents.layout) {
            case "collection":
            case "vip_video":
            case "picture":
            case "video":
            case "pgraphy_birthday":
            case "pgraphy_birthday_primal":
                setContentType(TYPE_ALBUM);
                break;
            case "rich_text":
            case "text":
                setContentType(TYPE_DIARY);
                break;
        }
    }

    public MemberTimelineEvent(NEvents nEvents, int position) {
        this(nEvents);
        isFromCalendar = true;
        calendarPosition = position;
    }

    /**
     * True when the event or its id is missing, when the id is "0", or when it starts with "-", as
     * in "-12".
     */
    public boolean isNoSocialFeedItem() {
        if(data == null || data.id == null || "0".equals(data.id)) {
            return true;
        }
        else if(data.id.startsWith("-")) {
            return true;
        }

        return false;
    }

    public String getMeLikeType() {
        if(!isMeLiked())
            return "";

        if(getMeLikeModel() != null && getMeLikeModel().getType() != null)
            return getMeLikeModel().getType();
        return "";
    }

    /**
     * When unliking, the caller passes the record to remove; the cached record is dropped either
     * way, so the next getMeLikeModel searches again.
     */
    public void setMeLiked(boolean like, CommentModel likeModel) {
        data.isLike = like;
        if(like) {
            meLikeModel = likeModel;
            data.addCommentLikeModel(likeModel);
        }
        else {
            meLikeModel = null;
            data.removeCommentLikeModel(likeModel);
        }
    }

    public boolean isMeLiked() {
        // isLike alone is not enough; a like record for the current user must also be found.
        return data.isLike && getMeLikeModel() != null;
    }

    public CommentModel getMeLikeModel() {
        // Searches only while nothing is cached; if several records match, the last one wins.
        if(meLikeModel == null) {
            for(CommentModel cm : data.getComment_likes()) {
                if(cm.isTypeLike() && cm.getUserId() == UserSession.getUserId()) {
                    meLikeModel = cm;
                }
            }
        }

        return meLikeModel;
    }

    public String getAuthor() {
        if(mAuthor != null)
            return mAuthor;

        // If data is null, mAuthor stays null and is returned, and the next call tries again.
        if(data != null)
            mAuthor = Global.getFormattedString(R.string.relation_share_txt, data.getHomeListRelationShowStr());
        return mAuthor;
    }

    public String getBirthdayAgeStr() {
        // Not cached: the age is recomputed on every call. If the member or birthday is missing,
        // the last computed value is kept, or "" if there was none.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(data.getBabyId());
        if(member != null && member.getMBirthday() != null)
            mBirthdayAge = DateUtils2.formatBabyAge(new Date(member.getMBirthday()), new Date(data.taken_at_gmt));
        if(mBirthdayAge == null) mBirthdayAge="";

        return mBirthdayAge;
    }

    public String getPhotoDateStr() {
        if(photoDateStr != null)
            return photoDateStr;

        // A taken_at_gmt of 0 counts as no date, so null is returned and nothing is cached.
        if(data != null && data.taken_at_gmt != 0) {
            photoDateStr = DateUtils2.formatDateDefault(new Date(data.taken_at_gmt));
        }

        return photoDateStr;
    }

    public int getCmtCount() {
        return data.comments_count;
    }

    public int getLikeCount() {
        return data.likes_count;
    }

    public int getPhotosCount () {
        return data.pictures_count;
    }

    public int getVideosCount() {
        return data.videos_count;
    }
}
