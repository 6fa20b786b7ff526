/*
 * Reorders a list of members in place to follow a list of member ids saved as JSON in the per-user
 * key-value store. The stored list is read once and then kept in a static field for the rest of
 * the process, and ids with no matching member are passed over.
 */
package com.seltanex.soltefen.views.MyInfo.BabyAndBuddy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.models.IMember;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberSortHelper {

    private final static String MEMBER_SORT = "MEMBER_SORT";
    private static List<String> orderIds;
    private static final Gson gson = new Gson();

    /**
     * The store is read only on the first call. A missing value or a parse failure leaves an empty
     * list, so callers never get null.
     */
    private static List<String> getOrder() {
        if (orderIds == null) {
            try {
                String json = SoltefenKVProvider.getInstance().getUserKVString(MEMBER_SORT, null);
                orderIds = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderIds == null) {
                orderIds = new ArrayList<>();
            }

        }
        return orderIds;
    }


    public static void reOrder(List<IMember> list) {
        // Works on a copy, so dropping unmatched ids leaves the cached order unchanged. Example:
        // with order [a, x, b] and list [b, a], a is swapped from 1 to 0, x is dropped and i steps
        // back, and then b is swapped into position 1.
        List<String> order = new ArrayList<>(getOrder());
        for (int i = 0; i < order.size(); i++) {
            String id = order.get(i);
            boolean ok = false;
            for (int j = 0; j < list.size(); j++) {
                if (id.equals(list.get(j).getMId())) {
                    Collections.swap(list, i, j);
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                order.remove(i);
                i--;
            }
        }
    }
}
