/*
 * Holds a country's name, its dialing number, a sort key and a copy of the number with hyphens and
 * whitespace removed.
 */
package com.seltanex.soltefen.views.login.views.area;

import android.graphics.drawable.Drawable;

public class CountryModel {


    public String countryName;
    public String countryNumber;

    public String countrySortKey;

    /**
     * 使用电话号码的时候需要，去掉-和空格
     */
    public String simpleCountryNumber;

    public Drawable contactPhoto;//头像

    public CountryModel(String name, String number, String key){
        countryName = name;
        countryNumber = number;
        countrySortKey = key;
        // For example, "+1-684" becomes "+1684"; a null number leaves simpleCountryNumber null.
        if (number!=null)
            simpleCountryNumber = number.replaceAll("\\-|\\s", "");
    }
}
