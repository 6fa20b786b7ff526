/*
 * Holds one TagEntity in a field named tag.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

public class TagEntityForServer extends BaseObject {
    public TagEntity tag;
}
