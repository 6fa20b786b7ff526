/*
 * Returns the activity's ViewModel store, read each time it is invoked.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
