package com.seltanex.soltefen.views.milestone.bean;

/**
 * One row of a tag's detail list: its row type, the tag, and for rows of a day or moment group
 * the group ({@link SpecialTagEntity}) it shows.
 */
public class TagDetailItemBean {
    public int type;
    public TagDetailEntity tagDetailEntity;
    public SpecialTagEntity specialTagEntity;

    public TagDetailItemBean(int type, TagDetailEntity tagDetailEntity) {
        this.type = type;
        this.tagDetailEntity = tagDetailEntity;
    }

    public TagDetailItemBean(int type, TagDetailEntity tagDetailEntity, SpecialTagEntity specialTagEntity) {
        this(type, tagDetailEntity);
        this.specialTagEntity = specialTagEntity;
    }
}
