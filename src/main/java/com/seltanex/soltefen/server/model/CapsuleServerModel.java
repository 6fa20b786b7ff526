/*
 * Holds a list of rich moment models together with a version string, as a single payload.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;

import java.util.List;

public class CapsuleServerModel {
    /**
     * Both constructors leave version at "1.0.0", because neither of them assigns it.
     */
    public String version = "1.0.0";
    public List<RichMetaDataModel> moments;

    public CapsuleServerModel() {

    }

    public CapsuleServerModel(List<RichMetaDataModel> moments) {
        this.moments = moments;
    }
}
