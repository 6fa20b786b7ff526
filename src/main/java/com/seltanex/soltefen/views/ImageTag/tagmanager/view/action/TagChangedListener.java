package com.seltanex.soltefen.views.ImageTag.tagmanager.view.action;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

/**
 * Told when the tag list view added, changed or removed a tag.
 */
public interface TagChangedListener {
    void tagAdded(TagEntity tag);

    void tagModified(TagEntity tag);

    void tagDeleted(TagEntity tag);
}
