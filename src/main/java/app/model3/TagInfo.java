/*
 * Couples a tag entity with a name, a display label and an optional index, which stays 0 for the
 * three-argument constructor. Both constructors replace an empty tag_field_info list with null,
 * changing the passed entity itself, so later code only has to test for null.
 */
package app.model3;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class TagInfo {
    public String label;
    public String name;
    public int index;
    public TagEntity tag;

    public TagInfo(String str, TagEntity tag, String label) {
        this.name = str;
        this.label = label;

        // A null tag throws NullPointerException here, before the field is assigned.
        if (tag.tag_field_info == null || tag.tag_field_info.size() == 0) {
            tag.tag_field_info = null;
        }

        this.tag = tag;
    }

    public TagInfo(String str, TagEntity tag, String label, int i) {
        this.name = str;
        this.label = label;
        this.index = i;

        if (tag.tag_field_info == null || tag.tag_field_info.size() == 0) {
            tag.tag_field_info = null;
        }

        this.tag = tag;
    }
}
