/*
 * Carries a TagEntity with an optional changed flag and tag id. The constructors that leave them
 * out keep changedTag false and tag_id null, and only the three-argument constructor sets tag_id.
 */
package com.seltanex.soltefen.events;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class ChangeTagEvent {
    public boolean changedTag;
	public TagEntity tag;
	public String tag_id;
	
	public ChangeTagEvent(boolean changedTag, TagEntity tag) {
		this.changedTag = changedTag;
		this.tag = tag;
	}
	
	public ChangeTagEvent(TagEntity tag) {
        this.tag = tag;
    }

	public ChangeTagEvent(boolean changedTag, TagEntity tag, String tag_id){
	    this.changedTag = changedTag;
	    this.tag = tag; 
	    this.tag_id = tag_id;
	}
}
