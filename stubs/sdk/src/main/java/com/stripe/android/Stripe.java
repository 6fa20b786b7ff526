/*
 * Stand-in for Stripe Android's Stripe client (com.stripe.android, com.stripe:payments-core).
 * Card payments go to Stripe's servers, which can't be reached from this build, so no payment or
 * setup is ever completed: confirmPayment and confirmSetupIntent hand the fragment its activity
 * result at once, as the real client does through its relay screen when a confirmation fails,
 * and getPaymentIntentResult / getSetupIntentResult (StripeKtx.kt) then throw
 * IllegalStateException with that reason.
 */
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;

/** Confirms PaymentIntents and SetupIntents; in this build every confirmation fails. */
public class Stripe {

    /** Request code of the activity result of confirmPayment. */
    public static final int PAYMENT_REQUEST_CODE = 50000;
    /** Request code of the activity result of confirmSetupIntent. */
    public static final int SETUP_REQUEST_CODE = 50001;

    /** Extra of the result Intent holding why the confirmation failed. */
    static final String EXTRA_FAILURE = "com.stripe.android.failure";
    static final String UNAVAILABLE = "Stripe payments are not available in this build";

    public Stripe(Context context, String publishableKey) {
        checkPublishableKey(publishableKey);
    }

    static String checkPublishableKey(String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid "
                    + "Stripe API key to make a Stripe API request.");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: You are using a secret "
                    + "key instead of a publishable one.");
        }
        return publishableKey;
    }

    /**
     * Confirms the PaymentIntent. The result comes to the fragment's onActivityResult with
     * PAYMENT_REQUEST_CODE; here it always reports the payment as failed.
     */
    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams params) {
        deliverFailure(fragment, PAYMENT_REQUEST_CODE);
    }

    /**
     * Confirms the SetupIntent. The result comes to the fragment's onActivityResult with
     * SETUP_REQUEST_CODE; here it always reports the setup as failed.
     */
    public void confirmSetupIntent(Fragment fragment, ConfirmSetupIntentParams params) {
        deliverFailure(fragment, SETUP_REQUEST_CODE);
    }

    /** Whether the activity result is that of confirmPayment. */
    public boolean isPaymentResult(int requestCode, Intent data) {
        return requestCode == PAYMENT_REQUEST_CODE && data != null;
    }

    /** Whether the activity result is that of confirmSetupIntent. */
    public boolean isSetupResult(int requestCode, Intent data) {
        return requestCode == SETUP_REQUEST_CODE && data != null;
    }

    @SuppressWarnings("deprecation")
    private static void deliverFailure(Fragment fragment, int requestCode) {
        Intent data = new Intent().putExtra(EXTRA_FAILURE, UNAVAILABLE);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    /** Throws the failure an activity result of confirmPayment/confirmSetupIntent carries. */
    static void throwResultFailure(int requestCode, Intent data, int expectedRequestCode) {
        if (requestCode != expectedRequestCode || data == null) {
            throw new IllegalArgumentException("Invalid request code or data for this result");
        }
        String failure = data.getStringExtra(EXTRA_FAILURE);
        throw new IllegalStateException(failure != null ? failure : UNAVAILABLE);
    }
}
