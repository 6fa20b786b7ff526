/*
 * Wraps the use_balance flag and amount in a nested order object rather than holding them at top
 * level.
 */
package com.seltanex.soltefen.repository.server.model;

public class OrderBalanceParams {
    BalanceOrder order;

    public OrderBalanceParams(boolean use_balance,long amount) {
        order = new BalanceOrder(use_balance,amount);
    }

    public static class BalanceOrder{
        public boolean use_balance;
        public long amount;

        public BalanceOrder(boolean use_balance,long amount) {
            this.use_balance = use_balance;
            this.amount = amount;
        }
    }
}
