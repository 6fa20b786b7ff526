/*
 * Shows a member's latest weight in a list header row and opens the weight detail screen when the
 * row is tapped. bindData stores the member id and server bean and then redraws the row. The click
 * handler later reads both stored values, so bindData must run first.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.Date;

public class NTagListHeaderWeightVH extends RecyclerView.ViewHolder {
    private String mMemberId;
    private NTagServerBean mData;
    View weightEmpty;
    TextView weightSubTitle;
    TextView weightValueTV;

    public NTagListHeaderWeightVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(String memberId, NTagServerBean data){
        this.mMemberId = memberId;
        this.mData = data;
        refreshWeightData(data);
    }

    private void refreshWeightData(NTagServerBean sampleData) {
        // A bean with an empty latest value counts as no data. The subtitle switches to the
        // no-data text, the empty view shows, and the value text is cleared so a recycled row
        // keeps no old number.
        if(sampleData!=null && !TextUtils.isEmpty(sampleData.getLatestDataValue())) {
            weightSubTitle.setText(Global.getString(R.string.tag_update_from, DateHelper.prettifyDate(new Date(sampleData.getLatestDataTime()))));
            weightEmpty.setVisibility(View.GONE);
            // The stored value is converted from its own unit into the current weight unit, and
            // that unit name is appended after a space.
            weightValueTV.setText(TagUtil.getHeightOrWeightValue(sampleData.getLatestDataValue(), sampleData.getLatestDataUnit(), TagUtil.getWeightUnit())+" "+TagUtil.getWeightUnit());
        } else {
            weightSubTitle.setText(R.string.no_weight_tag_data);
            weightEmpty.setVisibility(View.VISIBLE);
            weightValueTV.setText(null);
        }
    }

    void clickWeightBtn(View v){
        // With no tagging record, the default weight tag id is used, chosen by whether the account
        // is overseas. The baby id is looked up from the stored member id.
        TagEntity entity = mData.tagging_record;
        v.getContext().startActivity(HeightOrWeightDetailActivity.getLaunchIntent(v.getContext(), MemberProvider.getInstance().getBabyIdByMemberId(mMemberId), entity == null ? TagUtil.getWeightDefaultID(Global.isOverseaAccount()) : entity.tag_id));
    }
}
