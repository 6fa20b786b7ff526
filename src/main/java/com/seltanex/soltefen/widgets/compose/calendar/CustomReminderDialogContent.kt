/*
 * Places ReminderTimeWheelContent in a full-width BoxWithConstraints and passes it every
 * constructor value unchanged, so this class holds no state and only forwards the values.
 */
package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDateTime

/**
 * 自定义提醒时间选择内容类
 * 在占满宽度的 BoxWithConstraints 中放置 ReminderTimeWheelContent
 */
class CustomReminderDialogContent(
    private val useSummary: Boolean,
    private val time: LocalDateTime,
    private val isEditable: Boolean,
    private val onDismiss: () -> Unit,
    private val onConfirm: (minutesBeforeOpenRecord: Int) -> Unit
) {
    /** 内容实现 */
    @Composable
    fun content() {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // invoke(this) hands over the BoxWithConstraintsScope, which carries the measured
            // width and height limits.
            ReminderTimeWheelContent(useSummary, time, isEditable, onDismiss, onConfirm).invoke(this)
        }
    }
}
