/*
 * Yields view-model creation extras when invoked: the caller's producer if one was given,
 * otherwise the activity's default extras, read at call time.
 */
package com.seltanex.soltefen.views.torvovel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
