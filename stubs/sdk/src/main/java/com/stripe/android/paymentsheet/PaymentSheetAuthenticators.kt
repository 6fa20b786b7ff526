/*
 * Stand-in for Stripe Android's PaymentSheetAuthenticators (com.stripe.android.paymentsheet,
 * com.stripe:paymentsheet, internal there): the authenticators PaymentSheet adds for intents'
 * next actions. The app's DefaultPaymentAuthenticatorRegistry reads them through INSTANCE and
 * get(). No authentication can happen through this build, so there are none.
 */
package com.stripe.android.paymentsheet

import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.core.authentication.PaymentAuthenticator

/** PaymentSheet's authenticators by the class of the next action they handle. */
object PaymentSheetAuthenticators {
    fun get(): Map<Class<out StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>> =
        emptyMap()
}
