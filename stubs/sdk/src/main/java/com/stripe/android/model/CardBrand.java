/*
 * Stand-in for Stripe Android's CardBrand (com.stripe.android.model, com.stripe:payments-model).
 * Payments can't be made through this build (see com.stripe.android.Stripe), but the card form
 * still shows the brand of the number typed: the brand is told from the number's leading digits,
 * and its icon is Stripe's drawable, which the app's resources carry.
 */
package com.stripe.android.model;

import com.seltanex.soltefen.R;

/** A card network, with its icon, its number lengths and its CVC length. */
public enum CardBrand {
    AmericanExpress("amex", "American Express", R.drawable.stripe_ic_amex, 4, 3,
            new int[]{15}, "34", "37"),
    Discover("discover", "Discover", R.drawable.stripe_ic_discover, 3, 4,
            new int[]{16, 19}, "6011", "644-649", "65"),
    JCB("jcb", "JCB", R.drawable.stripe_ic_jcb, 3, 5,
            new int[]{16, 19}, "3528-3589"),
    DinersClub("diners", "Diners Club", R.drawable.stripe_ic_diners, 3, 6,
            new int[]{14, 16}, "300-305", "309", "36", "38", "39"),
    Visa("visa", "Visa", R.drawable.stripe_ic_visa, 3, 1,
            new int[]{13, 16, 19}, "4"),
    MasterCard("mastercard", "Mastercard", R.drawable.stripe_ic_mastercard, 3, 2,
            new int[]{16}, "51-55", "2221-2720"),
    UnionPay("unionpay", "UnionPay", R.drawable.stripe_ic_unionpay, 3, 7,
            new int[]{16, 17, 18, 19}, "62", "81"),
    Unknown("unknown", "Unknown", R.drawable.stripe_ic_unknown, 3, 8,
            new int[]{16});

    private final String code;
    private final String displayName;
    private final int icon;
    private final int cvcLength;
    private final int renderingOrder;
    private final int[] lengths;
    private final String[] prefixes;

    CardBrand(String code, String displayName, int icon, int cvcLength, int renderingOrder,
              int[] lengths, String... prefixes) {
        this.code = code;
        this.displayName = displayName;
        this.icon = icon;
        this.cvcLength = cvcLength;
        this.renderingOrder = renderingOrder;
        this.lengths = lengths;
        this.prefixes = prefixes;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Drawable resource of the brand's logo. */
    public int getIcon() {
        return icon;
    }

    /** Position of the brand when brands are listed; lower comes first. */
    public int getRenderingOrder() {
        return renderingOrder;
    }

    /** Number of digits of the brand's CVC. */
    public int getCvcLength() {
        return cvcLength;
    }

    /** Whether a number of this many digits is a complete number of this brand. */
    public boolean isValidLength(int digits) {
        for (int length : lengths) {
            if (length == digits) {
                return true;
            }
        }
        return false;
    }

    /** The brand a card number (digits; spaces are ignored) belongs to, or Unknown. */
    public static CardBrand fromCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return Unknown;
        }
        String digits = cardNumber.replaceAll("\\s", "");
        if (digits.isEmpty() || !digits.matches("\\d+")) {
            return Unknown;
        }
        for (CardBrand brand : values()) {
            for (String prefix : brand.prefixes) {
                if (matches(digits, prefix)) {
                    return brand;
                }
            }
        }
        return Unknown;
    }

    /** Whether the digits start with the prefix, which is one number or a range "low-high". */
    private static boolean matches(String digits, String prefix) {
        int dash = prefix.indexOf('-');
        if (dash < 0) {
            return digits.startsWith(prefix);
        }
        String low = prefix.substring(0, dash);
        String high = prefix.substring(dash + 1);
        if (digits.length() < low.length()) {
            return false;
        }
        int head = Integer.parseInt(digits.substring(0, low.length()));
        return head >= Integer.parseInt(low) && head <= Integer.parseInt(high);
    }
}
