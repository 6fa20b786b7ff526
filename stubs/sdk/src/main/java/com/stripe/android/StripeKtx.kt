/*
 * Stand-in for Stripe Android's coroutine helpers (com.stripe.android StripeKtx, com.stripe:
 * payments-core): read the result of Stripe.confirmPayment / confirmSetupIntent from the activity
 * result. No confirmation succeeds through this build, so both throw the failure the result holds.
 */
package com.stripe.android

import android.content.Intent

/**
 * The PaymentIntent result of an activity result of [Stripe.confirmPayment]. Throws
 * IllegalArgumentException when it is not such a result, and otherwise IllegalStateException
 * with the reason the payment failed.
 */
suspend fun Stripe.getPaymentIntentResult(requestCode: Int, data: Intent): PaymentIntentResult {
    Stripe.throwResultFailure(requestCode, data, Stripe.PAYMENT_REQUEST_CODE)
    throw IllegalStateException(Stripe.UNAVAILABLE)
}

/**
 * The SetupIntent result of an activity result of [Stripe.confirmSetupIntent]. Throws
 * IllegalArgumentException when it is not such a result, and otherwise IllegalStateException
 * with the reason the setup failed.
 */
suspend fun Stripe.getSetupIntentResult(requestCode: Int, data: Intent): SetupIntentResult {
    Stripe.throwResultFailure(requestCode, data, Stripe.SETUP_REQUEST_CODE)
    throw IllegalStateException(Stripe.UNAVAILABLE)
}
