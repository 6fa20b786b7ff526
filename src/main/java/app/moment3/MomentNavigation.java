/*
 * Holds the state a moment viewer is opened with: a copy of the moments, the surrounding events
 * with the index of the current one, the selected moment, and display and permission flags. Most
 * setters return this, so callers chain them after the constructor. Previous and next labels come
 * from the events at currentIndex minus one and plus one: the baby's age on that event's date when
 * a birthday is found, otherwise the plain date. selectMoment turns an id into selectedIndex by
 * scanning moments, so it depends on the list passed to the constructor.
 */
package app.moment3;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;

public class MomentNavigation {
    public int babyId;
    /**
     * event_id of the first moment at construction; null for a null or empty list.
     */
    public String firstEventId;
    public String selectedId;
    public List<NMoment> moments;
    public List<NEvents> events;
    /**
     * Index into events of the event being shown; the label methods look one step on either side
     * of it.
     */
    public int currentIndex;
    /**
     * -1 means no moment is selected.
     */
    public int selectedIndex = -1;
    public boolean loading = false;
    public boolean showDate = true;
    public boolean showTags = true;
    public boolean showCaption = true;
    public boolean fromCache = false;
    public boolean editable = true;
    public String sourceTag;
    public Integer sortOrder;
    /** Pager page the list was opened from, and the kind of album source it shows. */
    public int pagerPosition = -1;
    public String sourceType;
    /** Whether the viewer must ask for login before social actions, and which ones it offers. */
    public boolean needLogin = false;
    public boolean showComment = true;
    public boolean showLike = true;
    /** Sort of the event the moments belong to, and the next page of the source to load. */
    public String eventSort;
    public Integer nextPage;

    public MomentNavigation(int babyId, List<NMoment> moments) {
        this.babyId = babyId;
        // Copied so later changes to the caller's list do not reach this object; null stays null.
        this.moments = moments == null ? null : new ArrayList<>(moments);
        this.firstEventId = moments == null || moments.isEmpty() ? null : moments.get(0).event_id;
    }

    /**
     * In upgraded family mode the birthday comes from the member cache, otherwise from the baby
     * cache; null when the event is null or no birthday is found.
     */
    public Date getBirthdayFor(NEvents event) {
        if (event == null) return null;
        if (Global.isUpgradedFamily()) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(event.baby_id);
            if (member != null && member.getMBirthday() != null) {
                // The member birthday is wrapped into a Date as epoch milliseconds.
                return new Date(member.getMBirthday());
            }
        } else {
            Baby baby = BabyCache.getInstance().getBaby(event.baby_id);
            if (baby != null) {
                return baby.getBirthday();
            }
        }
        return null;
    }

    public NEvents getEvent(int position) {
        // Out-of-range positions give null, e.g. currentIndex 0 asks for position -1 and the
        // previous label becomes null.
        if (events != null && position < events.size() && position > -1) {
            return events.get(position);
        }
        return null;
    }

    public NMoment getMoment(int position) {
        if (moments != null && position > -1 && position < moments.size()) {
            return moments.get(position);
        }
        return null;
    }

    public String getPreviousLabel() {
        NEvents nEvents = getEvent(currentIndex - 1);
        Date birthday = getBirthdayFor(nEvents);
        if (birthday != null) {
            // A non-null birthday implies nEvents is non-null, because getBirthdayFor returns null
            // for a null event.
            return DateUtils2.formatBabyAge(birthday, new Date(nEvents.taken_at_gmt));
        } else if (nEvents != null) {
            return DateUtils2.formatDateDefault(new Date(nEvents.taken_at_gmt));
        }
        return null;
    }

    public String getNextLabel() {
        NEvents nEvents = getEvent(currentIndex + 1);
        Date birthday = getBirthdayFor(nEvents);
        if (birthday != null) {
            return DateUtils2.formatBabyAge(birthday, new Date(nEvents.taken_at_gmt));
        } else if (nEvents != null) {
            return DateUtils2.formatDateDefault(new Date(nEvents.taken_at_gmt));
        }
        return null;
    }

    /**
     * Sets the index and list together, since the label methods read both.
     */
    public MomentNavigation setEvents(int currentIndex, List<NEvents> events) {
        this.currentIndex = currentIndex;
        this.events = events;
        return this;
    }

    public MomentNavigation setPagerInfo(int pagerPosition, String sourceType) {
        this.pagerPosition = pagerPosition;
        this.sourceType = sourceType;
        return this;
    }

    public MomentNavigation setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public MomentNavigation setShowComment(boolean showComment) {
        this.showComment = showComment;
        return this;
    }

    public MomentNavigation setShowLike(boolean showLike) {
        this.showLike = showLike;
        return this;
    }

    public MomentNavigation setEventSort(String eventSort) {
        this.eventSort = eventSort;
        return this;
    }

    public MomentNavigation setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
        return this;
    }

    public MomentNavigation setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public MomentNavigation selectMoment(String selectedId) {
        this.selectedId = selectedId;

        // An empty id is still stored, but selectedIndex keeps its current value.
        if (TextUtils.isEmpty(selectedId)) {
            return this;
        }

        if (moments != null) {
            for (int i = 0; i < moments.size(); i++) {
                // The first match wins; with no match selectedIndex is left as it was, -1 by
                // default.
                if (moments.get(i).id.equals(selectedId)) {
                    setSelectedIndex(i);
                    return this;
                }
            }
        }
        return this;
    }

    public MomentNavigation setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }

    public MomentNavigation setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public MomentNavigation setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public MomentNavigation setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public MomentNavigation setShowCaption(boolean showCaption) {
        this.showCaption = showCaption;
        return this;
    }

    public MomentNavigation setShowDate(boolean showDate) {
        this.showDate = showDate;
        return this;
    }

    public MomentNavigation setShowTags(boolean showTags) {
        this.showTags = showTags;
        return this;
    }

}
