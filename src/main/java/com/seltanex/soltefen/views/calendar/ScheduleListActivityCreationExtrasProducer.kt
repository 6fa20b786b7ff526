/*
 * Supplies the CreationExtras for building ViewModels. Because invoke() returns a non-null value,
 * the activity's defaults are used only when no extrasProducer was passed in.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 自定义 CreationExtras 生产者
 * 用于提供 ScheduleListActivity 所需的默认创建参数
 *
 */
class ScheduleListActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // 优先使用传入的 CreationExtras，如果没有则使用默认的
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
