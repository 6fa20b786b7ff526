/*
 * Returns the PaymentSheet authenticator map, read reflectively from the object's INSTANCE field,
 * or an empty map when the flag is false or reflection fails.
 */
package com.stripe.android.payments.core.authentication

import com.stripe.android.model.StripeIntent
import com.stripe.android.paymentsheet.PaymentSheetAuthenticators

private fun paymentSheetAuthenticators(
    includePaymentSheetAuthenticators: Boolean
): Map<Class<out StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>> {
    return try {
        if (includePaymentSheetAuthenticators) {
            // Resolve the authenticator map reflectively through the object's INSTANCE and its get() method
            val authenticators = PaymentSheetAuthenticators::class.java.getDeclaredField("INSTANCE").get(null)
            @Suppress("UNCHECKED_CAST")
            authenticators.javaClass.getDeclaredMethod("get").invoke(authenticators)
                as Map<Class<out StripeIntent.NextActionData>, PaymentAuthenticator<StripeIntent>>
        } else {
            emptyMap()
        }
    } catch (e: Exception) {
        // Any reflection failure, such as a missing field or method or a result that is not a Map,
        // becomes no authenticators instead of throwing.
        emptyMap()
    }
}
