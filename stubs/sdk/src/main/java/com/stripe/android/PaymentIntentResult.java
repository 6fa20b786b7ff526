/*
 * Stand-in for Stripe Android's PaymentIntentResult (com.stripe.android, com.stripe:payments-core):
 * the outcome of a confirmed PaymentIntent, which getPaymentIntentResult returns. No PaymentIntent
 * is ever confirmed through this build (see Stripe), so none is made.
 */
package com.stripe.android;

/** The outcome of confirming a PaymentIntent. */
public final class PaymentIntentResult {

    private PaymentIntentResult() {
    }
}
