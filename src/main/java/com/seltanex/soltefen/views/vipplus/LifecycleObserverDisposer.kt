/*
 * Dispose result for a Compose DisposableEffect. It detaches the given observer from the owner's
 * lifecycle when the effect leaves composition or its keys change.
 */
package com.seltanex.soltefen.views.vipplus

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposer(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
