/*
 * Model for the footer row. The no-arg constructor stamps the type "footer", so RichEditorAdapter
 * maps it to the footer or diary footer view. The second constructor also stores the ObmeTix and
 * baby fields that the footer layout shows.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.RichEditorAdapter;
import com.seltanex.soltefen.models.ObmeTix;

public class RichFooterDataModel extends RichMetaDataModel{
    /******************   for rich content footer layout *******************/
    public ObmeTix mObmeTix;
    public long babyId;
    public String babyName;
    /****************** end for rich content footer layout *******************/

    public RichFooterDataModel(){
        type = RichEditorAdapter.TYPE_FOOTER_STRING;
    }

    public RichFooterDataModel(ObmeTix mObmeTix, long babyId, String babyName){
        // Chaining to this() first applies the RichMetaDataModel defaults and the footer type
        // before the fields are filled in.
        this();
        this.mObmeTix = mObmeTix;
        this.babyId = babyId;
        this.babyName = babyName;
    }
}
