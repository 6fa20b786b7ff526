/*
 * A notification row that binds only through BaseHolder, apart from making the inherited big
 * button visible with a fixed label once, at construction.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.view.View;

import com.seltanex.soltefen.databinding.ItemSoltefenNotificationRecommendMilestoneBinding;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.List;

public class NotificationRecommendMilestoneHolder extends BaseHolder {
    private final ItemSoltefenNotificationRecommendMilestoneBinding binding;

    public NotificationRecommendMilestoneHolder(View itemView) {
        super(itemView);
        binding = ItemSoltefenNotificationRecommendMilestoneBinding.bind(itemView);
        // Because this is set in the constructor rather than in bind, every later bind of this
        // holder keeps the button visible with that label, unless BaseHolder.bind changes it.
        btnBigBtn.setVisibility(View.VISIBLE);
        btnBigBtn.setText("去记录");
    }

    @Override
    public void bind(NotificationV2Model model, List<NotificationV2Model> allData) {
        super.bind(model, allData);
    }

}
