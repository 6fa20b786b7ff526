/*
 * Carries the state a diary detail or editing screen opens with, with one constructor per entry
 * route: ids from a circle, a feed timeline item, a new diary, or an existing event. Most getters
 * resolve a value through a chain of sources. The timeline item's data takes precedence over the
 * events field, the event's first moment over the stored moment, and stored ids come only as a
 * last resort. A non-null timelineBean switches on family tree mode, which makes the baby name,
 * relation and avatar lookups use FamilyMemberCache instead of BabyCache. Comment counts and
 * permission checks read through the same resolved event.
 */
package com.seltanex.soltefen.views.diary.model;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;

import java.util.List;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;

public class DiaryEnterBean {
    private boolean isFromCircle;
    private boolean isFeed;
    public NEvents events;
    public String eventId;
    private NMoment moment;
    public String momentId;
    public boolean isNeedShowKeyboard;

    /**
     * Stamped onto a moment as taken_at_gmt in setMoment, only when the moment is stored in this
     * bean rather than inside an event.
     */
    private Long writeTime;
    /**
     * Defaults to true; only the feed constructor can set it otherwise.
     */
    private boolean isNeedReloadFromServer = true;

    public boolean isWriteDiary;
    private boolean isWriteFromAV;
    /**
     * -1 means unset, so getBabyId falls back to the event, then the moment, and finally the
     * current baby.
     */
    private long babyId = -1;
    public List<RichVoiceDataModel> voiceDataModelList;
    /**
     * Counts comments added while no event exists; the count is not carried over once an event is
     * set.
     */
    private int tmpCommentCount = 0;

    public String thirdShareText;

    public TimelineItemWithDiary timelineBean;

    public DiaryEnterBean(boolean isFromCircle, String eventId, String momentId) {
        this.isFromCircle = isFromCircle;
        this.eventId = eventId;
        this.momentId = momentId;
    }

    public DiaryEnterBean(boolean isFeed, boolean isNeedReloadFromServer, TimelineItemWithDiary timelineBean, boolean isNeedShowKeyboard) {
        this.isFeed = isFeed;
        this.isNeedReloadFromServer = isNeedReloadFromServer;
        this.timelineBean = timelineBean;
        this.isNeedShowKeyboard = isNeedShowKeyboard;
    }

    public DiaryEnterBean(boolean isWriteDiary, boolean isWriteFromAV) {
        this.isWriteDiary = isWriteDiary;
        this.isWriteFromAV = isWriteFromAV;
    }

    public DiaryEnterBean(NEvents events, boolean isNeedShowKeyboard) {
        this.events = events;
        this.isNeedShowKeyboard = isNeedShowKeyboard;
    }

    public boolean isFromCircle() {
        return isFromCircle;
    }

    public NEvents getEvent() {
        // The timeline item's data wins over the events field, and the cast throws if that data is
        // not an NEvents.
        if (getTimelineDiary() != null) return (NEvents) getTimelineDiary().getData();
        return events;
    }

    /**
     * An existing event is updated in place through change(e), so holders of the old reference see
     * the new values. With no event, the value is wrapped in a new TimelineItemWithDiary, which
     * also turns on isFamilyTreeMode().
     */
    public void setEvent(NEvents e) {
        if (getEvent() != null) {
            getEvent().change(e);
        } else {
            timelineBean = new TimelineItemWithDiary(e);
        }
    }

    public String getEventId() {
        // The moment's own event id is preferred, then the event's id, then the id passed to the
        // constructor. For example, a moment with event id "e1" yields "e1" even when eventId
        // holds another value.
        if (getMoment() != null && !TextUtils.isEmpty(getMoment().getEventId())) {
            return getMoment().getEventId();
        } else if (getEvent() != null) {
            return getEvent().id;
        } else {
            return eventId;
        }
    }

    /**
     * Id of the event when it is a family feed, otherwise null.
     */
    public String getFeedId() {
        if (getEvent() instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
            return getEvent().id;
        }

        return null;
    }

