package com.seltanex.soltefen.widgets.RichEditor.rv.widgets;

/**
 * Reports the focused position and stores the cursor offset within it.
 */
public interface RichEditorFocusController {
    int getFocusOnPosition();

    void setCursorOnFocus(int curpos);
    int getCursorOnFocus();
}
