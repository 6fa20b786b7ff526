/*
 * Product list read from the JSON key "optimization" into the field choices.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabShop {
    @SerializedName("optimization")
    public List<Product> choices;
}
