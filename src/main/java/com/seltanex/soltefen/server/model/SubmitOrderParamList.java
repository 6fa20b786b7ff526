/*
 * Pairs per-shipment order parameters with a list of shopping cart ids for one order submission.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class SubmitOrderParamList {
    public List<CreateOrderParams> shipments;
    public List<Long> shopping_cart_ids;

    /**
     * Keeps the given list references as they are, so later changes by the caller show through.
     */
    public SubmitOrderParamList(List<CreateOrderParams> shipments, List<Long> shopping_cart_ids) {
        this.shipments = shipments;
        this.shopping_cart_ids = shopping_cart_ids;
    }
}
