/*
 * Holds a left and a right TagEntity together; both fields stay public and reassignable.
 */
package app.tagpair;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class TagPair {
    public TagEntity leftTag;
    public TagEntity rightTag;

    public TagPair(TagEntity left, TagEntity right) {
        this.leftTag = left;
        this.rightTag = right;
    }
}
