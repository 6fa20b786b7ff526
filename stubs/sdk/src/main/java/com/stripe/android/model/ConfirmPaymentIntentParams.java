/*
 * Stand-in for Stripe Android's ConfirmPaymentIntentParams (com.stripe.android.model,
 * com.stripe:payments-core): the request to confirm a PaymentIntent with a new payment method.
 */
package com.stripe.android.model;

/** A PaymentIntent's client secret and the payment method to pay it with. */
public final class ConfirmPaymentIntentParams {

    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmPaymentIntentParams(PaymentMethodCreateParams params, String clientSecret) {
        this.paymentMethodCreateParams = params;
        this.clientSecret = clientSecret;
    }

    /** Params confirming the PaymentIntent of the client secret with a payment method to create. */
    public static ConfirmPaymentIntentParams createWithPaymentMethodCreateParams(
            PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        if (paymentMethodCreateParams == null) {
            throw new IllegalArgumentException("paymentMethodCreateParams is null");
        }
        if (clientSecret == null || clientSecret.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid client secret");
        }
        return new ConfirmPaymentIntentParams(paymentMethodCreateParams, clientSecret);
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return paymentMethodCreateParams;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
