/*
 * A list of cart item ids that starts empty, so callers can add to it directly.
 */
package com.seltanex.soltefen.server.model;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartItemIds {
    public List<Long> ids;

    public ShoppingCartItemIds() {
        ids = new ArrayList<>();
    }
}
