/*
 * Yields the activity's ViewModelStore, which scopes the reminder-settings ViewModels to that
 * activity's lifetime.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ScheduleRemindersSettingActivityViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
