/*
 * Timeline row model of content type 11 that carries one String as its data.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

public class TimelineItemDiaryEnter extends TimelineItemBaseModel<String> {
	public TimelineItemDiaryEnter(String list) {
		super();
		setContentType(11);
		setData(list);
	}
}
