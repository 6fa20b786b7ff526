/*
 * Collects the flow into the collector in a coroutine tied to the owner's lifecycle scope.
 */
package com.seltanex.soltefen.helper.ext

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.collectInLifecycle(owner: LifecycleOwner, collector: FlowCollector<T>) {
    owner.launchInLifecycleScope {
        collect(collector)
    }
}
