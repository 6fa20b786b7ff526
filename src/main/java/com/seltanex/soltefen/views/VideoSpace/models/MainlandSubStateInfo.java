/*
 * Server view of a subscription: whether the user is VIP, whether signed, and the latest payment
 * order. Both helpers handle missing parts: success needs a "success" status in any letter case,
 * and the error code is null when the order or its error is absent.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

public class MainlandSubStateInfo {
    public boolean current_vip;
    public boolean signed;
    public PaymentInfo payment_order;

    public boolean isPaymentOrderSuccess() {
        return payment_order != null
                && "success".equalsIgnoreCase(payment_order.status);
    }

    public String getPaymentOrderErrorInfo() {
        return payment_order != null && payment_order.error != null ?
                payment_order.error.err_code : null;
    }

    public static class PaymentInfo {
        public int id;
        public String status;
        public Error error;

        public static class Error {
            public String err_code;
        }
    }
}
