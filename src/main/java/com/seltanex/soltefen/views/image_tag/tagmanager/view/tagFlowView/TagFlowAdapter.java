package com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a {@link TagFlowLayout} from a list of items. Subclasses build one
 * view per item in {@link #getView}; after changing {@link #tags}, call
 * {@link #notifyDataChanged()} and the layout rebuilds its views.
 */
public abstract class TagFlowAdapter {

    /** The items shown, in order. Subclasses may replace or edit it, then notify. */
    protected List tags;

    private OnDataChangedListener onDataChangedListener;

    public TagFlowAdapter(List tags) {
        this.tags = tags != null ? tags : new ArrayList();
    }

    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    public Object getItem(int position) {
        return tags.get(position);
    }

    /** Builds the view for the item at position; it is added to parent by the layout. */
    public abstract View getView(FlowLayout parent, int position, Object item);

    /** Tells the layout showing this adapter to rebuild its tag views. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
