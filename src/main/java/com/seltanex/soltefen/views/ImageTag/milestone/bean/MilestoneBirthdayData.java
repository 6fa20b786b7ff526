/*
 * Wraps a list of tag-and-moment records for one baby and turns them into displayable moments.
 * init looks up the baby once, initialises each moment and, when a tag and a birthday are both
 * known, sets taken_at_gmt to the birthday plus whole years of the tag's days. getAllMoment
 * returns the moments in record order, copying each tag's days onto its moment. Call init first if
 * the adjusted timestamps are needed.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.bean;

import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MilestoneBirthdayData extends BaseObject {

    private List<TagRecord> tagging_records;
    private long babyId;

    public List<TagRecord> getTagging_records() {
        return tagging_records;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public List<Object> getAllMoment(){
        List<Object> result= new ArrayList<>();
        if(this.tagging_records !=null){
            for(TagRecord record : this.tagging_records){
                // Records with no moment are skipped, so the result can be shorter than
                // tagging_records; a null list gives an empty list, never null.
                if(record==null || record.moment==null) continue;
                if(record.tag!=null)
                    record.moment.days= record.tag.days;
                result.add(record.moment);
            }
        }
        return result;
    }

    public void init() {
        IMember baby= null;
        if(this.tagging_records !=null) {
            for (TagRecord data : tagging_records) {
                if (data != null && data.moment != null){
                    if(baby==null){
                        // The lookup runs only while baby is still null, so the member found for
                        // the first moment's baby_id is reused for every later record. If it
                        // returns null, it is retried on the next record.
                        baby= MemberProvider.getInstance().getMemberByBabyId(data.moment.baby_id);
                    }
                    data.moment.init();
                    if(data.tag!=null && baby!=null && baby.getMBirthday()!=null){
                        // 计算拍摄时间
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(baby.getMBirthday());
                        // Integer division keeps only whole years: 730 days gives 2 and 400 gives
                        // 1. The leftover days are dropped, so the result keeps the birthday's
                        // month, day and clock time in that later year.
                        int y = data.tag.days / 365;
                        cal.add(Calendar.YEAR, y);
                        data.moment.taken_at_gmt = cal.getTimeInMillis();
                    }
                }
            }
        }
    }

    public static class TagRecord{
        private TagEntity tag;
        private NMoment moment;

        public TagRecord(TagEntity tag, NMoment moment) {
            this.tag = tag;
            this.moment = moment;
        }

        public TagEntity getTag() {
            return tag;
        }

        public void setTag(TagEntity tag) {
            this.tag = tag;
        }

        public NMoment getMoment() {
            return moment;
        }

        public void setMoment(NMoment moment) {
            this.moment = moment;
        }
    }
}
