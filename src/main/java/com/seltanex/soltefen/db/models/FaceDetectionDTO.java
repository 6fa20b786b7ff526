/*
 * A face_detection row that records a face count per file path, with the path as primary key.
 * faceCount starts at -1, which tells an unset row apart from a count of 0.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "face_detection")
public class FaceDetectionDTO {

    public FaceDetectionDTO() {
    }

    public FaceDetectionDTO(String path, int faceCount) {
        this.path = path;
        this.faceCount = faceCount;
    }

    @DatabaseField(id = true)
    public String path;
    @DatabaseField
    public int faceCount = -1;
}
