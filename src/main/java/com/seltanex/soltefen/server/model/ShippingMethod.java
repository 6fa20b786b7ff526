/*
 * Describes one shipping option and formats its name with either a free-delivery label or a price
 * in the device locale's currency.
 */
package com.seltanex.soltefen.server.model;

import com.google.gson.annotations.SerializedName;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class ShippingMethod {
    public String company_code;
    public String code;
    public String name;
    public float price; //0.0 免邮
    /**
     * Maps the JSON key "default", which is a Java keyword, onto this field.
     */
    @SerializedName("default")
    public boolean primary;
    public int id;

    /**
     * Example: name "Express" with price 12.5 in a US locale gives "Express $12.5"; "#.##" drops
     * trailing zeros, so 12.0 prints as "12".
     */
    public String getNameAndPrice(){
        if (Float.compare(price,0) == 0){
            return String.format("%1$s %2$s", name, SolteFenApplication.getInstance().getString(R.string.create_order_deliver_free));
        }

        DecimalFormat decimalFormat=new DecimalFormat("#.##");

        return String.format("%1$s %2$s%3$s", name, Currency.getInstance(Locale.getDefault()).getSymbol(), decimalFormat.format(price));
    }
}