    /**
     * Upload id used for likes and comments when the event is a family feed, otherwise null.
     */
    @Nullable
    public String getFeedLikeAndCmtId() {
        if (getEvent() != null && getEvent() instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
            return getEvent().user_upload_id;
        }

        return null;
    }

    /**
     * Feed id in feed mode, otherwise the event id.
     */
    public String getSmartEventId() {
        // In feed mode a non-feed event gives null here rather than falling back to the event id.
        if (isFeed()) {
            return getFeedId();
        } else {
            return getEventId();
        }
    }

    /**
     * Like/comment id in feed mode, otherwise the event id.
     */
    public String getSmartLikeAndCmtId() {
        if (isFeed()) {
            return getFeedLikeAndCmtId();
        } else {
            return getEventId();
        }
    }

    /**
     * Prefers the event's first moment, then its first cover moment, and only then the moment
     * stored by setMoment.
     */
    public NMoment getMoment() {
        NMoment _moment = moment;

        if (getEvent() != null) {
            if (getEvent().moments != null && getEvent().moments.size() > 0) {
                _moment = getEvent().moments.get(0);
            } else if (getEvent().getCoverMoments() != null && getEvent().getCoverMoments().size() > 0) {
                _moment = getEvent().getCoverMoments().get(0);
            }
        }

        // A zero user_id is back-filled from the feed's user_id only when a moment was also stored
        // here. It applies only when the event is a FamilyFeedsBean.
        if (moment != null && _moment != null && getEvent() instanceof FamilyFeedsServerBean.FamilyFeedsBean && _moment.user_id == 0) {
            _moment.user_id = Long.valueOf(((FamilyFeedsServerBean.FamilyFeedsBean) getEvent()).user_id);
        }

        return _moment;
    }

    /**
     * When the event already has a moment or cover moment, slot 0 of that list is replaced and the
     * method returns without storing the moment here or applying writeTime. Otherwise the moment
     * must be non-null whenever writeTime is set, since its taken_at_gmt is assigned.
     */
    public void setMoment(NMoment _moment) {
        if (getEvent() != null) {
            if (getEvent().moments != null && getEvent().moments.size() > 0) {
                getEvent().moments.set(0, _moment);
                return;
            } else if (getEvent().getCoverMoments() != null && getEvent().getCoverMoments().size() > 0) {
                getEvent().getCoverMoments().set(0, _moment);
                return;
            }
        }

        if (writeTime != null) _moment.taken_at_gmt = writeTime;
        this.moment = _moment;
    }

    public String getMomentId() {
        return momentId;
    }

    public boolean isFeed() {
        return isFeed;
    }

    public Long getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(Long writeTime) {
        this.writeTime = writeTime;
    }

    public boolean isNeedReloadFromServer() {
        return isNeedReloadFromServer;
    }

    public boolean isNeedShowKeyboard() {
        return isNeedShowKeyboard;
    }

    public boolean isWriteDiary() {
        return isWriteDiary;
    }

    public boolean isWriteFromAV() {
        return isWriteFromAV;
    }

    /**
     * An explicit babyId from setBabyId wins, then the event's baby, then the moment's, then the
     * current baby from BabyCache.
     */
    public long getBabyId() {
        if (babyId != -1) {
            return babyId;
        } else if (getEvent() != null) {
            return getEvent().getBabyId();
        } else if (getMoment() != null) {
            return getMoment().getBabyId();
        } else {
            return BabyCache.getInstance().getCurrentBabyId();
        }
    }

    public void setBabyId(long _babyId) {
        babyId = _babyId;
    }

    public String getBabyName() {
        long id = getBabyId();
        if (id == -1) return null;

        // In family tree mode the id is looked up as a member in FamilyMemberCache; otherwise it
        // is looked up as a Baby in BabyCache, and a miss in either gives null.
        if (isFamilyTreeMode()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(id);
            if (member != null) {
                return member.getMDisplayName();
            }
        } else {
            Baby baby = BabyCache.getInstance().getBaby(id);
            if (baby != null) {
                return baby.getDisplayName();
            }
        }

        return null;
    }

