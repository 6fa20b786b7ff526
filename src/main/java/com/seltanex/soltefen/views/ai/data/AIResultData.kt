package com.seltanex.soltefen.views.ai.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.soltefen.ai.database.entity.AIFaceEntity

/**
 * One row of the AI face result grid: a day header (date set, no face), a face found by the scan
 * (data set), or, with neither, the empty row that closes the list. Rows without a face are of
 * type TYPE_FULL_ROW and span the whole grid width.
 */
data class AIResultData(
    val date: String? = null,
    private val entity: AIFaceEntity? = null
) : MultiItemEntity {

    /** The face of this row; null for headers and the closing row. */
    val data: AIFaceEntity?
        get() = entity

    override val itemType: Int
        get() = if (entity == null) TYPE_FULL_ROW else TYPE_FACE

    companion object {
        const val TYPE_FACE = 1
        const val TYPE_FULL_ROW = 1000
    }
}
