/*
 * Groups three separate TagEntity lists, family_tags, tags and history_tags; any may be null.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.List;

public class TagListForServer extends BaseObject {
    public List<TagEntity> family_tags;
    public List<TagEntity> tags;
    public List<TagEntity> history_tags;
}
