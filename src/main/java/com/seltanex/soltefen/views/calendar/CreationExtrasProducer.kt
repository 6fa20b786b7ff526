/*
 * Supplies ViewModel creation extras: the caller's producer result when that producer exists and
 * returns non-null, otherwise the activity's default extras.
 */
package com.seltanex.soltefen.views.calendar

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val invoked = producer()
            if (invoked != null) {
                return invoked
            }
        }
        // Reached when the producer is absent or yields null.
        return activity.defaultViewModelCreationExtras
    }
}
