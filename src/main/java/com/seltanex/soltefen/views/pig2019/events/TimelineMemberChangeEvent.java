/*
 * Records a switch of the current timeline member. Constructing the event first logs the old and
 * new member and baby ids through EventTracker, then stores the new member id in
 * FamilyMemberCache. The order matters: report reads the cache's current member before the
 * constructor overwrites it.
 */
package com.seltanex.soltefen.views.pig2019.events;

import android.text.TextUtils;

import com.seltanex.soltefen.models.IMember;

import app.babies.FamilyMemberCache;

import analytics.EventTracker;

public class TimelineMemberChangeEvent {
    public static final String SOURCE_UNKNOWN = "unknown";
    public String memberId;
    public String source;

    public TimelineMemberChangeEvent(String memberId) {
        this(memberId, SOURCE_UNKNOWN);
    }

    public TimelineMemberChangeEvent(String memberId, String source){
        this.memberId = memberId;
        // A null or empty source becomes SOURCE_UNKNOWN, so the tracked source is never blank.
        this.source = TextUtils.isEmpty(source) ? SOURCE_UNKNOWN : source;
        report();

        // A null or empty id, or one shorter than four characters, leaves the cached current
        // member unchanged.
        if(!TextUtils.isEmpty(memberId) && memberId.length()>=4){
            FamilyMemberCache.getInstance().setCurrentMemberId(memberId);
        }
    }

    private void report(){
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        String fromMId = cache.getCurrentMemberId();
        IMember fromMember = cache.getCurrentMember();
        String fromBId = "";
        String toBId = "";

        if(!TextUtils.isEmpty(memberId) && memberId.length()>=4){
            long babyId = cache.getBabyIdOf(memberId);
            // A baby id of zero or less leaves toBId empty.
            if(babyId>0){
                toBId = String.valueOf(babyId);
            }
        }
        if(fromMember!=null){
            fromBId = String.valueOf(fromMember.getBabyId());
        }

        // Builds comma-separated key=value pairs, for example
        // from_member_id=a1b2,from_baby_id=7,to_member_id=c3d4,to_baby_id=9, where a missing value
        // appears as nothing after the equals sign.
        String extra = "from_member_id=" + safe(fromMId) +
                ",from_baby_id=" + safe(fromBId) +
                ",to_member_id=" + safe(memberId) +
                ",to_baby_id=" + safe(toBId);
        EventTracker.trackFailureReasons("timeline_member_change", source, extra);
    }

    private String safe(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
