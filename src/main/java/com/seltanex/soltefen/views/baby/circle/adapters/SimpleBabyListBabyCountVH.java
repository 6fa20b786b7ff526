/*
 * Shows a baby's family, friend and follower counts in three BabySocialFrame views inside one root
 * layout. The constructor binds the views by annotation, and setData fills them from a BabyCount.
 * In both branches of setData the root row ends up set to GONE.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.controls.BabySocialFrame;

public class SimpleBabyListBabyCountVH extends RecyclerView.ViewHolder {
    @BindView(R.id.simple_baby_list_babyCountRoot)
    LinearLayout root;

    @BindView(R.id.layoutParents)
    BabySocialFrame familyView;
    @BindView(R.id.layoutFollowers)
    BabySocialFrame friendsView;
    @BindView(R.id.layoutRecentView)
    BabySocialFrame fansView;

    private BabyCount mData;
    public SimpleBabyListBabyCountVH(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void setData(BabyCount data) {
        mData = data;
        // With null data nothing is filled and the row collapses with GONE, so no stale counts
        // from a recycled holder show.
        if (data == null) {
            root.setVisibility(View.GONE);
        }
        else {
            // Each frame gets a localized title and its matching count: family, baby_friends and
            // followers.
            familyView.setSocialTitle(Global.getString(R.string.tip_add_parents_relationship));
            familyView.setSocialNum(data.family);
            friendsView.setSocialTitle(Global.getString(R.string.friends));
            friendsView.setSocialNum(data.baby_friends);
            fansView.setSocialTitle(Global.getString(R.string.label_invitation_yes_fans));
            fansView.setSocialNum(data.followers);

            //TODO: disable to user
            root.setVisibility(View.GONE);
        }
    }
}
