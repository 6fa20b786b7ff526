/*
 * Thin static wrappers over the Stripe SDK: one reads the card brand from a CardInputWidget, the
 * other the number held in CardParams.
 */
package com.raldevio.shop.ui.orders;

import androidx.annotation.NonNull;

import com.stripe.android.model.CardBrand;
import com.stripe.android.model.CardParams;
import com.stripe.android.view.CardInputWidget;

public class StripeHelper {

    @NonNull
    public static CardBrand getBrand(@NonNull final CardInputWidget cardInputWidget) {
        return cardInputWidget.getBrand();
    }

    @NonNull
    public static String getNumber(@NonNull final CardParams cardParams) {
        return cardParams.getNumber();
    }

}
