/*
 * Holds a baby's tagging records, each pairing a tag with a moment. init prepares each moment and
 * moves its taken time to the member's birthday plus the tag's age in whole years. getAllMoment
 * returns the moments with the tag's day count copied onto them. Both methods skip null records
 * and records without a moment.
 */
package com.seltanex.soltefen.views.image_tag.milestone.bean;

import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.babies.FamilyMemberCache;

public class MilestoneBirthdayData extends BaseObject{

    private List<TagRecord> tagging_records;

    /**
     * Set separately; init finds the member from each moment's baby_id, not from this field.
     */
    private long babyId;

    /**
     * The list holds only NMoment objects. The returned moments are the same objects kept in the
     * records, and copying the days onto them changes those objects.
     */
    public List<Object> getAllMoment() {
        List<Object> ret = new ArrayList<>();
        if(tagging_records != null) {
            for (TagRecord tr : tagging_records)
                if (tr != null) {
                    if (TagRecord.extractMoment(tr) != null) {
                        if(TagRecord.extractTag(tr) != null)
                            TagRecord.extractMoment(tr).days = TagRecord.extractTag(tr).days;
                        ret.add(TagRecord.extractMoment(tr));
                    }
                }
        }
        return ret;
    }

    public long getBabyId() {
        return babyId;
    }

    public List<TagRecord> getTagging_records() {
        return tagging_records;
    }

    /**
     * The member is looked up from the first moment's baby_id and reused for later records. If the
     * cache has no match, the lookup is retried on the next record, and moments stay at their own
     * time until a member with a birthday is found.
     */
    public void init() {
        IMember member = null;
        if(tagging_records != null) {
            for (TagRecord tr : tagging_records) {
                if (tr != null && TagRecord.extractMoment(tr) != null) {
                    if(member == null) {
                        member = FamilyMemberCache.getInstance().getMemberByBabyId(TagRecord.extractMoment(tr).baby_id);
                    }
                    TagRecord.extractMoment(tr).init();
                    if(TagRecord.extractTag(tr) != null && member != null && member.getMBirthday() != null) {
                        // Place the moment at the birthday plus the tag's age in whole years
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(member.getMBirthday());
                        // Integer division: days 800 gives 2 years, and days 200 gives 0, so that
                        // moment lands on the birthday itself.
                        calendar.add(Calendar.YEAR, TagRecord.extractTag(tr).days / 365);
                        TagRecord.extractMoment(tr).taken_at_gmt = calendar.getTimeInMillis();
                    }
                }
            }
        }
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * Pairs one tag with one moment. The static extract methods return the same fields as the
     * getters.
     */
    public static class TagRecord {
        private TagEntity tag;
        private NMoment moment;

        public TagRecord(TagEntity tag, NMoment moment) {
            this.tag = tag;
            this.moment = moment;
        }

        public static NMoment extractMoment(TagRecord tr) {
            return tr.moment;
        }

        public static TagEntity extractTag(TagRecord tr) {
            return tr.tag;
        }

        public NMoment getMoment() {
            return moment;
        }

        public TagEntity getTag() {
            return tag;
        }

        public void setMoment(NMoment moment) {
            this.moment = moment;
        }

        public void setTag(TagEntity tag) {
            this.tag = tag;
        }
    }


}
