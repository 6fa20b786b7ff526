/*
 * Supplies the editor's item count and the metadata at each position.
 */
package richeditor.view;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public interface RichDataSource {

    int getEditorSize();

    RichMetaDataModel getDataByPosition(int position);
}
