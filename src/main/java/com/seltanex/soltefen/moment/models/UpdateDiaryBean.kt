/*
 * Mirrors CreateDiaryBean's nested moment structure property for property, but has no baby id, so
 * the top level holds only the moment.
 */
package com.seltanex.soltefen.moment.models

data class UpdateDiaryBean(val moment: DiaryMoment) {
    /**
     * This is a separate type from CreateDiaryBean.DiaryMoment even though the properties match,
     * so a value of one cannot be passed where the other is expected.
     */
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
        data class Field(
            val content: String,
            val id: String?,
            val type: String?
        )
    }
}
