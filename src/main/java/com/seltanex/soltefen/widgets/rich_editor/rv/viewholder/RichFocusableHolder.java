/*
 * Editor items that implement this receive view focus changes, report them with their model, take
 * or drop focus on request, and release resources in onDestroy.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public interface RichFocusableHolder extends View.OnFocusChangeListener {

    void onDestroy();

    interface FocusChangeListener {
        void onFocusChange(RichMetaDataModel model, boolean hasFocus);
    }

    void clearFocus();
    void requestFocus();
}
