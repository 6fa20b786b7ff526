/*
 * Server reply for a mainland subscription: signed and current_vip flags plus an optional payment
 * order. Both helpers handle a missing order or missing error without throwing.
 * getPaymentOrderErrorInfo returns the error code or null, and isPaymentOrderSuccess checks the
 * status.
 */
package com.seltanex.soltefen.views.video_space.models;

public class MainlandSubStateInfo {
    public boolean signed; //是否签署协议，None 未签署。
    public boolean current_vip; //当前是否是vip

    public PaymentInfo payment_order;

    public String getPaymentOrderErrorInfo() {
        if( payment_order!=null && payment_order.error!=null )
            return payment_order.error.err_code;

        return null;
    }

    public boolean isPaymentOrderSuccess() {
        // The match ignores case, so "SUCCESS" gives true, while "processing", a null status or a
        // missing order gives false.
        return payment_order!=null && "success".equalsIgnoreCase(payment_order.status);
    }

    public static class PaymentInfo {
        public int id; //订单ID
        public String status; //订单状态：success（成功），failed（失败），processing（进行中）
        //processing 订单id 传递出来和wx的订单id 是同一个。
        //err_code 错误代码：date_below_limit（时间小于当天12点之前）BUYER_ENABLE_STATUS_ERROR（用户支付宝账号状态异常）
        public Error error;

        public static class Error {
            public String err_code;
        }
    }
}
