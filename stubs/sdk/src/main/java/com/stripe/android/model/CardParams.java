/*
 * Stand-in for Stripe Android's CardParams (com.stripe.android.model, com.stripe:payments-core):
 * the details of a card as the card form gives them back.
 */
package com.stripe.android.model;

/** A card's number, expiry month and year (four digits) and CVC. */
public final class CardParams {

    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    /** The card number, digits only. */
    public String getNumber() {
        return number;
    }

    /** Expiry month, 1 to 12. */
    public int getExpMonth() {
        return expMonth;
    }

    /** Expiry year, four digits. */
    public int getExpYear() {
        return expYear;
    }

    public String getCvc() {
        return cvc;
    }

    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(number);
    }
}
