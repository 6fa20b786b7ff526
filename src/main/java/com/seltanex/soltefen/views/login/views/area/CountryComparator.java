/*
 * Orders entries by sortLetters, placing "@" before everything and "#" after everything; any other
 * pair uses String.compareTo, so "@" < "A" < "Z" < "#".
 */
package com.seltanex.soltefen.views.login.views.area;

import java.util.Comparator;

public class CountryComparator implements Comparator<CountrySortModel> {

    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        // Equal letters are tested first, so two "#" entries compare as 0 and are not both pushed
        // last.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
