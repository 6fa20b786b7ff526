/*
 * Stand-in for Stripe Android's PaymentMethodCreateParams (com.stripe.android.model,
 * com.stripe:payments-core): what a payment method is made from; here always a card.
 */
package com.stripe.android.model;

/** The parameters for creating a card payment method. */
public final class PaymentMethodCreateParams {

    private final CardParams card;

    private PaymentMethodCreateParams(CardParams card) {
        this.card = card;
    }

    /** Parameters for a card payment method. */
    public static PaymentMethodCreateParams createCard(CardParams card) {
        if (card == null) {
            throw new IllegalArgumentException("card is null");
        }
        return new PaymentMethodCreateParams(card);
    }

    public CardParams getCard() {
        return card;
    }
}
