/*
 * Yields the activity's default view-model factory on each invocation, read at call time rather
 * than captured at construction.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
