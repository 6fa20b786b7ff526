/*
 * Keeps per-moment face detection state in a Room table, one row per momentId.
 */
package com.seltanex.soltefen.database.entity

import androidx.room.Entity

/**
 * Here detected and reported both start false, and faces stays null until set.
 */
@Entity(tableName = "moment_face", primaryKeys = ["momentId"])
data class MomentFace(
    val momentId: String,
    val eventId: String,
    val babyId: Long,
    val type: String,
    val takenAt: Long,
    val updatedAt: Long,
    val picture: String,
    var faces: String? = null,
    var detected: Boolean = false,
    var reported: Boolean = false,
)
