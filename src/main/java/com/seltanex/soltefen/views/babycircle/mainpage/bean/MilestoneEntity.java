/*
 * Wraps the first GrowthEvent that getMilestone() parses and initialises from res_list.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;

public class MilestoneEntity {
	public GrowthEvent growthEvent;

	public MilestoneEntity(GrowthEvent growthEvent) {
		this.growthEvent = growthEvent;
	}
}
