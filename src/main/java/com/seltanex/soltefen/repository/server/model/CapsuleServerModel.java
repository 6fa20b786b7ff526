/*
 * Serializable payload of a version string, a list of rich-editor moment entries and a raw picture
 * file size, with a toString that prints all three.
 */
package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.io.Serializable;
import java.util.List;

public class CapsuleServerModel implements Serializable {

    // 默认版本1.0.0
    public String version = "1.0.0";

    public List<RichMetaDataModel> moments;
    public long picture_raw_file_size;

    @Override
    public String toString() {
        // The size is printed inside single quotes although it is a number, for example
        // picture_raw_file_size='2048'.
        return "CapsuleServerModel{" +
                "version='" + version + '\'' +
                ", moments=" + moments +
                ", picture_raw_file_size='" + picture_raw_file_size + '\'' +
                '}';
    }

    public CapsuleServerModel() {
    }

    public CapsuleServerModel(List<RichMetaDataModel> moments) {
        this.moments = moments;
    }
}
