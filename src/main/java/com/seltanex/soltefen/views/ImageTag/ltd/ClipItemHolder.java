/*
 * Holds the views for one clip thumbnail in the horizontal strip. It sizes the card by the clip's
 * duration, shows or hides the selection overlay, and loads the clip's cover image from its path.
 */
package com.seltanex.soltefen.views.ImageTag.ltd;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.imageeditor.model.Info;
import com.seltanex.soltefen.R;

public class ClipItemHolder extends RecyclerView.ViewHolder {

    public CardView root;
    public MVClipCoverView clipCoverView;
    public View viewClipSelect;

    private int standard_width_duration = 3000;
    private int standard_width = 96;

    public ClipItemHolder(View view) {
        super(view);
        root = view.findViewById(R.id.card_view);
        clipCoverView = view.findViewById(R.id.image2Video_clip_cover_view);
        viewClipSelect = view.findViewById(R.id.view_clip_select);
    }

    public void bindData(Info data, boolean isSelect) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) root.getLayoutParams();
        // The card's width:height ratio grows in proportion to duration, with a 40 height. A
        // duration of 3000 gives "96:40", and a duration of 1500 gives "48:40".
        layoutParams.dimensionRatio = (standard_width * data.duration / standard_width_duration) + ":" + 40;
        viewClipSelect.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        clipCoverView.setData(data.path);
    }

}
