/*
 * Tips row of content type 10 over a BravaVanHomeTipsBean, which can find the member the tip
 * refers to.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;

public class TimelineItemWithTips extends TimelineItemBaseModel<BravaVanHomeTipsBean> {
	public TimelineItemWithTips(BravaVanHomeTipsBean data) {
		super();
		setContentType(10);
		setData(data);
	}

	/**
	 * Looks the member up by data.userId on every call, so data must be set because it is read
	 * without a null check.
	 */
	public IMember getBaby() {
		return MemberProvider.getInstance().getMemberById(data.userId);
	}

}
