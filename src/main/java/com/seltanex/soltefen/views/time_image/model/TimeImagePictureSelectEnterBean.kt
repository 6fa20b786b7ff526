/*
 * Carries picture-selection settings; baby_id is the only non-null string, and timeline_datas
 * reuses the id-plus-URL result pairs.
 */
package com.seltanex.soltefen.views.time_image.model

data class TimeImagePictureSelectEnterBean(
        val type: String?,
        val baby_id: String,
        val picker_type: String?,
        val desc: String?,
        val total_days: Int,
        val max_count: Int,
        val timeline_datas: List<TimeImagePictureSelectResult>?
)
