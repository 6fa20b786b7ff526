/*
 * Holds an order's balance-payment choice: whether to pay from a baby's balance and which baby,
 * nested under a field named order.
 */
package com.seltanex.soltefen.views;

public class OrderBalanceParams {
    BalanceSwitch order;

    public OrderBalanceParams(boolean user_balance, long balance_baby_id) {
        this.order = new BalanceSwitch(user_balance, balance_baby_id);
    }

    /**
     * use_balance  是否是用宝宝的余额支付
     */
    private static class BalanceSwitch {
        boolean use_balance;
        long balance_baby_id;

        BalanceSwitch(boolean use_balance, long balance_baby_id) {
            this.use_balance = use_balance;
            this.balance_baby_id = balance_baby_id;
        }
    }
}
