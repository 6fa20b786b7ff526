/*
 * Event object that pairs a moment id with one TagEntity, so both can travel together in a single
 * posted message.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class GetTagDetailEvent
{
	public String momentId;
	public TagEntity tagEntity;

	public GetTagDetailEvent(String momentId, TagEntity tagEntity){
		this.momentId = momentId;
		this.tagEntity = tagEntity;
	}
}
