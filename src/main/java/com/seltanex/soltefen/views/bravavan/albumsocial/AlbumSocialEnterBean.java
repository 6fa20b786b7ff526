/*
 * Holds everything needed to open the large-image detail view: the entry event id, flags for
 * reloading from the server and showing the keyboard, an optional Bundle, and a list of timeline
 * events with the index of the tapped one. The current event, chosen by timelineAllDataIndex,
 * drives the permission helpers, which look up its member or baby through the providers.
 * setTimelineAllData trims a full timeline to a window around the tapped position, and
 * refreshEvent replaces or appends events by position. recycle drops the list and the Bundle when
 * the view is done.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 该类封装所有进入大图详情功能需要的变量
 */
public class AlbumSocialEnterBean {
    private boolean isNeedReloadFromServer = true;//是否需要从服务器拉取数据
    private boolean showKeyboard = false;//是否显示键盘
    private String enterEventId;//进入时的事件ID
    private String fromWhere;
    private List<NEvents> timelineAllEvents;//所有数据，如果isNeedReloadFromServer=false 必须提供此数据
    /**
     * This is a position within timelineAllEvents, not within the caller's full list, because
     * setTimelineAllData rebases it to the start of the trimmed window.
     */
    public int timelineAllDataIndex;//如果timelineAllEvents不为空，必须告诉它点击的位置
    private Bundle mBundle;

    public AlbumSocialEnterBean(String enterEventId) {
        this.enterEventId = enterEventId;
    }

    /**
     * Seeds a one-element list, so getCurrentEvent returns this event while the index keeps its
     * default of 0.
     */
    public AlbumSocialEnterBean(NEvents events) {
        this.enterEventId = events.id;
        this.timelineAllEvents = new ArrayList<>();
        this.timelineAllEvents.add(events);
    }

    public AlbumSocialEnterBean setNeedReloadFromServer(boolean isNeedReloadFromServer) {
        this.isNeedReloadFromServer = isNeedReloadFromServer;
        return this;
    }

