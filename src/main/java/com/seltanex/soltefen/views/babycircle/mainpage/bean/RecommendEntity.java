/*
 * Feed entry carrying recommendation server data and a hasNextPage flag; the two-argument
 * constructor chains through the no-argument one first.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;

public class RecommendEntity extends BaseEntity {
	public FriendRecommendServerBean mData;
	public boolean hasNextPage;

	public RecommendEntity() {
		super();
	}

	public RecommendEntity(FriendRecommendServerBean mData, boolean hasNextPage) {
		this();
		this.mData = mData;
		this.hasNextPage = hasNextPage;
	}
}
