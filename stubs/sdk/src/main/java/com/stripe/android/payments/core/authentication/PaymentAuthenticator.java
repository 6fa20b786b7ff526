/*
 * Stand-in for Stripe Android's PaymentAuthenticator (com.stripe.android.payments.core.
 * authentication, com.stripe:payments-core): what carries out an intent's next action (e.g. a
 * 3-D Secure page). Only its type is used, by the app's DefaultPaymentAuthenticatorRegistry; no
 * authentication can happen through this build.
 */
package com.stripe.android.payments.core.authentication;

/** Carries out the next action of an Authenticatable (a StripeIntent). */
public interface PaymentAuthenticator<Authenticatable> {
}
