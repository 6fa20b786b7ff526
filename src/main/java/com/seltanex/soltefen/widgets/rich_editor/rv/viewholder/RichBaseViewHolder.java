/*
 * Base RecyclerView holder for rich editor items: the constructor links the item view to the
 * holder and fills annotated view fields, and bind stores the item's model and edit flag for
 * subclasses to read.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

public abstract class RichBaseViewHolder extends RecyclerView.ViewHolder implements RichFocusableHolder {
    public RichMetaDataModel model;
    public FocusChangeListener focusChangeListener;
    public boolean editable;

    public RichBaseViewHolder(View itemView) {
        super(itemView);
        // Stored under the edit_text key, so code that holds only the item view can reach its
        // holder.
        itemView.setTag(R.id.edit_text, this);
        // Binds by the runtime class, so a subclass's annotated view fields are already set when
        // its own constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public void bind(RichMetaDataModel model, boolean editable) {
        this.model = model;
        this.editable = editable;
    }

    public void setFocusChangeListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }
}
