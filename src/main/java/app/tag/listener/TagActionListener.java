/*
 * Callbacks for click, remove and edit actions on a single TagEntity.
 */
package app.tag.listener;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public interface TagActionListener {
    void onTagClick(TagEntity tag);
    void onTagRemove(TagEntity tag);
    void onTagEdit(TagEntity tag);
}
