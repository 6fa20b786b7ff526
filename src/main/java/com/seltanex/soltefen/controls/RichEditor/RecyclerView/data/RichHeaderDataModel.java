/*
 * Model for the header row. Every constructor chains to this(), which sets the type "header", then
 * fills in either the ObmeTix and baby fields or a taken time with an optional relation. getBaby
 * resolves which baby to show through BabyProvider, and getLetterTitle reads the title from the
 * attached ObmeTix.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.RichEditorAdapter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.provider.BabyProvider;

public class RichHeaderDataModel extends RichMetaDataModel{
    /******************   for rich content header layout *******************/
    public ObmeTix mObmeTix;
    public long babyId;
    public String babyName;
    /****************** end for rich content header layout *******************/

    public RichHeaderDataModel(){
        type = RichEditorAdapter.TYPE_HEADER_STRING;
    }

    public RichHeaderDataModel(ObmeTix mObmeTix, long babyId, String babyName){
        this();
        this.mObmeTix = mObmeTix;
        this.babyId = babyId;
        this.babyName = babyName;
    }

    /**
     * Replaces the taken_at_gmt that the base constructor set to the current time.
     */
    public RichHeaderDataModel(long taken_at_gmt){
        this();
        this.taken_at_gmt = taken_at_gmt;
    }

    public RichHeaderDataModel(long taken_at_gmt, String relation){
        this();
        this.taken_at_gmt = taken_at_gmt;
        this.relation = relation;
    }

    /**
     * The id lookup runs only for a positive babyId; when babyId is 0 or the lookup finds nothing,
     * the current baby is used instead.
     */
    public Baby getBaby() {
        Baby baby = null;
        if (babyId > 0) {
            baby = BabyProvider.getInstance().getBabyById(babyId);
        }
        if (baby == null){
            baby = BabyProvider.getInstance().getCurrentBaby();
        }
        return baby;
    }

    /**
     * Precondition: mObmeTix must be non-null, and only the three-argument constructor sets it.
     * The filterBody argument does not affect the result.
     */
    public String getLetterTitle(boolean filterBody) {
        return mObmeTix.getTitle();
    }
}
