/*
 * A header row whose only action is a button that opens the mission creation screen for the bound
 * entry's member.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.views.im.views.mission.MissionCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;

public class MissionCreateHeaderVH extends BaseViewHolder<MissionVM> {
    public MissionCreateHeaderVH(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * mData is the entry held by BaseViewHolder.
     */
    @OnClick(R.id.mission_create_header_btn)
    void clickBtn(View v){
        MissionCreateActivity.launchActivity(v.getContext(), mData.member);
    }
}
