/*
 * Stand-in for Stripe Android's PaymentResult (com.stripe.android.payments.paymentlauncher,
 * com.stripe:payments-core): the outcome PaymentLauncher reports to its callback.
 */
package com.stripe.android.payments.paymentlauncher

/** How a confirmation through PaymentLauncher ended. */
sealed class PaymentResult {
    /** The payment went through. */
    object Completed : PaymentResult()

    /** The payment failed, for the reason given. */
    data class Failed(val throwable: Throwable) : PaymentResult()

    /** The customer cancelled the payment. */
    object Canceled : PaymentResult()
}
