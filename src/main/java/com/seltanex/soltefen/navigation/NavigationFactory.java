/*
 * Groups month offsets into a map from year to the months in that year that have events, using
 * Constants.reverseCompar for both the keys and the month lists.
 */
package com.seltanex.soltefen.navigation;

import com.seltanex.soltefen.Constants;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class NavigationFactory {

	public static TreeMap<Integer, List<Integer>> getNavigationDataByDB(long babyId) {
		List<Integer> list = NEventDaoOfflineDBA.getInstance().getAllEventMonths(babyId);
		return getNavigationDataByDB(list);
	}

	public static TreeMap<Integer, List<Integer>> getNavigationDataByDB(List<Integer> monthsWithEvents) {
		TreeMap<Integer, List<Integer>> map = new TreeMap<Integer, List<Integer>>(
				Constants.reverseCompar);
		// An Integer.MAX_VALUE key with a null list is present even when the input is empty.
		map.put(Integer.MAX_VALUE, null);
		for (int i = 0; i < monthsWithEvents.size(); i++) {
			Integer temp = monthsWithEvents.get(i);
			int year = temp / 12;
			int month = temp % 12;
			// Java division truncates toward zero, so any negative offset comes here and goes to
			// year -1: -5 stays month -5, while -11 and -13 both become -10.
			if(month<0 || year<0){
				if(year>=0 && month>=-10)
					;
				else
					month = -10;
				year = -1;
			}
			// Duplicate months are skipped, and the list is re-sorted after each insert.
			if (map.containsKey(year)) {
				if(map.get(year).contains(month))
					continue;
				map.get(year).add(month);
				Collections.sort(map.get(year), Constants.reverseCompar);
			} else {
				List<Integer> list = new ArrayList<Integer>();
				list.add(month);
				map.put(year, list);
			}
		}

		return map;
	}

}
