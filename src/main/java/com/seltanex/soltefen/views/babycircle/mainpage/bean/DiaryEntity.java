/*
 * Built by getDiary() from the first parsed moment: its id and its fields.moments rich-text
 * blocks, stored as passed.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.List;

public class DiaryEntity {
    public DiaryEntity(String momentId, List<RichMetaDataModel> richModels) {
        this.momentId = momentId;
        this.richModels = richModels;
    }

    public String momentId;
    public List<RichMetaDataModel> richModels;
}
