/*
 * Hands back the activity's default ViewModelProvider.Factory on every call, which is used to
 * build the reminder-settings ViewModels.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ScheduleRemindersSettingActivityViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
