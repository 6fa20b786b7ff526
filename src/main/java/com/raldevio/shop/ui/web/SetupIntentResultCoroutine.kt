/*
 * Turns a Stripe setup-intent activity result into a boolean for the fragment's JS callback. A
 * returned result gives true; an error shows a toast with its message and gives false.
 */
package com.raldevio.shop.ui.web

import android.content.Intent
import com.raldevio.shop.utils.RaldeVio
import com.stripe.android.Stripe
import com.stripe.android.getSetupIntentResult

class SetupIntentResultCoroutine(
    private val stripe: Stripe,
    private val requestCode: Int,
    private val data: Intent?,
    private val fragment: PMWebFragment
) {

    suspend fun execute() {
        runCatching {
            // A null data intent throws here, and runCatching routes it to the failure branch.
            stripe.getSetupIntentResult(requestCode, data!!)
        }.onSuccess {
            fragment.callbackJs(true)
        }.onFailure {
            RaldeVio.toast("Setup error: ${it.message}")
            fragment.callbackJs(false)
        }
    }
}
