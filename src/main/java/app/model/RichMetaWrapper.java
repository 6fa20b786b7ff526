/*
 * Holds one rich-editor metadata model in a final field set at construction.
 */
package app.model;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public class RichMetaWrapper {
    public final RichMetaDataModel metaData;

    public RichMetaWrapper(RichMetaDataModel metaData) {
        this.metaData = metaData;
    }
}
