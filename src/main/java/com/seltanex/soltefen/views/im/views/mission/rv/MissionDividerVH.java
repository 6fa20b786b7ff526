/*
 * A section divider row whose text and color depend on whether the bound entry has a me value.
 */
package com.seltanex.soltefen.views.im.views.mission.rv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.views.mission.model.MissionVM;

public class MissionDividerVH extends RecyclerView.ViewHolder {
    @BindView(R.id.mission_list_divider_tv) TextView mDividerTV;
    public MissionDividerVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A non-null entry with me set shows the our_tasks title in dark gray. A null entry, or one
     * without me, shows the finished-list label in the hint color. Both text and color are set in
     * each branch because holders are reused.
     */
    public void setData(MissionVM dataEntity){
        if(dataEntity != null && dataEntity.me != null){
            mDividerTV.setText(R.string.our_tasks);
            mDividerTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }else{
            mDividerTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            mDividerTV.setText(R.string.mission_list_finished);
        }
    }
}
