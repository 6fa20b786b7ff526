package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

/**
 * Supplies the editor's item count and the data model at each position.
 */
public interface RichEditorDataProvider {
    int getEditorSize();
    RichMetaDataModel getDataByPosition(int position);
}
