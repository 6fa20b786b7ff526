/*
 * Groups immutable values for creating a diary moment: a baby id and one DiaryMoment, whose Fields
 * hold a version and a list of Field entries.
 */
package com.seltanex.soltefen.moment.models

data class CreateDiaryBean(
    val babyId: Long,
    val moment: DiaryMoment
) {
    data class DiaryMoment(
        val content: String,
        val fields: Fields,
        val privacy: String,
        val taken_at_gmt: Long,
        val type: String,
        val visible_for_ids: String?
    )

    data class Fields(
        val moments: List<Field>,
        val version: String
    ) {
        /**
         * Only content is required; id and type may be null.
         */
        data class Field(
            val content: String,
            val id: String?,
            val type: String?
        )
    }
}
