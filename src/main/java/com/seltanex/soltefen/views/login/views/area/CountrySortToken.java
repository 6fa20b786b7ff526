/*
 * Holds search spellings for a name, with every field starting as an empty string.
 */
package com.seltanex.soltefen.views.login.views.area;

public class CountrySortToken {
    //简拼
    public String simpleSpell = "";
    //全拼
    public String wholeSpell = "";
    public String chName = "";
}
