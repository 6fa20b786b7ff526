/*
 * Timeline row model of content type 5 whose data is the given list of ADBean entries.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

public class TimelineItemWithAD extends TimelineItemBaseModel<List<ADBean>> {
	public TimelineItemWithAD(List<ADBean> list) {
		super();
		setContentType(5);
		setData(list);
	}
}
