/*
 * Wraps one priced item with display helpers. Each price is first converted through the configured
 * currency table into the base currency and formatted there. If either currency is not found, it
 * is formatted in the item's own currency instead. The thumbnail, link and seller list are derived
 * from the raw public fields each time they are read.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.helper.CircleDataConfigHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Currency;

public class BigCircleThing implements Serializable {
    public long id;
    public String name;
    public String thumbnail;
    public float price;
    public float list_price;
    public String currency;
    public String sellers;

    /**
     * Returns the stored value passed through ImageLoaderHelper.getPictureWithArea, not the raw
     * field.
     */
    public String getThumbnail() {
        return ImageLoaderHelper.getPictureWithArea(thumbnail);
    }

    /**
     * TextUtils.isEmpty covers both null and empty, so a missing currency falls back to local
     * formatting. The result is an empty string when both attempts fail.
     */
    public String getPrice() {
        String realPrice = onlineFormattedPrice(currency, price);
        if(TextUtils.isEmpty(realPrice))
            realPrice = formattedPrice(currency, price);
        return realPrice;
    }

    public String getListPrice() {
        String realPrice = onlineFormattedPrice(currency, list_price);
        if(TextUtils.isEmpty(realPrice))
            realPrice = formattedPrice(currency, list_price);
        return realPrice;
    }

    /**
     * Uses the default locale's currency pattern. A minimum of zero fraction digits drops trailing
     * zeros, so 12.50 in US dollars prints as $12.5. A null or unknown code yields an empty
     * string.
     */
    private String formattedPrice(String currencyName, float price) {
        String realPrice = "";
        try {
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            nf.setCurrency(Currency.getInstance(currencyName));
            nf.setMinimumFractionDigits(0);
            realPrice = nf.format(price);
        } catch (IllegalArgumentException | NullPointerException e) {
            // unknown currency code: return an empty string
        }
        return realPrice;
    }

    private String onlineFormattedPrice(String currencyName, float price) {
        CircleTagCurrency currency = CircleDataConfigHelper.getCurrency(currencyName);
        CircleTagCurrency baseCurrency = CircleDataConfigHelper.getBaseCurrency();

        // Example: a rate of 0.5 and a price of 20 give 10, formatted in the base currency.
        // Returning null here makes the callers fall back.
        if (currency == null || baseCurrency == null)
            return null;
        else
            return formattedPrice(baseCurrency.getRealName(), currency.rate * price);
    }

    /**
     * Appends the numeric id to a fixed scheme prefix, so id 42 ends in /42.
     */
    public String getThingUri() {
        return "soltefen://things/" + id;
    }

    /**
     * Splits on commas without trimming. A null field stays null, and an empty string yields one
     * empty element.
     */
    public String[] getSellers() {
        return sellers==null?null:sellers.split(",");
    }
}
