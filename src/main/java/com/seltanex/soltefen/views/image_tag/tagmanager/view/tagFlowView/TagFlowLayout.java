package com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} whose tag views come from a {@link TagFlowAdapter}. When an
 * {@link OnTagClickListener} is set, a tap on a tag goes to it (it replaces any click listener the
 * adapter put on the tag view). The flow starts collapsed to {@link #COLLAPSED_LINES} rows; {@link #setUnlimite(boolean)}
 * shows all rows or collapses again, and {@link #hasCollapse()} tells whether rows are hidden.
 */
public class TagFlowLayout extends FlowLayout implements TagFlowAdapter.OnDataChangedListener {

    /** Rows shown while the flow is collapsed. */
    public static final int COLLAPSED_LINES = 2;

    /** Told which tag was tapped; returns whether the tap was handled. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagFlowAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setAdapter(TagFlowAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        rebuild();
    }

    public TagFlowAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
        rebuild();
    }

    /** True shows every row; false collapses the flow to {@link #COLLAPSED_LINES} rows. */
    public void setUnlimite(boolean unlimited) {
        setMaxLines(unlimited ? NO_LIMIT : COLLAPSED_LINES);
    }

    /** True while the flow is collapsed and some tags are on hidden rows. */
    public boolean hasCollapse() {
        return getMaxLines() != NO_LIMIT && hasHiddenLines();
    }

    @Override
    public void onChanged() {
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            if (onTagClickListener != null) {
                final int position = i;
                tagView.setClickable(true);
                tagView.setOnClickListener(v -> onTagClickListener.onTagClick(v, position, this));
            }
            addView(tagView);
        }
    }
}
