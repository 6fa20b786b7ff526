/*
 * Binds one album search result row. It loads the album cover asynchronously, shows the first
 * highlight with the keyword marked, and sets divider and spacing visibility from the grid's
 * column count. The events and spanCount fields keep the latest bind, so the cover callback can
 * drop results that arrive after the holder was reused.
 */
package app.moment2;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.adapter.BaseViewHolder;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutSearch;

import app.network.ServerCallback;

public class AlbumSearchViewHolder extends BaseViewHolder {
    public NEvents events;

    public int spanCount;

    public AlbumSearchViewHolder(View itemView) {
        super(itemView);
    }

    public static int getSpanCount(AlbumSearchViewHolder holder) {
        return holder.spanCount;
    }

    public void bind(BasicModel model, final String keyword, final int spanCount) {
        NEvents events = (NEvents) model;
        // Inactive albums and albums without an id return early and leave the row as previously
        // bound.
        if (events == null || events.id == null || !events.active) {
            return;
        }

        this.events = events;
        this.spanCount = spanCount;

        final MainAlbumLayoutSearch albumLayout = (MainAlbumLayoutSearch) getView(R.id.mainAlbumLayout);
        // Clears the previous cover so a reused row does not show another album's image while this
        // one loads.
        albumLayout.setData(null);
        events.familyVersionGetCoverBean(new ServerCallback<MainAlbumBean>() {
            @Override
            public void onSuccess(int id, MainAlbumBean data) {
                // The holder was rebound to another album after the request started, so this cover
                // is ignored.
                if (AlbumSearchViewHolder.this.events != events) {
                    return;
                }
                bindCover(id, data);
            }

            @Override
            public void onError(int id, ServerError error) {
            }

            public void bindCover(int id, MainAlbumBean data) {
                // Cover width is the screen width divided by the latest column count; for example,
                // 1080 px over 3 columns gives 360.
                albumLayout.setData(data, false, DensityUtils.screenWidth / getSpanCount(AlbumSearchViewHolder.this));
                albumLayout.setItemCount(events.getMomentCount());
            }
        });

        if (spanCount > 1) {
            updateArrows(model.searchSpanIndex, model.needTopSpace);
        }

        if (events.highlights != null && !events.highlights.isEmpty()) {
            // The single-column layout uses a different description view from the multi-column
            // one.
            if (spanCount == 1) {
                setGone(R.id.tvMemberSearchDescription, true);
                setText(R.id.tvMemberSearchDescription, MomentSearchAdapter.highlightKeywordShort(2, events.highlights.get(0), keyword));
            } else {
                setGone(R.id.small_desc_text, true);
                setText(R.id.small_desc_text, MomentSearchAdapter.highlightKeywordShort(2, events.highlights.get(0), keyword));
            }
        } else {
            setGone(R.id.small_desc_text, false);
            setGone(R.id.tvMemberSearchDescription, false);
        }

        if (spanCount == 1) {
            setVisible(R.id.divider, true);
        }
    }

    public final void updateArrows(int spanIndex, boolean needTopSpace) {
        // The first column hides the left divider and the last column hides the right one, while
        // middle columns show both.
        if (spanIndex == 0) {
            setVisible(R.id.divider_left, false);
            setVisible(R.id.divider_right, true);
        } else if (spanIndex == spanCount-1) {
            setVisible(R.id.divider_left, true);
            setVisible(R.id.divider_right, false);
        } else {
            setVisible(R.id.divider_left, true);
            setVisible(R.id.divider_right, true);
        }

        setGone(R.id.topSpace, needTopSpace);
    }
}
