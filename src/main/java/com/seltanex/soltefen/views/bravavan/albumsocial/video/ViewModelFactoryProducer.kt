/*
 * Yields the activity's default ViewModel factory, read at invocation time rather than at
 * construction.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
