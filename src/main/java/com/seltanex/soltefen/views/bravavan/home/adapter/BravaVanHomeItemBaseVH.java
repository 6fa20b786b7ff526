package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemBaseModel;

/**
 * Base holder of the family home list rows. It binds the subclass's ButterKnife fields to the
 * row. Plain rows override {@link #bindData(TimelineItemBaseModel)}; diary and album rows get
 * the list position and feed details through the longer bindData methods.
 */
public abstract class BravaVanHomeItemBaseVH extends RecyclerView.ViewHolder {

    /** The row's model of the last diary/album bind. */
    protected TimelineItemBaseModel mData;
    /** Whether the row shows its poster (the first flag of the diary/album bind). */
    protected boolean showAuthor;
    /** Whether the row is shown in the feed (the family's home) rather than one member's list. */
    protected boolean isFeed;
    /** Whether the row's like/comment bar shows. */
    protected boolean showSocialBar = true;

    public BravaVanHomeItemBaseVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** Shows a plain row. */
    public void bindData(TimelineItemBaseModel model) {
    }

    /**
     * Shows a diary or album row: inner (member) mode, feed mode, whether the row follows a row
     * that is not a moment, and its position.
     */
    public void bindData(boolean innerMode, boolean isFeed, boolean afterOtherRow, int position, TimelineItemBaseModel model) {
        this.showAuthor = innerMode;
        this.isFeed = isFeed;
        this.mData = model;
        bindData(model);
    }

    /**
     * Shows a diary or album row with the feed header keys of the album rows before and after
     * it. Rows that do not use the keys get the shorter call.
     */
    public void bindData(boolean innerMode, boolean isFeed, boolean afterOtherRow, int position, TimelineItemBaseModel<NEvents> model, String previousHeaderKey, String nextHeaderKey) {
        bindData(innerMode, isFeed, afterOtherRow, position, model);
    }
}
