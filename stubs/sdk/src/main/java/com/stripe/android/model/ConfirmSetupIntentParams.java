/*
 * Stand-in for Stripe Android's ConfirmSetupIntentParams (com.stripe.android.model,
 * com.stripe:payments-core): the request to confirm a SetupIntent (saving a card for later).
 */
package com.stripe.android.model;

/** A SetupIntent's client secret and the payment method to set up. */
public final class ConfirmSetupIntentParams {

    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmSetupIntentParams(PaymentMethodCreateParams params, String clientSecret) {
        this.paymentMethodCreateParams = params;
        this.clientSecret = clientSecret;
    }

    /** Params confirming the SetupIntent of the client secret with a payment method to create. */
    public static ConfirmSetupIntentParams create(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        if (paymentMethodCreateParams == null) {
            throw new IllegalArgumentException("paymentMethodCreateParams is null");
        }
        if (clientSecret == null || clientSecret.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid client secret");
        }
        return new ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret);
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return paymentMethodCreateParams;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
