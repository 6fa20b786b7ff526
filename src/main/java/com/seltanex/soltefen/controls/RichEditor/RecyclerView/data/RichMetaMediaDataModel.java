/*
 * A RichMetaDataModel subclass that adds no state, and both of its constructors defer to the
 * matching parent constructors.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import com.seltanex.soltefen.models.NMoment;

public class RichMetaMediaDataModel extends RichMetaDataModel {
    public RichMetaMediaDataModel() {
    }

    public RichMetaMediaDataModel(NMoment moment) {
        super(moment);
    }
}
