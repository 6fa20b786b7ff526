/*
 * Stores one face record for a user key as an ORMLite row in collection_entity. The feature bytes
 * are the value that face matching compares, and age, gender, scan type and confidence are
 * optional attributes stored alongside them.
 */
package com.belvitro.db.entities

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "collection_entity")
class THAI_CollectionEntity {
    /**
     * The database assigns this value on insert, so it stays 0 on an object that has not been
     * created yet.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0
    /**
     * Indexed so that rows can be looked up by user key.
     */
    @DatabaseField(index = true)
    var user_id: String = ""
    @DatabaseField
    var scan_time: Long = System.currentTimeMillis()
    @DatabaseField
    var confidence_value: Int? = null
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    var face_feature: ByteArray? = null
    @DatabaseField
    var face_age: Int? = null
    @DatabaseField
    var face_gender: String? = null
    @DatabaseField
    var scan_type: String? = null

    constructor() {}

    constructor(
        user_id: String,
        face_feature: ByteArray?,
        face_age: Int?,
        face_gender: String?,
        scan_type: String?,
        confidence_value: Int?
    ) {
        this.user_id = user_id
        // The creation time is stamped here rather than passed in, the same as the field default.
        this.scan_time = System.currentTimeMillis()
        this.confidence_value = confidence_value
        this.face_feature = face_feature
        this.face_age = face_age
        this.face_gender = face_gender
        this.scan_type = scan_type
    }
}
