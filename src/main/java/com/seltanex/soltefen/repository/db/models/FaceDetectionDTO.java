/*
 * One face_detection row: the face count recorded for a path, with the path as primary key.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "face_detection")
public class FaceDetectionDTO {
    @DatabaseField(id = true)
    public String path;
    @DatabaseField
    public int faceCount = -1;

    public FaceDetectionDTO() {
    }

    public FaceDetectionDTO(String path, int faceCount) {
        this.path = path;
        this.faceCount = faceCount;
    }
}
