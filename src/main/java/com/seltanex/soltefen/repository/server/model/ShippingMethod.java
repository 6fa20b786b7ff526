/*
 * A shipping option from the server. The JSON key "default" maps to primary because default is a
 * Java keyword, and getNameAndPrice builds a display label.
 */
package com.seltanex.soltefen.repository.server.model;

import app.currency.CurrencyFormatter;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class ShippingMethod {
    public String company_code;
    public String code;
    public String name;
    public float price;
    public String currency;
    public int id;
    @SerializedName("default")
    public boolean primary;

    public String getNameAndPrice() {
        // "#.##" keeps at most two decimals and drops trailing zeros, so with a "$" symbol, name
        // "Express" and price 5.0 the label is "Express $5".
        return String.format("%1$s %2$s%3$s", name, CurrencyFormatter.getCurrencySymbol(currency), new DecimalFormat("#.##").format(price));
    }
}
