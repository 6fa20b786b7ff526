/*
 * Pairs the height tag with the weight tag so both travel as one value, and the constructor
 * accepts nulls for either.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class HeightAndWeightTagEntity {
    public TagEntity heightTag;
    public TagEntity weightTag;

    public HeightAndWeightTagEntity(TagEntity heightTag, TagEntity weightTag) {
        this.heightTag = heightTag;
        this.weightTag = weightTag;
    }
}
