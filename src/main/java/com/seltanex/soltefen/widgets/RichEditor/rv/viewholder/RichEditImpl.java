package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;

import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

/**
 * Contract for rich-editor holders. Extending OnFocusChangeListener lets a holder be set directly
 * as a view's focus listener.
 */
public interface RichEditImpl<T extends RichMetaDataModel> extends View.OnFocusChangeListener{
    void bindData(T data, boolean isEditMode);
    void requestFocus();
    void clearFocus();
    void onDestroy();

    public interface OnRichFocusChangeListener<T extends RichMetaDataModel> {
        void onFocusChange(T model, boolean hasFocus);
    }
}
