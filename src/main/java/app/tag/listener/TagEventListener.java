/*
 * Callbacks for adding a TagEntity and for deleting a tag by its id.
 */
package app.tag.listener;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public interface TagEventListener {
    void addTagEvent(TagEntity tag);
    void deleteTagOnlyLocal(String id);
}
