/*
 * Binds one family-recommendation row of the follow list by handing its FollowListModel to the
 * row's root view, which the adapter inflates from view_follow_list_new_member for view type 1.
 */
package com.seltanex.soltefen.views.familytree.followlist.rv;

import android.view.View;

import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.familytree.followlist.model.FollowListModel;
import com.seltanex.soltefen.views.familytree.followlist.widget.FamilyRecommendView;

public class FamilyRecommendListVH extends BaseHolder{

    public FamilyRecommendListVH(View itemView) {
        super(itemView);
    }

    public void setData(FollowListModel data) {
        // The cast holds only while that layout's root view is a FamilyRecommendView.
        FamilyRecommendView mFamilyRecommendView = (FamilyRecommendView)itemView;
        mFamilyRecommendView.setData(data);
    }

}
