package com.seltanex.soltefen.widgets.compose.calendar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * State of [ScrollTimePicker]: the selected hour and minute (snapshot state, so readers recompose)
 * and the wheels' listener, through which a time set from outside scrolls the wheels.
 */
class ScrollTimePickerState(hour: Int, minute: Int) {
    var hour by mutableIntStateOf(hour)
    var minute by mutableIntStateOf(minute)

    private var listener: (suspend (hour: Int, minute: Int, animated: Boolean) -> Unit)? = null

    /** Set by the picker while it is shown; null detaches it. */
    fun setListener(listener: (suspend (hour: Int, minute: Int, animated: Boolean) -> Unit)?) {
        this.listener = listener
    }

    /** Moves the wheels to this time; the picker snaps it to its steps and writes it back here. */
    suspend fun scrollTo(hour: Int, minute: Int, animated: Boolean = true) {
        listener?.invoke(hour, minute, animated)
    }
}
