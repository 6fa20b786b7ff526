/*
 * Groups a list of month positions into the year-keyed navigation map that HomeNavListFragment
 * keeps in contentList: each key is month / 12 and its list holds the month % 12 values seen for
 * that year. The map and every list are ordered by Constants.reverseCompar, and the map always
 * starts with an Integer.MAX_VALUE key that holds null.
 */
package com.seltanex.soltefen.views.home.drawers.nav;

import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class NavigationFactory {


    public static TreeMap<Integer, List<Integer>> getNavigationDataByDB(long babyId) {
        // Reads the baby's event months from NEventDaoOfflineDBA.
        List<Integer> allMonths = NEventDaoOfflineDBA.getInstance().getAllEventMonths(babyId);
        return getNavigationDataByDB(allMonths);
    }

    public static TreeMap<Integer, List<Integer>> getNavigationDataByDB(List<Integer> allMonths) {

        TreeMap<Integer, List<Integer>> quickNavigation = new TreeMap<Integer, List<Integer>>(com.seltanex.soltefen.Constants.reverseCompar);
        quickNavigation.put(Integer.MAX_VALUE, null);
        for (int i = 0; i < allMonths.size(); i++) {
            Integer momentsMonth = allMonths.get(i);
            // Example: month 27 gives key 2 and position 3.
            int mKey = momentsMonth / 12;
            int mPosition = momentsMonth % 12;
            // Negative months all go under key -1: -3 keeps position -3, -11 is clamped to -10,
            // and any month of -12 or less becomes -10.
            if (mPosition < 0 || mKey < 0) {// 当化龙前和化龙后的月份位置都不对 就显示化龙前更多
                if (mKey < 0 || mPosition < -10) {
                    mPosition = -10;
                }
                mKey = -1;
            }
            if (quickNavigation.containsKey(mKey)) {
                // Repeated positions are skipped, and the list is re-sorted after each new
                // position.
                if (quickNavigation.get(mKey).contains(mPosition) == false) {
                    quickNavigation.get(mKey).add(mPosition);
                    Collections.sort(quickNavigation.get(mKey), com.seltanex.soltefen.Constants.reverseCompar);
                }
            } else {
                List<Integer> monthsList = new ArrayList<Integer>();
                monthsList.add(mPosition);
                quickNavigation.put(mKey, monthsList);
            }
        }
        return quickNavigation;
    }
}
