/*
 * Returns the activity's default ViewModelProvider.Factory on every call, so any ViewModel
 * obtained through it is built by that standard factory.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 自定义 ViewModelProvider.Factory 工厂生产者
 * 用于提供 ScheduleListActivity 所需的 ViewModel 工厂
 *
 */
class ScheduleListActivityViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
