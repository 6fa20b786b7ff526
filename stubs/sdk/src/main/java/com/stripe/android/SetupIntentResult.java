/*
 * Stand-in for Stripe Android's SetupIntentResult (com.stripe.android, com.stripe:payments-core):
 * the outcome of a confirmed SetupIntent, which getSetupIntentResult returns. No SetupIntent is
 * ever confirmed through this build (see Stripe), so none is made.
 */
package com.stripe.android;

/** The outcome of confirming a SetupIntent. */
public final class SetupIntentResult {

    private SetupIntentResult() {
    }
}
