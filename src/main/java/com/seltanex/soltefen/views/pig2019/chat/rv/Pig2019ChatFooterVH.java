/*
 * Provides the footer row of the chat list, whose manage button opens family member management
 * with a preset title. The constructor binds the button, and the click handler drops clicks that
 * AntiShakeUtils rejects.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.soltefen.thcommon.util.AntiShakeUtils;

public class Pig2019ChatFooterVH extends RecyclerView.ViewHolder {
    @BindView(R.id.timeline_manage_btn)
    View btnManage;

    Pig2019ChatFooterVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.timeline_manage_btn)
    public void onClick(View v){
        // AntiShakeUtils judges the click; when it reports an invalid click, nothing is launched.
        if(AntiShakeUtils.isInvalidClick(v))
            return;

        // Opens member management with false and null as arguments and the "add my family
        // relative" string as the title.
        FamilyMemberManagementActivity.launchWithTitle(v.getContext(), false, null, ResourceUtils.getString(R.string.add_my_family_relative));
    }
}
