/*
 * Request body for adding an item to the shopping cart. The constructor wraps the variant id,
 * customizable id and quantity in a nested Param, which is held in the shopping_cart field.
 */
package com.seltanex.soltefen.repository.server.model;

/**
 * 添加到购物车接口的请求参数
 */
public class AddShoppingCartParam {
    public Param shopping_cart;

    public AddShoppingCartParam(long v_id, long c_id, int qty) {
        shopping_cart = new Param(v_id, c_id, qty);
    }

    public static class Param {
        public long variant_id;
        public long customizable_id;
        public int quantity;

        public Param(long variant_id, long customizable_id, int quantity) {
            this.variant_id = variant_id;
            this.customizable_id = customizable_id;
            this.quantity = quantity;
        }
    }
}
