/*
 * Click handler for a group's expand or collapse control. When the row is bound it captures the
 * adapter, the row's holder, the group index, the group's NEvents and its moment count, and on
 * each tap it passes them to MomentGalleryAdapter.onItemClick.
 */
package app.gallery2;

import android.view.View;

import com.seltanex.soltefen.models.NEvents;

public final class ExpandClickListener implements View.OnClickListener {

    public final MomentGalleryAdapter adapter;
    public final MomentGalleryAdapter.MomentViewHolder holder;
    /**
     * Group index in the adapter's event list, not an adapter position.
     */
    public final int position;
    public final NEvents events;
    public final int momentCount;

    public ExpandClickListener(MomentGalleryAdapter adapter,
                        MomentGalleryAdapter.MomentViewHolder holder,
                        int position,
                        NEvents events,
                        int momentCount) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.events = events;
        this.momentCount = momentCount;
    }

    @Override
    public final void onClick(View v) {
        MomentGalleryAdapter.onItemClick(adapter, holder, position,
                events, momentCount, v);
    }
}
