/*
 * Stand-in for Stripe Android's PaymentConfiguration (com.stripe.android, com.stripe:payments-core):
 * holds the publishable key the app sets up Stripe with. Setting it up does not make payments
 * possible in this build (see Stripe).
 */
package com.stripe.android;

import android.content.Context;

/** The app's Stripe publishable key. */
public final class PaymentConfiguration {

    private static volatile PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * Sets the publishable key ("pk_…"). A blank key, or a secret key ("sk_…"), is refused with
     * IllegalArgumentException.
     */
    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(Stripe.checkPublishableKey(publishableKey));
    }

    /** The configuration set by init; IllegalStateException before init. */
    public static PaymentConfiguration getInstance(Context context) {
        PaymentConfiguration configuration = instance;
        if (configuration == null) {
            throw new IllegalStateException(
                    "PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return configuration;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
