/*
 * A country entry extended with the letter shown as its list header and the spellings used by
 * search filtering.
 */
package com.seltanex.soltefen.views.login.views.area;

public class CountrySortModel extends CountryModel {

    public CountrySortModel(String name, String number, String key) {
        super(name, number, key);
    }

    public String sortLetters;  //显示数据拼音的首字母
    public CountrySortToken sortToken = new CountrySortToken();

}
