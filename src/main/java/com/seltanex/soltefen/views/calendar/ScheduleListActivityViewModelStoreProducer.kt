/*
 * Returns the activity's own ViewModelStore, so any ViewModel requested through it shares the
 * activity's scope and lifetime.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 自定义 ViewModelStore 生产者
 * 用于提供 ScheduleListActivity 的 ViewModelStore
 *
 */
class ScheduleListActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
