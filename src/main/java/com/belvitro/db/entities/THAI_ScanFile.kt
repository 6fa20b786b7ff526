/*
 * Describes one scan-result row in the scanfile table, holding a file's path, size and
 * modification time. It also holds the data for one detected face: its rectangle, feature bytes,
 * age and gender. A scan of a photo with several faces produces one row per face, and all of those
 * rows share the same path and face_count.
 */
package com.belvitro.db.entities

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.File

@DatabaseTable(tableName = "scanfile")
class THAI_ScanFile {
    // 文件唯一ID，自动生成
    @DatabaseField(generatedId = true)
    var id: Int = 0

    // 文件扫描时间,默认为对象创建时间
    @DatabaseField
    var scan_time: Long = System.currentTimeMillis()

    // 文件路径
    @DatabaseField(index = true)
    var path: String? = null

    // 扫描方式
    @DatabaseField
    var scan_type: String? = null

    // 人脸数量
    @DatabaseField
    var face_count: Int = 0

    // 人脸位置，人脸矩形的字符串形式
    @DatabaseField
    var face_position: String? = null

    // 人脸特征数据，二进制数据
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    var face_feature: ByteArray? = null

    // 人脸年龄
    @DatabaseField
    var face_age: Int? = null

    // 人脸性别
    @DatabaseField
    var face_gender: String? = null

    // 文件大小,byte
    @DatabaseField
    var size: Long? = null

    // 文件最后修改时间
    @DatabaseField
    var file_create_time: Long? = null

    constructor() {}

    /**
     * When the file does not exist, every field except id and scan_time keeps its default, so path
     * and scan_type stay null as well.
     */
    constructor(path: String, scan_type: String) {
        val file = File(path)
        if (file.exists()) {
            this.path = path
            this.scan_type = scan_type
            this.size = file.length()
            this.file_create_time = file.lastModified()
        }
    }
}
