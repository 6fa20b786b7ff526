/*
 * Wraps the theme list with a non-null free_trial_used flag.
 */
package com.seltanex.soltefen.views.time_image.model

data class TimeImageThemesData(
        val themes: List<TimeImageTheme>?, //这个数据是主题
        val free_trial_used: Boolean
)
