/*
 * Returns the activity's own ViewModelStore on each call, so view models created through it share
 * that activity's scope.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class TorvoVelDetailActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
