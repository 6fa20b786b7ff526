/*
 * Holds a serializable goods tag of brand, name, price and currency. Brand, name and currency come
 * from CircleTag model objects, while price is a plain string. The getters for brand, name and
 * currency read from those models rather than the private string fields, and each returns null
 * while its model is unset.
 */
package com.seltanex.soltefen.models;

import com.seltanex.soltefen.BigCircle.helper.CircleDataConfigHelper;
import com.seltanex.soltefen.BigCircle.models.CircleTagBrand;
import com.seltanex.soltefen.BigCircle.models.CircleTagCurrency;
import com.seltanex.soltefen.BigCircle.models.CircleTagName;

import java.io.Serializable;

public class GoodsTagModel implements Serializable {
    public CircleTagBrand brandModel;
    private String brand;//品牌
    public CircleTagName nameModel;
    private String name;//名称
    private String price;//价格
    public CircleTagCurrency currencyModel;
    private String currency;//货币类型

    /**
     * Fills in the base currency from CircleDataConfigHelper only when none is chosen, and keeps
     * an existing choice.
     */
    public void initCurrency() {
        if (currencyModel == null) {
            currencyModel = CircleDataConfigHelper.getBaseCurrency();
        }
    }

    public String getBrand() {
        if (brandModel == null) {
            return null;
        }
        return brandModel.getName();
    }

    public String getName() {
        if (nameModel == null) {
            return null;
        }
        return nameModel.getName();
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the model's getRealName, while getCurrencyDisplay below returns getName of the same
     * model.
     */
    public String getCurrency() {
        if (currencyModel == null) {
            return null;
        }
        return currencyModel.getRealName();
    }

    public String getCurrencyDisplay() {
        if (currencyModel == null) {
            return null;
        }
        return currencyModel.getName();
    }
}
