package com.seltanex.soltefen.views.letter.consignee.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.familytree.register.GuideForAddFamilyActivity;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;

/**
 * Row that opens the add-family guide. The flow depends on the static
 * LetterConsigneeSettingActivity.isInsurance flag at click time, not on any state held by this
 * holder.
 */
public class ConsigneeSelectMoreVH extends RecyclerView.ViewHolder {

    public ConsigneeSelectMoreVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick
    void onClick(View view) {
        if (LetterConsigneeSettingActivity.isInsurance) {
            // Only the insurance path records a statistics event before launching.
            THStatisticsUtils.recordEvent(null, "letter_insurance_add_family", "from", "recipients");
            GuideForAddFamilyActivity.launchForInsurance(view.getContext());
        } else {
            GuideForAddFamilyActivity.launchActivity(view.getContext());
        }
    }
}
