/*
 * Pairs a tag entity with a selected flag and display text.
 */
package models;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class TagHolder {

    public TagEntity tag;
    public boolean selected;
    public String text;

    /**
     * Leaves selected false and text null.
     */
    public TagHolder(TagEntity tag) {
        this.tag = tag;
    }

    public TagHolder(boolean selected, TagEntity tag, String text) {
        this.selected = selected;
        this.tag = tag;
        this.text = text;
    }
}
