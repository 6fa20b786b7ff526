/*
 * Fills one album notification row. When the model carries user feeds, it adds one
 * NotificationAlbumFeedItemView per feed, with at most two. Otherwise it adds a single
 * NotificationAlbumItemView that summarizes the album.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;

import java.util.List;

public class NotificationAlbumHolder extends BaseHolder {

    @BindView(R.id.llAlbumItem)
    LinearLayout llAlbumItem;

    public NotificationAlbumHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NotificationV2Model model, List payloads) {
        super.bind(model, payloads);

        // Holders are reused, so child views from the previously bound model must be cleared
        // before adding new ones.
        llAlbumItem.removeAllViews();
        List<FamilyFeedsServerBean.FamilyFeedsBean> familyFeedsBeans = model.getUserFeeds();
        if (familyFeedsBeans != null) {
            // Counts the comma-separated feed ids; for example "a,b,c" gives 3. That makes the
            // second feed view get true for its last argument, since more feeds exist than are
            // shown. An empty string gives 0.
            int feedIdNum = !TextUtils.isEmpty(model.userFeedIdStr) ? model.userFeedIdStr.split(",").length : 0;
            for (int i = 0; i < familyFeedsBeans.size(); i++) {
                FamilyFeedsServerBean.FamilyFeedsBean familyFeedsBean = familyFeedsBeans.get(i);
                NotificationAlbumFeedItemView notificationAlbumFeedItemView = new NotificationAlbumFeedItemView(itemView.getContext(), itemView, familyFeedsBean, i, feedIdNum > 2 && i == 1);
                llAlbumItem.addView(notificationAlbumFeedItemView);
                // The loop stops after index 1, so at most two feed views are added. The second
                // one gets 10dp of top spacing.
                if (i == 1) {
                    notificationAlbumFeedItemView.setPadding(0, DensityUtils.dpToPx(10), 0, 0);
                    break;
                }
            }
        } else {
            NotificationAlbumItemView notificationAlbumItemView = new NotificationAlbumItemView(itemView.getContext(), model);
            llAlbumItem.addView(notificationAlbumItemView);
        }
        llAlbumItem.setTag(model.id);
    }

}
