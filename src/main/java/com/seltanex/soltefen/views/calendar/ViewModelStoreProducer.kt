/*
 * Returns the given activity's ViewModelStore on each call, so ViewModels kept there share the
 * activity's scope.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
