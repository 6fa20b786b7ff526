/*
 * Stand-in for Stripe Android's CardInputWidget (com.stripe.android.view, com.stripe:payments-core):
 * the one-line card form. A plain horizontal LinearLayout of three EditTexts (number, expiry as
 * MM/YY, CVC) that gives back what is typed; getCardParams and getPaymentMethodCreateParams are
 * null until the number passes the Luhn check at a length of its brand, the expiry date is a real
 * month not yet past and the CVC has its brand's length.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.CardBrand;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;
import java.util.Locale;

/** A card number, expiry date and CVC entry form. */
public class CardInputWidget extends LinearLayout {

    private final EditText cardNumberEditText;
    private final EditText expiryDateEditText;
    private final EditText cvcEditText;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        cardNumberEditText = field(context, "Card number", 23, 3f);
        expiryDateEditText = field(context, "MM/YY", 5, 1.2f);
        cvcEditText = field(context, "CVC", 4, 1f);
        expiryDateEditText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
    }

    private EditText field(Context context, String hint, int maxLength, float weight) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return editText;
    }

    /** Fills the card number field (null clears it). */
    public void setCardNumber(String cardNumber) {
        cardNumberEditText.setText(cardNumber == null ? "" : cardNumber);
    }

    /** Fills the expiry field as MM/YY; the year may have two or four digits. */
    public void setExpiryDate(int month, int year) {
        expiryDateEditText.setText(String.format(Locale.ROOT, "%02d/%02d", month, year % 100));
    }

    /** Fills the CVC field (null clears it). */
    public void setCvcCode(String cvcCode) {
        cvcEditText.setText(cvcCode == null ? "" : cvcCode);
    }

    /** The brand of the number typed so far. */
    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(digits(cardNumberEditText));
    }

    /** The card typed, or null while a field is incomplete or invalid. */
    public CardParams getCardParams() {
        String number = digits(cardNumberEditText);
        CardBrand brand = CardBrand.fromCardNumber(number);
        if (!isValidNumber(number, brand)) {
            return null;
        }
        int[] expiry = expiry();
        if (expiry == null) {
            return null;
        }
        String cvc = digits(cvcEditText);
        if (cvc.length() != brand.getCvcLength()) {
            return null;
        }
        return new CardParams(number, expiry[0], expiry[1], cvc);
    }

    /** Card payment-method params for the card typed, or null while the card is incomplete. */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        CardParams card = getCardParams();
        return card == null ? null : PaymentMethodCreateParams.createCard(card);
    }

    private static String digits(EditText editText) {
        return editText.getText().toString().replaceAll("[^0-9]", "");
    }

    private static boolean isValidNumber(String number, CardBrand brand) {
        if (brand == CardBrand.Unknown) {
            if (number.length() < 12 || number.length() > 19) {
                return false;
            }
        } else if (!brand.isValidLength(number.length())) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** {month, four-digit year} of the expiry field, or null when it is not a month not yet past. */
    private int[] expiry() {
        String text = digits(expiryDateEditText);
        if (text.length() != 4) {
            return null;
        }
        int month = Integer.parseInt(text.substring(0, 2));
        int year = 2000 + Integer.parseInt(text.substring(2, 4));
        if (month < 1 || month > 12) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (year < thisYear || year == thisYear && month < thisMonth) {
            return null;
        }
        return new int[]{month, year};
    }
}
