/*
 * Supplies ViewModel creation extras from the given producer, falling back to the activity's
 * defaults when no producer is given.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial.video

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
