/*
 * Stand-in for Stripe Android's PaymentLauncher (com.stripe.android.payments.paymentlauncher,
 * com.stripe:payments-core). Stripe's servers can't be reached from this build, so confirm never
 * completes a payment: it reports PaymentResult.Failed to the callback, on the main thread.
 */
package com.stripe.android.payments.paymentlauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.model.ConfirmPaymentIntentParams

/** Confirms PaymentIntents and reports each outcome to its [PaymentResultCallback]. */
interface PaymentLauncher {

    /** Confirms the PaymentIntent of the params; the outcome goes to the launcher's callback. */
    fun confirm(params: ConfirmPaymentIntentParams)

    /** Told the outcome of each confirmation. */
    fun interface PaymentResultCallback {
        fun onPaymentResult(paymentResult: PaymentResult)
    }

    companion object {
        /** A launcher for the activity, with the publishable key, reporting to the callback. */
        @JvmStatic
        fun create(
            activity: ComponentActivity,
            publishableKey: String,
            callback: PaymentResultCallback
        ): PaymentLauncher {
            require(publishableKey.isNotBlank()) { "Invalid Publishable Key" }
            return UnavailablePaymentLauncher(callback)
        }
    }
}

/** The launcher of this build: every confirmation fails, as Stripe can't be reached. */
private class UnavailablePaymentLauncher(
    private val callback: PaymentLauncher.PaymentResultCallback
) : PaymentLauncher {
    private val handler = Handler(Looper.getMainLooper())

    override fun confirm(params: ConfirmPaymentIntentParams) {
        handler.post {
            callback.onPaymentResult(
                PaymentResult.Failed(IllegalStateException("Stripe payments are not available in this build"))
            )
        }
    }
}
