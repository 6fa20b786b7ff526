/*
 * Wraps a list of NEvents with a cursor (index) into it, plus display and caching flags, for the
 * album social pages. The baby and member getters resolve the current event through
 * getCurrentEvents and look up its baby or family member in BabyCache or FamilyMemberCache. The
 * permission checks isReadOnly, canUpload, isOwnerOrAdmin, isFamilyMember and isActionable
 * therefore depend on index pointing at a valid event. The list can be built from one event,
 * trimmed to a window around a position with setEventWindow, or grown and patched with
 * updateEvent; clear drops the list and the extras. Setters other than setRefreshing return this
 * so calls can be chained.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;

/**
 * Holds the events shown by the album social pages together with the
 * current index and the display flags.
 */
public class AlbumEventHolder {
    public final String id;
    public final boolean showHeader = true;
    public final boolean showDivider = true;

    /**
     * Position of the current event inside events; once setEventWindow has trimmed the list, it is
     * relative to the window and not to the caller's full list. setIndex stores it without a
     * bounds check.
     */
    public int index;
    public Bundle extras;
    /**
     * Raw list whose elements the getters cast to NEvents; null until set, and null again after
     * clear.
     */
    public List events;

    public String title;
    public String tag;
    public boolean enabled = true;
    public boolean showMore = false;
    public boolean refreshing = false;
    public boolean cacheable = false;

    public AlbumEventHolder(NEvents events) {
        this.id = events.id;

        // index stays 0, so getCurrentEvents returns this single event.
        this.events = new ArrayList<NEvents>();
        this.events.add(events);
    }
    public AlbumEventHolder(String id){
        this.id = id;
    }

    public AlbumEventHolder(String id, String title){
        this.id = id;
        this.title = title;
    }

    public AlbumEventHolder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AlbumEventHolder setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public AlbumEventHolder setShowMore(boolean showMore){
        this.showMore = showMore;
        return this;
    }
    public void setRefreshing(boolean refreshing){
        this.refreshing = refreshing;
    }

    // Keeps at most 30 events on either side of the given index
    public AlbumEventHolder setEventWindow(int index, List events) {
        // A null list leaves both index and events unchanged.
        if (events == null) {
            return this;
        }

        // Worked example: index 45 over 100 events gives preOffset 15 and postOffset 75, so the
        // window holds elements 15 to 74 (60 events) and the new index is 30; index 10 over 20
        // events keeps the whole list and index 10.
        int preOffset = index - 30;
        preOffset = preOffset >= 0 ? preOffset : 0;
        int postOffset = index + 30;
        postOffset = postOffset > events.size() ? events.size() : postOffset;

        this.index = index - preOffset;
        // subList returns a view backed by the caller's list, so later writes through updateEvent
        // reach that list, and a structural change made directly to the caller's list invalidates
        // the view. An index more than 30 past the end makes preOffset exceed postOffset, and
        // subList throws.
        this.events = events.subList(preOffset, postOffset);
        return this;
    }

    public boolean isActionable(){
        // isSupported is always true, so this is true exactly when a member exists for the current
        // event and its isOnlyCanView is false.
        return isSupported() && !isReadOnly();
    }

    public long getBabyId() {
        NEvents event = getCurrentEvents();
        if (event != null) {
            // Only the first element is read, since each loop returns on its first pass.
            // layout_detail is consulted only when moments is null or empty, and an empty
            // layout_detail falls through to the event's own baby_id.
            if (event.moments != null && !event.moments.isEmpty()) {
                for (NMoment moment : event.moments) {
                    return moment.baby_id;
                }
            }else if(event.layout_detail!= null){
                for (NMoment moment : event.layout_detail) {
                    return moment.baby_id;
                }
            }
            // A baby_id of 0 counts as unset, so with no moment to read the method returns -1.
            if (event.baby_id != 0) {
                return event.baby_id;
            }
        }

        return -1;
    }

    public NEvents getCurrentEvents(){
        // Null when the list is missing or index is past its end, which sends getBaby to its
        // fallback and makes getMember return null.
        return events != null && index < events.size() ? (NEvents) events.get(index) : null;
    }

    public NEvents getEventAt(int index){
        // Only emptiness is checked; an index outside the list throws from get.
        if(this.events != null && !this.events.isEmpty()){
            return (NEvents)this.events.get(index);
        }
        else{
            return null;
        }
    }

    public Baby getBaby(){
        NEvents event = getCurrentEvents();
        // Without a current event, the cache's current baby is returned instead of null.
        return event != null ? BabyCache.getInstance().getBaby(event.baby_id) : BabyCache.getInstance().getCurrentBaby();
    }

    public IMember getMember() {
        NEvents event = getCurrentEvents();
        return event != null ? FamilyMemberCache.getInstance().getMemberByBabyId(event.baby_id) : null;
    }

    public String getTag(){
        return tag;
    }

    public String getTitle(){
        return title;
    }

    public String getId() {
        return id;
    }

    public List getEvents(){
        return events;
    }

    public boolean isOwnerOrAdmin(){
        IMember member = getMember();
        // False when there is no current event or no member for its baby.
        return member != null && (member.isMyself() || member.isAdmin());
    }

    public boolean canUpload(){
        IMember member = getMember();
        return member != null ? member.canUpload() : false;
    }

    public boolean isEmptyState(){
        // True only when the id is null or empty and there are no events; a holder with an id but
        // no events is not empty.
        return TextUtils.isEmpty(this.id) && (this.events== null || this.events.isEmpty());
    }

    public boolean isEnabled(){
        return enabled;
    }

    public boolean isReadOnly() {
        IMember member = getMember();
        // A missing member counts as read-only, which also makes isActionable false.
        return member == null || member.isOnlyCanView();
    }
    public boolean isFamilyMember(){
        IMember member = getMember();
        return member != null && member.isOurFamily();
    }
    public boolean isCacheable(){
        return cacheable;
    }
    public boolean isShowMore(){
        return showMore;
    }
    public boolean isSupported(){
        return true;
    }

    public boolean isRefreshing(){
        return refreshing;
    }

    public boolean isVisible(){
        return true;
    }

    public void clear(){
        // index is kept; getCurrentEvents returns null until a list is set again, and updateEvent
        // will create a fresh one.
        events = null;
        extras = null;
    }

    public AlbumEventHolder updateEvent(int index, NEvents event) {
        if (events == null) {
            events = new ArrayList<NEvents>();
        }

        // An existing slot is only replaced by an event with the same id
        if (index < events.size()) {
            String eventId = ((NEvents)events.get(index)).id;
            // The id match ignores case; on a mismatch nothing is stored and the holder is
            // returned unchanged.
            if (eventId.equalsIgnoreCase(event.id)) {
                events.set(index, event);
            }
        } else {
            // Any index at or past the end appends, so index 7 on a list of 3 lands at position 3.
            events.add(event);
        }

        return this;
    }

    public AlbumEventHolder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public AlbumEventHolder setIndex(int index) {
        this.index = index;
        return this;
    }

    public AlbumEventHolder setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
