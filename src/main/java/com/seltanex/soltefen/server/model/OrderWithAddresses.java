/*
 * Plain data holder pairing groups of order goods, under the field creator, with a list of
 * addresses.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class OrderWithAddresses {
    public List<OrderGoodsGroup> creator;
    public List<OrderAddress> addresses;
}
