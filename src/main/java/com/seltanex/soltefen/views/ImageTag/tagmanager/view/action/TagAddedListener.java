/*
 * Callback contract through which a tag editor reports each added, modified or deleted tag.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.action;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public interface TagAddedListener {
    void tagAdded(TagEntity tagEntity);
    void tagModified(TagEntity tagEntity);
    void tagDeleted(TagEntity tagEntity);
}
