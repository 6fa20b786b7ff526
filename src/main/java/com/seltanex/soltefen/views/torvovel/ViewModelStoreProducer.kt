/*
 * Yields the activity's view-model store on each invocation, read at call time.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
