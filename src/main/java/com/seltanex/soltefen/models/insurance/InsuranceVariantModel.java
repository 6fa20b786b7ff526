/*
 * Describes one purchasable insurance variant by id, name, price and currency.
 */
package com.seltanex.soltefen.models.insurance;

public class InsuranceVariantModel {
    public long id;
    public float price;
    public String currency;
    public String name;
}
