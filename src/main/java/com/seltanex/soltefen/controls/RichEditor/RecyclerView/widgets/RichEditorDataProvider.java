/*
 * Gives the editor its item count and the data model at a given position.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.widgets;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;

public interface RichEditorDataProvider {
    int getEditorSize();
    RichMetaDataModel getDataByPosition(int position);
}
