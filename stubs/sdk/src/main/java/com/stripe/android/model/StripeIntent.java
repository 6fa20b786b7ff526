/*
 * Stand-in for Stripe Android's StripeIntent (com.stripe.android.model, com.stripe:payments-model):
 * a PaymentIntent or SetupIntent. The app's own DefaultPaymentAuthenticatorRegistry keys its
 * authenticators by the class of an intent's next action; this stand-in never produces an intent.
 */
package com.stripe.android.model;

/** A PaymentIntent or a SetupIntent. */
public interface StripeIntent {

    /** An action the customer must take before the intent can go on (e.g. 3-D Secure). */
    abstract class NextActionData {
    }
}
