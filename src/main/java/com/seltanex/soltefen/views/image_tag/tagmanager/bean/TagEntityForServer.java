/*
 * Wraps one TagEntity in its tag field and holds nothing else.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

public class TagEntityForServer extends BaseObject {
    public TagEntity tag;
}
