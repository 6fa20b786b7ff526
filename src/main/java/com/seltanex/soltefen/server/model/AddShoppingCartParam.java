/*
 * Request body for adding to a shopping cart; serialised, it yields a shopping_cart object with
 * variant_id, customizable_id and quantity.
 */
package com.seltanex.soltefen.server.model;

public class AddShoppingCartParam {
    public Param shopping_cart;

    /**
     * goodId becomes variant_id and itemId becomes customizable_id.
     */
    public AddShoppingCartParam(long goodId, long itemId, int qty){
        shopping_cart = new Param(goodId, itemId, qty);
    }

    private static class Param{
        public long variant_id;
        public long customizable_id;

        /**
         * 数量
         */
        public int quantity;

        public Param(long varantId, long customizable_id, int quantity){
            this.variant_id = varantId;
            this.customizable_id = customizable_id;
            this.quantity = quantity;
        }
    }
}
