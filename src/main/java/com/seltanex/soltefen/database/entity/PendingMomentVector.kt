/*
 * ObjectBox entity whose id is the caller-assigned momentId; ownerId is indexed for queries that
 * filter by owner.
 */
package com.seltanex.soltefen.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * When omitted, retryAt defaults to 0 and both extra paths to null.
 */
@Entity
data class PendingMomentVector(
    @Id(assignable = true) var momentId: Long,
    @Index val ownerId: Long,
    val babyId: Long,
    val service: String?,
    val coverPath: String?,
    val videoPath: String?,
    val retryAt: Long = 0,
    val localPath: String? = null,
    val sourcePath: String? = null,
)
