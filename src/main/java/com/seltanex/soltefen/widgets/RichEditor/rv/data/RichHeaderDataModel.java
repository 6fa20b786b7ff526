/*
 * Header row model for the rich editor list, tagged "header" by its no-arg constructor. Every
 * other constructor chains to that constructor, so each header also gets the base defaults. The
 * other constructors fill one of three sets of fields: an ObmeTix with a member, an ObmeTix with a
 * baby, or a taken time with day text. getBaby resolves the baby from baby_id and falls back to
 * the provider's current baby.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.repository.provider.BabyProvider;

public class RichHeaderDataModel extends RichMetaDataModel {

    public ObmeTix mObmeTix;
    public IMember mMember;
    public String birthdayStr;
    public String babyName;

    public RichHeaderDataModel() {
        super();
        type = "header";
    }

    public RichHeaderDataModel(ObmeTix tc, IMember m) {
        this();
        mObmeTix = tc;
        mMember = m;
    }

    public RichHeaderDataModel(ObmeTix tc, long bId, String bName) {
        this();
        mObmeTix = tc;
        // Writes the inherited baby_id, which getBaby looks up, replacing the current-baby id set
        // by the base constructor.
        baby_id = bId;
        babyName = bName;
    }

    public RichHeaderDataModel(long takenAtGmt, String birthday, String dayText) {
        this();
        taken_at_gmt = takenAtGmt;
        birthdayStr = birthday;
        // The day text is kept in the inherited relation field.
        relation = dayText;
    }

    public RichHeaderDataModel(long takenAtGmt, String dayText) {
        this();
        taken_at_gmt = takenAtGmt;
        relation = dayText;
    }

    public Baby getBaby(){
        Baby baby = null;
        if (baby_id > 0)
            baby = BabyProvider.getInstance().getBabyById(baby_id);
        // Covers both a baby_id of zero or below and an id for which the provider returns null.
        if (baby == null)
            baby = BabyProvider.getInstance().getCurrentBaby();
        return baby;
    }

    /**
     * Needs mObmeTix, which only the ObmeTix constructors set; otherwise this throws
     * NullPointerException.
     */
    public String getLetterTitle(boolean isForSend){
        return mObmeTix.getTitle();
    }
}
