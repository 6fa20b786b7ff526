/*
 * Stores one AI search as an ObjectBox entity: the question with an optional picture and its
 * ratio, plus the answer text and matching moments.
 */
package com.seltanex.soltefen.database.entity

import com.seltanex.soltefen.database.helper.MomentListConverter
import com.seltanex.soltefen.models.MapMoment
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * An id of 0 makes ObjectBox assign a new id on put, and the moment list is saved as one String
 * column through MomentListConverter.
 */
@Entity
data class AISearchRecord(
    @Id
    var id: Long = 0,
    @Index
    var babyId: Long = -1,
    val keyWord: String? = null,
    val question: String = "",
    val questionPic: String? = null,
    val questionPicRatio: Float? = null,
    var resultContent: String = "",
    @Convert(converter = MomentListConverter::class,
        dbType = String::class)
    var resultMoments: List<MapMoment>? = null,
)