    public String getBabyRelation() {
        long id = getBabyId();
        if (id == -1) return null;

        if (isFamilyTreeMode()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(id);
            if (member != null) {
                return member.getMRelationship();
            }
        } else {
            Baby baby = BabyCache.getInstance().getBaby(id);
            if (baby != null) {
                return baby.getRelation();
            }
        }

        return null;
    }

    /**
     * Does nothing when the id is -1 or the cache has no entry, leaving the ImageView as it was.
     */
    public void showBabyAvatar(ImageView iv) {
        long id = getBabyId();
        if (id == -1) return;
        if (isFamilyTreeMode()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(id);
            if (member != null) {
                member.showMemberAvatar(iv);
            }
        } else {
            Baby baby = BabyCache.getInstance().getBaby(id);
            if (baby != null) {
                ViewUtils.loadBabyAvatar(baby, iv);
            }
        }
    }

    /**
     * With an event, its comments_count is raised in place so any holder of that event sees it;
     * otherwise the local counter is used. getCommentCount reads from the same source.
     */
    public void commentCountAddOne() {
        if (getEvent() != null) {
            getEvent().comments_count++;
        } else {
            tmpCommentCount++;
        }
    }

    public int getCommentCount() {
        if (getEvent() != null) {
            return getEvent().comments_count;
        } else {
            return tmpCommentCount;
        }
    }

    public TimelineItemWithDiary getTimelineDiary() {
        return this.timelineBean;
    }


    /**
     * An uploader id decides by that member's admin flag. Failing that, the event's first moment
     * decides, and with no usable event the stored moment's user must be an admin member.
     */
    public boolean isAdmin() {
        if (getEvent() != null) {

            if (!TextUtils.isEmpty(getEvent().uploader_id)) {
                IMember user = FamilyMemberCache.getInstance().getMember(getEvent().uploader_id);
                return user != null && user.isAdmin();
            } else if (getEvent().moments != null && !getEvent().moments.isEmpty()) {
                // Ownership compares the first moment's user_id with the signed-in user's id.
                boolean isMine = getEvent().moments.get(0).user_id == UserSession.getUserId();
                long babayid = getEvent().moments.get(0).getBabyId();

                if (getEvent().moments != null && !getEvent().moments.isEmpty()) {
                    NMoment m = getEvent().moments.get(0);
                    // Soltefen admin posts are never editable here. Otherwise it is enough to be
                    // the owner, a manager, or allowed to edit.
                    return !m.isSoltefenAdminPost() && (isMine || m.isUserManager() || m.canEditByUser());
                } else {
                    IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(babayid);
                    return isMine || (m != null && m.isAdmin() && !m.isOnlyCanView());
                }
            }
        }

        // Reached when there is no event, or when the event has neither an uploader id nor
        // moments.
        if (moment != null) {
            IMember user = FamilyMemberCache.getInstance().getMember("" + moment.user_id);
            return user != null && user.isAdmin();
        }

        return false;
    }

    public boolean isCreateByMyself() {
        if (getEvent() != null) {
            if (!TextUtils.isEmpty(getEvent().uploader_id)) {
                // The numeric session id is turned into a string for the comparison, so uploader
                // "42" matches user 42.
                return getEvent().uploader_id.equals("" + UserSession.getUserId());
            } else if (getEvent().moments != null && !getEvent().moments.isEmpty()) {
                return getEvent().moments.get(0).user_id == UserSession.getUserId();
            }
        }
        if (moment != null) {
            return moment.isCreateByMyself();
        }

        return false;
    }

    /**
     * Also true after setEvent is called on a bean with no event, since that creates a timeline
     * item.
     */
    public boolean isFamilyTreeMode() {
        return timelineBean != null;
    }
}
