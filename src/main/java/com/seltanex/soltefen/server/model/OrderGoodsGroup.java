/*
 * Plain data holder grouping ordered goods under a supplier name with a list of shipping methods.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class OrderGoodsGroup {
    public String supplier_name;
    public List<OrderGoods> items;
    public List<ShippingMethod> shipping_methods;
}
