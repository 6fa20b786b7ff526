/*
 * Carries the moments and display flags for opening the big photo view, built with the constructor
 * and then chained setters. setCurrentMomentId turns a moment id into the start index.
 * setAllTimelineData stores the full event list and the current event's place, which the date
 * getters use to label the neighbouring days. resetMoment keeps the copied list in step with an
 * edited or deactivated moment.
 */
package com.seltanex.soltefen.views.album.big.beans;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NAlbumBigPhotoEnterBean {
    public List<NMoment> moments;
    public boolean isFeed = false;
    public boolean showSocialBar = true;
    public boolean showTagBtn = true;
    public boolean showOptionMenu = true;
    public boolean canEditCaption = false;
    public boolean canShowBeauty = true;
    public int indexInMoments;
    public int indexInAllEvents;
    /**
     * -1 means no start moment was chosen; indexInMoments is a separate value given to the
     * constructor.
     */
    public int index = -1;
    public String event_sort;
    public Integer next_page;
    public String eventId;
    public String selectedMomentId;
    public List<NEvents> timelineAllEvents;
    public Bundle bundle;

    public NAlbumBigPhotoEnterBean(int indexInMoments, List<NMoment> data) {
        this.indexInMoments = indexInMoments;
        // The list is copied, so resetMoment edits this bean's own list and not the caller's; the
        // event id comes from the first moment.
        moments = new ArrayList<>(data);
        eventId = data != null && !data.isEmpty() ? data.get(0).event_id : null;
    }

    public NAlbumBigPhotoEnterBean setIndex(int ind) {
        index = ind;
        return this;
    }
    public NAlbumBigPhotoEnterBean setShowSocialBar(boolean show) {
        showSocialBar = show;
        return this;
    }
    public NAlbumBigPhotoEnterBean setCanChowBeauty(boolean can) {
        canShowBeauty = can;
        return this;
    }

    public NAlbumBigPhotoEnterBean setShowTagBtn(boolean show) {
        showTagBtn = show;
        return this;
    }
    public NAlbumBigPhotoEnterBean setShowOptionMenu(boolean show) {
        showOptionMenu = show;
        return this;
    }
    public NAlbumBigPhotoEnterBean setEventSort(String sort) {
        event_sort = sort;
        return this;
    }
    public NAlbumBigPhotoEnterBean setNextPage(Integer nextPage) {
        this.next_page = nextPage;
        return this;
    }
    public NAlbumBigPhotoEnterBean setCurrentMomentId(String id) {
        selectedMomentId = id;
        // An empty id leaves index unchanged. The first moment with that id sets it, and with no
        // match the earlier index stays.
        if( !TextUtils.isEmpty(selectedMomentId) ) {
            if( moments != null ) {
                for( int i = 0; i< moments.size(); i++ ) {
                    if( moments.get(i).id.equals(id) ) {
                        setIndex(i);
                        break;
                    }
                }
            }
        }
        return this;
    }
    public NAlbumBigPhotoEnterBean setDescCanEdit(boolean canEdit) {
        canEditCaption = canEdit;
        return this;
    }

    public NAlbumBigPhotoEnterBean setAllTimelineData(int indexInEvents, List<NEvents> allEvents) {
        indexInAllEvents = indexInEvents;
        timelineAllEvents = allEvents;
        return this;
    }

    public NAlbumBigPhotoEnterBean setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public NMoment getMomentByIndex(int index) {
        // Returns null for negative or too-large indexes and for a null list.
        return moments!=null && index > -1 && index < moments.size() ? moments.get(index) : null;
    }

    public NEvents getFrontOrBackEvent(int index) {
        return timelineAllEvents!=null && index < timelineAllEvents.size() && index > -1 ?
                timelineAllEvents.get(index) : null;
    }

    public String getNextDayEventDate() {
        // The event one index lower counts as the next day and the one higher as the previous day.
        // At indexInAllEvents 0 the lookup uses -1 and the result is null.
        NEvents nextEvent = getFrontOrBackEvent(indexInAllEvents - 1);
        Date time = getBirthdayByEvent(nextEvent);

        // A non-null birthday implies nextEvent is non-null, since getBirthdayByEvent returns null
        // for a null event. The label is then an age from that birthday; otherwise it falls back
        // to a plain date.
        if (time != null) {
            return DateHelper.ymddayFromBirthday(time, new Date(nextEvent.taken_at_gmt));
        } else if( nextEvent != null ) {
            return DateHelper.prettifyDate(new Date(nextEvent.taken_at_gmt));
        } else
            return null;
    }

    public String getPreviousDayEventDate() {
        NEvents nextEvent = getFrontOrBackEvent(indexInAllEvents + 1);
        Date time = getBirthdayByEvent(nextEvent);

        if (time != null) {
            return DateHelper.ymddayFromBirthday(time, new Date(nextEvent.taken_at_gmt));
        } else if( nextEvent != null ) {
            return DateHelper.prettifyDate(new Date(nextEvent.taken_at_gmt));
        } else
            return null;
    }

    public Date getBirthdayByEvent(NEvents e) {
        Date birthday = null;

        if( e != null ) {
            // In family tree mode the birthday comes from the member's stored millisecond value;
            // otherwise it comes from the baby record. Either lookup may find nothing and give
            // null.
            if (Global.isFamilyTree()) {
                IMember iMember = MemberProvider.getInstance().getMemberByBabyId(e.baby_id);
                if (iMember != null && iMember.getMBirthday() != null) {
                    birthday = new Date(iMember.getMBirthday().longValue());
                }
            } else {
                Baby baby = BabyProvider.getInstance().getBabyById(e.baby_id);
                if (baby != null) {
                    birthday = baby.getBirthday();
                }
            }
        }
        return birthday;
    }

    public String getEventId() {
        // An explicitly set id wins; an empty one falls back to the first moment's event id.
        if( !TextUtils.isEmpty(eventId) )
            return eventId;

        if( moments!=null && moments.size()>0 ) {
            return moments.get(0).event_id;
        }

        return null;
    }

    public boolean isFeed() {
        return isFeed;
    }

    public void resetMoment(NMoment m) {
        if( m == null || moments == null )
            return;

        // Active moments are merged into the matching entry in place, and inactive ones are
        // removed. Only the first entry with the same id is touched.
        if( m.active ) {
            for(NMoment i : moments) {
                if( i.id.equals(m.id) ) {
                    i.change(m);
                    break;
                }
            }
        } else {
            Iterator<NMoment> iterator = moments.iterator();
            while( iterator.hasNext() ) {
                if( iterator.next().id.equals(m.id) ) {
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // list remove inside the loop would cause.
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
