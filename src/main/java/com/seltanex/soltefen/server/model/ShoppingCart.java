/*
 * Cart contents grouped into OrderGoodsGroup entries, with a flag for multiple suppliers.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class ShoppingCart {
    public boolean multi_supplier;
    public List<OrderGoodsGroup> list;
}
