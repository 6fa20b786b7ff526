/*
 * Shows the insurance model's name and a count of its moment tags, and forwards taps on the add
 * button to the shared listener. A single tag whose inner tag is inactive counts as zero.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

public class InsuranceManageHeaderVH extends BaseHolder{
    @BindView(R.id.tv_insurance_title)
    TextView mNameTv;
    @BindView(R.id.tv_insurance_num)
    TextView mNumTv;

    public InsuranceManageHeaderVH(View itemView) {
        super(itemView);
    }

	/**
	 * Stored before the null check, so the add button still works when no model has arrived.
	 */
	InsuranceListAdapter.OnInsuranceItemClickListener listener;
    public void bindData(InsuranceModelForServer data, InsuranceListAdapter.OnInsuranceItemClickListener l) {
	    listener = l;
	    if (data == null) {
	    	return;
		}
  	  	mNameTv.setText(data.name);
  	  	int tmpNum = data.moment_tags == null?0:data.moment_tags.size();
  	  	if (tmpNum == 1) {
			if (data.moment_tags.get(0).tag.active == false) {
				tmpNum = 0;
			}
		}
		mNumTv.setText(Global.getString(R.string.insurance_num,tmpNum));
    }

    @OnClick(R.id.add_btn)
	void addClick() {
		if (listener != null) {
			listener.onAddInsuranceClick();
		}
	}
}