    public AlbumSocialEnterBean setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        return this;
    }

    public AlbumSocialEnterBean setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        return this;
    }

    public AlbumSocialEnterBean setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
        return this;
    }

    public boolean isNeedReloadFromServer() {
        return isNeedReloadFromServer;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }

    /**
     * Hands out the stored Bundle only when NetworkUtils.isNetAvailable() or DeviceUtils.isUpAsO()
     * is true. Otherwise callers get null, even if a Bundle was set.
     */
    public Bundle getBundle() {
        return (NetworkUtils.isNetAvailable() || DeviceUtils.isUpAsO()) ? mBundle : null;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public String getEnterEventId() {
        return enterEventId;
    }

    /**
     * Returns null when there is no list, or when the index is at or past its end.
     */
    public NEvents getCurrentEvent() {
        return timelineAllEvents != null && timelineAllDataIndex < timelineAllEvents.size() ? timelineAllEvents.get(timelineAllDataIndex) : null;
    }

    public IMember getEventsMember() {
        NEvents event = getCurrentEvent();
        return event != null ? MemberProvider.getInstance().getMemberByBabyId(event.baby_id) : null;
    }

    /**
     * With no current event, falls back to the provider's current baby instead of returning null.
     */
    public Baby getEventsBaby() {
        NEvents event = getCurrentEvent();
        return event != null ? BabyProvider.getInstance().getBabyById(event.baby_id) : BabyProvider.getInstance().getCurrentBaby();
    }

    public boolean isAdmin() {
        IMember member = getEventsMember();
        return member != null && (member.isMyself() || member.isAdmin());
    }

    /**
     * Scans moments first, and looks at layout_detail only when moments is null or empty. Returns
     * true as soon as any moment's user_id equals the signed-in user's id.
     */
    public boolean isUploader() {
        NEvents event = getCurrentEvent();
        if (event != null)
            if (event.moments != null && !event.moments.isEmpty()) {
                for (NMoment nMoment : event.moments) {
                    if (nMoment.user_id == UserProvider.getUserId())
                        return true;
                }
            } else if (event.layout_detail != null) {
                for (NMoment nMoment : event.layout_detail) {
                    if (nMoment.user_id == UserProvider.getUserId())
                        return true;
                }
            }
        return false;
    }

    /**
     * Takes the baby_id of the first moment, from moments or else from layout_detail under the
     * same rule as isUploader. Gives -1 when there is no event or the chosen list is empty.
     */
    public long getBabyId() {
        NEvents event = getCurrentEvent();
        if (event != null)
            if (event.moments != null && !event.moments.isEmpty()) {
                for (NMoment nMoment : event.moments) {
                    return nMoment.baby_id;
                }
            } else if (event.layout_detail != null) {
                for (NMoment nMoment : event.layout_detail) {
                    return nMoment.baby_id;
                }
            }
        return -1;
    }

    /**
     * A missing member counts as view-only, so an unknown viewer gets the restrictive answer.
     */
    public boolean isOnlyCanView() {
        IMember member = getEventsMember();
        return member == null || member.isOnlyCanView();
    }

    public boolean isCanUpload() {
        IMember member = getEventsMember();
        return member != null && member.canUpload();
    }

    public boolean isOurFamily() {
        IMember member = getEventsMember();
        return member != null && member.isOurFamily();
    }

    /**
     * isShowOptionMenu always returns true, so this reduces to not being view-only.
     */
    public boolean canEditCaption() {
        return isShowOptionMenu() && !isOnlyCanView();
    }

    public boolean isShowOptionMenu() {
        return true;
    }

    public boolean isShowSocialFunction() {
        return true;
    }

    public List<NEvents> getTimelineAllEvents() {
        return timelineAllEvents;
    }

    public AlbumSocialEnterBean setCurrentDataIndex(int pos) {
        this.timelineAllDataIndex = pos;
        return this;
    }

    /**
     * Within range, replaces the slot only when the ids match ignoring case, and otherwise leaves
     * it unchanged. At or past the end it appends, so with three events and pos 5 the event lands
     * at index 3.
     */
    public AlbumSocialEnterBean refreshEvent(int pos, NEvents events) {
        if (timelineAllEvents == null) {
            timelineAllEvents = new ArrayList<>();
        }
        if (pos < timelineAllEvents.size()) {
            if (timelineAllEvents.get(pos).id.equalsIgnoreCase(events.id)) {
                timelineAllEvents.set(pos, events);
            }
        } else {
            timelineAllEvents.add(events);
        }
        return this;
    }

    /**
     * Returns null for a missing or empty list; otherwise pos must be within range.
     */
    public NEvents getEvents(int pos) {
        return timelineAllEvents != null && !timelineAllEvents.isEmpty() ? timelineAllEvents.get(pos) : null;
    }

    /**
     * Keeps a window of up to 30 events before the tapped one and 29 after it, as a subList view
     * backed by the given list. For example, position 45 in 60 events keeps indices 15 to 59 with
     * a current index of 30, and position 10 in 100 events keeps 0 to 39 with index 10.
     */
    public AlbumSocialEnterBean setTimelineAllData(int eventPosition, List<NEvents> events) {
        if (events == null) {
            return this;
        }
        int startIndex = eventPosition - 30;
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = eventPosition + 30;
        if (endIndex > events.size()) {
            endIndex = events.size();
        }
        timelineAllDataIndex = eventPosition - startIndex;
        timelineAllEvents = events.subList(startIndex, endIndex);
        return this;
    }

    /**
     * Drops the event list and the Bundle. Afterwards getCurrentEvent returns null and the pager
     * adapter shows a single page.
     */
    public void recycle() {
        timelineAllEvents = null;
        mBundle = null;
    }

    /**
     * Reports an error only when there is neither an entry id nor any event to show.
     */
    public boolean isInputDataError() {
        return TextUtils.isEmpty(enterEventId) && (timelineAllEvents == null || timelineAllEvents.isEmpty());
    }

}
