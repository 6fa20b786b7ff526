/*
 * Acts as a no-argument function that returns the activity's default ViewModel factory, reading it
 * again on each call.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity

class ViewModelFactoryProvider(private val activity: ComponentActivity) : kotlin.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
