/*
 * Binds one list row that shows up to three of an event's moments, and opens the full photo viewer
 * when one is tapped. The row's moment index picks which block of three it shows. The same index
 * turns a tapped slot back into a position in the event's whole moment list.
 */
package com.seltanex.soltefen.views.album.feed;

import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.bravavan.widget.ThreePhotosView;
import com.raldevio.shop.R;

import app.support.BaseItemViewHolder;

import java.util.List;

import app.moment3.MomentNavigation;

import feed.album.FeedItem;

public class FeedAlbumSocialAdapterAlbumVH extends BaseItemViewHolder implements ThreePhotosView.OnPhotoActionListener {

    @BindView(R.id.tpv)
    ThreePhotosView tpv;

    public FeedAlbumSocialAdapterAlbumVH(View itemView) {
        super(itemView);
        tpv.setShowLocationUI(true);
        tpv.listener = this;
    }

    @Override
    public void onPhotoAction(int index, String id, boolean isVideo) {
        NAlbumBigPhotoActivity.launchWithTransition(tpv.getContext(), tpv.mIVs[index], new MomentNavigation(
                index + ((FeedItem) data).getMomentIndex() * 3, ((FeedItem) data).getEvent().getMoments()
        ).setShowTags(false)
                .setShowDate(false)
                .setShowCaption(false)
                .setEditable(false));
    }

    @Override
    public void setData2(Object item) {
        bindRow((FeedItem) item);
    }

    /**
     * Row n shows moments 3n to 3n + 2, and slots past the end stay empty, so with 7 moments row 2
     * shows only moment 6. The item is stored through super.setData2 before the null check, and
     * onPhotoAction reads the item bound last.
     */
    public void bindRow(FeedItem item) {
        super.setData2(item);
        if(item == null || item.getGroup() == null) return;

        List<NMoment> moments = item.getEvent().getMoments();
        ThreePhotosView.PhotoSet set = new ThreePhotosView.PhotoSet();
        int start = item.getMomentIndex() * 3;
        for (int i = 0; i < 3; i++) {
            if (start + i < moments.size()) {
                set.moments[i] = moments.get(start + i);
            }
        }
        tpv.setData(set);
    }
}
