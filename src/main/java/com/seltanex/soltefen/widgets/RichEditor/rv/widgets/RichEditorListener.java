package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

/**
 * Told by the rich editor each time the user changes its content (text typed or deleted, media
 * added or removed); only while the editor is in edit mode. Screens use it to mark a draft dirty.
 */
public interface RichEditorListener {
    void onRichContentChanged();
}
