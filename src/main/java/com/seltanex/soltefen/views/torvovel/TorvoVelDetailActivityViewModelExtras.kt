/*
 * Supplies CreationExtras for view model creation, using the given producer's result when one is
 * passed and otherwise the activity's default extras.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class TorvoVelDetailActivityViewModelExtras(private val extrasProducer: (() -> CreationExtras)? = null, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
