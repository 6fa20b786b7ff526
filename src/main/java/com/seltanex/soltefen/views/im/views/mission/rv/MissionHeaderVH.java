/*
 * The top row of a mission list, in one of two modes chosen by the bound entry's member. With no
 * member it shows the general all-missions text, centered. With a member it shows two avatars and
 * text phrased with that member's relation and pronoun. An empty entry adds a hint block, and the
 * add button opens the creation screen for the same member.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.views.mission.MissionCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;

public class MissionHeaderVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivAvatar1) ImageView ivAvatar1;
    @BindView(R.id.ivAvatar2) ImageView ivAvatar2;
    @BindView(R.id.tvDesc) TextView tvDesc;
    @BindView(R.id.tvAdd) TextView tvAdd;
    @BindView(R.id.layoutEmpty) View layoutEmpty;
    @BindView(R.id.tvEmpty) TextView tvEmpty;

    /**
     * Entry from the most recent setData, read by onClick for its member.
     */
    private MissionVM mMission;

    public MissionHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(MissionVM dataEntity){
        mMission = dataEntity;

        // Hidden first because a reused holder may have shown it for an earlier empty list.
        layoutEmpty.setVisibility(View.GONE);

        if(dataEntity.member == null){
            ivAvatar1.setVisibility(View.GONE);
            ivAvatar2.setVisibility(View.GONE);
            tvDesc.setText(ResourceUtils.getString(R.string.mission_all_list_desc));
            tvDesc.setGravity(Gravity.CENTER);
            tvAdd.setText(R.string.mission_create);

            if(dataEntity.empty){
                layoutEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.mission_all_list_empty_hint);
            }
        }else{
            // This branch needs me as well as member: me's avatar fills ivAvatar1 and member's
            // fills ivAvatar2.
            ivAvatar1.setVisibility(View.VISIBLE);
            dataEntity.me.showMemberAvatar(ivAvatar1);
            ivAvatar2.setVisibility(View.VISIBLE);
            dataEntity.member.showMemberAvatar(ivAvatar2);

            // The pronoun fills two placeholders in the description, one in the add label and two
            // in the empty hint.
            String pronoun = dataEntity.member.getPronoun();
            tvDesc.setText(ResourceUtils.getString(
                    R.string.mission_list_desc,
                    dataEntity.member.getDisplayRelation(),
                    pronoun,
                    pronoun
            ));
            tvDesc.setGravity(Gravity.START);
            tvAdd.setText(ResourceUtils.getString(R.string.mission_assign_to_cap, pronoun));

            if(dataEntity.empty){
                layoutEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(ResourceUtils.getString(R.string.mission_list_empty_hint, pronoun, pronoun));
            }
        }
    }

    /**
     * member is null in the all-missions mode and is passed to the create screen as is.
     */
    @OnClick({R.id.tvAdd})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tvAdd:
                MissionCreateActivity.launchActivity(v.getContext(), mMission.member);
                break;
        }
    }
}
