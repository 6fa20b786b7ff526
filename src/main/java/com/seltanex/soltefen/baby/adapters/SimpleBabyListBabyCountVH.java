/*
 * Binds the counts row. Three BabySocialFrame widgets each get a title string and a number from a
 * BabyCount: family, baby friends and followers. A null BabyCount hides the whole row.
 * ButterKnife.bind fills the @BindView fields once in the constructor, so setData can run again on
 * every rebind.
 */
package com.seltanex.soltefen.baby.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BabySocialFrame;
import com.seltanex.soltefen.models.BabyCount;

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

    public SimpleBabyListBabyCountVH(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void setData(BabyCount data){
        mData = data;

        // The adapter passes its mBabyCount as is, which stays null until setBabyCount is called.
        if(mData == null){
            root.setVisibility(View.GONE);
        }else {
            familyView.setSocialTitle(Global.getString(R.string.tip_add_parents_relationship));
            familyView.setSocialNum(data.family);

            friendsView.setSocialTitle(Global.getString(R.string.friends));
            friendsView.setSocialNum(data.baby_friends);

            fansView.setSocialTitle(Global.getString(R.string.label_invitation_yes_fans));
            fansView.setSocialNum(data.followers);

            root.setVisibility(View.GONE);
        }
    }
}
