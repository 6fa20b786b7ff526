/*
 * Header row model tagged header. Each constructor first chains to the base defaults, then fills
 * the fields for one use: an ObmeTix with a member, an ObmeTix with a baby, a birthday, or a day
 * label stored in relation. getBaby resolves the baby through BabyCache.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;

import app.babies.BabyCache;

public class RichHeaderDataModel extends RichMetaDataModel {

    public ObmeTix mObmeTix;
    public String birthdayStr;
    public IMember mMember;
    public String babyName;

    public RichHeaderDataModel() {
        super();
        this.type = "header";
    }

    public RichHeaderDataModel(ObmeTix obmeTix, IMember member){
        this();
        this.mObmeTix = obmeTix;
        this.mMember = member;
    }

    public RichHeaderDataModel(ObmeTix obmeTix, long babyId, String babyName){
        this();
        this.mObmeTix = obmeTix;
        this.baby_id = babyId;
        this.babyName = babyName;
    }

    public RichHeaderDataModel(long humanBirthDayGMT, String birthdayStr, String babyName){
        this();
        this.taken_at_gmt = humanBirthDayGMT;
        this.birthdayStr = birthdayStr;
        this.babyName = babyName;
    }

    public RichHeaderDataModel(long momentDay, String dayStr) {
        this();
        this.taken_at_gmt = momentDay;
        this.relation = dayStr;
    }


    /**
     * The cache is queried by baby_id only when the id is positive. A zero or negative id, or an
     * id the cache does not return, falls back to the cache's current baby.
     */
    public Baby getBaby(){
        Baby b = baby_id > 0 ? BabyCache.getInstance().getBaby(baby_id) : null;
        if(b == null){
            b = BabyCache.getInstance().getCurrentBaby();
        }
        return b;
    }


    /**
     * Requires mObmeTix to be non-null, otherwise this throws NullPointerException. Of the
     * constructors, only the two taking an ObmeTix set it.
     */
    public String getLetterTitle(boolean forAppWidget){
        return mObmeTix.getTitle();
    }
}
